/*
 * Runs the launch screen: it checks two runtime permissions, resolves any Firebase dynamic link,
 * then shows a welcome ad (image or muted video) with a skip countdown before starting the
 * activity stack built from the launch intent. Two flags gate the hand-off: flags[0] becomes 1
 * once permissions are settled and flags[1] once the dynamic link is resolved or its 2-second
 * timeout fires, and goToMain proceeds only when both are 1, and then only once. goToMain builds
 * the target intents, arms a 3-second fallback and fetches Remote Config ad units, after which
 * AdLoaded callbacks and MyHandler messages drive showAds and the countdown. The paths that move
 * on into the app end in startIntents, which starts the stack and finishes this activity;
 * alongside this, onCreate fires IM-config, default-token and push-token requests.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.lanvavio.car8891.IImpression;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.im.provider.SessionHelper;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.ImpressionService;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.utils.ACache;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.utils.TaskStackUtils;
import com.lanvavio.car8891.optimization.common.widget.AdImageView;
import com.lanvavio.car8891.optimization.common.widget.admob.OnAdClickListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.NoIMEntity;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.verify.SelfVerifyActivity;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.unit.ads.AdLoaderUtil;
import com.lanvavio.car8891.unit.ui.activity.BaseActivity;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;
import com.bumptech.glide.Glide;
import com.example.dkplayer.entity.Video;
import com.example.dkplayer.listener.MyControllerListener;
import com.example.dkplayer.listener.VideoListener;
import com.example.dkplayer.player.IjkVideoView;
import com.example.dkplayer.player.PlayerConfig;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity {

    /**
     * Title/message pairs keyed by permission, used when a permission was denied and no rationale
     * should be shown; that dialog's button opens the app's system settings page instead of asking
     * again.
     */
    private static Map<String, Pair<String, String>> sRational = new HashMap<>();
    /**
     * Title/message pairs used when the system says a rationale should be shown; that dialog's
     * positive button requests the same permission again.
     */
    private static Map<String, Pair<String, String>> sTips = new HashMap<>();
    /**
     * Checked in this order by onStart; the first one not granted sends the flow to
     * PermissionActivity.
     */
    private static String[] sPermissions;
    /**
     * Click target of the current ad, set by the ad view's click listener or read from the
     * "clickUrl" cache entry by handler message 2.
     */
    String clickAdUrl;
    /**
     * Ad image URI, set by handler message 6; when null, showAds falls back to the cached
     * "welcomeAd" path.
     */
    private Uri mDrawable;
    /**
     * Set to 1 by the 3-second fallback in goToMain; after that goToMain returns at once.
     */
    int interruptAction;
    /**
     * Delayed launch after the countdown ends; clickAd and the timer click remove it before
     * launching directly.
     */
    Runnable runnable;
    /**
     * Fallback posted by goToMain; removed once Remote Config yields ad units so the ad has time
     * to load and show.
     */
    Runnable timeoutTask;
    private AlertDialog dialog;
    AdImageView mAdImageView;
    ImageView mSponsor;
    TextView mTimer;
    private Handler handler;
    /**
     * Makes the body of goToMain run once per activity, although onStart, the permission
     * callbacks, remoteLink and its timeout all call it.
     */
    private boolean goneMain;
    /**
     * Permissions still to request, as returned by PermissionActivity; index 0 is always the one
     * whose request result is awaited.
     */
    private List<PermissionBean> permissionBeans;
    /**
     * Static, so it spans activity instances in the same process: the device-id GA event and
     * eavesdrop run only on the first goToMain.
     */
    private static boolean first = true;
    /**
     * Binder to ImpressionService, null until onServiceConnected runs; onDestroy uses it to cache
     * the current ad unit.
     */
    private IImpression iImpression;
    /**
     * Activity stack to start, built by setUpIntents and possibly extended by clickAd;
     * startActivities puts the last element on top.
     */
    private Intent[] intents;
    /**
     * Auth token filled in asynchronously from onCreate; setUpIntents adds the self-verify screen
     * only when it is non-null, so the result depends on whether that callback has already run.
     */
    private String token;
    private IjkVideoView videoView;
    MovieAdController movieAdController;
    /**
     * Ad unit and template ids taken from Remote Config; used to record video-ad clicks and handed
     * to the service in onDestroy.
     */
    private String unitId;
    private String tempId;
    /**
     * Keeps the service binder so onDestroy can call it; a disconnect leaves the old reference in
     * place.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            iImpression = IImpression.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    static {
        sRational.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new Pair<>("無法獲取存儲空間", "由於範例車市無法獲取存儲空間的權限，不能正常運行，請開啟權限后再使用範例車市。\n\n設置路徑：設置->範例車市->權限"));
        sRational.put(Manifest.permission.ACCESS_FINE_LOCATION, new Pair<>("無法獲取位置信息", "由於範例車市無法獲取位置信息的權限，不能正常運行，請開啟權限后再使用範例車市。\n\n設置路徑：設置->範例車市->權限"));
        sTips.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new Pair<>("請允許獲取存儲空間", "我們需要訪問您存儲空間，讓您能更好的進行物件刊登以及線上聯絡；否則您將無法正常使用範例車市。"));
        sTips.put(Manifest.permission.ACCESS_FINE_LOCATION, new Pair<>("請允許獲取位置信息", "我們需要獲取位置信息，為您推薦附近的優質車輛；否則您將無法正常使用範例車市。"));
        sPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    }

    /**
     * Hand-off gates: index 0 is permissions done, index 1 is dynamic link resolved; both start at
     * 0 for each activity instance.
     */
    private int flags[] = {0, 0};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Holds only a weak reference to this activity, so queued countdown messages do not keep a
        // destroyed activity alive.
        handler = new MyHandler(this);
        videoView = (IjkVideoView) findViewById(R.id.video_view);
        UserLoginUtil loginUtil = new UserLoginUtil(this);
        // Any failure while reading the result is swallowed, leaving token null.
        loginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    if (future != null && future.getResult() != null) {

                        Bundle bundle = future.getResult();
                        token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    }

                } catch (Exception e) {
                }
            }

        });
        // Started early and in parallel; none of these requests delay the ad or the launch.
        noIM();
        MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(this);
        GaCollector.INSTANCE.init(AndroidSystemUtil.getDeviceId(this) + "", wrapper.getGaMId());
        remoteLink();
        List<String> list = new ArrayList<>();
        list.add("eleven");
        list.add("ad202012");
        list.add("pushNew202104");
        list.add("covid19");
        list.add("priceCut");
        list.add("88festival");
        PandoraBox.getInstance().tryOpen(list);
        mAdImageView = findViewById(R.id.bg_ad);
        mSponsor = findViewById(R.id.tv_sponsor);
        mAdImageView.setVisibility(View.GONE);
        mTimer = findViewById(R.id.count_down);
        mTimer.setVisibility(View.GONE);
        // Posted to the parent so layout has already run and getHitRect returns real bounds; the
        // hit area grows 100 px above and below, so a 40 px tall timer becomes a 240 px tall
        // target.
        final View parent = (View) mTimer.getParent();
        parent.post(() -> {
            Rect rect = new Rect();
            mTimer.getHitRect(rect);
            rect.top -= 100;
            rect.bottom += 100;
            parent.setTouchDelegate(new TouchDelegate(rect, mTimer));
        });
        // Runs the GA login event and, when no token is stored, the default-token request.
        init();
        Intent intent = new Intent(this, ImpressionService.class);
        // BIND_AUTO_CREATE creates the service if needed; iImpression is only available after
        // onServiceConnected.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        collectFirebaseToken();
    }

    /**
     * 显示视频
     *
     * @param url
     * @param jumpUrl
     */
    private void showVideo(String url, String jumpUrl) {
        // The controller reports ad clicks, skip and progress back to this activity; the view
        // starts muted and the controller shows the mute control.
        videoView.setVisibility(View.VISIBLE);
        Video video = new Video();
        video.setUrl(url);
        videoView.setVideo(video);
        movieAdController = new MovieAdController(this);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .enableMediaCodec()
                .savingProgress()
                .build();
        videoView.setPlayerConfig(playerConfig);
        movieAdController.setControllerListener(new MyControllerListener() {
            @Override
            public void onAdClick() {
                // A click is recorded only when Remote Config supplied both ids, and then it
                // follows the same clickAd path as an image ad.
                if (unitId != null && tempId != null) {
                    AdLoaderUtil.recordImpressionAndClick(WelcomeActivity.this, unitId, tempId);

                }
                clickAd(jumpUrl);
            }

            @Override
            public void onSkip() {
                // Skip reuses the timer's click handler, which cancels the delayed launch and
                // starts the intents right away.
                mTimer.performClick();
            }

            @Override
            public void setProgress(int time) {
                super.setProgress(time);
            }
        });
        // 关闭音
        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
                // Muted again once prepared, because mute set before preparation may not reach the
                // player.
                videoView.setMute(true);
                movieAdController.showMute();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onInfo(int state, int bufferLength) {

            }
        });
        videoView.setVideoController(movieAdController);
        videoView.start();
        videoView.setMute(true);
    }

    /**
     * 加载im配置
     */
    private void noIM() {
        ResultListener listener = new ResultListener(this.getApplication(), new IOnResultListener<String>() {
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
            public void onResultSuccess(String response) {
                // Parses the config response; the flags below treat 1 as enabled and any other
                // value as disabled.
                NoIMEntity entity = JsonUtil.fromJson(response, new TypeToken<NoIMEntity>() {
                }.getType());
                IMConfig.getInstance().show = entity.getData().getIm() == 1;
                IMConfig.getInstance().detailShow = entity.getData().getImDetailPage() == 1;
                IMConfig.getInstance().status = entity.getData().getImType();
                UserLoginUtil loginUtil = new UserLoginUtil(WelcomeActivity.this);
                loginUtil.getAuthToken(new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            // token stays null when the account has none, and IMHelper is still
                            // initialised with it.
                            String token = null;
                            if (future.getResult() != null) {
                                token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);

                            }
                            IMHelper.init(getApplication(), token);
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

            public void onResultFinish() {

            }
        });

        // Adapts the HttpResponseHandler callbacks to the listener above; onResultFinish is never
        // called by this adapter.
        RestClient.getInstance().getApiService().get("https://www.carmarket.example/api/v4/auto/configs")
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {
                        listener.onResultStart();
                    }

                    @Override
                    public void onError(ErrorEntity entity) {
                        listener.onResultError(entity);
                    }

                    @Override
                    public void onSuccess(String response) {
                        listener.onResultSuccess(response);
                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                        listener.onResultFailure();
                    }
                });
    }

    private void remoteLink() {
        // Removing before posting means each call restarts the 2-second window instead of adding a
        // second timeout.
        handler.removeCallbacks(remoteTimeout);
        handler.postDelayed(remoteTimeout, 2000);
        try {
            // Listeners tied to this activity are dropped when it stops, which is why onRestart
            // retries while the link is unresolved.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, data -> {
                // data is null when the app was not opened from a dynamic link; that case falls
                // through to marking the link resolved.
                if (data != null) {
                    if (data.getLink() != null) {

                        String url = data.getLink().getQueryParameter("schema");
                        // No "schema" parameter: the original launch intent is kept and the flow
                        // moves on.
                        if (url == null) {
                            flags[1] = 1;
                            goToMain();
                            return;
                        }
                        Uri input = Uri.parse(url);
                        // A schema without its own "url" parameter is URL-decoded whole and passed
                        // on as the "uri" extra.
                        if (input == null || input.getQueryParameter("url") == null) {
                            try {
                                Intent intent = new Intent();
                                String decode = URLDecoder.decode(input.toString(), "UTF-8");
                                intent.putExtra("uri", decode);
                                // Replaces the launch intent, so setUpIntents and eavesdrop later
                                // see only this "uri" extra and none of the original extras.
                                setIntent(intent);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Splits at the first '=' and encodes everything after it, so
                            // "a?url=b?c=1" becomes "a?url=" plus "b%3Fc%3D1" and the nested query
                            // stays inside the url parameter.
                            String inputStr = input.toString();
                            int index = inputStr.indexOf('=') + 1;
                            String first = inputStr.substring(0, index);
                            String second = inputStr.substring(index);
                            try {
                                second = URLEncoder.encode(second, "UTF-8");
                                Intent intent = new Intent();
                                input = Uri.parse(first + second);
                                intent.putExtra("uri", input.toString());
                                setIntent(intent);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
                // Both branches above, and the null cases, end here by marking the link resolved.
                System.out.println("remote link");
                flags[1] = 1;
                goToMain();

            }).addOnFailureListener(this, e -> {
                // A failed lookup also counts as resolved, so the launch is never held waiting on
                // Firebase.
                LogUtil.d("==e0:" + e.getMessage().toString());
                flags[1] = 1;
                goToMain();
            }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    LogUtil.d("==onCanceled:");
                }
            }).addOnCompleteListener(task -> LogUtil.d("==addOnCompleteListener:"));
        } catch (Exception e) {

            e.printStackTrace();
            goToMain();
        }
    }

    /**
     * Marks the link resolved after 2 seconds even if Firebase has not answered, so the flow is
     * not blocked.
     */
    Runnable remoteTimeout = new Runnable() {
        @Override
        public void run() {
            flags[1] = 1;
            goToMain();
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // index starts past the end to mean "all granted"; if storage is granted but location is
        // not, the loop stops with index 1.
        int index = sPermissions.length;
        for (int i = 0; i < sPermissions.length; i++) {
            int permission = ContextCompat.checkSelfPermission(this, sPermissions[i]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                index = i;
                break;
            }
        }
        if (index >= sPermissions.length) {
            flags[0] = 1;
            goToMain();
        } else {
            Intent intent = new Intent(this, PermissionActivity.class);
            // Request code 31 is matched in onActivityResult, which then asks for each listed
            // permission in turn.
            startActivityForResult(intent, 31);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Permissions are done but the link lookup was cut off by the stop, so the lookup and its
        // timeout are started again.
        if (flags[0] == 1 && flags[1] == 0) {
            remoteLink();
        }
    }

    private void setUpView() {
        // Starts the Remote Config fetch, then wires the ad view and the skip timer; the fetch
        // callback runs later on the main thread, so the wiring below is always done before
        // loadImage is called.
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemoteConfig.setConfigSettings(settings);
        // 60 is the cache expiration in seconds, so a value fetched within the last minute is
        // reused.
        firebaseRemoteConfig.fetch(60).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                System.out.println("welcome:complete");
                if (task.isSuccessful()) {
                    System.out.println("welcome:success");
                    firebaseRemoteConfig.activateFetched();
                    String count = firebaseRemoteConfig.getString("welcome_ad_count");
                    // A count of "0" means no ad: timeoutTask is left pending, so the fallback
                    // launches the stack after 3 seconds.
                    if (count == null || "0".equals(count)) return;
                    // One-element arrays because setAdUnit takes arrays; only the first
                    // unit/template pair is read.
                    String[] units = new String[1];
                    String[] tempIds = new String[1];
                    units[0] = firebaseRemoteConfig.getString("welcome_ad_unit_id_1");
                    tempIds[0] = firebaseRemoteConfig.getString("welcome_ad_template_id_1");
                    WelcomeActivity.this.unitId = units[0];
                    WelcomeActivity.this.tempId = tempIds[0];
                    System.out.println("welcome:" + unitId);
                    System.out.println("tempId:" + tempId);
                    if (mAdImageView != null) {
                        mAdImageView.setAdUnit(units, tempIds);
                        mAdImageView.loadImage();
                    }
                    // Cancelling the fallback hands control of the launch to the ad load result
                    // and its countdown.
                    if (timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                } else {
                    // On a failed fetch, values from an earlier activation are used if both are
                    // present; otherwise the existing fallback is left to launch.
                    if (TextUtils.isEmpty(firebaseRemoteConfig.getString("welcome_ad_unit_id_1"))
                            || TextUtils.isEmpty(firebaseRemoteConfig.getString("welcome_ad_template_id_1"))) {
                        goToMain();
                    } else {
                        System.out.println("welcome:data");
                        String[] units = new String[1];
                        String[] tempIds = new String[1];
                        units[0] = firebaseRemoteConfig.getString("welcome_ad_unit_id_1");
                        tempIds[0] = firebaseRemoteConfig.getString("welcome_ad_template_id_1");
                        WelcomeActivity.this.unitId = units[0];
                        WelcomeActivity.this.tempId = tempIds[0];
                        System.out.println("welcome:view:" + mAdImageView);
                        if (mAdImageView != null) {
                            mAdImageView.setAdUnit(units, tempIds);
                            mAdImageView.loadImage();
                        }
                        if (timeoutTask != null) {
                            handler.removeCallbacks(timeoutTask);
                        }
                    }
                }


            }
        });
        // Load results come back through AdLoaded; the ad view also gets this handler so it can
        // post messages such as 2 and 6.
        mAdImageView.setLoadResultListener(new AdLoaded(WelcomeActivity.this));
        mAdImageView.setOuterHandler(handler);
        runnable = new Runnable() {
            @Override
            public void run() {
                startIntents();
            }
        };
        // A tap on the countdown skips the ad: the pending launch is removed so it cannot fire as
        // well.
        mTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handler.removeCallbacks(runnable);
                startIntents();

            }
        });
    }

    /**
     * Forwards seconds left to the video controller; does nothing when no video ad is showing.
     */
    void showVideoTime(int time) {
        if (movieAdController != null) {
            movieAdController.setProgress(time);
        }
    }

    /**
     * time is the display length in ms: 3000 for an image ad (timer visible), 5000 for a video ad
     * (timer hidden, controller shows progress), 0 after a load failure.
     */
    void showAds(final int time) {
        mTimer.setVisibility(time == 3000 ? View.VISIBLE : View.GONE);
        final Runnable showAds = new Runnable() {
            @Override
            public void run() {

                // mAdImageView is set to null in onDestroy, so a late post does nothing.
                if (mAdImageView == null) return;

                if (mDrawable != null) {
                    mAdImageView.setVisibility(View.VISIBLE);
                    Glide.with(WelcomeActivity.this).load(mDrawable).into(mAdImageView);
                    final Message msg = Message.obtain();
                    msg.what = 1;
                    // Whole seconds for the countdown: 3000 gives 3, and message 1 then shows 3,
                    // 2, 1, 0 at one-second steps.
                    msg.arg1 = time / 1000;
                    mTimer.setText("跳過 " + msg.arg1 + "s");
                    handler.sendMessage(msg);
                    // With time 0 the launch runs on the next handler turn, so the image is only
                    // shown briefly.
                    handler.postDelayed(runnable, time);
                    mAdImageView.setAdClickListener(new OnAdClickListener() {
                        @Override
                        public void onAdClick(String url) {
                            WelcomeActivity.this.clickAdUrl = url;
                            clickAd(clickAdUrl);
                        }
                    });
                } else {
                    try {
                        // Falls back to the image path cached by an earlier successful load.
                        String welcomAd = ACache.get(WelcomeActivity.this).getAsString("welcomeAd");
                        mDrawable = welcomAd != null ? Uri.parse(welcomAd) : null;
                        if (mDrawable != null) {
                            mAdImageView.setVisibility(View.VISIBLE);
                            Glide.with(WelcomeActivity.this).load(mDrawable).into(mAdImageView);
                            final Message msg = Message.obtain();
                            msg.what = 1;
                            msg.arg1 = time / 1000;
                            mTimer.setText("跳過 " + msg.arg1 + "s");
                            handler.sendMessage(msg);
                            handler.postDelayed(runnable, time);
                            mAdImageView.setAdClickListener(new OnAdClickListener() {
                                @Override
                                public void onAdClick(String url) {
                                    WelcomeActivity.this.clickAdUrl = url;
                                    clickAd(clickAdUrl);
                                }
                            });
                        } else {
                            // Nothing to show, so the stack is launched right away.
                            startIntents();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        startIntents();
                    }

                }


            }
        };
        // Posted so the UI changes run on the handler's thread after the current callback returns.
        handler.post(showAds);
    }

    /**
     * Shows or hides the sponsor label, then runs the normal ad display.
     */
    void showAds(int time, boolean sponsor) {
        mSponsor.setVisibility(sponsor ? View.VISIBLE : View.GONE);
        showAds(time);
    }

    /**
     * Requests a default token only when none is stored; TokenResponseHandler saves the reply.
     */
    private void defaultToken() {
        MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(this);
        String token = wrapper.getToken();
        if (TextUtils.isEmpty(token)) {
            RestClient.getInstance().getApiService().getDefaultToken().enqueue(new TokenResponseHandler(this));
        }
    }


    /**
     * GA 事件戳記
     */
    private void init() {
        // Sends a GA login event only when an IM account id is stored: ids containing "8891car_g"
        // count as guests, others as buyer when the stored role equals "買家" and as seller
        // otherwise.
        String yxAccid = MySharedPrence.getString(this, "yx_accid", "");
        if (!yxAccid.equals("")) {
            if (yxAccid.contains("8891car_g")) {
                GaTimeStat.gaEvent("即時通訊事件", "遊客登入", yxAccid);
            } else {
                if (MySharedPrence.getString(this, "m_role", "").equals("買家"))
                    GaTimeStat.gaEvent("即時通訊事件", "買家登入", yxAccid);
                else
                    GaTimeStat.gaEvent("即時通訊事件", "賣家登入", yxAccid);
            }
        }
        defaultToken();
    }

    private void goToMain() {

        // The 3-second fallback has fired, so nothing more is set up.
        if (interruptAction == 1) {
            return;
        }
        // Waits until both permissions and the dynamic link are settled; whichever finishes last
        // gets through.
        if (flags[0] == 0 || flags[1] == 0) return;

        if (goneMain) return;
        // Fallback: if no ad takes over within 3 seconds, the stack is launched anyway.
        handler.postDelayed(timeoutTask = () -> {
            interruptAction = 1;
            startIntents();
        }, 3000);
        goneMain = true;
        // Intents are built before the ad loads so clickAd can append to them.
        setUpIntents();
        // The same view setup runs either way; only the first pass in the process adds the
        // device-id event and eavesdrop.
        if (first) {
            setUpView();
            first = false;
            GaTimeStat.gaDeviceId("設備Id", ((CarApplication) getApplication()).getAppComponent().getAndroidSystemUtil().getDeviceId());
            eavesdrop();
        } else {
            setUpView();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication(), "YOUR_FACEBOOK_APP_ID");
        // The video follows the activity lifecycle: resumed here and paused in onPause.
        videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iImpression != null) {
            try {
                // Asks the service to cache the current ad unit before the binding is released
                // below.
                iImpression.cacheWelcomeAd(unitId, tempId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mAdImageView.onDestroy();
        // Nulling the view lets showAds and handler message 2 detect that the activity is gone.
        mAdImageView = null;
        unbindService(connection);
        videoView.release();
        if (handler != null) {
            // Drops pending countdown messages, the delayed launch and the timeouts so none fires
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted; the current permission stays at index
        // 0.
        if (grantResults.length == 0) {
            return;
        }
        // Only one permission is requested at a time, so only the first result is read.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionBeans.remove(0);
            String permission = null;
            int request = 0;
            // Skips and removes entries already granted, stopping at the next one that still needs
            // a request.
            for (Iterator<PermissionBean> iterator = permissionBeans.iterator(); iterator.hasNext(); ) {
                PermissionBean bean = iterator.next();
                if (ContextCompat.checkSelfPermission(this, bean.permission) != PackageManager.PERMISSION_GRANTED) {
                    permission = bean.permission;
                    request = bean.requestCode;
                    break;
                } else {
                    iterator.remove();
                }
            }
            if (permission != null) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, request);
            } else {
                // Every listed permission is granted, so the permission gate opens.
                flags[0] = 1;
                goToMain();
            }
        } else {
            // The denied permission is always at index 0.
            PermissionBean bean = permissionBeans.get(0);
            // When a rationale may be shown the dialog asks again; otherwise the user can only go
            // to settings or cancel.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, bean.permission)) {
                Pair<String, String> pair = sTips.get(bean.permission);
                showPermissionDialog(pair.first, pair.second, bean.requestCode, new String[]{bean.permission});
            } else {
                Pair<String, String> pair = sRational.get(bean.permission);
                showPermissionDialog(pair.first, pair.second, -1, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from PermissionActivity starts the request chain; request 31 is
        // the one sent in onStart.
        if (requestCode == 31 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                permissionBeans = data.getParcelableArrayListExtra(PermissionActivity.KEY_PERMISSIONS);
                // Asks for the first listed permission; onRequestPermissionsResult then moves
                // through the rest.
                PermissionBean bean = permissionBeans.get(0);
                if (ContextCompat.checkSelfPermission(this, bean.permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{bean.permission}, bean.requestCode);
                }
            } else {
                goToMain();
            }
        }
    }

    /**
     * A null permissions array (with requestCode -1) gives a "去設置" button that opens app settings;
     * otherwise "確認" asks again.
     */
    private void showPermissionDialog(String title, String content, int requestCode, String[] permissions) {
        // Dismisses the previous dialog so repeated denials do not stack dialogs.
        if (dialog != null) dialog.dismiss();
        dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(content)
                .setPositiveButton(permissions == null ? "去設置" : "確認", new DialogPositiveAction(this, requestCode, permissions))
                .setNegativeButton("取消", new DialogNegativeAction(this)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void eavesdrop() {
        // Runs only when the launch intent carries no "uri" extra; builds an Intelligence object
        // from user, action and device details, serialises it to JSON and posts it through
        // TelegraphModel.didi.
        if (getIntent().getStringExtra("uri") == null) {
            Intelligence intelligence = new Intelligence();
            Intelligence.UserBean user = new Intelligence.UserBean();
            UserLoginUtil loginUtil = new UserLoginUtil(this);
            // The user id defaults to "0" and the role to empty when nothing is stored.
            user.setUserId(loginUtil.getSpf().getString("m_id", "0"));
            user.setUserRole(loginUtil.getSpf().getString("m_role", ""));
            user.setGaId("YOUR_GA_TRACKING_ID");
            Location location = ((CarApplication) getApplication()).getAppComponent().getLocationTracker().getLocation();
            // Location is included only when the tracker already has a fix.
            if (location != null) {
                String latlag = "" + location.getLatitude() + "," + location.getLongitude();
                user.setLocation(latlag);
            }
            intelligence.setUser(user);
            Intelligence.AutoBean autoBean = new Intelligence.AutoBean();
            intelligence.setAuto(autoBean);
            Intelligence.ActionBean actionBean = new Intelligence.ActionBean();
            actionBean.setType("用戶打開8891");
            // Local time as year-month-day hours:minutes:seconds in 24-hour form.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date());
            actionBean.setTime(time);
            intelligence.setAction(actionBean);
            Intelligence.DeviceBean deviceBean = new Intelligence.DeviceBean();
            com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil systemUtil = ((CarApplication) getApplication()).getAppComponent().getAndroidSystemUtil();
            deviceBean.setDeviceId(systemUtil.getDeviceId());
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            deviceBean.setToken(refreshedToken);
            deviceBean.setSystemVersion(com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil.getOSType());
            deviceBean.setNetwork(systemUtil.getConnectedType());
            deviceBean.setPhoneVersion(com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil.getPhoneType());
            deviceBean.setSoftwareVersion(systemUtil.getVersionName());
            intelligence.setDevice(deviceBean);
            String toJson = JsonUtil.toJson(intelligence, new TypeToken<Intelligence>() {
            }.getType());
            TelegraphModel model = new TelegraphModel();
            model.didi(RequestBody.create(MediaType.parse("application/json"), toJson));
        }
    }

    void clickAd(String url) {
        // Any ad click cancels the timed launch first so the stack is not started twice.
        handler.removeCallbacks(runnable);
        if (TextUtils.isEmpty(url)) {
            startIntents();
            return;
        }
        // The "http" prefix also matches "https"; such links open in the in-app web screen.
        if (url.startsWith("http")) {
            try {
                Intent[] ints = this.intents;
                // Grows the stack by one: [MainTab] becomes [MainTab, web], so the ad target opens
                // on top with the main screen under it.
                Intent[] newInts = new Intent[ints.length + 1];
                System.arraycopy(ints, 0, newInts, 0, ints.length);
                Intent intent = new Intent();
                // The ad URL is URL-encoded into the url parameter of the in-app web route so its
                // own query string survives.
                intent.setData(Uri.parse("tc://8891/go/web?url=" + URLEncoder.encode(url, "UTF-8")));
                newInts[newInts.length - 1] = intent;
                this.intents = newInts;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("tc")) {
            // A "tc" link is appended unchanged as the top activity.
            Intent[] ints = this.intents;
            Intent[] newInts = new Intent[ints.length + 1];
            System.arraycopy(ints, 0, newInts, 0, ints.length);
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            newInts[newInts.length - 1] = intent;
            this.intents = newInts;
        }
        // URLs with any other prefix leave the stack unchanged.
        startIntents();
    }


    /**
     * Picks the stack from the launch intent: a "uri" extra first, then an IM notification, else
     * the main screen alone.
     */
    private void setUpIntents() {
        String uriStr = null;
        if (getIntent().getExtras() != null) {
            uriStr = getIntent().getExtras().getString("uri");
        }
        // Message list attached by the NIM SDK when the app is opened from a chat notification.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (uriStr != null) {
            // Self-verify links open main tab 3, with the verification screen on top only when an
            // auth token is known.
            if (uriStr.contains("selfVerify")) {
                if (token == null) {

                    intents = new Intent[1];
                    intents[0] = new Intent(this, MainTabActivity.class);
                    intents[0].putExtra(MainTabActivity.TAB_INDEX, 3);
                } else {
                    intents = new Intent[2];
                    intents[0] = new Intent(this, MainTabActivity.class);
                    intents[0].putExtra(MainTabActivity.TAB_INDEX, 3);
                    intents[1] = SelfVerifyActivity.createDefaultIntent(this);
                }
            } else {

                // Other URIs are turned into a stack by TaskStackUtils.
                intents = TaskStackUtils.getInstance().createIntents(this, uriStr);
            }
        } else if (messages != null) {

            // The chat screen is the last intent and opens the conversation of the first notified
            // message.
            intents = TaskStackUtils.getInstance().createIntents(this, P2PMessageActivity.class);
            Intent intent = intents[intents.length - 1];
            IMMessage message = messages.get(0);
            intent.putExtra("account", message.getSessionId());
            intent.putExtra("customization", SessionHelper.getP2pCustomization(message.getSessionId()));

        } else {
            intents = new Intent[1];
            intents[0] = new Intent(this, MainTabActivity.class);
        }
    }

    void startIntents() {
        // Countdown, timer tap, skip, fallback and handler messages 3 and 7 can all reach here;
        // once finish has run, later calls do nothing.
        if (isFinishing()) return;
        if (intents == null) {
            intents = new Intent[1];
            intents[0] = new Intent(this, MainTabActivity.class);
        }

        // Starts the whole stack at once and closes the welcome screen so Back does not return to
        // it.
        startActivities(intents);
        finish();

    }

    /**
     * Routes ad load results back to the activity through a weak reference, so a slow load does
     * not keep a destroyed activity alive.
     */
    static class AdLoaded implements AdImageView.ILoadResultListener {
        WeakReference<Context> contextWrf;

        public AdLoaded(Context context) {
            this.contextWrf = new WeakReference<>(context);
        }

        @Override
        public void onLoadSuccess(String urlPath, String url) {
            Context context = contextWrf.get();
            if (context != null) {
                ACache.get(context).put("welcomeAd", urlPath);
                ACache.get(context).put("clickUrl", url);
            }
        }

        @Override
        public void onLoadFailure() {
            Context context = contextWrf.get();
            if (context == null) {
                return;
            }
            ((WelcomeActivity) context).showAds(0);
        }

        @Override
        public void onLoadSuccess(Drawable drawable) {

        }

        @Override
        public void onLoadSuccess(NativeCustomTemplateAd nativeCustomTemplateAd) {
            Context context = contextWrf.get();
            if (context != null) {
                if (nativeCustomTemplateAd != null) {

                    CharSequence video = nativeCustomTemplateAd.getText("video");
                    WelcomeActivity ctx = (WelcomeActivity) context;
                    if (!TextUtils.isEmpty(video)) {
                        ctx.showVideo(video.toString(), nativeCustomTemplateAd.getText("url").toString());
                        ctx.showAds(5000);
                        ctx.showVideoTime(5);
                    } else {
                        // String.valueOf turns a missing "business" field into "null", so the
                        // sponsor label only shows for an exact "yes".
                        boolean business = "yes".equals(String.valueOf(nativeCustomTemplateAd.getText("business")));
                        ctx.showAds(3000, business);
                    }
                }
            }
        }


    }

    /**
     * Sends the stored token, device id and Firebase instance token to the server; the response
     * and failures are ignored.
     */
    private void collectFirebaseToken() {
        MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", wrapper.getToken());
        params.put("device_id", AndroidSystemUtil.getDeviceId(this));
        params.put("firebase", FirebaseInstanceId.getInstance().getToken());
        RestClient.getInstance().getApiService().post("https://c.carmarket.example/api/v3/pushToken", params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Saves the default token from a reply shaped {"data":{"token":...}}; malformed JSON is only
     * logged.
     */
    static class TokenResponseHandler extends HttpResponseHandler {
        private WeakReference<Context> contextRef;


        @Override
        public void onStarting() {

        }

        @Override
        public void onError(ErrorEntity entity) {

        }

        public TokenResponseHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onSuccess(String response) {
            Context context = contextRef.get();
            if (context != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final JSONObject data = jsonObject.getJSONObject("data");
                    String token = data.getString("token");
                    MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(context);
                    wrapper.setToken(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailure(String s, Throwable throwable) {

        }
    }


    /**
     * Cancelling a permission dialog finishes the welcome activity without launching anything.
     */
    static class DialogNegativeAction implements DialogInterface.OnClickListener {
        private WeakReference<Activity> activityRef;

        public DialogNegativeAction(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

            Activity context = activityRef.get();
            if (context != null) {
                context.finish();
            }
        }
    }

    /**
     * Either asks for the permission again or, when permission is null, opens this app's system
     * settings page.
     */
    static class DialogPositiveAction implements DialogInterface.OnClickListener {

        private WeakReference<Activity> activityRef;
        private int requestCode;
        private String[] permission;

        public DialogPositiveAction(Activity activity, int requestCode, String[] permission) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.permission = permission;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {


            Activity context = activityRef.get();
            if (context != null) {
                if (permission != null) {
                    ActivityCompat.requestPermissions(context, permission, requestCode);
                } else {
                    Intent intent = new Intent();
                    // NEW_TASK opens the settings page in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                }

            }
        }
    }

    /**
     * Message codes: 1 ticks the countdown, 2 starts showing a ready ad for 3 seconds, 3 and 7
     * launch the stack, 6 stores the ad image URI.
     */
    static class MyHandler extends Handler {
        private WeakReference<WelcomeActivity> activityRef;

        public MyHandler(WelcomeActivity activity) {
            // 創建弱引用
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {

            // 判斷activity對象是否還存在
            final WelcomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

                case 1:
                    // Updates both the skip label and the video progress with the seconds left.
                    String time = "跳過 "+String.valueOf(msg.arg1) + "s";
                    activity.mTimer.setText(time);
                    activity.showVideoTime(msg.arg1);
                    // Re-sends itself one second later with one less, stopping after 0 is shown; 3
                    // gives four ticks over 3 seconds.
                    if(msg.arg1 > 0){
                        Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = msg.arg1 - 1;
                        sendMessageDelayed(message, 1000);
                    }
                    break;
                case 2:
                    // Uses the cached click URL, shows the timer, starts a 3-second countdown and
                    // schedules the launch at the same time.
                    if (activity.mAdImageView != null) {
                        activity.clickAdUrl = ACache.get(activity.getBaseContext()).getAsString("clickUrl");
                        activity.mTimer.setVisibility(View.VISIBLE);
                        final Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = 3;
                        sendMessage(message);
                        // The same runnable that clickAd and the timer tap cancel.
                        postDelayed(activity.runnable, 3000);
                        activity.mAdImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.clickAd(activity.clickAdUrl);
                            }
                        });
                    }
                    break;
                case 3:
                    activity.startIntents();
                    break;
                case 6:
                    activity.mDrawable = (Uri) msg.obj;
                    break;
                case 7:
                    activity.startIntents();
                    activity.finish();
                    break;
            }

        }
    }


}
