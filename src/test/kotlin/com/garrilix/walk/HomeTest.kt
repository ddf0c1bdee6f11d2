/*
 * HomeBase opens the step home fragment in a replace-fragment host. It gives the tests lookups
 * into the host's views, the latest dialog and the server's only user, plus EventBus subscribers
 * that are removed after each test. HomeTest checks the page and its tasks, step rewards, gold
 * updates, sign-in, the reminder switch, one-key login and withdrawing, each against the backend
 * replacement's state.
 */
package com.garrilix.walk

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.garrilix.AppTest
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.event.OneKeyLoginEvent
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.utils.AccountUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.utils.SignInTrackHelper
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import unnamed.SpUtils
import java.time.Duration
import java.time.LocalDate

abstract class HomeBase : AppTest() {
    lateinit var host: BaseReplaceFragmentActivity
    private val subscribers = mutableListOf<Any>()

    /**
     * Without args the fragment is opened through MainActivity's entry; with args it is started
     * directly so that it receives them. The method returns only after the task list has more than
     * one child.
     */
    fun home(args: Bundle? = null): NewHomeStepFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (args == null) main.open("NewHomeStepFragment") else BaseReplaceFragmentActivity.start(NewHomeStepFragment().apply { arguments = args }, main)
        host = openScreen(shadowOf(main).nextStartedActivity).get()
        waitUntil { view<ViewGroup>(R.id.homeTaskLl).childCount > 1 }
        return host.supportFragmentManager.fragments.single() as NewHomeStepFragment
    }

    fun <T : View> view(id: Int): T = host.findViewById(id)
    fun text(id: Int) = view<TextView>(id).text.toString()
    fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)
    /**
     * single() fails unless user.list on the server holds exactly one user.
     */
    fun user(): JsonObject = server.state["user"].asJsonObject["list"].asJsonObject.entrySet().single().value.asJsonObject
    /**
     * Registers with the default EventBus and records the subscriber so unsubscribe can remove it
     * after the test.
     */
    fun subscribe(subscriber: Any) = subscribers.add(subscriber.also { EventBus.getDefault().register(it) })

    @After
    fun unsubscribe() = subscribers.forEach { EventBus.getDefault().unregister(it) }
}

class HomeTest : HomeBase() {
    @Test
    fun w4_pageShowsHeaderTasks_inThePageOrLoaded300msLater() {
        login()
        home()
        // The header task text has a newline between its title and its amount.
        assertTrue(texts(host.window.decorView).containsAll(listOf("随机红包\n0.3元", "走满1000步 (0/1000)  +50金币", "签到领10金币")))
        val h = server.state["home"].asJsonObject
        // With page_header false, the reload must update the tasks while the header keeps its old
        // texts; the new header texts appear only after another 300 ms of looper time.
        h.addProperty("page_header", false)
        h["header_tasks"].asJsonArray[0].asJsonObject.addProperty("title", "新红包")
        h["tasks"].asJsonArray[3].asJsonObject.addProperty("title", "新资讯")
        (host.supportFragmentManager.fragments.single() as NewHomeStepFragment).presenter.loadPageData()
        waitUntil { "新资讯  +20金币" in texts(view(R.id.homeTaskLl)) }
        assertTrue("随机红包\n0.3元" in texts(view(R.id.homeHeaderLl)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitUntil { texts(view(R.id.homeHeaderLl)) == listOf("新红包\n0.3元", "签到红包\n0.1元") }
    }

    @Test
    fun w4_stepsEarnFlowReward_showingItAndResettingTheKeys() {
        login()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        sensors.addSensor(counter)
        home()
        // Step counter readings of 500 and then 2600 give 2600 - 500 = 2100 steps today and a flow
        // reward of 20 gold.
        listOf(500f, 2600f).forEach { sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, floatArrayOf(it)).build()) }
        assertEquals("今日步数 2100", text(R.id.homeStepTv))
        assertEquals("步数奖励 20金币，点击领取", text(R.id.homeFlowTv))
        view<View>(R.id.homeFlowTv).performClick()
        waitUntil { text(R.id.homeFlowTv) == "步数奖励已领取 +20金币" }
        // The defaults passed are 1f and 1L, so reading 0f and 0L proves that the claim wrote both
        // keys back to zero.
        assertEquals(listOf(0f, 0L), listOf(SpUtils.get<Any>("KEY_FLOW_REWARD_GOLD", 1f), SpUtils.get<Any>("KEY_FLOW_COUNT", 1L)))
        // The claim is also expected to complete the 1000-step task and show its claim button.
        waitUntil { "走满1000步 (1000/1000)  +50金币" in texts(view(R.id.homeTaskLl)) && "领取" in texts(view(R.id.homeTaskLl)) }
    }

