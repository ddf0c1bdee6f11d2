/*
 * Exercises the random-withdraw popup and the helper that drives it, on a MainActivity built by
 * Robolectric. Integers passed to the popup and helper callbacks are collected in `got`. The tests
 * read the topmost showing dialog, tap views by their exact text and check the codes, toasts and
 * the backend's user balance. `start` runs the common path of logging in, showing the popup for a
 * bean and tapping open and then withdraw.
 */
package com.garrilix.walk

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.AppTest
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RandomTxTest : AppTest() {
    private val got = mutableListOf<Int>()
    /**
     * Picks the last dialog that Robolectric recorded and that is still showing, so a dialog
     * opened later hides the earlier ones from `tap`. It throws when no dialog is showing.
     */
    private val top: Dialog get() = ShadowDialog.getShownDialogs().last { it.isShowing }
    private fun topTexts() = texts(top.window!!.decorView)

    /**
     * Depth-first search that returns the first `TextView` whose whole text equals `text`, or null
     * when none matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The `!!` makes a missing text fail the test with a NullPointerException instead of tapping
     * nothing.
     */
    private fun tap(text: String) = find(top.window!!.decorView, text)!!.performClick()

    private fun start(bean: MainHeaderTaskBean) {
        login()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        HomeRandomTxHelper.getInstance().showRandomTxDialog(activity, null, bean) { got += it }
        idle()
        // The amount from the bean must be on screen before the two taps; "开" opens the popup and
        // "立即提现" starts the withdrawal.
        assertTrue(topTexts().contains("0.50"))
        tap("开")
        tap("立即提现")
    }

    private fun bean(bound: Boolean = true, captcha: Boolean = false) = MainHeaderTaskBean(
        money = "0.50", type = "random", withdraw_id = 7, isBind_zfb = bound, is_verify_captcha = captcha, captcha_id = "cid"
    )

    @Test
    fun w2_guideOnlyTheFirstTimeOpenReports1AndClose0() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var popup = HomeRandomTxDialog.show(activity, "0.50") { got += it }
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.clickGetGoldShouZhiTv).visibility)
        popup.findViewById<View>(R.id.openIv).performClick()
        popup = HomeRandomTxDialog.show(activity, "0.50") { got += it }
        idle()
        assertEquals(View.GONE, popup.findViewById<View>(R.id.clickGetGoldShouZhiTv).visibility)
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.adContainer).visibility)
        popup.findViewById<View>(R.id.closeIv).performClick()
        assertEquals(listOf(1, 0), got)
        // The close tap should also leave the second popup no longer shown.
        assertFalse(popup.isShow)
    }

    @Test
    fun w3_boundBeanWithdrawsAndShowsSuccess() {
        start(bean())
        waitUntil { got.isNotEmpty() }
        assertEquals(listOf(2), got)
        assertTrue(topTexts().contains("提现成功"))
        val user = server.state.getAsJsonObject("walk").getAsJsonObject("users").entrySet().single().value.asJsonObject
        assertEquals("4.50", user["balance"].asString)
    }

    @Test
    fun w3_unboundBeanAsksToBindAndABindFailureToasts() {
        // An unbound bean leads to a bind prompt. The bind failure is called on the helper
        // directly and must toast without reporting any code.
        start(bean(bound = false))
        waitUntil { topTexts().contains("绑定支付宝") }
        HomeRandomTxHelper.getInstance().onBindFail("cancelled")
        assertEquals("绑定支付宝失败", ShadowToast.getTextOfLatestToast())
        assertTrue(got.isEmpty())
    }

    @Test
    fun w3_captchaVerifiesThroughTheServerAndAClosedCaptchaReports1() {
        start(bean(captcha = true))
        waitUntil { got.isNotEmpty() }
        // `captchaListener` is private, so it is read by reflection from the helper singleton. Its
        // close callback is then fired as a user close, which adds 1 after the 2 from the
        // withdrawal.
        val field = HomeRandomTxHelper::class.java.getDeclaredField("captchaListener").apply { isAccessible = true }
        (field.get(HomeRandomTxHelper.getInstance()) as CaptchaListener).onClose(Captcha.CloseType.USER_CLOSE)
        assertEquals(listOf(2, 1), got)
    }
}
