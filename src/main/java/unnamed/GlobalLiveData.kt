/*
 * One app-wide Boolean LiveData, with no value until something sets it.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

object GlobalLiveData {
    private val cddn = MutableLiveData<Boolean>()
    fun cddnEvent() = cddn
}
