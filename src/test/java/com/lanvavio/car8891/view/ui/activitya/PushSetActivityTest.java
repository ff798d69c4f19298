/*
 * Checks that turning push on or off reports the device's push state to the server. The first test
 * taps PushSetActivity's switch on and then off, reads each report through state(), and checks the
 * reported device id and token against the token kept in member preferences. The second test calls
 * PushUtil.bindAccount directly against a server of its own, so its pushState records are kept
 * apart from the shared server's records.
 */
package com.lanvavio.car8891.view.ui.activitya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.utils.PushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ApiServer;

/** The push switch: a tap registers with the push service and reports the device's push on with its token; another turns it off. */
@RunWith(RobolectricTestRunner.class)
public class PushSetActivityTest extends Stand.PerClass {
    /**
     * Reads only the first pushState record on the class-wide server and returns null while none
     * has arrived, so the first test's check for "0" after the second tap expects that first
     * record to show the latest state.
     */
    private static String state() {
        return server.records("pushState").isEmpty() ? null : server.records("pushState").get(0).get("state").getAsString();
    }

    @Test
    public void theSwitchTurnsPushOnWithTheDevicesTokenThenOff() throws Exception {
        PushSetActivity push = Robolectric.buildActivity(PushSetActivity.class).setup().get();
        // The Android id is set after setup but before the first tap, and the report that the tap
        // causes must carry "device-7".
        Settings.Secure.putString(push.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        View sw = push.findViewById(R.id.img_push);
        assertFalse(sw.isSelected());

        // the switch has a picture (a size) and a finger toggles it
        TabScreens.tap(sw);
        assertTrue(sw.getWidth() > 0 && sw.getHeight() > 0);
        // The wait covers both the view's selected state and the server's record, because the
        // switch is toggled first and the report reaches the server only later.
        assertTrue(Stand.until(() -> push.findViewById(R.id.img_push).isSelected() && "1".equals(state())));
        JsonObject device = server.records("pushState").get(0);
        assertEquals("device-7", device.get("device_id").getAsString());
        String token = MySharedPrence.getString(push, MySharedPrence.MEMBER_USER, "pushToken", "");
        // The stored token must be exactly 40 lowercase hex characters and must equal the token
        // the server received, which ties the report to this registration.
        assertTrue(token.matches("[0-9a-f]{40}"));
        assertEquals(token, device.get("push_token").getAsString());

        TabScreens.tap(sw);
        // The second tap must clear the selection and turn the first record's state to "0".
        assertTrue(Stand.until(() -> !push.findViewById(R.id.img_push).isSelected() && "0".equals(state())));
    }

    /** Binding an account registers with the push service and reports push on with the token that registration gave. */
    @Test
    public void bindingAnAccountReportsPushOnWithTheTokenItGot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-8");
        // With a separate server, records left on the shared server by the other test cannot make
        // the isEmpty wait below pass early.
        ApiServer own = Stand.serve();
        try {
            PushUtil.bindAccount(app, "member-8");
            assertTrue(Stand.until(() -> !own.records("pushState").isEmpty()));
            JsonObject device = own.records("pushState").get(0);
            assertEquals("1", device.get("state").getAsString());
            String token = MySharedPrence.getString(app, MySharedPrence.MEMBER_USER, "pushToken", "");
            assertTrue(token.matches("[0-9a-f]{40}"));
            assertEquals(token, device.get("push_token").getAsString());
        } finally {
            // Stopping in finally shuts this server down even when an assertion fails.
            own.stop();
        }
    }
}
