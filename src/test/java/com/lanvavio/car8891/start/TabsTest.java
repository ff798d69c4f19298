/*
 * Tests the main tab screen against one ApiServer that both tests share: it is started before them
 * on data whose config.version entry is altered, and stopped after them. The first test checks the
 * tab titles in order, the video badge's text and position, the UpdateActivity start carrying the
 * altered description, and the exit dialog that Back raises. The second sends home-key broadcasts
 * and watches the server's counted device/sync hits and its device records.
 */
package com.lanvavio.car8891.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.update.UpdateServiceProvider;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ApiServer;

/** The main tabs from the server's layout flag with the video tab's new-videos badge on screen, the update prompt the server's version answer asks for, Back asks before exit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class TabsTest {
    private static ApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // Stand.data hands the parsed data to this lambda for changes. The description set here is
        // the text the first test expects in the KEY_DESCRIPTION extra.
        server = Stand.serve(Stand.data(d -> {
            JsonObject v = d.getAsJsonObject("config").getAsJsonObject("version");
            v.addProperty("type", 2);
            v.addProperty("isUpdate", 1);
            v.addProperty("description", "5.3.0 新增影片看車");
        }));
        // The UpdateServiceProvider singleton is cleared of observers and of any stored version
        // entity. This way nothing left there earlier in the run takes the place of this server's
        // version answer.
        UpdateServiceProvider.getInstance().deleteObservers();
        UpdateServiceProvider.getInstance().setVersionEntity(null);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void fiveTabsTheUpdatePromptAndBackAsksBeforeExit() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabHost host = main.findViewById(android.R.id.tabhost);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
            titles.add(((TextView) host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.txt_tab)).getText().toString());
        }
        assertEquals(Arrays.asList("首頁", "買車", "影片看車", "賣車", "會員中心"), titles);
        TextView badge = main.findViewById(R.id.icon_video_content);
        assertNotNull(Launch.until(() -> badge.isShown()));
        assertTrue(badge.getText().toString().matches("新增\\d+"));
        int[] at = new int[2];
        badge.getLocationInWindow(at);
        // at[1] is the badge's top in window coordinates, and adding its height gives its bottom.
        // The bottom must not pass the decor view's height, and a zero height fails too.
        assertTrue(badge.getHeight() > 0 && at[1] + badge.getHeight() <= main.getWindow().getDecorView().getHeight());

        Intent update = Launch.started("com.lanvavio.car8891.optimization.update.UpdateActivity");
        assertEquals("5.3.0 新增影片看車", update.getStringExtra("KEY_DESCRIPTION"));

        // Back does not finish the activity at once: it shows a dialog, and the activity is
        // finishing only after that dialog's confirm button is clicked.
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_comfirm).performClick();
        assertTrue(main.isFinishing());
    }

    /** The home key reports the app's data and binds the push token: a bind that found no token yet is made once there is one. */
    @Test
    public void theHomeKeyBindsThePushTokenOnceThereIsOne() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // getOrDefault gives 0 before the first sync. Comparing against this baseline lets the
        // wait pass on one new sync, whatever earlier tests already counted.
        int synced = server.hits.getOrDefault("device/sync", 0);
        main.sendBroadcast(home);
        assertNotNull(Launch.until(() -> server.hits.getOrDefault("device/sync", 0) > synced));
        long sent = System.currentTimeMillis();
        // The lambda only checks the clock, so this waits about a second for the first broadcast's
        // requests to be answered before a token is stored.
        Launch.until(() -> System.currentTimeMillis() - sent > 1000); // the answers come back
        // With a token now stored, the second broadcast is expected to send it, and the device
        // records are searched for that value.
        MySharedPrence.putString(main, MySharedPrence.MEMBER_USER, "pushToken", "xg-home-key");
        main.sendBroadcast(home);
        assertNotNull(Launch.until(() -> server.records("device").stream().anyMatch(d -> "xg-home-key".equals(d.get("push_token").getAsString()))));
    }
}
