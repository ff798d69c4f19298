/*
 * Binding state for one report row: the item, the contact callback and the seller flag. call
 * forwards the item to the callback and does nothing when no callback is set.
 */
package com.lanvavio.car8891.optimization.report;

import com.lanvavio.car8891.optimization.data.entity.ReportItemEntity;

public class ReportItemViewModel {
    public ReportItemEntity mEntity;
    public boolean mIsSeller;
    public IContactOperation mOp;

    public ReportItemViewModel(ReportItemEntity entity, IContactOperation op, boolean isSeller) {
        mEntity = entity;
        mOp = op;
        mIsSeller = isSeller;
    }

    public void call() {
        if (mOp != null) {
            mOp.contact(mEntity);
        }
    }
}
