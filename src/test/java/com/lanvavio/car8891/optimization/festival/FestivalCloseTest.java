package com.lanvavio.car8891.optimization.festival;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.TabScreens;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.optimization.member.MemberStandIn;
import com.lanvavio.car8891.start.Launch;
import com.lanvavio.car8891.start.RealTabHost;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FestivalCloseTest {

    @Test
    public void aBookedViewingIsClosedByTheBuyer() throws Exception {
        ApiServer server = Stand.start();
        try {
            Stand.login(server);
            FBViewModel booking = new FBViewModel(RuntimeEnvironment.getApplication());
            booking.confirm(null, "2030-01-02 10:00", "2030-01-02 12:00", "3001");
            assertTrue(Stand.until(() -> booking.result.getValue() != null));
            JsonObject record = server.records("festival").get(0);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBBuyerCloseActivity.class)
                    .putExtra("ID", record.get("id").getAsString());
            FBBuyerCloseActivity activity = Robolectric.buildActivity(FBBuyerCloseActivity.class, intent).setup().get();
            LinearLayout reasons = activity.findViewById(R.id.ll_reasons);
            assertTrue(Stand.until(() -> reasons.getChildCount() == 3));
            assertEquals("2030-01-02", activity.binding.tvTime.getText().toString());
            ((CheckBox) reasons.getChildAt(1).findViewById(R.id.rb)).setChecked(true);
            ((EditText) activity.findViewById(R.id.edt_advice)).setText("價格再議");
            assertTrue(activity.findViewById(R.id.cv_confirm).getHeight() > 0);
            activity.findViewById(R.id.cv_confirm).performClick();
            assertTrue(Stand.until(activity::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(2, record.get("status").getAsInt());
            assertEquals("價格再議", record.get("suggest").getAsString());
            assertEquals("已於2030-01-02到店", record.get("arriveContent").getAsString());
        } finally {
            server.stop();
        }
    }

    /** Some 400 characters: a note or reason long enough to fill a 360×640 dp screen. */
    private static final String LONG = "買家臨時有事無法到店，改約下週再來看車，也想先了解這台車的保養紀錄、車況與是否有事故，並詢問能否提供試駕與貸款方案。".repeat(7);

    /** From the launcher on a 360×640 dp phone, the festival on: demo, a seller, goes 會員中心 → 買車 → the festival button → 預約管理
     *  and touches 已過預約時間 on a buyer's booking of yesterday; the 預約結案 form shows the buyer's masked number and that day, and
     *  with a long note typed 提交 is still touched and closes the booking with the note. demo's car is in the festival, so 展示QR Code shows his code. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongNoteStillLetsTheSellerCloseABooking() throws Exception {
        ApiServer server = Stand.serve(Stand.data(d -> {
            d.getAsJsonObject("campaigns").getAsJsonObject("88festival").addProperty("isActive", 1);
            d.getAsJsonObject("campaigns").getAsJsonObject("festivalBanner").getAsJsonArray("winList").add("王先生 預約成功");
            d.getAsJsonArray("users").add(JsonParser.parseString(LIN));
            car(d, "3011").add("festival88", d.getAsJsonObject("campaigns").getAsJsonObject("88festival").get("activityKey")); // demo's car is in it
        }));
        try {
            String day = LocalDate.now().minusDays(1).toString(); // lin, a buyer, booked demo's 3011 for yesterday: its time has passed
            String token = post(server, "u/login", "account=lin&password=lin12345").replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
            post(server, "carShoppingFestival/appoint/create", "token=" + token + "&itemIds[0]=3011&startTime=" + day + " 10:00&endTime=" + day + " 12:00");
            JsonObject record = server.records("festival").get(0);
            MemberStandIn.login(RuntimeEnvironment.getApplication());
            FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class, Launch.fromLauncher()).setup().visible().get();
            TabHost host = main.findViewById(android.R.id.tabhost);
            TabScreens.tap(host.getTabWidget().getChildTabViewAt(4)); // 會員中心 learns demo's role
            assertTrue(Stand.until(() -> "賣家".equals(new MySharedPreferenceWrapper(main).getRole())));
            TabScreens.tap(host.getTabWidget().getChildTabViewAt(1));
            ViewGroup buy = Launch.until(() -> (ViewGroup) main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView());
            View sign = Launch.until(() -> TabScreens.find(buy, v -> v.getParent() == buy && v instanceof ImageView && v.hasOnClickListeners() && v.isShown()));
            assertTrue(Math.min(sign.getWidth(), sign.getHeight()) >= dp(sign, 48)); // a finger's 48 dp
            TabScreens.tap(sign);
            Activity manage = Robolectric.buildActivity(FBManageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            Intent[] seller = new Intent[1];
            assertTrue(Stand.until(() -> (seller[0] = shadowOf(manage).getNextStartedActivity()) != null));
            ActivityController<FBSellerManageActivity> bookings = Robolectric.buildActivity(FBSellerManageActivity.class, seller[0]).setup().visible();
            View passed = Launch.until(() -> TabScreens.find(bookings.get().getWindow().getDecorView(), v -> v.getId() == R.id.tv_tip && v.isShown()));
            TabScreens.tap(passed);
            FBSellerCloseActivity form = Robolectric.buildActivity(FBSellerCloseActivity.class, shadowOf(bookings.get()).getNextStartedActivity()).setup().visible().get();
            assertEquals("098****4321", form.binding.tvName.getText().toString());
            assertEquals(day, form.binding.tvTime.getText().toString());
            TabScreens.type(form.findViewById(R.id.edt_advice), LONG);
            TabScreens.tap(form.findViewById(R.id.cv_confirm));
            assertTrue(Stand.until(form::isFinishing));
            assertEquals(LONG, record.get("suggest").getAsString());
            assertEquals("已於" + day + "到店", record.get("arriveContent").getAsString());
            TabScreens.tap(bookings.get().findViewById(R.id.code));
            QRFragment code = Launch.until(() -> (QRFragment) bookings.get().getSupportFragmentManager().findFragmentByTag("QRFragment"));
            assertTrue(code != null && Stand.until(() -> !code.binding.image.isEnabled() && code.binding.image.getDrawable() != null));
            ImageView picture = code.binding.image; // a square a phone can scan; 關閉 a finger's size, and it closes
            assertTrue(picture.getWidth() >= dp(picture, 160) && picture.getHeight() == picture.getWidth() && code.binding.del.getHeight() >= dp(picture, 48));
            TabScreens.tap(code.binding.del);
            assertTrue(code.getDialog() == null || !code.getDialog().isShowing());
            bookings.pause().stop(); // leaves the screen: off the EventBus, which outlives the test
        } finally {
            server.stop();
            Launch.flagsAsServed();
        }
    }

    /** lin, a buyer with a number of his own. */
    private static final String LIN = "{\"id\": \"1002\", \"account\": \"lin\", \"password\": \"lin12345\", \"mobile\": \"0987654321\", \"name\": \"林先生\", \"role\": \"買家\"}";

    /** The car of that id in the data. */
    private static JsonObject car(JsonObject data, String id) {
        for (JsonElement c : data.getAsJsonArray("cars")) if (id.equals(c.getAsJsonObject().get("id").getAsString())) return c.getAsJsonObject();
        return null;
    }

    /** n dp in pixels on v's screen. */
    private static float dp(View v, int n) {
        return n * v.getResources().getDisplayMetrics().density;
    }

    /** All of v within the window's width. */
    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0] >= 0 && at[0] + v.getWidth() <= v.getRootView().getWidth();
    }

    /** A form POSTed to the stand-in, as the app's client sends it; its answer. */
    private static String post(ApiServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/v4/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The buyer's cancel dialog from 我的預約 on a 360×640 dp phone: with 其他 picked and a long reason typed, 確認 is still touched
     *  and cancels the booking with that reason. The car, 3011, has no shop: 撥打電話 dials its seller's own number. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongReasonStillLetsTheBuyerCancelABooking() throws Exception {
        ApiServer server = Stand.start(Stand.data(d -> {
            d.getAsJsonArray("users").add(JsonParser.parseString(LIN));
            car(d, "3011").addProperty("m_id", "1002"); // lin sells 3011 himself
        }));
        try {
            JsonObject record = booked(server, "3011");
            ActivityController<FBBuyerManageActivity> buyer = Robolectric.buildActivity(FBBuyerManageActivity.class).setup();
            RecyclerView[] booked = new RecyclerView[1];
            assertTrue(Stand.until(() -> (booked[0] = buyer.get().findViewById(R.id.list)) != null && booked[0].getAdapter() != null && booked[0].getAdapter().getItemCount() == 1 + 1));
            ViewGroup row = (ViewGroup) Stand.row(booked[0], 1); // its actions are apart, each a finger's size, all on the 360 dp row
            View[] actions = {row.findViewById(R.id.change), row.findViewById(R.id.cancel), row.findViewById(R.id.im), row.findViewById(R.id.phone), row.findViewById(R.id.btn)};
            assertTrue(TabScreens.apart(row, actions) && Arrays.stream(actions).allMatch(a -> a.isShown() && Math.min(a.getWidth(), a.getHeight()) >= dp(a, 48) && onScreen(a)));
            TabScreens.tap(Stand.row(booked[0], 1).findViewById(R.id.phone));
            assertEquals("tel:0987654321", shadowOf(buyer.get()).getNextStartedActivity().getDataString());
            TabScreens.tap(Stand.row(booked[0], 1).findViewById(R.id.cancel));
            Fragment page = buyer.get().getSupportFragmentManager().getFragments().get(0);
            FBCancelDialog cancel = (FBCancelDialog) page.getChildFragmentManager().findFragmentByTag("FBCancelDialog");
            View dialog = cancel.getDialog().getWindow().getDecorView();
            TabScreens.tap(TabScreens.find(dialog, v -> v instanceof TextView && "其他".contentEquals(((TextView) v).getText())));
            TabScreens.type(dialog.findViewById(R.id.edit), LONG);
            assertTrue(dialog.findViewById(R.id.confirm).getLeft() > dialog.findViewById(R.id.cancel).getRight()); // 取消 and 確認 stand apart
            assertTrue(TabScreens.opaque(cancel.getView())); // its body hides the list behind its transparent window
            TabScreens.tap(dialog.findViewById(R.id.confirm));
            assertTrue(Stand.until(() -> record.get("status").getAsInt() == 3));
            assertEquals(LONG, record.get("reasonContent").getAsString());
            buyer.pause().stop(); // leaves the screen: off the EventBus, which outlives the test
        } finally {
            server.stop();
        }
    }

    /** demo logged in, with one viewing of that car booked; its record at the stand-in. */
    private static JsonObject booked(ApiServer server, String car) throws Exception {
        Stand.login(server);
        FBViewModel booking = new FBViewModel(RuntimeEnvironment.getApplication());
        booking.confirm(null, "2030-01-02 10:00", "2030-01-02 12:00", car);
        assertTrue(Stand.until(() -> booking.result.getValue() != null));
        return server.records("festival").get(0);
    }

    /** The camera refused, or taken back in the phone's settings while the scanner was open: the scanner, opened again, asks for it again. */
    @Test
    public void theScannerAsksForTheCameraAgainAfterARefusal() {
        PackageManager phone = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(phone).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(phone).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(scan).getLastRequestedPermission().requestedPermissions);
    }
}
