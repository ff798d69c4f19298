/*
 * Implements the tag-row binding with a root LinearLayout, a text view and the inherited image.
 * The only work in executeBindings is attaching two click listeners on the full pass. Clicks on
 * the text reach ClickTags and clicks on the image reach Booking, each read from its field when
 * the tap happens, so the setters for those two only store and flag the value. The icon and tag
 * setters store their values without flagging a rebind.
 */
package com.lanvavio.car8891.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanvavio.car8891.optimization.detail.Booking;
import com.lanvavio.car8891.optimization.detail.ClickTags;

public class RealItemTagsBindingImpl extends RealItemTagsBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public RealItemTagsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by binding tag: 0 is the root, 1 is the text view, and 2 is the
        // image handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RealItemTagsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
        );
        this.image.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        mCallback11 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the only bit executeBindings tests, so this bit alone is what attaches the
            // listeners.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (29 == variableId) {
            setIcon2((Drawable) variable);
        } else if (28 == variableId) {
            setIcon1((Drawable) variable);
        } else if (46 == variableId) {
            setTag1((String) variable);
        } else if (45 == variableId) {
            setTag0((String) variable);
        } else if (5 == variableId) {
            setBooking((Booking) variable);
        } else if (47 == variableId) {
            setTag2((String) variable);
        } else if (27 == variableId) {
            setIcon0((Drawable) variable);
        } else if (16 == variableId) {
            setClickTags((ClickTags) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIcon2(@Nullable android.graphics.drawable.Drawable Icon2) {
        // This only stores the value: there is no dirty bit, no property notification and no
        // rebind.
        this.mIcon2 = Icon2;
    }

    @Override
    public void setIcon1(@Nullable android.graphics.drawable.Drawable Icon1) {
        this.mIcon1 = Icon1;
    }

    @Override
    public void setTag1(@Nullable java.lang.String Tag1) {
        this.mTag1 = Tag1;
    }

    @Override
    public void setTag0(@Nullable java.lang.String Tag0) {
        this.mTag0 = Tag0;
    }

    @Override
    public void setBooking(@Nullable Booking Booking) {
        this.mBooking = Booking;
        synchronized (this) {
            // Bit 0x10 does not match the 0x100 mask, so the rebind requested here updates no
            // view; the new booking is picked up at the next image click.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTag2(@Nullable java.lang.String Tag2) {
        this.mTag2 = Tag2;
    }

    @Override
    public void setIcon0(@Nullable android.graphics.drawable.Drawable Icon0) {
        this.mIcon0 = Icon0;
    }

    @Override
    public void setClickTags(@Nullable com.lanvavio.car8891.optimization.detail.ClickTags ClickTags) {
        this.mClickTags = ClickTags;
        synchronized (this) {
            // As with booking, bit 0x80 misses the 0x100 mask, and the handler is read when the
            // tap happens.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and zeroed under the lock, so bits set during this pass wait for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Booking booking = mBooking;
        ClickTags clickTags = mClickTags;

        if ((dirtyFlags & 0x100L) != 0) {

            // The listeners are fixed objects, so attaching them once on the full pass is enough.
            this.image.setOnClickListener(mCallback11);
            this.mboundView1.setOnClickListener(mCallback10);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // clickTags
        com.lanvavio.car8891.optimization.detail.ClickTags clickTags = mClickTags;
        // clickTags != null
        boolean clickTagsJavaLangObjectNull1 = false;
        // booking != null
        boolean bookingJavaLangObjectNull2 = false;
        // booking
        com.lanvavio.car8891.optimization.detail.Booking booking = mBooking;


        // Any other sourceId does nothing, and a null value for the matching id also drops the
        // tap.
        if (sourceId == 1) {
            // clickTags != null
            clickTagsJavaLangObjectNull1 = (clickTags) != (null);
            if (clickTagsJavaLangObjectNull1) {

                clickTags.clickTags();
            }
        } else if (sourceId == 2) {

            // booking != null
            bookingJavaLangObjectNull2 = (booking) != (null);
            if (bookingJavaLangObjectNull2) {

                booking.booking();
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 4 (0x10L): booking
        flag 7 (0x80L): clickTags
        flag 8 (0x100L): null
    flag mapping end*/
}
