/*
 * Binds a price summary item: setters store a value, set that variable's dirty bit and request a
 * rebind, and executeBindings copies the bits and pushes only the affected text, visibility and
 * listeners into the views. invalidateAll sets bit 0x800, which every update mask includes, so a
 * full rebind refreshes all bound views and attaches the two click listeners. Those listeners
 * forward to _internalCallbackOnClick with a source id, and the callback reads the current handler
 * fields at click time, so a handler set after binding takes effect without a rebind.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvavio.car8891.generated.callback.OnClickListener;

public class ItemAltSummaryBindingImpl extends ItemAltSummaryBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views given slots 7 to 10 here are found by id; slots 0 to 6 are the tagged views whose
        // tags are cleared in the constructor.
        sViewsWithIds.put(2131362946, 7);
        sViewsWithIds.put(2131364174, 8);
        sViewsWithIds.put(2131363771, 9);
        sViewsWithIds.put(2131362439, 10);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback29;
    /**
     * mCallback28, with source id 1, goes on actionTv, and mCallback29, with source id 2, goes on
     * lowWarning.
     */
    private final android.view.View.OnClickListener mCallback28;

    public ItemAltSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 to 6 for the tagged views and 7 to 10 for the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemAltSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.actionTv.setTag(null);
        this.divider0.setTag(null);
        this.lowWarning.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceTv.setTag(null);
        this.subtitleTv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new OnClickListener(this, 2);
        // The second argument is the source id handed back to _internalCallbackOnClick; both
        // listeners are created before invalidateAll so they exist when a binding pass attaches
        // them.
        mCallback28 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-rebind bit, above the variable bits 0x1 to 0x400, and every
                // mask in executeBindings includes it.
                mDirtyFlags = 0x800L;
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
        // Each id matches the one the setter passes to notifyPropertyChanged, so 53 routes to
        // setTitle; an unknown id returns false and changes nothing, and a value of the wrong type
        // fails at the cast with ClassCastException.
        if (17 == variableId) {
            setClickWarning((com.lanvavio.car8891.optimization.detail.ClickWarning) variable);
        }
        else if (44 == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else if (31 == variableId) {
            setIsReal((java.lang.Boolean) variable);
        }
        else if (38 == variableId) {
            setPrice((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setClickSummary((com.lanvavio.car8891.optimization.detail.ClickSummary) variable);
        }
        else if (14 == variableId) {
            setClickStages((com.lanvavio.car8891.optimization.detail.ClickStages) variable);
        }
        else if (39 == variableId) {
            setReason((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setOldPrice((java.lang.String) variable);
        }
        else if (34 == variableId) {
            setLowPrice((java.lang.Boolean) variable);
        }
        else if (53 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setActionName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setters that own a dirty bit follow one order: store the value, OR in the bit under the
     * lock, notify observers of the property id, then request a rebind.
     */
    public void setClickWarning(@Nullable com.lanvavio.car8891.optimization.detail.ClickWarning ClickWarning) {
        this.mClickWarning = ClickWarning;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setIsReal(@Nullable java.lang.Boolean IsReal) {
        this.mIsReal = IsReal;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setClickSummary(@Nullable com.lanvavio.car8891.optimization.detail.ClickSummary ClickSummary) {
        this.mClickSummary = ClickSummary;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setClickStages(@Nullable com.lanvavio.car8891.optimization.detail.ClickStages ClickStages) {
        this.mClickStages = ClickStages;
    }
    public void setReason(@Nullable java.lang.String Reason) {
        this.mReason = Reason;
    }
    public void setOldPrice(@Nullable java.lang.String OldPrice) {
        this.mOldPrice = OldPrice;
    }
    public void setLowPrice(@Nullable java.lang.Boolean LowPrice) {
        this.mLowPrice = LowPrice;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setActionName(@Nullable java.lang.String ActionName) {
        this.mActionName = ActionName;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter called during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanvavio.car8891.optimization.detail.ClickWarning clickWarning = mClickWarning;
        java.lang.String subTitle = mSubTitle;
        java.lang.Boolean isReal = mIsReal;
        java.lang.String price = mPrice;
        com.lanvavio.car8891.optimization.detail.ClickSummary clickSummary = mClickSummary;
        java.lang.Boolean lowPrice = mLowPrice;
        java.lang.String title = mTitle;
        java.lang.String actionName = mActionName;
        boolean lowPrice1 = false;
        int lowPriceMBooleanGONEMBooleanVISIBLE = 0;

        // Example: after setLowPrice(true) only 0x100 is set; 0x100 & 0x900 is nonzero, so both
        // views become VISIBLE, while the masks 0xc00, 0x808, 0x802 and 0xa00 all miss and no text
        // is rewritten.
        if ((dirtyFlags & 0x900L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset lowPrice hides the divider
            // and the warning.
            lowPrice1 = androidx.databinding.ViewDataBinding.safeUnbox(lowPrice);
            if((dirtyFlags & 0x900L) != 0) {
                if(lowPrice1) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            lowPriceMBooleanGONEMBooleanVISIBLE = ((lowPrice1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // No setter sets 0x800, so listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x800L) != 0) {
            this.actionTv.setOnClickListener(mCallback28);
            this.lowWarning.setOnClickListener(mCallback29);
        }
        // 0xc00 pairs actionName's bit 0x400 with the full-rebind bit 0x800.
        if ((dirtyFlags & 0xc00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTv, actionName);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            this.divider0.setVisibility(lowPriceMBooleanGONEMBooleanVISIBLE);
            this.lowWarning.setVisibility(lowPriceMBooleanGONEMBooleanVISIBLE);
        }
        // 0x808 pairs price's bit 0x8 with 0x800; the next two masks pair subTitle's 0x2 and
        // title's 0x200 the same way.
        if ((dirtyFlags & 0x808L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTv, price);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, subTitle);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when the listener was built: 1 for actionTv, 2 for lowWarning.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // mClickSummary != null
                boolean mClickSummaryJavaLangObjectNull = false;
                com.lanvavio.car8891.optimization.detail.ClickSummary mClickSummary = this.mClickSummary;
                java.lang.Boolean mIsReal = this.mIsReal;

                mClickSummaryJavaLangObjectNull = (mClickSummary) != (null);
                // The summary handler runs only when isReal is true and a summary is set; with a
                // null isReal the click does nothing.
                if (androidx.databinding.ViewDataBinding.safeUnbox(mIsReal) && mClickSummaryJavaLangObjectNull) {
                    mClickSummary.clickSummary();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // mClickWarning != null
                boolean mClickWarningJavaLangObjectNull = false;
                com.lanvavio.car8891.optimization.detail.ClickWarning mClickWarning = this.mClickWarning;

                mClickWarningJavaLangObjectNull = (mClickWarning) != (null);
                // The warning handler needs only a non-null clickWarning object.
                if (mClickWarningJavaLangObjectNull) {
                    mClickWarning.clickWarning();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
