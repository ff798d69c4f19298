/*
 * Looks up the eleven views of home_car in a single pass over the view tree and hands them to the
 * base constructor. No bindable variables exist, so the rebind cycle only resets a dirty flag.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public class HomeCarBindingImpl extends HomeCarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot from 1 to 10. Slot 0 is kept for the root, which is why
        // mapBindings is asked for 11 slots.
        sViewsWithIds.put(R.id.cover_layout, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.video, 3);
        sViewsWithIds.put(R.id.fresh, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.sub_title_layout, 7);
        sViewsWithIds.put(R.id.sub_title, 8);
        sViewsWithIds.put(R.id.price_layout, 9);
        sViewsWithIds.put(R.id.price, 10);
    }

    public HomeCarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes expose, so no separate root field is kept. The other slots are
        // cast in the base's alphabetical parameter order rather than slot order: slot 2 (cover)
        // comes first and slot 1 (cover_layout) comes second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[1]
            , (com.lanvavio.car8891.optimization.detail.ExposedLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.lm.piccolo.view.PiccoloLayout) bindings[5]
            , (com.lanvavio.car8891.optimization.buycar.PlayView) bindings[3]
            );
        // expose is the root, so this clears the root's binding tag before setRootTag records the
        // binding on it.
        this.expose.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and the pass it triggers has nothing to apply.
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
        // No variables are declared, so nothing is stored; the method reports true for every id.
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
            // The flags are swapped out under the lock, and the pass ends there because no view
            // depends on data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces this with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
