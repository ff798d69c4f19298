package com.lanvavio.car8891.optimization.appeal;

import static org.junit.Assert.assertEquals;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

@RunWith(RobolectricTestRunner.class)
public class AppealJobTest extends Stand.PerClass {
    @Test
    public void anAppealIsSentListedAndItsAnswerRated() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        Stand.fileProviderHere();
        AppealHistoryActivity history = Robolectric.buildActivity(AppealHistoryActivity.class).setup().get();
        assertTrue(Stand.until(() -> history.findViewById(R.id.none).getVisibility() == View.VISIBLE));
        history.findViewById(R.id.appeal).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();

        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, next).setup().get();
        TextView problem = appeal.findViewById(R.id.problem);
        assertTrue(Stand.until(() -> {
            problem.performClick();
            return ShadowDialog.getLatestDialog() != null;
        }));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        RecyclerView images = appeal.findViewById(R.id.images);
        Stand.row(images, images.getAdapter().getItemCount() - 1).performClick();
        Stand.settle();
        TabScreens.find(((DialogFragment) appeal.getSupportFragmentManager().findFragmentByTag("chooser")).requireView(),
                v -> v instanceof TextView && "拍照".contentEquals(((TextView) v).getText())).performClick();
        Intent camera = shadowOf(appeal).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.lanvavio.car8891.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        ((EditText) appeal.findViewById(R.id.edit)).setText("物件被誤判下架");
        appeal.findViewById(R.id.confirm).performClick();
        assertTrue(Stand.until(appeal::isFinishing));
        assertEquals(AppealHistoryActivity.class.getName(), shadowOf(appeal).getNextStartedActivity().getComponent().getClassName());

        assertEquals("物件審核", server.records("appeal").get(0).get("type").getAsString());
        AppealHistoryActivity listed = Robolectric.buildActivity(AppealHistoryActivity.class).setup().get();
        RecyclerView list = listed.findViewById(R.id.recyclerView);
        assertTrue(Stand.until(() -> list.getAdapter() != null));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.type)).getText().toString().contains("物件審核"));

        // the service answers the appeal; the member opens it from the list and taps 滿意 on the answer
        JsonObject reply = new JsonObject();
        reply.addProperty("replyDate", "2024-06-01 10:00:00");
        reply.addProperty("replyContent", "已重新審核並上架");
        reply.add("replyImage", new JsonArray());
        server.records("appeal").get(0).getAsJsonArray("replies").add(reply);
        list.getChildAt(1).performClick();
        AppealDetailActivity detail = Robolectric.buildActivity(AppealDetailActivity.class, shadowOf(listed).getNextStartedActivity()).setup().get();
        View[] satisfy = new View[1];
        assertTrue(Stand.until(() -> (satisfy[0] = detail.findViewById(R.id.satisfy)) != null && satisfy[0].isShown()));
        TabScreens.tap(satisfy[0]);
        assertTrue(Stand.until(() -> "1".equals(server.records("appeal").get(0).get("evaluate").getAsString())));
        TextView result = detail.findViewById(R.id.result);
        assertTrue(Stand.until(() -> result.isShown() && "已評價滿意".contentEquals(result.getText())));
    }
}
