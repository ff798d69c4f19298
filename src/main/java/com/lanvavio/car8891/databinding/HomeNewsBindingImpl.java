/*
 * Turns an inflated layout with a FrameLayout root and four child views into the parent's view
 * fields, and binds no data variables. The static id table and the public constructor produce a
 * five-slot array through mapBindings, and the private constructor casts slots 1 to 4 into the
 * parent's fields. After that, invalidateAll, hasPendingBindings and executeBindings only set,
 * test and clear a single dirty bit, so a binding pass writes nothing into the views.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeNewsBindingImpl extends HomeNewsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; values 1 to 4 are the slots
        // cast below, and slot 0 is left for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363460, 1);
        sViewsWithIds.put(2131363475, 2);
        sViewsWithIds.put(2131363461, 3);
        sViewsWithIds.put(2131363476, 4);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public HomeNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 5 covers the root at index 0 plus the four ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent in its parameter order, not slot order: slots 1 and 3 as
        // PiccoloLayouts, then 2 and 4 as TextViews.
        super(bindingComponent, root, 0
            , (com.lm.piccolo.view.PiccoloLayout) bindings[1]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; setting it from the constructor replaces the all-ones
                // initial value, and hasPendingBindings stays true until executeBindings resets
                // the field to zero.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
