/*
 * Tests three paths against the server that Stand.PerClass provides to the class. A
 * PrivacyPolicyException passed to ExceptionHandler shows a dialog whose positive button starts
 * the privacy page, where the agreement is sent with the member's token. The privacy page's
 * log-out works with push set on. The debug page, opened through a special search text, sets a
 * header that the next request carries and that its close control turns off. SaxXml swaps
 * Android's Xml.parse for a JDK SAX parser, only for the test that sets it in its @Config.
 */
package com.lanvavio.car8891.optimization.clause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Xml;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.debug.DebugActivity;
import com.lanvavio.car8891.optimization.debug.DebugInterceptor;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.optimization.search.SearchActivity;
import com.lanvavio.car8891.view.ui.member.activity.OldPasswordJobTest;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAndDebugJobTest extends Stand.PerClass {
    @Test
    public void aPrivacyErrorLeadsToTheAgreedPolicy() throws Exception {
        // The token returned by login is the one the agreement request must carry at the end.
        String token = MemberStandIn.login(RuntimeEnvironment.getApplication());
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ErrorEntity.Error error = new ErrorEntity.Error();
        error.type = "PrivacyPolicyException";
        // Only the error's type is set, and that alone decides that the privacy dialog is shown.
        new ExceptionHandler(screen).handleError(error);
        // The dialog is posted to the main looper, so it must be idled before getLatestDialog can
        // return it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The intent started by the positive button is reused below, so the page opens exactly as
        // the dialog opened it.
        Intent policy = shadowOf(screen).getNextStartedActivity();

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get();
        // The view with this id stays disabled until the check box is ticked.
        assertFalse(privacy.findViewById(2131362057).isEnabled());
        ((CheckBox) privacy.findViewById(R.id.check_box)).setChecked(true);
        privacy.findViewById(2131362057).performClick();
        // Finishing is polled with Stand.until rather than asserted at once, because it does not
        // happen synchronously with the click.
        assertTrue(Stand.until(privacy::isFinishing));
        // The last entry of the server's privacyAgree records is taken as the request this click
        // sent.
        List<JsonObject> agreed = server.records("privacyAgree");
        assertEquals(token, agreed.get(agreed.size() - 1).get("token").getAsString());
    }

    @Test
    public void logOutOnThePrivacyPageWithPushOn() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        // Push is switched on in the member preferences before the page opens, so log-out runs in
        // that state.
        MySharedPrence.putString(RuntimeEnvironment.getApplication(), MySharedPrence.MEMBER_USER, "pushSet", "1");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(2131362065).performClick();
        // Unlike the agreement, finishing here is checked right after the click, with no waiting.
        assertTrue(privacy.isFinishing());
    }

    @Implements(Xml.class)
    public static class SaxXml {
        /**
         * The encoding argument is not used; the JDK reader detects the encoding from the stream
         * itself.
         */
        @Implementation
        public static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness is set so the handler receives namespace URIs and local names.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(in));
        }
    }

    /**
     * The shadow applies to this test only, because it is declared on the method.
     */
    @Test
    @Config(shadows = SaxXml.class)
    public void aHeaderSetOnTheDebugPageReachesTheNextRequest() throws Exception {
        MemberStandIn.prepare(RuntimeEnvironment.getApplication());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.app_search_edit_text)).setText("%%%opendebug%%%");
        search.findViewById(R.id.app_search_text_view_search).performClick();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // None of the four fields' hints may read "null".
        assertFalse(OldPasswordJobTest.hints(debug, R.id.host, R.id.key, R.id.value, R.id.ad_value).contains("null"));
        ((EditText) debug.findViewById(R.id.host)).setText("test.carsite.example");
        ((EditText) debug.findViewById(R.id.key)).setText("token");
        ((EditText) debug.findViewById(R.id.value)).setText("debug-token");
        ((EditText) debug.findViewById(R.id.ad_value)).setText("0");
        // Confirm stores the host, a token header with its value, and the ad value; afterwards
        // debug ad mode is on.
        debug.findViewById(R.id.confirm).performClick();
        assertTrue(debug.isFinishing());
        assertTrue(DebugInterceptor.isDebugAd());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ((CheckBox) privacy.findViewById(R.id.check_box)).setChecked(true);
        privacy.findViewById(2131362057).performClick();
        assertTrue(Stand.until(privacy::isFinishing));
        List<JsonObject> agreed = server.records("privacyAgree");
        // The recorded token is the debug header's value, which shows the header reached the
        // request sent after the debug page closed.
        assertEquals("debug-token", agreed.get(agreed.size() - 1).get("token").getAsString());

        DebugActivity again = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // A newly built debug page's close control switches debug ad mode off again.
        again.findViewById(R.id.close_debug).performClick();
        assertFalse(DebugInterceptor.isDebugAd());
    }
}
