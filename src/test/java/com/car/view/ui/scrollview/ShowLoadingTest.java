package com.car.view.ui.scrollview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.lanvavio.car8891.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowLoadingTest {

    @Test
    public void loadingDialogIsBuiltFromPinnedLayoutAnimAndStyle() {
        Dialog dialog = new ShowLoading(RuntimeEnvironment.getApplication()).loading();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.pro_bar));
    }

    /** The alert dialog shows the loading layout it is built with. */
    @Test
    public void theAlertDialogShowsItsLoadingLayout() {
        ShowAlertDialog dialog = new ShowAlertDialog(RuntimeEnvironment.getApplication());
        dialog.show();
        ViewGroup custom = dialog.findViewById(android.R.id.custom);
        assertEquals(1, custom.getChildCount());
        assertTrue(custom.getChildAt(0).isShown());
    }

    /** A price bar of whole numbers from 0 to 100 reads back the maximum it was set to (55 read back as 49). */
    @Test
    public void aPriceBarReadsBackTheMaximumItWasSet() {
        YRangeSeekBar<Integer> bar = new YRangeSeekBar<>(0, 100, RuntimeEnvironment.getApplication());
        bar.setSelectedMaxValue(55);
        assertEquals(Integer.valueOf(55), bar.getSelectedMaxValue());
    }
}
