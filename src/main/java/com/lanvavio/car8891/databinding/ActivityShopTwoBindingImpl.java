/*
 * Binds the two-tab shop screen to a ShopCoverBean, filling the shop name, image, rating,
 * sale-count and percentage texts, and choosing visibility from the bean's top-dealer flag and
 * from whether a bean is set. setCoverBean and invalidateAll mark bits in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits and, when either bit is present,
 * rereads every value from the bean. The bean is a plain object with no watched observables, so a
 * change to its contents shows up only after setCoverBean or invalidateAll is called again.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import com.lanvavio.car8891.R;

public class ActivityShopTwoBindingImpl extends ActivityShopTwoBinding {

    /**
     * Slots 8 to 18 of the bindings array are filled by view id. Slots 0 to 7 hold the root and
     * the views that receive bound values.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 8);
        sViewsWithIds.put(R.id.share, 9);
        sViewsWithIds.put(R.id.layout_name, 10);
        sViewsWithIds.put(R.id.text_in, 11);
        sViewsWithIds.put(R.id.text_num1, 12);
        sViewsWithIds.put(R.id.text_rating, 13);
        sViewsWithIds.put(R.id.collect, 14);
        sViewsWithIds.put(R.id.ic_collect, 15);
        sViewsWithIds.put(R.id.text_collect, 16);
        sViewsWithIds.put(R.id.tabs, 17);
        sViewsWithIds.put(R.id.pager, 18);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    private final androidx.appcompat.widget.AppCompatRatingBar mboundView6;
    private final android.widget.TextView mboundView7;
    // General Variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 19-slot array from the root view before the casts in the private
     * constructor.
     */
    public ActivityShopTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The count 0 means no observable fields are watched, which is why onFieldChange always
     * returns false.
     */
    private ActivityShopTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[18]
            , (android.widget.FrameLayout) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The mapping tags on the bound views are cleared. The root then carries this binding, and
        // invalidateAll forces the first full bind.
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It falls inside the 0x3 mask that gates all the
                // work in executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 22 is the id that setCoverBean also notifies. Every other id returns false.
        if (22 == variableId) {
            setCoverBean((com.lanvavio.car8891.optimization.data.entity.ShopCoverBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoverBean(com.lanvavio.car8891.optimization.data.entity.ShopCoverBean CoverBean) {
        this.mCoverBean = CoverBean;
        synchronized(this) {
            // Bit 0x1 also falls inside the 0x3 mask, so setting a bean refreshes every bound
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
        int coverBeanIsTopdealerViewVISIBLEViewGONE = 0;
        com.lanvavio.car8891.optimization.data.entity.ShopCreditBean coverBeanRate = null;
        java.lang.String coverBeanOnSaleCount = null;
        java.lang.String textInNumStringCoverBeanOnSaleCount = null;
        java.lang.String coverBeanShopName = null;
        int coverBeanIsTopdealerInt0ViewGONE = 0;
        float coverBeanRateIsAll = 0f;
        boolean coverBeanIsTopdealer = false;
        java.lang.String coverBeanExistsPercent = null;
        int coverBeanJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String textNumStringCoverBeanExistsPercent = null;
        java.lang.String coverBeanShopImage = null;
        com.lanvavio.car8891.optimization.data.entity.ShopCoverBean coverBean = mCoverBean;

        // 0x3 covers a new bean (0x1) or a full refresh (0x2). Either one recomputes all values.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the strings and the rate null, and leaves isTopdealer false.
                if (coverBean != null) {
                    // read coverBean.existsPercent
                    coverBeanExistsPercent = coverBean.getExistsPercent();
                    // read coverBean.shopName
                    coverBeanShopName = coverBean.getShopName();
                    // read coverBean.isTopdealer
                    coverBeanIsTopdealer = coverBean.getIsTopdealer();
                    // read coverBean.rate
                    coverBeanRate = coverBean.getRate();
                    // read coverBean.shopImage
                    coverBeanShopImage = coverBean.getShopImage();
                    // read coverBean.onSaleCount
                    coverBeanOnSaleCount = coverBean.getOnSaleCount();
                }

                // Bits 0x4 to 0x20 are added only to the local copy. Every later test uses the
                // mask 0x3, so these bits do not change which views get set.
                if((dirtyFlags & 0x3L) != 0) {
                    if(coverBeanIsTopdealer) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if((coverBean) != (null)) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read string resource formatted with coverBean.existsPercent
                textNumStringCoverBeanExistsPercent = (textNum.getResources().getString(2131886835, coverBeanExistsPercent));
                // read (coverBean.isTopdealer) ? (View.VISIBLE) : (View.GONE)
                coverBeanIsTopdealerViewVISIBLEViewGONE = ((coverBeanIsTopdealer) ? (View.VISIBLE) : (View.GONE));
                // read string resource formatted with coverBean.onSaleCount
                textInNumStringCoverBeanOnSaleCount = (textInNum.getResources().getString(2131886930, coverBeanOnSaleCount));
                // read (coverBean.isTopdealer) ? (0) : (View.GONE)
                coverBeanIsTopdealerInt0ViewGONE = ((coverBeanIsTopdealer) ? (0) : (View.GONE));
                // read (coverBean) != (null) ? View.VISIBLE : View.GONE
                coverBeanJavaLangObjectNullViewVISIBLEViewGONE = (((coverBean) != (null)) ? (View.VISIBLE) : (View.GONE));
                // The rating stays 0f when the bean or its rate is null.
                if(coverBeanRate != null) {
                    // read coverBean.rate.isAll
                    coverBeanRateIsAll = coverBeanRate.getIsAll();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null bean, this pass passes null to loadImage and to the shop name, sets a
            // rating of 0f, and hides mboundView7, textReal, textInNum and textNum.
            com.lanvavio.car8891.optimization.report.BindingAdapters.loadImage(this.image, coverBeanShopImage);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.mboundView6, coverBeanRateIsAll);
            this.mboundView7.setVisibility(coverBeanIsTopdealerViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInNum, textInNumStringCoverBeanOnSaleCount);
            this.textInNum.setVisibility(coverBeanJavaLangObjectNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNum, textNumStringCoverBeanExistsPercent);
            this.textNum.setVisibility(coverBeanJavaLangObjectNullViewVISIBLEViewGONE);
            this.textReal.setVisibility(coverBeanIsTopdealerInt0ViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textShop, coverBeanShopName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): coverBean
        flag 1 (0x2L): null
        flag 2 (0x4L): coverBean.isTopdealer ? View.VISIBLE : View.GONE
        flag 3 (0x8L): coverBean.isTopdealer ? View.VISIBLE : View.GONE
        flag 4 (0x10L): coverBean != null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): coverBean != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
