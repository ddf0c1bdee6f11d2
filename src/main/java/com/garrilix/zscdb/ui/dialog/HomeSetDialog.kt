/*
 * A centered popup that edits one of three voice prompts, chosen by type: 1 is a fixed full-charge
 * message with the level controls hidden, 2 a charged-to level and 3 a used-to level. On opening
 * it reads the saved text and level for that type from SpUtil and falls back to defaultLevel and
 * built-in text. Moving the seek bar rewrites the text to match the new level. Save stores the
 * text under the type's key and calls back with the chosen level and an empty string. The
 * custom-voice button calls back with -1 and the typed text without saving or closing.
 */
package com.garrilix.zscdb.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppKeys
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.zscdb.R
import com.garrilix.zscdb.databinding.DialogHomeSetBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.SpUtil

@SuppressLint("ViewConstructor")
class HomeSetDialog(
    activity: Activity,
    private val type: Int,
    private val defaultLevel: Int,
    private val callback: (Int, String) -> Unit
) : CenterPopupView(activity) {

    /**
     * Last value reported by the seek bar, kept at 1 or more once the bar moves; it stays 0 until
     * then, which the save handler relies on.
     */
    var progress = 0
    /**
     * Saved levels for type 2 and type 3, loaded when the content is set up.
     */
    var second_num = 0
    var third_num = 0


    override fun getImplLayoutId(): Int = R.layout.dialog_home_set

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppKeys.DESIGN_WIDTH)

    override fun addInnerContent() {
        super.addInnerContent()
        val linearParams: ViewGroup.LayoutParams = popupContentView.layoutParams
        // The content is made 100 taller than the screen height that ScreenUtils computes.
        linearParams.height = ScreenUtils.getScreenHeight(AppKeys.DESIGN_WIDTH) + 100
        popupContentView.layoutParams = linearParams
    }

    @SuppressLint("SetTextI18n")
    override fun initPopupContent() {
        super.initPopupContent()
        // dimAmount only takes effect together with FLAG_DIM_BEHIND, so both are set on the dialog
        // window.
        dialog?.run {
            val layoutParams = window?.attributes
            layoutParams!!.dimAmount = 0.7f
            window?.attributes = layoutParams
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // If the bind returns null, none of the setup below runs and the buttons get no listeners.
        val binding = DataBindingUtil.bind<DialogHomeSetBinding>(contentView)
        // A saved level of 0 means none was saved, so the default level is used instead.
        second_num = SpUtil.getInt("second_num", 0)
        third_num = SpUtil.getInt("third_num", 0)


        binding?.apply {
            // Type 1 has no level, so the custom section is hidden.
            viewCustom.visibility = if (type == 1) View.GONE else View.VISIBLE
            when (type) {
                1 -> {
                    var etStr: String? = SpUtil.getString("first_voice", "")
                    if (TextUtils.isEmpty(etStr)) {
                        etStr = "电量已充满，请拔掉充电器"
                    }
                    etVoice.setText(etStr)
                    etVoice.setSelection(etStr!!.length)
                }
                2 -> {
                    var etStr: String? = SpUtil.getString("second_voice", "")
                    // E.g. with no saved level and defaultLevel 80, the default text ends in 80%
                    // and the bar starts at 80; a saved non-empty text still wins over this
                    // default.
                    val defStr: String = if (second_num > 0) {
                        "当前电量已充到$second_num%"
                    } else {
                        "当前电量已充到$defaultLevel%"
                    }
                    if (TextUtils.isEmpty(etStr)) {
                        etStr = defStr
                    }
                    // Setting the bar here happens before the listener is attached, so it does not
                    // overwrite the saved text and progress stays 0.
                    seekBar.progress = if (second_num > 0) second_num else defaultLevel
                    tvPercent.text = "${if (second_num > 0) second_num else defaultLevel}%"
                    etVoice.setText(etStr)
                    etVoice.setSelection(etStr!!.length)
                }
                3 -> {
                    var etStr = SpUtil.getString("third_voice", "")
                    val defStr: String = if (third_num > 0) {
                        "当前电量已使用到$third_num%"
                    } else {
                        "当前电量已使用到$defaultLevel%"
                    }
                    if (TextUtils.isEmpty(etStr)) {
                        etStr = defStr
                    }
                    seekBar.progress = if (third_num > 0) third_num else defaultLevel
                    tvPercent.text = "${if (third_num > 0) third_num else defaultLevel}%"
                    etVoice.setText(etStr)
                    etVoice.setSelection(etStr!!.length)
                }
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // A value of 0 is raised to 1; writing it back re-enters this callback with 1. For
                // types 2 and 3 any move replaces whatever the user typed.
                override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                    progress = i
                    if (progress == 0) {
                        progress = 1
                        seekBar?.progress = progress
                    }
                    Log.e("xiaoming", "progress:$progress")
                    tvPercent.text = "$progress%"
                    when (type) {
                        2 -> {
                            etVoice.setText("当前电量已充到$progress%")
                            etVoice.setSelection(etVoice.text.toString().length)
                        }
                        3 -> {
                            etVoice.setText("当前电量已使用到$progress%")
                            etVoice.setSelection(etVoice.text.toString().length)
                        }
                    }
                }
                override fun onStartTrackingTouch(p0: SeekBar?) {}
                override fun onStopTrackingTouch(p0: SeekBar?) {}
            })

            btnClose.setOnClickListener {
                dismiss()
            }
            // The popup is dismissed first, then the text is stored and the callback runs.
            btnSave.setOnClickListener {
                dismiss()
                val etStr = etVoice.text.toString().trim()
                when (type) {
                    1 -> {
                        SpUtil.put("first_voice", etStr)
                    }
                    2 -> {
                        SpUtil.put("second_voice", etStr)
                    }
                    3 -> {
                        SpUtil.put("third_voice", etStr)
                    }
                }
                // If the bar was never moved, progress is still 0, so the bar's starting value
                // (saved level or default level) is sent.
                progress = if (progress > 0) progress else seekBar.progress
                // E.g. type 3 with no saved level, defaultLevel 20 and the bar untouched sends 20.
                // The custom-voice path differs by sending -1 in place of a level.
                callback.invoke(progress, "")
            }
            // Unlike save, this neither stores the text nor dismisses the popup.
            btnCustomVoice.setOnClickListener {
                val etStr = etVoice.text.toString().trim()
                callback.invoke(-1, etStr)
            }
        }
    }
}
