/*
 * Presenter for one bookable item: getData loads the item and fills the view, and booking submits
 * a chosen visit slot. Each call passes an IOnResultListener to BookingModel and reacts in its
 * callbacks, parsing the returned JSON string with JsonUtil and Gson TypeTokens. The view is set
 * in the constructor and is used from every callback.
 */
package com.lanvavio.car8891.optimization.booking;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AddedBookingEntity;
import com.lanvavio.car8891.optimization.data.entity.BaseJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.BookingEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.BookingModel;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class BookingPresenter extends BasePresenter<IBookingView, String> {
    private BookingModel mModel;

    public BookingPresenter(BookingModel model, IBookingView view) {
        mView = view;
        mModel = model;
    }

    /**
     * Shows the loading state first, then lets the model fetch the item for this token and item
     * id; results arrive through the listener below.
     */
    public void getData(String token, String itemId) {
        mView.loading();
        mModel.displayBooking(token, itemId, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String entity) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson can build a
                // BookingEntity inside the wrapper.
                BaseJsonEntity<BookingEntity> response = JsonUtil.fromJson(entity, new TypeToken<BaseJsonEntity<BookingEntity>>() {
                }.getType());
                // A null data field counts as no data, not as an error.
                if (response.getData() != null) {
                    BookingEntity bookingEntity = response.getData();
                    mView.loadSuccess();

                    mView.displayImage(bookingEntity.getImage());
                    mView.setThingTitle(bookingEntity.getTitle());
                    mView.setThingPrice(bookingEntity.getPrice());
                    mView.setSeller(bookingEntity.getShopName());
                    mView.setThingContact(bookingEntity.getPhone());
                    mView.setThingCode(bookingEntity.getVerifyCode());
                    mView.setThingId(bookingEntity.getItemId());

                    // Splits the time options into two parallel arrays, with label and value at
                    // the same index; for two options, timeAry[1] and timeValueAry[1] describe the
                    // same slot.
                    int size = bookingEntity.getTime().size();
                    String timeAry[] = new String[size];
                    String timeValueAry[] = new String[size];

                    for (int i = 0; i < size; i++) {
                        timeAry[i] = bookingEntity.getTime().get(i).getText();
                        timeValueAry[i] = bookingEntity.getTime().get(i).getValue();
                    }

                    mView.initTimePicker(timeAry, timeValueAry);
                } else {
                    mView.loadFailure("暫無數據");
                }
            }

            @Override
            public void onResultError(ErrorEntity entity) {
                // The error path calls loadSuccess before loadError, while the network failure
                // path goes straight to loadFailure.
                mView.loadSuccess();
                mView.loadError(entity);
            }

            @Override
            public void onResultFailure() {
                mView.loadFailure("網絡異常");
            }
        });
    }

    /**
     * Sends a booking using the server's field names; no loading state is shown, so results come
     * back as bookingSuccess, a toast or loadError.
     */
    public void booking(String token, String itemId, String time, String timeSlot, String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("item_id", itemId);
        params.put("visit_time", time);
        params.put("time_slot", timeSlot);
        params.put("phone", phone);
        params.put("verify_code", code);
        mModel.booking(params, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String entity) {
                AddedBookingEntity response = JsonUtil.fromJson(entity, new TypeToken<AddedBookingEntity>() {
                }.getType());
                // Only the exact status "ok" counts as success; a null or different status shows
                // the server's error text.
                if ("ok".equals(response.getStatus())) {
                    mView.bookingSuccess();
                } else {
                    mView.toast(response.getError());
                }
            }

            @Override
            public void onResultError(ErrorEntity entity) {
                mView.loadError(entity);
            }

            @Override
            public void onResultFailure() {
                // A network failure is a toast here, since this call opened no loading screen.
                mView.toast("網絡異常");
            }
        });
    }
}
