/*
 * Robolectric tests of the appeal screens: AppealHistoryActivity lists a member's appeals,
 * AppealActivity takes a type, text and pictures and sends them, and AppealDetailActivity shows an
 * answer that can be rated. The first test writes its own data file and runs the full flow in run;
 * the other two check that submit stays disabled while a send is in flight, and that a next page
 * which failed is fetched again. Each test logs in through MemberStandIn before any screen opens
 * and stops its server in finally. pickFirstType is shared by run and the second test.
 */
package com.lanvavio.car8891.optimization.appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppealJobTest {
    @Test
    public void anAppealIsSentListedAndAnAnswerFromTheDataRated() throws Exception {
        // a data file holding demo's earlier appeal, answered, and reasons of its own for 不滿意
        Path data = Files.createTempFile("appeal", ".json");
        // String.replace and replaceFirst leave the text unchanged when nothing matches, so
        // data.json must contain these exact spellings or later assertions fail; the bracket is
        // escaped because replaceFirst takes a regex.
        Files.writeString(data, Files.readString(Paths.get("stubs/api-server/data.json"))
                .replace("\"appeals\": []", "\"appeals\": [{\"id\": \"900\", \"uid\": \"1001\", \"type\": \"2\", \"content\": \"無法登入帳號\", \"replies\": [{\"content\": \"已重設密碼\"}]}]")
                .replaceFirst("\"dissatisfactionReasons\": \\[", "\"dissatisfactionReasons\": [{\"id\": \"7\", \"name\": \"客服態度不佳\"}, "));
        // The new reason is put first in the array, which is why the dialog's item 0 is 客服態度不佳
        // further down.
        ApiServer server = Stand.serve(data);
        try {
            run(server);
        } finally {
            Stand.stop(server);
        }
    }

    /** Editing the text while the appeal is being sent does not let submit send it a second time. */
    @Test
    public void anAppealBeingSentStaysUnsendableWhileItsTextIsEdited() throws Exception {
        ApiServer server = Stand.serve();
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class).setup().get();
            // Both a type and text are needed before confirm is enabled.
            pickFirstType(appeal);
            EditText edit = appeal.findViewById(R.id.edit);
            edit.setText("物件被誤判下架");
            View confirm = appeal.findViewById(R.id.confirm);
            assertTrue(confirm.isEnabled());
            confirm.performClick();
            // The text is changed after the click; confirm must stay disabled, so editing the text
            // during the send cannot enable a second submit.
            edit.setText("物件被誤判下架，請協助");
            assertFalse(confirm.isEnabled());
            // A successful send ends with the activity finishing.
            assertTrue(Stand.until(appeal::isFinishing));
        } finally {
            Stand.stop(server);
        }
    }

    /** A next page of appeals that fails to come (no network) is asked for again at the next scroll to the list's end. */
    @Test
    public void aNextPageOfAppealsThatFailedIsAskedForAgain() throws Exception {
        // Adds eleven appeals, ids 900 to 910, all for uid 1001, to the default data.
        ApiServer server = Stand.serve(Stand.data(root -> {
            for (int i = 0; i < 11; i++) {
                root.getAsJsonArray("appeals").add(JsonParser.parseString("{\"id\": \"" + (900 + i) + "\", \"uid\": \"1001\", \"type\": \"2\", \"content\": \"無法登入帳號\", \"replies\": []}"));
            }
        }));
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            AppealHistoryActivity history = Robolectric.buildActivity(AppealHistoryActivity.class).setup().get();
            XRecyclerView list = history.findViewById(R.id.recyclerView);
            assertTrue(Stand.until(() -> list.getAdapter() != null));
            // The size of the first page is read rather than fixed; after the retry, the list must
            // hold exactly one item more.
            int firstPage = list.getAdapter().getItemCount();
            String base = System.getProperty("car.api.base");
            // The base property is swapped only around the first loadMore and is restored before
            // the second one.
            System.setProperty("car.api.base", "http://127.0.0.1:1"); // offline: nothing answers there
            list.loadMore();
            // Lets the failed request finish before the base is restored, so the failure is not
            // answered by the live server.
            Stand.settle();
            System.setProperty("car.api.base", base);
            list.loadMore();
            assertTrue(Stand.until(() -> list.getAdapter().getItemCount() == firstPage + 1));
        } finally {
            Stand.stop(server);
        }
    }

    /** Opens the appeal's type question once its types have come, and picks the first; returns the question's field. */
    private static TextView pickFirstType(AppealActivity appeal) throws InterruptedException {
        TextView problem = appeal.findViewById(R.id.problem);
        // The click is repeated on each poll until a dialog exists, because the first clicks can
        // come before the types.
        assertTrue(Stand.until(() -> {
            problem.performClick();
            return ShadowDialog.getLatestDialog() != null;
        }));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick gets a row view freshly built by the adapter for position 0, with id 0.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        return problem;
    }

    /**
     * Drives the whole flow against the served file: list, new appeal with a camera picture, send,
     * list again, then rate the answer of appeal 900.
     */
    private static void run(ApiServer server) throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        // Called before the camera step, whose output Uri must carry the app's fileprovider
        // authority.
        Stand.fileProviderHere();
        AppealHistoryActivity history = Robolectric.buildActivity(AppealHistoryActivity.class).setup().get();
        assertTrue(Stand.until(() -> ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter() != null));
        // The empty-state view stays hidden because the data already holds appeal 900.
        assertFalse(history.findViewById(R.id.none).isShown());
        history.findViewById(R.id.appeal).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();

        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, next).setup().get();
        TextView problem = pickFirstType(appeal);
        // 返回 and 聯絡客服 on top, the field says what it takes, the add-picture tile is a tile a finger can touch
        assertEquals("申訴內容", String.valueOf(((EditText) appeal.findViewById(R.id.edit)).getHint()));
        // The header that holds 返回 must end at or above the top of the type field.
        assertTrue(((View) appeal.findViewById(R.id.back).getParent()).getBottom() <= problem.getTop());
        RecyclerView images = appeal.findViewById(R.id.images);
        // The adapter's last item is taken as the add-picture tile.
        View add = Stand.row(images, images.getAdapter().getItemCount() - 1);
        // Touch height of 48dp in pixels: at a density of 3.0 the tile needs at least 144 px.
        assertTrue(add.getHeight() >= 48 * appeal.getResources().getDisplayMetrics().density);
        TabScreens.tap(add);
        Stand.settle();
        // Inside the chooser dialog, the TextView reading 拍照 is found and clicked directly.
        TabScreens.find(((DialogFragment) appeal.getSupportFragmentManager().findFragmentByTag("chooser")).requireView(),
                v -> v instanceof TextView && "拍照".contentEquals(((TextView) v).getText())).performClick();
        Intent camera = shadowOf(appeal).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.lanvavio.car8891.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        ((EditText) appeal.findViewById(R.id.edit)).setText("物件被誤判下架");
        appeal.findViewById(R.id.confirm).performClick();
        assertTrue(Stand.until(appeal::isFinishing));
        // After a send, the next started activity must be AppealHistoryActivity.
        assertEquals(AppealHistoryActivity.class.getName(), shadowOf(appeal).getNextStartedActivity().getComponent().getClassName());

        AppealHistoryActivity listed = Robolectric.buildActivity(AppealHistoryActivity.class).setup().get();
        RecyclerView list = listed.findViewById(R.id.recyclerView);
        assertTrue(Stand.until(() -> list.getAdapter() != null));
        // Measuring with specs of 0 (unspecified) and laying out at 1080 by 1920 makes the
        // RecyclerView create child views to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 1 is read as the appeal just sent, whose type text must contain 物件審核.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.type)).getText().toString().contains("物件審核"));

        // the earlier appeal, answered in the data: 不滿意 on the answer, with the data's reason
        list.getChildAt(2).performClick();
        AppealDetailActivity detail = Robolectric.buildActivity(AppealDetailActivity.class, shadowOf(listed).getNextStartedActivity()).setup().get();
        View[] dissatisfy = new View[1];
        assertTrue(Stand.until(() -> (dissatisfy[0] = detail.findViewById(R.id.dissatisfy)) != null && dissatisfy[0].isShown()));
        TabScreens.tap(dissatisfy[0]);
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("客服態度不佳", reasons.getAdapter().getItem(0));
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        assertTrue(Stand.until(() -> TabScreens.find(detail.getWindow().getDecorView(),
                v -> v.getId() == R.id.result && v.isShown() && "已評價不滿意".contentEquals(((TextView) v).getText())) != null));
        // The server's first appeal record must carry the chosen reason's id, 7, as notType.
        assertEquals("7", server.records("appeal").get(0).get("notType").getAsString());
    }
}
