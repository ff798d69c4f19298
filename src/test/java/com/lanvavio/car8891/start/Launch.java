package com.lanvavio.car8891.start;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.activity.WelcomeActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import stub.ApiServer;

/** Shared steps of the start tests: the stand-in server, app classes by name, and waiting for the app. */
public final class Launch {
    static final Path DATA = Paths.get("stubs/api-server/data.json");

    /** Runs the main looper, 100 ms of its clock a step, until the value is there (HTTP answers come in meanwhile). */
    public static <T> T until(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the app as its launcher does (WelcomeActivity, with the storage and location permissions granted) and gives the MainTabActivity intent it starts. */
    public static Intent fromLauncher() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Stand.thisTest();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return started(MainTabActivity.class.getName());
    }

    /** The next started activity of that class (others started meanwhile are passed over). */
    static Intent started(String className) throws InterruptedException {
        return until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) return i;
            }
            return null;
        });
    }

    /** The flags live in a process-wide holder (PandoraBox): read the stand-in's own data again, so that later tests get five tabs and no festival. */
    public static void flagsAsServed() throws Exception {
        ApiServer server = Stand.serve(DATA);
        PandoraBox.getInstance().tryOpen(Arrays.asList("eleven", "88festival"));
        until(() -> !PandoraBox.getInstance().isUsedcarActive()
                && (PandoraBox.getInstance().getFestival() == null || PandoraBox.getInstance().getFestival().getIsActive() == 0));
        Stand.stop(server);
    }
}
