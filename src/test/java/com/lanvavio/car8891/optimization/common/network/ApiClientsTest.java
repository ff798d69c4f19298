/*
 * Calls the app's Retrofit ApiService and its older MyHttps callbacks directly against the class's
 * server. The checks are that a brand filter lowers the car count, that a wrong password is
 * refused while a correct login's token can book a car and see the booking, and that shop
 * identification fails until both its photos are uploaded. MyHttps answers arrive through
 * callbacks, so old() turns each one into a string and waits for it.
 */
package com.lanvavio.car8891.optimization.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.optimization.detail.Stand;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own HTTP clients against the stand-in server on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest extends Stand.PerClass {
    /**
     * Retrofit methods here take full URLs, so each call appends its path to this prefix.
     */
    private static final String V3 = "https://www.carmarket.example/api/v3/";

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static ApiService api() {
        return RestClient.getInstance().getApiService();
    }

    /**
     * A count for brand 46 that is above zero but below the unfiltered total shows both that the
     * filter applied and that other brands exist.
     */
    @Test
    public void brandFilterNarrowsTheCount() throws Exception {
        int all = json(api().get(V3 + "NewAutos/getcount").execute().body()).getAsJsonObject("data").get("total").getAsInt();
        int toyota = json(api().get(V3 + "NewAutos/getcount?bid=46").execute().body()).getAsJsonObject("data").get("total").getAsInt();
        assertTrue(toyota > 0);
        assertTrue(toyota < all);
    }

    @Test
    public void wrongPasswordIsRefusedAndABookingMadeWithTheTokenIsListed() throws Exception {
        retrofit2.Response<String> refused = api().accountLogin(V3 + "u/login", "demo", "wrong", 1, "android", "d", "f").execute();
        // A refused login may come back as a non-2xx response, so the error body is read in that
        // case; either way an "error" key must appear.
        assertTrue((refused.isSuccessful() ? refused.body() : refused.errorBody().string()).contains("\"error\""));
        String token = json(api().accountLogin(V3 + "u/login", "demo", "demo1234", 1, "android", "d", "f").execute().body()).get("token").getAsString();

        Map<String, String> booking = new HashMap<>();
        booking.put("token", token);
        booking.put("item_id", "3001");
        booking.put("phone", "0912345678");
        booking.put("visit_time", "2026-12-20|10:00");
        assertEquals("ok", json(api().booking(booking).execute().body()).get("status").getAsString());

        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        JsonObject records = json(api().getBookingRecord(query).execute().body());
        // A total of "1" holds only because this token has made no earlier booking in the class's
        // data.
        assertEquals("1", records.get("total").getAsString());
        assertEquals("3001", records.getAsJsonArray("data").get(0).getAsJsonObject().get("item_id").getAsString());
    }

    /** MyHttps (xutils) answer, waited for on the main looper. */
    private static String old(java.util.function.Consumer<HttpCallback> call) throws InterruptedException {
        String[] out = new String[1];
        // An error is turned into a "failed: …" string so the wait ends; json() on it then fails
        // to parse and the test stops there.
        call.accept(new HttpCallback(null) {
            @Override
            public void onSuccess(String result) { out[0] = result; }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) { out[0] = "failed: " + ex; }
        });
        Stand.until(() -> out[0] != null);
        return out[0];
    }

    private static String post(String url, String... kv) throws InterruptedException {
        // The first half of kv gives the keys and the second half the values. For example,
        // ("token", t) becomes keys [token] and values [t]; the ten-entry send array gives five of
        // each.
        return old(cb -> MyHttps.sendHttp(url, Arrays.asList(kv).subList(0, kv.length / 2), Arrays.asList(kv).subList(kv.length / 2, kv.length), cb));
    }

    @Test
    public void shopIdentityNeedsBothPhotosUploadedFirstAndThenShowsAsPending() throws Exception {
        String token = json(api().accountLogin(V3 + "u/login", "demo", "demo1234", 1, "android", "d", "f").execute().body()).get("token").getAsString();
        File pic = File.createTempFile("shop", ".jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        List<String> tk = Arrays.asList("token"), tv = Arrays.asList(token);
        // The upload's data.full_name is the server path used as the shop_img value.
        String shopImg = json(old(cb -> MyHttps.postPhoto(Constant.UPLOAD_SHOP_PHOTO, pic.getPath(), tk, tv, cb))).getAsJsonObject("data").get("full_name").getAsString();

        String[] send = {"token", "name", "shop_id", "shop_img", "card", token, "好車車行", "12345678", shopImg, "/files/never-sent.jpg"};
        // The card value points to a file that was never uploaded, so the request is refused.
        assertTrue(post(Constant.SHOP_IDENTIFY_SEND, send).contains("\"error\""));
        // Index 9 holds the card's value; it is replaced with the path of a real upload.
        send[9] = json(old(cb -> MyHttps.postPhoto(Constant.UPLOAD_CARD_PHOTO, pic.getPath(), tk, tv, cb))).getAsJsonObject("data").get("full_name").getAsString();
        assertEquals("ok", json(post(Constant.SHOP_IDENTIFY_SEND, send)).get("status").getAsString());

        JsonObject shop = json(post(Constant.IDENTIFY_STATE, "token", token)).getAsJsonObject("data").getAsJsonObject("shop");
        assertEquals("好車車行", shop.get("shop_name").getAsString());
        // The shop's status "0" is what the test name reads as pending.
        assertEquals("0", shop.get("status").getAsString());
    }
}
