/*
 * Robolectric tests that empty listing 3011's photos in the served data, attach a video to it
 * through the video upload HTTP API, and then drive the app's screens with real taps. noPhotos
 * builds and starts the ApiServer, and videoOn3011 must run before any screen opens, since both
 * tests expect 3011 to already carry a video. One test goes from the main screen's third tab to
 * the video landing page and checks that playback starts; the other goes from OnSaleActivity's
 * edit button to UploadVideoActivity and checks that the delete dialog opens. Each test starts its
 * own server and stops it in a finally block.
 */
package com.lanvavio.car8891.optimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.optimization.member.OnSaleActivity;
import com.lanvavio.car8891.optimization.video.LifeVideoView2;
import com.lanvavio.car8891.optimization.video.UploadVideoActivity;
import com.lanvavio.car8891.optimization.video.VideoChannelFragmentTest;
import com.lanvavio.car8891.optimization.video.VideoRecActivity;
import com.lanvavio.car8891.start.Launch;
import com.lanvavio.car8891.start.RealTabHost;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.ApiServer;

/** demo's 3011 published without photos (photos []), with a video of its own: its video still plays on the video page, and 編輯影片 shows it with 刪除. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoPhotoListingTest {
    // The lambda gets the data root as a JsonObject and replaces the photos of the car whose id is
    // "3011" with an empty JSON array, leaving every other car as it was; with no such car the
    // loop changes nothing.
    private static ApiServer noPhotos() throws Exception {
        return Stand.start(Stand.data(d -> {
            for (JsonElement c : d.getAsJsonArray("cars")) if (c.getAsJsonObject().get("id").getAsString().equals("3011")) c.getAsJsonObject().add("photos", new JsonArray());
        }));
    }

    /** demo uploads a video in one part and binds it to 3011, as UploadVideoActivity does. */
    private static void videoOn3011(ApiServer server, String token) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // The base ends in a slash, so each of the four calls below only appends its own path and
        // query.
        String api = "http://127.0.0.1:" + server.port() + "/api/v3/video/";
        // Starts a one-part upload; the first record in the server's video list is then read as
        // this upload, which holds on a server that has just been started.
        http.newCall(new Request.Builder().url(api + "upload/start?token=" + token).post(new FormBody.Builder().add("fileName", "car.mp4").add("partTotal", "1").build()).build()).execute().close();
        String id = server.records("video").get(0).get("id").getAsString();
        // The single part is three bytes sent as partNumber 1, which matches the partTotal of 1
        // declared at the start.
        http.newCall(new Request.Builder().url(api + "upload/part?videoId=" + id + "&partNumber=1").put(RequestBody.create(null, new byte[]{7, 7, 7})).build()).execute().close();
        http.newCall(new Request.Builder().url(api + "upload/complete?token=" + token).post(new FormBody.Builder().add("videoId", id).build()).build()).execute().close();
        // Binding ties the completed video's id to itemId 3011; each response is closed without
        // being checked, so only the assertion below shows whether the steps worked.
        http.newCall(new Request.Builder().url(api + "bind?token=" + token).post(new FormBody.Builder().add("itemId", "3011").add("id", id).build()).build()).execute().close();
        // Checks the server's own car record for 3011 now has a video field, so a failure is
        // caught here rather than later in the screens.
        assertTrue(server.records("cars").stream().anyMatch(c -> "3011".equals(c.get("id").getAsString()) && c.has("video")));
    }

    /** From the 影片看車 tab, 3011's card opens its video page, whose first row plays 3011's video. */
    @Test
    public void theVideoOfAListingWithoutPhotosPlaysOnItsPage() throws Exception {
        ApiServer server = noPhotos();
        try {
            // The token returned by MemberStandIn.login authorises all four upload and bind calls.
            videoOn3011(server, MemberStandIn.login(RuntimeEnvironment.getApplication()));
            // Making the activity visible lays out its views, so TabScreens.tap can reach them
            // through the window's touch dispatch.
            FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().visible().get();
            TabHost tabs = main.findViewById(android.R.id.tabhost);
            // Child tab 2 is the third tab.
            TabScreens.tap(tabs.getTabWidget().getChildTabViewAt(2));
            // A one-element array lets the polling lambda hand back the card it found.
            View[] card = new View[1];
            // Polls until the channel reports loaded and a shown R.id.expose view exists; the
            // first such view in the tree is taken as a card.
            assertTrue(Stand.until(() -> VideoChannelFragmentTest.loaded(main.getWindow().getDecorView())
                    && (card[0] = TabScreens.find(main.getWindow().getDecorView(), c -> c.getId() == R.id.expose && c.isShown())) != null));
            RecyclerView grid = (RecyclerView) card[0].getParent(); // its cards by views, 3011's (no views yet) further down
            // The card found first is checked before any row; after that, rows 0, 1, 2 and on are
            // fetched until one has an intro TextView reading 王小明.
            for (int i = 0; !(card[0].findViewById(R.id.intro) instanceof TextView && "王小明".contentEquals(((TextView) card[0].findViewById(R.id.intro)).getText())); i++) {
                card[0] = Stand.row(grid, i);
            }
            // Waits for the grid to stop scrolling, so the card's position in the window is
            // settled before it is tapped.
            assertTrue(Stand.until(() -> grid.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
            while (shadowOf(main).getNextStartedActivity() != null) ; // what the start opened before
            TabScreens.tap(card[0].findViewById(R.id.title));
            // After the queue was drained above, the next started activity is the one the title
            // tap opened.
            String link = shadowOf(main).getNextStartedActivity().getDataString();
            assertEquals("tc://8891/video/landPage?item_id=3011", link);
            // The landing page is built from the link itself, passed through Stand.route, rather
            // than from a hand-made intent.
            Activity page = Robolectric.buildActivity(VideoRecActivity.class, Stand.route(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)))).setup().visible().get();
            RecyclerView list = page.findViewById(R.id.list);
            assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
            // Row 0 must be 3011's video; its play button is tapped and the row's LifeVideoView2
            // player must then be set to play when ready.
            View row = Stand.row(list, 0), play = row.findViewById(R.id.play);
            assertNotNull(play);
            TabScreens.tap(play);
            LifeVideoView2 video = row.findViewById(R.id.life_video);
            assertTrue(video.getPlayer().getPlayWhenReady());
        } finally {
            Stand.stop(server);
        }
    }

    /** 出售中's 編輯影片 on 3011 opens the upload page with the video that is there, whose 刪除 a finger reaches. */
    @Test
    public void editingTheVideoOfAListingWithoutPhotosShowsItsDelete() throws Exception {
        ApiServer server = noPhotos();
        try {
            videoOn3011(server, MemberStandIn.login(RuntimeEnvironment.getApplication()));
            OnSaleActivity onSale = Robolectric.buildActivity(OnSaleActivity.class).setup().visible().get();
            RecyclerView rows = onSale.findViewById(R.id.onSaleRecyclerView);
            // Waits for two children, then reads the child at index 1 as 3011's row.
            assertTrue(Stand.until(() -> rows.getChildCount() == 1 + 1));
            TextView edit = rows.getChildAt(1).findViewById(R.id.edit);
            // The label 編輯影片 is expected because videoOn3011 has already bound a video to 3011.
            assertEquals("編輯影片", edit.getText().toString());
            TabScreens.tap(edit);
            // The upload page is built from the intent that the edit tap started.
            UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, shadowOf(onSale).getNextStartedActivity()).setup().visible().get();
            // isShown also requires every ancestor to be visible, so a hidden container fails this
            // check.
            assertTrue(upload.findViewById(R.id.delete).isShown());
            // The tap goes through the window's dispatch, so a delete button with no size or one
            // that is covered opens no dialog.
            TabScreens.tap(upload.findViewById(R.id.delete));
            // The dialog is looked up in the platform fragment manager by the tag delete_dialog.
            assertNotNull(upload.getFragmentManager().findFragmentByTag("delete_dialog"));
        } finally {
            Stand.stop(server);
        }
    }
}
