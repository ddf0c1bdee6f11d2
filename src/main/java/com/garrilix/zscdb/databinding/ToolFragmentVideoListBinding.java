package com.garrilix.zscdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolVideoListFragment;
import com.garrilix.zscdb.viewmodel.ToolVideoDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ToolFragmentVideoListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView toggleButton;
    @NonNull
    public final ImageView toggleView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @Bindable
    protected ToolVideoDetailViewModel mViewModel;
    @Bindable
    protected ToolVideoListFragment.ListClickHandler mClickProxy;

    protected ToolFragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView toggleButton, SmartRefreshLayout refreshLayout, ViewPager2 videoViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleButton = toggleButton;
        this.toggleView = toggleButton;
        this.refreshLayout = refreshLayout;
        this.viewPager = videoViewPager;
    }

    public abstract void setViewModel(@Nullable ToolVideoDetailViewModel viewModel);

    public abstract void setClickProxy(@Nullable ToolVideoListFragment.ListClickHandler clickProxy);

    @Nullable
    public ToolVideoDetailViewModel getViewModel() { return mViewModel; }

    @Nullable
    public ToolVideoListFragment.ListClickHandler getClickProxy() { return mClickProxy; }

    @NonNull
    public static ToolFragmentVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ToolFragmentVideoListBinding>inflateInternal(inflater, R.layout.tool_fragment_video_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ToolFragmentVideoListBinding bind(@NonNull View view) {
        return (ToolFragmentVideoListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool_fragment_video_list);
    }
}
