/*
 * Loads one car listing from a detail URL and builds the screen from it: a photo pager with
 * position dots, title, brand and price, feature badges, a seller contact block and grouped spec
 * rows. onCreate binds views in init, starts the detail request in setUpView and wires clicks in
 * addListener. The detail callback fills shared fields such as id, share_id, isTop, accId, shop_id
 * and the im* card values, which the click handlers, sharing and chat code read later. The parsed
 * listing is also written to local browsing history, and the favourite toggle stores it in or
 * removes it from the collection table. Sharing goes through Line or the Facebook SDK, and
 * uiHelper receives the lifecycle calls and activity results it needs.
 */
package com.lanvavio.car8891.view.ui.activitya;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.adapter.MyPageAdapter;
import com.lanvavio.car8891.dao.TCCarCollectDao;
import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.CarParticulars;
import com.lanvavio.car8891.entity.Carlist;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.extension.ImageTXTAttachment;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.im.provider.SessionHelper;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.membercentre.shared.TCSyncPre;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.model.service.Flag;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.common.widget.ButtonGroupView;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.shop.ShopActivity;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.utils.DialogUtil;
import com.lanvavio.car8891.view.ui.activity.CarLeavaActivity;
import com.lanvavio.car8891.view.ui.activity.MapsActivity;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerHandleActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.lanvavio.car8891.view.ui.tabhost.TCCHomeNoviceActivity;
import com.car.view.ui.scrollview.HintDialog;
import com.car.view.ui.scrollview.ShareDialog;
import com.car.view.ui.scrollview.ShowLoading;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * -车款详情
 */
