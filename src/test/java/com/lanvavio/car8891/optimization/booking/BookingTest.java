package com.lanvavio.car8891.optimization.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Test
    public void aViewingIsBookedFromTheDetailAndListedInMyBookings() throws Exception {
        ApiServer server = Stand.start();
        try {
            Stand.login(server);
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            Stand.row(rows, 2).findViewById(R.id.image).performClick();
            Intent open = Stand.route(shadowOf(detail).getNextStartedActivity());
            BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, open).setup().get();
            TextView title = booking.findViewById(R.id.text_title);
            assertTrue(Stand.until(() -> title.getText().length() > 0));
            booking.findViewById(R.id.id_7f0a06f8).performClick();
            Stand.pick(booking, "date_picker", 1, 2, 9);
            booking.findViewById(R.id.text_time).performClick();
            Stand.pick(booking, "time_picker", 1);
            assertEquals("0912345678", ((EditText) booking.findViewById(R.id.edit_contact)).getText().toString());
            ((EditText) booking.findViewById(R.id.edit_code)).setText("0000");
            booking.findViewById(R.id.button_booking).performClick();
            Intent[] done = new Intent[1];
            assertTrue(Stand.until(() -> (done[0] = shadowOf(booking).getNextStartedActivity()) != null));
            assertEquals(BookingResponseActivity.class.getName(), done[0].getComponent().getClassName());
            JsonObject booked = server.records("booking").get(0);
            assertEquals("3001", booked.get("item_id").getAsString());
            assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "-03-10", booked.get("visit_time").getAsString());

            ActivityController<BookingRecordActivity> records = Robolectric.buildActivity(BookingRecordActivity.class,
                    Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/user/booking/records?role=buyer")))).setup();
            ListView list = ((PullToRefreshListView) records.get().findViewById(R.id.lv_bookingRecord_listDays)).getRefreshableView();
            assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
            records.pause().stop(); // leaves the screen: off the EventBus, which outlives the test
        } finally {
            server.stop();
        }
    }
}
