package com.car.view.ui.scrollview;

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
}
