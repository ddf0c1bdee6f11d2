/*
 * Abstract binding for the dialog_game_task layout. It exposes the RecyclerView and
 * SwipeRefreshLayout and keeps five bindable variables in protected fields. Their setters are left
 * abstract, so the Impl decides which values mark views dirty and which are only stored. The
 * getters read the fields directly. inflate and bind create or attach a binding through the
 * default DataBindingComponent and cast what the registered mappers return.
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.NetworkResource;
import com.garrilix.common.network.Retryable;

public abstract class DialogGameTaskBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * These fields are written only by the Impl's setters. Assigning them directly would skip the
     * dirty bits and rebind.
     */
    @Bindable protected Retryable mRetryListener;
    @Bindable protected Integer mType;
    @Bindable protected AnswerHomeViewModel mViewModel;
    @Bindable protected GameTaskDialog.TabClickHandler mClickHandler;
    @Bindable protected NetworkResource<GameTaskBean.Result> mResult;

    protected DialogGameTaskBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setRetryListener(Retryable retryListener);

    public Retryable getRetryListener() { return mRetryListener; }

    public abstract void setType(Integer type);

    public Integer getType() { return mType; }

    public abstract void setViewModel(AnswerHomeViewModel viewModel);

    public AnswerHomeViewModel getViewModel() { return mViewModel; }

    public abstract void setClickHandler(GameTaskDialog.TabClickHandler clickHandler);

    public GameTaskDialog.TabClickHandler getClickHandler() { return mClickHandler; }

    public abstract void setResult(NetworkResource<GameTaskBean.Result> result);

    public NetworkResource<GameTaskBean.Result> getResult() { return mResult; }

    public static DialogGameTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.dialog_game_task under root and attaches it only when attachToRoot is
        // true. The binding object comes from the registered mappers.
        return ViewDataBinding.<DialogGameTaskBinding>inflateInternal(inflater, R.layout.dialog_game_task, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogGameTaskBinding bind(View view) {
        // Returns null when the mapper yields nothing, for example when the view's tag is not
        // "layout/dialog_game_task_0".
        return (DialogGameTaskBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_game_task);
    }
}
