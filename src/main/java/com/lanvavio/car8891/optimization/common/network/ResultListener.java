/*
 * Wraps another listener and filters each response before it reaches that listener. A parameter
 * error also shows the server's message as a centered toast, and a not-logged-in status also opens
 * the login screen. The other callbacks are forwarded unchanged, and every forward is skipped when
 * the wrapped listener is null.
 */
package com.lanvavio.car8891.optimization.common.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "status" from the JSON response and maps it to a local code. Only not-logged-in, parameter
 * errors, 200 and 12000 reach the wrapped listener as error or success; others report a failure.
 */
public class ResultListener implements IOnResultListener<String> {
    /**
     * These are local codes set by the first switch in onResultSuccess and compared only by the
     * second switch.
     */
    private static final int SERVER_PARAM_DATA_ERROR = 0;
    private static final int SERVER_NOT_LOGIN = 2;
    private static final int SERVER_DB_ERROR = 3;
    private static final int SERVER_DATA_NOT_FOUND = 4;
    private static final int SERVER_ALREADY_LOGIN = 5;
    private static final int SERVER_PARAM_EMPTY = 6;
    private static final int SERVER_RE_NO_ERROR = 7;
    private static final int SERVER_MEMBER_ERROR = 8;
    private static final int SERVER_REGISTERED = 9;
    private static final int SERVER_MEMBER_NOT_PROCESSED = 10;
    private static final int SERVER_SUCCESS = 11;
    private static final int SERVER_CAR_NULL = 12;

    /**
     * The Context is held weakly so a pending request does not keep it alive. Once it has been
     * collected, onResultSuccess returns without calling the wrapped listener at all.
     */
    private WeakReference<Context> contextRef;

    private IOnResultListener<String> listener;

    public ResultListener(Context context, IOnResultListener<String> listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    public void onResultStart() {
        if (listener != null)
            listener.onResultStart();
    }

    @Override
    public void onResultSuccess(String response) {
        Context context = contextRef.get();
        if (context == null)
            return;

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing status gives "", which matches no case and keeps -1.
            String status = jsonObject.optString("status", "");
            int serverStatusCode = -1;
            // Statuses not listed keep -1. Those, and codes with no branch in the next switch,
            // are reported to the listener as a failure.
            switch (status) {
                case "15001": // 未登錄
                    serverStatusCode = SERVER_NOT_LOGIN;
                    break;
                case "15002":
                    serverStatusCode = SERVER_MEMBER_NOT_PROCESSED;
                    break;
                case "12000":
                    serverStatusCode = SERVER_CAR_NULL;
                    break;
                case "14000":
                    serverStatusCode = SERVER_DATA_NOT_FOUND;
                    break;
                case "13000":
                case "13002":
                    serverStatusCode = SERVER_PARAM_DATA_ERROR;
                    break;
                case "13001":
                    serverStatusCode = SERVER_DB_ERROR;
                    break;
                case "14002":
                    serverStatusCode = SERVER_ALREADY_LOGIN;
                    break;
                case "14003":
                    serverStatusCode = SERVER_PARAM_EMPTY;
                    break;
                case "14005":
                    serverStatusCode = SERVER_RE_NO_ERROR;
                    break;
                case "14006":
                    serverStatusCode = SERVER_MEMBER_ERROR;
                    break;
                case "14007":
                    serverStatusCode = SERVER_REGISTERED;
                    break;
                // 網絡請求成功（狀態碼為：200|12000）
                case "200":
                    serverStatusCode = SERVER_SUCCESS;
                    break;

            }
            switch (serverStatusCode) {
                case SERVER_PARAM_DATA_ERROR:
                    // data.content must exist. If it does not, the JSONException below is logged
                    // and reported as a failure, and neither the toast nor the error callback happens.
                    Toast toast = Toast.makeText(context, jsonObject.getJSONObject("data").getString("content"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    ErrorEntity errorEntity = new ErrorEntity();
                    ErrorEntity.Error error = new ErrorEntity.Error();
                    // This branch is reached only for "13000" or "13002", so the parse succeeds;
                    // "13002" gives code 13002, with the server's content as the message.
                    error.code = Integer.valueOf(status);
                    error.message = jsonObject.getJSONObject("data").getString("content");
                    errorEntity.setError(error);
                    if (listener != null)
                        listener.onResultError(errorEntity);
                    break;
                case SERVER_NOT_LOGIN:
                    ErrorEntity errorEntity2 = new ErrorEntity();
                    ErrorEntity.Error error2 = new ErrorEntity.Error();
                    // This branch is reached only for "15001", so the code is 15001.
                    error2.code = Integer.valueOf(status);
                    error2.message = "未登錄";
                    errorEntity2.setError(error2);
                    if (listener != null)
                        listener.onResultError(errorEntity2);

                    // The wrapped listener gets its error before the login screen opens. The
                    // Context may not be an Activity, and starting an activity from a non-Activity
                    // Context requires FLAG_ACTIVITY_NEW_TASK.
                    Intent cIntent = new Intent();
                    cIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri_data = Uri.parse("tc://8891/user/login");
                    cIntent.setData(uri_data);
                    context.startActivity(cIntent);
                    break;
                case SERVER_SUCCESS:
                case SERVER_CAR_NULL:
                    //返回網絡請求成功（狀態碼為：200|12000）JSON數據，直接進行解析
                    try {
                        // An exception thrown by the wrapped listener is printed here, so it never
                        // reaches the outer catch and never turns into a failure callback.
                        if (listener != null)
                            listener.onResultSuccess(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // For example, "14000" maps to SERVER_DATA_NOT_FOUND, which has no branch, so
                    // it ends here.
                    if (listener != null)
                        listener.onResultFailure();
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and reported as a failure.
            e.printStackTrace();
            if (listener != null)
                listener.onResultFailure();
        }
    }

    @Override
    public void onResultFailure() {
        if (listener != null)
            listener.onResultFailure();
    }

    @Override
    public void onResultError(ErrorEntity error) {
        if (listener != null)
            listener.onResultError(error);
    }
}
