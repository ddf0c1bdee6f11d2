/*
 * Callback for the outcome of a binding: one method for success, and one for failure carrying a
 * nullable error message.
 */
package unnamed

interface ZfbBindListener {
    fun onZfbBindSuccess()
    fun onZfbBindFail(errorMessage: String?)
}
