/*
 * Drives the app by hand from a Robolectric test. It seeds a charging battery broadcast, signs in
 * unless the signedIn property is "false", starts MainActivity, opens the entry named by the entry
 * property, and then taps each comma-separated label. After every step, settle pumps the main
 * looper and starts whatever activity the top activity or the application asked for, tracking it
 * in top. show prints each visible window's texts and saves a PNG of the window under
 * target/screens.
 */
package com.garrilix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.view.View
import com.garrilix.walk.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The run command's host: starts MainActivity against the backend replacement, opens -Dentry=<name>,
 * taps the views whose texts -Dtap="a,b" names, and prints each window's visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch : AppTest() {
    /**
     * The activity most recently started; show prints its name, and settle asks it first for
     * started intents.
     */
    private var top: Activity? = null

    @Test
    fun run() {
        // The sticky broadcast is sent before MainActivity starts, so battery receivers registered
        // at startup receive this 57-of-100 charging state.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        // Any value other than "false", including an unset property, signs in first.
        if (System.getProperty("signedIn") != "false") login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        top = main
        val entry = System.getProperty("entry").orEmpty()
        if (entry.isNotEmpty()) main.open(entry)
        settle()
        show(entry.ifEmpty { "MainActivity" })
        // Windows are searched newest first, so a label in a dialog wins over the same text on the
        // screen beneath it.
        System.getProperty("tap").orEmpty().split(',').filter { it.isNotBlank() }.forEach { label ->
            val view = windows().reversed().firstNotNullOfOrNull { find(it, label.trim()) }
            println("== tap \"$label\"" + if (view == null) ": not found" else "")
            view?.performClick()
            settle()
            show("$entry-${label.trim()}")
        }
    }

    /** Lets answers arrive and starts any activity the app asked for, as the system would. */
    private fun settle() {
        // Forty rounds, each idling the looper once (waitUntil with a true condition returns after
        // one idle) and sleeping 25 ms, give answers from other threads about a second to arrive.
        repeat(40) {
            waitUntil { true }
            val next = top?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val target = next?.component?.className
            // An intent with no component, such as an implicit one, is only printed and not
            // started.
            if (target == null) next?.let { println("== started ${it.action}") }
            else top = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, next).setup().get()
            Thread.sleep(25)
        }
    }

    private fun windows(): List<View> {
        // Reads the window roots by reflection from WindowManagerGlobal's mViews list, and keeps
        // only the shown ones.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.filter { it.isShown }
    }

    private fun find(view: View, label: String): View? {
        if (view.visibility != View.VISIBLE) return null
        // The click listener for a text usually sits on an ancestor, so the walk climbs to the
        // first view that has a listener and falls back to the text itself if none does.
        if (view is android.widget.TextView && view.text.toString() == label) {
            var v: View? = view
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            return v ?: view
        }
        if (view is android.view.ViewGroup) (0 until view.childCount).forEach { i -> find(view.getChildAt(i), label)?.let { return it } }
        return null
    }

    private fun show(name: String) {
        println("== ${top?.javaClass?.simpleName}: $name")
        windows().forEachIndexed { i, root ->
            println("-- window $i: " + texts(root).filter { it.isNotBlank() }.joinToString(" | ") { it.replace('\n', ' ') })
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File("target/screens").mkdirs()
                // Characters other than word characters and hyphens become underscores, so window
                // 0 of the name "Foo-a b" is saved as Foo-a_b-0.png.
                File("target/screens/${name.replace(Regex("[^\\w-]"), "_")}-$i.png").outputStream().use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
        }
    }
}
