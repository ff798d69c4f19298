/*
 * Fetches remind data for an extend value and reports it to an IOnResultListener. getData enqueues
 * the getRemind call and maps each HTTP callback to the matching listener method. On success the
 * body is parsed as AbsJson2<LineRemindEntity>, and only its data part is passed on. A null
 * listener makes every callback a no-op, but the request still runs.
 */
package com.lanvavio.car8891.optimization.member;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.LineRemindEntity;
import com.google.gson.reflect.TypeToken;

public class LineReminder {

    /**
     * Returns at once; results arrive only through the listener.
     */
    public void getData(String extend, final IOnResultListener<LineRemindEntity> ResultListener) {
        RestClient.getInstance().getApiService().getRemind(extend)
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        if (ResultListener != null) {
                            ResultListener.onResultStart();
                        }
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        // Server-side errors arrive as an ErrorEntity and are passed on unchanged.
                        if (ResultListener != null) {
                            ResultListener.onResultError(errorEntity);
                        }
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        // A body that cannot be parsed is reported as a failure. Any exception
                        // thrown from the listener's callback is only logged. Neither an error
                        // nor a failure callback follows it.
                        try {
                            if (ResultListener != null) {
                                AbsJson2<LineRemindEntity> obj;
                                try {
                                    // The TypeToken subclass keeps the generic type, so the inner
                                    // data is built as LineRemindEntity rather than a map.
                                    obj = JsonUtil.fromJson(responseBody, new TypeToken<AbsJson2<LineRemindEntity>>() {
                                    }.getType());
                                } catch (Exception parseError) {
                                    parseError.printStackTrace();
                                    obj = null;
                                }
                                // A null result from fromJson is treated the same as a thrown
                                // parse error.
                                if (obj == null) {
                                    ResultListener.onResultFailure();
                                } else {
                                    // Only the data part is passed on; whatever getData() returns,
                                    // null included, counts as a success.
                                    ResultListener.onResultSuccess(obj.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String responseBody, Throwable throwable) {
                        // Transport failures report only onResultFailure; the body and throwable
                        // are dropped.
                        if (ResultListener != null) {
                            ResultListener.onResultFailure();
                        }
                    }
                });
    }
}
