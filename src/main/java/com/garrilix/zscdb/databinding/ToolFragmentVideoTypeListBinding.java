/*
 * Declares the typed binding for the tool_fragment_video_type_list layout: public fields for the
 * refresh layout and RecyclerView, bindable view model and click handler slots, and static
 * factories. Each inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * this layout id. The overloads without a component use the default component from
 * DataBindingUtil. The setters are abstract and left to the concrete binding.
 */
package com.garrilix.zscdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolVideoTypeListFragment;
import com.garrilix.zscdb.viewmodel.ToolVideoTypeListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of tool_fragment_video_type_list. titleLayout is the binding of the included title
 * bar layout.
 */
public abstract class ToolFragmentVideoTypeListBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarWhiteBinding titleLayout;

  /**
   * Protected so the concrete binding can assign it in setViewModel; getViewModel reads it back.
   */
  @Bindable
  protected ToolVideoTypeListViewModel mViewModel;

  @Bindable
  protected ToolVideoTypeListFragment.TypeClickHandler mClickProxy;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvVideo;

  /**
   * The views arrive already found by the subclass's mapBindings; _localFieldCount is the number
   * of observable slots the subclass tracks.
   */
  protected ToolFragmentVideoTypeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarWhiteBinding titleLayout, SmartRefreshLayout refreshLayout, RecyclerView rvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.refreshLayout = refreshLayout;
    this.rvVideo = rvVideo;
  }

  public abstract void setViewModel(@Nullable ToolVideoTypeListViewModel viewModel);

  public abstract void setClickProxy(@Nullable ToolVideoTypeListFragment.TypeClickHandler clickProxy);

  public ToolVideoTypeListViewModel getViewModel() { return mViewModel; }

  public ToolVideoTypeListFragment.TypeClickHandler getClickProxy() { return mClickProxy; }

  @NonNull
  public static ToolFragmentVideoTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentVideoTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ToolFragmentVideoTypeListBinding>inflateInternal(inflater, R.layout.tool_fragment_video_type_list, root, attachToRoot, component);
  }

  @NonNull
  public static ToolFragmentVideoTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentVideoTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view itself.
    return ViewDataBinding.<ToolFragmentVideoTypeListBinding>inflateInternal(inflater, R.layout.tool_fragment_video_type_list, null, false, component);
  }

  public static ToolFragmentVideoTypeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentVideoTypeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, since bind looks up the binding by
    // that layout id.
    return (ToolFragmentVideoTypeListBinding)bind(component, view, R.layout.tool_fragment_video_type_list);
  }
}
