/*
 * Activity that shows a TitleBar above a WebView loading the URL from the "web_url" extra, with
 * JavaScript on. The boolean extra "web_titlebar_bg_is_alpha" picks a transparent or white bar,
 * defaulting to white. Each non-empty page title replaces the initial title, and the left view
 * finishes the activity.
 */
package com.garrilix.answer.mvvm.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.hjq.bar.TitleBar

class WebActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleBar = TitleBar(this).setTitle("活动规则")
        titleBar.setBackgroundColor(if (intent.getBooleanExtra("web_titlebar_bg_is_alpha", false)) Color.TRANSPARENT else Color.WHITE)
        titleBar.leftView.setOnClickListener { finish() }
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Null or empty titles are ignored, so the previous title stays.
                if (!title.isNullOrEmpty()) titleBar.setTitle(title)
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar)
            // -1 is MATCH_PARENT. A height of 0 with weight 1 gives the WebView all the space
            // below the title bar.
            addView(web, LinearLayout.LayoutParams(-1, 0, 1f))
        })
        // A missing extra becomes an empty string here and not null.
        web.loadUrl(intent.getStringExtra("web_url").orEmpty())
    }
}
