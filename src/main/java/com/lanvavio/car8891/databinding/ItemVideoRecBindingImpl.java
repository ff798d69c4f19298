/*
 * Locates nineteen views of an item layout through mapBindings and passes them to
 * ItemVideoRecBinding in that class's parameter order. The ExposedLayout root takes slot 0, and
 * the eighteen entries in sViewsWithIds fill slots 1 to 18. No variables are bound: setVariable
 * keeps nothing and executeBindings only resets the flags, so the instance is a typed holder of
 * view references.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class ItemVideoRecBindingImpl extends ItemVideoRecBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here decide only where mapBindings stores each view; which field receives
        // it is fixed by the argument list in the private constructor.
        sViewsWithIds.put(2131363550, 1);
        sViewsWithIds.put(2131363549, 2);
        sViewsWithIds.put(2131363151, 3);
        // Two keys come from library R classes and the rest are literal ints; mapBindings treats
        // both the same way.
        sViewsWithIds.put(com.facebook.R.id.title, 4);
        sViewsWithIds.put(2131363960, 5);
        sViewsWithIds.put(2131362425, 6);
        sViewsWithIds.put(2131362423, 7);
        sViewsWithIds.put(2131363628, 8);
        sViewsWithIds.put(2131362687, 9);
        sViewsWithIds.put(2131363526, 10);
        sViewsWithIds.put(2131363417, 11);
        sViewsWithIds.put(2131363416, 12);
        sViewsWithIds.put(2131362043, 13);
        sViewsWithIds.put(2131363574, 14);
        sViewsWithIds.put(2131362787, 15);
        sViewsWithIds.put(2131362786, 16);
        sViewsWithIds.put(com.netease.nim.uikit.R.id.line, 17);
        sViewsWithIds.put(2131363573, 18);
    }
    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemVideoRecBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: index 0 for the root plus the 18 listed entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemVideoRecBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks a slot, for example btnLayout slot 13, pager slot 2, pagerLayout
        // slot 1, phone slot 18 and phone1 slot 14. A wrong index throws ClassCastException only
        // when the slot holds an incompatible class; between two TextView slots it silently wires
        // the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.lanvavio.car8891.optimization.detail.ExposedLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Only the root's tag is cleared; the other views are left as mapBindings found them.
        this.expose.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag bit, marking a full refresh.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the pending bit so hasPendingBindings returns false; nothing else happens in
            // the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
