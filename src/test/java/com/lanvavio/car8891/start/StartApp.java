/*
 * Drives the app once from its launcher under Robolectric and reports what it shows. Data from the
 * file named by the car.data property is served through Stand.serve. WelcomeActivity is set up
 * with the package's launch intent, and MainTabActivity is built from the intent that
 * Launch.started returns for it. The test prints the tab titles, the texts once they stop
 * changing, and a drawing of the decor view. The server is stopped in a finally block, so it goes
 * down even when a step throws.
 */
package com.lanvavio.car8891.start;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.activity.WelcomeActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stub.ApiServer;

/**
 * The start command: mvn -q test -Dtest=StartApp [-Dcar.data=FILE]. Starts the stand-in server, launches the app from its
 * launcher through WelcomeActivity to MainTabActivity, prints the tab titles and the texts the current tab shows, and
 * saves target/start-screen.png. Its name is outside surefire's test patterns, so only -Dtest runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = Stand.serve(Paths.get(System.getProperty("car.data", Launch.DATA.toString())));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Both permissions are granted on the shadow application before any activity is
            // created, so checks made while the activities start see them granted.
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher: " + launch.getComponent().getClassName());
            Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
            Intent main = Launch.started("com.lanvavio.car8891.view.ui.tabhost.MainTabActivity");
            System.out.println("started: " + main.getComponent().getClassName());
            Activity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
            // The tab indicator views exist only because the class config puts RealTabHost in
            // place of Robolectric's TabHost shadow. Each indicator is expected to hold a TextView
            // with id txt_tab.
            TabHost host = tabs.findViewById(android.R.id.tabhost);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
                titles.add(((TextView) host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.txt_tab)).getText().toString());
            }
            System.out.println("tabs: " + titles + ", current: " + host.getCurrentTabTag());
            List<String> last = new ArrayList<>();
            // One-element array because the lambda cannot assign a captured local. For the same
            // reason, last is refilled in place rather than replaced.
            int[] steady = {0};
            Launch.until(() -> {
                List<String> now = texts(tabs.findViewById(android.R.id.tabcontent), new ArrayList<>());
                // The count resets on any change or on an empty list. Reading the same list A each
                // time, the first check compares A with the empty last and gives 0, and the second
                // gives 1. The eleventh identical read in a row reaches 10 and ends the wait.
                steady[0] = now.equals(last) && !now.isEmpty() ? steady[0] + 1 : 0;
                last.clear();
                last.addAll(now);
                return steady[0] >= 10;
            });
            System.out.println("screen texts:");
            for (String t : last) System.out.println("  " + t);
            View root = tabs.getWindow().getDecorView();
            // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
            // height, which a decor view that has not been laid out reports.
            Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    // Depth-first, each view before its children: every shown TextView with non-empty text adds
    // it, Buttons and other subclasses included, with line breaks turned to spaces. The one list
    // passed in is filled through the whole recursion and returned.
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
