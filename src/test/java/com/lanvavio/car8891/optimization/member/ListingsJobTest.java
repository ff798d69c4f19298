/*
 * Robolectric tests of the member's listings: OnSaleActivity reached from MemberFragment,
 * GoodsManagerListActivity with its status tabs and action sheets, GoodsManagerHandleActivity, and
 * the JavaScript bridge of GoodsOpenActivity. Every test first logs demo in through
 * MemberStandIn.login, either directly or via manager(). A test that needs altered data starts its
 * own ApiServer through Stand.serve and stops it in a finally block; the rest use the `server`
 * inherited from Stand.PerClass. Results are checked both on screen and in the server's stored car
 * records, read through status().
 */
package com.lanvavio.car8891.optimization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerHandleActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerListActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsOpenActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

/**
 * Unlike the log-in tests, this class sets no account shadow in its Config.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingsJobTest extends Stand.PerClass {
    /**
     * The car record whose id matches is found and its status returned; if no record has that id,
     * Optional.get throws NoSuchElementException.
     */
    private static String status(String id) {
        return server.records("cars").stream().filter(c -> id.equals(c.get("id").getAsString()))
                .findFirst().get().get("status").getAsString();
    }

    private static <T extends ViewGroup> T laidOut(T list) {
        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the list measures at its natural size before
        // being given a fixed 1080 by 1920 frame.
        list.measure(0, 0);
        // Without a layout pass a RecyclerView has no child views, and getChildAt would find
        // nothing.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(ViewGroup list) {
        // Index 1 is used because, for demo's single car, the adapter counts 1 + 1 items and drops
        // to 1 once the car leaves, so one row comes before the car's row.
        return laidOut(list).getChildAt(1);
    }

    /** 全部 lists every car on sale, 待上傳影片 those still without a video (here demo's 3011 has one). */
    @Test
    public void allListsACarWithAVideoAndTheWaitingForVideoTabDoesNot() throws Exception {
        // A temporary copy of the data file is made so the shared data stays untouched.
        Path data = Files.createTempFile("video", ".json");
        // The replace only takes effect if data.json holds that exact photos text; 3011's photo
        // list is kept and a video object is added after it.
        Files.writeString(data, Files.readString(Paths.get("stubs/api-server/data.json")).replace("\"photos\": [\"/files/car-3011-1.jpg\", \"/files/car-3011-2.jpg\"]",
                "\"photos\": [\"/files/car-3011-1.jpg\", \"/files/car-3011-2.jpg\"], \"video\": {\"url\": \"/files/video-3011.mp4\", \"cover\": \"/files/car-3011-1.jpg\", \"views\": 0, \"likes\": 0, \"feature\": 0}"));
        // A separate server is started on the altered file for this test alone.
        ApiServer own = Stand.serve(data);
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            OnSaleActivity onSale = Robolectric.buildActivity(OnSaleActivity.class).setup().get();
            RecyclerView list = onSale.findViewById(R.id.onSaleRecyclerView);
            // The extra row plus demo's one car gives the 1 + 1.
            assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 1));
            TextView waiting = onSale.findViewById(R.id.tab1);
            // The waiting tab counts 0, because demo's only car now has a video.
            assertEquals("待上傳影片(0)", waiting.getText().toString());
            waiting.performClick();
            // The empty message is searched for across the whole window and must also be shown,
            // not merely present.
            assertTrue(Stand.until(() -> TabScreens.find(onSale.getWindow().getDecorView(),
                    v -> v instanceof TextView && v.isShown() && "已經全部上傳了影片唷！".contentEquals(((TextView) v).getText())) != null));
        } finally {
            // The test's server is stopped even when an assertion fails.
            own.stop();
        }
    }

    /**
     * The list is laid out, then each child's num text is joined with single spaces; a child
     * without a num view, such as the row before the cars, is skipped, so rows S3001, S3011 and
     * S3003 give "S3001 S3011 S3003".
     */
    private static String numbers(RecyclerView list) {
        laidOut(list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.num);
            if (n != null) b.append(b.length() == 0 ? "" : " ").append(n.getText());
        }
        return b.toString();
    }

    /** 出售中 of the member centre, then each order picked under 排序: demo's cars come in that order (they all came newest posted first). */
    @Test
    public void eachOrderPickedListsTheCarsOnSaleInThatOrder() throws Exception {
        // demo also sells 3001 (posted 2024-05-20, a 2020 car) and 3003 (2024-04-30, 2019); its 3011 (2024-05-05) is made a 2021 car
        ApiServer own = Stand.serve(Stand.data(d -> d.getAsJsonArray("cars").forEach(e -> {
            // Only the ids are matched here; every other field of each car is left as it is.
            JsonObject c = e.getAsJsonObject();
            // An m_id of 1001 gives 3001 and 3003 to demo, so three cars are on sale.
            if (c.get("id").getAsString().matches("3001|3003")) c.addProperty("m_id", "1001");
            // Both year fields are set, so that 3011 sorts as a 2021 car.
            if (c.get("id").getAsString().equals("3011")) for (String k : new String[]{"year", "year_type"}) c.addProperty(k, 2021);
        })));
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            // A bare FragmentActivity hosts the fragment on its own, and commitNow attaches it
            // before the next line runs.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MemberFragment member = new MemberFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
            // the member's data comes: the logged-in header takes the place of the other and the rows are bound again,
            // so the row is looked up only then, laid out in its new place
            assertTrue(Stand.until(() -> {
                // Each try moves the main looper 100 ms ahead, so posted and delayed UI work gets
                // to run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                TextView nick = member.getView().findViewById(R.id.user_nick);
                return nick != null && nick.isShown() && "王小明".contentEquals(nick.getText());
            }));
            RecyclerView centre = member.getView().findViewById(R.id.member_center_rv);
            View[] onSaleRow = new View[1];
            assertTrue(Stand.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // No search is made while a layout or adapter update is pending, because rows
                // found then could be bound again and moved.
                View label = centre.isLayoutRequested() || centre.hasPendingAdapterUpdates() ? null
                        : TabScreens.find(centre, v -> v.getId() == R.id.text && "出售中".contentEquals(((TextView) v).getText()));
                onSaleRow[0] = label == null ? null : centre.findContainingItemView(label);
                // The list scrolls only when the label was not found; a found row must also be
                // shown with a height above zero before the wait ends.
                if (onSaleRow[0] == null) centre.scrollBy(0, 100); // further down the centre's rows, which scroll within their list
                return onSaleRow[0] != null && onSaleRow[0].isShown() && onSaleRow[0].getHeight() > 0;
            }));
            // A simulated tap, not performClick, goes through the row's touch handling, the same
            // way a finger would.
            TabScreens.tap(onSaleRow[0]);
            Intent[] started = new Intent[1];
            assertTrue(Stand.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a list row's click comes a moment after the finger lifts
                // The assignment inside the return keeps the intent for the checks below.
                return (started[0] = shadowOf(host).getNextStartedActivity()) != null;
            }));
            assertEquals(OnSaleActivity.class.getName(), started[0].getComponent().getClassName());
            OnSaleActivity onSale = Robolectric.buildActivity(OnSaleActivity.class, started[0]).setup().get();
            RecyclerView list = onSale.findViewById(R.id.onSaleRecyclerView);
            // This is the starting order: newest posted first.
            assertTrue(Stand.until(() -> "S3001 S3011 S3003".equals(numbers(list))));
            // Each pair is a menu text and the order it must yield; 年份：新到舊, for example, gives
            // 3011 (2021), 3001 (2020), 3003 (2019), so "S3011 S3001 S3003".
            for (String[] order : new String[][]{{"刊登時間：舊到新", "S3003 S3011 S3001"}, {"年份：新到舊", "S3011 S3001 S3003"},
                    {"年份：舊到新", "S3003 S3001 S3011"}, {"刊登時間：新到舊", "S3001 S3011 S3003"}}) {
                // R.id.time opens the sort menu as a popup window.
                TabScreens.tap(onSale.findViewById(R.id.time));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The newest popup window is the sort menu just opened, and its items are searched
                // by text.
                View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                TabScreens.tap(TabScreens.find(menu, v -> v instanceof TextView && order[0].contentEquals(((TextView) v).getText())));
                // The order's name is the failure message, so a failure shows which sort went
                // wrong.
                assertTrue(order[0], Stand.until(() -> order[1].equals(numbers(list))));
            }
        } finally {
            own.stop();
        }
    }

    @Test
    public void aListingIsClosedOnSaleThenOpenedFromTheWaitingList() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        OnSaleActivity onSale = Robolectric.buildActivity(OnSaleActivity.class).setup().get();
        RecyclerView list = onSale.findViewById(R.id.onSaleRecyclerView);
        assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 1));
        // The manage button on the car's row opens a popup whose content is a ListView of actions.
        row(list).findViewById(R.id.manage).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("修改 關閉 成交回報", menu.getAdapter().getItem(0) + " " + menu.getAdapter().getItem(1) + " " + menu.getAdapter().getItem(2));
        // Position 1 is 關閉; a null view is passed because the click handler only needs the
        // position.
        menu.performItemClick(null, 1, 1);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The confirmation opens as another popup, and its text2 view confirms the close.
        confirm.getContentView().findViewById(R.id.text2).performClick();
        // Only the row before the cars remains once the closed car leaves the list.
        assertTrue(Stand.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("closed", status("3011"));

        // The status extra "unsale" opens the manager on 待售中, where the closed car now appears.
        Intent waiting = new Intent(onSale, GoodsManagerListActivity.class).putExtra("status", "unsale");
        GoodsManagerListActivity manage = Robolectric.buildActivity(GoodsManagerListActivity.class, waiting).setup().get();
        ListView goods = manage.findViewById(R.id.lv_membergoods_activity_goodsListView);
        assertTrue(Stand.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1));
        assertTrue(manage.findViewById(R.id.ll_members_activity_owntheauctions_layout_pulished).getHeight() > 0);
        // getView builds a new row view for position 0, whose handle button is clicked without the
        // list having been laid out.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.handle_tv).performClick();
        // Idling runs the fragment transaction that shows the sheet, so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // "operations2" is the 待售中 sheet; the 出售中 tests look up "operations".
        DialogFragment operations = (DialogFragment) manage.getFragmentManager().findFragmentByTag("operations2");
        operations.getDialog().findViewById(R.id.text_publish_open).performClick();
        // The looper is moved on a second so delayed work after the tap can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The server's record, not the screen, shows the car reopened.
        assertTrue(Stand.until(() -> "open".equals(status("3011"))));

        // The handle screen is opened straight from an intent carrying the car's id.
        GoodsManagerHandleActivity handle = Robolectric.buildActivity(GoodsManagerHandleActivity.class, new Intent().putExtra("id", "3011")).setup().get();
        assertTrue(Stand.until(() -> handle.findViewById(R.id.managerhandleLY).isShown()));
        assertEquals("S3011", ((TextView) handle.findViewById(R.id.goodsTitleTV)).getText().toString());
        assertTrue(handle.findViewById(R.id.closeBtn).isShown());
    }

    /** The stand-in with demo's 3011 in the given status (closed: 待售中, rejected: 未通過審核). */
    private static ApiServer serveWith3011(String status) throws Exception {
        // The shared data is copied with only 3011's status changed, and a new server is started
        // on that copy.
        return Stand.serve(Stand.data(d -> d.getAsJsonArray("cars").forEach(e -> {
            if ("3011".equals(e.getAsJsonObject().get("id").getAsString())) e.getAsJsonObject().addProperty("status", status);
        })));
    }

    /** Demo logged in, the listings manager opened on the tab of the given status. */
    public static ActivityController<GoodsManagerListActivity> manager(String status) throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), GoodsManagerListActivity.class).putExtra("status", status);
        // The controller is returned, not the activity, so a test can recreate the screen as a
        // phone turn does.
        return Robolectric.buildActivity(GoodsManagerListActivity.class, tab).setup();
    }

    /** The manager's list, once it lists one listing. */
    public static ListView oneListing(GoodsManagerListActivity manage) throws InterruptedException {
        ListView goods = manage.findViewById(R.id.lv_membergoods_activity_goodsListView);
        // The wait ends only when the adapter exists and holds exactly one listing.
        assertTrue(Stand.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1));
        return goods;
    }

    /** A touch on the one listing's 管理, which shows its sheet of actions. */
    public static void tapManage(ListView goods) {
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.handle_tv).performClick();
        // Idling commits the sheet's fragment transaction before any lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sheet of actions shown under the given tag. */
    public static android.app.Dialog sheet(GoodsManagerListActivity manage, String tag) {
        // findFragmentByTag gives null when no sheet has that tag, so this fails before getDialog
        // is reached.
        return ((DialogFragment) manage.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The listings manager opened on 待售中: that tab is the one checked and marked. */
    @Test
    public void theManagerOpensOnTheTabOfItsStatus() throws Exception {
        GoodsManagerListActivity manage = manager("unsale").get();
        // The 待售中 button must be the group's checked one.
        assertEquals(R.id.rb_uesdImages_fragement_notOpen2, ((RadioGroup) manage.findViewById(R.id.rg_members_activity_title)).getCheckedRadioButtonId());
        // Index 2 of getCompoundDrawables is the right-hand drawable, which marks the chosen tab.
        assertNotNull(((RadioButton) manage.findViewById(R.id.rb_uesdImages_fragement_notOpen2)).getCompoundDrawables()[2]);
    }

    /** 待售中, then 出售中, then back to 待售中 (the list loaded each time): a listing's 管理 gives 待售中's sheet (open, update, delete). */
    @Test
    public void backOnTheWaitingTabAListingGetsTheWaitingSheet() throws Exception {
        ApiServer own = serveWith3011("closed");
        try {
            GoodsManagerListActivity manage = manager("unsale").get();
            ListView goods = oneListing(manage);
            // Clicking 出售中 loads a list that is empty for the closed car, so the list view is
            // hidden.
            manage.findViewById(R.id.rb_uesdImages_fragement_pulished).performClick();
            assertTrue(Stand.until(() -> goods.getVisibility() == View.GONE)); // demo sells nothing now
            manage.findViewById(R.id.rb_uesdImages_fragement_notOpen2).performClick();
            // Back on 待售中 the reloaded list must be visible and hold the closed car again.
            assertTrue(Stand.until(() -> goods.getVisibility() == View.VISIBLE && goods.getAdapter().getCount() == 1));
            tapManage(goods);
            // The sheet shown must be the 待售中 one, tagged "operations2".
            assertNotNull(manage.getFragmentManager().findFragmentByTag("operations2"));
        } finally {
            own.stop();
        }
    }

    /** The phone turned while 待售中's sheet of actions shows: its 修改 still opens that listing's edit page. */
    @Test
    public void theWaitingSheetTurnedWithThePhoneStillUpdatesItsListing() throws Exception {
        ApiServer own = serveWith3011("closed");
        try {
            ActivityController<GoodsManagerListActivity> screen = manager("unsale");
            tapManage(oneListing(screen.get()));
            // recreate destroys the activity and builds a new one from its saved state, as a phone
            // turn does; the sheet's fragment is restored into the new one.
            GoodsManagerListActivity turned = screen.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet is looked up in the new activity, so its click must still reach the right
            // listing.
            sheet(turned, "operations2").findViewById(R.id.text_publish_update).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The edit page is started with the listing's id under KEY_OBJECT_ID.
            assertEquals("3011", shadowOf(turned).getNextStartedActivity().getStringExtra("KEY_OBJECT_ID"));
        } finally {
            own.stop();
        }
    }

    /** 置頂 from a listing's sheet opens its web page, whose bridge's confirm, called on the WebView's own thread, shows the prompt. */
    @Test
    public void theTopPageConfirmsThroughItsBridge() throws Exception {
        GoodsManagerListActivity manage = manager("open").get();
        tapManage(oneListing(manage));
        // 置頂 is in the 出售中 sheet, tagged "operations".
        sheet(manage, "operations").findViewById(R.id.text_publish_top).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page is built from the intent the sheet's action started.
        GoodsOpenActivity page = Robolectric.buildActivity(GoodsOpenActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // The shadow hands back the object the page registered under the name "Bridge".
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView1)).getJavascriptInterface("Bridge");
        // getMethod finds only public methods, and setAccessible also allows the call when the
        // bridge's class is not public.
        Method confirm = bridge.getClass().getMethod("confirm", String.class);
        confirm.setAccessible(true); // the page reaches it as the WebView does, by reflection
        // Invoking a void method gives null, so assertNull passes once the call, made off the main
        // thread, has returned.
        assertNull(Stand.onBridgeThread(() -> confirm.invoke(bridge, "確定離開置頂頁？")));
        // The prompt is shown from work posted to the main looper, which idling runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("確定離開置頂頁？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** 出售中, then 已成交, then back to 出售中 (the list loaded each time): demo's car for sale keeps its 管理 button. */
    @Test
    public void backOnTheOnSaleTabACarKeepsItsManageButton() throws Exception {
        GoodsManagerListActivity manage = manager("open").get();
        ListView goods = oneListing(manage);
        // The 已成交 tab loads an empty list, which hides the list view.
        manage.findViewById(R.id.rb_uesdImages_fragement_vol1).performClick();
        assertTrue(Stand.until(() -> goods.getVisibility() == View.GONE)); // demo has sold nothing
        manage.findViewById(R.id.rb_uesdImages_fragement_pulished).performClick();
        assertTrue(Stand.until(() -> goods.getVisibility() == View.VISIBLE && goods.getAdapter().getCount() == 1));
        // The handle button of the reloaded row must still be visible.
        assertEquals(View.VISIBLE, goods.getAdapter().getView(0, null, goods).findViewById(R.id.handle_tv).getVisibility());
    }

    /** 出售中, then 已成交 while the network is down: the screen says the list is empty, as the first load does, not showing 出售中's car. */
    @Test
    public void aTabWhoseLoadFailsShowsTheEmptyListText() throws Exception {
        // A separate server with the usual data is started so it can be stopped partway through
        // without stopping the shared one.
        ApiServer own = Stand.serve();
        GoodsManagerListActivity manage = manager("open").get();
        oneListing(manage);
        // The first list is already loaded, so only the tab switch below meets the stopped server.
        own.stop();
        manage.findViewById(R.id.rb_uesdImages_fragement_vol1).performClick();
        // The newest dialog is the loading one, and its closing shows the failed load has been
        // handled.
        assertTrue(Stand.until(() -> !ShadowDialog.getLatestDialog().isShowing())); // the loading ends with the failure
        assertTrue(manage.findViewById(R.id.tv_members_activity_managergoods_nullListView).isShown());
    }

    /** 出售中 sorted by post time (demo's 3011 priced low for a reason, with no bid): the car keeps its reason, and its sheet offers 競價曝光. */
    @Test
    public void aSortedListKeepsALowPriceReasonAndTheBidding() throws Exception {
        ApiServer own = Stand.serve(Stand.data(d -> d.getAsJsonArray("cars").forEach(e -> {
            // Only 3011 gets the reason 急售.
            if ("3011".equals(e.getAsJsonObject().get("id").getAsString())) e.getAsJsonObject().addProperty("low_price_reason", "急售");
        })));
        try {
            GoodsManagerListActivity manage = manager("open").get();
            oneListing(manage);
            // Clicking the published layout reloads the list in post-time order, and the second
            // oneListing waits for that reload.
            manage.findViewById(R.id.ll_members_activity_owntheauctions_layout_pulished).performClick();
            ListView goods = oneListing(manage);
            // The reason must still be on the row after the sorted reload.
            assertEquals("急售", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.text_reason)).getText().toString());
            tapManage(goods);
            // With no bid on the car, its sheet offers 競價曝光.
            assertEquals("競價曝光", ((TextView) sheet(manage, "operations").findViewById(R.id.text_publish_bid)).getText().toString());
        } finally {
            own.stop();
        }
    }

    /** 出售中, then 未通過審核 (demo's 3011 turned down): the listing's button reads 修改 and opens its edit page. */
    @Test
    public void onTheTurnedDownTabAListingIsEdited() throws Exception {
        ApiServer own = serveWith3011("rejected");
        try {
            GoodsManagerListActivity manage = manager("open").get();
            RadioButton turnedDown = manage.findViewById(R.id.rb_uesdImages_fragement_close);
            // The tab's label shows the count once it has loaded, which must be one turned-down
            // listing.
            assertTrue(Stand.until(() -> "未通過審核(1)".contentEquals(turnedDown.getText())));
            turnedDown.performClick();
            ListView goods = oneListing(manage);
            TextView handle = goods.getAdapter().getView(0, null, goods).findViewById(R.id.handle_tv);
            // On this tab the handle button reads 修改 and opens PublishActivity instead of a sheet.
            assertEquals("修改", handle.getText().toString());
            handle.performClick();
            assertEquals(PublishActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        } finally {
            own.stop();
        }
    }

    /** 出售中, then 待售中 (demo's 3011 taken off sale): the listing shows no browse count, as when the manager opens on 待售中. */
    @Test
    public void onTheWaitingTabReachedByItsButtonAListingShowsNoBrowseCount() throws Exception {
        ApiServer own = serveWith3011("closed");
        try {
            GoodsManagerListActivity manage = manager("open").get();
            RadioButton waiting = manage.findViewById(R.id.rb_uesdImages_fragement_notOpen2);
            // The tab's label must count the one closed car before the tab is opened.
            assertTrue(Stand.until(() -> "待售中(1)".contentEquals(waiting.getText())));
            waiting.performClick();
            ListView goods = oneListing(manage);
            // A row on 待售中 hides its browse count, even when the tab is reached from 出售中.
            assertEquals(View.GONE, goods.getAdapter().getView(0, null, goods).findViewById(R.id.browse_ly).getVisibility());
        } finally {
            own.stop();
        }
    }
}
