/*
 * Creates an ActFbListBinding for a layout rooted at a LinearLayout. Six view ids are mapped to
 * slots 1 to 6 of a seven-slot array, with slot 0 holding the root, and those slots are passed to
 * the superclass. With no variables or expressions, binding only resets the dirty flag.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class ActFbListBindingImpl extends ActFbListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanvavio.car8891.R.id.bar, 1);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.text_back, 2);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.check, 3);
        // R here is the imported library class, so text uses its id while the other views use the
        // app's R.
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.list, 5);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.book, 6);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActFbListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActFbListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot numbers, so book is slot 6
        // yet comes second.
        super(bindingComponent, root, 0
            , (com.lanvavio.car8891.optimization.common.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and returns true without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
