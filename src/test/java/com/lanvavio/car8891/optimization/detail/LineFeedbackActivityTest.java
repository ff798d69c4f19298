package com.lanvavio.car8891.optimization.detail;

import static com.lanvavio.car8891.optimization.TabScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The LINE contact from the detail's LINE button: a car without the seller's LINE link (3002) offers to remind the
 *  seller; one with it (3001) shows the intro once, then opens the link over the LINE feedback (LineFeedbackActivity),
 *  where the answer last picked is the one sent, "未能聯絡" with the problem written, and the screen closes when the
 *  stand-in keeps it. On a 360×640 dp phone a problem of some 400 characters still leaves 送出 to be touched. */
@RunWith(RobolectricTestRunner.class)
public class LineFeedbackActivityTest extends Stand.PerClass {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLineButtonRemindsTheSellerOrOpensTheLinkOverTheFeedback() throws Exception {
        Stand.detail("3002").findViewById(R.id.bottomLayout).findViewById(R.id.line).performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        remind.findViewById(R.id.confirm).performClick();
        assertTrue(Stand.until(() -> server.hits.keySet().stream().anyMatch(k -> k.equals("linejoin/remind"))));

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        DetailActivity detail = Stand.detail("3001");
        detail.findViewById(R.id.bottomLayout).findViewById(R.id.line).performClick();
        Intent tip = shadowOf(detail).getNextStartedActivityForResult().intent;
        LineTipActivity intro = Robolectric.buildActivity(LineTipActivity.class, tip).setup().get();
        find(intro.findViewById(android.R.id.content), v -> v instanceof TextView && "已瞭解".contentEquals(((TextView) v).getText())).performClick();
        shadowOf(detail).receiveResult(tip, Activity.RESULT_OK, null);
        assertEquals("https://line.me/R/ti/p/@carsite501", shadowOf(detail).getNextStartedActivity().getDataString());
        Intent feedback = shadowOf(detail).getNextStartedActivity();

        LineFeedbackActivity a = Robolectric.buildActivity(LineFeedbackActivity.class, feedback).setup().get();
        a.findViewById(R.id.rb_yes).performClick();
        a.findViewById(R.id.rb_no).performClick();
        String problem = "賣家一直沒有回覆我的訊息，打電話也沒有人接聽，想確認這台車是否還在，也想預約週末到店看車試駕。".repeat(9);
        TabScreens.type(a.findViewById(R.id.question), problem);
        TabScreens.tap(find(a.findViewById(android.R.id.content), v -> v instanceof TextView && "送出".contentEquals(((TextView) v).getText())));
        assertTrue(Stand.until(a::isFinishing));
        JsonObject form = server.records("lineFeedback").get(0).getAsJsonObject("form");
        assertEquals("3001", form.getAsJsonArray("itemId").get(0).getAsString());
        assertEquals("2", form.getAsJsonArray("type").get(0).getAsString());
        assertEquals(problem, form.getAsJsonArray("remark").get(0).getAsString());
    }

}
