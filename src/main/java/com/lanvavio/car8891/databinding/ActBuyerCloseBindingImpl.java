/*
 * Builds an ActBuyerCloseBinding for a layout whose root is a ScrollView. sViewsWithIds gives each
 * view id a slot in the array that mapBindings fills from the root view, and the constructor hands
 * those slots to the superclass in its parameter order. The binding has no variables or
 * expressions, so a rebind only clears the dirty flag.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.R;

public class ActBuyerCloseBindingImpl extends ActBuyerCloseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the ids take slots 1 to 19; that is why mapBindings is
        // asked for 20 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanvavio.car8891.R.id.bar, 1);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.ll_back, 2);
        // divider and time take their ids from library R classes rather than the app's own R, but
        // they still need a slot here for their fields to be filled.
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.seller, 4);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.tv_address, 5);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.cover, 6);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.iv_cover, 7);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.tv_title, 8);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.tv_subtitle, 9);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.tv_price, 10);
        sViewsWithIds.put(com.facebook.R.id.time, 11);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.cv_time, 12);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.tv_time, 13);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.reason, 14);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.ll_reasons, 15);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.advice, 16);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.cv_advice, 17);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.edt_advice, 18);
        sViewsWithIds.put(com.lanvavio.car8891.R.id.cv_confirm, 19);
    }
    private final android.widget.ScrollView mboundView0;

    public ActBuyerCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActBuyerCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot that sViewsWithIds gave that view: advice is bindings[16]
        // because its id maps to 16, and bar is bindings[1]. A change to one table needs the same
        // change to the other.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's tag is cleared and then setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones before this body ran. invalidateAll
        // narrows it to 0x1 and schedules a rebind.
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
        // Any variable id is accepted and ignored, and true is returned even though nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, since there are no expressions and no views to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
