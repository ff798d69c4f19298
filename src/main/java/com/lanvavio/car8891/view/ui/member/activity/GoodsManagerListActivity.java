/*
 * Lists a signed-in member's own car listings under four status tabs, with sort headers, a filter
 * popup, paging on scroll and per-item actions. Each list request is built by getDataUrl from
 * listUrl (the launch address with its status parameter stripped) plus the non-null conditions
 * slots that the tabs, sorts and filters write. listAdapter fetches page one, refreshes the tab
 * counts in mNum and, on tab changes, calls initData for the filter options. Item actions first
 * obtain an account token, then call the REST client. Opening an item may pass through an identity
 * dialog whose result comes back in onActivityResult.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavio.car8891.entity.BrandList;
import com.lanvavio.car8891.entity.Brands;
import com.lanvavio.car8891.membercentre.adapter.GoodsManagerListAdapter;
import com.lanvavio.car8891.membercentre.entity.MemberGoods;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.bidding.BiddingActivity;
import com.lanvavio.car8891.optimization.bidding.BiddingRuleActivity;
import com.lanvavio.car8891.optimization.bidding.BiddingRuleDialog;
import com.lanvavio.car8891.optimization.common.exception.ExceptionCommand;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.exception.ItemDataReceiver;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.model.BiddingModel;
import com.lanvavio.car8891.optimization.data.model.IdentifyModel;
import com.lanvavio.car8891.optimization.identify.IdentifyDialogActivity;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.LoginBackEvent;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsOpenActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.car.view.ui.scrollview.ShowLoading;
import com.facebook.R;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * Acts as the listener for its own views and list, for the adapter's ShowOperations callback, for
 * the bidding rule check and for the operations fragment actions, so all of these call back into
 * this one instance and share its fields.
 */
public class GoodsManagerListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, GoodsManagerListAdapter.ShowOperations, BiddingModel.RuleStatusListener, OperationsFragment.Operations {
    /**
     * Extra key under which the four tab counts (mNum) go back to the caller, both from the back
     * button in onClick and from onBackPressed.
     */
    public static final String KEY_RESULT_NUM = "KEY_RESULT_NUM";
    /**
     * Extra read by onNewIntent: TYPE_OPEN or TYPE_DEAL switches to that tab, any other value
     * reloads the current query, and a missing value reloads listUrl alone.
     */
    public static final String KEY_CONTENT_TYPE = "KEY_CONTENT_TYPE";
    public static final String TYPE_OPEN = "TYPE_OPEN";
    public static final String TYPE_DEAL = "TYPE_DEAL";
    private ListView goodsListView;
    private LinearLayout chooseTitle;
    private LinearLayout chooseTitles;
    private LinearLayout titleTopLY;
    private LinearLayout titleLY;
    private TextView titleTV;
    private LinearLayout pulishedTimeLY;
    private ImageView pulishedTimeImageView1;
    private ImageView pulishedTimeImageView2;
    private ImageView pulishedTimeImageView3;
    private LinearLayout yearTimeLY;
    private ImageView yearTimeImageView1;
    private ImageView yearTimeImageView2;
    private ImageView yearTimeImageView3;
    private PopupWindow popupWindow;
    private TextView backTV;
    private TextView nullListView;
    private TextView hintTV;
    /**
     * Static handle to the latest instance, set in onCreate and not cleared anywhere in this
     * class.
     */
    public static GoodsManagerListActivity managerListActivity;
    private RadioGroup titleGroup;
    private RadioButton closeBtn;
    private RadioButton pulishedBtn;
    private RadioButton notOpenBtn2;
    private RadioButton volBtn1;
    /**
     * Y coordinate of the last ACTION_DOWN on the list; ACTION_UP subtracts the release Y from it
     * to get the vertical swipe distance.
     */
    private int start_y;
    /**
     * Sort direction toggles: true means the next tap on that header asks for descending order,
     * false means ascending; tapping one header sets the other back to true.
     */
    private boolean pulishedFlag = true;
    private boolean yearFlag = true;
    /**
     * True while an upward swipe has hidden the title bar, so repeated swipes hide it or show it
     * only once.
     */
    private boolean flag = false;
    private boolean titleSelector = true;
    /**
     * chooseTitle's touch listener consumes events only while this is false; nothing in this class
     * sets it to false.
     */
    private boolean isOntouch = true;
    private List<String> titles = new ArrayList<>();
    private List<RadioButton> titlesID = new ArrayList<>();
    private LinearLayout screenLY;
    private List<MemberGoods> memberGoodss = new ArrayList<>();
    private GoodsManagerListAdapter adapter;
    private LinearLayout popupB;
    private Spinner brandSp;
    private List<String> brandList1 = new ArrayList<>();
    private List<String> brandList2 = new ArrayList<>();
    private Spinner modelSp;
    private List<Brands> modelList = new ArrayList<>();
    private List<String> modelitemList1 = new ArrayList<>();
    private List<String> modelitemList2 = new ArrayList<>();
    private Spinner yearSp;
    private List<String> yearList1 = new ArrayList<>();
    private List<String> yearList2 = new ArrayList<>();
    private Spinner addValueSp;
    private List<String> addValueList1 = new ArrayList<>();
    private List<String> addValueList2 = new ArrayList<>();
    private EditText numberET;
    private Button confirmBtn;
    private LinearLayout buyGoodsTopLY;
    private Dialog dialog;
    /**
     * Base list address with its status parameter removed; getDataUrl appends the conditions slots
     * to it.
     */
    private String listUrl = "";
    /**
     * Next-page address from the last response's "page" field; an empty string means no further
     * page is known.
     */
    private String listScrollUrl = "";
    /**
     * Copy of listScrollUrl taken when a page request is sent, so the same page is not requested
     * twice while the user keeps scrolling.
     */
    private String listScrollUrl2 = "";
    private TextView screen;
    /**
     * Countdown read by the task that setTime schedules; setTime sets it to 1 before each
     * schedule.
     */
    private int time = 120;
    /**
     * One timer shared by every setTime call and cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    private TextView tip;
    /**
     * Current status value, taken from the launch URI in setupView and from list responses in
     * initData.
     */
    String status;
    private OperationsFragment2 mOperationsFragment2;
    private OperationsFragment mOperationsFragment;
    private UserLoginUtil mUserLoginUtil;
    private String mObjectId;
    /**
     * Set to true only by open() and back to false by every other item action; onActivityResult
     * checks it before turning a finished publish edit (request 28) into an open.
     */
    private boolean mIsOpenPressed;
    /**
     * Query slots joined by getDataUrl in index order: 0 status, 1 sort, 2 b, 3 k, 4 y, 5 e, 6 n;
     * a null slot is left out of the address.
     */
    private String[] conditions = new String[7];
    /**
     * Spinner positions for brand, model, year and the e option, saved on confirm and reapplied
     * when the filter popup reopens; clear() sets all four to 0.
     */
    private int[] oldPositions = new int[4];
    /**
     * Number field text saved on confirm and put back into numberET when the popup reopens;
     * clear() sets it to null.
     */
    private String oldNum;
    private ExceptionHandler mExceptionHandler;
    /**
     * Tab counts by index: 0 unsale, 1 open, 2 deal, 3 unpass. Filled from sale_data in each list
     * response and adjusted locally after close and delete.
     */
    private int[] mNum;
    /**
     * Type of the last error entity seen in a list response; a later response with the same error
     * type stops before parsing.
     */
    private String exceptionType;
    private BiddingRuleDialog mBiddingRuleDialog;

    /**
     * Packs the API path and the title into a nested "bundle" extra; setupView reads the status
     * from the path and uses the title as the adapter title.
     */
    public static void startActivity(Context context, String path, String title) {
        Intent intent = new Intent(context, GoodsManagerListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("managertitle", title);
        bundle.putString("membercentre_goodsmanagerApi", path);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_goodsmanagerlist);
        GaTimeStat.gaScreenName(GaTimeStat.GA_GOODSLIST_ACTIVITY);
        // The static handle is replaced by each new instance at creation.
        managerListActivity = this;
        mNum = new int[4];
        mUserLoginUtil = new UserLoginUtil(this);
        mBiddingRuleDialog = new BiddingRuleDialog();
        mExceptionHandler = new ExceptionHandler(this);
        //獲取app的網址，再取參數化title
        init();
        // init must run first because setupView writes into the views it finds. addListener runs
        // last, so the titleGroup.check call inside setupView finds no change listener yet, and
        // onCheckedChanged does not send a second list request at start.
        setupView();
        addListener();
    }

