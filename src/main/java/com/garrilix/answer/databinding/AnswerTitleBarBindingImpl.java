/*
 * Concrete binding for that layout, holding a single dirty bit. invalidateAll sets the bit and
 * requests a rebind, and executeBindings clears it without touching any view, so
 * hasPendingBindings is true only between the two. No variable id is accepted.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class AnswerTitleBarBindingImpl extends AnswerTitleBarBinding {
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public AnswerTitleBarBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private AnswerTitleBarBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The bit is set under the lock before the rebind is requested, so executeBindings cannot
     * clear it ahead of the request.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { synchronized (this) { mDirtyFlags = 0; } }
}
