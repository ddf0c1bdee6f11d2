/*
 * Shows a non-cancelable reward dialog with a fixed title, the gold amount given to setData and a
 * fixed button label. Both the action view and the close view dismiss it and then run the
 * callback. setData has to come before onCreateView, which reads gold only then; the callback is
 * read at click time.
 */
package com.garrilix.walk.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garrilix.walk.R

class ShowGoldDialogFragment : DialogFragment() {
    private var gold: String? = null
    private var callback: (() -> Unit)? = null

    init {
        // Back presses and outside touches do not close it; only the two views wired in
        // onCreateView do.
        isCancelable = false
    }

    companion object {
        fun newInstance() = ShowGoldDialogFragment()
    }

    fun setData(gold: String?, position: Int, double: Boolean, title: String, did: String) {
        this.gold = gold
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_cddn_common, container, false)
        view.findViewById<TextView>(R.id.cddnTitle).text = "恭喜获得"
        // A null gold still renders, as the text null between the plus sign and the suffix.
        view.findViewById<TextView>(R.id.cddnContent).text = "+${gold}金币"
        view.findViewById<TextView>(R.id.cddnAction).text = "开心收下"
        // Dismiss runs before the callback, so the callback runs after the dialog has been asked
        // to close.
        val close = View.OnClickListener {
            dismiss()
            callback?.invoke()
        }
        view.findViewById<View>(R.id.cddnAction).setOnClickListener(close)
        view.findViewById<View>(R.id.cddnClose).setOnClickListener(close)
        return view
    }
}
