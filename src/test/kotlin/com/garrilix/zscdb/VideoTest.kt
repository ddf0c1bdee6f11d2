/*
 * Tests the charging-animation video screens against the backend's `zscdb` video data: the home
 * grids, a type list with paging, the full-screen pager, setting an animation and adding local
 * videos to the DIY row. Screens are reached by tapping items through their adapters' click
 * listeners. Each started activity is then picked up with `next`, and its single fragment of the
 * wanted type is found with `frag`. Expected titles are read from the backend state, so the checks
 * follow whatever data it holds. `settle` and `waitUntil` let loads and posted work finish between
 * steps.
 */
package com.garrilix.zscdb

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.provider.MediaStore.Video.Media
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.AppTest
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data.Data_2
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.MainActivity
import com.garrilix.zscdb.ui.fragment.LocalVideoSelectFragment
import com.garrilix.zscdb.ui.fragment.ToolDiyVideoMoreFragment
import com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment
import com.garrilix.zscdb.ui.fragment.ToolVideoListFragment
import com.garrilix.zscdb.ui.fragment.ToolVideoTypeListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.DiyVideoEntity
import java.time.Duration

class VideoTest : AppTest() {
    /**
     * The backend type key whose videos fill the hot grid and the type list.
     */
    private val hot = "318037"

    /**
     * Reads the first `n` titles of one type from the backend state. `take` gives the whole list
     * when it is shorter, so `titles(hot, 99)` is every hot title up to 99.
     */
    private fun titles(type: String, n: Int) =
        server.state["zscdb"].asJsonObject["videos"].asJsonObject[type].asJsonArray.take(n).map { it.asJsonObject["title"].asString }

    /**
     * Opens the activity that the application most recently started.
     */
    private fun next(): ActivityController<BaseReplaceFragmentActivity> = openScreen(shadowOf(app).nextStartedActivity)

    /**
     * Throws unless exactly one fragment of type `F` is attached.
     */
    private inline fun <reified F> ActivityController<BaseReplaceFragmentActivity>.frag() = get().supportFragmentManager.fragments.filterIsInstance<F>().single()

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.items() = adapter as BaseQuickAdapter<Data_2, *>

    /**
     * Calls the adapter's item click listener directly rather than clicking a view, so rows need
     * not be laid out. The `!!` fails the test when no listener is set.
     */
    private fun RecyclerView.tap(position: Int) = items().getOnItemClickListener()!!.onItemClick(items(), this, position)

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun openHome(): Pair<ActivityController<BaseReplaceFragmentActivity>, ToolMainVideoFragment> {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().open("ToolMainVideoFragment")
        val host = next()
        val home = host.frag<ToolMainVideoFragment>()
        // Both the hot grid and the DIY row must have data before the home screen is returned.
        waitUntil { home.mDatabind.rvVideoHot.items().data.isNotEmpty() && home.mDatabind.rvDiyVideo.items().data.isNotEmpty() }
        settle()
        return host to home
    }

    private fun openPager(rv: RecyclerView, position: Int): ToolVideoListFragment {
        rv.tap(position)
        return next().frag<ToolVideoListFragment>().also { settle() }
    }

    /**
     * Finds the current page's fragment by the tag "f" plus the current item, for example "f4".
     * This matches the tags ViewPager2's fragment adapter uses while item ids equal positions.
     */
    private fun ToolVideoListFragment.page(): View = childFragmentManager.findFragmentByTag("f${mDatabind.viewPager.currentItem}")!!.requireView()

