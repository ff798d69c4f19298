/*
 * Shows a dialog whose amount and text come from fragment arguments, and requests a coupon for the
 * signed-in account when the get button is tapped. getCoupon first reports an event through
 * GaTimeStat, then asks UserLoginUtil for an auth token. The token callback calls getCoupon on the
 * API service, and each HTTP outcome is forwarded to a ResultListener. On success that listener
 * reads data.message from the response. A non-empty message closes the dialog and shows a centred
 * long toast, while errors and failures are ignored.
 */
package com.lanvavio.car8891.optimization.member;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.facebook.R;

import java.io.IOException;

import org.json.JSONObject;

public class CXGGDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cxgg, container, false);
        TextView money = view.findViewById(R.id.money);
        TextView text = view.findViewById(R.id.text);

        // Without arguments the money and text views keep whatever the layout defines.
        Bundle arguments = getArguments();
        if (arguments != null) {
            money.setText(arguments.getString("money"));
            // Read as a CharSequence, so styled text passed in the bundle keeps its spans.
            text.setText(arguments.getCharSequence("text"));
        }

        view.findViewById(R.id.get_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoupon();
            }
        });

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void getCoupon() {
        // 點擊領取優惠活動
        UserLoginUtil userLoginUtil = new UserLoginUtil(getContext());
        // Passes the stored m_id, or null when none is saved, to GaTimeStat.gaEvent before any
        // request, so the event is sent even if no token is obtained.
        GaTimeStat.gaEvent("成效广告活动", "会员中心", userLoginUtil.getSpf().getString("m_id", null));
        // Only the success callback acts; start, error and failure are left empty, so a failed
        // request leaves the dialog open with no message.
        ResultListener resultListener = new ResultListener(getContext(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String data) {
                // The response may arrive after the fragment is detached; returning here avoids
                // using a missing context or dismissing a dialog that is no longer shown.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Expects a JSON object with a nested data object; a missing or non-object
                    // data, or an unparseable body, throws and is only printed.
                    JSONObject obj = new JSONObject(data)
                            .getJSONObject("data");
                    String msg = obj.optString("message");
                    // An absent message makes optString return an empty string, which leaves the
                    // dialog open.
                    if (!TextUtils.isEmpty(msg)) {
                        dismiss();
                        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }
        });

        // The request is sent from inside the token callback, so nothing goes out until a token
        // result arrives.
        userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
                try {
                    // getResult throws when the token request failed or was cancelled; those
                    // exceptions are caught below and only printed, so no listener callback runs.
                    if (accountManagerFuture.getResult() == null)
                        return;
                    // The token is read from the AccountManager.KEY_AUTHTOKEN entry; if that entry
                    // is absent, null is passed to the API call.
                    String authToken = accountManagerFuture.getResult()
                            .getString(AccountManager.KEY_AUTHTOKEN);
                    RestClient.getInstance().getApiService().getCoupon(authToken)
                            .enqueue(new HttpResponseHandler() {
                                @Override
                                public void onStarting() {
                                    if (resultListener != null) {
                                        resultListener.onResultStart();
                                    }
                                }

                                @Override
                                public void onError(ErrorEntity errorEntity) {
                                    if (resultListener != null) {
                                        resultListener.onResultError(errorEntity);
                                    }
                                }

                                @Override
                                public void onSuccess(String responseBody) {
                                    if (resultListener != null) {
                                        resultListener.onResultSuccess(responseBody);
                                    }
                                }

                                @Override
                                public void onFailure(String responseBody, Throwable throwable) {
                                    if (resultListener != null) {
                                        resultListener.onResultFailure();
                                    }
                                }
                            });
                } catch (AuthenticatorException | IOException | OperationCanceledException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
