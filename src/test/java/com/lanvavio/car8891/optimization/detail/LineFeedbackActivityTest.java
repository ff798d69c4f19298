package com.lanvavio.car8891.optimization.detail;

import static com.lanvavio.car8891.optimization.TabScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8's LINE feedback (LineFeedbackActivity, under the seller's LINE link): the answer last picked is the one sent,
 *  "未能聯絡" with the problem written, and the screen closes when the stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
public class LineFeedbackActivityTest extends Stand.PerClass {
    @Test
    public void theLastAnswerPickedIsSent() throws Exception {
        LineFeedbackActivity a = Robolectric.buildActivity(LineFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LineFeedbackActivity.class).putExtra("itemId", "3001").putExtra("sellerId", "2001")).setup().get();
        a.findViewById(R.id.rb_yes).performClick();
        a.findViewById(R.id.rb_no).performClick();
        ((EditText) a.findViewById(R.id.question)).setText("賣家沒有回覆");
        find(a.findViewById(android.R.id.content), v -> v instanceof TextView && "送出".contentEquals(((TextView) v).getText())).performClick();
        assertTrue(Stand.until(a::isFinishing));
        JsonObject form = server.records("lineFeedback").get(0).getAsJsonObject("form");
        assertEquals("2", form.getAsJsonArray("type").get(0).getAsString());
        assertEquals("賣家沒有回覆", form.getAsJsonArray("remark").get(0).getAsString());
    }
}
