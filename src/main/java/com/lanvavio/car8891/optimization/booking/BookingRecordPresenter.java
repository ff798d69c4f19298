/*
 * Drives a booking record list by building request parameter maps, passing them to BookingModel or
 * ReportModel with an anonymous IOnResultListener, and forwarding each outcome to the
 * IBookingRecordView kept in mView. getData parses a page of records and appends it to the view.
 * updateBooking changes one record's status and removes it from the view once the server answers
 * "ok". canReport checks with ReportModel and opens the report screen only when that check
 * succeeds. The view is set in the constructor and read by the callbacks, so it must be present
 * before any request is made.
 */
package com.lanvavio.car8891.optimization.booking;

import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.base.BasePresenter;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.BookingRecordEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.BookingModel;
import com.lanvavio.car8891.optimization.data.model.ReportModel;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingRecordPresenter extends BasePresenter<IBookingRecordView, String> {

    private BookingModel mModel;
    private ReportModel mReportModel;

    public BookingRecordPresenter(IBookingRecordView view, BookingModel model, ReportModel reportModel) {
        this.mView = view;
        this.mModel = model;
        this.mReportModel = reportModel;
    }

    //获取数据
    public void getData(final boolean isMore, String token, String role, String type, String skip, String limit) {
        // Keys are the server's parameter names; skip and limit are passed through unchanged as
        // strings, so the caller computes the paging offset.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("role", role);
        map.put("type", type);
        map.put("skip", skip);
        map.put("limit", limit);
        mModel.getBookingRecord(map, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String json) {
                // The whole response is mapped onto BookingRecordEntity, and only its data list
                // reaches the view.
                BookingRecordEntity recordEntity = JsonUtil.fromJson(json, new TypeToken<BookingRecordEntity>() {
                }.getType());

                mView.addItem(recordEntity.getData());

                // On success the load-more indicator is closed only for load-more requests, so a
                // first-page load leaves it alone.
                if (isMore) {
                    mView.completeLoadMore();
                }
            }

            @Override
            public void onResultFailure() {
                // On failure completeLoadMore is called whether or not isMore was set.
                mView.completeLoadMore();
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                mView.onError(errorEntity);
            }
        });
    }

    //意向确认或者取消
    public void updateBooking(String token, final BookingRecordEntity.Record record, final String status, String summ) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("status", status);
        map.put("id", record.getBookingId());
        // summ is sent only when it is neither null nor empty, so otherwise the key is absent from
        // the request.
        if (!TextUtils.isEmpty(summ)) {
            map.put("summ", summ);
        }
        mModel.updateBooking(map, new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // For example {"status":"ok"} removes the record; any other status text is
                    // shown as a toast, and a missing "status" makes getString throw, which only
                    // prints the stack trace.
                    if ("ok".equals(object.getString("status"))) {
                        // The status passed on is the one requested by the caller, not the one
                        // read from the response.
                        mView.removeItem(status, record);
                    } else {
                        mView.toast(object.optString("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A transport failure here changes nothing on screen.
            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                mView.onError(errorEntity);
            }
        });
    }

    public void canReport(String token, final String itemId) {
        mReportModel.canReport(token, itemId, new IOnResultListener<Void>() {
            @Override
            public void onResultStart() {

            }

            // The success payload carries no data; reaching this callback is itself the permission
            // to report.
            @Override
            public void onResultSuccess(Void object) {
                mView.navigateToReport(itemId);
            }

            @Override
            public void onResultFailure() {
                mView.toast("網絡異常");
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                mView.onError(errorEntity);
            }
        });
    }
}
