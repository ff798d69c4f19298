/*
 * Hosts the main bottom-tab screen: a fragment tab host built from parallel arrays of fragment
 * classes, titles, Lottie icons and tab layouts, with tab-specific work handed to an IMainTabState
 * proxy. A message badge on the last tab shows the sum of two static counts: noticeCount from the
 * NotificationCounterV3 group observer and noticeNum from the member notice endpoint. onCreate
 * wires the state proxy, the update check, the counters and the BlueKai SDK. setFragments must run
 * before setupTabView, and a flag set in onSaveInstanceState holds back tab switches until
 * onResume. The class also opens IM sessions from notification intents, reacts to update-check
 * results and asks for confirmation before exiting on back.
 */
package com.lanvavio.car8891.view.ui.tabhost;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.view.ui.compare.MySharedPrences;
import com.lanvavio.car8891.im.provider.SessionHelper;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.IRecordImpression;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.activity.IMainTabState;
import com.lanvavio.car8891.optimization.buycar.BuyCarPresenter;
import com.lanvavio.car8891.optimization.buycar.ChoiceFactory;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.VersionEntity;
import com.lanvavio.car8891.optimization.home.IChangeTabListener;
import com.lanvavio.car8891.optimization.home.IShowGuide;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.AppealDao;
import com.lanvavio.car8891.optimization.member.AuditDao;
import com.lanvavio.car8891.optimization.member.MemberFragment;
import com.lanvavio.car8891.optimization.member.OtherDao;
import com.lanvavio.car8891.optimization.notification.NObserver;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.optimization.subscribe.AppDatabase;
import com.lanvavio.car8891.optimization.update.UpdateActivity;
import com.lanvavio.car8891.optimization.update.UpdateServiceProvider;
import com.lanvavio.car8891.receiver.TCHomeKeyReceiver;
import com.lanvavio.car8891.ui.membercenter.view.CallOffHintDialog;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.ads.AdLoaderUtil;
import com.lanvavio.car8891.unit.ui.activity.FBaseActivity;
import com.lanvavio.car8891.view.ui.member.activity.MemberCenterActivity;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bluekai.sdk.BlueKai;
import com.bluekai.sdk.listeners.DataPostedListener;
import com.car.view.ui.scrollview.HintDialog;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.lm.guidelayout.GuideLayout;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the ad-impression recorder, tab-change listener, guide host and update-service
 * Observer for the screens it contains.
 */
