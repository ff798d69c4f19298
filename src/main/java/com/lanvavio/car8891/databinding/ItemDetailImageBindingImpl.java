/*
 * Concrete binding for item_detail_image that loads the image URL into the thumb view and forwards
 * thumb clicks to the ClickBanner handler. Each setter sets a dirty bit in mDirtyFlags and
 * requests a rebind: 0x1 marks the URL and 0x2 the handler. 0x4 marks a full invalidation, which
 * is the only case that installs the click listener. executeBindings reads and clears the bits
 * under the object lock and reapplies only the affected views. The click callback reads the fields
 * at click time, so a handler set later still takes effect.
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

public class ItemDetailImageBindingImpl extends ItemDetailImageBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, and slot
        // 1, the thumb, is not in this map; its tag is cleared after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.movie, 2);
        sViewsWithIds.put(R.id.play, 3);
        sViewsWithIds.put(R.id.text, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemDetailImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: root, thumb, movie, play and text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDetailImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order, so thumb comes from
        // slot 1 but is passed last.
        super(bindingComponent, root, 0
            , (com.dueeeke.videoplayer.player.VideoView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags used to find these views during mapping are cleared once the references are
        // held.
        this.mboundView0.setTag(null);
        this.thumb.setTag(null);
        setRootTag(root);
        // Source id 1 routes clicks from this listener to case 1 of _internalCallbackOnClick.
        mCallback1 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, so the thumb listener is installed even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone already satisfies both masks
                // tested in executeBindings (0x5 and 0x4).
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
        // Returns false for ids this layout does not declare, so callers can tell whether the
        // variable applied.
        boolean variableSet = true;
        if (BR.imageUrl == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else if (BR.clickBanner == variableId) {
            setClickBanner((com.lanvavio.car8891.optimization.detail.ClickBanner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }

    public void setClickBanner(@Nullable com.lanvavio.car8891.optimization.detail.ClickBanner ClickBanner) {
        this.mClickBanner = ClickBanner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickBanner);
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
        java.lang.String imageUrl = mImageUrl;
        com.lanvavio.car8891.optimization.detail.ClickBanner clickBanner = mClickBanner;
        // Example: after only setImageUrl, the flags are 0x1. Since 0x1 & 0x5 is nonzero the image
        // reloads, and since 0x1 & 0x4 is zero the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            com.lanvavio.car8891.optimization.report.BindingAdapters.loadImage(this.thumb, imageUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.thumb.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                java.lang.String imageUrl = mImageUrl;
                com.lanvavio.car8891.optimization.detail.ClickBanner clickBanner = mClickBanner;
                // A null handler makes the click a no-op. The URL passed is the one current at
                // click time and may be null.
                if (clickBanner != null) {
                    clickBanner.clickBanner(imageUrl);
                }
                break;
            }
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
