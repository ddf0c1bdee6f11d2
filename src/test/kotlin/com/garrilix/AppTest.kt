package com.garrilix

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garrilix.common.network.ApiClient
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendServer
import unnamed.SpUtils
import unnamed.UserInfoHelper

/** Base of the app's tests: a fresh backend replacement on a free loopback port for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: BackendServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = BackendServer(0).start()
        SpUtils.put("api_base_url", server.baseUrl)
    }

    private val screens = mutableListOf<ActivityController<BaseReplaceFragmentActivity>>()

    @After
    fun stopServer() = server.stop()

    /** Opens the screen that MainActivity started; it is destroyed after the test, so it leaves the EventBus. */
    fun openScreen(intent: Intent): ActivityController<BaseReplaceFragmentActivity> =
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().also { screens += it }

    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(10)
        }
    }

    /** Signs in through the backend's login, as the one-key login does. */
    fun login(): String {
        val uid: Map<String, Any?>? = ApiClient.call("/user/login", mapOf("token" to "test"), Map::class.java)
        return (uid!!["uid"] as String).also { UserInfoHelper.setUid(it) }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Every visible text under the view, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
