/*
 * Finds the lottery screen's views by id and keeps one dirty flag. The layout has no variables or
 * observed fields, so a rebind only clears that flag.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.garrilix.walk.R;

public class FragmentNineLotteryBindingImpl extends FragmentNineLotteryBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        int[] ids = {R.id.flStatusBar, R.id.btnClose, R.id.layoutMarquee, R.id.marqueeView, R.id.tvCount, R.id.tvLimitTip,
            R.id.lotteryListView, R.id.ivLotteryButton, R.id.btnAutoLottery, R.id.ivAutoLottery, R.id.adContainer,
            R.id.gifLayout, R.id.animationView};
        // Ids get slots 1 to 13 in list order, for example flStatusBar 1 and animationView 13,
        // which are the indices the parent constructor reads.
        for (int i = 0; i < ids.length; i++) sViewsWithIds.put(ids[i], i + 1);
    }
    /**
     * Starts at -1 so hasPendingBindings is true even before invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentNineLotteryBindingImpl(DataBindingComponent component, View root) {
        // 14 slots, one more than the 13 ids, because numbering starts at 1.
        super(component, root, mapBindings(component, root, 14, null, sViewsWithIds));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks one pending pass and asks for executeBindings, which sets the flag back to 0.
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) { mDirtyFlags = 0; }
    }
}
