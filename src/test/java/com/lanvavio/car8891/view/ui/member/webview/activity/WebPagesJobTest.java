/*
 * Tests the web screen GoodsTopActivity and its JavaScript bridge against the local server from
 * Stand.PerClass. Each test opens the screen the way the app does, through
 * GoodsTopActivity.startActivity from a plain activity, and then builds the started intent into
 * the screen. The first test calls handlers as a page would: the token, hiding the bar, sharing,
 * the file chooser's camera intent, and the provision agreement, which posts a record and closes
 * the screen. The second checks that the token is given only while the current page address is one
 * of the app's own. The third checks that the post page has its own bar, whose back button
 * finishes the screen.
 */
package com.lanvavio.car8891.view.ui.member.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * server, used below, is inherited from Stand.PerClass.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest extends Stand.PerClass {
    @Test
    public void aWebPageTalksToTheAppThroughItsBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = MemberStandIn.login(app);
        String page = "http://127.0.0.1:" + server.port() + "/files/help.html";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsTopActivity.startActivity(from, page);
        Intent started = shadowOf(from).getNextStartedActivity();
        GoodsTopActivity web = Robolectric.buildActivity(GoodsTopActivity.class, started).setup().get();
        WVJBWebView view = web.findViewById(R.id.test_webview);
        // The address must reach the web view unchanged from startActivity through the intent.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        String[] answer = new String[1];
        // The answer is checked straight after the call, so the handler must call back before
        // callHandler returns.
        view.callHandler("getToken", null, result -> answer[0] = (String) result);
        assertEquals(token, answer[0]);
        assertFalse(web.findViewById(R.id.test_reload_view).isShown());
        // hidden is sent as the string 1 or 0: 1 hides the back button, and 0 shows the bar again
        // before the share call.
        view.callHandler("setNavigationBarHidden", new JSONObject().put("hidden", "1"));
        assertFalse(web.findViewById(R.id.test_back_id_btn).isShown());
        view.callHandler("setNavigationBarHidden", new JSONObject().put("hidden", "0"));
        view.callHandler("shareActivity", new JSONObject().put("type", "Line").put("link", page).put("title", "分享"));
        // The share handler starts a view intent whose data begins with the share address followed
        // by the page link.
        assertTrue(shadowOf(web).getNextStartedActivity().getDataString().startsWith("https://line.me/R/share?text=" + page));

        // Camera permission and the file provider are set up first, so the chooser can offer a
        // capture intent with an output Uri.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Stand.fileProviderHere();
        // Only isCaptureEnabled answers true; the other parameters are empty, and the callback
        // ignores the chosen uris.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> { }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The started intent wraps the camera intent in EXTRA_INTENT, as a chooser intent does.
        Intent camera = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output Uri's authority is the app's file provider, so the photo is written to a file
        // the app can read.
        assertEquals("com.lanvavio.car8891.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // agreeProvision must leave exactly one privacyAgree record on the server and close the
        // screen.
        view.callHandler("agreeProvision", null);
        assertTrue(Stand.until(web::isFinishing));
        assertEquals(1, server.records("privacyAgree").size());
    }

    /** The log-in token goes to the app's own pages only: not to a page elsewhere that a link opens or that the user goes on to. */
    @Test
    public void onlyTheAppsOwnPagesGetTheLoginToken() throws Exception {
        String token = MemberStandIn.login(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsTopActivity.startActivity(from, "http://127.0.0.1:" + server.port() + "/files/help.html");
        GoodsTopActivity web = Robolectric.buildActivity(GoodsTopActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WVJBWebView view = web.findViewById(R.id.test_webview);
        // The object behind the Bridge interface answers loginToken directly, beside the handler
        // path.
        GoodsTopActivity.AddJavaScriptInterface bridge = (GoodsTopActivity.AddJavaScriptInterface) shadowOf(view).getJavascriptInterface("Bridge");
        assertEquals(token, bridge.loginToken());
        // Starting an outside page takes the token away on both paths: the handler answers null
        // and loginToken gives the empty string.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://www.google.com/maps", null);
        String[] answer = new String[1];
        view.callHandler("getToken", null, result -> answer[0] = (String) result);
        assertEquals(null, answer[0]);
        assertEquals("", bridge.loginToken());
        // Starting one of the app's pages again gives the token back, so the check follows the
        // current page, not the first one loaded.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://m.carsite.example/u/top", null);
        assertEquals(token, bridge.loginToken());

        // A screen opened straight on an outside address never gives the token.
        GoodsTopActivity.startActivity(from, "https://www.google.com/maps");
        GoodsTopActivity elsewhere = Robolectric.buildActivity(GoodsTopActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((WVJBWebView) elsewhere.findViewById(R.id.test_webview)).callHandler("getToken", null, result -> answer[0] = (String) result);
        assertEquals(null, answer[0]);
    }

    @Test
    public void thePostPageHasItsOwnBarThatGoesBack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The post address makes the screen show its own bar, with share and back.
        GoodsTopActivity.startActivity(from, "https://m.carsite.example/post");
        GoodsTopActivity web = Robolectric.buildActivity(GoodsTopActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(web.findViewById(R.id.shareTv).isShown());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }
}
