package com.lanvavio.car8891.optimization.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.JJActivity;
import com.lanvavio.car8891.optimization.detail.JJSubAdapter;
import com.lanvavio.car8891.optimization.detail.JJSuccessActivity;
import com.lanvavio.car8891.optimization.detail.PicPickerView;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.IntFunction;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * The qualifier fixes the screen at 360dp wide at xxhdpi (3 px per dp), a 1080 px window,
     * which the photo tiles are measured against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aListingIsReportedFromItsDetailAndListedInMyReports() throws Exception {
        // The server is stopped in finally whatever the test's outcome, so the next test can start
        // its own.
        ApiServer server = Stand.start();
        try {
            Stand.login(server);
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            // Row 1 of the detail list holds the action that starts the report screen; the started
            // intent is caught, not followed.
            Stand.row(rows, 1).findViewById(R.id.action_tv).performClick();
            Intent[] open = new Intent[1];
            // The one-element array lets the lambda keep the intent it found, since a lambda may
            // only capture effectively final locals.
            assertTrue(Stand.until(() -> (open[0] = shadowOf(detail).getNextStartedActivity()) != null));
            assertEquals("3001", open[0].getStringExtra("KEY_ITEM_ID"));

            // Building from the captured intent gives ReportActivity the same KEY_ITEM_ID extra
            // the detail page set.
            ReportActivity report = Robolectric.buildActivity(ReportActivity.class, open[0]).setup().get();
            assertEquals("檢舉物件", ((TextView) report.findViewById(R.id.tvTitle)).getText().toString());
            TextView title = report.findViewById(R.id.text_title);
            // The form is not touched until text_title is non-empty.
            assertTrue(Stand.until(() -> title.getText().length() > 0));
            assertTrue(Stand.until(() -> ((ImageView) report.findViewById(R.id.text_code)).getDrawable() != null)); // its picture code shows
            report.findViewById(R.id.id_7f0a06f8).performClick();
            Stand.pick(report, "report_reason", 1);
            ((EditText) report.findViewById(R.id.edit_code)).setText("0000");
            ((EditText) report.findViewById(R.id.edit)).setText("價格與現場不符");
            // three photos from the gallery, each through 新增照片 touched as a finger does; each tile shows in the window
            ViewGroup pics = report.findViewById(R.id.image_seller);
            // Each pass adds one photo: open the chooser, pick the gallery row, hand back a photo,
            // wait for its upload, then check where its tile lands.
            for (int i = 1; i <= 3; i++) {
                TabScreens.tap(report.findViewById(R.id.id_7f0a03f4));
                // A null here means the tap on 新增照片 never registered a chooser under the
                // media_chooser tag.
                DialogFragment chooser = (DialogFragment) report.getSupportFragmentManager().findFragmentByTag("media_chooser");
                assertNotNull("新增照片 out of a finger's reach before photo " + i, chooser);
                TabScreens.tap(TabScreens.find(chooser.requireView(), v -> v instanceof TextView && "從相冊選擇".contentEquals(((TextView) v).getText())));
                // Each photo gets its own colour by raising the red channel: i = 1 gives
                // 0xFF6F7FBF, i = 2 gives 0xFF9F7FBF, i = 3 gives 0xFFCF7FBF.
                Uri picked = galleryPhoto(report, 0xFF3F7FBF + i * 0x300000);
                // receiveResult pairs the result with the intent the activity started for the
                // gallery, so the activity's result handler gets the picked uri as its data.
                shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
                // n copies i because the lambda below can only capture an effectively final local.
                int n = i;
                // Waiting for exactly n uploads makes each photo reach the server before the next
                // is picked.
                assertTrue(Stand.until(() -> server.uploads.size() == n));
                View tile = pics.getChildAt(i - 1);
                int[] at = new int[2];
                tile.getLocationInWindow(at);
                // The tile must have width and end inside the window: with the 1080 px screen, a
                // tile at x=900 and 200 px wide fails, since 1100 > 1080.
                assertTrue("tile " + i + " at x=" + at[0] + " width " + tile.getWidth(), tile.getWidth() > 0 && at[0] + tile.getWidth() <= tile.getRootView().getWidth());
            }
            assertTrue(Stand.until(() -> !uploading(report))); // every upload's answer has reached the form
            // Sending only once no slot is waiting keeps the form from answering with its
            // upload-in-progress message.
            report.findViewById(R.id.id_7f0a091a).performClick();
            Intent[] done = new Intent[1];
            assertTrue(Stand.until(() -> (done[0] = shadowOf(report).getNextStartedActivity()) != null));
            assertEquals(ReportResponseActivity.class.getName(), done[0].getComponent().getClassName());
            // The first record filed under report is read back to see what the form actually sent.
            JsonObject filed = server.records("report").get(0);
            assertEquals("3001", filed.get("item_id").getAsString());
            assertEquals("價格與現場不符", filed.get("summ").getAsString());
            // Three images match the three uploads awaited in the loop.
            assertEquals(3, filed.getAsJsonArray("images").size());

            myReports();
        } finally {
            server.stop();
        }
    }

    /** The form still holds a picture slot waiting for its upload's answer (it answers 圖片上傳中 to 送出檢舉 then). */
    private static boolean uploading(ReportActivity report) {
        try {
            // Both fields are private, so they are opened with setAccessible before reading the
            // view model's list of uploaded ids.
            java.lang.reflect.Field vm = ReportActivity.class.getDeclaredField("mVM"), ids = ReportViewModel.class.getDeclaredField("mUploadedPIds");
            vm.setAccessible(true);
            ids.setAccessible(true);
            // A null entry in the list marks a picture slot still waiting for its upload's answer.
            return ((List<?>) ids.get(vm.get(report))).contains(null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so a renamed or missing field fails
            // the test instead of being read as "not uploading".
            throw new AssertionError(e);
        }
    }

    /** A photo in the phone's gallery (the media store's row and its file), as a gallery app hands it back. */
    private static Uri galleryPhoto(Activity activity, int color) throws Exception {
        ContentResolver media = activity.getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "car.jpg");
        // Robolectric's media store assigns the row a file path, which is read back from the DATA
        // column.
        Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File file;
        try (Cursor at = media.query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            at.moveToFirst();
            file = new File(at.getString(0));
        }
        // A 1280×960 bitmap filled with one colour, saved as a JPEG at quality 90, is the photo's
        // content.
        Bitmap photo = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The parent directories are created first because the assigned path's folder may not
        // exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpeg.toByteArray());
        // The supplier builds a fresh stream on each call, so every open of the uri reads the same
        // JPEG bytes from the start.
        shadowOf(media).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        return picked;
    }

    /** My reports (as a buyer), once listed. */
    private static ListView myReports() throws Exception {
        ReportListActivity mine = Robolectric.buildActivity(ReportListActivity.class,
                Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/user/report?role=buyer")))).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
        // Rows beyond the header count mean at least one report is listed; a list holding only
        // headers keeps waiting.
        assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()));
        return list;
    }

    /** The car page's 物件檢舉 row shows, and a tap on it opens the item report for that car. */
    @Test
    public void theItemReportRowOnTheCarPageOpensTheItemReport() throws Exception {
        ApiServer server = Stand.start();
        try {
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            DelegateAdapter blocks = (DelegateAdapter) rows.getAdapter();
            int jj = 0;
            while (!(blocks.findAdapterByPosition(jj).second instanceof JJSubAdapter)) jj++;
            TabScreens.tap(Stand.row(rows, jj));
            Intent open = shadowOf(detail).getNextStartedActivity();
            assertEquals(JJActivity.class.getName(), open.getComponent().getClassName());
            // JJActivity gets the car id under itemId, unlike ReportActivity's KEY_ITEM_ID.
            assertEquals("3001", open.getStringExtra("itemId"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theItemReportNeedsTheSmsCodeSentToThePhone() throws Exception {
        ApiServer server = Stand.start();
        try {
            Stand.login(server);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), JJActivity.class).putExtra("itemId", "3002");
            JJActivity jj = Robolectric.buildActivity(JJActivity.class, open).setup().get();
            android.view.ViewGroup kinds = jj.findViewById(R.id.content);
            // The content group fills with four reason choices once loaded; the first is picked.
            assertTrue(Stand.until(() -> kinds.getChildCount() == 4));
            kinds.getChildAt(0).performClick();
            ((EditText) jj.findViewById(R.id.description)).setText("已經賣掉了");
            // Each click starts the gallery pick, and the result is handed back at once with a new
            // media-store photo (0xFF3F7FBF, then 0xFF6F7FBF).
            for (int i = 0; i < 2; i++) { // two pictures from the gallery, each uploaded at once
                jj.findViewById(R.id.upload_view).performClick();
                shadowOf(jj).receiveResult(shadowOf(jj).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(galleryPhoto(jj, 0xFF3F7FBF + i * 0x300000)));
            }
            android.view.ViewGroup pics = jj.findViewById(R.id.pics);
            // Gives a picker's full-size value only when its load status is 2, otherwise null, so
            // the wait below holds until both pictures have one.
            IntFunction<String> uploaded = i -> ((PicPickerView) pics.getChildAt(i)).getLoadStatus() == 2 ? ((PicPickerView) pics.getChildAt(i)).getUploadedEntity().getFull_size() : null;
            assertTrue(Stand.until(() -> pics.getChildCount() == 2 && uploaded.apply(0) != null && uploaded.apply(1) != null));
            ((EditText) jj.findViewById(R.id.phone)).setText("0912345678");
            jj.findViewById(R.id.code_view).performClick();
            // The server records the SMS code it sent; that same code is typed in, so the check on
            // submit can pass.
            assertTrue(Stand.until(() -> server.lastCode() != null));
            ((EditText) jj.findViewById(R.id.validate_code)).setText(server.lastCode());
            ((android.widget.CheckBox) jj.findViewById(R.id.checkbox)).setChecked(true);
            jj.findViewById(R.id.submit).performClick();
            Intent[] done = new Intent[1];
            assertTrue(Stand.until(() -> (done[0] = shadowOf(jj).getNextStartedActivity()) != null));
            assertEquals(JJSuccessActivity.class.getName(), done[0].getComponent().getClassName());
            JsonObject filed = server.records("report").get(0);
            assertEquals("3002", filed.get("item_id").getAsString());
            // The resources array must hold the two full-size values in the pickers' order.
            assertEquals(new Gson().toJsonTree(List.of(uploaded.apply(0), uploaded.apply(1))), filed.get("resources")); // the sent pictures stay with the report
            // my reports show the reason's label, not the value the form sent
            ListView list = myReports();
            // The form sent the first reason's value, while the list shows its label 車輛已售出.
            assertTrue(Stand.until(() -> TabScreens.find(list, v -> v.getId() == R.id.text_reason && "車輛已售出".contentEquals(((TextView) v).getText())) != null));
        } finally {
            server.stop();
        }
    }

    /** My reports with the 電話 / 線上聯絡 chooser open come back when the phone turns (they crashed rebuilding the chooser
     *  without its rows), and the row's button offers both again. */
    @Test
    public void myReportsComeBackWhenThePhoneTurnsWithTheContactChooserOpen() throws Exception {
        ApiServer server = Stand.start();
        try {
            Stand.login(server);
            // A report is placed straight into the server's report records, so My reports has a
            // row without going through the form.
            JsonObject filed = new JsonObject();
            filed.addProperty("uid", "1001");
            filed.addProperty("item_id", "3001");
            filed.addProperty("seller_m_id", "2001");
            filed.addProperty("reason", "價格與現場不符");
            filed.addProperty("status", "處理中");
            server.records("report").add(filed);
            ActivityController<ReportListActivity> mine = Robolectric.buildActivity(ReportListActivity.class,
                    Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/user/report?role=buyer")))).setup();
            assertNotNull(contact(mine.get()));
            // recreate rebuilds the activity as a configuration change does, with the chooser
            // still open.
            mine.recreate();
            View phone = contact(mine.get());
            assertNotNull("電話 not offered after the turn", phone);
        } finally {
            server.stop();
        }
    }

    /** A touch on the first report's contact button; the chooser's 電話 row once it shows. */
    private static View contact(ReportListActivity mine) throws Exception {
        View[] button = new View[1];
        // Waits for the first visible text_agree button, the contact button of a report row.
        assertTrue(Stand.until(() -> (button[0] = TabScreens.find(mine.getWindow().getDecorView(), v -> v.getId() == R.id.text_agree && v.isShown())) != null));
        TabScreens.tap(button[0]);
        View[] phone = new View[1];
        // This wait is not asserted: if the chooser or its 電話 row never shows, null is returned
        // and the caller's assertNotNull fails with its own message.
        Stand.until(() -> {
            DialogFragment chooser = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("call_chooser");
            return chooser != null && chooser.getView() != null
                    && (phone[0] = TabScreens.find(chooser.getView(), v -> v instanceof TextView && "電話".contentEquals(((TextView) v).getText()))) != null;
        });
        return phone[0];
    }
}
