package com.car.view.ui.scrollview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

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

    /** A price bar of whole numbers from 0 to 100 reads back the maximum it was set to (55 read back as 49). */
    @Test
    public void aPriceBarReadsBackTheMaximumItWasSet() {
        YRangeSeekBar<Integer> bar = new YRangeSeekBar<>(0, 100, RuntimeEnvironment.getApplication());
        bar.setSelectedMaxValue(55);
        assertEquals(Integer.valueOf(55), bar.getSelectedMaxValue());
    }
}
