/*
 * Exercises the two password screens against an ApiServer that is started fresh for each test and
 * stopped after it. The forgotten-password test asks for an SMS code and types the code the server
 * issued. It then follows the started intent to the reset screen and checks that the server saw
 * exactly one u/newpassword request. The change test logs in through the REST client to get a
 * token and stores it where the app keeps the member's token. It then checks that a wrong old
 * password is refused with a toast and that the right one closes the screen.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.detail.Stand;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

/** Older screens: forgotten password by SMS code (UpdataPassworActivity → ResetPasswordActivty) and changing it with the old one (ResetPasswordMActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldPasswordJobTest {
    ApiServer server;

    @Before
    public void start() throws Exception {
        server = Stand.serve();
    }

    @After
    public void stop() {
        Stand.stop(server);
    }

    /** The hints of the fields, in the order given. */
    public static String hints(android.app.Activity a, int... fields) {
        StringBuilder s = new StringBuilder();
        // Puts one space between hints and none at either end, so the hints of two fields give "A
        // B". A field with no hint adds the text null. A view that is not an EditText throws on
        // the cast.
        for (int f : fields) s.append(s.length() > 0 ? " " : "").append(((EditText) a.findViewById(f)).getHint());
        return s.toString();
    }

    @Test
    public void aForgottenPasswordIsSetAgainWithTheTextedCode() throws Exception {
        UpdataPassworActivity forgot = Robolectric.buildActivity(UpdataPassworActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.usersEdit)).setText("0912345678");
        forgot.findViewById(R.id.sendVerify).performClick();
        // Waits until the send button is disabled, the sign used here that the code request went
        // out. The result of until is not checked, so the test goes on even if the wait runs out.
        Stand.until(() -> !forgot.findViewById(R.id.sendVerify).isEnabled());
        ((EditText) forgot.findViewById(R.id.verifyEdit)).setText(server.codeFor("0912345678"));
        forgot.findViewById(R.id.nextBtn).performClick();
        // Peeking leaves the intent queued; getNextStartedActivity on the next line then takes it.
        Stand.until(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(ResetPasswordActivty.class.getName(), next.getComponent().getClassName());

        ResetPasswordActivty reset = Robolectric.buildActivity(ResetPasswordActivty.class, next).setup().get();
        assertEquals("新密碼 再次輸入新密碼", hints(reset, R.id.newPassword1, R.id.newPassword2));
        ((EditText) reset.findViewById(R.id.newPassword1)).setText("again123");
        ((EditText) reset.findViewById(R.id.newPassword2)).setText("again123");
        reset.findViewById(R.id.trueBtn).performClick();
        Stand.until(reset::isFinishing);
        // getOrDefault with 0 makes a path that was never hit fail the check, instead of throwing
        // while unboxing a null.
        assertTrue(server.hits.getOrDefault("u/newpassword", 0) == 1);
    }

    @Test
    public void theOldPasswordIsNeededToChangeIt() throws Exception {
        // Logs in through the API service directly. execute() is a blocking Retrofit call, and its
        // body is JSON that holds the token.
        String body = com.lanvavio.car8891.optimization.common.network.RestClient.getInstance().getApiService()
                .accountLogin("https://www.carmarket.example/api/v3/u/login", "demo", "demo1234", 1, "android", "d", "f").execute().body();
        // Stored before the screen is built, so the screen starts with a logged-in member.
        MySharedPrence.putString(RuntimeEnvironment.getApplication(), MySharedPrence.MEMBER_USER, "token", new org.json.JSONObject(body).getString("token"));
        ResetPasswordMActivity change = Robolectric.buildActivity(ResetPasswordMActivity.class).setup().get();
        assertEquals("舊密碼 新密碼 再次輸入新密碼", hints(change, R.id.oldPassword, R.id.newPassword1M, R.id.newPassword2M));
        ((EditText) change.findViewById(R.id.oldPassword)).setText("wrong");
        ((EditText) change.findViewById(R.id.newPassword1M)).setText("changed1");
        ((EditText) change.findViewById(R.id.newPassword2M)).setText("changed1");
        change.findViewById(R.id.trueBtnM).performClick();
        assertTrue(Stand.until(() -> "舊密碼錯誤".equals(ShadowToast.getTextOfLatestToast()))); // the refusal, shown
        // A refused change must leave the screen open for another try.
        assertTrue(!change.isFinishing());

        ((EditText) change.findViewById(R.id.oldPassword)).setText("demo1234");
        // The same new passwords, now with the right old one, and the screen finishes.
        change.findViewById(R.id.trueBtnM).performClick();
        Stand.until(change::isFinishing);
        // Checked again because the result of until above is not checked.
        assertTrue(change.isFinishing());
    }
}
