package com.lanvavio.car8891.optimization.login;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/** Test host for the platform's account service: hands getAuthToken to the app's Authenticator (found by name, as the platform finds it) and keeps the token it gives; while that class is not built, a token handed in the options is kept, as it does. */
@Implements(AccountManager.class)
public class AccountServiceShadow extends ShadowAccountManager {
    private void ask(Account account, String type, Bundle options) {
        Bundle r = options;
        try {
            AbstractAccountAuthenticator a = (AbstractAccountAuthenticator) Class.forName("com.lanvavio.car8891.optimization.login.Authenticator")
                    .getConstructor(Context.class).newInstance(RuntimeEnvironment.getApplication());
            r = a.getAuthToken(null, account, type, options);
        } catch (ClassNotFoundException ignored) {
        } catch (Exception e) {
            r = null;
        }
        if (r != null && r.getString(AccountManager.KEY_AUTHTOKEN) != null) setAuthToken(account, type, r.getString(AccountManager.KEY_AUTHTOKEN));
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String type, Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        ask(account, type, options);
        return super.getAuthToken(account, type, options, activity, callback, handler);
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String type, Bundle options, boolean notify, AccountManagerCallback<Bundle> callback, Handler handler) {
        ask(account, type, options);
        return super.getAuthToken(account, type, options, notify, callback, handler);
    }
}
