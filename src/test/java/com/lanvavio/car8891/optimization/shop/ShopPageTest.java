/*
 * Robolectric tests of the shop page, run with native graphics so views get real sizes. They check
 * that ShopActivity2 shows the shop, adds and removes it as a favourite in ShopFavoriteDao, lists
 * seven car items whose last one opens BuyCarActivity, and rebuilds after recreate; ShopActivity22
 * is checked for its tabs and rows. The last test points the API at an address with no server and
 * checks that FavoriteShopVM still gives its LiveData an answer.
 */
package com.lanvavio.car8891.optimization.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.dao.ShopFavoriteDao;
import com.lanvavio.car8891.optimization.detail.Stand;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text and pictures measured as on a device
public class ShopPageTest extends Stand.PerClass {
    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theShopPageShowsTheShopKeepsItAsFavouriteAndOpensItsCars() throws Exception {
        Intent fromList = new Intent().putExtra("KEY_ID", "501");
        Activity shop = Robolectric.buildActivity(ShopActivity2.class, fromList).setup().get();
        TextView name = shop.findViewById(R.id.text_shop);
        assertTrue(Stand.until(() -> "大安優質車業".equals(name.getText().toString())));
        shop.findViewById(R.id.ll_collect).performClick();
        assertEquals("已收藏", ((TextView) shop.findViewById(R.id.tv_collect)).getText().toString());
        // Each toggle is checked against a new ShopFavoriteDao, so the page's state has to reach
        // storage.
        assertTrue(new ShopFavoriteDao(shop).has("501"));
        shop.findViewById(R.id.ll_collect).performClick();
        assertFalse(new ShopFavoriteDao(shop).has("501"));

        // The car list is the root view of the page's first fragment.
        RecyclerView cars = (RecyclerView) ((FragmentActivity) shop).getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(Stand.until(() -> cars.getAdapter().getItemCount() == 7));
        // the shop's tabs and car rows are on screen (an unused pager above them once took all the height)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shop.findViewById(R.id.tab_layout).getHeight() > 0 && cars.getHeight() > 0 && cars.getChildCount() > 0);
        RecyclerView.Adapter adapter = cars.getAdapter();
        // Item 6, the last of seven, is built and bound directly, so its more button can be
        // clicked without scrolling it into view.
        RecyclerView.ViewHolder more = adapter.createViewHolder(cars, adapter.getItemViewType(6));
        adapter.bindViewHolder(more, 6);
        more.itemView.findViewById(R.id.more).performClick();
        Intent toCars = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.lanvavio.car8891.optimization.buycar.BuyCarActivity", toCars.getComponent().getClassName());
        assertEquals("501", toCars.getStringExtra("EXTRA_SHOP_ID"));
    }

    /** The shop page of the used-car campaign (ShopActivity22) shows its tabs and car rows too. */
    @Test
    public void theCampaignShopPageShowsItsTabsAndCars() throws Exception {
        FragmentActivity shop = Robolectric.buildActivity(ShopActivity22.class, new Intent().putExtra("KEY_ID", "501")).setup().get();
        RecyclerView cars = (RecyclerView) shop.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(Stand.until(() -> cars.getAdapter().getItemCount() == 7));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shop.findViewById(R.id.tabs).getHeight() > 0 && cars.getHeight() > 0 && cars.getChildCount() > 0);
    }

    /** Turning the phone builds the shop page anew: it shows the shop and its car rows again. */
    @Test
    public void theShopPageShowsTheShopAndItsCarsAgainAfterThePhoneIsTurned() throws Exception {
        ActivityController<ShopActivity2> page = Robolectric.buildActivity(ShopActivity2.class, new Intent().putExtra("KEY_ID", "501")).setup();
        TextView before = page.get().findViewById(R.id.text_shop);
        assertTrue(Stand.until(() -> "大安優質車業".equals(before.getText().toString())));
        page.recreate();
        TextView name = page.get().findViewById(R.id.text_shop);
        assertTrue(Stand.until(() -> "大安優質車業".equals(name.getText().toString())));
        // After recreate the fragment is looked up again on the new activity, since the old view
        // belongs to the destroyed one.
        RecyclerView cars = (RecyclerView) page.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(Stand.until(() -> cars.getAdapter().getItemCount() == 7));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(cars.getHeight() > 0 && cars.getChildCount() > 0);
    }

    /** A page of followed shops that fails to come (no network) still gets an answer to the list, which ends its loading. */
    @Test
    public void aPageOfFollowedShopsThatFailsStillAnswersTheList() throws Exception {
        // Port 1 on loopback has nothing listening, so the request fails without a network.
        System.setProperty("car.api.base", "http://127.0.0.1:1"); // offline: nothing answers there
        FavoriteShopVM vm = new FavoriteShopVM(RuntimeEnvironment.getApplication());
        boolean[] answered = new boolean[1];
        // observeForever needs no lifecycle owner; any emission, empty or not, sets the flag.
        vm.data.observeForever(list -> answered[0] = true);
        vm.getData(Collections.singletonList("501"));
        assertTrue(Stand.until(() -> answered[0]));
    }
}
