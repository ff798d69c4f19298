/*
 * Binds the real-note row: the note string goes into the child TextView, and a click on the root
 * LinearLayout calls toRealNote on the current handler. Setters OR bit 0x1 (note) or 0x2 (handler)
 * into mDirtyFlags and request a rebind, and bit 0x4 means full invalidation. executeBindings
 * snapshots and clears the flags under the lock. It updates the text when 0x1 or 0x4 is set and
 * attaches the listener only for 0x4.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.BR;

public class ItemRealNoteBindingImpl extends ItemRealNoteBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the root and the TextView are found through their binding tags, which
        // the constructor then clears.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemRealNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: slot 0 is the root and slot 1 is the note TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRealNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Source id 1 matches case 1 in _internalCallbackOnClick.
        mCallback1 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 satisfies both masks in executeBindings, so the first bind sets the text and
                // installs the listener.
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
        // Returns false for ids other than note and toRealNote.
        boolean variableSet = true;
        if (BR.note == variableId) {
            setNote((java.lang.String) variable);
        }
        else if (BR.toRealNote == variableId) {
            setToRealNote((com.lanvavio.car8891.optimization.detail.ToRealNote) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNote(@Nullable java.lang.String Note) {
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.note);
        super.requestRebind();
    }

    /**
     * Only bit 0x2 changes here. The listener already reads this field at click time, so no view
     * needs rebinding for a new handler.
     */
    public void setToRealNote(@Nullable com.lanvavio.car8891.optimization.detail.ToRealNote ToRealNote) {
        this.mToRealNote = ToRealNote;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.toRealNote);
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
        java.lang.String note = mNote;
        com.lanvavio.car8891.optimization.detail.ToRealNote toRealNote = mToRealNote;
        // Example: after setNote alone the flags are 0x1. 0x1 & 0x5 writes the note, and 0x1 & 0x4
        // is zero, so the listener stays as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, note);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.lanvavio.car8891.optimization.detail.ToRealNote toRealNote = mToRealNote;
                // Without a handler the row click does nothing.
                if (toRealNote != null) {
                    toRealNote.toRealNote();
                }
                break;
            }
        }
    }

    /**
     * All bits start set, so hasPendingBindings is true until the constructor's invalidateAll
     * narrows the flags to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
