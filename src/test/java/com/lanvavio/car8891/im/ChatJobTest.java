/*
 * Runs the app's chat screens under Robolectric against a local ApiServer started for each test.
 * The @Before step logs in over REST, stores the token and account, starts IMHelper and waits
 * until the chat token is cached and the server has seen a new message pull, so every test starts
 * with the client polling. Tests post messages as sellers straight to the server's send endpoint,
 * then use Stand.until to wait for the list row, notification or started intent they expect.
 * @After disconnects the IM client and stops the server.
 */
package com.lanvavio.car8891.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.login.AccountServiceShadow;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.im.core.IMClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wyq.fast.utils.SPUtil;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

/** Chat with IM type 2: the app's own chat client against the chat part of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountServiceShadow.class)
public class ChatJobTest {
    static ApiServer server;

    /** The member logs in and the app registers with the chat service as IMHelper does after a log-in. */
    @Before
    public void logIn() throws Exception {
        server = Stand.serve();
        Application app = RuntimeEnvironment.getApplication();
        // The log-in runs synchronously through execute; the token field of its JSON body is
        // stored as the member token and given to the account.
        String body = RestClient.getInstance().getApiService().accountLogin("https://www.carmarket.example/api/v3/u/login", "demo", "demo1234", 1, "android", "d", "f").execute().body();
        String token = new JSONObject(body).getString("token");
        MySharedPrence.putString(app, MySharedPrence.MEMBER_USER, "token", token);
        new UserLoginUtil(app).addAccount(new Account("demo", "com.lanvavio.car8891.car"), null, token);
        ARouter.init(app);
        // Clears any earlier chat session so IMHelper.init registers afresh.
        HyUtil.getInstance().logout();
        IMHelper.init(app);
        // The chat token appearing under keyToken in the CacheIM preferences marks registration as
        // done.
        Stand.until(() -> "im-8891car_1001".equals(SPUtil.getInstance("CacheIM").getString("keyToken")));
        // Taking the count first and waiting for a higher one proves a pull happened after
        // registration, not only before it.
        int seen = server.hits.getOrDefault("im/messages/pull", 0);
        Stand.until(() -> server.hits.getOrDefault("im/messages/pull", 0) > seen);
        assertEquals("im-8891car_1001", HyUtil.getInstance().getToken());
    }

    @After
    public void disconnect() {
        // The client is disconnected before the server stops, so it is not polling a closed port.
        IMClient.Companion.getInstance().disconnect();
        Stand.stop(server);
    }

    /** The seller (member 2001) answers through the chat service. */
    static void sellerSays(String text) throws Exception {
        // Sent as member 2001 with that member's chat token; the message body is a JSON object
        // with a content field, and the response is closed to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/im/messages/send")
                .post(new FormBody.Builder().add("token", "im-2001").add("target_uid", "1001").add("type", "Msg:Txt")
                        .add("content", new JSONObject().put("content", text).toString()).build()).build()).execute().close();
    }

    /** Opened with the extras the car detail's chat button gives it; the contact then stands in the chat list and opens the same chat. */
    @Test
    public void aSentMessageAndTheAnswerShowInTheChat() throws Exception {
        // The same extras the detail screen's chat button gives; the yw_token value is arbitrary
        // here.
        Intent intent = new Intent().putExtra("token", HyUtil.getInstance().getToken()).putExtra("yw_token", "t")
                .putExtra("target_uid", "2001").putExtra("target_name", "大安優質車業");
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = c.get();
        ListView list = chat.findViewById(R.id.im_messages);
        ((EditText) chat.findViewById(R.id.im_input)).setText("請問這台車還在嗎？");
        chat.findViewById(R.id.im_send).performClick();
        // Sending goes through the server, so the row appears asynchronously and has to be
        // awaited.
        Stand.until(() -> list.getCount() == 1);
        assertEquals("請問這台車還在嗎？", row(list, 0).get("text"));
        // The server's first chat record must be addressed to member 2001.
        assertEquals("2001", server.records("chat").get(0).get("to_uid").getAsString());

        sellerSays("還在，歡迎來看車");
        Stand.until(() -> list.getCount() == 2);
        // An incoming row shows the name passed as target_name.
        assertEquals("大安優質車業", row(list, 1).get("from"));
        assertEquals("還在，歡迎來看車", row(list, 1).get("text"));
        // The chat is closed before the chat list is opened on its own.
        c.pause().stop().destroy();

        ActivityController<ChatListActivity> lc = Robolectric.buildActivity(ChatListActivity.class, new Intent().putExtra("token", HyUtil.getInstance().getToken())).setup();
        ListView contacts = lc.get().findViewById(com.lanvavio.im.R.id.im_list);
        // One exchange with one seller gives exactly one contact.
        Stand.until(() -> contacts.getCount() == 1);
        assertEquals("大安優質車業", row(contacts, 0).get("title"));
        // Tapping the contact must start ChatActivity for the same seller id.
        contacts.performItemClick(null, 0, 0);
        Stand.until(() -> shadowOf(lc.get()).peekNextStartedActivity() != null);
        Intent open = shadowOf(lc.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("target_uid"));
        lc.pause().stop().destroy();
    }

    /** The car detail's chat button opens the chat with the car's seller. */
    @Test
    public void theCarDetailsChatButtonOpensTheChatWithItsSeller() throws Exception {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("id", "3001")).setup().get();
        // A filled price shows the car's data has arrived, so the chat button now knows the
        // seller.
        Stand.until(() -> ((TextView) detail.findViewById(R.id.price_tv)).getText().length() > 0);
        detail.findViewById(R.id.communication_layout).performClick();
        Stand.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("target_uid"));
        // The chat token from the log-in must be passed on to the chat.
        assertEquals("im-8891car_1001", chat.getStringExtra("token"));
    }

    /**
     * Rows of both lists are maps; the tests read the keys text, from and title.
     */
    static java.util.Map<?, ?> row(ListView list, int i) {
        return (java.util.Map<?, ?>) list.getItemAtPosition(i);
    }

    @Test
    public void aMessageWithNoChatOpenIsNotifiedAndCounted() throws Exception {
        // With no chat screen open, an incoming message must become a notification whose title is
        // the seller's name.
        sellerSays("價格可以再談");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Stand.until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals("大安優質車業", shadowOf(all.get(0)).getContentTitle().toString());
        assertEquals("價格可以再談", shadowOf(all.get(0)).getContentText().toString());

        ActivityController<ChatListActivity> lc = Robolectric.buildActivity(ChatListActivity.class, new Intent().putExtra("token", HyUtil.getInstance().getToken())).setup();
        ListView contacts = lc.get().findViewById(com.lanvavio.im.R.id.im_list);
        Stand.until(() -> contacts.getCount() == 1);
        // A title ending in (1) marks one unread message.
        assertTrue(((String) row(contacts, 0).get("title")).endsWith("(1)"));

        // A long press on the contact followed by the dialog's positive button must remove it from
        // the list.
        contacts.getOnItemLongClickListener().onItemLongClick(contacts, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stand.until(() -> contacts.getCount() == 0);
        assertEquals(0, contacts.getCount());
        lc.pause().stop().destroy();
    }

    /** Two sellers write before either notification is tapped: each notification opens its own seller's chat. */
    @Test
    public void twoSellersNotifiedOpenEachTheirOwnChat() throws Exception {
        sellerSays("價格可以再談");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waiting for the first notification before the second seller writes ensures both are
        // posted before either is opened.
        Stand.until(() -> notified(nm, "大安優質車業") != null);
        // Sent with token im-2002, so it comes from a second seller.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/im/messages/send")
                .post(new FormBody.Builder().add("token", "im-2002").add("target_uid", "1001").add("type", "Msg:Txt")
                        .add("content", new JSONObject().put("content", "這台也歡迎來看").toString()).build()).build()).execute().close();
        Stand.until(() -> notified(nm, "台中誠信汽車") != null);
        // The second notification's intent must open seller 2002, so each notification keeps its
        // own intent.
        Intent open = shadowOf(notified(nm, "台中誠信汽車").contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2002", open.getStringExtra("target_uid"));
    }

    /**
     * Returns the first notification with the given title, or null; String.valueOf turns a missing
     * title into the text null instead of throwing.
     */
    static Notification notified(NotificationManager nm, String title) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) return n;
        }
        return null;
    }

    /** A banner due while no screen is on top (between two screens) shows nowhere, and the next one still shows. */
    @Test
    public void aBannerMissedBetweenScreensLeavesTheNextToShow() {
        ChatNoticeFloat banner = ChatNoticeFloat.getInstance();
        banner.dismiss(); // one an earlier test left up
        // This show comes before any screen exists; the second show, after a screen is set up,
        // must place the banner in that screen.
        banner.show();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        banner.setTitle("大安優質車業");
        banner.show();
        TextView title = screen.findViewById(R.id.tvTitle);
        // Reading the title only when the view was found makes a missing banner fail the assertion
        // instead of throwing.
        assertEquals("大安優質車業", title == null ? null : title.getText().toString());
        banner.dismiss();
    }

    @Test
    public void afterLoggingOutAChatClosesAtOnce() {
        // After logging out, ChatActivity2 must finish as soon as it is set up, and the cached
        // chat token must be empty.
        IMHelper.loginOut();
        ChatActivity2 chat = Robolectric.buildActivity(ChatActivity2.class, new Intent().putExtra("target_id", "2001")).setup().get();
        assertTrue(chat.isFinishing());
        assertEquals("", SPUtil.getInstance("CacheIM").getString("keyToken"));
    }
}
