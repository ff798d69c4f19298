/*
 * Starts the app from its launch intent and follows it through WelcomeActivity to MainTabActivity,
 * checking the requests recorded by the server field inherited from Stand.PerClass. A second test
 * leaves the permissions ungranted and walks the PermissionActivity page, then the runtime
 * requests one at a time.
 */
package com.lanvavio.car8891.start;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.activity.PermissionActivity;
import com.lanvavio.car8891.view.ui.activity.PermissionBean;
import com.lanvavio.car8891.view.ui.activity.WelcomeActivity;
import com.lanvavio.car8891.view.ui.member.activity.MemberCenterActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The launcher opens WelcomeActivity, which reads the configs and campaign flags, sends the push token up, then the main
 *  tabs, which open the new-member guide once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LaunchTest extends Stand.PerClass {
    // Passed to Launch.started, which compares it with the component class name of each started
    // intent.
    private static final String MAIN = "com.lanvavio.car8891.view.ui.tabhost.MainTabActivity";

    @Test
    public void launcherGoesThroughWelcomeToTheMainTabs() throws Exception {
        Class<? extends Activity> welcome = WelcomeActivity.class;
        Application app = RuntimeEnvironment.getApplication();
        // Granted here so that the start goes straight on. The second test leaves them ungranted
        // to reach PermissionActivity.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to WelcomeActivity.
        assertEquals(welcome.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(welcome, launch).setup().get();
        // Launch.started drains started intents, passing over others, until one for the main tabs
        // appears. It gives null if its wait runs out.
        Intent main = Launch.started(MAIN);
        assertNotNull(main);
        assertTrue(activity.isFinishing());
        // hits is keyed by request path. Both requests must have been made by the time the main
        // tabs are started.
        assertTrue(server.hits.containsKey("auto/configs") && server.hits.containsKey("active/info"));
        // the install's push token is sent up on the way
        assertNotNull(Launch.until(() -> !server.records("pushToken").isEmpty()));
        // The firebase field of the first pushToken record must equal the token FirebaseInstanceId
        // gives in this process.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.records("pushToken").get(0).get("firebase").getAsString());

        Robolectric.buildActivity(MainTabActivity.class, main).setup();
        // Counts every MemberCenterActivity intent started while MainTabActivity was set up.
        // Exactly one means the guide opens once, not once per tab or lifecycle step.
        int guides = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (MemberCenterActivity.class.getName().equals(i.getComponent().getClassName())) guides++;
        assertEquals(1, guides);
    }

    @Test
    public void missingPermissionsAreAskedOneByOne() throws Exception {
        // With nothing granted, WelcomeActivity starts PermissionActivity for a result before
        // anything else.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent ask = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        ViewGroup page = (ViewGroup) permission.findViewById(R.id.text2).getParent();
        // The last child of the page that holds text2 is clicked. The result carries the missing
        // permissions as PermissionBean entries, two here.
        page.getChildAt(page.getChildCount() - 1).performClick();
        Intent answer = shadowOf(permission).getResultIntent();
        ArrayList<PermissionBean> beans = answer.getParcelableArrayListExtra(PermissionActivity.KEY_PERMISSIONS);
        assertEquals(2, beans.size());

        // Feeding the answer back makes WelcomeActivity request the first permission itself,
        // storage before location.
        shadowOf(welcome).receiveResult(ask, Activity.RESULT_OK, answer);
        ShadowActivity.PermissionsRequest first = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, first.requestedPermissions[0]);
        // Granting before onRequestPermissionsResult keeps the app's own permission check
        // consistent with the grant result passed in. The next request must then be location
        // alone, one permission per round.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        welcome.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
    }
}
