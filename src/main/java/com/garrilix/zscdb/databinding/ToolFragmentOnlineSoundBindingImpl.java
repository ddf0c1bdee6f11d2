/*
 * Implements the online sound binding with no expressions. The layout root doubles as
 * refreshLayout, and only the RecyclerView needs an id slot. The stored variables are not read by
 * executeBindings, so each pass only clears the dirty flag.
 */
package com.garrilix.zscdb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.zscdb.BR;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolOnlineSoundFragment;
import com.garrilix.zscdb.viewmodel.ToolOnlineSoundViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ToolFragmentOnlineSoundBindingImpl extends ToolFragmentOnlineSoundBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvSound, 1);
    }
    private long mDirtyFlags = -1L;

    public ToolFragmentOnlineSoundBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private ToolFragmentOnlineSoundBindingImpl(DataBindingComponent component, View root, Object[] b) {
        // Slot 0 is the root, cast to SmartRefreshLayout; array size 2 covers it and the
        // RecyclerView in slot 1.
        super(component, root, 0, (SmartRefreshLayout) b[0], (RecyclerView) b[1]);
        refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ToolOnlineSoundViewModel viewModel) { mViewModel = viewModel; }

    @Override
    public void setClick(ToolOnlineSoundFragment.ClickProxy click) { mClick = click; }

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
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) setViewModel((ToolOnlineSoundViewModel) variable);
        else if (variableId == BR.click) setClick((ToolOnlineSoundFragment.ClickProxy) variable);
        else return false;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
