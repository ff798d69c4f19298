package com.lanvavio.car8891.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.festival.FestivalSign;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ApiServer;

/** From the launcher: the server's usedcarActive flag gives the four tabs, and a price range in HomeFragment2's hot block, tapped by a finger, switches to the buy tab, whose list turns to big pictures; its festival flag gives the buy tab the festival sign. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FourTabsTest {

    /** At a phone's height, where the hot block's price strip is on screen below the brands. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void usedcarActiveGivesFourTabsAndTheHomeSwitchesToBuy() throws Exception {
        ApiServer server = Stand.serve(Stand.data(d -> d.getAsJsonObject("campaigns").getAsJsonObject("eleven").addProperty("usedcarActive", 1)));
        try {
            Intent start = Launch.fromLauncher();
            assertNotNull(Launch.until(PandoraBox.getInstance()::isUsedcarActive)); // the tabs are made from the flag as read
            FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, start).setup().get();
            TabHost host = main.findViewById(android.R.id.tabhost);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
                titles.add(((TextView) host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.txt_tab)).getText().toString());
            }
            assertEquals(Arrays.asList("首頁", "買車", "賣車", "會員中心"), titles);

            ViewGroup prices = Launch.until(() -> {
                ViewGroup g = main.findViewById(R.id.linlay_price);
                return g != null && g.getChildCount() > 0 && g.getChildAt(0).getWidth() > 0 ? g : null; // added in a post, laid out after
            });
            TabScreens.tap(prices.getChildAt(0));
            assertEquals(1, host.getCurrentTab());

            // the list's big pictures: each car's cover in its framed row, on screen
            View buy = Launch.until(() -> main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()) == null ? null
                    : main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView());
            ListView rows = ((PullToRefreshListView) buy.findViewById(R.id.list_model)).getRefreshableView();
            assertNotNull(Launch.until(() -> rows.getLastVisiblePosition() >= rows.getHeaderViewsCount()));
            buy.findViewById(R.id.btn_big).performClick();
            for (int i = 0; i < rows.getCount(); i++) if (rows.getItemAtPosition(i) instanceof CarEntity) { rows.setSelection(i); break; }
            assertNotNull(Launch.until(() -> TabScreens.find(rows, v -> v.getId() == R.id.car_cover_container && v.isShown() && v.getHeight() > 0)));
        } finally {
            server.stop();
        }
    }

    /** With the festival on, the buy tab's cover is the festival sign (it shows the winners) and its cars are on screen. */
    @Test
    public void theFestivalFlagGivesTheBuyTabItsSign() throws Exception {
        ApiServer server = Stand.serve(Stand.data(d -> {
            d.getAsJsonObject("campaigns").getAsJsonObject("88festival").addProperty("isActive", 1);
            d.getAsJsonObject("campaigns").getAsJsonObject("festivalBanner").getAsJsonArray("winList").add("王先生 預約成功");
        }));
        try {
            FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().get();
            TabHost host = main.findViewById(android.R.id.tabhost);
            host.getTabWidget().getChildTabViewAt(1).performClick();
            View buy = Launch.until(() -> main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView());
            ViewFlipper winners = TabScreens.find(buy, v -> v.getId() == R.id.cover && v instanceof FestivalSign).findViewById(R.id.signFlipper);
            assertNotNull(Launch.until(() -> winners.getChildCount() == 1));
            assertEquals("王先生 預約成功", ((TextView) winners.getChildAt(0)).getText().toString());
            ListView rows = ((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
            assertNotNull(Launch.until(() -> rows.getLastVisiblePosition() >= rows.getHeaderViewsCount()));
        } finally {
            server.stop();
        }
    }

    /** Each of the data's price ranges (changed here, so none is one of 買車's own presets but 100萬以上), touched on the home's price strip
     *  (scrolled on screen), becomes 買車's one price chip and lists the cars in that range (the car without a price in none); each later
     *  touch replaces it. */
    @Test
    public void eachPriceRangeOfTheHomeListsItsCars() throws Exception {
        ApiServer server = Stand.serve(Stand.data(d -> {
            d.getAsJsonObject("campaigns").getAsJsonObject("eleven").addProperty("usedcarActive", 1);
            d.getAsJsonObject("home").add("prices", JsonParser.parseString("[[0,40],[40,60],[60,100],[100,0]]"));
        }));
        try {
            Intent start = Launch.fromLauncher();
            assertNotNull(Launch.until(PandoraBox.getInstance()::isUsedcarActive));
            FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, start).setup().get();
            TabHost host = main.findViewById(android.R.id.tabhost);
            String[][] touches = {{"40萬以下", "3004 3009"}, {"60-100萬", "3002 3003 3007"}, {"40-60萬", "3001 3010 3011"}, {"100萬以上", "3005 3008 3012"}};
            int[] at = {0, 2, 1, 3};
            for (int n = 0; n < touches.length; n++) {
                TabScreens.tap(host.getTabWidget().getChildTabViewAt(0));
                ListView home = ((PullToRefreshListView) main.findViewById(R.id.listviewNearby)).getRefreshableView();
                int[] row = {0};
                ViewGroup prices = Launch.until(() -> { // the labels are added in a post that runs once the strip is on screen: scroll down to it
                    ViewGroup g = main.findViewById(R.id.linlay_price);
                    if (g != null && g.getChildCount() >= 4 && fullyShown(g)) return g;
                    home.setSelection(row[0]++ % home.getCount());
                    return null;
                });
                TextView range = (TextView) prices.getChildAt(at[n]);
                assertEquals(touches[n][0], range.getText().toString());
                TabScreens.tap(range);
                assertEquals(1, host.getCurrentTab());
                View buy = main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView();
                String want = touches[n][0] + " | " + touches[n][1];
                Launch.until(() -> want.equals(TabScreens.chipsAndCars(buy, R.id.list_model, R.id.item_text)));
                assertEquals(want, TabScreens.chipsAndCars(buy, R.id.list_model, R.id.item_text));
            }
        } finally {
            server.stop();
        }
    }

    static boolean fullyShown(View v) {
        android.graphics.Rect seen = new android.graphics.Rect();
        return v.isShown() && v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight();
    }

    /** The flags live in a process-wide holder: read the stand-in's own data again so that later tests get five tabs and no festival. */
    @After
    public void fiveTabsAgain() throws Exception {
        Launch.flagsAsServed();
    }
}
