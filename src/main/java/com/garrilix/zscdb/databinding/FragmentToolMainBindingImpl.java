/*
 * Binds the tool main screen and drives its two included layouts. The include table tells
 * mapBindings to bind them inside the view in slot 1. Every invalidation, pending check, lifecycle
 * change and execution is forwarded to both nested bindings. The screen has no expressions of its
 * own, so its dirty flag only marks that a pass is due.
 */
package com.garrilix.zscdb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.widget.BatteryProgressView;

public class FragmentToolMainBindingImpl extends FragmentToolMainBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The includes sit inside the view in slot 1: the centre layout binds into slot 2 and the
        // bottom layout into slot 3, while the ids take slots 4 to 6, giving 7 slots.
        sIncludes.setIncludes(1, new String[] {"tool_home_center_layout", "tool_home_bottom_layout"}, new int[] {2, 3},
                new int[] {R.layout.tool_home_center_layout, R.layout.tool_home_bottom_layout});
        sViewsWithIds.put(R.id.flTranslucent, 4);
        sViewsWithIds.put(R.id.batteryProgress, 5);
        sViewsWithIds.put(R.id.batteryPercentText, 6);
    }
    private long mDirtyFlags = -1L;

    public FragmentToolMainBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentToolMainBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 3 (bottom) becomes switchLayout and slot 2 (centre) becomes statusLayout, so the
        // field names follow these casts, not the slot order.
        super(component, root, 0, (View) bindings[4], (BatteryProgressView) bindings[5], (TextView) bindings[6],
                (ToolHomeBottomLayoutBinding) bindings[3], (ToolHomeCenterLayoutBinding) bindings[2]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Links each nested binding to this one as its container before the first rebind.
        setContainedBinding(switchLayout);
        setContainedBinding(statusLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        statusLayout.invalidateAll();
        switchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { if (mDirtyFlags != 0) return true; }
        // Also true when only a nested binding is pending, so executePendingBindings on this
        // binding covers both.
        return statusLayout.hasPendingBindings() || switchLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        statusLayout.setLifecycleOwner(owner);
        switchLayout.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
        executeBindingsOn(statusLayout);
        executeBindingsOn(switchLayout);
    }
}
