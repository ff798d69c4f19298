package com.lanvavio.car8891.optimization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberCentreJobTest {

    @BeforeClass
    public static void server() throws Exception {
        MemberStandIn.start();
    }

    @Test
    public void theMemberTabShowsTheMemberThenSettingsLogOut() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment member = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
        assertTrue(MemberStandIn.await(() -> member.getView().findViewById(R.id.user_nick) != null
                && "王小明".contentEquals(((TextView) member.getView().findViewById(R.id.user_nick)).getText())));
        assertEquals("500點", ((TextView) member.getView().findViewById(R.id.member_balance)).getText().toString());
        member.getView().findViewById(R.id.user_center_set_iv).performClick();
        assertEquals("tc://8891/user/more", shadowOf(host).getNextStartedActivity().getDataString());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView apps = more.findViewById(R.id.list);
        assertTrue(MemberStandIn.await(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 1));
        more.findViewById(R.id.out).performClick();
        assertTrue(more.isFinishing());
        assertTrue(MemberStandIn.await(() -> MemberStandIn.server.hits.containsKey("u/logout")));
        assertEquals(0, AccountManager.get(host).getAccountsByType("com.lanvavio.car8891.car").length);
    }
}
