/*
 * Robolectric tests of the log-in screen, with AccountServiceShadow in place: the phone tab
 * handing over to VerificationActivity2, the account and password tab, and an AccountManager token
 * fetch. Results are read from two stores: the auth token cached in AccountManager, read through
 * token(), and the member token kept by MySharedPrence. The `server` these tests query is
 * inherited from Stand.PerClass, not declared here. Every asynchronous step is awaited with
 * Stand.until before anything is asserted.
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
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.member.activity.LoginActivty;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** From the log-in screen: the phone tab hands over to the code screen, the account tab logs in, and the Authenticator logs in again with a kept password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountServiceShadow.class)
public class LoginActivityJobTest extends Stand.PerClass {
    /**
     * The same string serves as both the account type and the auth-token type, so token() and the
     * account added in the last test refer to the same entry.
     */
    static final String TYPE = "com.lanvavio.car8891.car";

    static String token(String name) {
        // peekAuthToken only reads a token already cached for the account and never calls the
        // authenticator, so it gives null when nothing was kept.
        return AccountManager.get(RuntimeEnvironment.getApplication()).peekAuthToken(new Account(name, TYPE), TYPE);
    }

    @Test
    public void thePhoneTabOpensTheCodeScreenAndKeepsTheAccount() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be found by id.
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        ((EditText) login.findViewById(R.id.account_login_phone)).setText("0911222444");
        ((CheckBox) login.findViewById(R.id.account_login_check)).setChecked(true);
        login.findViewById(R.id.login_next).performClick();
        // The click's work finishes asynchronously; peeking does not consume the intent, so
        // getNextStartedActivityForResult below finds it once this wait ends.
        Stand.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(VerificationActivity2.class.getName(), next.getComponent().getClassName());
        // The number typed as "0911222444" arrives grouped as "0911 222 444", and the account is
        // kept under that grouped name.
        assertEquals("0911 222 444", next.getStringExtra("phone"));
        assertTrue(token("0911 222 444").startsWith("pre-"));
        // The server's code lookup, unlike the account name, uses the digits without spaces.
        assertTrue(server.codeFor("0911222444") != null);
    }

    /** A log-in form: its fields say 帳號 and 密碼, the password starts hidden, 登入 comes after it; gives the password field. */
    static EditText form(Activity a, int account, int password, int button) {
        EditText pwd = a.findViewById(password);
        // Both hints are joined with one space, so a single assertEquals checks the account hint
        // and the password hint together.
        assertEquals("帳號 密碼", ((EditText) a.findViewById(account)).getHint() + " " + pwd.getHint());
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The button's top at or below the password field's bottom means the button is laid out
        // under it.
        assertTrue(a.findViewById(button).getTop() >= pwd.getBottom());
        return pwd;
    }

    @Test
    public void accountAndPasswordLogIn_aWrongPasswordIsRefused() throws Exception {
        // The older LoginActivty must pass the same form checks; the password field it returns is
        // not needed.
        form(Robolectric.buildActivity(LoginActivty.class).setup().get(), R.id.member_center_login_account, R.id.member_center_login_password, R.id.member_center_login_btn);
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // hidden until 顯示密碼 shows it
        EditText pwd = form(login, R.id.login_ed_number, R.id.login_ed_password, R.id.login_btn);
        // The state before the click is kept so both states can be compared in one message.
        boolean before = pwd.getTransformationMethod() instanceof PasswordTransformationMethod;
        login.findViewById(R.id.login_look_pwd).performClick();
        // Putting both states in one string makes a failure report, for example, "hidden, then
        // hidden" instead of a bare false.
        assertEquals("hidden, then shown", (before ? "hidden" : "shown") + ", then " + (pwd.getTransformationMethod() instanceof PasswordTransformationMethod ? "hidden" : "shown"));
        ((EditText) login.findViewById(R.id.login_ed_number)).setText("demo");
        ((EditText) login.findViewById(R.id.login_ed_password)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        Stand.until(() -> "帳號或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        // Stand.until only waits; this assert is what fails the test if the toast never appeared.
        assertEquals("帳號或密碼錯誤", ShadowToast.getTextOfLatestToast());
        // A refused log-in leaves the screen open for another try.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.login_ed_password)).setText("demo1234");
        login.findViewById(R.id.login_btn).performClick();
        Stand.until(login::isFinishing);
        String kept = MySharedPrence.getString(login, MySharedPrence.MEMBER_USER, "token", "");
        assertTrue(kept.startsWith("tk1001-"));
        // The token kept in shared preferences must also be the auth token cached for the "demo"
        // account.
        assertEquals(kept, token("demo"));
    }

    @Test
    public void withoutATokenTheAuthenticatorLogsInAgainWithTheKeptPassword() throws Exception {
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        // The account gets a password but no auth token, so getAuthToken below has to go through
        // the authenticator.
        am.addAccountExplicitly(new Account("demo", TYPE), "demo1234", null);
        String t = am.getAuthToken(new Account("demo", TYPE), TYPE, null, false, null, null).getResult().getString(AccountManager.KEY_AUTHTOKEN);
        // The "tk1001-" prefix is the same one a password log-in yields, which shows the kept
        // password was used.
        assertTrue(t.startsWith("tk1001-"));
    }
}
