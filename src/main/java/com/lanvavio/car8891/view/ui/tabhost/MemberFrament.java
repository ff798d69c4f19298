/*
 * Drives the member-centre tab. It inflates and injects its layout once and fills a rotating
 * notice strip from the home-news endpoint. When the logged-out layout is showing at start, it
 * gets an auth token and loads the member profile, listing counts and option list from the
 * member-centre URL. setUpview switches the screen to the logged-in layout, and the logout dialog
 * listener switches it back and ends the sessions. Listing rows open the goods manager with
 * request code 6, and onActivityResult writes the four returned counts back into the same labels.
 * Topic unread counts arrive through update, attached in onCreateView and detached in
 * onDestroyView.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.membercenter.topic.list.view.TopicListActivity;
import com.lanvavio.car8891.membercenter.topic.receiver.IObserver;
import com.lanvavio.car8891.membercenter.topic.receiver.TopicNumReceiver;
import com.lanvavio.car8891.membercentre.adapter.MemberFunctionAdapter;
import com.lanvavio.car8891.membercentre.entity.MemberOption;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.model.service.Flag;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.bidding.MyBiddingActivity;
import com.lanvavio.car8891.optimization.collect.CollectionActivity;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.history.HistoryActivity;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.MoreActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.utils.PushUtil;
import com.lanvavio.car8891.view.ui.member.activity.GoodsManagerListActivity;
import com.lanvavio.car8891.view.ui.member.activity.IdentifyActivity;
import com.lanvavio.car8891.view.ui.member.activity.LoginActivty;
import com.lanvavio.car8891.view.ui.member.activity.MemberDataActivity;
import com.lanvavio.car8891.view.ui.member.activity.PublishedGoodsActivity;
import com.lanvavio.car8891.view.ui.member.activity.RegisterCodeActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.MemberStoredActivity;
import com.car.view.ui.scrollview.MyListView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MemberFrament extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IObserver {

    /**
     * Badge for the instant-message unread total. setMessageCount shows it only for a positive
     * count, and the logout branch hides it.
     */
    @ViewInject(R.id.message_num)
    TextView messageNum;

    /**
     * Option list filled from the "option" array in setUpview. It is visible only in the logged-in
     * layout.
     */
    @ViewInject(R.id.listVi_sv)
    MyListView listViewS;

    /**
     * Logout trigger. It is shown only while logged in, and its click builds the confirmation
     * dialog.
     */
    @ViewInject(R.id.ly_logout)
    TextView logOut;

    /**
     * Login prompt area. onStart reads its visibility as the login state: VISIBLE means member
     * data still has to be fetched, GONE or INVISIBLE means it was loaded.
     */
    @ViewInject(R.id.ly_login)
    LinearLayout loginLayout;

    /**
     * Opens the stored-value page, with the saved token appended to the page URL.
     */
    @ViewInject(R.id.tv_course_purchased)
    private TextView storedValue;

    /**
     * Row that opens the recent-chat list, logging into IM first when that session is not active.
     */
    @ViewInject(R.id.setting)
    private LinearLayout message;

    /**
     * Shows the member balance taken from "m_balance" on each successful load.
     */
    @ViewInject(R.id.tv_number)
    TextView numberCount;

    /**
     * Static, so the adapter is shared across instances. setMessageCount refreshes whichever
     * adapter setUpview built last.
     */
    static MemberFunctionAdapter adapter;

    /**
     * Badge for the not-yet-opened listing count. It shows the bare number and turns INVISIBLE
     * rather than GONE at zero, so the row keeps its layout.
     */
    @ViewInject(R.id.tv_not_published_count)
    TextView notPublishedCount;

    /**
     * The open, deal and close labels below all use the "(n)" format, written by setUpview, by
     * onActivityResult and by the logout reset.
     */
    @ViewInject(R.id.tv_opening)
    TextView openTV;

    @ViewInject(R.id.tv_volume)
    TextView volTV;

    @ViewInject(R.id.tv_closing)
    TextView closeTV;

    /**
     * Opens MemberDataActivity with the phone, role and name kept from the last successful
     * setUpview.
     */
    @ViewInject(R.id.tv_my_profile)
    TextView myProFile;

    // 点击图片 验证是否登录
    @ViewInject(R.id.image_login)
    private ImageView mImageLogin;

    /**
     * Both login helpers are rebuilt from mContext on every onCreateView call.
     */
    UserLoginUtil mUserLoginUtil;

    IMLoginUtil mIMLoginUtil;

    /**
     * Logged-in header holding name and role. It is always switched opposite to loginLayout.
     */
    @ViewInject(R.id.rl_is_login)
    RelativeLayout loginLY;

    /**
     * The four listing rows that follow each open GoodsManagerListActivity with a status filter,
     * but only when a token exists.
     */
    @ViewInject(R.id.unpublish_ly)
    private LinearLayout notPublished;// 未开启

    @ViewInject(R.id.open_ll)
    private LinearLayout openLY;// 开启中

    @ViewInject(R.id.close_ly)
    private LinearLayout closeLY;// 关闭中

    @ViewInject(R.id.vol_ly)
    private LinearLayout volLY;// 已成交

    @ViewInject(R.id.tv_name)
    TextView namedTV;

    /**
     * Role image. setUpview picks the merchant or individual icon from "m_role", and onClick opens
     * role selection for roles other than "商家".
     */
    @ViewInject(R.id.tv_role)
    ImageView roleTV;

    /**
     * Rotating notice strip. initNotice refills it from home news, and setUpview replaces it with
     * member notices when the response contains any.
     */
    @ViewInject(R.id.vflipper)
    ViewFlipper mFlipper;

    /**
     * Topic unread badge, written only by update.
     */
    @ViewInject(R.id.tv_topic)
    private TextView mTopicTxt;
    @ViewInject(R.id.push_topic)
    private LinearLayout mPushTopic;

    /**
     * The collect, history and more rows open their screens directly, with no token check.
     */
    @ViewInject(R.id.collect)
    private LinearLayout mCollect;
    @ViewInject(R.id.history)
    private LinearLayout mHistory;
    @ViewInject(R.id.more)
    private LinearLayout mMore;

    /**
     * Divider and identify section are shown only after a successful member load, and the logout
     * branch hides them again.
     */
    @ViewInject(R.id.divider)
    View mDivider;

    @ViewInject(R.id.layout_identify)
    ViewGroup mLayoutIdentify;

    @ViewInject(R.id.identify_content)
    private ViewGroup mIdentifyContent;

    /**
     * Scroll content made visible by a successful member load. The logout branch leaves it as it
     * is.
     */
    @ViewInject(R.id.layout_content)
    ScrollView mScrollView;

    // 账号激活页面被取消时置为 true
    boolean mCancelActive;


    /**
     * Member id from "m_id". It is saved to prefs and sent as the GA user id on each successful
     * load.
     */
    String mId = "";
    /**
     * Phone from "m_mobile". The activation screen also receives it with dashes removed.
     */
    String mPhone = "";
    /**
     * Role text from "m_role". It stays "" until a load supplies it, so the role checks in onClick
     * and onItemClick see "" before then.
     */
    String mRole = "";
    String mName = "";
    /**
     * Counts in the order unopen, open, deal, close, the same order onActivityResult reads from
     * the goods manager's result array.
     */
    int[] mNum;
    /**
     * Context captured in onAttach. It is used for views built inside callbacks and for the login
     * helpers, while the separate context field holds the Activity.
     */
    Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Root view kept across onCreateView calls, so a recreated view hierarchy reuses the same
     * inflated tree and injected fields.
     */
    private View mView;

    /**
     * Stops topic-count callbacks once the view goes away. onCreateView attaches again each time
     * it returns the view.
     */
    public void onDestroyView() {
        super.onDestroyView();
        TopicNumReceiver.getInstance().detach(this);
    }

    /**
     * Only the first call inflates. Every call re-attaches the observer, rebuilds both login
     * helpers, resets mNum, reapplies the flipper animations and reloads the notices.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // Inflation, view injection and listener setup run only the first time.
        // Later calls reuse the same view tree, so the listeners are not registered twice.
        if (mView == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the container. The fragment manager adds the returned view itself.
            mView = inflater.inflate(R.layout.activity_member, null);
            // Binds every @ViewInject field to views in mView. It must run before initView,
            // because addListener and setMessageCount use those fields.
            x.view().inject(this, mView);
            initView();
        }

        // Pairs with the detach in onDestroyView. The current count is then pushed at once, so the
        // badge is correct before any later change arrives.
        TopicNumReceiver.getInstance().attach(this);
        update(TopicNumReceiver.getInstance().getUnreadNum());

        // These helpers are used by onStart to get the auth token and by the logout branch and IM
        // row to end or start sessions.
        mUserLoginUtil = new UserLoginUtil(mContext);
        mIMLoginUtil = new IMLoginUtil(mContext);
        // Reset to zeros on each view creation. Only a successful setUpview fills it again.
        mNum = new int[4];
        // The in and out animations are set on the flipper each time, before notices are added.
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.vflipper_top_in);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.vflipper_bottom_out);
        mFlipper.setInAnimation(animIn);
        mFlipper.setOutAnimation(animOut);
        // Each view creation starts from the public home-news notices. A later successful
        // setUpview may replace them with member notices.
        initNotice();
        return mView;
    }

    /**
     * 初始化 Notice
     */
    final void initNotice() {
        // Old notice views are removed first, so repeated calls from view creation and logout do
        // not stack duplicates. Errors and failures are ignored and leave the strip empty.
        mFlipper.removeAllViews();
        ((CarApplication) getActivity().getApplication()).getAppComponent()
                .getRestClient().getApiService().getHomeNews()
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onError(ErrorEntity entity) {

                    }

                    @Override
                    public void onSuccess(String responseStr) {
                        try {
                            // Expects a body like {"data":[{"title":"A","link":"L"}]}. A null or
                            // empty "data" array adds nothing, and flipping is then not started.
                            JSONObject response = new JSONObject(responseStr);
                            JSONArray jsonArray = response.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each item is held final so that its own click listener opens
                                    // its own "link" in GoodsTopActivity. optString yields "" when
                                    // a key is absent.
                                    final JSONObject json = jsonArray.optJSONObject(i);
                                    TextView textView = new TextView(mContext);
                                    // Each notice fills the whole flipper frame and is vertically
                                    // centred, so only one notice is visible at a time.
                                    textView.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));
                                    textView.setGravity(Gravity.CENTER_VERTICAL);
                                    textView.setTextColor(getResources().getColor(android.R.color.black));
                                    textView.setText(json.optString("title"));
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            GoodsTopActivity.startActivity(mContext, json.optString("link"));

                                        }
                                    });
                                    mFlipper.addView(textView);
                                }
                                // Cycling starts only after every item has been added.
                                mFlipper.startFlipping();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, Throwable error) {

                    }
                });
    }

    private void initView() {
        // Static handle, reassigned to this instance whenever a view is first inflated.
        instance = this;
        // Captures the Activity into context before anything in this fragment builds intents or
        // dialogs from it.
        init();
        // Refreshes the IM unread badge as soon as the fields are injected.
        setMessageCount();
        addListener();
    }


    /**
     * 初始化 novice
     */
    final void initNoviceView() {
        // Shows the member-centre tutorial only while the stored flag is 0, then stores 1 so that
        // later successful loads skip it.
        if (MySharedPrence.getInt(getActivity(), Flag.CAR_NOVICE_MEMBERCENTER_FLAG, 0) == 0) {
            startActivity(new Intent(getActivity(), TCCHomeNoviceActivity.class).putExtra("novice_img", R.mipmap.novice_member));
            MySharedPrence.putInt(getActivity(), Flag.CAR_NOVICE_MEMBERCENTER_FLAG, 1);
        }
    }

    /**
     * 进入会员中心
     */
    final void setUpview(String token) {
        // Sends a GET to MEMBERCENTRE_URL with "?token=" and the token appended. The options field
        // is replaced with a fresh list before the request goes out.
        options = new ArrayList<MemberOption>();
        final String url = Constant.MEMBERCENTRE_URL + "?token=" + token;
        // Start time for the GA timing that is reported once the response has been parsed.
        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(url, new HttpCallback(getActivity()) {
                    @Override
                    public void onSuccess(String jsonObject) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(
                                    jsonObject);
                            // Success is signalled by "error" being absent or JSON null. Any other
                            // value takes the error branch below.
                            if (jsonObject2.isNull("error")) {
                                // Reopens the saved listing page before "data" is parsed, so this
                                // still runs when a later required field throws.
                                startPagerActivity();// 进入上次的界面
                                String dataStr = jsonObject2.getString("data");
                                JSONObject dataObject = new JSONObject(dataStr);
                                // "m_id", "m_name", "m_balance" and "sale_data" are read with
                                // getString, so a missing key throws JSONException and ends in the
                                // catch toast. Optional fields are guarded with isNull.
                                mId = dataObject.getString("m_id");
                                if (!dataObject.isNull("m_role")) {
                                    mRole = dataObject.getString("m_role");
                                    // Compares the role with the merchant string resource. Every
                                    // other role value gets the individual icon.
                                    if (getResources().getString(R.string.merchant).equals(mRole)) {
                                        roleTV.setImageResource(R.mipmap.member_merchant);
                                    } else {
                                        roleTV.setImageResource(R.mipmap.member_individual);
                                    }
                                    MySharedPrence.putString(getActivity(), "m_role", mRole);
                                }
                                // The member id is saved in the member-user prefs group, next to
                                // the token that the rest of this fragment reads from the same
                                // group.
                                MySharedPrence.putString(context,
                                        MySharedPrence.MEMBER_USER, "m_id",
                                        dataObject.getString("m_id"));

                                if (!dataObject.isNull("m_mobile")) {
                                    mPhone = dataObject.getString("m_mobile");
                                }
                                // The header reads name, then mobile in parentheses; for example,
                                // name "A" and mobile "123" give "A(123)".
                                namedTV.setText(dataObject.getString("m_name") + "(" + dataObject.getString("m_mobile") + ")");
                                mName = dataObject.getString("m_name");

                                if (!dataObject.isNull("m_account")) {
                                    MySharedPrence.putString(context,
                                            MySharedPrence.MEMBER_USER,
                                            "m_account",
                                            dataObject.getString("m_account"));
                                }
                                /**************************** 点数 ******************************/
                                numberCount.setText("點數：" + dataObject.getString("m_balance") + "點");
                                /**************************** 物件狀態顯示 ******************************/
                                String saleStr = dataObject.getString("sale_data");
                                JSONObject saleObject = new JSONObject(saleStr);
                                // optInt with a default of 0 keeps each mNum entry defined even
                                // when a status key is absent. The labels below are built from the
                                // string values instead.
                                mNum[0] = saleObject.optInt("unopen", 0);
                                mNum[1] = saleObject.optInt("open", 0);
                                mNum[2] = saleObject.optInt("deal", 0);
                                mNum[3] = saleObject.optInt("close", 0);
                                // A null or "0" open count shows "(0)". Otherwise "open":"7", for
                                // example, gives "(7)" and makes the label visible.
                                if (saleObject.isNull("open") || saleObject.getString("open").equals("0")) {
                                    openTV.setText("(0)");
                                } else {
                                    openTV.setText("(" + saleObject.getString("open") + ")");
                                    openTV.setVisibility(View.VISIBLE);
                                }
                                // The unopen badge shows the number without parentheses and is
                                // hidden when the count is null or "0".
                                if (saleObject.isNull("unopen") || saleObject.getString("unopen").equals("0")) {
                                    notPublishedCount.setVisibility(View.INVISIBLE);
                                } else {
                                    notPublishedCount.setText(saleObject.getString("unopen"));
                                    notPublishedCount.setVisibility(View.VISIBLE);
                                }
                                // close and deal are read with getString, so an absent key throws
                                // after the earlier labels have already been updated.
                                closeTV.setText("(" + saleObject.getString("close")
                                        + ")");
                                volTV.setText("(" + saleObject.getString("deal")
                                        + ")");
                                /************************** 主页 *****************************/
                                JSONArray jsonArray = new JSONArray(jsonObject2
                                        .getString("option"));
                                options.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject3 = new JSONObject(
                                            jsonArray.getString(i));
                                    MemberOption memberOption = new MemberOption();
                                    memberOption.setTitle(jsonObject3
                                            .getString("title"));
                                    memberOption.setIcon(jsonObject3
                                            .getString("icon"));
                                    memberOption.setExplain(jsonObject3
                                            .getString("explain"));
                                    if (!jsonObject3.isNull("explain_icon")) {
                                        memberOption.setIcon_explain(jsonObject3
                                                .getString("explain_icon"));
                                    }
                                    // is_open equal to 1 is what later lets onItemClick act on
                                    // this option.
                                    memberOption.setIs_open(jsonObject3.getInt("is_open"));
                                    // An empty link string leaves the option without links.
                                    // Otherwise the link must parse as a JSON object, and "app"
                                    // and "web" are copied only when present and non-empty.
                                    if (!jsonObject3.getString("link").equals(
                                            "")) {
                                        JSONObject linkObject = new JSONObject(
                                                jsonObject3.getString("link"));
                                        if (!linkObject.isNull("app")
                                                && !linkObject.getString("app")
                                                .equals("")) {
                                            memberOption.setLinkApp(linkObject
                                                    .getString("app"));
                                        }
                                        if (!linkObject.isNull("web")
                                                && !linkObject.getString("web")
                                                .equals("")) {
                                            memberOption.setLinkWeb(linkObject
                                                    .getString("web"));
                                        }
                                    }
                                    /*** 会员中心不显示 联络讯息 && 身份认证 ***/
                                    if (!jsonObject3.getString("title").equals(
                                            "聯絡訊息")
                                            && !jsonObject3.getString("title")
                                            .equals("身份認證")) {
                                        options.add(memberOption);
                                    }
                                }
                                // The adapter receives the same list object that onItemClick
                                // indexes by position, which keeps clicked positions and options
                                // in step.
                                adapter = new MemberFunctionAdapter(context,
                                        options);
                                listViewS.setAdapter(adapter);
                                // Switches to the logged-in layout. Because loginLayout becomes
                                // GONE here, later onStart calls skip fetching the token again.
                                loginLY.setVisibility(View.VISIBLE);
                                loginLayout.setVisibility(View.GONE);
                                logOut.setVisibility(View.VISIBLE);
                                myProFile.setVisibility(View.VISIBLE);
                                listViewS.setVisibility(View.VISIBLE);
                                mScrollView.setVisibility(View.VISIBLE);
                                mLayoutIdentify.setVisibility(View.VISIBLE);
                                mDivider.setVisibility(View.VISIBLE);
                                // Tutorial check, run only after the logged-in layout is visible.
                                initNoviceView();
                                // Member notices replace the home-news ones only when this array
                                // is non-empty. Otherwise the strip keeps what initNotice loaded.
                                JSONArray jsonArray1 = jsonObject2.optJSONArray("notice");
                                if (jsonArray1 != null && jsonArray1.length() > 0) {
                                    mFlipper.removeAllViews();
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        final JSONObject json1 = jsonArray1.optJSONObject(i);
                                        TextView textView = new TextView(mContext);
                                        textView.setLayoutParams(new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT));
                                        textView.setGravity(Gravity.CENTER_VERTICAL);
                                        textView.setTextColor(getResources().getColor(android.R.color.black));
                                        textView.setText(json1.optString("title"));
                                        textView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                GoodsTopActivity.startActivity(mContext, json1.optString("link"));

                                            }
                                        });
                                        mFlipper.addView(textView);
                                    }
                                }

                                // ga 登入事件
                                GaTimeStat.gaUserId("會員登錄", "會員id", mId);
                                // The response can arrive after the fragment has detached, when
                                // getActivity() returns null, so timing is reported only while it
                                // is added.
                                if (isAdded()) {
                                    GaTimeStat.gaTiming(getActivity(), System.currentTimeMillis() - startTime, "會員中心頁", "獲取會員數據成功");
                                }

                            } else {
                                // The "error" value must itself parse as a JSON object with a
                                // "type" field, or the catch toast is shown.
                                String error = jsonObject2.getString("error");
                                JSONObject errorObject = new JSONObject(
                                        error);
                                // Resets the counts and switches to the logged-out layout before
                                // the error type decides what happens next.
                                listViewS.setVisibility(View.GONE);
                                openTV.setText("(0)");
                                closeTV.setText("(0)");
                                volTV.setText("(0)");
                                // The same state the logout path uses.
                                notPublishedCount.setVisibility(View.INVISIBLE);
                                loginLY.setVisibility(View.GONE);
                                loginLayout.setVisibility(View.VISIBLE);
                                logOut.setVisibility(View.GONE);
                                myProFile.setVisibility(View.GONE);
                                // NoActiveAccountException opens the activation screen with
                                // request code 4. Its bundle carries the MEMBERCENTRE_LOGIN key
                                // and the dash-free phone stored under an empty key.
                                if (errorObject.getString("type").equals(
                                        "NoActiveAccountException")) {
                                    // Once the user has cancelled activation, onActivityResult
                                    // sets this flag, and later failed loads no longer reopen the
                                    // screen while this instance lives.
                                    if (!mCancelActive) {
                                        Intent intent = new Intent(context,
                                                RegisterCodeActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("key",
                                                Constant.MEMBERCENTRE_LOGIN);
                                        bundle.putString("",
                                                mPhone.replace("-", ""));
                                        intent.putExtra("bundle", bundle);
                                        startActivityForResult(intent, 4);
                                    }
                                } else {
                                    // Error types other than NoActiveAccountException are passed
                                    // to HttpCallback's own onSuccess.
                                    super.onSuccess(jsonObject);
                                }

                            }
                        } catch (Exception e) {
                            // Any exception in parsing, including absent required keys, ends here
                            // with the network-service toast and no stack trace.
                            ToastUtils.showToast(context, TXContent.NOT_NETSERVICE);
                        }


                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // An xUtils HttpException shows the fixed no-network text. Any other
                        // throwable shows its own message.
                        if (arg0 instanceof HttpException) {
                            ToastUtils.showToast(context,
                                    TXContent.NOT_NETWORKING);
                        } else {
                            ToastUtils.showToast(context,
                                    arg0.getMessage());
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }, true);

    }

    /**
     * Assigned in initView, and stays null until a view has been inflated.
     */
    public static MemberFrament instance = null;

    @Override
    public void onClick(View v) {
        // The tracker is fetched on every click, but events are sent only for the message, open,
        // close and more rows.
        Tracker tracker = ((CarApplication) getActivity().getApplication()).getDefaultTracker();
        switch (v.getId()) {
            // Request code 1 has no case in onActivityResult, so whatever the profile screen
            // returns is dropped.
            case R.id.tv_my_profile:
                Intent intent = new Intent(context, MemberDataActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.MAIN);
                bundle.putString("member_phone", mPhone);
                bundle.putString("member_role", mRole);
                bundle.putString("member_name", mName);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 1);
                break;

            case R.id.tv_login:
                // The same branch runs for a tap on mImageLogin, which forwards its click here.
                mUserLoginUtil.startLoginActivity(getActivity());
                break;

            case R.id.tv_role:
                // The exact role "商家" does nothing. Any other role, including "" before the first
                // load, opens role selection with the token appended to MEMBER_SELECTROLE.
                if (!mRole.equals("商家")) {
                    String token = MySharedPrence.getString(context,
                            MySharedPrence.MEMBER_USER, "token", "");
                    String url = Constant.MEMBER_SELECTROLE + token;
                    Intent intent3 = new Intent(context, GoodsTopActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("key", Constant.MAIN);
                    bundle3.putString("membercentre_goodstopapi", url);
                    bundle3.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
                    intent3.putExtra("bundle", bundle3);
                    startActivityForResult(intent3, 1);
                }
                break;
            case R.id.ly_logout:
                // A new dialog is built on every click and kept in isLogout so the listener can
                // dismiss it. setButton binds the positive button and setButton2 the negative one,
                // so the second label runs the logout branch.
                isLogout = new AlertDialog.Builder(context).create();
                isLogout.setMessage("你確定退出本次登入嗎？");
                isLogout.setTitle("系統提示");
                isLogout.setButton("取消", listener);
                isLogout.setButton2("确定", listener);
                isLogout.show();
                break;

            case R.id.tv_course_purchased:
                // The same token URL is passed under both bundle keys.
                Intent intent1 = new Intent(context, MemberStoredActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("key", Constant.MAIN);
                bundle1.putString("storedtitle", "儲值");
                bundle1.putString(
                        "membercentre_goodstopapi",
                        Constant.MEMBER_STORED
                                + MySharedPrence.getString(context,
                                MySharedPrence.MEMBER_USER, "token", ""));
                bundle1.putString(
                        "memberstored_api",
                        Constant.MEMBER_STORED
                                + MySharedPrence.getString(context,
                                MySharedPrence.MEMBER_USER, "token", ""));
                intent1.putExtra("bundle", bundle1);
                startActivityForResult(intent1, 1);
                break;

            case R.id.setting:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("會員中心")
                        .setAction("即時通")
                        .build());
                // If IM is already logged in, recent chats open at once. With stored login info,
                // an IM login runs first and chats open only on success, while failure and
                // exceptions do nothing. With no info, DialogModel is shown with argument 2.
                if (mIMLoginUtil.isLogin()) {
                    startActivity(new Intent(getActivity(), RecentActivity.class));
                } else {
                    if (mIMLoginUtil.getLoginInfo() != null) {
                        mIMLoginUtil.login(new RequestCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                Intent intent = new Intent(getActivity(), RecentActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailed(int i) {
                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });
                    } else {
                        DialogModel dialogModel = new DialogModel();
                        dialogModel.showDialog(getActivity(), 2);
                    }

                }
                break;

            case R.id.unpublish_ly:
                // isLogin returns true when there is no token, after it has started the login
                // screen, so the listing page opens only when a token exists.
                if (!isLogin()) {
                    Intent intent6 = new Intent(context, GoodsManagerListActivity.class);
                    // URL pattern is MEMBERCENTRE_GOODSMANAGER + "status=unopen&token=" + token.
                    // The page title is also saved under "managertitle" in prefs.
                    String uriString = Constant.MEMBERCENTRE_GOODSMANAGER + "status=unopen&token="
                            + MySharedPrence.getString(context,
                            MySharedPrence.MEMBER_USER, "token", "");
                    Bundle bundle6 = new Bundle();
                    bundle6.putInt("key", Constant.MAIN);
                    bundle6.putString("managertitle", "未開啟");
                    MySharedPrence.putString(context,
                            MySharedPrence.MEMBER_USER, "managertitle", "未開啟");
                    bundle6.putString("membercentre_goodsmanagerApi", uriString);
                    intent6.putExtra("bundle", bundle6);
                    // Request code 6 brings the four updated counts back to onActivityResult.
                    startActivityForResult(intent6, 6);
                }
                break;

            case R.id.open_ll:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("會員中心")
                        .setAction("開啟中")
                        .build());
                // Same flow as the unopen row, but with status=open and its own title.
                if (!isLogin()) {
                    Intent intent7 = new Intent(context, GoodsManagerListActivity.class);
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("managertitle", "刊登中");
                    MySharedPrence.putString(context,
                            MySharedPrence.MEMBER_USER, "managertitle", "刊登中");
                    bundle7.putString(
                            "membercentre_goodsmanagerApi",
                            Constant.MEMBERCENTRE_GOODSMANAGER
                                    + "status=open&token="
                                    + MySharedPrence.getString(context,
                                    MySharedPrence.MEMBER_USER, "token",
                                    ""));
                    bundle7.putInt("key", Constant.MAIN);
                    intent7.putExtra("bundle", bundle7);
                    startActivityForResult(intent7, 6);
                }
                break;

            case R.id.close_ly:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("會員中心")
                        .setAction("關閉中")
                        .build());
                // Same flow with status=close.
                if (!isLogin()) {
                    Intent intent2 = new Intent(context, GoodsManagerListActivity.class);
                    Bundle bundle2 = new Bundle();
                    String uriStr = Constant.MEMBERCENTRE_GOODSMANAGER
                            + "status=close&token="
                            + MySharedPrence.getString(context,
                            MySharedPrence.MEMBER_USER, "token", "");
                    bundle2.putInt("key", Constant.MAIN);
                    bundle2.putString("managertitle", "關閉中");
                    MySharedPrence.putString(context,
                            MySharedPrence.MEMBER_USER, "managertitle", "關閉中");
                    bundle2.putString("membercentre_goodsmanagerApi", uriStr);
                    intent2.putExtra("bundle", bundle2);
                    startActivityForResult(intent2, 6);
                }
                break;

            case R.id.vol_ly:
                // Same flow with status=deal. Like the others, it needs a token.
                if (!isLogin()) {
                    Intent intent1_vol = new Intent(context,
                            GoodsManagerListActivity.class);
                    Bundle bundle1_vol = new Bundle();
                    String dealString = Constant.MEMBERCENTRE_GOODSMANAGER
                            + "status=deal&token="
                            + MySharedPrence.getString(context,
                            MySharedPrence.MEMBER_USER, "token", "");
                    bundle1_vol.putInt("key", Constant.MAIN);
                    bundle1_vol.putString("managertitle", "已成交");
                    MySharedPrence.putString(context,
                            MySharedPrence.MEMBER_USER, "managertitle", "已成交");
                    bundle1_vol.putString("membercentre_goodsmanagerApi",
                            dealString);
                    intent1_vol.putExtra("bundle", bundle1_vol);
                    startActivityForResult(intent1_vol, 6);
                }
                break;
            case R.id.push_topic:
                Intent intent2_topic = new Intent(getActivity(), TopicListActivity.class);
                // Started on the host activity, so its result goes to the activity's
                // onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent2_topic, 1);
                break;

            case R.id.collect:
                CollectionActivity.startActivity(getActivity());
                break;
            case R.id.history:
                HistoryActivity.startActivity(getActivity());
                break;
            case R.id.more:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("會員中心")
                        .setAction("更多")
                        .build());
                MoreActivity.startActivity(getActivity());
                break;
            case R.id.identify_content:
                startActivity(new Intent(getActivity(), IdentifyActivity.class));
                break;
        }

    }

    /**
     * 进入上次界面
     */
    final void startPagerActivity() {

        // Runs only when "pager_index" holds a value other than -1. "autos_flag" then selects
        // "unopen", "deal" or "open", and any other value opens nothing. Both keys are removed
        // afterwards, so a saved page reopens at most once. Only the success branch of setUpview
        // calls it.
        if (TCSharedprenceMark.getInt(getActivity(), "pager_index", -1) != -1) {
            if (TCSharedprenceMark.getString(getActivity(),
                    "autos_flag", "")
                    .equals("unopen")) {
                // Builds the same intent as the unopen row in onClick, with request code 6, so the
                // counts still come back to onActivityResult.
                Intent intent6 = new Intent(context, GoodsManagerListActivity.class);
                String uriString = Constant.MEMBERCENTRE_GOODSMANAGER + "status=unopen&token="
                        + MySharedPrence.getString(context,
                        MySharedPrence.MEMBER_USER, "token", "");
                Bundle bundle6 = new Bundle();
                bundle6.putInt("key", Constant.MAIN);
                bundle6.putString("managertitle", "未開啟");
                MySharedPrence.putString(context,
                        MySharedPrence.MEMBER_USER, "managertitle", "未開啟");
                bundle6.putString("membercentre_goodsmanagerApi", uriString);
                intent6.putExtra("bundle", bundle6);
                startActivityForResult(intent6, 6);

            } else if (TCSharedprenceMark.getString(getActivity(),
                    "autos_flag", "")
                    .equals("deal")) {
                Intent intent1_vol = new Intent(context, GoodsManagerListActivity.class);
                Bundle bundle1_vol = new Bundle();
                String dealString = Constant.MEMBERCENTRE_GOODSMANAGER + "status=deal&token="
                        + MySharedPrence.getString(context,
                        MySharedPrence.MEMBER_USER, "token", "");
                bundle1_vol.putInt("key", Constant.MAIN);
                bundle1_vol.putString("managertitle", "已成交");
                MySharedPrence.putString(context,
                        MySharedPrence.MEMBER_USER, "managertitle", "已成交");
                bundle1_vol.putString("membercentre_goodsmanagerApi",
                        dealString);
                intent1_vol.putExtra("bundle", bundle1_vol);
                startActivityForResult(intent1_vol, 6);

            } else if (TCSharedprenceMark.getString(getActivity(),
                    "autos_flag", "")
                    .equals("open")) {
                Intent intent7 = new Intent(context, GoodsManagerListActivity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putString("managertitle", "刊登中");
                MySharedPrence.putString(context,
                        MySharedPrence.MEMBER_USER, "managertitle", "刊登中");
                bundle7.putString(
                        "membercentre_goodsmanagerApi",
                        Constant.MEMBERCENTRE_GOODSMANAGER
                                + "status=open&token="
                                + MySharedPrence.getString(context,
                                MySharedPrence.MEMBER_USER, "token",
                                ""));
                bundle7.putInt("key", Constant.MAIN);
                intent7.putExtra("bundle", bundle7);
                startActivityForResult(intent7, 6);
            }
            // Both marks are cleared whether or not a page was opened.
            TCSharedprenceMark.remove(getActivity(), "pager_index");
            TCSharedprenceMark.remove(getActivity(), "autos_flag");
        }
    }

    private void addListener() {
        // Every clickable view routes to onClick, and the list routes to onItemClick. This must
        // run after injection, because each line dereferences an injected field.
        logOut.setOnClickListener(this);
        loginTV.setOnClickListener(this);
        storedValue.setOnClickListener(this);
        notPublished.setOnClickListener(this);
        openLY.setOnClickListener(this);
        volLY.setOnClickListener(this);
        closeLY.setOnClickListener(this);
        myProFile.setOnClickListener(this);
        listViewS.setOnItemClickListener(this);
        roleTV.setOnClickListener(this);
        mPushTopic.setOnClickListener(this);
        message.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mHistory.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mIdentifyContent.setOnClickListener(this);
        mImageLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to loginTV so that the image shares the tv_login branch of onClick.
                loginTV.performClick();
            }
        });
    }

    /**
     * Declared down here but injected together with the other fields during onCreateView.
     */
    @ViewInject(R.id.tv_login)
    TextView loginTV;

    private void init() {
        // The Activity is captured while the fragment is attached, which holds during
        // onCreateView, where initView runs.
        context = getActivity();
    }

    /**
     * Activity used for most intents, dialogs and prefs in this fragment. It stays null until the
     * first inflation.
     */
    Activity context;

    /**
     * 发送消息给服务器,告诉服务器的保留解除
     */
    final void sendDeleteToken(String token) {

        // Posts the token as the single form field "token". The key and value lists are parallel,
        // so index 0 pairs "token" with its value.
        List<String> key1 = new ArrayList<String>();
        key1.add("token");
        List<String> value1 = new ArrayList<String>();
        value1.add(token);
        final String url = Constant.MEMBERCENTRE_LOGOUT_URL;
        final long startTime = System.currentTimeMillis();
        MyHttps.sendHttp(url, key1, value1, new HttpCallback(getActivity()) {

            @Override
            public void onSuccess(String jsonObject) {
                // Only success is handled: the base handler runs, then GA timing is reported if
                // the fragment is still added. Cancel and error are ignored.
                super.onSuccess(jsonObject);
                if (isAdded()) {
                    GaTimeStat.gaTiming(getActivity(), System.currentTimeMillis() - startTime, "會員中心頁", "登出成功");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 退出系统
     */
    AlertDialog isLogout;

    /**
     * The negative button, which carries the second label, performs the logout. The positive
     * button only dismisses.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    // The logout request is built from the current token before logOutApp and the
                    // helper logouts run.
                    sendDeleteToken(CarApplication.appToken());
                    CarApplication.logOutApp();
                    MySharedPrence.remove(context, MySharedPrence.MEMBER_USER,
                            "tabIndex");
                    // Push is unbound only when "pushSet" is stored as "1". The null default is
                    // checked before equals.
                    String pushString = MySharedPrence.getString(getActivity(), MySharedPrence.MEMBER_USER, "pushSet", null);
                    if (pushString != null && pushString.equals("1")) {
                        PushUtil.unBindAccount(getActivity().getApplicationContext());
                    } // 解除推送绑定用户
                    // The same reset as the setUpview error branch, plus hiding the message badge,
                    // divider and identify section. Because loginLayout becomes VISIBLE, the next
                    // onStart fetches a token again.
                    loginLY.setVisibility(View.GONE);
                    listViewS.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                    logOut.setVisibility(View.GONE);
                    myProFile.setVisibility(View.GONE);
                    notPublishedCount.setVisibility(View.INVISIBLE);
                    openTV.setText("(0)");
                    closeTV.setText("(0)");
                    volTV.setText("(0)");
                    isLogout.dismiss();
                    messageNum.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                    mLayoutIdentify.setVisibility(View.GONE);
                    MainTabActivity.visiView();
                    // Ends the IM SDK session, then the two login helpers' own sessions.
                    NIMClient.getService(AuthService.class).logout();
                    mUserLoginUtil.logout();
                    mIMLoginUtil.logout();
                    // Replaces any member notices with the public home-news list.
                    initNotice();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    isLogout.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    AlertDialog promptDialog;
    /**
     * Listener for the buyer prompt. The negative button, second label, opens role selection with
     * the token and request code 1. The positive button dismisses.
     */
    DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    String token = MySharedPrence.getString(context,
                            MySharedPrence.MEMBER_USER, "token", "");
                    Intent intent3 = new Intent(context, GoodsTopActivity.class);
                    String gootTopUri = Constant.MEMBER_SELECTROLE + token;
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("key", Constant.MAIN);
                    bundle3.putString("membercentre_goodstopapi", gootTopUri);
                    bundle3.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
                    intent3.putExtra("bundle", bundle3);
                    startActivityForResult(intent3, 1);
                    promptDialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    promptDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * The same list is handed to the adapter, so positions match. It is replaced on each setUpview
     * and is null before the first call.
     */
    List<MemberOption> options;

    /**
     * 进入的刊登物件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Dispatches by the clicked option's title. A title that matches no branch does nothing.
        Tracker tracker = ((CarApplication) getActivity().getApplication()).getDefaultTracker();
        final MemberOption memberOption = options.get(position);
        String titleString = memberOption.getTitle();
        // For the publish entry, the role decides: "買家" gets a prompt, and other roles go to the
        // publish page when the option is open.
        if (titleString.equals("刊登物件")) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("會員中心")
                    .setAction("刊登入口")
                    .build());
            // The "買家" role gets a prompt whose second button leads to role selection, instead of
            // the publish page.
            if (mRole.equals("買家")) {
                promptDialog = new AlertDialog.Builder(context).create();
                promptDialog.setMessage(TXContent.PUBLISHED_REGISTER);
                promptDialog.setTitle("溫馨提示!");
                promptDialog.setButton("取消", listener1);
                promptDialog.setButton2("确定", listener1);
                promptDialog.show();

            } else {
                // Other roles open the publish page only when is_open is 1. Otherwise the click
                // only sends the GA event.
                if (memberOption.getIs_open() == 1) {
                    Intent intent5 = new Intent(context,PublishedGoodsActivity.class);
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("key", Constant.MAIN);
                    intent5.putExtra("bundle", bundle5);
                    startActivityForResult(intent5, 1);
                }
            }
        } else if (titleString.equals("物件置頂推廣")) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("會員中心")
                    .setAction("行動版置頂")
                    .build());
            // Needs is_open equal to 1 and a non-empty app link. That link becomes
            // GoodsTopActivity's page URL.
            if (memberOption.getIs_open() == 1) {
                if (!memberOption.getLinkApp().equals("")) {
                    Intent intent = new Intent(context, GoodsTopActivity.class);
                    String url1 = memberOption.getLinkApp();
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", Constant.MAIN);
                    System.out.println("goodsTopURL:" + url1);
                    bundle.putString("membercentre_goodstopapi", url1);
                    bundle.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                }
            }
        } else if (titleString.equals("收藏物件優化") || titleString.equals("收藏物件")) {
            if (memberOption.getIs_open() == 1) {
                // Switches the main tab host to index 1 through the static
                // MainTabActivity.instances.
                MainTabActivity.instances.mTabHost.setCurrentTab(1);
            }

        } else if (titleString.equals("身份認證")) {
            startActivity(new Intent(getActivity(), IdentifyActivity.class));
        } else if (titleString.equals("聯絡訊息")) {
            startActivity(new Intent(getActivity(), RecentActivity.class));
        } else if (titleString.equals("熱門推薦")) {
            CarApplication carApplication = (CarApplication) getActivity().getApplication();
            // Sends the list-recommend GA event before opening the bidding screen.
            new AnalyticsUtil(carApplication, carApplication.getDefaultTracker(),true).trackEvent(getString(R.string.ga_cartd_home_list_loading),getString(R.string.ga_cartd_home_list_recommend),null,0);
            startActivity(new Intent(getActivity(), MyBiddingActivity.class));
        }
    }

    @Override
    public void update(int unReadNum) {
        // A non-zero count is shown as text, so 3 shows "3". Zero hides the badge as INVISIBLE,
        // keeping its space.
        if (unReadNum != 0) {
            mTopicTxt.setText(unReadNum + "");
            mTopicTxt.setVisibility(View.VISIBLE);
        } else {
            mTopicTxt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置按钮其未读消息的数量
     */
    public void setMessageCount() {
        // The static adapter may have been built by an earlier instance. It is refreshed when
        // present, so the option rows redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Total unread count from the NIM MsgService. For example, 12 shows "12", and 0 or less
        // hides the badge.
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        LogUtil.i("==messageNum:" + messageNum);
        // This method is public, so it can be called while messageNum is still null before
        // injection.
        if (messageNum != null) {
            if (count > 0) {
                messageNum.setText(count + "");
                messageNum.setVisibility(View.VISIBLE);
            } else {
                messageNum.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 判断是否token是有效性
     */

    public boolean isLogin() {
        // An empty app token counts as logged out. It shows a toast, stores "add_index" as 3,
        // starts LoginActivty with request code 1 and returns true. It returns false when a token
        // exists, and callers proceed only on false.
        if (CarApplication.appToken().equals("")) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.login_text));
            Intent intent = new Intent(context, LoginActivty.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", Constant.MAIN);
            MySharedPrence.putInt(context, "add_index", 3);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Cancelling activation stops setUpview from
                // reopening it on later loads.
                if (resultCode == Activity.RESULT_CANCELED) {
                    // RESULT_CANCELED from the activation screen opened in setUpview sets the flag
                    // that stops it being reopened.
                    mCancelActive = true;
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    // Read only on RESULT_OK, in the order unopen, open, deal, close. For example,
                    // {2,5,1,0} gives badge "2" shown, "(5)" open, "(1)" deal and "(0)" close.
                    int[] num = data.getIntArrayExtra("KEY_RESULT_NUM");
                    notPublishedCount.setText(num[0] + "");
                    notPublishedCount.setVisibility(num[0] != 0 ? View.VISIBLE : View.INVISIBLE);
                    openTV.setText("(" + num[1] + ")");
                    volTV.setText("(" + num[2] + ")");
                    closeTV.setText("(" + num[3] + ")");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A visible login prompt means member data is not loaded. The login helper is asked for an
        // auth token, and the callback runs setUpview with KEY_AUTHTOKEN, then re-attaches the
        // observer and refreshes the topic badge.
        if (loginLayout.getVisibility() == View.VISIBLE) {
            AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        // When the future yields no bundle, nothing loads. Cancel, IO and
                        // authenticator errors are only printed.
                        if (future.getResult() != null) {
                            String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            setUpview(token);
                            TopicNumReceiver.getInstance().attach(MemberFrament.this);
                            update(TopicNumReceiver.getInstance().getUnreadNum());
                        }
                    } catch (OperationCanceledException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (AuthenticatorException e) {
                        e.printStackTrace();
                    }
                }
            };
            mUserLoginUtil.getAuthToken(null, callback);
        }
        // In the logged-in layout, a GA event is sent whose label depends on whether the stored
        // "yx_accid" contains the "8891car_g" substring.
        if (loginLayout.getVisibility() == View.INVISIBLE || loginLayout.getVisibility() == View.GONE) {
            if (MySharedPrence.getString(mContext, "yx_accid", "").contains("8891car_g")) {
                GaTimeStat.gaEvent("會員登錄，即時通遊客登陸", "衝突", null);
            } else {
                GaTimeStat.gaEvent("會員登錄，即時通遊客登陸", "不衝突", null);
            }
        }

    }

}
