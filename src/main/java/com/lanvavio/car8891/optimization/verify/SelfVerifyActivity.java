/*
 * Hosts a Flutter screen and answers its calls on the flutter_self_verify method channel with
 * native Android work. onCreate builds two helpers and then registers one handler that dispatches
 * on the method name. The handler reads the stored member id, fetches an auth token through an
 * account callback, forwards analytics events, opens the contact editor, or opens this app's
 * system settings page. Launch intents come from createDefaultIntent, which always asks for a new
 * Flutter engine. Both helpers are assigned before the handler is registered, so every call finds
 * them set.
 */
package com.lanvavio.car8891.optimization.verify;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanvavio.car8891.optimization.contact.CreateContactActivity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.unit.GaTimeStat;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;

public class SelfVerifyActivity extends FlutterActivity {
    /**
     * The method channel through which this Activity receives messages from a Flutter
     * app.
     */
    MethodChannel channel;
    /**
     * Builds the settings Intent for openAppSetting; it keeps no state.
     */
    AppSettingsManager appSettingsManager;
    /**
     * Supplies the shared preferences read by getMId and the account token request used by
     * getToken.
     */
    UserLoginUtil userLoginUtil;

    /**
     * Creates a {@link FlutterActivity.NewEngineIntentBuilder}, which can be used to configure an
     * {@code Intent} to launch a {@code SelfVerifyActivity}.
     */
    public static FlutterActivity.NewEngineIntentBuilder withNewEngine() {
        return new MockNewEngineIntentBuilder(SelfVerifyActivity.class);
    }

    /**
     * Builder that creates new {@link SelfVerifyActivity} {@link android.content.Intent}s
     * that run in their own Dart execution context (which thereby require a new FlutterEngine to render).
     */
    public static class MockNewEngineIntentBuilder extends FlutterActivity
            .NewEngineIntentBuilder {
        /**
         * Only forwards the Activity class to the Flutter builder and adds no options of its own.
         */
        protected MockNewEngineIntentBuilder(@NonNull Class<? extends FlutterActivity> activityClass) {
            super(activityClass);
        }
    }

    /**
     * Returns an Intent that starts this Activity on a new engine, using the builder's default
     * settings.
     */
    public static Intent createDefaultIntent(@NonNull Context launchContext) {
        return withNewEngine().build(launchContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because FlutterActivity sets up its engine there and
        // getFlutterEngine has nothing to return before that.
        super.onCreate(savedInstanceState);
        appSettingsManager = new AppSettingsManager();
        userLoginUtil = new UserLoginUtil(this);
        FlutterEngine flutterEngine = getFlutterEngine();
        // The channel name must match the one used on the Dart side, or calls never reach this
        // handler.
        channel = new MethodChannel(flutterEngine.getDartExecutor(), "flutter_self_verify");

        channel.setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        // getMId and getToken reply with a value and the other cases with null.
                        // Unknown method names are answered with notImplemented.
                        switch (call.method) {
                            case "getMId":
                                SharedPreferences spf = userLoginUtil.getSpf();
                                // Sends an empty string, not null, when no m_id has been saved.
                                result.success(spf.getString("m_id", ""));
                                break;
                            case "getToken":
                                // The reply is sent from inside the account callback, so Dart
                                // waits until the token request ends.
                                userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                                    @Override
                                    public void run(AccountManagerFuture<Bundle> future) {
                                        String accessToken = null;
                                        try {
                                            // The callback runs once the request is done, so
                                            // getResult returns at once; it is read twice, once
                                            // for the null check and once for the token.
                                            if (future.getResult() != null) {
                                                accessToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                                            }
                                        } catch (AuthenticatorException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (OperationCanceledException e) {
                                            e.printStackTrace();
                                        }
                                        result.success(accessToken);
                                    }
                                });
                                break;
                            case "gaEvent":
                                // Arguments are passed on as received, so any missing one reaches
                                // gaEvent as null.
                                GaTimeStat.gaEvent(
                                        call.argument("category"),
                                        call.argument("action"),
                                        call.argument("label"));
                                result.success(null);
                                break;
                            case "updateContact":
                                // contactId is turned into text with toString, so the Dart side
                                // may send it as a number or as a string.
                                System.out.println("call:" + call.argument("contactId").toString());
                                Intent addContactIntent = new Intent(SelfVerifyActivity.this
                                        , CreateContactActivity.class);
                                addContactIntent.putExtra("KEY_CONTACT_ID", call.argument("contactId").toString());
                                // Opens the editor in edit mode for the given contact id.
                                addContactIntent.putExtra("KEY_CAN_EDIT", true);
                                startActivity(addContactIntent);
                                result.success(null);
                                break;
                            case "openAppSetting":
                                // Dart gets success even when the settings screen fails to open,
                                // because openAppSettings swallows its errors.
                                appSettingsManager.openAppSettings(getContext());
                                result.success(null);
                                break;
                            default:
                                result.notImplemented();
                                break;
                        }
                    }
                });

    }


    /**
     * Opens the system details screen for the package name that the given context reports.
     */
    static class AppSettingsManager {

        void openAppSettings(Context context) {
            try {
                final Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK lets the Intent start from a non-Activity context; NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the
                // recent tasks list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);

            } catch (Exception e) {
                // Any exception, for example when nothing handles the settings action, is dropped,
                // so the caller sees a normal return.
                return;
            }
        }
    }
}
