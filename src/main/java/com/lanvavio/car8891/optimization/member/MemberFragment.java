/*
 * Builds the member-centre screen. It has a header that switches between a login prompt and the
 * signed-in profile, and a grouped menu whose entries open deep links or screens. initData fills
 * data once with four groups in a fixed order, and initView turns those groups into adapters on a
 * DelegateAdapter. Every later badge or count change writes into data by fixed group and item
 * index, then refreshes that adapter. onStart registers observers and EventBus, reloads local
 * counts and fires token-gated requests for the profile, the reminder tip, a popup, promo dialogs
 * and an invite banner, and onStop undoes the registrations.
 */
package com.lanvavio.car8891.optimization.member;

import android.Manifest;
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
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.dao.ShopFavoriteDao;
import com.lanvavio.car8891.dao.TCCarCollectDao;
import com.lanvavio.car8891.dao.TCHistoryDao;
import com.lanvavio.car8891.im.ChatListActivity;
import com.lanvavio.car8891.im.HyUtil;
import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.Constant;
import com.lanvavio.car8891.model.service.ConstantGAPager;
import com.lanvavio.car8891.model.service.TXContent;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.AbsJson;
import com.lanvavio.car8891.optimization.data.entity.Active202111Remind;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.LineRemindEntity;
import com.lanvavio.car8891.optimization.data.entity.MemberPopEntity;
import com.lanvavio.car8891.optimization.data.model.UserModel;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.LoginActivity2;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.active.Active202111RemindDialog;
import com.lanvavio.car8891.optimization.notification.NObserver;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.optimization.publish.PublishActivity;
import com.lanvavio.car8891.optimization.subscribe.AppDatabase;
import com.lanvavio.car8891.optimization.verify.SelfVerifyActivity;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.lanvavio.car8891.view.ui.member.webview.activity.MemberStoredActivity;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onStart calls update methods that use delegateAdapter and the DAOs, and initView creates those.
 * The fragment lifecycle runs onCreateView before onStart, so they exist by then. Anything that
 * calls updateZD from outside must also wait until the view has been created.
 */
public class MemberFragment extends BaseFragment {

    View contentView;
    TextView lineTip;
    FrameLayout infoLayout;

    View unLoginHead;
    View loginHead;

    UserLoginUtil userLoginUtil;
    IMLoginUtil imLoginUtil;
    UserModel model;
    ExceptionHandler exceptionHandler;
    /**
     * Holds the type of the last server error passed to exceptionHandler. A repeated error of the
     * same type is ignored, so each distinct type is handled once. Logout resets it to null, so
     * the next error after that is handled again.
     */
    String exceptionType;
    TCCarCollectDao collectDao;
    TCHistoryDao historyDao;
    ShopFavoriteDao shopFavoriteDao;
    MySharedPreferenceWrapper spf;
    /**
     * Supplies the stored token for onReloadEvent, which refetches the profile without the
     * account-manager lookup that getData uses.
     */
    MySharedPreferenceWrapper wrapper;

