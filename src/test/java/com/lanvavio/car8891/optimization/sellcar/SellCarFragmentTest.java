package com.lanvavio.car8891.optimization.sellcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.publish.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sell tab shows the stand-in's sale page, and "sell" checks the seller before publishing. */
@RunWith(RobolectricTestRunner.class)
public class SellCarFragmentTest extends Stand.PerClass {
    @Test
    public void salePageThenSellOpensPublishingForASeller() throws Exception {
        SellStand.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SellCarFragment fragment = new SellCarFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the list is swapped out for the loading block until the stand-in answers
        assertTrue(Stand.until(() -> fragment.getView().findViewById(R.id.expandable_list_view) != null
                && ((ExpandableListView) fragment.getView().findViewById(R.id.expandable_list_view)).getChildCount() > 0));
        ExpandableListView list = fragment.getView().findViewById(R.id.expandable_list_view);

        // top group, two guide questions, the bottom button; the first question opens
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(2));
        TextView sellers = list.getChildAt(0).findViewById(R.id.tv_car_seller_count);
        assertEquals(fragment.getString(R.string.sell_seller_count, "3"), sellers.getText().toString());

        list.getChildAt(0).findViewById(R.id.id_7f0a011b).performClick();
        assertTrue(Stand.until(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());

        // the guide's heading, above its questions
        list.setSelectedGroup(1);
        assertTrue(Stand.until(() -> TabScreens.find(list, c -> c instanceof TextView && c.getHeight() > 0 && "常見問題".contentEquals(((TextView) c).getText())) != null));
        // its questions start where it does, clear of the arrow the list draws at each group's start
        View heading = TabScreens.find(list, c -> c instanceof TextView && "常見問題".contentEquals(((TextView) c).getText()));
        View q1 = TabScreens.find(list, c -> c.getId() == R.id.tv_question_count && "Q1:".contentEquals(((TextView) c).getText()));
        int[] h = new int[2], q = new int[2];
        heading.getLocationInWindow(h);
        q1.getLocationInWindow(q);
        assertTrue(h[0] > 0);
        assertEquals(h[0], q[0]);
    }
}
