/*
 * Drives a used-car listing screen. It wires sort, brand/model, price and "more" filter popups,
 * feature chips and a big/small list toggle to a presenter, and the presenter answers through the
 * BuyCarContract.View callbacks such as initList, loadMore, insertAd, updateCondition, initBrand,
 * initModel and showCount. One mData list backs both list adapters, and isBig decides which
 * adapter is attached, so a mode switch keeps rows and scroll position. A scroll listener hides or
 * shows the action bar, reports car exposures through Whisper and, once scrolling stops, calls
 * showBanner to record ad impressions and resume the visible video. onCreate must inject
 * mPresenter before onCreateView runs, and the view tree is rebuilt only on the first call, on
 * forceLayout, or while stored conditions are pending.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.membercentre.shared.TCSharedprenceMark;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.IRecordImpression;
import com.lanvavio.car8891.optimization.ads.widget.CreativeViewPager;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.loading.BuyCarBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.utils.BrandSectionIndexer;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.common.utils.TimeUtil;
import com.lanvavio.car8891.optimization.common.widget.SectionBar;
import com.lanvavio.car8891.optimization.common.widget.ShadowFrameLayout;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FeaturedCarEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ListMovie;
import com.lanvavio.car8891.optimization.data.entity.ModelEntity;
import com.lanvavio.car8891.optimization.data.entity.MoreChoice;
import com.lanvavio.car8891.optimization.data.entity.NewModelEntity;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;
import com.lanvavio.car8891.optimization.data.model.BuyCarModel;
import com.lanvavio.car8891.optimization.eavesdropper.Whisper;
import com.lanvavio.car8891.optimization.notification.NObserver;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.optimization.search.SearchActivity;
import com.lanvavio.car8891.optimization.subscribe.AddSubscribeActivity;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.car.view.ui.scrollview.CustomSeekBar;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and also as the callback target for the brand popup adapter, the
 * model adapter actions, the MoreChoiceView count, dismiss and result hooks, and the brand section
 * bar, so many of its public methods are entry points called by those collaborators rather than by
 * the framework.
 */
