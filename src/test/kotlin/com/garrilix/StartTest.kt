/*
 * Checks the start list of entries and that each entry opens its screen or dialog, how row
 * dividers are shown, and that each Room database stores a row and reads it back. Entries whose
 * names end in Fragment start an activity that hosts that fragment; every other entry must show a
 * dialog.
 */
package com.garrilix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.mvvm.room.database.BatteryDatabase
import com.garrilix.mvvm.room.database.DiyVideoDatabase
import com.garrilix.mvvm.room.database.DownloadDatabase
import com.garrilix.mvvm.room.database.HomeDatabase
import com.garrilix.mvvm.room.database.SettingDatabase
import com.garrilix.mvvm.room.database.WaterDatabase
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.walk.MainActivity
import com.garrilix.walk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BatteryEntity
import unnamed.DiyVideoEntity
import unnamed.HomeEntity
import unnamed.MusicEntity
import unnamed.SettingEntity
import unnamed.WaterEntity

class StartTest : AppTest() {

    /**
     * Measures and lays out the content view's first child, the list, at 1080 by 4000 pixels, so
     * Robolectric binds rows and their view holders can be looked up.
     */
    private fun rows(main: MainActivity): RecyclerView {
        val list = main.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun s1_everyEntryOpensItsScreenOrDialog() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The visible row texts must equal the entry names, in order.
        assertEquals(main.entries, texts(rows(main)))
        main.entries.forEach { entry ->
            main.open(entry)
            idle()
            val next = shadowOf(main).nextStartedActivity
            // The host activity must hold exactly one fragment, whose class name equals the entry;
            // the host is finished before the next entry.
            if (entry.endsWith("Fragment")) {
                val host = openScreen(next).get()
                assertEquals(entry, host.supportFragmentManager.fragments.single().javaClass.simpleName)
                host.finish()
            } else {
                // The latest dialog must be showing, and it is dismissed before the next entry is
                // opened.
                assertTrue(entry, ShadowDialog.getLatestDialog().isShowing)
                ShadowDialog.getLatestDialog().dismiss()
            }
        }
    }

    @Test
    fun x4_userRowsHideOnlyTheLastDivider() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With the list cut to three rows, only the third row's divider is expected to be
        // INVISIBLE rather than GONE.
        main.adapter.setList(main.adapter.data.take(3))
        val list = rows(main)
        val lines = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.v_line_one).visibility }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), lines)
    }

    @Test
    fun x3_eachDatabaseStoresAndReadsBack() = runBlocking(Dispatchers.IO) {
        // single() requires the inserted row to be the only one in each table; the block runs on
        // the IO dispatcher because Room rejects queries on the main thread by default.
        assertEquals("c", DatabaseManager.getDatabase().diyVideoDao().run { insert(DiyVideoEntity(coverPath = "c", videoPath = "v")); queryAll().single().coverPath })
        assertEquals(1, DatabaseManager.get(BatteryDatabase::class.java).dao.run { insert(BatteryEntity(level = 1)); queryAll().single().level })
        assertEquals(2, DatabaseManager.get(HomeDatabase::class.java).dao.run { insert(HomeEntity(steps = 2)); queryAll().single().steps })
        assertEquals("t", DatabaseManager.get(DownloadDatabase::class.java).musicDao().run { insert(MusicEntity(title = "t")); queryAll().single().title })
        assertEquals("v", DatabaseManager.get(SettingDatabase::class.java).settingDao().run { insert(SettingEntity("k", "v")); queryAll().single().value })
        assertEquals(3, DatabaseManager.get(WaterDatabase::class.java).waterDao().run { insert(WaterEntity(ml = 3)); queryAll().single().ml })
    }
}
