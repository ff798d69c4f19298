/*
 * Connects a report list screen's view model and contact operation to its pull-to-refresh list
 * through static adapter methods. Setters and list changes set bits in mDirtyFlags;
 * executeBindings copies and clears them under the lock and calls only the adapters whose inputs
 * changed. The view model's mData list is watched through local field slot 0, so edits to that
 * list rebind the data without the view model being set again.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

public class ActivityManageReportBindingImpl extends ActivityManageReportBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No views are mapped by id; both slots hold views whose tags the constructor clears.
        sViewsWithIds = null;
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityManageReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the root layout and 1 for the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityManageReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which updateRegistration uses for viewModel.mData.
        super(bindingComponent, root, 1
                , (com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView) bindings[1]
        );
        this.listView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 appears in all three masks, 0xd, 0xc and 0xa, so it reruns every adapter call.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 21 is the contact operation and id 55 the view model; any other id returns false.
        boolean variableSet = true;
        if (21 == variableId) {
            setContactOp((com.lanvavio.car8891.optimization.report.IContactOperation) variable);
        } else if (55 == variableId) {
            setViewModel((com.lanvavio.car8891.optimization.report.ReportListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContactOp(com.lanvavio.car8891.optimization.report.IContactOperation ContactOp) {
        this.mContactOp = ContactOp;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.lanvavio.car8891.optimization.report.ReportListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other localFieldId reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMData((androidx.databinding.ObservableList<com.lanvavio.car8891.optimization.data.entity.ReportItemEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMData(androidx.databinding.ObservableList<com.lanvavio.car8891.optimization.data.entity.ReportItemEntity> ViewModelMData, int fieldId) {
        // Only fieldId 0 counts. It sets bit 0x1, which is in mask 0xd alone, so only setData
        // reruns, and returning true reports the change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step, so a change arriving during this pass is
        // kept for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvavio.car8891.optimization.report.IContactOperation contactOp = mContactOp;
        com.lanvavio.car8891.optimization.report.ReportListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList<com.lanvavio.car8891.optimization.data.entity.ReportItemEntity> viewModelMData = null;
        boolean viewModelMIsSeller = false;

        // Mask 0xd covers the list, the view model and a full rebind; 0xc covers the view model
        // and a full rebind; 0xa covers the contact operation and a full rebind. For example, a
        // list change sets 0x1, so setData runs while setIsSeller and setOp are skipped.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mData
                        viewModelMData = viewModel.mData;
                    }
                    // Moves the watch on slot 0 to the current list, so the list of a newly set
                    // view model is observed. A null view model registers null.
                    updateRegistration(0, viewModelMData);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    // mIsSeller is read once per pass and is not watched, so a change to it shows
                    // only after the view model is set again or everything is invalidated.
                    if (viewModel != null) {
                        // read viewModel.mIsSeller
                        viewModelMIsSeller = viewModel.mIsSeller;
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.lanvavio.car8891.optimization.report.BindingAdapters.setData(this.listView, viewModelMData);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.lanvavio.car8891.optimization.report.BindingAdapters.setIsSeller(this.listView, viewModelMIsSeller);
        }
        // The contact operation is handed to setOp as it is, including when it is null.
        if ((dirtyFlags & 0xaL) != 0) {
            com.lanvavio.car8891.optimization.report.BindingAdapters.setOp(this.listView, contactOp);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mData
        flag 1 (0x2L): contactOp
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
