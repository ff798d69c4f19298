/*
 * View contract for a booking screen. Setters fill in an item's title, price, contact, id, code,
 * image and seller phone. loading, loadSuccess, loadFailure, loadError, bookingSuccess and toast
 * report request state, and initTimePicker receives the day and time option arrays.
 */
package com.lanvavio.car8891.optimization.booking;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

interface IBookingView extends IBaseView {
    void setThingTitle(String title);
    void setThingPrice(String price);
    void setThingContact(String carName);
    void setThingId(String id);
    void setThingCode(String code);
    void displayImage(String img);
    void setSeller(String phone);
    void loading();
    void toast(String msg);
    void loadSuccess();
    void bookingSuccess();
    void loadFailure(String msg);
    void loadError(ErrorEntity errorEntity);

    void initTimePicker(String[] days, String[] times);
}
