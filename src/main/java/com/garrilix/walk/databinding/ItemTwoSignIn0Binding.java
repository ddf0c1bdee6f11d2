/*
 * Gives typed access to the views of the item_two_sign_in_0 layout through the AndroidX data
 * binding library. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id, and both bind overloads go through ViewDataBinding.bind, so the library creates the concrete
 * instance and returns it as this type. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.walk.R;

public abstract class ItemTwoSignIn0Binding extends ViewDataBinding {
  @NonNull
  public final View vLineOne;

  /**
   * Callers pass the views in this fixed order; ivBg and ivGolds share a type, as do tvDay and
   * tvStatus, so swapping two of them still compiles but attaches the wrong view.
   */
  protected ItemTwoSignIn0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBg, AppCompatImageView ivGolds, ShapeTextView stvMaxMoney,
      AppCompatTextView tvDay, AppCompatTextView tvStatus, View vLineOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vLineOne = vLineOne;
  }

  @NonNull
  public static ItemTwoSignIn0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTwoSignIn0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTwoSignIn0Binding>inflateInternal(inflater, R.layout.item_two_sign_in_0, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemTwoSignIn0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view gets no layout params from
    // a container until it is added to one.
    return ViewDataBinding.<ItemTwoSignIn0Binding>inflateInternal(inflater, R.layout.item_two_sign_in_0, null, false, component);
  }

  // The binding component is passed as a plain Object.
  @Deprecated
  public static ItemTwoSignIn0Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTwoSignIn0Binding)bind(component, view, R.layout.item_two_sign_in_0);
  }

  public static ItemTwoSignIn0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTwoSignIn0Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
