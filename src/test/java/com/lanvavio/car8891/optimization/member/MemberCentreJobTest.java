package com.lanvavio.car8891.optimization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.dao.TCCarCollectDao;
import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.collect.CollectionActivity;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.history.HistoryActivity;
import com.lanvavio.car8891.start.Launch;
import com.lanvavio.car8891.start.RealTabHost;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MemberCentreJobTest extends Stand.PerClass {
    @Test
    public void theMemberTabShowsTheMemberThenSettingsLogOut() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment member = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
        assertTrue(Stand.until(() -> member.getView().findViewById(R.id.user_nick) != null
                && "王小明".contentEquals(((TextView) member.getView().findViewById(R.id.user_nick)).getText())));
        assertEquals("500點", ((TextView) member.getView().findViewById(R.id.member_balance)).getText().toString());
        // the rows take their full height in the page's scroll: all laid out, the last one too, with nothing left to scroll within the list
        RecyclerView rows = member.getView().findViewById(R.id.member_center_rv);
        assertTrue(Stand.until(() -> rows.getChildCount() == rows.getAdapter().getItemCount() && !rows.canScrollVertically(1)));
        member.getView().findViewById(R.id.user_center_set_iv).performClick();
        assertEquals("tc://8891/user/more", shadowOf(host).getNextStartedActivity().getDataString());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView apps = more.findViewById(R.id.list);
        assertTrue(Stand.until(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 1));
        // the page is titled 設定 and its rows come before the recommended apps, not under them
        View title = TabScreens.find(more.getWindow().getDecorView(), v -> v instanceof TextView && "設定".contentEquals(((TextView) v).getText()));
        assertTrue(title != null && title.isShown());
        assertTrue(more.findViewById(R.id.id_7f0a0644).getBottom() <= apps.getTop());
        more.findViewById(R.id.out).performClick();
        assertTrue(more.isFinishing());
        assertTrue(Stand.until(() -> server.hits.containsKey("u/logout")));
        assertEquals(0, AccountManager.get(host).getAccountsByType("com.lanvavio.car8891.car").length);
    }

    /** While the new-member coupon campaign runs and demo has not taken the coupons, the member tab offers them in a dialog. */
    @Test
    public void theCouponDialogShowsWhileTheCampaignRunsAndTheCouponsAreNotTaken() throws Exception {
        Stand.campaign("ad202012", () -> PandoraBox.getInstance().isAd202012(), () -> {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MemberFragment member = new MemberFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
            assertTrue(Stand.until(() -> member.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CXGGDialog)));
            CXGGDialog coupons = (CXGGDialog) member.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof CXGGDialog).findFirst().get();
            assertEquals("500元", ((TextView) coupons.getView().findViewById(R.id.money)).getText().toString());
        });
    }

    /** The bought plans (/user/publishSetList, TCActivity) are rows on the screen. */
    @Test
    public void theBoughtPlansAreRowsOnTheScreen() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        TCActivity plans = Robolectric.buildActivity(TCActivity.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.recyclerView);
        assertTrue(Stand.until(() -> list.getChildCount() == 1));
        assertTrue(TabScreens.find(list.getChildAt(0), v -> v instanceof TextView && "個人自售方案".contentEquals(((TextView) v).getText())).isShown());
        assertEquals(View.GONE, plans.findViewById(R.id.layout_no).getVisibility());
    }

    private static ListView rows(Activity a) {
        return (ListView) TabScreens.find(a.getWindow().getDecorView(), v -> v instanceof ListView && v.getVisibility() == View.VISIBLE);
    }

    /** The favourites and history rows (/user/favorite, /user/history) list the cars the detail screen kept on the phone. */
    @Test
    public void favouritesAndHistoryListTheCarsKeptOnThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MemberStandIn.login(app);
        Carlist car = new Carlist();
        car.setId(3003);
        car.setTitle("Honda CR-V 2019");
        // the fields the detail screen fills (the history table wants them)
        car.setApi("auto");
        car.setImage("");
        car.setPrice("63.5");
        car.setInfos("");
        new TCCarCollectDao(app).insertCar(car);
        new TCHistoryDao(app).insertHistoryCar(car);

        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertTrue(Stand.until(() -> rows(favourites) != null && rows(favourites).getAdapter() != null && rows(favourites).getAdapter().getCount() == 1));
        assertTrue(server.hits.containsKey("favorite/getinfos"));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertTrue(Stand.until(() -> rows(history) != null && rows(history).getAdapter() != null && rows(history).getAdapter().getCount() == 1));
    }

    /** From the launcher at 360×640 dp, demo logged in, pushNew202104 on: the member tab's countdown (its numbers white, its
     *  words #FFF9D8) stands on a colour both read on, a contrast of 3 or more with what lies behind it on the drawn screen; it counts
     *  from the moment the tab asks (usercenter/index), hours after the start's active/info. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCountdownOfTheMemberTabCanBeRead() throws Exception {
        Stand.campaign("pushNew202104", () -> PandoraBox.getInstance().getPushNew202104() != null && PandoraBox.getInstance().getPushNew202104().getIsActive() == 1, () -> {
            TimeZone zone = TimeZone.getDefault();
            try {
                MemberStandIn.login(RuntimeEnvironment.getApplication());
                FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().visible().get();
                // three hours on by the wall clock (the stand-in's LocalDateTime.now reads this JVM's zone) after active/info answered at the start
                TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(zone.getOffset(System.currentTimeMillis()) / 1000 + 3 * 3600)));
                long asked = System.currentTimeMillis();
                TabScreens.tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4));
                View root = main.getWindow().getDecorView();
                TextView time = Launch.until(() -> (TextView) TabScreens.find(root, v -> v.getId() == R.id.time && v.isShown() && ((TextView) v).getText().toString().startsWith("僅剩")));
                // 僅剩{days}天{hh}小時{mm}分: the whole minutes from the answer's moment to endTime (2030-12-31 23:59:59 in the data)
                Matcher left = Pattern.compile("僅剩(\\d+)天(\\d+)小時(\\d+)分").matcher(time.getText());
                assertTrue(time.getText().toString(), left.matches());
                long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-12-31 23:59:59").getTime();
                assertEquals(time.getText().toString(), (end - asked) / 60000.0, Long.parseLong(left.group(1)) * 1440 + Long.parseLong(left.group(2)) * 60 + Long.parseLong(left.group(3)), 1.5);
                Stand.settle();
                Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(shot));
                try (OutputStream out = new FileOutputStream("target/member-countdown.png")) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Rect at = new Rect();
                time.getGlobalVisibleRect(at);
                int behind = commonest(shot, at);
                assertTrue(Integer.toHexString(behind), TabScreens.contrast(Color.WHITE, behind) >= 3 && TabScreens.contrast(0xFFFFF9D8, behind) >= 3);
            } finally {
                TimeZone.setDefault(zone);
            }
        });
    }

    /** Demo logged in, pushNew202104 on: the member tab's countdown stops with its screen; closed with days left, the
     *  minutes after bring it no tick. */
    @Test
    public void theCountdownStopsWhenItsScreenCloses() throws Exception {
        Stand.campaign("pushNew202104", () -> PandoraBox.getInstance().getPushNew202104() != null && PandoraBox.getInstance().getPushNew202104().getIsActive() == 1, () -> {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            MemberFragment member = new MemberFragment();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
            TextView[] time = new TextView[1];
            assertTrue(Stand.until(() -> (time[0] = (TextView) TabScreens.find(member.getView(), v -> v.getId() == R.id.time && ((TextView) v).getText().toString().startsWith("僅剩"))) != null));
            String shown = time[0].getText().toString();
            host.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            assertEquals(shown, time[0].getText().toString());
        });
    }

    /** From the launcher at 360×640 dp, demo logged in, the data's member-centre popup on (show 1): a touch on the member tab opens
     *  it (HDialogActivity), a dialog, with the popup's picture, and a touch on the picture opens its link. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDataPopupOpensOnTheMemberTab() throws Exception {
        ApiServer own = Stand.serve(Stand.data(root -> root.getAsJsonObject("campaigns").getAsJsonObject("popup").addProperty("show", 1)));
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().visible().get();
            TabScreens.tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4));
            Intent pop = started(main, HDialogActivity.class);
            assertEquals(System.getProperty("car.api.base") + "/files/popup.png", pop == null ? null : pop.getStringExtra("image"));
            HDialogActivity shown = Robolectric.buildActivity(HDialogActivity.class, pop).setup().visible().get();
            assertTrue(shown.getWindow().isFloating()); // a dialog over the tab, not a page of its own
            View image = shown.findViewById(R.id.image);
            assertTrue(Stand.until(() -> image.getHeight() > 0)); // the picture loaded
            TabScreens.tap(image);
            Intent link = started(shown, GoodsTopActivity.class); // screens started earlier (the launcher's) come first
            assertEquals("https://m.carsite.example/leaflets", link == null ? null : link.getBundleExtra("bundle").getString("membercentre_goodstopapi"));
        } finally {
            own.stop();
        }
    }

    /** The first screen of that class started (by any screen) and not yet taken, once one is. */
    private static Intent started(Activity by, Class<?> screen) throws InterruptedException {
        return Launch.until(() -> {
            for (Intent i; (i = shadowOf(by).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
            return null;
        });
    }

    /** The colour most of the area's pixels have: what lies behind a text. */
    private static int commonest(Bitmap shot, Rect area) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = area.left; x < area.right; x++) for (int y = area.top; y < area.bottom; y++) counts.merge(shot.getPixel(x, y), 1, Integer::sum);
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }
}
