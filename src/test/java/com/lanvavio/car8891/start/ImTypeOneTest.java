package com.lanvavio.car8891.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.login.AccountServiceShadow;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.LoginActivity2;
import com.lanvavio.car8891.optimization.member.MoreActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.ApiServer;

/** Chat with IM type 1 (the server's config.imType 1) from the launcher: a log-in also logs in to the IM SDK, the car
 *  detail's chat button opens the IM chat with the car's seller, and a log-out from the settings leaves the IM. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountServiceShadow.class)
public class ImTypeOneTest {

    @Test
    public void aLogInReachesTheSellersChatAndALogOutLeavesTheIm() throws Exception {
        ApiServer server = Stand.serve(Stand.data(d -> d.getAsJsonObject("config").addProperty("imType", 1)));
        try {
            assertNotNull(Launch.fromLauncher());
            assertTrue(Stand.until(() -> IMConfig.getInstance().status == 1)); // the server's IM type read before the log-in
            Application app = RuntimeEnvironment.getApplication();

            LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
            ((EditText) login.findViewById(R.id.login_ed_number)).setText("demo");
            ((EditText) login.findViewById(R.id.login_ed_password)).setText("demo1234");
            login.findViewById(R.id.login_btn).performClick();
            assertTrue(Stand.until(login::isFinishing));
            assertTrue(new IMLoginUtil(app).isLogin());

            DetailActivity detail = Stand.detail("3001");
            detail.findViewById(R.id.communication_layout).performClick();
            assertEquals("8891car_2001", Launch.started(P2PMessageActivity.class.getName()).getStringExtra("account"));

            Robolectric.buildActivity(MoreActivity.class).setup().get().findViewById(R.id.out).performClick();
            assertFalse(new IMLoginUtil(app).isLogin());
        } finally {
            Stand.stop(server);
        }
    }

    /** The IM type lives in a process-wide holder: back to the stand-in's own (2) for later tests. */
    @After
    public void imTypeTwoAgain() {
        IMConfig.getInstance().status = 2;
    }
}
