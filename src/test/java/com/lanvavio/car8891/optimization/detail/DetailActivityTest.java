/*
 * Tests the used-car detail pages, DetailActivity and DetailActivity2, against an ApiServer. Each
 * test starts the server with Stand.start, sometimes on data edited through Stand.data, and stops
 * it in finally. A page opens either from a deep link routed through DetailActivityProxy or
 * directly with an id extra. Stand.until waits for asynchronous loads, Stand.row(rows, i) gets a
 * row of views_list, and DetailTexts.of flattens a row's texts. Navigations are checked on the
 * Intent that Robolectric records. Several tests fix the screen size and use native graphics, so
 * widths, heights and drawables are real.
 */
package com.lanvavio.car8891.optimization.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.dao.TCCarCollectDao;
import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.optimization.common.network.ApiService;
import com.lanvavio.car8891.optimization.common.network.NewCarRestClient;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.packet.PacketDialog;
import com.lanvavio.car8891.start.Launch;
import com.lanvavio.car8891.start.RealTabHost;
import com.lanvavio.car8891.view.ui.compare.StandardActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aCarFromItsLinkIsShownKeptInHistoryAndFavoured() throws Exception {
        ApiServer server = Stand.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The link first reaches DetailActivityProxy. The intent that the proxy starts is
            // routed through Stand.route to build the real DetailActivity.
            DetailActivityProxy proxy = Robolectric.buildActivity(DetailActivityProxy.class,
                    Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=3001")))).setup().get();
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                    Stand.route(shadowOf(proxy).getNextStartedActivity())).setup().get();
            TextView price = detail.findViewById(R.id.price_tv);
            // The price arrives asynchronously, so the test waits for any text before comparing
            // it.
            assertTrue(Stand.until(() -> price.getText().length() > 0));
            assertEquals("56.8萬", price.getText().toString());
            RecyclerView rows = detail.findViewById(R.id.views_list);
            assertTrue(DetailTexts.of(Stand.row(rows, 1)).contains("Toyota Corolla Altis 1.8 豪華"));
            // Opening the page puts car 3001 at the head of the history list.
            assertEquals(3001, new TCHistoryDao(app).getCarHistoryList().get(0).getId());

            detail.findViewById(R.id.collect_layout).performClick();
            assertEquals("已收藏", ((TextView) detail.findViewById(R.id.collect_tv)).getText().toString());
            // isAbsent returning false shows that the tap stored the car in favourites, not only
            // that the label changed.
            assertFalse(new TCCarCollectDao(app).isAbsent(3001));

            // Row 3's t view opens the equipment page, and the bundle carries the car's model_id.
            Stand.row(rows, 3).findViewById(R.id.t).performClick();
            Intent equipment = shadowOf(detail).getNextStartedActivity();
            assertEquals(StandardActivity.class.getName(), equipment.getComponent().getClassName());
            assertEquals("101", equipment.getBundleExtra("bundle").getString("model_id"));
        } finally {
            server.stop();
        }
    }

    /** 查看更多配備> lists each kind of equipment under its own heading: 3001's ABS防鎖死 under 安全性配備 and its 恆溫空調 under 舒適性配備. */
    @Test
    public void theMoreEquipmentPanelListsEachKindUnderItsOwnHeading() throws Exception {
        ApiServer server = Stand.start();
        try {
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            View more = null;
            // The loop has no upper bound and relies on a row with 查看更多配備> being present in this
            // data.
            for (int i = 0; more == null; i++) {
                View row = Stand.row(rows, i);
                if (DetailTexts.of(row).contains("查看更多配備>")) more = row;
            }
            more.performClick();
            // The panel is searched for anywhere under the window's decor view, since it is not
            // inside views_list.
            RecyclerView panel = (RecyclerView) TabScreens.find(detail.getWindow().getDecorView(), v -> v.getId() == R.id.rv);
            StringBuilder texts = new StringBuilder();
            // Every panel row is flattened in order into one string, so the indexOf comparisons
            // below check the order of headings and items.
            for (int i = 0; i < panel.getAdapter().getItemCount(); i++) texts.append(DetailTexts.of(Stand.row(panel, i)));
            String shown = texts.toString();
            int safety = shown.indexOf("安全性配備"), comfort = shown.indexOf("舒適性配備");
            assertTrue(shown, safety >= 0 && comfort > safety);
            // An item belongs to a heading when it falls after that heading and before the next
            // one.
            assertTrue(shown, shown.indexOf("ABS防鎖死") > safety && shown.indexOf("ABS防鎖死") < comfort);
            assertTrue(shown, shown.indexOf("恆溫空調") > comfort);
        } finally {
            server.stop();
        }
    }

    /** A car without a video (3002) opens its gallery when its banner picture is touched (the tap read the absent video's likes and was dropped). */
    @Test
    public void theBannerOfACarWithoutAVideoOpensTheGallery() throws Exception {
        ApiServer server = Stand.start();
        try {
            DetailActivity detail = Stand.detail("3002");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            // Only the shown thumb in the banner row is tapped.
            View thumb = TabScreens.find(Stand.row(rows, 0), v -> v.getId() == R.id.thumb && v.isShown());
            thumb.performClick();
            Intent gallery = shadowOf(detail).getNextStartedActivity();
            // The class name, or null when nothing started, is compared so that a failure gives a
            // readable message instead of a NullPointerException.
            assertEquals(VideoActivity.class.getName(), gallery == null ? null : gallery.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** A top-dealer car lists its three tags (on or off), even with only some of the flags set (3002: checked and audited, no report). */
    @Test
    public void aTopDealerCarWithSomeOfItsThreeFlagsShowsItsTagsRow() throws Exception {
        ApiServer server = Stand.start();
        try {
            DetailActivity detail = Stand.detail("3002");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            ((ViewGroup) Stand.row(rows, 2)).getChildAt(0).performClick();
            assertEquals("tc://8891/go/web?url=https://m.carsite.example/leaflets", shadowOf(detail).getNextStartedActivity().getDataString());
        } finally {
            server.stop();
        }
    }

    /** At a phone's size: a finger on the dealer's name in the seller block opens the shop's page (the block was an empty row of 0 px beside the name). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTouchOnTheDealerBlockOpensTheShop() throws Exception {
        ApiServer server = Stand.start();
        try {
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            View seller = null;
            for (int i = 0; seller == null; i++) {
                View row = Stand.row(rows, i);
                // The seller block is found by its data-binding class rather than by position, so
                // the check does not depend on where the row falls.
                if (androidx.databinding.DataBindingUtil.getBinding(row) instanceof com.lanvavio.car8891.databinding.ItemSellerInfoBinding) seller = row;
            }
            View name = TabScreens.find(seller, v -> v instanceof TextView && "大安優質車業".contentEquals(((TextView) v).getText()));
            TabScreens.tap(name);
            Intent shop = shadowOf(detail).getNextStartedActivity();
            assertEquals(com.lanvavio.car8891.optimization.shop.ShopActivity2.class.getName(), shop == null ? null : shop.getComponent().getClassName());
            // KEY_ID carries the dealer's shop id.
            assertEquals("501", shop.getStringExtra("KEY_ID"));

            // the seller's guarantee (3001 has two) shows as its banner picture (the answer gave words where the page loads a picture)
            View banner = null;
            for (int i = 0; banner == null; i++) {
                // The guarantee row is the one whose text view reads 檢驗書 >. Its image view is the
                // banner.
                View row = Stand.row(rows, i), words = row.findViewById(R.id.text);
                if (words instanceof TextView && "檢驗書 >".contentEquals(((TextView) words).getText())) banner = row.findViewById(R.id.image);
            }
            ImageView picture = (ImageView) banner;
            // Waits until the picture has both loaded and been given a height by layout.
            assertTrue(Stand.until(() -> picture.getDrawable() != null && picture.getHeight() > 0));
        } finally {
            server.stop();
        }
    }

    /** 樂分期 at a phone's size: a car offered on instalments (this test's data: 3001 at 42.5萬) shows the floating entrance at the
     *  page's right, with art and a size (it had neither, 0 px), and a finger on it opens the instalment page carrying that price. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerOnTheInstalmentEntranceOpensItsPageWithThePrice() throws Exception {
        // Before the server starts, car 3001 gets price 42.5 and showHappy7 set to "1", the flag
        // this test expects to show the instalment entrance.
        ApiServer server = Stand.start(Stand.data(d -> d.getAsJsonArray("cars").forEach(c -> {
            if ("3001".equals(c.getAsJsonObject().get("id").getAsString())) {
                c.getAsJsonObject().addProperty("price", 42.5);
                c.getAsJsonObject().addProperty("showHappy7", "1");
            }
        })));
        try {
            DetailActivityProxy proxy = Robolectric.buildActivity(DetailActivityProxy.class,
                    Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=3001")))).setup().get();
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                    Stand.route(shadowOf(proxy).getNextStartedActivity())).setup().get();
            ImageView entrance = detail.findViewById(R.id.stages_image);
            assertTrue(Stand.until(entrance::isShown));
            // Stand.settle runs before the sizes and the drawable are read, after the entrance is
            // shown.
            Stand.settle();
            assertTrue(entrance.getDrawable() != null && entrance.getWidth() > 0 && entrance.getHeight() > 0);
            TabScreens.tap(entrance);
            Intent web = shadowOf(detail).getNextStartedActivity();
            // The started intent is a web link whose url parameter holds the page address.
            // price=42.5 is the edited price carried through.
            assertEquals("https://m.carsite.example/happyfan7?tab=1&device=android&price=42.5",
                    web == null ? null : Uri.parse(web.getDataString()).getQueryParameter("url"));
        } finally {
            server.stop();
        }
    }

    /** A car without photos (3002 in this test's data, as a listing sent without any) touched in the 買車 list opens with
     *  its price and one plain picture of a size in the banner (an empty picture list threw in the banner and left the page blank). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCarWithoutPhotosOpensFromTheBuyListWithItsPriceAndAPicture() throws Exception {
        ApiServer server = Stand.start(Stand.data(d -> d.getAsJsonArray("cars").forEach(c -> {
            // Car 3002's photos become an empty JSON array.
            if ("3002".equals(c.getAsJsonObject().get("id").getAsString())) c.getAsJsonObject().add("photos", new com.google.gson.JsonArray());
        })));
        try {
            // The main tab screen starts as it would from the launcher, and tab 1 holds the buy
            // list.
            FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().get();
            TabHost host = main.findViewById(android.R.id.tabhost);
            TabScreens.tap(host.getTabWidget().getChildTabViewAt(1));
            // Launch.until returns the lambda's value once it is not null. The list exists only
            // after the current tab's fragment has created its view.
            ListView list = Launch.until(() -> {
                View buy = main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView();
                return buy == null || buy.findViewById(R.id.listView) == null ? null : ((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
            });
            int at = Launch.until(() -> {
                // Finds car 3002's position, and the instanceof check skips items that are not
                // cars.
                for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i) instanceof CarEntity && "3002".equals(((CarEntity) list.getItemAtPosition(i)).getId())) return i;
                return null;
            });
            // setSelection brings the row on screen. Its child index is the position minus the
            // first visible position.
            list.setSelection(at);
            TabScreens.tap(Launch.until(() -> list.getChildAt(at - list.getFirstVisiblePosition())));
            Intent link = Launch.until(() -> {
                // Drains the main activity's started intents and keeps the first one whose data
                // carries id=3002.
                for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) if (i.getData() != null && "3002".equals(i.getData().getQueryParameter("id"))) return i;
                return null;
            });
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // what the start opened before
            // visible() attaches the window, so the views are laid out and gain sizes.
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, Stand.route(link)).setup().visible().get();
            TextView price = detail.findViewById(R.id.price_tv);
            assertTrue(Stand.until(() -> price.getText().length() > 0));
            // 98萬 is car 3002's price in this data.
            assertEquals("98萬", price.getText().toString());
            View root = detail.getWindow().getDecorView();
            assertTrue(Stand.until(() -> TabScreens.find(root, v -> v.getId() == R.id.thumb && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                    && ((ImageView) v).getDrawable() != null) != null));
            // The single picture fills the banner's full height.
            assertEquals(detail.findViewById(R.id.ultra_view_pager).getHeight(), TabScreens.find(root, v -> v.getId() == R.id.thumb && v.isShown()).getHeight());
        } finally {
            Stand.stop(server);
        }
    }

    /** The other version of the detail page (DetailActivity2) opens on a car: its price, its rows and their section links. */
    @Test
    public void theOtherDetailPageOpensOnACar() throws Exception {
        ApiServer server = Stand.start();
        try {
            // DetailActivity2 is opened directly with the id extra, not through the proxy.
            DetailActivity2 detail = Robolectric.buildActivity(DetailActivity2.class,
                    new Intent(RuntimeEnvironment.getApplication(), DetailActivity2.class).putExtra("id", "3001")).setup().get();
            TextView price = detail.findViewById(R.id.price_tv);
            assertTrue(Stand.until(() -> price.getText().length() > 0));
            assertEquals("56.8萬", price.getText().toString());
            RecyclerView rows = detail.findViewById(R.id.views_list);
            assertTrue(DetailTexts.of(Stand.row(rows, 1)).contains("Toyota Corolla Altis 1.8 豪華"));
            // At least one section link must have been added.
            assertTrue(((ViewGroup) detail.findViewById(R.id.links)).getChildCount() > 0);
        } finally {
            server.stop();
        }
    }

    /** Before any scroll, the title bar's back, message and share each show a picture: on a car, and on a car that is not there
     *  (3012, gone from this test's data): once the refusal (物件不存在) is shown, that page stays loading, its block saying 載入中… without the 重新整理 of a failed load. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTitleBarShowsBackMessageAndShareOnOpenAndOnAMissingCar() throws Exception {
        ApiServer server = Stand.start(Stand.data(d -> {
            // The iterator's own remove deletes car 3012 while looping, which removing through the
            // array would not allow mid-iteration.
            for (java.util.Iterator<com.google.gson.JsonElement> c = d.getAsJsonArray("cars").iterator(); c.hasNext(); ) {
                if ("3012".equals(c.next().getAsJsonObject().get("id").getAsString())) c.remove();
            }
        }));
        try {
            DetailActivity missing = Robolectric.buildActivity(DetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "3012")).setup().get();
            // The missing car must be opened and refused before the icons are checked on it.
            assertTrue(Stand.until(() -> "物件不存在".equals(ShadowToast.getTextOfLatestToast()))); // the server's refusal, shown
            assertTrue(missing.findViewById(R.id.id_7f0a0735).isShown() && !missing.findViewById(R.id.id_7f0a0783).isShown());
            // The same icon check runs on a loaded car and on the missing one.
            for (DetailActivity detail : new DetailActivity[]{Stand.detail("3001"), missing}) {
                for (int id : new int[]{R.id.back_ic, R.id.communication_ic, R.id.share_ic}) {
                    ImageView icon = detail.findViewById(id);
                    // Each icon must be shown, hold a drawable and have a width above zero.
                    assertTrue(icon.isShown() && icon.getDrawable() != null && icon.getWidth() > 0);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** The 11.11 red packet: on DetailActivity2, a member whose viewing task is done taps the red packet; it opens and shows its amount. */
    @Test
    public void theRedPacketOnTheOtherDetailPageOpens() throws Exception {
        // The shared data file is copied to a temp file with redPacketActive switched from 0 to 1.
        // The match needs the exact text, including the space after the colon, or the copy stays
        // unchanged and the packet never turns on.
        ApiServer server = Stand.start(Files.writeString(Files.createTempFile("eleven", ".json"), Files.readString(Paths.get("stubs/api-server/data.json"))
                .replace("\"redPacketActive\": 0", "\"redPacketActive\": 1")));
        try {
            // The login returns the token that the task calls below use.
            String token = Stand.login(server);
            // Opening the eleven activity and then waiting for isReadPacketActive ensures the
            // singleton has read the active state before the page opens.
            PandoraBox.getInstance().tryOpen(List.of("eleven"));
            assertTrue(Stand.until(PandoraBox.getInstance()::isReadPacketActive));
            ApiService api = NewCarRestClient.getInstance().getApiService(); // the 15 s viewing task, done ahead
            // The viewing task for car 3001 is started and finished before the page is built, so
            // the packet is ready when the page shows it.
            api.activeStartTask(token, "viewUsedCarItem", "3001").execute();
            api.activeFinishedTask(token, "viewUsedCarItem", "3001").execute();
            DetailActivity2 detail = Robolectric.buildActivity(DetailActivity2.class,
                    new Intent(RuntimeEnvironment.getApplication(), DetailActivity2.class).putExtra("id", "3001")).setup().get();
            View packet = detail.findViewById(R.id.stages_image);
            // The entrance and the packet must both be shown, and the packet must have a width,
            // before the tap.
            assertTrue(Stand.until(() -> detail.findViewById(R.id.entrance).isShown() && packet.isShown() && packet.getWidth() > 0));
            TabScreens.tap(packet);
            assertTrue(Stand.until(() -> ShadowDialog.getLatestDialog() instanceof PacketDialog && ShadowDialog.getLatestDialog().isShowing()));
            // A finger opens it: the amount (car 3001's 50) and the 我的活動 button show from halfway through the opening animation, which runs on the clock.
            PacketDialog dialog = (PacketDialog) ShadowDialog.getLatestDialog();
            TabScreens.tap(dialog.findViewById(R.id.reward_lottie_view));
            TextView amount = dialog.findViewById(R.id.tv_price);
            assertTrue(Stand.until(() -> {
                // Each poll moves the main looper's clock on by 100 ms, which is what drives the
                // opening animation forward.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return amount.isShown();
            }));
            assertEquals("50元", amount.getText().toString());
            assertEquals("進入“我的活動”兌換LINE點數", ((TextView) dialog.findViewById(R.id.btn_bottom)).getText().toString());
            assertTrue(dialog.findViewById(R.id.btn_bottom).isShown());
        } finally {
            // Cleanup restarts a server on the default data and reopens eleven until the packet
            // reads inactive. PandoraBox is a singleton, so this stops its active state from
            // reaching later tests.
            server.stop();
            ApiServer again = Stand.serve();
            PandoraBox.getInstance().tryOpen(List.of("eleven"));
            Stand.until(() -> !PandoraBox.getInstance().isReadPacketActive());
            again.stop();
        }
    }
}
