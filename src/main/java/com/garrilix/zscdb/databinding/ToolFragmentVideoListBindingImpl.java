/*
 * Connects the video-list layout to a ToolVideoDetailViewModel and a ListClickHandler. It maps the
 * inflated views, wires two click listeners, and shows or hides the image view from the view
 * model's empty-state LiveData. Setters and the LiveData observer only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * applies just the affected view updates. Clicks come back through _internalCallbackOnClick with
 * the id given to each listener, and go to the current click handler if one is set.
 */
package com.garrilix.zscdb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.zscdb.BR;
import com.garrilix.zscdb.R;

/**
 * Implements OnClickListener.Listener so the two listener objects built in the constructor can
 * call back into _internalCallbackOnClick with their source ids.
 */
public class ToolFragmentVideoListBindingImpl extends ToolFragmentVideoListBinding implements com.garrilix.walk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have an id but no binding expression; the numbers are their slots in the
        // mapBindings array, read back as bindings[3] and bindings[4] in the constructor.
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.videoViewPager, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @NonNull
    private final android.widget.ImageView imageView;
    /**
     * Built once with source id 2 and attached to imageView; a click ends in onBackClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener2;
    /**
     * Built once with source id 1 and attached to toggleButton; a click ends in onToggleClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener1;

    // dirty bits: 0x1 empty state data, 0x2 viewModel, 0x4 clickProxy, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public ToolFragmentVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into 5 slots: 0 the root, 1 and 2 the two image views, 3
        // and 4 the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolFragmentVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, which executeBindings uses
        // for the empty-state LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.toggleButton.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener2 = new com.garrilix.walk.generated.callback.OnClickListener(this, 2);
        clickListener1 = new com.garrilix.walk.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind, so listeners and visibility are applied even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8; that bit alone drives the listener wiring, and because 0xb
                // includes it, it also drives the visibility pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id this layout does not declare makes the method return false, so callers
        // can tell the value was ignored.
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.zscdb.viewmodel.ToolVideoDetailViewModel) variable);
        }
        else if (BR.clickProxy == variableId) {
            setClickProxy((com.garrilix.zscdb.ui.fragment.ToolVideoListFragment.ListClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.zscdb.viewmodel.ToolVideoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of the bindable viewModel property, then requestRebind schedules
        // executeBindings for the 0x2 bit.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickProxy(@Nullable com.garrilix.zscdb.ui.fragment.ToolVideoListFragment.ListClickHandler ClickProxy) {
        // The handler is read at click time, so its 0x4 bit causes no view update: the 0xb mask in
        // executeBindings leaves 0x4 out.
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickProxy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings; any other slot returns
                // false.
                return onChangeData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Data, int fieldId) {
        // Only BR._all marks the empty-state bit. Any other field id returns false and schedules
        // no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during binding set
            // fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.zscdb.viewmodel.ToolVideoDetailViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxData = 0;
        boolean dataGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> data = null;

        // 0xb covers the empty-state, viewModel and full-rebind bits; for example after
        // setViewModel the flags are 0x2, 0x2 & 0xb = 0x2, so the LiveData is fetched again.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    data = viewModel.getEmptyState();
                }
                // Registering slot 0 with the current LiveData swaps the observed object when the
                // view model changes.
                updateLiveDataRegistration(0, data);

                // safeUnbox turns a missing view model, missing LiveData or null value into false.
                dataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            if((dirtyFlags & 0xbL) != 0) {
                if(dataGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // true gives VISIBLE and false gives GONE, so the image shows only when the empty
                // state is true.
                androidxDatabindingViewDataBindingSafeUnboxData = ((dataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full rebind, since the listener objects never change
        // after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.toggleButton.setOnClickListener(clickListener1);
            this.imageView.setOnClickListener(clickListener2);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.imageView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxData);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                // Reading the handler here means one set after binding is used; with none set the
                // click does nothing.
                com.garrilix.zscdb.ui.fragment.ToolVideoListFragment.ListClickHandler clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;

                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {

                    clickProxy.onToggleClick();
                }
                break;
            }
            case 2: {
                com.garrilix.zscdb.ui.fragment.ToolVideoListFragment.ListClickHandler clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;

                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {

                    clickProxy.onBackClick();
                }
                break;
            }
        }
    }
}
