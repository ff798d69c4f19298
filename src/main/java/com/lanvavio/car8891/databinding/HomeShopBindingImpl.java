/*
 * Maps a shop item layout rooted at an ExposedLayout into fourteen view slots and hands them to
 * the parent's fields, binding no variables. The static table supplies ids for slots 1 to 13, the
 * public constructor runs mapBindings over the root, and the private constructor casts each slot
 * to the type of its field. A single dirty bit set by invalidateAll is cleared by executeBindings,
 * which writes nothing to the views.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.R;

public class HomeShopBindingImpl extends HomeShopBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are view ids and values are slots in the bindings array; slot 0 has no entry
        // because the root view fills it.
        sViewsWithIds.put(2131363877, 1);
        sViewsWithIds.put(2131362372, 2);
        sViewsWithIds.put(2131362370, 3);
        sViewsWithIds.put(2131364254, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(2131363961, 6);
        sViewsWithIds.put(2131363960, 7);
        sViewsWithIds.put(2131361940, 8);
        sViewsWithIds.put(2131361939, 9);
        sViewsWithIds.put(2131363091, 10);
        sViewsWithIds.put(2131362556, 11);
        sViewsWithIds.put(2131363879, 12);
        sViewsWithIds.put(2131363793, 13);
    }

    public HomeShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 14 is the root plus the thirteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HomeShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order rather than slot order:
        // amount gets slot 9, amountLayout slot 8, cover slot 3, and so on down to titleLayout
        // with slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (com.lanvavio.car8891.optimization.detail.ExposedLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[4]
            );
        // expose is the root view in slot 0, so this clears the root's layout tag before
        // setRootTag records the binding on it.
        this.expose.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; calling this from the constructor replaces the
                // all-ones initial value.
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
            // With no variables to push, the pass only zeroes the flags, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
