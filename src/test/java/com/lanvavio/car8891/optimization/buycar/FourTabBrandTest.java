package com.lanvavio.car8891.optimization.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lanvavio.car8891.start.Launch.until;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.start.Launch;
import com.lanvavio.car8891.start.RealTabHost;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.ApiServer;

/** From the launcher at a phone's size, by touch: the 買車 brand popups. In the four-tab one a brand opens its models
 *  (不限車款, the labels as headers and on the bar beside them, each model with its count and price); a model gives the brand's
 *  and the model's chips and that model's cars, 不限車款 (reopened) the brand's chip alone and its cars. In both popups the
 *  熱門廠牌 cells can be touched and open their models. The four-tab list's loading and failure block shows below the bar, and its
 *  重新整理 reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class}, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FourTabBrandTest {
    private ApiServer server;
    private java.nio.file.Path data;

    /** The stand-in's data with the four-tab flag as given and a third Toyota model of the test's own (Yaris, one car). */
    private void serve(int usedcarActive) throws Exception {
        server = Stand.serve(data = Stand.data(d -> {
            d.getAsJsonObject("campaigns").getAsJsonObject("eleven").addProperty("usedcarActive", usedcarActive);
            d.getAsJsonArray("kinds").add(JsonParser.parseString("{\"id\":\"103\",\"brand_id\":\"46\",\"name\":\"Yaris\",\"label\":\"轎車\"}"));
            JsonObject car = null;
            for (int i = 0; i < d.getAsJsonArray("cars").size(); i++)
                if (d.getAsJsonArray("cars").get(i).getAsJsonObject().get("id").getAsString().equals("3010")) car = d.getAsJsonArray("cars").get(i).getAsJsonObject().deepCopy();
            car.addProperty("id", "3013");
            car.addProperty("kind_id", "103");
            car.addProperty("price", 45.5);
            d.getAsJsonArray("cars").add(car);
        }));
        // the flag lives in a process-wide holder: read this data's before the launch
        PandoraBox.getInstance().tryOpen(Collections.singletonList("eleven"));
        assertNotNull(until(() -> PandoraBox.getInstance().isUsedcarActive() == (usedcarActive == 1)));
    }

    @Test
    public void fourTabBrandShowsItsModelsAndAModelOrAnyModelNarrowsTheList() throws Exception {
        serve(1);
        FragmentActivity main = launch();
        View buy = buyTab(main, R.id.list_model);
        View pop = openBrands(buy, R.id.brd_item_brand);
        // the brand list takes the popup's height, its letters beside it
        View brands = pop.findViewById(R.id.list_brand), letters = pop.findViewById(R.id.scrollbar);
        assertEquals(pop.getHeight(), brands.getHeight());
        assertTrue(letters.getLeft() >= brands.getRight() && letters.getWidth() > 0 && letters.getHeight() > 0);

        TabScreens.tap(hotCell(pop, "Toyota"));
        ListView models = pop.findViewById(R.id.list_model);
        assertNotNull(until(() -> models.isShown() && models.getCount() > 3));
        assertEquals("不限車款 | 轎車 | Corolla Altis（2） 42-56.8萬 | Yaris（1） 45.5-45.5萬 | 休旅車 | RAV4（1） 98-98萬", rows(models));
        // the panel beside the dim strip, its labels on the bar beside the models
        View dim = pop.findViewById(R.id.left_dim), kinds = pop.findViewById(R.id.model_scrollbar);
        assertTrue(TabScreens.apart((ViewGroup) pop, dim, pop.findViewById(R.id.model_view)));
        assertTrue(kinds.getLeft() >= models.getRight() && kinds.getHeight() > 0);

        TabScreens.tap(row(models, "Corolla Altis（2）"));
        assertNotNull(until(() -> chipsAndCars(buy).endsWith("| 3001 3010")));
        assertEquals("豐田 Corolla Altis | 3001 3010", chipsAndCars(buy)); // the brand's chip and the model's

        // reopened, the panel shows the brand again; 不限車款 keeps the brand alone
        View again = openBrands(buy, R.id.brd_item_brand);
        ListView models2 = again.findViewById(R.id.list_model);
        assertNotNull(until(() -> models2.isShown() && models2.getCount() > 3));
        TabScreens.tap(row(models2, "不限車款"));
        assertNotNull(until(() -> chipsAndCars(buy).endsWith("| 3001 3002 3010 3013")));
        assertEquals("豐田 | 3001 3002 3010 3013", chipsAndCars(buy));
    }

    /** 買車's list block, in the list's place under the bar: 載入中… below the bar while the list is asked (the stand-in takes the
     *  request and holds it), then, the load failed, its message below the bar, and 重新整理 touched once the stand-in answers
     *  again lists the first page with no filter (排除不在店, under the block's spot in the bar, untouched). */
    @Test
    public void fourTabListBlockShowsBelowTheBarAndItsRetryReloads() throws Exception {
        serve(1);
        FragmentActivity main = launch();
        int port = server.port();
        server.stop();
        TabHost host = main.findViewById(android.R.id.tabhost);
        View buy;
        try (ServerSocket holds = new ServerSocket(port)) {
            TabScreens.tap(host.getTabWidget().getChildTabViewAt(1));
            buy = until(() -> main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()) == null ? null
                    : main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView());
            View loading = buy.findViewById(R.id.id_7f0a0735);
            assertNotNull(until(() -> belowBar(buy, loading)));
        }
        TextView message = TabScreens.find(buy, v -> v.getId() == R.id.id_7f0a033b).findViewById(R.id.text);
        assertNotNull(until(() -> belowBar(buy, message)));
        assertEquals("您目前網路狀況不佳\n嘗試重新整理看看？", message.getText().toString());

        server = ApiServer.start(port, data);
        TabScreens.tap(buy.findViewById(R.id.id_7f0a0783));
        assertNotNull(until(() -> !chipsAndCars(buy).endsWith("| ")));
        assertEquals(" | 3001 3002 3003 3005 3006 3007 3008 3010 3011 3012", chipsAndCars(buy));
        assertTrue(!buy.findViewById(R.id.no_leave).isSelected() && !buy.findViewById(R.id.click_price_item).isSelected());
    }

    /** Shown, in the window between the foot of 買車's bar and the foot of the tab. */
    private static boolean belowBar(View buy, View v) {
        View bar = buy.findViewById(R.id.action_bar);
        int[] at = new int[2], barAt = new int[2], tab = new int[2];
        v.getLocationInWindow(at);
        bar.getLocationInWindow(barAt);
        buy.getLocationInWindow(tab);
        return v.isShown() && v.getHeight() > 0 && at[1] >= barAt[1] + bar.getHeight() && at[1] + v.getHeight() <= tab[1] + buy.getHeight();
    }

    /** Five tabs: in popup_buycar_brand the brand list fills the popup beside its letters, and a 熱門廠牌 cell opens its brand's models, listed down to the panel's foot beside their labels. */
    @Test
    public void aHotBrandCellOfTheFiveTabPopupOpensItsModels() throws Exception {
        serve(0);
        FragmentActivity main = launch();
        View buy = buyTab(main, R.id.listView);
        View pop = openBrands(buy, R.id.layout_brand);
        // under 關閉 the brand list takes the rest of the popup's height, its letters beside it
        View brands = pop.findViewById(R.id.brand_list), letters = pop.findViewById(R.id.seekBar);
        assertEquals(pop.getHeight() - pop.findViewById(R.id.close).getHeight(), brands.getHeight());
        assertTrue(letters.getLeft() >= brands.getRight() && letters.getWidth() > 0 && letters.getHeight() > 0);

        TabScreens.tap(hotCell(pop, "Honda"));
        TextView any = pop.findViewById(R.id.modelNumTV);
        assertNotNull(until(() -> any.isShown() && any.getText().toString().startsWith("不限車型")));
        assertEquals("不限車型（3輛）", any.getText().toString());
        // the panel beside the dim strip; under its header the models reach the panel's foot, their labels beside them
        View panel = pop.findViewById(R.id.layout_model), models = pop.findViewById(R.id.listView), kinds = pop.findViewById(R.id.section2);
        assertTrue(TabScreens.apart((ViewGroup) pop, pop.findViewById(R.id.shadow), panel));
        assertEquals(bottom(pop, panel), bottom(pop, models));
        assertTrue(kinds.getLeft() >= models.getRight() && kinds.getHeight() > 0);
    }

    /** The flag lives in a process-wide holder: later tests get five tabs again. */
    @After
    public void fiveTabsAgain() throws Exception {
        if (server != null) server.stop();
        Launch.flagsAsServed();
    }

    /** Opens the app as its launcher does and gives the main tabs it starts. */
    private static FragmentActivity launch() throws Exception {
        return Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().visible().get();
    }

    /** The 買車 tab touched, once its cars are listed. */
    private static View buyTab(FragmentActivity main, int list) throws Exception {
        TabHost host = main.findViewById(android.R.id.tabhost);
        TabScreens.tap(host.getTabWidget().getChildTabViewAt(1));
        View buy = until(() -> main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()) == null ? null
                : main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView());
        assertNotNull(until(() -> !TabScreens.chipsAndCars(buy, list, 0).endsWith("| ")));
        return buy;
    }

    /** 品牌 touched (the first touch fetches the brands, the next opens them): the popup's content once its brands are drawn. */
    private static View openBrands(View buy, int brandButton) throws Exception {
        TabScreens.tap(buy.findViewById(brandButton));
        PopupWindow[] pop = new PopupWindow[1];
        assertNotNull(until(() -> {
            pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (pop[0] != null && pop[0].isShowing()) return TabScreens.find(pop[0].getContentView(), v -> v.getId() == R.id.bc_tv_name && v.isShown()) != null;
            TabScreens.tap(buy.findViewById(brandButton));
            return false;
        }));
        return pop[0].getContentView();
    }

    /** The view's foot in the popup's coordinates. */
    private static int bottom(View pop, View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        ((ViewGroup) pop).offsetDescendantRectToMyCoords(v, r);
        return r.bottom;
    }

    /** The 熱門廠牌 cell named so. */
    private static View hotCell(View pop, String name) {
        View group = TabScreens.find(pop, v -> v.getId() == R.id.bgv_gv);
        return (View) TabScreens.find(group, v -> v.getId() == R.id.bc_tv_name && name.equals(((TextView) v).getText().toString())).getParent();
    }

    /** The model panel's rows as drawn: each row's shown words. */
    private static String rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(words(list.getChildAt(i), new ArrayList<>()));
        return String.join(" | ", out);
    }

    private static String words(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) words(((ViewGroup) v).getChildAt(i), out);
        return String.join(" ", out);
    }

    private static View row(ListView list, String startsWith) {
        for (int i = 0; i < list.getChildCount(); i++) if (words(list.getChildAt(i), new ArrayList<>()).startsWith(startsWith)) return list.getChildAt(i);
        throw new AssertionError("no row " + startsWith + " in " + rows(list));
    }

    private static String chipsAndCars(View buy) {
        return TabScreens.chipsAndCars(buy, R.id.list_model, R.id.item_text);
    }
}