    @Test
    fun w4_userGoldResultIsStoredAndPosted() {
        login()
        var posted = 0
        subscribe(object {
            @Subscribe
            fun on(e: GoldUpdateEvent) = posted++
        })
        home()
        waitUntil { posted > 0 }
        // The user's 5100 gold must be stored as a string under KEY_USER_GOLD and then shown on
        // the page.
        assertEquals("5100", SpUtils.getString("KEY_USER_GOLD"))
        waitUntil { text(R.id.homeGoldTv) == "我的金币 5100" }
    }

    @Test
    fun w5_signInFromTheEntryReportsTodaysDay_andTheHomeShowsTheReward() {
        login()
        // Two sign-in days ending yesterday make today the third, which is expected to pay 30
        // gold.
        user().addProperty("sign_days", 2)
        user().addProperty("last_sign", LocalDate.now().minusDays(1).toString())
        home(bundleOf("sign_in" to true))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signInBtn).performClick()
        waitUntil { text(R.id.homeSignRewardTv) == "签到成功：第3天 +30金币" }
        assertEquals("今日已签到 · 第3天", text(R.id.homeSignTv))
        assertEquals("看视频再领30金币", text(R.id.homeSignDoubleTv))
    }

    @Test
    fun w5_switchTurnsTheReminderOn() {
        login()
        home(bundleOf("sign_in" to true))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The switch is read through Checkable so its checked state can be asserted after the
        // click.
        val switch = ShadowDialog.getLatestDialog().findViewById<View>(R.id.reminder_sign_switch) as android.widget.Checkable
        (switch as View).performClick()
        idle()
        assertTrue(SignInTrackHelper.isTrackOpen(null) && switch.isChecked)
    }

    @Test
    fun w4_oneKeyLoginPostsTheEventAndSignsIn() {
        val results = mutableListOf<Boolean>()
        subscribe(object {
            @Subscribe
            fun on(e: OneKeyLoginEvent) = results.add(e.isSuccess)
        })
        // No login here: the home opens signed out, and a tap on the login text must post one
        // successful OneKeyLoginEvent and then hide the text.
        home()
        view<View>(R.id.homeLoginTv).performClick()
        waitUntil { results.isNotEmpty() }
        assertEquals(listOf(true), results)
        assertTrue(AccountUtils.isLoggedIn())
        waitUntil { text(R.id.homeGoldTv).startsWith("我的金币") && view<View>(R.id.homeLoginTv).visibility == View.GONE }
    }

    @Test
    fun w4_withdrawNeedsTypeAndId_thenVerifiesAndPaysOut() {
        login()
        val events = mutableListOf<WithdrawEvent>()
        subscribe(object {
            @Subscribe
            fun on(e: WithdrawEvent) = events.add(e)
        })
        val fragment = home()
        // A withdraw with an empty id must post no WithdrawEvent; tapping the first withdraw
        // option afterwards must post one.
        fragment.presenter.submitWithdraw("2", "")
        waitUntil { text(R.id.homeWithdrawTv).startsWith("可提现") }
        assertTrue(events.isEmpty())
        (view<ViewGroup>(R.id.homeWithdrawLl).getChildAt(0)).performClick()
        waitUntil { events.isNotEmpty() }
        assertTrue(events.single().result && events.single().withdrawResult.money == "0.3")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && dialogText(R.id.moneyTv)?.text?.toString() == "+0.3" }
        // The 0.3 payout takes 3000 from the user's 5100 gold, leaving 2100, and marks the user as
        // verified.
        assertEquals(2100, user()["gold"].asInt)
        assertTrue(user()["verified"].asBoolean)
    }
}
