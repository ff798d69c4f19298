/*
 * Tests StandardActivity, the equipment page of one kind of car, with a server started and stopped
 * inside each test instead of a class-wide one. open() builds the page from a bundle that carries
 * the kind id. The first test waits for model columns and value rows, adds a model to
 * ModelCompareDao with a click, and checks the dialog that appears on back. The second opens an
 * unknown kind and checks that no model column appears. The third reaches the page from a car's
 * DetailActivity at phone size with native graphics, then compares the on-screen x positions of
 * names and values, first in the scrolling columns and then in the pinned column.
 */
package com.lanvavio.car8891.view.ui.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.DetailActivity;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StandardActivityTest {

    /**
     * Puts the kind into both "model_id" and "nk" and nests the bundle under the intent extra
     * "bundle". setup() then runs the activity through create, start and resume before it is
     * returned.
     */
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
        // Because this server belongs to this test alone, the models that the third test adds
        // through Stand.data never reach this one.
        ApiServer server = Stand.start();
        try {
            StandardActivity activity = open("101");
            LinearLayout models = activity.findViewById(R.id.main_content_lable_items_layout);
            assertTrue(Stand.until(() -> models.getChildCount() > 0));
            View model = models.getChildAt(0);
            assertEquals("1.8 豪華", ((TextView) model.findViewById(R.id.title)).getText().toString());
            ListView rows = activity.findViewById(R.id.standar_lst_brand);
            // A one-element array lets the lambda passed to Stand.until store the view it found,
            // since a lambda may only capture effectively final locals.
            View[] values = new View[1];
            // The wait needs a value layout that already has a child, and the next line checks
            // that a non-empty text inside it is actually shown.
            assertTrue(Stand.until(() -> (values[0] = TabScreens.find(rows, v -> v.getId() == R.id.save_item_value_layout && ((ViewGroup) v).getChildCount() > 0)) != null));
            assertTrue(TabScreens.find(values[0], v -> v instanceof TextView && ((TextView) v).length() > 0).isShown());
            // The click on the first model must move "1011" from absent to present in the
            // comparison store, so "1011" is that model's id.
            assertTrue(new ModelCompareDao(activity).isNull("1011"));
            model.findViewById(R.id.compare_layout).performClick();
            assertFalse(new ModelCompareDao(activity).isNull("1011"));
            assertEquals("已新增", ((TextView) model.findViewById(R.id.compare_text)).getText().toString());
            // Back does not simply leave the page; it must open a dialog whose title carries the
            // download prompt for this kind.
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
            // Waits until a request path ending in "balance" has reached the server. Stand.settle
            // runs before the child count is read, so a count of zero is checked only after the
            // page has had time to fill.
            assertTrue(Stand.until(() -> server.hits.keySet().stream().anyMatch(k -> k.endsWith("balance"))));
            Stand.settle();
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.main_content_lable_items_layout)).getChildCount());
        } finally {
            server.stop();
        }
    }

    /** At a phone's size, reached from a car's page (its 配備 block) with three models of the kind: each model's name
     *  stands over its own values (each value row begins with an 80 dp label the title row had no room for, so a name stood
     *  over the values of the model before it). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachModelsNameStandsOverItsOwnValues() throws Exception {
        // Appends two more models of kind 101 to the server's data, 1012 and 1013, which gives the
        // kind three models.
        ApiServer server = Stand.start(Stand.data(d -> {
            JsonArray models = d.getAsJsonArray("models");
            models.add(JsonParser.parseString("{\"id\": \"1012\", \"kind_id\": \"101\", \"name\": \"2.0 驗收豪華\", \"years\": [2021], \"cc\": 1987, \"door\": 4, \"chair\": 5, \"fuel\": \"0\", \"tab\": \"1\", \"drive\": \"1\"}"));
            models.add(JsonParser.parseString("{\"id\": \"1013\", \"kind_id\": \"101\", \"name\": \"1.8 油電旗艦\", \"years\": [2022], \"cc\": 1798, \"door\": 4, \"chair\": 5, \"fuel\": \"2\", \"tab\": \"1\", \"drive\": \"1\"}"));
        }));
        try {
            // Taps the label in row 3 of car 3001's detail list, then builds the page from the
            // intent that the tap started, so the page receives the extras that the detail page
            // passes.
            DetailActivity detail = Stand.detail("3001");
            TabScreens.tap(Stand.row(detail.findViewById(R.id.views_list), 3).findViewById(R.id.t));
            StandardActivity page = Robolectric.buildActivity(StandardActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            ListView rows = page.findViewById(R.id.standar_lst_brand);
            View[] title = new View[1], value = new View[1];
            // "1987cc" is model 1012's cc of 1987 in the added data, so both lookups belong to the
            // same model.
            assertTrue(Stand.until(() -> (title[0] = TabScreens.find(page.findViewById(R.id.main_content_lable_items_layout),
                    v -> v.getId() == R.id.title && "2.0 驗收豪華".contentEquals(((TextView) v).getText()))) != null
                    && (value[0] = TabScreens.find(rows, v -> v instanceof TextView && "1987cc".contentEquals(((TextView) v).getText()))) != null));
            Stand.settle();
            int[] t = new int[2], v = new int[2];
            ((View) title[0].getParent().getParent()).getLocationOnScreen(t); // its column: the row the page adds for the model
            ((View) value[0].getParent()).getLocationOnScreen(v); // its cell in the row of 排氣量
            // Equal x positions mean the model's column begins where its value cell begins.
            assertEquals(v[0], t[0]);

            // pinned, the model's name stands in the fixed column, over its values there
            TabScreens.tap(((View) title[0].getParent()).findViewById(R.id.standar_list_item_flag_tv));
            TextView pinned = page.findViewById(R.id.left_title);
            View[] fixed = new View[1];
            assertTrue(Stand.until(() -> pinned.isShown() && "2021 2.0 驗收豪華".contentEquals(pinned.getText())
                    && (fixed[0] = TabScreens.find(rows, x -> x.getId() == R.id.save_item_value_fixation && x.isShown() && "1987cc".contentEquals(((TextView) x.findViewById(R.id.save_item_value_text_fixation)).getText()))) != null));
            Stand.settle();
            page.findViewById(R.id.linear_lable_title).getLocationOnScreen(t);
            fixed[0].getLocationOnScreen(v);
            // The pinned column's title bar and the fixed value cell must start at the same x.
            assertEquals(v[0], t[0]);
        } finally {
            // The server is stopped in finally so a failed wait does not leave it running.
            server.stop();
        }
    }
}
