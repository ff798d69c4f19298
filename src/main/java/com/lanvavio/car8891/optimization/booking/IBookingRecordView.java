/*
 * Callbacks that BookingRecordPresenter invokes on its view: addItem receives each parsed page,
 * and removeItem receives the requested status and record after a successful update.
 * completeLoadMore ends paging, and onError receives server errors.
 */
package com.lanvavio.car8891.optimization.booking;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.BookingRecordEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.util.List;

interface IBookingRecordView extends IBaseView {
    void addItem(List<BookingRecordEntity.Record> list);
    void removeItem(String status, BookingRecordEntity.Record record);
    void toast(String msg);
    void navigateToReport(String itemId);
    void completeLoadMore();
    void onError(ErrorEntity errorEntity);
}
