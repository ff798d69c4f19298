/*
 * Binds a row of three text-with-icon labels, an arrow image and a clickable container to eight
 * bindable variables. Each setter stores its value, sets its own bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes a snapshot of the bits, clears them, and updates only the
 * views whose mask overlaps the snapshot. Bit 0x100 stands for a full refresh and is the only bit
 * invalidateAll sets. A click on the container comes back into this object through a numbered
 * callback, which passes it to the current ClickTags handler when one is set.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.team.ui.TeamInfoGridView;

public class ItemTagsBindingImpl extends ItemTagsBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the keyed view to slot 5 of the bindings array, which the private constructor casts
        // to TeamInfoGridView; slots 0 to 4 are not listed here.
        sViewsWithIds.put(2131362697, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * One listener instance serves every rebind; it is attached to linearLayout only when bit
     * 0x100 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Every bit starts set, but the constructor's invalidateAll narrows this to 0x100 before any
     * binding runs. Bit layout: 0x1 icon2, 0x2 icon1, 0x4 tag1, 0x8 tag0, 0x10 tag2, 0x20 icon0,
     * 0x80 clickTags, 0x100 full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTagsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 6 covers indices 0 through 5, and the root LinearLayout lands in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TeamInfoGridView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears each bound view's tag once mapBindings has used it to locate the view.
        this.linearLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tag2.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback27 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        // Must run last so the first executeBindings sees 0x100 and binds every view, including
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone already overlaps every mask in
                // executeBindings, so any pending per-field bits add nothing.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is queued; executeBindings sets the field back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each branch casts the value to its setter's type, so a value of the wrong type throws
        // ClassCastException; an unknown id returns false and stores nothing.
        if (29 == variableId) {
            setIcon2((android.graphics.drawable.Drawable) variable);
        }
        else if (28 == variableId) {
            setIcon1((android.graphics.drawable.Drawable) variable);
        }
        else if (46 == variableId) {
            setTag1((java.lang.String) variable);
        }
        else if (45 == variableId) {
            setTag0((java.lang.String) variable);
        }
        else if (47 == variableId) {
            setTag2((java.lang.String) variable);
        }
        else if (27 == variableId) {
            setIcon0((android.graphics.drawable.Drawable) variable);
        }
        else if (31 == variableId) {
            setIsReal((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setClickTags((com.lanvavio.car8891.optimization.detail.ClickTags) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon2(@Nullable android.graphics.drawable.Drawable Icon2) {
        this.mIcon2 = Icon2;
        synchronized(this) {
            // Bit 0x1 lies only inside mask 0x111, so only the tag2 view is rebound.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 29 changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setIcon1(@Nullable android.graphics.drawable.Drawable Icon1) {
        this.mIcon1 = Icon1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setTag1(@Nullable java.lang.String Tag1) {
        this.mTag1 = Tag1;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setTag0(@Nullable java.lang.String Tag0) {
        this.mTag0 = Tag0;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setTag2(@Nullable java.lang.String Tag2) {
        this.mTag2 = Tag2;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setIcon0(@Nullable android.graphics.drawable.Drawable Icon0) {
        this.mIcon0 = Icon0;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setIsReal(@Nullable java.lang.Boolean IsReal) {
        this.mIsReal = IsReal;
    }
    @Override
    public void setClickTags(@Nullable com.lanvavio.car8891.optimization.detail.ClickTags ClickTags) {
        this.mClickTags = ClickTags;
        synchronized(this) {
            // Bit 0x80 lies only inside mask 0x180, so only the arrow image's visibility is
            // recomputed.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a setter that runs during the pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass works from one consistent set of values.
        android.graphics.drawable.Drawable icon2 = mIcon2;
        android.graphics.drawable.Drawable icon1 = mIcon1;
        java.lang.String tag1 = mTag1;
        java.lang.String tag0 = mTag0;
        java.lang.String tag2 = mTag2;
        android.graphics.drawable.Drawable icon0 = mIcon0;
        com.lanvavio.car8891.optimization.detail.ClickTags clickTags = mClickTags;
        int clickTagsIsNullViewGONEViewVISIBLE = 0;

        // Mask 0x180 is clickTags or a full refresh. A null handler gives View.GONE and any
        // handler gives View.VISIBLE, so the arrow appears only when a click can be handled.
        if ((dirtyFlags & 0x180L) != 0) {
            // read clickTags == null
            boolean clickTagsIsNull = (clickTags) == (null);
            if((dirtyFlags & 0x180L) != 0) {
                if(clickTagsIsNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                    // read clickTags == null ? View.GONE : View.VISIBLE
                    clickTagsIsNullViewGONEViewVISIBLE = ((clickTagsIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Runs only on a full refresh, because the listener reads mClickTags at click time and
            // a new handler needs no reattaching.
            this.linearLayout.setOnClickListener(mCallback27);
        }
        // Mask 0x128 = 0x100 | 0x20 | 0x8. After setTag0 alone, dirtyFlags is 0x8, and 0x8 & 0x128
        // = 0x8, so mboundView1 is redrawn. Meanwhile 0x8 & 0x106 = 0 and 0x8 & 0x111 = 0, so the
        // other two labels are skipped.
        if ((dirtyFlags & 0x128L) != 0) {

            com.lanvavio.car8891.optimization.detail.DetailBindingAdapters.textWithDrawable(this.mboundView1, tag0, icon0);
        }
        // Mask 0x106 = 0x100 | 0x4 | 0x2, so tag1 and icon1 drive mboundView2.
        if ((dirtyFlags & 0x106L) != 0) {

            com.lanvavio.car8891.optimization.detail.DetailBindingAdapters.textWithDrawable(this.mboundView2, tag1, icon1);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView4.setVisibility(clickTagsIsNullViewGONEViewVISIBLE);
        }
        // Mask 0x111 = 0x100 | 0x10 | 0x1, so tag2 and icon2 drive the tag2 view.
        if ((dirtyFlags & 0x111L) != 0) {

            com.lanvavio.car8891.optimization.detail.DetailBindingAdapters.textWithDrawable(this.tag2, tag2, icon2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickTags != null
        boolean clickTagsJavaLangObjectNull = false;
        // clickTags
        com.lanvavio.car8891.optimization.detail.ClickTags clickTags = mClickTags;



        // Reads mClickTags when the click happens; with no handler set, the click does nothing.
        clickTagsJavaLangObjectNull = (clickTags) != (null);
        if (clickTagsJavaLangObjectNull) {




            clickTags.clickTags();
        }
    }
}
