/*
 * Abstract binding for a layout whose only exposed view is a TitleBar. The subclass passes the
 * bound TitleBar to the constructor, which keeps it in a public final field.
 */
package com.example.library_mvvm.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.hjq.bar.TitleBar;

public abstract class TitleBarWhiteBinding extends ViewDataBinding {
    public final TitleBar titleBar;

    protected TitleBarWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }
}
