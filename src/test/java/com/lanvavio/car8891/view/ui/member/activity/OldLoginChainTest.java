package com.lanvavio.car8891.view.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.ChatActivity2;
import com.lanvavio.car8891.im.ChatListActivity;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.login.AccountServiceShadow;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.ApiServer;

/** The older log-in chain and the routed screens of chat and log-in: tc:// links go through SchemeFilterActivity and the route table to their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountServiceShadow.class)
public class OldLoginChainTest {
    /**
     * Set in start for each test and read by the registration test to get the texted code.
     */
    ApiServer server;

    @Before
    public void start() throws Exception {
        server = Stand.serve();
        Stand.routerHere();
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so every test's server is stopped.
        Stand.stop(server);
    }

    /**
     * Polls with Stand.until until the supplier gives a non-null intent, then returns it. The
     * one-element array lets the lambda keep what it read, since a lambda cannot assign a local.
     * If until gives up first, i[0] is still null and null comes back.
     */
    static Intent next(Supplier<Intent> started) throws InterruptedException {
        Intent[] i = new Intent[1];
        Stand.until(() -> (i[0] = started.get()) != null);
        return i[0];
    }

    static Intent link(String uri) throws InterruptedException {
        // Builds the filter activity with an ACTION_VIEW intent for the address. The routed intent
        // is then looked for on the application's shadow, not on the filter activity's.
        Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        return next(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The same wait, for an intent started by the given activity.
     */
    static Intent next(Activity a) throws InterruptedException {
        return next(() -> shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theLogInLinkLeadsToRegistrationAndTheTextedCodeActivatesTheMember() throws Exception {
        Intent open = link("tc://8891/user/login");
        assertEquals(LoginActivty.class.getName(), open.getComponent().getClassName());
        LoginActivty login = Robolectric.buildActivity(LoginActivty.class, open).setup().get();
        // Starts RegisterActivity; next(login) below catches that intent.
        login.findViewById(R.id.member_center_register).performClick();

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
        ((EditText) register.findViewById(R.id.RegisterActivity_userNameET)).setText("王小明");
        ((EditText) register.findViewById(R.id.RegisterActivity_useET)).setText("0933111222");
        ((EditText) register.findViewById(R.id.RegisterActivity_password_ET)).setText("secret88");
        // The agreement is ticked before next is pressed, as a user would do it.
        register.findViewById(R.id.agree).performClick();
        register.findViewById(R.id.RegisterActivity_nextButton).performClick();
        Intent code = next(register);
        assertEquals(RegisterCodeActivity.class.getName(), code.getComponent().getClassName());
        // After next, a non-empty token is already stored under MEMBER_USER, so registration logs
        // the member in before the code step.
        assertTrue(MySharedPrence.getString(register, MySharedPrence.MEMBER_USER, "token", "").length() > 0);

        RegisterCodeActivity activate = Robolectric.buildActivity(RegisterCodeActivity.class, code).setup().get();
        // The code screen arrives pre-filled with the phone typed on registration.
        assertEquals("0933111222", ((EditText) activate.findViewById(R.id.RegisterCodeActivity_userET)).getText().toString());
        ((EditText) activate.findViewById(R.id.RegisterCodeActivity_codeET)).setText(server.codeFor("0933111222"));
        // The code typed just above comes from server.codeFor for that same phone, so it matches
        // the one the server issued.
        activate.findViewById(R.id.RegisterCodeActivity_registerBtn).performClick();
        assertEquals(RegisterSucceedActivity.class.getName(), next(activate).getComponent().getClassName());
        // Activation also sets RESULT_OK on the code screen for whoever started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(activate).getResultCode());
    }

    @Test
    public void theForgetLinkAndThePushedChatLinksOpenTheirScreens() throws Exception {
        // Each link is checked only for the screen it reaches. The forget link uses host at, not
        // 8891, and still routes.
        assertEquals(UpdataPassworActivity.class.getName(), link("tc://at/user/forget").getComponent().getClassName());
        assertEquals(ChatListActivity.class.getName(), link("tc://8891/chat/list").getComponent().getClassName());
        // Query parameters become string extras: target_id=2001 arrives as the extra target_id
        // with the value 2001.
        Intent chat = link("tc://8891/chat/detail?target_id=2001&target_name=x");
        assertEquals(ChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("target_id"));
    }
}
