/*
 * Checks which identity dialog a buyer is sent to on starting to publish, depending on the site's
 * needAuth flag. asBuyer copies the shared data file with the role switched to buyer and needAuth
 * set, serves the copy through Stand, and passes the dialog intent that check returns to each
 * test's steps. The server is stopped in finally, so it stops even when an assertion fails. check
 * signs in, starts PublishActivity for a result from a bare host activity, and waits until that
 * host has recorded a request.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import stub.ApiServer;

/** The identity check before publishing: a member who is not yet a seller is offered the identity form first; one the site requires to identify must. */
@RunWith(RobolectricTestRunner.class)
public class PublishIdentityRuleTest {
    /** Against the stand-in with demo as a buyer, whom the site does or does not require to identify: the check, then
     *  the test's steps on the identity dialog's intent it gives. */
    private static void asBuyer(int needAuth, Consumer<ShadowActivity.IntentForResult> then) throws Exception {
        Path data = Files.createTempFile("sell", ".json");
        // This is plain text replacement, so it depends on the data file holding exactly these
        // spellings, with one space after each colon; if a spelling is not found, the file is
        // copied unchanged.
        Files.writeString(data, Files.readString(Paths.get("stubs/api-server/data.json")).replace("\"role\": \"賣家\"", "\"role\": \"買家\"")
                .replace("\"needAuth\": 0", "\"needAuth\": " + needAuth));
        ApiServer server = Stand.serve(data);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            then.accept(check(host));
        } finally {
            Stand.stop(server);
        }
    }

    private static ShadowActivity.IntentForResult check(FragmentActivity host) throws Exception {
        SellStand.signIn();
        // Request code 28 must come back on the identity dialog's request, which the next lines
        // check.
        PublishActivity.startActivityForResult(host, 28);
        // The wait only peeks, so the request stays queued until getNextStartedActivityForResult
        // takes it on the next line.
        assertTrue(Stand.until(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(IdentifyDialogActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(28, next.requestCode);
        return next;
    }

    @Test
    public void buyerGetsTheOptionalIdentityDialog() throws Exception {
        asBuyer(0, next -> {
            // With needAuth 0, the dialog's second action leads on to publishing, so the buyer can
            // skip identifying.
            assertEquals("GO_PUBLISH", next.intent.getStringExtra("ACTION_1"));

            IdentifyDialogActivity dialog = Robolectric.buildActivity(IdentifyDialogActivity.class, next.intent).setup().get();
            // The first action opens IdentifyActivity, so the identity form is still offered even
            // though publishing can go on.
            dialog.findViewById(R.id.action0).performClick();
            assertEquals(IdentifyActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        });
    }

    @Test
    public void aMemberTheSiteRequiresToIdentifyCanOnlyGoToTheIdentityForm() throws Exception {
        asBuyer(1, next -> {
            // With needAuth 1, the two actions are finishing or identifying, and neither of them
            // publishes.
            assertEquals("FINISH", next.intent.getStringExtra("ACTION_0"));
            assertEquals("GO_IDENTIFY", next.intent.getStringExtra("ACTION_1"));
        });
    }
}
