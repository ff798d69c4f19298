package com.lanvavio.car8891.start;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.activity.WelcomeActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.ApiServer;

/** J5 from the launcher: the server's usedcarActive flag gives the four tabs, and a hot brand on HomeFragment2 switches to the buy tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FourTabsTest {

    @Test
    public void usedcarActiveGivesFourTabsAndTheHomeSwitchesToBuy() throws Exception {
        ApiServer server = Stand.serve(Launch.data(d -> d.getAsJsonObject("campaigns").getAsJsonObject("eleven").addProperty("usedcarActive", 1)));
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
            Robolectric.buildActivity(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            Activity main = Robolectric.buildActivity(MainTabActivity.class, Launch.started("com.lanvavio.car8891.view.ui.tabhost.MainTabActivity")).setup().get();
            TabHost host = main.findViewById(android.R.id.tabhost);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
                titles.add(((TextView) host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.txt_tab)).getText().toString());
            }
            assertEquals(Arrays.asList("首頁", "買車", "賣車", "會員中心"), titles);

            ViewGroup hot = Launch.until(() -> {
                ViewGroup g = main.findViewById(R.id.grid_hot);
                return g != null && g.getChildCount() > 0 ? g : null;
            });
            hot.getChildAt(0).performClick();
            assertEquals(1, host.getCurrentTab());
        } finally {
            server.stop();
        }
    }

    /** The flag lives in a process-wide holder: read the stand-in's own data again so that later tests get five tabs. */
    @After
    public void fiveTabsAgain() throws Exception {
        ApiServer server = Stand.serve(Launch.DATA);
        PandoraBox.getInstance().tryOpen(Collections.singletonList("eleven"));
        Launch.until(() -> !PandoraBox.getInstance().isUsedcarActive());
        server.stop();
    }
}
