/*
 * Base binding for the online sound list. It exposes the SmartRefreshLayout, which the
 * implementation takes from the layout root, and its RecyclerView. It also declares a bindable
 * view model and click proxy that subclasses store through the abstract setters. The getters
 * return the last value set, null before that.
 */
package com.garrilix.zscdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolOnlineSoundFragment;
import com.garrilix.zscdb.viewmodel.ToolOnlineSoundViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ToolFragmentOnlineSoundBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvSound;
    @Bindable
    protected ToolOnlineSoundViewModel mViewModel;
    @Bindable
    protected ToolOnlineSoundFragment.ClickProxy mClick;

    protected ToolFragmentOnlineSoundBinding(Object component, View root, int localFieldCount, SmartRefreshLayout refreshLayout,
            RecyclerView rvSound) {
        super(component, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.rvSound = rvSound;
    }

    public abstract void setViewModel(ToolOnlineSoundViewModel viewModel);

    public ToolOnlineSoundViewModel getViewModel() { return mViewModel; }

    public abstract void setClick(ToolOnlineSoundFragment.ClickProxy click);

    public ToolOnlineSoundFragment.ClickProxy getClick() { return mClick; }

    /**
     * Passes a null DataBindingComponent, so only static binding adapters apply; attachToRoot
     * decides whether the inflated root is added to root.
     */
    public static ToolFragmentOnlineSoundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_online_sound, root, attachToRoot, null);
    }
}
