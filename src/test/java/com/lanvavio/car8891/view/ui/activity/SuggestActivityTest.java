package com.lanvavio.car8891.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen: an empty opinion is refused on the spot, a written one reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest extends Stand.PerClass {
    @Test
    public void emptyOpinionIsRefusedAndAWrittenOneIsSent() throws Exception {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        suggest.findViewById(R.id.suggest_send).performClick();
        assertEquals("請填寫您的意見", ShadowToast.getTextOfLatestToast());

        ((EditText) suggest.findViewById(R.id.suggest_content)).setText("  希望能依里程排序  ");
        ((EditText) suggest.findViewById(R.id.suggest_contact)).setText("0912345678");
        suggest.findViewById(R.id.suggest_send).performClick();
        assertTrue(Stand.until(suggest::isFinishing));
        assertEquals(1, server.records("suggest").size());
        assertEquals("希望能依里程排序", server.records("suggest").get(0).get("content").getAsString());
        assertEquals("0912345678", server.records("suggest").get(0).get("contact").getAsString());
    }
}
