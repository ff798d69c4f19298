/*
 * Reacts to an error by requesting the account's auth token and then opening GoodsTopActivity with
 * a URL built from that token. The context is held weakly so the receiver does not keep a screen
 * alive; once it has been collected, the error is dropped. The error's own content is not read.
 */
package com.lanvavio.car8891.optimization.common.exception;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class InvoiceReceiver implements IExceptionReceiver {
    private WeakReference<Context> mContextRef;

    public InvoiceReceiver(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void handle(ErrorEntity.Error error) {
        Context context = mContextRef.get();
        if (context != null) {
            // The context is passed as the Activity when it is one, otherwise null is passed. The
            // anonymous callback captures the local context strongly, so that context stays
            // reachable until the callback has run.
            new UserLoginUtil(context).getAuthToken(context instanceof Activity ? (Activity) context : null, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
                    try {
                        // getResult throws if the request was cancelled, failed in the
                        // authenticator or hit an I/O error. In those cases only a stack trace is
                        // printed and no screen is opened.
                        Bundle bundle = accountManagerFuture.getResult();
                        String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                        Intent intent1 = new Intent(context, GoodsTopActivity.class);
                        // The token is appended to the URL prefix constant without encoding.
                        String urlStr = Constant.MEMBER_SELECTROLE + token;
                        Bundle b = new Bundle();
                        b.putInt("key", Constant.MEMBER_REGISTER_SUCCEED);
                        b.putString("membercentre_goodstopapi", urlStr);
                        b.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
                        intent1.putExtra("bundle", b);
                        context.startActivity(intent1);
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
