/*
 * Centered popup that shows a web page inside a rule container and arms its confirm button only
 * after that page has loaded. onCreate sets the button's starting label and loads the URL. The
 * WebLoadingListener callback onPageFinished then starts a three-second countdown, after which a
 * tap runs confirmCallback and dismisses. onDestroy detaches and destroys the web view.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.webview.JLWebView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LogUtils
import unnamed.NoArgCallback
import unnamed.WebLoadingListener

@SuppressLint("ViewConstructor")
class CashRedRuleDialog(
    private val activity: Activity,
    private val url: String,
    private val confirmCallback: NoArgCallback<Unit>
) : CenterPopupView(activity), WebLoadingListener {

    private var webView: JLWebView? = null
    private var ruleContainer: FrameLayout? = null
    /**
     * If onPageFinished is reported more than once, for example after a redirect, only the first
     * call starts a countdown.
     */
    private var countdownStarted = false

    /**
     * Creates a fresh web view sized MATCH_PARENT, starts loading url, registers this dialog as
     * its loading listener, and replaces whatever the container held with it.
     */
    private fun setupWebView() {
        ruleContainer = findViewById(R.id.ruleWebView)
        webView = JLWebView(activity, activity)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        webView?.layoutParams = layoutParams
        webView?.loadUrl(url)
        webView?.setWebLoadingListener(this)
        LogUtils.d("CashRedRuleDialog", "loadUrl = $url")
        ruleContainer?.removeAllViews()
        ruleContainer?.addView(webView)
    }

    /**
     * Runs in lifecycleScope, so the delays don't block the main thread. Index 0, 1 and 2 yield
     * the labels 3, 2 and 1, one second each, followed by the plain label. No click listener is
     * set until the loop ends.
     */
    private fun startCountdown() {
        lifecycleScope.launch {
            // The flag is checked and set before the first suspension point, so a second launch on
            // the same main-thread scope sees it and returns.
            if (countdownStarted) return@launch
            countdownStarted = true
            val okBtn = findViewById<TextView>(R.id.okBtn)
            repeat(3) { index ->
                val num = 3 - index
                okBtn.text = "我已经知晓($num)"
                delay(1000L)
            }
            okBtn.text = "我已经知晓"
            okBtn.setOnClickListener {
                confirmCallback()
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_cash_red_rule

    protected override fun getPopupWidth(): Int = 0

    protected override fun getPopupHeight(): Int = 0

    override fun onCreate() {
        super.onCreate()
        // Shows the first countdown value before the page loads, matching the label the loop
        // writes first.
        findViewById<TextView>(R.id.okBtn).text = "我已经知晓(3)"
        setupWebView()
    }

    /**
     * The view is removed from its parent before destroy(), and the field is cleared so the dialog
     * no longer refers to the destroyed WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.let { wv ->
            val parent = wv.parent
            parent?.let {
                (it as ViewGroup).removeView(wv)
            }
            wv.destroy()
        }
        webView = null
    }

    override fun onPageStarted(p0: WebView?, url: String?, p2: Bitmap?) {
    }

    override fun onPageFinished(p0: WebView?, url: String?) {
        // The only listener callback here with behaviour; the remaining overrides are left empty.
        startCountdown()
    }

    override fun onReceivedError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceError?) {
    }

    override fun onReceivedHttpError(
        p0: WebView?,
        p1: WebResourceRequest?,
        p2: WebResourceResponse?
    ) {
    }

    override fun onProgressChanged(p0: WebView?, p1: Int) {
    }

    override fun onReceivedTitle(p0: WebView?, title: String?) {
    }
}
