// Stands in for the Alipay account binding helper: the binding succeeds at once and is reported to the listener.
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity

class WalkHelper(private val activity: FragmentActivity?, private val listener: ZfbBindListener) {
    fun show() {
        if (activity?.isFinishing == false) Handler(Looper.getMainLooper()).post { listener.onZfbBindSuccess() }
    }
}
