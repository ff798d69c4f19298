/*
 * Walks a member who is not yet a seller through the member tab, the identity page and the seller
 * form. It checks the form's photo chooser, the upload, the delete button and the rule against
 * sending without a name. Unlike the other identity tests, each test starts its own server from
 * serve() with edited data and stops it in a finally block, so a failed assertion still shuts it
 * down. The phone-size qualifiers and native graphics mode apply to every test in the class.
 */
package com.lanvavio.car8891.optimization.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberFragment;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.view.ui.member.activity.IdentifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.ApiServer;

/** A member not yet a seller goes from the member tab's 身份認證 to the seller form, touches its photo area, photographs the ID card and sends the form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerIdentifyTest {
    /** Demo, under another name, is a buyer with no identity yet. */
    private static ApiServer serve() throws Exception {
        // Stand.data lets the seed data be edited before serving; only the first user changes,
        // getting a new display name and the buyer role, so the account has no seller identity.
        return Stand.serve(Stand.data(d -> {
            JsonObject demo = d.getAsJsonArray("users").get(0).getAsJsonObject();
            demo.addProperty("name", "林怡君");
            demo.addProperty("role", "買家");
        }));
    }

    @Test
    public void aNewSellerTouchesThePhotoAreaPhotographsTheIdCardAndSendsTheForm() throws Exception {
        ApiServer server = serve();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MemberStandIn.login(app);
            Stand.fileProviderHere();
            // A bare FragmentActivity hosts MemberFragment, and commitNow adds it at once so its
            // view exists before the search below.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MemberFragment member = new MemberFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, member).commitNow();
            // A one-element array lets the lambda hand out the view it found, because locals
            // captured by a lambda must be effectively final.
            View[] identify = new View[1];
            // The entry is found by its visible text rather than by an id, and the wait repeats
            // the search until the tab has built it.
            assertTrue(Stand.until(() -> (identify[0] = TabScreens.find(member.getView(), v -> v instanceof TextView && "身份認證".contentEquals(((TextView) v).getText()))) != null));
            TabScreens.tap(identify[0]);
            IdentifyActivity state = Robolectric.buildActivity(IdentifyActivity.class, Stand.route(shadowOf(host).getNextStartedActivity())).setup().get();
            View next = state.findViewById(R.id.bt_next);
            assertTrue(Stand.until(() -> next.isShown()));
            TabScreens.tap(next);
            SellerIdentifyActivity form = Robolectric.buildActivity(SellerIdentifyActivity.class, shadowOf(state).getNextStartedActivity()).setup().get();
            // The form calls u/authenticate when it opens; waiting for that hit and then settling
            // lets the reply reach the fields before they are touched.
            assertTrue(Stand.until(() -> server.hits.containsKey("u/authenticate")));
            Stand.settle();

            // the photo area, touched as a finger does, opens the chooser; the ID card is photographed
            TabScreens.tap(form.findViewById(R.id.image));
            Stand.settle();
            // The chooser is looked up as the fragment tagged media, and a null here means the tap
            // on the photo area opened nothing.
            DialogFragment chooser = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("media");
            assertNotNull("the photo area opened no chooser", chooser);
            TabScreens.tap(TabScreens.find(chooser.getView(), v -> v instanceof TextView && "拍照".contentEquals(((TextView) v).getText())));
            Intent camera = shadowOf(form).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Bitmap card = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            card.eraseColor(0xFF7FA7D9);
            // getPhotoFile gives the file the form expects the camera to fill, so the test writes
            // the JPEG there before returning the result.
            try (OutputStream out = new FileOutputStream(form.getPhotoFile())) {
                card.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
            assertTrue(Stand.until(() -> server.uploads.size() == 1));

            // The name and ID fields must be editable for a member without an identity before
            // anything is typed into them.
            assertTrue("a new seller's fields are open", form.findViewById(R.id.edit_name).isEnabled() && form.findViewById(R.id.edit_id).isEnabled());
            ((EditText) form.findViewById(R.id.edit_name)).setText("林怡君");
            ((EditText) form.findViewById(R.id.edit_id)).setText("A223456789");
            Stand.settle();
            TabScreens.tap(form.findViewById(R.id.btn_submit));
            assertTrue(Stand.until(form::isFinishing));
            JsonObject sent = server.records("identity").get(0);
            // The name and ID are joined with a space so that one comparison checks both fields of
            // the first identity record.
            assertEquals("林怡君 A223456789", sent.get("real_name").getAsString() + " " + sent.get("idcard").getAsString());
            // Exactly one upload exists here, so the iterator's first key is that file's name, and
            // full_name must end with it, which ties the record to the uploaded card.
            assertTrue(sent.get("full_name").getAsString().endsWith(server.uploads.keySet().iterator().next()));
        } finally {
            Stand.stop(server);
        }
    }

    /** The photographed ID card can be deleted again, as a picked one can; a form sent without a name is not sent. */
    @Test
    public void aPhotographedCardCanBeDeletedAndAFormWithoutANameIsNotSent() throws Exception {
        ApiServer server = serve();
        try {
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            Stand.fileProviderHere();
            // The form is built directly, without the member-tab route, since this test concerns
            // only the form itself.
            SellerIdentifyActivity form = Robolectric.buildActivity(SellerIdentifyActivity.class).setup().get();
            assertTrue(Stand.until(() -> server.hits.containsKey("u/authenticate")));
            Stand.settle();
            TabScreens.tap(form.findViewById(R.id.image));
            Stand.settle();
            DialogFragment chooser = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("media");
            TabScreens.tap(TabScreens.find(chooser.getView(), v -> v instanceof TextView && "拍照".contentEquals(((TextView) v).getText())));
            Intent camera = shadowOf(form).getNextStartedActivity();
            try (OutputStream out = new FileOutputStream(form.getPhotoFile())) {
                Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
            assertTrue(Stand.until(() -> server.uploads.size() == 1));
            // After the camera result the delete button must be visible, just as it is for a
            // picked photo.
            assertTrue("the photographed card shows no delete button", form.findViewById(R.id.image_delete).isShown());

            ((EditText) form.findViewById(R.id.edit_name)).setText("");
            ((EditText) form.findViewById(R.id.edit_id)).setText("A223456789");
            Stand.settle();
            // The key is known to exist from the earlier wait, so unboxing the count cannot meet a
            // null; this count is the baseline for checking that submit sends nothing.
            int asked = server.hits.get("u/authenticate");
            TabScreens.tap(form.findViewById(R.id.btn_submit));
            Stand.settle();
            Stand.settle();
            assertEquals("請輸入真實姓名", ShadowToast.getTextOfLatestToast());
            // The cast unboxes the count so that assertEquals compares two ints, and an unchanged
            // count shows the nameless submit made no request.
            assertEquals("a form without a name was sent", asked, (int) server.hits.get("u/authenticate"));
        } finally {
            Stand.stop(server);
        }
    }
}
