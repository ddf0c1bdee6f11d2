/*
 * Holds view helpers shared by the answer tests, and tests the wallet screen against the server's
 * answer.wallet state: balance, level title, withdraw rules, withdrawing, binding during a
 * withdraw, and the energy dialog. Tests edit that state through wallet and call retry on the
 * fragment so it loads again.
 */
package com.garrilix.answer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.AppTest
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.MainActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Depth-first search that checks a view before its children and returns the first view of the
 * class that passes the test, or null.
 */
internal fun <T : View> View.find(cls: Class<T>, test: (T) -> Boolean = { true }): T? = when {
    cls.isInstance(this) && test(cls.cast(this)) -> cls.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(cls, test) }
    else -> null
}

/**
 * Looks only at dialogs that are still showing, and returns the first view of type T inside one of
 * them.
 */
internal inline fun <reified T : View> shownPopup(): T? =
    ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.window!!.decorView.find(T::class.java) }

/**
 * Lays the list out at 1080 by 1920 so rows are bound before the view holder is read; a position
 * outside that area fails on !!.
 */
internal fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

internal fun AppTest.openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

class WalletTest : AppTest() {
    // A getter, so each read goes to the live server state and edits show up in the next answer.
    private val wallet get() = server.state.getAsJsonObject("answer").getAsJsonObject("wallet")

    private fun openWallet(): UserWalletFragment {
        login()
        val main = openMain()
        main.open("UserWalletFragment")
        val host = openScreen(shadowOf(main).nextStartedActivity).get()
        val fragment = host.supportFragmentManager.fragments.single() as UserWalletFragment
        // The money text stays empty until the wallet answer has been shown.
        waitUntil { fragment.mDatabind.tvMoney.text.isNotEmpty() }
        return fragment
    }

    private fun UserWalletFragment.tapRule(position: Int) =
        mDatabind.rvWithdrawTask.row(position).findViewById<View>(R.id.stv_status_btn).performClick()

    @Test
    fun a1_walletShowsBalanceLevelAndRules_emptyRulesShowNoData() {
        val f = openWallet()
        assertEquals("0.50", f.mDatabind.tvMoney.text.toString())
        assertEquals("LV1 答题新人", f.mDatabind.tvLevelTitle.text.toString())
        // Row 0 is expected to be a 0.3 rule ready to withdraw, and row 1 a rule that needs
        // answering first.
        assertEquals(listOf("新人专享", "0.3元", "提现"), texts(f.mDatabind.rvWithdrawTask.row(0)))
        assertEquals("去答题", texts(f.mDatabind.rvWithdrawTask.row(1)).last())
        assertFalse(f.mDatabind.tvNoData.isVisible)
        // With an empty rule_list, the reload must show the no-data text and hide the rule list.
        wallet.getAsJsonObject("level_withdraw").add("rule_list", JsonArray())
        f.retry()
        waitUntil { f.mDatabind.tvNoData.isVisible }
        assertFalse(f.mDatabind.flRuleList.isVisible)
    }

    @Test
    fun a2_withdrawLowersBalanceAndShowsAccountDialog_shortBalanceToasts() {
        val f = openWallet()
        // Rule 2 must be refused with a balance toast; rule 0 then takes 0.3 from 0.50, leaving
        // 0.20.
        f.tapRule(2)
        assertEquals("账户余额不足\n无法提现", ShadowToast.getTextOfLatestToast())
        f.tapRule(0)
        waitUntil { f.mDatabind.tvMoney.text.toString() == "0.20" }
        val dialog = shownPopup<WithdrawAccountDialog>()!!
        assertTrue(texts(dialog).containsAll(listOf("提现成功", "+0.3元")))
        assertEquals("已提现", texts(f.mDatabind.rvWithdrawTask.row(0)).last())
    }

    @Test
    fun a2_withNoAccountBoundTheWithdrawGoesToTheWeChatAccountBoundOnTheWay() {
        val f = openWallet()
        wallet.addProperty("bind_wx", false)
        wallet.addProperty("bind_zfb", false)
        f.retry()
        // Waiting until the view model holds bind_wx false ensures the reload has landed before
        // the tap.
        waitUntil { f.mViewModel.resultLiveData.value?.data?.bind_wx == false }
        f.tapRule(0)
        waitUntil { f.mDatabind.tvMoney.text.toString() == "0.20" }
        // The server's bind_wx turning true shows that the withdraw bound WeChat along the way.
        assertTrue(wallet.get("bind_wx").asBoolean)
    }

    @Test
    fun a3_noLivesShowsEnergyDialog_takingLivesToastsAndOpensQuiz() {
        val f = openWallet()
        // With no lives, rule 1 must open the energy dialog. Its OK button claims lives and is
        // counted in video_day_num, and once lives reach 5 the same rule starts
        // BaseReplaceFragmentActivity.
        f.tapRule(1)
        val dialog = shownPopup<EnergyOverDialog>()!!
        dialog.findViewById<TextView>(R.id.tv_dialog_ok).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "免费领能量成功" }
        assertFalse(dialog.isShow)
        assertEquals(1, wallet.get("video_day_num").asInt)
        waitUntil { f.mViewModel.resultLiveData.value?.data?.lives == 5 }
        f.tapRule(1)
        assertEquals(BaseReplaceFragmentActivity::class.java.name, shadowOf(f.requireActivity()).nextStartedActivity.component!!.className)
    }
}
