/*
 * Binds one recommended-car list item: an outer ExposedLayout, a clickable row, a rounded image,
 * three text lines built from a YouLikeEntity, and a sixth text fed from a TextEntity. Each setter
 * stores its value, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock and updates only the views whose inputs changed. A
 * tap on the row goes through a callback object into _internalCallbackOnClick, which reads the
 * handler and entity at tap time and passes the entity id on.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemYouLikeBindingImpl extends ItemYouLikeBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.lanvavio.car8891.optimization.common.widget.RoundImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    /**
     * mapBindings collects all seven views by their binding tags, since there are no included
     * layouts and no id-only views, and the private constructor then picks them out by slot index.
     */
    public ItemYouLikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemYouLikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanvavio.car8891.optimization.detail.ExposedLayout) bindings[0]
            );
        // Each tag is cleared once its view has been looked up; slot 0 becomes the inherited
        // expose field and slots 1 to 6 become the private fields above.
        this.expose.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.lanvavio.car8891.optimization.common.widget.RoundImageView) bindings[2];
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
        // listeners
        mCallback16 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing replaces any pending bits, which does no harm
                // because 0x8 alone passes every mask in executeBindings: 0x8 & 0xa, 0x8 & 0x9 and
                // 0x8 & 0x8 are all non-zero.
                mDirtyFlags = 0x8L;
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
        // Maps a variable id to its typed setter; an id not listed returns false so the caller
        // knows it was not handled, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (51 == variableId) {
            setTextEntity((com.lanvavio.car8891.optimization.data.entity.TextEntity) variable);
        }
        else if (56 == variableId) {
            setYouLike((com.lanvavio.car8891.optimization.data.entity.YouLikeEntity) variable);
        }
        else if (18 == variableId) {
            setClickYouLike((com.lanvavio.car8891.optimization.detail.ClickYouLike) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextEntity(@Nullable com.lanvavio.car8891.optimization.data.entity.TextEntity TextEntity) {
        // The field is stored before the bit is set, so any pass this call triggers reads the new
        // value.
        this.mTextEntity = TextEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setYouLike(@Nullable com.lanvavio.car8891.optimization.data.entity.YouLikeEntity YouLike) {
        this.mYouLike = YouLike;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setClickYouLike(@Nullable com.lanvavio.car8891.optimization.detail.ClickYouLike ClickYouLike) {
        this.mClickYouLike = ClickYouLike;
        synchronized(this) {
            // No block in executeBindings tests 0x4 alone; the click callback reads mClickYouLike
            // when the row is tapped, so a new handler takes effect without any view being
            // rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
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
            // Taking the bits and zeroing them inside one lock means a setter that runs during
            // this pass sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvavio.car8891.optimization.data.entity.TextEntity TextEntity = mTextEntity;
        com.lanvavio.car8891.optimization.data.entity.YouLikeEntity youLike = mYouLike;
        java.lang.String carSpec = null;
        com.lanvavio.car8891.optimization.detail.ClickYouLike clickYouLike = mClickYouLike;
        java.lang.String gas = null;
        java.lang.String brand = null;
        java.lang.String year = null;
        java.lang.String image = null;
        java.lang.String mileage = null;
        boolean youLikePriceOnRequest = false;
        java.lang.String price = null;
        java.lang.String carDesc = null;
        java.lang.String priceText = null;
        java.lang.String price1 = null;
        java.lang.String kind = null;

        if ((dirtyFlags & 0xaL) != 0) {



                // With a null youLike, all seven strings stay null and are passed on as null to
                // the formatting and text calls below.
                if (youLike != null) {
                    // read youLike.gas
                    gas = youLike.getGas();
                    // read youLike.brand
                    brand = youLike.getBrand();
                    // read youLike.year
                    year = youLike.getYear();
                    // read youLike.price
                    price1 = youLike.getPrice();
                    // read youLike.image
                    image = youLike.getImage();
                    // read youLike.kind
                    kind = youLike.getKind();
                    // read youLike.mileage
                    mileage = youLike.getMileage();
                }


                // the price is a "call for price" text instead of a number
                youLikePriceOnRequest = "\u96fb\u6d3d".equals(price1);
            // Bits 0x10 and 0x20 are set only in the local copy, never in mDirtyFlags, and they
            // record which price branch this pass takes. Example: a youLike change gives 0x2, and
            // a price that is not the marker string turns that into 0x12, so the 0x10 block
            // formats priceText. A null price also takes the 0x10 branch, because equals on the
            // marker string returns false for null.
            if((dirtyFlags & 0xaL) != 0) {
                if(youLikePriceOnRequest) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // Both lines fill format string resources with the entity values, in the argument
                // order shown.
                carSpec = mboundView3.getResources().getString(2131886954, brand, kind, gas);
                carDesc = mboundView4.getResources().getString(2131886953, year, mileage);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // Only prices other than the marker string are wrapped in the price format
                // resource; the marker itself is shown unchanged by the branch below.
                priceText = mboundView5.getResources().getString(2131886952, price1);
        }

        if ((dirtyFlags & 0xaL) != 0) {

                if (youLikePriceOnRequest) {
                    price = price1;
                } else {
                    price = priceText;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This runs only on the full pass; the listener object never changes, so later passes
            // do not reattach it.
            this.mboundView1.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Image, spec, description and price all come from youLike, so they share the 0xa
            // mask, which is the youLike bit plus the full-pass bit.
            com.lanvavio.car8891.optimization.report.BindingAdapters.loadImage(this.mboundView2, image);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, carSpec);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, carDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, price);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Mask 0x9 is the textEntity bit plus the full-pass bit, so this text updates
            // independently of youLike.
            com.lanvavio.car8891.optimization.report.BindingAdapters.setText(this.mboundView6, TextEntity);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickYouLike != null
        boolean clickYouLikeJavaLangObjectNull = false;
        // clickYouLike != null
        boolean clickYouLikeJavaLangObjectNull1 = false;
        // clickYouLike != null ? youLike != null
        boolean clickYouLikeJavaLangObjectNullYouLikeJavaLangObjectNull = false;
        // clickYouLike
        com.lanvavio.car8891.optimization.detail.ClickYouLike clickYouLike = mClickYouLike;
        // youLike
        com.lanvavio.car8891.optimization.data.entity.YouLikeEntity youLike = mYouLike;



        // sourceId is not checked because this binding creates only one callback. The tap is
        // dropped silently unless both the handler and the entity are non-null at that moment.
        clickYouLikeJavaLangObjectNull = (clickYouLike) != (null);
        if (clickYouLikeJavaLangObjectNull) {


            clickYouLikeJavaLangObjectNullYouLikeJavaLangObjectNull = (youLike) != (null);
            if (clickYouLikeJavaLangObjectNullYouLikeJavaLangObjectNull) {



                clickYouLikeJavaLangObjectNull1 = (clickYouLike) != (null);
                if (clickYouLikeJavaLangObjectNull1) {


                    // read youLike.id
                    java.lang.String youLikeId = youLike.getId();


                    // read clickYouLike.clickYouLike(id)
                    clickYouLike.clickYouLike(youLikeId);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textEntity
        flag 1 (0x2L): youLike
        flag 2 (0x4L): clickYouLike
        flag 3 (0x8L): null
        flag 4 (0x10L): price is not "call for price"
        flag 5 (0x20L): price is "call for price"
    flag mapping end*/
}
