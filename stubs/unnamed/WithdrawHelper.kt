// Stands in for the Alipay account binding (sign-in/billing service, not rebuilt): binding succeeds at once
package unnamed

import androidx.fragment.app.FragmentActivity

class WithdrawHelper(activity: FragmentActivity?, private val callback: BindPayCallback) {
    fun withdraw() = callback.onBindSuccess()
}
