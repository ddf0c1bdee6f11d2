/*
 * A WebView with JavaScript on that forwards page-load, error, progress and title events from its
 * own WebViewClient and WebChromeClient to one WebLoadingListener. Until setWebLoadingListener is
 * called, each event is dropped. A later call replaces the listener for all events after it.
 */
package com.garrilix.common.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.WebLoadingListener

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class JLWebView(context: Activity, host: Activity) : WebView(context) {
    private var listener: WebLoadingListener? = null

    /**
     * Both clients are set here, so setting webViewClient or webChromeClient again from outside
     * stops their events from being forwarded.
     */
    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                listener?.onReceivedError(view, request, error)
            }

            // Reached for HTTP error status replies, which onReceivedError does not report.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                listener?.onReceivedHttpError(view, request, response)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                listener?.onReceivedTitle(view, title)
            }
        }
    }

    fun setWebLoadingListener(listener: WebLoadingListener) {
        this.listener = listener
    }
}
