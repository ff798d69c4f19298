/*
 * Hosts the two older fragments in plain activities, each test against an ApiServer that it starts
 * and stops itself. The member-centre test rewrites the first four cars so they carry m_id 1001
 * and set states, logs in and adds MemberFrament. It then compares the counts shown per state,
 * taps the sold row and the second option row, and reads the intents they start. The other test
 * adds InfomationFragment to two androidx activities and checks that the first one's list rows are
 * built with the first activity as their context.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ApiServer;

/** The older member centre, a support-library fragment: a logged-in member sees the counts of their cars by state
 *  and the options of u/center instead of 登入, and its rows open what they say. */
@RunWith(RobolectricTestRunner.class)
public class MemberFramentTest {
    @Test
    public void aMemberSeesTheirCarsByStateAndTheOptions() throws Exception {
        ApiServer server = Stand.serve(Stand.data(d -> {
            // States for cars 0 to 3. The two sold cars are the (2) expected on tv_volume below.
            String[] state = {"closed", "sold", "sold", "rejected"};
            for (int i = 0; i < state.length; i++) {
                JsonObject car = d.getAsJsonArray("cars").get(i).getAsJsonObject();
                car.addProperty("m_id", "1001");
                car.addProperty("status", state[i]);
            }
        }));
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow attaches the fragment at once, so its views can be found right after.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MemberFrament()).commitNow();
            ListView options = host.findViewById(R.id.listVi_sv);
            // Waits for the four option rows to be shown and laid out before anything is read.
            assertTrue(Stand.until(() -> options.isShown() && options.getChildCount() == 4));
            // hits counts requests per path; bulletin/get must have been asked at least once.
            assertTrue(server.hits.getOrDefault("bulletin/get", 0) > 0);
            assertFalse(host.findViewById(R.id.tv_login).isShown());
            int[] ids = {R.id.tv_not_published_count, R.id.tv_opening, R.id.tv_volume, R.id.tv_closing};
            String[] counts = {"1", "(1)", "(2)", "(1)"};
            for (int i = 0; i < ids.length; i++) assertEquals(counts[i], ((TextView) host.findViewById(ids[i])).getText().toString());
            // Drains every intent started so far, so the next one read is the one the tap starts.
            while (shadowOf(host).getNextStartedActivity() != null) { }
            TabScreens.tap(host.findViewById(R.id.vol_ly));
            // The sold row opens the goods manager with an address filtered by status=deal.
            assertTrue(shadowOf(host).getNextStartedActivity().getBundleExtra("bundle").getString("membercentre_goodsmanagerApi").contains("status=deal"));
            TabScreens.tap(options.getChildAt(1));
            // Advances the main looper by one second, so a start that was posted or delayed has
            // run before the intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent top = shadowOf(host).getNextStartedActivity();
            assertEquals(GoodsTopActivity.class.getName(), top.getComponent().getClassName());
            // The bundle carries the top-page address that GoodsTopActivity will load.
            assertEquals("https://m.carsite.example/u/top", top.getBundleExtra("bundle").getString("membercentre_goodstopapi"));
        } finally {
            Stand.stop(server);
        }
    }

    /** The older 更多 page, open in two screens at once: each screen's list of recommended apps is made in that screen
     *  (the first one's was made in the second, the screen that opened it last). */
    @Test
    public void eachMorePageListsItsAppsInItsOwnScreen() throws Exception {
        ApiServer server = Stand.serve();
        try {
            // These are androidx activities, unlike the support one above, because
            // InfomationFragment is added through the androidx fragment manager.
            androidx.fragment.app.FragmentActivity first = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            androidx.fragment.app.FragmentActivity second = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            first.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InfomationFragment()).commitNow();
            // The second screen is attached last, so a list built in the screen opened last would
            // carry second's context.
            second.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InfomationFragment()).commitNow();
            ListView apps = first.findViewById(R.id.myListView);
            assertTrue(Stand.until(() -> apps.getAdapter() != null && apps.getAdapter().getCount() > 0));
            // getView with no convertView builds a new row, and its context must be first, the
            // screen that owns the list.
            assertSame(first, apps.getAdapter().getView(0, null, apps).getContext());
        } finally {
            Stand.stop(server);
        }
    }
}
