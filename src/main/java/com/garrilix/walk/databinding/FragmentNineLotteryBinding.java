/*
 * Holds typed references to the thirteen views of the fragment_nine_lottery layout, filled once in
 * the constructor from an array of views indexed by id. inflate() builds a new view tree from the
 * layout, and bind() wraps a tree that already exists. Either way, the constructor then reads the
 * views out of that array.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.R;
import com.garrilix.walk.plays.widget.MarqueeView;

public abstract class FragmentNineLotteryBinding extends ViewDataBinding {
    public final FrameLayout flStatusBar;
    public final ImageView btnClose;
    public final LinearLayout layoutMarquee;
    public final MarqueeView marqueeView;
    public final TextView tvCount;
    public final TextView tvLimitTip;
    public final GridView lotteryListView;
    public final ImageView ivLotteryButton;
    public final LinearLayout btnAutoLottery;
    public final ImageView ivAutoLottery;
    public final FrameLayout adContainer;
    public final FrameLayout gifLayout;
    public final LottieAnimationView animationView;

    /**
     * Index 0 is not read here; indices 1 to 13 match the numbers FragmentNineLotteryBindingImpl
     * gives the ids, in the same order, so reordering either side breaks these casts. The 0 passed
     * up is the count of observed local fields.
     */
    protected FragmentNineLotteryBinding(Object component, View root, Object[] b) {
        super(component, root, 0);
        flStatusBar = (FrameLayout) b[1];
        btnClose = (ImageView) b[2];
        layoutMarquee = (LinearLayout) b[3];
        marqueeView = (MarqueeView) b[4];
        tvCount = (TextView) b[5];
        tvLimitTip = (TextView) b[6];
        lotteryListView = (GridView) b[7];
        ivLotteryButton = (ImageView) b[8];
        btnAutoLottery = (LinearLayout) b[9];
        ivAutoLottery = (ImageView) b[10];
        adContainer = (FrameLayout) b[11];
        gifLayout = (FrameLayout) b[12];
        animationView = (LottieAnimationView) b[13];
    }

    /**
     * attachToRoot decides whether the new tree is added to root; no binding component is passed.
     */
    public static FragmentNineLotteryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNineLotteryBinding>inflateInternal(inflater, R.layout.fragment_nine_lottery, root, attachToRoot, null);
    }

    public static FragmentNineLotteryBinding bind(View view) {
        // Expects a view inflated from fragment_nine_lottery and looks up its binding by that
        // layout id.
        return (FragmentNineLotteryBinding) bind(null, view, R.layout.fragment_nine_lottery);
    }
}
