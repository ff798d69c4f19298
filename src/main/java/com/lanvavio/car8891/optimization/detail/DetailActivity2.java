/*
 * Shows one car listing as a single scrolling page and wires up every action a viewer can take on
 * it. onCreate first builds the handler objects for contact, share, call, favourite, booking, map,
 * report and the rest. subscribeToModel then waits for DetailViewModel2 to publish loaded, and at
 * that point assembles the page from many sub-adapters stacked in one DelegateAdapter, while
 * tabNames and tabPositions record where each navigation tab starts. A scroll listener keeps the
 * navigation bar, banner playback, lazy recommendation loading and a one-time depth event in step
 * with that layout. A separate flow, gated by PandoraBox, gets a token, starts a viewing task on
 * the server, counts down and then offers a red packet.
 */
package com.lanvavio.car8891.optimization.detail;

import android.Manifest;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.databinding.ActivityDetailTwoBinding;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.extension.ImageTXTAttachment;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.im.provider.SessionHelper;
import com.lanvavio.car8891.im.register.Register;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.loading.BuyCarBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.NewCarRestClient;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.utils.TimeUtil;
import com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.VideoBean;
import com.lanvavio.car8891.optimization.data.model.ReportModel;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.notification.NObserver;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.optimization.packet.LoginDialog;
import com.lanvavio.car8891.optimization.packet.PacketDialog;
import com.lanvavio.car8891.optimization.report.ReportActivity;
import com.lanvavio.car8891.optimization.shop.ShopActivity2;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.MyHttps;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.unit.ui.activity.HttpCallback;
import com.lanvavio.car8891.utils.ShareUtil;
import com.lanvavio.car8891.view.ui.activity.ItemGalleryActivity;
import com.lanvavio.car8891.view.ui.activity.MapsActivity;
import com.lanvavio.car8891.view.ui.activitya.CarSearchTXTActivity;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.car.view.ui.scrollview.ShareDialog;
import com.facebook.CallbackManager;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * The activity has two extra roles. It is the Register.SendMsg target handed to DialogModel, so a
 * later sendMsg call posts the car card message. It is also the BannerSubAdapter.PositionListener
 * that keeps bannerPosition current for the full-screen viewer.
 */
public class DetailActivity2 extends BaseActivity implements Register.SendMsg, BannerSubAdapter.PositionListener {
    /**
     * Runs parallel to tabNames: entry i is the adapter item position where tab i's block starts.
     * Entries are appended in ascending order while the page is built, and both the scroll
     * listener and the tab clicks rely on that order.
     */
    private List<Integer> tabPositions = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    private NavigationalBar naviBar;
    private DelegateAdapter delegateAdapter;
    private DetailViewModel2 viewModel;
    /**
     * A single reusable Runnable. The scroll listener sets its tab field and reposts it, first
     * removing any pending post, so only the newest selection reaches the navigation bar.
     */
    private TabSwitch tabSwitch = new TabSwitch();
    private ActivityDetailTwoBinding binding;
    private NavBack navBack;
    private ClickWarning clickWarning;
    private IMLoginUtil imLoginUtil;
    private Communicate communicate;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private Share share;
    private Call call;
    private CollectOrNot collectOrNot;
    private Booking booking;
    private Line line;
    private Line line2;
    private Booking booking1;
    private LookDetailDescription lookDetailDescription;
    private ClickShop clickShop;
    private ClickMap clickMap;
    private ClickLine clickLine;
    private ClickEmail clickEmail;
    private ClickYouLike clickYouLike;
    private ClickThirdParty clickThirdParty;
    private ClickBanner clickBanner;
    BannerSubAdapter bannerSubAdapter;
    private IEavesdrop eavesdrop;
    private ViewBlock viewBlock;
    private ExceptionHandler exceptionHandler;
    private UserLoginUtil userLoginUtil;
    private ClickSummary clickSummary;
    private TextView msgTV;
    private NObserver msgObserver;
    /**
     * Auth token for the red-packet task calls. It stays empty while the user is not signed in,
     * and then the stage button opens loginDialog instead of calling redPacket.
     */
    private String token = "";
    private Timer timer;
    private TimerTask mTimerTask;
    /**
     * Countdown seconds shown in activeContent. startTime resets it to 15, and each timer tick
     * lowers it by one.
     */
    private int time = 15;
    /**
     * Timer period in milliseconds, passed to scheduleAtFixedRate, so the countdown moves once per
     * second.
     */
    private int onceTime = 1000;
    private RelativeLayout activeView1;
    private ImageView entrance;
    private FrameLayout entranceView;
    private AppCompatImageView entranceImage;
    private AppCompatImageView entranceClose;
    private EnsureRealView ensureRealView;
    private ClickTags clickTags;
    private ClickTags clickTags1;
    /**
     * Red packet id taken from the task responses and appended to the redPacket request path. Each
     * startTask response clears it before reading the new status.
     */
    private String packetID = "";
    private TextView activeContent;
    private PacketDialog packetDialog;
    private MySharedPreferenceWrapper sharedPreferenceWrapper;
    /**
     * Listing id passed to getData, to the report check and to both task endpoints. clickSummary
     * returns early when it is empty.
     */
    String id;
    private int duration = 0;
    private boolean eavesdropped;//每次打开详情页只打点一次
    /**
     * Height of the visible list area, taken on the first scroll callback. Scrolling past it
     * counts as browsing deeper than one screen.
     */
    private int firstPageExtent = 0;//第一页的距离
    /**
     * Set when the shop pop-up counter is recorded, ten seconds after the campaign pop-up is
     * wired.
     */
    private boolean arrived;
    private View fly;
    /**
     * Adapter position of the first item whose bottom reaches the navigation line, or -1. The
     * value 0 means the banner is the top item, which onResume and onPause check before resuming
     * or pausing it.
     */
    private int currentPosition = -1;
    private LoginDialog loginDialog;
    /**
     * Last picture index reported by the banner through onPosition. It is forwarded in the
     * VideoBean so the viewer opens on the same picture.
     */
    private int bannerPosition;

