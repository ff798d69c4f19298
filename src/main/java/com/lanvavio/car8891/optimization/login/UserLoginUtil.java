/*
 * Wraps AccountManager for the single account type used by the app, together with a preferences
 * file named after the package. addAccount replaces any existing accounts of that type, seeds the
 * token through getAuthToken, and records the name as nowAccount. The getAuthToken overloads read
 * the token of the last listed account; when none exists they either open the login screen or hand
 * back an empty result. logout removes every account of the type without waiting for completion.
 */
package com.lanvavio.car8891.optimization.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class UserLoginUtil {
    private AccountManager mAccountManager;
    private SharedPreferences mSpf;

    public UserLoginUtil(Context context) {
        mAccountManager = AccountManager.get(context);
        // The same preferences object is returned by getSpf, where ResetActivity2 also stores m_id
        // and m_role.
        mSpf = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences getSpf() {
        return mSpf;
    }

    /**
     * start login page
     */
    public void startLoginActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tc://8891/user/login"));
        // Request code 5 is what the caller's onActivityResult sees when the login screen returns.
        activity.startActivityForResult(intent, 5);
    }

    public void startLoginActivity(Fragment fragment) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tc://8891/user/login"));
        fragment.startActivityForResult(intent, 5);
    }

    /**
     * logout
     */
    public void logout() {
        Account[] accounts = mAccountManager.getAccountsByType("com.lanvavio.car8891.car");
        for (Account account : accounts) {
            // Removal runs asynchronously with no callback, so the accounts may still be listed
            // right after this loop.
            mAccountManager.removeAccount(account, null, null);
        }
    }

    public void addAccount(final Account account, final String password, final String token) {
        Account[] accounts = mAccountManager.getAccountsByType("com.lanvavio.car8891.car");
        if (accounts.length == 0) {
            // Adds the account with no user data, then passes the token in the options bundle of
            // getAuthToken with no callback.
            mAccountManager.addAccountExplicitly(account, password, null);
            Bundle bundle = new Bundle();
            bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
            mAccountManager.getAuthToken(account, "com.lanvavio.car8891.car", bundle, null, null, null);
        } else {
            // With existing accounts, the add runs inside each removal callback, so it runs once
            // per removed account and only after that removal completes.
            for (Account a : accounts) {
                mAccountManager.removeAccount(a, new AccountManagerCallback<Boolean>() {
                    @Override
                    public void run(AccountManagerFuture<Boolean> future1) {
                        mAccountManager.addAccountExplicitly(account, password, null);
                        Bundle bundle = new Bundle();
                        bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
                        mAccountManager.getAuthToken(account, "com.lanvavio.car8891.car", bundle, null, null, null);
                    }
                }, null);
            }
        }

        // Written at once, before any asynchronous re-add has run; the name is recorded even if
        // the account add has not finished.
        mSpf.edit().putString("nowAccount", account.name).apply();
    }

    public void getAuthToken(Activity activity, AccountManagerCallback<Bundle> callback) {
        Account[] accounts = mAccountManager.getAccountsByType("com.lanvavio.car8891.car");
        if (accounts.length > 0) {
            // Uses the last account in the list; the activity lets AccountManager show its own
            // prompt if needed.
            mAccountManager.getAuthToken(accounts[accounts.length - 1], "com.lanvavio.car8891.car", null, activity, callback, null);
        } else {
            // With no account and a null activity, nothing happens and the callback is never
            // called.
            if (activity != null) {
                startLoginActivity(activity);
            }
        }
    }

    public void getAuthToken(AccountManagerCallback<Bundle> callback) {
        Account[] accounts = mAccountManager.getAccountsByType("com.lanvavio.car8891.car");
        if (accounts.length > 0) {
            // notifyAuthFailure is false, so no notification is raised when the token cannot be
            // obtained.
            mAccountManager.getAuthToken(accounts[accounts.length - 1], "com.lanvavio.car8891.car", null, false, callback, null);
        } else {
            // no account yet: hand the callback an empty, already finished result
            callback.run(new AccountManagerFuture<Bundle>() {
                @Override
                public boolean cancel(boolean mayInterruptIfRunning) {
                    return true;
                }

                @Override
                public boolean isCancelled() {
                    return true;
                }

                @Override
                public boolean isDone() {
                    return true;
                }

                @Override
                public Bundle getResult() throws OperationCanceledException, IOException, AuthenticatorException {
                    // Callers treat this null result as "no token"; ResetActivity2 turns it into
                    // an empty string.
                    return null;
                }

                @Override
                public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, IOException, AuthenticatorException {
                    return null;
                }
            });
        }
    }

    public String getNowAccount() {
        // Returns null until addAccount has run at least once for this preferences file.
        return mSpf.getString("nowAccount", null);
    }
}
