package com.lanvavio.car8891.optimization.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.data.entity.ShopEntity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.search.HistoryManager;
import com.lanvavio.car8891.optimization.search.ShopSearchActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopListTest extends Stand.PerClass {
    static int rows(ListView list) {
        // getCount includes header and footer views; with one header, two shops and one footer, 4
        // - 1 - 1 = 2 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Does not assert: it returns after Stand.until either way, and callers check the count
     * themselves.
     */
    static ListView waitForRows(ShopListActivity activity, int rows) throws InterruptedException {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
        Stand.until(() -> rows(list) >= rows);
        return list;
    }

    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keywordSearchListsTheMatchingShopAndARowOpensItsPage() throws Exception {
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.app_search_edit_text)).setText("大安");
        search.findViewById(R.id.app_search_text_view_search).performClick();
        Intent toProxy = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopListActivityProxy.class.getName(), toProxy.getComponent().getClassName());
        // The searched keyword is stored first in the history under the SHOP_HISTORY key.
        assertEquals("大安", new HistoryManager(search, "com.lanvavio.car8891.SHOP_HISTORY", 15).getHistory().get(0));

        ShopListActivityProxy proxy = Robolectric.buildActivity(ShopListActivityProxy.class, toProxy).setup().get();
        Intent toList = shadowOf(proxy).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), toList.getComponent().getClassName());

        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, toList).setup().get();
        ListView list = waitForRows(activity, 1);
        assertEquals(1, rows(list));
        // Waiting until the first data row is laid out makes getChildAt(row) return that row's
        // view.
        assertTrue(Stand.until(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount()));
        int row = list.getHeaderViewsCount();
        ShopEntity shop = (ShopEntity) list.getAdapter().getItem(row);
        assertEquals("大安優質車業", shop.getShopName());
        // The child index equals the adapter position because the list is still at its top.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("tc://8891/shop/detail?shop_id=501", page.getDataString());

        // Links.follow runs the shop link through SchemeFilterActivity; the proxy then starts
        // another link, followed in turn to ShopActivity2.
        Intent toShopProxy = Links.follow(page);
        assertEquals(ShopActivityProxy.class.getName(), toShopProxy.getComponent().getClassName());
        ShopActivityProxy shopProxy = Robolectric.buildActivity(ShopActivityProxy.class, toShopProxy).setup().get();
        Intent toShop = Links.follow(shadowOf(shopProxy).getNextStartedActivity());
        assertEquals(ShopActivity2.class.getName(), toShop.getComponent().getClassName());
        assertEquals("501", toShop.getStringExtra("shop_id"));
    }

    /** The region popup lists the districts of each city; a district lists the shops in it (大安區: the one shop there). */
    @Test
    public void aDistrictFromTheRegionPopupListsItsShops() throws Exception {
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        // Two rows means the unfiltered list has loaded before a district is chosen.
        ListView list = waitForRows(activity, 2);
        RecyclerView regions = openRegions(activity);
        TabScreens.find(regions, v -> v instanceof TextView && "大安區".contentEquals(((TextView) v).getText())).performClick();
        assertTrue(Stand.until(() -> rows(list) == 1 && ((ShopEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getShopName().equals("大安優質車業")));
    }

    /** A second district tapped in the region popup is the only one left highlighted. */
    @Test
    public void aSecondDistrictTappedIsTheOnlyOneHighlighted() throws Exception {
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        waitForRows(activity, 2);
        RecyclerView regions = openRegions(activity);
        View first = TabScreens.find(regions, v -> v instanceof TextView && "大安區".contentEquals(((TextView) v).getText()));
        first.performClick();
        assertTrue(first.isActivated());
        // The popup is opened again, but the list found the first time is searched, so this relies
        // on the popup showing the same RecyclerView.
        activity.findViewById(R.id.layout_region).performClick();
        View second = TabScreens.find(regions, v -> v instanceof TextView && "信義區".contentEquals(((TextView) v).getText()));
        second.performClick();
        assertTrue(second.isActivated());
        assertFalse(first.isActivated());
    }

    @Test
    public void aKeywordNoShopMatchesShowsOneRowThatOpensNothing() throws Exception {
        Intent intent = new Intent().putExtra("KEY_KEYWORD", "no-such-shop");
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        ListView list = waitForRows(activity, 1);
        int row = list.getHeaderViewsCount();
        ShopEntity empty = (ShopEntity) list.getAdapter().getItem(row);
        assertEquals(activity.getString(R.string.shop_data_empty), empty.getShopName());
        // A null view is enough here; the point is that the placeholder row starts nothing when
        // clicked.
        list.performItemClick(null, row, row);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Opened with the event filter on (an "active" extra), one tap on 購車節 turns the filter off. */
    @Test
    public void openedWithTheEventFilterOnOneTapTurnsItOff() throws Exception {
        Intent intent = new Intent().putExtra("active", "2019YearEnd");
        ShopListActivity2 activity = Robolectric.buildActivity(ShopListActivity2.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.shop_list)).getRefreshableView();
        Stand.until(() -> rows(list) >= 1);
        TextView active = activity.findViewById(R.id.text_active);
        active.performClick();
        // After one tap on the filter, its text color is plain black.
        assertEquals(Color.BLACK, active.getCurrentTextColor());
    }

    /** A touch on 地區; the region popup's list once it shows, laid out at 1080×1920. */
    private static RecyclerView openRegions(ShopListActivity activity) throws Exception {
        activity.findViewById(R.id.layout_region).performClick();
        assertTrue(Stand.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        RecyclerView regions = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's list is measured and laid out by hand so RecyclerView creates row views that
        // find can reach.
        regions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        regions.layout(0, 0, 1080, 1920);
        return regions;
    }
}
