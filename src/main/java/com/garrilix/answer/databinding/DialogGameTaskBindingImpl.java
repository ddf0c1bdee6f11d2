/*
 * Concrete binding for the dialog layout. Four unnamed views, three click callbacks and a dirty
 * bitmask drive it. setType and setResult set bits 0x1 and 0x2 and request a rebind, while
 * invalidateAll sets 0x4, which reapplies every block including the click listeners.
 * executeBindings takes and clears the mask under the lock, then updates tab selection, the two
 * status views and the listeners. Clicks come back through _internalCallbackOnClick with source
 * ids 1 to 3, which go to the tab handler or the retry listener.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.NetworkResource;
import com.garrilix.common.network.Retryable;
import com.garrilix.common.network.Status;

public class DialogGameTaskBindingImpl extends DialogGameTaskBinding implements com.garrilix.walk.generated.callback.OnClickListener.Listener {
    /**
     * Gives id-only views fixed slots in the mapBindings array: swipeRefresh goes to 5 and
     * recyclerView to 6, after the root (0) and the four bound views (1–4).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefresh, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    private final View mboundView1;
    private final View mboundView2;
    private final View mboundView3;
    private final View mboundView4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Starts at -1, which is every bit, but the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public DialogGameTaskBindingImpl(DataBindingComponent component, View root) {
        // There are 7 slots: 0 is the root, 1–4 are tagged bound views and 5–6 are the views from
        // sViewsWithIds.
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private DialogGameTaskBindingImpl(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 0, (RecyclerView) b[6], (SwipeRefreshLayout) b[5]);
        ((View) b[0]).setTag(null);
        mboundView1 = (View) b[1];
        mboundView1.setTag(null);
        mboundView2 = (View) b[2];
        mboundView2.setTag(null);
        mboundView3 = (View) b[3];
        mboundView3.setTag(null);
        mboundView4 = (View) b[4];
        mboundView4.setTag(null);
        setRootTag(root);
        // The numbers 1–3 given here are the source ids _internalCallbackOnClick dispatches on: 1
        // and 2 are the tabs and 3 is retry.
        mCallback1 = new com.garrilix.walk.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garrilix.walk.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garrilix.walk.generated.callback.OnClickListener(this, 3);
        // Runs last, so the first scheduled binding finds every final field assigned.
        invalidateAll();
    }

    /**
     * 0x4 is the full-invalidate bit. It is part of all three masks executeBindings tests (0x5,
     * 0x6 and 0x4), so every block runs again.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x4L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    /**
     * No observable fields are registered, so a field change never marks anything dirty.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches on BR ids. An unknown id returns false and stores nothing, and a value of the
        // wrong type throws ClassCastException at the cast.
        if (BR.retryListener == variableId) setRetryListener((Retryable) variable);
        else if (BR.type == variableId) setType((Integer) variable);
        else if (BR.viewModel == variableId) setViewModel((AnswerHomeViewModel) variable);
        else if (BR.clickHandler == variableId) setClickHandler((GameTaskDialog.TabClickHandler) variable);
        else if (BR.result == variableId) setResult((NetworkResource<GameTaskBean.Result>) variable);
        else return false;
        return true;
    }

    @Override
    public void setRetryListener(Retryable retryListener) {
        mRetryListener = retryListener;
        // The retry listener is read only when a click arrives, so it needs no dirty bit or
        // rebind.
        notifyPropertyChanged(BR.retryListener);
    }

    @Override
    public void setType(Integer type) {
        mType = type;
        // Bit 0x1 makes the next executeBindings recompute tab selection.
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AnswerHomeViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void setClickHandler(GameTaskDialog.TabClickHandler clickHandler) {
        mClickHandler = clickHandler;
        // Like the retry listener, the handler is read at click time, so no rebind is requested.
        notifyPropertyChanged(BR.clickHandler);
    }

    @Override
    public void setResult(NetworkResource<GameTaskBean.Result> result) {
        mResult = result;
        // Bit 0x2 makes the next executeBindings recompute both status views.
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.result);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The mask is taken and cleared in one locked step. A setter that sets a bit after this
        // point therefore causes a later pass and is not lost.
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        // 0x5 means the type bit or a full invalidate.
        if ((dirty & 0x5L) != 0) {
            // A null type counts as 0, so neither tab is selected. Type 2 selects only
            // mboundView2, and any value other than 1 or 2 selects neither.
            int type = mType == null ? 0 : mType;
            mboundView1.setSelected(type == 1);
            mboundView2.setSelected(type == 2);
        }
        // 0x6 means the result bit or a full invalidate.
        if ((dirty & 0x6L) != 0) {
            // mboundView3 shows only while no result is set, and mboundView4 only when the
            // result's status is ERROR. A non-null result with any other status hides both.
            mboundView3.setVisibility(mResult == null ? View.VISIBLE : View.GONE);
            mboundView4.setVisibility(mResult != null && mResult.getStatus() == Status.ERROR ? View.VISIBLE : View.GONE);
        }
        // Listeners are set only on a full invalidate, because the callback objects never change
        // after construction.
        if ((dirty & 0x4L) != 0) {
            mboundView1.setOnClickListener(mCallback1);
            mboundView2.setOnClickListener(mCallback2);
            mboundView4.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The handler is read once into a local, so a concurrent setClickHandler cannot swap it
        // between the null check and the call.
        GameTaskDialog.TabClickHandler handler = mClickHandler;
        // Id 3 reaches the retry listener even when no tab handler is set, and a null listener
        // drops the click.
        if (sourceId == 3) {
            if (mRetryListener != null) mRetryListener.retry();
        } else if (handler != null) {
            // Any id other than 1 or 3 goes to onTabTwoClick. Without a handler, tab clicks are
            // dropped.
            if (sourceId == 1) handler.onTabOneClick();
            else handler.onTabTwoClick();
        }
    }
}
