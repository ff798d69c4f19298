/*
 * Robolectric tests of uploading a listing's video in parts, with a test content provider and an
 * in-memory stream supplying the picked file. The first test goes from the on-sale list to the
 * upload screen and checks that the file goes up as two parts and that submit binds the video to
 * listing 3011. It then checks that deleting the video on a later edit unbinds it. The second test
 * makes the completion call of a second upload fail on its own server and checks that only that
 * video is marked failed. Picked.screen is shared between the test and the stream, so it must
 * point at the current screen before each pick.
 */
package com.lanvavio.car8891.optimization.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.optimization.member.OnSaleActivity;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoJobTest extends Stand.PerClass {
    /**
     * 5 MiB plus 4096 bytes is 5,242,880 + 4,096 = 5,246,976. With 5 MB parts this gives one full
     * part and one 4096-byte part: the two videoPart records the first test expects.
     */
    static final byte[] VIDEO = new byte[5 * 1024 * 1024 + 4096];

    /** The media store's row for the picked video. */
    public static class Videos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with the same single row, whatever the uri or selection: a file path
         * and a size equal to the array's length.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_size"});
            c.addRow(new Object[]{"/sdcard/DCIM/car3011.mp4", VIDEO.length});
            return c;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The picked file. The app names the movie (video/create) while the parts go up and needs the id it gets back
     * when they are done; on a phone a 5 MB part takes far longer than that call, on loopback not always, so the
     * second part is read only once the screen has the id.
     */
    static class Picked extends ByteArrayInputStream {
        /**
         * Volatile since the stream may be read on a thread other than the one that sets it.
         */
        static volatile UploadVideoActivity screen;

        Picked() { super(VIDEO); }

        @Override
        public synchronized long skip(long n) {
            try {
                Field id = UploadVideoActivity.class.getDeclaredField("videoId");
                id.setAccessible(true);
                for (int i = 0; n > 0 && i < 500 && id.get(screen) == null; i++) Thread.sleep(10);
            } catch (ReflectiveOperationException | InterruptedException e) {
                // skip may only throw IOException, so reflection and interrupt failures are
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return super.skip(n);
        }
    }

    @Test
    public void aVideoIsUploadedInPartsBoundToTheListingAndRemovedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MemberStandIn.login(app);
        Arrays.fill(VIDEO, (byte) 7);
        Uri picked = Uri.parse("content://media/external/video/media/7");
        // The provider is registered under the picked uri's "media" authority. Each open of that
        // uri gets a new Picked stream that starts at byte 0.
        Robolectric.setupContentProvider(Videos.class, "media");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, Picked::new);

        // from my listings: a touch on the row's 上傳影片 opens the upload for that car
        OnSaleActivity onSale = Robolectric.buildActivity(OnSaleActivity.class).setup().get();
        RecyclerView rows = onSale.findViewById(R.id.onSaleRecyclerView);
        // Two children are awaited; the tapped row is the second, at index 1, and its intent must
        // carry listing 3011.
        Stand.until(() -> rows.getChildCount() == 1 + 1);
        TabScreens.tap(rows.getChildAt(1).findViewById(R.id.edit));
        Intent open = shadowOf(onSale).getNextStartedActivity();
        assertEquals("3011", open.getStringExtra(UploadVideoActivity.ITEM_ID_KEY));
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, open).setup().get();
        Picked.screen = upload;
        assertEquals("上傳影片 提交影片", ((TextView) upload.findViewById(R.id.tvTitle)).getText() + " " + ((TextView) upload.findViewById(R.id.submit)).getText());
        upload.findViewById(R.id.uploader).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Submit becoming enabled marks the end of the part upload, after which both part records
        // must be on the server.
        assertTrue(Stand.until(() -> upload.findViewById(R.id.submit).isEnabled()));
        assertEquals(2, server.records("videoPart").size());

        upload.findViewById(R.id.submit).performClick();
        assertTrue(Stand.until(upload::isFinishing));
        // The listing record for 3011 and the video record carrying an item_id must agree: the
        // video's path is the listing's video url.
        JsonObject listing = server.records("cars").stream()
                .filter(c -> "3011".equals(c.get("id").getAsString())).findFirst().get();
        JsonObject video = server.records("video").stream().filter(v -> v.has("item_id")).findFirst().get();
        assertEquals(video.get("path").getAsString(), listing.getAsJsonObject("video").get("url").getAsString());

        // opened again to edit the listing's video: the video deleted, submit (tapped under it) unbinds it
        Intent edit = new Intent(app, UploadVideoActivity.class).putExtra(UploadVideoActivity.ITEM_ID_KEY, "3011")
                .putExtra(UploadVideoActivity.EDIT_KEY, true).putExtra(UploadVideoActivity.COVER_KEY, listing.getAsJsonObject("video").get("cover").getAsString());
        UploadVideoActivity editing = Robolectric.buildActivity(UploadVideoActivity.class, edit).setup().get();
        TabScreens.tap(editing.findViewById(R.id.delete));
        ((DialogFragment) editing.getFragmentManager().findFragmentByTag("delete_dialog")).getView().findViewById(R.id.confirm).performClick();
        TabScreens.tap(editing.findViewById(R.id.submit));
        assertTrue(Stand.until(editing::isFinishing));
        assertFalse(listing.has("video"));
    }

    /** A video uploaded and submitted, then a second upload whose completion fails on the server: the first video
     *  keeps the status it has, only the second is reported failed. */
    @Test
    public void aFailedUploadLeavesTheVideoUploadedBeforeAsItIs() throws Exception {
        // Uses its own server, which the finally block stops even when an assertion fails.
        ApiServer own = Stand.serve();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MemberStandIn.login(app);
            Uri picked = Uri.parse("content://media/external/video/media/7");
            Robolectric.setupContentProvider(Videos.class, "media");
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, Picked::new);
            Intent open = new Intent(app, UploadVideoActivity.class).putExtra(UploadVideoActivity.ITEM_ID_KEY, "3011");

            UploadVideoActivity first = picked(open, picked);
            assertTrue(Stand.until(() -> first.findViewById(R.id.submit).isEnabled()));
            first.findViewById(R.id.submit).performClick();
            assertTrue(Stand.until(first::isFinishing));

            // From here every completion call on this server throws, so only the second upload's
            // completion fails.
            Stand.answer(own, "video/upload/complete", r -> {
                throw new IllegalStateException("down");
            });
            UploadVideoActivity second = picked(open, picked);
            // Waits until the server marks the second video -1. After a settle, the first video's
            // status must still be 1.
            assertTrue(Stand.until(() -> "-1".equals(status(own, second))));
            Stand.settle();
            assertEquals("1", status(own, first));
        } finally {
            own.stop();
        }
    }

    /** Opens the upload page and picks the video there. */
    private static UploadVideoActivity picked(Intent open, Uri picked) {
        // Builds the screen and points Picked.screen at it. It then taps the uploader and answers
        // the picker with the given uri; the upload carries on after this returns.
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, open).setup().get();
        Picked.screen = upload;
        upload.findViewById(R.id.uploader).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return upload;
    }

    /** The status the server keeps for the video that the screen uploads, or null before the screen has its id. */
    private static String status(ApiServer own, UploadVideoActivity screen) {
        // Reads the screen's private videoId by reflection and looks up the server's video record
        // with that id. While the id is null no record matches, so null comes back and the polling
        // check stays false.
        try {
            Field id = UploadVideoActivity.class.getDeclaredField("videoId");
            id.setAccessible(true);
            Object videoId = id.get(screen);
            return own.records("video").stream().filter(v -> v.get("id").getAsString().equals(videoId))
                    .map(v -> v.get("status").getAsString()).findFirst().orElse(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
