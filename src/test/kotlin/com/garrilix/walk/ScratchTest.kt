package com.garrilix.walk

import android.Manifest
import com.garrilix.AppTest
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class ScratchTest : AppTest() {
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
    fun tap(t: String) = find(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView, t)!!.performClick()

    @Test
    fun phone() {
        login()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE)
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val got = mutableListOf<Int>()
        HomeRandomTxHelper.getInstance().showRandomTxDialog(act, null, MainHeaderTaskBean(money = "0.30", withdraw_id = 101, isBind_zfb = false, is_verify_phone = true, is_verify_captcha = true, captcha_id = "home-captcha")) { got += it }
        idle(); tap("开"); tap("立即提现")
        waitUntil { ShadowDialog.getShownDialogs().last { it.isShowing }.let { find(it.window!!.decorView, "去绑定") != null } }
        tap("去绑定")
        waitUntil { got.isNotEmpty() }
        println("got $got toast " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast())
        println(server.state.getAsJsonObject("walk").getAsJsonObject("users"))
    }
}
