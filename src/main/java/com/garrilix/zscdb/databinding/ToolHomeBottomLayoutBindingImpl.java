/*
 * Concrete binding for tool_home_bottom_layout that has no variables and no observed fields; its
 * only work is one layout pass that sets fixed margins and padding through LayoutParamsUtil.
 * Construction maps the views, clears their tags and calls invalidateAll, which sets bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags and applies the spacing when
 * 0x1 is set.
 */
package com.garrilix.zscdb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.zscdb.R;

import unnamed.LayoutParamsUtil;

public class ToolHomeBottomLayoutBindingImpl extends ToolHomeBottomLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only top_text is located by id, into slot 4; slots 0 to 3 are the root and the three
    // switches.
    sViewsWithIds.put(R.id.top_text, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ToolHomeBottomLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, indexes 0 to 4, one for each view used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ToolHomeBottomLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields, because nothing here is bound to LiveData or observables.
    super(bindingComponent, root, 0
        , (com.garrilix.zscdb.widget.SwitchButtonLayout) bindings[1]
        , (com.garrilix.zscdb.widget.SwitchButtonLayout) bindings[2]
        , (com.garrilix.zscdb.widget.SwitchButtonLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.firstSwitch.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondSwitch.setTag(null);
    this.thirdSwitch.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit, so a full invalidation simply re-runs the spacing calls.
        mDirtyFlags = 0x1L;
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

  /**
   * Stores nothing and returns true for every id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change is ever accepted.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }

    // Set on the first pass and after every invalidateAll; the arguments are constants, so each
    // pass hands LayoutParamsUtil the same values.
    if ((dirtyFlags & 0x1L) != 0) {

      LayoutParamsUtil.setMargins(this.firstSwitch, 0, 20, 0, 0);
      LayoutParamsUtil.setMargins(this.rootLayout, 0, 27, 0, 0);
      LayoutParamsUtil.setPaddings(this.rootLayout, 0, 0, 0, 370);
      LayoutParamsUtil.setMargins(this.secondSwitch, 0, 12, 0, 0);
      LayoutParamsUtil.setMargins(this.thirdSwitch, 0, 12, 0, 0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
