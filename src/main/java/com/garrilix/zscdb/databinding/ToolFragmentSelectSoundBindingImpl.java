/*
 * Binds the sound selection screen, which has no expressions of its own, and keeps its included
 * title bar in step. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * pass through to titleLayout. The view model and click proxy are only stored, so setting them
 * schedules nothing.
 */
package com.garrilix.zscdb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.zscdb.BR;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolSelectSoundFragment;
import com.garrilix.zscdb.viewmodel.ToolSelectSoundViewModel;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class ToolFragmentSelectSoundBindingImpl extends ToolFragmentSelectSoundBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title bar is included directly under the root (slot 0) and binds into slot 1; the
        // ids fill slots 2 to 4, giving the 5-slot array.
        sIncludes.setIncludes(0, new String[] {"title_bar_white"}, new int[] {1}, new int[] {R.layout.title_bar_white});
        sViewsWithIds.put(R.id.flTranslucent, 2);
        sViewsWithIds.put(R.id.magicIndicator, 3);
        sViewsWithIds.put(R.id.vpNews, 4);
    }
    private long mDirtyFlags = -1L;

    public ToolFragmentSelectSoundBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolFragmentSelectSoundBindingImpl(DataBindingComponent component, View root, Object[] b) {
        // The casts follow the slot table: 2 flTranslucent, 1 titleLayout, 3 the indicator, 4 the
        // pager.
        super(component, root, 0, (View) b[2], (TitleBarWhiteBinding) b[1], (MagicIndicator) b[3], (ViewPager2) b[4]);
        ((View) b[0]).setTag(null);
        setContainedBinding(titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ToolSelectSoundViewModel viewModel) { mViewModel = viewModel; }

    @Override
    public void setClick(ToolSelectSoundFragment.ClickProxy click) { mClick = click; }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { if (mDirtyFlags != 0) return true; }
        // A pending title bar alone makes this binding report pending, so executePendingBindings
        // here flushes both.
        return titleLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.viewModel) setViewModel((ToolSelectSoundViewModel) variable);
        else if (variableId == BR.click) setClick((ToolSelectSoundFragment.ClickProxy) variable);
        else return false;
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        titleLayout.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
        // Runs the title bar's pending bindings as part of this pass; nothing else is bound.
        executeBindingsOn(titleLayout);
    }
}
