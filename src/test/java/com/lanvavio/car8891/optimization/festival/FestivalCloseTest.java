package com.lanvavio.car8891.optimization.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FestivalCloseTest {

    @Test
    public void aBookedViewingIsClosedByTheBuyer() throws Exception {
        ApiServer server = Stand.start();
        try {
            Stand.login(server);
            FBViewModel booking = new FBViewModel(RuntimeEnvironment.getApplication());
            booking.confirm(null, "2030-01-02 10:00", "2030-01-02 12:00", "3001");
            assertTrue(Stand.until(() -> booking.result.getValue() != null));
            JsonObject record = server.records("festival").get(0);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBBuyerCloseActivity.class)
                    .putExtra("ID", record.get("id").getAsString());
            FBBuyerCloseActivity activity = Robolectric.buildActivity(FBBuyerCloseActivity.class, intent).setup().get();
            LinearLayout reasons = activity.findViewById(R.id.ll_reasons);
            assertTrue(Stand.until(() -> reasons.getChildCount() == 3));
            assertEquals("2030-01-02", activity.binding.tvTime.getText().toString());
            ((CheckBox) reasons.getChildAt(1).findViewById(R.id.rb)).setChecked(true);
            ((EditText) activity.findViewById(R.id.edt_advice)).setText("價格再議");
            assertTrue(activity.findViewById(R.id.cv_confirm).getHeight() > 0);
            activity.findViewById(R.id.cv_confirm).performClick();
            assertTrue(Stand.until(activity::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(2, record.get("status").getAsInt());
            assertEquals("價格再議", record.get("suggest").getAsString());
            assertEquals("已於2030-01-02到店", record.get("arriveContent").getAsString());
        } finally {
            server.stop();
        }
    }
}
