/*
 * Declares the typed binding for the tool_framgent_main_video layout. It keeps public references
 * to a translucent frame, an image view, two linear layouts and three RecyclerViews, plus bindable
 * view model and click handler slots. The concrete binding implements the abstract setters. Its
 * static inflate and bind methods resolve the layout through ViewDataBinding, taking the component
 * from DataBindingUtil when none is given.
 */
package com.garrilix.zscdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeView;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment;
import com.garrilix.zscdb.viewmodel.ToolMainVideoViewModel;

public abstract class ToolFramgentMainVideoBinding extends ViewDataBinding {
  /**
   * Protected so the concrete binding can assign it; getViewModel returns whatever is stored here.
   */
  @Bindable
  protected ToolMainVideoViewModel mViewModel;

  @Bindable
  protected ToolMainVideoFragment.ClickHandler mClickProxy;

  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final AppCompatImageView ivNowSet;

  @NonNull
  public final LinearLayoutCompat linearLayout1;

  @NonNull
  public final LinearLayoutCompat linearLayout2;

  @NonNull
  public final RecyclerView rvDiyVideo;

  @NonNull
  public final RecyclerView rvVideoHot;

  @NonNull
  public final RecyclerView rvVideoNew;

  /**
   * The views come in already found in the inflated tree; the fields are assigned once here and
   * never change for the life of the binding.
   */
  protected ToolFramgentMainVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTranslucent, AppCompatImageView ivNowSet, LinearLayoutCompat linearLayout,
      LinearLayoutCompat linearLayout1, LinearLayoutCompat linearLayout2, RecyclerView rvDiyVideo,
      RecyclerView rvVideoHot, RecyclerView rvVideoNew, ShapeView shapeView,
      ShapeView shapeView1, ShapeView shapeView2, ShapeView shapeView3, TextView textView,
      TextView textView1, TextView textView2, TextView textView3, TextView textView4) {
    // _localFieldCount sizes the parent's table of observable slots for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.flTranslucent = flTranslucent;
    this.ivNowSet = ivNowSet;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.rvDiyVideo = rvDiyVideo;
    this.rvVideoHot = rvVideoHot;
    this.rvVideoNew = rvVideoNew;
  }

  /**
   * Left to the concrete binding, which decides whether setting the value schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ToolMainVideoViewModel viewModel);

  public abstract void setClickProxy(@Nullable ToolMainVideoFragment.ClickHandler clickProxy);

  public ToolMainVideoViewModel getViewModel() { return mViewModel; }

  public ToolMainVideoFragment.ClickHandler getClickProxy() { return mClickProxy; }

  @NonNull
  public static ToolFramgentMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFramgentMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ToolFramgentMainVideoBinding>inflateInternal(inflater, R.layout.tool_framgent_main_video, root, attachToRoot, component);
  }

  @NonNull
  public static ToolFramgentMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFramgentMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view itself.
    return ViewDataBinding.<ToolFramgentMainVideoBinding>inflateInternal(inflater, R.layout.tool_framgent_main_video, null, false, component);
  }

  public static ToolFramgentMainVideoBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFramgentMainVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, since bind looks up the binding by
    // that layout id.
    return (ToolFramgentMainVideoBinding)bind(component, view, R.layout.tool_framgent_main_video);
  }
}
