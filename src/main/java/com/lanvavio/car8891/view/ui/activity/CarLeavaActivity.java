/*
 * Lets the user leave a message about one car listing. onCreate finds the views and defaults the
 * chosen sex to the man button's text. It then fetches the listing from the URL passed under the
 * intent's "bundle" extra and wires the listeners. init must run first because every later step
 * reads the views. The listing response fills the summary views and sets item_id and isTop, which
 * the submit handler later sends and uses to label its analytics event. A submit posts the form,
 * and a status of OK shows a success toast, logs the event and closes the screen.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.unit.BitmapUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.car.view.ui.scrollview.TCBottomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 留言页面类
 */
public class CarLeavaActivity extends BaseActivity implements View.OnClickListener {
    private ImageView car_img;
    private TextView car_name_tv, car_price_tv, car_infos_tv, car_state_tv, car_off_btn;
    private Button car_confirm_btn;
    private EditText named_tv;
    private RadioGroup sex_group;
    private RadioButton sex_man, sex_woman;
    private EditText email_tv;
    private CheckBox CheckBox1, CheckBox2, CheckBox3, CheckBox4, CheckBox5, CheckBox6, CheckBox7;
    private EditText context_tv;

    /**
     * Text of the selected sex radio button; compared with 先生 at submit time to pick the sex code.
     */
    private String sexStr = null;
    /**
     * Listing id taken from the fetch response; it stays null until that response arrives and is
     * posted as item_id.
     */
    private String item_id;
    private String error_msg;
    /**
     * Set from the response's is_top; it stays 0 when that field is absent, which labels the
     * submit event as a normal listing.
     */
    private int isTop;
    private ImageButton moreBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_leava_activity_main);
        //记录页面
        GaTimeStat.gaScreenName(GaTimeStat.GA_LEAVA_ACTIVITY);
        init();
        initSetDate();
        setUpView();
        addListener();
    }

    /**
     * Defaults sexStr to the man option, so a submit without touching the radio group uses that
     * button's text.
     */
    private void initSetDate() {
        sexStr = sex_man.getText().toString();
    }

    private void addListener() {
        car_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads all input at click time, so the posted values are the fields as they stand
                // when the button is pressed.
                final String email_tv_str = email_tv.getText().toString();
                final String named_tv_str = named_tv.getText().toString();
                final String context_tv_str = context_tv.getText().toString();

                String sex;
                // Collects one type code per checked box, in box order; CheckBox6 sends 7 and
                // CheckBox7 sends 6, so boxes 1 and 6 checked give [1, 7].
                List<Integer> list = new ArrayList<>();
                if (CheckBox1.isChecked())
                    list.add(1);
                if (CheckBox2.isChecked())
                    list.add(2);
                if (CheckBox3.isChecked())
                    list.add(3);
                if (CheckBox4.isChecked())
                    list.add(4);
                if (CheckBox5.isChecked())
                    list.add(5);
                if (CheckBox6.isChecked())
                    list.add(7);
                if (CheckBox7.isChecked())
                    list.add(6);

                // The sex code is "1" only when the selected text equals 先生, otherwise "0".
                if (sexStr.equals("先生"))
                    sex = "1";
                else {
                    sex = "0";
                }

                String url = Constant.SEARCH_LEAVA_URL;
                // Wraps the leave-message URL with MyHttps.getVersionApi before building the POST
                // body.
                RequestParams params = new RequestParams(MyHttps.getVersionApi(url));
                params.addBodyParameter("item_id", item_id);
                // Repeats the types[] key once per code so the server receives an array; with no
                // box checked, no types[] entry is sent.
                for (int i = 0; i < list.size(); i++)
                    params.addBodyParameter("types[]", list.get(i) + "");
                params.addBodyParameter("sex", sex + "");
                params.addBodyParameter("email", email_tv_str);
                params.addBodyParameter("message", context_tv_str);
                params.addBodyParameter("nickname", named_tv_str);


                // 点击发送留言按钮，实际是访问该方法，留言成功 记录 ga
                final long startTime = System.currentTimeMillis();
                // HttpCallback is given this activity, and onSuccess calls super before parsing.
                MyHttps.sendHttp(params, new HttpCallback(CarLeavaActivity.this) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            // A non-null error field ends handling silently, with no toast, no
                            // finish and no timing event.
                            if (!jsonObject.isNull("error")) {
                                return;
                            }
                            if (!jsonObject.isNull("status")) {
                                String status = jsonObject.getString("status");
                                // Only a status of OK counts as success; any other status, or a
                                // missing one, neither toasts nor finishes.
                                if (status.equals("OK")) {
                                    ToastUtils.showToast(CarLeavaActivity.this, TXContent.LEAVA_SUCCEED);

                                    // isTop from the listing fetch picks a top or normal label for
                                    // the event, with item_id as the event value.
                                    if (isTop == 1) {
                                        GaTimeStat.gaEvent("物件留言頁留言", "置頂物件", item_id);
                                    } else {
                                        GaTimeStat.gaEvent("物件留言頁留言", "普通物件", item_id);
                                    }
                                    // finish() does not return, so the timing event below is still
                                    // logged.
                                    finish();
                                }
                            }
                            //记录留言页面
                            GaTimeStat.gaTiming(CarLeavaActivity.this, System.currentTimeMillis() - startTime, "留言頁", "發送留言成功");
                        } catch (JSONException e) {
                            // A malformed response body lands here and shows the
                            // no-network-service toast.
                            ToastUtils.showToast(CarLeavaActivity.this, TXContent.NOT_NETSERVICE);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network failure is handed to the base activity's netWork handler.
                        CarLeavaActivity.this.netWork();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

        car_off_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing leaves the screen without sending anything.
                finish();
            }
        });

        // Keeps sexStr in step with the chosen button and also saves sexid in MySharedPrences, 1
        // for the man button and 0 for the woman button.
        sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == sex_man.getId()) {
                    sexStr = sex_man.getText().toString();
                    MySharedPrences.putInt(CarLeavaActivity.this, "sexid", 1);
                } else if (checkedId == sex_woman.getId()) {
                    sexStr = sex_woman.getText().toString();
                    MySharedPrences.putInt(CarLeavaActivity.this, "sexid", 0);
                }
            }
        });
        // The more button is handled by this activity's onClick.
        moreBtn.setOnClickListener(this);
    }

    private void setUpView() {
        // Sets sexStr to the man option again, repeating initSetDate before the fetch.
        sexStr = sex_man.getText().toString();
        Bundle bundle = getIntent().getExtras();
        // Reads the API URL from a nested Bundle under the key "bundle"; missing extras or a
        // missing nested bundle throw NullPointerException here, outside the response callback.
        Bundle bundleData = bundle.getBundle("bundle");
        String apiUrl = bundleData.getString("carleave_api");

        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(apiUrl, new HttpCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject root = new JSONObject(result);
                    // Fields are read only when error is null and data is present; otherwise the
                    // views keep their layout content and only the timing is logged.
                    if (root.isNull("error")) {
                        if (!root.isNull("data")) {
                            // getString returns the data value as text, which is then parsed again
                            // as an object.
                            String dataObjectString = root.getString("data");
                            JSONObject dataObject = new JSONObject(dataObjectString);

                            // id, photo, brand, title and price are required: getString throws
                            // JSONException when one is missing, and the catch below shows a toast
                            // while any views set before that point keep their new text.
                            item_id = dataObject.getString("id");
                            String photo = dataObject.getString("photo");
                            String brand = dataObject.getString("brand");
                            // Optional fields default to an empty string when absent or null; for
                            // example, brand X and gas Y with no kind give "X-  Y".
                            String kind = "";
                            if (!dataObject.isNull("kind")) {
                                kind = dataObject.getString("kind");
                            }
                            String gas = "";
                            if (!dataObject.isNull("gas")) {
                                gas = dataObject.getString("gas");
                            }
                            String make_date = "";
                            if (!dataObject.isNull("make_date")) {
                                make_date = dataObject.getString("make_date");
                            }
                            String region = "";
                            if (!dataObject.isNull("region")) {
                                region = dataObject.getString("region");
                            }
                            String title = dataObject.getString("title");

                            car_name_tv.setText(brand + "-" + kind + "  " + gas);

                            String price = dataObject.getString("price");
                            // A price of 電洽 is shown as is; any other value gets the 萬 unit, so
                            // 35.8 becomes "35.8萬   ".
                            if (price.equals("電洽")) {
                                car_price_tv.setText(price + "   ");
                            } else {
                                car_price_tv.setText(price + "萬   ");
                            }
                            car_infos_tv.setText(make_date + " " + region);
                            car_state_tv.setText(title);

                            if (!dataObject.isNull("is_top"))
                                isTop = dataObject.getInt("is_top");
                            // An empty photo leaves car_img as the layout defines it.
                            if (!photo.equals("")) {
                                String url;

                                // Every "thumb" in the photo URL becomes "100_220", so
                                // .../thumb/a.jpg becomes .../100_220/a.jpg.
                                if (photo.contains("thumb")) {
                                    url = photo.replace("thumb", "100_220");
                                } else {
                                    url = photo;
                                }
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                // Initialises the shared ImageLoader with default settings for
                                // this context, then displays the image with BitmapUtil's options.
                                imageLoader.init(ImageLoaderConfiguration.createDefault(CarLeavaActivity.this));
                                imageLoader.displayImage(url, car_img, BitmapUtil.getOptions());
                            }
                        }
                    }

                    //记录页面
                    long endTime = System.currentTimeMillis();
                    // The time from sending the request to handling the response is logged as the
                    // fetch timing.
                    long ga_time = endTime - startTime;
                    GaTimeStat.gaTiming(CarLeavaActivity.this, ga_time, "留言頁", "獲取車款信息成功");
                } catch (Exception e) {
                    // Any exception during parsing or view updates, not only JSON errors, shows
                    // the no-network-service toast and skips the timing event.
                    ToastUtils.showToast(CarLeavaActivity.this, TXContent.NOT_NETSERVICE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarLeavaActivity.this.netWork();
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
     * Looks up every view; this must run before the other setup steps in onCreate, which use these
     * fields.
     */
    private void init() {
        car_img = (ImageView) findViewById(R.id.car_img);
        car_name_tv = (TextView) findViewById(R.id.car_name_tv);
        car_price_tv = (TextView) findViewById(R.id.car_price_tv);
        car_infos_tv = (TextView) findViewById(R.id.car_infos_tv);
        car_state_tv = (TextView) findViewById(R.id.car_state_tv);
        car_off_btn = (TextView) findViewById(R.id.car_off_btn);
        car_confirm_btn = (Button) findViewById(R.id.car_confirm_btn);
        named_tv = (EditText) findViewById(R.id.named_tv);
        sex_group = (RadioGroup) findViewById(R.id.sex_group);
        sex_man = (RadioButton) findViewById(R.id.sex_man);
        sex_woman = (RadioButton) findViewById(R.id.sex_woman);
        email_tv = (EditText) findViewById(R.id.email_tv);
        CheckBox1 = (CheckBox) findViewById(R.id.CheckBox1);
        CheckBox2 = (CheckBox) findViewById(R.id.CheckBox2);
        CheckBox3 = (CheckBox) findViewById(R.id.CheckBox3);
        CheckBox4 = (CheckBox) findViewById(R.id.CheckBox4);
        CheckBox5 = (CheckBox) findViewById(R.id.CheckBox5);
        CheckBox6 = (CheckBox) findViewById(R.id.CheckBox6);
        CheckBox7 = (CheckBox) findViewById(R.id.CheckBox7);
        context_tv = (EditText) findViewById(R.id.context_tv);
        moreBtn = (ImageButton) findViewById(R.id.btn_car_item_more);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the more button is routed here; other view ids do nothing.
        if (viewId == R.id.btn_car_item_more) {
            LogUtil.i("===car_leave_more:");
            // The dialog's confirm clears the stored car_im_version_code and closes this screen;
            // close does nothing.
            TCBottomDialog dialog = new TCBottomDialog(CarLeavaActivity.this, new TCBottomDialog.RequestCallback() {

                @Override
                public void confirm() {
                    //清除版本号
                    MySharedPrence.remove(CarLeavaActivity.this, "car_im_version_code");
                    finish();
                }

                @Override
                public void close() {

                }
            });
            dialog.show();
        }

    }
}
