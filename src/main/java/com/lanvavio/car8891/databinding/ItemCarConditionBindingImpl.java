/*
 * Drives the three views of item_car_condition from two inputs: text fills the text view, and has
 * shows or hides the image and enables or disables the text. Each setter sets its own dirty bit
 * and requests a rebind. executeBindings then updates only the views tied to the changed bits.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.BR;

public class ItemCarConditionBindingImpl extends ItemCarConditionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are looked up, so all three views are found through their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemCarConditionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root plus the image and text views give three slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCarConditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slot 0 is the root, slot 1 the image and slot 2 the text. Each view's tag is cleared
        // once it is found.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, separate from 0x1 (text) and 0x2 (has).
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
        // The matching id's value is cast to String or Boolean, and a wrong type throws
        // ClassCastException. An unknown id returns false.
        if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (BR.has == variableId) {
            setHas((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(@Nullable java.lang.String Text) {
        // The field is written outside the lock; only the flag change is synchronized.
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    public void setHas(@Nullable java.lang.Boolean Has) {
        this.mHas = Has;
        synchronized(this) {
            // Example: setHas(true) after the first pass leaves the flags at 0x2. 0x2 & 0x5 is 0,
            // so the text is untouched, and 0x2 & 0x6 is 2, so the visibility and enabled state
            // are updated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.has);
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
        // The fields are read after the flags are cleared, so a concurrent setter's value still
        // shows now and is marked for the next pass.
        java.lang.String text = mText;
        java.lang.Boolean has = mHas;
        // Runs on a text change (0x1) or a full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
        }
        // Runs on a has change (0x2) or a full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null has into false.
            boolean hasValue = androidx.databinding.ViewDataBinding.safeUnbox(has);
            // INVISIBLE rather than GONE, so the image keeps its space and the text does not shift
            // when has changes.
            this.mboundView1.setVisibility(hasValue ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            // The text view's enabled state follows has.
            this.mboundView2.setEnabled(hasValue);
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
