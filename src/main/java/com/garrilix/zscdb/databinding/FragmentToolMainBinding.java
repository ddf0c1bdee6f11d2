/*
 * Exposes the tool main screen's views as final fields, including two nested bindings for included
 * layouts. Callers reach views inside those layouts through switchLayout and statusLayout rather
 * than by id.
 */
package com.garrilix.zscdb.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.garrilix.zscdb.widget.BatteryProgressView;

public abstract class FragmentToolMainBinding extends ViewDataBinding {
    public final View flTranslucent;
    public final BatteryProgressView batteryProgress;
    public final TextView batteryPercentText;
    /**
     * The nested bindings get this binding's lifecycle owner and rebind with it through the
     * implementation's overrides.
     */
    public final ToolHomeBottomLayoutBinding switchLayout;
    public final ToolHomeCenterLayoutBinding statusLayout;

    protected FragmentToolMainBinding(Object component, View root, int localFieldCount, View flTranslucent,
            BatteryProgressView batteryProgress, TextView batteryPercentText, ToolHomeBottomLayoutBinding switchLayout,
            ToolHomeCenterLayoutBinding statusLayout) {
        super(component, root, localFieldCount);
        this.flTranslucent = flTranslucent;
        this.batteryProgress = batteryProgress;
        this.batteryPercentText = batteryPercentText;
        this.switchLayout = switchLayout;
        this.statusLayout = statusLayout;
    }
}
