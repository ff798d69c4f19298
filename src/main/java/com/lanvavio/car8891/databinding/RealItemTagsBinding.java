/*
 * Declares the binding contract for a tag row: one exposed ImageView plus bindable fields for a
 * booking action, a tag click handler, three icons and three tag texts. Each of these is set
 * through an abstract setter that the concrete binding implements.
 */
package com.lanvavio.car8891.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.detail.Booking;
import com.lanvavio.car8891.optimization.detail.ClickTags;

public abstract class RealItemTagsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    /**
     * The implementation reads this when the image is clicked, not during binding.
     */
    @Bindable
    protected Booking mBooking;
    @Bindable
    protected ClickTags mClickTags;
    @Bindable
    protected Drawable mIcon0;
    @Bindable
    protected Drawable mIcon1;
    @Bindable
    protected Drawable mIcon2;
    @Bindable
    protected String mTag0;
    @Bindable
    protected String mTag1;
    @Bindable
    protected String mTag2;

    protected RealItemTagsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only the image view is public here; the other views stay private to the implementation.
        this.image = image;
    }

    /**
     * Whether setting a value schedules a rebind is left to each subclass; these declarations
     * impose no such rule.
     */
    public abstract void setBooking(@Nullable com.lanvavio.car8891.optimization.detail.Booking Booking);

    public abstract void setClickTags(@Nullable com.lanvavio.car8891.optimization.detail.ClickTags ClickTags);

    public abstract void setIcon0(@Nullable android.graphics.drawable.Drawable Icon0);

    public abstract void setIcon1(@Nullable android.graphics.drawable.Drawable Icon1);

    public abstract void setIcon2(@Nullable android.graphics.drawable.Drawable Icon2);

    public abstract void setTag0(@Nullable java.lang.String Tag0);

    public abstract void setTag1(@Nullable java.lang.String Tag1);

    public abstract void setTag2(@Nullable java.lang.String Tag2);

}
