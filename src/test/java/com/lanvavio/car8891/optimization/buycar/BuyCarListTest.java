package com.lanvavio.car8891.optimization.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.subscribe.AddSubscribeActivity;
import com.lanvavio.car8891.start.RealTabHost;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import java.util.Collections;
import java.util.function.Function;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class BuyCarListTest extends Stand.PerClass {
    @Before
    public void initRouter() {
        // Initialises ARouter before each test, so routing calls from the screens find a router.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    // Walks every adapter position, header and footer rows included, so cars that are not on
    // screen count too.
    static int cars(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i) instanceof CarEntity) n++;
        return n;
    }

    // until's own result is ignored; the assertEquals after it reports the wanted and the actual
    // count if the wait runs out.
    static void await(int want, IntSupplier got) throws InterruptedException {
        Stand.until(() -> got.getAsInt() == want);
        assertEquals(want, got.getAsInt());
    }

    /** The 買車 tab of the main tabs, once its first page (ten cars) is listed. */
    static View buyTab(FragmentActivity activity) throws InterruptedException {
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        // Tab 1 is 買車; idling lets the tab switch's fragment be attached before it is looked up by
        // the current tab's tag.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View buy = activity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).requireView();
        await(10, () -> cars(((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView()));
        return buy;
    }

    @Test
    public void theListPagesAndNarrowsByPriceAndByAKeywordFromSearch() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View buy = buyTab(activity);
        PullToRefreshListView pull = buy.findViewById(R.id.listView);
        ListView list = pull.getRefreshableView();
        // Waits until the list is laid out past its headers before pulling to refresh.
        assertTrue(Stand.until(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount()));
        pull.setRefreshing();
        // After the refresh, twelve cars are expected in place of ten.
        await(12, () -> cars(list));

        buy.findViewById(R.id.layout_price).performClick();
        GridView prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid);
        // Grid position 2 is the 50-100萬 range, as the subscribe screen shows below, and it leaves
        // five cars.
        prices.performItemClick(null, 2, 2);
        await(5, () -> cars(list));
        View subscribe = null;
        // The subscribe button sits in one of the header rows, so each header is built until one
        // holds R.id.button.
        for (int i = 0; subscribe == null && i < list.getHeaderViewsCount(); i++)
            subscribe = list.getAdapter().getView(i, null, list).findViewById(R.id.button);
        subscribe.performClick();
        // The subscribe tap starts AddSubscribeActivity, which has to carry the price pick.
        Activity add = Robolectric.buildActivity(AddSubscribeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("50-100萬", ((TextView) add.findViewById(R.id.price)).getText().toString());

        buy.findViewById(R.id.search).performClick();
        Intent toSearch = shadowOf(activity).getNextStartedActivity();
        // The search activity's class is read from the intent, so the test follows whichever
        // screen the search tap opens.
        Activity search = Robolectric.buildActivity(Class.forName(toSearch.getComponent().getClassName()).asSubclass(Activity.class), toSearch).setup().get();
        ((EditText) search.findViewById(R.id.app_search_edit_text)).setText("Honda");
        search.findViewById(R.id.app_search_text_view_search).performClick();
        // Hands the search screen's result back to the main activity as the result of the intent
        // it started.
        shadowOf(activity).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        await(2, () -> cars(list));
        // The two cars left must both be Honda.
        everyCar(list, CarEntity::getBrandEn, "Honda");
    }

    /** The price panel's slider is drawn: the range between its two marks shows in orange. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePricePanelsSliderShowsItsRange() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View buy = buyTab(activity);
        buy.findViewById(R.id.layout_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.seekBar);
        // The bitmap takes the bar's laid-out size; native graphics mode makes draw fill it with
        // real pixels.
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        int orange = 0;
        // Counts pixels that equal 0xffff8e49 exactly; blended edge pixels do not count, but one
        // exact pixel is enough to pass.
        for (int x = 0; x < shot.getWidth(); x++) for (int y = 0; y < shot.getHeight(); y++) if (shot.getPixel(x, y) == 0xffff8e49) orange++;
        assertTrue(orange > 0);
    }

    /** A price pick shows as a chip, its words whole on one line beside its delete mark; a tap on the clear-all item after the chips clears it. */
    @Test
    public void aFilterChipShowsItsWordsAndClearAllClearsIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View buy = buyTab(activity);
        ListView list = ((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
        buy.findViewById(R.id.layout_price).performClick();
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid)).performItemClick(null, 2, 2);
        await(5, () -> cars(list));
        // TabScreens.find searches the list's views for the chips row.
        ViewGroup chips = (ViewGroup) TabScreens.find(list, v -> v.getId() == R.id.layout_condition);
        TextView chip = chips.findViewById(R.id.text_condition);
        assertEquals("50-100萬", chip.getText().toString());
        assertEquals(1, chip.getLineCount());
        View delete = ((View) chip.getParent()).findViewById(R.id.delete);
        // The chip ends at or before the delete mark's left edge and the two overlap vertically,
        // so they sit side by side.
        assertTrue(chip.getRight() <= delete.getLeft() && chip.getTop() < delete.getBottom());
        // The last child of the chips row is the clear-all item; clearing brings back the first
        // ten cars.
        TabScreens.tap(chips.getChildAt(chips.getChildCount() - 1));
        await(10, () -> cars(list));
    }

    /** Scrolled through, every row lays out, the movie row too; so does the big-picture form (changeList), where each car row names its car. */
    @Test
    public void bothFormsOfTheListShowEveryRow() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View buy = buyTab(activity);
        ListView list = ((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
        // The counts are taken in the first form, before changeList switches it.
        int rows = list.getCount(), carRows = cars(list), named = 0;
        for (int p = 0; p < rows; p++) assertNotNull(rowAt(list, p));
        // Switches the list to its big-picture form; the same positions are then laid out again.
        buy.findViewById(R.id.changeList).performClick();
        for (int p = 0; p < rows; p++) {
            View row = rowAt(list, p);
            // The row's text in that view has to begin with the car's English brand.
            if (list.getItemAtPosition(p) instanceof CarEntity && ((TextView) row.findViewById(R.id.id_7f0a0977)).getText().toString()
                    .startsWith(((CarEntity) list.getItemAtPosition(p)).getBrandEn())) named++;
        }
        // Equal counts mean each car row in the big-picture form names its car.
        assertEquals(carRows, named);
    }

    /** The row at p as laid out once the list is scrolled to it. */
    static View rowAt(ListView list, int p) {
        // setSelection scrolls p into view and idling lays it out; the child index is relative to
        // the first visible position.
        list.setSelection(p);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(p - list.getFirstVisiblePosition());
    }

    /** While the price-cut campaign runs, its chip (named as the campaign) narrows the list to the campaign's cars, none here; a second tap clears it. */
    @Test
    public void thePriceCutChipNarrowsTheListAndASecondTapClearsIt() throws Exception {
        // Stand.campaign gets the campaign key, a check that PandoraBox holds it as active, and
        // the test body to run.
        Stand.campaign("priceCut", () -> PandoraBox.getInstance().getPriceCut() != null && PandoraBox.getInstance().getPriceCut().getIsActive() == 1, () -> {
            priceCutChipNarrowsAndASecondTapClears("紓困防疫價");
        });
    }

    /** The price-cut campaign under a name of its own: its chip is named so, and a second tap clears it all the same. */
    @Test
    public void aPriceCutChipUnderAnotherNameIsClearedByASecondTap() throws Exception {
        // Serves data edited so that priceCut is active under the name 限時降價.
        ApiServer own = Stand.serve(Stand.data(d -> {
            JsonObject cut = d.getAsJsonObject("campaigns").getAsJsonObject("priceCut");
            cut.addProperty("isActive", 1);
            cut.addProperty("name", "限時降價");
        }));
        try {
            // tryOpen fetches the priceCut campaign again, here from the server started above.
            PandoraBox.getInstance().tryOpen(Collections.singletonList("priceCut"));
            assertTrue(Stand.until(() -> PandoraBox.getInstance().getPriceCut() != null && PandoraBox.getInstance().getPriceCut().getIsActive() == 1));
            priceCutChipNarrowsAndASecondTapClears("限時降價");
        } finally {
            // Stops this server, points car.api.base back at the class's server and fetches
            // priceCut again, then waits until it is not active, so later tests see the campaign
            // as the class's data has it.
            own.stop();
            System.setProperty("car.api.base", "http://127.0.0.1:" + server.port());
            PandoraBox.getInstance().tryOpen(Collections.singletonList("priceCut"));
            Stand.until(() -> PandoraBox.getInstance().getPriceCut() == null || PandoraBox.getInstance().getPriceCut().getIsActive() != 1);
        }
    }

    @Test
    public void aBrandWithAnyModelListsThatBrandsCars() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View buy = buyTab(activity);
        ListView list = ((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
        View brand = buy.findViewById(R.id.layout_brand);
        brand.performClick();
        Stand.settle();
        // The brand tab is clicked, settled and clicked again; the latest popup window is the one
        // read next.
        brand.performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ExpandableListView brands = pop.findViewById(R.id.brand_list);
        ExpandableListAdapter adapter = brands.getExpandableListAdapter();
        // Builds every child row of every group and clicks each whose name starts with Honda.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, brands);
                if (((TextView) row.findViewById(R.id.bc_tv_name)).getText().toString().startsWith("Honda")) row.performClick();
            }
        }
        TextView anyModel = pop.findViewById(R.id.modelNumTV);
        // The any-model item reads 不限車型 once Honda's models are loaded.
        assertTrue(Stand.until(() -> anyModel.getText().toString().startsWith("不限車型")));
        anyModel.performClick();
        // Three cars are expected, all of them Honda.
        await(3, () -> cars(list));
        everyCar(list, CarEntity::getBrandEn, "Honda");
    }

    /** 更多: a pick in a closed section has no height; its header opens it, and a pick there with 確定 narrows the list (1.8-2.0L: four cars). */
    @Test
    public void theMoreChoicePanelOpensASectionAndItsPickNarrowsTheList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View buy = buyTab(activity);
        ListView list = ((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
        View panel = morePanel(buy), gas = panel.findViewById(R.id.biaa_gas_caaa);
        // The gas pick is in a closed section, so its height is zero until the section opens.
        assertEquals(0, gas.getHeight());
        // The section's header opens it, giving the pick a size so the tap can land.
        TabScreens.tap(panel.findViewById(R.id.tv_mechanical));
        TabScreens.tap(gas);
        assertTrue(gas.isSelected());
        TabScreens.tap(panel.findViewById(R.id.btn_confirm));
        await(4, () -> cars(list));
        everyCar(list, CarEntity::getGas, "2.0L");
    }

    /** The price-cut chip, named as the campaign, narrows the list to the campaign's cars (none here); a second tap clears it. */
    private static void priceCutChipNarrowsAndASecondTapClears(String name) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View buy = buyTab(activity);
        ListView list = ((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
        TextView relief = buy.findViewById(R.id.relief);
        assertEquals(name, relief.getText().toString());
        relief.performClick();
        // After the chip tap, the count of one is reached by the placeholder row.
        await(1, () -> cars(list)); // the empty list's placeholder row
        relief.performClick();
        // A second tap on the chip brings back the first ten cars.
        await(10, () -> cars(list));
    }

    /** Taps 更多 on the 買車 tab and gives the panel it opens. */
    private static View morePanel(View buy) throws Exception {
        buy.findViewById(R.id.more).performClick();
        PopupWindow[] pop = new PopupWindow[1];
        // Polls until the latest popup window is showing and holds view_mechanical, so another
        // popup cannot satisfy the wait.
        assertTrue(Stand.until(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing()
                && pop[0].getContentView().findViewById(R.id.view_mechanical) != null));
        return pop[0].getContentView();
    }

    /** Every car the list holds has that value. */
    private static void everyCar(ListView list, Function<CarEntity, String> field, String value) {
        // Positions that are not cars are skipped, so a list with no cars passes.
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof CarEntity) assertEquals(value, field.apply((CarEntity) list.getItemAtPosition(i)));
    }

    /** A tc:// link with chair=7 opens the 買車 tab on the two 7-seat cars; 更多 opens with 7座 picked, and a 最高排氣 alone
     *  (2.5, sent as an upper bound with no dash) keeps the seats and lists the one 7-seat car up to 2500 cc. */
    @Test
    public void aSeatsLinkNarrowsTheListAndTheMorePanelShowsItsPick() throws Exception {
        // Stand.router is called before the link is routed.
        Stand.router();
        Intent main = Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/go/main?tab=buy_car&chair=7")));
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        // The link's tab=buy_car has to select tab 1, the 買車 tab.
        assertEquals(1, tabs.getCurrentTab());
        View buy = activity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).requireView();
        ListView list = ((PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
        await(2, () -> cars(list));
        View panel = morePanel(buy);
        // The link's chair=7 must show as the 7-seat option picked and the plain passenger option
        // not.
        assertTrue(panel.findViewById(R.id.passenger_7).isSelected());
        assertFalse(panel.findViewById(R.id.passenger).isSelected());
        TabScreens.tap(panel.findViewById(R.id.tv_mechanical));
        TabScreens.tap(panel.findViewById(R.id.tv_gas_max));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 6, 6);
        TabScreens.tap(panel.findViewById(R.id.btn_confirm));
        await(1, () -> cars(list));
        everyCar(list, CarEntity::getGas, "2.4L");
    }

    @Test
    public void theFourTabListStartsWithTheFiltersALinkStaged() throws Exception {
        Fragment list = new BuyCarFragment2();
        IChoice honda = ChoiceFactory.createChoice(0);
        honda.setType("BRAND");
        honda.setParams("bid");
        honda.setParamsValue("16");
        honda.setDisplay("Honda");
        // sTemp is static and is staged before the fragment is added; the final assertion expects
        // the fragment to have emptied it.
        BuyCarPresenter.TempStoreCondition.sTemp.add(honda);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListView rows = ((PullToRefreshListView) host.findViewById(R.id.list_model)).getRefreshableView();
        // Three cars are expected for the staged Honda pick.
        await(3, () -> cars(rows));
        assertTrue(Stand.until(() -> rows.getLastVisiblePosition() >= rows.getHeaderViewsCount()));
        // The staged filter must have been used up, so it cannot carry over into a later list.
        assertEquals(0, BuyCarPresenter.TempStoreCondition.sTemp.size());
    }
}
