/*
 * Robolectric tests of placing a bid from the listings manager. The path runs from
 * GoodsManagerListActivity with status open, through the handle button's operations sheet and its
 * 競價 item, to the ruleDialog, then BiddingRuleActivity, which records a bidRule, and finally
 * BiddingActivity for item 3011. The first test uses the server shared through Stand.PerClass; the
 * second starts its own so that no rules have been read, and it checks that the sheet still works
 * after the activity is recreated.
 */
package com.lanvavio.car8891.optimization.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.ListingsJobTest;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerListActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BiddingJobTest extends Stand.PerClass {
    @Test
    public void theRulesAreReadThenABidIsPlaced() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsManagerListActivity.class).putExtra("status", "open");
        GoodsManagerListActivity manage = Robolectric.buildActivity(GoodsManagerListActivity.class, open).setup().get();
        ListView goods = manage.findViewById(R.id.lv_membergoods_activity_goodsListView);
        // The served data must give exactly one open listing.
        assertTrue(Stand.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1));
        // getView(0, null, goods) builds a fresh row from the adapter, so clicks on it rely on the
        // adapter's listeners rather than on laid-out children.
        assertEquals("55萬", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.id_7f0a05bf)).getText().toString());
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.handle_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) manage.getFragmentManager().findFragmentByTag("operations")).getDialog()
                .findViewById(R.id.text_publish_bid).performClick();
        // Moves the main looper's clock forward one second, so that work posted with a delay of up
        // to that runs before ruleDialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Stand.until(() -> manage.getFragmentManager().findFragmentByTag("ruleDialog") != null));
        ((DialogFragment) manage.getFragmentManager().findFragmentByTag("ruleDialog")).getView()
                .findViewById(R.id.tv_bidding_rule_go).performClick();
        Intent rules = shadowOf(manage).getNextStartedActivity();
        BiddingRuleActivity rule = Robolectric.buildActivity(BiddingRuleActivity.class, rules).setup().get();
        rule.findViewById(R.id.tv_bidding_rule_go).performClick();
        assertTrue(Stand.until(rule::isFinishing));
        // Reading the rules records exactly one bidRule on the server.
        assertEquals(1, server.records("bidRule").size());

        // BiddingActivity is opened directly for item 3011, with its id under KEY_ITEM_ID.
        Intent bid = new Intent(manage, BiddingActivity.class).putExtra("KEY_ITEM_ID", "3011");
        BiddingActivity bidding = Robolectric.buildActivity(BiddingActivity.class, bid).setup().get();
        TextView range = bidding.findViewById(R.id.title_bidding_range);
        assertTrue(Stand.until(() -> "10-500".contentEquals(range.getText())));
        // more than demo's 500 points: the server's top-up message, to which the app adds its own line
        TextView tip = bidding.findViewById(R.id.title_bidding_stored);
        ((EditText) bidding.findViewById(R.id.edit_bidding)).setText("600");
        assertTrue(Stand.until(() -> tip.getText().length() > 0));
        // The tip is the server's message, followed on a new line by the app's
        // bidding_remaining_money_not_enough string, and confirm must be disabled.
        assertEquals("點數不足，請先儲值\n" + bidding.getString(R.string.bidding_remaining_money_not_enough), tip.getText().toString());
        assertFalse(bidding.findViewById(R.id.btn_confirm).isEnabled());
        ((EditText) bidding.findViewById(R.id.edit_bidding)).setText("100");
        // A bid of 100 lies within 10-500, and confirm must become enabled.
        assertTrue(Stand.until(() -> bidding.findViewById(R.id.btn_confirm).isEnabled()));
        bidding.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Stand.until(bidding::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(bidding).getResultCode());
        // The first recorded bid must carry item_id 3011 and price 100, read as an int.
        JsonObject placed = server.records("bid").get(0);
        assertEquals("3011", placed.get("item_id").getAsString());
        assertEquals(100, placed.get("price").getAsInt());
    }

    /** The phone turned while a listing's sheet of actions shows: its 競價 still asks for that listing's rules. */
    @Test
    public void theSheetTurnedWithThePhoneStillBidsOnItsListing() throws Exception {
        ApiServer own = Stand.serve(); // rules not yet read, whatever ran before
        try {
            ActivityController<GoodsManagerListActivity> screen = ListingsJobTest.manager("open");
            ListingsJobTest.tapManage(ListingsJobTest.oneListing(screen.get()));
            // recreate rebuilds the activity as if the phone were turned; the operations sheet
            // must be restored inside the new instance.
            GoodsManagerListActivity turned = screen.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet is looked up in the recreated activity, and its 競價 must still ask for the
            // rules of its listing.
            ListingsJobTest.sheet(turned, "operations").findViewById(R.id.text_publish_bid).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(Stand.until(() -> turned.getFragmentManager().findFragmentByTag("ruleDialog") != null));
        } finally {
            // This server is stopped directly, not through Stand.stop.
            own.stop();
        }
    }
}