@ContentView(R.layout.activity_main_tab)
public class MainTabActivity extends FBaseActivity implements
        IRecordImpression,
        IChangeTabListener,
        IShowGuide,
        Observer {

    /**
     * Intent extra key for the tab to open. It is read in setupTabView and onNewIntent.
     */
    public static String TAB_INDEX = "TAB_INDEX";
    /**
     * Shared dialog that the exit confirmation dismisses when it is non-null.
     */
    public static CallOffHintDialog hintDialog;
    /**
     * Last non-zero updatableItem from the member notice response, added to noticeCount for the
     * badge.
     */
    public static int noticeNum = 0;
    /**
     * Set to the newest instance in onCreate and not cleared in onDestroy.
     */
    public static MainTabActivity instances;
    /**
     * Latest group total pushed by mMsgObserver for the IM, NOTIFICATION, APPEAL and AUDIT
     * counters.
     */
    private static int noticeCount = 0;
    /**
     * Message number prompts
     */
    private static TextView msgCount;

    /**
     * Introduce Layout
     */
    @ViewInject(R.id.ql_guide)
    private GuideLayout guide;
    /**
     * Exit confirmation dialog, created on the first back press and reused after that.
     */
    private HintDialog brackDialog;
    @ViewInject(android.R.id.tabhost)
    public AllowStateLossFragmentTabHost mTabHost;
    /**
     * mFragments, mTitles, mIcons and mTabViewIds are parallel arrays indexed by tab position, and
     * each title doubles as that tab's tag.
     */
    private Class[] mFragments;
    private String[] mTitles;
    private int mIcons[];
    private int mTabViewIds[];
    /**
     * Requested tab position. It is kept even while mOnSaved blocks the switch, so onResume can
     * apply it later.
     */
    private int mTabIndex;
    /**
     * May be null before onCreate assigns it, which is why the listener, onStart and
     * onActivityResult check it first.
     */
    private volatile IMainTabState mMainTabState;
    private UserLoginUtil mUserLoginUtil;
    private BlueKai blueKai;
    /**
     * Registered with NotificationCounterV3 at the end of onCreate and removed again in onDestroy.
     */
    private NObserver mMsgObserver;

    /**
     * Parameters to the home page
     *
     * @param tabIndex
     */
    public static void startActivity(Context context, int tabIndex) {
        // The index is only stored here; setupTabView or onNewIntent reads it back from TAB_INDEX
        // and switches to it.
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(TAB_INDEX, tabIndex);
        context.startActivity(intent);
    }

    /**
     * Shows the combined count, capped in text form. For example, noticeNum 40 plus noticeCount 70
     * gives 110, which is over 99, so the badge shows "99+"; 3 plus 4 shows "7"; a total of 0
     * hides the badge.
     */
    public static void update() {
        if (noticeNum + noticeCount > 0) {
            if (noticeCount + noticeNum > 99) {
                msgCount.setText("99+");
            } else {
                msgCount.setText(String.valueOf(noticeCount + noticeNum));
            }
            msgCount.setVisibility(View.VISIBLE);
        } else {
            msgCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the badge but leaves noticeNum and noticeCount as they are, so the next update() can
     * show it again.
     */
    public static void visiView() {
        msgCount.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before anything else in onCreate, so code reached from the later steps can
        // already see this instance through instances.
        instances = this;
        ARouter.getInstance().inject(this);
        //DebugCode
        final DebugConfig debugConfig = new DebugConfig();
        debugConfig.exec();
        onParseIntent();
        // The proxy receives the lifecycle, tab and result callbacks forwarded from this activity.
        mMainTabState = new MainTabDefaultStateProxy(this);
        mMainTabState.onCreate();
        // This activity is passed as the Observer; update(Observable, Object) receives the version
        // result and deregisters itself.
        UpdateServiceProvider.getInstance().getNewVersion(this, this);
        UserLoginUtil userLoginUtil = new UserLoginUtil(this);
// 添加數據源
        final String mID = userLoginUtil.getSpf().getString("m_id", "");
        OtherDao otherDao = AppDatabase.getInstance(getApplication()).otherDao();
        AppealDao appealDao = AppDatabase.getInstance(getApplication()).appealDao();
        AuditDao auditDao = AppDatabase.getInstance(getApplication()).auditDao();
        // The three counters are seeded from the local database before mMsgObserver is added as a
        // group observer at the end of onCreate.
        NotificationCounterV3.getInstance().register("NOTIFICATION", (int) otherDao.getCount());
        NotificationCounterV3.getInstance().register("APPEAL", (int) appealDao.getCount(mID));
        NotificationCounterV3.getInstance().register("AUDIT", (int) auditDao.getCount(mID));

        // Listens to four counters as one group and receives their combined count.
        mMsgObserver = new NObserver(new String[]{"IM", "NOTIFICATION", "APPEAL", "AUDIT"}) {
            @Override
            public void update(final int count) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the group total, then redraws the badge from it alone; update()
                        // and initNotice add noticeNum on top of it.
                        noticeCount = count;
                        if (noticeCount > 0) {
                            msgCount.setVisibility(View.VISIBLE);
                            msgCount.setText(noticeCount > 99 ? "99+" : String.valueOf(noticeCount));
                        } else {
                            msgCount.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        };
        // Creates the BlueKai instance; onResume resumes it when it is non-null.
        initOracle();
        NotificationCounterV3.getInstance().addGroupObserver(mMsgObserver);
    }

    /**
     * Fetches an auth token asynchronously, then calls the member notice endpoint with it. A
     * non-zero updatableItem refreshes noticeNum, the badge and the member fragment. It runs on
     * every onResume and when either of the first two title literals is selected.
     */
    private void initNotice() {
        mUserLoginUtil = new UserLoginUtil(this);
        mUserLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> result) {
                try {
                    // A null bundle hides the badge and sends no request. Exceptions thrown by
                    // getResult are only printed.
                    if (result.getResult() != null) {
                        String tokenKey = result.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                        HttpResponseHandler notice = new HttpResponseHandler() {
                            @Override
                            public void onStarting() {

                            }

                            @Override
                            public void onSuccess(String response) {

                                try {
                                    JSONObject jon = new JSONObject(response);
                                    // The response is used only when status equals 12000 and
                                    // data.updatableItem is non-zero. Any other response leaves
                                    // noticeNum and the badge unchanged.
                                    if (jon.getInt("status") == 12000) {
                                        JSONObject data = jon.getJSONObject("data");
                                        if (data.getInt("updatableItem") != 0) {
                                            noticeNum = data.getInt("updatableItem");
                                            // The HTTP callback may not be on the UI thread, so
                                            // the badge and fragment updates are posted to it.
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    if (noticeNum + noticeCount > 0) {
                                                        if (noticeCount + noticeNum > 99) {
                                                            msgCount.setText("99+");
                                                        } else {
                                                            msgCount.setText(String.valueOf(noticeCount + noticeNum));
                                                        }
                                                        // Guards the current tab index before it is used on
                                                        // mFragments and mTitles. Tabs are tagged by title,
                                                        // so the fragment is found by mTitles[currentTab].
                                                        int currentTab = mTabHost.getCurrentTab();
                                                        if (mFragments != null && currentTab >= 0 && mFragments.length > currentTab) {
                                                            if (mFragments[currentTab] != null) {
                                                                Fragment fragment = mTabHost.fragmentFindByTag(mTitles[currentTab]);
                                                                LogUtil.d("==is fragment:" + fragment);
                                                                // Only a MemberFragment in the current tab receives
                                                                // the new noticeNum.
                                                                if (fragment instanceof MemberFragment) {
                                                                    ((MemberFragment) fragment).updateZD(noticeNum);
                                                                }
                                                            }

                                                        }
                                                        msgCount.setVisibility(View.VISIBLE);
                                                    } else {
                                                        msgCount.setVisibility(View.INVISIBLE);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ErrorEntity error) {

                            }

                            @Override
                            public void onFailure(String content, Throwable error) {

                            }
                        };
                        // The request is queued asynchronously, and only onSuccess does any work.
                        RestClient.getInstance().getApiService().getMemberNotice(tokenKey).enqueue(notice);
                    } else {
                        if (msgCount != null) msgCount.setVisibility(View.INVISIBLE);
                    }
                } catch (AuthenticatorException | IOException | OperationCanceledException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initOracle() {
        // The Handler is bound to the thread running onCreate, and the SDK receives it together
        // with a listener that does nothing.
        final Handler mHandle = new Handler();

        DataPostedListener listener = new DataPostedListener() {
            @Override
            public void onDataPosted(boolean arg0, String arg1) {
            }
        };
        boolean bUseGPS = false;
        // GPS use is turned off through bUseGPS, and the remaining flags are passed unchanged to
        // BlueKai.getInstance.
        blueKai = BlueKai.getInstance(this, getApplicationContext(), false, true,
                "YOUR_BLUEKAI_SITE_ID", "com.lanvavio.car8891 4.40.26", listener, mHandle, bUseGPS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // we need call super FragmentActivity onSaveInstanceState, but can't save state data.
        mOnSaved = true;
    }

    /**
     * True from onSaveInstanceState until the next onResume. While it is set, setupTabView and
     * setCurrentTab record the index without switching tabs.
     */
    private boolean mOnSaved;

    /**
     * Stores the four parallel arrays. They must all be the same length, and this must run before
     * setupTabView and getTabItemView read them.
     */
    public void setFragments(Class[] fragments, int icons[], String[] titles, int tabViewIds[]) {
        this.mFragments = fragments;
        this.mIcons = icons;
        this.mTitles = titles;
        this.mTabViewIds = tabViewIds;
    }

    /**
     * Opens the IM session from a notification or a P2P jump extra
     */
    private void onParseIntent() {
        Intent intent = getIntent();
        // A NetEase IM notification carries an IMMessage. P2P opens a one-to-one session and Team
        // opens a team session; any other session type does nothing.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    SessionHelper.startP2PSession(this, message.getSessionId());
                    break;
                case Team:
                    SessionHelper.startTeamSession(this, message.getSessionId());
                    break;
            }
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The jump extra wraps a second Intent under "data". A P2P session opens only when its
            // account is non-empty.
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                SessionHelper.startP2PSession(this, account);
            }
        }
    }

    /**
     * Builds one tab per entry of mFragments, wires the tab-change side effects, opens
     * MemberCenterActivity when the stored login flag is 0, and fetches the count of new videos
     * for the video badge.
     */
    public void setupTabView() {
        MySharedPreferenceWrapper spf = new MySharedPreferenceWrapper(this);
        // setup must come before addTab, because the host needs the fragment manager and the
        // content container to attach tab fragments.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Every change is forwarded to the state proxy first. The title literals then pick
                // the extra work, since tabs are tagged by title.
                if (mMainTabState != null) {
                    mMainTabState.onTabChanged(tabId);
                    // Selecting either of these two tabs refreshes the server notice count through
                    // initNotice.
                    if (tabId.equals("首頁") || tabId.equals("會員中心")) {
                        LogUtil.d("==is setOnTabChangedListener:");
                        initNotice();
                    }
                    if (tabId.equals("會員中心")) {
                        MySharedPreferenceWrapper mySharedPrence = new MySharedPreferenceWrapper(MainTabActivity.this);
                        String mid = mySharedPrence.getMId();
                        // The analytics label is role-mid when a member id is stored; otherwise it
                        // is the literal for the not-logged-in case.
                        GaTimeStat.gaEvent("會員中心", "進入頁面", TextUtils.isEmpty(mid) ? "未登入" : (mySharedPrence.getRole() + "-" + mid));
                    }
                    //切換后更新影片資訊
                    if (tabId.equals("影片看車")) {
                        // Selecting the video tab sets the video_new flag, stores the current time
                        // in video_time and hides the video badge.
                        MySharedPrence.putBoolean("video_new", true);
                    }
                    // Plays the Lottie icon of the selected tab, and cancels every other icon and
                    // resets it to frame 0 so it is ready to play from the start.
                    for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
                        View view = mTabHost.getTabWidget().getChildAt(i);
                        if (view.isSelected()) {
                            LottieAnimationView lottieAnimationView = view.findViewById(R.id.icon);
                            lottieAnimationView.playAnimation();
                        } else {
                            LottieAnimationView lottieAnimationView = view.findViewById(R.id.icon);
                            lottieAnimationView.cancelAnimation();
                            lottieAnimationView.setProgress(0);
                        }
                        if (tabId.equals("影片看車")) {
                            // The Taiwan-locale timestamp saved here is sent later as
                            // videoViewTime by the notice request at the end of setupTabView.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                            spf.getSharedPreference().edit().putString("video_time", format.format(new Date())).apply();
                            findViewById(R.id.icon_video_content).setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Removes the divider between tabs, and turning off child clipping lets each indicator
        // draw outside its own bounds.
        mTabHost.getTabWidget().setDividerDrawable(null);

        mTabHost.getTabWidget().setClipChildren(false);
        // Adds the tabs in array order, so tab position i matches index i of every parallel array
        // and the id given to each indicator view.
        for (int i = 0; i < mFragments.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTitles[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, mFragments[i], null);
            // tab back ground
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_background);
            mTabHost.getTabWidget().getChildAt(i).setId(i);

            // The intent index is read and applied on every pass. TabHost ignores an index for a
            // tab not yet added, so the switch takes effect once that tab exists.
            mTabIndex = getIntent().getIntExtra(TAB_INDEX, 0);
            if (!mOnSaved) mTabHost.setCurrentTab(mTabIndex);
        }
        // The stored value defaults to TXContent.CAR_NEWBIE when absent, and MemberCenterActivity
        // opens only when it is 0.
        if (MySharedPrence.getInt(this, MySharedPrence.MEMBER_USER, "membercenterlogin", TXContent.CAR_NEWBIE) == 0) {
            Intent intent = new Intent(this, MemberCenterActivity.class);
            startActivity(intent);
        }
        // videoViewTime is sent only after the video tab has been opened at least once, because
        // that is when video_time gets written.
        String videoTime = spf.getSharedPreference().getString("video_time", null);
        Map<String, String> map = new HashMap<>();
        if (videoTime != null) {
            map.put("videoViewTime", videoTime);
        }
        // The reply fills the video badge. Non-200 codes and failures leave the badge as it is.
        RestClient.getInstance().getApiService().get("/api/v4/member/notice", map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    // Stops when the activity is finishing, so a late reply does not touch views
                    // of a screen that is closing.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONObject data = jsonObject.getJSONObject("data");
                        int updateVideoCount = data.getInt("updateVideoCount");
                        TextView tvVideo = findViewById(R.id.icon_video_content);
                        if (updateVideoCount > 0) {
                            // Large counts are capped. For example, 1200 shows the 999+ text, 15
                            // shows the prefix plus 15, and 0 or less hides the badge.
                            tvVideo.setText(updateVideoCount > 999 ? "新增999+" : ("新增" + updateVideoCount));
                            tvVideo.setVisibility(View.VISIBLE);
                        } else {
                            tvVideo.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /*-設定 Tab 上顯示的Icon-*/
    private View getTabItemView(int index) {
        // Inflates the layout for this tab, loads its Lottie animation with images taken from the
        // images/ asset folder, and sets the title text.
        View view = LayoutInflater.from(this).inflate(mTabViewIds[index], null);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.icon);
        lottieAnimationView.setImageAssetsFolder("images/");
        lottieAnimationView.setAnimation(mIcons[index]);

        TextView textView = (TextView) view.findViewById(R.id.txt_tab);
        textView.setText(mTitles[index]);
        // Only the last tab's view provides the static msgCount badge, which update(), visiView,
        // mMsgObserver and initNotice all write to.
        if (index == mFragments.length - 1) {
            msgCount = view.findViewById(R.id.rl_msg);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        LogUtil.d("==onBackPressed");
        // While the activity is live, back opens the exit confirmation instead of finishing; super
        // runs only when the activity is already finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            if (brackDialog == null) {
                brackDialog = new HintDialog(this, new HintDialog.DeleteCallback() {
                    @Override
                    public void confirm() {
                        // On confirm, the shared dialog is dismissed, device data is reported and
                        // synced, both shared-preference stores are cleared, and then the activity
                        // finishes.
                        if (hintDialog != null) {
                            hintDialog.dismiss();
                        }
                        TCHomeKeyReceiver.gaDeviceData(MainTabActivity.this);
                        TCHomeKeyReceiver.dataSycn(MainTabActivity.this);
                        MySharedPrences.clear(MainTabActivity.this);
                        MySharedPrence.clear(MainTabActivity.this);
                        finish();
                    }

                    @Override
                    public void close() {
                    }
                }, "你確定退出8891嗎？");

            }
            // Prevents stacking the same dialog when back is pressed while it is already showing.
            if (!brackDialog.isShowing()) {
                brackDialog.show();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("==onDetachedFromWindow");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d("==onTouchEvent");
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("==onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setMessageCount() {
        super.setMessageCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMainTabState != null) mMainTabState.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits of the request code are compared, so extra high bits do not matter;
        // for example 0x10001 & 0xffff is 1. The result code must be 2.
        if ((0xffff & requestCode) == 1 && resultCode == 2) {
            int index = data.getIntExtra("tab_index", -1);
            if (index != -1) {
                mTabHost.setCurrentTab(index);
                // Along with the tab switch, a topdealer=1 filter of type REAL is queued in
                // BuyCarPresenter's static sTemp list.
                IChoice choice = ChoiceFactory.createChoice(0);

                choice.setParams("topdealer");
                choice.setParamsValue("1");
                choice.setType("REAL");

                BuyCarPresenter.TempStoreCondition.sTemp.add(choice);
            }
        }
        // Every result, matched or not, is also forwarded to the state proxy.
        if (mMainTabState != null)
            mMainTabState.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so onParseIntent and later getIntent calls read the new
        // extras.
        setIntent(intent);
        mTabIndex = getIntent().getIntExtra(TAB_INDEX, 0);
        // Unlike setCurrentTab, this switch does not check mOnSaved.
        mTabHost.setCurrentTab(mTabIndex);
        onParseIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the tab switch that was held back while state was saved, then clears the flag so
        // direct switches work again.
        if (mOnSaved) {
            mTabHost.setCurrentTab(mTabIndex);
        }
        mOnSaved = false;
        if (blueKai != null) blueKai.resume();
        // Refreshes the server notice count each time the screen returns to the foreground.
        initNotice();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate, in case the update callback never arrived.
        UpdateServiceProvider.getInstance().deleteObserver(this);
        NotificationCounterV3.getInstance().removeObserver(mMsgObserver);
    }

    @Override
    public void changeToBuy() {
        mMainTabState.changeToBuy();
    }

    public void changeToSell() {
        mMainTabState.changeToSell();
    }

    /**
     * Records the index in every case but switches only while state is not saved. Otherwise
     * onResume switches later.
     */
    public void setCurrentTab(int mTabIndex) {
        this.mTabIndex = mTabIndex;
        if (!mOnSaved) mTabHost.setCurrentTab(mTabIndex);
    }

    @Override
    public void showGuide(View viewByPosition) {
    }

    /**
     * The callback of update service
     */
    @Override
    public void update(Observable o, Object arg) {
        // Expects arg to be a VersionEntity. Only isUpdate 1 opens UpdateActivity: type 2 passes
        // KEY_FORCE_UPDATE 0, type 3 passes 1, and any other type opens nothing.
        VersionEntity versionEntity = (VersionEntity) arg;
        if (versionEntity.getIsUpdate() == 1) {
            if (versionEntity.getType() == 2) {
                Intent intent = new Intent(getBaseContext(), UpdateActivity.class);
                intent.putExtra("KEY_FORCE_UPDATE", 0);
                intent.putExtra("KEY_DESCRIPTION", versionEntity.getDescription());
                intent.putExtra("KEY_CLICK_URL", versionEntity.getUrl());
                startActivity(intent);
            } else if (versionEntity.getType() == 3) {
                Intent intent = new Intent(getBaseContext(), UpdateActivity.class);
                intent.putExtra("KEY_FORCE_UPDATE", 1);
                intent.putExtra("KEY_DESCRIPTION", versionEntity.getDescription());
                intent.putExtra("KEY_CLICK_URL", versionEntity.getUrl());
                startActivity(intent);
            }
        }
        // Deregisters after the first callback, so the version check acts at most once per
        // registration.
        UpdateServiceProvider.getInstance().deleteObserver(this);
    }

    @Override
    public void record(String adKey, String adKeyTag, PublisherAdRequest.Builder builder) {
        // Records the impression through AdLoaderUtil with this activity as context.
        AdLoaderUtil.recordImpression(this, adKey, adKeyTag, builder);
    }

    public void setTabVisible(boolean visible) {
        try {
            // GONE removes the tab bar from the layout rather than just hiding it. Any exception
            // thrown here is caught and ignored, so callers see no failure.
            mTabHost.getTabWidget().setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {

        }
    }
}
