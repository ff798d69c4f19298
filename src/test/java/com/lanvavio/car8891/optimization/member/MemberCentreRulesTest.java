package com.lanvavio.car8891.optimization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MemberCentreRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        MemberStandIn.start();
    }

    @Test
    public void withoutAnAccountTheTabAsksForLogIn() throws Exception {
        MemberStandIn.prepare(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment member = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
        MemberStandIn.settle();
        assertNull(member.getView().findViewById(R.id.user_nick));
        assertEquals(0, MemberStandIn.server.hits.getOrDefault("u/center", 0).intValue());
        member.getView().findViewById(R.id.go_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("tc://8891/user/login", login.intent.getDataString());
    }
}
