package com.lanvavio.car8891.optimization.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** A video's page (tc://8891/video/landPage?item_id=): the pushed videos from the stand-in server, each row's video,
 *  title, car, 車輛詳情 and price apart; play in portrait plays that row's video and stops the one before; the player's
 *  fullscreen button (in its controls, where LifeVideoView2 looks it up) turns the page to landscape and back. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecActivityTest extends Stand.PerClass {
    @Test
    public void landingPageListsThePushedVideos() throws Exception {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/video/landPage?item_id=3005"));
        Activity a = Robolectric.buildActivity(VideoRecActivity.class, open).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        assertTrue(Stand.until(() -> list.getAdapter().getItemCount() == 4 && a.findViewById(R.id.exoplayer_view) != null));
        assertTrue(apart(Stand.row(list, 0), R.id.pager, R.id.title, R.id.sub_title, R.id.detail, R.id.price));
        TabScreens.tap(Stand.row(list, 0).findViewById(R.id.play));
        assertTrue(playing(Stand.row(list, 0)));
        TabScreens.tap(Stand.row(list, 1).findViewById(R.id.play));
        assertTrue(playing(Stand.row(list, 1)) && !playing(Stand.row(list, 0)));
        View fullscreen = a.findViewById(R.id.exoplayer_view).findViewById(R.id.exo_fullscreen);
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        a.findViewById(R.id.back).performClick();
        assertTrue(Stand.until(a::isFinishing));
    }

    /** Play rebinds the rows: the row's old video page stops its 24-hour ticker; leaving the page stops the new one. */
    @Test
    public void aRowsTickerStopsWhenItsPageIsReplacedOrTheScreenGoes() throws Exception {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/video/landPage?item_id=3005"));
        ActivityController<VideoRecActivity> page = Robolectric.buildActivity(VideoRecActivity.class, open).setup();
        RecyclerView list = page.get().findViewById(R.id.list);
        assertTrue(Stand.until(() -> list.getAdapter().getItemCount() == 4 && page.get().findViewById(R.id.exoplayer_view) != null));
        Hourglass before = ticker(Stand.row(list, 0));
        TabScreens.tap(Stand.row(list, 0).findViewById(R.id.play));
        Hourglass now = ticker(Stand.row(list, 0));
        assertTrue(stopped(before));
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(stopped(now));
    }

    /** The ticker of the row's video page. */
    private static Hourglass ticker(View row) throws ReflectiveOperationException {
        ConcatAdapter pages = (ConcatAdapter) ((ViewPager2) row.findViewById(R.id.pager)).getAdapter();
        Field hourglass = VideoRecAdapter.VideoPagerAdapter1.class.getDeclaredField("hourglass");
        hourglass.setAccessible(true);
        return (Hourglass) hourglass.get(pages.getAdapters().get(0));
    }

    /** Three seconds pass and the ticker's time left stays the same. */
    private static boolean stopped(Hourglass ticker) {
        String left = ticker.toString();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return left.equals(ticker.toString());
    }

    /** The row's video plays as the user sees it: the player asked to play, its cover gone. */
    private static boolean playing(View row) {
        LifeVideoView2 video = row.findViewById(R.id.life_video);
        return video.getPlayer().getPlayWhenReady() && video.findViewById(R.id.image).getVisibility() == View.GONE;
    }

    /** The row's parts as laid out: each has a size and none overlaps another. */
    private static boolean apart(View row, int... ids) {
        return TabScreens.apart((ViewGroup) row, Arrays.stream(ids).mapToObj(row::findViewById).toArray(View[]::new));
    }
}
