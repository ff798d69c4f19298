/*
 * Shows one car listing. onCreate injects the route extras, builds the click handlers for calling,
 * chat, Line, sharing, booking and media, and then asks DetailViewModel to load the listing by id.
 * subscribeToModel reacts to the view model's LiveData. When loaded turns true, it stacks
 * sub-adapters into one DelegateAdapter and records in tabPositions and tabNames the row where
 * each tabbed section starts. A scroll listener maps the first row below the top bars back to a
 * tab, shows or hides the tab bar, pauses the banner off-screen and requests the "you like" list
 * lazily. Most handlers read viewModel.carInfoEntity and sellerInfoEntity, so they expect loading
 * to have finished; festivalShowed limits the festival popup to one start per activity.
 */
package com.lanvavio.car8891.optimization.detail;

import android.Manifest;
import android.accounts.AccountManager;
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
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.databinding.ActivityDetailBinding;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ModuleForGa;
import com.lanvavio.car8891.ga.ModuleProvider;
import com.lanvavio.car8891.ga.ScreenProvider;
import com.lanvavio.car8891.im.ChatActivity;
import com.lanvavio.car8891.im.ChatListActivity;
import com.lanvavio.car8891.im.CustomInfo;
import com.lanvavio.car8891.im.HyUtil;
import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.extension.ImageTXTAttachment;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.im.provider.SessionHelper;
import com.lanvavio.car8891.im.register.Register;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.exception.ExceptionHandler;
import com.lanvavio.car8891.optimization.common.loading.BuyCarBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.data.entity.BasicInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.CarDetailJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.CarInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.VideoBean;
import com.lanvavio.car8891.optimization.data.entity.VideoImBean;
import com.lanvavio.car8891.optimization.data.entity.VideoTag;
import com.lanvavio.car8891.optimization.data.entity.YouLikeEntity;
import com.lanvavio.car8891.optimization.data.model.ReportModel;
import com.lanvavio.car8891.optimization.eavesdropper.ContactReporter;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.lanvavio.car8891.optimization.ehunter.Ehunter;
import com.lanvavio.car8891.optimization.ehunter.EhunterLayout;
import com.lanvavio.car8891.optimization.festival.FBDialog;
import com.lanvavio.car8891.optimization.login.IMLoginUtil;
import com.lanvavio.car8891.optimization.login.LoginActivity2;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.member.ReloadEvent;
import com.lanvavio.car8891.optimization.notification.NObserver;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.optimization.report.ReportActivity;
import com.lanvavio.car8891.optimization.shop.ShopActivity2;
import com.lanvavio.car8891.unit.GaTimeStat;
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
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.car.view.ui.scrollview.ShareDialog;
import com.facebook.CallbackManager;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Implements Register.SendMsg so the IM login dialog can call back into sendMsg, and
 * BannerSubAdapter.PositionListener so the banner's current page lands in bannerPosition for the
 * video screen.
 */
public class DetailActivity extends BaseActivity implements Register.SendMsg, BannerSubAdapter.PositionListener
{
    /**
     * Filled by ARouter's inject call in onCreate from the route extras. id is the listing id used
     * by getData, the report flow, the exposure beans and screen tracking; flow_id and the sale
     * codes are copied into every contact log and analytics bean.
     */
    @Autowired
    String id;
    @Autowired
    String flow_id;
    @Autowired
    String owner_id;
    @Autowired
    String sale_code;
    @Autowired
    String display__sale_code;

    /**
     * Its return value tells onBackPressed whether the back press was consumed by closing an
     * overlay.
     */
    private NavBack navBack;
    private DetailViewModel viewModel;
    private Communicate communicate;
    private ClickShop clickShop;
    private ClickMap clickMap;
    private ClickLine clickLine;
    private ClickEmail clickEmail;
    private ClickYouLike clickYouLike;
    private ClickThirdParty clickThirdParty;
    private ClickBanner clickBanner;
    private ClickTags clickTags;
    /**
     * clickTags serves the normal-tags block and fetches or reopens the guarantee overlay;
     * clickTags1 serves the real-listing tags block and opens a fixed web page.
     */
    private ClickTags clickTags1;
    private ClickSummary clickSummary;
    /**
     * clickStages0 goes to the summary block and clickStages1 to the floating entry bound in the
     * layout; the two differ only in the analytics label they send.
     */
    private ClickStages clickStages0;
    private ClickStages clickStages1;
    private ClickWarning clickWarning;
    private DelegateAdapter delegateAdapter;
    private IMLoginUtil imLoginUtil;
    private LookDetailDescription lookDetailDescription;
    private IEavesdrop eavesdrop;
    private Booking booking;
    private CollectOrNot collectOrNot;
    private Line line2;
    private Call call2;
    private Call call3;
    private Call call;
    private Line line;
    /**
     * The same Runnable instance is reused for every tab change, so naviBar.removeCallbacks can
     * drop a still-queued switch before the newer one is posted.
     */
    private TabSwitch tabSwitch = new TabSwitch();
    private BannerSubAdapter bannerSubAdapter;
    /**
     * Becomes true the first time the scroll offset passes one screen, so the depth event is sent
     * only once per activity.
     */
    private boolean eavesdropped;
    private Share share;
    private ExceptionHandler exceptionHandler;
    private UserLoginUtil userLoginUtil;
    private ViewBlock viewBlock;
    /**
     * Checked and set by every place that can start festivalDialog, so once one of them starts it,
     * none of the others will start it again.
     */
    private boolean festivalShowed;
    /**
     * Ehunter page handle. It stays -1 until onCreate registers the page, and it is then passed to
     * the root layout and to Ehunter's loaded call.
     */
    private int pageId = -1;

    /**
     * Parallel lists: tabPositions.get(i) is the global adapter row that the tab named
     * tabNames.get(i) scrolls to. Both are appended in the same order in the loaded observer and
     * read by the scroll listener and the tab click handlers.
     */
    List<Integer> tabPositions = new ArrayList<>();
    List<String> tabNames = new ArrayList<>();

    ActivityDetailBinding binding;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * These values are captured in posted runnables after the first layout. topOffset is the navi
     * bar's bottom plus the top layout's bottom and marks the line just under the fixed top bars.
     */
    int bottomBarHeight;
    int topBarBottom;
    int topOffset;
    private NavigationalBar naviBar;
    /**
     * Vertical scroll extent sampled on the first scroll callback and used as the size of one
     * screen for the depth event.
     */
    private int firstPageExtent;
    private NObserver msgObserver;
    private TextView msgTV;
    /**
     * Per-instance key made of the class name and the creation time. The same string goes into the
     * banner GA bean, the module exposure providers and the video bean, and it is passed to
     * ExposedRecord.destroy in onDestroy.
     */
    private String imgRecord;
    /**
     * Background of relativeLayout2, saved while the conditions panel is open so it can be
     * restored on dismiss.
     */
    private Drawable oldBackground;
    private EnsureRealView ensureRealView;
    private FestivalDialog festivalDialog;

    MoreCarConditionView moreCarConditionView;
    /**
     * Latest banner page reported through onPosition; clickBanner forwards it to the video screen.
     */
    private int bannerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is registered before setContentView so its id can be stamped on the root
        // EhunterLayout right after inflation.
        this.pageId = Ehunter.getInstance().addPage(1, "物件详情页");
        // inject must run before getData at the end of onCreate, because that call reads the
        // injected id.
        ARouter.getInstance().inject(this);
        viewModel = new DetailViewModel(getApplication());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
        ((EhunterLayout) binding.getRoot()).setPageId(pageId);
        // The conditions panel is attached to the content view. Its listener turns the header
        // white while the panel shows and puts the saved background back when it closes.
        moreCarConditionView = new MoreCarConditionView(this, getWindow().getDecorView().findViewById(android.R.id.content));
        moreCarConditionView.setShowListener(new MoreCarConditionView.ShowListener() {
            @Override
            public void show() {
                View v = findViewById(R.id.relativeLayout2);
                oldBackground = v.getBackground();
                v.setBackgroundResource(android.R.color.white);
            }

            @Override
            public void dismiss() {
                findViewById(R.id.relativeLayout2).setBackgroundDrawable(oldBackground);
            }
        });
        // Back order: the guarantee overlay closes first, then the conditions panel, and each
        // returns true. Only when neither is showing does it finish the activity and return false,
        // which also lets onBackPressed run the default handling.
        navBack = new NavBack() {
            @Override
            public boolean navBack() {
                if (ensureRealView != null && ensureRealView.isShowing()) {
                    ensureRealView.dismiss();
                    return true;
                }
                if (moreCarConditionView.isShowing()) {
                    moreCarConditionView.dismiss();
                    return true;
                }
                finish();
                return false;
            }
        };
        binding.setNavBack(navBack);
        clickWarning = new ClickWarningImp(this);
        clickStages0 = new ClickStages() {
            @Override
            public void clickStages() {
                String url2 = String.format("https://m.carsite.example/happyfan7?tab=1&device=%s", "android");
                String price = viewModel.carInfoEntity.getPrice();
                Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+|[0-9]*)萬");
                Matcher matcher = pattern.matcher(price);
                if (matcher.matches()) {
                    url2 = url2 + "&price=" + price.substring(0, price.length() - 1);
                }
                try {
                    String url = String.format("tc://8891/go/web?url=%s", URLEncoder.encode(url2, "UTF-8"));
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mAnalyticsUtil.trackEvent("樂分期", "價格右側入口", null, 0);
            }
        };
        // Same flow as clickStages0 but reports a different analytics action.
        clickStages1 = new ClickStages() {
            @Override
            public void clickStages() {
                String url2 = String.format("https://m.carsite.example/happyfan7?tab=1&device=%s", "android");
                String price = viewModel.carInfoEntity.getPrice();
                Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+|[0-9]*)萬");
                Matcher matcher = pattern.matcher(price);
                if (matcher.matches()) {
                    url2 = url2 + "&price=" + price.substring(0, price.length() - 1);
                }
                try {
                    String url = String.format("tc://8891/go/web?url=%s", URLEncoder.encode(url2, "UTF-8"));
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mAnalyticsUtil.trackEvent("樂分期", "右側浮動入口", null, 0);
            }
        };
        // IM login helper used only by the status-1 path of communicateList.
        imLoginUtil = new IMLoginUtil(this);

