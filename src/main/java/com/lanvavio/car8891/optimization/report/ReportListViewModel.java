/*
 * Loads the report list page by page for a buyer or seller and appends each page to an observable
 * list that the list view binds to. Results go to the IViewLoadResult listener, if one is set.
 */
package com.lanvavio.car8891.optimization.report;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanvavio.car8891.optimization.common.base.IViewLoadResult;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.ReportItemEntity;
import com.lanvavio.car8891.optimization.data.model.ReportModel;

import java.util.List;

public class ReportListViewModel {
    private IViewLoadResult<Void> mViewLoadListener;
    public boolean mIsSeller;
    public ObservableList<ReportItemEntity> mData;
    private ReportModel mModel;

    public ReportListViewModel() {
        mData = new ObservableArrayList<>();
        mModel = new ReportModel();
    }

    public void setViewLoadListener(IViewLoadResult<Void> listener) {
        mViewLoadListener = listener;
    }

    /**
     * Example: with 20 items loaded, this requests offset 20 with a page size of 10. A seller uses
     * role 2.
     */
    public void getList(String token) {
        // Role 2 is seller, 1 is buyer; page offset is the current item count
        mModel.getReportList(token, mIsSeller ? 2 : 1, mData.size(), 10, new IOnResultListener<List<ReportItemEntity>>() {
            @Override
            public void onResultSuccess(List<ReportItemEntity> out) {
                // Appends rather than replaces, so repeated calls build up the list.
                mData.addAll(out);
                if (mViewLoadListener != null) {
                    mViewLoadListener.onViewSuccess(null);
                }
            }

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultFailure() {
                if (mViewLoadListener != null) {
                    mViewLoadListener.onViewFail("\u7db2\u7d61\u7570\u5e38");
                }
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                if (mViewLoadListener != null) {
                    mViewLoadListener.onViewError(errorEntity);
                }
            }
        });
    }
}
