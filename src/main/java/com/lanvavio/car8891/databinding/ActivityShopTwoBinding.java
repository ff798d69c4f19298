/*
 * Declares the view references and the bindable cover bean for the two-tab shop screen. The
 * concrete binding fills every final view field once through the constructor, and it implements
 * setCoverBean to store the bean and push its values into these views.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.optimization.data.entity.ShopCoverBean;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityShopTwoBinding extends ViewDataBinding {
    /**
     * Holds the bean set through setCoverBean. It is read only when bindings run.
     */
    @Bindable
    protected ShopCoverBean mCoverBean;
    public final LinearLayout collect;
    public final ImageView icCollect;
    public final ImageView image;
    public final ImageView imgBack;
    public final ConstraintLayout layoutName;
    public final ViewPager pager;
    public final FrameLayout share;
    public final TabLayout tabs;
    public final TextView textCollect;
    public final TextView textIn;
    public final TextView textInNum;
    public final TextView textNum;
    public final TextView textNum1;
    public final TextView textRating;
    public final TextView textReal;
    public final TextView textShop;
    /**
     * localFieldCount is passed straight to the base class. It is the number of observables the
     * concrete binding watches.
     */
    protected ActivityShopTwoBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout collect, ImageView icCollect, ImageView image, ImageView imgBack, ConstraintLayout layoutName
        , ViewPager pager, FrameLayout share, TabLayout tabs, TextView textCollect
        , TextView textIn, TextView textInNum, TextView textNum, TextView textNum1, TextView textRating
        , TextView textReal, TextView textShop
    ) {
        super(bindingComponent, root, localFieldCount);
        this.collect = collect;
        this.icCollect = icCollect;
        this.image = image;
        this.imgBack = imgBack;
        this.layoutName = layoutName;
        this.pager = pager;
        this.share = share;
        this.tabs = tabs;
        this.textCollect = textCollect;
        this.textIn = textIn;
        this.textInNum = textInNum;
        this.textNum = textNum;
        this.textNum1 = textNum1;
        this.textRating = textRating;
        this.textReal = textReal;
        this.textShop = textShop;
    }
    /**
     * The implementation stores the bean and schedules a rebind.
     */
    public abstract void setCoverBean(ShopCoverBean coverBean);
}
