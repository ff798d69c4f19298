package com.lanvavio.car8891.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.lanvavio.car8891.optimization.buycar.BuyCarPresenter;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.router.OldRouterProcessor;
import com.lanvavio.car8891.optimization.subscribe.AppDatabase;
import com.lanvavio.car8891.optimization.subscribe.GotNotification;
import com.lanvavio.car8891.optimization.notification.MyFirebaseMessagingService;
import com.lanvavio.car8891.optimization.notification.NotificationReceiver;
import com.lanvavio.car8891.optimization.router.SchemeFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stub.ApiServer;

/** A tc:// link goes through SchemeFilterActivity and the router to its screen; a push message is stored, shown and opens the app. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndPushTest extends Stand.PerClass {
    /**
     * The detail link lands on this proxy class name, not on DetailActivity itself.
     */
    private static final String DETAIL = "com.lanvavio.car8891.optimization.detail.DetailActivityProxy";

    @Test
    public void oldStyleLinkOpensTheCarThroughTheRouter() throws Exception {
        Class<? extends Activity> scheme = SchemeFilterActivity.class;
        // Each routing test calls this before any ARouter navigation.
        Stand.routerHere();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://auto?id=3001"));
        // The manifest must resolve this ACTION_VIEW tc link to SchemeFilterActivity.
        assertEquals(scheme.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Robolectric.buildActivity(scheme, link).setup();
        // The link's id query parameter arrives as the detail intent's id extra.
        assertEquals("3001", Launch.started(DETAIL).getStringExtra("id"));
    }

    @Test
    public void routesResolveFromTheRegisteredTableAndAnUnknownPathOpensNothing() throws Exception {
        Stand.routerHere();
        // OldRouterProcessor.process turns the old-style link into a URI that ARouter routes, and
        // its id of 77 must reach the search activity as its id extra.
        ARouter.getInstance().build(OldRouterProcessor.process(Uri.parse("tc://at/usedauto/featuresimg?id=77"))).navigation();
        assertEquals("77", Launch.started("com.lanvavio.car8891.view.ui.activitya.CarSearchTXTActivity").getStringExtra("id"));
        ARouter.getInstance().build(Uri.parse("tc://8891/video/landPage?item_id=3005")).navigation();
        assertEquals("3005", Launch.started("com.lanvavio.car8891.optimization.video.VideoRecActivity").getStringExtra("item_id"));
        ARouter.getInstance().build(Uri.parse("tc://8891/go/main?tab=sell_car")).navigation();
        // tab=sell_car maps to TAB_INDEX 3, while buy_car maps to 1, as staged checks.
        assertEquals(3, Launch.started("com.lanvavio.car8891.view.ui.tabhost.MainTabActivity").getIntExtra("TAB_INDEX", -1));
        // The url parameter is percent-encoded in the link and must arrive decoded as the url
        // extra.
        ARouter.getInstance().build(Uri.parse("tc://8891/go/web?url=https%3A%2F%2Fm.usedcars.example%2Fleaflets")).navigation();
        assertEquals("https://m.usedcars.example/leaflets", Launch.started("com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity").getStringExtra("url"));
        ARouter.getInstance().build(Uri.parse("tc://8891/user/notification")).navigation();
        assertNotNull(Launch.started("com.lanvavio.car8891.optimization.subscribe.NotificationActivity"));
        ARouter.getInstance().build(Uri.parse("tc://8891/no/such/page?id=1")).navigation();
        // An unknown path starts nothing. The earlier Launch.started calls drained the queue up to
        // their matches, so it must now be empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The "more" link and the price-cut campaign: /go/main stages the buy filters; the campaign's own only while it runs. */
    @Test
    public void mainLinkStagesBuyFiltersAndThePriceCutOnlyWhileItsCampaignRuns() throws Exception {
        Stand.routerHere();
        // With the campaign not running, only the video label and the brand label are staged from
        // this link. The active parameter adds nothing.
        String link = "tc://8891/go/main?tab=buy_car&video=1&bid=46&brand=Toyota&active=priceCut2024";
        assertEquals(Arrays.asList("影片看車", "Toyota"), staged(link));
        // A second server whose data turns the priceCut campaign on. campaigns(1) waits until
        // PandoraBox has read it.
        ApiServer on = Stand.serve(Stand.data(d -> d.getAsJsonObject("campaigns").getAsJsonObject("priceCut").addProperty("isActive", 1)));
        try {
            campaigns(1);
            // The campaign label comes second, ahead of the brand, even though active is the last
            // parameter in the link.
            assertEquals(Arrays.asList("影片看車", "紓困防疫價", "Toyota"), staged(link));
        } finally {
            on.stop();
            // Points car.api.base back at the class's own server before campaigns(0) reloads. That
            // way the campaign is read as off again for later tests.
            System.setProperty("car.api.base", "http://127.0.0.1:" + server.port());
            campaigns(0);
        }
    }

    /**
     * Navigates to the link, checks that the main tabs start on the buy tab, and returns the
     * labels of the staged buy filters.
     */
    private static List<String> staged(String link) throws Exception {
        ARouter.getInstance().build(Uri.parse(link)).navigation();
        assertEquals(1, Launch.started("com.lanvavio.car8891.view.ui.tabhost.MainTabActivity").getIntExtra("TAB_INDEX", -1));
        // Reads the static sTemp list held by TempStoreCondition and maps each choice to its
        // display label, in list order.
        return BuyCarPresenter.TempStoreCondition.sTemp.stream().map(IChoice::getDisplay).collect(Collectors.toList());
    }

    /** The push arrival and open reports as message id and kind. */
    private static List<String> reports() {
        // Each collected body is parsed only up to its first closing brace, so a report must begin
        // with a flat JSON object. The result flattens to msg_id and type pairs in arrival order.
        return server.collected.get("pushdatacollection").stream().map(r -> JsonParser.parseString(r.substring(0, r.indexOf('}') + 1)).getAsJsonObject())
                .flatMap(o -> Stream.of(o.get("msg_id").getAsString(), o.get("type").getAsString())).collect(Collectors.toList());
    }

    /**
     * Asks PandoraBox to reload only the priceCut campaign, then waits until its isActive equals
     * the wanted value. It keeps waiting while the campaign is still null.
     */
    private static void campaigns(int priceCut) throws Exception {
        // PandoraBox is a singleton, so this reload changes what every later test sees until it is
        // reloaded.
        PandoraBox.getInstance().tryOpen(Collections.singletonList("priceCut"));
        assertNotNull(Launch.until(() -> PandoraBox.getInstance().getPriceCut() != null && PandoraBox.getInstance().getPriceCut().getIsActive() == priceCut));
    }

    @Test
    public void pushMessageIsStoredShownAndItsTapOpensTheApp() throws Exception {
        // Typed as the library's service and receiver types, which fails compilation if the app
        // classes stop extending them.
        Class<? extends FirebaseMessagingService> service = MyFirebaseMessagingService.class;
        Class<? extends BroadcastReceiver> receiver = NotificationReceiver.class;
        Application app = RuntimeEnvironment.getApplication();
        Bundle push = new Bundle();
        // The gcm.n. keys give the RemoteMessage a notification part with this title and body.
        // uri, msg_id and show travel as data keys.
        push.putString("google.message_id", "m-1");
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "降價通知");
        push.putString("gcm.n.body", "您關注的車降價了");
        push.putString("uri", "tc://8891/auto/detail?id=3001");
        push.putString("msg_id", "m-1");
        push.putString("show", "1");
        // Calls onMessageReceived directly on a created service, as the messaging library would on
        // arrival.
        Robolectric.buildService(service).create().get().onMessageReceived(new RemoteMessage(push));
        // The arrival is reported once. The count is checked before the tap adds a second report.
        assertNotNull(Launch.until(() -> server.count("pushdatacollection") == 1));

        // getTen(Integer.MAX_VALUE) must return this message as its first row, with the
        // notification title stored.
        GotNotification row = AppDatabase.getInstance(app).notificationDao().getTen(Integer.MAX_VALUE).get(0);
        assertEquals("降價通知", row.title);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification's content PendingIntent is unwrapped to its saved intent. That intent
        // is handed straight to NotificationReceiver, as a tap would deliver it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        receiver.newInstance().onReceive(app, tap);
        assertNotNull(Launch.until(() -> server.count("pushdatacollection") == 2));
        // One receive report and then one open report, both for m-1.
        assertEquals(Arrays.asList("m-1", "receive", "m-1", "open"), reports());

        Intent opened = Launch.started("com.lanvavio.car8891.view.ui.activity.WelcomeActivity");
        assertNotNull(opened);
        // The stored link is handed on to WelcomeActivity as its uri extra.
        assertEquals(row.uri, opened.getStringExtra("uri"));
    }

    /** A message to show (show 1) that has no link is shown, and its tap while the app runs opens the app. */
    @Test
    public void pushMessageWithoutALinkIsShownAndItsTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle push = new Bundle();
        push.putString("google.message_id", "m-2");
        // Plain title and body data keys, with no gcm.n. keys and no uri, still give a shown
        // notification with that title.
        push.putString("title", "系統公告");
        push.putString("body", "感謝您使用8891");
        push.putString("show", "1");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("系統公告", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Registering one app task makes the app count as running. The tap then starts
        // SchemeFilterActivity instead of opening a link.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        new NotificationReceiver().onReceive(app, shadowOf(shown.contentIntent).getSavedIntent());
        Intent filter = Launch.started(SchemeFilterActivity.class.getName());
        // The message had no link, so the filter intent carries no data. Setting it up must still
        // lead to WelcomeActivity.
        assertNull(filter.getData());
        Robolectric.buildActivity(SchemeFilterActivity.class, filter).setup();
        assertNotNull(Launch.started("com.lanvavio.car8891.view.ui.activity.WelcomeActivity"));
    }
}
