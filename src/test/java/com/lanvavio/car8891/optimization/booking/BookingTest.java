package com.lanvavio.car8891.optimization.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Test
    public void aViewingIsBookedFromTheDetailAndListedInMyBookings() throws Exception {
        ApiServer server = Stand.start();
        try {
            // The token returned here is later handed to captchaFor to get the code the server
            // issued.
            String token = Stand.login(server);
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            // Row 2 of the detail's list holds the booking image.
            Stand.row(rows, 2).findViewById(R.id.image).performClick();
            Intent open = Stand.route(shadowOf(detail).getNextStartedActivity());
            BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, open).setup().get();
            TextView title = booking.findViewById(R.id.text_title);
            // A non-empty title shows the form has loaded the car, so the fields below are ready.
            assertTrue(Stand.until(() -> title.getText().length() > 0));
            booking.findViewById(R.id.id_7f0a06f8).performClick();
            // Lets the picker dialog be added before it is looked up by its tag.
            Stand.settle();
            com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog days =
                    (com.lanvavio.car8891.optimization.common.widget.MultiplePickerDialog) booking.getSupportFragmentManager().findFragmentByTag("date_picker");
            // year, month and day wheels share one row under 請選擇 (they were 0 px wide in a column)
            assertTrue(days.getNumberPicker(0).getWidth() > 0 && days.getNumberPicker(1).getLeft() >= days.getNumberPicker(0).getRight());
            // The record below expects next year's 03-10, so index 1 on the year wheel is next
            // year, 2 is the third month and 9 the tenth day.
            Stand.pick(booking, "date_picker", 1, 2, 9);
            booking.findViewById(R.id.text_time).performClick();
            // Index 1 on the time wheel gives the 12:00-15:00 slot asserted in the record.
            Stand.pick(booking, "time_picker", 1);
            // The contact field is prefilled with the logged-in member's phone.
            assertEquals("0912345678", ((EditText) booking.findViewById(R.id.edit_contact)).getText().toString());
            // another phone with a code not sent to it: not booked, and the form says why (it toasted nothing)
            ((EditText) booking.findViewById(R.id.edit_contact)).setText("0922333444");
            ((EditText) booking.findViewById(R.id.edit_code)).setText("0000");
            TabScreens.tap(booking.findViewById(R.id.button_booking));
            assertTrue(Stand.until(() -> "驗證碼錯誤".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            // A wrong code must leave the server's booking records empty.
            assertTrue(server.records("booking").isEmpty());
            // the picture code is shown (there was none); a touch asks for a new one, and its code books for the other phone
            ImageView code = booking.findViewById(R.id.image_code);
            assertTrue(Stand.until(() -> code.getDrawable() != null));
            Drawable first = code.getDrawable();
            TabScreens.tap(code);
            // Compares by identity, so any new Drawable counts as a fresh picture code.
            assertTrue(Stand.until(() -> code.getDrawable() != first));
            ((EditText) booking.findViewById(R.id.edit_code)).setText(server.captchaFor(token));
            TabScreens.tap(booking.findViewById(R.id.button_booking));
            Intent[] done = new Intent[1];
            // The assignment inside the lambda keeps the started intent for the next line; the
            // one-slot array lets the lambda write it.
            assertTrue(Stand.until(() -> (done[0] = shadowOf(booking).getNextStartedActivity()) != null));
            assertEquals(BookingResponseActivity.class.getName(), done[0].getComponent().getClassName());
            JsonObject booked = server.records("booking").get(0);
            // Calendar's year plus one matches the year picked on the wheel above.
            String date = (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "-03-10";
            assertEquals("3001", booked.get("item_id").getAsString());
            assertEquals(date, booked.get("visit_time").getAsString());
            assertEquals("12:00-15:00", booked.get("time_slot").getAsString());
            assertEquals("0922333444", booked.get("phone").getAsString());

            ActivityController<BookingRecordActivity> records = Robolectric.buildActivity(BookingRecordActivity.class,
                    Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/user/booking/records?role=buyer")))).setup();
            ListView list = ((PullToRefreshListView) records.get().findViewById(R.id.lv_bookingRecord_listDays)).getRefreshableView();
            // Waits until the adapter holds more rows than its header and footer views, that is,
            // at least one booking row.
            assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
            // The first booking row sits right after the header views, so getView is asked for
            // that position.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals(date + "\n12:00-15:00", ((TextView) row.findViewById(R.id.text_time)).getText().toString());

            // the buyer cancels it: it leaves the booked tab for the history tab, read back as cancelled
            row.findViewById(R.id.button_first).performClick();
            // The cancel button opens a dialog whose view is the reason field.
            AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(reason).getView()).setText("時間無法配合");
            reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The cancel request is asynchronous, so the test polls the server's stored record
            // until its status reads "3".
            assertTrue(Stand.until(() -> "3".equals(server.records("booking").get(0).get("status").getAsString())));
            records.get().findViewById(R.id.tv_booking_history).performClick();
            Stand.settle();
            // The list is fetched again after the switch to the history tab.
            ListView history = ((PullToRefreshListView) records.get().findViewById(R.id.lv_bookingRecord_listDays)).getRefreshableView();
            assertTrue(Stand.until(() -> history.getAdapter() != null && history.getAdapter().getCount() > history.getHeaderViewsCount() + history.getFooterViewsCount()));
            View cancelled = history.getAdapter().getView(history.getHeaderViewsCount(), null, history);
            assertEquals("買家已取消", ((TextView) cancelled.findViewById(R.id.text_status)).getText().toString());
            records.pause().stop(); // leaves the screen: off the EventBus, which outlives the test
        } finally {
            server.stop();
        }
    }

    /** A buyer logged in from the booking list (the log-in sends a ReloadEvent, the role then read as the stored label,
     *  買家 by default) still sees the bookings made (it asked for the seller's: none). */
    @Test
    public void afterALogInFromTheListTheBuyersBookingsAreStillListed() throws Exception {
        ApiServer server = Stand.start();
        try {
            Stand.login(server);
            // Seeded straight into the server's booking records for member 1001 and seller 2001,
            // so no booking flow is needed before the list is opened.
            JsonObject booked = new JsonObject();
            booked.addProperty("id", "9001");
            booked.addProperty("uid", "1001");
            booked.addProperty("item_id", "3001");
            booked.addProperty("seller_m_id", "2001");
            booked.addProperty("visit_time", "2030-03-10");
            booked.addProperty("time_slot", "12:00-15:00");
            booked.addProperty("phone", "0912345678");
            booked.addProperty("status", "1");
            booked.addProperty("summ", "");
            booked.addProperty("created_at", "2030-03-01 10:00:00");
            server.records("booking").add(booked);
            ActivityController<BookingRecordActivity> records = Robolectric.buildActivity(BookingRecordActivity.class,
                    Stand.route(new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/user/booking/records?role=buyer")))).setup();
            Stand.settle();
            // postSticky keeps the event for subscribers that register later, as a log-in on the
            // list would send it.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.lanvavio.car8891.optimization.member.ReloadEvent());
            Stand.settle();
            ListView[] list = new ListView[1];
            // The list is looked up again on each poll, so the check reads whatever list the
            // screen holds after the reload.
            assertTrue(Stand.until(() -> {
                list[0] = ((PullToRefreshListView) records.get().findViewById(R.id.lv_bookingRecord_listDays)).getRefreshableView();
                return list[0].getAdapter() != null && list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount();
            }));
            View row = list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]);
            assertEquals("2030-03-10\n12:00-15:00", ((TextView) row.findViewById(R.id.text_time)).getText().toString());
            records.pause().stop(); // leaves the screen: off the EventBus, which outlives the test
        } finally {
            server.stop();
        }
    }

    /** At a phone's size, the festival off as the data has it: the car page's booking image shows 預約看車 and a finger on it opens the booking form (it had no picture and was 0 px). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTouchOnTheBookingImageOpensTheBookingForm() throws Exception {
        ApiServer server = Stand.start();
        try {
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            View image = Stand.row(rows, 2).findViewById(R.id.image);
            // The image must be shown and have a height, or a tap on it could not land.
            assertTrue(image.isShown() && image.getHeight() > 0);
            TabScreens.tap(image);
            Intent open = shadowOf(detail).getNextStartedActivity();
            // The null guard makes a missing start fail as a value mismatch and not as a
            // NullPointerException.
            assertEquals("tc://8891/user/booking?id=3001", open == null ? null : open.getDataString());
            assertEquals(BookingActivity.class.getName(), Stand.route(open).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
