/*
 * Binds two nullable strings, blockSubTitle and blockTitle, to two text views of the block title
 * layout. Each setter stores its value, sets its own dirty bit and schedules a rebind.
 * executeBindings then copies only the changed strings into their views, and invalidateAll forces
 * both.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.BR;
import com.lanvavio.car8891.R;

public class ItemBlockTitleBindingImpl extends ItemBlockTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only four ids are looked up. Slots 1 and 2 have no id and are found through their
        // binding tags, while slot 0 is the root, which makes seven slots.
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.ll, 4);
        sViewsWithIds.put(R.id.t, 5);
        sViewsWithIds.put(R.id.dot, 6);
    }
    /**
     * Target of blockTitle, found by tag at slot 1.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Target of blockSubTitle, found by tag at slot 2.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemBlockTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemBlockTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and is cast to ExposedLayout. The id slots 3 to 6 are passed in the
        // base class's parameter order, so slot 6 (dot) comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.lanvavio.car8891.optimization.detail.ExposedLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's binding tag, then clears those of the two tag-found text views below.
        this.expose.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, kept apart from 0x1 (subtitle) and 0x2 (title) so
                // that one value can express any mix.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // A matching id is cast to String, so passing a value of another type throws
        // ClassCastException. An unknown id returns false and changes nothing.
        if (BR.blockSubTitle == variableId) {
            setBlockSubTitle((java.lang.String) variable);
        }
        else if (BR.blockTitle == variableId) {
            setBlockTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBlockSubTitle(@Nullable java.lang.String BlockSubTitle) {
        // The field is written before the lock is taken; only the flag update is synchronized.
        this.mBlockSubTitle = BlockSubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of blockSubTitle know of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.blockSubTitle);
        super.requestRebind();
    }

    public void setBlockTitle(@Nullable java.lang.String BlockTitle) {
        this.mBlockTitle = BlockTitle;
        synchronized(this) {
            // Example: after the first pass, setBlockTitle leaves the flags at 0x2. Then 0x2 & 0x5
            // is 0, so the subtitle is skipped, and 0x2 & 0x6 is 2, so only the title view is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.blockTitle);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read after the flags are cleared, so a setter call that lands in between
        // still shows its value on this pass and also marks the next one.
        java.lang.String blockSubTitle = mBlockSubTitle;
        java.lang.String blockTitle = mBlockTitle;
        // 0x5 covers a subtitle change (0x1) or a full rebind (0x4). A null string is passed on to
        // the adapter unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, blockSubTitle);
        }
        // 0x6 covers a title change (0x2) or a full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, blockTitle);
        }
    }

    /**
     * Starts with every bit set, which includes both variable bits, until invalidateAll narrows it
     * to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
