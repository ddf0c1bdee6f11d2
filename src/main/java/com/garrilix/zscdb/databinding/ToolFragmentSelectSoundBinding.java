/*
 * Base binding for the sound selection screen. It exposes a nested title bar binding, an indicator
 * and a ViewPager2, and declares a bindable view model and click proxy. The subclass implements
 * the abstract setters; the getters return the last value set, or null before any.
 */
package com.garrilix.zscdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.zscdb.R;
import com.garrilix.zscdb.ui.fragment.ToolSelectSoundFragment;
import com.garrilix.zscdb.viewmodel.ToolSelectSoundViewModel;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ToolFragmentSelectSoundBinding extends ViewDataBinding {
    public final View flTranslucent;
    /**
     * This is a binding, not a view: reach the title bar's views through its own fields. Its
     * rebinds and lifecycle owner follow this binding.
     */
    public final TitleBarWhiteBinding titleLayout;
    public final MagicIndicator magicIndicator;
    public final ViewPager2 vpNews;
    @Bindable
    protected ToolSelectSoundViewModel mViewModel;
    @Bindable
    protected ToolSelectSoundFragment.ClickProxy mClick;

    protected ToolFragmentSelectSoundBinding(Object component, View root, int localFieldCount, View flTranslucent,
            TitleBarWhiteBinding titleLayout, MagicIndicator magicIndicator, ViewPager2 vpNews) {
        super(component, root, localFieldCount);
        this.flTranslucent = flTranslucent;
        this.titleLayout = titleLayout;
        this.magicIndicator = magicIndicator;
        this.vpNews = vpNews;
    }

    public abstract void setViewModel(ToolSelectSoundViewModel viewModel);

    public ToolSelectSoundViewModel getViewModel() { return mViewModel; }

    public abstract void setClick(ToolSelectSoundFragment.ClickProxy click);

    public ToolSelectSoundFragment.ClickProxy getClick() { return mClick; }

    /**
     * Inflates tool_fragment_select_sound with a null binding component and returns the binding
     * mapped to that layout.
     */
    public static ToolFragmentSelectSoundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_select_sound, root, attachToRoot, null);
    }
}
