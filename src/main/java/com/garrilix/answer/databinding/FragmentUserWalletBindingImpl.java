/*
 * Concrete binding for the wallet layout, with one included title-bar binding. A 15-slot
 * mapBindings array feeds the super constructor through fixed indices. The dirty mask uses 0x2 for
 * a new result and 0x4 for a full invalidate. executeBindings shows the retry view only for an
 * ERROR result, installs its click callback once and then lets the title bar bind. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all pass on to the title bar as well.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean;
import com.garrilix.common.network.NetworkResource;
import com.garrilix.common.network.Retryable;
import com.garrilix.common.network.Status;

public class FragmentUserWalletBindingImpl extends FragmentUserWalletBinding implements com.garrilix.walk.generated.callback.OnClickListener.Listener {
    /**
     * There are 15 slots. Slot 1 holds one include, answer_title_bar, whose binding lands in slot
     * 2.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(15);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(1, new String[] {"answer_title_bar"}, new int[] {2}, new int[] {R.layout.answer_title_bar});
        // Ids get slots 4 to 14 in array order, so flStatusBar is slot 4, refreshLayout slot 7 and
        // tvNoData slot 14. The super call below reads these same indices.
        int[] ids = {R.id.flStatusBar, R.id.ivBack, R.id.tvWithdrawDetail, R.id.refreshLayout, R.id.tvMoney,
                R.id.tvBtnWithdraw, R.id.tvLevelTitle, R.id.tvLevelDesc, R.id.flRuleList, R.id.rvWithdrawTask, R.id.tvNoData};
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 4);
    }

    /**
     * Unnamed TextView in slot 3, shown only for an error result and clickable as retry.
     */
    private final TextView mboundView3;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public FragmentUserWalletBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentUserWalletBindingImpl(DataBindingComponent component, View root, Object[] b) {
        // Slot 0 is the root, 1 is the include's parent view, 2 is the included binding, 3 is the
        // retry view and 4–14 are the named views listed in sViewsWithIds.
        super(component, root, 0, (View) b[4], (FrameLayout) b[12], (ImageView) b[5], (SwipeRefreshLayout) b[7],
                (RecyclerView) b[13], (AnswerTitleBarBinding) b[2], (TextView) b[9], (TextView) b[11], (TextView) b[10],
                (TextView) b[8], (TextView) b[14], (TextView) b[6]);
        // Makes this binding the title bar's container, so rebinds the title bar requests are
        // routed through this binding.
        setContainedBinding(titleBar);
        ((View) b[0]).setTag(null);
        ((View) b[1]).setTag(null);
        mboundView3 = (TextView) b[3];
        mboundView3.setTag(null);
        setRootTag(root);
        mCallback1 = new com.garrilix.walk.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x4 is the full-invalidate bit and belongs to both masks executeBindings tests.
        synchronized (this) { mDirtyFlags = 0x4L; }
        // The included binding is invalidated too, so a full rebind reaches its views.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { if (mDirtyFlags != 0) return true; }
        // This binding has pending work if either its own mask or the title bar has some.
        return titleBar.hasPendingBindings();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false, and a value of the wrong type throws ClassCastException.
        if (BR.click == variableId) setClick((Retryable) variable);
        else if (BR.result == variableId) setResult((NetworkResource<AnswerWithdrawBean.Result>) variable);
        else return false;
        return true;
    }

    @Override
    public void setClick(Retryable click) {
        mClick = click;
        // The click target is read only when a click arrives, so no dirty bit is set.
        notifyPropertyChanged(BR.click);
    }

    @Override
    public void setResult(NetworkResource<AnswerWithdrawBean.Result> result) {
        mResult = result;
        // Bit 0x2 makes the next executeBindings recompute the retry view.
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.result);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so the included binding observes with the same owner.
        titleBar.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        // 0x6 means the result bit or a full invalidate.
        if ((dirty & 0x6L) != 0) {
            // A null result counts as no error, so the retry view stays hidden until a result with
            // ERROR status is set.
            boolean error = mResult != null && mResult.getStatus() == Status.ERROR;
            mboundView3.setVisibility(error ? View.VISIBLE : View.GONE);
        }
        // The callback object never changes, so it is installed only on a full invalidate.
        if ((dirty & 0x4L) != 0) mboundView3.setOnClickListener(mCallback1);
        // Runs the title bar's pending bindings in the same pass, after this binding's own.
        executeBindingsOn(titleBar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Only one callback id exists here, so sourceId is not checked. A null click target drops
        // the tap.
        Retryable click = mClick;
        if (click != null) click.retry();
    }
}
