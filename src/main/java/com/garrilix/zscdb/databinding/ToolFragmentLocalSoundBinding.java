/*
 * Base binding for the local sound list. It exposes the RecyclerView and declares a bindable view
 * model and click handler. The subclass implements the abstract setters so each can mark what
 * needs rebinding; the getters return the last value set, or null before that.
 */
package com.garrilix.zscdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolLocalSoundFragment;
import com.garrilix.zscdb.viewmodel.ToolLocalSoundViewModel;

public abstract class ToolFragmentLocalSoundBinding extends ViewDataBinding {
    public final RecyclerView rvSound;
    @Bindable
    protected ToolLocalSoundViewModel mVm;
    @Bindable
    protected ToolLocalSoundFragment.LocalSoundLoader mClick;

    protected ToolFragmentLocalSoundBinding(Object component, View root, int localFieldCount, RecyclerView rvSound) {
        super(component, root, localFieldCount);
        this.rvSound = rvSound;
    }

    public abstract void setVm(ToolLocalSoundViewModel vm);

    public ToolLocalSoundViewModel getVm() { return mVm; }

    public abstract void setClick(ToolLocalSoundFragment.LocalSoundLoader click);

    public ToolLocalSoundFragment.LocalSoundLoader getClick() { return mClick; }

    /**
     * Inflates tool_fragment_local_sound with a null binding component and returns the binding
     * class mapped to that layout, cast to this type.
     */
    public static ToolFragmentLocalSoundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_local_sound, root, attachToRoot, null);
    }
}
