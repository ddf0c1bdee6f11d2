/*
 * Declares the callback interfaces through which home requests and screens report. Most of them
 * pair a success call carrying the parsed bean with a failure call carrying a message.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.WithdrawResult

/**
 * type tells the callee which request answered; OneKeyLoginModel, for example, passes the ordinal
 * of NEW_USER_AUTH_MODEL.
 */
interface RequestCallback<T> {
    fun onSuccess(o: T?, type: Int)
    fun onFail(errMsg: String?, type: Int)
}

interface RequestModelCallback<T> {
    fun onSuccess(data: T?)
    fun onFail(errMsg: String?)
}

interface GoldListener {
    fun onGoldSuccess(goldBean: GoldBean?, str: String?)
    fun onGoldFail(str: String?)
}

interface HomeStepCallback {
    fun onTargetResult(bean: RtaIsTargetBean?)
    fun onTargetFail(errMsg: String)
}

interface HomeTaskCallback {
    fun onTaskChecked(bean: HomeTask.DataBean.ListBean?)
    fun onShowError(errMsg: String)
}

interface HomeActionCallback {
    fun onPaySuccess(result: WithdrawResult?)
    fun onPayFail(errMsg: String)
}

/**
 * Gives the host its home fragment and signals when the page has loaded.
 */
interface HomeStepListener {
    fun homeFragment(): Fragment
    fun onPageLoaded()
}

interface CountDownListener<T> {
    fun onCountDown(value: T, type: Int)
}

/**
 * Mirrors WebViewClient and WebChromeClient callbacks, so that one object can follow a page's
 * loading, errors, progress and title.
 */
interface WebLoadingListener {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
    fun onPageFinished(view: WebView?, url: String?)
    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?)
    fun onProgressChanged(view: WebView?, progress: Int)
    fun onReceivedTitle(view: WebView?, title: String?)
}
