/*
 * Binds a layout whose root is a LinearLayout holding a TitleBar, an UploadVideoView and a submit
 * Button, and exposes them through ActUploadVideoBinding. mapBindings fills a four-slot array, the
 * private constructor casts the slots into the superclass fields, and invalidateAll schedules a
 * first pass. There are no variables or observed fields, so executeBindings only resets the dirty
 * flag that hasPendingBindings reads.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public class ActUploadVideoBindingImpl extends ActUploadVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 go to bar, uploader and submit, and slot 0 is the root, giving the 4 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.uploader, 2);
        sViewsWithIds.put(R.id.submit, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActUploadVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActUploadVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass expects bar, submit, uploader, so submit from slot 3 is passed before
        // uploader from slot 2.
        super(bindingComponent, root, 0
            , (com.lanvavio.car8891.optimization.common.widget.TitleBar) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.lanvavio.car8891.optimization.video.UploadVideoView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single dirty bit; hasPendingBindings reports true until
                // executeBindings runs and resets it to 0.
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
