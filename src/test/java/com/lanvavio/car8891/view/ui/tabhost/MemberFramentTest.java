package com.lanvavio.car8891.view.ui.tabhost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J34: the older member centre, a support-library fragment, is hosted and asks the server for its notices. */
@RunWith(RobolectricTestRunner.class)
public class MemberFramentTest extends Stand.PerClass {
    @Test
    public void theOlderMemberCentreOpensInASupportActivity() throws Exception {
        MemberStandIn.prepare(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MemberFrament()).commitNow();
        assertNotNull(host.findViewById(R.id.vflipper));
        assertTrue(Stand.until(() -> server.hits.getOrDefault("bulletin/get", 0) > 0));
    }
}
