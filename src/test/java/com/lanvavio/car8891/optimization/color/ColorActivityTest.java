/*
 * Tests the colour picker after a seller sign-in. Its grid fills from the server with six entries,
 * and touching one returns that colour as an IChoice under RESULT_COLOR with RESULT_OK. The shared
 * title bar's back arrow is also checked.
 */
package com.lanvavio.car8891.optimization.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageButton;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.sellcar.SellStand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Colour picker: the stand-in's colours fill the grid (the trailing "other" entry is left to the text field). */
@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest extends Stand.PerClass {
    @Test
    public void pickedSwatchIsReturnedAsTheColourChoice() throws Exception {
        SellStand.signIn();
        ColorActivity activity = Robolectric.buildActivity(ColorActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.color_grid);
        // The adapter is set asynchronously; waiting for laid-out children also ensures
        // getChildAt(1) exists for the click below.
        assertTrue(Stand.until(() -> grid.getAdapter() != null && grid.getChildCount() > 0));
        assertEquals(6, grid.getAdapter().getCount());

        // Position 1 is the second swatch: its choice has the display 黑色 and the first params
        // value "2".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        IChoice color = shadowOf(activity).getResultIntent().getParcelableExtra("RESULT_COLOR");
        assertEquals("黑色", color.getDisplay());
        assertEquals("2", color.getParamsValue()[0]);
    }

    /** The title bar's back arrow (TitleBar, shared by 15 screens) has a picture and takes the user back. */
    @Test
    public void titleBarBackArrowIsShownAndGoesBack() throws Exception {
        SellStand.signIn();
        ColorActivity activity = Robolectric.buildActivity(ColorActivity.class).setup().get();
        ImageButton back = activity.findViewById(R.id.ibBack);
        // The arrow must have a picture and a laid-out width that is positive but narrower than
        // the title.
        assertTrue(back.getDrawable() != null && back.getWidth() > 0 && back.getWidth() < activity.findViewById(R.id.tvTitle).getWidth());
        assertEquals("返回", back.getContentDescription());
        assertEquals("顏色", ((android.widget.TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("其他顏色", ((android.widget.EditText) activity.findViewById(R.id.et_other_color)).getHint().toString());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
