package com.lanvavio.car8891.optimization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerHandleActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsVOLROEActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import stub.ApiServer;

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

    /** A listing's page (tc://8891/user/auto/operation) on a 360×640 dp phone, its cover an ordinary upright phone photo
     *  (960×1280): the buttons under the photo scroll into reach, and a touch on the last, 成交回報, opens the deal report. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void underATallCoverTheLastButtonOfAListingIsTouched() throws Exception {
        String before = System.getProperty("car.api.base");
        // demo's 3011 with one photo: the first upload, which the stand-in keeps as up1.jpg
        ApiServer own = Stand.serve(Stand.data(d -> d.getAsJsonArray("cars").forEach(c -> {
            if ("3011".equals(c.getAsJsonObject().get("id").getAsString())) c.getAsJsonObject().add("photos", JsonParser.parseString("[\"/files/up1.jpg\"]"));
        })));
        try {
            ByteArrayOutputStream photo = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(960, 1280, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            HttpURLConnection upload = (HttpURLConnection) new URL(System.getProperty("car.api.base") + "/upload").openConnection();
            upload.setDoOutput(true);
            upload.setRequestProperty("Content-Type", "image/jpeg");
            upload.getOutputStream().write(photo.toByteArray());
            assertTrue(new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("/files/up1.jpg"));

            MemberStandIn.login(RuntimeEnvironment.getApplication());
            Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/user/auto/operation?id=3011"))).setup();
            Intent[] opened = new Intent[1];
            assertTrue(Stand.until(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
            GoodsManagerHandleActivity handle = Robolectric.buildActivity(GoodsManagerHandleActivity.class, opened[0]).setup().get();
            ImageView cover = handle.findViewById(R.id.goodsImageView);
            assertTrue(Stand.until(() -> handle.findViewById(R.id.managerhandleLY).isShown() && cover.getHeight() > cover.getWidth()));
            TabScreens.tap(handle.findViewById(R.id.volBtn));
            Intent report = shadowOf(handle).getNextStartedActivity();
            assertEquals(GoodsVOLROEActivity.class.getName(), report == null ? null : report.getComponent().getClassName());
        } finally {
            own.stop();
            System.setProperty("car.api.base", before);
        }
    }
}
