/*
 * Exposes the dialog's views as final fields, set once by a subclass constructor after the layout
 * is bound. It declares no bindable variables, so callers set values and listeners on the views
 * themselves.
 */
package com.garrilix.zscdb.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogHomeSetBinding extends ViewDataBinding {
    public final View viewCustom;
    public final EditText etVoice;
    public final SeekBar seekBar;
    public final TextView tvPercent;
    public final View btnClose;
    public final View btnSave;
    public final View btnCustomVoice;

    protected DialogHomeSetBinding(Object component, View root, int localFieldCount, View viewCustom, EditText etVoice,
            SeekBar seekBar, TextView tvPercent, View btnClose, View btnSave, View btnCustomVoice) {
        // localFieldCount is the number of observable fields the binding watches; the
        // implementation passes 0.
        super(component, root, localFieldCount);
        this.viewCustom = viewCustom;
        this.etVoice = etVoice;
        this.seekBar = seekBar;
        this.tvPercent = tvPercent;
        this.btnClose = btnClose;
        this.btnSave = btnSave;
        this.btnCustomVoice = btnCustomVoice;
    }
}
