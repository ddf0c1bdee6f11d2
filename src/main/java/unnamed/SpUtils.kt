/*
 * Reads and writes one private SharedPreferences file. Every typed putter goes through put, which
 * picks the stored type from the value.
 */
package unnamed

import android.content.Context
import me.hgj.jetpackmvvm.base.appContext

/** The app's one SharedPreferences store; SpUtil, SpHelper and SettingsStore are the same object. */
object SpUtils {
    /**
     * Fetched on each access; the platform caches the instance per file name.
     */
    private val sp get() = appContext.getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    fun getInt(key: String, def: Int = 0) = sp.getInt(key, def)
    fun getBoolean(key: String, def: Boolean = false) = sp.getBoolean(key, def)
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, def: T): T = (sp.all[key] ?: def) as T

    fun put(key: String, value: Any?) = sp.edit().apply {
        // The order of cases matters. Boolean, Int and Long keep their type; any other Number,
        // Double included, is stored as Float, so putDouble of 0.1 saves 0.1f; anything else is
        // stored as its string. Null passes a null string, which removes the key.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Number -> putFloat(key, value.toFloat())
            else -> putString(key, value?.toString())
        }
    }.apply()

    fun putBoolean(key: String, value: Boolean) = put(key, value)
    fun putInt(key: String, value: Int) = put(key, value)
    fun putLong(key: String, value: Long) = put(key, value)
    fun putDouble(key: String, value: Double) = put(key, value)
    fun putString(key: String, value: String) = put(key, value)
}

typealias SpUtil = SpUtils
typealias SpHelper = SpUtils
typealias SettingsStore = SpUtils
