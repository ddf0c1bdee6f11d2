/*
 * Implements the dialog binding with no bound expressions. The static table maps each view id to a
 * slot in the array that mapBindings fills, and the constructor casts those slots into the base
 * fields. executeBindings only clears the dirty flag.
 */
package com.garrilix.zscdb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.garrilix.zscdb.R;

public class DialogHomeSetBindingImpl extends DialogHomeSetBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        int[] ids = {R.id.viewCustom, R.id.etVoice, R.id.seekBar, R.id.tvPercent, R.id.btnClose, R.id.btnSave, R.id.btnCustomVoice};
        // Slots start at 1 because slot 0 is the root view; for example, R.id.etVoice gets slot 2,
        // which the constructor casts to EditText.
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 1);
    }
    private long mDirtyFlags = -1L;

    public DialogHomeSetBindingImpl(DataBindingComponent component, View root) {
        // Array size 8 covers slot 0 for the root and slots 1 to 7 from the table.
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private DialogHomeSetBindingImpl(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0, (View) b[1], (EditText) b[2], (SeekBar) b[3], (TextView) b[4], (View) b[5], (View) b[6], (View) b[7]);
        ((View) b[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