        communicate = new Communicate() {
            @Override
            public void communicateList() {

                // Nothing happens until IMHelper.done is set. After that, IMConfig status 1 uses
                // imLoginUtil and status 2 uses an account auth token; any other status value
                // leaves the click without effect.
                if (!IMHelper.done) {
                    return;
                }

                if (IMConfig.getInstance().status == 1) {
                    // Status 1: when not logged in but saved login info exists, it logs in and
                    // then opens the recent chats. Without saved info it shows the login dialog in
                    // mode 2 with this activity as its SendMsg callback. When already logged in,
                    // it opens the recent chats directly.
                    if (!imLoginUtil.isLogin()) {
                        if (imLoginUtil.getLoginInfo() != null) {
                            imLoginUtil.login(new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    Intent intent = new Intent(DetailActivity.this, RecentActivity.class);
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
                            dialogModel.setSendMsg(DetailActivity.this);
                            dialogModel.showDialog(DetailActivity.this, 2);
                        }
                    } else {
                        Intent intent2 = new Intent(DetailActivity.this, RecentActivity.class);
                        startActivity(intent2);
                    }
                } else if (IMConfig.getInstance().status == 2) {
                    // A null token bundle sends the user to the login screen. Exceptions thrown by
                    // getResult, such as a cancelled request, are only printed.
                    userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            try {
                                if (future.getResult() != null) {
                                    Intent intent = new Intent(DetailActivity.this, ChatListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("token", "" + HyUtil.getInstance().getToken());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(DetailActivity.this, LoginActivity2.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putString("flow_id", flow_id);
                    bundle.putString("display__sale_code", display__sale_code);
                    bundle.putString("sale_code", sale_code);
                    // In list mode the contact log is written only on the status-2 path.
                    ContactReporter.getInstance().logEvent(viewModel.sellerInfoEntity.getmId(), "詳情頁-底部固定", viewModel.carInfoEntity.getId(), "在綫聯絡", bundle);
                }
            }

            @Override
            public void communicatePerson() {

                // The festival popup is tried before the IM readiness check, so it can start even
                // when IM is not ready yet.
                boolean fesCar = viewModel.carInfoEntity != null && !TextUtils.isEmpty(viewModel.carInfoEntity.getFestival88());
                if (fesCar && festivalDialog != null && PandoraBox.getInstance().getFestival() != null
                        && PandoraBox.getInstance().getFestival().getIsActive() == 1 && !festivalShowed) {
                    festivalDialog.start();
                    festivalShowed = true;
                }

                if (!IMHelper.done) {
                    return;
                }

                // Every eavesdrop event is stamped with local time in "yyyy-MM-dd HH:mm:ss" form
                // using the Taiwan locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                viewModel.eavesdrop(simpleDateFormat.format(new Date()), "用戶點擊即時通");
                viewModel.analyticIM();
                //1 云信
                if (IMConfig.getInstance().status == 1) {
                    // Status 1: when YXStatus reports false, the login dialog opens in mode 1.
                    // Otherwise the listing card is sent first and then the P2P session with the
                    // seller's yx id is opened.
                    if (!CarApplication.YXStatus()) {
                        DialogModel dialogModel = new DialogModel();
                        dialogModel.setSendMsg(DetailActivity.this);
                        dialogModel.showDialog(DetailActivity.this, 1);
                    } else {
                        sendMsgLocation();
                        SessionHelper.startP2PSession(DetailActivity.this, viewModel.sellerInfoEntity.getYxId());
                    }
                } else if (IMConfig.getInstance().status == 2) {
                    userLoginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            try {
                                if (future.getResult() != null) {
                                    Bundle bnd = future.getResult();
                                    String authToken = bnd.getString(AccountManager.KEY_AUTHTOKEN);
                                    Intent intent = new Intent(DetailActivity.this, ChatActivity.class);
                                    CustomInfo info = new CustomInfo();
                                    info.setContent("[CarInfo]");
                                    info.setId(viewModel.carInfoEntity.getId());
                                    // The card image is the first image's thumbnail, or a fixed
                                    // placeholder URL when the image list is null or empty. The
                                    // card title joins brand, kind, gas, year type and mileage.
                                    info.setImagePath(viewModel.images != null && viewModel.images.size() > 0 ? viewModel.images.get(0).getThumb() : "https://img.carsite.example/v3/infos/no-picture-small.png");
                                    info.setPrice(viewModel.carInfoEntity.getPrice());
                                    info.setTitle(viewModel.carInfoEntity.getBrand() + "-" + viewModel.carInfoEntity.getKind() + " " + viewModel.carInfoEntity.getGas() + " " + viewModel.carInfoEntity.getYear_type() + " " + viewModel.carInfoEntity.getMile());
                                    info.setType("carInfo");
                                    info.setInfos(viewModel.carInfoEntity.getTitle());
                                    intent.putExtra("custom", info);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("token", "" + HyUtil.getInstance().getToken());
                                    // Both the chat token and the account auth token are passed
                                    // along with the seller's member id and shop name as the chat
                                    // target.
                                    bundle.putString("yw_token", "" + authToken);
                                    bundle.putString("target_uid", "" + viewModel.sellerInfoEntity.getmId());
                                    bundle.putString("target_name", "" + viewModel.sellerInfoEntity.getShop());
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                } else {
                                    Intent intent = new Intent(DetailActivity.this, LoginActivity2.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Unlike communicateList, this contact log is written for every IM status once IM
                // is done.
                Bundle bundle = new Bundle();
                bundle.putString("flow_id", flow_id);
                bundle.putString("display__sale_code", display__sale_code);
                bundle.putString("sale_code", sale_code);
                ContactReporter.getInstance().logEvent(viewModel.sellerInfoEntity.getmId(), "詳情頁-底部固定", viewModel.carInfoEntity.getId(), "在綫聯絡", bundle);
            }
        };
        // The share SDK's CallbackManager receives every activity result first in
        // onActivityResult, so share results reach ShareUtil.
        callbackManager = CallbackManager.Factory.create();
        final ShareUtil shareUtil = new ShareUtil(this, callbackManager);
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
                shareUtil.shareFacebook(DetailActivity.this, viewModel.carInfoEntity.getShareLink());
            }
        });
        // The source argument is not read, so every share entry opens the same dialog.
        share = new Share() {
            @Override
            public void share(String source) {
                shareDialog.show();
            }
        };
        // Base phone handler. It tries the festival popup, then shows the confirmation dialog if
        // CALL_PHONE is already granted, or requests the permission with code 1.
        // onRequestPermissionsResult reopens the dialog if the permission is granted. The click
        // event is logged in both cases.
        call = new Call() {
            @Override
            public void call() {
                boolean fesCar = viewModel.carInfoEntity != null && !TextUtils.isEmpty(viewModel.carInfoEntity.getFestival88());
                if (fesCar && festivalDialog != null && PandoraBox.getInstance().getFestival() != null
                        && PandoraBox.getInstance().getFestival().getIsActive() == 1 && !festivalShowed) {
                    festivalDialog.start();
                    festivalShowed = true;
                }

                if (ContextCompat.checkSelfPermission(DetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    showDialog(viewModel.sellerInfoEntity.getPhoneShow());
                } else {
                    ActivityCompat.requestPermissions(DetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                viewModel.eavesdrop(simpleDateFormat.format(new Date()), "用戶點擊電話溝通");
            }
        };
        // Bottom-bar variant: it runs the base handler and then logs with the bottom-bar labels.
        // call3 below does the same for the seller block.
        call2 = new Call() {
            @Override
            public void call() {
                call.call();
                lineAnalytic(new String[]{"非LINE物件電話數", "LINE物件電話數"});
                Bundle bundle = new Bundle();
                bundle.putString("flow_id", flow_id);
                bundle.putString("display__sale_code", display__sale_code);
                bundle.putString("sale_code", sale_code);
                ContactReporter.getInstance().logEvent(viewModel.sellerInfoEntity.getmId(), "詳情頁-底部固定", viewModel.carInfoEntity.getId(), "電話聯絡", bundle);
            }
        };
        call3 = new Call() {
            @Override
            public void call() {
                call.call();
                lineAnalytic(new String[]{"非LINE物件電話數(商家資料)", "LINE物件電話數(商家資料)"});
                Bundle bundle = new Bundle();
                bundle.putString("flow_id", flow_id);
                bundle.putString("display__sale_code", display__sale_code);
                bundle.putString("sale_code", sale_code);
                ContactReporter.getInstance().logEvent(viewModel.sellerInfoEntity.getmId(), "詳情頁-賣家資料", viewModel.carInfoEntity.getId(), "電話聯絡", bundle);
            }
        };
        collectOrNot = new CollectOrNot() {
            @Override
            public void collectOrNot() {
                // The favourite state is toggled only when the collected LiveData already holds a
                // value, so clicks before the first value arrives are ignored.
                if (viewModel != null && viewModel.collected != null && viewModel.collected.getValue() != null) {
                    if (viewModel.collected.getValue()) {
                        viewModel.unCollect();
                    } else {
                        viewModel.collect();
                    }
                }
            }
        };
        booking = new Booking() {
            @Override
            public void booking() {
                // The booking deep link opens only when no festival exists or the festival is not
                // active. During an active festival this handler does nothing.
                if (PandoraBox.getInstance().getFestival() == null
                        || PandoraBox.getInstance().getFestival().getIsActive() != 1) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("tc://8891/user/booking?id=" + viewModel.carInfoEntity.getId()));
                    startActivity(intent);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                    viewModel.eavesdrop(simpleDateFormat.format(new Date()), "用戶點擊預約看車");
                }
            }
        };
        line = new Line() {
            @Override
            public void line(String url) {
                // An empty Line URL shows a warning dialog. Confirming it calls notifyLine to
                // remind the seller and shows a toast; cancelling only closes the dialog.
                if (TextUtils.isEmpty(url)) {
                    @SuppressLint("InflateParams") View lineWarnView = LayoutInflater.from(DetailActivity.this).inflate(R.layout.item_line_warning, null, false);
                    AlertDialog lineDialog = new AlertDialog.Builder(DetailActivity.this).setView(lineWarnView).create();
                    lineDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    lineDialog.setCanceledOnTouchOutside(false);

                    View confirm = lineWarnView.findViewById(R.id.confirm);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewModel.notifyLine();
                            lineDialog.dismiss();
                            ToastUtils.showToast(view.getContext(), "CarSite已提醒賣家去開啟");
                        }
                    });
                    View cancel = lineWarnView.findViewById(R.id.cancelLine);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            lineDialog.dismiss();
                        }
                    });
                    lineDialog.getWindow().setGravity(Gravity.CENTER);
                    lineDialog.show();
                } else {
                    // While first_line is still 0, the intro screen opens for result 101.
                    // onActivityResult then runs this handler again with the seller's Line id. The
                    // early return also skips the festival check at the end.
                    int value = MySharedPrence.getInt(getApplication(), "first_line", 0);
                    if (value == 0) {
                        GaTimeStat.gaEvent("LINE聯絡", "介紹彈窗", "彈出");
                        Intent intent1 = new Intent(DetailActivity.this, LineTipActivity.class);
                        startActivityForResult(intent1, 101);
                        return;
                    } else {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        boolean result = ShareUtil.isExistAPP(DetailActivity.this, "com.android.vending", "");
                        if (!result) {
                            View shareBottomView = LayoutInflater.from(DetailActivity.this).inflate(R.layout.item_line_warning1, null, false);
                            AlertDialog tipDialog = new AlertDialog.Builder(DetailActivity.this).setView(shareBottomView).create();
                            tipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            tipDialog.setCanceledOnTouchOutside(false);
                            View cancel = shareBottomView.findViewById(R.id.cancelLine);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipDialog.dismiss();
                                }
                            });
                            View confirm = shareBottomView.findViewById(R.id.confirmLine);
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // If no activity can handle the market link, the exception is
                                    // swallowed and the dialog stays open.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        Uri uri = Uri.parse("market://details?id=jp.naver.line.android");
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (Exception e1) {
                                    }
                                }
                            });

