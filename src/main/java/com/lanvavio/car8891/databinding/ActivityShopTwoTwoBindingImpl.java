/*
 * Binds a shop cover object onto a shop page layout. sViewsWithIds and mapBindings collect the
 * layout's views into a 20-slot array, and the private constructor hands those slots to the base
 * class's fields. setCoverBean stores the object, sets dirty bit 0x1 and asks for a rebind;
 * invalidateAll sets bit 0x2. executeBindings later takes and clears the flags under the lock, and
 * if either bit was set it copies the cover fields into the image, rating bar, badges and text
 * views.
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

public class ActivityShopTwoTwoBindingImpl extends ActivityShopTwoTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take slots 8 to 19, and the bound views with expressions take slots 0
        // to 7, 20 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 8);
        sViewsWithIds.put(R.id.share, 9);
        sViewsWithIds.put(R.id.layout_name, 10);
        sViewsWithIds.put(R.id.text_in, 11);
        sViewsWithIds.put(R.id.text_num1, 12);
        sViewsWithIds.put(R.id.text_rating, 13);
        sViewsWithIds.put(R.id.collect, 14);
        sViewsWithIds.put(R.id.ic_collect, 15);
        sViewsWithIds.put(R.id.text_collect, 16);
        sViewsWithIds.put(R.id.year, 17);
        sViewsWithIds.put(R.id.tabs, 18);
        sViewsWithIds.put(R.id.pager, 19);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatRatingBar mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public ActivityShopTwoTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the highest index used, 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityShopTwoTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched. The slots are passed in the order of
        // the base constructor's parameters, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[19]
            , (android.widget.FrameLayout) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.lanvavio.car8891.optimization.detail.DetailYearView) bindings[17]
            );
        // Clearing the tags set for binding lookup returns each view's tag to null.
        this.image.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatRatingBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.textInNum.setTag(null);
        this.textNum.setTag(null);
        this.textReal.setTag(null);
        this.textShop.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view, even before
        // a cover is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending coverBean bit is dropped;
                // executeBindings runs on either bit anyway.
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
        // Only the coverBean id is accepted; every other id leaves the binding untouched and
        // returns false.
        if (BR.coverBean == variableId) {
            setCoverBean((com.lanvavio.car8891.optimization.data.entity.ShopCoverBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoverBean(@Nullable com.lanvavio.car8891.optimization.data.entity.ShopCoverBean CoverBean) {
        this.mCoverBean = CoverBean;
        synchronized(this) {
            // The lock pairs with the one in executeBindings, so a change made while bindings run
            // is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding are told that coverBean changed before the rebind
        // is requested.
        notifyPropertyChanged(BR.coverBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together means a setCoverBean arriving mid-bind sets
            // a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvavio.car8891.optimization.data.entity.ShopCoverBean coverBean = mCoverBean;
        // 0x3 covers bit 0x1, set by setCoverBean, and bit 0x2, set by invalidateAll, so either
        // one reapplies every bound view.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String shopImage = null;
            java.lang.String shopName = null;
            java.lang.String onSaleCount = null;
            java.lang.String existsPercent = null;
            boolean isTopdealer = false;
            float rateIsAll = 0f;
            // With a null cover, every value keeps its default: null strings, a rating of 0 and no
            // top-dealer status.
            if (coverBean != null) {
                shopImage = coverBean.getShopImage();
                shopName = coverBean.getShopName();
                onSaleCount = coverBean.getOnSaleCount();
                existsPercent = coverBean.getExistsPercent();
                isTopdealer = coverBean.getIsTopdealer();
                // A null rate leaves the rating at 0, and the other cover fields are still bound.
                if (coverBean.getRate() != null) {
                    rateIsAll = coverBean.getRate().getIsAll();
                }
            }
            // Both count texts are hidden whenever no cover is set, because their format strings
            // would otherwise show empty arguments.
            int coverBeanVisibility = (((coverBean) != (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            com.lanvavio.car8891.optimization.report.BindingAdapters.loadImage(this.image, shopImage);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.mboundView6, rateIsAll);
            // The top-dealer flag shows or hides both this view and textReal, so the two always
            // appear together.
            this.mboundView7.setVisibility(((isTopdealer) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            // onSaleCount is passed as the format argument of a string resource, and a null count
            // is still formatted.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInNum, textInNum.getResources().getString(2131886930, onSaleCount));
            this.textInNum.setVisibility(coverBeanVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNum, textNum.getResources().getString(2131886835, existsPercent));
            this.textNum.setVisibility(coverBeanVisibility);
            this.textReal.setVisibility(((isTopdealer) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textShop, shopName);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * the first binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
