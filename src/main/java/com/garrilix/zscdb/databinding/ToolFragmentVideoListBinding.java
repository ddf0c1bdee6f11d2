/*
 * Base binding for the video list screen. It exposes a toggle ImageView, a SmartRefreshLayout and
 * a ViewPager2, and declares a bindable view model and click handler whose setters a subclass must
 * implement. The getters return the fields those setters fill, null until then.
 */
package com.garrilix.zscdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolVideoListFragment;
import com.garrilix.zscdb.viewmodel.ToolVideoDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ToolFragmentVideoListBinding extends ViewDataBinding {
    public final ImageView toggleButton;
    public final SmartRefreshLayout refreshLayout;
    public final ViewPager2 viewPager;
    @Bindable
    protected ToolVideoDetailViewModel mViewModel;
    @Bindable
    protected ToolVideoListFragment.ListClickHandler mClickProxy;

    /**
     * The pager arrives as videoViewPager but is stored in viewPager, the name callers use.
     */
    protected ToolFragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView toggleButton, SmartRefreshLayout refreshLayout, ViewPager2 videoViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleButton = toggleButton;
        this.refreshLayout = refreshLayout;
        this.viewPager = videoViewPager;
    }

    public abstract void setViewModel(ToolVideoDetailViewModel viewModel);

    public abstract void setClickProxy(ToolVideoListFragment.ListClickHandler clickProxy);

    public ToolVideoDetailViewModel getViewModel() { return mViewModel; }

    public ToolVideoListFragment.ListClickHandler getClickProxy() { return mClickProxy; }

    /**
     * Inflates tool_fragment_video_list with a null binding component; the result's concrete class
     * comes from the binding mapped to that layout.
     */
    public static ToolFragmentVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_video_list, root, attachToRoot, null);
    }
}
