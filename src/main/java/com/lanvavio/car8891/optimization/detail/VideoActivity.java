/*
 * Shows one listing's videos and pictures in a swipeable pager, with video and image tabs, a
 * praise control, a summary card and phone, LINE and chat contact buttons. onCreate reads a
 * VideoBean and optional tags, qualities and a tracking payload from the intent and builds the
 * VideoAdapter, but the pager gets that adapter only once getVideoInfo answers. Page changes, tab
 * clicks and lifecycle callbacks drive the adapter's one cached player through resumeVideo,
 * stopVideo and releaseVideo. VideoTimeUtil times playback and carries the floating prompts built
 * from getVideoPop's response. Contact clicks log analytics events and, when a tracking payload
 * exists, post it through whisper.
 */
package com.lanvavio.car8891.optimization.detail;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.PicExposureProvider;
import com.lanvavio.car8891.im.ChatActivity;
import com.lanvavio.car8891.im.HyImEvent;
import com.lanvavio.car8891.im.HyUtil;
import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.membercentre.shared.MySharedPrence;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.detail.ImAction.ImActionListener;
import com.lanvavio.car8891.optimization.buycar.MyUnevenLayout;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AnalyticsUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.widget.GifDrawableImageViewTarget;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ConsultMsg;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.VideoBean;
import com.lanvavio.car8891.optimization.data.entity.VideoImBean;
import com.lanvavio.car8891.optimization.data.entity.VideoInfoEntity;
import com.lanvavio.car8891.optimization.data.entity.VideoPopBean;
import com.lanvavio.car8891.optimization.data.entity.VideoTag;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.eavesdropper.ContactReporter;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.video.CompleteEvent;
import com.lanvavio.car8891.optimization.video.ErrorEvent;
import com.lanvavio.car8891.optimization.video.ExoTracker;
import com.lanvavio.car8891.optimization.video.PlayEvent;
import com.lanvavio.car8891.optimization.video.PlayingEvent;
import com.lanvavio.car8891.optimization.video.ResolutionEvent;
import com.lanvavio.car8891.photoview.PhotoView;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.activity.MapsActivity;
import com.lanvavio.car8891.view.ui.member.activity.DialogActivity;
import com.bumptech.glide.Glide;
import com.example.dkplayer.lanvavio.VideoQualityHolder;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.gson.reflect.TypeToken;
import com.lm.exoplayer.LanvavioVideo;
import com.lm.exoplayer.PlayMediaController;
import com.lm.exoplayer.SuperExoplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.MD5;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements ImActionListener so that ImAction objects built inside the adapter can hand
 * themselves back through imActionExecute. The saved action is run again by onReloadEvent.
 */
public class VideoActivity extends AppCompatActivity implements ImAction.ImActionListener {

    private View backView, videoView, imageView;
    /**
     * Lifecycle stage code returned by getState: 0 created, 1 started, 2 resumed, 3 paused, 4
     * stopped, 5 destroyed. The adapter's first-frame listener starts time tracking only when this
     * is 2.
     */
    private int state = 0;
    private AnalyticsUtil analyticsUtil;
    private VideoBean videoBean;
    /**
     * Visible only while the pager is on page 0 of a listing that has videos; onPageSelected and
     * onCreate keep it hidden otherwise.
     */
    View praiseView;
    /**
     * Pending chat action saved by imActionExecute. onReloadEvent runs it once and clears it, and
     * onRestart only checks whether it is still pending.
     */
    private ImAction imAction;
    ViewPager viewPager;
    VideoAdapter videoAdapter;
    /**
     * Tracking payload parsed from the intent's intelligence extra. The same object is shared with
     * the adapter, its prompts and its popup. While it is null, whisper sends nothing.
     */
    private Intelligence intelligence;
    /**
     * Prompt and popup data from getVideoPop; it stays null until that request returns status
     * 12000.
     */
    private VideoPopBean videoPopBean;
    /**
     * Sends the JSON payloads that whisper builds.
     */
    TelegraphModel telegraphModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks the created stage before anything else runs; see getState.
        state = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        praiseView = findViewById(R.id.praise);

        // The video extra is required, because every later step reads videoBean without a null
        // check.
        videoBean = getIntent().getParcelableExtra("video");
        viewPager = findViewById(R.id.viewPage);
        // A null video or image array becomes an empty one so that getCount and getItem can read
        // its length.
        videoAdapter = new VideoAdapter(videoBean.getId(), videoBean.getVideos() == null ? new String[0] : videoBean.getVideos(), videoBean.getImages() == null ? new String[0] : videoBean.getImages(), this);
        // Tags with an empty value are dropped, since each tag chip parses its value as a seek
        // offset in seconds.
        ArrayList<VideoTag> videoTags = getIntent().getParcelableArrayListExtra("videoTags");
        if (videoTags != null) {
            ArrayList<VideoTag> videoTagArrayList = new ArrayList<>();
            for (int x = 0; x < videoTags.size(); x++) {
                if (!TextUtils.isEmpty(videoTags.get(x).getValue())) {
                    videoTagArrayList.add(videoTags.get(x));
                }
            }
            videoAdapter.setVideos(videoTagArrayList);
        }
        // A missing quality list gives the adapter an empty quality list, so the player falls back
        // to the raw video URL.
        videoAdapter.setVideoQualities(getIntent().getParcelableArrayListExtra("videoQuality"));
        // Keeps pages up to six positions away from the current one attached, so ordinary swipes
        // do not destroy and rebuild them.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions below the video count are video pages and the rest are image pages.
                // Example with 1 video and 4 images: position 0 resumes the player, while
                // positions 1 to 4 pause it and stop its time tracking.
                if (videoBean.getVideos() != null && position < videoBean.getVideos().length) {
                    video();
                } else {
                    image();
                    if (videoAdapter != null) {
                        videoAdapter.stopVideo();
                        videoAdapter.stopTrackVideoTime();
                    }
                }
                // The praise control belongs to the first video page only.
                if (videoBean.getVideos() != null && position == 0) {
                    praiseView.setVisibility(View.VISIBLE);
                } else {
                    praiseView.setVisibility(View.GONE);
                }