    /**
     * Creates the view model and binding, then builds every click handler before subscribeToModel
     * runs, so the loaded observer can bind them. After that it attaches the scroll listener, sets
     * up the retry block and starts the first getData. msgObserver is created last; it is
     * registered only in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        viewModel = new DetailViewModel2(getApplication());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_two);
        fly = findViewById(R.id.fly);
        sharedPreferenceWrapper = new MySharedPreferenceWrapper(this);
        // Overlay listing every equipment group, attached to the content view. The measured top
        // bar bottom and bottom bar height are passed to it when "look more" is tapped, so it sits
        // between the two bars.
        moreCarConditionView = new MoreCarConditionView(this, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        moreCarConditionView.setShowListener(new MoreCarConditionView.ShowListener() {
            @Override
            public void show() {
                //添加背景色
                View background = findViewById(R.id.background);
                // Keeps the original background so dismiss can restore it after the overlay
                // closes.
                oldBackground=background.getBackground();
                background.setBackgroundResource(android.R.color.white);
            }

            @Override
            public void dismiss() {
                findViewById(R.id.background).setBackgroundDrawable(oldBackground);
            }
        });
        // Back handling. A result of true means an open overlay was closed (the tag explanation is
        // checked first, then the equipment overlay) and nothing else should happen. Otherwise the
        // activity finishes and returns false, so onBackPressed also runs the default behaviour.
        navBack = new NavBack() {
            @Override
            public boolean navBack() {
                if (ensureRealView != null && ensureRealView.isShowing()) {
                    ensureRealView.dismiss();
                    return true;
                } else if (moreCarConditionView.isShowing()) {
                    moreCarConditionView.dismiss();
                    return true;
                }
                finish();
                return false;
            }
        };
        binding.setNavBack(navBack);
        clickWarning = new ClickWarningImp(this);
        // imLoginUtil backs the two IM handlers below. communicateList opens the recent-session
        // list: it logs in first when saved login info exists, or shows the DialogModel prompt in
        // mode 2 when there is none. communicatePerson requires CarApplication.YXStatus; it then
        // sends the car card before opening a one-to-one session with the seller's IM account.
        imLoginUtil = new IMLoginUtil(this);

        //即时通
        communicate = new Communicate() {
            @Override
            public void communicateList() {
                //登陆IM并进入历史页面
                if (!imLoginUtil.isLogin()) {
                    if (imLoginUtil.getLoginInfo() != null) {
                        // Only success continues to the session list. Failure and exception leave
                        // the user on this page with no message.
                        imLoginUtil.login(new RequestCallback() {
                            @Override
                            public void onSuccess(Object param) {
                                Intent intent = new Intent(DetailActivity2.this, RecentActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                    } else {
                        // With no stored login info the DialogModel prompt takes over. This
                        // activity is its SendMsg target, so completing the prompt can post the
                        // car card through sendMsg.
                        DialogModel dialogModel = new DialogModel();
                        dialogModel.setSendMsg(DetailActivity2.this);
                        dialogModel.showDialog(DetailActivity2.this, 2);
                    }
                } else {
                    Intent intent = new Intent(DetailActivity2.this, RecentActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void communicatePerson() {
                // Without IM status the mode 1 dialog is shown instead of a session. The analytics
                // call and the tap event below are sent in both branches.
                if (!CarApplication.YXStatus()) {
                    DialogModel dialogModel = new DialogModel();
                    dialogModel.setSendMsg(DetailActivity2.this);
                    dialogModel.showDialog(DetailActivity2.this, 1);
                } else {
                    sendMsgLocation();
                    SessionHelper.startP2PSession(DetailActivity2.this, viewModel.sellerInfoEntity.getYxId());
                }
                viewModel.analyticIM();
                // The event time uses a fixed pattern and the Taiwan locale. Every eavesdrop call
                // in this class builds the same timestamp before sending its label.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String format = simpleDateFormat.format(new Date());
                viewModel.eavesdrop(format, "用戶點擊即時通");
            }
        };


        // This CallbackManager is given to ShareUtil for the Facebook share. It must receive
        // activity results for share callbacks to arrive, and onActivityResult forwards them.
        callbackManager = CallbackManager.Factory.create();
        ShareUtil shareUtil = new ShareUtil(this, callbackManager);
        shareDialog = new ShareDialog(this, new ShareDialog.ExitCallback() {
            @Override
            public void closeshare() {
                shareDialog.cancel();
            }

            @Override
            public void shareline() {
                shareUtil.shareLine(viewModel.carInfoEntity.getShareLink(), viewModel.carInfoEntity.getTitle());
            }

            @Override
            public void sharefacebook() {
                shareUtil.shareFacebook(DetailActivity2.this, viewModel.carInfoEntity.getShareLink());
            }
        });
        // The url argument is not used. Both share targets read the share link from carInfoEntity
        // only when the user picks one in the dialog.
        share = new Share() {
            @Override
            public void share(String url) {
                //分享
                shareDialog.show();
            }
        };

        // Calling takes two steps. This handler opens DialogActivity for confirmation with request
        // code 10, and onActivityResult places the call only when that dialog returns RESULT_OK.
        call = new Call() {
            @Override
            public void call() {
                //拨打电话
                showDialog(viewModel.sellerInfoEntity.getPhoneShow());
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String format = simpleDateFormat.format(new Date());
                viewModel.eavesdrop(format, "用戶點擊電話溝通");
            }
        };

        // Returns quietly until the first collected value has arrived. After that, each tap flips
        // the server state, and the collected observer updates the icon and shows the toast.
        collectOrNot = new CollectOrNot() {
            @Override
            public void collectOrNot() {
                //收藏
                if (viewModel == null || viewModel.collected == null || viewModel.collected.getValue() == null) {
                    return;
                }
                //已收藏，点击变成取消收藏
                if (viewModel.collected.getValue()) {
                    viewModel.unCollect();
                } else {
                    viewModel.collect();
                }
            }
        };

        // Opens the booking screen through the app's internal tc scheme, with the car id as the
        // query value. onReloadEvent reuses this handler.
        booking = new Booking() {
            @Override
            public void booking() {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/booking?id=" + viewModel.carInfoEntity.getId()));
                startActivity(intent);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String format = simpleDateFormat.format(new Date());
                viewModel.eavesdrop(format, "用戶點擊預約看車");
            }
        };

        // An empty url shows a dialog offering to remind the seller to enable the link; confirming
        // calls notifyLine. Otherwise ShareUtil.isExistAPP is asked about the store package. If it
        // is missing, a download dialog appears whose confirm opens a market link, and any failure
        // to start that link is ignored. If it is present, the url itself is opened in a new task.
        line = new Line() {
            @Override
            public void line(String lineUrl) {
                //打開line
                if (TextUtils.isEmpty(lineUrl)) {
                    // The size and transparent background are set on the created dialog's window,
                    // so the custom layout draws its own frame.
                    View view = LayoutInflater.from(DetailActivity2.this).inflate(R.layout.line_dialog, null, false);
                    final AlertDialog dialog = new AlertDialog.Builder(DetailActivity2.this).setView(view).create();
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setCanceledOnTouchOutside(false);
                    view.findViewById(R.id.remind_button).setOnClickListener(v -> {
                        viewModel.notifyLine();
                        dialog.dismiss();
                        ToastUtils.showToast(v.getContext(), "8891已提醒賣家去開啟");
                    });
                    view.findViewById(R.id.cancel_button).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (!ShareUtil.isExistAPP(DetailActivity2.this, "com.android.vending", "")) {
                        View view = LayoutInflater.from(DetailActivity2.this).inflate(R.layout.line_download_dialog, null, false);
                        final AlertDialog dialog = new AlertDialog.Builder(DetailActivity2.this).setView(view).create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setCanceledOnTouchOutside(false);
                        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=jp.naver.line.android"));
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        dialog.show();
                    } else {

                        intent.setData(Uri.parse(lineUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        };
        // Wrapper bound to the bottom bar. It behaves like line, then sends a tap event whose
        // label depends on whether the seller has a line id.
        line2 = new Line() {
            @Override
            public void line(String lineUrl) {
                //详情页line点击处理
                line.line(lineUrl);
                lineAnalytic(new String[]{"非LINE物件LINE點擊數", "LINE物件LINE點擊數"});
            }
        };
        // Sends the same booking intent as booking, but records no tap event.
        booking1 = new Booking() {
            @Override
            public void booking() {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/user/booking?id=" + viewModel.carInfoEntity.getId()));
                startActivity(intent);
            }
        };

        lookDetailDescription = new LookDetailDescription() {
            @Override
            public void lookDetailDescription() {
                //查看詳細介紹
                Intent intent = new Intent(DetailActivity2.this, CarSearchTXTActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("carsearch_api", viewModel.carInfoEntity.getId());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        };
        // The shop screen opens only for sellers with a shop id; otherwise the tap does nothing.
        clickShop = new ClickShop() {
            @Override
            public void clickShop() {
                //查看商家
                if (!TextUtils.isEmpty(viewModel.sellerInfoEntity.getShopId())) {
                    Intent intent = new Intent(DetailActivity2.this, ShopActivity2.class);
                    intent.putExtra("KEY_ID", viewModel.sellerInfoEntity.getShopId());
                    startActivity(intent);
                }
            }
        };
        clickMap = new ClickMap() {
            @Override
            public void clickMap() {
                //查看位置
                Bundle bundle = new Bundle();
                bundle.putString("lat", viewModel.sellerInfoEntity.getLatitude());
                bundle.putString("lng", viewModel.sellerInfoEntity.getLongitude());
                bundle.putString("address", viewModel.sellerInfoEntity.getAddress());
                bundle.putString("title", viewModel.carInfoEntity.getTitle());
                Intent intent = new Intent(DetailActivity2.this, MapsActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        };
        // A call with an empty lineId does nothing and records no event.
        clickLine = new ClickLine() {
            @Override
            public void clickLine(String lineId) {
                //查看line
                if (TextUtils.isEmpty(lineId)) {
                    return;
                }
                lineAnalytic(new String[]{"非LINE物件LINE點擊數(商家資料)","LINE物件LINE點擊數(商家資料)"});
                line.line(viewModel.carInfoEntity.getLineId());
            }
        };
        // The mail app opens only when some activity can handle the mailto uri. With no handler
        // the tap does nothing, instead of throwing from startActivity.
        clickEmail = new ClickEmail() {
            @Override
            public void clickEmail(String email) {
                //查看email
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                Uri uri = Uri.parse("mailto:" + email);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        };

        // Each recommended car opens another detail page through the internal scheme, with its id
        // in the query.
        clickYouLike = new ClickYouLike() {
            @Override
            public void clickYouLike(String id) {
                //猜你喜欢点击
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=" + id));
                startActivity(intent);
            }
        };
        // The type argument is ignored. The tap always opens the gallery with the "檢驗書" image
        // list, provided that key exists in thirdPartyMap.
        clickThirdParty = new ClickThirdParty() {
            @Override
            public void clickThirdParty(String type) {
                if (viewModel.thirdPartyMap.get("檢驗書") != null) {
                    Intent intent = new Intent(DetailActivity2.this, ItemGalleryActivity.class);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.addAll(viewModel.thirdPartyMap.get("檢驗書"));
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", arrayList);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        };
        // Builds a VideoBean for the full-screen viewer from the page's images, price label and
        // seller contact data. Any exception thrown while building it is swallowed, so the tap
        // then does nothing.
        clickBanner = new ClickBanner() {
            @Override
            public void clickBanner(String id) {
                //查看大图及影片
                try {
                    Intent intent = new Intent(DetailActivity2.this, VideoActivity.class);
                    VideoBean videoBean = new VideoBean();
                    // With listing videos, the first images entry is skipped, and one more
                    // trailing entry is dropped when a seller video exists. Example: 10 images
                    // with both kinds of video gives length 8 and copies entries 1 to 8; without
                    // the seller video the length is 9 and entries 1 to 9 are copied.
                    if (viewModel.carInfoEntity.getVideos() != null && viewModel.carInfoEntity.getVideos().length != 0) {
                        //有video图片组
                        int length;
                        if (viewModel.sellerVideoBean != null && !TextUtils.isEmpty(viewModel.sellerVideoBean.getVideo())) {
                            //有业务video
                            length = viewModel.images.size() - 2;
                        } else {
                            length = viewModel.images.size() - 1;
                        }
                        String[] images = new String[length];
                        for (int j = 0; j < length; j++) {
                            images[j] = viewModel.images.get(j + 1).getThumb();
                        }
                        videoBean.setImages(images);
                        videoBean.setVideos(viewModel.carInfoEntity.getVideos());
                    } else {
                        // Without listing videos, copying starts at entry 0, and a seller video
                        // drops the last entry. Example: 6 images with a seller video give 5 slots
                        // filled from entries 0 to 4. Slots whose thumb is empty stay null.
                        int length;
                        if (viewModel.sellerVideoBean != null && !TextUtils.isEmpty(viewModel.sellerVideoBean.getVideo())) {
                            //有业务video
                            length = viewModel.images.size() - 1;
                        } else {
                            length = viewModel.images.size();
                        }
                        String[] images = new String[length];
                        for (int j = 0; j < length; j++) {
                            if (!TextUtils.isEmpty(viewModel.images.get(j).getThumb())) {
                                images[j] = viewModel.images.get(j).getThumb();
                            }
                        }
                        videoBean.setImages(images);
                    }
                    videoBean.setTitle((TextUtils.isEmpty(viewModel.carInfoEntity.getBrandEn()) ? viewModel.carInfoEntity.getBrand() : viewModel.carInfoEntity.getBrandEn()) + " " + viewModel.carInfoEntity.getKind() + " " + viewModel.carInfoEntity.getModel() + " " + viewModel.carInfoEntity.getYear_type() + " " + viewModel.carInfoEntity.getTab() + " " + viewModel.carInfoEntity.getGas());
                    String price = viewModel.carInfoEntity.getPrice();
                    // The status overrides the price text the same way the summary block does. "1"
                    // keeps the price unless isLaw is true; the other listed codes replace it with
                    // a fixed label; any other code keeps the price.
                    switch (viewModel.carInfoEntity.getStatus()) {
                        case "1":
                            //是否登记代标车
                            if (viewModel.carInfoEntity.isLaw()) {
                                price = "代標車";
                            }
                            break;
                        case "2":
                            //已售出
                            price = "已售出";
                            break;
                        case "3":
                            //已收订
                            price = "已收訂";
                            break;
                        case "4":
                            //暂不出售
                            price = "暫不出售";
                            break;
                        case "5":
                            //未开启
                            price = "未開啟";
                            break;
                        case "-1":
                            //已下架
                            price = "已下架";
                            break;
                    }
                    videoBean.setPrice(price);
                    if (!TextUtils.isEmpty(viewModel.sellerInfoEntity.getAddress())) {
                        videoBean.setAddress(viewModel.sellerInfoEntity.getAddress());
                    }
                    // The car id is put into the bean only when getIsReal is true.
                    if (viewModel.carInfoEntity.getIsReal()) {
                        videoBean.setId(viewModel.carInfoEntity.getId());
                    }
                    videoBean.setPhoneDisplay(viewModel.sellerInfoEntity.getPhoneShow());
                    videoBean.setPhone(viewModel.sellerInfoEntity.getPhone());
                    videoBean.setPosition(bannerPosition);
                    videoBean.setLatitude(viewModel.sellerInfoEntity.getLatitude());
                    videoBean.setLongitude(viewModel.sellerInfoEntity.getLongitude());
                    intent.putExtra("video", videoBean);
                    startActivity(intent);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                    String format = simpleDateFormat.format(new Date());
                    viewModel.eavesdrop(format, "有切換詳情頁圖片");
                } catch (Exception e) {
                }
            }
        };

        // The explanation overlay is built on the first tap: getTagContent publishes
        // tagContentList, and that observer creates and shows ensureRealView. Later taps just show
        // the existing overlay.
        clickTags = new ClickTags() {
            @Override
            public void clickTags() {
                if (ensureRealView == null) {
                    viewModel.getTagContent();
                } else {
                    ensureRealView.show();
                }
            }
        };
        clickTags1 = new ClickTags() {
            @Override
            public void clickTags() {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tc://8891/go/web?url=https://m.car-portal.example/leaflets"));
                startActivity(intent);
            }
        };

        // Handed to the banner, which calls it when pictures change. It sends the same label that
        // clickBanner sends.
        eavesdrop = new IEavesdrop() {
            @Override
            public void eavesdrop() {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                String format = simpleDateFormat.format(new Date());
                viewModel.eavesdrop(format, "有切換詳情頁圖片");
            }
        };
        // Sizes are read in posted runnables because views have no layout yet during onCreate. The
        // equipment overlay uses topBarBottom and bottomBarHeight as its insets; both are 0 until
        // layout.
        binding.topLayout.post(new Runnable() {
            @Override
            public void run() {
                topBarBottom = binding.topLayout.getBottom();
            }
        });
        binding.bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomBarHeight = binding.bottomLayout.getHeight();
            }
        });

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        binding.viewsList.setLayoutManager(virtualLayoutManager);
        userLoginUtil = new UserLoginUtil(this);
        exceptionHandler = new ExceptionHandler(this);
        // Reporting flow. It gets an auth token (the account manager may ask the user to log in),
        // asks ReportModel.canReport about this id, and opens ReportActivity only on success. A
        // network failure shows a toast, server errors go to exceptionHandler, and token errors
        // are only printed.
        this.clickSummary = new ClickSummary() {
            @Override
            public void clickSummary() {
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                userLoginUtil.getAuthToken(DetailActivity2.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            String authToken = future.getResult().getString("authtoken");
                            new ReportModel().canReport(authToken, id, new IOnResultListener<Void>() {
                                @Override
                                public void onResultStart() {

                                }

                                @Override
                                public void onResultSuccess(Void result) {
                                    Intent intent = new Intent(DetailActivity2.this, ReportActivity.class);
                                    intent.putExtra("KEY_ITEM_ID", id);
                                    startActivity(intent);
                                }

                                @Override
                                public void onResultFailure() {
                                    Toast.makeText(getApplicationContext(), "網絡異常", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResultError(ErrorEntity error) {
                                    exceptionHandler.handleError(error.getError());
                                }
                            });
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // Every page block is added to this one adapter in order, so combined adapter item
        // positions are the values that tabPositions stores.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        binding.viewsList.setAdapter(delegateAdapter);
        // After a login from the packet prompt, the token is fetched again. A non-empty token
        // starts the viewing task; otherwise the running entrance icon is shown and the countdown
        // banner hidden.
        loginDialog = new LoginDialog(this, new LoginDialog.OnLoginPacketListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void affirm() {
                userLoginUtil.getAuthToken(future -> {
                    try {
                        if (future.getResult() != null) {
                            token = future.getResult().getString("authtoken");
                            if (!TextUtils.isEmpty(token)) {
                                startTask();
                            } else {
                                Glide.with(DetailActivity2.this).load(R.drawable.fk_detail_running).into(entrance);
                                entrance.setVisibility(View.VISIBLE);
                                activeView1.setVisibility(View.GONE);
                            }
                        } else {
                            Glide.with(DetailActivity2.this).load(R.drawable.fk_detail_running).into(entrance);
                            entrance.setVisibility(View.VISIBLE);
                            activeView1.setVisibility(View.GONE);
                        }
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
        // Called when the packet dialog finishes, and makes the same entrance choice as status 1
        // in startTask. If the close day saved under "active_eleven_detail_time" equals today, all
        // entrances hide. Otherwise one of three images is picked at random, and the floating
        // entrance is shown on the next layout pass.
        packetDialog = new PacketDialog(this, new PacketDialog.OnPacketListener() {
            @Override
            public void finish() {
                if (PandoraBox.getInstance().isReadPacketActive()) {
                    if (TCSharedprenceMark.getInt(DetailActivity2.this, "active_eleven_detail_time", 0) == TimeUtil.getCurrentDay()) {
                        entrance.setVisibility(View.GONE);
                        activeView1.setVisibility(View.GONE);
                        entranceView.setVisibility(View.GONE);
                    } else {
                        int random = new Random().nextInt(3);
                        switch (random) {
                            case 0:
                                Glide.with(DetailActivity2.this).load(R.drawable.img_active_left_one).into(entranceImage);
                                break;
                            case 1:
                                Glide.with(DetailActivity2.this).load(R.drawable.img_active_left_two).into(entranceImage);
                                break;
                            case 2:
                                Glide.with(DetailActivity2.this).load(R.drawable.img_active_left_three).into(entranceImage);
                                break;
                        }
                        entranceView.post(() -> {
                            entrance.setVisibility(View.GONE);
                            activeView1.setVisibility(View.GONE);
                            entranceView.setVisibility(View.VISIBLE);
                        });
                    }
                } else {
                    entrance.setVisibility(View.GONE);
                    activeView1.setVisibility(View.GONE);
                    entranceView.setVisibility(View.GONE);
                }
            }

            @Override
            public void close() {
            }
        });
        subscribeToModel();
        //获取到黑条距离顶部的距离
        binding.navi.post(new Runnable() {
            @Override
            public void run() {
                // Children below this line count as visible content for tab tracking. Tab clicks
                // scroll their start item to 2 pixels above it.
                topOffset = binding.navi.getBottom() + binding.topLayout.getBottom();
            }
        });
        naviBar = findViewById(R.id.links);
        naviBar.setVisibility(View.VISIBLE);

        // Runs on every scroll step. It finds the first child whose bottom reaches topOffset and
        // derives the current tab, banner playback, navigation bar visibility, lazy loading and
        // the depth event from it.
        binding.viewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleFirstView = -1;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View view = recyclerView.getChildAt(i);
                    if (view.getBottom() >= topOffset) {
                        visibleFirstView = recyclerView.getChildLayoutPosition(view);
                        break;
                    }
                }
                currentPosition = visibleFirstView;
                //只在banner为首个可见项时播放
                if (delegateAdapter.findAdapterByIndex(0) != null && delegateAdapter.findAdapterByIndex(0) instanceof BannerSubAdapter) {
                    if (currentPosition == 0) {
                        ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onResume();
                    } else {
                        ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onPause();
                    }
                }
                // The chosen tab is the last one whose start is not after the visible item.
                // Example: with tabPositions 0, 5, 12 and visible item 7, the loop stops at i = 2,
                // so tab 1 is selected. With visible item 20 the loop runs past the end and tab 2
                // is selected.
                if (visibleFirstView != -1) {
                    int i = 0;
                    for (; i < tabPositions.size(); i++) {
                        if (visibleFirstView < tabPositions.get(i)) {
                            break;
                        }
                    }
                    if (i >= tabPositions.size()) {
                        naviBar.removeCallbacks(tabSwitch);
                        tabSwitch.tab = tabPositions.size() - 1;
                        naviBar.post(tabSwitch);
                    } else {
                        naviBar.removeCallbacks(tabSwitch);
                        tabSwitch.tab = i - 1;
                        naviBar.post(tabSwitch);
                    }
                }

                // The bar and divider stay invisible while the first visible item is still before
                // the second tab's start, and become visible from there on.
                if (visibleFirstView != -1 && visibleFirstView >= tabPositions.get(1)) {
                    if (naviBar.getVisibility() != View.VISIBLE) {
                        naviBar.setVisibility(View.VISIBLE);
                        binding.divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (naviBar.getVisibility() != View.INVISIBLE) {
                        naviBar.setVisibility(View.INVISIBLE);
                        binding.divider.setVisibility(View.INVISIBLE);
                    }
                }
                // Recommendations load lazily. Once the last adapter item (the placeholder) is on
                // screen and no list has arrived yet, getYouLike is requested; its observer then
                // swaps the placeholder for the real block.
                if (viewModel.youLikeList.getValue() == null) {
                    if (recyclerView.getLayoutManager().getPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)) ==
                            recyclerView.getLayoutManager().getItemCount() - 1) {
                        viewModel.getYouLike();
                    }
                }

                // The first callback's extent is taken as one screen height. The eavesdropped flag
                // keeps the depth event to a single send per page.
                if (firstPageExtent == 0) {
                    firstPageExtent = recyclerView.computeVerticalScrollExtent();
                }
                if (!eavesdropped && recyclerView.computeVerticalScrollOffset() > firstPageExtent) {
                    eavesdropped = true;
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                    String format = simpleDateFormat.format(new Date());
                    viewModel.eavesdrop(format, "瀏覽深度大於1屏");
                }
            }
        });


        // ViewBlock
        BuyCarBlockHandler blockHandler = new BuyCarBlockHandler(findViewById(R.id.main));
        // Retry in the failure block re-runs getData with the same id. The status observer then
        // moves the block through loading, success or failure.
        blockHandler.setReloadedAction(new Runnable() {
            @Override
            public void run() {
                viewModel.getData(DetailActivity2.this, id);
            }
        });
        viewBlock = new ViewBlock(blockHandler);
        // First data load. Its results arrive through the loaded, status and error observers
        // registered in subscribeToModel above.
        viewModel.getData(this, id);
        msgTV = binding.msgTv;
        // Listens to the unread count for the "IM" key: shows the number as a badge when it is
        // above zero, and hides the badge otherwise.
        msgObserver = new NObserver(new String[]{"IM"}) {
            @Override
            public void update(int num) {
                if (num > 0) {
                    msgTV.setText(String.valueOf(num));
                    msgTV.setVisibility(View.VISIBLE);
                } else {
                    msgTV.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    /**
     * Paired with onStop, so the badge observer and the EventBus registration exist only while the
     * page is visible. Because onReloadEvent is sticky, a ReloadEvent posted earlier is delivered
     * as soon as register runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        NotificationCounterV3.getInstance().addObserver(msgObserver);
        EventBus.getDefault().register(this);
    }

    /**
     * The banner resumes only when it was the top item, for example after returning from the
     * viewer. The cast relies on the first adapter being the banner, which is the first block the
     * loaded observer adds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
        LogUtil.d("==onResume in:" + currentPosition);
        //播放器返回之后恢复播放
        if (currentPosition == 0) {
            if (delegateAdapter != null && delegateAdapter.getAdaptersCount() != 0) {
                if (delegateAdapter.findAdapterByIndex(0) != null) {
                    ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onResume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
        LogUtil.d("==onPause in:" + currentPosition);
        if (currentPosition == 0) {
            if (delegateAdapter != null && delegateAdapter.getAdaptersCount() != 0) {
                if (delegateAdapter.findAdapterByIndex(0) != null) {
                    ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onPause();
                }
            }
        }
    }

    /**
     * The countdown timer is cancelled so its task stops posting to the destroyed views. Errors
     * during banner teardown are caught and printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("==onDestroy in:" + currentPosition);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            if (delegateAdapter.findAdapterByIndex(0) != null && delegateAdapter.findAdapterByIndex(0) instanceof BannerSubAdapter) {
                ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotificationCounterV3.getInstance().removeObserver(msgObserver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every result goes to the Facebook callback manager first. Request code 10 is the call
     * confirmation opened by showDialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拨打电话后回退
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            callPhone(viewModel.sellerInfoEntity.getPhone());
            viewModel.analyticPhone();
        }
    }

    @Override
    public void onBackPressed() {
        if (!navBack.navBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Connects LiveData from the view model to the page. The loaded observer builds everything
     * once the detail data arrives; the other observers handle visitor records, favourite state,
     * recommended cars, tag explanations, toasts, errors and load status.
     */
    private void subscribeToModel() {
        viewModel.userFlipper.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject object) {
                // Expects data.visitors and data.record. A missing key throws JSONException, which
                // is printed, and the update is dropped. Records reach the banner only if it
                // already exists, and the visitor bubble needs carInfoEntity.
                try {
                    String visitors = object.getJSONObject("data").getString("visitors");
                    List<String> records = new ArrayList<>();
                    JSONArray recordsArr = object.getJSONObject("data").getJSONArray("record");
                    for (int i = 0; i < recordsArr.length(); i++) {
                        records.add(recordsArr.getString(i));
                    }
                    if (bannerSubAdapter != null) {
                        bannerSubAdapter.setTexts(records);
                    }
                    if (viewModel.carInfoEntity == null) {
                        return;
                    }
                    View phone = findViewById(R.id.phone);
                    // When getIsReal is false, a UserCall bubble is used; otherwise a UserBooking
                    // bubble carrying the car id. Either one appears 3 seconds later, 14 dp from
                    // the right edge and the phone button's height plus 10 px from the bottom. An
                    // empty or "0" visitor count shows nothing.
                    if (!viewModel.carInfoEntity.getIsReal()) {
                        if (!TextUtils.isEmpty(visitors) && !"0".equals(visitors)) {
                            UserCall userCall = new UserCall(findViewById(android.R.id.content), visitors);
                            userCall.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            userCall.setMargin(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()), phone.getHeight() + 10);
                            phone.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    userCall.start();
                                }
                            }, 3000);
                        }
                    } else {
                        if (!TextUtils.isEmpty(visitors) && !"0".equals(visitors)) {
                            UserBooking userBooking = new UserBooking(findViewById(android.R.id.content), visitors, viewModel.carInfoEntity.getId());
                            userBooking.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                            userBooking.setMargin(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()), phone.getHeight() + 10);
                            phone.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    userBooking.start();
                                }
                            }, 3000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        viewModel.loaded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loaded) {
                // The order of addAdapter calls here is the order on screen. position tracks the
                // adapter item index where the next block begins, so tab starts can be recorded:
                // single-row blocks add 1, and list blocks add their entry count.
                if (loaded != null) {
                    if (loaded) {
                        binding.setCommunicate(communicate);
                        binding.setShare(share);
                        binding.setCarInfo(viewModel.carInfoEntity);
                        binding.setCall(call);
                        binding.setCollectOrNot(collectOrNot);
                        binding.setLine(line2);
                        bannerSubAdapter = new BannerSubAdapter(DetailActivity2.this, new LinearLayoutHelper(), viewModel.images, viewModel.imgCount, "編號" + viewModel.carInfoEntity.getId(), viewModel.sellerInfoEntity.getShopId());
                        bannerSubAdapter.setClickBanner(clickBanner);
                        bannerSubAdapter.setEavesdrop(eavesdrop);
                        bannerSubAdapter.setPositionListener(DetailActivity2.this);
                        bannerSubAdapter.setHasVideo(viewModel.carInfoEntity.getVideos() != null && viewModel.carInfoEntity.getVideos().length > 0);
                        bannerSubAdapter.setSale(viewModel.sellerVideoBean != null && !TextUtils.isEmpty(viewModel.sellerVideoBean.getVideo()));
                        delegateAdapter.addAdapter(bannerSubAdapter);
                        // The picture tab always starts at item 0, which is the banner.
                        tabNames.add("圖片");
                        tabPositions.add(0);
                        // Counting starts after the banner. The campaign block, when activeData
                        // exists, takes item 1.
                        int position = 1;
                        if (viewModel.activeData != null) {
                            YearSubAdapter yearSubAdapter = new YearSubAdapter(getBaseContext(), viewModel.activeData);
                            delegateAdapter.addAdapter(yearSubAdapter);
                            position++;
                        }
                        //summary标题和描述
                        String summaryDesc = String.format("%s %s %s %s",
                                viewModel.carInfoEntity.getBrand(),
                                viewModel.carInfoEntity.getKind(),
                                viewModel.carInfoEntity.getGas(),
                                viewModel.sellerInfoEntity.getRegion()
                        );
                        String price = "";
                        String statusText = null;
                        // A promotional price that is neither empty nor "0" becomes the main text,
                        // and the regular price is passed as the secondary value. Example: price
                        // 60 and promotional price 55 give statusText 55 and price 60. With no
                        // promotion, statusText is 60 and price stays empty.
                        if (!TextUtils.isEmpty(viewModel.carInfoEntity.getPromotionalPrice())
                                && !viewModel.carInfoEntity.getPromotionalPrice().equals("0")) {
                            price = viewModel.carInfoEntity.getPrice();
                            statusText = viewModel.carInfoEntity.getPromotionalPrice();
                        } else {
                            statusText = viewModel.carInfoEntity.getPrice();
                        }

                        // The status may then replace statusText with a label. The same text also
                        // goes to the bottom bar through setStatus.
                        switch (viewModel.carInfoEntity.getStatus()) {
                            case "1":
                                //默认，售价
                                //是否登记代标车
                                if (viewModel.carInfoEntity.isLaw()) {
                                    statusText = "代標車";
                                }
                                break;
                            case "2":
                                //已售出
                                statusText = "已售出";
                                break;
                            case "3":
                                //已收订
                                statusText = "已收訂";
                                break;
                            case "4":
                                //暂不出售
                                statusText = "暫不出售";
                                break;
                            case "5":
                                //未开启
                                statusText = "未開啟";
                                break;
                            case "-1":
                                //已下架
                                statusText = "已下架";
                                break;
                        }
                        binding.setStatus(statusText);
                        // Listings with isLaw false get the normal summary, which shows the report
                        // option only when getIsReal is true. Listings with isLaw true get the law
                        // summary: its price line appears only when statusText is still "代標車", and
                        // its link opens a help article instead of the report flow.
                        if (!viewModel.carInfoEntity.isLaw()) {
                            SummarySubAdapter summarySubAdapter = new SummarySubAdapter(getBaseContext(), viewModel.carInfoEntity.getTitle(), summaryDesc, statusText, price, viewModel.carInfoEntity.getIsReal() ? "檢舉" : "", viewModel.carInfoEntity.getLowPriceReason(), viewModel.carInfoEntity.getIsReal(), viewModel.carInfoEntity.isLowPrice());
                            summarySubAdapter.setClickSummary(clickSummary);
                            summarySubAdapter.setClickWarning(clickWarning);
                            delegateAdapter.addAdapter(summarySubAdapter);
                        } else {
                            String lawPrice = "代標車".equals(statusText) ? "刊登價格:" + viewModel.carInfoEntity.getPrice() : null;
                            LawSummarySubAdapter summarySubAdapter = new LawSummarySubAdapter(getBaseContext(), viewModel.carInfoEntity.getTitle(), summaryDesc, statusText, lawPrice, "代標車價格僅供參考，瞭解代標車>>");
                            summarySubAdapter.setClickSummary(new ClickSummary() {
                                @Override
                                public void clickSummary() {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("tc://8891/go/web?url=https://www.car-portal.example/help-article-374.html "));
                                    startActivity(intent);
                                }
                            });
                            delegateAdapter.addAdapter(summarySubAdapter);
                        }
                        position++;
                        //标签区域
                        if (viewModel.carInfoEntity.getTags() != null && viewModel.carInfoEntity.getTags().size() > 0) {
                            // Tags are split by type. "normal" tags go to TagsNormalAdapter, and
                            // the rest go to TagsSubAdapter, which is added only when isReal is
                            // true. The explanation handler is attached only when at least one
                            // normal tag has a value.
                            List<CarInfoEntity.TagBean> otherList = new ArrayList<>();
                            List<CarInfoEntity.TagBean> normalList = new ArrayList<>();
                            for (int i = 0; i < viewModel.carInfoEntity.getTags().size(); i++) {
                                CarInfoEntity.TagBean tagBean = viewModel.carInfoEntity.getTags().get(i);
                                if (tagBean.type.equals("normal")) {
                                    normalList.add(tagBean);
                                } else {
                                    otherList.add(tagBean);
                                }
                            }
                            if (viewModel.carInfoEntity.isReal()) {
                                TagsSubAdapter tagsSubAdapter = new TagsSubAdapter(getBaseContext(), viewModel.carInfoEntity.getIsReal(), otherList);
                                tagsSubAdapter.setBooking(booking);
                                delegateAdapter.addAdapter(tagsSubAdapter);
                                position++;
                                tagsSubAdapter.setClickTags(clickTags1);
                            }
                            if (normalList.size() > 0) {
                                TagsNormalAdapter tagsNormalAdapter = new TagsNormalAdapter(DetailActivity2.this, normalList);
                                delegateAdapter.addAdapter(tagsNormalAdapter);
                                position++;
                                for (CarInfoEntity.TagBean tagBean : viewModel.carInfoEntity.getTags()) {
                                    if (!TextUtils.isEmpty(tagBean.value) && tagBean.type.equals("normal")) {
                                        tagsNormalAdapter.setClickTags(clickTags);
                                        break;
                                    }
                                }
                            }

                        }
                        //基本資料、手續明細
                        String basicTitle = null;
                        // The loop leaves basicTitle set to the last key, so a one-section
                        // basicMap yields its only key. That section's entry count is then added
                        // to position.
                        for (Map.Entry<String, List<BasicInfoEntity>> entry : viewModel.basicMap.entrySet()) {
                            basicTitle = entry.getKey();
                        }
                        // The basic tab starts at this title block, and position then moves past
                        // it.
                        delegateAdapter.addAdapter(new BlockTitleSubAdapter(getBaseContext(), basicTitle, null));               //基本資料
                        tabNames.add(basicTitle);
                        tabPositions.add(position++);
                        BasicInfoSubAdapter basicInfoSubAdapter = new BasicInfoSubAdapter(getBaseContext(), viewModel.basicMap.get(basicTitle));
                        delegateAdapter.addAdapter(basicInfoSubAdapter);
                        position += viewModel.basicMap.get(basicTitle).size();

                        // 查看更多配备
                        LookMoreSubAdapter lookMoreSubAdapter = new LookMoreSubAdapter(getBaseContext(), "查看更多配備>");
                        lookMoreSubAdapter.setLookMore(new LookMore() {
                            @Override
                            public void lookMore() {
                                moreCarConditionView.setOffSetTop(topBarBottom);
                                moreCarConditionView.setOffSetBottom(bottomBarHeight);
                                moreCarConditionView.show();
                            }
                        });
                        delegateAdapter.addAdapter(lookMoreSubAdapter);
                        position++;

                        // keys follows allBasicMap's iteration order, and the LinkedHashMap copy
                        // keeps that same order for the overlay.
                        List<String> keys = new ArrayList<>();
                        Map<String, List<Pair<String, Boolean>>> values = new LinkedHashMap<>();
                        for (Map.Entry<String, List<Pair<String, Boolean>>> entry : viewModel.allBasicMap.entrySet()) {
                            keys.add(entry.getKey());
                        }
                        values.putAll(viewModel.allBasicMap);
                        moreCarConditionView.setData(keys,values);

                        CertificateSubAdapter certificateSubAdapter = null;
                        // The certificate row is added before anyone knows whether an inspection
                        // tab will exist. setCer tells it later, and its click scrolls to that
                        // tab's start.
                        if (viewModel.warranty != null && !viewModel.warranty.equals("")) {                                                           //保證書/履歷書
                            certificateSubAdapter = new CertificateSubAdapter(getBaseContext(), viewModel.warranty);
                            certificateSubAdapter.setClickCertificate(new CertificateSubAdapter.ClickCertificate() {
                                @Override
                                public void clickCertificate() {
                                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) binding.viewsList.getLayoutManager());

                                    linearLayoutManager.scrollToPositionWithOffset(tabPositions.get(tabNames.indexOf("檢驗書")), topOffset - 2);
                                }
                            });
                            delegateAdapter.addAdapter(certificateSubAdapter);
                            position++;
                        }

                        // As with basicMap, the last key of guaranteesMap is used. The block and
                        // its tab are added only when that key's list is non-empty.
                        String guaranteesTitle = null;
                        for (Map.Entry<String, List<Pair<String, Boolean>>> entry : viewModel.guaranteesMap.entrySet()) {
                            guaranteesTitle = entry.getKey();
                        }

                        if (viewModel.guaranteesMap != null && viewModel.guaranteesMap.get(guaranteesTitle).size() > 0) {                                                           //保證內容
                            tabNames.add(guaranteesTitle);
                            tabPositions.add(position);
                            delegateAdapter.addAdapter(new BlockTitleSubAdapter(getBaseContext(), guaranteesTitle, viewModel.carInfoEntity.getIsReal() ? "(嚴選獨有)" : null));
                            position++;
                            CarConditionSubAdapter carConditionSubAdapter = new CarConditionSubAdapter(getBaseContext(), viewModel.guaranteesMap.get(guaranteesTitle));
                            delegateAdapter.addAdapter(carConditionSubAdapter);
                            position += viewModel.guaranteesMap.get(guaranteesTitle).size();
                        }
                        if (viewModel.articles != null) {
                            YLSubAdapter ylSubAdapter = new YLSubAdapter(DetailActivity2.this, viewModel.articles);
                            delegateAdapter.addAdapter(ylSubAdapter);
                            position++;
                        }
                        // The inspection tab and its title are added once, by whichever of "yes",
                        // "save" or "檢驗書" comes first; thirdPartyFlag tracks this. "yes" adds a
                        // title and one row, so position moves by 2. Only the "檢驗書" list gets the
                        // gallery click handler.
                        boolean thirdPartyFlag = false;
                        if (viewModel.thirdPartyMap.get("yes") != null) {
                            tabNames.add("檢驗書");
                            tabPositions.add(position);
                            delegateAdapter.addAdapter(new BlockTitleSubAdapter(getBaseContext(), "檢驗書", null));
                            delegateAdapter.addAdapter(new YesSubAdapter(getBaseContext(), viewModel.thirdPartyMap.get("yes").get(0)));
                            position += 2;
                            thirdPartyFlag = true;
                        }
                        if (viewModel.thirdPartyMap.get("save") != null && viewModel.thirdPartyMap.get("save").size() > 0) {
                            if (!thirdPartyFlag) {
                                tabNames.add("檢驗書");
                                tabPositions.add(position);
                                delegateAdapter.addAdapter(new BlockTitleSubAdapter(getBaseContext(), "檢驗書", null));
                                position++;
                                thirdPartyFlag = true;

                            }
                            delegateAdapter.addAdapter(new ThirdPartSubAdapter(getBaseContext(), viewModel.thirdPartyMap.get("save")));
                            position += viewModel.thirdPartyMap.get("save").size();
                        }
                        if (viewModel.thirdPartyMap.get("檢驗書") != null && viewModel.thirdPartyMap.get("檢驗書").size() > 0) {
                            if (!thirdPartyFlag) {
                                tabNames.add("檢驗書");
                                tabPositions.add(position);
                                delegateAdapter.addAdapter(new BlockTitleSubAdapter(getBaseContext(), "檢驗書", null));
                                position++;
                            }
                            ThirdPartSubAdapter thirdPartSubAdapter = new ThirdPartSubAdapter(getBaseContext(), viewModel.thirdPartyMap.get("檢驗書"));
                            thirdPartSubAdapter.setClickThirdParty(clickThirdParty);
                            delegateAdapter.addAdapter(thirdPartSubAdapter);
                            position += viewModel.thirdPartyMap.get("檢驗書").size();
                        }
                        // True when any of the three inspection sections added the tab.
                        boolean certificate = tabNames.contains("檢驗書");

                        if (certificateSubAdapter != null) {
                            certificateSubAdapter.setCer(certificate);
                            certificateSubAdapter.notifyDataSetChanged();
                        }

                        // The description is one row after its title. The two increments below
                        // step past the title and the description, so the seller tab starts at the
                        // seller title. Example: a description title at 20 puts the description at
                        // 21 and the seller tab at 22.
                        tabNames.add("特色說明");
                        tabPositions.add(position);
                        delegateAdapter.addAdapter(new BlockTitleSubAdapter(getBaseContext(), "特色說明", null));                   //特色说明
                        DescriptionSubAdapter descriptionSubAdapter = new DescriptionSubAdapter(getBaseContext(), viewModel.description, null);
                        descriptionSubAdapter.setLook(lookDetailDescription);
                        delegateAdapter.addAdapter(descriptionSubAdapter);                                                                          //特色说明区域

                        position++;
                        tabNames.add("商家資料");
                        position++;
                        tabPositions.add(position);
                        // The block title reads "賣家資料" when there is no shop id, while the tab
                        // name stays "商家資料".
                        delegateAdapter.addAdapter(new BlockTitleSubAdapter(getBaseContext(), TextUtils.isEmpty(viewModel.sellerInfoEntity.getShopId()) ? "賣家資料" : "商家資料", null));

                        // For status "2" or "-1", the seller's phone display and name are blanked
                        // before the seller block reads them. This changes the shared
                        // sellerInfoEntity, so later readers such as the call handler also see the
                        // blanks.
                        if ("2".equals(viewModel.carInfoEntity.getStatus()) || "-1".equals(viewModel.carInfoEntity.getStatus())) {
                            viewModel.sellerInfoEntity.setPhoneShow("");
                            viewModel.sellerInfoEntity.setName("");
                        }
                        SellerInfoSubAdapter sellerInfoSubAdapter = new SellerInfoSubAdapter(getBaseContext(), viewModel.sellerInfoEntity);
                        sellerInfoSubAdapter.setClickMap(clickMap);
                        sellerInfoSubAdapter.setClickShop(clickShop);
                        sellerInfoSubAdapter.setClickCall(call);
                        sellerInfoSubAdapter.setClickEmail(clickEmail);
                        sellerInfoSubAdapter.setClickLine(clickLine);
                        delegateAdapter.addAdapter(sellerInfoSubAdapter);
                        // The placeholder stays last so the recommendation observer can replace it
                        // by removing the final adapter.
                        delegateAdapter.addAdapter(new BlockTitleSubAdapter(getBaseContext(), "猜你喜歡", null));
                        delegateAdapter.addAdapter(new PlaceHolderAdapter(""));
                        // Each tab click scrolls its start item to just under the navigation bar.
                        // tabPosition is copied into a final local so each listener keeps its own
                        // index.
                        for (int i = 0; i < tabNames.size(); i++) {
                            final int tabPosition = i;
                            naviBar.addTab(tabNames.get(i), new NavigationalBar.OnClickTabListener() {
                                @Override
                                public void onClickTab() {
                                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) binding.viewsList.getLayoutManager());

                                    linearLayoutManager.scrollToPositionWithOffset(tabPositions.get(tabPosition), topOffset - 2);
                                }
                            });
                        }
                        // The first tab stays selected until the first scroll.
                        tabSwitch.tab = 0;
                        naviBar.post(tabSwitch);
                        // The campaign views are looked up only here, after load. The packet
                        // handlers that use entrance, activeView1 and entranceView are started
                        // from this point on, through startTask and the stage button.
                        activeView1 = (RelativeLayout) findViewById(R.id.active_view);
                        activeView1.setOnClickListener(v -> {

                        });
                        activeContent = (TextView) findViewById(R.id.content);
                        entrance = (ImageView) findViewById(R.id.entrance);
                        entranceView = (FrameLayout) findViewById(R.id.entrance_view);
                        entranceImage = (AppCompatImageView) findViewById(R.id.entrance_image);
                        entranceClose = (AppCompatImageView) findViewById(R.id.entrance_close);
                        // With the campaign on, the token decides the flow. A token starts the
                        // viewing task. An empty token shows the running entrance. A null result
                        // shows it only when activeData exists, and otherwise hides everything.
                        if (PandoraBox.getInstance().isReadPacketActive()) {
                            userLoginUtil.getAuthToken(future -> {
                                try {
                                    if (future.getResult() != null) {
                                        token = future.getResult().getString("authtoken");
                                        if (!TextUtils.isEmpty(token)) {
                                            startTask();
                                        } else {
                                            if (PandoraBox.getInstance().isReadPacketActive()) {
                                                Glide.with(DetailActivity2.this).load(R.drawable.fk_detail_running).into(entrance);
                                                entrance.setVisibility(View.VISIBLE);
                                            } else {
                                                entrance.setVisibility(View.GONE);
                                            }
                                            activeView1.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (viewModel.activeData != null) {
                                            if (PandoraBox.getInstance().isReadPacketActive()) {
                                                Glide.with(DetailActivity2.this).load(R.drawable.fk_detail_running).into(entrance);
                                                entrance.setVisibility(View.VISIBLE);
                                            } else {
                                                entrance.setVisibility(View.GONE);
                                            }
                                            activeView1.setVisibility(View.GONE);
                                        } else {
                                            entrance.setVisibility(View.GONE);
                                            activeView1.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                                    e.printStackTrace();
                                }
                            });
                            // The stage button claims the packet when a token is present;
                            // otherwise it opens loginDialog, whose affirm fetches a token again.
                            binding.setClicStages(() -> {
                                if (!TextUtils.isEmpty(token)) {
                                    redPacket();
                                } else {
                                    loginDialog.show();
                                }

                            });
                            // Closing the floating entrance saves today's day number. The status 1
                            // path and the packet-finish path compare it to keep the entrance
                            // hidden for the rest of that day.
                            entranceView.setOnClickListener(v -> GoodsTopActivity.startActivity(DetailActivity2.this, PandoraBox.getInstance().getLink()));
                            entranceClose.setOnClickListener(v -> {
                                entranceView.setVisibility(View.GONE);
                                long day = TimeUtil.getCurrentDay();
                                TCSharedprenceMark.putInt(DetailActivity2.this, "active_eleven_detail_time", (int) day);
                            });
                        } else {
                            activeView1.setVisibility(View.GONE);
                            entrance.setVisibility(View.GONE);
                        }
                        // Campaign pop-up. Both of its buttons finish this page; the left image
                        // first opens the receive link.
                        if (viewModel.activeData != null) {
                            findViewById(R.id.left_image).setOnClickListener(v -> {
                                GoodsTopActivity.startActivity(DetailActivity2.this, viewModel.activeData.getReceiveUrl());
                                finish();
                            });
                            findViewById(R.id.close).setOnClickListener(v -> {
                                finish();
                            });

                            //延时记录弹层的展示次数
                            findViewById(R.id.main).postDelayed(() -> {
                                if (viewModel.activeData == null) {
                                    return;
                                }
                                // Ten seconds after wiring, the shop is counted as shown. This
                                // happens when no set exists yet, or when the shop is not in the
                                // set and the counter is below 3. The shop id then joins the
                                // "popedShop" set and the counter stored under day goes up by one.
                                Set<String> pops = sharedPreferenceWrapper.getSharedPreference().getStringSet("popedShop", null);
                                Calendar calendar = Calendar.getInstance();
                                String day = "" + (calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH));
                                int popedCount = sharedPreferenceWrapper.getSharedPreference().getInt(day, 0);

                                if (pops == null || (!pops.contains(viewModel.sellerInfoEntity.getShopId()) && popedCount < 3)) {
                                    arrived = true;
                                    if (pops == null) {
                                        pops = new HashSet<>();
                                    }
                                    pops.add(viewModel.sellerInfoEntity.getShopId());
                                    sharedPreferenceWrapper.getSharedPreference().edit().putStringSet("popedShop", pops).apply();
                                    sharedPreferenceWrapper.getSharedPreference().edit().putInt(day, popedCount + 1).apply();
                                }
                            }, 10000);
                        }
                        // The line button is activated only when the listing has a line id.
                        findViewById(R.id.line).setActivated(!TextUtils.isEmpty(viewModel.carInfoEntity.getLineId()));
                    }
                }
            }
        });

        // firstLoad skips the toast and the event for the first value, so only user toggles are
        // announced. The tap event is sent only when the state becomes collected.
        viewModel.collected.observe(this, new Observer<Boolean>() {
            boolean firstLoad = true;

            @Override
            public void onChanged(@Nullable Boolean collected) {
                if (collected != null && collected) {
                    binding.collectImage.setImageResource(R.drawable.icon_bottom_bar_like_cancel);
                    binding.collectTv.setText("已收藏");
                    if (!firstLoad) {
                        Toast.makeText(getApplication(), "已收藏", Toast.LENGTH_LONG).show();
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                        String format = simpleDateFormat.format(new Date());
                        viewModel.eavesdrop(format, "用戶點擊收藏");
                    } else {
                        firstLoad = false;
                    }
                } else {
                    binding.collectImage.setImageResource(R.drawable.icon_bottom_bar_like);
                    binding.collectTv.setText("收藏");
                    if (!firstLoad) {
                        Toast.makeText(getApplication(), "取消收藏", Toast.LENGTH_LONG).show();
                    } else {
                        firstLoad = false;
                    }
                }
            }
        });

        // Removes the last adapter (the placeholder) and appends the real recommendation list with
        // its click handler.
        viewModel.youLikeList.observe(this, youLikes -> {
            delegateAdapter.removeAdapter(delegateAdapter.getAdaptersCount() - 1);
            YouLikeSubAdapter youLikeSubAdapter = new YouLikeSubAdapter(getBaseContext(), youLikes);
            youLikeSubAdapter.setClickYouLike(clickYouLike);
            delegateAdapter.addAdapter(youLikeSubAdapter);
            delegateAdapter.notifyDataSetChanged();
        });

        // Each emission builds a new overlay using the listing's getIsReal flag and title, then
        // shows it. clickTags reuses that overlay afterwards.
        viewModel.tagContentList.observe(this, tagContentBeanList -> {
            ensureRealView = new EnsureRealView(DetailActivity2.this, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), viewModel.carInfoEntity.getIsReal());
            ensureRealView.setTitle(viewModel.carInfoEntity.getIsReal() ? "嚴選保證" : "說明");
            ensureRealView.setData(tagContentBeanList);
            ensureRealView.show();
        });
        viewModel.tip.observe(this, s -> {
            Toast.makeText(getApplication(), s, Toast.LENGTH_LONG).show();
        });
        viewModel.error.observe(this, new Observer<ErrorEntity>() {
            @Override
            public void onChanged(@Nullable ErrorEntity error) {
                if (error == null) {
                    return;
                }
                exceptionHandler.handleError(error.getError());
            }
        });
        // Maps status codes to the block: 0 loading, 1 success, 2 failure with a retry message.
        // Other codes and null are ignored.
        viewModel.status.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                if (status == null) {
                    return;
                }
                switch (status) {
                    case 0:
                        viewBlock.blockLoading();
                        break;
                    case 1:
                        viewBlock.blockSuccess();
                        break;
                    case 2:
                        viewBlock.blockFail("您目前網絡狀況不佳\n嘗試重新整理看看？");
                        break;
                }
            }
        });
    }

    //切换导览列的选中项
    class TabSwitch implements Runnable {
        /**
         * Index into the navigation bar's tabs, written by the scroll listener before each post.
         */
        int tab;

        @Override
        public void run() {
            naviBar.setTabIndex(tab);
        }
    }

    /**
     * Bottom of navi plus bottom of topLayout, set after layout and 0 until then.
     */
    private int topOffset;
    private int topBarBottom;
    private int bottomBarHeight;
    private MoreCarConditionView moreCarConditionView;
    private Drawable oldBackground;

    /**
     * Holds the context weakly so this handler does not keep a finished activity reachable. When
     * the reference has been cleared, the tap does nothing.
     */
    static class ClickWarningImp implements ClickWarning {
        WeakReference<Context> contextRef;

        public ClickWarningImp(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void clickWarning() {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }

            new AlertDialog.Builder(context).setTitle("溫馨提示").setMessage("此售價低於市場行情，可能存在車況或其他問題，請謹記“一分價錢一分貨，切勿盲目追低”！").setPositiveButton("確定", null).show();
        }
    }

    /**
     * Claims the red packet identified by packetID, using the current token. A response status of
     * 12000 opens packetDialog with the returned id, title and propaganda text; any other status
     * shows the server's message. Errors and failures are ignored.
     */
    private void redPacket() {
        NewCarRestClient.getInstance().getApiService().redPacket("v3/eleven/redPacket/" + packetID, token).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.optInt("status");
                    if (status == 12000) {
                        JSONObject jsonObject = json.optJSONObject("data");
                        String id = jsonObject.optString("id");
                        String title = jsonObject.optString("title");
                        String propaganda = jsonObject.optString("propaganda");
                        packetDialog.show();
                        packetDialog.setPacketContent(id, title, propaganda);
                    } else {
                        ToastUtils.showToast(DetailActivity2.this, json.optString("message"));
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
        });
    }

    /**
     * Tells the server this listing was opened for the "viewUsedCarItem" task, then picks the
     * campaign view from data.status. 1 shows the floating entrance unless it was closed today; 0
     * shows the countdown banner and starts the timer; 2 stores the packet id and shows the
     * new-packet icon; a missing status, read as -1, hides everything. Other values change
     * nothing.
     */
    private void startTask() {
        NewCarRestClient.getInstance().getApiService().activeStartTask(token, "viewUsedCarItem", id).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String content) {
                try {
                    packetID = "";
                    JSONObject json = new JSONObject(content);
                    JSONObject jsonObject = json.optJSONObject("data");
                    int status = jsonObject.optInt("status", -1);
                    switch (status) {
                        case 1:
                            LogUtil.d("==day:" + TimeUtil.getCurrentDay() + "/" + TCSharedprenceMark.getInt(DetailActivity2.this, "active_eleven_detail_time", 0));
                            if (PandoraBox.getInstance().isReadPacketActive()) {
                                if (TCSharedprenceMark.getInt(DetailActivity2.this, "active_eleven_detail_time", 0) == TimeUtil.getCurrentDay()) {
                                    entrance.setVisibility(View.GONE);
                                    activeView1.setVisibility(View.GONE);
                                    entranceView.setVisibility(View.GONE);
                                } else {
                                    int random = new Random().nextInt(3);
                                    switch (random) {
                                        case 0:
                                            Glide.with(DetailActivity2.this).load(R.drawable.img_active_left_one).into(entranceImage);
                                            break;
                                        case 1:
                                            Glide.with(DetailActivity2.this).load(R.drawable.img_active_left_two).into(entranceImage);
                                            break;
                                        case 2:
                                            Glide.with(DetailActivity2.this).load(R.drawable.img_active_left_three).into(entranceImage);
                                            break;
                                    }
                                    entrance.setVisibility(View.GONE);
                                    activeView1.setVisibility(View.GONE);
                                    entranceView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                entrance.setVisibility(View.GONE);
                                activeView1.setVisibility(View.GONE);
                                entranceView.setVisibility(View.GONE);
                            }
                            break;
                        case 0:
                            entrance.setVisibility(View.GONE);
                            entranceView.setVisibility(View.GONE);
                            activeView1.setVisibility(View.VISIBLE);
                            startTime();
                            break;
                        case 2:
                            packetID = jsonObject.optString("redPacketId");
                            Glide.with(DetailActivity2.this).load(R.drawable.fk_detail_new_packet).into(entrance);
                            entrance.setVisibility(View.VISIBLE);
                            entranceView.setVisibility(View.GONE);
                            activeView1.setVisibility(View.GONE);
                            break;
                        case -1:
                            entrance.setVisibility(View.GONE);
                            activeView1.setVisibility(View.GONE);
                            entranceView.setVisibility(View.GONE);
                            break;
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
        });
    }

    /**
     * Reports that the countdown finished, stores the returned redPacketId for redPacket, and
     * switches to the new-packet icon.
     */
    private void finishedTask() {
        NewCarRestClient.getInstance().getApiService().activeFinishedTask(token, "viewUsedCarItem", id).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject jsonObject = json.optJSONObject("data");
                    packetID = jsonObject.optString("redPacketId");
                    Glide.with(DetailActivity2.this).load(R.drawable.fk_detail_new_packet).into(entrance);
                    entrance.setVisibility(View.VISIBLE);
                    activeView1.setVisibility(View.GONE);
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
        });
    }

    /**
     * Ticks every onceTime ms, starting at once, and each tick posts its work to the UI thread
     * through entrance. Example with time at 15: the first tick shows 15 and leaves 14, the ticks
     * count down to 1, and the tick that sees 0, about 15 seconds in, calls finishedTask and
     * cancels the timer.
     */
    private void startTime() {
        timer = new Timer();
        time = 15;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (time <= 0) {
                    entrance.post(() -> {
                        finishedTask();
                        mTimerTask.cancel();
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = null;
                    });
                } else {
                    entrance.post(() -> {
                        activeContent.setText("\t瀏覽" + time + "s\n\t領紅包");
                        time = time - 1;
                    });
                }
            }
        };
        //        scheduleAtFixedRate 表示每隔onceTime毫秒执行一次
        timer.scheduleAtFixedRate(mTimerTask, 0, onceTime);
    }

    /**
     * Request code 10 here must match the check in onActivityResult. The button texts are passed
     * as HTML-coloured strings.
     */
    private void showDialog(String text) {
        Intent intent = new Intent(DetailActivity2.this, DialogActivity.class);
        intent.putExtra("KEY_TIP", text);
        intent.putExtra("KEY_POSITIVE_TEXT", "<font color=#F5A259>撥打<font/>");
        intent.putExtra("KEY_NEGATIVE_TEXT", "<font color=#6AB6FB>取消<font/>");
        startActivityForResult(intent, 10);
    }

    //拨打电话
    private void callPhone(String phone) {
        // Uses ACTION_CALL, which dials directly and needs CALL_PHONE. Without that permission it
        // only requests it, with request code 1, and this tap places no call. Nothing happens when
        // no activity handles the intent.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        boolean canStart = resolveInfos.size() > 0;
        if (canStart) {
            if (ContextCompat.checkSelfPermission(DetailActivity2.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            } else {
                //申请权限
                ActivityCompat.requestPermissions(DetailActivity2.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
    }

    //即时通
    private void sendMsgLocation() {
        // First sends an analytics hit with the car id. It then sends a custom IM message to the
        // seller's account carrying the car card (id, title, price, infos, image) from
        // imInfoEntity, kept in history and pushed with a fixed text. The results of both sends
        // are ignored.
        MyHttps.sendGoogle("https://www.google-analytics.com/collect", viewModel.carInfoEntity.getId(), new HttpCallback(DetailActivity2.this) {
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

        ImageTXTAttachment imageTXTAttachment = new ImageTXTAttachment();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("id", viewModel.carInfoEntity.getId());
        jsonObject.put("title", viewModel.imInfoEntity.getTitle());
        jsonObject.put("price", viewModel.imInfoEntity.getPrice());
        jsonObject.put("infos", viewModel.imInfoEntity.getInfos() );
        jsonObject.put("imagePath", viewModel.imInfoEntity.getImage() );
        imageTXTAttachment.fromJson(jsonObject);
        CustomMessageConfig customMessageConfig = new CustomMessageConfig();
        customMessageConfig.enableHistory = true;
        customMessageConfig.enablePush = true;
        IMMessage customMessage = MessageBuilder.createCustomMessage(viewModel.sellerInfoEntity.getYxId(), SessionTypeEnum.P2P, imageTXTAttachment);
        // The sender account is the stored "yx_accid", or an empty string when none is saved.
        customMessage.setFromAccount(MySharedPrence.getString(this, "yx_accid", ""));
        customMessage.setPushContent("收到新消息");
        NIMClient.getService(MsgService.class).sendMessage(customMessage, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {//各种成功情况的回调

            }

            @Override
            public void onFailed(int code) {//各种失败情况的回调

            }

            @Override
            public void onException(Throwable exception) {//各种异常情况的回调
            }
        });
    }

    /**
     * Callback from the DialogModel prompt; it posts the car card.
     */
    @Override
    public void sendMsg() {
        sendMsgLocation();
    }

    /**
     * Empty override, so this page records no screen tracking.
     */
    @Override
    protected void trackScreen() {
    }

    @Override
    public void onPosition(int position) {
        bannerPosition = position;
    }

    /**
     * Uses label 0 when the seller has no line id and label 1 otherwise, so callers pass the
     * no-line label first.
     */
    private void lineAnalytic(String[] lineString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String format = simpleDateFormat.format(new Date());
        if(TextUtils.isEmpty(viewModel.sellerInfoEntity.getLineId())){
            viewModel.eavesdrop(format, lineString[0]);
        }else {
            viewModel.eavesdrop(format, lineString[1]);
        }
    }
    //   收到ReloadEvent时进入预约看车页面
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent reloadEvent){
        // The sticky subscription means an event posted before this page started is still
        // delivered when register runs in onStart. Removing it afterwards stops later pages from
        // receiving the same event.
        booking.booking();
        EventBus.getDefault().removeStickyEvent(reloadEvent);
    }
}
