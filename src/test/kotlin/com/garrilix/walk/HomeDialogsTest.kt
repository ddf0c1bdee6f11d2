/*
 * Tests three home dialogs: the reminder button on the withdraw success dialog, the reward claim
 * on the charge card, and the rule dialog's countdown that starts when its web page finishes.
 * HomeBase supplies the home screen, views by id, the latest dialog and the server's single user.
 */
package com.garrilix.walk

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.webview.JLWebView
import com.garrilix.walk.dialogk.KNewTxSuccessDialog
import com.garrilix.walk.utils.SignInTrackHelper
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class HomeDialogsTest : HomeBase() {
    @Test
    fun w6_firstTapTurnsTheReminderOnAndRelabels_theSecondReportsZero() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reported = mutableListOf<Int>()
        // The dialog's callback appends each value it reports, so the list shows both whether a
        // value was reported and which one.
        XPopup.Builder(main).asCustom(KNewTxSuccessDialog(main, WithdrawResult(2, "0.3", true)) { reported.add(it) }).show()
        val button = dialogText(R.id.submitBtnTv)
        assertEquals(listOf("提现已到账", "+0.3", "提醒我明日签到"), listOf(R.id.titleTv, R.id.moneyTv, R.id.submitBtnTv).map { dialogText(it).text.toString() })
        button.performClick()
        idle()
        // The first tap must turn the reminder on and relabel the button without reporting; the
        // second must report 0 and dismiss the dialog.
        assertTrue(SignInTrackHelper.isTrackOpen(null) && button.text.toString() == "继续赚钱" && reported.isEmpty())
        button.performClick()
        assertEquals(listOf(0), reported)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun w4_chargeCardShowsTheReward_w7_okClaimsIt() {
        // The sticky charging broadcast is in place before the home loads, so the card reads 57 of
        // 100 and charging.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        login()
        home()
        // Both the server's charge reward of 20 and the card's text must agree before the claim.
        waitUntil { user()["charge"]?.asJsonObject?.get("reward")?.asInt == 20 && text(R.id.amountText) == "待领取 20 金币" }
        assertEquals(listOf("电量 57%", "充电中"), listOf(text(R.id.percentText), text(R.id.statusText)))
        view<View>(R.id.actionButton).performClick()
        dialogText(R.id.ok_btn).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        waitUntil { text(R.id.amountText) == "待领取 0 金币" }
        assertEquals("今日还可领 180 金币", text(R.id.subtitleText))
        // The claim adds 20 to the user's 5100 gold, giving 5120 on the server.
        waitUntil { user()["gold"].asInt == 5120 }
    }

    @Test
    fun w8_ruleCountsDownAfterThePageFinished_thenOkCloses() {
        login()
        home()
        view<View>(R.id.hintText).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val web = dialog.findViewById<android.view.ViewGroup>(R.id.ruleWebView).getChildAt(0) as JLWebView
        assertEquals("file:///android_asset/charge_rule.html", shadowOf(web).lastLoadedUrl)
        val ok = dialog.findViewById<TextView>(R.id.okBtn)
        val seen = mutableListOf(ok.text.toString())
        // The countdown is started by calling onPageFinished directly. The label stays at 3 until
        // the first second passes, then shows 2 and 1, then drops the number.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        repeat(3) {
            seen.add(ok.text.toString())
            // idleFor advances the main looper's clock, running the countdown's delayed posts one
            // second at a time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        seen.add(ok.text.toString())
        assertEquals(listOf("我已经知晓(3)", "我已经知晓(3)", "我已经知晓(2)", "我已经知晓(1)", "我已经知晓"), seen)
        ok.performClick()
        assertFalse(dialog.isShowing)
    }
}
