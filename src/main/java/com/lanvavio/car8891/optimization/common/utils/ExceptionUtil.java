/*
 * Handles a server error by reacting to its type string. It can show a toast, a privacy-policy
 * dialog, open the login screen (logging out first when the token is missing), or fetch an auth
 * token and open an invoice web page. Every branch that starts an activity adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.optimization.clause.PrivacyDialogForActivity;
import com.lanvavio.car8891.optimization.clause.PrivacyDialogForOther;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.io.IOException;

public class ExceptionUtil {

    /**
     * A type matching no case does nothing; a null type makes the String switch throw
     * NullPointerException.
     */
    public static void handleException(Context context, ErrorEntity.Error error) {
        switch (error.getType()) {
            case "RequestException":
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case "PrivacyPolicyException": {
                // FragmentActivity is tested first because it is itself an Activity; a context
                // that is neither gets no dialog.
                if (context instanceof FragmentActivity) {
                    PrivacyDialogForOther privacyDialog = new PrivacyDialogForOther();
                    privacyDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "privacy Dialog For FragmentActivity");
                } else if (context instanceof Activity) {
                    PrivacyDialogForActivity privacyDialog = new PrivacyDialogForActivity();
                    privacyDialog.show(((Activity) context).getFragmentManager(), "privacy Dialog For Activity");
                }
                break;
            }
            case "NoActiveAccountException": {
                Intent intent = new Intent();
                // Opens the login screen through an implicit intent on this custom-scheme URI
                // rather than naming an activity class.
                intent.setData(Uri.parse("tc://8891/user/login"));
                // Starting an activity from a non-Activity context needs a new task.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case "NoAccessTokenException": {
                // Logs out through UserLoginUtil before the same login intent as the previous case
                // is started.
                new UserLoginUtil(context).logout();
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/login"));
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            // The Java literal holds single backslashes, so it matches the type
            // Lanvavio\Model\Exception\TipsException.
            case "Lanvavio\\Model\\Exception\\TipsException":
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case "InvoiceException":
                UserLoginUtil mUserLoginUtil = new UserLoginUtil(context);
                // A non-Activity context passes null as the activity argument.
                mUserLoginUtil.getAuthToken(context instanceof Activity?(Activity)context:null, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // getResult blocks until the token request ends. On failure the error
                            // is printed, the server message is shown and nothing opens.
                            Bundle bundle = future.getResult();
                            String authToken = bundle.getString("authtoken");
                            Intent invoice_intent = new Intent(context, GoodsTopActivity.class);
                            // The token is appended directly to the end of the base URL.
                            String url = Constant.MEMBER_SELECTROLE + authToken;
                            Bundle data = new Bundle();
                            // GoodsTopActivity receives everything inside one nested bundle stored
                            // under the extra "bundle".
                            data.putInt("key", Constant.MEMBER_REGISTER_SUCCEED);
                            data.putString("membercentre_goodstopapi", url);
                            data.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
                            invoice_intent.putExtra("bundle", data);
                            if (!(context instanceof Activity)) invoice_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(invoice_intent);
                        } catch (AuthenticatorException | OperationCanceledException | IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }
    }
}
