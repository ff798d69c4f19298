/*
 * Binds the views of a detail screen to a car entity, a status string and a set of click handler
 * objects, and sends view clicks back to those handlers. Each setter stores its value, sets one
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits,
 * recomputes only the visibilities and text that depend on them, and attaches the click listeners
 * on a full pass. Eight listener objects are built once in the constructor, each with its own
 * source id. _internalCallbackOnClick dispatches clicks by that id and reads the handler field at
 * click time, so a handler set after the first binding pass is still the one called.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.R;

/**
 * Implementing the listener callback interface lets one method serve the clicks of all eight
 * listener objects, which are told apart only by the source id each was built with.
 */
public class ActivityDetailBindingImpl extends ActivityDetailBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included sub-bindings, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each view id in this table is paired with a bindings-array slot from 10 to 21; mapBindings
     * places the view with that id into that slot, and the constructor then casts the slots by
     * number.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 9 are not listed here; they are filled from the binding tags on the views,
        // which is why those views have their tags cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362006, 10);
        sViewsWithIds.put(2131362274, 11);
        sViewsWithIds.put(2131362276, 12);
        sViewsWithIds.put(2131362456, 13);
        sViewsWithIds.put(2131364442, 14);
        sViewsWithIds.put(2131364271, 15);
        sViewsWithIds.put(2131361977, 16);
        sViewsWithIds.put(2131363876, 17);
        sViewsWithIds.put(2131362302, 18);
        sViewsWithIds.put(2131363419, 19);
        sViewsWithIds.put(R.id.divider, 20);
        sViewsWithIds.put(2131363449, 21);
    }
    // views
    @NonNull
    private final com.lanvavio.car8891.optimization.ehunter.EhunterLayout mboundView0;
    /**
     * Slots 7 and 8 are kept as local fields because the superclass constructor takes no parameter
     * for them; executeBindings gives them the navBack and share click listeners.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each callback is built with a source id one less than its field suffix; for example,
     * mCallback6 carries id 5, which _internalCallbackOnClick maps to clickStages.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans the root into a 22-slot array, indices 0 to 21, matching the largest slot
     * index used in sViewsWithIds.
     */
    public ActivityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The slots are cast in the order the superclass constructor expects its view parameters. The
     * local field count of 0 means no observable fields are watched, which is consistent with
     * onFieldChange always returning false.
     */
    private ActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (com.lanvavio.car8891.optimization.detail.NavigationalBar) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            );
        // Clears the binding tags on the views that were found by tag, now that they are held in
        // fields.
        this.callTv.setTag(null);
        this.collectLayout.setTag(null);
        this.communicationLayout.setTag(null);
        this.im.setTag(null);
        this.line.setTag(null);
        this.mboundView0 = (com.lanvavio.car8891.optimization.ehunter.EhunterLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.priceTv.setTag(null);
        this.stagesImage.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 8);
        mCallback5 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 7);
        mCallback4 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 2);
        // Comes last so the first binding pass already has every listener object to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 stands for a full rebind. Every block in executeBindings that is keyed on
                // a variable bit also tests 0x400, so a full pass recomputes all views and
                // attaches the listeners. Because this line assigns rather than ORs, it drops any
                // earlier bits, but those bits are covered by the full pass.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll until executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Matches the id against each variable's BR id and casts to that setter's type, so a value
        // of the wrong type throws ClassCastException. An unknown id returns false and leaves
        // everything unchanged.
        boolean variableSet = true;
        if (com.lanvavio.car8891.BR.collectOrNot == variableId) {
            setCollectOrNot((com.lanvavio.car8891.optimization.detail.CollectOrNot) variable);
        }
        else if (com.lanvavio.car8891.BR.status == variableId) {
            setStatus((java.lang.String) variable);
        }
        else if (com.lanvavio.car8891.BR.clicStages == variableId) {
            setClicStages((com.lanvavio.car8891.optimization.detail.ClickStages) variable);
        }
        else if (com.lanvavio.car8891.BR.call == variableId) {
            setCall((com.lanvavio.car8891.optimization.detail.Call) variable);
        }
        else if (com.lanvavio.car8891.BR.carInfo == variableId) {
            setCarInfo((com.lanvavio.car8891.optimization.data.entity.CarInfoEntity) variable);
        }
        else if (com.lanvavio.car8891.BR.line == variableId) {
            setLine((com.lanvavio.car8891.optimization.detail.Line) variable);
        }
        else if (com.lanvavio.car8891.BR.communicate == variableId) {
            setCommunicate((com.lanvavio.car8891.optimization.detail.Communicate) variable);
        }
        else if (com.lanvavio.car8891.BR.navBack == variableId) {
            setNavBack((com.lanvavio.car8891.optimization.detail.NavBack) variable);
        }
        else if (com.lanvavio.car8891.BR.share == variableId) {
            setShare((com.lanvavio.car8891.optimization.detail.Share) variable);
        }
        else if (com.lanvavio.car8891.BR.viewModel == variableId) {
            setViewModel((com.lanvavio.car8891.optimization.detail.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCollectOrNot(@Nullable com.lanvavio.car8891.optimization.detail.CollectOrNot CollectOrNot) {
        this.mCollectOrNot = CollectOrNot;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners registered on this binding before the rebind is scheduled.
        notifyPropertyChanged(com.lanvavio.car8891.BR.collectOrNot);
        super.requestRebind();
    }
    public void setStatus(@Nullable java.lang.String Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvavio.car8891.BR.status);
        super.requestRebind();
    }
    public void setClicStages(@Nullable com.lanvavio.car8891.optimization.detail.ClickStages ClicStages) {
        this.mClicStages = ClicStages;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lanvavio.car8891.BR.clicStages);
        super.requestRebind();
    }
    public void setCall(@Nullable com.lanvavio.car8891.optimization.detail.Call Call) {
        this.mCall = Call;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.lanvavio.car8891.BR.call);
        super.requestRebind();
    }
    public void setCarInfo(@Nullable com.lanvavio.car8891.optimization.data.entity.CarInfoEntity CarInfo) {
        this.mCarInfo = CarInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.lanvavio.car8891.BR.carInfo);
        super.requestRebind();
    }
    public void setLine(@Nullable com.lanvavio.car8891.optimization.detail.Line Line) {
        this.mLine = Line;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.lanvavio.car8891.BR.line);
        super.requestRebind();
    }
    public void setCommunicate(@Nullable com.lanvavio.car8891.optimization.detail.Communicate Communicate) {
        this.mCommunicate = Communicate;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.lanvavio.car8891.BR.communicate);
        super.requestRebind();
    }
    public void setNavBack(@Nullable com.lanvavio.car8891.optimization.detail.NavBack NavBack) {
        this.mNavBack = NavBack;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.lanvavio.car8891.BR.navBack);
        super.requestRebind();
    }
    public void setShare(@Nullable com.lanvavio.car8891.optimization.detail.Share Share) {
        this.mShare = Share;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.lanvavio.car8891.BR.share);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.lanvavio.car8891.optimization.detail.DetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never marks the binding dirty; there are no
        // observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during this pass sets
        // fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvavio.car8891.optimization.detail.CollectOrNot collectOrNot = mCollectOrNot;
        java.lang.String status = mStatus;
        boolean clicStagesNotNull = false;
        com.lanvavio.car8891.optimization.detail.ClickStages clicStages = mClicStages;
        com.lanvavio.car8891.optimization.detail.Call call = mCall;
        com.lanvavio.car8891.optimization.data.entity.CarInfoEntity carInfo = mCarInfo;
        com.lanvavio.car8891.optimization.detail.Line line = mLine;
        com.lanvavio.car8891.optimization.detail.Communicate communicate = mCommunicate;
        com.lanvavio.car8891.optimization.detail.NavBack navBack = mNavBack;
        com.lanvavio.car8891.optimization.detail.Share share = mShare;
        int carInfoStatus2PriceTvAndroidVISIBLECallTvAndroidVISIBLE = 0;
        int clicStagesImageViewVISIBLEViewGONEClicStagesImageViewVISIBLEViewVISIBLE = 0;
        int carInfoStatus2PriceTvAndroidVISIBLECarInfoStatus2PriceTvAndroidVISIBLECarInfoStatus2PriceTvAndroidVISIBLE = 0;
        java.lang.String carInfoStatus = null;
        boolean carInfoStatus2 = false;
        boolean carInfoStatus1 = false;
        boolean carInfoStatus5 = false;
        boolean carInfoStatus25 = false;
        boolean carInfoStatus252 = false;

        // The stages image is visible exactly when a ClickStages handler is set. A null handler
        // hides the image with GONE, so it also takes up no layout space.
        if ((dirtyFlags & 0x404L) != 0) {

                    // read clicStages != null
                    clicStagesNotNull = (clicStages) != (null);
                    if((dirtyFlags & 0x404L) != 0) {
                        if(clicStagesNotNull) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read clicStages != null ? View.VISIBLE : View.GONE
                    clicStagesImageViewVISIBLEViewGONEClicStagesImageViewVISIBLEViewVISIBLE = ((clicStagesNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        // A null carInfo leaves carInfoStatus null. Every equals check below then fails, and the
        // result is price hidden and call shown.
        if ((dirtyFlags & 0x410L) != 0) {
                    if (carInfo != null) {
                        // read carInfo.status
                        carInfoStatus = carInfo.getStatus();
                    }


                    // read "2".equals(carInfo.status)
                    carInfoStatus2 = "2".equals(carInfoStatus);
                if((dirtyFlags & 0x410L) != 0) {
                    if(carInfoStatus2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
        }
        // Bit 0x800 is set above only when the status is not "2", so the "-1" check runs only when
        // the first test has failed.
        if ((dirtyFlags & 0x800L) != 0) {

                    // read "-1".equals(carInfo.status)
                    carInfoStatus1 = "-1".equals(carInfoStatus);
        }
        // Example: status "5" fails the "2" test, which sets 0x800. The "-1" check then fails,
        // which sets 0x8000. The "5" check passes, so carInfoStatus252 is true, priceTv becomes
        // VISIBLE and callTv becomes GONE.
        if ((dirtyFlags & 0x410L) != 0) {

                    // read "2".equals(carInfo.status) ? true : ("-1".equals(carInfo.status))
                    carInfoStatus25 = ((carInfoStatus2) ? (true) : (carInfoStatus1));
                if((dirtyFlags & 0x410L) != 0) {
                    if(carInfoStatus25) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
        }
        // Bit 0x8000 is set only when the status is neither "2" nor "-1", so "5" is tested last.
        if ((dirtyFlags & 0x8000L) != 0) {

                    // read "5".equals(carInfo.status)
                    carInfoStatus5 = "5".equals(carInfoStatus);
        }
        if ((dirtyFlags & 0x410L) != 0) {

                    // read ("2".equals(carInfo.status) ? true : ("-1".equals(carInfo.status))) ? true : ("5".equals(carInfo.status))
                    carInfoStatus252 = ((carInfoStatus25) ? (true) : (carInfoStatus5));
                if((dirtyFlags & 0x410L) != 0) {
                    if(carInfoStatus252) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // price is shown for status "2", "-1" or "5", the call button otherwise
                    carInfoStatus2PriceTvAndroidVISIBLECarInfoStatus2PriceTvAndroidVISIBLECarInfoStatus2PriceTvAndroidVISIBLE = ((carInfoStatus252) ? (View.VISIBLE) : (View.GONE));
                    // These two values are always opposite, so exactly one of callTv and priceTv
                    // is visible after a carInfo update.
                    carInfoStatus2PriceTvAndroidVISIBLECallTvAndroidVISIBLE = ((carInfoStatus252) ? (View.GONE) : (View.VISIBLE));
        }
        // The listener objects never change after construction, so they are attached only on a
        // full pass and not on each variable change.
        if ((dirtyFlags & 0x400L) != 0) {

            this.callTv.setOnClickListener(mCallback5);
            this.collectLayout.setOnClickListener(mCallback2);
            this.communicationLayout.setOnClickListener(mCallback3);
            this.im.setOnClickListener(mCallback9);
            this.line.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback7);
            this.mboundView8.setOnClickListener(mCallback8);
            this.stagesImage.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            this.callTv.setVisibility(carInfoStatus2PriceTvAndroidVISIBLECallTvAndroidVISIBLE);
            this.priceTv.setVisibility(carInfoStatus2PriceTvAndroidVISIBLECarInfoStatus2PriceTvAndroidVISIBLECarInfoStatus2PriceTvAndroidVISIBLE);
        }
        // The price text comes from the separate status variable and not from carInfo's status.
        // Setting status therefore changes the text without affecting the visibility decided
        // above.
        if ((dirtyFlags & 0x402L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTv, status);
        }
        // Uses the visibility computed in the first block; both blocks share the same 0x404 mask.
        if ((dirtyFlags & 0x404L) != 0) {

            this.stagesImage.setVisibility(clicStagesImageViewVISIBLEViewGONEClicStagesImageViewVISIBLEViewVISIBLE);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // The handler is read from its field at click time. If the handler is null, the click
            // is ignored.
            case 5: {
                // clicStages
                com.lanvavio.car8891.optimization.detail.ClickStages clicStages = mClicStages;
                if (clicStages != null) {
                    clicStages.clickStages();
                }
                break;
            }
            // Source id 1 belongs to collectLayout.
            case 1: {
                // collectOrNot
                com.lanvavio.car8891.optimization.detail.CollectOrNot collectOrNot = mCollectOrNot;
                if (collectOrNot != null) {
                    collectOrNot.collectOrNot();
                }
                break;
            }
            // Source id 8 belongs to the im view. It calls the same Communicate object as id 2,
            // but a different method.
            case 8: {
                // communicate
                com.lanvavio.car8891.optimization.detail.Communicate communicate = mCommunicate;
                if (communicate != null) {
                    communicate.communicateList();
                }
                break;
            }
            // Source id 4 belongs to callTv, which is visible only for statuses other than "2",
            // "-1" and "5".
            case 4: {
                // call
                com.lanvavio.car8891.optimization.detail.Call call = mCall;
                if (call != null) {
                    call.call();
                }
                break;
            }
            // Source id 7 belongs to slot 8's frame layout. It needs both the share handler and
            // carInfo, because the argument is the car's share link; if either is null, nothing
            // happens.
            case 7: {
                // share
                com.lanvavio.car8891.optimization.detail.Share share = mShare;
                // carInfo
                com.lanvavio.car8891.optimization.data.entity.CarInfoEntity carInfo = mCarInfo;
                if (share != null && carInfo != null) {
                    share.share(carInfo.getShareLink());
                }
                break;
            }
            // Source id 6 belongs to slot 7's frame layout.
            case 6: {
                // navBack
                com.lanvavio.car8891.optimization.detail.NavBack navBack = mNavBack;
                if (navBack != null) {
                    navBack.navBack();
                }
                break;
            }
            // Source id 3 belongs to the line view. It passes the car's line id, so both the
            // handler and carInfo must be set.
            case 3: {
                // line
                com.lanvavio.car8891.optimization.detail.Line line = mLine;
                // carInfo
                com.lanvavio.car8891.optimization.data.entity.CarInfoEntity carInfo = mCarInfo;
                if (line != null && carInfo != null) {
                    line.line(carInfo.getLineId());
                }
                break;
            }
            // Source id 2 belongs to communicationLayout and calls communicatePerson rather than
            // communicateList.
            case 2: {
                // communicate
                com.lanvavio.car8891.optimization.detail.Communicate communicate = mCommunicate;
                if (communicate != null) {
                    communicate.communicatePerson();
                }
                break;
            }
            // No listener is built with any other id, so this branch never does any work.
            default:
                break;
        }
    }
}
