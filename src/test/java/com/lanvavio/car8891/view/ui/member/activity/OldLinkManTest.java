/*
 * Drives the older contact-person screens against the class-wide server. logIn() gets a member
 * token through the app's own REST client and stores it in member preferences before any screen
 * opens. The first test goes from an empty ManageLinkManActivity to NewLinkManActivity and saves a
 * contact. It then follows the started intent back to a fresh list and checks that LinkManActivity
 * lists the contact with the phone inside its phone layout. The second test saves with only a name
 * and checks that the refusal toast appears, the screen stays open and no contact is stored.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.detail.Stand;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older member screens against the stand-in: a contact person added, kept and listed. */
@RunWith(RobolectricTestRunner.class)
public class OldLinkManTest extends Stand.PerClass {
    /**
     * Logs in synchronously with execute(), reads "token" from the JSON body and stores it under
     * "token", so the screens built afterwards find a member token already in place.
     */
    static void logIn() throws Exception {
        String body = RestClient.getInstance().getApiService().accountLogin("https://www.carsite.example/api/v3/u/login", "demo", "demo1234", 1, "android", "d", "f").execute().body();
        JsonObject login = JsonParser.parseString(body).getAsJsonObject();
        MySharedPrence.putString(RuntimeEnvironment.getApplication(), MySharedPrence.MEMBER_USER, "token", login.get("token").getAsString());
    }

    @Test
    public void aContactAddedOnTheOldScreensIsKeptAndListed() throws Exception {
        logIn();

        ManageLinkManActivity manage = Robolectric.buildActivity(ManageLinkManActivity.class).setup().get();
        // Waiting for the empty-list notice means the list's load has finished before the add
        // button is pressed.
        assertTrue(Stand.until(() -> manage.findViewById(R.id.null_linkman_t_v).getVisibility() == View.VISIBLE));
        manage.findViewById(R.id.new_linkman_btn).performClick();
        // The add button must start NewLinkManActivity for a result; its intent is reused so the
        // edit screen receives the extras the list passed.
        Intent next = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(NewLinkManActivity.class.getName(), next.getComponent().getClassName());

        NewLinkManActivity edit = Robolectric.buildActivity(NewLinkManActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.name_et)).setText("林先生");
        ((EditText) edit.findViewById(R.id.netMobile_et)).setText("0911222333");
        // The mobile-phone checkbox is ticked before saving, and the saved record is then found on
        // the server by its mobile number.
        edit.findViewById(R.id.mobilephone_cb).performClick();
        edit.findViewById(R.id.save_tv).performClick();
        assertTrue(Stand.until(edit::isFinishing));
        assertTrue(server.records("contact").stream().anyMatch(c -> c.get("mobile").getAsString().equals("0911222333")));

        // After saving, the edit screen starts the list again. That intent builds a second list,
        // whose adapter count must match the server's number of contacts.
        Intent back = shadowOf(edit).getNextStartedActivity();
        ManageLinkManActivity listed = Robolectric.buildActivity(ManageLinkManActivity.class, back).setup().get();
        ListView list = listed.findViewById(R.id.list_view);
        assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == server.records("contact").size()));

        LinkManActivity pick = Robolectric.buildActivity(LinkManActivity.class).setup().get();
        ListView people = pick.findViewById(R.id.linkman_listview);
        assertTrue(Stand.until(() -> people.getAdapter() != null));
        assertFalse(pick.findViewById(R.id.linkman_null).isShown());
        // getView builds the first row with no recycled view, and its phone text must sit directly
        // inside the phone layout.
        View row = people.getAdapter().getView(0, null, people);
        assertEquals(row.findViewById(R.id.linkman_phonely), row.findViewById(R.id.linkman_phone).getParent());
    }

    @Test
    public void aContactWithoutAPhoneIsRefusedWithTheServersMessage() throws Exception {
        logIn();
        // The count is taken first because the shared server may already hold contacts from the
        // other test; only an unchanged count is checked.
        int before = server.records("contact").size();
        Bundle b = new Bundle();
        // The bundle goes under the "bundle" extra with "newFlag" set to 2, the same key the
        // list's intent uses.
        b.putInt("newFlag", 2);
        NewLinkManActivity edit = Robolectric.buildActivity(NewLinkManActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        ((EditText) edit.findViewById(R.id.name_et)).setText("林先生");
        edit.findViewById(R.id.save_tv).performClick();
        // Waits for any toast to appear before checking its text, since the refusal comes after
        // the save click.
        assertTrue(Stand.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("請填寫聯絡人與電話", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(before, server.records("contact").size());
    }
}
