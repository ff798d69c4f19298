package com.lanvavio.car8891.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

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

    /** On a 360×640 dp phone a long opinion still leaves 送出 to be touched, and a touch on it sends the opinion. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongOpinionIsSentByATouchOnSend() throws Exception {
        ApiServer own = Stand.serve(); // its own stand-in, so the other check's count of opinions stays its own
        try {
            SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
            String opinion = "希望列表能依里程排序，也希望能顯示車輛所在地區與賣家評價，方便比較。".repeat(12);
            ((EditText) suggest.findViewById(R.id.suggest_content)).setText(opinion);
            TabScreens.tap(suggest.findViewById(R.id.suggest_send));
            assertTrue(Stand.until(suggest::isFinishing));
            assertEquals(opinion, own.records("suggest").get(0).get("content").getAsString());
        } finally {
            own.stop();
        }
    }
}
