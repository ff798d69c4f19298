/*
 * Implements the price summary item binding. Each setter stores a value, raises that variable's
 * dirty bit, notifies observers and requests a rebind; executeBindings later takes the bits once
 * under the lock and updates only the views whose inputs changed. Visibility is derived from the
 * values: the stages link hides when its handler is null, the old price hides when it is an empty
 * string, and the low-price warning and its divider show only when lowPrice is true. Three click
 * wrappers are attached on a full-invalidate pass and route taps back to _internalCallbackOnClick,
 * which reads the handler fields at tap time.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.BR;

public class ItemGcjSummaryBindingImpl extends ItemGcjSummaryBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 12 are looked up by view id. Slots 1 to 8 hold the views with bound values,
        // whose tags the constructor clears after mapBindings has used them.
        sViewsWithIds.put(2131362679, 9);
        sViewsWithIds.put(2131362680, 10);
        sViewsWithIds.put(2131363911, 11);
        sViewsWithIds.put(2131361999, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;

    public ItemGcjSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0, the eight bound views at 1 to 8, and the four id-mapped views
        // at 9 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemGcjSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in base-class parameter order, so actionTv is slot 4 and book is slot 12.
        // The zero means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (com.lanvavio.car8891.optimization.common.widget.UnderLineTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared only on the root and the eight bound views; the four id-mapped views
        // (book, gcj1, gcj2, special) are left untouched.
        this.actionTv.setTag(null);
        this.divider0.setTag(null);
        this.lowWarning.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.oldPrice.setTag(null);
        this.priceTv.setTag(null);
        this.stagesTv.setTag(null);
        this.subtitleTv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 3);
        // The number given to each wrapper selects a case in _internalCallbackOnClick, and
        // executeBindings pairs each wrapper with a view: 1 with stagesTv, 2 with actionTv and 3
        // with lowWarning.
        mCallback13 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 2);
        // Bit 11 is part of every mask in executeBindings, so the first pass sets all texts,
        // visibilities and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed because bit 11 alone forces every block
                // in executeBindings, so other bits would add nothing. This also replaces the
                // initial -1.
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
        // Dispatches on the variable id and casts the value to the setter's type. A non-null value
        // of the wrong type throws ClassCastException; an unknown id returns false and changes
        // nothing.
        if (BR.clickWarning == variableId) {
            setClickWarning((com.lanvavio.car8891.optimization.detail.ClickWarning) variable);
        }
        else if (BR.subTitle == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else if (BR.isReal == variableId) {
            setIsReal((java.lang.Boolean) variable);
        }
        else if (BR.price == variableId) {
            setPrice((java.lang.String) variable);
        }
        else if (BR.clickSummary == variableId) {
            setClickSummary((com.lanvavio.car8891.optimization.detail.ClickSummary) variable);
        }
        else if (BR.clickStages == variableId) {
            setClickStages((com.lanvavio.car8891.optimization.detail.ClickStages) variable);
        }
        else if (BR.reason == variableId) {
            setReason((java.lang.String) variable);
        }
        else if (BR.oldPrice == variableId) {
            setOldPrice((java.lang.String) variable);
        }
        else if (BR.lowPrice == variableId) {
            setLowPrice((java.lang.Boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.actionName == variableId) {
            setActionName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickWarning(@Nullable com.lanvavio.car8891.optimization.detail.ClickWarning ClickWarning) {
        this.mClickWarning = ClickWarning;
        synchronized(this) {
            // Bit 0x1 appears in no mask in executeBindings, so this rebind changes no view. The
            // handler is read only when lowWarning is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickWarning);
        super.requestRebind();
    }
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            // Bit 0x2 matches only mask 0x802, so the next pass rewrites only subtitleTv's text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subTitle);
        super.requestRebind();
    }
    public void setIsReal(@Nullable java.lang.Boolean IsReal) {
        this.mIsReal = IsReal;
        synchronized(this) {
            // Bit 0x4 appears in no mask. isReal is read only at tap time, where it gates the
            // actionTv handler.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isReal);
        super.requestRebind();
    }
    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
        synchronized(this) {
            // Bit 0x8 matches only mask 0x808. For example, flags equal to 0x8 skip every other
            // block and set only priceTv's text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }
    public void setClickSummary(@Nullable com.lanvavio.car8891.optimization.detail.ClickSummary ClickSummary) {
        this.mClickSummary = ClickSummary;
        synchronized(this) {
            // Bit 0x10 appears in no mask; clickSummary is read only when actionTv is tapped.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.clickSummary);
        super.requestRebind();
    }
    public void setClickStages(@Nullable com.lanvavio.car8891.optimization.detail.ClickStages ClickStages) {
        this.mClickStages = ClickStages;
        synchronized(this) {
            // Bit 0x20 matches mask 0x820, which recomputes stagesTv's visibility from whether the
            // handler is null.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.clickStages);
        super.requestRebind();
    }
    public void setReason(@Nullable java.lang.String Reason) {
        this.mReason = Reason;
    }
    public void setOldPrice(@Nullable java.lang.String OldPrice) {
        this.mOldPrice = OldPrice;
        synchronized(this) {
            // Bit 0x80 matches mask 0x880, which recomputes both the old-price text and its
            // visibility.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.oldPrice);
        super.requestRebind();
    }
    public void setLowPrice(@Nullable java.lang.Boolean LowPrice) {
        this.mLowPrice = LowPrice;
        synchronized(this) {
            // Bit 0x100 matches mask 0x900, which sets the visibility of both divider0 and
            // lowWarning.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.lowPrice);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x200 pairs with mask 0xa00 to rewrite titleTv.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setActionName(@Nullable java.lang.String ActionName) {
        this.mActionName = ActionName;
        synchronized(this) {
            // Bit 0x400 pairs with mask 0xc00 to rewrite actionTv's text.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.actionName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // raises its bit again for the next pass instead of being lost. The variable fields are
        // then read once, outside the lock.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvavio.car8891.optimization.detail.ClickWarning clickWarning = mClickWarning;
        java.lang.String subTitle = mSubTitle;
        java.lang.Boolean isReal = mIsReal;
        java.lang.String price = mPrice;
        com.lanvavio.car8891.optimization.detail.ClickSummary clickSummary = mClickSummary;
        com.lanvavio.car8891.optimization.detail.ClickStages clickStages = mClickStages;
        java.lang.String oldPrice = mOldPrice;
        java.lang.Boolean lowPrice = mLowPrice;
        java.lang.String title = mTitle;
        java.lang.String actionName = mActionName;

        // Derived values start at zero, null or false, and each is used only inside a block whose
        // mask matched, so these defaults are never written to a view.
        int clickStagesViewVISIBLEViewGONE = 0;
        java.lang.String oldPriceText = null;
        boolean lowPriceBooleanTrue = false;
        boolean oldPriceEmpty = false;
        int lowPriceViewGONEViewVISIBLE = 0;
        boolean clickStagesNull = false;
        int oldPriceViewGONEViewVISIBLE = 0;

        // A null handler hides the stages link, so a caller removes the link by passing null and
        // restores it with any ClickStages.
        if ((dirtyFlags & 0x820L) != 0) {
            // read clickStages == null
            clickStagesNull = (clickStages) == (null);
            if((dirtyFlags & 0x820L) != 0) {
                if(clickStagesNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read (clickStages == null) ? View.GONE : View.VISIBLE
                clickStagesViewVISIBLEViewGONE = ((clickStagesNull) ? (View.GONE) : (View.VISIBLE));
        }

        // Worked values: oldPrice "120" gives the text 原價：120 and VISIBLE, and "" gives GONE. null
        // is not treated as empty, so the view stays VISIBLE and shows 原價：null through string
        // concatenation.
        if ((dirtyFlags & 0x880L) != 0) {
            // read ("原價：" + oldPrice)
            oldPriceText = ("原價：" + (oldPrice));
            // read (oldPrice != null) && oldPrice.equals("")
            oldPriceEmpty = ((oldPrice) != (null)) && (oldPrice.equals(""));
            if((dirtyFlags & 0x880L) != 0) {
                if(oldPriceEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read oldPriceEmpty ? View.GONE : View.VISIBLE
                oldPriceViewGONEViewVISIBLE = ((oldPriceEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // safeUnbox maps null to false, so only an explicit TRUE shows the warning; null and FALSE
        // both give GONE.
        if ((dirtyFlags & 0x900L) != 0) {
            // read safeUnbox(lowPrice)
            lowPriceBooleanTrue = ViewDataBinding.safeUnbox(lowPrice);
            if((dirtyFlags & 0x900L) != 0) {
                if(lowPriceBooleanTrue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read safeUnbox(lowPrice) ? View.VISIBLE : View.GONE
                lowPriceViewGONEViewVISIBLE = ((lowPriceBooleanTrue) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are attached only on a full invalidate. Later setter calls need no re-attach,
        // because the callbacks read the handler fields when tapped.
        if ((dirtyFlags & 0x800L) != 0) {
            this.actionTv.setOnClickListener(mCallback14);
            this.lowWarning.setOnClickListener(mCallback15);
            this.stagesTv.setOnClickListener(mCallback13);
        }
        // Mask 0xc00 combines the actionName bit with the full-invalidate bit; each block below
        // pairs one variable's bit with 0x800 in the same way.
        if ((dirtyFlags & 0xc00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTv, actionName);
        }
        // divider0 and lowWarning share one visibility value, so the divider appears and
        // disappears together with the warning.
        if ((dirtyFlags & 0x900L) != 0) {
            this.divider0.setVisibility(lowPriceViewGONEViewVISIBLE);
            this.lowWarning.setVisibility(lowPriceViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPrice, oldPriceText);
            this.oldPrice.setVisibility(oldPriceViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTv, price);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            this.stagesTv.setVisibility(clickStagesViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, subTitle);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanvavio.car8891.optimization.detail.ClickSummary clickSummary = mClickSummary;
        com.lanvavio.car8891.optimization.detail.ClickWarning clickWarning = mClickWarning;
        java.lang.Boolean isReal = mIsReal;
        com.lanvavio.car8891.optimization.detail.ClickStages clickStages = mClickStages;

        // clickStages != null
        boolean clickStagesNull = false;
        // clickSummary != null
        boolean clickSummaryJavaLangObjectNull = false;
        // clickWarning != null
        boolean clickWarningJavaLangObjectNull = false;

        // Case 3 comes from lowWarning, case 1 from stagesTv and case 2 from actionTv, and any
        // other id does nothing. Each case calls its handler only if that field is non-null at the
        // moment of the tap.
        switch(sourceId) {
            case 3: {
                // clickWarning != null
                clickWarningJavaLangObjectNull = (clickWarning) != (null);
                if (clickWarningJavaLangObjectNull) {


                    if (clickWarning != null) {
                        clickWarning.clickWarning();
                    }
                }
                break;
            }
            case 1: {
                // clickStages != null
                clickStagesNull = (clickStages) != (null);
                if (clickStagesNull) {


                    if (clickStages != null) {
                        // read clickStages.clickStages()
                        clickStages.clickStages();
                    }
                }
                break;
            }
            case 2: {
                // isReal
                boolean isRealJavaLangObjectNullIsReal = false;
                // A tap on actionTv reaches clickSummary only when isReal is TRUE; null or FALSE
                // swallows the tap even when a handler is set.
                if (ViewDataBinding.safeUnbox(isReal)) {
                        isRealJavaLangObjectNullIsReal = true;
                }
                if (isRealJavaLangObjectNullIsReal) {
                    // clickSummary != null
                    clickSummaryJavaLangObjectNull = (clickSummary) != (null);
                    if (clickSummaryJavaLangObjectNull) {


                        if (clickSummary != null) {
                            // read clickSummary.clickSummary()
                            clickSummary.clickSummary();
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): clickWarning
        flag 1 (0x2L): subTitle
        flag 2 (0x4L): isReal
        flag 3 (0x8L): price
        flag 4 (0x10L): clickSummary
        flag 5 (0x20L): clickStages
        flag 7 (0x80L): oldPrice
        flag 8 (0x100L): lowPrice
        flag 9 (0x200L): title
        flag 10 (0x400L): actionName
        flag 11 (0x800L): all (invalidateAll)
        flag 12 (0x1000L): safeUnbox(lowPrice) is false
        flag 13 (0x2000L): safeUnbox(lowPrice) is true
        flag 14 (0x4000L): oldPrice is not ""
        flag 15 (0x8000L): oldPrice is ""
        flag 16 (0x10000L): clickStages == null
        flag 17 (0x20000L): clickStages != null
      flag mapping end*/
}
