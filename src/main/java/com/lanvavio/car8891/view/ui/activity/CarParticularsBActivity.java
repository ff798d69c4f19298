/*
 * Shows one car dealer shop: it reads a request URL and display values from the "bundle" intent
 * extra, fetches the shop as JSON and fills the screen with it. onCreate binds views in init,
 * starts the request in setupview, then attaches click handlers in addlistener; the HTTP callback
 * later writes into those views and stores the shop in list and address, which the location
 * handler reads. A loading dialog is shown before the request and cancelled on success, on the
 * no-data and JSON-error paths, and on error. Taps on the mobile or landline number go through a
 * confirm dialog before opening the dialer.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.GridViewAdapter;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.buycar.BuyCarActivity;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.car.view.ui.scrollview.HintDialog;
import com.car.view.ui.scrollview.ShowLoading;
import com.lanvavio.car8891.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class CarParticularsBActivity extends BaseActivity {

    WebView car_particulars_b_intro_html;
    LinearLayout car_phone_ln, car_tel_ln;
    ImageView car_particulars_b_imageB;
    TextView car_particulars_b_title, car_particulars_b_alliance, car_particulars__b_location, car_particulars__b_phone, car_particulars__b_tel;
    TextView car_particulars_b_sell, car_particulars_b_opentime, car_particulars_b_createtime, car_particulars_b_intro_html2;
    LinearLayout car_particulars_b_imgln;
    LinearLayout ly_numble, ly_condition, ly_time, ly_settime, ly_bn;
    GridView gridView;
    ImageView imageView, img_seller, img_shop;


    Dialog dialog;

    private Button car_particulars_b_button_back;

    /**
     * Stays empty until the request succeeds; the location click passes it to the map screen.
     */
    String address = "";

    /**
     * Gets one map per successful load, holding the shop fields the location click needs.
     */
    List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before setupview and addlistener, since both use the view fields it
        // assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_particulars_b);
        MobclickAgent.updateOnlineConfig(this);
        GaTimeStat.gaScreenName(GaTimeStat.GA_PARTICULARS_ACTIVITY);
        init();
        setupview();
        // Shows a provisional title from the extra at once; on success the callback replaces it
        // with shop_name. Fails with a NullPointerException if the intent has no extras or no
        // "bundle".
        car_particulars_b_title.setText(getIntent().getExtras().getBundle("bundle").getString("value"));
        addlistener();
    }

    private void setupview() {
        // The dialog is kept in a field so each callback path can cancel it.
        dialog = new ShowLoading(CarParticularsBActivity.this).loading();
        dialog.show();
        String api_particularsB = getIntent().getExtras().getBundle("bundle").getString("api_ParticularsB");
        // Taken before the request so the timing sent at the end covers the full round trip.
        final long initTime = System.currentTimeMillis();
        MyHttps.sendHttp(api_particularsB, new HttpCallback(CarParticularsBActivity.this) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    JSONObject json = new JSONObject(result);
                    // A response with no "data" or a null "data" shows the network toast and
                    // closes the dialog without touching the views.
                    if (json.isNull("data")) {
                        ToastUtils.showToast(CarParticularsBActivity.this, TXContent.NOT_NETSERVICE);

                        dialog.cancel();
                    } else {
                        json = json.getJSONObject("data");


                        // Runs before the getString calls, so the badges can appear even if a
                        // later key is absent and the JSONException path is taken.
                        showContent(json);

                        // getString throws JSONException for any missing key, which skips the rest,
                        // shows the toast and closes the loading dialog.
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("id", json.getString("id"));
                        item.put("shop_name", json.getString("shop_name"));
                        item.put("address", json.getString("address"));
                        item.put("mobile", json.getString("mobile"));
                        item.put("open_time", json.getString("open_time"));
                        item.put("create_time", json.getString("create_time"));
                        item.put("main_business", json.getString("main_business"));
                        item.put("intro_html", json.getString("intro_html"));
                        item.put("image", json.getString("image"));
                        item.put("sales_count", json.getString("sales_count"));
                        item.put("shop_union", json.getString("shop_union"));
                        item.put("lat", json.getString("lat"));
                        item.put("lng", json.getString("lng"));
                        list.add(item);
                        dialog.cancel();
                        BitmapUtil.displayImage(json.getString("image"), imageView, CarParticularsBActivity.this);
                        car_particulars_b_title.setText(json.getString("shop_name"));
                        String shop_union = json.getString("shop_union");
                        // An empty union name leaves the text the layout gives the alliance view.
                        if (!shop_union.equals("")) {
                            car_particulars_b_alliance.setText(shop_union);
                        }
                        car_particulars_b_sell.setText(" " + json.getString("sales_count") + "輛");
                        car_particulars__b_location.setText(" " + json.getString("address"));
                        address = json.getString("address");
                        // Hidden when open_time is null or empty; otherwise shown with a leading
                        // space like the other fields.
                        if (json.isNull("open_time") || json.getString("open_time").equals("")) {
                            car_particulars_b_opentime.setVisibility(View.GONE);
                        } else {
                            car_particulars_b_opentime.setText(" " + json.getString("open_time"));
                        }
                        car_particulars_b_createtime.setText(" " + json.getString("create_time"));

                        String mobile = json.getString("mobile");
                        String tel = json.getString("tel");

                        // Each number row is shown only when its value is non-empty, and the text
                        // gets a leading space and trailing tab that the dial handlers later read
                        // back.
                        if (mobile.equals("")) {
                            car_phone_ln.setVisibility(View.GONE);
                        } else {
                            car_particulars__b_phone.setText(" " + mobile + "\t");
                            car_phone_ln.setVisibility(View.VISIBLE);
                        }
                        if (tel.equals("")) {
                            car_tel_ln.setVisibility(View.GONE);
                        } else {
                            car_particulars__b_tel.setText(" " + tel + "\t");
                            car_tel_ln.setVisibility(View.VISIBLE);
                        }

                        String main_business = json.getString("main_business");
                        // This local list shadows the field, so the shop map list is not changed
                        // here.
                        List<Integer> list = new ArrayList<Integer>();
                        // Empty pieces are skipped: "3,,7" yields [3, 7], and an empty
                        // main_business gives [""] from split, so the list stays empty.
                        String[] strs = main_business.split(",");
                        for (int i = 0; i < strs.length; i++) {
                            if (!strs[i].equals("")) {
                                list.add(Integer.parseInt(strs[i]));
                            }
                        }

                        GridViewAdapter gridViewAdapter = new GridViewAdapter
                                (CarParticularsBActivity.this, list);

                        gridView.setAdapter(gridViewAdapter);

                        BitmapUtil.displayImage(json.getString("image"), car_particulars_b_imageB, CarParticularsBActivity.this);

                        String new_shop_intro= json.getString("new_shop_intro");
                        // With no intro HTML the WebView goes INVISIBLE, which keeps its space in
                        // the layout, and the TextView fallback is shown instead.
                        if (new_shop_intro.equals("")) {
                            car_particulars_b_intro_html.setVisibility(View.INVISIBLE);
                            car_particulars_b_intro_html2.setVisibility(View.VISIBLE);
                        } else {
                            LogUtil.i("==intro:" + new_shop_intro);
                            // A null base URL loads the HTML string directly as the page content.
                            car_particulars_b_intro_html.loadDataWithBaseURL(null, new_shop_intro, "text/html", "utf-8", null);
                        }
                        // These sections are made visible only here, so before a successful load
                        // they keep whatever visibility the layout sets.
                        imageView.setVisibility(View.VISIBLE);
                        ly_bn.setVisibility(View.VISIBLE);
                        ly_condition.setVisibility(View.VISIBLE);
                        ly_numble.setVisibility(View.VISIBLE);
                        ly_time.setVisibility(View.VISIBLE);
                        ly_settime.setVisibility(View.VISIBLE);
                        car_particulars_b_imgln.setVisibility(View.VISIBLE);
                    }
                    // Also reached on the no-data branch, so that outcome is timed as well; only a
                    // JSONException skips it.
                    GaTimeStat.gaTiming(CarParticularsBActivity.this, System.currentTimeMillis() - initTime, "車行店鋪頁", "獲取車行店鋪信息成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(CarParticularsBActivity.this, TXContent.NOT_NETSERVICE);
                    dialog.cancel();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Calls the base class netWork before closing the loading dialog.
                netWork();
                dialog.cancel();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void addlistener() {
        car_particulars_b_button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        car_particulars_b_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shop_id from the intent extra, not the id from the loaded JSON.
                BuyCarActivity.startActivity(CarParticularsBActivity.this,getIntent().getExtras().getBundle("bundle").getString("shop_id"));
            }
        });

        car_particulars__b_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads list.get(0), so it depends on a successful load having added the shop map.
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.CAR_DEALERMAP);
                bundle.putString("address", address);
                bundle.putString("title", list.get(0).get("shop_name").toString());
                bundle.putString("lat", list.get(0).get("lat").toString());
                bundle.putString("lng", list.get(0).get("lng").toString());
                // Overwrites the earlier "key" entry, so MapsActivity receives CAR_PARTICULARS_B
                // rather than CAR_DEALERMAP.
                bundle.putInt("key", Constant.CAR_PARTICULARS_B);
                Intent intent = new Intent(CarParticularsBActivity.this, MapsActivity.class);
                // If a MapsActivity is already in the task, the activities above it are cleared
                // and it is brought to the front.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        car_particulars__b_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.HintDialogShow(CarParticularsBActivity.this ,getResources().getString(R.string.car_deliverycar_hint), getResources().getString(R.string.car_deliverycar_hint2) , new HintDialog.DeleteCallback() {
                    @Override
                    public void confirm() {
                        // The number comes from the TextView, so it includes the leading space and
                        // trailing tab added when the data loaded.
                        String phone = car_particulars__b_phone.getText().toString();
                        GaTimeStat.gaEvent("車行店鋪頁撥打行動電話", phone, null);
                        Uri uriTel = Uri.parse("tel:" + phone);
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uriTel);
                        startActivity(intent);
                    }

                    @Override
                    public void close() { }
                });
            }
        });

        car_particulars__b_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intance is null, but HintDialogShow is static, so Java resolves the call by the
                // declared type and no instance is dereferenced.
                DialogUtil.intance.HintDialogShow(CarParticularsBActivity.this ,getResources().getString(R.string.car_deliverycar_hint), getResources().getString(R.string.car_deliverycar_hint2) , new HintDialog.DeleteCallback() {
                    @Override
                    public void confirm() {
                        String tel = car_particulars__b_tel.getText().toString();
                        Uri uriTel = Uri.parse("tel:" + tel);
                        GaTimeStat.gaEvent("車行店鋪頁撥打市內電話", tel, null);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uriTel);
                        startActivity(intent);
                    }

                    @Override
                    public void close() {
                    }
                    });
            }
        });
    }

    private void init() {
        car_phone_ln = (LinearLayout) findViewById(R.id.car_phone_ln);
        car_tel_ln = (LinearLayout) findViewById(R.id.car_tel_ln);
        car_particulars_b_button_back = (Button) findViewById(R.id.car_particulars_b_button_back);
        imageView = (ImageView) findViewById(R.id.imageView);
        car_particulars_b_title = (TextView) findViewById(R.id.car_particulars_b_title);
        car_particulars_b_alliance = (TextView) findViewById(R.id.car_particulars_b_alliance);
        car_particulars_b_sell = (TextView) findViewById(R.id.car_particulars_b_sell);
        car_particulars__b_location = (TextView) findViewById(R.id.car_particulars__b_location);
        car_particulars_b_opentime = (TextView) findViewById(R.id.car_particulars_b_opentime);
        car_particulars_b_createtime = (TextView) findViewById(R.id.car_particulars_b_createtime);
        car_particulars__b_phone = (TextView) findViewById(R.id.car_particulars__b_phone);
        car_particulars__b_tel = (TextView) findViewById(R.id.car_particulars__b_tel);
        gridView = (GridView) findViewById(R.id.grid_view);
        car_particulars_b_imageB = (ImageView) findViewById(R.id.car_particulars_b_imageB);
        car_particulars_b_intro_html = (WebView) findViewById(R.id.car_particulars_b_intro_html);
        car_particulars_b_intro_html2 = (TextView) findViewById(R.id.car_particulars_b_intro_html2);
        ly_numble = (LinearLayout) findViewById(R.id.ly_numble);
        ly_condition = (LinearLayout) findViewById(R.id.ly_condition);
        ly_time = (LinearLayout) findViewById(R.id.ly_time);
        ly_settime = (LinearLayout) findViewById(R.id.ly_settime);
        ly_bn = (LinearLayout) findViewById(R.id.ly_bn);
        car_particulars_b_imgln = (LinearLayout) findViewById(R.id.car_particulars_b_imgln);
        img_seller= (ImageView) findViewById(R.id.img_seller);
        img_shop= (ImageView) findViewById(R.id.img_shop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session spans the time the
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    public void showContent(JSONObject data){
        // optString gives "" for a missing key, so only an explicit "1" shows a badge; other
        // values leave the badge as the layout sets it.
        if(data.optString("user_authenticate").equals("1")){
            img_seller.setVisibility(View.VISIBLE);
        }
        if(data.optString("shop_authenticate").equals("1")){
            img_shop.setVisibility(View.VISIBLE);
        }
    }
}
