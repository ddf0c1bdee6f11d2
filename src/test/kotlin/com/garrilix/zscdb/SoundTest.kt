/*
 * Tests the ringtone picker: its online and local tabs, playback state on list rows, saving a
 * chosen sound and the logout confirm dialog. `page` opens a new picker screen each time and
 * returns one of its tab fragments, keeping the picker's ViewPager2 in `pager`. `rows` reads each
 * visible row as its title and its play-icon resource. Local audio comes from
 * `AudioMediaProvider`, which answers media queries with fixed titles. Playback is checked through
 * `SoundPlayer`, with media durations fixed by `playWithoutMedia`.
 */
package com.garrilix.zscdb

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.walk.MainActivity
import com.garrilix.zscdb.ui.dialog.LogOutTipsDialog
import com.garrilix.zscdb.ui.fragment.ToolLocalSoundFragment
import com.garrilix.zscdb.ui.fragment.ToolOnlineSoundFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.SoundPlayer
import unnamed.SpUtils
import java.time.Duration

/**
 * Answers content queries with the titles set in `titles`. It is registered under the "media"
 * authority in the local-files test.
 */
class AudioMediaProvider : ContentProvider() {
    var titles = listOf<String>()
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { titles.forEachIndexed { i, t -> addRow(arrayOf(i + 1L, t)) } }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

class SoundTest : ChargeToolsBase() {
    private lateinit var pager: ViewPager2

    /**
     * Each call opens a new picker activity, so calling it twice gives two separate lists. `pager`
     * then refers to the most recent one.
     */
    private fun <T> page(type: Class<T>): T {
        val host = open("ToolSelectSoundFragment")
        pager = host.window.decorView.all().filterIsInstance<ViewPager2>().single()
        val select = host.supportFragmentManager.fragments.single()
        return select.childFragmentManager.fragments.filterIsInstance(type).single()
    }

    /** (title, icon resource) of each row the list shows. */
    private fun rows(list: RecyclerView): List<Pair<String, Int>> {
        layout(list.rootView)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            val icon = it.findViewById<ImageView?>(R.id.ivPlay)?.drawable?.let { d -> shadowOf(d).createdFromResId } ?: 0
            // The title is the row's first text. Titles are shown with "提示音-" in front, so a sound
            // titled "A" reads "提示音-A".
            texts(it).first() to icon
        }
    }