public class BuyCarFragment2 extends BaseFragment implements
        BrandPopAdapter.IOnBrandItemClickListener, BuyCarContract.View, ModelAdapter.Actions,
        MoreChoiceView.GetCount, MoreChoiceView.MoreChoiceViewDismiss,
        MoreChoiceView.ResultListener, SectionBar.ISectionSelectListener {
    /**
     * Root view kept across onCreateView calls; it is returned unchanged when no rebuild is
     * needed, so every field looked up from it stays valid in that case.
     */
    private View mView;
    /**
     * Filled by the component injection in onCreate; left package-private so the injector can
     * assign it, and null until onCreate has run.
     */
    BuyCarPresenterWithGA mPresenter;
    /**
     * Single backing list shared by both adapters; it is mutated in place (clear, addAll, add) and
     * never reassigned, so both adapters always see the same rows.
     */
    private List<IListItemType> mData;
    private BuyCarSmallAdapter2 mBuyCarSmallAdapter;
    private BuyCarBigAdapter2 mBuyCarBigAdapter;

    /**
     * Height in raw pixels used as negative top padding to hide the condition header when no
     * filters are active.
     */
    private int mHeaderHeight;
    private CustomSeekBar mSeekBar;

    private BrandPopAdapter mBrandPopAdapter;
    private OrderPopAdapter mOrderPopAdapter;
    private PricePopAdapter mPricePopAdapter;

    private TextView mTextReal;

    private PopupWindow mBrandPop;
    private PopupWindow mOrderPop;
    private PopupWindow mPricePop;
    private LayoutInflater mInflater;

    private SectionBar mSectionBar;

    private BuyCarModel model;
    private TextView mTextReal1;

    private SectionBar mKindSectionBar;
    private ViewBlock viewBlock;

    private LinearLayout mActionBar;
    private View mHeaderCondition;

    private PullToRefreshListView mListView;

    /**
     * Last confirmed price range; 0 and Integer.MAX_VALUE mean unbounded, and the price popup
     * pushes these back into the seek bar each time it opens, so unconfirmed drags are discarded.
     */
    private int mSeekBarMin;
    private int mSeekBarMax;

    /**
     * False means the small adapter is attached, which is how the list starts; initListChange
     * flips it after swapping adapters.
     */
    private boolean isBig;
    /**
     * Whether the 嚴選 filter is on; updateReal mirrors it into both mTextReal (selected state) and
     * mTextReal1 (activated state), and setMoreCondition appends a matching choice when it is
     * true.
     */
    private boolean realStatus;

    private ExpandableListView mBrandExpandableListView;

    private ViewFlipper viewFlipper;

    private LinearLayout noticeView;
    private TextView mTextViewUnread;

    /**
     * Player inside the last visible video row found by showBanner, or null; paused and resumed on
     * scroll stops and used by onPause and onResume to decide whether to stop or start adapter
     * playback.
     */
    private VideoView videoView;

    /**
     * Index among the list's visible children of the ad row last found within bounds, -1 when
     * none; recordImpression reads it for ads with source 2.
     */
    private int mAdViewIndex = -1;

    /**
     * Ids of car rows already reported as exposed; cleared by initList so a fresh result set is
     * reported again.
     */
    private Set<String> set;

    private ModelAdapter mModelAdapter;
    private ViewGroup mModelLayout;

    private ListView mModelListView;

    private ImageView mImageBrand;
    private TextView mTextBrand;

    private MoreChoiceView moreChoiceView;

    private FrameLayout entranceView;
    private ImageView entrance;
    private AppCompatImageView entranceClose;
    private Whisper whisper;

    /**
     * Ad currently treated as on screen; an impression is recorded only when this changes to a
     * different ad, so a row staying in view is counted once.
     */
    private WrappedNativeAd nativeAd = null;

    /**
     * Targeting value supplied by initCheckBrand and attached to source-1 impressions.
     */
    private String adBrand;

    private String adKind;

    private NObserver msgObserver;

    private TextView countTV;

    /**
     * Bottom of the divider measured after layout; sets the height of the count overlay window in
     * showCount.
     */
    private int dividerBottom;

    private ShadowFrameLayout mShadowLayout;
    /**
     * The divider view that the sort, price, brand and more-condition popups all drop down from.
     */
    private View mPopAnchor;

    public BuyCarFragment2() {
        this.set = new HashSet<>();
    }

    /**
     * Injection happens before anything else uses mPresenter; the builder passes this fragment as
     * the view into the presenter module.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host application to be a CarApplication.
        CarApplication app = (CarApplication) this.getActivity().getApplication();
        DaggerBuyCarComponent.builder()
                .appComponent(app.getAppComponent())
                .buyCarPresenterModule(new BuyCarPresenterModule(this))
                .build()
                .inject(this);
        // The presenter gets the activity only through a WeakReference, so holding the presenter
        // does not keep the activity reachable.
        mPresenter.activityRef = new WeakReference<>(getActivity());

        // Whisper sends the bulk exposure messages built in the scroll listener.
        this.whisper = new Whisper();
    }

    /**
     * Rebuilds the whole view tree only when needed, then always runs the campaign entrance block
     * below, which relies on the entrance views having been found on an earlier build.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // forceLayout is reset here so the next call reuses mView unless it is set again or stored
        // conditions appear.
        if (forceLayout || BuyCarPresenter.TempStoreCondition.sTemp.size() > 0 || mView == null) {
            forceLayout = false;

            // A rebuilt view starts with an unbounded price range.
            mSeekBarMin = 0;
            mSeekBarMax = Integer.MAX_VALUE;

            this.model = new BuyCarModel();
            mInflater = inflater;
            mView = inflater.inflate(R.layout.fragment_buy_car, container, false);
            mShadowLayout = mView.findViewById(R.id.shadow);

            mPopAnchor = mView.findViewById(R.id.divider);

            // Popups, list and header must exist before the presenter is started below, because
            // mPresenter.onCreate may immediately call back into views such as the list or
            // condition header.
            initCountAnimation();
            initIM();
            initSearch();

            // initSortPop creates mTextReal and initSafeguard creates mTextReal1; both must run
            // before any updateReal call.
            initSortPop();
            initBrandPop();
            initPricePop();
            initMoreCondition();

            initSafeguard();
            initListChange();

            // Creates mData and both adapters, which initList, loadMore and insertAd depend on.
            initListView();

            initDealNews();

            // The block handler overlays the car list; its reload action lets a user retry through
            // mPresenter.reloadPage after loadFailure shows the error.
            BuyCarBlockHandler handler = new BuyCarBlockHandler(mView.findViewById(R.id.list_model));
            handler.setReloadedAction(new Runnable() {
                @Override
                public void run() {
                    mPresenter.reloadPage();
                }
            });
            viewBlock = new ViewBlock(handler);

            // The shop id comes from the arguments, or is null when absent, and is set before
            // mPresenter.onCreate so the first query can use it.
            if (this.getArguments() != null) {
                mPresenter.setShopId(this.getArguments().getString("EXTRA_SHOP_ID", null));
            }
            mPresenter.onCreate();

            // Listens for the "IM" unread counter; onStart registers it and onStop removes it.
            msgObserver = new NObserver(new String[]{"IM"}) {
                @Override
                public void update(int unReadCount) {
                    // A positive count shows the badge with the number; zero or less makes it
                    // INVISIBLE, which keeps its layout space.
                    if (unReadCount > 0) {
                        mTextViewUnread.setVisibility(View.VISIBLE);
                        mTextViewUnread.setText(String.valueOf(unReadCount));
                    } else {
                        mTextViewUnread.setVisibility(View.INVISIBLE);
                    }
                }
            };

            // When restored choices already hold ignore_END_YEAR, the backstage toggle is shown as
            // selected and the condition is applied again so the view and query agree.
            if (mPresenter.getChoice("ignore_END_YEAR") != null && mPresenter.getChoice("ignore_END_YEAR").size() > 0) {
                mView.findViewById(R.id.backstage).setSelected(true);
                mPresenter.selectCondition("ignore_END_YEAR", "active", "eleven", null);
            }

            mView.findViewById(R.id.backstage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is flipped first, so the branch below reads the new state:
                    // selected applies the condition, unselected removes it.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        GaTimeStat.gaEvent("購車節車輛列表", "篩選購車節", null);
                        mPresenter.selectCondition("ignore_END_YEAR", "active", "eleven", null);
                    } else {
                        GaTimeStat.gaEvent("購車節車輛列表", "取消篩選購車節", null);
                        mPresenter.unSelectCondition("ignore_END_YEAR");
                    }


                }
            });

            // Looked up only during a rebuild; later calls reuse these references.
            entranceView = mView.findViewById(R.id.rl_entrance);
            entrance = mView.findViewById(R.id.iv_entrance);
            entranceClose = mView.findViewById(R.id.iv_entrance_close);

            // Loading stays visible until initList or loadMore calls blockSuccess, or loadFailure
            // shows the error.
            viewBlock.blockLoading();
            mPresenter.getAds(getActivity());
        }

        // The floating entrance shows only while the campaign is active and the day saved under
        // "active_eleven_time" differs from today; closing it stores today, which hides it until
        // the day changes.
        if (PandoraBox.getInstance().isNewcarActive()) {
            if (TimeUtil.getCurrentDay() != TCSharedprenceMark
                    .getInt(getActivity(), "active_eleven_time", 0)) {
                entrance.setOnClickListener(v -> {
                    GaTimeStat.gaEvent("車輛列表", "購車節浮窗", null);
                    GoodsTopActivity.startActivity(v.getContext(), PandoraBox.getInstance().getLink());
                });
                entranceClose.setOnClickListener(v -> {
                    entranceView.setVisibility(View.GONE);
                    int currentDay = TimeUtil.getCurrentDay();
                    TCSharedprenceMark
                            .putInt(getActivity(), "active_eleven_time", currentDay);
                });

                // nextInt(3) yields 0, 1 or 2, so one of the three images is always chosen.
                Random random = new Random();
                int i = random.nextInt(3);
                switch (i) {
                    case 0:
                        entrance.setImageResource(R.drawable.elvenpage_07);
                        break;
                    case 1:
                        entrance.setImageResource(R.drawable.elvenpage_09);
                        break;
                    case 2:
                        entrance.setImageResource(R.drawable.elvenpage_11);
                        break;
                }

                entranceView.setVisibility(View.VISIBLE);
            } else {
                entranceView.setVisibility(View.GONE);
            }
        } else {
            entranceView.setVisibility(View.GONE);
        }

        return mView;
    }

    /**
     * Fetches deal news and adds one ViewFlipper row per entry, then starts flipping and shows the
     * notice. An empty array hides the notice, and a missing "dealNews" array raises a
     * JSONException that is printed and leaves visibility as the layout set it. Error and failure
     * callbacks do nothing.
     */
    private void initDealNews() {
        noticeView = mView.findViewById(R.id.noticeview);
        viewFlipper = mView.findViewById(R.id.viewFlipper);
        model.getDealNews("/api/v4/yearEndActivity/dealNews", new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).optJSONObject("data").getJSONArray("dealNews");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jb = jsonArray.optJSONObject(i);
                            View v = LayoutInflater.from(getActivity()).inflate(R.layout
                                    .item_viewfilpper, null);
                            TextView tv = v.findViewById(R.id.content);
                            // Builds an HTML line with buyer, seller and car title in bold white;
                            // optString returns an empty string for a missing key, so absent
                            // fields leave gaps rather than failing.
                            tv.setText(Html.fromHtml("恭喜" + "<font color='#FFFFFF'<b>" +
                                    jb.optString("buyerName") + "</b></font>" + "在" + "<font " +
                                    "color='#FFFFFF'<b>"
                                    + jb.optString("sellerName") + "</b></font>" + "成功購買" + "" +
                                    "<font color='#FFFFFF'<b>" + jb.optString("autoTitle") +
                                    "</b></font>"));
                            LinearLayout.LayoutParams viewFlipperParams = new LinearLayout
                                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                                    .LayoutParams.WRAP_CONTENT);
                            viewFlipperParams.gravity = Gravity.CENTER_VERTICAL;

                            viewFlipper.addView(v);
                        }
                        // Flipping starts only after every row has been added.
                        viewFlipper.startFlipping();
                        noticeView.setVisibility(View.VISIBLE);
                    } else {
                        noticeView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {

            }

            @Override
            public void onFailure(String errorMsg, Throwable error) {

            }
        });
    }

    /**
     * Builds the floating count pill shown by showCount. A FrameLayout wrapper holds the TextView
     * so the window can be laid out at its own height while the pill sits at the bottom. The
     * animation slides in from one parent height above over 900 ms; when it ends, dismissRunnable
     * is posted for 1000 ms later to remove the window, so a count stays on screen about 1.9 s in
     * total.
     */
    private void initCountAnimation() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        countTVWrapper = new FrameLayout(getContext());
        countTV = new TextView(getContext());
        countTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        countTV.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        countTV.setPadding(16, 0, 16, 0);
        countTV.setBackgroundResource(R.drawable.car_count_text_bg_ic);
        countTV.setTextColor(Color.WHITE);
        // Height is 28dp converted to pixels; at a density of 3.0 that is 84 px.
        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics()));
        textViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        countTVWrapper.addView(countTV, textViewLayoutParams);

        // Only Y moves: from -1 times the parent height to 0, so the pill drops into place.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(900);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Set while shown so showCount knows to cancel the running animation and the
                // pending dismissal; dismissRunnable clears it.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // postOnAnimationDelayed exists from API 16; older devices fall back to
                // postDelayed with the same 1000 ms delay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mListView.postOnAnimationDelayed(dismissRunnable, 1000);
                } else {
                    mListView.postDelayed(dismissRunnable, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Posted so it runs after layout; before layout getBottom would still be 0.
        mView.post(new Runnable() {
            @Override
            public void run() {
                dividerBottom = mView.findViewById(R.id.divider).getBottom();
            }
        });
    }

    /**
     * Opens the chat list, or first shows DialogModel type 2 when CarApplication.YXStatus reports
     * the chat system as not logged in.
     */
    private ImageButton.OnClickListener imClick = new ImageButton.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAnalyticsUtil.trackEvent("賣車頁-即時通入口", null, null, 0);
            // 若未登入聊天系統 pop 出 dialog
            if (!CarApplication.YXStatus()) {
                DialogModel dm = new DialogModel();
                dm.showDialog(getActivity(), 2);
            } else {
                Intent intent = new Intent(getActivity(), RecentActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Host for the count overlay; a non-null parent on countTVWrapper means it is currently added
     * to this window manager.
     */
    private WindowManager windowManager;
    private FrameLayout countTVWrapper;

    private void initIM() {
        ImageButton imButton = mView.findViewById(R.id.im_button);
        imButton.setOnClickListener(imClick);
        // 未讀訊息數
        mTextViewUnread = mView.findViewById(R.id.msg_unread);
    }

    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigateToSearch();
        }
    };

    private void initSearch() {
        TextView searchBox = mView.findViewById(R.id.search_box);
        searchBox.setOnClickListener(searchClickListener);
    }

    /**
     * Swaps between small and big adapters over the same mData, keeping the first visible
     * position. When a video has already played in the old adapter (isFirst false) and a player is
     * known, it is paused, and its position and volume are passed to the new adapter so playback
     * can continue.
     */
    private void initListChange() {
        ImageButton changeButton = mView.findViewById(R.id.btn_big);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnalyticsUtil.trackEvent("買車頁-大小圖切換", null, null, 0);
                // Captured before setAdapter, which resets the list's scroll position.
                int pos = mListView.getRefreshableView()
                        .getFirstVisiblePosition();
                if (isBig) {
                    ((ImageButton) v).setImageResource(R.drawable.bt_t_arrow_double_down_c);
                    if (videoView != null && mBuyCarBigAdapter != null && !mBuyCarBigAdapter.isFirst) {
                        videoView.pause();
                        // Only a positive position is handed over, so a zero time never overwrites
                        // the target adapter's own value.
                        if (mBuyCarBigAdapter.getCurrentTime() > 0) {
                            mBuyCarSmallAdapter.setCurrentTime(mBuyCarBigAdapter.getCurrentTime());
                        }
                        mBuyCarSmallAdapter.setVolume(mBuyCarBigAdapter.isVolume());
                    }

                    mListView.setAdapter(mBuyCarSmallAdapter);
                } else {
                    if (videoView != null && mBuyCarSmallAdapter != null && !mBuyCarSmallAdapter.isFirst) {
                        videoView.pause();
                        if (mBuyCarSmallAdapter.getCurrentTime() > 0) {
                            mBuyCarBigAdapter.setCurrentTime(mBuyCarSmallAdapter.getCurrentTime());
                        }
                        mBuyCarBigAdapter.setVolume(mBuyCarSmallAdapter.isVolume());
                    }
                    ((ImageButton) v).setImageResource(R.drawable.bt_t_arrow_double_up_c);
                    mListView.setAdapter(mBuyCarBigAdapter);
                }
                // isBig is flipped last, so the branch above read the mode being left.
                mListView.getRefreshableView().setSelection(pos);
                isBig = !isBig;
            }
        });
    }

    /**
     * Builds the sort popup: an order list plus the 嚴選 toggle, which uses the selected state.
     * Opening it shows the shadow and the dismiss listener hides it again.
     */
    private void initSortPop() {
        mView.findViewById(R.id.sort).setOnClickListener(v -> {
            mShadowLayout.showShadow(true);
            mOrderPop.showAsDropDown(mPopAnchor);
        });

        View contentView = mInflater.inflate(R.layout.pop_order, null);
        FrameLayout layout = contentView.findViewById(R.id.layout_real);
        ListView orderList = contentView.findViewById(R.id.list_order);

        mTextReal = contentView.findViewById(R.id.text_real);

        // The branch reads the state before the flip; updateReal then reapplies selected from
        // realStatus, so both toggles end up consistent.
        mTextReal.setOnClickListener(v -> {
            if (v.isSelected()) {
                realStatus = false;
                mAnalyticsUtil.trackEvent("買車頁-嚴選", "取消嚴選專區(排序)", null, 0);
                mPresenter.unselectReal();
            } else {
                realStatus = true;
                mAnalyticsUtil.trackEvent("買車頁-嚴選", "選中嚴選專區(排序)", null, 0);
                mPresenter.selectReal();
            }
            v.setSelected(!v.isSelected());
            updateReal();
            mOrderPop.dismiss();
        });

        // Posted so the view is attached when the HOT label is added. Its left margin is the width
        // of the label text at 12sp plus 24dp plus 2 px; for example 150 px of text plus 48 px at
        // a density of 2.0 gives 200.
        mTextReal.post(() -> {
            TextView hot = new TextView(getContext());
            hot.setTextSize(12);
            hot.setTextColor(Color.parseColor("#F87F15"));
            hot.setText("HOT");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int realWidth = TextUtil.textWidth(hot.getPaint(), "只看嚴選好車")
                    + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()) + 2;
            layoutParams.leftMargin = realWidth;
            hot.setLayoutParams(layoutParams);

            layout.addView(hot);
        });

        mOrderPopAdapter = new OrderPopAdapter(getActivity(), R.layout.order_pop_list_item,
                2131364173, getResources().getStringArray(R.array.order));

        orderList.setAdapter(mOrderPopAdapter);

        // Tapping the already selected row clears the sort: with row 2 selected, tapping 2 sends
        // -1 to the presenter, while tapping 3 sends 3.
        orderList.setOnItemClickListener((parent, view, position, id) -> {
            OrderPopAdapter adapter = (OrderPopAdapter) parent.getAdapter();
            int selectedPosition;
            if (position == adapter.getSelectedPosition()) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();

            mOrderPop.dismiss();

            mPresenter.selectSort(selectedPosition);

            // The tracked label is the tapped row's text even when the tap cleared the selection.
            mAnalyticsUtil.trackEvent("買車頁-排序", adapter.getItem(position), null, 0);
        });

        // Full width, content height; focusable and outside-touchable so a tap outside or back
        // closes it, which in turn hides the shadow.
        mOrderPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mOrderPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mOrderPop.setOutsideTouchable(true);
        mOrderPop.setFocusable(true);

        mOrderPop.setOnDismissListener(() -> {

            mShadowLayout.showShadow(false);
        });
    }

    /**
     * Builds the price popup with preset ranges in a grid and a range seek bar. Opening it
     * restores the last confirmed bounds into the seek bar; a preset tap goes straight to the
     * presenter, while the button confirms the seek-bar range and clears the preset highlight.
     */
    private void initPricePop() {
        mView.findViewById(R.id.price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShadowLayout.showShadow(true);
                mPricePop.showAsDropDown(mPopAnchor);
                mSeekBar.setMin(mSeekBarMin);
                mSeekBar.setMax(mSeekBarMax);
            }
        });

        // Marks along the seek bar, in the same unit that the tracking labels tag with 萬.
        int[] calibrations = new int[]{0, 10, 15, 20, 25, 35, 45, 55, 100};
        View contentView = mInflater.inflate(R.layout.pop_price, null);
        mSeekBar = contentView.findViewById(R.id.scrollbar);
        mSeekBar.setCalibrations(calibrations);

        final GridView priceList = contentView.findViewById(R.id.list_price);
        mPricePopAdapter = new PricePopAdapter(getActivity(), R.layout.price_pop_list_item,
                R.id.text, getResources().getStringArray(R.array.price));
        priceList.setAdapter(mPricePopAdapter);
        priceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The presenter may call selectPrice back to highlight the chosen preset.
                mPresenter.selectPrice(position);
                mPricePop.dismiss();

                final PricePopAdapter adapter = (PricePopAdapter) parent.getAdapter();

                String item = adapter.getItem(position);

                mAnalyticsUtil.trackEvent("買車頁-價格", item, null, 0);
            }
        });

        final Button button = contentView.findViewById(R.id.btn_choose_price);
        // The seek-bar bounds become the confirmed range, and the preset highlight is cleared
        // because a custom range replaces it.
        button.setOnClickListener(v -> {
            mSeekBarMin = mSeekBar.getMin();
            mSeekBarMax = mSeekBar.getMax();

            resetSelectedPrice();

            mPresenter.confirmPrice(mSeekBar.getMin(), mSeekBar.getMax());
            mPricePop.dismiss();

            // The label depends on which bounds are open: 10 and MAX_VALUE give "10以上", 0 and 30
            // give "30萬以下", 0 and MAX_VALUE give 價格不限, and 10 and 30 give "10-30萬".
            if (mSeekBarMin > 0 && mSeekBarMax != Integer.MAX_VALUE) {
                mAnalyticsUtil.trackEvent("買車頁-價格", mSeekBarMin + "-" + mSeekBarMax + "萬", null, 0);
            } else if (mSeekBarMin <= 0 && mSeekBarMax == Integer.MAX_VALUE) {
                mAnalyticsUtil.trackEvent("買車頁-價格", "價格不限", null, 0);
            } else if (mSeekBarMin <= 0) {
                mAnalyticsUtil.trackEvent("買車頁-價格", mSeekBarMax + "萬以下", null, 0);
            } else {
                mAnalyticsUtil.trackEvent("買車頁-價格", mSeekBarMin + "以上", null, 0);
            }
        });

        mPricePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPricePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPricePop.setOutsideTouchable(true);
        mPricePop.setFocusable(true);

        mPricePop.setOnDismissListener(() -> {

            mShadowLayout.showShadow(false);
        });
    }

    /**
     * Creates the more-conditions panel with this fragment as its result, count and dismiss
     * listener. The tap handler asks the presenter to prepare, hides the block overlay while the
     * panel is open (moreChoiceViewDismiss restores it) and sizes the panel to the space below the
     * anchor.
     */
    public void initMoreCondition() {
        moreChoiceView = new MoreChoiceView(getContext(), mAnalyticsUtil, this);
        moreChoiceView.setGetCount(this);
        moreChoiceView.setDismissListener(this);
        mView.findViewById(R.id.item_conditon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.navigateToMore();
                viewBlock.setVisibility(View.GONE);

                // An empty Rect at the anchor's origin is offset into mView's coordinates, so
                // r.bottom becomes the anchor's top within mView; with mView 1800 px tall and the
                // anchor top at 300, the panel gets 1500.
                Rect r = new Rect();
                ((ViewGroup) mView).offsetDescendantRectToMyCoords(mPopAnchor, r);

                moreChoiceView.setHeight(mView.getHeight() - r.bottom);
                moreChoiceView.showAsDropDown(mPopAnchor);
            }
        });
    }

    /**
     * Copies each choice into a fresh MoreChoice, field by field, so the panel receives its own
     * objects rather than the presenter's. Every element must be a MoreChoice, and a null list
     * yields an empty one. When realStatus is on, a synthetic 嚴選 choice with viewId -4 and
     * topdealer=1 is appended before the intent is handed to parseIntent.
     */
    @Override
    public void setMoreCondition(ArrayList<IChoice> condition) {
        ArrayList<IChoice> moreCondition = new ArrayList<>();
        for (int i = 0; (condition != null) && (i < condition.size()); i++) {
            MoreChoice more = (MoreChoice) condition.get(i);
            MoreChoice tmp = (MoreChoice) ChoiceFactory.createChoice(1);
            tmp.setViewId(more.getViewId());
            tmp.setParams(more.getParams());
            tmp.setParamsValue(more.getParamsValue());
            tmp.setDisplay(more.getDisplay());
            tmp.setType(more.getType());
            tmp.setStatus(more.getStatus());
            moreCondition.add(tmp);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("RESULT_CONDITION", moreCondition);
        if (realStatus) {
            MoreChoice more = (MoreChoice) ChoiceFactory.createChoice(1);
            more.setDisplay("8891嚴選");
            more.setViewId(-4);
            more.setParams("topdealer");
            more.setParamsValue("1");
            moreCondition.add(more);
        }
        moreChoiceView.parseIntent(intent);
    }

    /**
     * Wires the feature chips. The 嚴選 chip uses the activated state and goes through select or
     * unselectReal; each other chip adds a SAFEGUARD choice with params feature[] and its own
     * value, or removes it. Removal is keyed by the display text, so the string passed to
     * deleteSafeguard must match the one set on the choice.
     */
    private void initSafeguard() {
        // The same view that setRealActivated looks up and clicks.
        mTextReal1 = mView.findViewById(2131364274);
        mTextReal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isActivated()) {
                    realStatus = false;
                    mAnalyticsUtil.trackEvent("買車頁-嚴選", "取消嚴選專區(特色篩選)", null, 0);
                    mPresenter.unselectReal();
                } else {
                    realStatus = true;
                    mAnalyticsUtil.trackEvent("買車頁-嚴選", "選中嚴選專區(特色篩選)", null, 0);
                    mPresenter.selectReal();
                }
                // Flipped after the presenter call; updateReal then sets activated from
                // realStatus, so the final state follows realStatus.
                v.setActivated(!v.isActivated());

                updateReal();
            }
        });

        View.OnClickListener ogcClickListener = view -> {
            if (view.isActivated()) {
                // Deactivating restores the dark text color; activating below turns it orange.
                mPresenter.deleteSafeguard("認證車");
                ((TextView) view).setTextColor(Color.parseColor("#1B1B1B"));
            } else {
                IChoice choice = ChoiceFactory.createChoice(0);
                choice.setDisplay("認證車");
                choice.setType("SAFEGUARD");
                choice.setParams("feature[]");
                choice.setParamsValue("is_report");
                mPresenter.selectSafeguard(choice);
                ((TextView) view).setTextColor(Color.parseColor("#FFF87F15"));
            }
            view.setActivated(!view.isActivated());
        };
        TextView gcjTextView = mView.findViewById(R.id.gcj);
        gcjTextView.setOnClickListener(ogcClickListener);

        TextView priceChecktextView = mView.findViewById(R.id.click_price_item);
        priceChecktextView.setOnClickListener(view -> {
            if (view.isActivated()) {
                mPresenter.deleteSafeguard("排除不在店");
                ((TextView) view).setTextColor(Color.parseColor("#1B1B1B"));
            } else {
                IChoice choice = ChoiceFactory.createChoice(0);
                choice.setDisplay("排除不在店");
                choice.setType("SAFEGUARD");
                choice.setParams("feature[]");
                choice.setParamsValue("is_check");
                mPresenter.selectSafeguard(choice);
                ((TextView) view).setTextColor(Color.parseColor("#FFF87F15"));
            }
            view.setActivated(!view.isActivated());
        });

        TextView catchReportTextView = mView.findViewById(R.id.cached_report);
        catchReportTextView.setOnClickListener(view -> {
            if (view.isActivated()) {
                mPresenter.deleteSafeguard("7天內刊登");
                ((TextView) view).setTextColor(Color.parseColor("#1B1B1B"));
            } else {
                IChoice choice = ChoiceFactory.createChoice(0);
                choice.setDisplay("7天內刊登");
                choice.setType("SAFEGUARD");
                choice.setParams("feature[]");
                choice.setParamsValue("is_week");
                mPresenter.selectSafeguard(choice);
                ((TextView) view).setTextColor(Color.parseColor("#FFF87F15"));
            }
            view.setActivated(!view.isActivated());
        });

        TextView videoTextView = mView.findViewById(R.id.video);
        videoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isActivated()) {
                    mPresenter.deleteSafeguard("影片看車");
                    ((TextView) view).setTextColor(Color.parseColor("#1B1B1B"));
                } else {
                    IChoice choice = ChoiceFactory.createChoice(0);
                    choice.setDisplay("影片看車");
                    choice.setType("SAFEGUARD");
                    choice.setParams("feature[]");
                    choice.setParamsValue("is_video");
                    mPresenter.selectSafeguard(choice);
                    ((TextView) view).setTextColor(Color.parseColor("#FFF87F15"));
                }
                view.setActivated(!view.isActivated());

                // Reads the state after the flip, so "选中" is sent when the chip has just been
                // turned on.
                if (view.isActivated()) {
                    mAnalyticsUtil.trackEvent("買車頁", "点击", "选中影片看车", 0);
                } else {
                    mAnalyticsUtil.trackEvent("買車頁", "点击", "取消影片看车", 0);
                }
            }
        });
    }

    /**
     * Builds the brand popup: an always-expanded brand list with an alphabet SectionBar on one
     * side and a model panel that initModel fills and shows. While the brand adapter is empty, a
     * tap only requests brands and does not open the popup; initBrand fills it and a later tap
     * opens it.
     */
    private void initBrandPop() {
        mView.findViewById(R.id.brd_item_brand).setOnClickListener(new View.OnClickListener() {
            // Kept on the listener between taps; both are refreshed from the adapter on each
            // opening that has a selected brand.
            int childPosition;
            int groupPosition;

            @Override
            public void onClick(View v) {
                if (!mBrandPopAdapter.isEmpty()) {
                    // The popup height is the shadow layout's height minus that view's bottom, for
                    // example 1700 - 250 = 1450 px.
                    int top = mView.findViewById(2131362328).getBottom();

                    int bottom = mShadowLayout.getHeight() - top;
                    mBrandPop.setHeight(bottom);
                    mBrandPop.showAsDropDown(mPopAnchor);
                    if (mPresenter.getSelectedBrand() != null) {
                        mBrandPopAdapter.initBrandState(mPresenter.getSelectedBrand());
                        groupPosition = mBrandPopAdapter.getSelectedGroup();
                        childPosition = mBrandPopAdapter.getSelectedChild();
                        // Scrolls so the selected brand appears with a little of the list above
                        // it; see getScrollToPosition.
                        mBrandExpandableListView.setSelection(getScrollToPosition
                                (getFlatListPosition(groupPosition, childPosition)));
                        // Selecting the brand again also reports it to the presenter and refreshes
                        // the model panel header.
                        selectBrand(mBrandPopAdapter.getSelectedBrand());
                    } else {
                        mModelLayout.setVisibility(View.INVISIBLE);
                        mBrandPopAdapter.setSelectedBrand(null);
                    }
                } else {
                    mPresenter.getBrand();
                }
            }
        });

        View contentView = mInflater.inflate(R.layout.pop_brand, null);

        mBrandExpandableListView = contentView.findViewById(R.id.list_brand);
        mBrandPopAdapter = new BrandPopAdapter(this.getActivity(),
                new ArrayList<GroupEntity>(), new HashMap<String, List<BrandEntity>>());
        mBrandPopAdapter.setOnBrandClickListener(this);

        mBrandExpandableListView.setAdapter(mBrandPopAdapter);
        // Consuming group clicks keeps every group expanded as initBrand left it, which
        // getFlatListPosition relies on.
        mBrandExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        mBrandPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBrandPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mBrandPop.setOutsideTouchable(true);
        mBrandPop.setFocusable(true);

        mSectionBar = (SectionBar) contentView.findViewById(R.id.scrollbar);

        final View leftDim = contentView.findViewById(R.id.left_dim);

        // Any touch on the dim area closes only the model panel, leaving the brand list open, and
        // consumes the event.
        leftDim.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mModelLayout.setVisibility(View.INVISIBLE);
                return true;
            }
        });

        ImageView leftDimArrow = (ImageView) contentView.findViewById(R.id.left_dim_arrow);
        leftDimArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModelLayout.setVisibility(View.INVISIBLE);
            }
        });

        final View modelView = (View) contentView.findViewById(2131362659);

        // Dragging the arrow slides the model panel and the right edge of the dim area with the
        // finger; lifting or cancelling hides the panel. Returning false lets the arrow's click
        // listener still run on a plain tap.
        leftDimArrow.setOnTouchListener(new View.OnTouchListener() {
            int downX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - downX;
                        //設置從初始坐標開始偏移的距離
                        int left = modelView.getLeft() + dx;
                        int top = modelView.getTop();
                        int r = modelView.getRight() + dx;
                        int b = modelView.getBottom();

                        // The panel moves only when its new left edge is to the right of the
                        // finger's last raw x; for example a new left of 320 with the finger at
                        // 400 gives -80, and nothing moves.
                        int trueMoveWidth = left - downX;
                        if (trueMoveWidth > 0) {
                            //平移車款面板，左側遮罩的右邊界跟著移動
                            modelView.layout(left, top, r, b);
                            leftDim.layout(leftDim.getLeft(), leftDim.getTop(), left, leftDim.getBottom());
                        }

                        // Reset every move so dx is the change since the last event, not since the
                        // press.
                        downX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:
                        mModelLayout.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mModelLayout.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mModelLayout = contentView.findViewById(R.id.model_layout);
        mImageBrand = contentView.findViewById(R.id.image_brand);
        mTextBrand = contentView.findViewById(R.id.text_brand);
        mModelListView = contentView.findViewById(R.id.list_model);
        mModelAdapter = new ModelAdapter(this.getActivity(), new ArrayList<ModelEntity>());
        mModelAdapter.setActions(this);
        mModelListView.setAdapter(mModelAdapter);
        // Rows with a null id (the label headers) are ignored. After a commit, one brand-and-model
        // entry is tracked as 不限車款 and two entries are tracked with the model's display; any other
        // count sends no event.
        mModelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModelEntity entity = (ModelEntity) parent.getAdapter().getItem(position);
                if (entity.getId() != null) {
                    mPresenter.modelSelected(entity.getId(), entity.getName());
                    mBrandPop.dismiss();

                    List<IChoice> choices = mPresenter.getBrandAndModel();
                    if (choices.size() == 1) {
                        mAnalyticsUtil.trackEvent("買車頁-廠牌", choices.get(0).getDisplay(), "不限車款", 0);
                    } else if (choices.size() == 2) {
                        mAnalyticsUtil.trackEvent("買車頁-廠牌", choices.get(0).getDisplay(), choices.get(1).getDisplay(), 0);
                    }
                }
            }
        });

        mKindSectionBar = contentView.findViewById(R.id.model_scrollbar);
        mKindSectionBar.setSectionListener(mKindSectionListener);

        // Hidden until initModel supplies models for a brand.
        mModelLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Jumps the model list to the header row of the tapped label; negative positions, meaning no
     * matching section, are ignored.
     */
    private SectionBar.ISectionSelectListener mKindSectionListener = new SectionBar.ISectionSelectListener() {
        @Override
        public void sectionSelected(int position) {
            if (position < 0) return;
            mModelListView.setSelection(position);
        }
    };

    /**
     * Sets up the car list. The condition header starts hidden by negative padding, and the action
     * bar height is added as a blank header once layout is known. The scroll listener drives the
     * action bar, exposure reports and showBanner; pull-from-end loads more rows; and both
     * adapters share mData.
     */
    private void initListView() {
        mHeaderCondition = mInflater.inflate(R.layout.buy_car_condition, null);
        mHeaderCondition.findViewById(R.id.subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toSubscribe();
            }
        });

        // Raw pixels, not dp; the header is hidden fully only while its content is no taller than
        // this.
        mHeaderHeight = 200;
        mHeaderCondition.setPadding(0, -1 * mHeaderHeight, 0, 0);

        mListView = (PullToRefreshListView) mView.findViewById(R.id.list_model);

        mActionBar = (LinearLayout) mView.findViewById(R.id.action_bar);
        // Runs once: it removes itself, then adds a blank header as tall as the overlaying action
        // bar so the first rows are not covered, followed by the condition header. Those headers
        // shift data rows by the header count that showBanner and onRefresh subtract.
        mActionBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mActionBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mActionBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mActionBar.getHeight());
                View placeholderItem = new View(BuyCarFragment2.this.getActivity());
                placeholderItem.setLayoutParams(params);
                mListView.getRefreshableView().addHeaderView(placeholderItem);
                mListView.getRefreshableView().addHeaderView(mHeaderCondition);

                // The shadow covers from the action bar's bottom down to the screen height.
                mShadowLayout.setStartPoint(0, mActionBar.getBottom(), mActionBar.getRight(),
                        getResources().getDisplayMetrics().heightPixels);
            }
        });
        mListView.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#FFf0f0f0")));
        // 0.5dp rounded to whole pixels: 1 px at density 2.0, and 0.75 rounds to 1 at density 1.5.
        mListView.getRefreshableView().setDividerHeight(Math.round(TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics())));

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Tracks the previous scroll state and first row position so direction and
            // fling-to-idle can be detected between callbacks.
            private int scrollState;
            private int oldTop;
            private int oldFirstVisibleItem;
            private int lastFirstVisibleItem;
            private int visibleItemCount;
            private int totalItemCount;

            // Reports newly seen car rows (item type 1) among the visible children in one bulk
            // message tagged item_exposure. Each id is added to set before its JSON is built, so a
            // row is never reported twice even when building its entry fails. Nothing is sent when
            // every visible car has already been reported.
            private void whisper(AbsListView view) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < view.getChildCount(); i++) {
                    // Adapter positions include the header rows, so this lookup matches the child
                    // at index i.
                    IListItemType iListItemType = (IListItemType) view.getAdapter().getItem(view.getFirstVisiblePosition() + i);
                    if ((iListItemType == null) || (iListItemType.getItemType() != 1)) {
                        continue;
                    }

                    CarEntity entity = (CarEntity) iListItemType;
                    if (set.contains(entity.getId())) {
                        continue;
                    }

                    set.add(entity.getId());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("item_id", Integer.valueOf(entity.getId()));
                        jsonObject.put("rank", Integer.valueOf(entity.getRank()));
                        jsonObject.put("from", "android");
                        // search and sort are stored on the entity as JSON strings and parsed so
                        // they nest as objects.
                        jsonObject.put("search", new JSONObject(entity.getSearch()));
                        jsonObject.put("sort", new JSONObject(entity.getSort()));
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                if (jsonArray.length() > 0) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("es_tag", "item_exposure");
                        jo.put("bulk", jsonArray);
                        whisper.whisper(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.d("==onScrollStateChanged");
                // Each time scrolling stops, the impressions and video are rechecked with the last
                // positions seen by onScroll.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    showBanner(lastFirstVisibleItem, visibleItemCount);
                }

                // onScroll skips reporting during a fling, so the rows the fling passed are
                // reported once it settles.
                if (this.scrollState == OnScrollListener.SCROLL_STATE_FLING && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    whisper(view);
                }

                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reports on every scroll step while the finger drives the list or the list is
                // idle.
                if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE || this.scrollState ==
                        OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    whisper(view);
                }
                this.lastFirstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;

                View firstView = view.getChildAt(0);
                // An empty list gives top 0.
                int top = (firstView == null) ? 0 : firstView.getTop();
                // Within the same first row, a larger top means content moved down (scrolling
                // back), so the bar shows; a smaller top hides it unless the first visible
                // position is 0 or 1, the two top header slots. A change of first row applies the
                // same rule by direction.
                if (firstVisibleItem == oldFirstVisibleItem) {
                    if (top > oldTop) {
                        mActionBar.setVisibility(View.VISIBLE);
                    } else if (top < oldTop) {
                        if (firstVisibleItem > 1) {
                            mActionBar.setVisibility(View.GONE);
                        } else {
                            mActionBar.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (firstVisibleItem < oldFirstVisibleItem) {
                        mActionBar.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem > oldFirstVisibleItem) {
                        if (firstVisibleItem > 1) {
                            mActionBar.setVisibility(View.GONE);
                        } else {
                            mActionBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Saved for comparison on the next callback.
                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;
            }
        });

        // Pull-up at the end triggers loading the next page; hasMore turns this off when no more
        // pages exist.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mListView.getRefreshableView().setCacheColorHint(0);
        mListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        this.mData = new ArrayList<>();
        mBuyCarSmallAdapter = new BuyCarSmallAdapter2(getActivity(), mData);
        // Both adapters send ad closing and subscribe taps to the presenter the same way, so
        // either display mode behaves alike.
        mBuyCarSmallAdapter.setCloseAdListener(() -> mPresenter.closeAd(true));
        mBuyCarSmallAdapter.setSubscribeListener(() -> {
            mPresenter.toSubscribe();
        });
        mBuyCarBigAdapter = new BuyCarBigAdapter2(getActivity(), mData);
        mBuyCarBigAdapter.setCloseAdListener(() -> mPresenter.closeAd(true));
        mBuyCarBigAdapter.setSubscribeListener(() -> {
            mPresenter.toSubscribe();
        });
        mListView.setAdapter(mBuyCarSmallAdapter);

        // The offset for the next page is the count of data rows: adapter count minus headers and
        // footers, so 24 positions with 2 headers and 1 footer give 21.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                int index;
                index = refreshView.getRefreshableView().getAdapter().getCount()
                        - refreshView.getRefreshableView().getHeaderViewsCount()
                        - refreshView.getRefreshableView().getFooterViewsCount();
                mPresenter.loadMore(index);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views and null items return early.
                if ((!(parent.getAdapter().getItem(position) instanceof IListItemType))
                        || (parent.getAdapter().getItem(position) == null)) {
                    return;
                }
                int itemType = ((IListItemType) parent.getAdapter().getItem(position)).getItemType();

                switch (itemType) {
                    // Ordinary car: opens the detail page by id.
                    case 1: {
                        CarEntity entity = (CarEntity) parent.getAdapter().getItem(position);
                        if (entity != null) {
                            navigateToCarDetail(entity.getId());
                        }
                        break;
                    }
                    // Featured car: opens its detail page and, when ad data exists, sends a click
                    // event that wraps that data under "data".
                    case 5: {
                        FeaturedCarEntity entity = (FeaturedCarEntity) parent.getAdapter().getItem(position);

                        if (entity != null) {
                            navigateToCarDetail("" + entity.getItemId());

                            if (entity.getAdData() != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.putOpt("data", new JSONObject(entity.getAdData().toString()));
                                    GaTimeStat.sendItemClicks(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    }
                    // Native ad: performs its click for the "image" asset and sends unit, template
                    // and URL; any exception, such as a missing URI, is printed and the click
                    // still counts.
                    case 2: {
                        WrappedNativeAd adClicked = (WrappedNativeAd) parent.getAdapter().getItem(position);
                        adClicked.performClick("image");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("adUnit", adClicked.getAdUnitId());
                            jsonObject.put("adTemplateId", adClicked.getAdTemplateId());
                            jsonObject.put("adUrl", adClicked.getUri().toString());
                            GaTimeStat.sendAdClicks(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }

            }
        });
    }

    /**
     * Pauses and forgets the current player, then scans the visible rows. Ad rows (types 2 and 7)
     * within the vertical bounds become nativeAd and record an impression when the ad changed;
     * type 4 rows provide the player to resume; type 5 featured cars send one impression each and
     * are then marked exposed. When no ad row is visible, nativeAd is cleared.
     */
    private void showBanner(int lastFirstVisibleItem, int visibleItemCount) {
        if (videoView != null) {
            videoView.pause();
        }
        // Cleared so only a video row still on screen gets resumed at the end.
        videoView = null;
        boolean isContain = false;
        for (int i = 0; i < visibleItemCount; i++) {
            // Converts a list position to an mData index by removing the header rows; indexes
            // outside mData, such as the headers, are skipped.
            int index = i + lastFirstVisibleItem - mListView.getRefreshableView().getHeaderViewsCount();
            if ((index < 0) || (index >= mData.size())) {
                continue;
            }
            if (mData.get(index).getItemType() == 2 || (mData.get(index).getItemType() == 7)) {
                WrappedNativeAd ad = (WrappedNativeAd) mData.get(index);
                View view = mListView.getRefreshableView().getChildAt(i);
                // A missing child view is skipped.
                if (view == null) {
                    continue;
                }
                int top = view.getTop();
                // The bounds reach one third of the row's height past each screen edge: with a
                // status bar of 72, a dimension of 10 and a 600 px row, the top limit is 72 - 10 -
                // 200 = -138, and on a 2000 px screen the bottom limit is 2000 + 200 - 10 = 2190.
                int topLimit = DimensionUtil.getStatusBarHeight(getContext()) - getResources().getDimensionPixelSize
                        (R.dimen.common_dimen_02) - (view.getMeasuredHeight()) * 1 / 3;
                int bottomLimit = AndroidSystemUtil.height() + (view.getMeasuredHeight()) * 1 / 3 -
                        getResources().getDimensionPixelSize(R.dimen.common_dimen_02);
                // The top edge must fall inside the half-open range; a row outside it clears
                // nativeAd and mAdViewIndex.
                if ((top >= topLimit && (top < bottomLimit))) {
                    mAdViewIndex = i;
                    if (nativeAd == null) {
                        nativeAd = ad;
                        recordImpression();
                    } else if ((!nativeAd.equals(ad))) {
                        nativeAd = ad;
                        recordImpression();
                    }
                } else {
                    nativeAd = null;
                    mAdViewIndex = -1;
                }
                isContain = true;

            } else if (mData.get(index).getItemType() == 4) {
                // The last visible video row wins, since each match overwrites videoView.
                View view = mListView.getRefreshableView().getChildAt(i);
                if (view != null) {
                    videoView = view.findViewById(R.id.video_player);
                }
            } else if (mData.get(index).getItemType() == 5) {
                View view = mListView.getRefreshableView().getChildAt(i);
                FeaturedCarEntity adCar = (FeaturedCarEntity) mData.get(index);
                // Rows already exposed are skipped, so each featured car sends at most one
                // impression.
                if (view == null || adCar.isExposure()) {
                    continue;
                }

                LogUtil.d("==" + "TYPE_CHOICENESS 2" + "index:" + index);

                int startCheckPoint = DimensionUtil.getStatusBarHeight(getContext())
                        - getResources().getDimensionPixelSize(R.dimen.common_dimen_02)
                        - (view.getMeasuredHeight()) * 1 / 3;
                int endCheckPoint = AndroidSystemUtil.height() + (view.getMeasuredHeight()) * 1 / 3 -
                        getResources().getDimensionPixelSize(R.dimen.common_dimen_02);

                if ((view.getTop() >= startCheckPoint && (view.getTop() < endCheckPoint))) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Exposure is marked only after the impression is sent, so an entry
                        // without ad data is checked again on later scans.
                        if (adCar.getAdData() != null) {
                            jsonObject.putOpt("data", new JSONObject(adCar.getAdData()));
                            GaTimeStat.sendItemImpressions(jsonObject);
                            adCar.setExposure(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (videoView != null) {
            videoView.resume();
        }

        if (!isContain) {
            nativeAd = null;
        }
    }

    /**
     * The presenter handles every result; request code 2 is the search started by
     * navigateToSearch, and on success its keyword is also tracked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                IChoice choice = data.getParcelableExtra("RESULT_KEYWORD");
                mAnalyticsUtil.trackEvent("買車頁-搜尋欄", choice.getDisplay(), null, 0);
            }
        }
    }

    /**
     * Replaces all rows and clears the exposure set. The attached adapter releases any video and
     * is marked as first so playback starts fresh, and in big mode the list view itself is
     * scrolled to 0,0.
     */
    @Override
    public void initList(List<IListItemType> list) {
        set.clear();
        viewBlock.blockSuccess();
        mData.clear();
        mData.addAll(list);
        if (isBig) {
            mBuyCarBigAdapter.release();
            mBuyCarBigAdapter.setFirst(true);
            mBuyCarBigAdapter.notifyDataSetChanged();
            mListView.scrollTo(0, 0);
        } else {
            mBuyCarSmallAdapter.release();
            mBuyCarSmallAdapter.setFirst(true);
            mBuyCarSmallAdapter.notifyDataSetChanged();
        }

        // Deferred by 100 ms so the rows exist before impressions are checked. The count passed is
        // the number of visible positions.
        mListView.postDelayed(() -> showBanner(mListView.getRefreshableView().getFirstVisiblePosition(), mListView.getRefreshableView().getLastVisiblePosition() - mListView.getRefreshableView().getFirstVisiblePosition() + 1), 100);
    }

    /**
     * Appends a page to the shared list, refreshes whichever adapter is attached and ends the
     * pull-to-refresh state.
     */
    @Override
    public void loadMore(List<IListItemType> list) {
        viewBlock.blockSuccess();
        mData.addAll(list);
        if (isBig) {
            mBuyCarBigAdapter.notifyDataSetChanged();
        } else {
            mBuyCarSmallAdapter.notifyDataSetChanged();
        }
        mListView.onRefreshComplete();
    }

    /**
     * Request code 2 is what onActivityResult matches for search results.
     */
    public void navigateToSearch() {
        SearchActivity.startActivity(getActivity(), this, 2);
    }

    /**
     * Rebuilds the active-filter chips in the list header, each with a delete button, followed by
     * a clear-all item; an empty or null list hides the header again with negative padding. It
     * returns early when the fragment has no activity.
     */
    @Override
    public void updateCondition(List<IChoice> choices) {
        if (getActivity() == null) {
            return;
        }

        final UnevenLayout conditionLayout = (UnevenLayout) mHeaderCondition.findViewById(R.id.condition_layout);
        conditionLayout.removeAllViews();

        if (choices != null && choices.size() > 0) {
            mHeaderCondition.setPadding(0, 0, 0, 0);
            final LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (final IChoice choice : choices) {
                View conditionItem = inflater.inflate(R.layout.condition_list_item, null);
                final TextView conditionText = (TextView) conditionItem.findViewById(R.id.item_text);
                ImageButton conditionButton = (ImageButton) conditionItem.findViewById(R.id.delete);
                conditionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.deleteCondition(choice);
                    }
                });

                if ("BRAND".equals(choice.getType())) {
                    String text = choice.getDisplay();
                    String conditionTextStr;
                    // BRAND displays are "english/name", as built in selectBrand; the part after
                    // '/' is shown when it is non-empty, else the part before. "AB/cd" shows "cd",
                    // "AB/" shows "AB", and text with no '/' (index -1) shows whole.
                    int index = text.indexOf('/');
                    // 不限車款
                    if ((choice.getDisplay()).length() - 1 - index > 0) {
                        conditionTextStr = text.substring(index + 1);
                    } else {
                        conditionTextStr = text.substring(0, index);
                    }

                    conditionText.setText(conditionTextStr);
                } else {
                    conditionText.setText(choice.getDisplay());
                }
                conditionLayout.addView(conditionItem);
            }
            View clearFilterItem = inflater.inflate(R.layout.condition_list_item_clear_filter, null);
            clearFilterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.clearCondition(true);
                }
            });
            conditionLayout.addView(clearFilterItem);
        } else {
            mHeaderCondition.setPadding(0, -1 * mHeaderHeight, 0, 0);
        }
    }

    /**
     * Returns the range to unbounded in both the fields and the seek bar.
     */
    @Override
    public void resetPriceBar() {
        mSeekBarMin = 0;
        mSeekBarMax = Integer.MAX_VALUE;
        mSeekBar.setMin(mSeekBarMin);
        mSeekBar.setMax(mSeekBarMax);
    }

    @Override
    public void resetSelectedPrice() {
        // -1 means no preset is highlighted.
        mPricePopAdapter.setSelectedPosition(-1);
        mPricePopAdapter.notifyDataSetChanged();
    }

    /**
     * No-op in this view: the chips keep the state the user set.
     */
    @Override
    public void resetSafeguard() {

    }

    @Override
    public void trackListVideo(boolean isFromSearch) {

    }

    @Override
    public void selectVideo(boolean video) {

    }

    @Override
    public void selectRelief(boolean isRelief) {

    }

    @Override
    public void selectGcj(boolean isGcj) {

    }

    @Override
    public void resetSort() {
        // -1 clears the highlighted order, matching the deselect path in the sort list.
        mOrderPopAdapter.setSelectedPosition(-1);
        mOrderPopAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the brand adapter only while it is empty, so later calls are ignored. Every group is
     * expanded, and the section bar maps letters to groups through BrandSectionIndexer, with this
     * fragment handling sectionSelected.
     */
    @Override
    public void initBrand(List<GroupEntity> group, Map<String, List<BrandEntity>> data, List<String> sections) {
        if (mBrandPopAdapter.isEmpty()) {
            mBrandPopAdapter.getGroupTitle().addAll(group);
            mBrandPopAdapter.getDataMap().putAll(data);
            mBrandPopAdapter.notifyDataSetChanged();
            for (int i = 0; i < group.size(); i++) {
                mBrandExpandableListView.expandGroup(i);
            }
            mSectionBar.setSectionAndIndexer(sections, new BrandSectionIndexer());
            mSectionBar.setSectionListener(this);
        }
    }

    /**
     * Sets the model panel's header: the brand logo and the label built in selectBrand.
     */
    public void setBrand(String url, String brand) {
        ImageLoaderUtil.displayImage(url, mImageBrand);
        mTextBrand.setText(brand);
    }

    @Override
    public void selectPrice(int position) {
        mPricePopAdapter.setSelectedPosition(position);
        mPricePopAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty id does nothing. Otherwise the detail screen opens through an ACTION_VIEW
     * deep link with the id as a query parameter, and the presenter is told the user left for a
     * detail page.
     */
    public void navigateToCarDetail(String carID) {
        if (!TextUtils.isEmpty(carID)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tc://8891/auto/detail?id=" + carID));
            startActivity(intent);
            mPresenter.setBackFromDetail(true);
        }
    }

    /**
     * Marks the brand in the adapter and shows "english-name", or whichever single name is
     * non-empty, or an empty label. The presenter receives "english/name", which updateCondition
     * later splits on '/'.
     */
    @Override
    public void selectBrand(BrandEntity entity) {
        mBrandPopAdapter.setSelectedBrand(entity);

        String brand;
        if (!TextUtils.isEmpty(entity.getName()) && !TextUtils.isEmpty(entity.getEnName())) {
            brand = entity.getEnName() + "-" + entity.getName();
        } else if (!TextUtils.isEmpty(entity.getName())) {
            brand = entity.getName();
        } else if (!TextUtils.isEmpty(entity.getEnName())) {
            brand = entity.getEnName();
        } else {
            brand = "";
        }
        setBrand(entity.getImage(), brand);
        mPresenter.brandSelected(entity.getId(), entity.getEnName() + "/" + entity.getName());
    }

    /**
     * Always ends the refresh spinner; pulling stays enabled only while more pages exist.
     */
    @Override
    public void hasMore(boolean hasMore) {
        mListView.onRefreshComplete();
        mListView.setMode(hasMore ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * URLs containing websource=browser open in an external app through ACTION_VIEW; all others
     * open in the in-app web screen.
     */
    @Override
    public void navigateToWeb(String msg) {
        if (msg.contains("websource=browser")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(msg));
            startActivity(intent);
        } else {
            GoodsTopActivity.startActivity(getActivity(), msg);
        }
    }

    /**
     * Places ad 0 at index 2 when at least three rows exist. Ad 1 goes at index 14 when the list,
     * counted after the first insertion, is longer than 14; otherwise it is appended only when at
     * least ten car rows exist. For example, 12 rows with 11 cars become 13 with ad 0, and since
     * 14 >= 13, ad 1 is appended at the end.
     */
    @Override
    public void insertAd(Map<Integer, WrappedNativeAd> nativeAds) {
        WrappedNativeAd ad1 = nativeAds.get(0);
        if (ad1 != null && mData.size() >= 3) {
            mData.add(2, ad1);
        }

        WrappedNativeAd ad2 = nativeAds.get(1);
        if (ad2 != null) {
            int indexAd2 = 14;
            if (indexAd2 >= mData.size()) {
                int count = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getItemType() == 1) {
                        count++;
                    }
                    // Counting stops at ten, the only threshold checked below.
                    if (count >= 10) {
                        break;
                    }
                }
                if (count >= 10) {
                    mData.add(ad2);
                }
            } else {
                mData.add(indexAd2, ad2);
            }
        }

        if (isBig) {
            mBuyCarBigAdapter.notifyDataSetChanged();
        } else {
            mBuyCarSmallAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void trackScreen(String event) {
        mAnalyticsUtil.trackScreen(event);
    }

    @Override
    public void setRealActivated(boolean isReal) {
        // Simulates a tap on the safeguard view when its state differs from the requested one,
        // which toggles the real filter and runs its analytics and presenter calls.
        View realView = mView.findViewById(2131364274);
        // Does nothing when the chip already matches, so repeated calls do not toggle it back.
        if (realView.isActivated() != isReal) {
            realView.performClick();
        }
    }

    /**
     * Stores the presenter's range and shows it on the seek bar; the price popup restores it on
     * the next opening.
     */
    @Override
    public void setPriceBar(int min, int max) {
        mSeekBarMin = min;
        mSeekBarMax = max;
        mSeekBar.setMin(mSeekBarMin);
        mSeekBar.setMax(mSeekBarMax);
    }

    /**
     * Called by the model adapter; commits the given id and name and closes the brand popup.
     */
    @Override
    public void noKind(String name, String brand, String kindId) {
        mPresenter.modelSelected(kindId, name);
        mBrandPop.dismiss();
    }

    @Override
    public void audi(String name, String brand, String kindId) {
        // The name is tracked on the buy-car page after the presenter call and the popup is
        // dismissed.
        mPresenter.audiSelected(name, brand, kindId);
        mBrandPop.dismiss();
        mAnalyticsUtil.trackEvent("買車頁", name, null, 0);
    }

    /**
     * MoreChoiceView asks for a result count; the presenter answers through setCount.
     */
    @Override
    public void getCount(Map<String, IChoice> conditions) {
        mPresenter.getCount(conditions);
    }

    /**
     * Routes the panel's result through onActivityResult as request code 1 with RESULT_OK, so the
     * presenter handles it the same way as an activity result.
     */
    @Override
    public void setResult(Intent data) {
        onActivityResult(1, Activity.RESULT_OK, data);
    }

    @Override
    public void moreChoiceViewDismiss() {
        // Restores the block overlay hidden when the panel opened.
        viewBlock.setVisibility(View.VISIBLE);
    }

    /**
     * Section indexes map directly to group positions in the brand list.
     */
    @Override
    public void sectionSelected(int section) {
        mBrandExpandableListView.setSelectedGroup(section);
    }

    /**
     * A null entity leaves the panel unchanged.
     */
    @Override
    public void initModel(NewModelEntity entity) {
        if (entity == null) {
            return;
        }
        // The rows ModelAdapter draws: a 不限車款 row (type 2, no id: the list's row click then
        // commits the brand alone), each label as a header (type 0, no id: a touch does nothing)
        // and its models (type 1) with their count and prices. With isExpand 1 the entries are
        // series, whose ids carry a trailing space, as in the five-tab panel.
        List<ModelEntity> rows = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        ModelEntity any = new ModelEntity();
        any.setItemType(2);
        any.setId("");
        any.setName("不限車款");
        rows.add(any);
        for (int i = 0; entity.getList() != null && i < entity.getList().size(); i++) {
            NewModelEntity.ListBean group = entity.getList().get(i);
            ModelEntity label = new ModelEntity();
            label.setItemType(0);
            label.setName(group.getLabel());
            rows.add(label);
            // Labels are de-duplicated for the section bar, while each group still adds its own
            // header row.
            if (!labels.contains(group.getLabel())) {
                labels.add(group.getLabel());
            }
            for (int j = 0; group.getList() != null && j < group.getList().size(); j++) {
                NewModelEntity.ChildrenBean child = group.getList().get(j);
                ModelEntity model = new ModelEntity();
                model.setItemType(1);
                model.setId(entity.getIsExpand() == 1 && child.getId() != null ? child.getId() + " " : child.getId());
                model.setName(child.getName());
                model.setCount(child.getCount());
                model.setMin_price(child.getMin_price());
                model.setMax_price(child.getMax_price());
                rows.add(model);
            }
        }
        // The adapter's list is replaced in place, then the view scrolls back to the first row.
        mModelAdapter.getData().clear();
        mModelAdapter.getData().addAll(rows);
        mModelAdapter.notifyDataSetChanged();
        mModelListView.setSelection(0);
        // Each label on the section bar leads to its header row.
        mKindSectionBar.setSectionAndIndexer(labels,
                new KindSectionIndexer(labels.toArray(new String[0]), mModelAdapter.getData()));
        // The panel appears only after its rows and section bar are ready.
        mModelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Records an impression for nativeAd by its source. Source 1 builds a PublisherAdRequest with
     * uc_brand and uc_kind targeting and passes it to the host activity when that activity
     * implements IRecordImpression; source 2 asks the CreativeViewPager at mAdViewIndex to record.
     * Any other source, or a child that is missing or of another type, records nothing.
     */
    private void recordImpression() {
        if (nativeAd != null) {
            int i = nativeAd.getAdSource();
            if (i == 1) {
                Context context = getContext();
                PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                builder.addCustomTargeting("uc_brand", adBrand);
                builder.addCustomTargeting("uc_kind", adKind);
                if (context != null
                        && context instanceof IRecordImpression) {
                    ((IRecordImpression) context).record(nativeAd.getAdUnitId(), nativeAd.getAdTemplateId(), builder);
                }
            } else if (i == 2) {
                View view = mListView.getRefreshableView().getChildAt(mAdViewIndex);
                if (view instanceof CreativeViewPager) {
                    ((CreativeViewPager) view).recordImpressionNotCheck();
                }
            }
        }
    }

    /**
     * Group and child taps both go through selectBrand, so either kind of row selects the brand
     * the same way.
     */
    @Override
    public void onBrandGroupItemClick(int position, BrandEntity entity) {
        selectBrand(entity);
    }

    @Override
    public void onBrandChildItemClick(int groupPosition, int childPosition, BrandEntity entity) {
        selectBrand(entity);
    }

    /**
     * True from the start of the count animation until dismissRunnable runs.
     */
    private boolean animating;

    private Animation animation;

    /**
     * Removes the overlay only when it is still attached, since onStop or showCount may already
     * have removed it.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (countTVWrapper.getParent() != null) {
                windowManager.removeView(countTVWrapper);
            }

            animating = false;
        }
    };

    /**
     * Shows the count in an overlay window above the list. A count arriving while one is still
     * shown cancels that animation and its pending dismissal and replaces the window, so the new
     * text animates from the start. Nothing happens while the fragment is not added.
     */
    @Override
    public void showCount(String text) {
        if (!isAdded()) {
            return;
        }
        if (animating) {
            if (countTV.getAnimation() != null) {
                countTV.getAnimation().cancel();
            }
            mListView.removeCallbacks(dismissRunnable);
        }
        if (countTVWrapper.getParent() != null) {
            windowManager.removeView(countTVWrapper);
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is 12 px shorter than the divider's bottom; with dividerBottom 300 it is 288
        // px tall, and the pill sits at its bottom.
        layoutParams.height = dividerBottom - 12;
        // Not focusable, so the overlay never takes key focus from the screen below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP;
        countTV.setText(text);
        windowManager.addView(countTVWrapper, layoutParams);
        countTV.startAnimation(animation);
    }

    @Override
    public void beforeGet(String flowId) {

    }


    @Override
    public void clearFlowId() {

    }

    @Override
    public String getFlowId() {
        return null;
    }

    @Override
    public boolean insertMovie(ListMovie listMovie) {
        return false;
    }

    @Override
    public void navigateUp(Intent upIntent) {

    }

    @Override
    protected void trackScreen() {

    }

    /**
     * Context the presenter uses; null while the fragment is detached.
     */
    @Override
    public Context getThisContext() {
        return getContext();
    }

    @Override
    public void loadFailure() {
        // Shows the error with the reload action set in onCreateView.
        viewBlock.blockFail("您目前網路狀況不佳\n嘗試重新整理看看？");
    }

    @Override
    public void startLoading() {
        viewBlock.blockLoading();
    }

    @Override
    public void loadSuccess() {
        viewBlock.blockSuccess();
    }

    @Override
    public void loading() {
        viewBlock.blockLoading();
    }

    /**
     * Opens the subscribe screen with the filters as extras, in this order: id to CAR, text1 to
     * BRAND_ID, text2 to KIND_ID, text3 to PRICE, text4 to YEAR, isPPCChecked to YX, isNewChecked
     * to ZD, yxStatus to RZ and id2 to REGION.
     */
    @Override
    public void toSubscribe(String id, String text1, String text2, String text3, String text4, boolean
            isPPCChecked, boolean isNewChecked, boolean yxStatus, String id2) {
        Intent intent = new Intent(getContext(), AddSubscribeActivity.class);
        intent.putExtra("CAR", id);
        intent.putExtra("BRAND_ID", text1);
        intent.putExtra("KIND_ID", text2);
        intent.putExtra("PRICE", text3);
        intent.putExtra("YEAR", text4);
        intent.putExtra("YX", isPPCChecked);
        intent.putExtra("ZD", isNewChecked);
        intent.putExtra("RZ", yxStatus);
        intent.putExtra("REGION", id2);

        startActivity(intent);
    }

    @Override
    public void setCount(String count) {
        moreChoiceView.setCount(count);
    }

    /**
     * Updates the toggles only when the state changes; unlike the chip click, it calls neither the
     * presenter nor analytics.
     */
    @Override
    public void setRealStatus(boolean isReal) {
        if (realStatus != isReal) {
            realStatus = isReal;
            updateReal();
        }
    }

    /**
     * Keeps the two 嚴選 controls in step with realStatus: the sort popup entry by selected state,
     * drawable and color, and the chip by activated state.
     */
    private void updateReal() {
        if (realStatus) {
            mTextReal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_ic_l_choose_c, 0);
            mTextReal.setTextColor(getResources().getColor(R.color.orange));
            mTextReal.setSelected(true);
            mTextReal1.setActivated(true);
        } else {
            mTextReal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTextReal.setTextColor(getResources().getColor(android.R.color.black));
            mTextReal.setSelected(false);
            mTextReal1.setActivated(false);
        }
    }

    /**
     * Stored for the targeting in recordImpression.
     */
    @Override
    public void initCheckBrand(String brand, String kind) {
        adBrand = brand;
        adKind = kind;
    }

    /**
     * Registration here is paired with removal in onStop, so unread counts arrive only while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
        NotificationCounterV3.getInstance().addObserver(msgObserver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Adapter playback is stopped only when showBanner found a player; the attached adapter
     * follows isBig.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            if (!isBig) {
                if (mBuyCarSmallAdapter != null) {
                    mBuyCarSmallAdapter.onStop();
                }
            } else {
                if (mBuyCarBigAdapter != null) {
                    mBuyCarBigAdapter.onStop();
                }
            }
        }
    }

    /**
     * Records the current ad again on return. When stored conditions are pending, the presenter is
     * restarted, the campaign filter is reapplied, and data is fetched; the attached adapter
     * restarts its video if a player was found.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) {
            recordImpression();
        }
        if (BuyCarPresenter.TempStoreCondition.sTemp.size() > 0) {
            mPresenter.onCreate();
            if (mPresenter.getChoice("ignore_END_YEAR") != null && mPresenter.getChoice("ignore_END_YEAR").size() > 0) {
                mView.findViewById(R.id.backstage).setSelected(true);
                mPresenter.selectCondition("ignore_END_YEAR", "active", "eleven", null);
            }
            mPresenter.getData();
        }
        if (videoView != null) {
            if (!isBig) {
                if (mBuyCarSmallAdapter != null) {
                    mBuyCarSmallAdapter.onStart();
                }
            } else {
                if (mBuyCarBigAdapter != null) {
                    mBuyCarBigAdapter.onStart();
                }
            }
        }
    }

    /**
     * Closes every popup, stops the count animation, removes the overlay window and unregisters
     * the unread observer, so none of them outlives the started state.
     */
    @Override
    public void onStop() {
        super.onStop();
        mBrandPop.dismiss();
        mOrderPop.dismiss();
        mPricePop.dismiss();

        if (animation != null) {
            animation.cancel();
        }
        if (countTVWrapper.getParent() != null) {
            windowManager.removeView(countTVWrapper);
        }

        NotificationCounterV3.getInstance().removeObserver(msgObserver);
    }


    /**
     * Walks back from the selected flat position and counts child rows; after the second child it
     * returns that flat position, so the selection lands two brands above the chosen one. For flat
     * 10 with children at 9 and 8 it returns 8, and with a group at 9 and children at 8 and 7 it
     * returns 7. Reaching 0 first, or a start of 0 or less, returns 0.
     */
    private int getScrollToPosition(int flatPosition) {
        int i = 0;
        int pos = 0;
        int flatPosition1 = flatPosition;
        do {
            if (flatPosition1 > 0) {
                long packedPosition = mBrandExpandableListView.getExpandableListPosition(--flatPosition1);
                if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    i++;
                }
            } else {
                pos = 0;
                break;
            }
        } while (i != 2 || flatPosition1 < 0);

        if (i == 2 && flatPosition1 >= 0) {
            pos = flatPosition1;
        }

        return pos;
    }

    /**
     * Converts a group and child pair to its row index in the expanded list; this index is correct
     * because every group stays expanded.
     */
    private int getFlatListPosition(int groupPosition, int childPosition) {
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        return mBrandExpandableListView.getFlatListPosition(packedPosition);
    }

}
