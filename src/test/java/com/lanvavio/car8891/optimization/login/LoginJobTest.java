/*
 * Robolectric tests of the phone-and-code log-in on VerificationActivity2 and of the
 * forgotten-password path from ForgetActivity2 to ResetActivity2, using the `server` inherited
 * from Stand.PerClass. The helpers wait for a started activity, read the member token from
 * MySharedPrence or the cached AccountManager token, fill the code boxes, and check that both REST
 * clients have gone idle. The code test does the account setup itself, through
 * LoginModel.checkPhone and UserLoginUtil.addAccount, before it builds the screen. Success is
 * judged by the screen finishing and by both token stores agreeing.
 */
package com.lanvavio.car8891.optimization.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.NewCarRestClient;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.LoginModel;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.member.activity.OldPasswordJobTest;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Log in by phone and code and reset a forgotten password, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountServiceShadow.class)
public class LoginJobTest extends Stand.PerClass {
    static Intent started(Activity a) throws InterruptedException {
        // The peek does not consume the intent, so the get below returns the same one once the
        // wait ends.
        Stand.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String token() {
        // The default "" stands for no token kept; the wrong-code step asserts exactly that.
        return MySharedPrence.getString(RuntimeEnvironment.getApplication(), MySharedPrence.MEMBER_USER, "token", "");
    }

    static String accountToken(String name) {
        // The same string is passed as both account type and token type, matching how the account
        // is added in the code test.
        return AccountManager.get(RuntimeEnvironment.getApplication()).peekAuthToken(new Account(name, "com.lanvavio.car8891.car"), "com.lanvavio.car8891.car");
    }

    static void type(ViewGroup boxes, String code) {
        // Every box is cleared first so that digits left from an earlier code cannot remain in
        // boxes the new code does not reach.
        for (int i = 0; i < boxes.getChildCount(); i++) ((EditText) boxes.getChildAt(i)).setText("");
        // One character goes into each box in order; a code longer than the number of boxes makes
        // getChildAt return null and the cast call fail.
        for (int i = 0; i < code.length(); i++) ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    /** Every call of the app's two clients (NewCarRestClient's log-in, RestClient's member data after it) is answered and its answer
     *  run on the main looper, with any call that answer starts. */
    static boolean answered() {
        // If either client still has a call in flight, false is returned and Stand.until asks
        // again.
        if (!Stand.idle(NewCarRestClient.getInstance().getApiService()) || !Stand.idle(RestClient.getInstance().getApiService())) return false;
        // Answers that have arrived are handled by tasks posted to the main looper, so they are
        // run here.
        shadowOf(Looper.getMainLooper()).idle();
        // Both clients are checked again because handling one answer can start another call, such
        // as the member data that follows the log-in.
        return Stand.idle(NewCarRestClient.getInstance().getApiService()) && Stand.idle(RestClient.getInstance().getApiService());
    }

    /** Opened as LoginActivity2 opens it once the phone check has kept the account with the check's token. */
    @Test
    public void phoneAndCodeLogIn_aWrongCodeIsRefused() throws Exception {
        // A one-element array lets the listener, an inner class, hand the raw answer back to this
        // method.
        String[] check = new String[1];
        new LoginModel().checkPhone("https://c.carmarket.example/api/v2/u/codeLoginVerify", "0911 222 333", 1, new ResultListener(RuntimeEnvironment.getApplication(), new IOnResultListener<String>() {
            public void onResultStart() { }
            public void onResultSuccess(String r) { check[0] = r; }
            public void onResultError(ErrorEntity e) { }
            public void onResultFailure() { }
        }));
        // Nothing below can run until the check has answered, since its token is needed next.
        Stand.until(() -> check[0] != null);
        // The token is read from the answer's data.token and kept with the account, with no
        // password, as LoginActivity2 does once the phone check passes.
        new UserLoginUtil(RuntimeEnvironment.getApplication()).addAccount(new Account("0911 222 333", "com.lanvavio.car8891.car"), null, new JSONObject(check[0]).getJSONObject("data").getString("token"));
        Intent next = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity2.class).putExtra("phone", "0911 222 333");

        VerificationActivity2 verify = Robolectric.buildActivity(VerificationActivity2.class, next).setup().get();
        assertEquals("0911 222 333", ((TextView) verify.findViewById(R.id.verification_login_phone)).getText().toString());
        String code = server.codeFor("0911222333");
        // A code sure to be wrong is typed: 111111 if the real code is 000000, otherwise 000000.
        type(verify.findViewById(R.id.verification_login_code), code.equals("000000") ? "111111" : "000000");
        // First wait until the server has actually received the code log-in call.
        Stand.until(() -> server.hits.getOrDefault("u/codelogin", 0) > 0);
        // Then wait until that refusal has been answered and handled, because the screen gives no
        // sign to wait on.
        assertTrue(Stand.until(LoginJobTest::answered)); // the refusal has come and been handled (the screen shows nothing for it)
        assertFalse(verify.isFinishing());
        // An empty member token shows that the refusal kept nothing.
        assertEquals("", token());

        // type() clears the wrong digits before entering the right code; no button is pressed, so
        // filling the boxes is enough to send it.
        type(verify.findViewById(R.id.verification_login_code), code);
        Stand.until(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(token().startsWith("tk"));
        // Both token stores must hold the same token after the code log-in.
        assertEquals(token(), accountToken("0911 222 333"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        ForgetActivity2 forget = Robolectric.buildActivity(ForgetActivity2.class).setup().get();
        ((EditText) forget.findViewById(R.id.password_input_phone)).setText("0912345678");
        forget.findViewById(R.id.update_send_code_btn).performClick();
        // Sending the code adds an account of this type, so its appearance marks the send step as
        // done before the code is typed.
        Stand.until(() -> AccountManager.get(forget).getAccountsByType("com.lanvavio.car8891.car").length > 0);
        ((EditText) forget.findViewById(R.id.update_code)).setText(server.codeFor("0912345678"));
        // Entering the right code is enough to start the reset screen; nothing else is clicked.
        Intent resetIntent = started(forget);
        assertEquals(ResetActivity2.class.getName(), resetIntent.getComponent().getClassName());

        // The reset screen is built from the exact intent the forget screen started, so it gets
        // that intent's extras.
        ResetActivity2 reset = Robolectric.buildActivity(ResetActivity2.class, resetIntent).setup().get();
        // The back control must sit wholly above the reset area.
        assertTrue(reset.findViewById(R.id.back).getBottom() <= reset.findViewById(R.id.reset).getTop());
        // Both field hints and the submit button's text are checked in a single string.
        assertEquals("新密碼 再次輸入新密碼 送出", OldPasswordJobTest.hints(reset, R.id.reset_password_new1, R.id.reset_password_new2) + " " + ((TextView) reset.findViewById(R.id.submit_btn)).getText());
        ((EditText) reset.findViewById(R.id.reset_password_new1)).setText("newpass99");
        ((EditText) reset.findViewById(R.id.reset_password_new2)).setText("newpass99");
        reset.findViewById(R.id.submit_btn).performClick();
        Stand.until(reset::isFinishing);
        // The wait above only retries; this assert is what fails if the screen never finished.
        assertTrue(reset.isFinishing());
        // The reset leaves the member logged in, with a token carrying the same "tk1001-" prefix
        // as the password log-in.
        assertTrue(token().startsWith("tk1001-"));
        // Exactly one forget-password call reached the server, not zero and not a repeat.
        assertTrue(server.hits.getOrDefault("u/forgetpassword", 0) == 1);
        assertTrue(new IMLoginUtil(reset).isLogin());
    }
}
