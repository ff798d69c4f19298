/*
 * Binds a car detail screen to eight click handler objects, a car info entity and a status string.
 * Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates only the views whose inputs
 * changed. The car's status string decides whether the contact actions or the price text are
 * shown. Eight click listeners route taps back into _internalCallbackOnClick, which calls
 * whichever handler is set at the time of the tap.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import com.lanvavio.car8891.generated.callback.OnClickListener;
import com.netease.nim.uikit.R;

public class ActivityDetailTwoBindingImpl extends ActivityDetailTwoBinding implements OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots 10 to 30 in the bindings array that mapBindings fills. Slots 0
     * to 9 are not in this map; they hold the views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362006, 10);
        sViewsWithIds.put(2131362274, 11);
        sViewsWithIds.put(2131362276, 12);
        sViewsWithIds.put(2131362456, 13);
        sViewsWithIds.put(2131364442, 14);
        sViewsWithIds.put(2131361885, 15);
        sViewsWithIds.put(2131361913, 16);
        sViewsWithIds.put(2131362559, 17);
        sViewsWithIds.put(2131362558, 18);
        sViewsWithIds.put(2131362557, 19);
        sViewsWithIds.put(2131364271, 20);
        sViewsWithIds.put(2131361977, 21);
        sViewsWithIds.put(2131363876, 22);
        sViewsWithIds.put(2131362302, 23);
        sViewsWithIds.put(2131363419, 24);
        // This entry uses the library's resource id instead of a literal. The view lands in slot
        // 25 and is passed to the base class as a plain View.
        sViewsWithIds.put(R.id.divider, 25);
        sViewsWithIds.put(2131363449, 26);
        sViewsWithIds.put(2131362651, 27);
        sViewsWithIds.put(2131364468, 28);
        sViewsWithIds.put(2131362459, 29);
        sViewsWithIds.put(2131364448, 30);
    }

    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    /**
     * Slots 7, 8 and 9 are held here because only this class sets their click listeners.
     * communicateListLayout also has its visibility driven by the car status.
     */
    private final android.widget.FrameLayout navBackLayout;
    private final android.widget.FrameLayout shareLayout;
    private final android.widget.FrameLayout communicateListLayout;
    // listeners
    private OnClickListener mCallBack1;
    /**
     * There is one listener per clickable view, and each is built with the id, 1 to 8, that
     * _internalCallbackOnClick switches on.
     */
    private OnClickListener mCallBack5;
    private OnClickListener mCallBack6;
    private OnClickListener mCallBack2;
    private OnClickListener mCallBack7;
    private OnClickListener mCallBack3;
    private OnClickListener mCallBack8;
    private OnClickListener mCallBack4;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityDetailTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirty-one slots, 0 to 30, cover the highest index used in sViewsWithIds and in the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ActivityDetailTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable values are watched, so onFieldChange never
        // has work to do. The casts must follow the order of the base constructor's parameters; a
        // wrong slot throws ClassCastException at inflation.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.LinearLayout) bindings[2]
                , (android.view.View) bindings[25]
                , (android.view.View) bindings[13]
                , (android.widget.TextView) bindings[29]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.FrameLayout) bindings[27]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[24]
                , (com.lanvavio.car8891.optimization.detail.NavigationalBar) bindings[26]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[20]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.TextView) bindings[30]
                , (android.widget.ImageView) bindings[28]
        );
        this.callTv.setTag(null);
        this.collectLayout.setTag(null);
        this.communicationLayout.setTag(null);
        this.line.setTag(null);
        this.rootView = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.navBackLayout = (android.widget.FrameLayout) bindings[7];
        this.navBackLayout.setTag(null);
        this.shareLayout = (android.widget.FrameLayout) bindings[8];
        this.shareLayout.setTag(null);
        this.communicateListLayout = (android.widget.FrameLayout) bindings[9];
        this.communicateListLayout.setTag(null);
        this.priceTv.setTag(null);
        this.stagesImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallBack5 = new OnClickListener(this, 5);
        // The listeners must exist before invalidateAll, because the first pass for bit 0x400
        // attaches these exact objects to the views.
        mCallBack6 = new OnClickListener(this, 6);
        mCallBack2 = new OnClickListener(this, 2);
        mCallBack1 = new OnClickListener(this, 1);
        mCallBack7 = new OnClickListener(this, 7);
        mCallBack3 = new OnClickListener(this, 3);
        mCallBack8 = new OnClickListener(this, 8);
        mCallBack4 = new OnClickListener(this, 4);
        // Sets only 0x400 and requests a pass. That pass attaches all listeners and computes
        // visibility and price text from whatever values have been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x400 is part of the masks 0x410, 0x400 and 0x402
            // that gate every view update, so this single bit reruns them all.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any dirty bit, including 0x400 from invalidateAll, is still waiting for
        // executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by the numeric variable id. An unlisted id returns false, telling the caller
        // this layout has no such variable, while a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (19 == variableId) {
            setCollectOrNot((com.lanvavio.car8891.optimization.detail.CollectOrNot) variable);
        } else if (43 == variableId) {
            setStatus((java.lang.String) variable);
        } else if (8 == variableId) {
            setClicStages((com.lanvavio.car8891.optimization.detail.ClickStages) variable);
        } else if (6 == variableId) {
            setCall((com.lanvavio.car8891.optimization.detail.Call) variable);
        } else if (7 == variableId) {
            setCarInfo((com.lanvavio.car8891.optimization.data.entity.CarInfoEntity) variable);
        } else if (32 == variableId) {
            setLine((com.lanvavio.car8891.optimization.detail.Line) variable);
        } else if (20 == variableId) {
            setCommunicate((com.lanvavio.car8891.optimization.detail.Communicate) variable);
        } else if (35 == variableId) {
            setNavBack((com.lanvavio.car8891.optimization.detail.NavBack) variable);
        } else if (42 == variableId) {
            setShare((com.lanvavio.car8891.optimization.detail.Share) variable);
        } else if (55 == variableId) {
            setViewModel((com.lanvavio.car8891.optimization.detail.DetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCollectOrNot(com.lanvavio.car8891.optimization.detail.CollectOrNot CollectOrNot) {
        // Each setter follows the same order: store the value, set its own dirty bit under the
        // lock, announce the property id and request a rebind. For handler objects like this one,
        // the bit gates no view update; clicks read the field directly, so a new handler takes
        // effect on the next tap.
        this.mCollectOrNot = CollectOrNot;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setStatus(java.lang.String Status) {
        // The status string is the text of priceTv; its bit 0x2 is part of mask 0x402.
        this.mStatus = Status;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setClicStages(com.lanvavio.car8891.optimization.detail.ClickStages ClicStages) {
        this.mClicStages = ClicStages;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setCall(com.lanvavio.car8891.optimization.detail.Call Call) {
        this.mCall = Call;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setCarInfo(com.lanvavio.car8891.optimization.data.entity.CarInfoEntity CarInfo) {
        // Bit 0x10 is part of mask 0x410, so a new entity recomputes which of the action views and
        // priceTv are shown.
        this.mCarInfo = CarInfo;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLine(com.lanvavio.car8891.optimization.detail.Line Line) {
        this.mLine = Line;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setCommunicate(com.lanvavio.car8891.optimization.detail.Communicate Communicate) {
        this.mCommunicate = Communicate;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setNavBack(com.lanvavio.car8891.optimization.detail.NavBack NavBack) {
        this.mNavBack = NavBack;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setShare(com.lanvavio.car8891.optimization.detail.Share Share) {
        this.mShare = Share;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public void setViewModel(com.lanvavio.car8891.optimization.detail.DetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits in one locked step. A setter called during this pass
        // then sets bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvavio.car8891.optimization.detail.CollectOrNot collectOrNot = mCollectOrNot;
        java.lang.String status = mStatus;
        com.lanvavio.car8891.optimization.detail.ClickStages clicStages = mClicStages;
        com.lanvavio.car8891.optimization.detail.Call call = mCall;
        com.lanvavio.car8891.optimization.data.entity.CarInfoEntity carInfo = mCarInfo;
        com.lanvavio.car8891.optimization.detail.Line line = mLine;
        com.lanvavio.car8891.optimization.detail.Communicate communicate = mCommunicate;
        com.lanvavio.car8891.optimization.detail.NavBack navBack = mNavBack;
        com.lanvavio.car8891.optimization.detail.Share share = mShare;
        java.lang.String carInfoStatus = null;
        // These derived values stay false or 0 unless a 0x410 block runs, that is, unless carInfo
        // changed or a full rebind is pending.
        boolean carInfoStatusEqual2 = false;
        boolean carInfoStatusEqualNeg1 = false;
        boolean carInfoStatusEqual2OrNeg1 = false;
        boolean carInfoStatusEqual5 = false;
        boolean carInfoStatusShowsPrice = false;
        int actionsVisibility = 0;
        int priceVisibility = 0;

        // A null carInfo leaves carInfoStatus null. Every ("x").equals(null) is false, so the
        // status counts as none of the listed values and the contact actions stay visible.
        if ((dirtyFlags & 0x410L) != 0) {
            if (carInfo != null) {
                // read carInfo.status
                carInfoStatus = carInfo.getStatus();
            }

            // read ("2").equals(carInfo.status)
            carInfoStatusEqual2 = ("2").equals(carInfoStatus);
            // The local dirtyFlags gains bits recording which branch was taken, so the "-1" and
            // "5" checks below run only when the earlier checks failed.
            if (carInfoStatusEqual2) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }
        // Runs only if the status was not "2". When it was "2", carInfoStatusEqualNeg1 stays
        // false, which does not matter because the OR below is already true.
        if ((dirtyFlags & 0x800L) != 0) {
            // read ("-1").equals(carInfo.status)
            carInfoStatusEqualNeg1 = ("-1").equals(carInfoStatus);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            carInfoStatusEqual2OrNeg1 = carInfoStatusEqual2 || carInfoStatusEqualNeg1;
            if (carInfoStatusEqual2OrNeg1) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
        }
        // Runs only if the status was neither "2" nor "-1". For example, status "5" gives false,
        // false, then true here, so carInfoStatusShowsPrice is true; status "3" gives false three
        // times, so it is false.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read ("5").equals(carInfo.status)
            carInfoStatusEqual5 = ("5").equals(carInfoStatus);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            carInfoStatusShowsPrice = carInfoStatusEqual2OrNeg1 || carInfoStatusEqual5;
            if (carInfoStatusShowsPrice) {
                dirtyFlags |= 0x4000L | 0x40000L;
            } else {
                dirtyFlags |= 0x2000L | 0x20000L;
            }
            // statuses "2", "-1" and "5" show the status text instead of the contact actions
            priceVisibility = carInfoStatusShowsPrice ? View.VISIBLE : View.GONE;
            // The two visibilities are always opposite. Status "2" gives priceVisibility VISIBLE
            // and actionsVisibility GONE, while a null carInfo gives GONE and VISIBLE.
            actionsVisibility = carInfoStatusShowsPrice ? View.GONE : View.VISIBLE;
        }

        // Listeners are attached only on a full rebind (bit 0x400). Setters never need to reattach
        // them, because each listener object stays the same and reads the current handler field on
        // every click.
        if ((dirtyFlags & 0x400L) != 0) {
            this.callTv.setOnClickListener(mCallBack4);
            this.collectLayout.setOnClickListener(mCallBack1);
            this.communicationLayout.setOnClickListener(mCallBack2);
            this.line.setOnClickListener(mCallBack3);
            this.navBackLayout.setOnClickListener(mCallBack6);
            this.shareLayout.setOnClickListener(mCallBack7);
            this.communicateListLayout.setOnClickListener(mCallBack8);
            this.stagesImage.setOnClickListener(mCallBack5);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            // callTv, communicationLayout and communicateListLayout hide together whenever priceTv
            // shows, and show together whenever it hides.
            this.callTv.setVisibility(actionsVisibility);
            this.communicationLayout.setVisibility(actionsVisibility);
            this.communicateListLayout.setVisibility(actionsVisibility);
            this.priceTv.setVisibility(priceVisibility);
        }
        // priceTv's text comes from the separate status variable, not from carInfo's status, so
        // only setStatus or a full rebind changes it.
        if ((dirtyFlags & 0x402L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTv, status);
        }
    }

    /**
     * sourceId is the id a listener was built with: 1 collectLayout, 2 communicationLayout, 3
     * line, 4 callTv, 5 stagesImage, 6 navBackLayout, 7 shareLayout, 8 communicateListLayout. Each
     * case reads the handler fields as they are at tap time and does nothing when a needed value
     * is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // clicStages != null
        boolean clicStagesJavaLangObjectNull = false;
        // call
        com.lanvavio.car8891.optimization.detail.Call call = mCall;
        // communicate
        com.lanvavio.car8891.optimization.detail.Communicate communicate = mCommunicate;
        // navBack
        com.lanvavio.car8891.optimization.detail.NavBack navBack = mNavBack;
        // line
        com.lanvavio.car8891.optimization.detail.Line line = mLine;
        // communicate != null
        boolean communicateJavaLangObjectNull = false;
        // call != null
        boolean callJavaLangObjectNull = false;
        // carInfo != null
        boolean carInfoJavaLangObjectNull = false;
        // carInfo
        com.lanvavio.car8891.optimization.data.entity.CarInfoEntity carInfo = mCarInfo;
        // line != null
        boolean lineJavaLangObjectNull = false;
        // navBack != null
        boolean navBackJavaLangObjectNull = false;
        // collectOrNot
        com.lanvavio.car8891.optimization.detail.CollectOrNot collectOrNot = mCollectOrNot;
        // clicStages
        com.lanvavio.car8891.optimization.detail.ClickStages clicStages = mClicStages;
        // collectOrNot != null
        boolean collectOrNotJavaLangObjectNull = false;
        // share != null
        boolean shareJavaLangObjectNull = false;
        // share
        com.lanvavio.car8891.optimization.detail.Share share = mShare;



        // A sourceId outside 1 to 8 matches no case, and the tap is ignored.
        switch (sourceId) {
            case 1: {
                // collectOrNot != null
                collectOrNotJavaLangObjectNull = (collectOrNot) != (null);
                if (collectOrNotJavaLangObjectNull) {



                    collectOrNot.collectOrNot();
                }
                break;
            }
            // Cases 2 and 8 share the communicate handler but call different methods:
            // communicatePerson for communicationLayout and communicateList for
            // communicateListLayout.
            case 2: {
                // communicate != null
                communicateJavaLangObjectNull = (communicate) != (null);
                if (communicateJavaLangObjectNull) {



                    communicate.communicatePerson();
                }
                break;
            }
            case 3: {
                // line != null
                lineJavaLangObjectNull = (line) != (null);
                // carInfo != null
                carInfoJavaLangObjectNull = (carInfo) != (null);
                // Needs both the line handler and carInfo, since the handler is given carInfo's
                // line id. If either is missing, the tap does nothing.
                if ((lineJavaLangObjectNull) && (carInfoJavaLangObjectNull)) {


                    // carInfo.lineId
                    line.line(carInfo.getLineId());
                }
                break;
            }
            case 4: {
                // call != null
                callJavaLangObjectNull = (call) != (null);
                if (callJavaLangObjectNull) {



                    call.call();
                }
                break;
            }
            case 5: {
                // clicStages != null
                clicStagesJavaLangObjectNull = (clicStages) != (null);
                if (clicStagesJavaLangObjectNull) {



                    clicStages.clickStages();
                }
                break;
            }
            case 6: {
                // navBack != null
                navBackJavaLangObjectNull = (navBack) != (null);
                if (navBackJavaLangObjectNull) {



                    navBack.navBack();
                }
                break;
            }
            case 7: {
                // share != null
                shareJavaLangObjectNull = (share) != (null);
                // carInfo != null
                carInfoJavaLangObjectNull = (carInfo) != (null);
                // Like case 3, this needs carInfo as well, here for its share link.
                if ((shareJavaLangObjectNull) && (carInfoJavaLangObjectNull)) {


                    // carInfo.shareLink
                    share.share(carInfo.getShareLink());
                }
                break;
            }
            case 8: {
                // communicate != null
                communicateJavaLangObjectNull = (communicate) != (null);
                if (communicateJavaLangObjectNull) {



                    communicate.communicateList();
                }
                break;
            }
        }
    }

    /**
     * No local observable fields are registered, so there is never a change to react to, and false
     * is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): collectOrNot
        flag 1 (0x2L): status
        flag 2 (0x4L): clicStages
        flag 3 (0x8L): call
        flag 4 (0x10L): carInfo
        flag 5 (0x20L): line
        flag 6 (0x40L): communicate
        flag 7 (0x80L): navBack
        flag 8 (0x100L): share
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): carInfo.status is not "2"
        flag 12 (0x1000L): carInfo.status is "2"
        flag 13 (0x2000L), flag 17 (0x20000L): carInfo.status is none of "2", "-1", "5"
        flag 14 (0x4000L), flag 18 (0x40000L): carInfo.status is "2", "-1" or "5"
        flag 15 (0x8000L): carInfo.status is neither "2" nor "-1"
        flag 16 (0x10000L): carInfo.status is "2" or "-1"
    flag mapping end*/
}
