package com.lanvavio.car8891.optimization.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.sellcar.SellStand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: a contact person is filled in and saved at the stand-in, then listed and opened for editing. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends Stand.PerClass {
    @Test
    public void contactIsSavedThenListedAndOpenedForEditing() throws Exception {
        SellStand.signIn();
        CreateContactActivity create = Robolectric.buildActivity(CreateContactActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.contact_name)).setText("陳先生");
        ((EditText) create.findViewById(R.id.contact_mobile)).setText("0912000111");
        ((EditText) create.findViewById(R.id.contact_street)).setText("復興南路一段100號");
        create.findViewById(R.id.contact_mobile_primary).performClick();
        // the region picker exists once the stand-in's regions are in
        assertTrue(Stand.until(() -> {
            create.findViewById(R.id.contact_region).performClick();
            create.getSupportFragmentManager().executePendingTransactions();
            return create.getSupportFragmentManager().findFragmentByTag("picker") != null;
        }));
        DialogFragment picker = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("picker");
        picker.getView().findViewById(R.id.OK).performClick();
        assertEquals("台北市 大安區", ((TextView) create.findViewById(R.id.contact_region)).getText().toString());

        create.findViewById(R.id.contact_preview).performClick();
        assertTrue(Stand.until(create::isFinishing));
        JsonObject saved = server.records("contact").get(0);
        assertEquals("陳先生", saved.get("name").getAsString());
        assertEquals("101", saved.get("section_id").getAsString());

        ContactInfoActivity list = Robolectric.buildActivity(ContactInfoActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lvContact);
        assertTrue(Stand.until(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1));
        assertEquals("陳先生", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tvEdit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(saved.get("id").getAsString(), edit.getStringExtra("KEY_CONTACT_ID"));
    }
}
