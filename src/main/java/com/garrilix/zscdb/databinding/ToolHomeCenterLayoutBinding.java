/*
 * Abstract binding for the tool_home_center_layout layout that keeps three of its TextViews as
 * public fields and supplies static inflate and bind factories. Each factory without a component
 * argument fills in DataBindingUtil's default component and then calls the overload that takes
 * one. That overload asks ViewDataBinding to inflate or bind this layout resource and casts the
 * result to this type.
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

public abstract class ToolHomeCenterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView voltageText;

  @NonNull
  public final TextView chargingText;

  @NonNull
  public final TextView temperatureText;

  /**
   * Six TextViews come in, but only three are stored: voltageText takes dyNumberTv, chargingText
   * takes statusTv and temperatureText takes wdNumberTv.
   */
  protected ToolHomeCenterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dyNumberTv, TextView dyTextTv, TextView statusTextTv, TextView statusTv,
      TextView wdNumberTv, TextView wdTextTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voltageText = dyNumberTv;
    this.chargingText = statusTv;
    this.temperatureText = wdNumberTv;
  }

  @NonNull
  public static ToolHomeCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater's meaning: with attachToRoot true the inflated
   * view is added to root.
   */
  @NonNull
  public static ToolHomeCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolHomeCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolHomeCenterLayoutBinding>inflateInternal(inflater, R.layout.tool_home_center_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolHomeCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ToolHomeCenterLayoutBinding>inflateInternal(inflater, R.layout.tool_home_center_layout, null, false, component);
  }

  /**
   * For a view that already exists; it is expected to be the root of tool_home_center_layout,
   * since the result is cast to this type.
   */
  public static ToolHomeCenterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolHomeCenterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolHomeCenterLayoutBinding)bind(component, view, R.layout.tool_home_center_layout);
  }
}
