/*
 * Declares the bindings of a report list screen: one pull-to-refresh list view, plus a view model
 * and a contact operation whose setters a concrete subclass provides.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.report.IContactOperation;
import com.lanvavio.car8891.optimization.report.ReportListViewModel;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

public abstract class ActivityManageReportBinding extends ViewDataBinding {
    
    public final PullToRefreshListView listView;
    @Bindable
    protected ReportListViewModel mViewModel;
    @Bindable
    protected IContactOperation mContactOp;

    /**
     * The local field count tells the base class how many observable values the subclass may
     * register.
     */
    protected ActivityManageReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PullToRefreshListView listView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }
    public abstract void setViewModel(ReportListViewModel viewModel);

    public abstract void setContactOp(IContactOperation contactOp);

}
