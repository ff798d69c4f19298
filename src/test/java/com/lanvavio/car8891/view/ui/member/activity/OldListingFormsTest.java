package com.lanvavio.car8891.view.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.view.ui.activity.BrandBctivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

/** The older listing forms against the stand-in: the publish form starts with the member's contact, the editor saves. */
@RunWith(RobolectricTestRunner.class)
public class OldListingFormsTest extends Stand.PerClass {
    private static Intent with(Class<?> screen, String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", b);
    }

    private static int row(ListAdapter list, String name) {
        for (int i = 0; i < list.getCount(); i++) if (((BrandList) list.getItem(i)).getName().contains(name)) return i;
        return -1;
    }

    /** demo has no contact yet: the form offers demo's own name and phone. */
    @Test
    public void thePublishFormStartsWithTheMembersContact() throws Exception {
        OldLinkManTest.logIn();
        PublishedGoodsActivity form = Robolectric.buildActivity(PublishedGoodsActivity.class, with(PublishedGoodsActivity.class, "key", -1)).setup().get();
        TextView contact = form.findViewById(R.id.linkManTV);
        assertTrue(Stand.until(() -> "王小明  0912345678".contentEquals(contact.getText())));
    }

    /** The album's edit toggle reads its own label: one tap on 編輯 opens the cover and delete bar. */
    @Test
    public void oneTapOnEditOpensTheAlbumsEditBar() {
        ChoosePicterActivity album = Robolectric.buildActivity(ChoosePicterActivity.class, with(ChoosePicterActivity.class, "key", 0)).setup().get();
        album.findViewById(R.id.editTV).performClick();
        assertTrue(album.findViewById(R.id.coverBtn).isShown());
        assertEquals("完成", ((TextView) album.findViewById(R.id.editTV)).getText().toString());
    }

    /** The editor at a phone's size, for demo's listing in the test's own data: the form shows with the listing's photos, title, price and
     *  contact; a new price and title typed and saved by a touch on 完成 close it with 修改成功, and the stand-in holds them. The price box asks
     *  for 元, as it loads and sends the price, and 398000 typed there shows as 39.8萬 on the car's page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEditorSavesAListingAndCloses() throws Exception {
        ApiServer own = Stand.serve(Stand.data(d -> {
            for (JsonElement c : d.getAsJsonArray("cars")) if (c.getAsJsonObject().get("id").getAsString().equals("3011")) {
                c.getAsJsonObject().addProperty("price", 42.5);
                c.getAsJsonObject().addProperty("title", "一手自用 HR-V 原廠保養");
                c.getAsJsonObject().getAsJsonArray("photos").add("/files/car-3006-1.jpg");
            }
        }));
        try {
            OldLinkManTest.logIn();
            UpdateGoodsActivity edit = Robolectric.buildActivity(UpdateGoodsActivity.class, with(UpdateGoodsActivity.class, "goodsId", 3011)).setup().get();
            View form = edit.findViewById(R.id.upload_gooods_ly), done = edit.findViewById(R.id.accomplish_upload);
            EditText title = edit.findViewById(R.id.upload_title_text), price = edit.findViewById(R.id.price_text);
            assertTrue(Stand.until(() -> form.isShown() && form.getHeight() > 0 && done.getWidth() > 0 && done.getHeight() > 0));
            assertEquals("一手自用 HR-V 原廠保養", title.getText().toString());
            assertEquals("425000", price.getText().toString());
            assertEquals("價格（元）", price.getHint().toString());
            assertTrue(((RadioButton) edit.findViewById(R.id.price_fixed_price)).isChecked());
            assertEquals("王小明  0912345678", ((TextView) edit.findViewById(R.id.upload_link)).getText().toString());
            assertEquals("已上傳3張", ((TextView) edit.findViewById(R.id.photo_number_show_edit)).getText().toString());

            TabScreens.type(price, "398000");
            TabScreens.type(title, "HR-V 降價求售");
            TabScreens.tap(done);
            assertTrue(Stand.until(edit::isFinishing));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
            JsonObject car = own.records("cars").stream().filter(c -> c.get("id").getAsString().equals("3011")).findFirst().get();
            assertEquals(39.8, car.get("price").getAsDouble(), 1e-9);
            assertEquals("HR-V 降價求售", car.get("title").getAsString());
            assertEquals("39.8萬", ((TextView) Stand.detail("3011").findViewById(R.id.price_tv)).getText().toString());
        } finally {
            own.stop();
        }
    }

    /** The older publish form for a new listing, opened by a logged-in member and shown. */
    private static PublishedGoodsActivity publishForm() throws Exception {
        OldLinkManTest.logIn();
        PublishedGoodsActivity form = Robolectric.buildActivity(PublishedGoodsActivity.class, with(PublishedGoodsActivity.class, "key", -1)).setup().get();
        assertTrue(Stand.until(() -> form.findViewById(R.id.publishedLY).isShown()));
        return form;
    }

