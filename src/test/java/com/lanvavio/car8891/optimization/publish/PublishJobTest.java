/*
 * Walks one listing through the whole publish flow in a single test, building every screen with
 * Robolectric and driving it by clicks. open builds the screen a parent started for a result from
 * the recorded intent, but it only peeks at that request. back then waits for the child to finish,
 * takes the same request off the parent's queue and delivers the child's result code and intent to
 * the parent. Pickers are confirmed with whatever value they first show, through pick. At the end,
 * the car the server recorded is checked field by field and the on-sale list is counted.
 */
package com.lanvavio.car8891.optimization.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.album.CarAlbumActivity;
import com.lanvavio.car8891.optimization.audit.ApplyCertificationActivity;
import com.lanvavio.car8891.optimization.audit.CustomerAuditActivity;
import com.lanvavio.car8891.optimization.audit.OtherOrganizationActivity;
import com.lanvavio.car8891.optimization.audit.UploadService;
import com.lanvavio.car8891.optimization.brand.BrandActivity;
import com.lanvavio.car8891.optimization.color.ColorActivity;
import com.lanvavio.car8891.optimization.common.widget.MediaChooser;
import com.lanvavio.car8891.optimization.contact.ContactInfoActivity;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.optimization.member.OnSaleActivity;
import com.lanvavio.car8891.optimization.optimize.PublishOptimizationActivity;
import com.lanvavio.car8891.optimization.sellcar.SellCarFragment;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the sell tab a car is described, priced, given a VIN, a contact, a cover photo and another organisation's certificate, published, and listed among my cars on sale. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest extends Stand.PerClass {
    /** The screen `from` started for a result, opened. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // The wait peeks rather than takes, which leaves the request in place for back to consume.
        assertTrue(Stand.until(() -> shadowOf(from).peekNextStartedActivityForResult() != null));
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        // The step fails at once if the parent started a different screen than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to `from`. */
    private static void back(Activity from, Activity done) throws Exception {
        // Waiting for isFinishing lets the child's click handling run to its end before its result
        // is read.
        assertTrue(Stand.until(done::isFinishing));
        // This takes off the queue the request that open peeked at, so the next open sees the next
        // request.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        // receiveResult delivers the result to the parent's onActivityResult through the recorded
        // request, as the framework would.
        shadowOf(from).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static void pick(FragmentActivity a, int row, String tag) {
        a.findViewById(row).performClick();
        // Idling here lets the picker dialog fragment be added and its view be built before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.confirm).performClick();
        // Idling again lets the confirmed value reach the form before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCarIsPublishedFromTheSellTabAndListedOnSale() throws Exception {
        // login returns the token that the raw HTTP call below needs.
        String token = MemberStandIn.login(RuntimeEnvironment.getApplication());
        // One contact is saved straight through the API before any screen opens, so the contact
        // list later has exactly one row to pick.
        Request contact = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api/v3/u/contact?action=update&token=" + token)
                .post(new FormBody.Builder().add("name", "陳先生").add("mobile", "0912000111").add("region_id", "1").add("section_id", "101").add("address", "復興南路一段100號").build()).build();
        // The call runs synchronously, and its response is closed without its status being
        // checked.
        new OkHttpClient().newCall(contact).execute().close();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SellCarFragment sell = new SellCarFragment();
        // commitNow adds the fragment at once, so getView is already built when the wait below
        // polls it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sell).commitNow();
        assertTrue(Stand.until(() -> sell.getView().findViewById(R.id.expandable_list_view) != null
                && ((ViewGroup) sell.getView().findViewById(R.id.expandable_list_view)).getChildCount() > 0));
        ((ViewGroup) sell.getView().findViewById(R.id.expandable_list_view)).getChildAt(0).findViewById(R.id.id_7f0a011b).performClick();
        PublishActivity publish = open(host, PublishActivity.class);
        // a new listing: both steps are titled, and their typed fields say what they take; the form stands aside for
        // the loading block while item/getBaseInit loads, and is back once it has come
        assertTrue(Stand.until(() -> server.hits.containsKey("item/getbaseinit") && publish.findViewById(2131362520) != null
                && publish.findViewById(2131362520).isShown()));
        // The title and the mileage field's hint are joined with a space, so one comparison checks
        // both.
        assertEquals("刊登物件 行駛里程", ((TextView) publish.findViewById(R.id.tvTitle)).getText() + " " + ((EditText) publish.findViewById(2131362520)).getHint());
        // MemberStandIn.settle follows each wait on a server load, before the loaded screen is
        // touched.
        MemberStandIn.settle();

        publish.findViewById(2131362013).performClick();
        BrandActivity brand = open(publish, BrandActivity.class);
        // A one-element array lets the lambda hand the found row out, since locals captured by a
        // lambda must be effectively final.
        View[] honda = new View[1];
        // the list stands aside for the loading block until the brands are in
        assertTrue(Stand.until(() -> {
            ViewGroup list = brand.findViewById(R.id.brand_list);
            // The null checks cover early polls, before the list has been built.
            ExpandableListView brands = list == null ? null : (ExpandableListView) list.getChildAt(0);
            for (int i = 0; brands != null && i < brands.getChildCount(); i++) {
                TextView en = brands.getChildAt(i).findViewById(R.id.bcs_tv_en);
                // Rows are matched by their English name; if several rows read Honda, the last one
                // wins.
                if (en != null && "Honda".contentEquals(en.getText())) honda[0] = brands.getChildAt(i);
            }
            return honda[0] != null;
        }));
        honda[0].performClick();
        // The models list is found by position, as the second child of brand_list's fourth child,
        // so a change in that layout's order breaks this lookup.
        ListView models = (ListView) ((ViewGroup) ((ViewGroup) brand.findViewById(R.id.brand_list)).getChildAt(3)).getChildAt(1);
        assertTrue(Stand.until(() -> models.getAdapter() != null && models.getChildCount() > 0));
        models.performItemClick(models.getChildAt(0), 0, 0);
        back(publish, brand);
        // After the model is chosen, the form loads its spec from item/spec, and that load is
        // awaited before the next fields are touched.
        assertTrue(Stand.until(() -> server.hits.containsKey("item/spec")));
        MemberStandIn.settle();

        // Each of these pickers is confirmed with its first value shown; the twoPicker dialog
        // holds two wheels.
        pick(publish, 2131363117, "onePicker");
        pick(publish, 2131362107, "onePicker");
        pick(publish, 2131363012, "twoPicker");
        publish.findViewById(2131362277).performClick();
        ColorActivity color = open(publish, ColorActivity.class);
        GridView swatches = color.findViewById(R.id.color_grid);
        assertTrue(Stand.until(() -> swatches.getAdapter() != null && swatches.getChildCount() > 1));
        // The second swatch is picked; the wait for more than one child above guarantees that it
        // exists.
        swatches.performItemClick(swatches.getChildAt(1), 1, 1);
        back(publish, color);
        ((EditText) publish.findViewById(2131362520)).setText("6.1");

        publish.findViewById(2131363477).performClick();
        PublishOptimizationActivity optimize = open(publish, PublishOptimizationActivity.class);
        assertEquals("刊登物件 廣告標題", ((TextView) optimize.findViewById(R.id.tvTitle)).getText() + " " + ((EditText) optimize.findViewById(R.id.edit_text_ad_title)).getHint());
        // the form stands aside for the loading block until item/getOptimizeInit has come; 價格 opens nothing before
        assertTrue(Stand.until(() -> server.hits.containsKey("item/getoptimizeinit") && optimize.findViewById(R.id.layout_price).isShown()));
        MemberStandIn.settle();

        optimize.findViewById(R.id.layout_price).performClick();
        PriceActivity price = open(optimize, PriceActivity.class);
        ((EditText) price.findViewById(R.id.price)).setText("568000");
        // confirm finishes PriceActivity, which back waits for.
        price.findViewById(R.id.confirm).performClick();
        back(optimize, price);

        optimize.findViewById(R.id.layout_real_source).performClick();
        CustomerAuditActivity audit = open(optimize, CustomerAuditActivity.class);
        ((EditText) audit.findViewById(R.id.vin)).setText("2HKRW2H5000000099");
        audit.findViewById(R.id.btn_submit).performClick();
        back(optimize, audit);

        optimize.findViewById(R.id.layout_contact).performClick();
        ContactInfoActivity contacts = open(optimize, ContactInfoActivity.class);
        ListView rows = contacts.findViewById(R.id.lvContact);
        // The one row is the contact saved over HTTP at the start.
        assertTrue(Stand.until(() -> rows.getChildCount() == 1));
        rows.getChildAt(0).findViewById(R.id.viewItem).performClick();
        back(optimize, contacts);

        optimize.findViewById(R.id.layout_album).performClick();
        CarAlbumActivity album = open(optimize, CarAlbumActivity.class);
        GridView tiles = album.findViewById(R.id.grid_view);
        // The album's photo request is awaited before the grid is touched, so the adapter count
        // reflects the server's photos.
        assertTrue(Stand.until(() -> server.hits.containsKey("item/itemphotos")));
        // performItemClick with a null view works by position alone; the last tile is the one that
        // brings up the media_chooser dialog looked up below.
        tiles.performItemClick(null, tiles.getAdapter().getCount() - 1, 0);
        // Idling lets the chooser dialog be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((DialogFragment) album.getSupportFragmentManager().findFragmentByTag("media_chooser")).getView()).getChildAt(1).performClick();
        // The URI is registered with the shadow content resolver, which returns 2048 zero bytes
        // when the app opens it.
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(album.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(new byte[2048]));
        ArrayList<Uri> selection = new ArrayList<>(Arrays.asList(picked));
        // The chooser's request is answered as a picker would answer it, with the selection under
        // Matisse's result key.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, selection));
        // One record in the server's photo collection shows that the upload has finished.
        assertTrue(Stand.until(() -> server.records("photo").size() == 1));
        // set as the cover, the photo's tile shows its 封面 mark
        album.findViewById(R.id.edit).performClick();
        ((CheckBox) tiles.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        album.findViewById(2131364202).performClick();
        assertTrue(Stand.until(() -> server.hits.containsKey("item/setcoveritemimage")));
        // The height is checked too, because isShown tests only visibility flags up the view tree.
        assertTrue(Stand.until(() -> tiles.getChildAt(0).findViewById(R.id.cover).isShown() && tiles.getChildAt(0).findViewById(R.id.cover).getHeight() > 0));

        // a certificate of another organisation: named, its photo taken from the tile and uploaded
        optimize.findViewById(R.id.layout_apply_certification).performClick();
        // This screen was not started for a result, so it is taken with getNextStartedActivity and
        // has no matching back.
        Activity apply = Robolectric.buildActivity(ApplyCertificationActivity.class, shadowOf(optimize).getNextStartedActivity()).setup().get();
        apply.findViewById(R.id.tv_other_organization).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric connects a bindService call only to a binder registered for that component,
        // so a binder from a service built here is registered before the certificate screen opens.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));
        OtherOrganizationActivity other = open(apply, OtherOrganizationActivity.class);
        ((EditText) other.findViewById(R.id.organization_et)).setText("車輛安全審驗中心");
        RecyclerView gallery = other.findViewById(R.id.certification_gallery);
        TabScreens.tap(gallery.getChildAt(0).findViewById(R.id.image));
        MediaChooser chooser = (MediaChooser) other.getSupportFragmentManager().findFragmentByTag("media_chooser");
        Stand.fileProviderHere();
        ((ViewGroup) chooser.getView()).getChildAt(0).performClick();
        // The chooser's photo file is filled with 2048 bytes, and the request is then answered OK
        // with no intent, so the photo can come only from that file.
        Files.write(chooser.getPhotoFile().toPath(), new byte[2048]);
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // A second tile appearing and the first tile showing its collect view mark the photo as
        // added.
        assertTrue(Stand.until(() -> gallery.getChildCount() == 2 && gallery.getChildAt(0).findViewById(R.id.collect).isShown()));
        other.findViewById(R.id.commit_btn).performClick();
        assertTrue(Stand.until(other::isFinishing));

        optimize.findViewById(R.id.button_confirm).performClick();
        // The optimize screen was started for a result from publish, so its confirm returns
        // through back to publish.
        back(publish, optimize);
        // The newest car is taken as the last entry of the server's cars records.
        JsonObject car = server.records("cars").get(server.records("cars").size() - 1);
        assertEquals("2HKRW2H5000000099", car.get("vin").getAsString());
        // The 568000 typed as the price is stored as 56.8, the typed value divided by 10000.
        assertEquals(56.8, car.get("price").getAsDouble(), 0);
        // The 6.1 typed as mileage is stored as 61000, ten thousand times the typed value.
        assertEquals(61000, car.get("mile").getAsInt());
        // The single photo is the one uploaded in the album.
        assertEquals(1, car.getAsJsonArray("photos").size());
        JsonObject certificate = car.getAsJsonArray("other").get(0).getAsJsonObject();
        assertEquals("車輛安全審驗中心", certificate.get("name").getAsString());
        assertEquals(1, certificate.getAsJsonArray("pics").size());

        OnSaleActivity onSale = Robolectric.buildActivity(OnSaleActivity.class).setup().get();
        RecyclerView list = onSale.findViewById(R.id.onSaleRecyclerView);
        // The wait ends only when the adapter holds exactly 1 + 2 items.
        assertTrue(Stand.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 2));
    }
}
