package com.lanvavio.car8891.optimization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MemberCentreRulesTest extends Stand.PerClass {
    @Test
    public void withoutAnAccountTheTabAsksForLogIn() throws Exception {
        MemberStandIn.prepare(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment member = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
        MemberStandIn.settle();
        assertNull(member.getView().findViewById(R.id.user_nick));
        assertEquals(0, server.hits.getOrDefault("u/center", 0).intValue());
        member.getView().findViewById(R.id.go_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("tc://8891/user/login", login.intent.getDataString());
    }

    /** The links the member centre, selling and web screens give open their screens through the router, with their extras. */
    @Test
    public void linksOpenTheirScreensThroughTheRouter() throws Exception {
        MemberStandIn.prepare(RuntimeEnvironment.getApplication());
        String[][] links = {
                {"tc://8891/user/more", "optimization.member.MoreActivity", null, null},
                {"tc://favorite", "optimization.collect.CollectionActivity", null, null},
                {"tc://8891/user/history", "optimization.history.HistoryActivity", null, null},
                {"tc://u/post", "optimization.publish.PublishProxyActivity", null, null},
                {"tc://8891/user/publishSetList", "optimization.member.TCActivity", null, null},
                {"tc://u/athenticate/?action=index", "view.ui.member.activity.IdentifyActivity", null, null},
                {"tc://u/auto?status=open", "optimization.member.OnSaleActivity", null, null},
                {"tc://8891/user/auto/manage?status=unsale", "view.ui.member.activity.GoodsManagerListActivity", "status", "unsale"},
                {"tc://8891/user/auto/operation?id=3011", "view.ui.member.activity.GoodsManagerHandleActivity", "id", "3011"},
                {"tc://8891/contact/list", "optimization.contact.ContactInfoActivity", null, null},
                {"tc://8891/contact/fix?contactId=7", "optimization.contact.CreateContactActivity", "contactId", "7"},
                {"tc://8891/go/web?url=http://127.0.0.1/plan", "view.ui.member.webview.activity.GoodsTopActivity", "url", "http://127.0.0.1/plan"},
                {"tc://8891/topic/detail?id=12", "membercenter.topic.detail.view.TopicDetailActivity", "id", "12"}};
        for (String[] link : links) {
            Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]))).setup();
            Intent[] opened = new Intent[1];
            Stand.until(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(link[0], "com.lanvavio.car8891." + link[1], opened[0].getComponent().getClassName());
            if (link[2] != null) assertEquals(link[0], link[3], opened[0].getStringExtra(link[2]));
        }
    }
}
