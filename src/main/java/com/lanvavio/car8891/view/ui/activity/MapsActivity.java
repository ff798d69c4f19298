/*
 * Shows a place on a Google map, or picks the device's position and reports it back. onCreate
 * checks for Play services: if they are present, the map fragment loads asynchronously and
 * onMapReady picks a mode; if they are absent and lat/lng strings are supplied, a web view shows a
 * map page for them instead. With a "bundle" extra, the map marks the given coordinates and title
 * and hides the send button. Without it, the last network location is read (asking for permission
 * first), converted with MapUtil, marked, and reverse geocoded on a background thread. Send passes
 * longitude, latitude and address to the static callback and closes; an EXITAPP broadcast also
 * closes the screen.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.FBaseActivity;
import com.lanvavio.car8891.utils.MapUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.netease.nim.uikit.LocationProvider;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class MapsActivity extends FBaseActivity{


    private GoogleMap googleMap;
    private TextView notMap, car_map_text;
    private Button button;
    private CallOffHintDialog offHintDialog;
    private ConnectivityManager manager;
    private double latitude, longitude;
    /**
     * Volatile because the background geocoding thread writes it while the send click reads it on
     * the main thread.
     */
    private volatile String address;
    @ViewInject(R.id.map_send)
    private Button sendBtn;
    private Object currentLocation;
    /**
     * Static so that start can hand the callback over without putting it in an intent;
     * sendLocation calls it only if it is set.
     */
    private static LocationProvider.Callback callback;
    private boolean staticMapUrl;

    /**
     * Stores the callback before launching, so that it is in place by the time send is pressed.
     */
    public static void start(Context context, LocationProvider.Callback callback) {
        MapsActivity.callback = callback;
        Intent intent = new Intent(context, MapsActivity.class);
        intent.putExtra("isLocation", true);
        context.startActivity(new Intent(context, MapsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_map );
		GaTimeStat.gaScreenName(GaTimeStat.GA_MAPS_ACTIVITY);
        x.view().inject(this);
        init();
        // Without Play services the native map is skipped entirely, and nothing is shown unless
        // both lat/lng strings are present.
        if (checkGoogleMap()) {

            setUpView();
            addListener();
        } else {
            if (getIntent().getExtras() != null &&
                    getIntent().getExtras().getBundle("bundle") != null &&
                    getIntent().getExtras().getBundle("bundle").getString("lat") != null &&
                    getIntent().getExtras().getBundle("bundle").getString("lng") != null) {

                // An empty string becomes 0; any other text must parse as a double, or
                // NumberFormatException is thrown.
                double lat = getIntent().getExtras().getBundle("bundle").getString("lat").equals("") ? 0 :
                        Double.parseDouble(getIntent().getExtras().getBundle("bundle").getString("lat").toString());
                double lng = getIntent().getExtras().getBundle("bundle").getString("lng").equals("") ? 0 :
                        Double.parseDouble(getIntent().getExtras().getBundle("bundle").getString("lng").toString());

                WVJBWebView webview = findViewById(R.id.home_fragment_web);
                // Lets the page call goBack to close this activity.
                webview.registerHandler("goBack", new WVJBWebView.WVJBHandler() {
                    @Override
                    public void handler(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {
                        finish();
                    }
                });
                webview.loadUrl("https://m.autolisting.example/map?lat=" + lat + "&lng=" + lng);
                webview.setVisibility(View.VISIBLE);
            }
        }
    }
    private void setUpView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The callback runs later, once the map is ready; everything that touches googleMap in
        // this mode starts from here.
        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                MapsInitializer.initialize(MapsActivity.this);
                if (googleMap != null) {
                    googleMap.setTrafficEnabled(true);
                    // Zoom 18 is set first, and later camera moves only change the centre, so this
                    // zoom stays.
                    googleMap.moveCamera(CameraUpdateFactory
                            .zoomTo(18));
                    // Whether the "bundle" extra is present decides the mode: show a given place,
                    // or pick the current position to send.
                    if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("bundle") != null) {
                        setLocation();
                        car_map_text.setText(getIntent().getExtras().getBundle("bundle").getString("title"));
                        sendBtn.setVisibility(View.GONE);
                    }
                    else{
                        getCurrentLocation();
                        car_map_text.setText("我的位置");
                        sendBtn.setText("發送");
                        sendBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(MapsActivity.this, "no map", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uses the same lat/lng checks and parsing as onCreate. When either string is missing, no
     * marker is added and the camera keeps its current centre.
     */
    private void setLocation() {
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().getBundle("bundle") != null &&
                getIntent().getExtras().getBundle("bundle").getString("lat") != null &&
                getIntent().getExtras().getBundle("bundle").getString("lng") != null) {

            double lat = getIntent().getExtras().getBundle("bundle").getString("lat").equals("") ? 0 :
                    Double.parseDouble(getIntent().getExtras().getBundle("bundle").getString("lat").toString());
            double lng = getIntent().getExtras().getBundle("bundle").getString("lng").equals("") ? 0 :
                    Double.parseDouble(getIntent().getExtras().getBundle("bundle").getString("lng").toString());

            googleMap.moveCamera(CameraUpdateFactory
                    .newLatLng(new LatLng(lat, lng)));
            googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                    .title(getIntent().getExtras().getBundle("bundle").getString("title"))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        }
    }

    /**
     * Sends the request u and expects a geocoding-style JSON reply. When the status is "OK", the
     * first result's geometry.location is centred and marked with the intent's title, and the
     * elapsed time goes to analytics; any other status does nothing. Malformed JSON or an empty
     * results array shows a network-error toast, and an HttpException leads to network().
     */
    private void setAdapter(String u) {
        long time = System.currentTimeMillis();
        MyHttps.sendHttp(u, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("OK".equals(jsonObject.getString("status"))) {
                        JSONObject obj = jsonObject.getJSONArray("results").getJSONObject(0)
                                .getJSONObject("geometry").getJSONObject("location");
                        double lat = obj.getDouble("lat");
                        double lng = obj.getDouble("lng");
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
                        googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(getIntent().getExtras().getBundle("bundle").getString("title")).
                                icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                        GaTimeStat.gaTiming(MapsActivity.this, System.currentTimeMillis() - time,
                                "地圖頁", "獲取經緯度成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(MapsActivity.this, TXContent.NOT_NETSERVICE);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only HTTP failures get a response; other errors are dropped silently.
                if (throwable instanceof HttpException) {
                    network();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void addListener() {

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MapsActivity.this.finish();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLocation();
                finish();
            }
        });
    }

    /**
     * An empty address, including one the background geocoder has not filled in yet, is replaced
     * with a placeholder text before it is passed on. The callback takes longitude before
     * latitude.
     */
    private void sendLocation() {
        Intent data = new Intent();
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        address = TextUtils.isEmpty(address) ? "該位置信息暫無" : address;
        data.putExtra("address", address);
        data.putExtra("zoom_level", googleMap.getCameraPosition().zoom);
        data.putExtra("img_url", getStaticMapUrl());
        if (callback != null) {
            callback.onSuccess(longitude, latitude, address);
        }
    }

    private void init() {
        car_map_text = (TextView) findViewById(R.id.car_map_text);
        button = (Button) findViewById(R.id.map_back);
        notMap = (TextView)findViewById(R.id.no_map);
    }


    /**
     * Shows a dialog offering the wireless settings when there is no active network or it is
     * unavailable; with a usable network it only shows a toast through wifi().
     */
    public void network() {
        manager = (ConnectivityManager) getSystemService(getApplicationContext()
                .CONNECTIVITY_SERVICE);
        // A null active network counts the same as an unavailable one.
        if (manager.getActiveNetworkInfo() != null ? !manager.getActiveNetworkInfo().isAvailable() : true) {
            offHintDialog = new CallOffHintDialog(MapsActivity.this, new CallOffHintDialog.CallOffCallback() {

                @Override
                public void confirmCallOff() {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    offHintDialog.dismiss();
                }

                @Override
                public void closeCallOff() {
                    offHintDialog.dismiss();
                }
            }, "网络连接失败，请重新链接网络!");
            offHintDialog.show();
        }
        else {
            wifi();
        }
    }

    private void wifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo.getTypeName().equals("WIFI")) {
            ToastUtils.showToast(MapsActivity.this, TXContent.NOT_NETSYSTEM);
        } else {
            ToastUtils.showToast(MapsActivity.this,TXContent.NOT_NETSYSTEM);
        }
    }

    /**
     * Closes this screen when the app-wide exit broadcast arrives; it is registered in onResume
     * and unregistered in onDestroy.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MapsActivity.this.finish();
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.EXITAPP);
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Without fine location permission, this only asks for it with request code 1, and
     * onRequestPermissionsResult then does the lookup. The last network fix may be null, in which
     * case setMapLocation does nothing.
     */
    public void getCurrentLocation() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
        } else {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            setMapLocation(location);
        }
    }

    private void setMapLocation(Location location) {
        if (location != null) {
            // MapUtil.gps_transform returns the converted pair as [latitude, longitude]; the
            // converted values are the ones that get marked and sent.
            double[] data = MapUtil.gps_transform(location.getLatitude(), location.getLongitude());
            location.setLatitude(data[0]);
            location.setLongitude(data[1]);

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LogUtil.i("===" + "latitude:" + latitude + "/" + "longitude:" + longitude);
            // The geocoder may ask a server, so the address is looked up off the main thread; a
            // send before it returns sends the placeholder.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    address = getAddress(location);
                }
            }).start();
            // The coordinates are stored either way, but the marker is added only once the map is
            // ready.
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                googleMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).
                        icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }
        }
    }

    /**
     * Joins the address lines of the first, best geocoder result. No result, or a geocoder
     * failure, throws and is caught, returning what was built so far.
     */
    public String getAddress(Location loc) {
        String add = "";
        if (loc != null) {
            try {
                Double longitude = loc.getLongitude();
                Double latitude = loc.getLatitude();
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                // Up to 10 results are requested, but only the first one is used.
                List<Address> locationList = gc.getFromLocation(latitude, longitude, 10);
                String url = String.format("http://ditu.google.cn/maps/geo?output=json&key=abc&q=%s,%s", latitude, longitude);
                LogUtil.i("==" + "url:" + url);
                if (!Geocoder.isPresent()) {
                    add = "Sorry! Geocoder service not Present.";
                }
                for (int j = 0; j <= locationList.get(0).getMaxAddressLineIndex(); j++) {
                    add += locationList.get(0).getAddressLine(j);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return add;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the request in getCurrentLocation. A denial leaves the map
        // without a marker and the address empty.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                try {
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    setMapLocation(location);
                } catch (SecurityException e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Builds a static road-map image address, 200x100 at zoom 13, with a red marker at the stored
     * coordinates; for latitude 25.0 and longitude 121.5 the marker part ends in "25.0,121.5".
     * Both values are 0 until a location has been set.
     */
    public String getStaticMapUrl(){
        String path = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
        path+=latitude+","+longitude;
        path+="&maptype=roadmap&sensor=false&format=jpg";
        return path;
    }

    /**
     * True only when Play services report SUCCESS; any other status, or an exception, counts as
     * unavailable.
     */
    boolean checkGoogleMap() {
        boolean isGoolglePlayInstalled = false;
        try {
            int checkGooglePlayServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MapsActivity.this);
            if (checkGooglePlayServices == ConnectionResult.SUCCESS) {
                isGoolglePlayInstalled = true;
            }
        } catch (Exception ex) {

        }
        return isGoolglePlayInstalled;
    }
}
