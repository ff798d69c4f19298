package com.lanvavio.car8891.optimization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerListActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListingsJobTest extends Stand.PerClass {
    private static String status(String id) {
        return server.records("cars").stream().filter(c -> id.equals(c.get("id").getAsString()))
                .findFirst().get().get("status").getAsString();
    }

    private static View row(ViewGroup list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(1);
    }

    @Test
    public void aListingIsClosedOnSaleThenOpenedFromTheWaitingList() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        OnSaleActivity onSale = Robolectric.buildActivity(OnSaleActivity.class).setup().get();
        RecyclerView list = onSale.findViewById(R.id.onSaleRecyclerView);
        assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 1));
        row(list).findViewById(R.id.manage).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 1, 1);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.text2).performClick();
        assertTrue(Stand.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("closed", status("3011"));

        Intent waiting = new Intent(onSale, GoodsManagerListActivity.class).putExtra("status", "unsale");
        GoodsManagerListActivity manage = Robolectric.buildActivity(GoodsManagerListActivity.class, waiting).setup().get();
        ListView goods = manage.findViewById(R.id.lv_membergoods_activity_goodsListView);
        assertTrue(Stand.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1));
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.handle_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment operations = (DialogFragment) manage.getFragmentManager().findFragmentByTag("operations2");
        operations.getDialog().findViewById(R.id.text_publish_open).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Stand.until(() -> "open".equals(status("3011"))));
    }
}
