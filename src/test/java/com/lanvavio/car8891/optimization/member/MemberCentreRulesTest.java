package com.lanvavio.car8891.optimization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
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
        // Roughly one second of idling, so that any request the fragment would make has time to be
        // counted before the hit check below.
        MemberStandIn.settle();
        assertNull(member.getView().findViewById(R.id.user_nick));
        // getOrDefault with 0 lets a path that was never requested read as zero, where a missing
        // key would give null and intValue would throw.
        assertEquals(0, server.hits.getOrDefault("u/center", 0).intValue());
        member.getView().findViewById(R.id.go_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("tc://8891/user/login", login.intent.getDataString());
    }

    /** The links the member centre, selling and web screens give open their screens through the router, with their extras. */
    @Test
    public void linksOpenTheirScreensThroughTheRouter() throws Exception {
        MemberStandIn.prepare(RuntimeEnvironment.getApplication());
        // Each row is the link, the expected class name after the prefix com.lanvavio.car8891.,
        // and optionally an extra's key and its expected string value; a null key skips the extra
        // check.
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
            // The one-element array lets the lambda hand out the intent; if no screen is started,
            // opened[0] stays null and the next line throws.
            Stand.until(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            // The link is the assertion message, so a failure names the row that went wrong.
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
        ApiServer own = uprightCover("");
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            // Opening the page through the router gives it the extras the link produces, here id
            // 3011.
            GoodsManagerHandleActivity handle = Robolectric.buildActivity(GoodsManagerHandleActivity.class, opened("tc://8891/user/auto/operation?id=3011")).setup().get();
            ImageView cover = handle.findViewById(R.id.goodsImageView);
            // The cover being taller than wide shows the 960×1280 photo has loaded and been laid
            // out, so the buttons below it are pushed down before the tap.
            assertTrue(Stand.until(() -> handle.findViewById(R.id.managerhandleLY).isShown() && cover.getHeight() > cover.getWidth()));
            TabScreens.tap(handle.findViewById(R.id.volBtn));
            Intent report = shadowOf(handle).getNextStartedActivity();
            // The null check makes a missing start fail as an assertion on null rather than a
            // NullPointerException.
            assertEquals(GoodsVOLROEActivity.class.getName(), report == null ? null : report.getComponent().getClassName());
        } finally {
            own.stop();
        }
    }

    /** The stand-in with demo's 3011 showing one photo, an ordinary upright phone photo (960×1280) uploaded as the stand-in's
     *  first upload (up1.jpg); the cars whose ids match alsoDemos are made demo's too. */
    private static ApiServer uprightCover(String alsoDemos) throws Exception {
        // The edit runs on every car in the data: 3011 gets the single photo path, and any id that
        // fully matches the alsoDemos pattern gets m_id 1001. For example, "3001" matches only car
        // 3001.
        ApiServer own = Stand.serve(Stand.data(d -> d.getAsJsonArray("cars").forEach(e -> {
            JsonObject c = e.getAsJsonObject();
            if ("3011".equals(c.get("id").getAsString())) c.add("photos", JsonParser.parseString("[\"/files/up1.jpg\"]"));
            if (c.get("id").getAsString().matches(alsoDemos)) c.addProperty("m_id", "1001");
        })));
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // The image is blank; only its 3:4 upright shape matters to the layout being tested.
        ImageIO.write(new BufferedImage(960, 1280, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        HttpURLConnection upload = (HttpURLConnection) new URL(System.getProperty("car.api.base") + "/upload").openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("Content-Type", "image/jpeg");
        upload.getOutputStream().write(photo.toByteArray());
        // Reading the response completes the upload; it must come back as /files/up1.jpg, the path
        // already written into 3011's photos, so it has to be this server's first upload.
        assertTrue(new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("/files/up1.jpg"));
        return own;
    }

    /** On a 360×640 dp phone, demo selling 3001 and 3011, 3011's cover an upright photo: 出售中 → 管理 → 成交回報, the report
     *  filled (the first box unticked, a word of thanks) and 確認成交 touched below the photo; the stand-in records the deal and,
     *  back on 出售中, only 3001 is listed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void underATallCoverTheDealIsReportedAndTheCarLeavesOnSale() throws Exception {
        // "3001" also makes car 3001 demo's, so 出售中 has two rows: 3001 and 3011.
        ApiServer own = uprightCover("3001");
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            // The controller is kept so the screen can be paused and stopped while the report is
            // open, then restarted to show the reloaded list.
            ActivityController<OnSaleActivity> onSale = Robolectric.buildActivity(OnSaleActivity.class, opened("tc://u/auto?status=open")).setup();
            RecyclerView list = onSale.get().findViewById(R.id.onSaleRecyclerView);
            View[] row = new View[1];
            // Waits until both rows are bound in that order, and captures the number view of
            // 3011's row for the tap below.
            assertTrue(Stand.until(() -> "S3001 S3011".equals(numbers(list))
                    && (row[0] = TabScreens.find(list, v -> v.getId() == R.id.num && "S3011".contentEquals(((TextView) v).getText()))) != null));
            // findContainingItemView climbs from the number to its row, so the manage button
            // tapped belongs to 3011; the menu it opens is read as the latest popup window.
            TabScreens.tap(list.findContainingItemView(row[0]).findViewById(R.id.manage));
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            TabScreens.tap(TabScreens.find(menu, v -> v instanceof TextView && "成交回報".contentEquals(((TextView) v).getText())));
            Intent[] report = new Intent[1];
            assertTrue(Stand.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a list row's click comes a moment after the finger lifts
                return (report[0] = shadowOf(onSale.get()).getNextStartedActivity()) != null;
            }));
            // Leaves 出售中 as a started report screen would; restart and resume later bring it back.
            onSale.pause().stop();

            // The report is built from the captured intent, because the shadow only records
            // started activities and does not create them.
            GoodsVOLROEActivity deal = Robolectric.buildActivity(GoodsVOLROEActivity.class, report[0]).setup().get();
            ImageView cover = deal.findViewById(R.id.volroe_goods_image);
            // A drawable on the cover and a filled number show the listing's data has arrived
            // before the form is checked.
            assertTrue(Stand.until(() -> cover.getDrawable() != null && ((TextView) deal.findViewById(R.id.volroe_goods_number)).length() > 0));
            Stand.settle();
            assertEquals("更新:2024-05-05", ((TextView) deal.findViewById(R.id.volroe_update_time)).getText().toString()); // never updated: its posting date
            TabScreens.tap(deal.findViewById(R.id.volroe_check_btn1));
            EditText words = deal.findViewById(R.id.volroe_suggest_edit);
            TabScreens.tap(words);
            words.setText("謝謝，車已交給新車主");
            TabScreens.tap(deal.findViewById(R.id.volroe_confirm_btn));
            assertTrue(Stand.until(() -> deal.isFinishing()));
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            // Reads the server's own records, so the check covers what the report sent and not
            // just what the screen shows.
            JsonObject car = own.records("cars").stream().filter(c -> "3011".equals(c.get("id").getAsString())).findFirst().get();
            assertEquals("sold", car.get("status").getAsString());

            onSale.restart().resume();
            // After the restart the list has to reload: 3011 is gone because the server now marks
            // it sold.
            assertTrue(Stand.until(() -> "S3001".equals(numbers(list))));
        } finally {
            own.stop();
        }
    }

    /** The screen the app's link filter starts for a link. */
    private static Intent opened(String link) throws InterruptedException {
        // Same steps as the link test, but here the assertion fails at once if no screen is
        // started.
        Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Intent[] opened = new Intent[1];
        assertTrue(Stand.until(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return opened[0];
    }

    /** The listing numbers of 出售中's rows, in order. */
    private static String numbers(RecyclerView list) {
        // Counts only laid-out children, so the result reflects rows on screen rather than the
        // adapter's items; children without a num view are skipped. For example, rows S3001 and
        // S3011 give "S3001 S3011".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.num);
            if (n != null) b.append(b.length() == 0 ? "" : " ").append(n.getText());
        }
        return b.toString();
    }
}
