/*
 * Lets the Android account framework add and refresh this app's accounts. Adding an account
 * returns an intent for the login screen and passes along the framework's response object. A token
 * request is answered from a token the caller put in the options. Otherwise, when no token is
 * cached, it runs a blocking login with the stored password, and the private handler turns the
 * login body into the framework's result bundle. The other callbacks return null.
 */
package com.lanvavio.car8891.optimization.login;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.ExceptionUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.UserInfoEntity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;

public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * Context given to the framework base class, also used to reach AccountManager and the error
     * handling in the nested result handler.
     */
    private Context mContext;

    public Authenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // The intent names no component, only data, so it resolves to whichever activity handles
        // the login URI; the framework then launches it for the caller.
        Intent i = new Intent();
        i.setData(Uri.parse("tc://8891/user/login"));
        // Carrying the response lets the launched login flow complete or cancel the pending
        // addAccount request.
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, i);
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {

        // A token the caller supplies in options skips all network work and is echoed back with
        // the account's name and type.
        if (options != null && options.getString(AccountManager.KEY_AUTHTOKEN) != null) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, options.getString(AccountManager.KEY_AUTHTOKEN));
            return result;
        }

        AccountManager manager = AccountManager.get(mContext);
        // peekAuthToken only reads the token cached in AccountManager and makes no network call.
        String authToken = manager.peekAuthToken(account, authTokenType);

        if (TextUtils.isEmpty(authToken)) {
            // No cached token: log in again synchronously with the stored password
            final String password = manager.getPassword(account);
            // Without a stored password there is nothing to log in with, so control falls through
            // to the null return.
            if (!TextUtils.isEmpty(password)) {
                // execute() blocks the calling thread until the login response arrives or an
                // IOException is thrown.
                Call<String> call = RestClient.getInstance().getApiService().login(account.name, password);

                SyncHttpResultHandler resultHandler = new SyncHttpResultHandler(account);
                try {
                    Response<String> loginResponse = call.execute();
                    // Non-2xx responses and unparsable bodies never reach the handler, so its
                    // result stays null.
                    if (loginResponse.isSuccessful()) {
                        // A 2xx body can still carry an application error, so it is first parsed
                        // as ErrorEntity; a non-null error goes to onError, otherwise the same
                        // body is handed to onSuccess as user info.
                        Type type = new TypeToken<ErrorEntity>() {
                        }.getType();
                        try {
                            ErrorEntity errorEntity = JsonUtil.fromJson(loginResponse.body(), type);
                            if (errorEntity != null && errorEntity.getError() != null) {
                                resultHandler.onError(errorEntity);
                            } else {
                                resultHandler.onSuccess(loginResponse.body());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    // Wrapping the IOException as NetworkErrorException lets the framework report
                    // a network error to whoever requested the token.
                    throw new NetworkErrorException(e);
                }

                // The onError path also leaves the result null, so only a parsed user-info body
                // yields a bundle.
                return resultHandler.getResult();
            }
        }

        // Reached when a token is already cached or when no password is stored.
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * Collects the outcome of the synchronous login. onSuccess builds the result bundle and
     * onError hands the server error to ExceptionUtil. The start and failure hooks are empty, and
     * nothing in this file calls them.
     */
    private class SyncHttpResultHandler extends HttpResponseHandler {
        Account mAccount;
        Bundle mResult;

        public SyncHttpResultHandler(Account account) {
            mAccount = account;
        }

        @Override
        public void onError(ErrorEntity errorEntity) {
            ExceptionUtil.handleException(mContext, errorEntity.getError());
        }

        @Override
        public void onFailure(String message, Throwable throwable) {

        }

        @Override
        public void onStarting() {

        }

        @Override
        public void onSuccess(String response) {
            // The body is parsed as UserInfoEntity, and its token becomes the auth token for the
            // account given at construction.
            UserInfoEntity entity = JsonUtil.fromJson(response, new TypeToken<UserInfoEntity>() {
            }.getType());

            mResult = new Bundle();
            mResult.putString(AccountManager.KEY_ACCOUNT_NAME, mAccount.name);
            mResult.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccount.type);
            mResult.putString(AccountManager.KEY_AUTHTOKEN, entity.getToken());
        }

        public Bundle getResult() {
            return mResult;
        }
    }
}
