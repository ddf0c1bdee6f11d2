/*
 * Binds the charge item layout's fifty-eight id'd views to the typed fields of its parent binding.
 * A static table numbers each id, mapBindings fills a 59-slot array from the view tree, and the
 * private constructor hands slots 1 to 58 to the parent in that order. No variables or observed
 * fields exist, so the only state is a dirty flag that invalidateAll sets and executeBindings
 * clears.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.util.SparseIntArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import cn.iwgang.countdownview.CountdownView;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.widget.StatusBarHeightView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.HomeBatteryView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public class MainChargeItemLayoutBindingImpl extends MainChargeItemLayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        int[] ids = {R.id.batteryView, R.id.titleText, R.id.subtitleText, R.id.imageLeft, R.id.imageRight, R.id.containerLayout,
            R.id.lottieAnimation, R.id.shapeText, R.id.contentLayout, R.id.lottieCharging, R.id.lottieFlash, R.id.lottieBolt,
            R.id.lottieGlow, R.id.iconBattery, R.id.powerText, R.id.relativeLayoutTop, R.id.percentText, R.id.countdownView,
            R.id.shapeActionText, R.id.imageCorner, R.id.dividerTop, R.id.dividerBottom, R.id.dividerLeft, R.id.dividerRight,
            R.id.bottomDivider, R.id.topDivider, R.id.guidelineTop, R.id.guidelineBottom, R.id.guidelineRight, R.id.guidelineLeft,
            R.id.linearLayoutInfo, R.id.iconContainerLottie, R.id.imageStar, R.id.labelText, R.id.iconContainer, R.id.imageCoin,
            R.id.imageExtra, R.id.imageWave, R.id.imageRing, R.id.imageGlow, R.id.imageBadge, R.id.imageArrow,
            R.id.imageHalo, R.id.rowLayoutOne, R.id.rowLayoutTwo, R.id.rowLayoutThree, R.id.rowLayoutFour, R.id.amountText,
            R.id.dayText, R.id.bonusText, R.id.timeText, R.id.insetView, R.id.statusText, R.id.hintText,
            R.id.extraText, R.id.messageFlipper, R.id.iconLayout, R.id.actionButton};
        // Slot is list position plus 1: batteryView gets 1, relativeLayoutTop 16, insetView 52 and
        // actionButton 58. The casts in the private constructor rely on this numbering, so adding
        // or moving an id shifts every later cast.
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 1);
    }
    /**
     * -1 keeps hasPendingBindings true from construction until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MainChargeItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 slots: 1 to 58 for the numbered ids, plus slot 0, which the private constructor reads
        // as a View and clears the tag of.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, null, sViewsWithIds));
    }

    /**
     * Each cast has to match both the view class in the layout and the parent constructor's
     * parameter order. For example, slot 18 is countdownView as a CountdownView, slots 27 to 30
     * are the four guidelines as Guideline, slot 52 is insetView as StatusBarHeightView, and slot
     * 56 is messageFlipper as ViewFlipper.
     */
    private MainChargeItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, 0,
            (HomeBatteryView) b[1], (TextView) b[2], (TextView) b[3], (ImageView) b[4],
            (ImageView) b[5], (ConstraintLayout) b[6], (LottieAnimationView) b[7], (ShapeTextView) b[8],
            (ConstraintLayout) b[9], (LottieAnimationView) b[10], (LottieAnimationView) b[11], (LottieAnimationView) b[12],
            (LottieAnimationView) b[13], (ImageView) b[14], (TextView) b[15], (RelativeLayout) b[16],
            (TextView) b[17], (CountdownView) b[18], (ShapeTextView) b[19], (ImageView) b[20],
            (View) b[21], (View) b[22], (View) b[23], (View) b[24],
            (View) b[25], (View) b[26], (Guideline) b[27], (Guideline) b[28],
            (Guideline) b[29], (Guideline) b[30], (LinearLayout) b[31], (ConstraintLayout) b[32],
            (ImageView) b[33], (TextView) b[34], (ConstraintLayout) b[35], (ImageView) b[36],
            (ImageView) b[37], (ImageView) b[38], (ImageView) b[39], (ImageView) b[40],
            (ImageView) b[41], (ImageView) b[42], (ImageView) b[43], (RelativeLayout) b[44],
            (RelativeLayout) b[45], (RelativeLayout) b[46], (RelativeLayout) b[47], (TextView) b[48],
            (TextView) b[49], (TextView) b[50], (TextView) b[51], (StatusBarHeightView) b[52],
            (TextView) b[53], (TextView) b[54], (TextView) b[55], (ViewFlipper) b[56],
            (ShapeLinearLayout) b[57], (ShapeTextView) b[58]);
        ((View) b[0]).setTag(null);
        // Tags the root with this binding so the library can find it again from the view.
        setRootTag(root);
        // Queues the first pass; because nothing is bound, that pass only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as not handled by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Binds nothing; clearing the flag is what makes hasPendingBindings turn false.
        synchronized (this) { mDirtyFlags = 0; }
    }
}
