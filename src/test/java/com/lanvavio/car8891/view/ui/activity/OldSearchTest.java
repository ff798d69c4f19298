package com.lanvavio.car8891.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.data.json.MainJson;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.buycar.MoreChoiceActivity;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.view.ui.tabhost.SearchFragment_A;
import com.lanvavio.car8891.view.ui.activitya.CarGoodsListActivity;
import com.lanvavio.car8891.view.ui.activitya.CarScreenActivity;
import com.lanvavio.car8891.view.ui.activitya.CarParticularsAActivity;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

import stub.ApiServer;

/** The older search screens against the stand-in: brand, model, the old car list, a car, a message left on it. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest extends Stand.PerClass {
    static int find(ListAdapter a, String name) {
        for (int i = 0; i < a.getCount(); i++) if (a.getItem(i) instanceof BrandList && ((BrandList) a.getItem(i)).getName().contains(name)) return i;
        return -1;
    }

    @Test
    public void brandAndModelOpenTheOldListWhoseRowOpensTheCar() throws Exception {
        Bundle b = new Bundle();
        b.putInt("key", Constant.MAIN);
        BrandBctivity brands = Robolectric.buildActivity(BrandBctivity.class, new Intent().putExtra("bundle", b)).setup().get();
        ListView brandList = brands.findViewById(R.id.select_car_brand_goods);
        assertTrue(Stand.until(() -> brandList.getAdapter() != null && brandList.getAdapter().getCount() > 0));
        int toyota = find(brandList.getAdapter(), "Toyota");
        brandList.performItemClick(brandList.getAdapter().getView(toyota, null, brandList), toyota, 0);
        ListView models = brands.findViewById(R.id.brand_model1);
        assertTrue(Stand.until(() -> models.getAdapter() != null && models.getAdapter().getCount() > 1));
        int altis = find(models.getAdapter(), "Altis");
        models.performItemClick(null, altis, 0);
        Intent list = shadowOf(brands).getNextStartedActivity();
        assertEquals(CarGoodsListActivity.class.getName(), list.getComponent().getClassName());

        CarGoodsListActivity goods = Robolectric.buildActivity(CarGoodsListActivity.class, list).setup().get();
        ListView cars = goods.findViewById(R.id.car_ListV);
        assertTrue(Stand.until(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > 1));
        assertEquals("Toyota Corolla Altis 2輛車", ((TextView) goods.findViewById(R.id.count_TV)).getText().toString());
        assertEquals("56.8萬", ((TextView) cars.getAdapter().getView(1, null, cars).findViewById(R.id.car_price)).getText().toString());
        // The rows are on screen under closed sort and guarantee panels and no empty note; 排序 opens and closes its panel.
        shadowOf(Looper.getMainLooper()).idle();
        View sort = goods.findViewById(R.id.group);
        assertTrue(cars.getChildAt(1).getGlobalVisibleRect(new Rect()) && !sort.isShown() && !goods.findViewById(R.id.gv_ensure).isShown()
                && !goods.findViewById(R.id.goodslist_TV).isShown());
        TabScreens.tap(goods.findViewById(R.id.comprehensive_TV));
        assertTrue(sort.isShown());
        TabScreens.tap(goods.findViewById(R.id.comprehensive_TV));
        assertFalse(sort.isShown());
        cars.performItemClick(null, 1, 0);
        Intent car = shadowOf(goods).getNextStartedActivity();
        assertEquals(CarParticularsAActivity.class.getName(), car.getComponent().getClassName());
        assertTrue(car.getBundleExtra("bundle").getString("api_particulars").endsWith("/api/v3/auto/?id=3001"));

        PackageInfo self = shadowOf(goods.getPackageManager()).getInternalMutablePackageInfo(goods.getPackageName());
        self.signatures = new Signature[]{new Signature("0a0b")};
        CarParticularsAActivity detail = Robolectric.buildActivity(CarParticularsAActivity.class, car).setup().get();
        TextView title = detail.findViewById(R.id.synopsis_TV);
        assertTrue(Stand.until(() -> title.getText().toString().startsWith("Toyota")));
        assertEquals("豐田-Corolla Altis", ((TextView) detail.findViewById(R.id.brand_TV)).getText().toString());
        assertEquals("56.8萬", ((TextView) detail.findViewById(R.id.price_TV)).getText() + "" + ((TextView) detail.findViewById(R.id.price_TV1)).getText());
    }

    /** At 360dp the old list's rows show the shop's name whole (here a longer one, from a data file of its own), and the date on one line, whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOldListRowShowsItsShopsNameAndDate() throws Exception {
        ApiServer own = Stand.serve(Stand.data(d -> d.getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("name", "大安優質車業新店")));
        try {
            MySharedPrences.putInt(RuntimeEnvironment.getApplication(), "bid_id", 46);
            Bundle b = new Bundle();
            b.putInt("key", Constant.CAR_BRAND);
            CarGoodsListActivity goods = Robolectric.buildActivity(CarGoodsListActivity.class, new Intent().putExtra("bundle", b)).setup().get();
            ListView cars = goods.findViewById(R.id.car_ListV);
            assertTrue(Stand.until(() -> cars.getChildCount() > 1));
            TextView shop = cars.getChildAt(1).findViewById(R.mipmap.shop_label);
            assertEquals("大安優質車業新店", shop.getText().toString());
            assertTrue(shop.getLayout().getEllipsisCount(0) == 0 && shop.getWidth() >= shop.getPaint().measureText("大安優質車業新店"));
            TextView date = cars.getChildAt(1).findViewById(R.id.updateTime);
            Rect seen = new Rect();
            assertTrue(date.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}") && date.getLineCount() == 1
                    && date.getGlobalVisibleRect(seen) && seen.width() == date.getWidth());
        } finally {
            own.stop();
        }
    }

    /** 更多條件's tags (車型, 燃料, 顏色, 車門數…) are picked by a finger and come back as the choices. */
    @Test
    public void moreChoiceTagsArePickedByATouch() throws Exception {
        MoreChoiceActivity more = Robolectric.buildActivity(MoreChoiceActivity.class).setup().get();
        for (int tag : new int[]{R.id.text_type_suv, R.id.text_fuel_diesel, R.id.text_color_red, R.id.text_door_five_door}) {
            TabScreens.tap(more.findViewById(tag));
        }
        TabScreens.tap(more.findViewById(R.id.button_confirm));
        List<IChoice> picked = shadowOf(more).getResultIntent().getParcelableArrayListExtra("RESULT_CONDITION");
        assertEquals(Set.of("休旅車", "柴油", "紅色", "五門"), picked.stream().map(IChoice::getDisplay).collect(Collectors.toSet()));
    }

    /** At a phone's 360×640 dp: 更多條件's count follows each kind of tag as the data says (車型, 燃料, 顏色, 變速, 車門數; the engine sizes
     *  too), and 轎車 + 汽油 + 白色 + 自排 counts car 3001. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @SuppressWarnings("unchecked")
    public void moreChoiceCountsEachKindOfTag() throws Exception {
        MoreChoiceActivity more = Robolectric.buildActivity(MoreChoiceActivity.class).setup().get();
        TextView count = more.findViewById(R.id.button_confirm);
        assertTrue(Stand.until(() -> count.getText().toString().equals("查看12輛車")));
        assertTrue(Stand.until(OldSearchTest::answered)); // the counts its setup asked for have all come
        int[][] alone = {{R.id.text_type_suv, 6}, {R.id.text_fuel_hybrid_power, 1}, {R.id.text_color_white, 3}, {R.id.text_transmission_controlled, 1},
                {R.id.text_transmission_continuously, 0}, {R.id.text_door_two_door, 0}};
        for (int[] tag : alone) {
            for (int n : new int[]{tag[1], 12}) { // the tag on, then off; each count asked before it is read
                int asked = server.hits.values().stream().mapToInt(Integer::intValue).sum();
                TabScreens.tap(more.findViewById(tag[0]));
                Stand.until(() -> server.hits.values().stream().mapToInt(Integer::intValue).sum() > asked);
                Stand.until(() -> count.getText().toString().equals("查看" + n + "輛車"));
                assertTrue(Stand.until(OldSearchTest::answered));
                assertEquals(more.getResources().getResourceEntryName(tag[0]) + " 查看" + n + "輛車", more.getResources().getResourceEntryName(tag[0]) + " " + count.getText());
            }
        }
        TabScreens.tap(more.findViewById(R.id.spinner_min_gas)); // its list drops down: 2.0 (2000 cc and up)
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = windows.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> open = (List<View>) views.get(windows);
        TabScreens.tap(TabScreens.find(open.get(open.size() - 1), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("2.0")));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the list takes a tap once its pressed state has shown
        assertTrue(Stand.until(() -> count.getText().toString().equals("查看3輛車")));
        TabScreens.tap(more.findViewById(R.id.button_clear));
        assertTrue(Stand.until(() -> count.getText().toString().equals("查看12輛車")));
        for (int tag : new int[]{R.id.text_type_sedans, R.id.text_fuel_petrol_fired, R.id.text_color_white, R.id.text_transmission_auto}) {
            assertTrue(Stand.until(OldSearchTest::answered)); // each count is answered before the next tag (the screen shows whichever answer comes last)
            TabScreens.tap(more.findViewById(tag));
        }
        Stand.until(() -> count.getText().toString().equals("查看1輛車"));
        assertTrue(Stand.until(OldSearchTest::answered));
        assertEquals("查看1輛車", count.getText().toString());
    }

    /** Every request of the app's client (MoreChoiceActivity's counts) is answered: none queued or running, each answer posted to the main looper. */
    static boolean answered() {
        return Stand.idle(RestClient.getInstance().getApiService());
    }

    /** The tags of a kind whose view names all end in one word (車源, 車門數, 座位數, 燃料) count each its own cars: 個人/代理人 3011, 車商 the
     *  rest, 五門 seven cars, 二門 none, 7座 3008 3009, 5座 the rest, 油電混合 3002, 純電 none; 前驅 counts the 2WD cars. */
    @Test
    public void moreChoiceTellsTheTagsOfAKindApart() throws Exception {
        MoreChoiceActivity more = Robolectric.buildActivity(MoreChoiceActivity.class).setup().get();
        TextView count = more.findViewById(R.id.button_confirm);
        assertTrue(Stand.until(() -> count.getText().toString().equals("查看12輛車")));
        int[][] alone = {{R.id.text_one_year, 1}, {R.id.text_two_year, 11}, {R.id.text_door_five_door, 7}, {R.id.text_door_two_door, 0},
                {R.id.text_seat_seven_seat, 2}, {R.id.text_seat_five_seat, 10}, {R.id.text_fuel_hybrid_power, 1}, {R.id.text_fuel_electric_power, 0},
                {R.id.text_driving_front_wheel, 8}};
        for (int[] tag : alone) {
            for (int n : new int[]{tag[1], 12}) { // the tag on, then off; each count answered before the next touch
                assertTrue(Stand.until(OldSearchTest::answered));
                TabScreens.tap(more.findViewById(tag[0]));
                Stand.until(() -> count.getText().toString().equals("查看" + n + "輛車"));
                assertTrue(Stand.until(OldSearchTest::answered));
                assertEquals(more.getResources().getResourceEntryName(tag[0]) + " 查看" + n + "輛車", more.getResources().getResourceEntryName(tag[0]) + " " + count.getText());
            }
        }
    }

    /** The tags' words are read through the data's own options: with a gearbox 無段變速 in the data, given to car 3012 (the one 手排), that tag counts it. */
    @Test
    public void moreChoiceReadsTheTagsThroughTheData() throws Exception {
        stub.ApiServer own = Stand.serve(Stand.data(d -> {
            d.getAsJsonObject("options").getAsJsonArray("tab").add(com.google.gson.JsonParser.parseString("{\"value\": \"3\", \"label\": \"無段變速\"}"));
            for (com.google.gson.JsonElement c : d.getAsJsonArray("cars")) if (c.getAsJsonObject().get("id").getAsString().equals("3012")) c.getAsJsonObject().addProperty("tab", "3");
        }));
        try {
            MoreChoiceActivity more = Robolectric.buildActivity(MoreChoiceActivity.class).setup().get();
            TextView count = more.findViewById(R.id.button_confirm);
            int[][] taps = {{R.id.text_transmission_continuously, 1}, {R.id.text_transmission_continuously, 12}, {R.id.text_transmission_controlled, 0}};
            for (int[] tap : taps) {
                assertTrue(Stand.until(OldSearchTest::answered)); // each count is answered before the next tag (the screen shows whichever answer comes last)
                TabScreens.tap(more.findViewById(tap[0]));
                assertTrue(Stand.until(() -> count.getText().toString().equals("查看" + tap[1] + "輛車")));
            }
        } finally {
            own.stop();
        }
    }

    /** At a phone's 360×640 dp, with a data file whose fuel codes are one up from the screen's: the older search page's 更多條件
     *  (CarScreenActivity, from its button) counts 白色, 黑色, 汽油, 休旅車 and 手排 alone and two together, then with them 車源, 車門數, 驅動方式 and 乘客數,
     *  as the data says, and 完成 lists those cars; a chosen 車型 (休旅車) is drawn unlike an unchosen one, and so is a chosen colour (白色), an
     *  unchosen colour being drawn as an unchosen 車型 with a label that reads on it. A choice touched on and off at once, the second touch while
     *  the first's count is on its way, is counted off. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOlderMoreChoiceCountsAndListsItsChoices() throws Exception {
        ApiServer own = Stand.serve(Stand.data(d -> {
            for (com.google.gson.JsonElement f : d.getAsJsonObject("options").getAsJsonArray("fuel")) up(f.getAsJsonObject(), "value");
            for (com.google.gson.JsonElement c : d.getAsJsonArray("cars")) up(c.getAsJsonObject(), "fuel");
        }));
        CarScreenActivity screen = null;
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment_A()).commitNow();
            TabScreens.tap(host.findViewById(R.id.search_more_ll));
            int before = own.hits.getOrDefault("autos", 0);
            ActivityController<CarScreenActivity> opening = Robolectric.buildActivity(CarScreenActivity.class, shadowOf(host).getNextStartedActivity()).create();
            screen = opening.get();
            TextView count = screen.findViewById(R.id.carscreen);
            int[] shown = {0}; // the count's answers shown: each sets the count, the same number or not
            count.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int n, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int old, int n) { }
                @Override public void afterTextChanged(Editable s) { shown[0]++; }
            });
            opening.start().postCreate(null).resume().visible().topActivityResumed(true);
            IntSupplier asked = () -> own.hits.getOrDefault("autos", 0) - before; // the counts the screen asked the stand-in for (a touch's, 0.5 s after it)
            View root = screen.getWindow().getDecorView();
            assertTrue(Stand.until(() -> asked.getAsInt() > 0 && shown[0] == asked.getAsInt() && count.getText().toString().equals("12")));
            // each touch turns a choice on or off; alone: 白色 3001 3006 3011, 黑色 3002 3005 3008, 汽油 all but 3002, 休旅車 3002 3003 3006 3008 3009 3011, 手排 3012,
            // 個人/代理人 3011 (車商 the rest), 五門 3002 3003 3004 3006 3008 3009 3011 (四門 the rest), 4WD 3002 3006 3008 3009 (2WD the rest), 7座 3008 3009 (5座 the rest)
            String[][] walk = {{"白色", "3"}, {"白色", "12"}, {"黑色", "3"}, {"黑色", "12"}, {"汽油", "11"}, {"汽油", "12"}, {"休旅車", "6"}, {"休旅車", "12"},
                    {"手排", "1"}, {"休旅車", "0"}, {"手排", "6"}, {"白色", "2"}, {"休旅車", "3"}, {"黑色", "6"}, {"白色", "3"}, {"汽油", "2"},
                    {"個人/代理人", "0"}, {"黑色", "1"}, {"五門", "1"}, {"車商", "6"}, {"2WD", "3"}, {"4WD", "6"}, {"7座", "2"}};
            String on = "";
            for (String[] step : walk) {
                View tapped = TabScreens.find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(step[0]));
                int sent = asked.getAsInt();
                TabScreens.tap(tapped);
                on = on.contains(step[0]) ? on.replace(" " + step[0], "") : on + " " + step[0];
                // the touch's count is asked and every count asked is answered (the screen shows whichever answer comes last)
                Stand.until(() -> asked.getAsInt() > sent && shown[0] == asked.getAsInt() && count.getText().toString().equals(step[1]));
                assertTrue(on + ": its count is asked and answered", asked.getAsInt() > sent && shown[0] == asked.getAsInt());
                assertEquals(on + " 查看" + step[1] + "輛車", on + " 查看" + count.getText() + "輛車");
                if (step == walk[0]) { // 白色 chosen: its cell is drawn unlike an unchosen colour's (黑色), which is drawn as an unchosen 車型 and whose label reads on it
                    TextView black = (TextView) TabScreens.find(root, v -> v instanceof TextView && "黑色".contentEquals(((TextView) v).getText()));
                    int behind = corner((View) black.getParent());
                    assertEquals("an unchosen colour is drawn as an unchosen 車型", corner(TabScreens.find(root, v -> v instanceof TextView && "轎/跑車".contentEquals(((TextView) v).getText()))), behind);
                    assertNotEquals("白色 looks chosen", behind, corner((View) tapped.getParent()));
                    assertTrue("黑色's label reads on its cell", TabScreens.contrast(black.getCurrentTextColor(), behind) >= 4.5);
                }
                if (step[0].equals("休旅車")) { // a chosen car type's label and picture are drawn unlike an unchosen one's (轎/跑車, never chosen)
                    View sedan = TabScreens.find(root, v -> v instanceof TextView && "轎/跑車".contentEquals(((TextView) v).getText()));
                    assertEquals(on + ": 休旅車 looks chosen", on.contains("休旅車"), looks((View) tapped.getParent()) != looks((View) sedan.getParent()));
                }
            }
            // 白色 on and off at once: the second touch comes while the first's count is on its way; both are asked and the second's is shown
            View white = TabScreens.find(root, v -> v instanceof TextView && "白色".contentEquals(((TextView) v).getText()));
            Field pending = CarScreenActivity.class.getDeclaredField("handler");
            pending.setAccessible(true);
            Handler counts = (Handler) pending.get(screen);
            int sent = asked.getAsInt();
            TabScreens.tap(white);
            // its count is due 0.5 s after the touch; the looper is not run meanwhile, so the next touch's own idle asks for it
            for (int i = 0; i < 400 && !counts.hasMessages(1); i++) Thread.sleep(5);
            assertTrue("白色's count is due", counts.hasMessages(1));
            TabScreens.tap(white);
            Stand.until(() -> asked.getAsInt() == sent + 2 && shown[0] == asked.getAsInt() && count.getText().toString().equals("2"));
            assertEquals(on + ", 白色 on and off: asked 2 times, answered 2 times, 查看2輛車", on + ", 白色 on and off: asked " + (asked.getAsInt() - sent)
                    + " times, answered " + (shown[0] - sent) + " times, 查看" + count.getText() + "輛車");
            TextView seven = (TextView) TabScreens.find(root, v -> v instanceof TextView && "7座".contentEquals(((TextView) v).getText())),
                    six = (TextView) TabScreens.find(root, v -> v instanceof TextView && "6座".contentEquals(((TextView) v).getText()));
            assertNotEquals("a chosen label looks unlike the others", ((ColorDrawable) six.getBackground().getCurrent()).getColor(), ((ColorDrawable) seven.getBackground().getCurrent()).getColor());
            TabScreens.tap(screen.findViewById(R.id.finish_btn));
            CarGoodsListActivity goods = Robolectric.buildActivity(CarGoodsListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            TextView listed = goods.findViewById(R.id.count_TV);
            assertTrue(Stand.until(() -> listed.getText().toString().endsWith("輛車")));
            ListView cars = goods.findViewById(R.id.car_ListV);
            List<Integer> ids = new java.util.ArrayList<>();
            for (int i = 0; i < cars.getAdapter().getCount(); i++) if (cars.getAdapter().getItem(i) instanceof Carlist) ids.add(((Carlist) cars.getAdapter().getItem(i)).getId());
            ids.sort(null);
            assertEquals("全部 2輛車 [3008, 3009]", listed.getText() + " " + ids);
        } finally {
            if (screen != null) TabScreens.tap(screen.findViewById(R.id.back_btn)); // from the search page 返回 clears the choices (the app keeps them in statics)
            own.stop();
        }
    }

    /** The colours drawn at the top-left corner of a car type's label and of its picture. */
    static long looks(View cell) {
        View label = cell.findViewById(R.id.sml_lable), pic = cell.findViewById(R.id.lable_pic);
        return ((long) corner(label) << 32) | (corner(pic) & 0xffffffffL);
    }

    static int corner(View v) {
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return shot.getPixel(1, 1);
    }

    static void up(JsonObject o, String key) {
        o.addProperty(key, String.valueOf(o.get(key).getAsInt() + 1));
    }

    /** A volume key on the old car page (a newest car of the old search page) leaves the car on screen; Back closes it. */
    @Test
    public void aVolumeKeyLeavesTheOldCarOpen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment_A()).commitNow();
        GridView grid = host.findViewById(R.id.searchfragment_footview);
        assertTrue(Stand.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        CarParticularsAActivity detail = Robolectric.buildActivity(CarParticularsAActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView title = detail.findViewById(R.id.synopsis_TV);
        assertTrue(Stand.until(() -> title.getText().length() > 0));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse("a volume key leaves the car open", detail.isFinishing());
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    /** The old list's 篩選 (CarScreenActivity): the lower price thumb slid up from 0 shows X萬以上 (the upper one left at the top);
     *  after 完成, 篩選 again shows the same. */
    @Test
    public void theOldFilterReopensWithThePriceSlidTo() throws Exception {
        MySharedPrences.putInt(RuntimeEnvironment.getApplication(), "bid_id", 46);
        Bundle b = new Bundle();
        b.putInt("key", Constant.CAR_BRAND);
        CarGoodsListActivity goods = Robolectric.buildActivity(CarGoodsListActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        assertTrue(Stand.until(() -> ((TextView) goods.findViewById(R.id.count_TV)).getText().toString().endsWith("輛車")));
        TabScreens.tap(goods.findViewById(R.id.screen_Tv));
        CarScreenActivity screen = Robolectric.buildActivity(CarScreenActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        View bar = screen.findViewById(R.id.seekbar), root = bar.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(frame); // the window draws no frames here: the bar's are drawn by hand, as shown and after the move
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + 4, y = at[1] + bar.getHeight() - 4, to = x + bar.getWidth() / 3f; // the lower thumb, at 0, slid a third of the bar
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.draw(frame);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        String slid = ((TextView) screen.findViewById(R.id.seekpriceTV)).getText().toString();
        assertTrue(slid, slid.endsWith("萬以上"));
        TabScreens.tap(screen.findViewById(R.id.finish_btn));
        TabScreens.tap(goods.findViewById(R.id.screen_Tv));
        CarScreenActivity again = Robolectric.buildActivity(CarScreenActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        assertEquals(slid, ((TextView) again.findViewById(R.id.seekpriceTV)).getText().toString());
    }

    @Test
    public void theOldSearchPageShowsTheNewestCarsOnSale() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment_A()).commitNow();
        GridView grid = host.findViewById(R.id.searchfragment_footview);
        assertTrue(Stand.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6));
        assertFalse(host.findViewById(R.id.search_change).isShown());
        View first = grid.getAdapter().getView(0, null, grid), second = grid.getAdapter().getView(1, null, grid);
        assertEquals("賓士 GLC 2.0L 電洽", ((TextView) first.findViewById(R.id.hot_model)).getText() + " " + ((TextView) first.findViewById(R.id.hot_price)).getText());
        assertEquals("豐田 RAV4 2.5L 98萬", ((TextView) second.findViewById(R.id.hot_model)).getText() + " " + ((TextView) second.findViewById(R.id.hot_price)).getText());
    }

    /** A car of the old list that carries a paging link of its own is listed, and the list goes on past it; each car
     *  carries the list's own next-page link, which CarGoodsListActivity reads from the first car. */
    @Test
    public void anOldListCarWithItsOwnPagingIsListed() throws Exception {
        String car = "\"brand\":\"豐田\",\"model\":\"RAV4\",\"gas\":\"2.5L\",\"region\":\"台北市\",\"make_date\":\"2020年\",\"title\":\"t\",\"image\":\"\",\"price\":\"98\",\"price_type\":1";
        Dialog dialog = new Dialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertEquals(2, MainJson.getCarlist("{\"data\":[{\"id\":1," + car + ",\"paging\":\"own\"},{\"id\":2," + car + "}]}", dialog).size());
        List<Carlist> cars = MainJson.getCarlist("{\"paging\":\"next?page=2\",\"data\":[{\"id\":1," + car + "}]}", dialog);
        assertEquals("next?page=2", cars.get(0).getPaging());
    }

    @Test
    public void aBrandWithNoCarsShowsTheEmptyNotice() throws Exception {
        MySharedPrences.putInt(RuntimeEnvironment.getApplication(), "bid_id", 38);
        Bundle b = new Bundle();
        b.putInt("key", Constant.CAR_BRAND);
        CarGoodsListActivity goods = Robolectric.buildActivity(CarGoodsListActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        TextView count = goods.findViewById(R.id.count_TV);
        assertTrue(Stand.until(() -> count.getText().toString().endsWith("輛車")));
        assertEquals("Nissan 0輛車", count.getText().toString());
        assertEquals(View.VISIBLE, goods.findViewById(R.id.goodslist_TV).getVisibility());
    }

    @Test
    public void aPartsCategoryListsItsDealers() throws Exception {
        CarPartsActivity parts = Robolectric.buildActivity(CarPartsActivity.class).setup().get();
        ListView categories = parts.findViewById(R.id.parts_lv);
        assertTrue(Stand.until(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3));
        categories.performItemClick(null, 2, 0);
        Intent next = shadowOf(parts).getNextStartedActivity();
        CarPartsListActivity dealers = Robolectric.buildActivity(CarPartsListActivity.class, next).setup().get();
        TextView count = dealers.findViewById(R.id.parts_count_tv);
        assertTrue(Stand.until(() -> count.getText().toString().endsWith("家車行")));
        assertEquals("音響", ((TextView) dealers.findViewById(R.id.parts_title_tv)).getText().toString());
        assertEquals("1家車行", count.getText().toString());
    }

    /** At a phone's 360×640 dp the form under the car's picture scrolls: 發送留言 is scrolled to and touched. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aMessageLeftOnTheOldCarIsKeptWithItsTypes() throws Exception {
        Bundle b = new Bundle();
        b.putString("carleave_api", Constant.SEARCH_LEAVAACTIVITY_URL + "?id=3001");
        CarLeavaActivity form = Robolectric.buildActivity(CarLeavaActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        TextView title = form.findViewById(R.id.car_state_tv);
        assertTrue(Stand.until(() -> title.getText().toString().startsWith("Toyota")));
        assertEquals("56.8萬   ", ((TextView) form.findViewById(R.id.car_price_tv)).getText().toString());
        ((TextView) form.findViewById(R.id.named_tv)).setText("林先生");
        ((TextView) form.findViewById(R.id.context_tv)).setText("請問還在嗎？");
        ((CheckBox) form.findViewById(R.id.CheckBox6)).setChecked(true);
        assertEquals("請輸入E-mail", ((TextView) form.findViewById(R.id.email_tv)).getHint().toString());
        // the car's photo comes after its title and the form grows under it (by the photo's height, which the image loader's first start in the run
        // sets): 發送留言 is touched once the photo is in and laid out, where it is then, as a finger touches what it sees
        ImageView photo = form.findViewById(R.id.car_img);
        View window = form.getWindow().getDecorView();
        assertTrue("the car's photo is in", Stand.until(() -> ImageLoader.getInstance().getLoadingUriForView(photo) == null && !window.isLayoutRequested()));
        TabScreens.tap(form.findViewById(R.id.car_confirm_btn));
        assertTrue(Stand.until(form::isFinishing));
        JsonObject left = server.records("leave").get(0);
        assertEquals("3001 林先生 請問還在嗎？ [\"7\"]", left.get("item_id").getAsString() + " " + left.get("nickname").getAsString() + " "
                + left.get("message").getAsString() + " " + left.get("types"));
    }
}
