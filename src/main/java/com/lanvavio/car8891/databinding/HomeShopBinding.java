/*
 * Holds typed references to fourteen views of a shop item layout, passed in once through the
 * protected constructor and kept as public final fields that callers read directly. No bindable
 * variables are declared, so the shown subclass's binding pass writes nothing into these views.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.detail.ExposedLayout;
import com.google.android.material.card.MaterialCardView;
import com.lm.piccolo.view.PiccoloLayout;

public abstract class HomeShopBinding extends ViewDataBinding {

    @NonNull
    public final TextView amount;
    @NonNull
    public final PiccoloLayout amountLayout;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final PiccoloLayout coverLayout;
    @NonNull
    public final CardView entrance;
    @NonNull
    public final ExposedLayout expose;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView retail;
    @NonNull
    public final MaterialCardView shop;
    @NonNull
    public final LinearLayout shops;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final PiccoloLayout subTitleLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final PiccoloLayout titleLayout;

    /**
     * Each argument is stored unchanged in the field of the same name; the subclass decides which
     * slot of its bindings array feeds each one, so expose, for example, receives slot 0, the root
     * view.
     */
    protected HomeShopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amount, PiccoloLayout amountLayout, ImageView cover, PiccoloLayout coverLayout
        , CardView entrance, ExposedLayout expose, TextView location, TextView retail
        , MaterialCardView shop, LinearLayout shops, TextView subTitle, PiccoloLayout subTitleLayout
        , TextView title, PiccoloLayout titleLayout) {
        // The shown subclass passes 0 as _localFieldCount, so the parent watches no observable
        // fields for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.amountLayout = amountLayout;
        this.cover = cover;
        this.coverLayout = coverLayout;
        this.entrance = entrance;
        this.expose = expose;
        this.location = location;
        this.retail = retail;
        this.shop = shop;
        this.shops = shops;
        this.subTitle = subTitle;
        this.subTitleLayout = subTitleLayout;
        this.title = title;
        this.titleLayout = titleLayout;
    }
}
