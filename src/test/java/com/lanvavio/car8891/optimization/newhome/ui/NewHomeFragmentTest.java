package com.lanvavio.car8891.optimization.newhome.ui;

import static com.lanvavio.car8891.optimization.TabScreens.find;
import static com.lanvavio.car8891.optimization.TabScreens.nextLink;
import static com.lanvavio.car8891.optimization.TabScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.widget.MyBaseHFLayout;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.shop.ShopListActivity;
import com.lanvavio.car8891.start.RealTabHost;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.ApiServer;

/** The five-tab home feed from the stand-in server, and where its taps lead (the shop card and the more-shops entrance by a finger's tap); its footer's words at the list's end. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest extends Stand.PerClass {
    /**
     * Waits for three things: a priced car row, the visible ad image and Toyota as the first
     * brand. Together they show every part of the feed has arrived before any tap.
     */
    @Test
    public void feedFromTheServerAndItsTaps() throws Exception {
        AppCompatActivity a = TabScreens.host(new NewHomeFragment());
        View v = TabScreens.view(a);
        // MyBaseHFLayout wraps the RecyclerView that holds the rows; the inner list is what find,
        // row and scrollBy work on.
        RecyclerView list = ((MyBaseHFLayout) v.findViewById(R.id.recycler_view)).getNestedView();
        assertTrue(Stand.until(() -> find(list, c -> c.findViewById(R.id.price) != null) != null && v.findViewById(R.id.image_ad).getVisibility() == View.VISIBLE
                && "Toyota".equals(((TextView) ((ViewGroup) v.findViewById(R.id.brands)).getChildAt(0).findViewById(R.id.text)).getText().toString())));
        // Requiring the list as the direct parent picks the whole news row, not a view nested in
        // it.
        View news = find(list, c -> c.getParent() == list && c.findViewById(R.id.news2) != null);
        assertTrue(TabScreens.apart((ViewGroup) news, news.findViewById(R.id.news1), news.findViewById(R.id.news2)));
        // Thousands separators are dropped before parsing, so for example "1,234" reads as 1234,
        // which must be positive.
        assertTrue(Integer.parseInt(((TextView) v.findViewById(R.id.cars)).getText().toString().replace(",", "")) > 0);

        find(list, c -> c.getId() == R.id.expose && c.findViewById(R.id.price) != null).performClick();
        assertTrue(nextLink(a).startsWith("tc://8891/auto/detail?id="));
        ((ViewGroup) v.findViewById(R.id.brands)).getChildAt(0).performClick();
        assertEquals("tc://8891/go/main?tab=buy_car&bid=46&brand=Toyota", nextLink(a));
        v.findViewById(R.id.image_ad).performClick();
        assertEquals("tc://8891/go/web?url=https://m.carsite.example/leaflets", nextLink(a));

        View shop = null;
        // Walks the rows by index until one contains the shop card.
        for (int i = 0; shop == null; i++) shop = Stand.row(list, i).findViewById(R.id.shop);
        tap(shop);
        assertTrue(nextLink(a).startsWith("tc://8891/shop/detail/1?shop_id=501&"));
        // The more-shops entrance is found among the shop card's siblings, so it is the one in the
        // same row.
        tap(((View) shop.getParent()).findViewById(R.id.shops));
        assertEquals(ShopListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        v.findViewById(R.id.home_bar).findViewById(R.id.text).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals("com.lanvavio.car8891.optimization.search.SearchActivity", search.getComponent().getClassName());
        // Builds the choice the search screen would return; receiveResult hands it back as
        // RESULT_OK, and the fragment must turn it into a buy_car link carrying keys=Toyota.
        IChoice keyword = ChoiceFactory.createChoice(0);
        keyword.setDisplay("Toyota");
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("RESULT_KEYWORD", keyword));
        assertEquals("tc://8891/go/main?tab=buy_car&keys=Toyota", nextLink(a));

        // the list's end: its footer says it loads the next page; with no more pages it leads to 買車
        MyBaseHFLayout feed = v.findViewById(R.id.recycler_view);
        // 100000 px scrolls past any feed length, so the list lands on its footer.
        list.scrollBy(0, 100000);
        assertTrue(feed.getFooter().isShown());
        assertEquals("載入中…", footerText(feed));
        // Once the next page request finds no more pages, the footer's words change to lead to 買車.
        assertTrue(Stand.until(() -> "前往買車，查看更多".equals(footerText(feed))));
        assertTrue(Stand.until(() -> feed.getFooter().isShown())); // at the list's end, where no further scroll comes
        tap(feed.getFooter());
        assertEquals("tc://8891/go/main?tab=buy_car", nextLink(a));
    }

    /** Each price range of the strip (the data's, changed here), touched, opens 買車 listing the cars in that range,
     *  the car without a price (電洽) in none; a later touch replaces the range. */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void eachPriceRangeOfTheStripListsItsCars() throws Exception {
        // Serves four ranges; in the last one, [100,0], the 0 upper bound is expected to show as
        // 100萬以上.
        ApiServer own = Stand.serve(Stand.data(d -> d.getAsJsonObject("home").add("prices", JsonParser.parseString("[[0,40],[40,60],[60,100],[100,0]]"))));
        try {
            // The router is needed for Stand.route to resolve each range's link into a
            // MainTabActivity intent.
            Stand.router();
            AppCompatActivity a = TabScreens.host(new NewHomeFragment());
            ViewGroup strip = TabScreens.view(a).findViewById(R.id.prices);
            List<View> ranges = new ArrayList<>();
            // The list is rebuilt on each check because the strip's children can change while it
            // loads; only children with non-empty text count, and it is ready when there are four
            // and the first reads 40萬以下.
            assertTrue(Stand.until(() -> {
                ranges.clear();
                for (int i = 0; i < strip.getChildCount(); i++) {
                    TextView t = strip.getChildAt(i).findViewById(R.id.text);
                    if (t != null && t.getText().length() > 0) ranges.add(strip.getChildAt(i));
                }
                return ranges.size() == 4 && "40萬以下".equals(((TextView) ranges.get(0).findViewById(R.id.text)).getText().toString());
            }));
            // Each row is the index of the range touched and the expected chips with car ids. The
            // order is not 0 to 3, so each touch must replace the range from the touch before.
            String[][] touches = {{"0", "0-40萬 | 3004 3009"}, {"2", "60-100萬 | 3002 3003 3007"}, {"3", "100萬以上 | 3005 3008 3012"}, {"1", "40-60萬 | 3001 3010 3011"}};
            for (String[] touch : touches) {
                tap(ranges.get(Integer.parseInt(touch[0])));
                // the link's main tabs (a new one each time: the router starts it as a new task's activity, in the standard launch mode)
                ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse(nextLink(a))))).setup();
                TabHost host = main.get().findViewById(android.R.id.tabhost);
                // Tab index 1 is the 買車 tab the link must select.
                assertEquals(1, host.getCurrentTab());
                View buy = main.get().getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).requireView();
                // This result is not asserted; the assertEquals that follows fails with the actual
                // chips and cars as its message.
                Stand.until(() -> touch[1].equals(TabScreens.chipsAndCars(buy, R.id.listView, R.id.text_condition)));
                assertEquals(touch[1], TabScreens.chipsAndCars(buy, R.id.listView, R.id.text_condition));
            }
        } finally {
            own.stop();
        }
    }

    /**
     * The footer's first child holds its words.
     */
    private static String footerText(MyBaseHFLayout feed) {
        return ((TextView) ((ViewGroup) feed.getFooter()).getChildAt(0)).getText().toString();
    }
}
