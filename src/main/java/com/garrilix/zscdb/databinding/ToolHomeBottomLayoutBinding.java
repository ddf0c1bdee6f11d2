/*
 * Abstract binding for the tool_home_bottom_layout layout that exposes its three
 * SwitchButtonLayout views as public fields and supplies static inflate and bind factories. Each
 * factory without a component argument fills in DataBindingUtil's default component and then calls
 * the overload that takes one. That overload asks ViewDataBinding to inflate or bind this layout
 * resource and casts the result to this type.
 */
package com.garrilix.zscdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.zscdb.R;
import com.garrilix.zscdb.widget.SwitchButtonLayout;

public abstract class ToolHomeBottomLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SwitchButtonLayout firstSwitch;

  @NonNull
  public final SwitchButtonLayout secondSwitch;

  @NonNull
  public final SwitchButtonLayout thirdSwitch;

  /**
   * The view arguments arrive already cast by the generated subclass, in the slot order it chose.
   */
  protected ToolHomeBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchButtonLayout firstSwitch, SwitchButtonLayout secondSwitch,
      SwitchButtonLayout thirdSwitch, TextView topText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
  }

  @NonNull
  public static ToolHomeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater's meaning: with attachToRoot true the inflated
   * view is added to root.
   */
  @NonNull
  public static ToolHomeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolHomeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolHomeBottomLayoutBinding>inflateInternal(inflater, R.layout.tool_home_bottom_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolHomeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ToolHomeBottomLayoutBinding>inflateInternal(inflater, R.layout.tool_home_bottom_layout, null, false, component);
  }

  /**
   * For a view that already exists; it is expected to be the root of tool_home_bottom_layout,
   * since the result is cast to this type.
   */
  public static ToolHomeBottomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolHomeBottomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolHomeBottomLayoutBinding)bind(component, view, R.layout.tool_home_bottom_layout);
  }
}
