/*
 * Binds one report row to a ReportItemViewModel. The constructor pulls seven public TextViews, one
 * private TextView (mboundView2) and the root LinearLayout out of the inflated view tree once.
 * setViewModel and invalidateAll record what changed as bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes those bits under the lock, clears them, and copies the entity fields
 * and the seller flag into the views. A tap on textAgree goes through a shared OnClickListener
 * back into _internalCallbackOnClick, which forwards it to the view model's call().
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemReportBindingImpl extends ItemReportBinding implements com.lanvavio.car8891.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null: there are no included layouts and no views looked up by resource id,
     * so every bound view is found through its binding tag by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Has no public field in ItemReportBinding, so only executeBindings here sets its text.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * One listener instance with source id 1, built once and reused by every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    /**
     * mapBindings walks root and fills an array of 9 view slots. The private constructor casts
     * slots 1 and 3 to 8 into the base class fields and keeps slots 0 and 2 for itself.
     */
    public ItemReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each bound view carried so mapBindings could find it.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.textAgree.setTag(null);
        this.textId.setTag(null);
        this.textName.setTag(null);
        this.textReason.setTag(null);
        this.textStatus.setTag(null);
        this.textTime.setTag(null);
        this.textTitle.setTag(null);
        // Associates this binding with root so it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback30 = new com.lanvavio.car8891.generated.callback.OnClickListener(this, 1);
        // Forces the first full bind, including the listener attachment that only the 0x2 bit
        // triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewModel((com.lanvavio.car8891.optimization.report.ReportItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanvavio.car8891.optimization.report.ReportItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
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
        java.lang.String viewModelEntityItem_id = null;
        java.lang.String viewModelMIsSellerTextAgreeText = null;
        int viewModelMIsSellerViewGONEViewVISIBLE = 0;
        java.lang.String viewModelEntityAuto_title = null;
        java.lang.String viewModelEntityTime_slot = null;
        java.lang.String viewModelEntityReason = null;
        com.lanvavio.car8891.optimization.data.entity.ReportItemEntity viewModelEntity = null;
        java.lang.String viewModelEntityName = null;
        java.lang.String viewModelEntityVisit_time = null;
        java.lang.String viewModelEntityVisit_timeViewModelEntityTime_slot = null;
        java.lang.String viewModelEntityStatus_msg = null;
        java.lang.String viewModelMIsSellerMboundView2Text = null;
        boolean viewModelMIsSeller = false;
        com.lanvavio.car8891.optimization.report.ReportItemViewModel viewModel = mViewModel;

        // Mask 0x3 is the view-model bit or the full-rebind bit. With a null view model, every
        // string stays null and mIsSeller reads as false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mIsSeller
                    viewModelMIsSeller = viewModel.mIsSeller;
                    // read viewModel.mEntity
                    viewModelEntity = viewModel.mEntity;
                }
            // The seller flag picks one of two string resources each for textAgree and
            // mboundView2. It also hides textAgree with GONE for sellers and shows it otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelMIsSeller) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


                // read the agree button text for viewModel.mIsSeller
                viewModelMIsSellerTextAgreeText = ((viewModelMIsSeller) ? (textAgree.getResources().getString(2131886150)) : (textAgree.getResources().getString(2131886152)));
                // read the mboundView2 text for viewModel.mIsSeller
                viewModelMIsSellerMboundView2Text = ((viewModelMIsSeller) ? (mboundView2.getResources().getString(2131886912)) : (mboundView2.getResources().getString(2131886918)));
                // read viewModel.mIsSeller ? View.GONE : View.VISIBLE
                viewModelMIsSellerViewGONEViewVISIBLE = ((viewModelMIsSeller) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


            // The getters run only when the entity exists. The time text is visit_time, a newline,
            // then time_slot, so "Mon" and "AM" give "Mon\nAM". Because Java string concatenation
            // prints null as "null", a missing entity gives "null\nnull" rather than an empty
            // view.
            if (viewModelEntity != null) {
                // read viewModel.entity.auto_title
                viewModelEntityAuto_title = viewModelEntity.getAuto_title();
                // read viewModel.entity.time_slot
                viewModelEntityTime_slot = viewModelEntity.getTime_slot();
                // read viewModel.entity.item_id
                viewModelEntityItem_id = viewModelEntity.getItem_id();
                // read viewModel.entity.reason
                viewModelEntityReason = viewModelEntity.getReason();
                // read viewModel.entity.name
                viewModelEntityName = viewModelEntity.getName();
                // read viewModel.entity.visit_time
                viewModelEntityVisit_time = viewModelEntity.getVisit_time();
                // read viewModel.entity.status_msg
                viewModelEntityStatus_msg = viewModelEntity.getStatus_msg();
            }


                // read (viewModel.entity.visit_time)         + ("\n")
                viewModelEntityVisit_timeViewModelEntityTime_slot = ((viewModelEntityVisit_time)         + ("\n"))         + (viewModelEntityTime_slot);
        }
        // All text and visibility are pushed together whenever either bit of 0x3 is set, including
        // null strings when the model or entity is missing.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMIsSellerMboundView2Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAgree, viewModelMIsSellerTextAgreeText);
            this.textAgree.setVisibility(viewModelMIsSellerViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textId, viewModelEntityItem_id);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, viewModelEntityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textReason, viewModelEntityReason);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStatus, viewModelEntityStatus_msg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTime, viewModelEntityVisit_timeViewModelEntityTime_slot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, viewModelEntityAuto_title);
        }
        // The listener is attached only on a full rebind. setViewModel sets 0x1 alone, and the
        // click path reads mViewModel at tap time, so a new model needs no new listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textAgree.setOnClickListener(mCallback30);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanvavio.car8891.optimization.report.ReportItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.call();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
