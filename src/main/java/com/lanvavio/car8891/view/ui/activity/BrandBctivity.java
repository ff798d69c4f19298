/*
 * Lets the user pick a car brand and then one of its models, and saves the choice in shared
 * preferences for the screen named by the incoming key. The brand list comes either from
 * CarApplication.bs or from Constant.SEARCH_BRAND, whose response is flattened into bs. Tapping a
 * brand calls setBottomData, which fills bs1 from CarApplication.ms or from Constant.SEARCH_MODELS
 * and shows the modelLY2 panel. Tapping a model or the panel header writes brand and model keys,
 * prefixed with shop_ when a shop_id is stored, and then returns result 2, finishes, or opens
 * CarGoodsListActivity.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.BrandListAdapter;
import com.lanvavio.car8891.adapter.BransAdapter;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.activitya.CarGoodsListActivity;
import com.car.view.ui.scrollview.BrandListView;
import com.car.view.ui.scrollview.Brandbar;
import com.car.view.ui.scrollview.ShowLoading;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class BrandBctivity extends BaseActivity implements
        Brandbar.OnTouchingLetterChangedListener {
    BrandListView cBrandLv;
    /**
     * Brand adapter. It is created either in initSetView or when the brand response arrives, so it
     * is null until one of those has run.
     */
    BransAdapter adapter;
    /**
     * Static, so every instance shares it. It is cleared and refilled with the response's "index"
     * letters on each brand fetch.
     */
    public static List<String> index = new ArrayList<String>();
    TextView brandTV;
    /**
     * Raw X of the last ACTION_DOWN on modelImg2. The drag in mTouchListener moves the panel only
     * while its new left edge stays to the right of this value.
     */
    int x = 0;
    int brandId;// 品牌的id
    Dialog dialog;
    /**
     * Flat list of brands across all letter groups, in response order. List positions of cBrandLv
     * and alphaIndexer results index into it.
     */
    List<BrandList> bs = new ArrayList<BrandList>();
    /**
     * Models of the selected brand, as shown in modelLV2. setBottomData replaces it on each brand
     * selection.
     */
    ArrayList<BrandList> bs1 = new ArrayList<BrandList>();
    Brandbar sideBar;
    ListView modelLV2;
    private ImageView modelImg2;
    /**
     * Entry-point key from the intent bundle. It decides where brands and models are loaded from
     * and what a model tap does.
     */
    int key;//车商，会员中心，搜索入口
    private LinearLayout titleLY;
    /**
     * Brand most recently selected by a tap or by handler2. Model and header clicks read its id
     * and name.
     */
    BrandList brandList;
    TextView modelNot;
    LinearLayout modelLY2;
    /**
     * "-1" when no shop_id is stored. Any other value switches every selection key to its shop_
     * prefixed form.
     */
    String shop_id;

    private Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound first because initSetView and addlistener use them. initData must run
        // before initSetView, which branches on key.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        MobclickAgent.updateOnlineConfig(this);
        GaTimeStat.gaScreenName(GaTimeStat.GA_BRAND_ACTIVITY);
        init();
        initData();
        initSetView();
        addlistener();
    }

    private void initData() {
        // Both reads need an intent extra "bundle" holding a Bundle. Without it, getBundle returns
        // null and this line throws a NullPointerException.
        brandId = getIntent().getExtras().getBundle("bundle").getInt("bid_id");
        key = getIntent().getExtras().getBundle("bundle").getInt("key");
        shop_id = MySharedPrences.getString(this, "shop_id", "-1");
    }

    /**
     * 初始化页面
     */
    private void initSetView() {
        // Member publish and edit flows reuse the brands cached in CarApplication.bs and make no
        // request. The pinned header, scroll listener and side bar setup are done only in the
        // fetched path below.
        if (key == Constant.MEMBER_PUBLISHEDGOODS ||
                key == Constant.MEMBERCENTRE_UPDATEGOODS_INFORMATION_PAGE) {
            // Assigns the shared list reference, so bs and CarApplication.bs refer to the same
            // list.
            this.bs = CarApplication.bs;
            adapter = new BransAdapter(this, bs, cBrandLv);
            cBrandLv.setAdapter(adapter);
        } else {
            dialog = new ShowLoading(this).loading();
            dialog.show();
            startTime = System.currentTimeMillis();
            String url = Constant.SEARCH_BRAND;
            // This local value shadows the field set just above, and both timing reports in the
            // callback measure from it.
            final long startTime = System.currentTimeMillis();
            MyHttps.sendHttp(url, new HttpCallback(BrandBctivity.this) {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtil.i("json:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String api = jsonObject.getString("api");

                        // Cleared before refilling so a second fetch does not append duplicate
                        // letters.
                        index.clear();

                        JSONArray indexArray = jsonObject.getJSONArray("index");

                        for (int i = 0; i < indexArray.length(); i++) {
                            String brandIndex = indexArray.getString(i);
                            index.add(brandIndex);
                        }

                        // "data" is a list of letter groups, each with a "label" and a "list" of
                        // brands. The nested loops flatten every group's brands into bs in order,
                        // tagging each with its group label.
                        String list = jsonObject.getString("data");
                        JSONArray jSONArray = new JSONArray(list);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            HashMap<String, Object> groupData = new HashMap<String, Object>();
                            JSONObject jsonObject2 = jSONArray.getJSONObject(i);
                            String label = jsonObject2.getString("label");// 品牌的首字母
                            groupData.put("label", label);
                            JSONArray array = jsonObject2.getJSONArray("list");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObject3 = array.getJSONObject(j);
                                HashMap<String, BrandList> childData = new HashMap<String, BrandList>();
                                BrandList b = new BrandList();
                                b.setId(jsonObject3.getInt("id"));
                                b.setImage(jsonObject3.getString("image"));

                                // If either name is empty, the other one is used alone: name "A"
                                // with en_name "" gives "A". When both are present they are joined
                                // as "A-B". When both are empty the name stays empty.
                                if (jsonObject3.getString("en_name").equals("")
                                        || jsonObject3.getString("name")
                                        .equals("")) {
                                    if (jsonObject3.getString("en_name").equals("")) {
                                        b.setName(jsonObject3.getString("name"));
                                    } else {
                                        b.setName(jsonObject3.getString("en_name"));
                                    }
                                } else {
                                    b.setName(jsonObject3.getString("name") + "-"
                                            + jsonObject3.getString("en_name"));
                                }
                                b.setCount(jsonObject3.getString("count"));
                                // Every brand carries the response-level api string, which is
                                // later passed to setBottomData.
                                b.setApi(api);
                                b.setLables(label);
                                bs.add(b);
                                childData.put("label", b);
                            }
                        }

                        adapter = new BransAdapter(BrandBctivity.this, bs, cBrandLv);
                        cBrandLv.setAdapter(adapter);
                        cBrandLv.setOnScrollListener(adapter);
                        // Inflates brand_item as the header that stays pinned while the list
                        // scrolls.
                        cBrandLv.setPinnedHeaderView(LayoutInflater.from(BrandBctivity.this).inflate(R.layout.brand_item, cBrandLv, false));
                        sideBar.setVisibility(View.VISIBLE);

                        // When opened from the more-conditions screen with a brand already chosen,
                        // every entry whose id equals bid_id posts a delayed message to handler2.
                        // The one-second delay runs after the adapter has been set here. For
                        // example, bid_id 7 matching bs index 12 posts arg1 12 with that brand.
                        if (getIntent().getExtras().getBundle("bundle").getInt("key") == Constant.CAR_MORECONDITIONS) {
                            int bid_Id;
                            BrandList brand;
                            Message msg;
                            for (int i = 0; i < bs.size(); i++) {
                                bid_Id = getIntent().getExtras().getBundle("bundle").getInt("bid_id");
                                brand = bs.get(i);
                                if (bid_Id == brand.getId()) {
                                    msg = new Message();
                                    msg.what = 2;
                                    msg.arg1 = i;
                                    msg.obj = brand;
                                    handler2.sendMessageDelayed(msg, 1 * 1000);
                                }

                            }
                        }

                        GaTimeStat.gaTiming(BrandBctivity.this, (System.currentTimeMillis() - startTime), "廠牌頁", "獲取廠牌成功");
                    } catch (JSONException e) {
                        ToastUtils.showToast(BrandBctivity.this, TXContent.NOT_NETSERVICE);
                        e.printStackTrace();
                    }finally {
                        // Runs on both success and parse failure, so the page load time is always
                        // reported once a response arrives.
                        GaTimeStat.gaPagerLoadTime("厂牌赛选页", (System.currentTimeMillis() - startTime), BrandBctivity.this);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.i("ex message:" + ex + "/" + "isOnCallback:" + isOnCallback);
                    // HTTP-level failures go to netWork(). Any other throwable shows its own
                    // message as a toast.
                    if (ex instanceof HttpException) {
                        netWork();
                    } else {
                        ToastUtils.showToast(BrandBctivity.this, ex.getMessage());
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    LogUtil.i("onCancelled:" + cex);
                }

                @Override
                public void onFinished() {
                    // The isFinishing check keeps the dialog from being dismissed after the
                    // activity has started finishing.
                    if (!isFinishing())
                        dialog.dismiss();
                }
            });
        }
    }


    /**
     * 增加监听器
     */
    private void addlistener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button clears only the non-prefixed keys. onKeyDown clears the shop_
                // keys when a shop is stored.
                MySharedPrences.remove(BrandBctivity.this, "bid_id");
                MySharedPrences.remove(BrandBctivity.this, "bid_name");
                MySharedPrences.remove(BrandBctivity.this, "model_id");
                MySharedPrences.remove(BrandBctivity.this, "model_name");
                finish();
            }
        });

        cBrandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Tapping the brand that is already selected does nothing, so its models are not
                // fetched again.
                if (position != adapter.getSelectedPosition()) {
                    adapter.setSelectedPosition(position);
                    adapter.updateView(position, view, cBrandLv);
                    BrandList b = bs.get(position);
                    brandId = b.getId();
                    brandList = b;
                    // Models load for the tapped brand, and brandList is kept for the later model
                    // or header click.
                    setBottomData(brandId, b.getApi());
                }
            }
        });

        modelLV2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Shadows the field with the same value read again from the intent.
                int key = getIntent().getExtras().getBundle("bundle").getInt("key");
                // The brand is always saved first, under plain keys or shop_ keys depending on
                // shop_id. Every branch below relies on it.
                if (shop_id.equals("-1")) {
                    MySharedPrences.putInt(BrandBctivity.this, "bid_id",
                            brandList.getId());
                    MySharedPrences.putString(BrandBctivity.this, "bid_name",
                            brandList.getName());
                } else {
                    MySharedPrences.putInt(BrandBctivity.this, "shop_bid_id",
                            brandList.getId());
                    MySharedPrences.putString(BrandBctivity.this, "shop_bid_name",
                            brandList.getName());
                }
                if (key == Constant.CAR_MORECONDITIONS) {

                    // Position 0 is the header that setBottomData adds in the fetched path, so
                    // model rows start at 1. Position 3 maps to bs1 index 2.
                    if (bs1.size() >= 1) {
                        BrandList b = bs1.get(position - 1);
                        if (shop_id.equals("-1")) {
                            MySharedPrences.putInt(BrandBctivity.this, "model_id",
                                    b.getId());
                            MySharedPrences.putString(BrandBctivity.this, "model_name",
                                    b.getName());
                        } else {
                            MySharedPrences.putInt(BrandBctivity.this, "shop_model_id",
                                    b.getId());
                            MySharedPrences.putString(BrandBctivity.this, "shop_model_name",
                                    b.getName());
                        }
                        // Result code 2 tells the caller that a brand and model were stored.
                        setResult(2);
                        modelLV2.setVisibility(View.GONE);
                        modelLY2.setVisibility(View.GONE);
                        finish();
                    }
                } else if (key == Constant.MEMBER_PUBLISHEDGOODS ||
                        key == Constant.MEMBERCENTRE_UPDATEGOODS_INFORMATION_PAGE) {

                    // In member modes, models come only from the cache path, which adds no header,
                    // so position indexes bs1 directly.
                    Bundle bundle = new Bundle();
                    BrandList b = bs1.get(position);
                    MySharedPrences
                            .putInt(BrandBctivity.this, "model_id", b.getId());
                    MySharedPrences.putString(BrandBctivity.this, "model_name",
                            b.getName());
                    bundle.putInt("key", Constant.CAR_BRAND);
                    finish();
                } else {
                    // Other entry points also use fetched models with a header, hence position -
                    // 1. The model is stored under a key chosen by shop_id, and the goods list
                    // opens with key CAR_BRAND and an empty api_carlist.
                    if (bs1.size() >= 1) {
                        Bundle bundle = new Bundle();
                        BrandList b = bs1.get(position - 1);
                        MySharedPrences.getInt(
                                BrandBctivity.this, "bid_id", -1);
                        bundle.putString("api_carlist", "");
                        MySharedPrences
                                .putInt(BrandBctivity.this, shop_id.equals("-1") ? "model_id" : "shop_model_id", b.getId());
                        MySharedPrences.putString(BrandBctivity.this, shop_id.equals("-1") ? "model_name" : "shop_model_name",
                                b.getName());
                        bundle.putInt("key", Constant.CAR_BRAND);
                        Intent intent = new Intent(BrandBctivity.this,
                                CarGoodsListActivity.class);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                }
            }
        });


        modelImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the model panel without changing any stored selection.
                modelLV2.setVisibility(View.GONE);
                modelLY2.setVisibility(View.GONE);
            }
        });
        modelLY2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches that land on the panel itself, so they are not
                // passed on to views underneath.
                return true;
            }
        });
        // The drag listener returns false, so the click listener set above still receives taps on
        // modelImg2.
        modelImg2.setOnTouchListener(mTouchListener);
    }

    /**
     * Fills bs1 with the models of brandId and shows the model panel. If the brand has no models,
     * the panel shows modelNot instead of the list.
     */
    protected void setBottomData(int brandId, String api) {
        // Replaced first so models of a previously selected brand do not remain.
        bs1 = new ArrayList<BrandList>();

        // The cache path scans CarApplication.ms for the entry whose "model_brandId" string equals
        // the id as text. Brand id 12 matches "12". A matching entry's list is used as is, without
        // any copy.
        if (key == Constant.MEMBER_PUBLISHEDGOODS||
                key == Constant.MEMBERCENTRE_UPDATEGOODS_INFORMATION_PAGE) {
            ArrayList<HashMap<String, Object>> stringHashMapslist = CarApplication.ms;
            for (int i = 0; i < stringHashMapslist.size(); i++) {
                HashMap<String, Object> stringHashMapshead = stringHashMapslist.get(i);

                // If no entry matches, bs1 stays as the empty list created above and the panel's
                // visibility is left as it was.
                if (((String) stringHashMapshead.get("model_brandId"))
                        .equals("" + brandId)) {
                    bs1 = (ArrayList<BrandList>) stringHashMapshead.get("model_brandList");

                    if (bs1.size() == 0) {
                        modelNot.setVisibility(View.VISIBLE);
                        modelLY2.setVisibility(View.VISIBLE);
                        modelLV2.setVisibility(View.GONE);
                    } else {
                        BrandListAdapter adapter = new BrandListAdapter(BrandBctivity.this, bs1);
                        modelLV2.setAdapter(adapter);
                        modelLV2.setOnScrollListener(adapter);
                        modelLY2.setVisibility(View.VISIBLE);
                        modelLV2.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // A new loading dialog is stored in the shared dialog field, replacing any earlier
            // one.
            dialog = new ShowLoading(this).loading();
            dialog.show();

            // The brand id is passed as the id query parameter. Brand 12 requests SEARCH_MODELS +
            // "/?id=12".
            String modelsUrl = Constant.SEARCH_MODELS + "/?id=" + brandId;
            final long startTime = System.currentTimeMillis();
            MyHttps.sendHttp(modelsUrl, new HttpCallback(BrandBctivity.this) {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String api = jsonObject.getString("api");
                        JSONArray model_s = jsonObject.getJSONArray("data");

                        // An empty "data" array shows the no-models text with the panel open and
                        // the list hidden.
                        if (model_s.length() == 0) {
                            modelNot.setVisibility(View.VISIBLE);
                            modelLY2.setVisibility(View.VISIBLE);
                            modelLV2.setVisibility(View.GONE);
                        } else {
                            // As with brands, letter groups are flattened into bs1 in response
                            // order. Each model also carries its price range and group label.
                            for (int i = 0; i < model_s.length(); i++) {
                                JSONObject stringObject = model_s.getJSONObject(i);
                                HashMap<String, Object> stringHashMapshead = new HashMap<String, Object>();
                                stringHashMapshead.put("label", stringObject.getString("label"));
                                String label = stringObject.getString("label");

                                JSONArray array1 = stringObject.getJSONArray("list");
                                for (int j = 0; j < array1.length(); j++) {
                                    BrandList brandList = new BrandList();
                                    JSONObject jsonObject3 = array1.getJSONObject(j);
                                    brandList.setApi(api);
                                    brandList.setId(jsonObject3.getInt("id"));
                                    brandList.setImage(jsonObject3.getString("image"));
                                    brandList.setName(jsonObject3.getString("name"));
                                    brandList.setCount(jsonObject3.getString("count"));
                                    brandList.setMin_price(jsonObject3.getString("min_price"));
                                    brandList.setMax_price(jsonObject3.getString("max_price"));
                                    brandList.setLables(label);

                                    bs1.add(brandList);
                                }
                            }

                            BrandListAdapter adapter = new BrandListAdapter(BrandBctivity.this, bs1);

                            // The header is added only once. Later brand selections reuse it
                            // instead of stacking more headers above the list.
                            if (modelLV2.getHeaderViewsCount() == 0) {
                                View headerView = LayoutInflater.from(BrandBctivity.this).inflate(R.layout.brand_model_header, null);
                                TextView headerTV = (TextView) headerView.findViewById(R.id.brand_model_header_tv);
                                modelLV2.addHeaderView(headerView);

                                // Tapping the header text selects the brand with no specific
                                // model. See headOnClick.
                                headerTV.setOnClickListener(headOnClick);
                            }

                            modelLV2.setAdapter(adapter);
                            modelLV2.setOnScrollListener(adapter);
                            modelLY2.setVisibility(View.VISIBLE);
                            modelLV2.setVisibility(View.VISIBLE);
                        }

                        // The dialog is cancelled here and again in onFinished. Cancelling a
                        // dialog that is no longer showing has no further effect.
                        dialog.cancel();

                        GaTimeStat.gaTiming(BrandBctivity.this, (System.currentTimeMillis() - startTime), "廠牌頁", "獲取車款成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(BrandBctivity.this, TXContent.NOT_NETSERVICE);
                        dialog.cancel();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                   // Every request failure here goes to netWork(), with no message-specific toast.
                   netWork();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    dialog.cancel();
                }
            });
        }
    }


    /**
     * On Back with a shop id stored, it clears all shop_ selection keys; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the hardware back key with a stored shop clears the shop_ keys. Every key still
        // gets the default handling through super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !shop_id.equals("-1")) {
            MySharedPrences.remove(this, "shop_bid_id");
            MySharedPrences.remove(this, "shop_bid_name");
            MySharedPrences.remove(this, "shop_model_id");
            MySharedPrences.remove(this, "shop_model_name");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        // Binds every view used later and registers this activity as the side bar letter listener.
        cBrandLv = (BrandListView) findViewById(R.id.select_car_brand_goods);
        modelLY2 = (LinearLayout) findViewById(R.id.model_ly1);
        modelLV2 = (ListView) findViewById(R.id.brand_model1);
        modelImg2 = (ImageView) findViewById(R.id.model_img1);
        modelNot = (TextView) findViewById(R.id.not_model1);
        backBtn = (Button) findViewById(R.id.brand_button_back);
        titleLY = (LinearLayout) findViewById(R.id.select_car_brand_goods_ly);
        brandTV = (TextView) findViewById(R.id.brand_dialog);
        sideBar = (Brandbar) findViewById(R.id.sidrbrand);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Shows the touched letter as an overlay. Each new letter removes the pending hide and
        // reschedules it, so the overlay disappears one second after the last change.
        brandTV.setText(s);
        brandTV.setVisibility(View.VISIBLE);
        handler.removeCallbacks(letterThread);
        handler.postDelayed(letterThread, 1000);

        // alphaIndexer returns 0 both for a match at index 0 and for no match, so in either case
        // the list is not moved.
        if (alphaIndexer(s) > 0) {
            int position = alphaIndexer(s);
            cBrandLv.setSelection(position);
        }
    }

    private Handler handler = new Handler();
    private Runnable letterThread = new Runnable() {
        @Override
        public void run() {
            brandTV.setVisibility(View.GONE);
        }
    };

    /**
     * Linear scan of bs for the first brand whose label starts with s. Because bs is in response
     * order, this is the first brand of that letter group.
     */
    private int alphaIndexer(String s) {
        int position = 0;
        for (int i = 0; i < bs.size(); i++) {
            BrandList brandList = bs.get(i);
            if (brandList.getLables().startsWith(s)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started activity clears these filter keys, whatever the request or
        // result code.
        MySharedPrences.remove(this, "region");
        MySharedPrences.remove(this, "priceleft");
        MySharedPrences.remove(this, "priceright");
        MySharedPrences.remove(this, "type");
        MySharedPrences.remove(this, "min_year");
        MySharedPrences.remove(this, "max_year");
        MySharedPrences.remove(this, "min_gas");
        MySharedPrences.remove(this, "max_gas");
        MySharedPrences.remove(this, "door");
        MySharedPrences.remove(this, "passenger");
        MySharedPrences.remove(this, "color");
        MySharedPrences.remove(this, "seeped");
        MySharedPrences.remove(this, "engine");
        MySharedPrences.remove(this, "drive");
        MySharedPrences.remove(this, "source");
    }

    private boolean isOnTouch = false;
    /**
     * Drags the model panel horizontally while modelImg2 is pressed, moving it by the raw X change
     * since the last event. Releasing hides the panel and refreshes the brand list.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        int lastX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    x = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_UP:
                    modelLY2.setVisibility(View.GONE);
                    adapter.updateViewCode(cBrandLv);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With x 100 at press and the panel's left at 150, a move of +20 gives l =
                    // 170. Since 170 - 100 > 0, the panel is laid out at 170. lastX updates either
                    // way, so the next move is measured from the current finger position.
                    int dx = (int) event.getRawX() - lastX;
                    int l = modelLY2.getLeft() + dx;
                    int t = modelLY2.getTop();
                    int r = modelLY2.getRight() + dx;
                    int b = modelLY2.getBottom();
                    if (l - x > 0) {
                        modelLY2.layout(l, t, r, b);
                    }
                    lastX = (int) event.getRawX();
                    break;
            }
            return false;
        }
    };
    /**
     * Handles the delayed preselection posted from the brand response. what 2 carries the list
     * position in arg1 and the brand in msg.obj.
     */
    Handler handler2 = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    int i = msg.arg1;
                    BrandList b = (BrandList) msg.obj;

                    // An id of 0 skips the preselection.
                    if (b.getId() != 0) {
                        brandList = b;
                        cBrandLv.setSelection(i);
                        adapter.setSelectedPosition(i);

                        // The list position is converted to a child index relative to the first
                        // visible row, because getChildAt only covers rows on screen.
                        View view = cBrandLv.getChildAt(i - cBrandLv.getFirstVisiblePosition());
                        adapter.updateView(i, view, cBrandLv);
                        adapter.notifyDataSetInvalidated();

                        // The same model load as a user tap. setBottomData does not use the second
                        // argument.
                        setBottomData(b.getId(), Constant.SEARCH_MODELS);
                    }
                    break;

            }
        }
    };

    /**
     * Header tap means "any model of this brand", so any previously stored model keys for the
     * current mode are removed first.
     */
    View.OnClickListener headOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (shop_id.equals("-1")) {
                MySharedPrences.remove(BrandBctivity.this, "model_id");
                MySharedPrences.remove(BrandBctivity.this, "model_name");
            } else {
                MySharedPrences.remove(BrandBctivity.this, "shop_model_id");
                MySharedPrences.remove(BrandBctivity.this, "shop_model_name");
            }
            // From the main entry, it opens the goods list with key CAR_BRAND. Only the model keys
            // have been changed here.
            if (key == Constant.MAIN) {

                Bundle bundle = new Bundle();
                bundle.putString("api_carlist", "");
                bundle.putInt("key", Constant.CAR_BRAND);
                Intent intent = new Intent(BrandBctivity.this, CarGoodsListActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (key == Constant.CAR_MORECONDITIONS) {

                // From more-conditions, it stores the selected brand and returns result 2, as a
                // model tap does.
                if (shop_id.equals("-1")) {
                    MySharedPrences.putInt(BrandBctivity.this, "bid_id",
                            brandList.getId());
                    MySharedPrences.putString(BrandBctivity.this, "bid_name",
                            brandList.getName());
                } else {
                    MySharedPrences.putInt(BrandBctivity.this, "shop_bid_id",
                            brandList.getId());
                    MySharedPrences.putString(BrandBctivity.this, "shop_bid_name",
                            brandList.getName());
                }

                setResult(2);
                finish();
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
