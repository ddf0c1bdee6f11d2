/*
 * Binds the video-type list layout, whose only bound content is an included title bar. The
 * constructor maps four slots, registers the title-bar binding as a child, and schedules a full
 * bind. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass through
 * to that child, so it stays in step with the parent. The view model and click handler are stored
 * but drive no view updates here.
 */
package com.garrilix.zscdb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.zscdb.BR;
import com.garrilix.zscdb.ui.fragment.ToolVideoTypeListFragment;

public class ToolFragmentVideoTypeListBindingImpl extends ToolFragmentVideoTypeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots; the include sits under slot 0, the root, and its title_bar_white binding
        // lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_white"},
            new int[] {1},
            new int[] {com.example.library_mvvm.R.layout.title_bar_white});
        sViewsWithIds = new android.util.SparseIntArray();
        // refreshLayout and rvVideo have ids but no expressions; they fill slots 2 and 3.
        sViewsWithIds.put(com.garrilix.zscdb.R.id.refreshLayout, 2);
        sViewsWithIds.put(com.garrilix.zscdb.R.id.rvVideo, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    /**
     * All bits stay set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ToolFragmentVideoTypeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolFragmentVideoTypeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the only local field and holds the included titleLayout binding.
        super(bindingComponent, root, 1
            , (com.example.library_mvvm.databinding.TitleBarWhiteBinding) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Registers titleLayout as a child, so its changes reach onFieldChange and it rebinds with
        // this binding.
        setContainedBinding(this.titleLayout);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which rebinds the title bar through executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too; executeBindings only runs the child's pending work, so
        // without this the title bar would not rebind.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, so callers waiting on this binding
        // also wait for the child.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids make the method return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.zscdb.viewmodel.ToolVideoTypeListViewModel) variable);
        }
        else if (BR.clickProxy == variableId) {
            setClickProxy((ToolVideoTypeListFragment.TypeClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // the layout binds no expressions to these variables
    @Override
    public void setViewModel(@Nullable com.garrilix.zscdb.viewmodel.ToolVideoTypeListViewModel ViewModel) {
        mViewModel = ViewModel;
    }
    @Override
    public void setClickProxy(@Nullable ToolVideoTypeListFragment.TypeClickHandler ClickProxy) {
        mClickProxy = ClickProxy;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so LiveData it observes follows the same lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.example.library_mvvm.databinding.TitleBarWhiteBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A BR._all change from the title bar sets bit 0x1 and returns true, so the parent rebinds;
     * any other field id is ignored.
     */
    private boolean onChangeTitleBar(com.example.library_mvvm.databinding.TitleBarWhiteBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because the only work is running the child's
        // bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
}
