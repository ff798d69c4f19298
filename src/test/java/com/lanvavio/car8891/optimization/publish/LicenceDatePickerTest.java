package com.lanvavio.car8891.optimization.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.optimization.member.OnSaleActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.ApiServer;

/** The licence date of a listing, picked in TwoPickerDialog (a year wheel and a month wheel), and its made year in OnePickerDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceDatePickerTest {
    /** Each test is a start of the app of its own. */
    @Before
    public void startOfThisTest() {
        Stand.thisTest();
    }

    /** 出售中's 修改 on demo's car, licensed in May 2019 in this test's data: touched, its licence date opens the picker with the
     *  year and month wheels side by side, and 確定 keeps 2019年05月. */
    @Test
    public void theYearAndMonthWheelsStandSideBySide() throws Exception {
        ApiServer server = Stand.serve(Stand.data(d -> d.getAsJsonArray("cars").forEach(c -> {
            if ("3011".equals(c.getAsJsonObject().get("id").getAsString())) c.getAsJsonObject().addProperty("licence_date", "201905");
        })));
        try {
            PublishActivity publish = editForm(server);

            TabScreens.tap(publish.findViewById(2131363012));
            View picker = ((DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("twoPicker")).requireView();
            View year = picker.findViewById(R.id.year_type), month = picker.findViewById(R.id.make_year);
            int[] y = new int[2], m = new int[2];
            year.getLocationInWindow(y);
            month.getLocationInWindow(m);
            assertTrue(year.getWidth() > 0 && y[1] == m[1] && y[0] + year.getWidth() <= m[0]);
            TabScreens.tap(picker.findViewById(R.id.confirm));
            assertEquals("2019年05月", ((TextView) publish.findViewById(2131364148)).getText().toString());
        } finally {
            Stand.stop(server);
        }
    }

    /** 修改 on demo's car, made in 2017 in this test's data: its made year reads 2017年 as the wheel labels it; touched, it opens the wheel under a bar with 取消 at the
     *  left and 確定 at the right; the wheel dragged up a row and 確定 touched, the form shows 2016年. */
    @Test
    public void theMadeYearWheelHangsUnderACancelConfirmBar() throws Exception {
        ApiServer server = Stand.serve(Stand.data(d -> d.getAsJsonArray("cars").forEach(c -> {
            if ("3011".equals(c.getAsJsonObject().get("id").getAsString())) c.getAsJsonObject().addProperty("year", 2017);
        })));
        try {
            PublishActivity publish = editForm(server);
            assertEquals("2017年", ((TextView) publish.findViewById(2131364150)).getText().toString());
            TabScreens.tap(publish.findViewById(2131363117));
            View picker = ((DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("onePicker")).requireView();
            View wheel = picker.findViewById(R.id.picker), cancel = picker.findViewById(R.id.cancel), confirm = picker.findViewById(R.id.confirm);
            int[] w = new int[2], c = new int[2], k = new int[2];
            wheel.getLocationInWindow(w);
            cancel.getLocationInWindow(c);
            confirm.getLocationInWindow(k);
            assertTrue(c[1] == k[1] && c[0] + cancel.getWidth() <= k[0] && c[1] + cancel.getHeight() <= w[1]);
            float x = w[0] + wheel.getWidth() / 2f, y = w[1] + wheel.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - wheel.getHeight() / 3f, 0));
            wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - wheel.getHeight() / 3f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the wheel snaps to its row
            TabScreens.tap(confirm);
            assertEquals("2016年", ((TextView) publish.findViewById(2131364150)).getText().toString());
        } finally {
            Stand.stop(server);
        }
    }

    /** 出售中's 管理 > 修改 on demo's car 3011, touched: its form, loaded. */
    private static PublishActivity editForm(ApiServer server) throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        OnSaleActivity onSale = Robolectric.buildActivity(OnSaleActivity.class).setup().get();
        RecyclerView list = onSale.findViewById(R.id.onSaleRecyclerView);
        assertTrue(Stand.until(() -> list.getChildCount() == 2));
        TabScreens.tap(list.getChildAt(1).findViewById(R.id.manage));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TabScreens.tap(TabScreens.find(menu, v -> v instanceof TextView && "修改".contentEquals(((TextView) v).getText())));
        Intent[] edit = new Intent[1];
        assertTrue(Stand.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a list row's click comes a moment after the finger lifts
            return (edit[0] = shadowOf(onSale).getNextStartedActivity()) != null;
        }));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, edit[0]).setup().get();
        assertTrue(Stand.until(() -> server.hits.containsKey("item/getbaseinit") && publish.findViewById(2131364150) != null
                && ((TextView) publish.findViewById(2131364150)).getText().length() > 0)); // its made year shown
        MemberStandIn.settle();
        return publish;
    }
}
