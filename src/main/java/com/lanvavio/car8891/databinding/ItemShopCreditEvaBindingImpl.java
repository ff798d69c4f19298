/*
 * Binds a ShopCreditEvaBean onto an evaluation row in two phases. setCreditEvaBean records the
 * bean, marks it dirty and schedules a rebind, and executeBindings later reads the bean's fields
 * and pushes formatted text, a rating and visibilities into the views. mDirtyFlags is the state
 * shared by these steps: bit 0x1 means the bean changed and bit 0x2 means a full refresh.
 * executeBindings takes and clears the flags under the object's lock before reading anything. The
 * higher bits are only set on a local copy inside executeBindings, to record which branch each
 * condition took.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public class ItemShopCreditEvaBindingImpl extends ItemShopCreditEvaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps these two view ids to binding slots 11 and 12. The constructor reads the barriers
        // from those slots, so the two tables must stay in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 11);
        sViewsWithIds.put(R.id.barrier1, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views without a public field: slot 10 takes the reply content, 4 the brand and kind
     * text, 8 is shown or hidden with the reply, and 9 takes the formatted reply name.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the root view and returns an array of 13 slots, which the private
     * constructor unpacks by index.
     */
    public ItemShopCreditEvaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root ConstraintLayout, slots 1 to 10 hold the bound views and slots 11 and 12
     * hold the barriers. If an index pointed at a view of another type, the cast here would throw
     * ClassCastException.
     */
    private ItemShopCreditEvaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (com.lanvavio.car8891.optimization.common.widget.RoundImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags on the mapped views only served to locate them during mapBindings, so each one
        // is cleared once its view is held in a field.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.ratting.setTag(null);
        this.textAppend.setTag(null);
        this.textComment.setTag(null);
        this.textDate.setTag(null);
        this.textName.setTag(null);
        // Links the root view back to this binding. invalidateAll then schedules the first full
        // bind, so the row is filled even if no bean is ever set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (24 == variableId) {
            setCreditEvaBean((com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreditEvaBean(@Nullable com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean CreditEvaBean) {
        this.mCreditEvaBean = CreditEvaBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags together under the lock means a setter that runs during
        // this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the bean once into a local makes every view in this pass come from the same
        // object, even if the setter runs meanwhile.
        com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean creditEvaBean = mCreditEvaBean;
        java.lang.String creditEvaBeanRateContent = null;
        java.lang.String creditEvaBeanReplyContent = null;
        java.lang.String creditEvaBeanItemImage = null;
        java.lang.String creditEvaBeanRateDate = null;
        java.lang.String creditEvaBeanRateAppendContent = null;
        java.lang.String replyNameText = null;
        java.lang.String rateNickNameText = null;
        java.lang.String brandKindText = null;
        java.lang.String rateAppendText = null;
        float ratting = 0;
        int replyVisibility = 0;
        int itemImageVisibility = 0;
        int textAppendVisibility = 0;
        boolean androidTextCreditEvaBeanIsRateAppendNullIsEmpty = false;
        boolean creditEvaBeanIsRateAppendNull = false;

        // Entered for bit 0x1 or 0x2. With a null bean every read is skipped, so the strings stay
        // null and the score stays 0. The image, the reply block and the appended text then end up
        // GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String creditEvaBeanKind = null;
                java.lang.String creditEvaBeanBrand = null;
                java.lang.String creditEvaBeanRateNickName = null;
                java.lang.String creditEvaBeanReplyName = null;
                com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean.RateAppendBean creditEvaBeanRateAppend = null;

                if (creditEvaBean != null) {
                    // read creditEvaBean.kind
                    creditEvaBeanKind = creditEvaBean.getKind();
                    // read creditEvaBean.brand
                    creditEvaBeanBrand = creditEvaBean.getBrand();
                    // read creditEvaBean.rateContent
                    creditEvaBeanRateContent = creditEvaBean.getRateContent();
                    // read creditEvaBean.replyContent
                    creditEvaBeanReplyContent = creditEvaBean.getReplyContent();
                    // read creditEvaBean.itemImage
                    creditEvaBeanItemImage = creditEvaBean.getItemImage();
                    // read creditEvaBean.rateNickName
                    creditEvaBeanRateNickName = creditEvaBean.getRateNickName();
                    // read creditEvaBean.replyName
                    creditEvaBeanReplyName = creditEvaBean.getReplyName();
                    // read creditEvaBean.rateDate
                    creditEvaBeanRateDate = creditEvaBean.getRateDate();
                    // read creditEvaBean.rateScore
                    ratting = creditEvaBean.getRateScore();
                    // read creditEvaBean.rateAppend
                    creditEvaBeanRateAppend = creditEvaBean.getRateAppend();
                }

                // read TextUtils.isEmpty(creditEvaBean.replyName)
                boolean creditEvaBeanReplyNameIsEmpty = android.text.TextUtils.isEmpty(creditEvaBeanReplyName);
                // Fills a string resource template with the reply name. The formatting runs even
                // when the name is null or empty, in which case the reply block is hidden anyway.
                replyNameText = this.mboundView9.getResources().getString(2131887133, creditEvaBeanReplyName);
                // read TextUtils.isEmpty(creditEvaBean.itemImage)
                boolean creditEvaBeanItemImageIsEmpty = android.text.TextUtils.isEmpty(creditEvaBeanItemImage);
                // read creditEvaBean.rateAppend == null
                creditEvaBeanIsRateAppendNull = (creditEvaBeanRateAppend) == (null);
                rateNickNameText = this.textName.getResources().getString(2131887129, creditEvaBeanRateNickName);
                // The same resource formatting with two arguments, brand first and kind second.
                brandKindText = this.mboundView4.getResources().getString(2131887128, creditEvaBeanBrand, creditEvaBeanKind);
                // 0x80 records an empty reply name and 0x40 a present one, in the local copy only;
                // these branch bits are never written back to mDirtyFlags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(creditEvaBeanReplyNameIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // 0x20 records an empty image string and 0x10 a present one.
                if((dirtyFlags & 0x3L) != 0) {
                    if(creditEvaBeanItemImageIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // 0x200 records a missing appended rating and 0x100 a present one. 0x100 is the
                // bit tested below before the appended content is checked.
                if((dirtyFlags & 0x3L) != 0) {
                    if(creditEvaBeanIsRateAppendNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // The content is read only when the append object exists. Otherwise it stays null,
                // and the append text below is still formatted with a null argument.
                if (creditEvaBeanRateAppend != null) {
                    // read creditEvaBean.rateAppend.content
                    creditEvaBeanRateAppendContent = creditEvaBeanRateAppend.getContent();
                }

                // TextUtils.isEmpty treats null and "" alike. For example, a reply name of ""
                // hides the reply block just as null does, while "Shop" shows it.
                replyVisibility = ((creditEvaBeanReplyNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                itemImageVisibility = ((creditEvaBeanItemImageIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                rateAppendText = this.textAppend.getResources().getString(2131887127, creditEvaBeanRateAppendContent);
        }
        // Only checked when an appended rating exists. A missing one never reaches isEmpty, and
        // the flag keeps its default of false.
        if ((dirtyFlags & 0x100L) != 0) {
                // read TextUtils.isEmpty(creditEvaBean.rateAppend.content)
                androidTextCreditEvaBeanIsRateAppendNullIsEmpty = android.text.TextUtils.isEmpty(creditEvaBeanRateAppendContent);
        }
        // Example: rateAppend present with content "" gives hideRateAppend true, and "good" gives
        // false. A null rateAppend gives true without its content being looked at.
        if ((dirtyFlags & 0x3L) != 0) {
                // the appended rating is hidden when it is missing or has no content
                boolean hideRateAppend = ((creditEvaBeanIsRateAppendNull) ? (true) : (androidTextCreditEvaBeanIsRateAppendNullIsEmpty));
                if((dirtyFlags & 0x3L) != 0) {
                    if(hideRateAppend) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                textAppendVisibility = ((hideRateAppend) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All views are written together whenever bit 0x1 or 0x2 was pending. loadImage still
        // receives the image string when the image is being hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanvavio.car8891.optimization.report.BindingAdapters.loadImage(this.image, creditEvaBeanItemImage);
            this.image.setVisibility(itemImageVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, creditEvaBeanReplyContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, brandKindText);
            this.mboundView8.setVisibility(replyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, replyNameText);
            // The rating bar takes the bean's float score, which is 0 when the bean is null.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratting, ratting);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAppend, rateAppendText);
            this.textAppend.setVisibility(textAppendVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textComment, creditEvaBeanRateContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, creditEvaBeanRateDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, rateNickNameText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
