package com.lanvavio.car8891.optimization.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.sellcar.SellStand;
import com.lanvavio.car8891.optimization.verify.SelfVerifyActivity;
import com.lanvavio.car8891.view.ui.member.activity.IdentifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: the identity page reads the seller's state, leads to the seller form, and the self check starts. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyTest extends Stand.PerClass {
    @Test
    public void unverifiedSellerIsLedToTheSellerForm() throws Exception {
        SellStand.signIn();
        IdentifyActivity state = Robolectric.buildActivity(IdentifyActivity.class).setup().get();
        assertTrue(Stand.until(() -> server.hits.getOrDefault("u/identify", 0) > 0
                && state.findViewById(R.id.ll_seller_id).getVisibility() == View.VISIBLE));
        state.findViewById(R.id.bt_next).performClick();
        assertEquals(SellerIdentifyActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfCheckStartsThroughTheEngineStandIn() {
        SelfVerifyActivity verify = Robolectric.buildActivity(SelfVerifyActivity.class).setup().get();
        assertFalse(verify.isFinishing());
    }
}
