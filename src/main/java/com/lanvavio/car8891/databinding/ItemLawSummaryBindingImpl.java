/*
 * Binds the law summary list item: five strings (title, subtitle, text1, text2, price) go into
 * TextViews, and two optional handlers react to clicks. Each setter ORs its own bit into
 * mDirtyFlags and requests a rebind: stages 0x1, summary 0x2, title 0x4, text1 0x8, text2 0x10,
 * subtitle 0x20, price 0x40. 0x80 stands for a full invalidation. executeBindings snapshots and
 * clears the flags under the lock, then updates each view whose own bit or 0x80 is set. The stages
 * view is shown only while a ClickStages handler is present, and clicks on it or on the row root
 * reach whichever handler is set at click time.
 */
package com.lanvavio.car8891.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.BR;

public class ItemLawSummaryBindingImpl extends ItemLawSummaryBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view ids are mapped, so all seven views are found through their binding tags, which
        // is why each tag is cleared below.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemLawSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root row and six bound children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLawSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor order rather than slot order. Slot 6
        // feeds the UnderLineTextView parameter and slots 1 to 5 feed the TextView parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.lanvavio.car8891.optimization.common.widget.UnderLineTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceTv.setTag(null);
        this.stagesTv.setTag(null);
        this.subtitleTv.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Source id 1 is the stages-view click and 2 is the whole-row click; both dispatch through
        // _internalCallbackOnClick.
        mCallback1 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so this one bit refreshes
                // all texts, the stages visibility and both listeners.
                mDirtyFlags = 0x80L;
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
        // Unknown ids fall through to false, so the caller can tell this layout does not declare
        // that variable.
        if (BR.clickStages == variableId) {
            setClickStages((com.lanvavio.car8891.optimization.detail.ClickStages) variable);
        }
        else if (BR.clickSummary == variableId) {
            setClickSummary((com.lanvavio.car8891.optimization.detail.ClickSummary) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.text1 == variableId) {
            setText1((java.lang.String) variable);
        }
        else if (BR.text2 == variableId) {
            setText2((java.lang.String) variable);
        }
        else if (BR.subTitle == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else if (BR.price == variableId) {
            setPrice((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 drives only the stages visibility. The click path reads mClickStages directly, so
     * swapping handlers never requires reinstalling the listener.
     */
    public void setClickStages(@Nullable com.lanvavio.car8891.optimization.detail.ClickStages ClickStages) {
        this.mClickStages = ClickStages;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickStages);
        super.requestRebind();
    }

    /**
     * The row listener reads mClickSummary when clicked, so a new handler takes effect without any
     * view being rebound.
     */
    public void setClickSummary(@Nullable com.lanvavio.car8891.optimization.detail.ClickSummary ClickSummary) {
        this.mClickSummary = ClickSummary;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickSummary);
        super.requestRebind();
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    public void setText1(@Nullable java.lang.String Text1) {
        this.mText1 = Text1;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text1);
        super.requestRebind();
    }

    public void setText2(@Nullable java.lang.String Text2) {
        this.mText2 = Text2;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.text2);
        super.requestRebind();
    }

    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.subTitle);
        super.requestRebind();
    }

    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.price);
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
        com.lanvavio.car8891.optimization.detail.ClickStages clickStages = mClickStages;
        com.lanvavio.car8891.optimization.detail.ClickSummary clickSummary = mClickSummary;
        java.lang.String title = mTitle;
        java.lang.String text1 = mText1;
        java.lang.String text2 = mText2;
        java.lang.String subTitle = mSubTitle;
        java.lang.String price = mPrice;
        // Example: after setTitle alone the flags are 0x4. 0x4 & 0x84 is nonzero, so titleTv
        // updates, while 0x4 & 0xa0, 0x88, 0x90, 0xc0 and 0x81 are all zero, so the other views
        // are left untouched.
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, subTitle);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, text1);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, text2);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTv, price);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // GONE rather than INVISIBLE takes the stages view out of the layout entirely while no
            // ClickStages handler is set.
            this.stagesTv.setVisibility((((clickStages) != (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        // Listeners are attached once per full invalidation and never swapped, because the
        // callbacks look up the handler fields at click time.
        if ((dirtyFlags & 0x80L) != 0) {
            this.stagesTv.setOnClickListener(mCallback1);
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.lanvavio.car8891.optimization.detail.ClickStages clickStages = mClickStages;
                // With no stages handler the click does nothing; after a bind with a null handler
                // the stages view is also GONE.
                if (clickStages != null) {
                    clickStages.clickStages();
                }
                break;
            }
            case 2: {
                com.lanvavio.car8891.optimization.detail.ClickSummary clickSummary = mClickSummary;
                // With no summary handler, taps on the row are ignored.
                if (clickSummary != null) {
                    clickSummary.clickSummary();
                }
                break;
            }
        }
    }

    /**
     * All bits start set, so hasPendingBindings is true before the constructor's invalidateAll
     * narrows the value to 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
