/*
 * Tests the charging tool screens: battery state display, the voice-broadcast settings dialogs,
 * text-to-speech at set levels and the sound played when power connects. `ChargeToolsBase` opens a
 * screen the way MainActivity does, lays its window out at a fixed size and offers tree walks that
 * find views by type or exact text. Settings live in `SpUtils` keys, which tests seed before
 * opening a screen and read back afterwards. Battery changes arrive as sticky broadcasts built by
 * `battery`.
 */
package com.garrilix.zscdb

import android.content.Intent
import android.os.BatteryManager.*
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.garrilix.AppTest
import com.garrilix.walk.MainActivity
import com.garrilix.zscdb.charge.ChargeService
import com.garrilix.zscdb.ui.fragment.ToolMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.SpUtils

/** Opens the app's screens as MainActivity does and reads their views. */
abstract class ChargeToolsBase : AppTest() {
    /**
     * `main.open` makes MainActivity start another activity. That intent is opened as a screen and
     * its window is laid out before it is returned.
     */
    fun open(entry: String): AppCompatActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.open(entry)
        return openScreen(shadowOf(main).nextStartedActivity).get()
            .also { layout(it.window.decorView) }
    }

    /**
     * Measures the view exactly 1080 by 2400 pixels and lays it out, then idles. Views that create
     * their children during layout then have them before `all()` or `texts` read the tree.
     */
    fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 2400)
        idle()
    }

    /**
     * Lists the view and then every descendant depth-first, with parents before their children.
     */
    fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    /**
     * Throws NoSuchElementException when no `TextView` has exactly this text.
     */
    fun View.byText(text: String) = all().filterIsInstance<TextView>().first { it.text.toString() == text }

    /**
     * Every media source reports a 1000 ms duration and no preparation delay. Players therefore
     * prepare at once and complete after 1000 ms of looper time.
     */
    fun playWithoutMedia() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
}

class ChargeToolsTest : ChargeToolsBase() {
    private fun battery(level: Int, status: Int, plugged: Int) {
        // A scale of 100 makes `level` a percentage. The voltage 4200 is shown as "4.2V" and the
        // temperature 315 as "31.5°C". The broadcast is sticky, so receivers registered later
        // still get the last state.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, 100)
            .putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PLUGGED, plugged).putExtra(EXTRA_VOLTAGE, 4200).putExtra(EXTRA_TEMPERATURE, 315))
        idle()
    }

    private fun mainFragment() = open("ToolMainFragment").supportFragmentManager.fragments.single() as ToolMainFragment

    @Test
    fun z1_batteryBroadcastReachesTheScreen() {
        // Stored before the screen opens, so the setting label and the voice text read 90%.
        SpUtils.putInt("second_num", 90)
        val f = mainFragment()
        battery(57, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC)
        val shown = texts(f.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("57", "充电中", "4.2V", "31.5°C", "语音播报设置（当前设置电量90%）", "当前电量已充到90%")))
        battery(56, BATTERY_STATUS_DISCHARGING, 0)
        assertTrue(texts(f.requireView()).contains("放电中"))
    }

    @Test
    fun z2_seekBarAndSaveStoreTheLevelAndRelabel() {
        val f = mainFragment()
        f.requireView().byText("语音播报设置（当前设置电量80%）").performClick()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        val seek = dialog.all().filterIsInstance<SeekBar>().single()
        seek.progress = 0
        // Setting 0 reads back as 1, so the dialog keeps the level at 1 or above.
        assertEquals(1, seek.progress)
        seek.progress = 65
        assertTrue(texts(dialog).containsAll(listOf("65%", "当前电量已充到65%")))
        // Saving stores the level under "second_num" and the text shown under "second_voice", then
        // relabels the setting line.
        dialog.byText("保存").performClick()
        idle()
        assertEquals(65, SpUtils.getInt("second_num"))
        assertEquals("当前电量已充到65%", SpUtils.getString("second_voice"))
        assertTrue(texts(f.requireView()).contains("语音播报设置（当前设置电量65%）"))
    }

    @Test
    fun z2_fullChargeTextIsEditedFromItsOwnSettingLineAndSpokenAt100() {
        SpUtils.putBoolean("switch_first", true)
        val f = mainFragment()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The init listener is called by hand with SUCCESS, so the screen treats the engine as
        // ready before any battery event.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // The setting line without a percentage opens the full-charge text. Its dialog hides the
        // seek bar's parent and edits only the text.
        f.requireView().byText("语音播报设置").performClick()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(View.GONE, (dialog.all().filterIsInstance<SeekBar>().single().parent as View).visibility)
        val edit = dialog.all().filterIsInstance<EditText>().single()
        assertEquals("电量已充满，请拔掉充电器", edit.text.toString())
        edit.setText("满了，拔掉吧")
        dialog.byText("保存").performClick()
        idle()
        assertTrue(texts(f.requireView()).contains("满了，拔掉吧"))
        // A charging broadcast at level 100 makes the saved text the last one spoken.
        battery(100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC)
        assertEquals("满了，拔掉吧", tts.lastSpokenText)
    }

    @Test
    fun z3_chargingAtTheSavedLevelSpeaksOnlyWithTheSwitchOn() {
        SpUtils.putInt("second_num", 80)
        SpUtils.putBoolean("switch_second", true)
        SpUtils.putString("second_voice", "充到八十了")
        val f = mainFragment()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        battery(80, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB)
        assertEquals("充到八十了", tts.lastSpokenText)
        // Clearing the last spoken text lets `assertNull` show that the second broadcast at 80
        // spoke nothing once the switch was off.
        tts.clearLastSpokenText()
        // The switch layout is searched for its single `SwitchCompat`; clicking it stores false
        // under "switch_second".
        f.mDatabind.switchLayout.secondSwitch.all().filterIsInstance<SwitchCompat>().single().performClick()
        assertEquals(false, SpUtils.getBoolean("switch_second", true))
        battery(80, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB)
        assertNull(tts.lastSpokenText)
        battery(50, BATTERY_STATUS_DISCHARGING, 0)
    }

    @Test
    fun z12_powerConnectedPlaysTheChosenSound() {
        playWithoutMedia()
        val players = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        SpUtils.putString("BATTERY_CHARGING_CONNECT_VOICE", "android.resource://com.garrilix.walk/raw/tip_ding")
        ChargeService.start(app)
        // A disconnect comes first and must create no player. Only the connect broadcast after it
        // plays the stored URI.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        assertEquals(0, players.size)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
    }
}
