package com.lanvavio.car8891.optimization.newhome.ui;

import static com.lanvavio.car8891.optimization.TabScreens.find;
import static com.lanvavio.car8891.optimization.TabScreens.nextLink;
import static com.lanvavio.car8891.optimization.TabScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.widget.MyBaseHFLayout;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.shop.ShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: the five-tab home feed from the stand-in server, and where its taps lead (the shop card and the more-shops entrance by a finger's tap); its footer's words at the list's end. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest extends Stand.PerClass {
    @Test
    public void feedFromTheServerAndItsTaps() throws Exception {
        AppCompatActivity a = TabScreens.host(new NewHomeFragment());
        View v = TabScreens.view(a);
        RecyclerView list = ((MyBaseHFLayout) v.findViewById(R.id.recycler_view)).getNestedView();
        assertTrue(Stand.until(() -> find(list, c -> c.findViewById(R.id.price) != null) != null && v.findViewById(R.id.image_ad).getVisibility() == View.VISIBLE
                && "Toyota".equals(((TextView) ((ViewGroup) v.findViewById(R.id.brands)).getChildAt(0).findViewById(R.id.text)).getText().toString())));
        View news = find(list, c -> c.getParent() == list && c.findViewById(R.id.news2) != null);
        assertTrue(TabScreens.apart((ViewGroup) news, news.findViewById(R.id.news1), news.findViewById(R.id.news2)));
        assertTrue(Integer.parseInt(((TextView) v.findViewById(R.id.cars)).getText().toString().replace(",", "")) > 0);

        find(list, c -> c.getId() == R.id.expose && c.findViewById(R.id.price) != null).performClick();
        assertTrue(nextLink(a).startsWith("tc://8891/auto/detail?id="));
        ((ViewGroup) v.findViewById(R.id.brands)).getChildAt(0).performClick();
        assertEquals("tc://8891/go/main?tab=buy_car&bid=46&brand=Toyota", nextLink(a));
        v.findViewById(R.id.image_ad).performClick();
        assertEquals("tc://8891/go/web?url=https://m.carsite.example/leaflets", nextLink(a));

        View shop = null;
        for (int i = 0; shop == null; i++) shop = Stand.row(list, i).findViewById(R.id.shop);
        tap(shop);
        assertTrue(nextLink(a).startsWith("tc://8891/shop/detail/1?shop_id=501&"));
        tap(((View) shop.getParent()).findViewById(R.id.shops));
        assertEquals(ShopListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        v.findViewById(R.id.home_bar).findViewById(R.id.text).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals("com.lanvavio.car8891.optimization.search.SearchActivity", search.getComponent().getClassName());
        IChoice keyword = ChoiceFactory.createChoice(0);
        keyword.setDisplay("Toyota");
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("RESULT_KEYWORD", keyword));
        assertEquals("tc://8891/go/main?tab=buy_car&keys=Toyota", nextLink(a));

        // the list's end: its footer says it loads the next page; with no more pages it leads to 買車
        MyBaseHFLayout feed = v.findViewById(R.id.recycler_view);
        list.scrollBy(0, 100000);
        assertTrue(feed.getFooter().isShown());
        assertEquals("載入中…", footerText(feed));
        assertTrue(Stand.until(() -> "前往買車，查看更多".equals(footerText(feed))));
        assertTrue(Stand.until(() -> feed.getFooter().isShown())); // at the list's end, where no further scroll comes
        tap(feed.getFooter());
        assertEquals("tc://8891/go/main?tab=buy_car", nextLink(a));
    }

    private static String footerText(MyBaseHFLayout feed) {
        return ((TextView) ((ViewGroup) feed.getFooter()).getChildAt(0)).getText().toString();
    }
}
