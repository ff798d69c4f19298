/*
 * Runs the screen where a member fills in and publishes a car listing. onStart calls setUpView
 * until both bits of mInitial are set: setUpView loads the seller contact, then initDate restores
 * the saved draft and loads the option lists into the shared CarApplication lists and the picker
 * adapters. Choices made in the pickers go either into preferences (factory year, colour and
 * displacement positions) or into the adapters' checked positions, and confirmPublished reads both
 * to build the paired name and value lists it posts. clearSave wipes the shared draft state when
 * the screen opens, when the user abandons the form and after a successful post.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.membercentre.adapter.PublishedPopupwindowAdapter;
import com.lanvavio.car8891.membercentre.entity.PhotoAlbum;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.common.widget.AllCapTransformationMethod;
import com.lanvavio.car8891.optimization.common.widget.ButtonGroupView;
import com.lanvavio.car8891.optimization.contact.ContactInfoActivity;
import com.lanvavio.car8891.optimization.data.entity.ContactEntity;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.activity.BrandBctivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsOpenActivity;
import com.car.view.ui.scrollview.ShowLoading;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @Themes 刊登物件
 */
public class PublishedGoodsActivity extends BaseActivity implements OnClickListener {

    /**
     * Holds the latest instance once init has run, so other code can reach the open form; nothing
     * in this class clears it.
     */
    public static PublishedGoodsActivity activity;
    /**
     * 取消
     */
    private TextView backTV;
    /**
     * 全部
     */
    LinearLayout allList;
    /**
     * 照片
     */
    private LinearLayout photoLL;
    /**
     * 照片
     */
    LinearLayout photoLL2;
    /**
     * 照片
     */
    FrameLayout photoFL;
    /**
     * 照片
     */
    private ImageView photoIV;
    /**
     * 照片
     */
    private TextView photoTV;
    /**
     * 品牌車型
     */
    private LinearLayout brandLY;
    /**
     * 品牌車型
     */
    private TextView brandTV;
    /**
     * 出廠年份
     */
    private LinearLayout yearLY;
    /**
     * 出廠年份
     */
    private TextView yearTV;
    /**
     * 車色
     */
    private LinearLayout colorLY;
    /**
     * 車色
     */
    private TextView colorTV;
    /**
     * 排氣量
     */
    private LinearLayout gasLY;
    /**
     * 排氣量
     */
    private TextView gasTV;
    /**
     * 售價柱勾
     */
    RadioButton priceBtn1;
    /**
     * 售價雙勾
     */
    RadioButton priceBtn2;
    /**
     * 價格输入框
     */
    EditText priceET;
    /**
     * 标题
     */
    EditText titleET;
    /**
     * 联系人
     */
    TextView linkManTV;
    /**
     * 確認登錄
     */
    private Button confrimBtn;
    /**
     * Inflater used by showPopupwindow to build each picker; it is set in init and is separate
     * from mInflater, which only the highlight buttons use.
     */
    private LayoutInflater inflater;
    /**
     * Keyed by the integer value of each highlight option. A key is present, with true, only while
     * its button is activated, and confirmPublished sends each true key as its own
     * auto_impo_info[] field.
     */
    SparseBooleanArray mImportantCheckStates = new SparseBooleanArray();
    /**
     * Holds the row of toggle buttons that is rebuilt from the auto_info_promise array each time
     * the item data arrives.
     */
    ButtonGroupView mButtonGroup;
    /**
     * 年式
     */
    private PublishedPopupwindowAdapter mAdapterFactoryYear;
    /**
     * 领照年份
     */
    PublishedPopupwindowAdapter mAdapterLicenseYear;
    /**
     * 领照月份
     */
    PublishedPopupwindowAdapter mAdapterLicenseMonth;
    /**
     * 车色
     */
    private PublishedPopupwindowAdapter mAdapterColor;
    /**
     * 变速
     */
    PublishedPopupwindowAdapter mAdapterSystem;
    /**
     * 排量
     */
    private PublishedPopupwindowAdapter mAdapterOutput;
    /**
     * 里程
     */
    private EditText mEditTextMileage;
    /**
     * 后4碼
     */
    private EditText mEditTextId;
    /**
     * 领照年份
     */
    TextView mTextViewGetYear;
    /**
     * 领照月份
     */
    TextView mTextViewGetMonth;
    /**
     * contact id
     */
    String id;
    /**
     * name
     */
    String name;
    /**
     * mobile
     */
    String mobile;
    /**
     * initial flag bit
     */
    int mInitial;
    /**
     * token
     */
    private String token;
    /**
     * contact initialized flag bit
     */
    public static int CONTACT_INITIALIZED = 1;
    /**
     * data initialized flag bit
     */
    public static int DATA_INITIALIZED = 2;
    /**
     * 懸掛系統
     */
    private TextView mTextSystem;
    /**
     * 年式
     */
    private TextView mTextModelYear;
    /**
     * 年式
     */
    PublishedPopupwindowAdapter mAdapterModelYear;
    //popupWindow
    PopupWindow popupWindow;
    /**
     * Loading dialog shared by the requests: setUpView creates and shows it, initDate and the
     * request callbacks cancel it, and confirmPublished swaps in a new one that its own onFinished
     * cancels.
     */
    Dialog dialog;
    //being between from which activity
    private int key;
    /**
     * Weak handle to the system inflater, taken at the end of onCreate; the highlight loop builds
     * no button while it is cleared, which leaves that slot of the view array null.
     */
    WeakReference<LayoutInflater> mInflater;


