package com.lanvavio.car8891.view.ui.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StandardActivityTest {

    private static StandardActivity open(String kind) {
        Bundle bundle = new Bundle();
        bundle.putString("model_id", kind);
        bundle.putInt("key", 18);
        bundle.putString("nk", kind);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandardActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(StandardActivity.class, intent).setup().get();
    }

    @Test
    public void equipmentOfTheKindIsShownAndAModelGoesToCompare() throws Exception {
        ApiServer server = Stand.start();
        try {
            StandardActivity activity = open("101");
            LinearLayout models = activity.findViewById(R.id.main_content_lable_items_layout);
            assertTrue(Stand.until(() -> models.getChildCount() > 0));
            View model = models.getChildAt(0);
            assertEquals("1.8 豪華", ((TextView) model.findViewById(R.id.title)).getText().toString());
            ListView rows = activity.findViewById(R.id.standar_lst_brand);
            View[] values = new View[1];
            assertTrue(Stand.until(() -> (values[0] = TabScreens.find(rows, v -> v.getId() == R.id.save_item_value_layout && ((ViewGroup) v).getChildCount() > 0)) != null));
            assertTrue(TabScreens.find(values[0], v -> v instanceof TextView && ((TextView) v).length() > 0).isShown());
            assertTrue(new ModelCompareDao(activity).isNull("1011"));
            model.findViewById(R.id.compare_layout).performClick();
            assertFalse(new ModelCompareDao(activity).isNull("1011"));
            assertEquals("已新增", ((TextView) model.findViewById(R.id.compare_text)).getText().toString());
            activity.findViewById(R.id.back_layout).performClick();
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
            assertEquals("下載車友汽車，查看Corolla Altis完整版汽車配備", title.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUnknownKindLoadsNoModels() throws Exception {
        ApiServer server = Stand.start();
        try {
            StandardActivity activity = open("999");
            assertTrue(Stand.until(() -> server.hits.keySet().stream().anyMatch(k -> k.endsWith("balance"))));
            Stand.settle();
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.main_content_lable_items_layout)).getChildCount());
        } finally {
            server.stop();
        }
    }
}