    private fun tap(list: RecyclerView, row: Int, id: Int) {
        list.getChildAt(row).findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun z9_tabsSwitchThePages() {
        page(ToolOnlineSoundFragment::class.java)
        assertTrue(texts(pager.rootView).containsAll(listOf("选择铃声", "在线", "本地")))
        pager.rootView.byText("本地").performClick()
        assertEquals(1, pager.currentItem)
        pager.rootView.byText("在线").performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun z9_pagesAndTabsAreNotRepeatedWhenTheViewComesBack() {
        val host = open("ToolSelectSoundFragment")
        // Replacing the content with an empty fragment and then popping the back stack destroys
        // and rebuilds the picker's view inside the same activity.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        idle()
        host.supportFragmentManager.popBackStack()
        layout(host.window.decorView)
        // After the rebuild the pager must still have two pages and exactly one "本地" tab, not a
        // second set added on top.
        assertEquals(2, host.window.decorView.all().filterIsInstance<ViewPager2>().single().adapter!!.itemCount)
        assertEquals(1, texts(host.window.decorView).count { it == "本地" })
    }

    @Test
    fun z10_aSelectedRowTappedAfterAnotherListTookThePlayerPlaysItsOwnSound() {
        playWithoutMedia()
        val first = page(ToolOnlineSoundFragment::class.java).mDatabind.rvSound
        waitUntil { first.adapter!!.itemCount == 12 }
        rows(first)
        tap(first, 0, R.id.ivPlay)
        val other = page(ToolOnlineSoundFragment::class.java).mDatabind.rvSound
        waitUntil { other.adapter!!.itemCount == 12 }
        rows(other)
        // Playing row 1 in the second list takes the shared player away from the first list.
        tap(other, 1, R.id.ivPlay)
        rows(first)
        // Tapping the first list's row 0 again must play that row's own sound and show pause, even
        // though its row state may still mark it as selected.
        tap(first, 0, R.id.ivPlay)
        assertTrue(SoundPlayer.isPlaying())
        assertEquals("叮咚", SoundPlayer.getCurrentSound()!!.title)
        assertEquals(R.drawable.ic_pause, rows(first)[0].second)
    }

    @Test
    fun z10_playStopAndCompletionMovesToTheNextRow() {
        playWithoutMedia()
        val list = page(ToolOnlineSoundFragment::class.java).mDatabind.rvSound
        waitUntil { list.adapter!!.itemCount == 12 }
        assertEquals("提示音-叮咚" to R.drawable.ic_play, rows(list)[0])
        tap(list, 0, R.id.ivPlay)
        assertEquals(R.drawable.ic_pause, rows(list)[0].second)
        // A second tap on the playing row stops it and restores the play icon.
        tap(list, 0, R.id.ivPlay)
        assertFalse(SoundPlayer.isPlaying())
        assertEquals(R.drawable.ic_play, rows(list)[0].second)
        tap(list, 0, R.id.ivPlay)
        // 1100 ms is past the 1000 ms duration set by `playWithoutMedia`, so the sound completes
        // and play moves to row 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(listOf(R.drawable.ic_play, R.drawable.ic_pause), rows(list).take(2).map { it.second })
        assertTrue(SoundPlayer.isPlaying())
    }

    @Test
    fun z10_settingStoresTheSoundForTheChosenType() {
        // Type 2 makes a saved sound go under the "BATTERY_CHARGING_FULL_" name and voice keys and
        // triggers the success toast.
        SpUtils.putInt("SELECT_SETTING_SOUND_TYPE", 2)
        val list = page(ToolOnlineSoundFragment::class.java).mDatabind.rvSound
        waitUntil { list.adapter!!.itemCount == 12 }
        rows(list)
        tap(list, 2, R.id.tvSetSound)
        assertEquals("水滴", SpUtils.getString("BATTERY_CHARGING_FULL_NAME"))
        assertEquals("android.resource://com.garrilix.walk/raw/tip_ding", SpUtils.getString("BATTERY_CHARGING_FULL_VOICE"))
        assertEquals("提示音设置成功！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun z11_localFilesListAndPlay() {
        playWithoutMedia()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Creates the provider under the "media" authority and gives it two titles before the
        // local page queries it.
        Robolectric.buildContentProvider(AudioMediaProvider::class.java).create("media").get().titles = listOf("A", "B")
        val list = page(ToolLocalSoundFragment::class.java).mDatabind.rvSound
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("提示音-A" to R.drawable.ic_play, "提示音-B" to R.drawable.ic_play), rows(list))
        tap(list, 1, R.id.ivPlay)
        assertEquals(listOf(R.drawable.ic_play, R.drawable.ic_pause), rows(list).map { it.second })
    }

    @Test
    fun z11_noLocalFilesShowsTheEmptyPage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val list = page(ToolLocalSoundFragment::class.java).mDatabind.rvSound
        // With the permission granted but no titles provided, the list holds a single item, the
        // empty page with its message.
        waitUntil { list.adapter!!.itemCount == 1 }
        layout(list.rootView)
        assertTrue(texts(list).contains("暂无本地铃声"))
    }

    @Test
    fun x6_confirmRunsTheCallbackOnceAndCancelDoesNot() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var confirmed = 0
        LogOutTipsDialog(main) { confirmed++ }.show()
        // Confirming runs the callback once. A cancel tap on a second dialog closes it and leaves
        // the count at 1.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(1, confirmed)
        LogOutTipsDialog(main) { confirmed++ }.show()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, confirmed)
    }
}
