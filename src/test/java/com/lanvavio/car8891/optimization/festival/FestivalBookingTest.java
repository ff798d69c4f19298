/*
 * Books a festival viewing end to end. festival(1) turns the 88festival campaign on in PandoraBox,
 * then a fresh ApiServer with unchanged data serves the rest of the test. Logged in as demo, the
 * test opens car 3001's detail and taps call to reveal the festival button. It confirms the
 * FBDialog's days, books the five cars FBListActivity lists, then follows the result dialog
 * through FBManageActivity to the buyer's bookings. Activities are built from intents Robolectric
 * recorded, and the finally block stops the server and turns the festival off again.
 */
package com.lanvavio.car8891.optimization.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stub.ApiServer;

/** While the festival runs, the festival pop-up the detail shows on a call books a viewing, more of the shop's cars with it, and lists them. */
@RunWith(RobolectricTestRunner.class)
public class FestivalBookingTest {

    /** The campaign flags as the start fetches them (WelcomeActivity's tryOpen). */
    private static boolean festival(int active) throws Exception {
        // A temporary copy of the data with isActive set, served by its own server for this fetch
        // only.
        ApiServer server = Stand.start(Stand.data(d -> d.getAsJsonObject("campaigns").getAsJsonObject("88festival").addProperty("isActive", active)));
        try {
            PandoraBox.getInstance().tryOpen(List.of("88festival"));
            // True once PandoraBox holds the festival with that flag; false after about 20 s
            // without it.
            return Stand.until(() -> PandoraBox.getInstance().getFestival() != null && PandoraBox.getInstance().getFestival().getIsActive() == active);
        } finally {
            // PandoraBox keeps what it read after this server stops, so the flag outlives it.
            server.stop();
        }
    }

    @Test
    public void aFestivalViewingIsBookedFromTheDetailWithMoreCarsAndListed() throws Exception {
        assertTrue(festival(1));
        // A second server on the unchanged data; the campaign stays on because PandoraBox already
        // holds it.
        ApiServer server = Stand.start();
        try {
            // Logged in before the detail opens, so the booking requests carry demo's token.
            Stand.login(server);
            DetailActivity detail = Stand.detail("3001");
            RecyclerView rows = detail.findViewById(R.id.views_list);
            detail.findViewById(R.id.call_tv).performClick();
            shadowOf(detail).getNextStartedActivity(); // the call's phone-permission request
            detail.findViewById(R.id.festival_go).performClick();
            // Lets the dialog fragment's commit run before the fragment is looked up by tag.
            Stand.settle();
            FBDialog dialog = (FBDialog) detail.getSupportFragmentManager().findFragmentByTag("FBDialog");
            RecyclerView days = dialog.getView().findViewById(R.id.list);
            assertTrue(Stand.until(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 5));
            ViewGroup day = (ViewGroup) Stand.row(days, 0);
            assertTrue(TabScreens.apart(day, day.findViewById(R.id.day_name), day.findViewById(R.id.day)));
            View body = dialog.getView();
            // confirm must lie wholly to the right of cancel, so the two can't be touched
            // together.
            assertTrue(TabScreens.opaque(body) && body.findViewById(R.id.confirm).getLeft() > body.findViewById(R.id.cancel).getRight());
            dialog.getView().findViewById(R.id.confirm).performClick();
            Intent[] more = new Intent[1];
            // The array lets the lambda hand out the intent it found.
            assertTrue(Stand.until(() -> (more[0] = shadowOf(detail).getNextStartedActivity()) != null));
            assertEquals(5, more[0].getParcelableArrayListExtra(FBListActivity.LIST_VALUE).size());

            FBListActivity list = Robolectric.buildActivity(FBListActivity.class, more[0]).setup().get();
            list.findViewById(R.id.book).performClick();
            assertTrue(Stand.until(() -> list.getSupportFragmentManager().findFragmentByTag("FBResultDialog") != null));
            // There are four festival records once the result dialog shows; the buyer's list below
            // holds one row more than these.
            assertEquals(4, server.records("festival").size());
            // the result says the booking went, on a card of its own, and a finger on 查看我的預約 opens the bookings
            View result = ((FBResultDialog) list.getSupportFragmentManager().findFragmentByTag("FBResultDialog")).getView();
            assertTrue(result.getBackground() != null && TabScreens.find(result, v -> v instanceof TextView && v.isShown() && v.getHeight() > 0
                    && "預約已送出".equals(((TextView) v).getText().toString())) != null);
            assertEquals("查看我的預約", ((TextView) result.findViewById(R.id.confirm)).getText().toString());
            TabScreens.tap(result.findViewById(R.id.confirm));
            FBManageActivity manage = Robolectric.buildActivity(FBManageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            Intent[] mine = new Intent[1];
            // FBManageActivity starts the next screen itself; its intent is waited for, not read
            // at once.
            assertTrue(Stand.until(() -> (mine[0] = shadowOf(manage).getNextStartedActivity()) != null));
            ActivityController<FBBuyerManageActivity> buyer = Robolectric.buildActivity(FBBuyerManageActivity.class, mine[0]).setup();
            RecyclerView[] booked = new RecyclerView[1]; // in the pager's first page, which comes once the pager is laid out
            assertTrue(Stand.until(() -> (booked[0] = buyer.get().findViewById(R.id.list)) != null && booked[0].getAdapter() != null && booked[0].getAdapter().getItemCount() == 1 + 4));
            buyer.pause().stop(); // leaves the screen: off the EventBus, which outlives the test
        } finally {
            server.stop();
            // Turns the campaign off again even when the test fails, so later tests don't see it
            // on.
            festival(0);
        }
    }
}