    // <---RecyclerView相关----->
    RecyclerView recyclerView;
    DelegateAdapter delegateAdapter;
    /**
     * Menu groups as (label, items) pairs, kept in initData's order: 0 is unlabelled
     * favourites/history/booking, 1 is messages, 2 is ad management and 3 is more. Observers and
     * update methods reach items by these fixed indices, so any reorder or insertion in initData
     * must be matched everywhere an index is used.
     */
    final List<Pair<String, List<MemberItem>>> data = new ArrayList<>();
    /**
     * Handles the prompt that buyers see before publishing. The dialog registers its buttons
     * through setButton and setButton2, which map to BUTTON_POSITIVE and BUTTON_NEGATIVE. So the
     * first button, labelled cancel, only dismisses, and the second, labelled confirm, opens the
     * role-selection page.
     */
    DialogInterface.OnClickListener identityListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    identityDialog.dismiss();
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    String token = MySharedPrence.getString(getContext(), MySharedPrence.MEMBER_USER,
                            "token", "");
                    // The role-selection page gets its API URL by appending the stored member
                    // token to Constant.MEMBER_SELECTROLE, and it is opened inside
                    // GoodsTopActivity.
                    Intent txLive = new Intent(getContext(), GoodsTopActivity.class);
                    String role = Constant.MEMBER_SELECTROLE + token;
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", Constant.MAIN);
                    bundle.putString("membercentre_goodstopapi", role);
                    bundle.putInt("ga_flag", ConstantGAPager.GA_ELSE_FLAG);
                    txLive.putExtra("bundle", bundle);
                    // This result comes back with request code 1, and onActivityResult ignores it
                    // because it only reacts to code 10.
                    startActivityForResult(txLive, 1);
                    identityDialog.dismiss();
                    break;
            }
        }
    };
    View inquiry;
    View settingView;
    /**
     * Member role from the last successful profile load, and null until then. Before that load,
     * "買家".equals(role) and "商家".equals(role) are both false. The publish entry therefore goes
     * straight to PublishActivity, and update-in-store shows its toast.
     */
    String role;
    AlertDialog identityDialog;
    private LineReminder lineReminder;
    private Active202111RemindDialog mActive202111RemindDialog;
    /**
     * Set only after the remind dialog has really been shown. It keeps the dialog from reappearing
     * on each onStart until releaseActive202111RemindDialog clears it in onDestroy.
     */
    private boolean mActive202111RemindDialogShown;
    /**
     * Member id from the last profile load, stored as text. While it is empty, the audit and
     * appeal counts are not registered and their records are not cleared.
     */
    String mId;
    AuditDao auditDao;
    OtherDao otherDao;
    AppealDao appealDao;
    /**
     * Created from the first invite response with status 12000 and inserted into delegateAdapter.
     * Later responses refill its list in place. Logout and onDestroy cancel its timer.
     */
    LaxinAdapter laxinAdapter;
    XFAdapter xfAdapter;

    /**
     * Feeds the online-contact badge. The write to data and the refresh are posted to the UI
     * thread, so the list and adapter are only touched there. The isAdded check skips the update
     * once the fragment is detached and getActivity could be null.
     */
    NObserver iMObserver = new NObserver(new String[]{"IM"}) {
        @Override
        public void update(int num) {
            if (!isAdded()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Online contact is item 0 of group 1 only when IM is shown. Otherwise that
                    // slot belongs to push messages, so an IM count is dropped rather than written
                    // over it.
                    if (IMConfig.getInstance().show) {
                        data.get(1).second.get(0).count = num;
                        delegateAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };
    NObserver nTObserver = new NObserver(new String[]{"NOTIFICATION"}) {
        @Override
        public void update(int num) {
            if (!isAdded()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Push messages come after online contact when IM is shown and take index 0
                    // when it is not, matching the conditional add in initData.
                    if (IMConfig.getInstance().show) {
                        data.get(1).second.get(1).count = num;
                        delegateAdapter.notifyDataSetChanged();
                    } else {
                        data.get(1).second.get(0).count = num;
                        delegateAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };
    NObserver auditObserver = new NObserver(new String[]{"AUDIT"}) {
        @Override
        public void update(int num) {
            if (!isAdded()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Index 7 of group 2 counts through publish, package, top, update in store, on
                    // sale, unsold and sold to reach the not-approved entry that shows the audit
                    // count.
                    data.get(2).second.get(7).count = num;
                    delegateAdapter.notifyDataSetChanged();
                }
            });
        }
    };
    NObserver appealObserver = new NObserver(new String[]{"APPEAL"}) {
        @Override
        public void update(int num) {
            if (!isAdded()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Index 2 of group 3 is online appeal, which comes after identity verification
                    // and reports.
                    data.get(3).second.get(2).count = num;
                    delegateAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLoginUtil =new UserLoginUtil(getContext());
        imLoginUtil = new IMLoginUtil(getContext());
        model = new UserModel();
        exceptionHandler = new ExceptionHandler(getContext());
        collectDao= new TCCarCollectDao(getContext());
        historyDao =new TCHistoryDao(getContext());
        shopFavoriteDao = new ShopFavoriteDao(getContext());
        spf = new MySharedPreferenceWrapper(getContext());
        LogUtil.d("==is:onCreate");
        lineReminder = new LineReminder();
        wrapper = new MySharedPreferenceWrapper(getContext());
    }

    /**
     * Appends the four menu groups to data. Each MemberItem gets either a deep-link Uri or a click
     * listener, and the third constructor argument is 0 everywhere except update-in-store, which
     * passes MainTabActivity.noticeNum. A second call would append duplicate groups, which is why
     * onCreateView calls this only while contentView is still null.
     */
    private void initData() {
        List<MemberItem> type1 = new ArrayList<>();
        type1.add(new MemberItem(2,0,0,"我的收藏", Uri.parse("tc://8891/user/favorite"),null));
        type1.add(new MemberItem(2,0,0,"瀏覽歷史", Uri.parse("tc://8891/user/history"),null));
        //加入预约看车项
        if (PandoraBox.getInstance().getFestival() == null || PandoraBox.getInstance().getFestival().getIsActive() != 1) {
            // The booking entry is added only when no festival config is active, so group 0 holds
            // either two or three items. Every read of item 2 in group 0 is therefore wrapped in
            // try/catch to cover the two-item case.
            type1.add(new MemberItem(2, 0, 0, "預約看車", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the role from stored preferences, defaulting to buyer, rather than
                    // from the role field. This picks the buyer or seller records page even before
                    // the profile has loaded.
                    String m_role = new UserLoginUtil(getContext())
                            .getSpf().getString("m_role", "買家");
                    Intent intent;
                    if ("買家".equals(m_role)) {
                        intent = new Intent();
                        intent.setData(Uri.parse("tc://8891/user/booking/records?role=buyer"));
                    } else {
                        intent = new Intent();
                        intent.setData(Uri.parse("tc://8891/user/booking/records?role=seller"));
                    }
                    startActivity(intent);
                }
            }));
        }
        // A null label marks the group that initView renders with MemberAdapter2, without a
        // heading or label adapter.
        Pair pair = new Pair<>(null,type1);
        data.add(pair);
        //第二个itemType
        List<MemberItem> type2 = new ArrayList<>();
        if (IMConfig.getInstance().show) {
            // This entry exists only when IMConfig shows IM, which is why the observers and the
            // push-message index shift with the same flag.
            type2.add(new MemberItem(1, R.drawable.ic_im_2, 0, "在線聯絡", null , new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until the IM helper reports that it is done initialising.
                    if (!IMHelper.done) {
                        return;
                    }
                    // Status 1 uses the NIM login and the recent-contacts screen, and status 2
                    // uses the token-based chat list. Any other status makes the click do nothing.
                    if (IMConfig.getInstance().status == 1) {
                        if (imLoginUtil.isLogin()) {
                            Intent intent = new Intent(getActivity(), RecentActivity.class);
                            startActivity(intent);
                        } else {
                            // When saved IM login info exists, the login is retried and the recent
                            // screen opens on success, with failures and exceptions silently
                            // ignored. Without saved info, DialogModel shows its dialog instead.
                            if (imLoginUtil.getLoginInfo() != null) {
                                imLoginUtil.login(new RequestCallback() {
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
                                 new DialogModel().showDialog(getActivity(),2);
                            }
                        }
                    } else if (IMConfig.getInstance().status == 2) {
                        userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                            @Override
                            public void run(AccountManagerFuture<Bundle> future) {
                                try {
                                    // A null future result means no account token, so the login
                                    // screen opens instead of the chat list. The chat list
                                    // receives HyUtil's token, turned into a string.
                                    if (future.getResult() == null) {
                                        Intent intent = new Intent(getContext(), LoginActivity2.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getContext(), ChatListActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("token", "" + HyUtil.getInstance().getToken());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }));
        }
        type2.add(new MemberItem(1, R.drawable.ic_message, 0, "推播消息", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls otherDao.clear before opening the notification page. updateNotification
                // later reads its count from the same DAO.
                otherDao.clear();
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/notification"));
                startActivity(intent);
            }
        }));
        type2.add(new MemberItem(1,R.drawable.ic_dy,0,"我的訂閱",Uri.parse("tc://8891/user/subscribe"),null));
        Pair pair1 = new Pair<>("消息管理",type2);
        data.add(pair1);
        //第三个itemType
        List<MemberItem> type3 = new ArrayList<>();
        type3.add(new MemberItem(1, R.drawable.ic_fabu, 0, "刊登廣告", null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buyers get a confirm dialog that can lead to role selection. Every other role,
                // including a role still null before the profile loads, opens PublishActivity with
                // request code 28.
                if ("買家".equals(role)) {
                    identityDialog = new AlertDialog.Builder(getContext()).create();
                    identityDialog.setMessage(TXContent.PUBLISHED_REGISTER);
                    identityDialog.setTitle("溫馨提示!");
                    identityDialog.setButton("取消", identityListener);
                    identityDialog.setButton2("确定", identityListener);
                    identityDialog.show();
                } else {
                    PublishActivity.startActivityForResult(getActivity(), 28);
                }
            }
        }));
        type3.add(new MemberItem(1, R.drawable.ic_fabu_new, 0, "刊登套餐(新)", null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaTimeStat.gaEvent("202009商家活動", "套餐入口", "會員中心首頁");
                userLoginUtil.getAuthToken(getActivity(), new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // The token value is discarded. Calling getResult here means the plans
                            // web page opens only when the token lookup did not throw.
                            future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("tc://8891/go/web?url=http://m.carsite.example/plans/buy"));
                            startActivity(intent);
                        } catch (AuthenticatorException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OperationCanceledException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }));
        //加入廣告置頂
        type3.add(new MemberItem(1, R.drawable.ic_cdzd, 0, "廣告置頂", null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLoginUtil.getAuthToken(getActivity(), new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        // The future is never inspected, so the page opens whenever the
                        // account-manager callback runs, whether or not a token came back.
                        GaTimeStat.gaEvent("Q1成效广告优化","广告置顶",null);
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("tc://8891/go/web?url=https://www.carsite.example/mobile-bonusTopExplain.html"));
                        startActivity(intent);
                    }
                });
            }
        }));
        type3.add(new MemberItem(1, R.drawable.ic_shopupdate_1, MainTabActivity.noticeNum, "更新在店", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice counter, this item's badge (group 2, index 3) and the saved flag are
                // all reset before the token check. So the badge clears on click even when the
                // user then turns out not to be logged in.
                MainTabActivity.noticeNum = 0;
                data.get(2).second.get(3).count = 0;
                delegateAdapter.notifyDataSetChanged();
                MainTabActivity.update();
                MySharedPrence.putString(getActivity(),"member_update_zd","1");

                userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            if (future.getResult()==null) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("tc://8891/user/login"));
                                startActivity(intent);
                            } else {
                                // Among signed-in users, only the merchant role opens
                                // self-verification. Any other role, including a null one, gets a
                                // toast instead.
                                if ("商家".equals(role)) {
                                    Intent intent = SelfVerifyActivity.createDefaultIntent(getContext());
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(),"商家帳號才需要更新在店唷！",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (AuthenticatorException | IOException | OperationCanceledException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }));
        type3.add(new MemberItem(1,R.drawable.ic_chj,0,"出售中",null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            if (future.getResult()==null){
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("tc://8891/user/login"));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), OnSaleActivity.class);
                                startActivity(intent);
                            }
                        } catch (AuthenticatorException | IOException | OperationCanceledException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }));
        // The unsold and sold entries need no handler and open the manage page through their Uri,
        // differing only in the status query.
        type3.add(new MemberItem(1, R.drawable.ic_dcj, 0, "待出售",
                Uri.parse("tc://8891/user/auto/manage?status=unsale"), null));
        type3.add(new MemberItem(1, R.drawable.ic_ycj, 0, "已成交",
                Uri.parse("tc://8891/user/auto/manage?status=deal"), null));
        type3.add(new MemberItem(1, R.drawable.ic_wtgshc, 0, "未通過審核", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audit records for this member are cleared only when mId is known. The
                // not-approved list opens either way.
                if (!TextUtils.isEmpty(mId)) {
                    auditDao.clear(mId);
                }
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/auto/manage?status=unpass"));
                startActivity(intent);
            }
        }));
        type3.add(new MemberItem(1,R.drawable.ic_ygtj,0,"已購套餐",Uri.parse("tc://8891/user/publishSetList"),null));
        Pair pair2 = new Pair<>("廣告管理",type3);
        data.add(pair2);
        //其他选项itemType
        List<MemberItem> type4 = new ArrayList<>();
        type4.add(new MemberItem(1, R.drawable.ic_shz, 0, "身份認證", Uri.parse("tc://8891/user/identify"),null));
        type4.add(new MemberItem(1, R.drawable.ic_wdjb, 0, "我的檢舉", null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Uses the same preference-based role lookup as the booking entry, defaulting to
                // buyer, to choose the buyer or seller report page.
                String m_role = new UserLoginUtil(getContext())
                        .getSpf().getString("m_role", "買家");
                if ("買家".equals(m_role)) {
                    intent = new Intent();
                    intent.setData(Uri.parse("tc://8891/user/report?role=buyer"));
                } else {
                    intent = new Intent();
                    intent.setData(Uri.parse("tc://8891/user/report?role=seller"));
                }
                startActivity(intent);
            }
        }));
        type4.add(new MemberItem(1, R.drawable.ic_xssq, 0, "線上申訴", null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears appeal records for mId before opening the appeal list, mirroring the
                // not-approved entry with the appeal DAO.
                if (!TextUtils.isEmpty(mId)) {
                    appealDao.clear(mId);
                }
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/appeal/list"));
                startActivity(intent);
            }
        }));
        type4.add(new MemberItem(1, R.drawable.ic_klfw, 0, "聯絡客服", null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTopActivity.startActivity(v.getContext(), "https://www.carsite.example/help-OnlineServer.html");
            }
        }));
        Pair pair3 = new Pair<>("更多",type4);
        data.add(pair3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky LoginOutEvent or ReloadEvent right away on the
        // main thread. EventBus rejects a second registration of the same subscriber, so this must
        // stay paired with the unregister in onStop.
        EventBus.getDefault().register(this);
        NotificationCounterV3.getInstance().addObserver(iMObserver);
        NotificationCounterV3.getInstance().addObserver(nTObserver);
        NotificationCounterV3.getInstance().addObserver(auditObserver);
        NotificationCounterV3.getInstance().addObserver(appealObserver);
        updateCollection();
        updateHistory();
        updateIM();
        updateNotification();
        updateAppeal();
        // On the first start mId is still empty, so updateAppeal and updateAudit register nothing
        // here. The profile callback in getData repeats both calls once mId is set.
        updateAudit();
        getData();
        pop();
        showAd202012();
        laxin();
        showActive202111RemindDialog();
    }

    @Override
    public void onStop() {
        // Mirrors every registration made in onStart, so events and counter updates stop reaching
        // data while the fragment is stopped.
        super.onStop();
        EventBus.getDefault().unregister(this);
        NotificationCounterV3.getInstance().removeObserver(iMObserver);
        NotificationCounterV3.getInstance().removeObserver(nTObserver);
        NotificationCounterV3.getInstance().removeObserver(auditObserver);
        NotificationCounterV3.getInstance().removeObserver(appealObserver);
    }

    @Override
    public void onDestroy() {
        // Removes the remind dialog and stops the invite countdown so neither outlives the
        // fragment. The null check covers the case where no invite response ever created the
        // adapter.
        super.onDestroy();
        releaseActive202111RemindDialog();
        if (laxinAdapter != null) {
            laxinAdapter.cancelTimer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_member_center, container, false);
            initData();
            initView(inflater, contentView);
        }
        //布局完成后滚动回顶部
        ScrollView svContainer = contentView.findViewById(R.id.sv_container);
        svContainer.post(new Runnable() {
            @Override
            public void run() {
                svContainer.setScrollY(0);
            }
        });

        inquiry = contentView.findViewById(R.id.inquiry);
        // loginState shows the inquiry button only for sellers. Its click opens the
        // customer-service web page through GoodsTopActivity.
        inquiry.setOnClickListener(v -> GoodsTopActivity.startActivity(getContext(), "https://www.carsite.example/help-OnlineServer.html"));
        return contentView;
    }

    /**
     * Wires the reminder tip, the settings button, both headers and the list. It must run after
     * initData, because the adapters are built from data here and later changes only refresh them
     * through notifyDataSetChanged.
     */
    private void initView(LayoutInflater inflater, View contentView) {
    	lineTip = contentView.findViewById(R.id.line);
    	lineTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/more"));
                MemberFragment.this.startActivity(intent);
                // Logs the tip click together with the current role field, which is null before
                // the profile loads.
                GaTimeStat.gaEvent("會員中心","點擊LINE提醒",role);
            }
        });

        infoLayout = contentView.findViewById(R.id.info);

        settingView = contentView.findViewById(R.id.user_center_set_iv);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intent = new Intent();
            	intent.setData(Uri.parse("tc://8891/user/more"));
                MemberFragment.this.startActivity(intent);
            }
        });

        // The inflated layout's first child under info is the logged-out header. loginHead is
        // inflated separately, with no parent, and loginState swaps it in.
        unLoginHead = infoLayout.getChildAt(0);
        loginHead = inflater.inflate(R.layout.item_usercenter_user, null);

        unLoginHead.findViewById(R.id.go_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberFragment.this.login();
            }
        });
        loginHead.findViewById(R.id.go_meb_stored).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MemberStoredActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", Constant.MAIN);
                bundle.putString("storedtitle", "儲值");
                // The same stored-value URL, built from Constant.MEMBER_STORED plus the stored
                // token, is passed under two bundle keys.
                bundle.putString("membercentre_goodstopapi", Constant.MEMBER_STORED +
                        MySharedPrence.getString(getContext(), MySharedPrence.MEMBER_USER, "token", ""));
                bundle.putString("memberstored_api", Constant.MEMBER_STORED +
                        MySharedPrence.getString(getContext(), MySharedPrence.MEMBER_USER, "token", ""));
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent,1);
            }
        });

        recyclerView = contentView.findViewById(R.id.member_center_rv);
        recyclerView.setNestedScrollingEnabled(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        // For the four groups this adds MemberAdapter2 and a divider, then label, items and
        // divider twice, then a final label and items with no divider. That makes ten adapters,
        // and laxin inserts its banner at position 1, right after the first group.
        for (int i = 0; i < data.size(); ++i) {
            if (data.get(i).first == null) {
                delegateAdapter.addAdapter(new MemberAdapter2(getContext(), data.get(i).second));
            } else {
                delegateAdapter.addAdapter(new LabelAdapter(getContext(), data.get(i).first));
                delegateAdapter.addAdapter(new MemberAdapter1(getContext(), data.get(i).second));
            }
            if (i != data.size() - 1) {
                delegateAdapter.addAdapter(new DividerAdapter(getContext())); //每一类功能的分割线
            }
        }
        recyclerView.setAdapter(delegateAdapter);

        // The Room DAOs are taken here rather than in onCreate. onStart's updateNotification and
        // the click handlers depend on this having run first.
        otherDao = AppDatabase.getInstance(getActivity().getApplication()).otherDao();
        auditDao = AppDatabase.getInstance(getActivity().getApplication()).auditDao();
        appealDao = AppDatabase.getInstance(getActivity().getApplication()).appealDao();
    }

    /*
    请求码10返回成功后拨打电话
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The call is placed only when some activity resolves ACTION_CALL and CALL_PHONE is held.
        // Without the permission it is requested with code 1, and onRequestPermissionsResult
        // places the call if the user grants it.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            Uri uri = Uri.parse("tel:" + "0212345678");
            Intent intent = new Intent(Intent.ACTION_CALL, uri);

            // 判断是否有能相应该intent的activity，没有的话就不执行
            boolean canResponse = getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
            if (canResponse) {
                 //判断是否有CALL_PHONE权限
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    // 请求CALL_PHONE授权
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only when the first requested permission was granted. An empty grantResults array,
        // which the platform delivers when the request is interrupted, does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Uri uri = Uri.parse("tel:" + "0212345678");
            Intent intent = new Intent(Intent.ACTION_CALL, uri);

            // 判断是否有能相应该intent的activity，没有的话就不执行
            boolean canResponse = getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
            if (canResponse) {
                startActivity(intent);
            }
        }
    }

    /**
     * The favourites value is the sum of added cars and shop favourites; for example, 3 cars and 2
     * shops give a display of 5. Shop favourites come back as a long and are narrowed with a cast.
     */
    private void updateCollection() {
        //收藏显示数量
        int display = collectDao.getAddCarList().size() + (int) shopFavoriteDao.getCount();
        data.get(0).second.get(0).display = display;
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * History shows the size of the stored car-history list in item 1 of group 0.
     */
    private void updateHistory() {
        //历史显示数量
        int display = historyDao.getCarHistoryList().size();
        data.get(0).second.get(1).display = display;
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Only status 1 has an NIM unread count to register. Other statuses, and a helper that is not
     * yet done, register nothing.
     */
    private void updateIM() {
        if (!IMHelper.done) {
            return;
        }

        if (IMConfig.getInstance().status == 1) {
            //线上联络显示数量
            int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            // Uses the same key that iMObserver was constructed with.
            NotificationCounterV3.getInstance().register("IM", count);
        }
    }

    private void updateNotification() {
        // Registers the otherDao record count under the key that nTObserver listens on.
        int count = (int) otherDao.getCount();
        NotificationCounterV3.getInstance().register("NOTIFICATION", count);
    }

    final void updateAudit() {
        // Skipped until the profile has set mId. The count is narrowed from long to int before it
        // is registered under the AUDIT key.
        if (!TextUtils.isEmpty(mId)) {
            int count = (int) auditDao.getCount(mId);
            NotificationCounterV3.getInstance().register("AUDIT", count);
        }
    }

    final void updateAppeal() {
        if (!TextUtils.isEmpty(mId)) {
            int count = (int) appealDao.getCount(mId);
            NotificationCounterV3.getInstance().register("APPEAL", count);
        }
    }

    //更新"更新在店"的提示数量
    public void updateZD(int update) {
        // Item 3 of group 2 is update-in-store. Because this method is public, callers must not
        // use it before onCreateView has built data and delegateAdapter.
        data.get(2).second.get(3).count = update;
        delegateAdapter.notifyDataSetChanged();
    }

    final void loginState(UserInfo userInfo) {
        // Removes child 0 and then appends the new header. The header stays first only while it is
        // infoLayout's sole child. Logout calls this with null, and profile loads call it with the
        // parsed user.
        if (userInfo != null) {
            infoLayout.removeViewAt(0);
            infoLayout.addView(loginHead);
            //已登入
            TextView userNickTv = loginHead.findViewById(R.id.user_nick);
            userNickTv.setText(userInfo.getM_name());
            TextView userGradeTv = loginHead.findViewById(R.id.user_level);
            userGradeTv.setText(userInfo.getM_role());
            TextView memberPoints = loginHead.findViewById(R.id.member_points);
            TextView text2 = loginHead.findViewById(R.id.text2);
            // Frozen points are shown only for a non-empty value other than "0". For example,
            // "120" shows "120點" together with its label, while "0" or an empty value hides both
            // views.
            if (!TextUtils.isEmpty(userInfo.getM_frozen_amount()) && !userInfo.getM_frozen_amount().equals("0")) {
                memberPoints.setText(userInfo.getM_frozen_amount() + "點");
                memberPoints.setVisibility(View.VISIBLE);
                text2.setVisibility(View.VISIBLE);
            } else {
                memberPoints.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
            }
            TextView memberBalance = loginHead.findViewById(R.id.member_balance);
            memberBalance.setText(userInfo.getM_balance() + "點");
            TextView userPhone = loginHead.findViewById(R.id.user_phone);
            userPhone.setText(userInfo.getM_mobile());
            // Only seller accounts get the inquiry button, and logout hides it again in the null
            // branch.
            if (userInfo.isIs_seller()) {
                inquiry.setVisibility(View.VISIBLE);
            } else {
                inquiry.setVisibility(View.GONE);
            }
        } else {
            infoLayout.removeViewAt(0);
            infoLayout.addView(unLoginHead);
            inquiry.setVisibility(View.GONE);
            //未登入
        }

    }

    private void login() {
        userLoginUtil.startLoginActivity(this);
    }

    /**
     * Fetches the account token, then starts two independent requests with it: one for the profile
     * and one for the reminder tip. The profile drives the header, role, id and booking count.
     * With no token the tip is hidden and nothing else is requested, so the header keeps whatever
     * it already showed.
     */
    public void getData() {
        userLoginUtil.getAuthToken(future -> {
            try {
                if (future.getResult() == null) {
                    showLineTip(null);
                    return;
                }
                String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                model.getUserData(token, new IOnResultListener<String>() {
                    @Override
                    public void onResultSuccess(String s) {
                        // Network callbacks can arrive after the fragment has detached. The
                        // isAdded check stops that late work.
                        if (!isAdded()) {
                            return;
                        }
                        AbsJson<UserInfo> absJson = JsonUtil.fromJson(s, new TypeToken<AbsJson<UserInfo>>() {
                        }.getType());
                        loginState(absJson.getData());
                        // Saves the role and id to both preference stores so the click handlers
                        // that read preferences see them. Only after that are the in-memory role
                        // and mId updated.
                        userLoginUtil.getSpf().edit().putString("m_role", absJson.getData().getM_role()).apply();
                        MySharedPrence.putString(getActivity(), "m_role", absJson.getData().getM_role());
                        MySharedPrence.putString(getContext(), MySharedPrence.MEMBER_USER, "m_id",
                                absJson.getData().getM_id() + "");
                        userLoginUtil.getSpf().edit().putString("m_id", absJson.getData().getM_id() + "").apply();
                        userLoginUtil.getSpf().edit().putString("m_role", absJson.getData().getM_role()).apply();
                        role = absJson.getData().getM_role();
                        mId = absJson.getData().getM_id() + "";
                        try {
                            // Item 2 of group 0 exists only when the booking entry was added. The
                            // empty catch covers the two-item group.
                            data.get(0).second.get(2).display = absJson.getData().getAppointCount();
                        } catch (Exception ignored) {
                        }
                        delegateAdapter.notifyDataSetChanged();
                        // Audit and appeal counts need mId, so both are refreshed only after it
                        // has been set above.
                        updateAppeal();
                        updateAudit();
                    }

                    @Override
                    public void onResultFailure() {
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(getActivity(), "網絡異常", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResultError(ErrorEntity errorEntity) {
                        // A repeated error of the same type returns early, so each error type
                        // reaches exceptionHandler only once until logout resets exceptionType.
                        if (errorEntity.getError().getType().equals(exceptionType)) {
                            return;
                        }
                        exceptionType = errorEntity.getError().getType();
                        exceptionHandler.handleError(errorEntity.getError());
                    }

                    @Override
                    public void onResultStart() {

                    }
                });
                lineReminder.getData(token, new IOnResultListener<LineRemindEntity>() {
                    @Override
                    public void onResultSuccess(LineRemindEntity data) {
                        // The tip shows only for isRemind 1. showLineTip still hides it if that
                        // message is empty, and every failure path hides it too.
                        if (data != null && data.getIsRemind() == 1) {
                        	showLineTip(data.getCenterMessage());
                        } else {
                        	showLineTip(null);
                        }
                    }

                    public void onResultFailure() {
                    	showLineTip(null);
                    }

                    public void onResultError(ErrorEntity errorEntity) {
                        showLineTip(null);
                    }

                    public void onResultStart() {
                    }
                });
            } catch (OperationCanceledException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (AuthenticatorException e) {
                e.printStackTrace();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginOutEvent(LoginOutEvent event) {
        EventBus.getDefault().removeStickyEvent(LoginOutEvent.class);
        loginState(null);
        exceptionType = null;
        // Zeroes every badge count. Display values such as favourites and history keep their
        // numbers, except the booking count, which is zeroed below.
        for (Pair<String, List<MemberItem>> pair : data){
            for (MemberItem item : pair.second) {
                item.count = 0;
            }
        }
        try {
            data.get(0).second.get(2).display = 0;
        } catch (Exception ignored) {
        }
        delegateAdapter.notifyDataSetChanged();
        delegateAdapter.removeAdapter(xfAdapter);
        xfAdapter = null;
        // Cancelling and dropping the invite adapter makes laxin build a fresh one with a new
        // countdown on the next login.
        if (laxinAdapter != null) {
            laxinAdapter.cancelTimer();
            delegateAdapter.removeAdapter(laxinAdapter);
            laxinAdapter = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReloadEvent(ReloadEvent event) {
        EventBus.getDefault().removeStickyEvent(ReloadEvent.class);
        String token = wrapper.getToken();
        if (!TextUtils.isEmpty(token)) {
            getData(token);
        }
    }

    /**
     * Handles the profile and reminder responses the same way getData does, but for a token the
     * caller already has.
     */
    private void getData(String token) {
        model.getUserData(token, new IOnResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                if (!isAdded()) {
                    return;
                }
                AbsJson<UserInfo> absJson = JsonUtil.fromJson(s, new TypeToken<AbsJson<UserInfo>>() {
                }.getType());
                loginState(absJson.getData());
                userLoginUtil.getSpf().edit().putString("m_role", absJson.getData().getM_role()).apply();
                MySharedPrence.putString(getActivity(), "m_role", absJson.getData().getM_role());
                MySharedPrence.putString(getContext(), MySharedPrence.MEMBER_USER, "m_id",
                        absJson.getData().getM_id() + "");
                userLoginUtil.getSpf().edit().putString("m_id", absJson.getData().getM_id() + "").apply();
                userLoginUtil.getSpf().edit().putString("m_role", absJson.getData().getM_role()).apply();
                role = absJson.getData().getM_role();
                mId = absJson.getData().getM_id() + "";
                try {
                    data.get(0).second.get(2).display = absJson.getData().getAppointCount();
                } catch (Exception ignored) {
                }
                delegateAdapter.notifyDataSetChanged();
                updateAppeal();
                updateAudit();
            }

            @Override
            public void onResultFailure() {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "網絡異常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                if (errorEntity.getError().getType().equals(exceptionType)) {
                    return;
                }
                exceptionType = errorEntity.getError().getType();
                exceptionHandler.handleError(errorEntity.getError());
            }

            @Override
            public void onResultStart() {

            }
        });
        lineReminder.getData(token, new IOnResultListener<LineRemindEntity>() {
            @Override
            public void onResultSuccess(LineRemindEntity data) {
                if (data != null && data.getIsRemind() == 1) {
                    showLineTip(data.getCenterMessage());
                } else {
                    showLineTip(null);
                }
            }

            public void onResultFailure() {
                showLineTip(null);
            }

            public void onResultError(ErrorEntity errorEntity) {
                showLineTip(null);
            }

            public void onResultStart() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("==isVisibleToUser:onResume");
    }

    /**
     * Requests popup config and opens HDialogActivity at most once every 72 hours. The last show
     * time is stored, and a new show is skipped while the time since then is at most 259200000 ms,
     * which is 72 × 3600 × 1000.
     */
    private void pop(){
        ResultListener listener = new ResultListener(getContext(), new IOnResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                final Context context = getContext();
                // Returns when the fragment has no context any more, because both the preferences
                // and the intent need one.
                if (context == null) {
                    return;
                }
                MemberPopEntity data = JsonUtil.fromJson(s, new TypeToken<MemberPopEntity>() {
                }.getType());
                long time = MySharedPrence.getLong(context, "2020_hd", 0l);
                long currentTime = System.currentTimeMillis();
                if (data.getData().getPopup() != null && data.getData().getPopup().getShow() == 1) {
                    // A stored time of 0 means the popup was never shown. For example, shown at T
                    // and returning at T+48h: 172800000 ≤ 259200000, so it is skipped. At T+80h,
                    // 288000000 passes, and the new time is stored before the activity starts.
                    if (time != 0 && currentTime - time <= 259200000L) {
                        return;
                    }
                    MySharedPrence.putLong(context, "2020_hd", currentTime);
                    Intent hd = new Intent(context, HDialogActivity.class);
                    hd.putExtra("image", data.getData().getPopup().getIcon());
                    hd.putExtra("url", data.getData().getPopup().getLink());
                    MemberFragment.this.startActivity(hd);
                }
            }

            @Override
            public void onResultError(ErrorEntity error) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultStart() {

            }
        });
        model.getMemberTC(listener);
    }

    final void showLineTip(String msg) {
    	// Hides the tip for null or empty text and shows it otherwise. Each case logs a separate
    	// analytics event along with the current role.
    	if(TextUtils.isEmpty(msg)) {
    		lineTip.setText(msg);
    		lineTip.setVisibility(View.GONE);
    		GaTimeStat.gaEvent("會員中心","不顯示LINE提醒",role);
    	} else {
    		GaTimeStat.gaEvent("會員中心","顯示LINE提醒",role);
    		lineTip.setText(msg);
    		lineTip.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Runs only when the PandoraBox flag is on and a token exists. The response must contain
     * data.active and then the nested ad object with status 2; any missing level or other status
     * ends quietly.
     */
    private void showAd202012() {
        if (!PandoraBox.getInstance().isAd202012()) {
            return;
        }
        final ResultListener resultListener = new ResultListener(getContext(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultSuccess(String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    JSONObject data = j.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    JSONObject active = data.optJSONObject("active");
                    if (active == null) {
                        return;
                    }
                    JSONObject ad202012 = active.optJSONObject("ad202012");
                    if (ad202012 == null) {
                        return;
                    }
                    int status = ad202012.optInt("status", 0);
                    if (status != 2) {
                        return;
                    }
                    // The amount is the server's money string with 元 appended. A missing field
                    // gives just 元.
                    String money = ad202012.optString("money") + "元";
                    JSONArray coupon = ad202012.optJSONArray("coupon");
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    // Each coupon becomes one line: name in dark grey, two spaces, the amount plus
                    // 元 in orange, then 優惠券 in grey. Lines are joined by newlines, with none after
                    // the last, so two coupons give two lines separated by one newline. A missing
                    // array gives empty text.
                    for (int i = 0; coupon != null && i < coupon.length(); i++) {
                        JSONObject c = coupon.getJSONObject(i);
                        SpannableString name = new SpannableString(c.optString("name"));
                        name.setSpan(new ForegroundColorSpan(0xFF333333), 0, name.length(), 0);
                        SpannableString cmoney = new SpannableString(c.optString("money") + "元");
                        cmoney.setSpan(new ForegroundColorSpan(0xFFFF5001), 0, cmoney.length(), 0);
                        SpannableString coupon1 = new SpannableString("優惠券");
                        coupon1.setSpan(new ForegroundColorSpan(0xFF333333), 0, coupon1.length(), 0);
                        spannableStringBuilder.append(name).append("  ").append(cmoney).append(coupon1);
                        if (i != coupon.length() - 1) {
                            spannableStringBuilder.append("\n");
                        }
                    }
                    showAd202012Dialog(money, spannableStringBuilder);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The token lookup gates the request, so nothing is sent without an account. The HTTP
        // callbacks are forwarded one-to-one to resultListener.
        userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    if (future.getResult() == null) {
                        return;
                    }
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    RestClient.getInstance().getApiService().mCenter(token).enqueue(new HttpResponseHandler() {
                        @Override
                        public void onStarting() {
                            if (resultListener != null) {
                                resultListener.onResultStart();
                            }
                        }

                        @Override
                        public void onError(ErrorEntity data) {
                            if (resultListener != null) {
                                resultListener.onResultError(data);
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            if (resultListener != null) {
                                resultListener.onResultSuccess(data);
                            }
                        }

                        @Override
                        public void onFailure(String msg, Throwable t) {
                            if (resultListener != null) {
                                resultListener.onResultFailure();
                            }
                        }
                    });
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showAd202012Dialog(String money, CharSequence cashcoupon) {
        // Passes the amount and the styled coupon text as dialog arguments. Any exception while
        // showing is swallowed, and no dialog appears.
        try {
            CXGGDialog dialog = new CXGGDialog();
            Bundle b = new Bundle();
            b.putString("money", money);
            b.putCharSequence("text", cashcoupon);
            dialog.setArguments(b);
            dialog.show(getChildFragmentManager(), dialog.toString());
        } catch (Exception e) {
        }
    }

    private void laxin(){
        // Loads invite promo text only when the PandoraBox config is active and a token exists.
        // Only a response status of 12000 is acted on. The first such response builds
        // LaxinAdapter, and later ones refill it.
        if (PandoraBox.getInstance().getPushNew202104() == null || PandoraBox.getInstance().getPushNew202104().getIsActive()!=1) {
            return;
        }
        final ResultListener resultListener = new ResultListener(getContext(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultSuccess(String s) {
                if (getContext()==null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    int status = json.optInt("status");
                    if (status == 12000) {
                        if (laxinAdapter == null) {
                            List<String> content = new ArrayList<>();
                            // Three texts are read in a fixed order. A missing data, extra or
                            // nested object makes the chain throw, and the catch below drops the
                            // response.
                            JSONObject pushNew202104 = json.optJSONObject("data").optJSONObject("extra").optJSONObject("pushNew202104");
                            content.add(pushNew202104.optString("freeTrial"));
                            content.add(pushNew202104.optString("halfPrice"));
                            content.add(pushNew202104.optString("oneFree"));
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                            // Both times come from the response and are parsed with the same
                            // pattern, so the countdown is the server end time minus the server's
                            // current time. For example, an end of 12:00:00 and a current time of
                            // 11:30:00 give 1800000 ms. A missing or malformed time throws and is
                            // caught below.
                            long endTime = sdf.parse(pushNew202104.optString("endTime")).getTime();
                            long currentTime = sdf.parse(pushNew202104.optString("currentTime")).getTime();
                            laxinAdapter = new LaxinAdapter(content, endTime - currentTime, getContext());
                            // Position 1 puts the banner right after the first group's
                            // MemberAdapter2 and before its divider.
                            delegateAdapter.addAdapter(1, laxinAdapter);
                        } else {
                            // Refilling reuses the adapter's own list and keeps the countdown from
                            // the first response. Only the three texts change.
                            List<String> content = laxinAdapter.getList();
                            JSONObject pushNew202104 = json.optJSONObject("data").optJSONObject("extra").optJSONObject("pushNew202104");
                            content.clear();
                            content.add(pushNew202104.optString("freeTrial"));
                            content.add(pushNew202104.optString("halfPrice"));
                            content.add(pushNew202104.optString("oneFree"));
                            laxinAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    if (future.getResult() == null) {
                        return;
                    }
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    RestClient.getInstance().getApiService().laxin(token).enqueue(new HttpResponseHandler() {
                        @Override
                        public void onStarting() {
                            if (resultListener != null) {
                                resultListener.onResultStart();
                            }
                        }

                        @Override
                        public void onError(ErrorEntity data) {
                            if (resultListener != null) {
                                resultListener.onResultError(data);
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            if (resultListener != null) {
                                resultListener.onResultSuccess(data);
                            }
                        }

                        @Override
                        public void onFailure(String msg, Throwable t) {
                            if (resultListener != null) {
                                resultListener.onResultFailure();
                            }
                        }
                    });
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showActive202111RemindDialog() {
        // The flag is set only after show succeeds, so a failed show leaves it false and the next
        // onStart tries again.
        if (mActive202111RemindDialogShown) {
            return;
        }
        Active202111Remind active202111Remind = PandoraBox.getInstance().getActive202111Remind();
        if (active202111Remind == null) {
            return;
        }
        // Only popup status 1 leads to a dialog. A missing config or any other status returns
        // before an instance is created.
        if (active202111Remind.getPopupStatus() != 1) {
            return;
        }
        if (mActive202111RemindDialog == null) {
            // Created lazily with the click URL from the first config seen. The same instance is
            // reused until releaseActive202111RemindDialog clears it.
            mActive202111RemindDialog = Active202111RemindDialog.newInstance(active202111Remind.getClickUrl());
        }
        if (!mActive202111RemindDialog.isDialogShowing()) {
            try {
                mActive202111RemindDialog.show(getChildFragmentManager(), "Active202111RemindDialog");
                mActive202111RemindDialogShown = true;
            } catch (Exception ignore) {
            }
        }
    }

    private void releaseActive202111RemindDialog() {
        if (mActive202111RemindDialog != null) {
            // Removes the dialog with commitNowAllowingStateLoss, so the removal runs at once even
            // in onDestroy after state has been saved. Resetting the flag lets a new instance be
            // shown later.
            getChildFragmentManager().beginTransaction().
                    remove(mActive202111RemindDialog).commitNowAllowingStateLoss();
            mActive202111RemindDialog = null;
        }
        mActive202111RemindDialogShown = false;
    }
}
