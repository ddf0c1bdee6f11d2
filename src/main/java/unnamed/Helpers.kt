/*
 * Small shared helpers: main-thread posting, lazy singletons, dp conversion, JSON through one Gson
 * instance, image loading through Glide, logged event tracking, the stored uid and the paged-list
 * result type.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import me.hgj.jetpackmvvm.base.appContext

typealias NoArgCallback<R> = () -> R
typealias OneArgCallback<P, R> = (P) -> R

interface SafeRunnable : Runnable

object MainThreadHelper {
    private val handler = Handler(Looper.getMainLooper())
    fun postDelayed(runnable: SafeRunnable, delayMs: Long) = handler.postDelayed(runnable, delayMs)
}

open class SingletonHolder<T>(creator: () -> T) {
    /**
     * The default mode of lazy is synchronized, so creator runs only once, on the first
     * getInstance.
     */
    private val holder by lazy(creator)
    fun getInstance(): T = holder
}

object DimenUtils {
    /**
     * Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25 + 0.5 = 8.75, truncated to 8, and
     * 5 dp is 13.75 + 0.5 = 14.25, giving 14.
     */
    fun dp(value: Int) = (value * appContext.resources.displayMetrics.density + 0.5f).toInt()
    fun dp2px(value: Int) = dp(value)
}

object JsonHelper {
    private val gson = Gson()
    fun toJson(value: Any?): String = gson.toJson(value)
    /**
     * Malformed JSON makes Gson throw JsonSyntaxException rather than return null.
     */
    fun <T> fromJson(json: String, type: Class<T>): T? = gson.fromJson(json, type)
}

object ImageLoader {
    fun loadResource(context: Context, @DrawableRes res: Int, view: ImageView) = view.setImageResource(res)
    fun loadUrl(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).into(view)
    }

    fun loadRoundImage(context: Context?, url: String?, view: ImageView, radius: Int) {
        // Glide.with(view) ties the request to the view's host; radius is given in dp.
        Glide.with(view).load(url).transform(RoundedCorners(DimenUtils.dp(radius))).into(view)
    }
}

/** Event tracking is not rebuilt: events are logged. */
class EventTracker {
    fun track(page: Any?, event: String) = LogUtils.d("EventTracker", "$page $event")

    companion object {
        val instance = EventTracker()
        fun instance() = instance
    }
}

/** Keeps the signed-in user's uid; empty while signed out. */
object UserInfoHelper {
    fun getInstance() = this
    fun getUid() = SpUtils.getString("uid")
    fun setUid(uid: String) = SpUtils.put("uid", uid)
}

/** One page of a paged list: refresh replaces, load-more appends. */
class ListResult<T>(val isSuccess: Boolean, val isRefresh: Boolean, val items: List<T>?, val page: Int = 0)

/**
 * The paged result of videos used by the video list view models.
 */
typealias ListDataState = ListResult<com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data.Data_2>
