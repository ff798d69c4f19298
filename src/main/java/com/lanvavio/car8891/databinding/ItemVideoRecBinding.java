/*
 * Holds nineteen final view references for an item layout built around a ViewPager2 with text
 * labels, cards and button containers. A subclass locates the views and passes them in constructor
 * order. The class declares no bindable variables, so it only gives typed access to the views.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvavio.car8891.optimization.detail.ExposedLayout;
import com.google.android.material.card.MaterialCardView;

public abstract class ItemVideoRecBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout btnLayout;
    @NonNull
    public final TextView detail;
    @NonNull
    public final CardView detailLayout;
    @NonNull
    public final ExposedLayout expose;
    @NonNull
    public final TextView gift;
    @NonNull
    public final MaterialCardView im;
    @NonNull
    public final MaterialCardView im1;
    @NonNull
    public final MaterialCardView line;
    @NonNull
    public final TextView mark;
    @NonNull
    public final TextView msg;
    @NonNull
    public final CardView msgLayout;
    @NonNull
    public final TextView original;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final FrameLayout pagerLayout;
    @NonNull
    public final MaterialCardView phone;
    @NonNull
    public final MaterialCardView phone1;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;
    /**
     * Many parameters share a type: eight TextView, five MaterialCardView and two CardView. A
     * caller that swaps two of the same type still compiles, so the order must follow this list
     * exactly.
     */
    protected ItemVideoRecBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout btnLayout, TextView detail, CardView detailLayout, ExposedLayout expose,
        TextView gift, MaterialCardView im, MaterialCardView im1, MaterialCardView line,
        TextView mark, TextView msg, CardView msgLayout, TextView original, ViewPager2 pager,
        FrameLayout pagerLayout, MaterialCardView phone, MaterialCardView phone1, TextView price,
        TextView subTitle, TextView title) {
        // The local field count goes straight to ViewDataBinding; ItemVideoRecBindingImpl passes 0
        // because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLayout = btnLayout;
        this.detail = detail;
        this.detailLayout = detailLayout;
        this.expose = expose;
        this.gift = gift;
        this.im = im;
        this.im1 = im1;
        this.line = line;
        this.mark = mark;
        this.msg = msg;
        this.msgLayout = msgLayout;
        this.original = original;
        this.pager = pager;
        this.pagerLayout = pagerLayout;
        this.phone = phone;
        this.phone1 = phone1;
        this.price = price;
        this.subTitle = subTitle;
        this.title = title;
    }
}
