/*
 * Drives the nine-cell lottery screen against the in-process backend and checks what a draw shows
 * and stores. `open` writes the draw count, the ad type and the cell weights into the backend's
 * lottery object, logs in and opens the screen through MainActivity. It then waits for the nine
 * cells. `runUntil` advances the main looper between checks so timed highlights and animations can
 * finish, and `goldDialog` reads the result dialog. Reward videos are observed as `WithdrawEvent`
 * positions posted on the EventBus.
 */
package com.garrilix.walk

import android.os.Looper
import android.view.View
import com.garrilix.AppTest
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.plays.fragment.NineLotteryFragment
import com.garrilix.common.event.WithdrawEvent
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.SpHelper
import java.time.Duration

class LotteryTest : AppTest() {
    /**
     * Gson's `getAsJsonObject` returns the member itself, so properties added through this getter
     * change `server.state` directly rather than a copy.
     */
    private val lottery get() = server.state.getAsJsonObject("walk").getAsJsonObject("lottery")

    /** Opens the grid screen; with [loaded] false the backend is stopped first, so its data never arrives. */
    private fun open(count: Int, adType: Int, picked: Int = 0, loaded: Boolean = true): NineLotteryFragment {
        lottery.addProperty("cxjdj_num", count)
        lottery.addProperty("lingqu_ad_type", adType)
        // Only the cell at `picked` keeps a nonzero weight. With `picked = 2` the weights are 0,
        // 0, 1, 0, and so on, and the tests then expect that cell's result.
        lottery.getAsJsonArray("grid").forEachIndexed { i, cell -> (cell as JsonObject).addProperty("weight", if (i == picked) 1 else 0) }
        login()
        // The auto switch is stored off before the screen opens; the auto-toggle test checks that
        // one click turns it to true.
        SpHelper.putBoolean("KEY_AUTO_LOTTERY", false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.open("NineLotteryFragment")
        // The backend is stopped before the screen starts, so its grid request gets no data.
        if (!loaded) server.stop()
        val host = openScreen(shadowOf(main).nextStartedActivity).get()
        // `single()` throws unless the host activity holds exactly one fragment.
        val fragment = host.supportFragmentManager.fragments.single() as NineLotteryFragment
        // The wait is skipped when not loaded, because the adapter would never reach nine cells.
        if (loaded) waitUntil { fragment.mDatabind.lotteryListView.adapter?.count == 9 }
        return fragment
    }

    /** Lets the grid's timed highlight and the gift animation run while waiting. */
    private fun runUntil(condition: () -> Boolean) = waitUntil {
        // Each poll moves the main looper's clock on by 500 ms, so delayed posts run before the
        // condition is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        condition()
    }

    private fun goldDialog(fragment: NineLotteryFragment): List<String> {
        // Waits until a gold dialog tagged "NineLotteryFragment" exists among the child fragments
        // and its dialog is showing.
        runUntil {
            (fragment.childFragmentManager.findFragmentByTag("NineLotteryFragment") as? ShowGoldDialogFragment)?.dialog?.isShowing == true
        }
        // `single()` requires that dialog to be the only child fragment.
        return texts((fragment.childFragmentManager.fragments.single() as ShowGoldDialogFragment).requireView())
    }

    @Test
    fun w1_buttonDrawsAndShowsTheResultOfThePickedCell() {
        val fragment = open(5, 1)
        assertEquals("5", fragment.mDatabind.tvCount.text.toString())
        fragment.mDatabind.ivLotteryButton.performClick()
        assertTrue(goldDialog(fragment).contains("+88金币"))
        assertEquals("4", fragment.mDatabind.tvCount.text.toString())
        // The default `picked = 0` is why cell 0 is expected to be selected.
        assertTrue(fragment.mViewModel.lotteryData.value!!.list!![0].select)
    }

    @Test
    fun w1_autoToggleBeforeTheGridLoadedDrawsNothing() {
        val fragment = open(5, 1, loaded = false)
        fragment.mDatabind.btnAutoLottery.performClick()
        assertTrue(SpHelper.getBoolean("KEY_AUTO_LOTTERY", false))
        assertFalse(fragment.mViewModel.isLotteryRunning())
    }

    @Test
    fun w1_noDrawsLeftAndNoAdTypeDrawsWithoutAd() {
        val fragment = open(0, 0)
        assertEquals(View.VISIBLE, fragment.mDatabind.tvLimitTip.visibility)
        fragment.mDatabind.ivLotteryButton.performClick()
        assertTrue(goldDialog(fragment).contains("+88金币"))
        val user = server.state.getAsJsonObject("walk").getAsJsonObject("users").entrySet().single().value.asJsonObject
        assertEquals(2, user["lingqu_ad_num"].asInt)
        assertEquals(0, user["cxjdj_num"].asInt)
    }

    @Test
    fun w1_eachGiftPlaysItsAnimationThenOneVideoThatDrawsNothing() {
        val videos = ArrayList<Int>()
        // The anonymous subscriber records the `position` of each `WithdrawEvent`, in arrival
        // order.
        val counter = object {
            @Subscribe fun onVideo(event: WithdrawEvent) { videos += event.position }
        }
        EventBus.getDefault().register(counter)
        val fragment = open(2, 1, picked = 2)
        // A device shows the window, and Lottie plays only in a shown one.
        val decor = fragment.requireActivity().window.decorView
        // `mWindowVisibility` is set inside the decor view's private attach info. Both visibility
        // dispatches are then sent, so the views below the decor see a visible window.
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(decor)
        info.javaClass.getDeclaredField("mWindowVisibility").apply { isAccessible = true }.setInt(info, View.VISIBLE)
        decor.dispatchWindowVisibilityChanged(View.VISIBLE)
        View::class.java.getDeclaredMethod("dispatchVisibilityAggregated", Boolean::class.java).apply { isAccessible = true }.invoke(decor, true)
        repeat(2) { gift ->
            fragment.mDatabind.ivLotteryButton.performClick()
            // Each pass waits for one more video event than before. After the first click it waits
            // for one event, after the second for two.
            runUntil { videos.size > gift }
            // A progress of 1f means the animation reached its end before the video event was
            // counted.
            assertEquals(1f, fragment.mDatabind.animationView.progress)
        }
        assertEquals(listOf(20080, 20080), videos)
        assertFalse(fragment.mViewModel.isLotteryRunning())
        assertEquals("0", fragment.mDatabind.tvCount.text.toString())
        // With the count at 0, a third click adds two more events, 20081 and then 20080, and still
        // leaves no draw running.
        fragment.mDatabind.ivLotteryButton.performClick()
        runUntil { videos.size == 4 }
        assertEquals(listOf(20080, 20080, 20081, 20080), videos)
        assertFalse(fragment.mViewModel.isLotteryRunning())
        val user = server.state.getAsJsonObject("walk").getAsJsonObject("users").entrySet().single().value.asJsonObject
        assertEquals(2, user["lingqu_ad_num"].asInt)
        EventBus.getDefault().unregister(counter)
    }
}
