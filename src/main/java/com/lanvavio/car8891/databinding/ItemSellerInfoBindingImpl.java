/*
 * Fills a seller-info row from a SellerInfoEntity and routes five clickable views to the click
 * handlers held in ItemSellerInfoBinding. The constructor maps fourteen views once, keeps nine
 * that only this class updates, and builds five OnClickListener instances, each with its own
 * source id. Each setter stores its value and sets its own bit in mDirtyFlags. executeBindings
 * turns the seller bit or the full-rebind bit into text and visibility changes, and attaches the
 * listeners only on a full rebind. A click returns through _internalCallbackOnClick, which reads
 * the current handler and entity at that moment.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSellerInfoBindingImpl extends ItemSellerInfoBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three views are located by resource id rather than by binding tag, and land in slots 11,
        // 12 and 13 of the mapped array. The constructor hands these to the base class as phone,
        // lineLl and email.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363573, 11);
        sViewsWithIds.put(2131363019, 12);
        sViewsWithIds.put(2131362536, 13);
    }
    /**
     * These nine views have no public field, so only executeBindings here changes them;
     * mboundView4 is an ImageView whose visibility alone is bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * One listener per clickable view. The second constructor argument below is the source id that
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public ItemSellerInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 11 to 13 are filled through sViewsWithIds and the rest through the
        // views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemSellerInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared only on tag-mapped views. phone, lineLl and email, which were found by
        // id, are left alone.
        this.line.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.phone1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 4);
        mCallback23 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 2);
        mCallback26 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 5);
        mCallback24 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit, one above the six variable bits 0x1 to 0x20. It
                // covers both the seller fields (mask 0x50) and the listener attachment.
                mDirtyFlags = 0x40L;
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
        if (11 == variableId) {
            setClickLine((com.lanvavio.car8891.optimization.detail.ClickLine) variable);
        }
        else if (10 == variableId) {
            setClickEmail((com.lanvavio.car8891.optimization.detail.ClickEmail) variable);
        }
        else if (6 == variableId) {
            setCall((com.lanvavio.car8891.optimization.detail.Call) variable);
        }
        else if (12 == variableId) {
            setClickMap((com.lanvavio.car8891.optimization.detail.ClickMap) variable);
        }
        else if (41 == variableId) {
            setSellerInfo((com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity) variable);
        }
        else if (13 == variableId) {
            setClickShop((com.lanvavio.car8891.optimization.detail.ClickShop) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickLine(@Nullable com.lanvavio.car8891.optimization.detail.ClickLine ClickLine) {
        this.mClickLine = ClickLine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setClickEmail(@Nullable com.lanvavio.car8891.optimization.detail.ClickEmail ClickEmail) {
        this.mClickEmail = ClickEmail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setCall(@Nullable com.lanvavio.car8891.optimization.detail.Call Call) {
        this.mCall = Call;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClickMap(@Nullable com.lanvavio.car8891.optimization.detail.ClickMap ClickMap) {
        this.mClickMap = ClickMap;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSellerInfo(@Nullable com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity SellerInfo) {
        this.mSellerInfo = SellerInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setClickShop(@Nullable com.lanvavio.car8891.optimization.detail.ClickShop ClickShop) {
        this.mClickShop = ClickShop;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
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
        java.lang.String sellerInfoOnSaleText = null;
        boolean mSellerInfoShopIdEmpty = false;
        boolean mSellerInfoRolePersonal = false;
        java.lang.String mSellerInfoEmail = null;
        java.lang.String mSellerInfoShopId = null;
        java.lang.String mSellerInfoAddress = null;
        java.lang.String mSellerInfoName = null;
        int mSellerInfoShopIdEmptyViewINVISIBLEViewVISIBLE = 0;
        int mSellerInfoRolePersonalViewGONEViewVISIBLE = 0;
        java.lang.String mSellerInfoPhoneShow = null;
        com.lanvavio.car8891.optimization.detail.ClickLine clickLine = mClickLine;
        com.lanvavio.car8891.optimization.detail.ClickMap clickMap = mClickMap;
        java.lang.String mSellerInfoRole = null;
        com.lanvavio.car8891.optimization.detail.ClickEmail clickEmail = mClickEmail;
        com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity sellerInfo = mSellerInfo;
        java.lang.String sellerInfoGetOnSale = null;
        com.lanvavio.car8891.optimization.detail.Call call = mCall;
        com.lanvavio.car8891.optimization.detail.ClickShop clickShop = mClickShop;
        java.lang.String sellerInfoGetShop = null;
        java.lang.String mSellerInfoShopIdEmptySellerInfoNameSellerInfoGetShop = null;

        // 0x50 means the seller bit 0x10 or the full-rebind bit 0x40. With a null entity every
        // read stays null: TextUtils.isEmpty(null) is true, so the shop counts as empty, and
        // TextUtils.equals(null, "personal") is false, so the role is not personal.
        if ((dirtyFlags & 0x50L) != 0) {



                if (sellerInfo != null) {
                    // read sellerInfo.email
                    mSellerInfoEmail = sellerInfo.getEmail();
                    // read sellerInfo.onSale
                    sellerInfoGetOnSale = sellerInfo.getOnSale();
                    // read sellerInfo.shopId
                    mSellerInfoShopId = sellerInfo.getShopId();
                    // read sellerInfo.address
                    mSellerInfoAddress = sellerInfo.getAddress();
                    // read sellerInfo.phoneShow
                    mSellerInfoPhoneShow = sellerInfo.getPhoneShow();
                    // read sellerInfo.name
                    mSellerInfoName = sellerInfo.getName();
                    // read sellerInfo.role
                    mSellerInfoRole = sellerInfo.getRole();
                }


                // format the on-sale text with sellerInfo.onSale
                sellerInfoOnSaleText = mboundView3.getResources().getString(2131886812, sellerInfoGetOnSale);
                // read TextUtils.isEmpty(sellerInfo.shopId)
                mSellerInfoShopIdEmpty = android.text.TextUtils.isEmpty(mSellerInfoShopId);
                // read TextUtils.equals(sellerInfo.role, "personal")
                mSellerInfoRolePersonal = android.text.TextUtils.equals((mSellerInfoRole),("personal"));
            // Of these local bits, only 0x800 is read later: it is set when shopId is non-empty
            // and gates the getShop() call below.
            if((dirtyFlags & 0x50L) != 0) {
                if(mSellerInfoShopIdEmpty) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            // A personal role removes mboundView3 with GONE and frees its space. An empty shopId
            // hides mboundView4 with INVISIBLE, which keeps its space.
            if((dirtyFlags & 0x50L) != 0) {
                if(mSellerInfoRolePersonal) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read TextUtils.isEmpty(sellerInfo.shopId) ? View.INVISIBLE : View.VISIBLE
                mSellerInfoShopIdEmptyViewINVISIBLEViewVISIBLE = ((mSellerInfoShopIdEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read TextUtils.equals(sellerInfo.role, "personal") ? View.GONE : View.VISIBLE
                mSellerInfoRolePersonalViewGONEViewVISIBLE = ((mSellerInfoRolePersonal) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only when shopId was non-empty. For shopId "" the bit stays clear, getShop() is
        // never called, and sellerInfoGetShop stays null.
        if ((dirtyFlags & 0x800L) != 0) {

                if (sellerInfo != null) {
                    // read sellerInfo.getShop()
                    sellerInfoGetShop = sellerInfo.getShop();
                }
        }
        // Picks the title text: shopId "S1" shows getShop(), while shopId null or "" shows name.
        if ((dirtyFlags & 0x50L) != 0) {

                // read TextUtils.isEmpty(sellerInfo.shopId) ? sellerInfo.name : sellerInfo.getShop()
                mSellerInfoShopIdEmptySellerInfoNameSellerInfoGetShop = ((mSellerInfoShopIdEmpty) ? (mSellerInfoName) : (sellerInfoGetShop));
        }
        // Listeners are attached only on a full rebind. Each tap reads its handler field at that
        // moment, so the handler setters need no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            this.line.setOnClickListener(mCallback25);
            this.mboundView1.setOnClickListener(mCallback22);
            this.mboundView10.setOnClickListener(mCallback26);
            this.mboundView6.setOnClickListener(mCallback23);
            this.phone1.setOnClickListener(mCallback24);
        }
        // mboundView8 shows the name whatever the shopId is. phone1 gets its text through
        // BindingAdapters.setPhone rather than TextViewBindingAdapter.
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, mSellerInfoEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mSellerInfoShopIdEmptySellerInfoNameSellerInfoGetShop);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, sellerInfoOnSaleText);
            this.mboundView3.setVisibility(mSellerInfoRolePersonalViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(mSellerInfoShopIdEmptyViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mSellerInfoAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, mSellerInfoName);
            com.lanvavio.car8891.optimization.report.BindingAdapters.setPhone(this.phone1, mSellerInfoPhoneShow);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickShop
                com.lanvavio.car8891.optimization.detail.ClickShop clickShop = mClickShop;
                // clickShop != null
                boolean clickShopJavaLangObjectNull = false;



                clickShopJavaLangObjectNull = (clickShop) != (null);
                if (clickShopJavaLangObjectNull) {




                    clickShop.clickShop();
                }
                break;
            }
            // The phone1 tap calls call() with no arguments, so it works even before an entity is
            // set.
            case 3: {
                // localize variables for thread safety
                // call
                com.lanvavio.car8891.optimization.detail.Call call = mCall;
                // call != null
                boolean callJavaLangObjectNull = false;



                callJavaLangObjectNull = (call) != (null);
                if (callJavaLangObjectNull) {




                    call.call();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickMap
                com.lanvavio.car8891.optimization.detail.ClickMap clickMap = mClickMap;
                // clickMap != null
                boolean clickMapJavaLangObjectNull = false;



                clickMapJavaLangObjectNull = (clickMap) != (null);
                if (clickMapJavaLangObjectNull) {




                    clickMap.clickMap();
                }
                break;
            }
            // Line and email taps pass a value from the entity (getLineId or getEmail), so they
            // need both the handler and mSellerInfo. A tap before setSellerInfo does nothing even
            // when the handler is set.
            case 4: {
                // localize variables for thread safety
                // sellerInfo
                com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity sellerInfo = mSellerInfo;
                // clickLine != null
                boolean clickLineJavaLangObjectNull = false;
                // sellerInfo != null
                boolean sellerInfoJavaLangObjectNull = false;
                // clickLine
                com.lanvavio.car8891.optimization.detail.ClickLine clickLine = mClickLine;



                clickLineJavaLangObjectNull = (clickLine) != (null);
                sellerInfoJavaLangObjectNull = (sellerInfo) != (null);
                if ((clickLineJavaLangObjectNull) && (sellerInfoJavaLangObjectNull)) {




                    clickLine.clickLine(sellerInfo.getLineId());
                }
                break;
            }
            // Reads getEmail at tap time, so it uses the current entity rather than the one last
            // bound to mboundView10.
            case 5: {
                // localize variables for thread safety
                // clickEmail != null
                boolean clickEmailJavaLangObjectNull = false;
                // sellerInfo
                com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity sellerInfo = mSellerInfo;
                // sellerInfo != null
                boolean sellerInfoJavaLangObjectNull = false;
                // clickEmail
                com.lanvavio.car8891.optimization.detail.ClickEmail clickEmail = mClickEmail;



                clickEmailJavaLangObjectNull = (clickEmail) != (null);
                sellerInfoJavaLangObjectNull = (sellerInfo) != (null);
                if ((clickEmailJavaLangObjectNull) && (sellerInfoJavaLangObjectNull)) {




                    clickEmail.clickEmail(sellerInfo.getEmail());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
