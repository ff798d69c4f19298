package com.lanvavio.car8891.optimization.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private static void pick(FragmentActivity activity, String tag, int... values) throws Exception {
        Stand.settle();
        MultiplePickerDialog picker = (MultiplePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (int i = 0; i < values.length; i++) picker.getNumberPicker(i).setValue(values[i]);
        picker.getDialog().findViewById(R.id.OK).performClick();
    }

    @Test
    public void aViewingIsBookedFromTheDetailAndListedInMyBookings() throws Exception {
        ApiServer server = Stand.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Stand.login(server);
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                    new Intent(app, DetailActivity.class).putExtra("id", "3001")).setup().get();
            RecyclerView rows = detail.findViewById(R.id.views_list);
            assertTrue(Stand.until(() -> rows.getAdapter().getItemCount() > 0));
            Stand.row(rows, 2).findViewById(R.id.image).performClick();
            Intent open = Stand.route(shadowOf(detail).getNextStartedActivity());
            BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, open).setup().get();
            TextView title = booking.findViewById(R.id.text_title);
            assertTrue(Stand.until(() -> title.getText().length() > 0));
            booking.findViewById(R.id.id_7f0a06f8).performClick();
            pick(booking, "date_picker", 1, 2, 9);
            booking.findViewById(R.id.text_time).performClick();
            pick(booking, "time_picker", 1);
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