    /**
     * use this static method go into this activity
     *
     * @param context  Activity即可
     */
    public static void startActivity(Context context) {
        // init reads key from a nested bundle named bundle, so this launcher packs key -1 that
        // way; any other caller must supply the same nested bundle.
        Intent intent = new Intent(context, PublishedGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key", -1);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must find the views and build the adapters before addListener attaches to them; the
        // network load starts in onStart, not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_goods);
        GaTimeStat.gaScreenName(GaTimeStat.GA_PUBLISHED_GOODS_ACTIVITY);
        init();
        addListener();
        //get LayoutInflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater = new WeakReference<LayoutInflater>(inflater);
    }

    /**
     * 獲取刊登所需原數據
     * setUpView
     */
    private void setUpView() {
        // A new loading dialog is made on each call. onFinished cancels it, and the success path
        // may cancel it earlier.
        dialog = new ShowLoading(this).loading();
        String url = Constant.MEMBERCENTRE_PUBLISHEDGOODS_INIT;
        dialog.show();
        final long startTime = System.currentTimeMillis();
        // The login token is kept in a field because initDate and confirmPublished send it too, so
        // this method has to run before either of them.
        token = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", "");
        MyHttps.sendHttp(url, token, new HttpCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // An absent or JSON-null error field means success. When an error is present
                    // nothing is stored and the contact bit stays clear, so the next onStart tries
                    // again.
                    if (obj.isNull("error")) {
                        // Marks the contact stage as done; onStart checks this bit together with
                        // DATA_INITIALIZED.
                        mInitial |= CONTACT_INITIALIZED;
                        String contact = obj.getString("contact");
                        JSONObject contact2 = new JSONObject(contact);
                        id = contact2.getString("id");
                        name = contact2.getString("name");
                        mobile = contact2.getString("mobile");
                        // rnd and the contact fields are written to preferences so that
                        // confirmPublished and onActivityResult can read them back later;
                        // clearSave removes all four.
                        String rnd = obj.getString("rnd");
                        MySharedPrence.putString(PublishedGoodsActivity.this, MySharedPrence.MEMBER_USER, "member_rnd", rnd);
                        MySharedPrence.putString(PublishedGoodsActivity.this, MySharedPrence.MEMBER_USER, "contactId", id);
                        MySharedPrence.putString(PublishedGoodsActivity.this, MySharedPrence.MEMBER_USER, "contact_name", name);
                        MySharedPrence.putString(PublishedGoodsActivity.this, MySharedPrence.MEMBER_USER, "contact_phone", mobile);
                        linkManTV.setText(name + "  " + mobile);
                        linkManTV.setText(name + "  " + mobile);
                        // Shows the empty photo placeholder first; initDate switches to the
                        // thumbnail when CarApplication.maps already holds photos.
                        photoLL2.setVisibility(View.VISIBLE);
                        photoFL.setVisibility(View.GONE);
                        // This second stage only starts after the contact has loaded, so the
                        // option lists are never fetched without a contact.
                        initDate();
                        GaTimeStat.gaTiming(PublishedGoodsActivity.this, System.currentTimeMillis() - startTime, "刊登資訊頁", "獲取賣家信息成功");
                    }
                    dialog.cancel();
                } catch (Exception e) {
                    // A body that is not JSON, or that lacks contact or rnd, ends up here and only
                    // shows the network toast; onFinished still cancels the dialog.
                    Toast.makeText(PublishedGoodsActivity.this, TXContent.NOT_NETSERVICE, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // HttpException goes to netWork, a handler from the base class; any other error
                // shows its own message.
                if (ex instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(PublishedGoodsActivity.this, ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialog.cancel();
            }
        }, false);
    }

    private void addListener() {
        // Every tappable row goes to onClick. The two text watchers below store price and title on
        // each edit so that initDate can restore them.
        backTV.setOnClickListener(this);
        photoLL.setOnClickListener(this);
        brandLY.setOnClickListener(this);
        yearLY.setOnClickListener(this);
        colorLY.setOnClickListener(this);
        gasLY.setOnClickListener(this);
        priceBtn1.setOnClickListener(this);
        priceBtn2.setOnClickListener(this);
        priceET.setOnClickListener(this);
        linkManTV.setOnClickListener(this);
        confrimBtn.setOnClickListener(this);
        // The phone input class brings up a dial-pad style keyboard for the price.
        priceET.setInputType(InputType.TYPE_CLASS_PHONE);
        priceET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the price, including clearing it, selects the fixed-price option.
                // The setText call in initDate also runs this watcher, which saves the same price
                // again.
                priceBtn1.setChecked(true);
                priceBtn2.setChecked(false);
                String price = priceET.getText().toString();
                MySharedPrence.putString(PublishedGoodsActivity.this, MySharedPrence.MEMBER_USER, "goods_price", price);
            }
        });
        titleET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The title is stored on every change, so a draft survives leaving this screen for
                // a picker screen and coming back.
                String title = titleET.getText().toString();
                MySharedPrence.putString(PublishedGoodsActivity.this, MySharedPrence.MEMBER_USER, "goods_title", title);
            }
        });
        // The suspension and model-year rows open their own pickers through onClick.
        mTextSystem.setOnClickListener(this);
        mTextModelYear.setOnClickListener(this);
    }

    /**
     * Clears the shared option lists, repaints the form from the saved draft, then either just
     * reveals the form (key equal to Constant.CAR_BRAND) or fetches the option lists. The lists
     * are cleared first because the success handler below only appends to them, so a second call
     * would otherwise add duplicates.
     */
    final void initDate() {
        CarApplication.regionInt.clear();
        CarApplication.regions.clear();
        CarApplication.yearInt.clear();
        CarApplication.years.clear();
        CarApplication.gasInt.clear();
        CarApplication.gass.clear();
        CarApplication.colorInt.clear();
        CarApplication.colors.clear();
        CarApplication.ms.clear();
        CarApplication.bs.clear();
        if (CarApplication.maps.size() > 0) {
            // The count leaves out the first entry, which also supplies the thumbnail; for
            // example, three entries show 已上傳2張.
            PhotoAlbum img = CarApplication.maps.get(0);
            photoTV.setText("已上傳" + (CarApplication.maps.size() - 1) + "張");
            ImageLoader.getInstance().displayImage(img.imagePath, photoIV, BitmapUtil.getOptions());
            photoLL2.setVisibility(View.GONE);
            photoFL.setVisibility(View.VISIBLE);
        }

        // The brand and model names come from the other preferences helper. When the brand name
        // contains a hyphen, only the text before the first hyphen is kept: brand "X-Y" with model
        // "Z" shows "X-Z".
        String bName = MySharedPrences.getString(this, "bid_name", "");
        String carModel = MySharedPrences.getString(this, "model_name", "");
        if (!bName.equals("") || !carModel.equals("")) {
            if (bName.contains("-")) {
                String[] split = bName.split("-");
                String string = split[0];
                brandTV.setText(string + "-" + carModel);
            } else {
                brandTV.setText(bName + "-" + carModel);
            }
        }
        // Saved picker positions are matched to labels by index. -1 means nothing was picked, and
        // a position outside the list sets no text.
        int yearId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "year_position", -1);
        if (yearId != -1) {
            int yeasrInt = CarApplication.years.size();
            for (int i = 0; i < yeasrInt; i++) {
                if (yearId == i) {
                    yearTV.setText(CarApplication.years.get(i));
                }
            }
        }
        int colorId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "color_position", -1);
        if (colorId != -1) {
            int yeasrInt = CarApplication.colors.size();
            for (int i = 0; i < yeasrInt; i++) {
                if (colorId == i) {
                    colorTV.setText(CarApplication.colors.get(i));
                }
            }
        }
        int gasId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "gas_position", -1);
        if (gasId != -1) {
            int yeasrInt = CarApplication.gass.size();
            for (int i = 0; i < yeasrInt; i++) {
                if (gasId == i) {
                    gasTV.setText(CarApplication.gass.get(i));
                }

            }
        }
        // A saved price selects the fixed-price button and fills the field. With no saved price
        // the ask-the-seller option is selected instead.
        String price = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "goods_price", "");
        if (!price.equals("")) {
            priceBtn1.setChecked(true);
            priceBtn2.setChecked(false);
            priceET.setText(price);
        } else {
            priceBtn1.setChecked(false);
            priceBtn2.setChecked(true);
        }
        String title = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "goods_title", "");
        if (!title.equals("")) {
            titleET.setText(title);
        }
        // The name and mobile fields are reloaded from the preferences that setUpView wrote.
        name = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "contact_name", "");
        mobile = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "contact_phone", "");

        if (!name.equals("") || !carModel.equals("")) {
            linkManTV.setText(name + "  " + mobile);
        }
        // When the screen was opened from the brand flow, the item fetch is skipped and the form
        // is simply shown.
        if (key == Constant.CAR_BRAND) {
            allList.setVisibility(View.VISIBLE);
            dialog.cancel();
        } else {
            // Fetches the option lists. It sends the token field that setUpView read.
            String url = Constant.MEMBERCENTRE_PUBLISHEDGOODS_ITEM_INIT;
            final long startTime = System.currentTimeMillis();
            MyHttps.sendHttp(url, token, new HttpCallback(this) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.isNull("error")) {
                            // Setting the data bit next to the contact bit makes mInitial 3, which
                            // stops onStart from loading again.
                            mInitial |= DATA_INITIALIZED;
                            // Region, make_year, gas and color each arrive as objects with a value
                            // and a label. Values go into the *Int list and labels into the
                            // matching list at the same index, which is how a saved position maps
                            // both to the label shown and to the value posted.
                            JSONArray regionObject = new JSONArray(obj.getString("region"));
                            for (int i = 0; i < regionObject.length(); i++) {
                                JSONObject LocationInfo = new JSONObject(regionObject.getString(i));
                                CarApplication.regionInt.add(LocationInfo.getInt("value"));
                                CarApplication.regions.add(LocationInfo.getString("label"));
                            }
                            JSONArray yearObject = new JSONArray(obj.getString("make_year"));
                            for (int i = 0; i < yearObject.length(); i++) {
                                JSONObject yearInfo = new JSONObject(yearObject.getString(i));
                                CarApplication.yearInt.add(yearInfo.getInt("value"));
                                CarApplication.years.add(yearInfo.getString("label"));

                            }
                            JSONArray gasObject = new JSONArray(obj.getString("gas"));
                            for (int i = 0; i < gasObject.length(); i++) {
                                JSONObject gasInfo = new JSONObject(gasObject.getString(i));
                                CarApplication.gasInt.add(gasInfo.getInt("value"));
                                CarApplication.gass.add(gasInfo.getString("label"));
                            }
                            JSONArray colorObject = new JSONArray(obj.getString("color"));
                            for (int i = 0; i < colorObject.length(); i++) {
                                JSONObject gasInfo = new JSONObject(colorObject.getString(i));
                                CarApplication.colorInt.add(gasInfo.getInt("value"));
                                CarApplication.colors.add(gasInfo.getString("label"));
                            }
                            JSONObject brandInfoObject = new JSONObject(obj.getString("brand"));
                            // brand.models maps each brand id key to an array of models. Each key
                            // becomes one map in CarApplication.ms that holds the id and its
                            // BrandList entries.
                            JSONObject model = new JSONObject(brandInfoObject.getString("models"));
                            for (Iterator iterator = model.keys(); iterator.hasNext(); ) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                List<BrandList> brandL = new ArrayList<BrandList>();
                                String brandId = (String) iterator.next();
                                Object object = model.opt(brandId);
                                // The value is turned back into text and parsed again, so every
                                // entry under models must be a JSON array.
                                JSONArray json = new JSONArray(object + "");
                                for (int j = 0; j < json.length(); j++) {
                                    JSONObject objs = new JSONObject(json.getString(j));
                                    BrandList brand = new BrandList();
                                    brand.setId(objs.getInt("id"));
                                    brand.setImage(objs.getString("image"));
                                    brand.setName(objs.getString("name"));
                                    brandL.add(brand);
                                }
                                map.put("model_brandId", brandId);
                                map.put("model_brandList", brandL);
                                CarApplication.ms.add(map);
                            }

                            JSONArray brand = new JSONArray(brandInfoObject.getString("brand"));
                            for (int j = 0; j < brand.length(); j++) {
                                JSONObject objs = new JSONObject(brand.getString(j));
                                BrandList brandInfo = new BrandList();
                                brandInfo.setId(objs.getInt("id"));
                                brandInfo.setImage(objs.getString("image"));
                                // Naming rule: when both names are present the result is
                                // "name-en_name"; when one is empty the other is used. For
                                // example, name A with an empty en_name gives A.
                                if (objs.getString("en_name").equals("") || objs.getString("name").equals("")) {
                                    if (objs.getString("en_name").equals("")) {
                                        brandInfo.setName(objs.getString("name"));
                                    } else {
                                        brandInfo.setName(objs.getString("en_name"));
                                    }
                                } else {
                                    brandInfo.setName(objs.getString("name") + "-" + objs.getString("en_name"));
                                }
                                CarApplication.bs.add(brandInfo);
                            }
                            // The form is revealed only after the lists above have parsed; an
                            // exception earlier in this block leaves it hidden.
                            allList.setVisibility(View.VISIBLE);
                            GaTimeStat.gaTiming(PublishedGoodsActivity.this, System.currentTimeMillis() - startTime, "刊登資訊頁", "獲取篩選條件成功");

                            // Licence years and model years are stored as "value_label" strings,
                            // for example value 7 with label L becomes "7_L". showPopupwindow
                            // shows the text after the underscore and confirmPublished posts the
                            // text before it. The response must contain each array, because the
                            // length call on a missing one throws into the catch toast.
                            JSONArray licenceYearArray = obj.optJSONArray("licence_year");
                            final List<String> licenceYearList = mAdapterLicenseYear.getList();
                            for (int i = 0; i < licenceYearArray.length(); ++i) {
                                JSONObject jsonObject = licenceYearArray.optJSONObject(i);
                                licenceYearList.add(jsonObject.optString("value") + "_" + jsonObject.optString("label"));
                            }
                            mAdapterLicenseYear.notifyDataSetChanged();
                            JSONArray autoYearArray = obj.optJSONArray("auto_year");
                            final List<String> modelYearList = mAdapterModelYear.getList();
                            for (int i = 0; i < autoYearArray.length(); ++i) {
                                JSONObject jsonObject = autoYearArray.optJSONObject(i);
                                modelYearList.add(jsonObject.optString("value") + "_" + jsonObject.optString("label"));
                            }
                            mAdapterModelYear.notifyDataSetChanged();
                            JSONArray highlightArray = obj.optJSONArray("auto_info_promise");
                            // One slot per highlight option. The group is emptied first so that
                            // buttons do not pile up when the data is loaded again.
                            View[] views = new View[highlightArray.length()];
                            mButtonGroup.removeAllViews();
                            for (int i = 0; i < highlightArray.length(); ++i) {
                                JSONObject jsonObject = highlightArray.getJSONObject(i);
                                if (mInflater.get() != null) {
                                    views[i] = mInflater.get().inflate(R.layout.opti_layout_text_button, null);
                                    ((TextView) views[i]).setText(jsonObject.optString("label"));
                                    // The option value has to be an integer string, because it
                                    // becomes the key that confirmPublished posts. A non-numeric
                                    // value throws into the catch.
                                    final int intValue = Integer.valueOf(jsonObject.optString("value"));
                                    views[i].setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each tap flips the activated state. Activated puts
                                            // the key with true, and deactivated deletes the key.
                                            view.setActivated(!view.isActivated());
                                            if (view.isActivated()) {
                                                mImportantCheckStates.put(intValue, true);
                                            } else {
                                                mImportantCheckStates.delete(intValue);
                                            }
                                        }
                                    });
                                }
                            }
                            mButtonGroup.setViews(views);
                            // The suspension options are stored in the same value_label form;
                            // getInt requires each value to be an integer.
                            final List<String> tabList = mAdapterSystem.getList();
                            JSONArray tabArray = obj.optJSONArray("auto_tab");
                            for (int i = 0; i < tabArray.length(); ++i) {
                                JSONObject tabJsonObject = tabArray.getJSONObject(i);
                                tabList.add(tabJsonObject.getInt("value") + "_"
                                        + tabJsonObject.getString("label"));
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(PublishedGoodsActivity.this, TXContent.NOT_NETSERVICE);
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (ex instanceof HttpException) {
                        netWork();
                    } else {
                        ToastUtils.showToast(PublishedGoodsActivity.this, ex.getMessage());
                    }
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }
                @Override
                public void onFinished() {
                    // Cancels the shared loading dialog once this request ends, whether it
                    // succeeded or failed.
                    dialog.cancel();
                }
            });
        }
    }

    private void init() {
        // The previous draft is wiped first, so each launch starts from an empty form and from an
        // empty photo list.
        clearSave();
        inflater = LayoutInflater.from(this);
        activity = this;
        Bundle bundleIntent = getIntent().getExtras();
        // Both the extras and the nested bundle named bundle must be present, otherwise these
        // lines throw before any view is found.
        Bundle bundle = bundleIntent.getBundle("bundle");
        //get key from the previous activity
        key = bundle.getInt("key");
        backTV = (TextView) findViewById(R.id.closeTV);
        allList = (LinearLayout) findViewById(R.id.publishedLY);
        photoLL = (LinearLayout) findViewById(R.id.publishedLL);
        photoLL2 = (LinearLayout) findViewById(R.id.photoLL2);
        photoFL = (FrameLayout) findViewById(R.id.photoFL);
        photoIV = (ImageView) findViewById(R.id.photoIV);
        photoTV = (TextView) findViewById(R.id.photoTV);
        brandLY = (LinearLayout) findViewById(R.id.brandLY);
        brandTV = (TextView) findViewById(R.id.brandTV);
        yearLY = (LinearLayout) findViewById(R.id.yearLY);
        yearTV = (TextView) findViewById(R.id.yearTV);
        colorLY = (LinearLayout) findViewById(R.id.colorLY);
        colorTV = (TextView) findViewById(R.id.colorTV);
        gasLY = (LinearLayout) findViewById(R.id.gasLY);
        gasTV = (TextView) findViewById(R.id.gasTV);
        priceET = (EditText) findViewById(R.id.priceET);
        priceBtn1 = (RadioButton) findViewById(R.id.priceBtn1);
        priceBtn2 = (RadioButton) findViewById(R.id.priceBtn2);
        titleET = (EditText) findViewById(R.id.titleET);
        linkManTV = (TextView) findViewById(R.id.linkManTV);
        confrimBtn = (Button) findViewById(R.id.confrimBtn);

        // Abandon prompt used by both the close button and the back key. Confirming closes any
        // open picker, wipes the draft and finishes the screen; cancelling only closes the prompt.
        if (offHintDialog == null) {
            offHintDialog = new CallOffHintDialog(this,
                    new CallOffHintDialog.CallOffCallback() {
                        @Override
                        public void confirmCallOff() {
                            if (null != popupWindow && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            offHintDialog.dismiss();
                            clearSave();
                            finish();
                        }

                        @Override
                        public void closeCallOff() {
                            offHintDialog.dismiss();
                        }
                    }, "是否放棄本次刊登!");
        }
        mTextViewGetYear = (TextView) findViewById(R.id.mTextViewGetYear);
        mTextViewGetMonth = (TextView) findViewById(R.id.mTextViewGetMonth);
        // The licence-year and licence-month pickers get their own listeners here instead of going
        // through onClick.
        mTextViewGetYear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupwindow(mAdapterLicenseYear, mTextViewGetYear, 0);
            }
        });
        mTextViewGetMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupwindow(mAdapterLicenseMonth, mTextViewGetMonth, 0);
            }
        });
        mEditTextMileage = (EditText) findViewById(R.id.mEditTextMileage);
        mEditTextId = (EditText) findViewById(R.id.mEditTextId);
        // Shows the identifier in capitals. The transformation only changes how the text is
        // displayed, which is why confirmPublished also upper-cases the text it sends.
        mEditTextId.setTransformationMethod(new AllCapTransformationMethod());
        // The factory-year, colour and displacement adapters are built on the shared
        // CarApplication lists that initDate clears and refills.
        mAdapterFactoryYear = new PublishedPopupwindowAdapter(this, CarApplication.years);
        // license year
        final List<String> licenseYearList = new ArrayList<String>();
        mAdapterLicenseYear = new PublishedPopupwindowAdapter(this, licenseYearList);
        // license month
        final List<String> licenseMonthList = new ArrayList<String>();
        // Months are fixed as 1月 to 12月. confirmPublished strips the 月 and pads the number to two
        // digits.
        for (int i = 1; i <= 12; ++i) {
            licenseMonthList.add(i + "月");
        }
        mAdapterLicenseMonth = new PublishedPopupwindowAdapter(this, licenseMonthList);
        // 车色
        mAdapterColor = new PublishedPopupwindowAdapter(this, CarApplication.colors);
        // 变速
        mAdapterSystem = new PublishedPopupwindowAdapter(this, new ArrayList<String>());
        // 排量
        mAdapterOutput = new PublishedPopupwindowAdapter(this, CarApplication.gass);
        // 重要配備
        mButtonGroup = (ButtonGroupView) findViewById(R.id.mButtonGroup);
        // 懸掛系統
        mTextSystem = (TextView) findViewById(R.id.mTextSystem);
        // 年式
        mTextModelYear = (TextView) findViewById(R.id.mTextModelYear);
        // modelYear
        mAdapterModelYear = new PublishedPopupwindowAdapter(this, new ArrayList<String>());
    }

    @Override
    public void onClick(View v) {
        // The photo and brand screens use request code 1 and the contact screen uses 13;
        // onActivityResult branches on these codes.
        switch (v.getId()) {
            case R.id.closeTV:
                offHintDialog.show();
                break;
            case R.id.publishedLL: //刊登物件-》簡單五步驟選擇圖片
                // The picture screen gets key MEMBER_PUBLISHEDGOODS in the same nested bundle form
                // that this screen reads in init.
                Intent intent = new Intent(PublishedGoodsActivity.this, ChoosePicterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.MEMBER_PUBLISHEDGOODS);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.brandLY: //刊登物件-》選擇品牌車型
                Bundle bundle2 = new Bundle();
                bundle2.putInt("key", Constant.MEMBER_PUBLISHEDGOODS);
                Intent intent2 = new Intent(PublishedGoodsActivity.this, BrandBctivity.class);
                intent2.putExtra("bundle", bundle2);
                startActivityForResult(intent2, 1);
                break;
            case R.id.yearLY: //刊登物件-》選擇年份
                showPopupwindow(mAdapterFactoryYear, yearTV, 0);
                break;
            case R.id.colorLY: //刊登物件-》選擇車色
                showPopupwindow(mAdapterColor, colorTV, 0);
                break;
            case R.id.gasLY: //刊登物件-》選擇排氣量
                showPopupwindow(mAdapterOutput, gasTV, 0);
                break;
            case R.id.priceBtn1: //刊登物件-》輸入價格
                priceET.setCursorVisible(true);
                // The two price buttons are kept exclusive by setting both of them here. The price
                // field's cursor shows only for the fixed-price option.
                priceBtn1.setChecked(true);
                priceBtn2.setChecked(false);
                break;
            case R.id.priceBtn2: //刊登物件-》我要賣-》賣家聯繫我得詢價
                priceBtn2.setChecked(true);
                priceBtn1.setChecked(false);
                priceET.setCursorVisible(false);
                break;
            case R.id.priceET: //刊登物件-》輸入價格
                priceET.setCursorVisible(true);
                priceET.setFocusable(true);
                priceBtn1.setChecked(true);
                priceBtn2.setChecked(false);
                break;
            case R.id.linkManTV: //刊登物件-》編輯賣家聯繫-》我是賣方
                Intent intent1 = new Intent(PublishedGoodsActivity.this, ContactInfoActivity.class);
                // Passes the current contact id so the contact screen can load it. The chosen
                // contact returns through request 13.
                intent1.putExtra("KEY_CONTACT_ID", id);
                startActivityForResult(intent1, 13);
                break;
            case R.id.confrimBtn: //刊登物件-》確定賣家信息-》確認登錄
                confirmPublished();
                break;
            case R.id.mTextModelYear:
                showPopupwindow(mAdapterModelYear, mTextModelYear, 0);
                break;
            case R.id.mTextSystem:
                showPopupwindow(mAdapterSystem, mTextSystem, 0);
                break;
        }
    }

    //刊登物件-》確定賣家信息-》確認登錄 -》confirm published
    private void confirmPublished() {
        // names and values are parallel lists: each name is added at the same index as its value,
        // and a name may repeat, as auto_impo_info[] does.
        List<String> names = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        // The brand and model ids are sent only when they were saved; -1 means nothing was picked.
        int bId = MySharedPrences.getInt(this, "bid_id", -1);
        if (bId != -1) {
            names.add("brand");
            values.add(bId + "");
        }
        int carModelId = MySharedPrences.getInt(this, "model_id", -1);
        if (carModelId != -1) {
            names.add("kind");
            values.add(carModelId + "");
        }
        // Saved positions become server values through the *Int lists that initDate filled. For
        // example, position 2 sends yearInt.get(2), and a position past the end of the list adds
        // nothing.
        int yearFactoryId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "year_position", -1);
        if (yearFactoryId != -1) {
            int yeasrInt = CarApplication.yearInt.size();
            for (int i = 0; i < yeasrInt; i++) {
                if (yearFactoryId == i) {
                    names.add("make_year");
                    values.add(CarApplication.yearInt.get(i) + "");
                }
            }
        }
        int colorId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "color_position", -1);
        if (colorId != -1) {
            int yeasrInt = CarApplication.colorInt.size();
            for (int i = 0; i < yeasrInt; i++) {
                if (colorId == i) {
                    names.add("color");
                    values.add(CarApplication.colorInt.get(i) + "");
                }
            }
        }
        int gasId = MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "gas_position", -1);
        if (gasId != -1) {
            int yeasrInt = CarApplication.gasInt.size();
            for (int i = 0; i < yeasrInt; i++) {
                if (gasId == i) {
                    names.add("cc");
                    values.add(CarApplication.gasInt.get(i) + "");
                }
            }
        }
        String price;
        // The fixed-price option sends auto_ptype 2 plus the typed price, which may be empty.
        // Otherwise it sends auto_ptype 3 and no price.
        if (priceBtn1.isChecked()) {
            price = priceET.getText().toString();
            names.add("auto_ptype");
            values.add("2");
            names.add("price");
            values.add(price);
        } else {
            names.add("auto_ptype");
            values.add("3");
        }
        String title = titleET.getText().toString();
        names.add("title");
        values.add(title);
        // id comes from setUpView or from the contact screen; an empty id leaves contact_id out of
        // the post.
        if (!id.equals("")) {
            names.add("contact_id");
            values.add(id);
        }
        // rnd was stored by setUpView. It is sent together with the token field.
        String rnd = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "member_rnd", "");
        names.add("rnd");
        values.add(rnd);
        names.add("token");
        values.add(token);
        String url = Constant.MEMBERCENTRE_PUBLISHEDGOOD_ADD;
        dialog = new ShowLoading(this).loading();
        final long startTime = System.currentTimeMillis();
        String licenceType;
        // A licence year with no month sends only licence_type 2. This is the case after picking
        // 未領牌, because that choice clears and hides the month.
        if (!TextUtils.isEmpty(mTextViewGetYear.getText())
                && TextUtils.isEmpty(mTextViewGetMonth.getText())) {
            licenceType = "2";
            names.add("licence_type");
            values.add(licenceType);
        }
        // When both year and month are set, the post gets licence_date followed by licence_type 1.
        // The date is the year value before the underscore plus a two-digit month: year item
        // "2015_L" with month "3月" gives 3, padded to 03, so the date is 201503.
        if (!TextUtils.isEmpty(mTextViewGetYear.getText())
                && !TextUtils.isEmpty(mTextViewGetMonth.getText())) {
            names.add("licence_date");
            // year
            String checkYearItem = null;
            // Takes the first position marked true. The single-choice picker clears all checks
            // before it marks one, so at most one position is true.
            for (int idx = 0; idx < mAdapterLicenseYear.getCheckedItemPositions().size(); ++idx) {
                if (mAdapterLicenseYear.getCheckedItemPositions().valueAt(idx)) {
                    checkYearItem = mAdapterLicenseYear.getItem(
                            mAdapterLicenseYear.getCheckedItemPositions().keyAt(idx)).toString();
                    break;
                }
            }
            // month
            String checkMonthItem = null;
            for (int idx = 0; idx < mAdapterLicenseMonth.getCheckedItemPositions().size(); ++idx) {
                if (mAdapterLicenseMonth.getCheckedItemPositions().valueAt(idx)) {
                    checkMonthItem = mAdapterLicenseMonth.getItem(
                            mAdapterLicenseMonth.getCheckedItemPositions().keyAt(idx)).toString();
                    break;
                }
            }
            // Both loops must have found a checked item. The month and year texts only get text
            // from their pickers, which mark the item as checked.
            checkMonthItem = checkMonthItem.substring(0, checkMonthItem.indexOf('月'));
            if (checkMonthItem.length() < 2) {
                checkMonthItem = "0" + checkMonthItem;
            }
            // year value followed by two-digit month
            String combine = checkYearItem.substring(0, checkYearItem.indexOf('_'))
                    + checkMonthItem;
            values.add(combine);
            licenceType = "1";
            names.add("licence_type");
            values.add(licenceType);
        }
        // Mileage and identifier are optional and are sent only when they are not empty.
        if (!TextUtils.isEmpty(mEditTextMileage.getText())) {
            names.add("mile");
            values.add(mEditTextMileage.getText().toString());
        }
        if (!TextUtils.isEmpty(mEditTextId.getText())) {
            names.add("vins");
            values.add(mEditTextId.getText().toString().toUpperCase());
        }
        // Only entries that are true are posted; a toggled-off key has already been deleted, so
        // every entry left is sent.
        for (int idx = 0; idx < mImportantCheckStates.size(); ++idx) {
            if (mImportantCheckStates.valueAt(idx)) {
                names.add("auto_impo_info[]");
                values.add("" + mImportantCheckStates.keyAt(idx));
            }
        }
        // Suspension and model year are sent only when their text views show a choice, using the
        // value before the underscore of the first checked item.
        if (!TextUtils.isEmpty(mTextSystem.getText())) {
            for (int idx = 0; idx < mAdapterSystem.getCheckedItemPositions().size(); ++idx) {
                if (mAdapterSystem.getCheckedItemPositions().valueAt(idx)) {
                    names.add("tab");
                    String valueName = mAdapterSystem.getItem(
                            mAdapterSystem.getCheckedItemPositions().keyAt(idx)).toString();
                    values.add(valueName.substring(0, valueName.indexOf('_')));
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(mTextModelYear.getText())) {
            for (int idx = 0; idx < mAdapterModelYear.getCheckedItemPositions().size(); ++idx) {
                if (mAdapterModelYear.getCheckedItemPositions().valueAt(idx)) {
                    names.add("auto_year");
                    String valueName = mAdapterModelYear.getItem(
                            mAdapterModelYear.getCheckedItemPositions().keyAt(idx)).toString();
                    values.add(valueName.substring(0, valueName.indexOf('_')));
                    break;
                }
            }
        }

        MyHttps.sendHttp(url, names, values, new HttpCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Status OK opens the new item's page with item_id, wipes the draft and closes
                    // this screen. Any other status only records timing and keeps the form as it
                    // is.
                    if (obj.isNull("error")) {
                        String status = obj.getString("status");
                        if (status.equals("OK")) {
                            ToastUtils.showToast(PublishedGoodsActivity.this, "刊登成功");
                            Intent intent = new Intent(PublishedGoodsActivity.this, GoodsOpenActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("opengoodstitle", "開啟物件");
                            bundle.putInt("goodsId", obj.getInt("item_id"));
                            bundle.putString("goodsbuyapi", Constant.MEMBER_OPENGOODS);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            //clear data after published
                            clearSave();
                            // item_id is read a second time, here as a string, to label the
                            // analytics event.
                            GaTimeStat.gaEvent("刊登頁", "刊登成功數", obj.getString("item_id"));
                            finish();
                        }
                        GaTimeStat.gaTiming(PublishedGoodsActivity.this, System.currentTimeMillis() - startTime, "刊登資訊頁", "刊登成功");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(PublishedGoodsActivity.this, TXContent.NOT_NETSERVICE);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(PublishedGoodsActivity.this, ex.getMessage());
                }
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

    protected void clearSave() {
        // Empties the shared photo list and removes every draft key this screen writes, plus
        // region_position and update_itemId. The option lists in CarApplication are left for
        // initDate to clear.
        CarApplication.maps.clear();
        MySharedPrences.remove(this, "bid_id");
        MySharedPrences.remove(this, "bid_name");
        MySharedPrences.remove(this, "model_id");
        MySharedPrences.remove(this, "model_name");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "year_position");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "color_position");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "gas_position");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "region_position");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "goods_price");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "goods_title");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "contact_name");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "contact_phone");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "member_rnd");
        MySharedPrence.remove(this, MySharedPrence.MEMBER_USER, "update_itemId");

    }

    /**
     * popupwindow pop up
     *
     * @param adapter  Popwindow's Adapter
     * @param textView view that shows the chosen item
     * @param mode     popwindowType, 2 for multiple choice, otherwise single choice
     */
    final void showPopupwindow(final PublishedPopupwindowAdapter adapter, final TextView textView, final int mode) {
        // A new ListView and PopupWindow are built on each call, but they reuse the adapter that
        // was passed in, so its checked positions persist from one opening to the next.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.popview, null);
        // This separate inflated copy of the layout serves only as the anchor view passed to
        // showAtLocation.
        View view2 = inflater.inflate(R.layout.activity_published_goods, null);
        final ListView listView = (ListView) layout.findViewById(R.id.popview);
        listView.setAdapter(adapter);
        // Mode 2 copies the adapter's stored checks into the list. Every call in this class passes
        // 0, so the single-choice branch is the one that runs.
        switch (mode) {
            case 2: // multiple choice
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                for (int idx = 0; idx < adapter.getCheckedItemPositions().size(); ++idx) {
                    listView.setItemChecked(adapter.getCheckedItemPositions().keyAt(idx), adapter.getCheckedItemPositions().valueAt(idx));
                }
                break;
            default:
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
        }
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is a fixed 600 pixels; the width wraps the list.
        popupWindow.setHeight(600);
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(view2, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (mode) {
                    case 2: // multiple choice
                        // In multi-choice mode the row's state is mirrored into the adapter, then
                        // the labels of all checked rows are joined with trailing spaces for
                        // display.
                        listView.setItemChecked(position, listView.getCheckedItemPositions().get(position, false));
                        adapter.updateState(position, listView.getCheckedItemPositions().get(position, false));
                        String checks = "";
                        for (int idx = 0; idx < adapter.getCheckedItemPositions().size(); ++idx) {
                            if (adapter.getCheckedItemPositions().valueAt(idx)) {
                                String item = parent.getAdapter().getItem(adapter.getCheckedItemPositions().keyAt(idx)).toString();
                                if (item.indexOf('_') != -1) {
                                    item = item.substring(item.indexOf('_') + 1);
                                }
                                checks += item + " ";
                            }
                        }
                        textView.setText(checks);
                        break;
                    default:
                        // In single-choice mode the adapter's checks are cleared before the tapped
                        // row is marked, so only one position stays checked; confirmPublished
                        // relies on this when it takes the first true entry.
                        adapter.clearCheckedItemPositions();
                        adapter.updateState(position, true);
                        // Only the yearTV, colorTV and gasTV positions go to preferences. The
                        // other pickers keep their choice only in the adapter.
                        saveDate(textView, position);
                        String value = adapter.getItem(position).toString();
                        // Items in value_label form show only the label, so "7_L" shows L. Picking
                        // 未領牌 in the licence-year picker clears and hides the month, which makes
                        // confirmPublished send licence_type 2.
                        if (value.indexOf('_') != -1) {
                            value = value.substring(value.indexOf('_') + 1);
                            textView.setText(value);
                            if (textView == mTextViewGetYear) {
                                if ("未領牌".equals(value)) {
                                    mTextViewGetMonth.setText(null);
                                    mTextViewGetMonth.setVisibility(View.INVISIBLE);
                                } else {
                                    mTextViewGetMonth.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            textView.setText(value);
                        }
                        break;
                }
                // The popup closes after every tap, so only one choice is made per opening.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * store the chosen position in preferences
     *
     * @param valueView Which condition choose?
     * @param valueId   chosen position
     */
    protected void saveDate(TextView valueView, int valueId) {
        // Maps the target text view to its preference key; any other view stores nothing.
        switch (valueView.getId()) {
            case R.id.yearTV:
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "year_position", valueId);
                break;
            case R.id.colorTV:
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "color_position", valueId);
                break;
            case R.id.gasTV:
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "gas_position", valueId);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the abandon prompt instead of leaving the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            offHintDialog.show();
        }
        return false;
    }

    /**
     * refresh the form after returning from picture, brand or contact selection
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 run the same refresh: the contact text, the photo summary and the brand
        // and model text are read again from shared state.
        switch (requestCode) {
            case 1:
                name = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "contact_name", "");
                mobile = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "contact_phone", "");
                linkManTV.setText(name + "  " + mobile);
                // Needs at least two entries, and the thumbnail is taken from the second one. When
                // the first entry's path is the literal "1" it is left out of the count, so four
                // entries show 3; otherwise every entry is counted.
                if (CarApplication.maps.size() > 1) {
                    PhotoAlbum img = CarApplication.maps.get(1);
                    PhotoAlbum imgMax = CarApplication.maps.get(0);
                    if (imgMax.imagePath.equals("1")) {
                        photoTV.setText("已上傳" + (CarApplication.maps.size() - 1) + "張");
                    } else {
                        photoTV.setText("已上傳" + CarApplication.maps.size() + "張");
                    }
                    ImageLoader.getInstance().displayImage(img.imagePath, photoIV, BitmapUtil.getOptions());
                    photoLL2.setVisibility(View.GONE);
                    photoFL.setVisibility(View.VISIBLE);
                } else {
                    photoLL2.setVisibility(View.VISIBLE);
                    photoFL.setVisibility(View.GONE);
                }
                String bName = MySharedPrences.getString(this, "bid_name", "");
                String carModel = MySharedPrences.getString(this, "model_name", "");
                if (!bName.equals("") || !carModel.equals("")) {
                    if (bName.contains("-")) {
                        String[] split = bName.split("-");
                        String string = split[0];
                        brandTV.setText(string + "-" + carModel);
                    } else {
                        brandTV.setText(bName + "-" + carModel);
                    }
                }
                break;
            case 2:
                name = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "contact_name", "");
                mobile = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "contact_phone", "");
                linkManTV.setText(name + "  " + mobile);
                if (CarApplication.maps.size() > 1) {
                    PhotoAlbum img = CarApplication.maps.get(1);
                    PhotoAlbum imgMax = CarApplication.maps.get(0);
                    if (imgMax.imagePath.equals("1")) {
                        photoTV.setText("已上傳" + (CarApplication.maps.size() - 1) + "張");
                    } else {
                        photoTV.setText("已上傳" + CarApplication.maps.size() + "張");
                    }
                    ImageLoader.getInstance().displayImage(img.imagePath, photoIV, BitmapUtil.getOptions());
                    photoLL2.setVisibility(View.GONE);
                    photoFL.setVisibility(View.VISIBLE);
                } else {
                    photoLL2.setVisibility(View.VISIBLE);
                    photoFL.setVisibility(View.GONE);
                }
                String bName2 = MySharedPrences.getString(this, "bid_name", "");
                String carModel2 = MySharedPrences.getString(this, "model_name", "");
                if (!bName2.equals("") || !carModel2.equals("")) {
                    if (bName2.contains("-")) {
                        String[] split = bName2.split("-");
                        String string = split[0];
                        brandTV.setText(string + "-" + carModel2);
                    } else {
                        brandTV.setText(bName2 + "-" + carModel2);
                    }
                }
                break;
            case 13:
                // Only the id field is updated here. name and mobile are local variables, so the
                // name and mobile fields and the preferences keep their earlier values.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ContactEntity contact
                            = (ContactEntity) data.getParcelableExtra("KEY_CONTACT_RESULT");
                    this.id = contact.getId();
                    String name = contact.getName();
                    String mobile = contact.getMobile();
                    linkManTV.setText(name + " " + mobile);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts and stops the Umeng analytics session together with the screen's visible
        // lifetime.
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

    @Override
    protected void onStart() {
        super.onStart();
        // Loads again while either bit is missing. With mInitial at 1 (contact only), 1 & 2 is 0,
        // so setUpView runs again; only the value 3 skips it. Because this runs in onStart, coming
        // back from another screen also retries a failed load.
        if ((mInitial & CONTACT_INITIALIZED) == 0
                || (mInitial & DATA_INITIALIZED) == 0) {
            setUpView();
        }
    }

}
