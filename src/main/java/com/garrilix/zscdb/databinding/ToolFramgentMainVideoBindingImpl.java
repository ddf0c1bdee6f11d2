/*
 * Binds a screen layout to a ToolMainVideoViewModel and a ToolMainVideoFragment.ClickHandler. The
 * view model's title and subtitle LiveData fill two TextViews, and four views pass clicks on to
 * the handler. Setters and LiveData callbacks OR bits into mDirtyFlags under the object's lock and
 * then request a rebind. executeBindings later takes and clears those bits in one step and updates
 * only the views whose bits are set. Bit 0x1 marks a title change, 0x2 a subtitle change, 0x4 a
 * new view model, 0x8 a new click handler and 0x10 a full invalidation. Click listeners are built
 * once in the constructor and dispatch by numeric id to _internalCallbackOnClick.
 */
package com.garrilix.zscdb.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.garrilix.zscdb.BR;
import com.garrilix.zscdb.R;

public class ToolFramgentMainVideoBindingImpl extends ToolFramgentMainVideoBinding implements com.garrilix.walk.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slots 7 to 20 are found by id, while slots 0
     * to 6 are the views the private constructor reads for binding work.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 7);
        sViewsWithIds.put(R.id.textView3, 8);
        sViewsWithIds.put(R.id.linearLayoutCompat, 9);
        sViewsWithIds.put(R.id.shapeView, 10);
        sViewsWithIds.put(R.id.textView4, 11);
        sViewsWithIds.put(R.id.textView5, 12);
        sViewsWithIds.put(R.id.shapeView2, 13);
        sViewsWithIds.put(R.id.rvDiyVideo, 14);
        sViewsWithIds.put(R.id.textView6, 15);
        sViewsWithIds.put(R.id.shapeView3, 16);
        sViewsWithIds.put(R.id.rvVideoHot, 17);
        sViewsWithIds.put(R.id.textView7, 18);
        sViewsWithIds.put(R.id.shapeView4, 19);
        sViewsWithIds.put(R.id.rvVideoNew, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Written only by executeBindings, from the view model's title LiveData.
     */
    @NonNull
    private final TextView tvTitle;
    /**
     * Written only by executeBindings, from the view model's subtitle LiveData.
     */
    @NonNull
    private final TextView tvSubtitle;
    /**
     * Slot 6 of the bindings array; its clicks reach openNewList through callback 4.
     */
    @NonNull
    private final LinearLayoutCompat linearLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each callback holds the id it hands to _internalCallbackOnClick; ids 1 to 4 pair with
     * ivNowSet, linearLayout1, linearLayout2 and linearLayout, as attached in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ToolFramgentMainVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 21-slot array, one slot for each index from 0 to 20
        // that the private constructor casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ToolFramgentMainVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching LiveData slots 0 (title) and 1
        // (subtitle) used with updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.hjq.shape.view.ShapeView) bindings[10]
            , (com.hjq.shape.view.ShapeView) bindings[13]
            , (com.hjq.shape.view.ShapeView) bindings[16]
            , (com.hjq.shape.view.ShapeView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the view tags that mapBindings used to locate these views.
        this.ivNowSet.setTag(null);
        this.linearLayout1.setTag(null);
        this.linearLayout2.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (android.widget.TextView) bindings[3];
        this.tvSubtitle.setTag(null);
        this.linearLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.linearLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.garrilix.walk.generated.callback.OnClickListener(this, 3);
        // The callbacks must exist before invalidateAll below, so the first binding pass attaches
        // non-null listeners.
        mCallback1 = new com.garrilix.walk.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.garrilix.walk.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.garrilix.walk.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Assigns 0x10 alone rather than ORing it in; every mask in executeBindings includes 0x10, so
     * 0x10 & 0x17, 0x10 & 0x15 and 0x10 & 0x16 are all nonzero, and this one bit refreshes title,
     * subtitle and listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable by its BR id to the typed setter; an unknown id leaves everything
     * unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.zscdb.viewmodel.ToolMainVideoViewModel) variable);
        }
        else if (BR.clickProxy == variableId) {
            setClickProxy((com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.zscdb.viewmodel.ToolMainVideoViewModel ViewModel) {
        // The field is set before the flag and the rebind request, so the next pass reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both the 0x15 and 0x16 masks, so a new view model re-reads and
            // re-registers both title and subtitle.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickProxy(@Nullable com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment.ClickHandler ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // No block tests 0x8 on its own. The click callbacks read this.mClickProxy when a click
            // arrives, so a new handler applies from the next click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickProxy);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, 0 for title and 1 for
     * subtitle; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only BR._all counts as a change; any other field id marks nothing and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so bits that other threads set during this
        // pass stay for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals stay null when viewModel or its LiveData is null, and the TextViews then
        // receive null text.
        java.lang.String viewModelTitleGet = null;
        com.garrilix.zscdb.viewmodel.ToolMainVideoViewModel viewModel = this.mViewModel;
        java.lang.String viewModelSubtitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubtitle = null;

        // 0x17 is the union of the title and subtitle masks and covers every bit except 0x8.
        if ((dirtyFlags & 0x17L) != 0) {

                if ((dirtyFlags & 0x15L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getTitle()
                            viewModelTitle = viewModel.getTitle();
                        }
                        // Runs even when viewModelTitle is null, so slot 0 follows the current
                        // view model; once it is registered, a title change calls onFieldChange
                        // with localFieldId 0, sets 0x1 and requests a rebind.
                        updateLiveDataRegistration(0, viewModelTitle);
                        if (viewModelTitle != null) {
                            // read viewModel.getTitle().getValue()
                            viewModelTitleGet = viewModelTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getSubtitle()
                            viewModelSubtitle = viewModel.getSubtitle();
                        }
                        // Same pattern for the subtitle in slot 1, leading to bit 0x2.
                        updateLiveDataRegistration(1, viewModelSubtitle);
                        if (viewModelSubtitle != null) {
                            // read viewModel.getSubtitle().getValue()
                            viewModelSubtitleGet = viewModelSubtitle.getValue();
                        }
                }
        }
        // Listeners are attached only when 0x10 is set, which invalidateAll does from the
        // constructor, since the callback objects never change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivNowSet.setOnClickListener(mCallback1);
            this.linearLayout1.setOnClickListener(mCallback2);
            this.linearLayout2.setOnClickListener(mCallback3);
            this.linearLayout.setOnClickListener(mCallback4);
        }
        // Example: a subtitle-only change (0x2) leaves the title alone, because 0x2 & 0x15 is 0.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, viewModelSubtitleGet);
        }
    }

    /**
     * sourceId is the id each callback was built with; every case copies mClickProxy to a local
     * and calls it only when it is non-null, so a click before setClickProxy does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
        // Callback 1, attached to ivNowSet.
        case 1: {
            com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment.ClickHandler clickProxy = this.mClickProxy;
            boolean clickProxyJavaLangObjectNull = false;

            clickProxyJavaLangObjectNull = (clickProxy) != (null);
            if (clickProxyJavaLangObjectNull) {

                clickProxy.openNowChargeVideo();
            }
            break;
        }
        // Callback 2, attached to linearLayout1.
        case 2: {
            boolean clickProxyJavaLangObjectNull = false;
            com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment.ClickHandler clickProxy = this.mClickProxy;

            clickProxyJavaLangObjectNull = (clickProxy) != (null);
            if (clickProxyJavaLangObjectNull) {

                clickProxy.openDiyMore();
            }
            break;
        }
        // Callback 3, attached to linearLayout2.
        case 3: {
            boolean clickProxyJavaLangObjectNull = false;
            com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment.ClickHandler clickProxy = this.mClickProxy;

            clickProxyJavaLangObjectNull = (clickProxy) != (null);
            if (clickProxyJavaLangObjectNull) {

                clickProxy.openHotList();
            }
            break;
        }
        // Callback 4, attached to linearLayout.
        case 4: {
            com.garrilix.zscdb.ui.fragment.ToolMainVideoFragment.ClickHandler clickProxy = this.mClickProxy;
            boolean clickProxyJavaLangObjectNull = false;

            clickProxyJavaLangObjectNull = (clickProxy) != (null);
            if (clickProxyJavaLangObjectNull) {

                clickProxy.openNewList();
            }
            break;
        }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
