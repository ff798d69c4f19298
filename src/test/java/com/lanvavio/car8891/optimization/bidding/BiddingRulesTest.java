/*
 * Robolectric tests of the bidding screen's own checks on a bid, and of the top-up screen that its
 * short-balance tip opens. Each test logs in through MemberStandIn and builds BiddingActivity for
 * item "3011". The server field comes from Stand.PerClass and counts requests by path, so the
 * first test can show that a refused bid sent nothing. topUpPage runs the same login, the tip's
 * clickable span and the intent it starts, and returns a ready MemberStoredActivity for the bridge
 * and file-chooser tests.
 */
package com.lanvavio.car8891.optimization.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.view.ui.member.webview.activity.MemberStoredActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BiddingRulesTest extends Stand.PerClass {
    @Test
    public void aBidNotInTensIsRefusedBeforeItIsSent() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        Intent bid = new Intent(RuntimeEnvironment.getApplication(), BiddingActivity.class).putExtra("KEY_ITEM_ID", "3011");
        BiddingActivity bidding = Robolectric.buildActivity(BiddingActivity.class, bid).setup().get();
        // Stand.until's boolean is asserted, so the test fails if the label never reads 10-500;
        // the range comes from item 3011's loaded bidding data.
        assertTrue(Stand.until(() -> "10-500".contentEquals(((TextView) bidding.findViewById(R.id.title_bidding_range)).getText())));
        ((EditText) bidding.findViewById(R.id.edit_bidding)).setText("105");
        MemberStandIn.settle();
        assertEquals(bidding.getString(R.string.bidding_tip_2), ((TextView) bidding.findViewById(R.id.title_bidding_stored)).getText().toString());
        assertFalse(bidding.findViewById(R.id.btn_confirm).isEnabled());
        // getOrDefault gives 0 for a path never requested, so a count of zero proves the refusal
        // came before any bid request.
        assertEquals(0, server.hits.getOrDefault("bid/getdata", 0).intValue());
    }

    @Test
    public void eachRefusedBidSaysWhyAndAShortBalanceLinksToTopUp() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        Intent bid = new Intent(RuntimeEnvironment.getApplication(), BiddingActivity.class).putExtra("KEY_ITEM_ID", "3011");
        BiddingActivity bidding = Robolectric.buildActivity(BiddingActivity.class, bid).setup().get();
        EditText amount = bidding.findViewById(R.id.edit_bidding);
        TextView tip = bidding.findViewById(R.id.title_bidding_stored);
        // Zero, a non-multiple of ten and a non-digit each get their own reason, and each is read
        // right after setText, so the check runs as the text changes.
        amount.setText("0");
        assertEquals("出價須大於0", tip.getText().toString());
        amount.setText("15");
        assertEquals("出價須為10的倍數", tip.getText().toString());
        amount.setText("十");
        assertEquals("請輸入數字金額", tip.getText().toString());

        // setTip is given the short-balance message directly; the tip turns part of it into a
        // clickable span, which is read back from the Spanned text.
        bidding.setTip("點數不足，請先儲值");
        Spanned text = (Spanned) tip.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first span must cover just 儲值 and not the whole message.
        assertEquals("儲值", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Robolectric records the intent the span starts instead of launching it, and
        // getNextStartedActivity reads it back.
        links[0].onClick(tip);
        Intent topUp = shadowOf(bidding).getNextStartedActivity();
        assertEquals(MemberStoredActivity.class.getName(), topUp.getComponent().getClassName());
        // the top-up page's title bar (back, title, close) comes before its web page, not under it
        MemberStoredActivity page = Robolectric.buildActivity(MemberStoredActivity.class, topUp).setup().get();
        // The first child of the content frame is the page's root column; the WebView has to be
        // its last child, so the title bar sits before it.
        ViewGroup column = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.findViewById(R.id.membercentre_webView), column.getChildAt(column.getChildCount() - 1));
    }

    /** The top-up page asks through its bridge's confirm, which the page calls on the WebView's own thread: the prompt shows. */
    @Test
    public void theTopUpPageConfirmsThroughItsBridge() throws Exception {
        MemberStoredActivity page = topUpPage();
        MemberStoredActivity.AddJavaScriptInterface bridge = (MemberStoredActivity.AddJavaScriptInterface)
                shadowOf((WebView) page.findViewById(R.id.membercentre_webView)).getJavascriptInterface("Bridge");
        // Stand.onBridgeThread runs confirm off the main thread, as the page would, and the call
        // must return null there; the dialog is only looked for after the main looper is idled.
        assertNull(Stand.onBridgeThread(() -> bridge.confirm("確定離開儲值頁？")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("確定離開儲值頁？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The top-up page asks for an image (its file input, on a WebView that calls openFileChooser): the image picked reaches the page. */
    @Test
    @SuppressWarnings("unchecked")
    public void anImagePickedForTheTopUpPageReachesIt() throws Exception {
        MemberStoredActivity page = topUpPage();
        WebChromeClient chrome = shadowOf((WebView) page.findViewById(R.id.membercentre_webView)).getWebChromeClient();
        Uri[] got = new Uri[1];
        // getMethod finds public methods only, so openFileChooser(ValueCallback) must be public on
        // the client's class or a supertype, or NoSuchMethodException fails the test.
        Method openFileChooser = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        openFileChooser.setAccessible(true); // the WebView reaches it by reflection
        // The callback writes the Uri it receives into got[0]; a one-slot array lets the lambda
        // store it.
        openFileChooser.invoke(chrome, (ValueCallback<Uri>) uri -> got[0] = uri);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Hands RESULT_OK and the image Uri back as the result of the picker intent that
        // openFileChooser started, and the client has to pass that data on to the callback.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, got[0]);
    }

    /** Demo logged in, short of points on 3011's bidding: its 儲值 link opens the top-up page. */
    private static MemberStoredActivity topUpPage() throws Exception {
        MemberStandIn.login(RuntimeEnvironment.getApplication());
        Intent bid = new Intent(RuntimeEnvironment.getApplication(), BiddingActivity.class).putExtra("KEY_ITEM_ID", "3011");
        BiddingActivity bidding = Robolectric.buildActivity(BiddingActivity.class, bid).setup().get();
        bidding.setTip("點數不足，請先儲值");
        TextView tip = bidding.findViewById(R.id.title_bidding_stored);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        return Robolectric.buildActivity(MemberStoredActivity.class, shadowOf(bidding).getNextStartedActivity()).setup().get();
    }
}
