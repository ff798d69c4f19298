package com.lanvavio.car8891.optimization.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.identify.IdentifyDialogActivity;
import com.lanvavio.car8891.optimization.sellcar.SellStand;
import com.lanvavio.car8891.view.ui.member.activity.IdentifyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stub.ApiServer;

/** The identity check before publishing: a member who is not yet a seller is offered the identity form first. */
@RunWith(RobolectricTestRunner.class)
public class PublishIdentityRuleTest {
    private static ApiServer server;

    @BeforeClass
    public static void up() throws Exception {
        Path data = Files.createTempFile("sell", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/api-server/data.json")).replace("\"role\": \"賣家\"", "\"role\": \"買家\""));
        server = Stand.serve(data);
    }

    @AfterClass
    public static void down() {
        Stand.stop(server);
    }

    @Test
    public void buyerGetsTheOptionalIdentityDialog() throws Exception {
        SellStand.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PublishActivity.startActivityForResult(host, 28);
        assertTrue(Stand.until(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(IdentifyDialogActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(28, next.requestCode);
        assertEquals("GO_PUBLISH", next.intent.getStringExtra("ACTION_1"));

        IdentifyDialogActivity dialog = Robolectric.buildActivity(IdentifyDialogActivity.class, next.intent).setup().get();
        dialog.findViewById(R.id.action0).performClick();
        assertEquals(IdentifyActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
