/*
 * Drives BrandActivity under Robolectric. After SellStand.signIn the brands load, the Honda group
 * row is found by its English label and clicked, and a click on the first model finishes the
 * activity with an IChoice under RESULT_BRAND. The second test adds an account with no token to
 * give and expects the reload block where the list would be.
 */
package com.lanvavio.car8891.optimization.brand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.sellcar.SellStand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Brand picker: a brand opens its models from the stand-in, and a model is returned with brand, kind and model ids. */
@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest extends Stand.PerClass {
    /**
     * Scans only the rows attached as children right now, so it returns null until Honda's row is
     * laid out; callers poll it.
     */
    private static View hondaRow(ExpandableListView groups) {
        for (int i = 0; i < groups.getChildCount(); i++) {
            TextView en = groups.getChildAt(i).findViewById(R.id.bcs_tv_en);
            if (en != null && "Honda".contentEquals(en.getText())) return groups.getChildAt(i);
        }
        return null;
    }

    @Test
    public void brandThenModelIsReturned() throws Exception {
        SellStand.signIn();
        BrandActivity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
        // while the brands load, the screen's block stands in the list's place (BaseActivity.onNetStart): the list once it is back
        assertTrue(Stand.until(() -> activity.findViewById(R.id.brand_list) != null));
        ViewGroup brandList = activity.findViewById(R.id.brand_list);
        // The group list is brand_list's first child.
        ExpandableListView groups = (ExpandableListView) brandList.getChildAt(0);
        assertTrue(Stand.until(() -> hondaRow(groups) != null));
        hondaRow(groups).performClick();

        // The models list is found by position, the second child of brand_list's fourth child, so
        // a change to that layout breaks this lookup.
        ListView models = (ListView) ((ViewGroup) brandList.getChildAt(3)).getChildAt(1);
        assertTrue(Stand.until(() -> models.getAdapter() != null && models.getChildCount() > 0));
        models.performItemClick(models.getChildAt(0), 0, 0);
        // Picking a model finishes the activity, so its result intent is set by the time it is
        // read below.
        assertTrue(Stand.until(activity::isFinishing));

        IChoice brand = shadowOf(activity).getResultIntent().getParcelableExtra("RESULT_BRAND");
        // Checks the first param name and the first two values; the display starts with the
        // Chinese and English brand names joined by dashes.
        assertEquals("brand_id", brand.getParams()[0]);
        assertArrayEquals(new String[]{"16", "201"}, new String[]{brand.getParamsValue()[0], brand.getParamsValue()[1]});
        assertTrue(brand.getDisplay().startsWith("本田-Honda-"));
    }

    /** The account's token cannot be had (no authenticator gives it): the screen shows its no-network block, not an empty list. */
    @Test
    public void aTokenThatCannotBeHadShowsTheNoNetworkBlock() throws Exception {
        // An explicit account with a password but no authenticator for its type, so a request for
        // its token cannot succeed.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account("demo", "com.lanvavio.car8891.car"), "demo1234", null);
        BrandActivity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
        assertTrue(Stand.until(() -> activity.findViewById(R.id.btn_find_coupon_reload) != null));
        // The brand list must not appear in place of the block.
        assertNull(activity.findViewById(R.id.brand_list));
    }
}
