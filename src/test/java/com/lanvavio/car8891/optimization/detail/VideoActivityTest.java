/*
 * Checks the listing video viewer opened from car 3001's detail page. Each test runs against its
 * own ApiServer from Stand.start, which a finally block stops. openFromTheDetail taps the first
 * detail row's thumb and returns the intent Robolectric recorded. The test then builds
 * VideoActivity from that intent itself, sometimes after editing its video extra. The tests wait
 * for the ViewPager's adapter before checking it, since the adapter is set only after data arrives
 * on the main looper.
 */
package com.lanvavio.car8891.optimization.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** Taps the video row's thumb on car 3001's detail and gives the intent that it starts. */
    private static Intent openFromTheDetail() throws InterruptedException {
        DetailActivity detail = Stand.detail("3001");
        RecyclerView rows = detail.findViewById(R.id.views_list);
        // Stand.row scrolls row 0 into view and settles, so its view holder exists and the thumb
        // can be found inside that row.
        Stand.row(rows, 0).findViewById(R.id.thumb).performClick();
        // Robolectric only records the start and nothing opens, which is why callers build the
        // activity from this intent.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void theListingVideoOpensFromTheDetailIsCountedAndLiked() throws Exception {
        ApiServer server = Stand.start();
        try {
            Intent open = openFromTheDetail();
            assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());

            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
            ViewPager pages = video.findViewById(R.id.viewPage);
            assertTrue(Stand.until(() -> pages.getAdapter() != null));
            JsonObject clip = server.records("cars").get(0).getAsJsonObject("video");
            // The record object is polled rather than read once, because its views field changes
            // only after the viewer's request is answered while until runs the looper.
            assertTrue(Stand.until(() -> clip.get("views").getAsInt() == 1201));
            TextView praise = video.findViewById(R.id.praise_text);
            System.out.println("praise: " + praise.getText());
            video.findViewById(R.id.praise).performClick();
            // A tap on praise should move likes to 36, again seen on the server's record.
            assertTrue(Stand.until(() -> clip.get("likes").getAsInt() == 36));
            // Any recorded route ending in video/advisory passes.
            assertTrue(server.hits.keySet().stream().anyMatch(k -> k.endsWith("video/advisory")));
        } finally {
            server.stop();
        }
    }

    /** A listing with its video and no image array: the viewer opens on the video alone. */
    @Test
    public void aListingWithVideosAndNoImagesOpensOnItsVideos() throws Exception {
        ApiServer server = Stand.start();
        try {
            Intent open = openFromTheDetail();
            VideoBean listing = open.getParcelableExtra("video");
            listing.setImages(null);
            // putExtra replaces the extra, so the activity gets the edited bean whether or not the
            // one read was a copy.
            open.putExtra("video", listing);

            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
            ViewPager pages = video.findViewById(R.id.viewPage);
            assertTrue(Stand.until(() -> pages.getAdapter() != null));
            // With no images, the pager holds only the videos, one page each.
            assertEquals(listing.getVideos().length, pages.getAdapter().getCount());
        } finally {
            server.stop();
        }
    }

    /** A video info answer without data (no tracking for this video): the viewer still opens on its video. */
    @Test
    public void aVideoInfoAnswerWithoutDataStillShowsTheVideo() throws Exception {
        // A success status with null data, the case where the video has no tracking info.
        assertTheVideoShowsWhenVideoInfoAnswers(r -> "{\"status\":12000,\"message\":\"success\",\"data\":null}");
    }

    /** Opened at page 2 (where the detail's banner was left): the viewer shows that page, not the video. */
    @Test
    public void theViewerOpensAtThePageItIsOpenedAt() throws Exception {
        ApiServer server = Stand.start();
        try {
            Intent open = openFromTheDetail();
            VideoBean listing = open.getParcelableExtra("video");
            listing.setPosition(2);
            open.putExtra("video", listing);

            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
            ViewPager pages = video.findViewById(R.id.viewPage);
            assertTrue(Stand.until(() -> pages.getAdapter() != null));
            // The bean's position of 2 decides the pager's first page.
            assertEquals(2, pages.getCurrentItem());
        } finally {
            server.stop();
        }
    }

    /** The video info request fails on the server: the viewer still shows the listing's video. */
    @Test
    public void aFailedVideoInfoRequestStillShowsTheVideo() throws Exception {
        // The handler throws, so the server fails this route's request.
        assertTheVideoShowsWhenVideoInfoAnswers(r -> {
            throw new IllegalStateException("down");
        });
    }

    private static void assertTheVideoShowsWhenVideoInfoAnswers(ApiServer.H videoInfo) throws Exception {
        ApiServer server = Stand.start();
        try {
            // The handler is swapped before the detail opens, so every video/info request of this
            // test gets the given handler.
            Stand.answer(server, "video/info", videoInfo);
            Intent open = openFromTheDetail();

            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
            ViewPager pages = video.findViewById(R.id.viewPage);
            // The test waits for a child page too, since the adapter can be set before the pager
            // lays out a page.
            assertTrue(Stand.until(() -> pages.getAdapter() != null && pages.getChildCount() > 0));
            assertTrue(pages.findViewById(R.id.ijkVideoView) != null);
        } finally {
            server.stop();
        }
    }
}
