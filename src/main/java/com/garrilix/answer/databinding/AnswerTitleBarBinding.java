/*
 * Abstract binding for a layout with no exposed views or variables. It only forwards construction
 * to ViewDataBinding.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class AnswerTitleBarBinding extends ViewDataBinding {
    protected AnswerTitleBarBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
