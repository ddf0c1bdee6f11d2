/*
 * Keeps the load button's visibility in step with the view model's loading LiveData and sends its
 * clicks to the click handler. Dirty bits record why a rebind is due: 0x1 means loading changed,
 * 0x2 a new view model, and 0x4 a full invalidation. executeBindings reads and clears them under
 * the lock, then redoes the matching work.
 */
package com.garrilix.zscdb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.zscdb.BR;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolLocalSoundFragment;
import com.garrilix.zscdb.viewmodel.ToolLocalSoundViewModel;

/** The load button (binding_1) runs click.checkPermissionAndLoad() and shows while vm.loading is true. */
public class ToolFragmentLocalSoundBindingImpl extends ToolFragmentLocalSoundBinding implements com.garrilix.walk.generated.callback.OnClickListener.Listener {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvSound, 2);
    }
    private final View loadButton;
    /**
     * Callback id 1; _internalCallbackOnClick reads mClick when the button is tapped, so a handler
     * set after binding still applies.
     */
    private final View.OnClickListener mCallback1 = new com.garrilix.walk.generated.callback.OnClickListener(this, 1);
    private long mDirtyFlags = -1L;

    public ToolFragmentLocalSoundBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ToolFragmentLocalSoundBindingImpl(DataBindingComponent component, View root, Object[] b) {
        super(component, root, 1, (RecyclerView) b[2]);
        ((View) b[0]).setTag(null);
        loadButton = (View) b[1];
        loadButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setVm(ToolLocalSoundViewModel vm) {
        mVm = vm;
        // Bit 0x2 makes the next pass move the LiveData registration to this view model's loading
        // and update visibility.
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(ToolLocalSoundFragment.LocalSoundLoader click) { mClick = click; }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x4L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.vm) setVm((ToolLocalSoundViewModel) variable);
        else if (variableId == BR.click) setClick((ToolLocalSoundFragment.LocalSoundLoader) variable);
        else return false;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading LiveData, with BR._all is handled; marking 0x1 and
        // returning true schedules a rebind.
        if (localFieldId != 0 || fieldId != BR._all) return false;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        // Any of the three bits re-reads loading; a null view model passes null to the
        // registration, removing it, and a null or false value hides the button.
        if ((dirty & 0x7L) != 0) {
            MutableLiveData<Boolean> loading = mVm == null ? null : mVm.getLoading();
            updateLiveDataRegistration(0, loading);
            boolean shown = loading != null && Boolean.TRUE.equals(loading.getValue());
            loadButton.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        // The listener is attached only on a full invalidation (0x4), which the constructor
        // triggers, so later passes leave it in place.
        if ((dirty & 0x4L) != 0) loadButton.setOnClickListener(mCallback1);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        ToolLocalSoundFragment.LocalSoundLoader click = mClick;
        if (click != null) click.checkPermissionAndLoad();
    }
}