    /** The publish form at a phone's size, its brand and model picked on the brand screen: its price box asks for 元, as it sends the price,
     *  and 458000 typed there and published with 確認刊登 shows as 45.8萬 on the new listing's page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPricePublishedInYuanShowsOnTheListingsPage() throws Exception {
        ApiServer own = Stand.serve(Stand.data(d -> d.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("name", "王大明")));
        try {
            PublishedGoodsActivity form = publishForm();
            EditText price = form.findViewById(R.id.priceET);
            assertTrue(Stand.until(() -> "王大明  0912345678".contentEquals(((TextView) form.findViewById(R.id.linkManTV)).getText())));
            assertEquals("價格（元）", price.getHint().toString());

            TabScreens.tap(form.findViewById(R.id.brandLY));
            ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
            BrandBctivity brands = Robolectric.buildActivity(BrandBctivity.class, pick.intent).setup().get();
            ListView brandList = brands.findViewById(R.id.select_car_brand_goods);
            int toyota = row(brandList.getAdapter(), "Toyota");
            brandList.performItemClick(brandList.getAdapter().getView(toyota, null, brandList), toyota, 0);
            ListView models = brands.findViewById(R.id.brand_model1);
            models.performItemClick(null, row(models.getAdapter(), "Altis"), 0);
            assertTrue(brands.isFinishing());
            shadowOf(form).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

            TabScreens.type(price, "458000");
            TabScreens.type(form.findViewById(R.id.titleET), "Altis 自用一手");
            TabScreens.tap(form.findViewById(R.id.confrimBtn));
            assertTrue(Stand.until(form::isFinishing));
            assertEquals("刊登成功", ShadowToast.getTextOfLatestToast());
            int id = shadowOf(form).getNextStartedActivity().getBundleExtra("bundle").getInt("goodsId");
            GoodsManagerHandleActivity listing = Robolectric.buildActivity(GoodsManagerHandleActivity.class, new Intent().putExtra("id", String.valueOf(id))).setup().get();
            assertTrue(Stand.until(() -> listing.findViewById(R.id.managerhandleLY).isShown()));
            assertEquals("45.8萬", ((TextView) listing.findViewById(R.id.goodsPriceTV)).getText().toString());
        } finally {
            own.stop();
        }
    }

    /** On the publish form's brand screen, Toyota, then Honda, then Toyota again: Toyota's models (Altis) are listed again, not 暫無車型. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aBrandPickedAgainStillListsItsModels() throws Exception {
        PublishedGoodsActivity form = publishForm();
        TabScreens.tap(form.findViewById(R.id.brandLY));
        BrandBctivity brands = Robolectric.buildActivity(BrandBctivity.class, shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        ListView brandList = brands.findViewById(R.id.select_car_brand_goods), models = brands.findViewById(R.id.brand_model1);
        for (String brand : new String[] {"Toyota", "Honda", "Toyota"}) {
            brands.findViewById(R.id.model_img1).performClick(); // closes the models of the brand before
            int at = row(brandList.getAdapter(), brand);
            brandList.performItemClick(brandList.getAdapter().getView(at, null, brandList), at, 0);
        }
        assertTrue(models.isShown());
        assertTrue(row(models.getAdapter(), "Altis") >= 0);
    }

    /** 上傳照片 on the publish form at a phone's size opens the album; an orange photo the album uploads (as after one is picked) shows
     *  there beside the camera tile, not the cyan stand-in image, and back on the form with 已上傳1張. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoUploadedInTheAlbumShowsThereAndOnTheForm() throws Exception {
        ApiServer own = Stand.serve(Stand.data(d -> { }));
        try {
            PublishedGoodsActivity form = publishForm();
            TabScreens.tap(form.findViewById(R.id.publishedLL));
            ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
            ChoosePicterActivity album = Robolectric.buildActivity(ChoosePicterActivity.class, open.intent).setup().get();
            File picked = File.createTempFile("picked", ".jpg");
            Bitmap photo = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xffe8632b);
            try (OutputStream out = new FileOutputStream(picked)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            album.sendPhoto(picked.getPath());
            Predicate<ImageView> orange = v -> v.getDrawable() instanceof BitmapDrawable && Color.red(((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(1, 1)) > 200;
            GridView grid = album.findViewById(R.id.gridViewlu);
            assertTrue(Stand.until(() -> grid.getChildCount() == 2 && orange.test(grid.getChildAt(1).findViewById(R.id.listitem_photo_album_image))));
            // the photo's tile is drawn whole inside the grid beside the camera's (a tall photo ran past the grid's foot)
            assertTrue(grid.getChildAt(1).getBottom() <= grid.getHeight() && grid.getChildAt(1).getTop() == grid.getChildAt(0).getTop());
            assertEquals(1, own.records("photo").size());

            TabScreens.tap(album.findViewById(R.id.backTV));
            assertTrue(album.isFinishing());
            shadowOf(form).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
            assertTrue(Stand.until(() -> orange.test(form.findViewById(R.id.photoIV))));
            assertEquals("已上傳1張", ((TextView) form.findViewById(R.id.photoTV)).getText().toString());
        } finally {
            own.stop();
        }
    }

    /** Twenty photos in the album, so no camera tile, all picked under 編輯 and deleted with 確定: the camera tile comes back alone and
     *  the delete button goes off. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void deletingAllTwentyPhotosBringsBackTheCameraTile() throws Exception {
        ApiServer own = Stand.serve(Stand.data(d -> { }));
        try {
            PublishedGoodsActivity form = publishForm();
            TabScreens.tap(form.findViewById(R.id.publishedLL));
            ChoosePicterActivity album = Robolectric.buildActivity(ChoosePicterActivity.class, shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
            File picked = File.createTempFile("picked", ".jpg");
            try (OutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            for (int i = 0; i < 20; i++) album.sendPhoto(picked.getPath());
            GridView grid = album.findViewById(R.id.gridViewlu);
            assertTrue(Stand.until(() -> own.records("photo").size() == 20 && grid.getAdapter().getCount() == 20
                    && !"1".equals(((PhotoAlbum) grid.getAdapter().getItem(0)).getImagePath())));

            TabScreens.tap(album.findViewById(R.id.editTV));
            for (int i = 0; i < 20; i++) grid.performItemClick(null, i, i);
            View delete = album.findViewById(R.id.deleteBtn);
            TabScreens.tap(delete);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
            assertTrue(Stand.until(() -> grid.getAdapter().getCount() < 20));
            assertFalse(delete.isSelected());
            assertTrue(Stand.until(() -> grid.getChildCount() == 1));
        } finally {
            own.stop();
        }
    }
}
