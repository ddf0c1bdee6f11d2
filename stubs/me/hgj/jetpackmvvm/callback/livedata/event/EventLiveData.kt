// Stands in for JetpackMvvm's EventLiveData (me.hgj.jetpackmvvm.callback.livedata.event)
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * This plain MutableLiveData replays its last value to each new observer, unlike the library's
 * EventLiveData, which withholds earlier values.
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    fun observeInFragment(fragment: Fragment, observer: Observer<T>) =
        observe(if (fragment.view != null) fragment.viewLifecycleOwner else fragment, observer)
}