                            tipDialog.getWindow().setGravity(Gravity.CENTER);
                            tipDialog.show();
                        } else {
                            long time = MySharedPrence.getLong(getApplication(), "line_time", 0L);
                            long currentTime = System.currentTimeMillis();

                            // 1000*60*60*24*7 is 604,800,000 ms, one week, and fits in an int.
                            // Since line_time defaults to 0, the first use always passes. When it
                            // passes, the current time is stored and startActivities launches the
                            // feedback screen and the Line URL together; the URL intent is last,
                            // so it opens on top with feedback beneath it.
                            if (currentTime - time > 1000 * 60 * 60 * 24 * 7) {//超过一周
                                MySharedPrence.putLong(getApplication(), "line_time", currentTime);
                                Intent intent = new Intent(DetailActivity.this, LineFeedbackActivity.class);
                                intent.putExtra("itemId", viewModel.carInfoEntity.getId());
                                intent.putExtra("sellerId", viewModel.sellerInfoEntity.getmId());
                                intent.putExtra("mId", MySharedPrence.getString(getApplication(), "m_id", ""));
                                in.setData(Uri.parse(url));
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivities(new Intent[]{intent, in});
                            } else {
                                in.setData(Uri.parse(url));
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                            }
                        }
                    }
                }

                // Runs after every path except the intro-screen return, so opening Line can also
                // trigger the festival popup.
                boolean fesCar = viewModel.carInfoEntity != null && !TextUtils.isEmpty(viewModel.carInfoEntity.getFestival88());
                if (fesCar && festivalDialog != null && PandoraBox.getInstance().getFestival() != null
                        && PandoraBox.getInstance().getFestival().getIsActive() == 1 && !festivalShowed) {
                    festivalDialog.start();
                    festivalShowed = true;
                }
            }
        };
        line2 = new Line() {
            @Override
            public void line(String url) {
                // Bottom-bar variant: it delegates to line and then logs the Line click with the
                // bottom-bar labels.
                line.line(url);
                lineAnalytic(new String[]{"非LINE物件LINE點擊數", "LINE物件LINE點擊數"});
                Bundle bundle = new Bundle();
                bundle.putString("flow_id", flow_id);
                bundle.putString("display__sale_code", display__sale_code);
                bundle.putString("sale_code", sale_code);
                ContactReporter.getInstance().logEvent(viewModel.sellerInfoEntity.getmId(), "詳情頁-底部固定", viewModel.carInfoEntity.getId(), "line聯絡", bundle);
            }
        };
        lookDetailDescription = new LookDetailDescription() {
            @Override
            public void lookDetailDescription() {
                Intent intent = new Intent(DetailActivity.this, CarSearchTXTActivity.class);
                Bundle bd = new Bundle();
                bd.putString("carsearch_api", viewModel.carInfoEntity.getId());
                intent.putExtra("bundle", bd);
                startActivity(intent);
            }
        };
        clickShop = new ClickShop() {
            @Override
            public void clickShop() {
                // Sellers with an empty shop id have no shop page, so the click is ignored for
                // them.
                if (!TextUtils.isEmpty(viewModel.sellerInfoEntity.getShopId())) {
                    GaTimeStat.gaEvent("车商入口", "详情", "车商资料");
                    Intent intent = new Intent(DetailActivity.this, ShopActivity2.class);
                    intent.putExtra("KEY_ID", viewModel.sellerInfoEntity.getShopId());
                    startActivity(intent);
                }
            }
        };
        clickMap = new ClickMap() {
            @Override
            public void clickMap() {
                Bundle bd = new Bundle();
                // Latitude and longitude are passed to the map screen as the strings the seller
                // entity holds.
                bd.putString("lat", viewModel.sellerInfoEntity.getLatitude());
                bd.putString("lng", viewModel.sellerInfoEntity.getLongitude());
                bd.putString("address", viewModel.sellerInfoEntity.getAddress());
                bd.putString("title", viewModel.carInfoEntity.getTitle());
                Intent intent = new Intent(DetailActivity.this, MapsActivity.class);
                intent.putExtra("bundle", bd);
                startActivity(intent);
            }
        };
        clickLine = new ClickLine() {
            @Override
            public void clickLine(String url) {
                // The url argument only gates the click. The handler then opens
                // carInfoEntity.getLineId() rather than the argument.
                if (TextUtils.isEmpty(url)) return;
                lineAnalytic(new String[]{"非LINE物件LINE點擊數(商家資料)", "LINE物件LINE點擊數(商家資料)"});
                line.line(viewModel.carInfoEntity.getLineId());
                Bundle bundle = new Bundle();
                bundle.putString("flow_id", flow_id);
                bundle.putString("display__sale_code", display__sale_code);
                bundle.putString("sale_code", sale_code);
                ContactReporter.getInstance().logEvent(viewModel.sellerInfoEntity.getmId(), "詳情頁-賣家資料", viewModel.carInfoEntity.getId(), "line聯絡", bundle);
            }
        };
        clickEmail = new ClickEmail() {
            @Override
            public void clickEmail(String email) {
                if (TextUtils.isEmpty(email)) return;
                Uri uri = Uri.parse("mailto:" + email);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // The mail intent starts only when some installed app resolves mailto:, so devices
                // without a mail app see no effect.
                if (it.resolveActivity(getPackageManager()) != null) {
                    startActivity(it);
                }
            }
        };

        clickYouLike = new ClickYouLike() {
            @Override
            public void clickYouLike(String id) {
                // A "you like" item opens another detail page through the app's own deep link with
                // the clicked item's id.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=" + id));
                startActivity(intent);
            }
        };

        clickThirdParty = new ClickThirdParty() {
            @Override
            public void clickThirdParty(String id) {
                // Opens the image gallery with a copy of the list stored under that third-party
                // key, and only when the key is present.
                if (viewModel.thirdPartyMap.get("檢驗書") != null) {
                    Intent intent = new Intent(DetailActivity.this, ItemGalleryActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    images.addAll(viewModel.thirdPartyMap.get("檢驗書"));
                    Bundle bundle2 = new Bundle();
                    bundle2.putStringArrayList("images", images);
                    intent.putExtra("bundle", bundle2);
                    startActivity(intent);
                }
            }
        };
        clickBanner = new ClickBanner() {
            @Override
            public void clickBanner(String type) {
                // The whole body sits in a try with an empty catch, so any exception while
                // building the beans, such as one from missing listing data, means the video
                // screen is not opened.
                try {
                    Intent intent = new Intent(DetailActivity.this, VideoActivity.class);
                    VideoImBean videoImBean = new VideoImBean();
                    videoImBean.itemId = viewModel.carInfoEntity.getId();
                    videoImBean.imagePath = (viewModel.images != null && viewModel.images.size() > 0) ? viewModel.images.get(0).getThumb()
                            : "https://img.carsite.example/v3/infos/no-picture-small.png";
                    videoImBean.price = viewModel.carInfoEntity.getPrice();
                    videoImBean.title = viewModel.carInfoEntity.getBrand() + "-" + viewModel.carInfoEntity.getKind() + " " + viewModel.carInfoEntity.getGas() + " " + viewModel.carInfoEntity.getYear_type() + " " + viewModel.carInfoEntity.getMile();
                    videoImBean.type = "carInfo";
                    videoImBean.info = viewModel.carInfoEntity.getTitle();
                    videoImBean.targetUId = viewModel.sellerInfoEntity.getmId();
                    videoImBean.targetName = viewModel.sellerInfoEntity.getShop();
                    intent.putExtra("videoImBean", videoImBean);

                    if (viewModel.getIntelligence() != null) {
                        // The intelligence object is serialised to JSON with a Gson TypeToken and
                        // passed as a string extra.
                        Type type0 = new TypeToken<Intelligence>() {
                        }.getType();
                        intent.putExtra("intelligence", JsonUtil.toJson(viewModel.getIntelligence(), type0));
                    }
                    if (viewModel.carInfoEntity.getVideoTags() != null) {
                        ArrayList<VideoTag> list = new ArrayList<>();
                        list.addAll(viewModel.carInfoEntity.getVideoTags());
                        intent.putParcelableArrayListExtra("videoTags", list);
                        ArrayList<VideoTag> list2 = new ArrayList<>();
                        // Qualities are copied in reverse order: [q0, q1, q2] becomes [q2, q1,
                        // q0]. The extra is only set when video tags are non-null, and it holds an
                        // empty list when no qualities exist.
                        List<CarDetailJsonEntity.VideoQuality> quality = viewModel.carInfoEntity.getVideoData().getQuality();
                        if (quality != null && quality.size() > 0) {
                            for (int i = quality.size() - 1; i >= 0; i--) {
                                CarDetailJsonEntity.VideoQuality qua = quality.get(i);
                                VideoTag carTag = new VideoTag();
                                carTag.setKey(qua.getKey());
                                carTag.setValue(qua.getValue());
                                list2.add(carTag);
                                intent.putParcelableArrayListExtra("videoQuality", list2);
                            }
                        } else {
                            intent.putParcelableArrayListExtra("videoQuality", list2);
                        }
                    }

                    VideoBean videoBean = new VideoBean();
                    videoBean.setImgRecord(imgRecord);
                    // Without listing videos, the first images.size() thumbnails are taken, or one
                    // fewer when a seller video exists (6 images become indices 0–4). Entries with
                    // empty thumbs stay null in the array. With videos, index 0 is skipped and one
                    // more trailing image is dropped when a seller video exists (6 images become
                    // indices 1–4).
                    if (viewModel.carInfoEntity.getVideos() == null || viewModel.carInfoEntity.getVideos().length == 0) {
                        int imgLength = viewModel.sellerVideoBean != null && !TextUtils.isEmpty(viewModel.sellerVideoBean.getVideo()) ? viewModel.images.size() - 1
                                : viewModel.images.size();
                        String[] imgUrl = new String[imgLength];
                        for (int i = 0; i < imgLength; i++) {
                            if (!TextUtils.isEmpty(viewModel.images.get(i).getThumb())) {
                                imgUrl[i] = viewModel.images.get(i).getThumb();
                            }
                        }
                        videoBean.setImages(imgUrl);
                    } else {
                        int imgLength = viewModel.sellerVideoBean != null && !TextUtils.isEmpty(viewModel.sellerVideoBean.getVideo()) ? viewModel.images.size() - 2
                                : viewModel.images.size() - 1;
                        String[] imgUrl = new String[imgLength];
                        for (int i = 0; i < imgLength; i++) {
                            imgUrl[i] = viewModel.images.get(i + 1).getThumb();
                        }
                        videoBean.setImages(imgUrl);
                        videoBean.setVideos(viewModel.carInfoEntity.getVideos());
                        GaTimeStat.gaEvent("影片看車", "播放影片數", null);
                    }
                    // The title prefers the English brand and falls back to the regular brand when
                    // the English one is empty.
                    String title = (TextUtils.isEmpty(viewModel.carInfoEntity.getBrandEn()) ? viewModel.carInfoEntity.getBrand() : viewModel.carInfoEntity.getBrandEn())
                            + " " + viewModel.carInfoEntity.getKind() + " " + viewModel.carInfoEntity.getModel() + " " + viewModel.carInfoEntity.getYear_type() + " "
                            + viewModel.carInfoEntity.getTab() + " " + viewModel.carInfoEntity.getGas();
                    videoBean.setTitle(title);
                    String price = viewModel.carInfoEntity.getPrice();
                    // Status mapping: "1" keeps the price unless the listing has the law flag, in
                    // which case it shows that label. "2", "3", "4", "5" and "-1" replace the
                    // price with fixed labels, and any other code keeps the price. The loaded
                    // observer applies the same mapping.
                    switch (viewModel.carInfoEntity.getStatus()) {
                        case "1":// 销售中
                            price = viewModel.carInfoEntity.isLaw() ? "代標車" : price;
                            break;
                        case "2":// 已售出
                            price = "已售出";
                            break;
                        case "3":// 已收订
                            price = "已收訂";
                            break;
                        case "4":// 暂不出售
                            price = "暫不出售";
                            break;
                        case "5":// 未开啟
                            price = "未開啟";
                            break;
                        case "-1":
                            price = "已下架";
                            break;
                    }
                    videoBean.setImId("" + viewModel.sellerInfoEntity.getmId());
                    videoBean.setImName("" + viewModel.sellerInfoEntity.getShop());
                    videoBean.setLine("" + viewModel.sellerInfoEntity.getLineId());
                    videoBean.setPraiseNum(viewModel.carInfoEntity.getVideoData() == null || TextUtils.isEmpty(viewModel.carInfoEntity.getVideoData().getLike()) ? "0"
                            : viewModel.carInfoEntity.getVideoData().getLike());
                    videoBean.setPrice(price);
                    // A non-empty address is only the condition; the value stored on the bean is
                    // the seller's region.
                    if (!TextUtils.isEmpty(viewModel.sellerInfoEntity.getAddress())) {
                        videoBean.setAddress(viewModel.sellerInfoEntity.getRegion());
                    }
                    videoBean.setId(viewModel.carInfoEntity.getId());
                    videoBean.setPhoneDisplay(viewModel.sellerInfoEntity.getPhoneShow());
                    videoBean.setPhone(viewModel.sellerInfoEntity.getPhone());

                    videoBean.setPosition(bannerPosition);
                    videoBean.setLatitude(viewModel.sellerInfoEntity.getLatitude());
                    videoBean.setLongitude(viewModel.sellerInfoEntity.getLongitude());
                    videoBean.setSellerId(viewModel.sellerInfoEntity.getmId());
                    videoBean.setFlowId(flow_id);
                    videoBean.setSaleCode(sale_code);
                    videoBean.setDisplaySaleCode(display__sale_code);
                    intent.putExtra("video", videoBean);

                    startActivity(intent);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                    viewModel.eavesdrop(simpleDateFormat.format(new Date()), "有切換詳情頁圖片");
                } catch (Exception e1) {
                }
            }
        };

        clickTags = new ClickTags() {
            @Override
            public void clickTags() {
                // The first click fetches the tag content, and the tagContentList observer builds
                // and shows ensureRealView. Later clicks reopen that existing view without
                // fetching again.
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
                intent.setData(Uri.parse("tc://8891/go/web?url=https://m.carsite.example/leaflets"));
                startActivity(intent);
            }
        };

        eavesdrop = new IEavesdrop() {
            @Override
            public void eavesdrop() {
                // Passed to the banner adapter so it can log image switching.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                viewModel.eavesdrop(simpleDateFormat.format(new Date()), "有切換詳情頁圖片");
            }
        };

        // post defers the read until after the first layout, when getBottom and getHeight report
        // measured values instead of 0.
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

        // Each page section is a sub-adapter in one DelegateAdapter. Rows are numbered across all
        // sub-adapters, and those global positions are what tabPositions stores and what
        // scrollToPositionWithOffset takes.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        binding.viewsList.setLayoutManager(virtualLayoutManager);
        userLoginUtil = new UserLoginUtil(this);
        exceptionHandler = new ExceptionHandler(this);
        clickSummary = new ClickSummary() {
            @Override
            public void clickSummary() {
                // The report flow needs a listing id. It gets an auth token, asks ReportModel
                // whether this item can be reported and opens ReportActivity on success. A network
                // failure shows a toast and a server error goes to exceptionHandler.
                if (TextUtils.isEmpty(id)) return;
                userLoginUtil.getAuthToken(DetailActivity.this, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bnd = future.getResult();
                            String authToken = bnd.getString(AccountManager.KEY_AUTHTOKEN);
                            new ReportModel().canReport(authToken, id, new IOnResultListener<Void>() {
                                @Override
                                public void onResultStart() {
                                }

                                @Override
                                public void onResultSuccess(Void result) {
                                    Intent intent = new Intent(DetailActivity.this, ReportActivity.class);
                                    intent.putExtra("KEY_ITEM_ID", id);
                                    startActivity(intent);
                                }

                                @Override
                                public void onResultFailure() {
                                    Toast.makeText(getApplicationContext(), "網絡異常", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResultError(ErrorEntity errorEntity) {
                                    exceptionHandler.handleError(errorEntity.getError());
                                }
                            });
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        binding.viewsList.setAdapter(delegateAdapter);
        // The observers are attached before the first getData call below, so no result from that
        // load is missed.
        subscribeToModel();
        binding.navi.post(new Runnable() {
            @Override
            public void run() {
                topOffset = binding.navi.getBottom() + binding.topLayout.getBottom();
            }
        });
        naviBar = findViewById(R.id.tab_bar);
        naviBar.setVisibility(View.VISIBLE);
        binding.viewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View topView;
                // Finds the first visible child whose bottom reaches topOffset, which is the first
                // row not hidden under the top bars. It stays -1 when no child qualifies.
                int currentPos = -1;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    topView = recyclerView.getChildAt(i);
                    if (topView.getBottom() >= topOffset) {
                        currentPos = recyclerView.getChildLayoutPosition(topView);
                        break;
                    }
                }
                DetailActivity.this.currentPosition = currentPos;
                // Banner playback runs only while row 0 is that first row.
                if (delegateAdapter.findAdapterByIndex(0) != null && delegateAdapter.findAdapterByIndex(0) instanceof BannerSubAdapter) {
                    if (currentPosition == 0) {
                        ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onResume();
                    } else {
                        ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onPause();
                    }
                }
                if (currentPos != -1) {
                    // past the last tab position, the last tab is selected
                    int tabNum = tabPositions.size();

                    for (int i = 0; i < tabPositions.size(); i++) {
                        if (currentPos < tabPositions.get(i)) {
                            tabNum = i - 1;
                            break;
                        }
                    }

                    if (tabNum >= tabPositions.size()) {
                        naviBar.removeCallbacks(tabSwitch);
                        tabSwitch.tab = tabPositions.size() - 1;
                        naviBar.post(tabSwitch);
                    } else {
                        naviBar.removeCallbacks(tabSwitch);
                        tabSwitch.tab = tabNum;
                        naviBar.post(tabSwitch);
                    }
                }
                // Reads tabPositions.get(1), so it relies on the loaded observer having added at
                // least two tab positions. The bar shows once the second section reaches the top
                // and hides otherwise, including when currentPos is -1.
                if (currentPos != -1 && currentPos >= tabPositions.get(1)) {//第二tab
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
                // The "you like" list is requested when the last visible child is the adapter's
                // last item and no list has arrived yet. Its observer then replaces the trailing
                // placeholder.
                if (viewModel.youLikeList.getValue() == null && recyclerView.getLayoutManager().getPosition(recyclerView.getChildAt(recyclerView.getChildCount()-1)) == recyclerView.getLayoutManager().getItemCount()-1) {
                    viewModel.getYouLike();
                }

                // The first callback stores one screen's extent. Once the scroll offset exceeds
                // it, a single depth event is sent.
                if (firstPageExtent == 0) {
                    firstPageExtent = recyclerView.computeVerticalScrollExtent();
                }

                if (!eavesdropped) {
                    if (recyclerView.computeVerticalScrollOffset() > firstPageExtent) {
                        eavesdropped = true;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                        viewModel.eavesdrop(simpleDateFormat.format(new Date()), "瀏覽深度大於1屏");
                    }
                }
            }
        });
        // The loading, success and failure states are drawn over the container view. The retry
        // action repeats the same getData call used at startup.
        BuyCarBlockHandler viewHandler = new BuyCarBlockHandler(findViewById(R.id.container));
        viewHandler.setReloadedAction(new Runnable() {
            @Override
            public void run() {
                viewModel.getData(DetailActivity.this, id);
            }
        });
        viewBlock = new ViewBlock(viewHandler);
        viewModel.getData(this, id);
        msgTV = binding.msgTv;
        msgObserver = new NObserver(new String[]{"IM"}) {
            @Override
            public void update(int value) {

                // Example: 150 unread messages shows "99+" and 7 shows "7"; 0 or less hides the
                // badge.
                if (value > 0) {
                    msgTV.setText(value > 99 ? "99+" : String.valueOf(value));
                    msgTV.setVisibility(View.VISIBLE);
                } else {
                    msgTV.setVisibility(View.INVISIBLE);
                }

            }
        };

        imgRecord = getLocalClassName() + System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so the badge and the EventBus subscribers only
        // receive updates while the activity is started.
        NotificationCounterV3.getInstance().addObserver(msgObserver);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
        // currentPosition starts at -1, so the banner is only resumed here after the scroll
        // listener has seen row 0 at the top.
        if(currentPosition == 0) {
            if(delegateAdapter != null && delegateAdapter.getAdaptersCount() != 0) {
                if(delegateAdapter.findAdapterByIndex(0) != null) {
                    ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onResume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
        if(currentPosition == 0) {
            if(delegateAdapter != null && delegateAdapter.getAdaptersCount() != 0) {
                if(delegateAdapter.findAdapterByIndex(0) != null) {
                    ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onPause();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Banner teardown runs only when the first adapter really is a BannerSubAdapter, and any
        // exception it throws is ignored so destruction continues. The exposure records kept under
        // imgRecord are then released.
        try{
            if(delegateAdapter != null && delegateAdapter.getAdaptersCount() != 0) {
                if(delegateAdapter.findAdapterByIndex(0) != null && delegateAdapter.findAdapterByIndex(0) instanceof BannerSubAdapter) {
                    ((BannerSubAdapter) delegateAdapter.findAdapterByIndex(0)).onDestroy();
                }
            }
        }catch(Exception e){
            //we do nothing
        }
        ExposedRecord.getInstance().destroy(imgRecord);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotificationCounterV3.getInstance().removeObserver(msgObserver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from the call handler and from callPhone. When it is granted, the
        // confirmation dialog reopens. An empty result array from a cancelled request ends in the
        // empty catch.
        try {
            switch (requestCode) {
                case 1: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        showDialog(viewModel.sellerInfoEntity.getPhoneShow());
                    }
                    return;
                }
            }
        } catch (Exception e1) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share callbacks get the result before the activity's own request codes are checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 10 is the call confirmation dialog from showDialog: OK dials the seller's full
            // phone number and logs it. Code 101 is the Line intro screen: OK runs the Line
            // handler again with the seller's Line id.
            case 10: {
                if (resultCode == RESULT_OK) {
                    callPhone(viewModel.sellerInfoEntity.getPhone());
                    viewModel.analyticPhone();
                }
                break;
            }
            case 101: {
                if (resultCode == RESULT_OK) {
                    line.line(viewModel.sellerInfoEntity.getLineId());
                }
            }
        }
    }

    /**
     * Holds its context weakly, so a dialog request after the activity has been collected simply
     * returns.
     */
    static class ClickWarningImp implements ClickWarning {
        WeakReference<Context> contextRef;

        public ClickWarningImp(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void clickWarning() {
            Context context = contextRef.get();
            if (context == null) return;
            // Shows a one-button warning dialog about a price below the market.
            new AlertDialog.Builder(context)
                    .setTitle("溫馨提示")
                    .setMessage("此售價低於市場行情，可能存在車況或其他問題，請謹記\u201C一分價錢一分貨，切勿盲目追低\u201D！")
                    .setPositiveButton("確定", null)
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back handling only when navBack did not consume the press.
        if (!navBack.navBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Wires every view model LiveData to the UI. The loaded observer builds the section list, and
     * the others update favourites, "you like", the tag overlay, toasts, errors and the loading
     * block.
     */
    private void subscribeToModel() {
        viewModel.userFlipper.observe(this, (final JSONObject dataJson) -> {
            try {
                // visitors is the count shown in the delayed popup, and the record strings feed
                // the banner's rolling texts when the banner already exists.
                String num = dataJson.getJSONObject("data").getString("visitors");
                List<String> descList = new ArrayList<>();
                JSONArray jsonArray = dataJson.getJSONObject("data").getJSONArray("record");
                for (int i = 0; i < jsonArray.length(); i++) {
                    descList.add(jsonArray.getString(i));
                }
                if (bannerSubAdapter != null) {
                    bannerSubAdapter.setTexts(descList);
                }
                // 3秒后 浏览动画出现
                if(viewModel.carInfoEntity == null) {
                    return;
                }

                View bottomLayout = findViewById(R.id.bottomLayout);
                // When any festival object exists, the count is blanked, so neither popup below is
                // shown.
                if (null != PandoraBox.getInstance().getFestival()) {
                    num = "";
                }
                // Listings that are not real show UserCall, and real ones show UserBooking.
                // Neither appears during the covid mode, or when the count is empty or "0".
                if (!viewModel.carInfoEntity.getIsReal() && !PandoraBox.getInstance().isCovid()) {
                    if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
                        final UserCall userCall = new UserCall(findViewById(android.R.id.content), num);
                        userCall.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        // Right margin is 14dp converted to pixels. Bottom margin is the bottom
                        // bar's current height plus 10 raw pixels, so the popup sits just above
                        // the bar.
                        userCall.setMargin(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                14, getResources().getDisplayMetrics()), bottomLayout.getHeight() + 10);

                        bottomLayout.postOnAnimationDelayed(new Runnable() {
                            @Override
                            public void run() {
                                userCall.start();
                            }
                        }, 3000);
                    }
                } else {
                    if (!TextUtils.isEmpty(num) && !"0".equals(num) && !PandoraBox.getInstance().isCovid()) {
                        final UserBooking userBooking = new UserBooking(findViewById(android.R.id.content), num, viewModel.carInfoEntity.getId());

                        userBooking.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        userBooking.setMargin(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                14, getResources().getDisplayMetrics()), bottomLayout.getHeight() + 10);

                        bottomLayout.postDelayed(new Runnable() {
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
        });

        viewModel.analyticJO.observe(this, (final JSONObject jsonObject) -> {
            // Flattens the JSON object into a string map, converting each value with optString,
            // and sends it as tracking dimensions.
            Iterator<String> keys = jsonObject.keys();
            Map<String, String> map = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.optString(key));
            }
            mAnalyticsUtil.trackDimensions("物件详情页", map);
        });
        viewModel.loaded.observe(this, (Boolean loaded) -> {

            // Everything inside runs only on a true value. The covid mask and screen event after
            // this block run on every delivery and read carInfoEntity.
            if (loaded != null && loaded) {

                // The festival dialog is created once and placed bottom-centre, 86dp above the
                // bottom.
                if (festivalDialog == null) {
                    FrameLayout viewGroup = findViewById(android.R.id.content);
                    festivalDialog = new FestivalDialog(this, viewModel.carInfoEntity.getId(), viewGroup);
                    festivalDialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    festivalDialog.setMargin(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            86, getResources().getDisplayMetrics()));

                    // 20000 ms after loading, the festival dialog starts if the listing is a
                    // festival car and the festival is active, unless festivalShowed is already set.
                    viewGroup.postDelayed(() -> {
                        boolean festivalCar = viewModel.carInfoEntity != null && !TextUtils.isEmpty(viewModel.carInfoEntity.getFestival88());

                        if (festivalCar && viewModel.carInfoEntity != null && PandoraBox.getInstance().getFestival() != null
                                && PandoraBox.getInstance().getFestival().getIsActive() == 1 && !festivalShowed) {
                            festivalDialog.start();
                            festivalShowed = true;
                        }
                    }, 20000);
                }

                Ehunter.getInstance().loaded(pageId);
                binding.setCommunicate(communicate);
                binding.setShare(share);
                binding.setCarInfo(viewModel.carInfoEntity);
                // IM entries are hidden when IM is disabled for the detail page or the status is
                // "2", "-1" or "5". Otherwise they are shown.
                if (!IMConfig.getInstance().detailShow || "2".equals(viewModel.carInfoEntity.status) || "-1".equals(viewModel.carInfoEntity.status) || "5".equals(viewModel.carInfoEntity.status)) {
                    binding.im.setVisibility(View.GONE);
                    binding.communicationLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (IMConfig.getInstance().detailShow) {
                        binding.im.setVisibility(View.VISIBLE);
                        binding.communicationLayout.setVisibility(View.VISIBLE);
                    }
                }
                binding.setCall(call2);
                binding.setCollectOrNot(collectOrNot);
                binding.setLine(line2);
                // The banner is always the first adapter, so it occupies row 0. Lifecycle code
                // elsewhere casts findAdapterByIndex(0) to BannerSubAdapter.
                bannerSubAdapter = new BannerSubAdapter(this, new LinearLayoutHelper(), viewModel.images, viewModel.imgCount, "編號" + viewModel.carInfoEntity.getId(), viewModel.sellerInfoEntity.getShopId());
                bannerSubAdapter.setClickBanner(clickBanner);
                bannerSubAdapter.setEavesdrop(eavesdrop);
                bannerSubAdapter.setPositionListener(this);
                bannerSubAdapter.setHasVideo(viewModel.carInfoEntity.getVideos() != null && viewModel.carInfoEntity.getVideos().length > 0);
                bannerSubAdapter.setSale(viewModel.sellerVideoBean != null && !TextUtils.isEmpty(viewModel.sellerVideoBean.getVideo()));
                // At most three video tags reach the banner: a list of five is cut with subList(0,
                // 3).
                List<VideoTag> videoTags = viewModel.carInfoEntity.getVideoTags() != null && viewModel.carInfoEntity.getVideoTags().size() > 3 ? viewModel.carInfoEntity.getVideoTags().subList(0, 3) : viewModel.carInfoEntity.getVideoTags();
                bannerSubAdapter.setVideoTags(videoTags);
                delegateAdapter.addAdapter(bannerSubAdapter);
                if (viewModel.carInfoEntity.getVideoData() != null) {
                    // The banner counter shows likes when the show mode is "like" and views
                    // otherwise. The EventBus handlers later bump the matching number.
                    if ("like".equals(viewModel.carInfoEntity.getVideoData().getShow())) {
                        bannerSubAdapter.setVideoDrawable(R.drawable.banner_video_like);
                        bannerSubAdapter.setVideoNum(viewModel.carInfoEntity.getVideoData().getLike());
                    } else {
                        bannerSubAdapter.setVideoDrawable(R.drawable.banner_video_view);
                        bannerSubAdapter.setVideoNum(viewModel.carInfoEntity.getVideoData().getView());
                    }
                }
                BeanForGa beanForGa = new BeanForGa();
                beanForGa.setFlow_id("" + flow_id);
                beanForGa.setItem_id("" + id);
                beanForGa.setSeller__m_id("" + viewModel.carInfoEntity.getSellerId());
                beanForGa.setImgRecord("" + imgRecord);
                bannerSubAdapter.setBeanForGa(beanForGa);
                // index is the global row of the next adapter added. It starts at 1 because the
                // banner at row 0 counts as a single row, and it is advanced by the number of rows
                // each later section adds.
                tabNames.add("圖片");
                tabPositions.add(0);
                int index = 1;
                // A promotion block appears only when the ad promotion list is non-empty, and it
                // counts as one row.
                if (viewModel.carInfoEntity.getAdPromotion() != null && viewModel.carInfoEntity.getAdPromotion().size() != 0) {
                    YHAdapter yhAdapter = new YHAdapter(getBaseContext(), viewModel.carInfoEntity.getAdPromotion());
                    delegateAdapter.addAdapter(yhAdapter);
                    index++;
                }
                String storeName = String.format("%s %s %s %s", viewModel.carInfoEntity.getBrand(), viewModel.carInfoEntity.getKind(), viewModel.carInfoEntity.getGas(), viewModel.sellerInfoEntity.getRegion());
                String origPrice;
                String nowPrice;
                // With no promotional price, or "0", the price is shown alone. Otherwise price
                // "50萬" with promo "45萬" shows 45萬 now and 50萬 as the original.
                if (TextUtils.isEmpty(viewModel.carInfoEntity.getPromotionalPrice()) || viewModel.carInfoEntity.getPromotionalPrice().equals("0")) {
                    nowPrice = viewModel.carInfoEntity.getPrice();
                    origPrice = "";
                } else {
                    origPrice = viewModel.carInfoEntity.getPrice();
                    nowPrice = viewModel.carInfoEntity.getPromotionalPrice();
                }
                String price = nowPrice;
                switch (viewModel.carInfoEntity.getStatus()) {
                    case "1":// 销售中
                        price = viewModel.carInfoEntity.isLaw() ? "代標車" : price;
                        break;
                    case "2":// 已售出
                        price = "已售出";
                        break;
                    case "3":// 已收订
                        price = "已收訂";
                        break;
                    case "4":// 暂不出售
                        price = "暫不出售";
                        break;
                    case "5":// 未开啟
                        price = "未開啟";
                        break;
                    case "-1":
                        price = "已下架";
                        break;
                }
                binding.setStatus(price);
                // Listings without the law flag get the full summary block; law-flagged ones get a
                // reduced block with its own terms link. Either block is one row, counted by the
                // index++ after the if.
                if (!viewModel.carInfoEntity.isLaw()) {
                    SummarySubAdapter summarySubAdapter = new SummarySubAdapter(this, viewModel.carInfoEntity.getTitle(), storeName, price, origPrice, "", viewModel.carInfoEntity.getLowPriceReason(), viewModel.carInfoEntity.getIsReal(), viewModel.carInfoEntity.isLowPrice());
                    summarySubAdapter.setClickSummary(clickSummary);
                    summarySubAdapter.setClickWarning(clickWarning);
                    summarySubAdapter.setReliefTag(viewModel.carInfoEntity.isReliefTag());
                    summarySubAdapter.setCostPrice(viewModel.carInfoEntity.getCostPrice());
                    // The festival marker is set only when the festival is active and its activity
                    // key equals the listing's festival88 value.
                    summarySubAdapter.setGcj(PandoraBox.getInstance().getFestival() != null && PandoraBox.getInstance().getFestival()
                            .getIsActive() == 1 && PandoraBox.getInstance().getFestival().getActivityKey().equals(viewModel.carInfoEntity.getFestival88()));
                    String discount = "";
                    // Joins the discounts with the ideographic comma: ["A", "B", "C"] becomes
                    // "A、B、C". A null discount list leaves an empty string.
                    for(int i=0; viewModel.carInfoEntity.getFestival88Data() != null &&
                            viewModel.carInfoEntity.getFestival88Data().getDiscount() != null &&
                            i < viewModel.carInfoEntity.getFestival88Data().getDiscount().size(); i++) {
                        if(i == viewModel.carInfoEntity.getFestival88Data().getDiscount().size() - 1) {
                            discount += viewModel.carInfoEntity.getFestival88Data().getDiscount().get(i);
                        } else {
                            discount += viewModel.carInfoEntity.getFestival88Data().getDiscount().get(i) + "、";
                        }
                    }
                    summarySubAdapter.setDiscount(discount);

                    MySharedPreferenceWrapper mySharedPreferenceWrapper = new MySharedPreferenceWrapper(this);
                    // The festival booking button logs either a not-logged-in label or
                    // role-plus-member-id, then opens FBDialog for this listing.
                    summarySubAdapter.setfBooking((v)->{
                        if (TextUtils.isEmpty(mySharedPreferenceWrapper.getMId())) {
                            GaTimeStat.gaEvent("21購車節-詳情頁", "固定預約按鈕", "未登入");
                        } else {
                            GaTimeStat.gaEvent("21購車節-詳情頁", "固定預約按鈕", mySharedPreferenceWrapper.getRole() + "-" + mySharedPreferenceWrapper.getMId());
                        }
                        FBDialog.show(this, viewModel.carInfoEntity.getId());
                    });
                    if (viewModel.carInfoEntity.isReliefTag()) {
                        summarySubAdapter.setSubTitle(viewModel.carInfoEntity.getYear_type() + " | " + viewModel.carInfoEntity.getMile() + " | " + viewModel.carInfoEntity.getTab() + " | " + viewModel.sellerInfoEntity.getRegion());
                    }
                    if (viewModel.carInfoEntity.isShowStages()) {
                        summarySubAdapter.setClickStages(clickStages0);
                    }
                    delegateAdapter.addAdapter(summarySubAdapter);
                } else {
                    String s = "代標車".equals(price) ? "刊登價格:" + viewModel.carInfoEntity.getPrice() : null;
                    LawSummarySubAdapter subAdapter = new LawSummarySubAdapter(getBaseContext(), viewModel.carInfoEntity.getTitle(), storeName, price, s, "代標車價格僅供參考，瞭解代標車>>");
                    subAdapter.setClickSummary(new ClickSummary() {
                        @Override
                        public void clickSummary() {
                            StringBuilder sb = new StringBuilder();
                            // Builds a web URL from the picture paths, shop id, kind and brand id
                            // and opens it in DetailTermActivity with an empty title.
                            sb.append("https://m.carsite.example/index.php?c=info&m=题目&g=101&pid=").append(viewModel.carInfoEntity.getPic01()).append("&photo3=照").append(viewModel.carInfoEntity.getPic01())
                                    .append("&photo1=图01").append(viewModel.carInfoEntity.getPicturePath1()).append("&photo2=图02").append(viewModel.carInfoEntity.getPicturePath1())
                                    .append("&shop_id=店编码").append(viewModel.sellerInfoEntity.getShopId()).append("&type=分類編号").append(viewModel.carInfoEntity.getKind())
                                    .append("&brand_id=品牌编码").append(viewModel.carInfoEntity.getBrandId()).append("&cc=c=info");
                            Intent intent = new Intent(DetailActivity.this, DetailTermActivity.class);
                            intent.putExtra(WebActivity.KEY_TITLE, "");
                            intent.putExtra(WebActivity.KEY_WEB, sb.toString());
                            startActivity(intent);
                        }
                    });
                    if (viewModel.carInfoEntity.isShowStages()) {
                        subAdapter.setClickStages(clickStages0);
                    }
                    delegateAdapter.addAdapter(subAdapter);
                }
                index++;
                if (viewModel.carInfoEntity.getTags() != null && viewModel.carInfoEntity.getTags().size() > 0) {

                    List<CarInfoEntity.TagBean> list1 = new ArrayList<>();
                    List<CarInfoEntity.TagBean> list = new ArrayList<>();
                    // Splits tags by type: "normal" tags go to list, and every other type goes to
                    // list1 for the real-listing block.
                    for (int i = 0; i < viewModel.carInfoEntity.getTags().size(); i++) {
                        CarInfoEntity.TagBean tagBean = viewModel.carInfoEntity.getTags().get(i);
                        if (tagBean.type.equals("normal")) {
                            list.add(tagBean);
                        } else {
                            list1.add(tagBean);
                        }
                    }

                    LogUtil.i("==s:" + list.size());
                    // The real-listing tags block, with booking and the web tag click, appears
                    // only for real listings. It is one row.
                    if (viewModel.carInfoEntity.isReal()) {
                        TagsSubAdapter tagsSubAdapter = new TagsSubAdapter(this, viewModel.carInfoEntity.getIsReal(), list1);
                        tagsSubAdapter.setBooking(booking);
                        delegateAdapter.addAdapter(tagsSubAdapter);
                        index++;
                        tagsSubAdapter.setClickTags(clickTags1);
                    }
                    if (list.size() > 0) {
                        TagsNormalAdapter tagsNormalAdapter = new TagsNormalAdapter(this, list);
                        delegateAdapter.addAdapter(tagsNormalAdapter);
                        index++;
                        // Normal tags become clickable only if at least one normal tag carries a
                        // non-empty value.
                        boolean clickable = false;
                        for (CarInfoEntity.TagBean tagBean : viewModel.carInfoEntity.getTags()) {
                            if (!TextUtils.isEmpty(tagBean.value) && tagBean.type.equals("normal")) {
                                clickable = true;
                                break;
                            }
                        }
                        if (clickable) {
                            tagsNormalAdapter.setClickTags(clickTags);
                        }
                    }
                }
                String title = null;
                // The section title is the last key the basicMap iteration yields.
                for (Map.Entry<String, List<BasicInfoEntity>> entry : viewModel.basicMap.entrySet()) {
                    title = entry.getKey();
                }
                BlockTitleSubAdapter blockTitleSubAdapter = new BlockTitleSubAdapter(this, title, null);
                blockTitleSubAdapter.setProvider(generateProvider(title, "1", viewModel.carInfoEntity.getSellerId()));
                if (!TextUtils.isEmpty(viewModel.nk)) {
                    blockTitleSubAdapter.setKindIds(viewModel.kind, viewModel.nk);
                }
                delegateAdapter.addAdapter(blockTitleSubAdapter);
                tabNames.add(title);
                // The basic-info tab points at its title row. Each basic entry then adds one row.
                tabPositions.add(index);
                index++;
                delegateAdapter.addAdapter(new BasicInfoSubAdapter(this, viewModel.basicMap.get(title)));
                index += viewModel.basicMap.get(title).size();
                LookMoreSubAdapter moreSubAdapter = new LookMoreSubAdapter(getBaseContext(), "查看更多配備>");
                moreSubAdapter.setLookMore(new LookMore() {
                    @Override
                    public void lookMore() {
                        moreCarConditionView.show();
                    }
                });
                delegateAdapter.addAdapter(moreSubAdapter);
                index++;
                // The conditions panel gets the labels in allBasicMap iteration order, and the
                // LinkedHashMap copy keeps that same order.
                List<String> label = new ArrayList<>();
                Map<String, List<Pair<String, Boolean>>> map = new LinkedHashMap<>();
                for (Map.Entry entry : viewModel.allBasicMap.entrySet()) {
                    label.add((String) entry.getKey());
                }
                map.putAll(viewModel.allBasicMap);
                moreCarConditionView.setData(label, map);

                CertificateSubAdapter certificateSubAdapter = null;
                // The warranty block is added only when the warranty string is non-null and
                // non-empty. Its certificate flag is filled in later, after the inspection tabs
                // are known.
                if (viewModel.warranty != null && !viewModel.warranty.equals("")) {
                    certificateSubAdapter = new CertificateSubAdapter(getBaseContext(), viewModel.warranty);
                    certificateSubAdapter.setClickCertificate(new CertificateSubAdapter.ClickCertificate() {
                        @Override
                        public void clickCertificate() {
                            Intent intent = new Intent(DetailActivity.this, CertificateActivity.class);
                            intent.putExtra(CertificateActivity.KEY_TITLE, "車商專屬保證");
                            startActivity(intent);
                        }
                    });
                    delegateAdapter.addAdapter(certificateSubAdapter);
                    index++;
                }
                String title1 = null;
                for (Map.Entry<String, List<Pair<String, Boolean>>> entry : viewModel.guaranteesMap.entrySet()) {
                    title1 = entry.getKey();
                }
                // The guarantee section gets a tab, a title row and one row per entry, but only
                // when the last guarantee key has entries.
                if (viewModel.guaranteesMap != null && viewModel.guaranteesMap.get(title1).size() > 0) {
                    tabNames.add(title1);
                    tabPositions.add(index);
                    BlockTitleSubAdapter blockTitleSubAdapter2 = new BlockTitleSubAdapter(getBaseContext(), title1, viewModel.carInfoEntity.getIsReal() ? "(嚴選獨有)" : null);
                    blockTitleSubAdapter2.setProvider(generateProvider(title1, "2", viewModel.carInfoEntity.getSellerId()));
                    delegateAdapter.addAdapter(blockTitleSubAdapter2);
                    index++;
                    CarConditionSubAdapter subAdapter = new CarConditionSubAdapter(getBaseContext(), viewModel.guaranteesMap.get(title1));
                    delegateAdapter.addAdapter(subAdapter);
                    index += viewModel.guaranteesMap.get(title1).size();
                }

                if (viewModel.articles != null && viewModel.articles.getList() != null && viewModel.articles.getList().size() != 0) {
                    // Pads the article list with empty-thumb items up to three: one article gets
                    // two placeholders, and three or more are left as they are.
                    if (viewModel.articles.getList().size() < 3) {
                        int s = viewModel.articles.getList().size();
                        for (int i = 0; i < 3 - s; i++) {
                            com.lanvavio.car8891.optimization.data.entity.List list = new com.lanvavio.car8891.optimization.data.entity.List();
                            list.setThumb("");
                            viewModel.articles.getList().add(list);
                        }
                    }
                    YLSubAdapter ylSubAdapter = new YLSubAdapter(this, viewModel.articles);
                    ylSubAdapter.setKindIdAndTitle(viewModel.kind, viewModel.carInfoEntity.getBrandEn() + " " + viewModel.carInfoEntity.getKind() + "資訊");
                    ylSubAdapter.setProvider(generateProvider("購車資訊", "4", viewModel.carInfoEntity.getSellerId()));
                    delegateAdapter.addAdapter(ylSubAdapter);
                    tabNames.add("購車資訊");
                    tabPositions.add(index);
                    index++;
                }

                // rev records whether an inspection title row has been added. Across the "yes",
                // "save" and inspection keys, the inspection tab and title appear at most once,
                // before the first of those blocks present.
                boolean rev = false;
                if (viewModel.thirdPartyMap.get("yes") != null) {
                    rev = true;
                    tabNames.add("檢驗書");
                    tabPositions.add(index);
                    BlockTitleSubAdapter blockTitleSubAdapter1 = new BlockTitleSubAdapter(getBaseContext(), "檢驗書", null);
                    blockTitleSubAdapter1.setProvider(generateProvider("檢驗書", "3", viewModel.carInfoEntity.getSellerId()));
                    delegateAdapter.addAdapter(blockTitleSubAdapter1);
                    YesSubAdapter subAdapter = new YesSubAdapter(getBaseContext(), viewModel.thirdPartyMap.get("yes").get(0));
                    delegateAdapter.addAdapter(subAdapter);
                    index += 2;
                }

                if (viewModel.thirdPartyMap.get("save") != null && viewModel.thirdPartyMap.get("save").size() > 0) {
                    if (!rev) {
                        rev = true;
                        tabNames.add("檢驗書");
                        tabPositions.add(index);
                        BlockTitleSubAdapter blockTitleSubAdapter1 = new BlockTitleSubAdapter(getBaseContext(), "檢驗書", null);
                        blockTitleSubAdapter1.setProvider(generateProvider("檢驗書", "3", viewModel.carInfoEntity.getSellerId()));
                        delegateAdapter.addAdapter(blockTitleSubAdapter1);
                        index++;
                    }

                    ThirdPartSubAdapter subAdapter = new ThirdPartSubAdapter(getBaseContext(), viewModel.thirdPartyMap.get("save"));
                    delegateAdapter.addAdapter(subAdapter);
                    index += viewModel.thirdPartyMap.get("save").size();
                }

                if (viewModel.thirdPartyMap.get("檢驗書") != null && viewModel.thirdPartyMap.get("檢驗書").size() > 0) {
                    if (!rev) {
                        tabNames.add("檢驗書");
                        tabPositions.add(index);
                        BlockTitleSubAdapter blockTitleSubAdapter1 = new BlockTitleSubAdapter(getBaseContext(), "檢驗書", null);
                        blockTitleSubAdapter1.setProvider(generateProvider("檢驗書", "3", viewModel.carInfoEntity.getSellerId()));
                        delegateAdapter.addAdapter(blockTitleSubAdapter1);
                        index++;
                    }
                    ThirdPartSubAdapter subAdapter = new ThirdPartSubAdapter(getBaseContext(), viewModel.thirdPartyMap.get("檢驗書"));
                    subAdapter.setClickThirdParty(clickThirdParty);
                    delegateAdapter.addAdapter(subAdapter);
                    index += viewModel.thirdPartyMap.get("檢驗書").size();
                }
                // Tells the certificate block whether an inspection tab exists.
                boolean cer = tabNames.contains("檢驗書");
                if(certificateSubAdapter != null) {
                    certificateSubAdapter.setCer(cer);
                    certificateSubAdapter.notifyDataSetChanged();
                }
                tabNames.add("特色說明");
                tabPositions.add(index);
                BlockTitleSubAdapter blockTitleSubAdapter3 = new BlockTitleSubAdapter(getBaseContext(), "特色說明", null);
                blockTitleSubAdapter3.setProvider(generateProvider("特色說明", "5", viewModel.carInfoEntity.getSellerId()));
                delegateAdapter.addAdapter(blockTitleSubAdapter3);
                index++;
                DescriptionSubAdapter subAdapter = new DescriptionSubAdapter(getBaseContext(), viewModel.description, null);
                subAdapter.setLook(lookDetailDescription);
                delegateAdapter.addAdapter(subAdapter);
                tabNames.add("商家資料");
                // index now points at the description row, so index + 1 is the seller title row
                // when the description block is one row.
                tabPositions.add(index + 1);
                String sn = TextUtils.isEmpty(viewModel.sellerInfoEntity.getShopId()) ? "賣家資料" : "商家資料";

                BlockTitleSubAdapter blockTitleSubAdapter3_1 = new BlockTitleSubAdapter(getBaseContext(), sn, null);
                blockTitleSubAdapter3_1.setProvider(generateProvider(sn, "6", viewModel.carInfoEntity.getSellerId()));
                delegateAdapter.addAdapter(blockTitleSubAdapter3_1);

                // For sold ("2") or removed ("-1") listings, the seller's shown phone and name are
                // blanked before the seller block is built.
                if ("2".equals(viewModel.carInfoEntity.getStatus()) || "-1".equals(viewModel.carInfoEntity.getStatus())) {
                    viewModel.sellerInfoEntity.setPhoneShow("");
                    viewModel.sellerInfoEntity.setName("");
                }
                SellerInfoSubAdapter sellerInfoSubAdapter = new SellerInfoSubAdapter(getBaseContext(), viewModel.sellerInfoEntity);
                sellerInfoSubAdapter.setClickMap(clickMap);
                sellerInfoSubAdapter.setClickShop(clickShop);
                sellerInfoSubAdapter.setClickCall(call3);
                sellerInfoSubAdapter.setClickEmail(clickEmail);
                sellerInfoSubAdapter.setClickLine(clickLine);
                delegateAdapter.addAdapter(sellerInfoSubAdapter);

                JJSubAdapter jjSubAdapter = new JJSubAdapter(this, viewModel.carInfoEntity.getId());
                delegateAdapter.addAdapter(jjSubAdapter);
                BlockTitleSubAdapter blockTitleSubAdapter5 = new BlockTitleSubAdapter(getBaseContext(), "猜你喜歡", null);
                blockTitleSubAdapter5.setProvider(generateProvider("猜你喜歡", "7", viewModel.carInfoEntity.getSellerId()));
                delegateAdapter.addAdapter(blockTitleSubAdapter5);
                // The placeholder stays as the last adapter until the "you like" observer replaces
                // it.
                PlaceHolderAdapter placeHolderAdapter = new PlaceHolderAdapter("");
                delegateAdapter.addAdapter(placeHolderAdapter);
                for (int i = 0; i < tabNames.size(); i++) {
                    final int finalI = i;
                    // Each tab scrolls its recorded row to sit just below the top bars, using
                    // topOffset as the offset.
                    naviBar.addTab(tabNames.get(i), new NavigationalBar.OnClickTabListener() {
                        @Override
                        public void onClickTab() {
                            if (delegateAdapter != null) {
                                ((VirtualLayoutManager) binding.viewsList.getLayoutManager()).scrollToPositionWithOffset(tabPositions.get(finalI), topOffset);
                            }
                        }
                    });
                }
                tabSwitch.tab = 0;
                naviBar.post(tabSwitch);

                if (viewModel.carInfoEntity.isShowStages()) {
                    binding.setClicStages(clickStages1);
                }

                // The Line button is activated only when the listing has a Line id.
                findViewById(R.id.line).setActivated(!TextUtils.isEmpty(viewModel.carInfoEntity.getLineId()));
            }

            if (PandoraBox.getInstance().isCovid() && !TextUtils.isEmpty(viewModel.carInfoEntity.getLineId())) {
                showCovidMask();
            }
            ScreenProvider screenProvider = new ScreenProvider("browse");
            screenProvider.setPage_name("中古車-找汽車-詳情頁");
            screenProvider.setPage_old_name("物件詳情頁");
            screenProvider.setPage_type("詳情頁");
            screenProvider.setPage_channel("中古車");
            screenProvider.setPage_sub_channel("找汽車");
            screenProvider.setPage_module("汽車詳情");
            screenProvider.setRelate_id("" + id);
            screenProvider.setPage_business("中古車");
            screenProvider.setPage_sub_module("null");
            screenProvider.setFlow_id("" + flow_id);
            screenProvider.setOwner_id("" + owner_id);
            screenProvider.setDisplay__sale_code("" + display__sale_code);
            screenProvider.setBrand_id("" + viewModel.carInfoEntity.getBrandId());
            screenProvider.setModel_id("" + viewModel.carInfoEntity.getModelId());
            screenProvider.setKind_id("" + viewModel.carInfoEntity.getKindId());
            GaCollector.INSTANCE.logEvent(screenProvider);
        });
        viewModel.collected.observe(this, new Observer<Boolean>() {
            // The first delivery is the initial state, so it only sets the icon and text. Later
            // changes also show a toast, and adding a favourite logs an event.
            boolean first = true;

            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    binding.collectImage.setImageResource(R.drawable.collect_illustration);
                    binding.collectTv.setText("已收藏");
                    if (!first) {
                        Toast.makeText(getApplication(), "已收藏", Toast.LENGTH_LONG).show();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                        viewModel.eavesdrop(simpleDateFormat.format(new Date()), "用戶點擊收藏");
                    } else {
                        first = false;
                    }
                } else {
                    binding.collectImage.setImageResource(R.drawable.new_collect);
                    binding.collectTv.setText("收藏");
                    if (!first) {
                        Toast.makeText(getApplication(), "取消收藏", Toast.LENGTH_LONG).show();
                    } else {
                        first = false;
                    }
                }
            }
        });
        viewModel.youLikeList.observe(this, (List<YouLikeEntity> list) -> {
            for (YouLikeEntity likeEntity : list) {
                // Each item carries this page's flow_id. The handler then removes whatever adapter
                // is last, which on the first delivery is the placeholder, and appends the "you
                // like" list.
                likeEntity.setFlow_id(flow_id);
            }
            delegateAdapter.removeAdapter(delegateAdapter.getAdaptersCount() - 1);
            YouLikeSubAdapter subAdapter = new YouLikeSubAdapter(getBaseContext(), list);
            subAdapter.setClickYouLike(clickYouLike);
            delegateAdapter.addAdapter(subAdapter);
            delegateAdapter.notifyDataSetChanged();
        });
        viewModel.tagContentList.observe(this, new Observer<List<CarInfoEntity.TagBean>>() {
            @Override
            public void onChanged(@Nullable List<CarInfoEntity.TagBean> tagBeans) {
                // A new overlay is built on every delivery, titled according to whether the
                // listing is real, and shown at once.
                ensureRealView = new EnsureRealView(DetailActivity.this, getWindow().getDecorView().findViewById(android.R.id.content),
                        viewModel.carInfoEntity.getIsReal());
                ensureRealView.setTitle(viewModel.carInfoEntity.getIsReal() ? "嚴選保證" : "說明");
                ensureRealView.setData(tagBeans);

                ensureRealView.show();
            }
        });
        viewModel.tip.observe(this, (String s) -> Toast.makeText(getApplication(), s, Toast.LENGTH_LONG).show());
        viewModel.error.observe(this, (ErrorEntity errorEntity) -> {
            if (errorEntity == null) return;
            exceptionHandler.handleError(errorEntity.getError());
        });
        // Status 0 shows the loading block, 1 clears it and 2 shows the retry message. Other
        // values and null are ignored.
        viewModel.status.observe(this, (Integer i) -> {
            if (i == null) return;
            switch (i) {
                case 0: {
                    viewBlock.blockLoading();
                    break;
                }
                case 1: {
                    viewBlock.blockSuccess();
                    break;
                }
                case 2: {
                    viewBlock.blockFail("您目前網絡狀況不佳\n嘗試重新整理看看？");
                    break;
                }
            }
        });
    }

    /**
     * The dialog's button labels carry font colour markup. Its result comes back with code 10, and
     * OK there places the call.
     */
    private void showDialog(String s) {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("KEY_TIP", s);
        intent.putExtra("KEY_POSITIVE_TEXT", "<font color=#F5A259>撥打<font/>");
        intent.putExtra("KEY_NEGATIVE_TEXT", "<font color=#6AB6FB>取消<font/>");
        startActivityForResult(intent, 10);
    }

    /**
     * Dials only when some activity handles ACTION_CALL for the tel: URI. Without the permission
     * it requests code 1 instead of dialling.
     */
    private void callPhone(String s) {
        Uri mPhone = Uri.parse("tel:" + s);
        Intent intentCall = new Intent(Intent.ACTION_CALL, mPhone);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intentCall, 0);
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intentCall);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
    }

    private void sendMsgLocation() {
        // Sends a hit with the listing id to the analytics collect URL. Only onSuccess passes the
        // result to the base callback.
        MyHttps.sendGoogle("https://www.google-analytics.com/collect", viewModel.carInfoEntity.getId(), new HttpCallback(DetailActivity.this) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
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
        // Builds the listing card from imInfoEntity and sends it as a P2P custom message to the
        // seller's yx id, using the stored yx_accid as sender. History and push are enabled, and
        // the callbacks are empty.
        ImageTXTAttachment attachment = new ImageTXTAttachment();
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("id", viewModel.carInfoEntity.getId());
        object.put("title", viewModel.imInfoEntity.getTitle());
        object.put("price", viewModel.imInfoEntity.getPrice());
        object.put("infos", viewModel.imInfoEntity.getInfos());
        object.put("imagePath", viewModel.imInfoEntity.getImage());
        attachment.fromJson(object);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        config.enablePush = true;
        IMMessage msg = MessageBuilder.createCustomMessage(viewModel.sellerInfoEntity.getYxId(), SessionTypeEnum.P2P, attachment);
        msg.setFromAccount(MySharedPrence.getString(DetailActivity.this, "yx_accid", ""));
        msg.setPushContent("收到新消息");
        NIMClient.getService(MsgService.class).sendMessage(msg, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    @Override
    public void sendMsg() {
        sendMsgLocation();
    }

    @Override
    public void onPosition(int position) {
        this.bannerPosition = position;
    }

    private void lineAnalytic(String[] strings) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        // Chooses the event label by whether the seller has a Line id: strings[0] when it is
        // empty, strings[1] otherwise.
        if (TextUtils.isEmpty(viewModel.sellerInfoEntity.getLineId())) {
            viewModel.eavesdrop(simpleDateFormat.format(new Date()), strings[0]);
        } else {
            viewModel.eavesdrop(simpleDateFormat.format(new Date()), strings[1]);
        }
    }

    private void showCovidMask() {
        CovidMask covidMask = new CovidMask(findViewById(android.R.id.content));
        covidMask.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // Places the covid mask bottom-right with 45dp right and bottom margins.
        covidMask.setMargin(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                45, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                45, getResources().getDisplayMetrics()));
        covidMask.start();
    }

    /**
     * Overridden with an empty body; this page sends its screen event from the loaded observer
     * instead.
     */
    @Override
    protected void trackScreen() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReloadEvent(ReloadEvent reloadEvent) {
        // Only removes the sticky event, so a stored reload event is not delivered again.
        EventBus.getDefault().removeStickyEvent(reloadEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void addVideoView(VideoIncrease increase) {

        // Only the view counter is bumped, and only when view data exists and the show mode is not
        // "like". A count of "12" becomes 13 in both the model and the banner. A parse failure is
        // ignored, but the sticky event is still removed.
        if(viewModel.carInfoEntity != null && viewModel.carInfoEntity.getVideoData() != null) {
            if ("like".equals(viewModel.carInfoEntity.getVideoData().getShow())) {
                return;
            }
            try {
                int currentView = Integer.parseInt(viewModel.carInfoEntity.getVideoData().getView()) + 1;
                viewModel.carInfoEntity.getVideoData().setView("" + currentView);
                bannerSubAdapter.setVideoNum("" + currentView);
                bannerSubAdapter.notifyDataSetChanged();
            } catch(Exception e) {
                //we do nothing
            }
            EventBus.getDefault().removeStickyEvent(increase);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void addVideoPraise(VideoPraise praise) {

        // Mirrors addVideoView for likes and returns early when the show mode is "view". Only the
        // banner's displayed number changes; the stored like string keeps its old value.
        if(viewModel.carInfoEntity != null && viewModel.carInfoEntity.getVideoData() != null) {
            if ("view".equals(viewModel.carInfoEntity.getVideoData().getShow())) {
                return;
            }
            try {
                int currentView = Integer.parseInt(viewModel.carInfoEntity.getVideoData().getLike()) + 1;
                bannerSubAdapter.setVideoNum("" + currentView);
                bannerSubAdapter.notifyDataSetChanged();
            } catch(Exception e) {
                //we do nothing
            }
            EventBus.getDefault().removeStickyEvent(praise);
        }

    }

    /**
     * Row currently under the top bars, as set by the scroll listener. It is -1 until the first
     * scroll callback.
     */
    private int currentPosition = -1;

    /**
     * Applies the queued tab index to the navigation bar when the posted runnable runs.
     */
    class TabSwitch implements Runnable {
        int tab;

        @Override
        public void run() {
            naviBar.setTabIndex(tab);
        }
    }

    /**
     * Builds the exposure provider for one section. It carries flow, item, section title, section
     * id and seller id, and is wrapped with imgRecord so its records belong to this activity
     * instance.
     */
    private ModuleProviderDelegate generateProvider(String blockTitle, String blockId, String sellerId) {
        ModuleForGa moduleForGa = new ModuleForGa();
        moduleForGa.setFlow_id("" + flow_id);
        moduleForGa.setItem_id("" + id);
        moduleForGa.setItem_module("" + blockTitle);
        moduleForGa.setItem_module_id("" + blockId);
        moduleForGa.setSeller__m_id("" + sellerId);
        ModuleProvider moduleProvider = new ModuleProvider("item_module_exposured");
        moduleProvider.setBean(moduleForGa);
        return new ModuleProviderDelegate(imgRecord, blockTitle, moduleProvider);
    }
}
