package unnamed

import java.util.Locale

/** One decimal, e.g. 4.2f -> "4.2", 31.5f -> "31.5". */
fun Float.formatFloat(): String = String.format(Locale.US, "%.1f", this)
