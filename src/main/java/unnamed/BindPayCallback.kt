/*
 * Reports a bind result: success, or failure with an optional message.
 */
package unnamed

interface BindPayCallback {
    fun onBindSuccess()
    fun onBindFail(msg: String?)
}
