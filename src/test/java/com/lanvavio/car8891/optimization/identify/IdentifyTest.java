/*
 * Runs the identity screens against the class's shared test server. It covers the identity page's
 * seller path, the shop form's camera and gallery photos going up as uploads before the form is
 * sent, a camera result delivered after the screen is recreated, and the self check starting.
 * Tests read their results from the server's hit counts, upload map and stored records, and use
 * Stand.until where replies arrive later. The one test that swaps the image loader's static
 * configuration saves the old one in imagesBefore, and putImagesBack puts it back afterwards.
 */
package com.lanvavio.car8891.optimization.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.FilePath;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.optimization.sellcar.SellStand;
import com.lanvavio.car8891.optimization.verify.SelfVerifyActivity;
import com.lanvavio.car8891.view.ui.member.activity.IdentifyActivity;
import com.lanvavio.car8891.view.ui.member.activity.ShopIdentifyActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/** The identity page reads the seller's state, leads to the seller form, the shop form sends its photos as files and itself (送出 touched at a phone's size), and the self check starts. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyTest extends Stand.PerClass {
    /** The image loader's set-up (static: the run's first test made it for its own screen) before a test set it up for its screen. */
    private ImageLoaderConfiguration imagesBefore;

    /**
     * JUnit makes a fresh instance for each test, so imagesBefore is null, and the loader is left
     * alone, in every test except the one that replaced the configuration.
     */
    @After
    public void putImagesBack() {
        if (imagesBefore == null) return;
        // The loader is destroyed first because it keeps its current configuration when init is
        // called on an instance that is already initialised.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(imagesBefore);
    }

    @Test
    public void unverifiedSellerIsLedToTheSellerForm() throws Exception {
        SellStand.signIn();
        IdentifyActivity state = Robolectric.buildActivity(IdentifyActivity.class).setup().get();
        // getOrDefault gives 0 before the first request, and the seller section is checked too, so
        // the click below only happens once the reply has been applied.
        assertTrue(Stand.until(() -> server.hits.getOrDefault("u/identify", 0) > 0
                && state.findViewById(R.id.ll_seller_id).getVisibility() == View.VISIBLE));
        state.findViewById(R.id.bt_next).performClick();
        assertEquals(SellerIdentifyActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
    }

    /** At a phone's 360×640 dp, with two ordinary photos (1280×960) in, 送出 is scrolled to and touched, and the form is sent. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void shopPhotosTakenOrPickedReachTheServerAsFilesAndTheFormIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MemberStandIn.login(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Stand.fileProviderHere();
        // photos are decoded for this phone's screen, as the app's start-up sets the loader up for the device's
        Field set = ImageLoader.class.getDeclaredField("configuration");
        set.setAccessible(true);
        imagesBefore = (ImageLoaderConfiguration) set.get(ImageLoader.getInstance());
        ImageLoader.getInstance().destroy();
        // createDefault sizes decoding for this test's 360×640 dp xxhdpi screen.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        ShopIdentifyActivity shop = Robolectric.buildActivity(ShopIdentifyActivity.class).setup().get();
        shop.findViewById(R.id.txt_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseCamera).performClick();
        Intent camera = shadowOf(shop).getNextStartedActivity();
        // The app chooses where the camera writes, so the test reads that Uri from the intent and
        // must fill the matching file itself.
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanvavio.car8891.fileprovider", taken.getAuthority());
        // The Uri's last segment names the file under FilePath.PHOTOPATH, so a 1280×960 JPEG
        // written there is what the app finds when the result comes back.
        try (OutputStream out = new FileOutputStream(new File(FilePath.PHOTOPATH, taken.getLastPathSegment()))) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result has no data intent, so the app must read the photo from the output file it
        // chose.
        shadowOf(shop).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(Stand.until(() -> server.uploads.size() == 1));

        // Unlike the camera path, the picked photo is a plain file in the cache directory, handed
        // back as a file Uri in the result's data.
        File picked = new File(shop.getCacheDir(), "card.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shop.findViewById(R.id.txt_gallery).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(Stand.until(() -> server.uploads.size() == 2));

        ((EditText) shop.findViewById(R.id.edit_business_company_name)).setText("大台北汽車");
        ((EditText) shop.findViewById(R.id.edit_business_number)).setText("12345678");
        ImageView store = shop.findViewById(R.id.img_business_store), card = shop.findViewById(R.id.img_business_idcard);
        View send = shop.findViewById(R.id.carbt_confirm_send);
        // The send button is tapped only after both photos show their previews and the button has
        // become enabled.
        assertTrue(Stand.until(() -> store.getDrawable() != null && card.getDrawable() != null && send.isEnabled()));
        TabScreens.tap(send);
        // The record is read only after the activity starts finishing, by which point the form's
        // request has been made.
        assertTrue(Stand.until(shop::isFinishing));
        assertEquals("大台北汽車", server.records("shopIdentity").get(0).get("name").getAsString());
    }

    /** The phone turned while the camera is open: the shop photo taken comes back to the new screen, shows and is uploaded. */
    @Test
    public void aShopPhotoTakenWhileThePhoneTurnedShowsAndIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MemberStandIn.login(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Stand.fileProviderHere();
        ActivityController<ShopIdentifyActivity> screen = Robolectric.buildActivity(ShopIdentifyActivity.class).setup();
        screen.get().findViewById(R.id.txt_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseCamera).performClick();
        Intent camera = shadowOf(screen.get()).getNextStartedActivity();
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(FilePath.PHOTOPATH, taken.getLastPathSegment()))) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The upload count is taken before the turn, so the check below counts only the upload
        // caused by the returned photo.
        int sent = server.uploads.size();
        // recreate destroys the screen and builds a new instance, and the camera result is then
        // delivered to that new instance, not the one that started the camera.
        ShopIdentifyActivity turned = screen.recreate().get();
        shadowOf(turned).receiveResult(camera, Activity.RESULT_OK, null);
        // isShown is asserted at once, without waiting, so the preview must appear while the
        // result is being handled.
        assertTrue(turned.findViewById(R.id.img_business_store).isShown());
        assertTrue(Stand.until(() -> server.uploads.size() == sent + 1));
    }

    @Test
    public void selfCheckStartsThroughTheEngineStandIn() {
        SelfVerifyActivity verify = Robolectric.buildActivity(SelfVerifyActivity.class).setup().get();
        // The test passes as long as the activity is set up without finishing itself.
        assertFalse(verify.isFinishing());
    }
}