public class CarParticularsAActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container for the spec groups that the detail callback builds at runtime; init binds it to
     * R.id.view_main.
     */
    LinearLayout mLayout;
    TextView feedback, report, check, audit, mTextGas, mTextYear, mTextColor, mTextRegion;
    /**
     * id and share_id both take the listing's "id" from the detail response and stay 0 until it
     * arrives. isTop is 1 for a pinned listing and picks the label of the view, favourite and dial
     * analytics events.
     */
    int id, share_id, isTop = 0;
    private LinearLayout line_LY, tel_LY, phone_LY, name_LY;
    LinearLayout wechat_LY, skype_LY, msn_LY, email_LY, dealer_LY;
    TextView tel_Value, phone_Value, name_Value, dealer_Value, tv_A4, details_TV, address_Value, email_Value, line_Value, wechat_Value, skype_Value, msn_Value;
    private ImageView name_Img, email_Img, wechat_Img, skype_Img, msn_Img, dealer_Img;
    ImageView tel_Img, phone_Img, address_Img, line_Img;

    private ImageButton fristBack_Btn;
    private TextView messageCount , leaveMessage_TV;
    private ImageView messageBtn;

    /**
     * take_url is read again from the "clickUrl" preference on each activity result. shop_id comes
     * from the contact group and is passed to ShopActivity when the dealer row is tapped.
     */
    String take_url, shop_id;
    private Button back_Btn;
    Button details_Btn;
    private LinearLayout shape_Btn;
    TextView synopsis_TV, brand_TV, price_TV, price_TV1;
    /**
     * Raw HTML of the feature description group. It stays null if the response has no such group,
     * and when non-empty it is rendered into tv_A4 and the detail entry points are revealed.
     */
    String fields;
    ImageView at_ImageView, callTelIMG;

    private LayoutInflater inflater;
    /**
     * Number of photos, and so of dots. It is 0 until the response is parsed, so onPageSelected
     * skips its loop and does not touch imgDots before the array exists.
     */
    int dotCount;
    /**
     * Last result of collectDao.isAbsent(id). The code treats true as "not in the collection yet":
     * the icon is unselected and a tap inserts the listing.
     */
    boolean flag;
    /**
     * preferences is the "share" file that holds the last share id and title. preferences2 is the
     * "adver" file that holds the ad request URL and the click URL saved by showAD.
     */
    SharedPreferences preferences, preferences2;
    String share_title;


    // viewpager的配置
    ViewPager viewPager;
    MyPageAdapter myPageAdapter;
    /**
     * Photo URLs in response order. The same list instance is handed to MyPageAdapter, so the
     * pager shows what the callback appended here.
     */
    ArrayList<String> list = new ArrayList<>();
    ImageView[] imgDots;
    /**
     * Detail request URL. It comes from the intent's data URI when one is present, and from the
     * "api_particulars" extra otherwise.
     */
    private String path;
    /**
     * Caller tag from the bundle's "key"; Bundle.getInt returns 0 when it is absent. When it
     * equals MEMBERCENTRE_UPDATEGOODS_PAGE, back navigation reopens goods management instead of
     * just finishing.
     */
    private int key;

    /**
     * Listing snapshot built after a successful parse and written to history and favourites. It
     * stays null until then, and the favourite click checks for that.
     */
    Carlist carlist;
    TCHistoryDao historyDao;
    TCCarCollectDao collectDao;

    LinearLayout layout_logos, layout_dotView, price_LY;
    private LinearLayout address_LY, addLY, callTelLY;
    ImageView addSelectIV;

    TextView callTelTV;
    /**
     * Loading dialog shown while the detail request runs. The success callback's finally block,
     * onFinished and onDestroy all dismiss it.
     */
    Dialog dialog;

    private List<HashMap<String, Object>> labels = new ArrayList<>();

    private UiLifecycleHelper uiHelper;

    /**
     * Weak reference to this activity. The detail callback uses it to get an inflater for the spec
     * groups and skips those groups if the reference has been cleared.
     */
    WeakReference<Context> mWeakContext;
    /**
     * Static handle to the latest instance. onDestroy clears it only while it still points to this
     * object, so an older instance that finishes late does not clear a newer one.
     */
    public static CarParticularsAActivity instance = null;
    /**
     * Seller's chat account from "accid". startToActivity does nothing while it is null or empty.
     */
    String accId = null;
    String addressValue;
    /**
     * Values from the response's "min" object, sent to the seller as a custom card message before
     * a chat opens. They stay null when "min" is absent.
     */
    String imImage, imInfos, imPrice, imTitle;
    /**
     * Coordinates from the top level of the response, not from "data". They default to empty
     * strings and are passed unchanged to MapsActivity.
     */
    String lat = "";
    String lng = "";

    /**
     * Two-button dialog listener: the negative button shares through Line, the positive one
     * through Facebook, and any other button does nothing.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    shareLine();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    shareFacebook();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Overload without a title; the screen then keeps the layout's own title text.
     */
    public static void startActivity(Context context, String api) {
        startActivity(context, null, api);
    }

    /**
     * All arguments travel inside a nested Bundle stored under "bundle", which init and setUpView
     * read back. The title is added only when non-empty, which matches the TextUtils.isEmpty check
     * in init.
     */
    public static void startActivity(Context context, String title, String api) {
        Intent intent = new Intent(context, CarParticularsAActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("api_particulars", api);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * setContentView has to come before init because init calls findViewById. init has to come
     * before setUpView and addListener because both use the views, preferences and DAOs it sets
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.active_carparticularsa);
        MobclickAgent.updateOnlineConfig(this);
        GaTimeStat.gaScreenName(GaTimeStat.GA_ITEN_DETAILS_ACTIVITY);

        // Takes a SHA digest of each signing certificate of the package and logs it
        // Base64-encoded. A missing package or algorithm is ignored, so screen setup continues.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.lanvavio.car8891", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        }
        catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }

        // The Facebook UI helper needs every lifecycle step. The matching forwards are in
        // onResume, onPause, onDestroy, onSaveInstanceState and onActivityResult.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);

        init();
        setUpView();
        addListener();

        mIMLoginUtil = new IMLoginUtil(this);
        mWeakContext = new WeakReference<Context>(this);
    }

    /**
     * Registers this activity as the click handler of each action view; onClick then dispatches on
     * the view id.
     */
    private void addListener() {
        back_Btn.setOnClickListener(this);
        shape_Btn.setOnClickListener(this);
        fristBack_Btn.setOnClickListener(this);
        messageBtn.setOnClickListener(this);

        addLY.setOnClickListener(this);
        callTelLY.setOnClickListener(this);
        leaveMessage_TV.setOnClickListener(this);

        details_Btn.setOnClickListener(this);
        details_TV.setOnClickListener(this);
        dealer_LY.setOnClickListener(this);
        address_LY.setOnClickListener(this);
        tel_LY.setOnClickListener(this);
        phone_LY.setOnClickListener(this);
        tel_LY.setOnClickListener(this);
        email_LY.setOnClickListener(this);
        at_ImageView.setOnClickListener(this);

        //圖片輪播
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Highlights the dot at the selected page and resets the others. Example: with 3
            // photos, position 1 turns dot 1 on and leaves dots 0 and 2 in the normal state.
            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotCount; i++) {
                    if (i == position) {
                        imgDots[i].setBackgroundResource(R.drawable.img_dot_on);
                    }
                    else {
                        imgDots[i].setBackgroundResource(R.drawable.img_dot_nor);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Shows the loading dialog, chooses the detail URL and requests it. On success, one pass over
     * the response fills the whole screen and the shared fields.
     */
    private void setUpView() {

        // Shows the first-run guide before the loading dialog opens.
        initNovice();
        dialog = new ShowLoading(CarParticularsAActivity.this).loading();
        dialog.show();

        startTime = System.currentTimeMillis();

        // For a URI launch, only the text before the first "auto/" is kept and prefixed with
        // Constant.SEARCH_MAIN. Example: a data string "abc/auto/123" splits into "abc/" and
        // "123", so path becomes SEARCH_MAIN + "abc/". Without "auto/" the whole string is kept.
        if (getIntent().getData() != null) {
            path = Constant.SEARCH_MAIN + getIntent().getData().toString().split("auto/")[0];
        }
        else {
            // Otherwise the URL is the "api_particulars" extra written by the static startActivity
            // helpers.
            path = getIntent().getExtras().getBundle("bundle").getString("api_particulars");
        }
        // Start time for the success timing event and for the load time reported in finally.
        final long time = System.currentTimeMillis();
        MyHttps.sendHttp(path, new HttpCallback(this) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-null "error" skips all parsing. The loading dialog is still dismissed
                    // in finally.
                    if (jsonObject.isNull("error")) {

                        // "data" is fetched as a string and parsed again. org.json returns a
                        // nested object's text from getString, so this works whether the server
                        // sends an object or a JSON string.
                        JSONObject shop = new JSONObject(jsonObject.getString("data"));
                        if (!jsonObject.isNull("lat"))
                            lat = jsonObject.getString("lat");
                        if (!jsonObject.isNull("lng"))
                            lng = jsonObject.getString("lng");

                        if (!shop.isNull("accid"))
                            accId = shop.getString("accid");
                        // Each of the four card fields uses getString, so a "min" object that
                        // lacks any of them throws JSONException. That aborts the rest of the
                        // parse and lands in the catch below.
                        if (!shop.isNull("min")) {
                            JSONObject min = shop.getJSONObject("min");
                            imImage = min.getString("image");
                            imTitle = min.getString("title");
                            imPrice = min.getString("price");
                            imInfos = min.getString("infos");
                        }

                        CarParticulars particulars = new CarParticulars();
                        particulars.setId(shop.getInt("id"));
                        particulars.setNew(shop.getInt("new"));
                        particulars.setReal(shop.optInt("real"));
                        particulars.setTitle(shop.getString("title"));
                        particulars.setPrice(shop.getString("price"));

                        // optInt returns 0 for a missing flag. The badge row therefore appears
                        // only when at least one flag is exactly 1, and then only the matching
                        // badges are revealed.
                        if (shop.optInt("is_feedback") == 1 || shop.optInt("is_report") == 1 || shop.optInt("is_check") == 1 || shop.optInt("is_audit") == 1) {
                            layout_logos.setVisibility(View.VISIBLE);
                            if (shop.optInt("is_feedback") == 1) {
                                feedback.setVisibility(View.VISIBLE);
                            }
                            if (shop.optInt("is_report") == 1) {
                                report.setVisibility(View.VISIBLE);
                            }
                            if (shop.optInt("is_check") == 1) {
                                check.setVisibility(View.VISIBLE);
                            }
                            if (shop.optInt("is_audit") == 1) {
                                audit.setVisibility(View.VISIBLE);
                            }
                        }

                        // Kept only to label analytics events as pinned or normal.
                        if (!shop.isNull("is_top")) {
                            isTop = shop.getInt("is_top");
                        }

                        // 分享
                        share_id = shop.getInt("id");
                        share_title = shop.getString("title");
                        // Both share values are committed to the "share" preferences, each through
                        // its own editor. commit writes synchronously before it returns.
                        preferences.edit().putInt("share_id", share_id).commit();
                        preferences.edit().putString("share_title", share_title).commit();

                        // 图片
                        JSONArray image = shop.getJSONArray("photo");

                        // Photo URLs are appended in order. The dots are later built from
                        // image.length(), so the dot count matches the pager's page count.
                        for (int i = 0; i < image.length(); i++) {
                            String imagepath = image.getString(i);
                            list.add(imagepath);
                        }

                        particulars.setImages(list);

                        // 车主的一些小信息
                        JSONArray jsonArray = shop.getJSONArray("detail");

                        // Each detail entry is a labelled group. setStyle and setLabel are
                        // overwritten on every pass, so particulars ends up with the last group's
                        // values. The label picks one of three renderings: feature text, contact
                        // block, or spec rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            particulars.setStyle(json.getString("style"));
                            particulars.setLabel(json.getString("label"));

                            String label = json.getString("label");
                            // In the feature group, "fields" is an HTML string rather than an
                            // array.
                            if (label.equals("特色說明")) {
                                fields = json.getString("fields");

                                // Only a non-empty description is rendered and reveals both detail
                                // entry points.
                                if (!fields.equals("")) {
                                    tv_A4.setText(Html.fromHtml(fields));
                                    details_TV.setVisibility(View.VISIBLE);
                                    details_Btn.setVisibility(View.VISIBLE);
                                }

                            }
                            else if (label.equals("聯繫方式")) {

                                // In the contact group, "fields" is an array of label/value
                                // objects, and the group carries the shop_id used by the dealer
                                // row click.
                                JSONArray jsonArray1 = json.getJSONArray("fields");
                                shop_id = json.getString("shop_id");

                                // 車行...電話 郵箱 mes電話, skype , line
                                for (int j = 0; j < jsonArray1.length(); j++) {

                                    JSONObject jsonob = jsonArray1.getJSONObject(j);

                                    // Entries without a label are skipped. Each branch below also
                                    // ignores an empty value and leaves that row as the layout
                                    // defines it.
                                    if (!jsonob.isNull("label")) {

                                        if (jsonob.getString("label").equals("車行")) {
                                            if (!jsonob.getString("value").equals("")) {
                                                // The dealer row is made visible before showContent
                                                // runs, because showContent appends the
                                                // authentication icons only while dealer_LY is
                                                // visible.
                                                dealer_LY.setVisibility(View.VISIBLE);
                                                String value = jsonob.getString("value");
                                                // showContent may append img tags whose src is a
                                                // drawable resource id. The ImageGetter parses the
                                                // id back to an int and loads that drawable at its
                                                // intrinsic size, so the icon shows inline in the
                                                // text.
                                                dealer_Value.setText(Html.fromHtml(showContent(value, shop), new Html.ImageGetter() {
                                                    @Override
                                                    public Drawable getDrawable(String key) {
                                                        int resId = Integer.parseInt(key);
                                                        Drawable d = getResources().getDrawable(resId);
                                                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                                                        return d;
                                                    }
                                                }, null));
                                                // The dealer name is kept as the title passed to the
                                                // map screen.
                                                carLineName = jsonob.getString("value");
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("地址")) {
                                            // An address is accepted unless it is empty or "-".
                                            // addressValue is what MapsActivity receives, while
                                            // the address click checks the displayed text.
                                            if (!jsonob.getString("value").equals("") && !jsonob.getString("value").equals("-")) {
                                                address_Value.setText(jsonob.getString("value"));
                                                addressValue = jsonob.getString("value");
                                                address_Img.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("行動電話")) {
                                            // The mobile number fills both the contact row and the
                                            // bottom call bar, and reveals both phone icons.
                                            if (!jsonob.getString("value").equals("")) {
                                                phone_Value.setText(jsonob.getString("value"));
                                                callTelTV.setText(jsonob.getString("value"));
                                                phone_Img.setVisibility(View.VISIBLE);
                                                callTelIMG.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("市內電話")) {
                                            if (!jsonob.getString("value").equals("")) {
                                                // A landline of "-" is displayed but its icon stays
                                                // hidden. Any other value also shows the icon.
                                                if (jsonob.getString("value").equals("-")) {
                                                    tel_Value.setText(jsonob.getString("value"));
                                                }
                                                else {
                                                    tel_Value.setText(jsonob.getString("value"));
                                                    tel_Img.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("聯絡人")) {
                                            // The contact name is shown as given, "-" included; no
                                            // icon or visibility changes.
                                            if (!jsonob.getString("value").equals("")) {
                                                if (jsonob.getString("value").equals("-")) {
                                                    name_Value.setText(jsonob.getString("value"));
                                                }
                                                else {
                                                    name_Value.setText(jsonob.getString("value"));
                                                }
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("E-mail")) {
                                            // An e-mail of "-" is shown but the row keeps its
                                            // layout visibility. A real address makes email_LY
                                            // visible so a tap can open a mailto intent.
                                            if (!jsonob.getString("value").equals("")) {
                                                if (jsonob.getString("value").equals("-")) {
                                                    email_Value.setText(jsonob.getString("value"));
                                                }
                                                else {
                                                    email_Value.setText(jsonob.getString("value"));
                                                    email_LY.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("line")) {
                                            // The remaining labelled values only fill their row
                                            // and reveal its icon or layout. addListener attaches
                                            // no click handler to these rows.
                                            if (!jsonob.getString("value").equals("")) {
                                                line_Value.setText(jsonob.getString("value"));
                                                line_Img.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("Wechat")) {
                                            if (!jsonob.getString("value").equals("")) {
                                                wechat_Value.setText(jsonob.getString("value"));
                                                wechat_LY.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("skype")) {
                                            if (!jsonob.getString("value").equals("")) {
                                                skype_Value.setText(jsonob.getString("value"));
                                                skype_LY.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        else if (jsonob.getString("label").equals("即时通")) {
                                            if (!jsonob.getString("value").equals("")) {
                                                msn_Value.setText(jsonob.getString("value"));
                                                msn_LY.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                }
                            }
                            else {
                                // Any other group carries a "fields" array of label/value objects.
                                JSONArray sArray = json.getJSONArray("fields");

                                // 無標題分組：排氣量、年份、顏色、地區
                                if ("".equals(json.getString("label"))){
                                    for (int j = 0; j < sArray.length(); j++) {
                                        JSONObject obj = sArray.getJSONObject(j);

                                        if ("排氣量".equals(obj.getString("label"))) {
                                            mTextGas.setText(obj.getString("value"));
                                        }
                                        else if ("年份".equals(obj.getString("label"))) {
                                            mTextYear.setText(obj.getString("value"));
                                        }
                                        else if ("顏色".equals(obj.getString("label"))) {
                                            mTextColor.setText(obj.getString("value"));
                                        }
                                        else if ("地區".equals(obj.getString("label"))) {
                                            mTextRegion.setText(obj.getString("value"));
                                        }
                                    }
                                }else {
                                    // Labelled groups are built at runtime: a title TextView
                                    // followed by a ButtonGroupView that holds one two-text item
                                    // per entry.
                                    if (mWeakContext.get() != null) {
                                        LayoutInflater _inflater = (LayoutInflater) mWeakContext.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        // Inflating with mLayout as parent but attachToRoot false
                                        // gives the view the parent's layout params without
                                        // attaching it. The explicit addView calls then set the
                                        // order: title first, group second.
                                        TextView textView = (TextView) _inflater.inflate(R.layout.item1_id_list, mLayout, false);
                                        textView.setText(json.optString("label"));

                                        mLayout.addView(textView);

                                        ButtonGroupView buttonGroupView = (ButtonGroupView) _inflater.inflate(R.layout.view_buttongroup, mLayout, false);
                                        // One view per entry, in response order. Example: a group
                                        // with 3 fields yields an array of 3 items, each showing
                                        // its label and then its value.
                                        View[] views = new View[sArray.length()];
                                        for (int j = 0; j < sArray.length(); j++) {
                                            JSONObject obj = sArray.getJSONObject(j);

                                            View item5 = _inflater.inflate(R.layout.item_taghorizontaltexts, null);

                                            TextView textHorizontal1 = (TextView) item5.findViewById(R.id.text1);
                                            TextView textHorizontal2 = (TextView) item5.findViewById(R.id.text2);
                                            textHorizontal1.setText(obj.optString("label"));
                                            textHorizontal2.setText(obj.optString("value"));

                                            views[j] = item5;
                                        }
                                        buttonGroupView.setViews(views);

                                        mLayout.addView(buttonGroupView);
                                    }
                                }
                            }
                        }

                        // Snapshot for history and favourites. Gas, region and make date are
                        // stored as empty strings, and the favourite time is formatted with the
                        // TAIWAN locale. A missing "brand", "kind", "image", "images" or "infos"
                        // throws and aborts the parse through the catch.
                        carlist = new Carlist();
                        carlist.setApi(Constant.SEARCH_CARPARTICULARS_URL);
                        carlist.setId(shop.getInt("id"));
                        carlist.setBrand(shop.getString("brand"));
                        carlist.setModel(shop.getString("kind"));
                        carlist.setGas("");
                        carlist.setRegion("");
                        carlist.setMake_date("");
                        carlist.setImage(shop.getString("image"));
                        carlist.setTitle(shop.getString("title"));
                        carlist.setPrice(shop.getString("price"));
                        carlist.setImages(shop.getInt("images"));
                        carlist.setInfos(shop.getString("infos"));
                        carlist.setNew(shop.getInt("new"));
                        carlist.setReal(shop.optInt("real"));
                        carlist.setFavTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date()));

                        // The four flags are copied only when present; otherwise carlist keeps its
                        // own defaults.
                        if (!shop.isNull("is_feedback")) {
                            carlist.setIsFeedback(shop.getInt("is_feedback"));
                        }

                        if (!shop.isNull("is_report")) {
                            carlist.setIsReport(shop.getInt("is_report"));
                        }

                        if (!shop.isNull("is_check")) {
                            carlist.setIsCheck(shop.getInt("is_check"));
                        }

                        if (!shop.isNull("is_audit")) {
                            carlist.setIsAudit(shop.getInt("is_audit"));
                        }

                        // price_type arrives as a string. A missing or non-numeric value is
                        // printed and leaves the type unset instead of aborting the page.
                        try {
                            int type = Integer.valueOf(shop.getString("price_type"));
                            carlist.setPricetype(type);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Sets the initial favourite icon: selected when isAbsent returns false
                        // for this id.
                        id = shop.getInt("id");
                        flag = collectDao.isAbsent(id);
                        if (flag) {
                            addSelectIV.setSelected(false);
                        }
                        else {
                            addSelectIV.setSelected(true);
                        }

                        // History gets this id only once: a row is inserted only when isAbsent is
                        // true, and the sync flag is set to 1 after each insert.
                        if (historyDao.isAbsent(carlist.getId())) {
                            historyDao.insertHistoryCar(carlist); // 添加到汽車記錄中
                            TCSyncPre.saveSyncFlag(CarParticularsAActivity.this, 1);
                        }
                        //ga事件
                        if (isTop == 1) {
                            // The view event carries the id as text, and its label depends on
                            // isTop.
                            GaTimeStat.gaEvent("詳情頁物件瀏覽", "置頂物件", id + "");
                        }
                        else {
                            GaTimeStat.gaEvent("詳情頁物件瀏覽", "普通物件", id + "");
                        }

                        synopsis_TV.setText(shop.getString("title"));
                        brand_TV.setText(shop.getString("brand") + "-" + shop.getString("kind"));

                        // "電洽" is shown unchanged. A price containing "暫停出售" or "已收訂" has every
                        // "/" removed, so "已收訂/" becomes "已收訂". Any other price is shown with
                        // price_TV1 revealed beside it.
                        if (shop.getString("price").equals("電洽")) {
                            price_TV.setText(shop.getString("price"));
                        }
                        else if (shop.getString("price").contains("暫停出售") || shop.getString("price").contains("已收訂")) {
                            price_TV.setText(shop.getString("price").replace("/", ""));
                        }
                        else {
                            price_TV.setText(shop.getString("price"));
                            price_TV1.setVisibility(View.VISIBLE);
                        }
                        price_LY.setVisibility(View.VISIBLE);

                        // The ad request URL is read from the "adver" preferences; an empty value
                        // skips the ad request.
                        String infoUrl = preferences2.getString("info_Url", "");


                        if (!infoUrl.equals("")) {
                            showAD(infoUrl);
                        }

                        // One dot per photo, with the first highlighted to match page 0.
                        // LayoutParams margins are in pixels, so each dot gets 7 px on both sides.
                        dotCount = image.length();
                        imgDots = new ImageView[dotCount];
                        //循环加入点点
                        for (int i = 0; i < dotCount; i++) {
                            // 点点群
                            ImageView imgDot = new ImageView(CarParticularsAActivity.this);
                            if (i == 0) {
                                imgDot.setBackgroundResource(R.drawable.img_dot_on);
                            }
                            else {
                                imgDot.setBackgroundResource(R.drawable.img_dot_nor);
                            }
                            imgDots[i] = imgDot;

                            // 布局参数
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            layoutParams.setMargins(7, 0, 7, 0);

                            imgDot.setLayoutParams(layoutParams);
                            layout_dotView.addView(imgDot);
                        }

                        //实现轮播效果
                        layout_dotView.getBackground().setAlpha(125);

                        // The dot strip's background was just set to alpha 125 out of 255, about
                        // half opacity. The adapter receives the list filled above.
                        myPageAdapter = new MyPageAdapter(CarParticularsAActivity.this, list);
                        viewPager.setAdapter(myPageAdapter);
                        GaTimeStat.gaTiming(CarParticularsAActivity.this, System.currentTimeMillis() - time, "車款詳細頁", "獲取車款信息成功");
                    }
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                    ToastUtils.showToast(CarParticularsAActivity.this, TXContent.NOT_NETSERVICE);
                }
                finally {

                    dialog.dismiss();
                    GaTimeStat.gaPagerLoadTime("物件详情页", (System.currentTimeMillis() - time), CarParticularsAActivity.this);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An HttpException is handed to netWork(); any other error shows its message as a
                // toast.
                if (ex instanceof HttpException) {
                    netWork();
                }
                else {
                    ToastUtils.showToast(CarParticularsAActivity.this, ex.getMessage());
                }
                LogUtil.i("ex:" + ex.getMessage() + "/boolean:" + (ex instanceof HttpException));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // onFinished dismisses the dialog too. Dismissing a dialog that is already dismissed
            // has no effect.
            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the guide screen only while CAR_NOVICE_PARTI_FLAG is 0, then sets it to 1 so later
     * openings skip it.
     */
    private void initNovice() {
        if (MySharedPrence.getInt(this, Flag.CAR_NOVICE_PARTI_FLAG, 0) == 0) {
            startActivity(new Intent(this, TCCHomeNoviceActivity.class).putExtra("novice_img", R.drawable.jiazu8));
            MySharedPrence.putInt(this, Flag.CAR_NOVICE_PARTI_FLAG, 1);
        }
    }

    /**
     * Fetches the ad configuration. The entry under key "39" is itself a JSON string and is parsed
     * a second time. clickUrl is saved for the ad click handler, bannerContent is loaded into
     * at_ImageView and revealed, and a non-empty beaconUrl is sent as an exposure.
     */
    final void showAD(String path) {
        final long startTime2 = System.currentTimeMillis();

        MyHttps.sendHttp(path, new HttpCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                try {
                    JSONObject obj = new JSONObject(result);

                    if (!obj.isNull("39")) {
                        String info_Url = obj.getString("39");
                        JSONObject object = new JSONObject(info_Url);

                        if (!object.isNull("clickUrl")) {
                            String clickUrl = object.getString("clickUrl");
                            preferences2.edit().putString("infoClickUrl", clickUrl).commit();
                        }
                        if (!object.isNull("bannerContent")) {
                            BitmapUtil.displayImage(object.getString("bannerContent"), at_ImageView, CarParticularsAActivity.this);
                            at_ImageView.setVisibility(View.VISIBLE);
                        }

                        // getString throws when "beaconUrl" is missing, which skips the exposure
                        // and the success timing. The "&amp;" entity is unescaped, so
                        // "a=1&amp;b=2" becomes "a=1&b=2".
                        String url = object.getString("beaconUrl").replace("&amp;", "&");
                        LogUtil.i("==par url:" + url);

                        if (!url.equals(""))
                            sendExposure(url);
                    }

                    GaTimeStat.gaTiming(CarParticularsAActivity.this, System.currentTimeMillis() - startTime2, "車款詳細頁", "獲取廣告成功");

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) {
                    netWork();
                }
                else {
                    ToastUtils.showToast(CarParticularsAActivity.this, ex.getMessage());
                }
                LogUtil.i("ex:" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Requests the exposure URL and ignores every outcome, success included, apart from the base
     * class handling.
     */
    final void sendExposure(String path) {
        MyHttps.sendHttp(CarParticularsAActivity.this, path, new HttpCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Binds views and shared state. It must run after setContentView and before the detail
     * request, whose callback writes into these views.
     */
    private void init() {
        // Publishes this instance through the static field; onDestroy clears it again.
        instance = this;
        preferences = getSharedPreferences("share", MODE_PRIVATE);
        preferences2 = getSharedPreferences("adver", Context.MODE_PRIVATE);

        historyDao = new TCHistoryDao(this);
        collectDao = new TCCarCollectDao(this);
        // from is a static method of LayoutInflater, so calling it through the field works even
        // though the field is still null at this point.
        inflater = inflater.from(this);

        tv_A4 = (TextView) findViewById(R.id.tv_A4);
        details_TV = (TextView) findViewById(R.id.details_TV);
        details_Btn = (Button) findViewById(R.id.details_Btn);

        dealer_LY = (LinearLayout) findViewById(R.id.dealer_LY);
        dealer_Value = (TextView) findViewById(R.id.dealer_Value);
        dealer_Img = (ImageView) findViewById(R.id.dealer_Img);

        address_LY = (LinearLayout) findViewById(R.id.address_LY);
        address_Value = (TextView) findViewById(R.id.address_Value);
        address_Img = (ImageView) findViewById(R.id.address_Img);

        phone_LY = (LinearLayout) findViewById(R.id.phone_LY);
        phone_Value = (TextView) findViewById(R.id.phone_Value);
        phone_Img = (ImageView) findViewById(R.id.phone_Img);

        tel_LY = (LinearLayout) findViewById(R.id.tel_LY);
        tel_Value = (TextView) findViewById(R.id.tel_Value);
        tel_Img = (ImageView) findViewById(R.id.tel_Img);

        name_LY = (LinearLayout) findViewById(R.id.name_LY);
        name_Value = (TextView) findViewById(R.id.name_Value);
        name_Img = (ImageView) findViewById(R.id.name_Img);

        email_LY = (LinearLayout) findViewById(R.id.email_LY);
        email_Value = (TextView) findViewById(R.id.email_Value);
        email_Img = (ImageView) findViewById(R.id.email_Img);

        line_LY = (LinearLayout) findViewById(R.id.line_LY);
        line_Value = (TextView) findViewById(R.id.line_Value);
        line_Img = (ImageView) findViewById(R.id.line_Img);

        wechat_LY = (LinearLayout) findViewById(R.id.wechat_LY);
        wechat_Value = (TextView) findViewById(R.id.wechat_Value);
        wechat_Img = (ImageView) findViewById(R.id.wechat_Img);

        skype_LY = (LinearLayout) findViewById(R.id.skype_LY);
        skype_Value = (TextView) findViewById(R.id.skype_Value);
        skype_Img = (ImageView) findViewById(R.id.skype_Img);

        msn_LY = (LinearLayout) findViewById(R.id.msn_LY);
        msn_Value = (TextView) findViewById(R.id.msn_Value);
        msn_Img = (ImageView) findViewById(R.id.msn_Img);

        at_ImageView = (ImageView) findViewById(R.id.at_ImageView);

        back_Btn = (Button) findViewById(R.id.back_btn);
        shape_Btn = (LinearLayout) findViewById(R.id.shape_Btn);
        fristBack_Btn = (ImageButton) findViewById(R.id.frist_back);
        messageBtn = (ImageView) findViewById(R.id.message);
        messageCount = (TextView) findViewById(R.id.message_count);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        layout_dotView = (LinearLayout) findViewById(R.id.layout_dotView);

        synopsis_TV = (TextView) findViewById(R.id.synopsis_TV);
        brand_TV = (TextView) findViewById(R.id.brand_TV);
        price_LY = (LinearLayout) findViewById(R.id.price_LY);
        price_TV = (TextView) findViewById(R.id.price_TV);
        price_TV1 = (TextView) findViewById(R.id.price_TV1);

        addLY = (LinearLayout) findViewById(R.id.addLY);
        addSelectIV = (ImageView) findViewById(R.id.addSelectIV);
        callTelLY = (LinearLayout) findViewById(R.id.callTelLY);
        callTelIMG = (ImageView) findViewById(R.id.callTelIMG);
        callTelTV = (TextView) findViewById(R.id.callTelTV);
        leaveMessage_TV = (TextView) findViewById(R.id.leaveMessage_TV);

        //标志
        layout_logos = (LinearLayout) findViewById(R.id.layout_logos);
        feedback = (TextView) findViewById(R.id.feedback);
        report = (TextView) findViewById(R.id.carReport);
        check = (TextView) findViewById(R.id.check);
        audit = (TextView) findViewById(R.id.audit);

        mTextGas = (TextView) findViewById(R.id.textView_gas);
        mTextYear = (TextView) findViewById(R.id.textView_year);
        mTextColor = (TextView) findViewById(R.id.textView_color);
        mTextRegion = (TextView) findViewById(R.id.textView_region);

        // Bundle.getInt yields 0 when "key" is absent, which leads to the plain finish path on
        // back.
        key = getIntent().getExtras().getBundle("bundle").getInt("key");


        // The share dialog is created only once. Its callbacks route to shareLine, to
        // shareFacebook, or close the dialog.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, new ShareDialog.ExitCallback() {

                @Override
                public void shareline() {
                    shareLine();
                }

                @Override
                public void sharefacebook() {
                    shareFacebook();
                }

                @Override
                public void closeshare() {
                    shareDialog.cancel();
                }
            });
        }

        TextView title_TV = (TextView) findViewById(R.id.title_TV);
        // The optional title extra replaces the layout title only when it is non-empty.
        String title = getIntent().getBundleExtra("bundle").getString("title");
        if (!TextUtils.isEmpty(title)) {
            title_TV.setText(title);
        }

        mLayout = (LinearLayout) findViewById(R.id.view_main);
    }

    /**
     * Separate if blocks, each matching one view id. None returns early, so a new branch needs its
     * own id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            // When opened from goods editing, back reopens goods management for this id with
            // MEMBERCENTRE_LOOKGOODS + id. It finishes the old management instance if one is still
            // alive, then finishes itself, the same sequence as onKeyDown.
            if (key == Constant.MEMBERCENTRE_UPDATEGOODS_PAGE) {
                Bundle bundle = new Bundle();
                String api = Constant.MEMBERCENTRE_LOOKGOODS + id;
                Intent intent = new Intent(CarParticularsAActivity.this, GoodsManagerHandleActivity.class);
                bundle.putInt("key", Constant.CAR_PARTICULARS);
                bundle.putInt("goodsId", id);
                bundle.putString("goodshandleAPI", api);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                if (GoodsManagerHandleActivity.instances != null) {
                    GoodsManagerHandleActivity.instances.finish();
                }
                finish();
            }
            else {
                finish();
            }

        }

        // Returns to tab 0 of the main screen and closes this page.
        if (view.getId() == R.id.frist_back) {
            MainTabActivity.startActivity(CarParticularsAActivity.this, 0);
            finish();
        }

        // When the IM user is not logged in but saved login info exists, it logs in first and
        // opens recent sessions only on success; failure does nothing. Without login info,
        // DialogModel type 2 is shown instead.
        if (view.getId() == R.id.message) {//消息

            if (!mIMLoginUtil.isLogin()) {

                if (mIMLoginUtil.getLoginInfo() != null) {
                    mIMLoginUtil.login(new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            Intent intent = new Intent(CarParticularsAActivity.this, RecentActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });
                }
                else {
                    new DialogModel().showDialog(CarParticularsAActivity.this, 2);
                }
            }
            else {
                startActivity(new Intent(CarParticularsAActivity.this, RecentActivity.class));
            }

        }

        if (view.getId() == R.id.shape_Btn) { // 分享
            shareDialog.show();
        }

        // The detail page is opened only when the feature text is non-empty. Both detail entries
        // pass share_id as the "carsearch_api" string and start with FLAG_ACTIVITY_NEW_TASK.
        if (view.getId() == R.id.details_TV) { // 詳情
			if (!fields.equals("")) {
				Intent intent = new Intent(CarParticularsAActivity.this,
						CarSearchTXTActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("carsearch_api", "" + share_id);
				intent.putExtra("bundle", bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}

        }

        // Same intent as the text entry but without the fields check. This button is only revealed
        // when the feature text was non-empty.
        if (view.getId() == R.id.details_Btn) { // 詳情
            Intent intent = new Intent(CarParticularsAActivity.this, CarSearchTXTActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("carsearch_api", "" + share_id);
            intent.putExtra("bundle", bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // Opens the shop page for shop_id only when the displayed address is neither empty nor
        // "-".
        if (view.getId() == R.id.dealer_LY) { // 車行
            String value = address_Value.getText().toString();
            if (!value.equals("") && !value.equals("-")) {
                ShopActivity.startActivity(this, shop_id);
            }
        }

        // Opens the map with addressValue, the dealer name as title and the response coordinates.
        // Region is sent as an empty string.
        if (view.getId() == R.id.address_LY) { // 地址
            String value = address_Value.getText().toString();
            if (!value.equals("") && !value.equals("-")) {
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.CAR_PARTICULARS);
                bundle.putString("region", "");
                bundle.putString("address", addressValue);
                bundle.putString("title", carLineName);
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                bundle.putInt("key", Constant.CAR_PARTICULARS_B);
                Intent intent = new Intent(CarParticularsAActivity.this, MapsActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }

        // An empty or "-" number is ignored. Type 2 marks a mobile number and type 1 a landline
        // for the dial analytics.
        if (view.getId() == R.id.phone_LY) { // 行動電話
            final String phone = phone_Value.getText().toString();
            if (!phone.equals("") && !phone.equals("-")) {
                showDialog(2, phone);
            }
        }

        if (view.getId() == R.id.tel_LY) { // 市內電話
            final String tel = tel_Value.getText().toString();
            if (!tel.equals("") && !tel.equals("-")) {
                showDialog(1, tel);
            }
        }

        // Hands the address to whatever app handles a mailto URI.
        if (view.getId() == R.id.email_LY) { // email信箱
            String email = email_Value.getText().toString();

            if (!email.equals("") && !email.equals("-")) {
                Uri uri = Uri.parse("mailto:" + email);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }

        // Uses the click URL saved by showAD; when it is empty the tap does nothing.
        if (view.getId() == R.id.at_ImageView) { // 廣告

            String infoClickUrl = preferences2.getString("infoClickUrl", "");

            if (!infoClickUrl.equals("")) {
                final Intent intent = new Intent(CarParticularsAActivity.this, GoodsTopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("membercentre_goodstopapi", infoClickUrl);
                bundle.putInt("key", Constant.CAR_PARTICULARS);
                bundle.putInt("ga_flag", ConstantGAPager.GA_ACTIVITY_FLAG);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }

        // Queries the collection again instead of trusting the icon state. If the listing is
        // absent and carlist exists, it stores carlist with the current time in the default
        // locale, sets the sync flag to 1 and selects the icon. The analytics event is sent even
        // while carlist is still null.
        if (view.getId() == R.id.addLY) {
            flag = collectDao.isAbsent(id);
            if (flag) {
                if (null != carlist) {
                    carlist.setFavTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "");
                    collectDao.insertCar(carlist);
                    TCSyncPre.saveSyncFlag(CarParticularsAActivity.this, 1);
                    addSelectIV.setSelected(true);
                    ToastUtils.showToast(CarParticularsAActivity.this, "恭喜你收藏成功！");
                }

                if (isTop == 1) {
                    GaTimeStat.gaEvent("詳情頁收藏物件", "置頂物件", id + "");
                }
                else {
                    GaTimeStat.gaEvent("詳情頁收藏物件", "普通物件", id + "");
                }

            } else {
                // Removal needs a loaded id; while id is 0 only the analytics event is sent.
                if (id != 0) {
                    collectDao.deleteaddcar(id);
                    Toast toast = Toast.makeText(CarParticularsAActivity.this, "你已經取消收藏！", Toast.LENGTH_SHORT);
                    // Places the toast at the top of the screen, 80 px down.
                    toast.setGravity(Gravity.TOP, 0, 80);
                    toast.show();
                    addSelectIV.setSelected(false);
                }
                if (isTop == 1) {
                    GaTimeStat.gaEvent("詳情頁取消收藏", "置頂物件", id + "");
                    }
                else {
                    GaTimeStat.gaEvent("詳情頁取消收藏", "普通物件", id + "");
                    }


            }
        }
        // The bottom bar dials whatever callTelTV shows, as type 3.
        if (view.getId() == R.id.callTelLY) { // callTelLY
            showDialog(3, callTelTV.getText().toString());
        }

        // With "car_im_version_code" at 0 the entry opens the chat path; otherwise it opens the
        // message board with share_id appended as "?id=". onStart sets the label text from the
        // same preference.
        if (view.getId() == R.id.leaveMessage_TV) { // 留言版

            if (MySharedPrence.getInt(this, "car_im_version_code", 0) == 0) {
                startToActivity();
            }
            else {
                Intent intent = new Intent(CarParticularsAActivity.this, CarLeavaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("carleave_api", Constant.SEARCH_LEAVAACTIVITY_URL + "?id=" + share_id);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Asks for confirmation before dialling. confirm sends a dial event chosen by type (1
     * landline, 2 mobile, 3 bottom bar, pinned or normal label), then opens the dialer; close does
     * nothing.
     */
    private void showDialog(final int type, final String tel) {
        //汽车
        DialogUtil.HintDialogShow(CarParticularsAActivity.this, getResources().getString(R.string.lock_update),
                getResources().getString(R.string.car_note),
                new HintDialog.DeleteCallback() {

                    @Override
                    public void confirm() {
                        switch (type) {
                            case 1:
                                if (isTop == 1)
                                    GaTimeStat.gaEvent("詳情頁物件撥打市內電話", "置頂物件", tel);
                                else
                                    GaTimeStat.gaEvent("詳情頁物件撥打市內電話", "普通物件", tel);
                                break;
                            case 2:
                                if (isTop == 1)
                                    GaTimeStat.gaEvent("詳情頁物件撥打行動電話", "置頂物件", tel);
                                else
                                    GaTimeStat.gaEvent("詳情頁物件撥打行動電話", "普通物件", tel);
                                break;
                            // The bottom-bar event logs callTelTV's current text. Types 1 and 2
                            // log the number that was passed in.
                            case 3:
                                if (isTop == 1)
                                    GaTimeStat.gaEvent("詳情頁撥打底部浮動電話", "置頂物件",
                                            callTelTV.getText().toString());
                                else
                                    GaTimeStat.gaEvent("詳情頁撥打底部浮動電話", "普通物件",
                                            callTelTV.getText().toString());
                                break;
                            default:
                                break;

                        }
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Uri uri = Uri.parse("tel:" + tel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);

                        // The dialer opens only if at least one activity resolves the intent, so a
                        // device without one skips it instead of throwing
                        // ActivityNotFoundException.
                        boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, 0).size() > 0;
                        if (isIntentSafe) {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void close() {

                    }

                });
    }

    /**
     * Chat entry for the seller. It requires a non-empty accId, and with none set the tap has no
     * effect.
     */
    private void startToActivity() {

        if (accId != null && !accId.equals("")) {

            MySharedPrence.getString(this, "yx_accid", "");

            // When YXStatus is false, DialogModel type 1 is shown and a popup event is logged.
            // Otherwise the car card is sent first and then the one-to-one session opens.
            if (!CarApplication.YXStatus()) {


                new DialogModel().showDialog(CarParticularsAActivity.this, 1);
                GaTimeStat.gaEvent("即時通訊事件", "彈窗次數", null);

            }
            else {
                sendMsgLocation();

                SessionHelper.startP2PSession(this, accId);

            }
        }
    }

    /**
     * Reports the contact with share_id to the analytics collect endpoint, then sends the seller a
     * custom card describing this listing. The card is sent asynchronously, so the session can
     * open before it is delivered.
     */
    private void sendMsgLocation() {
        // 上報IM聯繫記錄
        MyHttps.sendGoogle("https://www.google-analytics.com/collect", share_id + "", new HttpCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        // Card payload: the listing id plus the four "min" values, which are null if "min" was
        // absent.
        ImageTXTAttachment attachment = new ImageTXTAttachment();
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();

        data.put("id", share_id);
        data.put("title", imTitle);
        data.put("price", imPrice);
        data.put("infos", imInfos);
        data.put("imagePath", imImage);

        attachment.fromJson(data);
        // Keeps the card in message history and allows a push notification for it.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enablePush = true;

        IMMessage message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, attachment);
        // The sender is the saved "yx_accid" account, and the push shows a fixed text.
        message.setFromAccount(MySharedPrence.getString(this, "yx_accid", ""));
        message.setPushContent("收到新消息");

        final long costTime = System.currentTimeMillis();

        // The success callback logs the time from building the message to delivery. onFailed and
        // onException are only logged.
        NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                GaTimeStat.gaTiming(CarParticularsAActivity.this, System.currentTimeMillis() - costTime, "車款詳細頁", "向賣家發送車款信息成功");
            }

            @Override
            public void onFailed(int i) {
                LogUtil.i("===onFailed i:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.i("===onException Throwable:" + throwable);
            }
        });
    }

    /**
     * Confirms the Facebook app is installed through getPackageInfo. NameNotFoundException shows
     * an install toast and returns. The link is SERVICE_SHUZI_SHARE_LINE + share_id + ".html"; for
     * share_id 42 it ends in "42.html".
     */
    protected void shareFacebook() {
        PackageManager pkManager = getPackageManager();
        try {
            pkManager.getPackageInfo("com.facebook.katana", 0);
        }
        catch (PackageManager.NameNotFoundException ee) {
            Toast.makeText(getApplicationContext(), "請你安裝Facebook", Toast.LENGTH_SHORT).show();
            return;
        }
        String urls = Constant.SERVICE_SHUZI_SHARE_LINE + share_id + ".html";
        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
                .setLink(urls).build();

        // Tracking the pending call lets uiHelper match the dialog's result in onActivityResult.
        uiHelper.trackPendingDialogCall(shareDialog.present());

    }

    /**
     * Confirms the Line app is installed, then sends a plain-text share holding the title and the
     * same listing link as the Facebook share.
     */
    protected void shareLine() {
        PackageManager pkManager = getPackageManager();
        try {
            pkManager.getPackageInfo("jp.naver.line.android", 0);
        }
        catch (PackageManager.NameNotFoundException ee) {
            Toast.makeText(getApplicationContext(), "請您安裝line", Toast.LENGTH_SHORT).show();
            return;
        }

        String urls = Constant.SERVICE_SHUZI_SHARE_LINE + share_id + ".html";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, urls);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_title + "    " + urls);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The send intent is pinned to the Line package. Request code 3 is what onActivityResult
        // matches for the Line share.
        startActivityForResult(Intent.createChooser(shareIntent.setPackage("jp.naver.line.android"), getTitle()), 3);
    }

    /**
     * Dealer name from the contact group, used as the map title.
     */
    String carLineName;

    /**
     * Routes activity results: 3 is the Line share, 2 comes back from GoodsTopActivity, and every
     * other code goes to the Facebook helper.
     */
    @SuppressLint("ShowToast")
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        take_url = MySharedPrences.getString(CarParticularsAActivity.this,
                "clickUrl", "");
        // Any result for code 3 is logged as a successful Line share, whatever resultCode is.
        if (requestCode == 3) {// line分享
            GaTimeStat.gaShareEvent(CarParticularsAActivity.this, "line分享", true);
            if (!take_url.equals("")) {
                Intent intent = new Intent(CarParticularsAActivity.this,
                        GoodsTopActivity.class);
                final Bundle bundle4 = new Bundle();
                // Appends a fixed percent-encoded suffix that differs from the Facebook path. The
                // page is opened with code 2, whose result is ignored.
                bundle4.putString("membercentre_goodstopapi", take_url
                        + "%26t%3DLine%26d%3Dandroid");
                bundle4.putInt("ga_flag", ConstantGAPager.GA_ACTIVITY_FLAG);
                intent.putExtra("bundle", bundle4);
                startActivityForResult(intent, 2);
            }
        }
        else {
            if (requestCode == 2) {

            }
            else {
                uiHelper.onActivityResult(requestCode, resultCode, data,
                        new FacebookDialog.Callback() {
                            @Override
                            public void onError(FacebookDialog.PendingCall pendingCall,
                                                Exception error, Bundle data) {
                            }

                            @Override
                            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                                // The share counts as successful only when the completion gesture
                                // is "post"; null or any other value counts as failed.
                                String postId = data
                                        .getString("com.facebook.platform.extra.COMPLETION_GESTURE");
                                if (postId == null) {
                                    GaTimeStat.gaShareEvent(CarParticularsAActivity.this, "FB分享", false);
                                }
                                else if (postId.equals("post")) {
                                    GaTimeStat.gaShareEvent(CarParticularsAActivity.this, "FB分享", true);
                                }
                                else {
                                    GaTimeStat.gaShareEvent(CarParticularsAActivity.this, "FB分享", false);
                                }

                                if (!take_url.equals("")) {
                                    Intent intent = new Intent(CarParticularsAActivity.this, GoodsTopActivity.class);
                                    final Bundle bundle2 = new Bundle();
                                    bundle2.putString("membercentre_goodstopapi", take_url + "%26t%3DFacebook%26d%3Dandroid");
                                    bundle2.putInt("ga_flag", ConstantGAPager.GA_ACTIVITY_FLAG);
                                    intent.putExtra("bundle", bundle2);
                                    startActivityForResult(intent, 2);
                                }

                            }
                        });
            }
        }
    }

    /**
     * When opened from goods editing, back reopens goods management like back_btn does; any other
     * back press finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && key == Constant.MEMBERCENTRE_UPDATEGOODS_PAGE) {
            Bundle bundle = new Bundle();
            String api = Constant.MEMBERCENTRE_LOOKGOODS + id;
            Intent intent = new Intent(CarParticularsAActivity.this, GoodsManagerHandleActivity.class);
            bundle.putInt("key", Constant.CAR_PARTICULARS);
            bundle.putInt("goodsId", id);
            bundle.putString("goodshandleAPI", api);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            if (GoodsManagerHandleActivity.instances != null) {
                GoodsManagerHandleActivity.instances.finish();
            }
            finish();
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        // super still runs after finish, and its result is returned.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes the unread badge and the leave-message label each time the screen becomes visible,
     * so changes made on other screens show here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setMessageCount();

        if (MySharedPrence.getInt(this, "car_im_version_code", 0) == 0) {
            leaveMessage_TV.setText(R.string.car_detail_leave_msg);
        }
        else {
            leaveMessage_TV.setText(R.string.car_leavemsg_tip);
        }
    }

    /**
     * Forwards resume to the analytics agent and the Facebook helper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        uiHelper.onResume();
    }

    /**
     * Forwards pause to the same two helpers that onResume resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        uiHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        uiHelper.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The Facebook helper saves its pending dialog state with the activity.
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    /**
     * Appends authentication icons to the dealer text as img tags whose src is a drawable id,
     * which the ImageGetter in the caller resolves. Example: "ABC" with user_authenticate "1"
     * becomes "ABC <img src='id'/> ". It also shows dealer_Img only when is_wang is above 0.
     */
    public String showContent(String content, JSONObject shop) {
        if (dealer_LY.getVisibility() == View.VISIBLE) {
            if (shop.optString("user_authenticate").equals("1")) {
                content = content + " <img src='" + R.drawable.ic_big_user_authenticate + "'/> ";
            }
        }
        // The shop icon has the same visibility precondition as the user icon, and comes after it
        // when both apply.
        if (dealer_LY.getVisibility() == View.VISIBLE) {
            if (shop.optString("shop_authenticate").equals("1")) {
                content = content + "<img src='" + R.drawable.ic_big_shop_authenticate + "'/> ";
            }
        }

        if (shop.optInt("is_wang") > 0) {
            dealer_Img.setVisibility(View.VISIBLE);
        }
        else {
            dealer_Img.setVisibility(View.GONE);
        }
        return content;
    }

    /**
     * IM login helper created in onCreate; the message button uses it to check and restore the
     * login.
     */
    private IMLoginUtil mIMLoginUtil;

    /**
     * Reads the total unread count from the message service. A positive count is shown as a
     * number; otherwise the badge is hidden.
     */
    @Override
    protected void setMessageCount() {
        super.setMessageCount();

        int unReadNum = 0;

        unReadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (unReadNum > 0) {
            messageCount.setText("" + unReadNum);
            messageCount.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the badge's space in the layout, so the icon does not move.
            messageCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs the same steps as startToActivity's success branch: send the car card, then open the
     * one-to-one session with accId.
     */
    @Override
    public void startSession() {
        super.startSession();
        sendMsgLocation();

        SessionHelper.startP2PSession(this, accId);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
