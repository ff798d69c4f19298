/*
 * Binds the report screen to a ReportViewModel. The view model's observable entity, description
 * and code fields fill text views, images and edit boxes, and text typed into two of the edit
 * boxes is written back into the description and code fields. A change is recorded as a bit in
 * mDirtyFlags by setViewModel, invalidateAll or onFieldChange, and each of these then requests a
 * rebind. executeBindings later takes and clears those bits, reads only the values whose bits are
 * set, re-registers on the observables it read, and pushes the results into the views.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import com.facebook.R;

public class ActivityReportBindingImpl extends ActivityReportBinding {

    /**
     * No included layouts are used. sViewsWithIds places views that are reached by id into slots
     * 11 to 17 of the bindings array. The views that get bound values sit in slots 0 to 10.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.content, 12);
        sViewsWithIds.put(2131363576, 13);
        sViewsWithIds.put(R.id.text24, 14);
        sViewsWithIds.put(R.id.image_seller, 15);
        sViewsWithIds.put(2131362804, 16);
        sViewsWithIds.put(2131364122, 17);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the text watcher that executeBindings puts on edit. It copies the box's
        // current text into viewModel.mDescription, and does nothing if the view model or that
        // field is null. Because mViewModel is read at change time, it always writes to the view
        // model set most recently.
        @Override
        public void onChange() {
            // Inverse of viewModel.mDescription.get()
            //         is viewModel.mDescription.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mDescription
            androidx.databinding.ObservableField<java.lang.String> viewModelMDescription = null;
            // viewModel
            com.lanvavio.car8891.optimization.report.ReportViewModel viewModel = mViewModel;
            // viewModel.mDescription != null
            boolean viewModelMDescriptionJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMDescription = viewModel.mDescription;

                viewModelMDescriptionJavaLangObjectNull = (viewModelMDescription) != (null);
                if (viewModelMDescriptionJavaLangObjectNull) {




                    // This set fires the description observable registered in slot 1, so
                    // onFieldChange marks bit 0x2 and the box is rebound from the stored value.
                    viewModelMDescription.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the description listener for editCode: typed text goes into viewModel.mCode, and is
     * dropped when the view model or mCode is null. The resulting change comes back as slot 2 and
     * bit 0x4.
     */
    private androidx.databinding.InverseBindingListener editCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCode.get()
            //         is viewModel.mCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editCode);
            // localize variables for thread safety
            // viewModel.mCode
            androidx.databinding.ObservableField<java.lang.String> viewModelMCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.lanvavio.car8891.optimization.report.ReportViewModel viewModel = mViewModel;
            // viewModel.mCode != null
            boolean viewModelMCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCode = viewModel.mCode;

                viewModelMCodeJavaLangObjectNull = (viewModelMCode) != (null);
                if (viewModelMCodeJavaLangObjectNull) {




                    viewModelMCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // General Variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an 18-slot array, using binding tags and the
     * sViewsWithIds table, before the private constructor casts each slot to its view type.
     */
    public ActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The count 3 is the number of observable slots this binding watches: 0 for entity, 1 for
     * description and 2 for code. These are the localFieldId values that onFieldChange switches
     * on.
     */
    private ActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.lanvavio.car8891.optimization.common.widget.TitleBar) bindings[11]
            );
        // The tags used to find these views during mapping are cleared. setRootTag then stores
        // this binding on the root view.
        this.edit.setTag(null);
        this.editCode.setTag(null);
        this.editContact.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCode.setTag(null);
        this.textId.setTag(null);
        this.textPrice.setTag(null);
        this.textSeller.setTag(null);
        this.textTime.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set, and invalidateAll replaces that with just the
        // full-refresh bit so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It lies inside every mask tested in
                // executeBindings (0x19, 0x1a, 0x1c and 0x10), so one pass sets all views and
                // installs both text watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whatever its source, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 55 is the id that setViewModel also notifies. Any other id is refused with false, so the
        // caller can tell that this layout has no such variable.
        if (55 == variableId) {
            setViewModel((com.lanvavio.car8891.optimization.report.ReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.lanvavio.car8891.optimization.report.ReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in the entity, description and code masks, so all three are re-read
            // from the new view model. The watchers are not reinstalled, because 0x10 stays clear.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMEntity((androidx.databinding.ObservableField<com.lanvavio.car8891.optimization.data.entity.ReportEntity>) object, fieldId);
            case 1 :
                return onChangeViewModelMDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMEntity(androidx.databinding.ObservableField<com.lanvavio.car8891.optimization.data.entity.ReportEntity> ViewModelMEntity, int fieldId) {
        // fieldId 0 is a change of the observable's whole value. Any other field id leaves the
        // flags untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelMDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCode(androidx.databinding.ObservableField<java.lang.String> ViewModelMCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A change that arrives while the views
            // are being set then marks a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMEntityTimeRange = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMDescription = null;
        java.lang.String viewModelMDescriptionGet = null;
        com.lanvavio.car8891.optimization.report.ReportViewModel viewModel = mViewModel;
        java.lang.String viewModelMEntityAutoPrice = null;
        com.lanvavio.car8891.optimization.data.entity.ReportEntity viewModelMEntityGet = null;
        java.lang.String viewModelMEntityVisitDateViewModelMEntityTimeRange = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMCode = null;
        java.lang.String viewModelMCodeGet = null;
        java.lang.String viewModelMToken = null;
        java.lang.String viewModelMEntityImage = null;
        java.lang.String viewModelMEntityPhone = null;
        java.lang.String viewModelMEntityVisitDate = null;
        java.lang.String stringFormatViewModelMEntityVerifyCodeTokenViewModelMToken = null;
        androidx.databinding.ObservableField<com.lanvavio.car8891.optimization.data.entity.ReportEntity> viewModelMEntity = null;
        java.lang.String viewModelMEntityAutoTitle = null;
        java.lang.String viewModelMEntityShopName = null;
        java.lang.String viewModelMEntityItemId = null;
        java.lang.String viewModelMEntityVerifyCode = null;

        // 0x1f is the union of all five known bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means the entity changed (0x1), the view model changed (0x8) or a full refresh
            // (0x10). For example, if only the description changed (0x2), 0x2 & 0x19 is 0, so the
            // entity values stay null and the entity views at the end are skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mEntity
                            viewModelMEntity = viewModel.mEntity;
                            // read viewModel.mToken
                            viewModelMToken = viewModel.mToken;
                        }
                        // Registers on the current entity observable so that its later set calls
                        // come back as slot 0. With a null view model, null is passed in.
                        updateRegistration(0, viewModelMEntity);


                        if (viewModelMEntity != null) {
                            // read viewModel.mEntity.get()
                            viewModelMEntityGet = viewModelMEntity.get();
                        }
                        if ((dirtyFlags & 0x19L) != 0) {
                            // A null entity leaves every entity string null.
                            if(viewModelMEntityGet != null) {
                                // read viewModel.mEntity.get().timeRange
                                viewModelMEntityTimeRange = viewModelMEntityGet.timeRange;
                                // read viewModel.mEntity.get().auto_price
                                viewModelMEntityAutoPrice = viewModelMEntityGet.auto_price;
                                // read viewModel.mEntity.get().auto_title
                                viewModelMEntityAutoTitle = viewModelMEntityGet.auto_title;
                                // read viewModel.mEntity.get().item_id
                                viewModelMEntityItemId = viewModelMEntityGet.item_id;
                                // read viewModel.mEntity.get().visitDate
                                viewModelMEntityVisitDate = viewModelMEntityGet.visitDate;
                                // read viewModel.mEntity.get().image
                                viewModelMEntityImage = viewModelMEntityGet.image;
                                // read viewModel.mEntity.get().phone
                                viewModelMEntityPhone = viewModelMEntityGet.phone;
                                // read viewModel.mEntity.get().verifyCode
                                viewModelMEntityVerifyCode = viewModelMEntityGet.verifyCode;
                                // read viewModel.mEntity.get().shop_name
                                viewModelMEntityShopName = viewModelMEntityGet.shop_name;
                            }
                            // read viewModel.mEntity.get().visitDate + viewModel.mEntity.get().timeRange
                            viewModelMEntityVisitDateViewModelMEntityTimeRange = (viewModelMEntityVisitDate) + (viewModelMEntityTimeRange);
                            // read viewModel.mEntity.get().verifyCode + "&token="
                            stringFormatViewModelMEntityVerifyCodeTokenViewModelMToken = (viewModelMEntityVerifyCode) + ("&token=");
                            // read (viewModel.mEntity.get().verifyCode + "&token=") + (viewModel.mToken)
                            stringFormatViewModelMEntityVerifyCodeTokenViewModelMToken = (stringFormatViewModelMEntityVerifyCodeTokenViewModelMToken) + (viewModelMToken);
                        }
                }
                // 0x1a covers description (0x2), view model (0x8) and full refresh (0x10). Typing
                // in edit sets only 0x2, so only this branch and the edit setText run.
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mDescription
                            viewModelMDescription = viewModel.mDescription;
                        }
                        updateRegistration(1, viewModelMDescription);


                        if (viewModelMDescription != null) {
                            // read viewModel.mDescription.get()
                            viewModelMDescriptionGet = viewModelMDescription.get();
                        }
                }
                // 0x1c covers code (0x4), view model (0x8) and full refresh (0x10), with the same
                // register-then-read order as the description branch.
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mCode
                            viewModelMCode = viewModel.mCode;
                        }
                        updateRegistration(2, viewModelMCode);


                        if (viewModelMCode != null) {
                            // read viewModel.mCode.get()
                            viewModelMCodeGet = viewModelMCode.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Writes the description back into edit, including on the pass that follows the user's
            // own typing through the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edit, viewModelMDescriptionGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on the full-refresh bit. Each box gets a watcher whose inverse listener
            // pushes typed text into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editCode, viewModelMCodeGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // textTime receives visitDate directly followed by timeRange with no separator. For
            // example, "A" and "B" give "AB".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editContact, viewModelMEntityPhone);
            com.lanvavio.car8891.optimization.report.BindingAdapters.loadImage(this.image, viewModelMEntityImage);
            com.lanvavio.car8891.optimization.report.BindingAdapters.loadImage(this.textCode, stringFormatViewModelMEntityVerifyCodeTokenViewModelMToken);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textId, viewModelMEntityItemId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPrice, viewModelMEntityAutoPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSeller, viewModelMEntityShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTime, viewModelMEntityVisitDateViewModelMEntityTimeRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, viewModelMEntityAutoTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mEntity
        flag 1 (0x2L): viewModel.mDescription
        flag 2 (0x4L): viewModel.mCode
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
