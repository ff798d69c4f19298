/*
 * Creates an ActFbSellerCloseBinding for a layout rooted at a ConstraintLayout. The static table
 * gives each of thirteen view ids a slot from 1 to 13, mapBindings fills a fourteen-slot array
 * from the root, and the constructor casts each slot for the superclass. There are no variables or
 * expressions, so a rebind just clears the dirty flag.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.R;

public class ActFbSellerCloseBindingImpl extends ActFbSellerCloseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanvavio.car8891.R.id.bar, 1);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.ll_back, 2);
        // divider comes from the imported library R and time from another library R, and both
        // still need a slot here for their fields to be filled.
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.seller, 4);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.cv_name, 5);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.tv_name, 6);
        sViewsWithIds.put(com.facebook.R.id.time, 7);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.cv_time, 8);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.tv_time, 9);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.advice, 10);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.cv_advice, 11);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.edt_advice, 12);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.cv_confirm, 13);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActFbSellerCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActFbSellerCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: advice is slot 10, bar slot 1 and cvAdvice
        // slot 11. A new view needs both a table entry and a cast in the matching position.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and schedules the first rebind.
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
            // A non-zero flag means a rebind is still due, and only executeBindings sets it back
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable is ignored and reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind.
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
