/*
 * Binds eleven values to a summary row and wires three clicks to handler objects. Setters store
 * their value, set a bit in mDirtyFlags and request a rebind. executeBindings clears the flags
 * under the lock and updates only the views whose mask meets the pending bits, with 0x800 marking
 * a full refresh. Clicks go through three OnClickListener instances that call back into
 * _internalCallbackOnClick with ids 1 to 3, and that method reads the current handler fields at
 * click time.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSummaryBindingImpl extends ItemSummaryBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout registers neither included layouts nor views located by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback19;
    /**
     * All three listeners are created once in the constructor and attached only on a full refresh:
     * mCallback18 with id 1 on stagesTv, mCallback19 with id 2 on actionTv, and mCallback20 with
     * id 3 on lowWarning.
     */
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback18;

    public ItemSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings yields nine slots, which the private constructor below unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root. Going by the casts, slots 1 to 8 are priceTv, oldPrice, stagesTv,
     * actionTv, titleTv, subtitleTv, divider0 and lowWarning.
     */
    private ItemSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.lanvavio.car8891.optimization.common.widget.UnderLineTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.actionTv.setTag(null);
        this.divider0.setTag(null);
        this.lowWarning.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.oldPrice.setTag(null);
        this.priceTv.setTag(null);
        this.stagesTv.setTag(null);
        this.subtitleTv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 2);
        // Each listener carries this binding and a source id. _internalCallbackOnClick switches on
        // that id, so the id must match the case meant for the view it is attached to.
        mCallback20 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        // The listener fields must be assigned before the first bind, because that bind runs with
        // bit 0x800 and attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    @Override
    public void setClickWarning(@Nullable com.lanvavio.car8891.optimization.detail.ClickWarning ClickWarning) {
        this.mClickWarning = ClickWarning;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setIsReal(@Nullable java.lang.Boolean IsReal) {
        this.mIsReal = IsReal;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setClickSummary(@Nullable com.lanvavio.car8891.optimization.detail.ClickSummary ClickSummary) {
        this.mClickSummary = ClickSummary;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setClickStages(@Nullable com.lanvavio.car8891.optimization.detail.ClickStages ClickStages) {
        this.mClickStages = ClickStages;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setReason(@Nullable java.lang.String Reason) {
        this.mReason = Reason;
    }
    @Override
    public void setOldPrice(@Nullable java.lang.String OldPrice) {
        this.mOldPrice = OldPrice;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setLowPrice(@Nullable java.lang.Boolean LowPrice) {
        this.mLowPrice = LowPrice;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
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
        // Taking and zeroing the flags together under the lock keeps a concurrent setter's bit for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every field is read once into a local, so this pass works on one consistent set of
        // values.
        com.lanvavio.car8891.optimization.detail.ClickWarning clickWarning = mClickWarning;
        java.lang.Boolean lowPrice = mLowPrice;
        com.lanvavio.car8891.optimization.detail.ClickStages clickStages = mClickStages;
        java.lang.Boolean isReal = mIsReal;
        java.lang.String subTitle = mSubTitle;
        java.lang.String oldPrice = mOldPrice;
        com.lanvavio.car8891.optimization.detail.ClickSummary clickSummary = mClickSummary;
        java.lang.String price = mPrice;
        java.lang.String actionName = mActionName;
        java.lang.String title = mTitle;

        java.lang.String oldPriceText = null;
        boolean oldPriceEquals = false;
        boolean oldPriceNotEmpty = false;
        int oldPriceVisibility = 0;
        int clickStagesClickStagesNullViewTurnVISIBLEViewTurnGONE = 0;
        boolean boxUnboxLowPrice = false;
        boolean clickStagesNull = false;
        int lowPriceViewTurnVISIBLEViewTurnGONE = 0;
        java.lang.String promotionPrice = null;
        java.lang.String oldPricePrice = null;

        // Runs when price, old price or a full refresh is pending. Only an oldPrice equal to ""
        // counts as empty. Any other value, null included, leaves oldPriceEquals false, keeps the
        // old price visible and makes priceTv use the prefixed promotion text.
        if ((dirtyFlags & 0x888L) != 0) {
            // The fixed prefix is joined to oldPrice only when the old price view itself is
            // redrawn, that is, on bit 0x80 or 0x800.
            if ((dirtyFlags & 0x880L) != 0) {
                    // read ("原價：" + oldPrice)
                    oldPriceText = "\u539f\u50f9\uff1a" + (oldPrice);
            }
            if (oldPrice != null) {
                // read oldPrice.equals("")
                oldPriceEquals = oldPrice.equals("");
            }
            // 0x20000 and 0x10000 record the equals result in the local copy only.
            if((dirtyFlags & 0x880L) != 0) {
                if(oldPriceEquals) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // read !oldPrice.equals("")
            oldPriceNotEmpty = !oldPriceEquals;
            // 0x2000 marks a non-empty old price and enables the promotion text below; 0x1000
            // marks the plain-price case. Both bits fall within mask 0x3000.
            if((dirtyFlags & 0x888L) != 0) {
                if(oldPriceNotEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x880L) != 0) {
                    // read oldPrice.equals("") ? View.GONE : View.VISIBLE
                    oldPriceVisibility = ((oldPriceEquals) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // safeUnbox turns a null lowPrice into false, so the warning and divider stay hidden until
        // true is set.
        if ((dirtyFlags & 0x900L) != 0) {



                // read safeUnbox(lowPrice)
                boxUnboxLowPrice = androidx.databinding.ViewDataBinding.safeUnbox(lowPrice);
            // 0x8000 and 0x4000 are local branch records of the unboxed value.
            if ((dirtyFlags & 0x900L) != 0) {
                if(boxUnboxLowPrice) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read safeUnbox(lowPrice) ? View.VISIBLE : View.GONE
                lowPriceViewTurnVISIBLEViewTurnGONE = ((boxUnboxLowPrice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // clickStagesNull holds clickStages != null, so a set handler shows stagesTv and a null
        // one hides it.
        if ((dirtyFlags & 0x820L) != 0) {


                // read (clickStages != null)
                clickStagesNull = (clickStages) != (null);
            if ((dirtyFlags & 0x820L) != 0) {
                if(clickStagesNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read (clickStages != null) ? View.VISIBLE : View.GONE
                clickStagesClickStagesNullViewTurnVISIBLEViewTurnGONE = ((clickStagesNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // promotionPrice is built only when 0x2000 was set above. Otherwise it stays null and the
        // check below passes price through instead.
        if((dirtyFlags & 0x3000L) != 0) {
            if((dirtyFlags & 0x2000L) != 0) {
                    // read ("促銷價：" + price)
                    promotionPrice = "\u4fc3\u92b7\u50f9\uff1a" + (price);
            }
        }
        // Example: oldPrice "" gives oldPriceNotEmpty false, so priceTv shows price unchanged.
        // oldPrice "100" with price "80" shows the promotion prefix followed by "80" in priceTv,
        // and the old price view shows its own prefix followed by "100".
        if ((dirtyFlags & 0x888L) != 0) {
                // the promotion label is only used when an old price is given
                oldPricePrice = ((oldPriceNotEmpty) ? (promotionPrice) : (price));
        }


        // The divider shares the warning's visibility, so the two always appear or disappear
        // together.
        if ((dirtyFlags & 0x900L) != 0) {
            this.divider0.setVisibility(lowPriceViewTurnVISIBLEViewTurnGONE);
            this.lowWarning.setVisibility(lowPriceViewTurnVISIBLEViewTurnGONE);
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x800L) != 0) {
            this.actionTv.setOnClickListener(mCallback19);
            this.lowWarning.setOnClickListener(mCallback20);
            this.stagesTv.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTv, actionName);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPrice, oldPriceText);
            this.oldPrice.setVisibility(oldPriceVisibility);
        }
        // priceTv depends on price and oldPrice, so a change to either one, or a full refresh,
        // rewrites it.
        if ((dirtyFlags & 0x888L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTv, oldPricePrice);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            this.stagesTv.setVisibility(clickStagesClickStagesNullViewTurnVISIBLEViewTurnGONE);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, subTitle);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickStages
        com.lanvavio.car8891.optimization.detail.ClickStages clickStages = mClickStages;
        // isReal
        java.lang.Boolean isReal = mIsReal;
        // clickSummary
        com.lanvavio.car8891.optimization.detail.ClickSummary clickSummary = mClickSummary;
        // clickWarning
        com.lanvavio.car8891.optimization.detail.ClickWarning clickWarning = mClickWarning;

        // Handlers and isReal are read when the click happens, not at bind time, so a setter
        // affects clicks even before the next rebind. Id 2 fires only when isReal unboxes to true
        // and a summary handler is set. Ids 3 and 1 need only their handler to be non-null, and
        // any other id does nothing.
        switch(sourceId) {
            case 2: {
                // isReal && clickSummary != null
                if((androidx.databinding.ViewDataBinding.safeUnbox(isReal)) && ((clickSummary) != (null))) {
                    // clickSummary.clickSummary()
                    clickSummary.clickSummary();
                }
                break;
            }
            case 3: {
                // clickWarning != null
                boolean clickWarningNull = (clickWarning) != (null);
                if(clickWarningNull) {
                    // clickWarning.clickWarning()
                    clickWarning.clickWarning();
                }
                break;
            }
            case 1: {
                // clickStages != null
                boolean clickStagesNull = (clickStages) != (null);
                if(clickStagesNull) {
                    // clickStages.clickStages()
                    clickStages.clickStages();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
