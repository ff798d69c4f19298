/*
 * Shows one ShopCreditBean as a rating bar plus five text views, all private to this class because
 * the base class declares no view fields. setCredit or invalidateAll sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then reads the bean's getters and pushes every value to the
 * views in one pass.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemShopCreditBindingImpl extends ItemShopCreditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Takes the same float that mboundView2 shows as text.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatRatingBar mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemShopCreditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, all found through binding tags, since there are no included layouts
        // or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemShopCreditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatRatingBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and setCredit uses 0x1; executeBindings reacts to
                // either through mask 0x3.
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
        if (23 == variableId) {
            setCredit((com.lanvavio.car8891.optimization.data.entity.ShopCreditBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCredit(@Nullable com.lanvavio.car8891.optimization.data.entity.ShopCreditBean Credit) {
        this.mCredit = Credit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the pending bits under the lock, so a setCredit during the pass
        // triggers a later one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float creditR = 0;
        java.lang.String creditIsConAll = null;
        java.lang.String creditStringValueOf = null;
        java.lang.String creditIsPriceAll = null;
        java.lang.String creditIsRecommendAll = null;
        java.lang.String creditIsSatisfiedAll = null;
        com.lanvavio.car8891.optimization.data.entity.ShopCreditBean credit = mCredit;

        // With a null bean every string stays null and creditR stays 0, so the bar shows zero
        // stars and mboundView2 reads "0.0". A getIsAll() value of 4.5 gives a rating of 4.5 and
        // the text "4.5".
        if ((dirtyFlags & 0x3L) != 0) {


                if (credit != null) {
                    // read credit.isConAll
                    creditIsConAll = credit.getIsConAll();
                    // read credit.isRecommendAll
                    creditIsRecommendAll = credit.getIsRecommendAll();
                    // read credit.isAll
                    creditR = credit.getIsAll();
                    // read credit.isSatisfiedAll
                    creditIsSatisfiedAll = credit.getIsSatisfiedAll();
                    // read credit.isPriceAll
                    creditIsPriceAll = credit.getIsPriceAll();
                }


                // read String.valueOf(credit.isAll)
                creditStringValueOf = java.lang.String.valueOf(creditR);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The rating bar and mboundView2 show the same number; the other four views take the
            // bean's strings as they are.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.mboundView1, creditR);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, creditStringValueOf);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, creditIsPriceAll);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, creditIsRecommendAll);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, creditIsConAll);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, creditIsSatisfiedAll);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