    /**
     * Rebuilds the filter option lists for the given status from the "search" part of the
     * response. Each option kind has a label list for its spinner and a parallel value list for
     * the query, where index i of one matches index i of the other.
     */
    private void initData(String status) {
        this.status = status;
        // Clearing first makes each call, one per tab change, replace the options instead of
        // appending to them.
        cleanlist();
        String url;
        String token = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", "");
        // The token travels as a query parameter here, while the paging request in
        // onScrollStateChanged sends it as a header.
        url = Constant.MEMBERCENTRE_GOODSMANAGER + "status=" + this.status + "&action=search&" + "token=" + token;
        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(url, new HttpCallback(this) {
            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                try {
                    JSONObject obj = new JSONObject(responseInfo);
                    // Parsing runs only when the error field is absent or JSON null; otherwise the
                    // lists stay empty and only the dialog is closed.
                    if (obj.isNull("error")) {
                        String search = obj.getString("search");
                        JSONArray searchA = new JSONArray(search);
                        for (int m = 0; m < searchA.length(); m++) {
                            JSONObject searchObj = new JSONObject(searchA.optString(m));
                            String type = searchObj.getString("type");
                            // Type b holds brands. When non-empty, index 0 of both lists becomes
                            // the 不限 entry with value -1, and each name/value pair follows.
                            // Example: fields [{name:A,value:7}] give labels [不限, A] and values
                            // [-1, 7].
                            if (type.equals("b")) {
                                String fields4 = searchObj.getString("fields");
                                JSONArray fields4A = new JSONArray(fields4);
                                if (fields4A.length() > 0) {
                                    brandList1.add("不限");
                                    brandList2.add("-1");
                                    for (int n = 0; n < fields4A.length(); n++) {
                                        JSONObject fields4Obj = new JSONObject(fields4A.getString(n));
                                        brandList1.add(fields4Obj.getString("name"));
                                        brandList2.add(fields4Obj.getString("value"));
                                    }
                                } else {
                                    // With no brands only the 不限 label is added and the value list
                                    // stays empty; the brand listener and confirmSearch read a
                                    // value only for entries other than 不限.
                                    brandList1.add("不限");
                                }
                            } else if (type.equals("k")) {
                                String fields5 = searchObj.getString("fields");
                                if (("" + fields5.charAt(0)).equals("{")) {
                                    JSONObject jsonObject = new JSONObject(fields5);
                                    for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                                        Brands mBrands = new Brands();
                                        String key = (String) iterator.next();
                                        Object value = jsonObject.opt(key);
                                        JSONArray jsonArray = new JSONArray("" + value);
                                        ArrayList<BrandList> mBlist = new ArrayList<>();
                                        for (int n = 0; n < jsonArray.length(); n++) {
                                            JSONObject jsonObj2 = new JSONObject(jsonArray.getString(n));
                                            BrandList mBrandlist = new BrandList();
                                            mBrandlist.setName(jsonObj2.getString("name"));
                                            mBrandlist.setCount(jsonObj2.getString("value"));
                                            mBlist.add(mBrandlist);
                                        }
                                        mBrands.setLabel(key);
                                        mBrands.setmBlist(mBlist);
                                        modelList.add(mBrands);
                                    }
                                }
                            } else if (type.equals("y")) {
                                String fields6 = searchObj.getString("fields");
                                JSONArray fields6A = new JSONArray(fields6);
                                if (fields6A.length() > 0) {
                                    yearList1.add("不限");
                                    yearList2.add("-1");
                                    for (int j = 0; j < fields6A.length(); j++) {
                                        JSONObject fields6Obj = new JSONObject(fields6A.getString(j));
                                        yearList1.add(fields6Obj.getString("name"));
                                        yearList2.add(fields6Obj.getString("value"));
                                    }
                                } else {
                                    yearList1.add("不限");
                                }
                            } else if (type.equals("e")) {
                                String fields7 = searchObj.getString("fields");
                                JSONArray fields7A = new JSONArray(fields7);
                                if (fields7A.length() > 0) {
                                    addValueList1.add("不限");
                                    addValueList2.add("-1");
                                    for (int j = 0; j < fields7A.length(); j++) {
                                        JSONObject fields7Obj = new JSONObject(fields7A.getString(j));
                                        addValueList1.add(fields7Obj.getString("name"));
                                        addValueList2.add(fields7Obj.getString("value"));
                                    }
                                } else {
                                    addValueList1.add("不限");
                                }
                            }
                        }
                        GaTimeStat.gaTiming(GoodsManagerListActivity.this, System.currentTimeMillis() - startTime, "物件列表頁", "獲取物件成功");
                    }
                    // The loading dialog is cancelled only while the activity is not finishing,
                    // both after a parse and after a JSON failure.
                    if (!GoodsManagerListActivity.this.isFinishing()) {
                        dialog.cancel();
                    }
                } catch (JSONException e) {
                    if (!GoodsManagerListActivity.this.isFinishing()) {
                        dialog.cancel();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // An HttpException goes to netWork(); any other failure shows a connection toast.
                // In both cases the option lists stay as cleared at the start.
                if (e instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(GoodsManagerListActivity.this, "您的網路連線不通，請確認網路狀態");
                }
            }

            @Override
            public void onFinished() {
                // Checks for null before cancelling, because this callback can run for a request
                // whose dialog field was never set.
                if (dialog != null && !GoodsManagerListActivity.this.isFinishing()) {
                    dialog.cancel();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    /**
     * Empties every filter option list, including the model lists that the brand listener derives
     * from modelList.
     */
    private void cleanlist() {
        brandList1.clear();
        brandList2.clear();
        modelitemList1.clear();
        modelitemList2.clear();
        modelList.clear();
        yearList1.clear();
        yearList2.clear();
        addValueList1.clear();
        addValueList2.clear();
    }

    private void addListener() {
        //添加标题选择监听
        titleLY.setOnClickListener(this);
        //添加返回监听
        backTV.setOnClickListener(this);
        //上架时间排序
        pulishedTimeLY.setOnClickListener(this);
        //出厂年排序
        yearTimeLY.setOnClickListener(this);
        //进入车辆详情
        goodsListView.setOnItemClickListener(this);
        titleGroup.setOnCheckedChangeListener(this);
        screenLY.setOnClickListener(this);

        goodsListView.setOnScrollListener(this);
        // Hides the title bar on a long upward swipe and shows it again on a downward drag. The
        // flag field keeps both branches from repeating.
        goodsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int distance_y;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        start_y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        distance_y = (int) (start_y - event.getY());
                        // Only an upward swipe of more than 150 px counts. Example: down at y 800
                        // and up at y 600 gives 200, which hides the bar if it is showing.
                        if (distance_y > 150) {
                            if (flag == false) {
                                TranslateAnimation anim = new TranslateAnimation(
                                        0.1f, 0.1f, 0.1f, -2.0f);
                                anim.setDuration(300);
                                anim.setFillAfter(true);
                                titleTopLY.setVisibility(View.GONE);
                                flag = true;
                            }

                        } else {
                            // Any downward drag, where the distance is negative, shows the hidden
                            // bar again with a slide-in animation. Upward swipes of 0 to 150 px
                            // change nothing.
                            if (distance_y < 0 && flag == true) {
                                TranslateAnimation anim = new TranslateAnimation(
                                        0.1f, 0.1f, -2.0f, 0.1f);
                                anim.setDuration(300);
                                anim.reset();
                                anim.setFillAfter(true);
                                titleTopLY.setAnimation(anim);
                                titleTopLY.setVisibility(View.VISIBLE);
                                flag = false;
                            }

                        }
                        break;
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // still work.
                return false;
            }
        });
        chooseTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches on the title chooser only while isOntouch is false.
                return !isOntouch;
            }
        });
    }

    /**
     * Reads the launch URI, then sets the initial tab, title and tap target, builds the adapter
     * and sends the first list request. Without the nested bundle it builds the URI from the
     * stored token and the current status field.
     */
    private void setupView() {
        Uri uri;
        if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("bundle") != null) {
            uri = Uri.parse(getIntent().getExtras().getBundle("bundle").getString("membercentre_goodsmanagerApi"));
        } else {
            MySharedPreferenceWrapper mySharedPreferenceWrapper = new MySharedPreferenceWrapper(this);
            uri = Uri.parse("https://www.car-market.example/api/v3/u/auto/?status=" + status + "&token=" + mySharedPreferenceWrapper.getToken());
        }
        // The status comes from the URI into conditions[0], so the first request still carries it
        // after listUrl has it stripped further down.
        status = uri.getQueryParameter("status");
        conditions[0] = "status=" + status;
        String title = "";
        // deal, unsale and open share the ClickBuy tap target; unpass sets its own tip and
        // ClickPassTip; any other value leaves the title empty.
        switch (uri.getQueryParameter("status")) {
            case "deal":
                title = "已成交";
                buyGoodsTopLY.setOnClickListener(new ClickBuy());
                break;
            case "unsale":
                title = "待售中";
                buyGoodsTopLY.setOnClickListener(new ClickBuy());

                break;
            case "open":
                title = "出售中";
                buyGoodsTopLY.setOnClickListener(new ClickBuy());

                break;
            //未通过审核
            case "unpass":
                title = "未通過審核";
                tip.setText(getString(R.string.tip_goods_unpass));
                buyGoodsTopLY.setOnClickListener(new ClickPassTip());
                break;
        }
        GaTimeStat.gaScreenName(title + "列表页");
        titleTV.setText(title);
        // titles and titlesID are parallel lists: label i belongs to button i. Example: open gives
        // 出售中, which is at index 1, so pulishedBtn is checked and marked.
        titles.add("未通過審核");
        titles.add("出售中");
        titles.add("已成交");
        titles.add("待售中");
        titlesID.add(closeBtn);
        titlesID.add(pulishedBtn);
        titlesID.add(volBtn1);
        titlesID.add(notOpenBtn2);
        for (int i = 0; i < titles.size(); i++) {
            if (title.equals(titles.get(i))) {
                titleGroup.check(titlesID.get(i).getId());
                setCheckStyle(titlesID.get(i), titlesID.get(i).getId());

            }
        }
        adapter = new GoodsManagerListAdapter(this, memberGoodss);
        // The adapter title comes from the bundle's title when the bundle exists; otherwise it is
        // derived from the status.
        if (getIntent().getBundleExtra("bundle") != null) {
            adapter.title = getIntent().getBundleExtra("bundle").getString("managertitle");
        } else {
            switch (status) {
                case "unpass":
                    adapter.title = "未通過審核";
                    break;
                case "deal":
                    adapter.title = "已成交";
                    break;
                case "open":
                    adapter.title = "出售中";
                    break;
                case "unsale":
                    adapter.title = "待出售";
                    break;
                default:
                    adapter.title = "";
                    break;
            }
        }
        listUrl = uri.toString();
        // Removes the first status=value and one following &. Example: ?status=open&token=T
        // becomes ?token=T, so getDataUrl can add status back from conditions[0] without repeating
        // it.
        listUrl = listUrl.replaceFirst("status=[^&]*&?", "");

        // The dialog stays up until onFinished cancels it.
        dialog = new ShowLoading(this).loading();
        dialog.show();

        MyHttps.sendHttp(getDataUrl(), new HttpCallback(this) {

            @Override
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                // Tries the response as an ErrorEntity first, so a repeated error can stop before
                // the list is touched; a body that is not error-shaped only logs a
                // JsonSyntaxException.
                Type type = new TypeToken<ErrorEntity>() {
                }.getType();
                try {
                    ErrorEntity errorEntity = (ErrorEntity) JsonUtil.fromJson(responseInfo, type);
                    if (errorEntity != null && errorEntity.getError() != null) {
                        // If the error type equals the last one seen, the method returns before
                        // parsing, and the list and counters keep their state. A new type is
                        // stored and parsing goes on.
                        if (errorEntity.getError().getType().equals(exceptionType)) {
                            return;
                        }
                        exceptionType = errorEntity.getError().getType();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject obj = new JSONObject(responseInfo);
                    if (obj.isNull("error")) {
                        String saleData = obj.getString("sale_data");
                        JSONObject jsonObject = new JSONObject(saleData);
                        //出售中
                        String openNum = jsonObject.getString("open");
                        pulishedBtn.setText("出售中(" + openNum + ")");
                        // parseInt throws on a non-numeric count; the catch at the end turns that
                        // into the service toast.
                        mNum[1] = Integer.parseInt(openNum);
                        //待出售
                        String unsaleNum = jsonObject.getString("unsale");
                        notOpenBtn2.setText("待售中(" + unsaleNum + ")");
                        mNum[0] = Integer.parseInt(unsaleNum);
                        //未通过审核
                        String unpassNum = jsonObject.getString("unpass");
                        closeBtn.setText("未通過審核(" + unpassNum + ")");
                        mNum[3] = Integer.parseInt(unpassNum);
                        //已成交
                        String dealNum = jsonObject.getString("deal");
                        volBtn1.setText("已成交(" + dealNum + ")");
                        mNum[2] = Integer.parseInt(dealNum);
                        String data = obj.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // An empty data array shows the empty-list text and hides the list.
                        if (jsonArray.length() < 1) {
                            nullListView.setVisibility(View.VISIBLE);
                            goodsListView.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.getString(i));
                                MemberGoods memberGoods = new MemberGoods();
                                memberGoods.setId(jsonObject1.getInt("id"));
                                memberGoods.setBrand(jsonObject1.getString("brand"));
                                memberGoods.setModel(jsonObject1.getString("model"));
                                memberGoods.setTitle(jsonObject1.getString("title"));
                                memberGoods.setPrice(jsonObject1.getString("price"));
                                memberGoods.setMake_year(jsonObject1.getString("make_year"));
                                memberGoods.setGas(jsonObject1.getString("cc"));
                                memberGoods.setRenew(jsonObject1.getString("renew"));
                                memberGoods.setshowNum(jsonObject1.getString("show_num"));
                                memberGoods.setBidStatus(jsonObject1.optString("bid_status"));
                                if (!jsonObject1.isNull("deal")) {
                                    memberGoods.setVolDay(jsonObject1.getString("deal"));
                                }
                                memberGoods.setImage(jsonObject1.getString("cover"));
                                memberGoods.setTop(jsonObject1.getInt("is_top"));
                                memberGoods.setLowReason(jsonObject1.getString("low_price_reason"));
                                if (jsonObject1.getString("unpass_reason") != null) {
                                    memberGoods.setRefuseReason(jsonObject1.getString("unpass_reason"));
                                }
                                if (jsonObject1.getString("remainTime") != null) {
                                    memberGoods.setRemainTime(jsonObject1.getString("remainTime"));
                                }
                                memberGoodss.add(memberGoods);
                                //下个页面网址
                                listScrollUrl = obj.getString("page");
                                goodsListView.setAdapter(adapter);
                                nullListView.setVisibility(View.GONE);
                                goodsListView.setVisibility(View.VISIBLE);
                            }
                        }
                        // When the response names a status, the filter options for it are loaded
                        // next through initData.
                        if (!obj.isNull("status")) {
                            String status = obj.getString("status");
                            initData(status);
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or number failure shows the service toast. Rows added before the
                    // failure stay in memberGoodss.
                    ToastUtils.showToast(GoodsManagerListActivity.this, TXContent.NOT_NETSERVICE);
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                if (e instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(GoodsManagerListActivity.this, "您的網路連線不通，請確認網路狀態");
                }
                // After any request failure the list is hidden and the empty-list text shown.
                nullListView.setVisibility(View.VISIBLE);
                goodsListView.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                if (dialog != null && !GoodsManagerListActivity.this.isFinishing()) {
                    dialog.cancel();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    /**
     * Looks up every view the other methods use; it depends on setContentView having run.
     */
    private void init() {
        // Created empty; showPopupwindow fills the content on the first open and again after
        // clear() removes it.
        popupWindow = new PopupWindow(this);
        titleLY = (LinearLayout) findViewById(R.id.ll_common_custom_titlelayout);
        titleTV = (TextView) findViewById(R.id.tv_common_custom_titlelayout_centertitle);
        chooseTitle = (LinearLayout) findViewById(R.id.ll_members_activity_managergoods_chooseTitle);
        chooseTitles = (LinearLayout) findViewById(R.id.ll_members_activity_managergoods_chooseTitles);
        titleTopLY = (LinearLayout) findViewById(R.id.ll_members_title);

        backTV = (TextView) findViewById(R.id.tv_common_custom_titlelayout_back);
        pulishedTimeLY = (LinearLayout) findViewById(R.id.ll_members_activity_owntheauctions_layout_pulished);
        pulishedTimeImageView1 = (ImageView) findViewById(R.id.iv_members_activity_lookrecord_pulishedtime1);
        pulishedTimeImageView2 = (ImageView) findViewById(R.id.iv_members_activity_lookrecord_pulishedtime2);
        pulishedTimeImageView3 = (ImageView) findViewById(R.id.iv_members_activity_lookrecord_pulishedtime3);
        yearTimeLY = (LinearLayout) findViewById(R.id.ll_members_activity_managergoods_layout3);
        yearTimeImageView1 = (ImageView) findViewById(R.id.iv_members_activity_managergoods_pulishedtime1);
        yearTimeImageView2 = (ImageView) findViewById(R.id.iv_members_activity_managergoods_pulishedtime2);
        yearTimeImageView3 = (ImageView) findViewById(R.id.iv_members_activity_managergoods_pulishedtime3);
        screenLY = (LinearLayout) findViewById(R.id.ll_members_activity_managergoods_layout4);

        buyGoodsTopLY = (LinearLayout) findViewById(R.id.ll_members_activity_buyOrdersLayout);
        goodsListView = (ListView) findViewById(R.id.lv_membergoods_activity_goodsListView);
        nullListView = (TextView) findViewById(R.id.tv_members_activity_managergoods_nullListView);
        hintTV = (TextView) findViewById(R.id.tv_common_custom_titlelayout_hint);
        titleGroup = (RadioGroup) findViewById(R.id.rg_members_activity_title);
        closeBtn = (RadioButton) findViewById(R.id.rb_uesdImages_fragement_close);
        pulishedBtn = (RadioButton) findViewById(R.id.rb_uesdImages_fragement_pulished);
        notOpenBtn2 = (RadioButton) findViewById(R.id.rb_uesdImages_fragement_notOpen2);
        volBtn1 = (RadioButton) findViewById(R.id.rb_uesdImages_fragement_vol1);

        popupB = (LinearLayout) findViewById(R.id.ll_members_activity_managergoods_popupwindow);
        // Alpha 150 of 255 makes the dim panel behind the popup partly see-through.
        popupB.getBackground().setAlpha(150);
        screen = (TextView) findViewById(R.id.screen);
        tip = (TextView) findViewById(R.id.tip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Returns the tab counts the same way onBackPressed does, then closes.
            case R.id.tv_common_custom_titlelayout_back:
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT_NUM, mNum);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The publish-time header resets the year arrows to neutral, then alternates between
            // desc and asc on each tap. Both sort headers write conditions[1], so only one sort
            // applies at a time.
            case R.id.ll_members_activity_owntheauctions_layout_pulished:
                yearTimeImageView1.setVisibility(View.VISIBLE);
                yearTimeImageView2.setVisibility(View.GONE);
                yearTimeImageView3.setVisibility(View.GONE);
                if (pulishedFlag) {
                    conditions[1] = "sort=post-desc";
                    //desc 遞減  asc 遞增
                    listAdapter(getDataUrl(), 0);
                    pulishedTimeImageView2.setVisibility(View.VISIBLE);
                    pulishedTimeImageView1.setVisibility(View.GONE);
                    pulishedTimeImageView3.setVisibility(View.GONE);
                    pulishedFlag = false;
                } else {
                    conditions[1] = "sort=post-asc";
                    listAdapter(getDataUrl(), 0);
                    pulishedTimeImageView3.setVisibility(View.VISIBLE);
                    pulishedTimeImageView1.setVisibility(View.GONE);
                    pulishedTimeImageView2.setVisibility(View.GONE);
                    pulishedFlag = true;
                }
                // Resetting yearFlag means the next tap on the year header starts with descending.
                yearFlag = true;
                break;
            // The year header mirrors the publish-time header: it resets the publish arrows,
            // alternates desc and asc, and resets pulishedFlag.
            case R.id.ll_members_activity_managergoods_layout3:
                pulishedTimeImageView1.setVisibility(View.VISIBLE);
                pulishedTimeImageView2.setVisibility(View.GONE);
                pulishedTimeImageView3.setVisibility(View.GONE);
                if (yearFlag) {
                    conditions[1] = "sort=year-desc";
                    //desc 遞減  asc 遞增
                    listAdapter(getDataUrl(), 0);
                    yearTimeImageView2.setVisibility(View.VISIBLE);
                    yearTimeImageView1.setVisibility(View.GONE);
                    yearTimeImageView3.setVisibility(View.GONE);
                    yearFlag = false;
                } else {
                    conditions[1] = "sort=year-asc";
                    listAdapter(getDataUrl(), 0);
                    yearTimeImageView3.setVisibility(View.VISIBLE);
                    yearTimeImageView1.setVisibility(View.GONE);
                    yearTimeImageView2.setVisibility(View.GONE);
                    yearFlag = true;
                }
                pulishedFlag = true;
                break;
            case R.id.ll_members_activity_managergoods_layout4:
                // Opens the filter popup together with its dim background panel.
                showPopupwindow();
                break;
        }

    }

    /**
     * The single pending hide task; setTime cancels it before scheduling a new one.
     */
    TimerTask task;

    /**
     * Shows the dim panel and the filter popup. Content is built only while the popup has none,
     * which is on the first open and after clear() on a tab change. Otherwise the saved spinner
     * positions and number are reapplied.
     */
    private void showPopupwindow() {
        popupB.setVisibility(View.VISIBLE);
        if (popupWindow.getContentView() == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.item_managergoods_popupwindow, null);
            brandSp = (Spinner) popupView.findViewById(R.id.sp_popup_managerlist_select1);
            // The spinner adapters wrap the option lists that initData fills, so the choices shown
            // are whatever initData had parsed by the time this builds.
            ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, brandList1);
            adapter.setDropDownViewResource(R.layout.item_train_popspinner);
            brandSp.setAdapter(adapter);

            modelSp = (Spinner) popupView.findViewById(R.id.sp_popup_managerlist_select2);

            yearSp = (Spinner) popupView.findViewById(R.id.sp_popup_managerlist_year);
            ArrayAdapter yearadapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, yearList1);
            yearadapter.setDropDownViewResource(R.layout.item_train_popspinner);
            yearSp.setAdapter(yearadapter);

            addValueSp = (Spinner) popupView.findViewById(R.id.sp_popup_managerlist_addvalue);
            ArrayAdapter addValueAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, addValueList1);
            addValueAdapter.setDropDownViewResource(R.layout.item_train_popspinner);
            addValueSp.setAdapter(addValueAdapter);

            numberET = (EditText) popupView.findViewById(R.id.et_popup_managerlist_value);
            confirmBtn = (Button) popupView.findViewById(R.id.bt_pupup_managerlist_confirm);

            Rect outRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

            int titleTopHeight = titleTopLY.getMeasuredHeight();
            int screenHeight = outRect.top;

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int viewwidth = dm.widthPixels;
            int viewHeight = dm.heightPixels;

            // Width is 80% of the screen, dividing first in integers: 1080 px gives 1080 / 10 * 8
            // = 864. Height is the full display height.
            popupWindow.setWidth(viewwidth / 10 * 8);
            popupWindow.setHeight(viewHeight);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Focusable so the spinners and the number field inside the popup can take input.
            popupWindow.setFocusable(true);
            popupWindow.setContentView(popupView);
            popupWindow.setAnimationStyle(R.style.AnimationFade);
            brandSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    // Restyles the selected item view at 20 sp in black, like the other three
                    // spinner listeners.
                    TextView tv = (TextView) arg1;
                    tv.setTextSize(20.0f);
                    tv.setTextColor(Color.parseColor("#000000"));
                    // The model lists are rebuilt on each brand change. With 不限 only that label is
                    // offered. Otherwise the brand value at the same index in brandList2 picks the
                    // Brands entry with that label, whose models follow a 不限/-1 head. Example:
                    // value 7 lists the names stored under key 7.
                    modelitemList1.clear();
                    modelitemList2.clear();
                    if (brandSp.getSelectedItem().toString().equals("不限")) {
                        modelitemList1.add("不限");
                    } else {
                        //根据所选的品牌设置车型数据
                        String str = brandList2.get(arg2);
                        for (int i = 0; i < modelList.size(); i++) {
                            Brands mb = modelList.get(i);
                            if (mb.getLabel().equals(str)) {
                                List<BrandList> mbt = mb.getmBlist();
                                modelitemList1.add("不限");
                                modelitemList2.add("-1");
                                for (int j = 0; j < mbt.size(); j++) {
                                    BrandList mList = mbt.get(j);
                                    modelitemList1.add(mList.getName());
                                    modelitemList2.add(mList.getCount());
                                }
                            }
                        }
                    }
                    ArrayAdapter madapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, modelitemList1);
                    madapter.setDropDownViewResource(R.layout.item_train_popspinner);
                    modelSp.setAdapter(madapter);
                    // When the brand matches the one saved on confirm, the saved model position is
                    // reapplied. This lets a reopened popup show the previous model even though
                    // the model adapter was just replaced.
                    if (arg2 == oldPositions[0]) {
                        modelSp.setSelection(oldPositions[1]);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Opening the model spinner while the brand is 不限 is blocked: the toast shows and the
            // touch is consumed.
            modelSp.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                        if (brandSp.getSelectedItem().toString().equals("不限")) {
                            ToastUtils.showToast(GoodsManagerListActivity.this, TXContent.MEMBERCENTRE_SEARCH_NOTBRAND);
                            return true;
                        }
                    }
                    return false;
                }
            });
            modelSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    // Checks for null before restyling, since the model adapter is swapped on each
                    // brand change.
                    if (arg1 != null) {
                        TextView tv = (TextView) arg1;
                        tv.setTextSize(20.0f);
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            yearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,

                                           int arg2, long arg3) {
                    TextView tv = (TextView) arg1;
                    tv.setTextSize(20.0f);
                    tv.setTextColor(Color.parseColor("#000000"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            addValueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,

                                           int arg2, long arg3) {
                    TextView tv = (TextView) arg1;
                    tv.setTextSize(20.0f);
                    tv.setTextColor(Color.parseColor("#000000"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // However the popup closes, setTime hides the dim panel shortly afterwards.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    TranslateAnimation anim = new TranslateAnimation(0.1f, 2000, 0.1f, 0.1f);
                    anim.setDuration(1000);
                    anim.setFillAfter(true);
                    setTime();
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positions and number are saved before the dismiss, so reopening can
                    // restore them.
                    oldPositions[0] = brandSp.getSelectedItemPosition();
                    oldPositions[1] = modelSp.getSelectedItemPosition();
                    oldPositions[2] = yearSp.getSelectedItemPosition();
                    oldPositions[3] = addValueSp.getSelectedItemPosition();
                    oldNum = numberET.getText().toString();
                    // The dismiss also runs the dismiss listener's setTime. The next call cancels
                    // that task and schedules a new one, so only one hide task stays pending.
                    popupWindow.dismiss();
                    setTime();
                    confirmSearch();
                    // The filter label turns orange when any conditions slot is non-null after the
                    // search, and grey otherwise.
                    boolean isBlank = true;
                    for (String str : conditions) {
                        if (str != null) {
                            isBlank = false;
                            break;
                        }
                    }

                    if (!isBlank) {
                        screen.setTextColor(0xFFFF9000);
                    } else {
                        screen.setTextColor(0xFF666666);
                    }
                }
            });
        } else {
            // Reapplies the saved choices to the existing spinners. Setting the brand also runs
            // its listener, which rebuilds the model list before the model position is set.
            brandSp.setSelection(oldPositions[0]);
            modelSp.setSelection(oldPositions[1]);
            yearSp.setSelection(oldPositions[2]);
            addValueSp.setSelection(oldPositions[3]);
            numberET.setText(oldNum);
        }
        View contentView = View.inflate(getApplicationContext(), R.layout.activity_goodsmanagerlist, null);
        // Bottom and right gravity with zero offsets places the popup against the window's
        // bottom-right corner.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);   // 设置layout在PopupWindow中显示的位置
    }


    /**
     * Turns the popup's selections into conditions slots 2 to 6, then reloads page one. A 不限
     * choice or an empty number clears its slot, and a spinner with no selection leaves its slot
     * as it was. Each choice is matched by its label, so if two labels are equal the last match's
     * value wins.
     */
    protected void confirmSearch() {
        List<String> listUrl = new ArrayList<>();
        if (brandSp.getSelectedItem() != null) {
            String str = brandSp.getSelectedItem().toString();
            if (!str.equals("不限")) {
                for (int i = 0; i < brandList1.size(); i++) {
                    if (str.equals(brandList1.get(i))) {
                        listUrl.add("&b=" + brandList2.get(i));
                        conditions[2] = "b=" + brandList2.get(i);
                    }
                }
            } else {
                conditions[2] = null;
            }
        }
        if (modelSp.getSelectedItem() != null) {
            String mstr = modelSp.getSelectedItem().toString();
            if (!mstr.equals("不限")) {
                for (int i = 0; i < modelitemList1.size(); i++) {
                    if (mstr.equals(modelitemList1.get(i))) {
                        listUrl.add("&k=" + modelitemList2.get(i));
                        conditions[3] = "k=" + modelitemList2.get(i);
                    }
                }
            } else {
                conditions[3] = null;
            }
        }
        if (yearSp.getSelectedItem() != null) {
            String ystr = yearSp.getSelectedItem().toString();
            if (!ystr.equals("不限")) {
                for (int i = 0; i < yearList1.size(); i++) {
                    if (ystr.equals(yearList1.get(i))) {
                        listUrl.add("&y=" + yearList2.get(i));
                        conditions[4] = "y=" + yearList2.get(i);
                    }
                }
            } else {
                conditions[4] = null;
            }
        }
        if (addValueSp.getSelectedItem() != null) {
            String astr = addValueSp.getSelectedItem().toString();
            if (!astr.equals("不限")) {
                for (int i = 0; i < addValueList1.size(); i++) {
                    if (astr.equals(addValueList1.get(i))) {
                        listUrl.add("&e=" + addValueList2.get(i));
                        conditions[5] = "e=" + addValueList2.get(i);
                    }
                }
            } else {
                conditions[5] = null;
            }
        }
        String number = numberET.getText().toString();
        if (!TextUtils.isEmpty(number)) {
            listUrl.add("&n=" + number);
            conditions[6] = "n=" + number;
        } else {
            conditions[6] = null;
        }
        // flags 0: the status is unchanged, so the filter options are not reloaded.
        listAdapter(getDataUrl(), 0);
    }

    /**
     * Hides the dim panel a short time after the popup closes. time is set to 1 and the period is
     * 500 ms: the run at 0 ms sees 1 and lowers it to 0, and the run at about 500 ms sees 0, hides
     * popupB and cancels itself.
     */
    private void setTime() {
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view change is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time <= 0) {
                            popupB.setVisibility(View.GONE);
                            task.cancel();
                        }
                        time--;
                    }
                });
            }
        };
        time = 1;
        timer.schedule(task, 0, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberGoods memberGoods = memberGoodss.get(position);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tc://8891/auto/detail" + "?id=" + memberGoods.getId()));
        startActivity(intent);
    }

    /**
     * Each tab resets all filters and sorts through clear(), puts its status in conditions[0],
     * takes the title from the button text before the count and stores the tab in shared
     * preferences. It then reloads with flags 1, so the filter options follow the new status.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_uesdImages_fragement_pulished:
                tip.setText(getString(R.string.tip_publish));
                buyGoodsTopLY.setOnClickListener(new ClickBuy());
                clear();
                conditions[0] = "status=open";
                // The first three characters of a label such as 出售中(12) give 出售中; the unpass tab
                // further down uses five because its label is five characters long.
                titleTV.setText(pulishedBtn.getText().subSequence(0, 3));

                GaTimeStat.gaScreenName(pulishedBtn.getText().subSequence(0, 3) + "列表页");
                adapter.title = titleTV.getText().toString();
                MySharedPrence.putString(this, MySharedPrence.MEMBER_USER, "managertitle", titleTV.getText().toString());
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "sort_id", R.id.rb_uesdImages_fragement_notOpen2);
                MySharedPrence.putString(this, MySharedPrence.MEMBER_USER, "sort_url", "");
                // flags 1 makes listAdapter call initData when the response names a status.
                listAdapter(getDataUrl(), 1);
                setCheckStyle(pulishedBtn, pulishedBtn.getId());
                chooseTitle.setVisibility(View.GONE);
                chooseTitles.setVisibility(View.GONE);
                titleSelector = true;
                break;
            case R.id.rb_uesdImages_fragement_notOpen2:
                tip.setText(getString(R.string.tip_publish));
                buyGoodsTopLY.setOnClickListener(new ClickBuy());
                adapter.title = titleTV.getText().toString();
                clear();
                conditions[0] = "status=unsale";
                titleTV.setText(notOpenBtn2.getText().subSequence(0, 3));

                GaTimeStat.gaScreenName(notOpenBtn2.getText().subSequence(0, 3) + "列表页");
                adapter.title = "待出售"; // the adapter's name for this tab, as setupView gives it
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "sort_id", R.id.rb_uesdImages_fragement_notOpen2);
                MySharedPrence.putString(this, MySharedPrence.MEMBER_USER, "sort_url", "");
                listAdapter(getDataUrl(), 1);
                setCheckStyle(notOpenBtn2, notOpenBtn2.getId());
                chooseTitle.setVisibility(View.GONE);
                chooseTitles.setVisibility(View.GONE);
                titleSelector = true;
                break;
            case R.id.rb_uesdImages_fragement_vol1:
                tip.setText(getString(R.string.tip_publish));
                buyGoodsTopLY.setOnClickListener(new ClickBuy());
                clear();
                conditions[0] = "status=deal";
                titleTV.setText(volBtn1.getText().subSequence(0, 3));

                GaTimeStat.gaScreenName(volBtn1.getText().subSequence(0, 3) + "列表页");
                adapter.title = titleTV.getText().toString();
                MySharedPrence.putString(this, MySharedPrence.MEMBER_USER, "managertitle", titleTV.getText().toString());
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "sort_id", R.id.rb_uesdImages_fragement_vol1);
                MySharedPrence.putString(this, MySharedPrence.MEMBER_USER, "sort_url", "");
                listAdapter(getDataUrl(), 1);
                setCheckStyle(volBtn1, volBtn1.getId());
                chooseTitle.setVisibility(View.GONE);
                chooseTitles.setVisibility(View.GONE);
                titleSelector = true;
                break;
            case R.id.rb_uesdImages_fragement_close:
                clear();
                tip.setText(getString(R.string.tip_goods_unpass));
                // Only this tab switches the top tap target to the help article; the other three
                // use ClickBuy.
                buyGoodsTopLY.setOnClickListener(new ClickPassTip());
                conditions[0] = "status=unpass";
                titleTV.setText(closeBtn.getText().subSequence(0, 5));

                GaTimeStat.gaScreenName(closeBtn.getText().subSequence(0, 5) + "列表页");
                adapter.title = titleTV.getText().toString();
                MySharedPrence.putInt(this, MySharedPrence.MEMBER_USER, "sort_id", R.id.rb_uesdImages_fragement_close);
                MySharedPrence.putString(this, MySharedPrence.MEMBER_USER, "sort_url", "");
                listAdapter(getDataUrl(), 1);
                setCheckStyle(closeBtn, closeBtn.getId());
                chooseTitle.setVisibility(View.GONE);
                chooseTitles.setVisibility(View.GONE);
                titleSelector = true;
                break;

        }
    }

    /**
     * Puts the brush drawable on the right of the tab whose id matches and removes it from the
     * other three.
     */
    private void setCheckStyle(RadioButton btn, int id) {
        for (int i = 0; i < titlesID.size(); i++) {
            if (id == titlesID.get(i).getId()) {
                titlesID.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.brush, 0);
            } else {
                titlesID.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Reloads page one from url into memberGoodss and refreshes the tab counters. When flags is 1
     * and the response names a status, it also reloads the filter options through initData. The
     * list is cleared before the request, so it stays empty when the request fails.
     */
    protected void listAdapter(final String url, final int flags) {
        memberGoodss.clear();
        // Each call puts a new loading dialog in the dialog field; onFinished cancels whichever
        // dialog the field holds at that moment.
        dialog = new ShowLoading(this).loading();
        dialog.show();
        dialog.show();
        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(url, new HttpCallback(this) {

            @Override
            public void onSuccess(String responseInfo) {
                Type type = new TypeToken<ErrorEntity>() {
                }.getType();
                // Same repeated-error rule as in setupView, except that here it runs before
                // super.onSuccess, so a repeated error type skips the base handler as well.
                try {
                    ErrorEntity errorEntity = (ErrorEntity) JsonUtil.fromJson(responseInfo, type);
                    if (errorEntity != null && errorEntity.getError() != null) {
                        if (errorEntity.getError().getType().equals(exceptionType)) {
                            return;
                        }
                        exceptionType = errorEntity.getError().getType();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                super.onSuccess(responseInfo);
                try {
                    JSONObject obj = new JSONObject(responseInfo);
                    if (obj.isNull("error")) {
                        String saleData = obj.getString("sale_data");
                        JSONObject jsonObject = new JSONObject(saleData);
                        String openNum = jsonObject.getString("open");
                        pulishedBtn.setText("出售中(" + openNum + ")");
                        mNum[1] = Integer.parseInt(openNum);
                        //待出售
                        String unsaleNum = jsonObject.getString("unsale");
                        notOpenBtn2.setText("待售中(" + unsaleNum + ")");
                        mNum[0] = Integer.parseInt(unsaleNum);
                        //未通过审核
                        String unpassNum = jsonObject.getString("unpass");
                        closeBtn.setText("未通過審核(" + unpassNum + ")");
                        mNum[3] = Integer.parseInt(unpassNum);
                        //已成交
                        String dealNum = jsonObject.getString("deal");
                        volBtn1.setText("已成交(" + dealNum + ")");
                        mNum[2] = Integer.parseInt(dealNum);
                        String data = obj.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        if (jsonArray.length() < 1) {
                            nullListView.setVisibility(View.VISIBLE);
                            goodsListView.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.getString(i));
                                MemberGoods memberGoods = new MemberGoods();
                                memberGoods.setId(jsonObject1.getInt("id"));
                                memberGoods.setBrand(jsonObject1.getString("brand"));
                                memberGoods.setModel(jsonObject1.getString("model"));
                                memberGoods.setTitle(jsonObject1.getString("title"));
                                memberGoods.setPrice(jsonObject1.getString("price"));
                                memberGoods.setMake_year(jsonObject1.getString("make_year"));
                                memberGoods.setGas(jsonObject1.getString("cc"));
                                memberGoods.setRenew(jsonObject1.getString("renew"));
                                memberGoods.setshowNum(jsonObject1.getString("show_num"));
                                memberGoods.setBidStatus(jsonObject1.optString("bid_status"));
                                if (!jsonObject1.isNull("deal")) {
                                    memberGoods.setVolDay(jsonObject1.getString("deal"));
                                }
                                memberGoods.setImage(jsonObject1.getString("cover"));
                                memberGoods.setTop(jsonObject1.getInt("is_top"));
                                memberGoods.setLowReason(jsonObject1.getString("low_price_reason"));
                                // The reasons and remaining time are set only when non-empty;
                                // getString still throws if a key is missing, and the outer catch
                                // shows the toast.
                                if (!TextUtils.isEmpty(jsonObject1.getString("unpass_reason"))) {
                                    memberGoods.setRefuseReason(jsonObject1.getString("unpass_reason"));
                                }
                                if (!TextUtils.isEmpty(jsonObject1.getString("remainTime"))) {
                                    memberGoods.setRemainTime(jsonObject1.getString("remainTime"));
                                }
                                memberGoodss.add(memberGoods);
                            }
                            //下个页面网址
                            listScrollUrl = obj.getString("page");
                            // Once the list view has an adapter only a notify is needed. Otherwise
                            // a new adapter is made over the same memberGoodss, keeping the
                            // previous title.
                            if (goodsListView.getAdapter() != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                String title = adapter.title;
                                adapter = new GoodsManagerListAdapter(GoodsManagerListActivity.this, memberGoodss);
                                adapter.title = title;
                                goodsListView.setAdapter(adapter);
                            }
                            nullListView.setVisibility(View.GONE);
                            goodsListView.setVisibility(View.VISIBLE);
                        }
                        if (!obj.isNull("status") && flags == 1) {
                            String status = obj.getString("status");
                            initData(status);
                        }
                        // The load time is reported only after a successful parse with no error
                        // field.
                        GaTimeStat.gaTiming(GoodsManagerListActivity.this, System.currentTimeMillis() - startTime, "物件列表頁", "獲取物件成功");
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(GoodsManagerListActivity.this, TXContent.NOT_NETSERVICE);
                }

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                if (e instanceof HttpException) {
                    netWork();
                } else {
                    ToastUtils.showToast(GoodsManagerListActivity.this, "您的網路連線不通，請確認網路狀態");
                }
                nullListView.setVisibility(View.VISIBLE);
                goodsListView.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                // No null check here, because this method always sets dialog before sending.
                if (!GoodsManagerListActivity.this.isFinishing()) {
                    dialog.cancel();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

        });
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Loads the next page when the last visible row is third from the end or the last one.
     * Example: with 20 rows, at position 17 or 19. It runs only when a next-page address exists
     * and differs from the one already requested.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 3 || view.getLastVisiblePosition() == view.getCount() - 1) {
            if (!listScrollUrl.equals(listScrollUrl2) && !listScrollUrl.equals("")) {
                String url = listScrollUrl;
                // The token is sent as a request header, not in the query as in initData.
                List<String> headers = new ArrayList<String>();
                headers.add("token");
                List<String> headerValues = new ArrayList<String>();
                headerValues.add(MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", ""));
                hintTV.setVisibility(View.VISIBLE);
                final long startTime = System.currentTimeMillis();
                MyHttps.sendHttp(url, headers, headerValues, new HttpCallback(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.isNull("error")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // New rows are appended to the list; the reason and remaining-time
                                // fields are not read on these pages.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = new JSONObject(jsonArray.getString(i));
                                    MemberGoods memberGoods = new MemberGoods();
                                    memberGoods.setId(jsonObject1.getInt("id"));
                                    memberGoods.setBrand(jsonObject1.getString("brand"));
                                    memberGoods.setModel(jsonObject1.getString("model"));
                                    memberGoods.setTitle(jsonObject1.getString("title"));
                                    memberGoods.setPrice(jsonObject1.getString("price"));
                                    memberGoods.setMake_year(jsonObject1.getString("make_year"));
                                    memberGoods.setGas(jsonObject1.getString("cc"));
                                    memberGoods.setRenew(jsonObject1.getString("renew"));
                                    memberGoods.setshowNum(jsonObject1.getString("show_num"));
                                    memberGoods.setBidStatus(jsonObject1.optString("bid_status"));
                                    if (!jsonObject1.isNull("deal")) {
                                        memberGoods.setVolDay(jsonObject1.getString("deal"));
                                    }
                                    memberGoods.setImage(jsonObject1.getString("cover"));
                                    memberGoods.setTop(jsonObject1.getInt("is_top"));
                                    memberGoods.setLowReason(jsonObject1.getString("low_price_reason"));
                                    memberGoodss.add(memberGoods);
                                }
                                // If "page" is missing, the JSONException is caught and
                                // listScrollUrl keeps its value. It then equals listScrollUrl2, so
                                // no further pages load.
                                listScrollUrl = jsonObject.getString("page");
                                adapter.notifyDataSetChanged();
                                GaTimeStat.gaTiming(GoodsManagerListActivity.this, System.currentTimeMillis() - startTime, "物件列表頁", "獲取更多物件成功");
                            }
                            hintTV.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallback) {
                        if (e instanceof HttpException) {
                            netWork();
                        } else {
                            ToastUtils.showToast(GoodsManagerListActivity.this, "您的網路連線不通，請確認網路狀態");
                        }
                    }

                    @Override
                    public void onFinished() {
                        hintTV.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                }, true);
                // Recorded right after sending, before any reply, so scroll events during the
                // request do not repeat it.
                listScrollUrl2 = listScrollUrl;
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On return to this screen, recomputes listUrl from the launch data. When a token is stored,
     * it reloads page one with the current conditions and refreshes the filter options.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Uri uri;
        if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("bundle") != null) {
            uri = Uri.parse(getIntent().getExtras().getBundle("bundle").getString("membercentre_goodsmanagerApi"));
        } else {
            MySharedPreferenceWrapper mySharedPreferenceWrapper = new MySharedPreferenceWrapper(this);
            uri = Uri.parse("https://www.car-market.example/api/v3/u/auto/?status=" + status + "&token=" + mySharedPreferenceWrapper.getToken());
        }
        listUrl = uri.toString();
        listUrl = listUrl.replaceFirst("status=[^&]*&?", "");
        String token = MySharedPrence.getString(this, MySharedPrence.MEMBER_USER, "token", "");
        if (!TextUtils.isEmpty(token)) {
            listAdapter(getDataUrl(), 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared timer, so no pending hide task touches views after destruction.
        timer.cancel();
    }

    class ClickBuy implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GoodsManagerListActivity.this, GoodsTopActivity.class);
            Bundle bundle = new Bundle();
            String token = MySharedPrence.getString(v.getContext(), MySharedPrence.MEMBER_USER, "token", "");
            if (token.equals("")) {
                bundle.putString("membercentre_goodstopapi", Constant.MEMBER_GOODSRECOMMEND + "&" + "tc://u/auto?status=top");

            } else {
                String path = Constant.MEMBER_GOODSRECOMMEND + token;
                bundle.putString("membercentre_goodstopapi", path + "&" + "tc://u/auto?status=top");
            }
            bundle.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
            intent.putExtra("bundle", bundle);
            GoodsManagerListActivity.this.startActivity(intent);
        }
    }

    class ClickPassTip implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tc://8891/go/web?url=https://www.car-market.example/help-article-18.html"));
            startActivity(intent);
        }
    }

    /**
     * Chooses the operations fragment by the visible title: 待售中 uses OperationsFragment2 and any
     * other title uses OperationsFragment. Each fragment is created once and reused with the newly
     * chosen item.
     */
    @Override
    public void showOperations(final MemberGoods goods) {
        if (titleTV.getText().toString().equals("待售中")) {
            if (mOperationsFragment2 == null) {
                mOperationsFragment2 = new OperationsFragment2();
            }
            mOperationsFragment2.setGood(goods);
            mOperationsFragment2.show(getFragmentManager(), "operations2");
        } else {
            if (mOperationsFragment == null) {
                mOperationsFragment = new OperationsFragment();
            }
            mOperationsFragment.setGood(goods);
            mOperationsFragment.show(getFragmentManager(), "operations");
        }
    }

    /**
     * Gets an auth token, then asks BiddingModel whether the bidding rules were read for the item.
     * The answer arrives in onRuleStatusTrue or onRuleStatusFalse.
     */
    @Override
    public void bidding(final MemberGoods good) {
        mIsOpenPressed = false;
        AccountManagerCallback<Bundle> callbackInternal = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    RestClient restClient = ((CarApplication) getApplication()).getAppComponent().getRestClient();
                    BiddingModel model = new BiddingModel(restClient);
                    model.isReadRule(token, "" + good.getId(), GoodsManagerListActivity.this);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };
        mUserLoginUtil.getAuthToken(this, callbackInternal);
    }

    @Override
    public void top(MemberGoods goods) {
        mIsOpenPressed = false;
        // Opens the top-placement page for the item.
        GoodsOpenActivity.startActivity(this, "物件置頂", Constant.MEMBER_BUYGOODSTOP, goods.getId());
    }

    /**
     * Opens the publish editor for the item with request code 7. onActivityResult has no branch
     * for 7, and the list reloads through onRestart on return.
     */
    @Override
    public void update(final MemberGoods goods) {
        mIsOpenPressed = false;
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("KEY_OBJECT_ID", "" + goods.getId());
        startActivityForResult(intent, 7);
    }

    /**
     * Takes the item off sale on the server and mirrors the change locally. On status OK the row
     * is removed and one count moves from open (mNum[1]) to unsale (mNum[0]), so 5 and 2 become 4
     * and 3.
     */
    @Override
    public void close(final MemberGoods good) {
        mIsOpenPressed = false;
        final HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.isNull("error")) {
                        if (obj.optString("status", "").equals("OK")) {
                            memberGoodss.remove(good);
                            adapter.notifyDataSetChanged();
                            mNum[1]--;
                            mNum[0]++;
                            pulishedBtn.setText("出售中(" + mNum[1] + ")");
                            notOpenBtn2.setText("待售中(" + mNum[0] + ")");
                        }
                    } else {
                        String error = obj.getString("error");
                        JSONObject errorObj = new JSONObject(error);
                        // A not-logged-in message opens the login deep link; any other server
                        // message is shown as a toast.
                        if (errorObj.getString("message").equals("請先登入帳號！")) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("tc://8891/user/login"));
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(GoodsManagerListActivity.this, errorObj.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, Throwable t) {
            }

            @Override
            public void onError(ErrorEntity error) {
            }
        };
        AccountManagerCallback<Bundle> callbackInternal = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    RestClient restClient = ((CarApplication) getApplication()).getAppComponent().getRestClient();
                    // The close call is queued with the token from the account callback, and its
                    // reply goes to responseHandler.
                    restClient.getApiService().closeObject(token, "" + good.getId()).enqueue(responseHandler);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };
        mUserLoginUtil.getAuthToken(this, callbackInternal);
    }

    @Override
    public void returning(MemberGoods good) {
        mIsOpenPressed = false;
        // Opens the return screen for this item id.
        GoodsVOLROEActivity.startActivity(this, good.getId());
    }

    /**
     * Checks the seller's identity before opening an item. Auth needed and pending gives a toast
     * only; auth needed and not pending gives the forced dialog. No auth needed and pending opens
     * at once; no auth but full data needed gives the optional dialog; otherwise it opens at once.
     * Both dialogs use request code 35.
     */
    @Override
    public void open(final MemberGoods good) {
        // The id is kept in a field because the open finishes later, in onActivityResult or the
        // check callback.
        mObjectId = "" + good.getId();
        mIsOpenPressed = true;
        // Registers an ExceptionCommand under ItemDataException with mExceptionHandler, which
        // realOpen's onError passes server errors to.
        mExceptionHandler.setCommand("ItemDataException", new ExceptionCommand(new ItemDataReceiver(this)));
        RestClient restClient = ((CarApplication) getApplicationContext()).getAppComponent().getRestClient();
        IdentifyModel identifyModel = new IdentifyModel(restClient);
        UserLoginUtil userLoginUtil = new UserLoginUtil(this);
        IdentifyModel.ICheckListener checkListener = new IdentifyModel.ICheckListener() {
            @Override
            public void checkSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a lowercase "ok" status is acted on; any other reply does nothing.
                    if ("ok".equals(json.getString("status"))) {
                        JSONObject jsonData = json.getJSONObject("data");
                        boolean isNeedIdentify = jsonData.getBoolean("is_need_auth");
                        boolean isNeedFull = jsonData.getBoolean("is_need_full");
                        boolean isPending = jsonData.getBoolean("is_pending_auth");
                        // request code 35: identify dialog
                        if (isNeedIdentify) {
                            if (isPending) {
                                Toast.makeText(GoodsManagerListActivity.this, "賣家身份認證中", Toast.LENGTH_LONG).show();
                            } else {
                                if (isNeedFull) {
                                    forceToIdentify(GoodsManagerListActivity.this, jsonData, 35);
                                } else {
                                    forceToIdentify(GoodsManagerListActivity.this, jsonData, 35);
                                }
                            }
                        } else {
                            if (isPending) {
                                realOpen(mObjectId);
                            } else {
                                if (isNeedFull) {
                                    notForceToIdentify(GoodsManagerListActivity.this, jsonData, 35);
                                } else {
                                    realOpen(mObjectId);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void checkError(ErrorEntity errorEntity) {

            }

            @Override
            public void checkFailure() {

            }
        };
        userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    identifyModel.checkSellerIdentify(token, checkListener);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes the item through deleteCheck. On status OK the row is removed, and the unsale count
     * drops by one only when the title equals the d_notsold string.
     */
    @Override
    public void delete(final MemberGoods good) {
        mIsOpenPressed = false;
        final HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.isNull("error")) {
                        if (obj.getString("status").equals("OK")) {
                            memberGoodss.remove(good);
                            adapter.notifyDataSetChanged();
                            if (getString(R.string.d_notsold).equals(titleTV.getText().toString())) {
                                mNum[0]--;
                                notOpenBtn2.setText("待售中(" + mNum[0] + ")");
                            }
                        }

                    } else {
                        String error = obj.getString("error");
                        JSONObject errorObj = new JSONObject(error);
                        if (errorObj.getString("message").equals("請先登入帳號！")) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("tc://8891/user/login"));
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(GoodsManagerListActivity.this, errorObj.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(String message, Throwable t) {
            }

            @Override
            public void onError(ErrorEntity error) {
            }
        };
        AccountManagerCallback<Bundle> callbackInternal = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    RestClient restClient = ((CarApplication) getApplication()).getAppComponent().getRestClient();
                    restClient.getApiService().deleteCheck(token, "" + good.getId()).enqueue(responseHandler);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };
        mUserLoginUtil.getAuthToken(this, callbackInternal);
    }

    @Override
    public void onBackPressed() {
        // Returns the current tab counts to the caller under KEY_RESULT_NUM before the default
        // back handling closes the screen.
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_NUM, mNum);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Continues the open flow. Request 35 with RESULT_OK opens mObjectId; request 10 with
     * RESULT_OK opens the publish editor for mObjectId with request 28. Request 28 with RESULT_OK,
     * if open was the last action, opens GoodsOpenActivity for the id the editor returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 28) {
            if (resultCode == RESULT_OK && mIsOpenPressed) {
                // Integer.valueOf throws on a missing or non-numeric id.
                String objectId = data.getStringExtra("RESULT_OBJECT_ID");
                GoodsOpenActivity.startActivity(this, "開啟物件", Constant.MEMBER_OPENGOODS, Integer.valueOf(objectId));
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, PublishActivity.class);
                intent.putExtra("KEY_OBJECT_ID", mObjectId);
                startActivityForResult(intent, 28);
            }
        } else if (requestCode == 35) {
            if (resultCode == RESULT_OK) {
                realOpen(mObjectId);
            }
        }
    }

    /**
     * Without KEY_CONTENT_TYPE, listUrl alone is loaded, so the status, sort and filter slots are
     * left out of that request. TYPE_OPEN and TYPE_DEAL toggle the tab button; since
     * RadioButton.toggle only checks an unchecked button, onCheckedChanged reloads only when the
     * tab actually changes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String type;
        if (intent == null || intent.getStringExtra(KEY_CONTENT_TYPE) == null) {
            listAdapter(listUrl, 1);
        } else {
            type = intent.getStringExtra(KEY_CONTENT_TYPE);
            switch (type) {
                case TYPE_OPEN:
                    pulishedBtn.toggle();
                    break;
                case TYPE_DEAL:
                    volBtn1.toggle();
                    break;
                default:
                    // Any other type reloads page one with the current conditions and refreshes
                    // the filter options.
                    listAdapter(getDataUrl(), 1);
            }
        }
    }

    /**
     * The rules have been read, so the bidding screen opens for the item id.
     */
    @Override
    public void onRuleStatusTrue(String id) {
        Intent intent = new Intent(GoodsManagerListActivity.this, BiddingActivity.class);
        intent.putExtra("KEY_ITEM_ID", id);
        startActivity(intent);
    }

    /**
     * The dialog is shown with the server's message. Status 1 adds a button to the rules page; any
     * other status adds only an acknowledge button, and the negative button just dismisses in both
     * cases.
     */
    @Override
    public void onRuleStatusFalse(int status, String message) {
        mBiddingRuleDialog.show(getFragmentManager(), "ruleDialog");
        mBiddingRuleDialog.setTip(message);
        if (status == 1) {
            mBiddingRuleDialog.setPositiveButton(getString(R.string.hint_bidding_rule), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), BiddingRuleActivity.class);
                    startActivity(intent);
                    mBiddingRuleDialog.dismiss();
                }
            });
            mBiddingRuleDialog.setNegativeButton(getString(R.string.ecpt_btn_url), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBiddingRuleDialog.dismiss();
                }
            });
        } else {
            mBiddingRuleDialog.setPositiveButton(getString(R.string.hint_understand), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBiddingRuleDialog.dismiss();
                }
            });
            mBiddingRuleDialog.setNegativeButton(getString(R.string.ecpt_btn_url), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBiddingRuleDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends openObject with a fresh token. On status OK it shows GoodsOpenActivity for the item_id
     * the server returns; an error entity goes to mExceptionHandler.
     */
    private void realOpen(final String objectId) {
        final HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("OK")) {
                        GoodsOpenActivity.startActivity(GoodsManagerListActivity.this, getString(R.string.d_navigation_open), Constant.MEMBER_OPENGOODS, obj.getInt("item_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, Throwable t) {
            }

            @Override
            public void onError(ErrorEntity error) {
                mExceptionHandler.handleError(error.getError());
            }
        };
        AccountManagerCallback<Bundle> callbackInternal = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    RestClient restClient = ((CarApplication) getApplication()).getAppComponent().getRestClient();
                    restClient.getApiService().openObject(token, objectId).enqueue(responseHandler);
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        };
        mUserLoginUtil.getAuthToken(this, callbackInternal);
    }

    /**
     * Identity dialog whose only choices are to acknowledge (FINISH) or go to identification; it
     * offers no way to continue opening.
     */
    private void forceToIdentify(Activity activity, JSONObject dataOb, int requestCode) throws JSONException {
        Intent passIntent = new Intent(activity, IdentifyDialogActivity.class);
        passIntent.putExtra("KEY_TIP", dataOb.getString("message"));
        passIntent.putExtra("ACTION_0_TEXT", "我知道了");
        passIntent.putExtra("ACTION_1_TEXT", "實名認證");
        passIntent.putExtra("ACTION_0", "FINISH");
        passIntent.putExtra("ACTION_1", "GO_IDENTIFY");
        startActivityForResult(passIntent, requestCode);
    }

    /**
     * Identity dialog that offers identification or continuing the open (GO_OPEN); both choices
     * return through request code 35.
     */
    private void notForceToIdentify(Activity activity, JSONObject dataOb, int requestCode) throws JSONException {
        Intent passIntent = new Intent(activity, IdentifyDialogActivity.class);
        passIntent.putExtra("KEY_TIP", dataOb.getString("message"));
        passIntent.putExtra("ACTION_0_TEXT", "實名認證");
        passIntent.putExtra("ACTION_1_TEXT", "繼續開啟");
        passIntent.putExtra("ACTION_0", "GO_IDENTIFY");
        passIntent.putExtra("ACTION_1", "GO_OPEN");
        startActivityForResult(passIntent, requestCode);
    }

    /**
     * Joins listUrl and each non-null slot with &. Example: listUrl ?token=T with slot 0
     * status=open and slot 1 sort=year-desc gives ?token=T&status=open&sort=year-desc.
     */
    private String getDataUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(listUrl);
        for (int i = 0; i < conditions.length; i++) {
            if (conditions[i] != null) {
                sb.append("&");
                sb.append(conditions[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Resets filter and sort state on a tab change: the slots, saved positions and number, the
     * popup content (so the next open rebuilds it with the new status's options), the filter label
     * color and both sort arrows. pulishedFlag and yearFlag are not reset here.
     */
    private void clear() {
        for (int i = 0; i < conditions.length; i++) {
            conditions[i] = null;
        }
        for (int j = 0; j < oldPositions.length; j++) {
            oldPositions[j] = 0;
        }
        oldNum = null;
        popupWindow.setContentView(null);
        screen.setTextColor(0xFF666666);
        pulishedTimeImageView1.setVisibility(View.VISIBLE);
        pulishedTimeImageView2.setVisibility(View.GONE);
        pulishedTimeImageView3.setVisibility(View.GONE);
        yearTimeImageView1.setVisibility(View.VISIBLE);
        yearTimeImageView2.setVisibility(View.GONE);
        yearTimeImageView3.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop. Sticky events posted while the screen is
        // stopped arrive at the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        // Consumes the sticky ReloadEvent by removing it; nothing is reloaded here.
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginBackEvent(LoginBackEvent event) {
        // Closes this screen and removes the sticky event, so a later instance does not receive it
        // again on register.
        finish();
        EventBus.getDefault().removeStickyEvent(LoginBackEvent.class);
    }
}
