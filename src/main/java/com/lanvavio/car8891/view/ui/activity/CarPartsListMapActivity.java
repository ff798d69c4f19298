/*
 * Shows one page of shops from a server listing on a map and opens a shop's detail screen when its
 * marker is tapped. The listing URL arrives as an intent extra. Once the map is ready, setAdapter
 * fetches the JSON page, fills ps with Parts and hands each entry to markShop. markShop places a
 * marker from stored coordinates, or asks setAddress to geocode the address, with geoTitles
 * carrying the shop name across that asynchronous reply. The change button fetches pagingurl and,
 * when that page has data, replaces ps and the markers. Marker handlers find the tapped shop by
 * comparing the marker snippet with the names in ps.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.entity.Parts;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.HttpConnect;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.shop.ShopActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.FBaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarPartsListMapActivity extends FBaseActivity {

    /**
     * Listing URL read from the intent in onCreate; the map callback passes it to setAdapter.
     */
    private String url = "";
    private Button brack_btn;
    TextView title_tv;
    private Button change_btn;
    /**
     * Next-page URL taken from the last successful response's "paging" field. It starts empty, so
     * the change button sends nothing until a page has loaded.
     */
    String pagingurl = "";
    /**
     * Shops of the page on screen. The first load appends to it, and a paging load with data
     * clears it first. Both marker handlers search it by name when a marker is tapped.
     */
    List<Parts> ps = new ArrayList<Parts>();
    /**
     * Null until onMapReady runs. setAdapter, markShop and setAddress all dereference it, so they
     * must only run after the map is ready.
     */
    GoogleMap googleMap;
    /**
     * Maps each geocode query string to the shop name it was built for, so a reply can label its
     * marker. Entries are never removed, and two shops with the same address share one key, so a
     * later put replaces the earlier name.
     */
    Map<String, String> geoTitles = new HashMap<String, String>();

    /**
     * Puts the URL under the same "LOCATIONS_URL" key that onCreate reads back.
     */
    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, CarPartsListMapActivity.class);
        intent.putExtra("LOCATIONS_URL", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbuynotify);
        MobclickAgent.updateOnlineConfig(this);
        GaTimeStat.gaScreenName(GaTimeStat.GA_PARTSLISTMAP_ACTIVITY);
        // Must come before the map callback, because the loaders and addlistener use title_tv and
        // change_btn, which init looks up.
        init();
        url = getIntent().getStringExtra("LOCATIONS_URL");
        // The layout set above must hold a SupportMapFragment with id map, or this cast fails.
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap map) {
        googleMap = map;
        // With a null map, neither the first load nor the change-button listener is set up, so the
        // screen stays empty.
        if (googleMap != null) {
            googleMap.setBuildingsEnabled(true);
            googleMap.setIndoorEnabled(true);
            // The platform requires location permission to be granted before this call.
            googleMap.setMyLocationEnabled(true);
            setAdapter(url);
            addlistener();
        }
        }
        });
    }

    /**
     * Loads the first page. The parameter shadows the url field. startTime feeds the timing
     * reports in the success handler, and onFinished closes the dialog opened here.
     */
    private void setAdapter(String url) {
        mDialog.show();
        startTime = System.currentTimeMillis();
        MyHttps.sendHttp(url, new HttpCallback(CarPartsListMapActivity.this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject rootObj = new JSONObject(result);
                    // getString throws when a key is absent, so a response without api, count,
                    // condition or limited fails as a whole and ends in the toast below.
                    String api = rootObj.getString("api");
                    String count = rootObj.getString("count");
                    String condition = rootObj.getString("condition");
                    String limited = rootObj.getString("limited");

                    JSONArray data = rootObj.getJSONArray("data");
                    // Each entry must carry all ten keys read here. One missing key throws,
                    // leaving earlier entries in ps but drawing no markers, because marking
                    // happens after this loop.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.getJSONObject(i);
                        Parts ps1 = new Parts();
                        ps1.setId(obj.getInt("id"));
                        ps1.setShop_name(obj.getString("shop_name"));
                        ps1.setApi(api);
                        ps1.setAddress(obj.getString("address"));
                        ps1.setImage(obj.getString("image"));
                        ps1.setLat(obj.getString("lat"));
                        ps1.setLng(obj.getString("lng"));
                        ps1.setMobile(obj.getString("mobile"));
                        ps1.setSales_count(obj.getInt("sales_count"));
                        ps1.setTel(obj.getString("tel"));
                        ps.add(ps1);
                    }
                    // The paging field is also required. Its value becomes the change button's
                    // next request.
                    String paging = rootObj.getString("paging");
                    pagingurl = paging;
                    title_tv.setText(condition);
                    // An empty data array marks nothing. The camera goes to the first shop when it
                    // has coordinates.
                    for (int i = 0; i < ps.size(); i++) {
                        markShop(ps.get(i), i == 0);
                    }
                    // The zoom is applied after markShop may have centred on the first shop.
                    // zoomTo keeps the current target, so together the two calls give that shop at
                    // zoom 10.
                    googleMap.setTrafficEnabled(true);
                    googleMap.moveCamera(CameraUpdateFactory.zoomTo(10));
                    // When several shops share the tapped name, the last match wins. The id stays
                    // 0 when none matches and is passed on as a string. Returning false keeps the
                    // map's default marker behaviour. This listener stays after a paging load and
                    // then searches the new page, since ps is the same list.
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            LogUtil.i("==marker:"+marker.getTitle());
                            int id = 0;
                            String api = "";
                            String address = "";
                            String snippet = marker.getSnippet();
                            for(int i = 0;i<ps.size();i++){
                                Parts p = ps.get(i);
                                if(snippet.equals(p.getShop_name())){
                                    id = p.getId();
                                    api = p.getApi();
                                    address = p.getAddress();
                                }
                            }

                            ShopActivity.startActivity(CarPartsListMapActivity.this, id + "");
                            return false;
                        }
                    });
                    // Success timing is recorded only when parsing and marking finished without an
                    // exception.
                    GaTimeStat.gaTiming(CarPartsListMapActivity.this,System.currentTimeMillis() - startTime,"车行地图頁","獲取車行店鋪成功");
                } catch (Exception e1) {
                    ToastUtils.showToast(CarPartsListMapActivity.this, TXContent.NOT_NETSERVICE);
                    e1.printStackTrace();
                } finally {
                    // The load time is reported in every case, including after a parse failure.
                    GaTimeStat.gaPagerLoadTime("物件详情页", System.currentTimeMillis() - startTime, CarPartsListMapActivity.this);

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                netWork();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // The dialog opened in setAdapter is dismissed here, not in onSuccess or onError.
                mDialog.dismiss();
            }
        });
    }

    /**
     * Marks one shop. Only a shop with both coordinates non-empty gets a marker now (and, with
     * focus, the camera); the rest are geocoded one request each, and their markers appear
     * whenever those replies arrive. Spaces are removed from the address before it is appended
     * to the query.
     */
    private void markShop(Parts p, boolean focus) {
        // A non-empty coordinate that is not numeric throws NumberFormatException. That aborts the
        // rest of the caller's loop, since both callers catch Exception around it.
        if (!p.getLat().equals("") && !p.getLng().equals("")) {
            LatLng at = new LatLng(Double.parseDouble(p.getLat()), Double.parseDouble(p.getLng()));
            if (focus) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(at));
            }
            Bitmap shopnamebmp = createBitmap(p.getShop_name());
            googleMap.addMarker(new MarkerOptions().position(at).snippet(p.getShop_name()).icon(BitmapDescriptorFactory.fromBitmap(shopnamebmp)));
        } else {
            // Spaces are stripped before the address is appended. For example, "Zhongshan Rd 12"
            // becomes "ZhongshanRd12", followed by a fixed suffix.
            String address = "http://maps.google.com/maps/api/geocode/json?address=" + p.getAddress().replace(" ", "") + "ka&sensor=false";
            // Stored before the request so the reply handler can find the name under this exact
            // string.
            geoTitles.put(address, p.getShop_name());
            setAddress(address);
        }
    }

    /**
     * Geocodes one address and, on success, adds a named marker at results[0].geometry.location.
     * Each level is read as a string and parsed again. An empty results array makes getString(0)
     * throw, so that shop gets no marker. Errors and cancellations are ignored without any
     * message.
     */
    protected void setAddress(final String address) {
        MyHttps.sendHttp(HttpConnect.getUrl(address),new HttpCallback(this){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String results = obj.getString("results");
                    JSONArray array = new JSONArray(results);
                    String array0 = array.getString(0);
                    JSONObject obj1 = new JSONObject(array0);
                    String geometry = obj1.getString("geometry");
                    JSONObject obj2 = new JSONObject(geometry);
                    String location = obj2.getString("location");
                    JSONObject lastobj = new JSONObject(location);
                    double lat = Double.parseDouble(lastobj.getString("lat"));
                    double lng = Double.parseDouble(lastobj.getString("lng"));
                    // Looked up with the same string markShop stored, which the final parameter
                    // lets the inner class capture.
                    String title = geoTitles.get(address);
                    Bitmap shopnamebmp = createBitmap(title);
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).snippet(title).icon(BitmapDescriptorFactory.fromBitmap(shopnamebmp)));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets up the change button to load the page named by pagingurl. It is called only from
     * onMapReady, after setAdapter has started the first load.
     */
    private void addlistener() {
        change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pagingurl.equals("")) {
                    MyHttps.sendHttp(pagingurl, new HttpCallback(CarPartsListMapActivity.this) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                JSONObject rootObj = new JSONObject(result);
                                String api = rootObj.getString("api");
                                String count = rootObj.getString("count");
                                String condition = rootObj.getString("condition");
                                String limited = rootObj.getString("limited");
                                JSONArray data = rootObj.getJSONArray("data");
                                // An empty page leaves the markers, ps and pagingurl untouched, so
                                // the next click requests the same URL again.
                                if (data.length() > 0) {
                                    // Clearing the map removes all markers from the previous page,
                                    // including those already added from geocode replies.
                                    googleMap.clear();
                                    ps.clear();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject obj = data.getJSONObject(i);
                                        Parts ps1 = new Parts();
                                        ps1.setId(obj.getInt("id"));
                                        ps1.setShop_name(obj.getString("shop_name"));
                                        ps1.setApi(api);
                                        ps1.setAddress(obj.getString("address"));
                                        ps1.setImage(obj.getString("image"));
                                        ps1.setLat(obj.getString("lat"));
                                        ps1.setLng(obj.getString("lng"));
                                        ps1.setMobile(obj.getString("mobile"));
                                        ps1.setSales_count(obj.getInt("sales_count"));
                                        ps1.setTel(obj.getString("tel"));
                                        ps.add(ps1);
                                    }
                                    // The next page URL is taken only from a page that had data.
                                    String paging = rootObj.getString("paging");
                                    pagingurl = paging;
                                    title_tv.setText(condition);
                                    // This block only runs when the page has data; the camera
                                    // goes to its first shop when it has coordinates.
                                    for (int i = 0; i < ps.size(); i++) {
                                        markShop(ps.get(i), i == 0);
                                    }

                                    googleMap.setTrafficEnabled(true);
                                    googleMap.moveCamera(CameraUpdateFactory.zoomTo(10));
                                    // This path adds an info-window listener that matches the
                                    // marker snippet against shop names. The id stays 0 when no
                                    // name matches.
                                    googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                        @Override
                                        public void onInfoWindowClick(Marker marker) {
                                            int id = 0;
                                            String api = "";
                                            String title = marker.getSnippet();
                                            for (int i = 0; i < ps.size(); i++) {
                                                Parts p = ps.get(i);
                                                if (title.equals(p.getShop_name())) {
                                                    id = p.getId();
                                                    api = p.getApi();
                                                }
                                            }
                                            ShopActivity.startActivity(CarPartsListMapActivity.this, id + "");
                                        }
                                    });
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            netWork();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up the views of the carbuynotify layout. The back button simply finishes the activity.
     */
    private void init() {
        title_tv = (TextView) findViewById(R.id.loc_title);
        brack_btn = (Button) findViewById(R.id.back_btn);
        change_btn = (Button) findViewById(R.id.list_button);
        brack_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Renders a shop name into the carparts_mapitem layout off screen, for use as a marker icon.
     * The view is never attached to a window, so it is measured and laid out by hand before its
     * drawing cache is read.
     */
    final Bitmap createBitmap(String title) {
        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.carparts_mapitem, null);

        TextView viewId = (TextView) view.findViewById(R.id.mapLocationTitleTv);
        viewId.setText(title);

        // With UNSPECIFIED, the size argument is ignored and the view takes its natural content
        // size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Layout at the origin with the measured size gives the drawing cache its bounds. Without
        // it the view has no size to draw.
        view.layout(0, 0, width, height);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * Finishes this screen when the Constant.EXITAPP broadcast arrives, so an app-wide exit also
     * closes the map.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.EXITAPP);
        // The receiver is registered on each resume and unregistered only in onDestroy.
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