    @Test
    fun z4_gridsShowAtMostNineBackendItemsAndDiyVideosFollowTheEntry() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // Inserts one DIY video on the IO dispatcher before the home screen loads. The DIY row
        // then holds the "diy" entry with no path, followed by this video.
        runBlocking(Dispatchers.IO) { DatabaseManager.getDatabase().diyVideoDao().insert(DiyVideoEntity(coverPath = "c.jpg", videoPath = "v.mp4")) }
        val b = openHome().second.mDatabind
        waitUntil { settle(); b.rvDiyVideo.items().data.size == 2 && b.rvVideoNew.items().data.isNotEmpty() }
        assertEquals(titles(hot, 9), b.rvVideoHot.items().data.map { it.title })
        assertEquals(titles("318038", 9), b.rvVideoNew.items().data.map { it.title })
        assertEquals(listOf("diy" to null, "c.jpg" to "v.mp4"), b.rvDiyVideo.items().data.map { it.label to it.videoPath })
        // The sticky broadcast of level 57 with scale 100 appears as "57%". "暂未\n设置" shows while
        // no animation has been set.
        assertTrue(texts(b.root).containsAll(listOf("57%", "暂未\n设置", "+ DIY")))
    }

    private fun openTypeList(): ToolVideoTypeListFragment {
        openHome().second.mDatabind.linearLayout2.performClick()
        val list = next().frag<ToolVideoTypeListFragment>()
        waitUntil { list.mDatabind.rvVideo.items().data.size == 12 }
        return list
    }

    @Test
    fun z5_typeListShowsTheFirstTwelveOfItsTypeAndLoadMoreAppendsTheNextPage() {
        val list = openTypeList()
        assertEquals(titles(hot, 12), list.mDatabind.rvVideo.items().data.map { it.title })
        assertTrue(texts(list.mDatabind.root).contains("热门动画"))
        list.mDatabind.refreshLayout.autoLoadMore()
        // Load more appends the next twelve, giving the first 24 hot titles in order.
        waitUntil { settle(); list.mDatabind.rvVideo.items().data.size > 12 }
        assertEquals(titles(hot, 24), list.mDatabind.rvVideo.items().data.map { it.title })
    }

    @Test
    fun z6_pagerOpensOnTheTappedItemAndLoadsMoreNearTheEnd() {
        val pager = openPager(openTypeList().mDatabind.rvVideo, 4)
        val vp = pager.mDatabind.viewPager
        assertEquals(4, vp.currentItem)
        assertEquals(titles(hot, 5)[4], pager.page().findViewById<TextView>(R.id.tvTitle).text.toString())
        // Jumping to item 10 of the first 12 puts the pager near its end. The wait then holds
        // until it has loaded every hot title the backend has, up to 99.
        vp.setCurrentItem(10, false)
        waitUntil { vp.adapter!!.itemCount == titles(hot, 99).size }
    }

    @Test
    fun z6_aRebuiltPagerKeepsTheItemsItWasOpenedWith() {
        openTypeList().mDatabind.rvVideo.tap(4)
        val host = next()
        settle()
        // Recreating the host activity must keep the twelve items and the fifth title that the
        // pager was opened with.
        host.recreate()
        settle()
        val pager = host.frag<ToolVideoListFragment>()
        assertEquals(12, pager.mDatabind.viewPager.adapter!!.itemCount)
        assertEquals(titles(hot, 5)[4], pager.page().findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun z7_setMakesHomeShowAndOpenTheChosenAnimation() {
        val (host, home) = openHome()
        val chosen = home.mDatabind.rvVideoHot.items().data[2]
        openPager(home.mDatabind.rvVideoHot, 2).page().findViewById<View>(R.id.btnSetCharge).performClick()
        // Pausing and resuming the host lets the home screen reload and show the set animation.
        host.pause().resume()
        settle()
        assertFalse(texts(home.mDatabind.root).contains("暂未\n设置"))
        home.mDatabind.ivNowSet.performClick()
        val video = next().frag<ToolVideoListFragment>().also { settle() }.page().findViewById<VideoView>(R.id.videoView)
        // The pager opened from `ivNowSet` must play the video URI of the item chosen at position
        // 2.
        assertEquals(chosen.videoPath, shadowOf(video).videoURIString)
    }

    @Test
    fun z8_aPickedLocalVideoLandsInTheDiyRow() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // Adds one video to the shadow MediaStore, which the local picker lists by its display
        // name.
        val uri = app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.DISPLAY_NAME, "beach.mp4")
            put(Media.MIME_TYPE, "video/mp4")
        })
        val (host, home) = openHome()
        // Item 0 of the DIY row is the "diy" entry that opens the local video picker.
        home.mDatabind.rvDiyVideo.tap(0)
        val picker = next()
        val rv = picker.frag<LocalVideoSelectFragment>().requireView().findViewById<RecyclerView>(R.id.rvVideo)
        waitUntil { rv.items().data.isNotEmpty() }
        assertEquals(listOf("beach.mp4"), rv.items().data.map { it.title })
        rv.tap(0)
        // Picking a video finishes the picker. The home screen then shows its URI as the second
        // DIY item, and the more screen lists that URI alone.
        waitUntil { picker.get().isFinishing }
        host.pause().resume()
        waitUntil { home.mDatabind.rvDiyVideo.items().data.size == 2 }
        assertEquals(uri.toString(), home.mDatabind.rvDiyVideo.items().data[1].videoPath)
        home.mDatabind.linearLayout1.performClick()
        val more = next().frag<ToolDiyVideoMoreFragment>().requireView().findViewById<RecyclerView>(R.id.rvVideo)
        waitUntil { more.items().data.map { it.videoPath } == listOf(uri.toString()) }
    }
}
