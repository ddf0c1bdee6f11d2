/*
 * Abstract binding for the fragment_user_wallet layout. It exposes twelve views, one of which is
 * the binding of an included title-bar layout, and two bindable variables: a Retryable used as a
 * click target and a network result. Setters are abstract, so the Impl controls which changes
 * cause a rebind. inflate and bind go through the default DataBindingComponent and the registered
 * mappers, which match the root tag "layout/fragment_user_wallet_0".
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garrilix.answer.R;
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean;
import com.garrilix.common.network.NetworkResource;
import com.garrilix.common.network.Retryable;

public abstract class FragmentUserWalletBinding extends ViewDataBinding {
    public final View flStatusBar;
    public final FrameLayout flRuleList;
    public final ImageView ivBack;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView rvWithdrawTask;
    /**
     * This is a binding and not a View. The Impl registers it as a contained binding so
     * invalidation, pending checks and lifecycle reach it.
     */
    public final AnswerTitleBarBinding titleBar;
    public final TextView tvBtnWithdraw;
    public final TextView tvLevelDesc;
    public final TextView tvLevelTitle;
    public final TextView tvMoney;
    public final TextView tvNoData;
    public final TextView tvWithdrawDetail;
    /**
     * The Impl reads this only when its retry view is clicked, so changing it needs no rebind.
     */
    @Bindable protected Retryable mClick;
    @Bindable protected NetworkResource<AnswerWithdrawBean.Result> mResult;

    /**
     * The parameter order must match the Impl's super call, which passes mapBindings slots
     * positionally. Swapping two TextView parameters would compile and silently bind the wrong
     * views.
     */
    protected FragmentUserWalletBinding(Object component, View root, int localFieldCount, View flStatusBar,
            FrameLayout flRuleList, ImageView ivBack, SwipeRefreshLayout refreshLayout, RecyclerView rvWithdrawTask,
            AnswerTitleBarBinding titleBar, TextView tvBtnWithdraw, TextView tvLevelDesc, TextView tvLevelTitle,
            TextView tvMoney, TextView tvNoData, TextView tvWithdrawDetail) {
        super(component, root, localFieldCount);
        this.flStatusBar = flStatusBar;
        this.flRuleList = flRuleList;
        this.ivBack = ivBack;
        this.refreshLayout = refreshLayout;
        this.rvWithdrawTask = rvWithdrawTask;
        this.titleBar = titleBar;
        this.tvBtnWithdraw = tvBtnWithdraw;
        this.tvLevelDesc = tvLevelDesc;
        this.tvLevelTitle = tvLevelTitle;
        this.tvMoney = tvMoney;
        this.tvNoData = tvNoData;
        this.tvWithdrawDetail = tvWithdrawDetail;
    }

    public abstract void setClick(Retryable click);

    public Retryable getClick() { return mClick; }

    public abstract void setResult(NetworkResource<AnswerWithdrawBean.Result> result);

    public NetworkResource<AnswerWithdrawBean.Result> getResult() { return mResult; }

    public static FragmentUserWalletBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.fragment_user_wallet under root and attaches it only when attachToRoot
        // is true.
        return ViewDataBinding.<FragmentUserWalletBinding>inflateInternal(inflater, R.layout.fragment_user_wallet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserWalletBinding bind(View view) {
        // Returns null when the mapper yields nothing for this view's tag.
        return (FragmentUserWalletBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_user_wallet);
    }
}
