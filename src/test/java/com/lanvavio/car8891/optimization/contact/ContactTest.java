/*
 * Drives the contact screens against the test's ApiServer. In the first test, a contact is created
 * in CreateContactActivity, read back from the server's records, listed in ContactInfoActivity and
 * passed by id to the edit screen. In the second test, a contact is added over HTTP and opened for
 * editing, and then car.api.base is pointed at a port where nothing listens, so the save fails.
 * Stand.until waits for each asynchronous result before it is asserted. The first test uses the
 * inherited server, and the second starts and stops its own.
 */
package com.lanvavio.car8891.optimization.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.sellcar.SellStand;
import com.lanvavio.car8891.view.ui.member.activity.OldPasswordJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.ApiServer;

/** A contact person is filled in and saved at the stand-in, then listed and opened for editing. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends Stand.PerClass {
    @Test
    public void contactIsSavedThenListedAndOpenedForEditing() throws Exception {
        // Sign-in comes before the screen is built, so the screen starts as a signed-in member.
        SellStand.signIn();
        CreateContactActivity create = Robolectric.buildActivity(CreateContactActivity.class).setup().get();
        // a new contact: the bar (返回, title, 儲存) on top, fields that say what they take, and nothing yet of a LINE
        // code upload (上傳中, its test) or of a refused save (the region tip)
        TextView title = create.findViewById(R.id.toolbar_title);
        // Index 0 means the title's bar is the first child of the layout that holds the name
        // field, so the bar sits above the fields.
        assertEquals(0, ((ViewGroup) create.findViewById(R.id.contact_name).getParent()).indexOfChild((View) title.getParent()));
        // The title and the four hints are joined with single spaces and compared as one string,
        // so a wrong order or a changed hint fails as well.
        assertEquals("新增聯絡人 姓名 行動電話 市內電話 詳細地址(如街巷、門牌號等)", title.getText() + " "
                + OldPasswordJobTest.hints(create, R.id.contact_name, R.id.contact_mobile, R.id.contact_phone, R.id.contact_street));
        // All three views must stay hidden until an upload runs or a save is refused.
        for (int later : new int[]{R.id.include_progress, R.id.how_test, R.id.contact_tip0}) assertFalse(create.findViewById(later).isShown());
        ((EditText) create.findViewById(R.id.contact_name)).setText("陳先生");
        ((EditText) create.findViewById(R.id.contact_mobile)).setText("0912000111");
        ((EditText) create.findViewById(R.id.contact_street)).setText("復興南路一段100號");
        create.findViewById(R.id.contact_mobile_primary).performClick();
        // the region picker exists once the stand-in's regions are in
        assertTrue(Stand.until(() -> {
            // The click is repeated on every poll because the picker only opens once the region
            // list has arrived.
            create.findViewById(R.id.contact_region).performClick();
            // Running the pending transactions in the same pass makes the dialog findable by its
            // tag, picker.
            create.getSupportFragmentManager().executePendingTransactions();
            return create.getSupportFragmentManager().findFragmentByTag("picker") != null;
        }));
        DialogFragment picker = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("picker");
        // OK takes the picker's current choice, which the next line expects to be 台北市 大安區.
        picker.getView().findViewById(R.id.OK).performClick();
        assertEquals("台北市 大安區", ((TextView) create.findViewById(R.id.contact_region)).getText().toString());

        // contact_preview saves here, and the create screen finishes only after the save succeeds.
        create.findViewById(R.id.contact_preview).performClick();
        assertTrue(Stand.until(create::isFinishing));
        // The first contact record on the server. Its section_id is the id stored for the region
        // chosen above.
        JsonObject saved = server.records("contact").get(0);
        assertEquals("陳先生", saved.get("name").getAsString());
        assertEquals("101", saved.get("section_id").getAsString());

        ContactInfoActivity list = Robolectric.buildActivity(ContactInfoActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lvContact);
        // Waits until the adapter holds exactly one contact and that row has been laid out as a
        // child view.
        assertTrue(Stand.until(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1));
        assertEquals("陳先生", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tvEdit).performClick();
        // The edit screen is started for a result, so it is read from the queue of activities
        // started for a result.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        // The list passes the server's id for the contact under KEY_CONTACT_ID.
        assertEquals(saved.get("id").getAsString(), edit.getStringExtra("KEY_CONTACT_ID"));
    }

    /** A contact is edited and saved while the network is down: the screen says the save failed. */
    @Test
    public void anEditedContactSavedOfflineSaysTheSaveFailed() throws Exception {
        // This test runs its own server and stops it in finally, whatever the outcome.
        ApiServer own = Stand.serve();
        try {
            // Adds the contact directly, using a form POST to action=update with the token that
            // signIn returns. The contact_id in the answer opens the edit screen.
            Request add = new Request.Builder().url(System.getProperty("car.api.base") + "/api/v3/u/contact/?action=update")
                    .post(new FormBody.Builder().add("token", SellStand.signIn()).add("name", "陳先生").add("mobile", "0912000111").build()).build();
            String id = new JSONObject(new OkHttpClient().newCall(add).execute().body().string()).getString("contact_id");
            CreateContactActivity edit = Robolectric.buildActivity(CreateContactActivity.class, new Intent().putExtra("KEY_CONTACT_ID", id)).setup().get();
            EditText name = edit.findViewById(R.id.contact_name);
            // Waiting for the loaded name shows that the load finished on the live server before
            // the network is cut.
            assertTrue(Stand.until(() -> "陳先生".contentEquals(name.getText())));
            // The base changes only now, so the load used the live server and only the save goes
            // to the closed port.
            System.setProperty("car.api.base", "http://127.0.0.1:1"); // offline: nothing answers there
            edit.findViewById(R.id.contact_preview).performClick();
            // The failure reaches the user as a toast.
            assertTrue(Stand.until(() -> "儲存失敗，請稍後再試".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            Stand.stop(own);
        }
    }
}
