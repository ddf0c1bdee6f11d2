/*
 * Concrete binding for tool_home_center_layout that has no variables and no observed fields. Its
 * constructor maps the six text views by id and hands them to the superclass, then calls
 * invalidateAll, which sets bit 0x1 and requests a rebind. executeBindings then takes and clears
 * the flags and, when 0x1 is set, sets a fixed margin on the root layout through LayoutParamsUtil.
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

public class ToolHomeCenterLayoutBindingImpl extends ToolHomeCenterLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // All six text views are located by id into slots 1 to 6; slot 0 is the root.
    sViewsWithIds.put(R.id.dy_number_tv, 1);
    sViewsWithIds.put(R.id.dy_text_tv, 2);
    sViewsWithIds.put(R.id.status_tv, 3);
    sViewsWithIds.put(R.id.status_text_tv, 4);
    sViewsWithIds.put(R.id.wd_number_tv, 5);
    sViewsWithIds.put(R.id.wd_text_tv, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ToolHomeCenterLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots, indexes 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ToolHomeCenterLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, so statusTextTv takes slot 4 and statusTv
    // takes slot 3, the reverse of their order in the id table.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit, so a full invalidation simply re-runs the margin call.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every id.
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

    // Only the root gets a margin here; the text views keep the values from the layout.
    if ((dirtyFlags & 0x1L) != 0) {

      LayoutParamsUtil.setMargins(this.rootLayout, 0, 27, 0, 0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
