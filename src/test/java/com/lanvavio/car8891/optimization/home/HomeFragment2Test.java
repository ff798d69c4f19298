/*
 * Hosts HomeFragment2 in a test activity, waits for the server's data to fill its grids, then
 * checks how the organisation blocks are laid out and where each tap leads. The nearby list is
 * scrolled to different positions between steps, and the recommend grid and the trade blocks are
 * only checked after those scrolls. The assertions run in order, and each tap consumes the next
 * started activity or link before the following one is read.
 */
package com.lanvavio.car8891.optimization.home;

import static com.lanvavio.car8891.optimization.TabScreens.nextLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.buycar.BuyCarPresenter;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The four-tab home (HomePresenter) from the stand-in server, and where its taps lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test extends Stand.PerClass {
    @Test
    public void homeFromTheServerAndItsTaps() throws Exception {
        AppCompatActivity a = TabScreens.host(new HomeFragment2());
        View v = TabScreens.view(a);
        ViewGroup hot = v.findViewById(R.id.grid_hot);
        // Everything after this depends on the server's reply having filled the hot grid, so the
        // test waits for its first child before touching anything.
        assertTrue(Stand.until(() -> hot.getChildCount() > 0));
        ((PullToRefreshListView) v.findViewById(R.id.listviewNearby)).getRefreshableView().setSelection(11);
        // The recommend grid is looked up again inside the wait and checked for null first,
        // because it may not be in the view tree until the list has scrolled.
        assertTrue(Stand.until(() -> v.findViewById(R.id.grid_recommend) != null && ((ViewGroup) v.findViewById(R.id.grid_recommend)).getChildCount() > 0));

        // the organisation blocks in a column, the second below the first
        ViewGroup trade = v.findViewById(R.id.linlay_trade);
        ((PullToRefreshListView) v.findViewById(R.id.listviewNearby)).getRefreshableView().setSelection(10);
        // The count and the apart check sit in one wait, so the test moves on only once two blocks
        // exist and are laid out apart.
        assertTrue(Stand.until(() -> trade.getChildCount() == 2 && TabScreens.apart(trade, trade.getChildAt(0), trade.getChildAt(1))));
        // each certified block names its brand (the filter key "bid" stood there)
        assertEquals("豐田", ((TextView) trade.getChildAt(0).findViewById(R.id.textViewMore2)).getText().toString());
        // its certified label opens the brand's certified page in GoodsTopActivity's web view (an app link stood there)
        trade.getChildAt(0).findViewById(R.id.textViewMore).performClick();
        // The started intent is turned into a real GoodsTopActivity so that the URL its web view
        // loads can be read from the web view's shadow.
        GoodsTopActivity page = Robolectric.buildActivity(GoodsTopActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("https://m.carsite.example/organization/46", shadowOf((WebView) page.findViewById(R.id.test_webview)).getLastLoadedUrl());
        ((PullToRefreshListView) v.findViewById(R.id.listviewNearby)).getRefreshableView().setSelection(11);

        ((ViewGroup) v.findViewById(R.id.grid_recommend)).getChildAt(0).performClick();
        assertTrue(nextLink(a).startsWith("tc://8891/auto/detail?id="));
        v.findViewById(R.id.textViewMoreNearby).performClick();
        assertEquals("com.lanvavio.car8891.optimization.shop.ShopListActivityProxy", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The name is read before the tap so it can be matched against the condition the tap
        // stores.
        String brand = ((TextView) hot.getChildAt(0).findViewById(R.id.item_hot_name)).getText().toString();
        hot.getChildAt(0).performClick();
        // The hot brand switches the host to the buy tab instead of starting an activity; the list
        // holds exactly one entry, so the tap switched tabs once.
        assertEquals(Collections.singletonList("buy"), ((TabScreens.Host) a).tabs);
        assertEquals(brand, BuyCarPresenter.TempStoreCondition.sTemp.get(BuyCarPresenter.TempStoreCondition.sTemp.size() - 1).getDisplay());
        v.findViewById(R.id.textViewSearchFake).performClick();
        assertEquals("com.lanvavio.car8891.optimization.search.SearchActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