                // Each picture is logged at most once per getImgRecord key, because ExposedRecord
                // is checked before the put; swiping back to a seen picture logs nothing. Any
                // exception is swallowed so that logging never interrupts paging.
                try {
                    PicExposureProvider event = new PicExposureProvider("item_picture_exposured");
                    event.setFlow_id("" + videoBean.getFlowId());
                    event.setItem_id("" + videoBean.getId());
                    event.setItem_picture_id("" + videoAdapter.getItem(position));
                    event.setSeller__m_id("" + videoBean.getSellerId());
                    // With no videos the order is position + 1, so position 2 is picture 3. With
                    // videos, position 0 is the video page and is not logged, and the order is the
                    // position itself, so with one video position 1 is picture 1.
                    if (videoBean.getVideos() == null || videoBean.getVideos().length == 0) {
                        event.setItem_picture_order("" + (position + 1));
                        if (!ExposedRecord.getInstance().contain(videoBean.getImgRecord(), videoAdapter.getItem(position))) {
                            ExposedRecord.getInstance().put(videoBean.getImgRecord(), videoAdapter.getItem(position));
                            GaCollector.INSTANCE.logEvent(event);
                        }
                    } else {
                        if (position == 0) {
                            return;
                        }
                        event.setItem_picture_order("" + position);
                        if (!ExposedRecord.getInstance().contain(videoBean.getImgRecord(), videoAdapter.getItem(position))) {
                            ExposedRecord.getInstance().put(videoBean.getImgRecord(), videoAdapter.getItem(position));
                            GaCollector.INSTANCE.logEvent(event);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Without videos, the video tab and praise control are hidden and no view count is sent.
        // Otherwise the view is counted on the server and a sticky VideoIncrease is posted, which
        // subscribers registered later still receive.
        if (videoBean.getVideos() == null) {
            View video = findViewById(R.id.video);
            video.setTag(0);
            video.setVisibility(View.GONE);
            praiseView.setVisibility(View.GONE);
        } else {
            view();
            EventBus.getDefault().postSticky(new VideoIncrease());
        }
        if (videoBean.getImages() == null) {
            View image = findViewById(R.id.image);
            image.setVisibility(View.GONE);
            image.setTag(0);
        }
        // The phone button is hidden when the listing has no phone number; the LINE and chat
        // buttons below are hidden the same way when their fields are empty.
        if (videoBean.getPhone() == null) {
            View phone = findViewById(R.id.phone);
            phone.setVisibility(View.GONE);
            phone.setTag(0);
        }
        if (TextUtils.isEmpty(videoBean.getImId())) {
            findViewById(R.id.im).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(videoBean.getLine())) {
            findViewById(R.id.line).setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(videoBean.getPosition());

        // Highlights the tab that matches the start position, using the same video/image split as
        // onPageSelected: the active tab gets the triangle marker and the activated state.
        if (videoBean.getVideos() != null && videoBean.getPosition() < videoBean.getVideos().length) {
            TextView video = findViewById(R.id.video);
            video.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.triangle_bottom);
            video.setActivated(true);

            TextView image = findViewById(R.id.image);
            image.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            image.setActivated(false);
        } else {
            TextView image = findViewById(R.id.image);
            image.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.triangle_bottom);
            image.setActivated(true);

            TextView video = findViewById(R.id.video);
            video.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            video.setActivated(false);
        }

        TextView praiseTextView = findViewById(R.id.praise_text);
        analyticsUtil = new AnalyticsUtil(this, ((CarApplication) getApplication()).getDefaultTracker());
        ImageView icon = findViewById(R.id.icon);
        // getPraiseNum must hold an integer string, because parseInt throws otherwise and onCreate
        // stops at this line.
        praiseTextView.setText(Integer.parseInt(videoBean.getPraiseNum()) + "人已點讚");
        // If this item's id is in the stored praised list, the praised animation is shown and no
        // click listener is installed, so the item cannot be praised twice from this screen.
        if (praised()) {
            try {
                Glide.with(this).load(R.drawable.praise_yes).into(new GifDrawableImageViewTarget(icon, 1));
            } catch (Exception e) {
            }
        } else {
            Glide.with(this).load(R.drawable.praise_no).into(icon);
            // On tap the shown count becomes the server count plus one. The listener then removes
            // itself, so one tap counts once, and any failure in these steps is swallowed.
            praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        praiseTextView.setText(((Integer.parseInt(videoBean.getPraiseNum()) + 1)) + "人已點讚");
                        praise();
                        Glide.with(getApplication()).load(R.drawable.praise_yes).into(new GifDrawableImageViewTarget(icon, 1));
                        praiseView.setOnClickListener(null);
                    } catch (Exception e) {
                    }
                }
            });
        }
        telegraphModel = new TelegraphModel();
        backView = findViewById(R.id.back);
        imageView = findViewById(R.id.image);
        videoView = findViewById(R.id.video);

        // The payload arrives as JSON text and is parsed into an Intelligence object; the adapter
        // gets the same reference.
        String intelligenceStr = getIntent().getStringExtra("intelligence");
        if (intelligenceStr != null) {
            intelligence = JsonUtil.fromJson(intelligenceStr, new TypeToken<Intelligence>() {
            }.getType());
            videoAdapter.setIntelligence(intelligence);
        }

        // The prompt request runs alongside the video info request. If its answer arrives before
        // the video page exists, setVideoPopBean only stores it: the pause popup reads it, but
        // floating prompts are attached only when videoTimeUtil already exists.
        getVideoPop(videoBean.getId());

        setSummary();
        getVideoInfo(videoBean.getId());
    }

    @Override
    protected void onStart() {
        state = 1;
        super.onStart();
        // Subscribed only between onStart and onStop, so a HyImEvent reaches onReloadEvent only
        // while the screen is visible.
        EventBus.getDefault().register(this);
    }

    /**
     * 設置面板顯示隱藏
     *
     * @param isShow
     */
    public void showPanel(boolean isShow) {
        // Called by the player's full-screen controller. INVISIBLE hides the back button and both
        // tabs but keeps their layout space, so nothing shifts when they return.
        if (isShow) {
            backView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回当前状态
     */
    public int getState() {
        // Read by the adapter's first-frame listener to decide whether time tracking may start.
        return state;
    }

    @Override
    protected void onResume() {
        state = 2;
        super.onResume();
        analyticsUtil.trackScreen(VideoActivity.class);
        // Only page 0 resumes the player. resumeVideo itself does nothing while the pause popup
        // holds notResume.
        if (videoAdapter != null && viewPager.getCurrentItem() == 0) {
            videoAdapter.resumeVideo();
        }
    }

    @Override
    protected void onPause() {
        state = 3;
        super.onPause();
        // Pauses playback and time tracking; the player itself is kept for onResume.
        if (videoAdapter != null) {
            videoAdapter.stopVideo();
        }
    }

    @Override
    protected void onStop() {
        state = 4;
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        state = 5;
        super.onDestroy();
        // Stops time tracking, then stops and releases the player and destroys VideoTimeUtil (see
        // releaseVideo).
        if (videoAdapter != null) {
            videoAdapter.releaseVideo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the call dialog from showDialog; RESULT_OK means the user chose to dial.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Dials the raw phone number, while the dialog showed getPhoneDisplay.
            callPhone(videoBean.getPhone());
            GaTimeStat.gaEvent("影片看車", "聯絡數", "電話");
        }
    }

    /**
     * Dispatches on the clicked view id. Each contact branch logs the same bundle of flow id and
     * sale codes with ContactReporter.
     */
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("flow_id", videoBean.getFlowId());
        bundle.putString("display__sale_code", videoBean.getDisplaySaleCode());
        bundle.putString("sale_code", videoBean.getSaleCode());
        switch (view.getId()) {
            case R.id.address: {
                Bundle mapBundle = new Bundle();
                mapBundle.putString("lat", videoBean.getLatitude());
                mapBundle.putString("lng", videoBean.getLongitude());
                mapBundle.putString("address", videoBean.getAddress());
                mapBundle.putString("title", videoBean.getAddress());
                Intent mapIntent = new Intent(this, MapsActivity.class);
                mapIntent.putExtra("bundle", mapBundle);
                startActivity(mapIntent);
                break;
            }
            case R.id.back:
                finish();
                break;
            case R.id.phone:
                // Exactly one of the four whisper labels applies, chosen by whether videos exist
                // and whether a LINE link is set.
                if (videoBean.getVideos() != null && !TextUtils.isEmpty(videoBean.getLine())) {
                    whisper("LINE物件電話數(影)");
                }
                if (videoBean.getVideos() != null && TextUtils.isEmpty(videoBean.getLine())) {
                    whisper("非LINE物件電話數(影)");
                }
                if (videoBean.getVideos() == null && !TextUtils.isEmpty(videoBean.getLine())) {
                    whisper("LINE物件電話數(圖)");
                }
                if (videoBean.getVideos() == null && TextUtils.isEmpty(videoBean.getLine())) {
                    whisper("非LINE物件電話數(圖)");
                }
                analyticsUtil.trackEvent("主图影片", "点击", "电话", 0L);
                // Only opens the confirmation dialog; the call is placed in onActivityResult when
                // the user confirms.
                showDialog(videoBean.getPhoneDisplay());
                // The video-page source label is used only when videos exist and the pager is on
                // page 0. With no or empty videos, or on any later page, the picture-page label is
                // used.
                if (videoBean.getVideos() == null || videoBean.getVideos().length == 0) {
                    ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "圖片詳情頁-底部固定", videoBean.getId(), "電話聯絡", bundle);
                } else {
                    if (viewPager.getCurrentItem() == 0) {
                        ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "影片詳情頁-底部固定", videoBean.getId(), "電話聯絡", bundle);
                    } else {
                        ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "圖片詳情頁-底部固定", videoBean.getId(), "電話聯絡", bundle);
                    }
                }
                break;
            case R.id.line:
                // The label depends only on whether videos exist, since this button is shown only
                // when a LINE link is set.
                if (videoBean.getVideos() != null) {
                    whisper("LINE物件LINE點擊數(影)");
                } else {
                    whisper("LINE物件LINE點擊數(圖)");
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The check is on the package com.android.vending, with an empty app name so that
                // no toast appears. If it is absent, a dialog with close and install buttons is
                // shown; if it is present, the LINE field is opened directly.
                if (!isExistAPP(this, "com.android.vending", "")) {
                    View viewInstall = LayoutInflater.from(this).inflate(R.layout.dialog_line_install, null, false);
                    AlertDialog dialog = new AlertDialog.Builder(this).setView(viewInstall).create();
                    // A transparent window background lets the inflated layout's own background
                    // show.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setCanceledOnTouchOutside(false);
                    viewInstall.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    viewInstall.findViewById(R.id.line_install).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A failure to open the market link is swallowed, so the dialog simply
                            // stays open.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=jp.naver.line.android"));
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    });
                    dialog.getWindow().setGravity(Gravity.CENTER);    //可设置dialog的位置
                    dialog.show();
                } else {
                    // The LINE field is used as a complete URI for ACTION_VIEW.
                    intent.setData(Uri.parse(videoBean.getLine()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // This event is logged on both paths, even when only the install dialog was shown.
                GaTimeStat.gaEvent("影片看車", "聯絡數", "line聯絡");
                if (videoBean.getVideos() == null || videoBean.getVideos().length == 0) {
                    ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "圖片詳情頁-底部固定", videoBean.getId(), "line聯絡", bundle);
                } else {
                    if (viewPager.getCurrentItem() == 0) {
                        ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "影片詳情頁-底部固定", videoBean.getId(), "line聯絡", bundle);
                    } else {
                        ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "圖片詳情頁-底部固定", videoBean.getId(), "line聯絡", bundle);
                    }
                }
                break;
            case R.id.im:
                if (videoBean.getVideos() != null && !TextUtils.isEmpty(videoBean.getLine())) {
                    whisper("LINE物件即時通(影)");
                }
                if (videoBean.getVideos() != null && TextUtils.isEmpty(videoBean.getLine())) {
                    whisper("非LINE物件即時通(影)");
                }
                if (videoBean.getVideos() == null && !TextUtils.isEmpty(videoBean.getLine())) {
                    whisper("LINE物件即時通(圖)");
                }
                if (videoBean.getVideos() == null && TextUtils.isEmpty(videoBean.getLine())) {
                    whisper("非LINE物件即時通(圖)");
                }
                UserLoginUtil userLoginUtil = new UserLoginUtil(this);
                // Fetches an account auth token asynchronously. The chat screen opens only if the
                // future yields a bundle, and any failure is printed to the log rather than shown
                // to the user.
                userLoginUtil.getAuthToken(this, new AccountManagerCallback<Bundle>() {//獲取認證
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            if (future.getResult() != null) {
                                String authtoken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                                Intent chatIntent = new Intent(VideoActivity.this, ChatActivity.class);
                                Bundle bundle = new Bundle();
                                // Appending an empty string turns a null value into the text
                                // "null" instead of leaving the extra null.
                                bundle.putString("token", HyUtil.getInstance().getToken() + "");
                                bundle.putString("yw_token", authtoken + "");
                                bundle.putString("target_uid", videoBean.getImId() + "");
                                bundle.putString("target_name", videoBean.getImName() + "");
                                chatIntent.putExtras(bundle);
                                startActivity(chatIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Logged right after the token request is started, so it counts taps, not opened
                // chats.
                GaTimeStat.gaEvent("影片看車", "聯絡數", "在線聯絡");
                if (videoBean.getVideos() == null || videoBean.getVideos().length == 0) {
                    ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "圖片詳情頁-底部固定", videoBean.getId(), "在綫聯絡", bundle);
                } else {
                    if (viewPager.getCurrentItem() == 0) {
                        ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "影片詳情頁-底部固定", videoBean.getId(), "在綫聯絡", bundle);
                    } else {
                        ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "圖片詳情頁-底部固定", videoBean.getId(), "在綫聯絡", bundle);
                    }
                }
                break;
            // Tab clicks reuse the same helpers as page changes.
            case R.id.image:
                image();
                break;
            case R.id.video:
                video();
                break;
        }
    }

    /**
     * 判断 用户是否安装某软件
     *
     * @param context
     * @param packagename 要检测的包名
     * @param appName     未安装时提示的应用名称，为空则不提示
     * @return
     */
    private boolean isExistAPP(Context context, String packagename, String appName) {
        // getPackageInfo throws NameNotFoundException for an absent package, and that is the only
        // path to false. appName must be non-null, since equals is called on it.
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, 0);
            //存在packagename的话不弹toast
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            //appName为空，表示无需提示，
            if (!appName.equals("")) {
                ToastUtils.showToast(context, "請您安裝" + appName);
            }
        }
        return false;

    }

    /**
     * Request code 10 is matched in onActivityResult, where the call is placed.
     */
    private void showDialog(String tip) {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("KEY_TIP", tip);
        intent.putExtra("KEY_POSITIVE_TEXT", "<font color=#F5A259>撥打<font/>");
        intent.putExtra("KEY_NEGATIVE_TEXT", "<font color=#6AB6FB>取消<font/>");
        startActivityForResult(intent, 10);
    }

    /**
     * ACTION_CALL is started only when some activity can handle it. Without the CALL_PHONE
     * permission, a permission request with code 1 is made instead and no call starts from this
     * invocation.
     */
    private void callPhone(String phoneNumber) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
    }

    /**
     * Highlights the video tab and moves to page 0 if the pager is on an image page. That move
     * fires onPageSelected(0), which calls this method again; the current page is then 0, so it
     * does not move a second time. Exceptions are swallowed.
     */
    private void video() {
        try {
            TextView video = findViewById(R.id.video);
            video.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.triangle_bottom);
            video.setActivated(true);

            TextView image = findViewById(R.id.image);
            image.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            image.setActivated(false);

            if (videoBean.getVideos() != null && viewPager.getCurrentItem() >= videoBean.getVideos().length) {
                viewPager.setCurrentItem(0);
            }
            if (videoAdapter != null) {
                videoAdapter.resumeVideo();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Highlights the image tab and moves to the first image page, whose index equals the video
     * count. Example: with 2 videos, tapping the tab on page 0 or 1 moves to page 2. Exceptions
     * are swallowed.
     */
    private void image() {
        try {
            TextView image = findViewById(R.id.image);
            image.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.triangle_bottom);
            image.setActivated(true);

            TextView video = findViewById(R.id.video);
            video.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            video.setActivated(false);
            if (videoBean.getVideos() != null && viewPager.getCurrentItem() < videoBean.getVideos().length) {
                viewPager.setCurrentItem(videoBean.getVideos().length);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void imActionExecute(ImAction imAction) {
        this.imAction = imAction;
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            videoAdapter.changeVideoOrientation();
        }
    }

    /**
     * Pages are all video positions first, then all image positions. Every video position returns
     * the same cached frame holding a single SuperExoplayer, built on the first instantiateItem
     * for a video; image pages are built anew each time.
     */
    class VideoAdapter extends PagerAdapter {

        private String[] videos;
        private String[] images;
        private Context context;
        /**
         * Null until the first video page is built; every control method checks it before use.
         */
        private SuperExoplayer ijkVideoView;
        private ArrayList<VideoTag> videoTags;
        /**
         * Created once with the first player and shared by the full-screen controller,
         * resumeVideo, stopVideo and the prompt setup.
         */
        private VideoTimeUtil videoTimeUtil;
        /**
         * Set by stopTrackVideoTime so that the next play() restarts tracking with start() rather
         * than resume().
         */
        private boolean stopTrack;

        private Intelligence intelligence;

        private VideoPopBean videoPopBean;

        /**
         * True while the pause popup is showing, and blocks resumeVideo until the popup reports
         * hided.
         */
        private boolean notResume;


        /**
         * Never null once setVideoQualities has run; it may be empty.
         */
        private ArrayList<LanvavioVideo> videoQualities;

        private ExoTracker exoTracker;
        private PlayEvent playEvent;
        private PlayingEvent playingEvent;
        private ResolutionEvent resolutionEvent;
        private ErrorEvent errorEvent;
        private CompleteEvent completeEvent;
        /**
         * Number of times the player has entered buffering.
         */
        private int frameCount = 0;

        /**
         * Total milliseconds spent buffering in finished buffering spans.
         */
        private long frameDuration = 0;
        /**
         * Start time of the current buffering span, or 0 when none is open.
         */
        private long frameTime = 0;

        private String itemId;

        /**
         * The single video frame reused for every video position.
         */
        private View cacheView;

        public VideoAdapter(String id, String[] videos, String[] images, Context context) {
            this.videos = videos;
            this.images = images;
            this.context = context;
            itemId = id;
        }


        /**
         * Builds one ExoTracker and five events that share one videoInfo bundle. A null entity
         * leaves all of them null, and every later use checks for that. play_id is the MD5 of the
         * current millisecond time, so each call gets a new id; user_id may be null when no member
         * id is stored.
         */
        void initTracker(VideoInfoEntity videoInfoEntity) {
            if (videoInfoEntity != null) {
                Bundle userInfo = new Bundle();
                userInfo.putString("user_id", MySharedPrence.getString(context, "m_id", null));
                Bundle videoInfo = new Bundle();
                videoInfo.putString("owner_id", videoInfoEntity.getMemberId() + "");
                videoInfo.putString("relate_id", itemId);
                videoInfo.putString("video_id", videoInfoEntity.getVideoUid());
                videoInfo.putString("play_id", MD5.md5(System.currentTimeMillis() + ""));
                videoInfo.putString("device_id", AndroidSystemUtil.getDeviceId(context));
                videoInfo.putString("business", "中古車");
                exoTracker = new ExoTracker(context, userInfo);
                playEvent = new PlayEvent(videoInfo);
                playingEvent = new PlayingEvent(videoInfo);
                resolutionEvent = new ResolutionEvent(videoInfo);
                errorEvent = new ErrorEvent(videoInfo);
                completeEvent = new CompleteEvent(videoInfo);
                exoTracker.setPlayEvent(playEvent);
                exoTracker.setPlayingEvent(playingEvent);
                exoTracker.setResolutionEvent(resolutionEvent);
                exoTracker.setErrorEvent(errorEvent);
                exoTracker.setCompleteEvent(completeEvent);
            }
        }


        /**
         * Must be called before the video page is first built, because the tag chips are created
         * only then.
         */
        public void setVideos(ArrayList<VideoTag> videoTags) {
            this.videoTags = videoTags;
        }

        public void setIntelligence(Intelligence intelligence) {
            this.intelligence = intelligence;
        }

        /**
         * Turns each tag's key and value into a quality entry. instantiateItem later matches the
         * keys against the stored quality and "Auto".
         */
        public void setVideoQualities(ArrayList<VideoTag> tags) {
            videoQualities = new ArrayList<>();
            for (int x = 0; tags != null && x < tags.size(); x++) {
                LanvavioVideo lanvavioVideo = new LanvavioVideo(tags.get(x).getKey(), tags.get(x).getValue());
                videoQualities.add(lanvavioVideo);
            }
        }


        /**
         * Builds one floating prompt per FloatingBean, converting seconds to milliseconds and
         * percentages to fractions: showTime 5 and positionTop 30 become 5000 ms and 0.3. Type 1
         * gets the green image, a second text and a consult message; other types get the orange
         * image and empty text. Nothing is attached until videoTimeUtil exists.
         */
        public void setVideoPopBean(VideoPopBean videoPopBean) {
            this.videoPopBean = videoPopBean;
            if (videoPopBean != null && videoTimeUtil != null) {
                List<VideoIMFolating> videoIMFolatingList = new ArrayList<>();
                for (VideoPopBean.FloatingBean floatingBean : videoPopBean.getFloating()) {
                    VideoIMFolating imFolating = new VideoIMFolating.Builder(context)
                            .setDuration(floatingBean.getShowDuration() * 1000)
                            .setImageId(1 == floatingBean.getType() ? R.drawable.video_intelligent_green : R.drawable.video_intelligent_orange)
                            .setText1(floatingBean.getContent())
                            .setText2(1 == floatingBean.getType() ? "查看" : "")
                            .setPositionPercent(new VideoIMFolating.PositionPercent(floatingBean.getPositionTop() / 100f, floatingBean.getPositionRight() / 100f))
                            .setShowTime(floatingBean.getShowTime() * 1000)
                            .build();
                    imFolating.setIntelligence(intelligence);
                    // When run, the action logs its source as video Q&A if it has a consult
                    // message, which only type 1 prompts get, and as quick contact otherwise.
                    ImAction action = new ImAction(context) {
                        @Override
                        public void execute() {
                            super.execute();
                            Bundle bundle = new Bundle();
                            bundle.putString("flow_id", videoBean.getFlowId());
                            bundle.putString("display__sale_code", videoBean.getDisplaySaleCode());
                            bundle.putString("sale_code", videoBean.getSaleCode());
                            if (getConsultMsg() == null) {
                                ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "影片詳情頁-影片快速聯絡", videoBean.getId(), "在綫聯絡", bundle);
                            } else {
                                ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "影片詳情頁-影片問答", videoBean.getId(), "在綫聯絡", bundle);
                            }
                        }
                    };
                    // Casting context to Activity and ImActionListener requires the adapter to be
                    // built by this activity.
                    VideoImBean videoImBean = ((Activity) context).getIntent().getParcelableExtra("videoImBean");
                    action.setVideoImBean(videoImBean);
                    action.setListener((ImActionListener) context);
                    if (1 == floatingBean.getType()) {
                        ArrayList<VideoPopBean.FloatingBean.ImMessageHookBean> replyListBeans = new ArrayList<>();
                        replyListBeans.addAll(floatingBean.getImMessageHook());
                        action.setConsultMsg(new ConsultMsg(floatingBean.getContent(), replyListBeans));
                    }
                    imFolating.setImAction(action);
                    videoIMFolatingList.add(imFolating);
                }
                videoTimeUtil.setVideoPop(videoIMFolatingList);
            }
        }

        @Override
        public int getCount() {
            // Total page count. Both arrays are non-null because onCreate replaces null arrays
            // with empty ones.
            return videos.length + images.length;
        }

        /**
         * Maps a page index to its URL. Example with 1 video and 3 images: index 0 gives
         * videos[0], and index 2 gives images[1].
         */
        String getItem(int index) {
            if (index < videos.length) {
                return videos[index];
            }
            return images[index - videos.length];
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A video position reuses the cached frame if one exists; otherwise the player page is
            // built once here.
            if (position < videos.length) {
                if (cacheView == null) {
                    // Loads the ijkplayer native libraries before the player view is inflated.
                    IjkMediaPlayer.loadLibrariesOnce(null);
                    IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                    FrameLayout frameLayout = new FrameLayout(context);
                    frameLayout.setLayoutParams(new ViewPager.LayoutParams());
                    View videoView = LayoutInflater.from(context).inflate(R.layout.item_video, frameLayout, false);

                    // Each tag becomes a chip that seeks to its value in seconds. Example: value
                    // "75" seeks to 75000 ms. A value that does not parse is ignored.
                    if (videoTags != null && videoTags.size() > 0) {
                        MyUnevenLayout myUnevenLayout = videoView.findViewById(R.id.uneven);
                        for (int x = 0; x < videoTags.size(); x++) {
                            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_video_tag, myUnevenLayout, false);
                            textView.setText(videoTags.get(x).getKey());
                            // Copies the loop index into an effectively final local so the click
                            // listener can capture it.
                            int index = x;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        ijkVideoView.getPlayer().seekTo(Integer.parseInt(videoTags.get(index).getValue()) * 1000);

                                    } catch (Exception e) {
                                    }
                                }
                            });
                            myUnevenLayout.addView(textView);
                        }
                    } else {
                        videoView.findViewById(R.id.uneven).setVisibility(View.GONE);
                        videoView.findViewById(R.id.space).setVisibility(View.GONE);
                    }
                    frameLayout.addView(videoView);
                    ijkVideoView = videoView.findViewById(R.id.ijkVideoView);
                    ijkVideoView.setExoTracker(exoTracker);
                    // Buffer limits in milliseconds: minimum and maximum buffer 15000, 10000
                    // buffered before playback starts, and 15000 after a rebuffer.
                    DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(15000, 15000, 10000, 15000).build();
                    SimpleExoPlayer player = new SimpleExoPlayer.Builder(context)
                            .setLoadControl(loadControl)
                            .setTrackSelector(new DefaultTrackSelector(context)).build();
                    ijkVideoView.setPlayer(player);
                    // Only the first built player gets a VideoTimeUtil; later calls keep the
                    // existing one.
                    if (videoTimeUtil == null) {
                        videoTimeUtil = new VideoTimeUtil(itemId, ijkVideoView, intelligence);
                    }

                    player.addListener(new Player.Listener() {
                        // Null until the first size report, so the first resolution event has a
                        // null before value.
                        String lastResolution;

                        @Override
                        public void onPlaybackStateChanged(int state) {
                            // Each entry into buffering opens a span and each READY closes it.
                            // Example: buffering at 1000 ms and READY at 1400 ms add 1 to
                            // frameCount and 400 to frameDuration.
                            if (state == Player.STATE_BUFFERING) {
                                frameTime = System.currentTimeMillis();
                                frameCount++;
                            } else if (state == Player.STATE_READY) {
                                if (frameTime != 0) {
                                    frameDuration += System.currentTimeMillis() - frameTime;
                                    frameTime = 0;
                                }
                            }
                        }

                        @Override
                        public void onVideoSizeChanged(VideoSize videoSize) {
                            // The resolution is recorded as width*height, for example 1280*720.
                            String currentResolution = videoSize.width + "*" + videoSize.height;
                            if (playingEvent != null) {
                                playingEvent.setResolution(currentResolution);
                            }
                            if (resolutionEvent != null && !currentResolution.equals(lastResolution)) {
                                // The event type depends on whether the player view reports
                                // "Auto". Play duration is measured from the event's previous
                                // timestamp, which is then reset, so the next change measures from
                                // here.
                                resolutionEvent.setType("Auto".equals(ijkVideoView.getResolution()) ? "自動" : "手動");
                                resolutionEvent.setBeforeResolution(lastResolution);
                                resolutionEvent.setResolution(currentResolution);
                                long now = System.currentTimeMillis();
                                resolutionEvent.setPlayDuration(now - resolutionEvent.getTimeStamp());
                                resolutionEvent.setVideoDuration(ijkVideoView.getDuration());
                                resolutionEvent.setTimeStamp(now);
                                exoTracker.trackSolution();
                            }
                            lastResolution = currentResolution;
                        }
                    });
                    // Receives full-screen, playback and error callbacks from the player view and
                    // keeps the activity's controls, time tracking and events in step with them.
                    ijkVideoView.setFullScreenListener(new PlayMediaController() {
                        VideoImPop videoImPop;
                        boolean first = true;

                        @Override
                        public void full() {
                            // Full screen hides the back button and tabs through showPanel, and
                            // the contact, praise and summary views directly.
                            if (context instanceof VideoActivity) {
                                ((VideoActivity) context).showPanel(false);
                            }
                            Activity videoActivity = (Activity) context;
                            videoActivity.findViewById(R.id.phone).setVisibility(View.INVISIBLE);
                            videoActivity.findViewById(R.id.im).setVisibility(View.INVISIBLE);
                            videoActivity.findViewById(R.id.line).setVisibility(View.INVISIBLE);
                            videoActivity.findViewById(R.id.praise).setVisibility(View.INVISIBLE);
                            videoActivity.findViewById(R.id.summary).setVisibility(View.INVISIBLE);
                            videoActivity.findViewById(R.id.back).setVisibility(View.GONE);
                        }

                        @Override
                        public void notFull() {
                            if (context instanceof VideoActivity) {
                                ((VideoActivity) context).showPanel(true);
                            }
                            Activity videoActivity = (Activity) context;
                            videoActivity.findViewById(R.id.phone).setVisibility(View.VISIBLE);
                            videoActivity.findViewById(R.id.im).setVisibility(View.VISIBLE);
                            videoActivity.findViewById(R.id.line).setVisibility(View.VISIBLE);
                            videoActivity.findViewById(R.id.praise).setVisibility(View.VISIBLE);
                            videoActivity.findViewById(R.id.summary).setVisibility(View.VISIBLE);
                            videoActivity.findViewById(R.id.back).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void play() {
                            // After stopTrackVideoTime the next play restarts tracking from the
                            // beginning; otherwise tracking continues from where it paused.
                            if (stopTrack) {
                                stopTrack = false;
                                videoTimeUtil.start();
                            } else {
                                videoTimeUtil.resume();
                            }
                            if (videoImPop != null) {
                                videoImPop.hide();
                            }
                        }

                        @Override
                        public void pause() {
                            // The popup is built lazily on the first pause and shown on every
                            // pause, but only once prompt data has arrived. Setting notResume
                            // keeps resumeVideo from restarting playback behind it.
                            videoTimeUtil.pause();
                            if (videoPopBean != null) {
                                if (videoImPop == null) {
                                    videoImPop = new VideoImPop(context);
                                    videoImPop.setText(videoPopBean.getPopups().getContent());
                                    ImAction action = new ImAction(context);
                                    VideoImBean videoImBean = ((Activity) context).getIntent().getParcelableExtra("videoImBean");
                                    action.setVideoImBean(videoImBean);
                                    action.setListener((ImActionListener) context);
                                    videoImPop.setImAction(action);
                                    videoImPop.setIntelligence(intelligence);
                                    videoImPop.setListener(new VideoImPop.VideoImPopListener() {
                                        @Override
                                        public void hided() {
                                            // The first call returns without playing because
                                            // notResume is still true. The second call, after the
                                            // flag is cleared, resumes the player and its time
                                            // tracking.
                                            resumeVideo();
                                            notResume = false;
                                            resumeVideo();
                                        }

                                        @Override
                                        public void clickIm() {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("flow_id", videoBean.getFlowId());
                                            bundle.putString("display__sale_code", videoBean.getDisplaySaleCode());
                                            bundle.putString("sale_code", videoBean.getSaleCode());
                                            ContactReporter.getInstance().logEvent(videoBean.getSellerId(), "影片詳情頁-影片暫停", videoBean.getId(), "在綫聯絡", bundle);
                                        }
                                    });
                                }
                                videoImPop.show(ijkVideoView);
                                notResume = true;
                            }
                        }

                        @Override
                        public void resolutionChanged() {

                        }

                        @Override
                        public void end() {
                            // Records a closing resolution entry with the same before and after
                            // value; unlike onVideoSizeChanged, no trackSolution call follows.
                            if (resolutionEvent != null) {
                                VideoSize videoSize = ijkVideoView.getPlayer().getVideoSize();
                                String currentResolution = videoSize.width + "*" + videoSize.height;
                                resolutionEvent.setType("默認");
                                resolutionEvent.setBeforeResolution(currentResolution);
                                resolutionEvent.setResolution(currentResolution);
                                long now = System.currentTimeMillis();
                                resolutionEvent.setPlayDuration(now - resolutionEvent.getTimeStamp());
                                resolutionEvent.setVideoDuration(ijkVideoView.getDuration());
                                resolutionEvent.setTimeStamp(System.currentTimeMillis());
                            }
                        }

                        @Override
                        public void catchError(int code) {
                            if (errorEvent != null) {
                                errorEvent.setErrorReason(code + "");
                            }
                        }

                        // The frame duration includes an unfinished buffering span. Example:
                        // frameDuration 400 with buffering open for 200 ms reports 600.
                        @Override
                        public void beforeDestroy() {
                            if (completeEvent != null) {
                                completeEvent.setPlayDuration(ijkVideoView.getPlayTime());
                                completeEvent.setVideoDuration(ijkVideoView.getDuration());
                                completeEvent.setFrameCount(frameCount);
                                if (frameTime != 0) {
                                    completeEvent.setFrameDuration(frameDuration + System.currentTimeMillis() - frameTime);
                                } else {
                                    completeEvent.setFrameDuration(frameDuration);
                                }

                            }
                            if (resolutionEvent != null) {
                                VideoSize videoSize = ijkVideoView.getPlayer().getVideoSize();
                                String currentResolution = videoSize.width + "*" + videoSize.height;
                                resolutionEvent.setType("默認");
                                resolutionEvent.setBeforeResolution(currentResolution);
                                resolutionEvent.setResolution(currentResolution);
                                long now = System.currentTimeMillis();
                                resolutionEvent.setPlayDuration(now - resolutionEvent.getTimeStamp());
                                resolutionEvent.setVideoDuration(ijkVideoView.getDuration());
                                resolutionEvent.setTimeStamp(System.currentTimeMillis());
                            }
                        }

                        @Override
                        public void firstFrame() {
                            // Records the video duration on the first rendered frame only.
                            if (first && playingEvent != null) {
                                playingEvent.setVideoDuration(ijkVideoView.getDuration());
                                first = false;
                            }
                        }
                    });
                    ijkVideoView.setLanvavioVideos(videoQualities);
                    String videoUrl = null;
                    // URL choice: the stored quality key first, then the "Auto" entry, and finally
                    // the raw videos[position]. Example: qualities Auto and 720P with 720P stored
                    // pick index 1; with 1080P stored, which is absent, Auto is picked.
                    if (videoQualities != null && videoQualities.size() > 0) {
                        String videoQuality = VideoQualityHolder.getCurrentQuality();
                        // Without braces, the whole for loop belongs to this if, so it runs only
                        // when a stored quality exists.
                        if (!TextUtils.isEmpty(videoQuality))
                            for (int x = 0; x < videoQualities.size(); x++) {
                                String key = videoQualities.get(x).key;
                                if (videoQuality.equals(key)) {
                                    ijkVideoView.setCurrentVideo(x);
                                    videoUrl = videoQualities.get(x).url;
                                    break;
                                }
                            }
                        if (TextUtils.isEmpty(videoUrl)) {
                            for (int x = 0; x < videoQualities.size(); x++) {
                                String key = videoQualities.get(x).key;
                                if ("Auto".equals(key)) {
                                    ijkVideoView.setCurrentVideo(x);
                                    videoUrl = videoQualities.get(x).url;
                                    break;
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(videoUrl)) {
                        videoUrl = videos[position];
                    }
                    ijkVideoView.setVideoURI(Uri.parse(videoUrl));
                    if (playingEvent != null) {
                        playingEvent.setTimeStamp(System.currentTimeMillis());
                    }
                    // Ties the player view to the activity's lifecycle when the context provides
                    // one.
                    if (context instanceof LifecycleOwner) {
                        ijkVideoView.setLifecycleOwner(((LifecycleOwner) context));
                    }
                    ijkVideoView.getPlayer().addListener(new Player.Listener() {
                        @Override
                        public void onRenderedFirstFrame() {
                            // Time tracking starts only if the activity is resumed when the first
                            // frame renders. The cast assumes the context is this activity.
                            if (ijkVideoView != null && ((VideoActivity) context).getState() == 2) {
                                ijkVideoView.stopVideoTimer();
                                videoTimeUtil.start();
                            }
                        }
                    });
                    cacheView = frameLayout;
                } else if (cacheView.getParent() != null) {
                    ((ViewGroup) cacheView.getParent()).removeView(cacheView);
                }
                // A reused frame has already been detached from its old parent above, because
                // Android refuses to add a view that still has a parent.
                container.addView(cacheView);
                return cacheView;
            } else {
                // Each image page is a fresh frame holding the zoomable picture and its counter
                // badge.
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new ViewPager.LayoutParams());

                FrameLayout v = new FrameLayout(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Pushes the picture 153 dp down from the page top, converted to pixels for the
                // screen density.
                lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 153, context.getResources().getDisplayMetrics());
                v.setLayoutParams(lp);
                v.setClipChildren(false);

                PhotoView picture = new PhotoView(context);
                picture.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                picture.setAdjustViewBounds(true);

                // Subtracts the video count to reach the image index. Example with 1 video:
                // position 3 shows images[2].
                if (videos == null || videos.length == 0) {
                    ImageLoaderUtil.displayImage(images[position], picture);
                } else {
                    ImageLoaderUtil.displayImage(images[position - videos.length], picture);
                }
                v.setClipChildren(false);
                v.addView(picture);

                TextView tip = new TextView(context);
                int tipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, context.getResources().getDisplayMetrics());
                FrameLayout.LayoutParams lpTip = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tipHeight);
                lpTip.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                lpTip.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
                lpTip.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                tip.setLayoutParams(lpTip);
                tip.setBackgroundResource(R.drawable.detail_vp_shape);
                tip.setTextColor(Color.parseColor("#ffffff"));
                tip.setTextSize(12);
                tip.setGravity(Gravity.CENTER);
                // Counter text is the image number over the image count. Example with 1 video and
                // 4 images: position 3 shows 3/4.
                tip.setText((position - (videos == null ? 0 : videos.length) + 1) + "/" + images.length);
                v.addView(tip);

                frameLayout.addView(v);
                frameLayout.setClipChildren(false);
                container.addView(frameLayout);
                return frameLayout;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Also removes the cached video frame; cacheView keeps the reference, so
            // instantiateItem can add it again.
            container.removeView((View) object);
        }

        public void changeVideoOrientation() {
            if (ijkVideoView == null) {
                return;
            }
            // Does nothing before the player view exists.
            ijkVideoView.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        public void resumeVideo() {
            // Both steps are skipped while the pause popup holds notResume.
            if (!notResume && ijkVideoView != null) {
                ijkVideoView.getPlayer().play();
            }
            if (!notResume && videoTimeUtil != null) {
                videoTimeUtil.resume();
            }
        }

        public void stopVideo() {
            // Pauses without releasing, so resumeVideo can continue from the same point.
            if (ijkVideoView != null) {
                ijkVideoView.getPlayer().pause();
            }
            if (videoTimeUtil != null) {
                videoTimeUtil.pause();
            }
        }

        public void releaseVideo() {
            if (ijkVideoView != null) {
                // Time tracking is stopped before the player is released.
                stopTrackVideoTime();
            }
            if (ijkVideoView != null) {
                ijkVideoView.getPlayer().stop();
                ijkVideoView.getPlayer().release();
            }
            if (videoTimeUtil != null) {
                videoTimeUtil.destroy();
            }
        }

        void stopTrackVideoTime() {
            // The flag is set even when no VideoTimeUtil exists yet, so the first play after this
            // always calls start().
            stopTrack = true;
            if (videoTimeUtil != null) {
                videoTimeUtil.stop();
            }
        }
    }

    /**
     * The praised record is a string of item ids joined with "&". Example: stored "12&57" and id
     * 57 return true.
     */
    private boolean praised() {
        String praised = MySharedPrence.getString(this, "praised", "");
        if (TextUtils.isEmpty(praised)) {
            return false;
        }
        String[] strings = praised.split("&");
        for (int x = 0; x < strings.length; x++) {
            if (TextUtils.equals(videoBean.getId(), strings[x])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The local record and the events come first, and the server request is sent without checking
     * its result; every callback is empty, so a failed request still leaves the id marked as
     * praised.
     */
    private void praise() {
        whisper("影片點讚");
        EventBus.getDefault().postSticky(new VideoPraise());
        GaTimeStat.gaEvent("影片看車", "點讚數", null);
        // The first id is stored on its own; later ids are appended after "&", matching the split
        // in praised.
        if ("".equals(MySharedPrence.getString(this, "praised", ""))) {
            MySharedPrence.putString(this, "praised", videoBean.getId());
        } else {
            MySharedPrence.putString(this, "praised", MySharedPrence.getString(this, "praised", "") + "&" + videoBean.getId());
        }
        RestClient.getInstance().getApiService().get("/api/v4/video/like?itemId=" + videoBean.getId()).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String responseBody) {

            }

            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onFailure(String error, Throwable throwable) {

            }
        });
    }

    private void view() {
        // Sends the view count; every response is ignored.
        RestClient.getInstance().getApiService().get("/api/v4/video/view?itemId=" + videoBean.getId()).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String responseBody) {

            }

            @Override
            public void onError(ErrorEntity entity) {

            }

            @Override
            public void onFailure(String error, Throwable throwable) {

            }
        });
    }

    private void whisper(String type) {
        // Does nothing when no tracking payload was passed in.
        if (intelligence == null) {
            return;
        }
        // Overwrites the action type on the shared payload and then serializes the whole object,
        // so the last type set stays on it.
        intelligence.getAction().setType(type);
        String content = JsonUtil.toJson(intelligence, new TypeToken<Intelligence>() {
        }.getType());
        telegraphModel.didi(RequestBody.create(MediaType.parse("application/json"), content));
    }

    private void getVideoPop(String itemId) {
        RestClient.getInstance().getApiService().getVideoPop(itemId).enqueue(new Callback<AbsJson2<VideoPopBean>>() {
            @Override
            public void onResponse(Call<AbsJson2<VideoPopBean>> call, Response<AbsJson2<VideoPopBean>> response) {
                // Only HTTP 200 with body status 12000 counts as success; anything else, including
                // a network failure, leaves the prompt data null.
                if (response.code() == 200 && response.body().getStatus() == 12000) {
                    videoPopBean = response.body().getData();
                    videoAdapter.setVideoPopBean(videoPopBean);
                }
            }

            @Override
            public void onFailure(Call<AbsJson2<VideoPopBean>> call, Throwable t) {

            }
        });
    }

    @Subscribe
    public void onReloadEvent(HyImEvent event) {
        // Runs the pending chat action once after a login event and then clears it, so repeated
        // events do nothing.
        if (imAction != null) {
            GaTimeStat.gaEvent("影片聯絡", "登入", "登入");
            imAction.execute();
            imAction = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Still pending at restart means the user came back without the login event arriving; only
        // this event is logged.
        if (imAction != null) {
            GaTimeStat.gaEvent("影片聯絡", "登入", "未登入");
        }
    }

    private void setSummary() {
        View summary = findViewById(R.id.summary);
        TextView price = summary.findViewById(R.id.price);
        // Price and title are shown as given; the address and its pin icon are set only when an
        // address exists.
        price.setText(videoBean.getPrice());
        TextView title = summary.findViewById(R.id.title);
        title.setText(videoBean.getTitle());
        TextView address = summary.findViewById(R.id.address);
        if (!TextUtils.isEmpty(videoBean.getAddress())) {
            address.setText(videoBean.getAddress());
            address.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_gray, 0, 0, 0);
            address.setCompoundDrawablePadding(6);
        }
        summary.setVisibility(View.VISIBLE);
        // Opens the listing's detail screen through an ACTION_VIEW URI built from the item id.
        summary.findViewById(R.id.detail).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tc://8891/auto/detail?id=" + videoBean.getId()));
            startActivity(intent);
        });
        // INVISIBLE hides the detail button for normal listings but keeps its space in the card.
        summary.findViewById(R.id.detail).setVisibility(videoBean.isNormal() ? View.INVISIBLE : View.VISIBLE);
    }

    private void getVideoInfo(String itemId) {
        UserLoginUtil userLoginUtil = new UserLoginUtil(this);
        // The info request is sent with or without a login token; the token is added only when the
        // account lookup returns one.
        userLoginUtil.getAuthToken(future -> {
            try {
                String authToken = null;
                if (future.getResult() != null) {
                    authToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                }
                Map<String, String> params = new HashMap<>();
                params.put("itemId", itemId);
                if (authToken != null) {
                    params.put("token", authToken);
                }
                // Every path through this handler attaches the adapter and reapplies the start
                // page, so the pages appear whether or not the tracker could be built.
                RestClient.getInstance().getApiService().get("/api/v4/video/info", params).enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            AbsJson2<VideoInfoEntity> entity = JsonUtil.fromJson(responseBody, new TypeToken<AbsJson2<VideoInfoEntity>>() {
                            }.getType());
                            // The tracker has to be built before the adapter is attached.
                            // Attaching triggers instantiateItem, which hands exoTracker to the
                            // player view and stamps playingEvent. Until the request is answered,
                            // the pager has no adapter and shows no pages.
                            videoAdapter.initTracker(entity.getData());
                            viewPager.setAdapter(videoAdapter);
                            // The start page set in onCreate was ignored without an adapter.
                            viewPager.setCurrentItem(videoBean.getPosition());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(ErrorEntity entity) {
                        // Without video info the pages still show, untracked.
                        viewPager.setAdapter(videoAdapter);
                        viewPager.setCurrentItem(videoBean.getPosition());
                    }

                    @Override
                    public void onFailure(String error, Throwable throwable) {
                        viewPager.setAdapter(videoAdapter);
                        viewPager.setCurrentItem(videoBean.getPosition());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
