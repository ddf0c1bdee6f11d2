/*
 * Ties a switch to SignInTrackHelper.state while the view is attached; each emission re-reads
 * isTrackOpen(null) rather than using the emitted value.
 */
package com.garrilix.walk.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.garrilix.walk.utils.SignInTrackHelper

/** Follows the stored sign-in reminder state once it changes. */
class SmallTrackSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {
    private val observer = Observer<Boolean> { isChecked = SignInTrackHelper.isTrackOpen(null) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycles, so the matching removeObserver on detach keeps the
        // shared state from holding this view.
        SignInTrackHelper.state.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        SignInTrackHelper.state.removeObserver(observer)
        super.onDetachedFromWindow()
    }
}
