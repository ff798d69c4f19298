package com.lanvavio.car8891.optimization.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

    /** Some 400 characters: a note or reason long enough to fill a 360×640 dp screen. */
    private static final String LONG = "買家臨時有事無法到店，改約下週再來看車，也想先了解這台車的保養紀錄、車況與是否有事故，並詢問能否提供試駕與貸款方案。".repeat(7);

    /** The seller's 預約結案 on a 360×640 dp phone: with a long note typed, 提交 is still touched and closes the booking. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongNoteStillLetsTheSellerCloseABooking() throws Exception {
        ApiServer server = Stand.start();
        try {
            JsonObject record = booked(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBSellerCloseActivity.class).putExtra("NAME", "0912345678")
                    .putExtra("TIME", "2030-01-02 10:00").putExtra("END_TIME", "2030-01-02 12:00").putExtra("ID", record.get("id").getAsString());
            FBSellerCloseActivity activity = Robolectric.buildActivity(FBSellerCloseActivity.class, intent).setup().get();
            TabScreens.type(activity.findViewById(R.id.edt_advice), LONG);
            TabScreens.tap(activity.findViewById(R.id.cv_confirm));
            assertTrue(Stand.until(activity::isFinishing));
            assertEquals(LONG, record.get("suggest").getAsString());
            assertEquals("已於2030-01-02到店", record.get("arriveContent").getAsString());
        } finally {
            server.stop();
        }
    }

    /** The buyer's cancel dialog from 我的預約 on a 360×640 dp phone: with 其他 picked and a long reason typed, 確認 is still touched
     *  and cancels the booking with that reason. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongReasonStillLetsTheBuyerCancelABooking() throws Exception {
        ApiServer server = Stand.start();
        try {
            JsonObject record = booked(server);
            ActivityController<FBBuyerManageActivity> buyer = Robolectric.buildActivity(FBBuyerManageActivity.class).setup();
            RecyclerView[] booked = new RecyclerView[1];
            assertTrue(Stand.until(() -> (booked[0] = buyer.get().findViewById(R.id.list)) != null && booked[0].getAdapter() != null && booked[0].getAdapter().getItemCount() == 1 + 1));
            TabScreens.tap(Stand.row(booked[0], 1).findViewById(R.id.cancel));
            Fragment page = buyer.get().getSupportFragmentManager().getFragments().get(0);
            FBCancelDialog cancel = (FBCancelDialog) page.getChildFragmentManager().findFragmentByTag("FBCancelDialog");
            View dialog = cancel.getDialog().getWindow().getDecorView();
            TabScreens.tap(TabScreens.find(dialog, v -> v instanceof TextView && "其他".contentEquals(((TextView) v).getText())));
            TabScreens.type(dialog.findViewById(R.id.edit), LONG);
            TabScreens.tap(dialog.findViewById(R.id.confirm));
            assertTrue(Stand.until(() -> record.get("status").getAsInt() == 3));
            assertEquals(LONG, record.get("reasonContent").getAsString());
            buyer.pause().stop(); // leaves the screen: off the EventBus, which outlives the test
        } finally {
            server.stop();
        }
    }

    /** demo logged in, with one viewing of 3001 booked; its record at the stand-in. */
    private static JsonObject booked(ApiServer server) throws Exception {
        Stand.login(server);
        FBViewModel booking = new FBViewModel(RuntimeEnvironment.getApplication());
        booking.confirm(null, "2030-01-02 10:00", "2030-01-02 12:00", "3001");
        assertTrue(Stand.until(() -> booking.result.getValue() != null));
        return server.records("festival").get(0);
    }

}
