/*
 * Fragment that builds its view in code, without a layout file. A TitleBar whose left view
 * finishes the host activity sits above a TextView. The wallet request fills that TextView with
 * the lives count, showing 0 when the field is null, or with the returned message when no data
 * came back.
 */
package com.garrilix.answer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.network.ApiClient
import com.hjq.bar.TitleBar

class AnswerIdiomNewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val lives = TextView(requireContext()).apply { textSize = 16f; setPadding(48, 48, 48, 48) }
        ApiClient.enqueue<AnswerWithdrawBean.Result>("/answer/wallet", emptyMap()) { data, msg ->
            lives.text = if (data != null) "当前体力：${data.lives ?: 0}" else msg
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // activity is null once the fragment is detached, and then the click does nothing.
            addView(TitleBar(context).setTitle("成语答题").apply { leftView.setOnClickListener { activity?.finish() } })
            addView(lives)
        }
    }
}
