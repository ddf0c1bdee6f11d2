/*
 * Concrete binding for the TitleBar layout, with no variables. It maps the root, clears its layout
 * tag and schedules one rebind whose executeBindings does nothing. setVariable rejects every id,
 * and hasPendingBindings always answers false.
 */
package com.example.library_mvvm.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class TitleBarWhiteBindingImpl extends TitleBarWhiteBinding {
    public TitleBarWhiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array, and slot 0 is the root view itself, which is then
        // cast to TitleBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private TitleBarWhiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.hjq.bar.TitleBar) bindings[0]);
        // The layout tag was needed only for mapping. It is cleared before setRootTag links the
        // root to this binding.
        titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
