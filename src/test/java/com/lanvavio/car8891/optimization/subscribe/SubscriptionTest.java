/*
 * Robolectric tests of the subscription screens, run against the test server whose stored records
 * the base class exposes as server. Each activity is built on its own from the intent the previous
 * one started, so results are handed back by hand with receiveResult, and asynchronous loads are
 * awaited by polling with Stand.until. The main test walks the member list, the add screen, the
 * brand and model picker and the price bar to a stored record, then opens that subscription's new
 * cars. The other tests cover exposure logging of a row's cars, closing the model panel by a touch
 * beside it, and refusing an empty subscription.
 */
package com.lanvavio.car8891.optimization.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.jaygoo.widget.RangeSeekBar;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.buycar.BrandPopAdapter;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.shop.Links;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends Stand.PerClass {
    /**
     * Runs before every test. It logs in as a demo user through the app's REST client and reads
     * the token field from the JSON reply. It then registers a demo account and sets that token as
     * its auth token under the same account type string.
     */
    @Before
    public void signIn() throws Exception {
        String body = RestClient.getInstance().getApiService().accountLogin("https://www.carsite.example/api/v3/u/login",
                "demo", "demo1234", 1, "android", "d", "f").execute().body();
        String token = JsonParser.parseString(body).getAsJsonObject().get("token").getAsString();
        AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account("demo", "com.lanvavio.car8891.car");
        manager.addAccountExplicitly(account, "", null);
        manager.setAuthToken(account, "com.lanvavio.car8891.car", token);
    }

    @Test
    public void aSubscriptionAddedFromTheListIsStoredThenListed() throws Exception {
        Intent fromMember = Links.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/user/subscribe")));
        assertEquals(MySubscribeActivity.class.getName(), fromMember.getComponent().getClassName());
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class, fromMember).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_subscribe_recycler);
        mine.findViewById(R.id.add).performClick();
        // Robolectric only records started activities, so the add screen is built from this
        // recorded intent rather than opened by the tap.
        Intent toAdd = shadowOf(mine).getNextStartedActivity();
        assertEquals(AddSubscribeActivity.class.getName(), toAdd.getComponent().getClassName());

        AddSubscribeActivity add = Robolectric.buildActivity(AddSubscribeActivity.class, toAdd).setup().get();
        add.findViewById(R.id.car).performClick();
        Intent toBrands = shadowOf(add).getNextStartedActivity();
        BrandViewActivity brands = Robolectric.buildActivity(BrandViewActivity.class, toBrands).setup().get();
        ExpandableListView brandList = brands.findViewById(R.id.brand_list_view);
        assertTrue(Stand.until(() -> brandList.getExpandableListAdapter().getGroupCount() > 1));
        BrandPopAdapter brandAdapter = (BrandPopAdapter) brandList.getExpandableListAdapter();
        int toyota = 0;
        while (brandAdapter.getChildrenCount(toyota) == 0 || !"46".equals(((BrandEntity) brandAdapter.getChild(toyota, 0)).getId())) toyota++;
        brandAdapter.getChildView(toyota, 0, false, null, brandList).performClick();
        ListView models = brands.findViewById(R.id.model_list);
        assertTrue(Stand.until(() -> models.getCount() > 1));
        // the model panel is opaque over the brand list it covers
        Drawable panel = ((View) models.getParent()).getBackground();
        assertTrue(panel instanceof ColorDrawable && ((ColorDrawable) panel).getAlpha() == 255);
        int corolla = 0;
        while (!"101".equals(((ModelEntity) models.getItemAtPosition(corolla)).getId())) corolla++;
        models.performItemClick(null, corolla, corolla);
        // The brand screen was built apart from the add screen, so its result intent is delivered
        // to the add screen by hand.
        shadowOf(add).receiveResult(toBrands, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        ((RangeSeekBar) add.findViewById(R.id.price_bar)).setValue(0, 60);
        assertEquals("0-60萬", ((TextView) add.findViewById(R.id.price)).getText().toString());
        add.findViewById(R.id.add).performClick();
        // Submitting finishes the screen with RESULT_OK only after the server call, so the finish
        // is polled for.
        assertTrue(Stand.until(add::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The last subscription record is taken as the one just added; its alias field carries the
        // model id 101.
        JsonObject stored = server.records("subscription").get(server.records("subscription").size() - 1);
        assertEquals("0-60", stored.get("price").getAsString());
        assertEquals("101", stored.get("alias").getAsString());

        shadowOf(mine).receiveResult(toAdd, Activity.RESULT_OK, null);
        // The list counts as reloaded once its row count equals the number of stored
        // subscriptions.
        assertTrue(Stand.until(() -> list.getAdapter().getItemCount() == server.records("subscription").size()));
        assertTrue(Stand.until(() -> list.getLayoutManager().findViewByPosition(0) != null));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.no_new).performClick();
        Intent toNew = shadowOf(mine).getNextStartedActivity();
        assertEquals(SubscribedCarsActivity.class.getName(), toNew.getComponent().getClassName());
        // with notifications off the page shows its tip to turn them on, under the cars
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SubscribedCarsActivity news = Robolectric.buildActivity(SubscribedCarsActivity.class, toNew).setup().get();
        RecyclerView cars = news.findViewById(R.id.recyclerView);
        assertTrue(Stand.until(() -> cars.getAdapter().getItemCount() == 2 && cars.getChildCount() == 2));
        assertTrue(news.findViewById(R.id.tip_set).isShown());
    }

    /** A subscription row showing both its recommended cars (Toyota Corolla up to 60萬: 3001 and 3010) logs the exposure of each. */
    @Test
    public void aRowLogsTheExposureOfBothItsCars() throws Exception {
        Map<String, String> corolla = new HashMap<>();
        corolla.put("brandId", "46");
        corolla.put("alias", "101");
        corolla.put("price", "0-60");
        RestClient.getInstance().getApiService().subscribe(corolla).execute();
        // Counts the collect bodies sent so far, so that only events logged after this point are
        // read.
        int before = server.collected.getOrDefault("collect", List.of()).size();
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_subscribe_recycler);
        // Exposure is awaited only after row 0's second car view, item2, is on screen.
        assertTrue(Stand.until(() -> list.getLayoutManager().findViewByPosition(0) != null
                && list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item2).isShown()));
        // Gathers the item ids of every item_exposure event in the collect bodies sent since the
        // count above. The sorted set drops repeat exposures of the same car.
        Supplier<Set<String>> exposed = () -> {
            Set<String> ids = new TreeSet<>();
            List<String> sent = server.collected.getOrDefault("collect", List.of());
            for (String body : sent.subList(before, sent.size())) {
                // the body, then the query it came with
                for (JsonElement e : JsonParser.parseReader(new JsonReader(new StringReader(body))).getAsJsonObject().getAsJsonArray("events")) {
                    JsonObject event = e.getAsJsonObject();
                    if (event.get("name").getAsString().equals("item_exposure")) ids.add(event.getAsJsonObject("params").get("item_id").getAsString());
                }
            }
            return ids;
        };
        // The wait's own result is not checked. The equality assertion after it fails if either id
        // is missing or any other car was exposed.
        Stand.until(() -> exposed.get().size() == 2);
        assertEquals(Set.of("3001", "3010"), exposed.get());
    }

    /** The brand's row in the list, scrolled on screen (its children are rows named "en-name"). */
    private static View brandRow(ExpandableListView list, String enName) throws InterruptedException {
        // Selecting each child whose en-name matches scrolls it into view. After settling, the row
        // returned is the direct list child whose name text starts with the en-name and a dash;
        // for example, en-name X matches a row reading "X-…".
        BrandPopAdapter a = (BrandPopAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (enName.equals(((BrandEntity) a.getChild(g, c)).getEnName())) list.setSelectedChild(g, c, true);
            }
        }
        Stand.settle();
        return TabScreens.find(list, v -> v.getParent() == list && ((TextView) v.findViewById(R.id.bc_tv_name)) != null
                && ((TextView) v.findViewById(R.id.bc_tv_name)).getText().toString().startsWith(enName + "-"));
    }

    /** At a phone's size: the model panel leaves a strip of shade beside it; a finger on the strip closes it, and another brand is picked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTouchBesideTheModelPanelClosesItForAnotherBrand() throws Exception {
        BrandViewActivity brands = Robolectric.buildActivity(BrandViewActivity.class).setup().get();
        ExpandableListView brandList = brands.findViewById(R.id.brand_list_view);
        View panel = brands.findViewById(R.id.model_layout);
        assertTrue(Stand.until(() -> brandList.getExpandableListAdapter().getGroupCount() > 1));
        TabScreens.tap(brandRow(brandList, "Toyota"));
        assertTrue(Stand.until(panel::isShown));
        // The shadow view is the strip beside the panel; the panel must be hidden right after the
        // tap, with no wait.
        TabScreens.tap(brands.findViewById(R.id.shadow));
        assertFalse(panel.isShown());
        TabScreens.tap(brandRow(brandList, "Honda"));
        assertTrue(Stand.until(panel::isShown));
        // The brand_name header shows the second brand's full name, so the reopened panel belongs
        // to the second pick.
        assertEquals("Honda-本田", ((TextView) brands.findViewById(R.id.brand_name)).getText().toString());
    }

    /**
     * With no brand, price or age chosen, the add tap must show a toast asking for at least one of
     * them, keep the screen open and store nothing.
     */
    @Test
    public void aSubscriptionWithNoBrandPriceOrAgeIsRefused() throws Exception {
        int stored = server.records("subscription").size();
        // The screen starts with only a BRAND_ID extra of "0", and no price or age is set before
        // the tap.
        Intent fromList = new Intent().putExtra("BRAND_ID", "0");
        AddSubscribeActivity add = Robolectric.buildActivity(AddSubscribeActivity.class, fromList).setup().get();
        add.findViewById(R.id.add).performClick();
        // Runs the queued main-thread work so the toast exists before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("至少選擇廠牌或價格或車齡", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(stored, server.records("subscription").size());
    }
}
