/*
 * Declares the view references of a video item layout: nine views plus the ExposedLayout root,
 * which a subclass passes in after locating them. It binds no variables, and each reference is
 * final, so it stays fixed for the life of the binding.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.detail.ExposedLayout;
import com.lanvavio.car8891.optimization.video.LifeVideoView2;

public abstract class ItemVideoBinding extends ViewDataBinding {
    @NonNull
    public final TextView coupon;
    @NonNull
    public final TextView discount;
    @NonNull
    public final ExposedLayout expose;
    @NonNull
    public final TextView intro;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView scan;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final LifeVideoView2 video;
    /**
     * The subclass decides which located view fills each parameter. Most are TextView, so a
     * swapped argument still compiles, and the order must match this list.
     */
    protected ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView coupon, TextView discount, ExposedLayout expose, TextView intro, TextView label,
        TextView price, TextView scan, TextView time, TextView title, LifeVideoView2 video) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coupon = coupon;
        this.discount = discount;
        this.expose = expose;
        this.intro = intro;
        this.label = label;
        this.price = price;
        this.scan = scan;
        this.time = time;
        this.title = title;
        this.video = video;
    }
}
