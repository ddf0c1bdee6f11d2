/*
 * Exposes the views of main_charge_item_layout as public final fields through the AndroidX data
 * binding library, so callers read them directly instead of calling findViewById. The constructor
 * assigns each field once, and the caller passes it views already located in the inflated tree.
 * Instances come from the static methods: every inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads go through
 * ViewDataBinding.bind. DataBindingUtil.getDefaultComponent supplies the component wherever the
 * caller gives none.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.widget.StatusBarHeightView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.HomeBatteryView;

public abstract class MainChargeItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final HomeBatteryView batteryView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Plays a Lottie animation; this view and lottieCharging, lottieFlash, lottieBolt and lottieGlow
   * are separate views, each with its own playback state.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final ShapeTextView shapeText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView lottieCharging;

  @NonNull
  public final LottieAnimationView lottieFlash;

  @NonNull
  public final LottieAnimationView lottieBolt;

  @NonNull
  public final LottieAnimationView lottieGlow;

  @NonNull
  public final ImageView iconBattery;

  @NonNull
  public final RelativeLayout relativeLayoutTop;

  @NonNull
  public final TextView percentText;

  /**
   * Timer display from the cn.iwgang countdownview library; nothing in this class starts or stops
   * it.
   */
  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final ShapeTextView shapeActionText;

  @NonNull
  public final ImageView imageCorner;

  /**
   * dividerTop through topDivider are plain View instances, so only generic properties such as
   * size, background and visibility apply to them.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View topDivider;

  @NonNull
  public final LinearLayout linearLayoutInfo;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView imageCoin;

  @NonNull
  public final ImageView imageExtra;

  @NonNull
  public final ImageView imageWave;

  @NonNull
  public final ImageView imageRing;

  @NonNull
  public final ImageView imageGlow;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageHalo;

  /**
   * The four rows are separate fields rather than a list, so code that handles all of them must
   * name each one.
   */
  @NonNull
  public final RelativeLayout rowLayoutOne;

  @NonNull
  public final RelativeLayout rowLayoutTwo;

  @NonNull
  public final RelativeLayout rowLayoutThree;

  @NonNull
  public final RelativeLayout rowLayoutFour;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView extraText;

  /**
   * ViewFlipper shows one child at a time; switching to the next child is left to the caller, for
   * example through showNext or startFlipping.
   */
  @NonNull
  public final ViewFlipper messageFlipper;

  /**
   * ShapeTextView from the com.hjq.shape library, the same type as shapeText and shapeActionText.
   */
  @NonNull
  public final ShapeTextView actionButton;

  /**
   * The caller fixes the parameter order, and many neighbours share a type (ImageView, TextView,
   * View, RelativeLayout, LottieAnimationView), so reordering them still compiles but points
   * fields at the wrong views.
   */
  protected MainChargeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeBatteryView batteryView, TextView titleText, TextView subtitleText, ImageView imageLeft,
      ImageView imageRight, ConstraintLayout containerLayout, LottieAnimationView lottieAnimation,
      ShapeTextView shapeText, ConstraintLayout contentLayout, LottieAnimationView lottieCharging,
      LottieAnimationView lottieFlash, LottieAnimationView lottieBolt,
      LottieAnimationView lottieGlow, ImageView iconBattery, TextView powerText,
      RelativeLayout relativeLayoutTop, TextView percentText, CountdownView countdownView,
      ShapeTextView shapeActionText, ImageView imageCorner, View dividerTop, View dividerBottom,
      View dividerLeft, View dividerRight, View bottomDivider, View topDivider,
      Guideline guidelineTop, Guideline guidelineBottom, Guideline guidelineRight,
      Guideline guidelineLeft, LinearLayout linearLayoutInfo,
      ConstraintLayout iconContainerLottie, ImageView imageStar, TextView labelText,
      ConstraintLayout iconContainer, ImageView imageCoin, ImageView imageExtra,
      ImageView imageWave, ImageView imageRing, ImageView imageGlow, ImageView imageBadge,
      ImageView imageArrow, ImageView imageHalo, RelativeLayout rowLayoutOne,
      RelativeLayout rowLayoutTwo, RelativeLayout rowLayoutThree, RelativeLayout rowLayoutFour,
      TextView amountText, TextView dayText, TextView bonusText, TextView timeText,
      StatusBarHeightView insetView, TextView statusText, TextView hintText, TextView extraText,
      ViewFlipper messageFlipper, ShapeLinearLayout iconLayout, ShapeTextView actionButton) {
    // Hands the component, root and observable-field count to ViewDataBinding before the views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryView = batteryView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.containerLayout = containerLayout;
    this.lottieAnimation = lottieAnimation;
    this.shapeText = shapeText;
    this.contentLayout = contentLayout;
    this.lottieCharging = lottieCharging;
    this.lottieFlash = lottieFlash;
    this.lottieBolt = lottieBolt;
    this.lottieGlow = lottieGlow;
    this.iconBattery = iconBattery;
    this.relativeLayoutTop = relativeLayoutTop;
    this.percentText = percentText;
    this.countdownView = countdownView;
    this.shapeActionText = shapeActionText;
    this.imageCorner = imageCorner;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
    this.linearLayoutInfo = linearLayoutInfo;
    this.imageStar = imageStar;
    this.labelText = labelText;
    this.imageCoin = imageCoin;
    this.imageExtra = imageExtra;
    this.imageWave = imageWave;
    this.imageRing = imageRing;
    this.imageGlow = imageGlow;
    this.imageBadge = imageBadge;
    this.imageArrow = imageArrow;
    this.imageHalo = imageHalo;
    this.rowLayoutOne = rowLayoutOne;
    this.rowLayoutTwo = rowLayoutTwo;
    this.rowLayoutThree = rowLayoutThree;
    this.rowLayoutFour = rowLayoutFour;
    this.amountText = amountText;
    this.dayText = dayText;
    this.bonusText = bonusText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.extraText = extraText;
    this.messageFlipper = messageFlipper;
    this.actionButton = actionButton;
  }

  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The new tree takes its layout params from root, and when attachToRoot is true it is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainChargeItemLayoutBinding>inflateInternal(inflater, R.layout.main_charge_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root view gets no layout params from a
    // container until it is added to one.
    return ViewDataBinding.<MainChargeItemLayoutBinding>inflateInternal(inflater, R.layout.main_charge_item_layout, null, false, component);
  }

  // The binding component is passed as a plain Object.
  @Deprecated
  public static MainChargeItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a main_charge_item_layout tree, because
    // ViewDataBinding.bind picks the binding class by the layout id given here.
    return (MainChargeItemLayoutBinding)bind(component, view, R.layout.main_charge_item_layout);
  }

  public static MainChargeItemLayoutBinding bind(@NonNull View view) {
    // Shortcut for callers that use the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument inflate with a null parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
