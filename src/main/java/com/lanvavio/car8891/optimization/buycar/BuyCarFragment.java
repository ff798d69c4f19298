/*
 * A car listing screen with a header bar, filter controls and a pull-to-load list, driven by an
 * injected presenter that this fragment serves as view. User taps on the sort, brand and model,
 * price, more-choice and feature controls are forwarded to the presenter. The presenter calls back
 * through methods such as initList, loadMore, hasMore, updateCondition, insertAd and insertMovie,
 * which edit the shared mData list and notify whichever of the two row adapters is attached. A
 * scroll listener hides or shows the action bar, records ad and featured-car impressions, pauses
 * and resumes list video, and sends first-time exposure events. onCreate must run before
 * onCreateView because it injects the presenter and builds the trackers, view model and id set
 * that the view setup uses; onStart and onStop pair the unread observer registration and the
 * floating count overlay.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.ScreenProvider;
import com.lanvavio.car8891.im.ChatListActivity;
import com.lanvavio.car8891.im.HyUtil;
import com.lanvavio.car8891.im.IMConfig;
import com.lanvavio.car8891.im.IMHelper;
import com.lanvavio.car8891.im.activity.RecentActivity;
import com.lanvavio.car8891.im.imageview.DialogModel;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.IRecordImpression;
import com.lanvavio.car8891.optimization.ads.widget.CreativeViewPager;
import com.lanvavio.car8891.optimization.common.base.BaseFragment;
import com.lanvavio.car8891.optimization.common.base.IListItemType;
import com.lanvavio.car8891.optimization.common.loading.BuyCarBlockHandler;
import com.lanvavio.car8891.optimization.common.loading.ViewBlock;
import com.lanvavio.car8891.optimization.common.utils.BrandSectionIndexer;
import com.lanvavio.car8891.optimization.common.utils.DimensionUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.common.utils.PandoraBox;
import com.lanvavio.car8891.optimization.common.utils.TextUtil;
import com.lanvavio.car8891.optimization.common.widget.AdImageView;
import com.lanvavio.car8891.optimization.common.widget.SectionBar;
import com.lanvavio.car8891.optimization.common.widget.ShadowFrameLayout;
import com.lanvavio.car8891.optimization.common.widget.UnevenLayout;
import com.lanvavio.car8891.optimization.common.widget.admob.OnAdClickListener;
import com.lanvavio.car8891.optimization.data.entity.BrandEntity;
import com.lanvavio.car8891.optimization.data.entity.CarEntity;
import com.lanvavio.car8891.optimization.data.entity.FeaturedCarEntity;
import com.lanvavio.car8891.optimization.data.entity.FestivalEntity;
import com.lanvavio.car8891.optimization.data.entity.GroupEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.ListMovie;
import com.lanvavio.car8891.optimization.data.entity.MoreChoice;
import com.lanvavio.car8891.optimization.data.entity.NewModelEntity;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;
import com.lanvavio.car8891.optimization.data.model.BuyCarModel;
import com.lanvavio.car8891.optimization.detail.BuyCarBigAdapter;
import com.lanvavio.car8891.optimization.detail.ExposedRecord;
import com.lanvavio.car8891.optimization.eavesdropper.Whisper;
import com.lanvavio.car8891.optimization.festival.FBView;
import com.lanvavio.car8891.optimization.festival.FestivalSign;
import com.lanvavio.car8891.optimization.festival.SignViewModel;
import com.lanvavio.car8891.optimization.login.LoginActivity2;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.lanvavio.car8891.optimization.notification.NObserver;
import com.lanvavio.car8891.optimization.notification.NotificationCounterV3;
import com.lanvavio.car8891.optimization.search.SearchActivity;
import com.lanvavio.car8891.optimization.subscribe.AddSubscribeActivity;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.view.ui.member.activity.MySharedPreferenceWrapper;
import com.lanvavio.car8891.view.ui.member.webview.activity.GoodsTopActivity;
import com.car.view.ui.scrollview.CustomSeekBar;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view and as the callback target for the brand popup adapter, the model
 * panel actions, the more-choice panel and the brand index bar; the index bar is wired to this
 * object only inside initBrand.
 */
public class BuyCarFragment extends BaseFragment implements BrandPopAdapter.IOnBrandItemClickListener
        , BuyCarContract.View, ModelAdapter.Actions, MoreChoiceView.GetCount,
        MoreChoiceView.MoreChoiceViewDismiss,
        MoreChoiceView.ResultListener, SectionBar.ISectionSelectListener {
    /**
     * Filled by the component built in onCreate; every click handler and view callback below calls
     * into it, so nothing here may run before injection.
     */
    @Inject
    BuyCarPresenterWithGA mPresenter;

    /**
     * Static, so it is shared by every instance of this fragment; while it is true insertMovie
     * returns true without touching the list.
     */
    public static boolean closeVideo = false;
    /**
     * Cached root view; onCreateView returns it unchanged unless a rebuild is forced, pending temp
     * conditions exist, or it is still null.
     */
    private View mView;
    private View mRealTip;
    private ExpandableListView mBrandExpandableListView;
    private SectionBar mKindSectionBar;
    /**
     * Sends the bulk item-exposure JSON built by the scroll listener.
     */
    private Whisper whisper;

    private BuyCarSmallAdapter mBuyCarSmallAdapter;
    private BuyCarBigAdapter mBuyCarBigAdapter;
    /**
     * True while the big-row adapter is attached; it picks which adapter gets notified, which
     * tracker receives list events, and which adapter's video hooks run.
     */
    private boolean isBig;

    /**
     * Ad row last judged to be in view by showBanner; a new or different ad triggers
     * recordImpression, and it is reset to null when that ad leaves the window or no ad row is
     * visible.
     */
    private WrappedNativeAd nativeAd = null;
    /**
     * Child index within the list's visible children of the ad row held in nativeAd, or -1;
     * recordImpression reads the child at this index for ad source 2.
     */
    private int mAdViewIndex = -1;
    /**
     * Ids of cars already sent as exposures; initList clears it so a fresh result set is reported
     * again from scratch.
     */
    private Set<String> set;
    /**
     * One tracker per row layout, labelled for the small list and the big-image list; beforeGet
     * gives both the same filter string.
     */
    private GaListTackle gaListTackle, gaListTackleBig;
    /**
     * Registered with the notification counter in onStart and removed in onStop, so the unread
     * badge only updates while the fragment is started.
     */
    private NObserver msgObserver;
    private FBView fbView;

    /**
     * Builds the whole screen on the first call or when a rebuild is needed, otherwise returns the
     * cached view. The init calls are ordered: initRealTip must precede initGcj, which reads
     * mRealTip, and initListView, which adds it as a list header; initSafeguard runs before the
     * relief visibility below, so the later line decides the relief button's final visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A rebuild also happens when the presenter's temp condition store holds entries, so
        // conditions set elsewhere are applied to a freshly built screen.
        if (forceLayout || BuyCarPresenter.TempStoreCondition.sTemp.size() > 0 || mView == null) {
            forceLayout = false;
            // 0 and Integer.MAX_VALUE mean no lower and no upper price bound; the confirm
            // handler's analytics labels compare against these exact values.
            mSeekBarMin = 0;
            mSeekBarMax = Integer.MAX_VALUE;
            mInflater = inflater;
            mView = inflater.inflate(R.layout.fragment_buy_car, container, false);

            // With an active festival (isActive == 1) the "cover" view is used and "coverNew" is
            // hidden; otherwise the reverse. Either way the chosen cover starts hidden and the
            // scroll listener shows it when the action bar hides.
            FestivalEntity festival = PandoraBox.getInstance().getFestival();
            if (festival != null && PandoraBox.getInstance().getFestival().getIsActive() == 1) {
                cover = mView.findViewById(R.id.cover);
                mView.findViewById(R.id.coverNew).setVisibility(View.GONE);
            } else {
                cover = mView.findViewById(R.id.coverNew);
                mView.findViewById(R.id.cover).setVisibility(View.GONE);
            }
            cover.setVisibility(View.GONE);

            mShadowLayout = (ShadowFrameLayout) mView.findViewById(R.id.shadowLayout);
            mPopAnchor = mView.findViewById(R.id.anchor);
            mPopAnchor2 = mView.findViewById(R.id.anchor2);

            initCountAnimation();
            initIM();
            initSearch();
            initRealTip();
            initSortPop();
            initBrandPop();
            initPricePop();
            initMoreCondition();
            initSafeguard();

            initListChange();
            initListView();

            // Tapping the non-festival cover opens a fixed web deep link through an ACTION_VIEW
            // intent.
            mView.findViewById(R.id.coverNew).setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("tc://8891/go/web?url=https://m.usedcars.example/leaflets"));
                startActivity(intent);
            });

            // The block handler wraps the list view to show loading, failure and success states;
            // its reload action asks the presenter to reload the page.
            BuyCarBlockHandler handler = new BuyCarBlockHandler(mView.findViewById(R.id.listView));
            handler.setReloadedAction(() -> mPresenter.reloadPage());
            viewBlock = new ViewBlock(handler);

            // The optional shop id argument is handed to the presenter before the presenter's
            // onCreate runs further down.
            if (getArguments() != null) {
                mPresenter.setShopId(getArguments().getString("EXTRA_SHOP_ID", null));
            }

            // Listens on the "IM" channel; counts above 99 show as "99+", and zero or less hides
            // the badge with INVISIBLE so its layout space is kept.
            msgObserver = new NObserver(new String[]{"IM"}) {
                @Override
                public void update(int totalUnReadCount) {
                    if (totalUnReadCount > 0) {
                        mTextViewUnread.setVisibility(View.VISIBLE);
                        mTextViewUnread.setText(totalUnReadCount > 99 ? "99+" : String.valueOf(totalUnReadCount));
                    } else {
                        mTextViewUnread.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // The chat entry frame is shown only when the IM config's show flag is set.
            if (!IMConfig.getInstance().show) {
                mView.findViewById(R.id.imFrame).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.imFrame).setVisibility(View.VISIBLE);
            }
            PriceCut priceCut = PandoraBox.getInstance().getPriceCut();
            TextView reliefBtn = (TextView) mView.findViewById(R.id.relief);
            // Any non-zero isActive makes the button visible here, while its label and, in
            // initSafeguard, its click handler are applied only when isActive is exactly 1.
            reliefBtn.setVisibility((priceCut != null && priceCut.getIsActive() != 0) ? View.VISIBLE : View.GONE);
            if (priceCut != null && priceCut.getIsActive() == 1) {
                reliefBtn.setText(priceCut.getName());
            }

            // The festival toggles are built and shown only for an active festival; fbView is
            // created for that case or when the remind banner is open, and onStart only touches
            // fbView when it is non-null.
            PandoraBox instance = PandoraBox.getInstance();
            boolean showTip = instance.getFestival() != null && instance.getFestival().getIsActive() == 1;
            if (showTip) {
                initGcj(mView);
                showGcj(true);
            }
            if (showTip || instance.isActive202111RemindBannerOpen()) {
                fbView = new FBView((FrameLayout) mView);
            }

            // The presenter starts, the list shows its loading state, and list ads are requested
            // with the hosting activity.
            mPresenter.onCreate();
            viewBlock.blockLoading();

            mPresenter.getAds(getActivity());
        }
        return mView;
    }

    /**
     * Inflates the tip row that initListView later adds as a list header. With an active festival
     * the "tip" view opens the festival activity link and the "tipDes" link is hidden; otherwise
     * only "tipDes" is shown and it opens a fixed web deep link.
     */
    private void initRealTip() {
        mRealTip = View.inflate(getContext(), R.layout.tip_real, null);
        View tipDes = mRealTip.findViewById(R.id.tipDes);
        tipDes.setOnClickListener(
                v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tc://8891/go/web?url=https://m.usedcars.example/leaflets"));
                    startActivity(intent);
                }
        );
        View tip = mRealTip.findViewById(R.id.tip);
        if (PandoraBox.getInstance().getFestival() != null
                && PandoraBox.getInstance().getFestival().getIsActive() == 1) {
            tip.setOnClickListener(
                    v -> {
                        // The festival is read again at click time, so the null check is repeated
                        // rather than relying on the state seen when the listener was attached.
                        if (PandoraBox.getInstance().getFestival() != null) {
                            GoodsTopActivity.startActivity(v.getContext(), PandoraBox.getInstance().getFestival().getActivityLink());
                        }
                    }
            );
            tip.setVisibility(View.VISIBLE);
            tipDes.setVisibility(View.GONE);
        } else {
            tipDes.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
        }
    }

    /**
     * Calibration stops given to the price seek bar in initPricePop.
     */
    private final static int[] sCalibration = new int[]{0, 10, 15, 20, 25, 35, 45, 55, 100};
    private TextView modelNumTV;
    private View gcj, gcj2, gcjBg;
    private SignViewModel signViewModel;

    /**
     * Only called when a festival is active. gcj and gcj2 are two toggles kept in the same
     * selected state; the cover view is reused as a FestivalSign, so the layout must supply that
     * type for R.id.cover, and the tip row's "tip" view is the second sign.
     */
    private void initGcj(View view) {
        gcj = view.findViewById(R.id.gcj);
        gcj2 = view.findViewById(R.id.gcj2);
        gcjBg = view.findViewById(R.id.cover);

        // selectGcj runs first, so v.isSelected() already holds the new state when it is passed to
        // the presenter with the festival's activity key; the list is then refetched with that
        // filter.
        View.OnClickListener listener = v -> {
            selectGcj(!v.isSelected());
            mPresenter.setActive("active", PandoraBox.getInstance().getFestival().getActivityKey(), v.isSelected());
            mPresenter.getData();

        };

        gcj.setOnClickListener(listener);
        gcj2.setOnClickListener(listener);

        // signViewModel is created in onCreate; every emission of its data updates both signs and
        // stops with the view's lifecycle owner.
        signViewModel.getData();
        FestivalSign sign1 = mRealTip.findViewById(R.id.tip);
        FestivalSign sign2 = (FestivalSign) gcjBg;
        signViewModel.data.observe(getViewLifecycleOwner(), festivalSignEntity -> {
            sign1.setSign(festivalSignEntity);
            sign2.setSign(festivalSignEntity);
        });

    }

    /**
     * Does nothing until initGcj has found both toggles, for example when no festival is active.
     */
    @Override
    public void selectGcj(boolean select) {
        if (gcj == null || gcj2 == null) {
            return;
        }
        gcj.setSelected(select);
        gcj2.setSelected(select);
    }

    /**
     * gcj is always hidden, so only gcj2 follows the flag.
     */
    private void showGcj(boolean show) {
        gcj.setVisibility(View.GONE);
        gcj2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Prepares a floating label that shows the match count above the list: it lives in its own
     * window added through WindowManager, slides down from one parent height above its slot over
     * 900 ms, and is removed 1000 ms after the slide ends by dismissRunnable. Padding values are
     * raw pixels, while the label height is 28 dp.
     */
    private void initCountAnimation() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        countTVWrapper = new FrameLayout(getContext());

        countTV = new TextView(getContext());
        countTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        countTV.setGravity(Gravity.CENTER);
        countTV.setPadding(16, 0, 16, 0);
        countTV.setBackgroundResource(R.drawable.bg_loading1);
        countTV.setTextColor(Color.WHITE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        28, getResources().getDisplayMetrics())
        );
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        countTVWrapper.addView(countTV, lp);

        // The Y delta runs from -1 to 0 relative to the parent, so the label starts a full wrapper
        // height above its bottom-aligned slot and lands in place.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(900);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Marks a run in progress so showCount knows to cancel it and drop the pending
                // dismiss before showing a new count.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // postOnAnimationDelayed exists only from API 16; older devices fall back to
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

        // Posted so the anchor has been laid out; before layout getBottom would be 0.
        // dividerBottom sets the overlay height in showCount.
        mView.post(new Runnable() {
            @Override
            public void run() {
                dividerBottom = mView.findViewById(R.id.anchor).getBottom();
            }
        });
    }

    private ImageView mImageBrand;
    private TextView mTextBrand;
    /**
     * Listener for the section bar in the model panel; negative positions are ignored, and others
     * go straight to setSelectedGroup on the model list.
     */
    private SectionBar.ISectionSelectListener mKindSectionListener = new SectionBar.ISectionSelectListener() {
        @Override
        public void sectionSelected(int pos) {
            if (pos < 0) {
                return;
            }
            mModelListView.setSelectedGroup(pos);
        }
    };

    /**
     * Chat entry: taps are ignored until the IM helper reports done. Status 1 shows a dialog when
     * the chat service status check fails and otherwise opens the recent chats screen; status 2
     * checks the login token asynchronously and opens login when there is none or the chat list
     * otherwise. Any other status does nothing.
     */
    private void initIM() {
        ImageButton imButton = (ImageButton) mView.findViewById(R.id.im);
        imButton.setOnClickListener(v -> {
            if (!IMHelper.done) {
                return;
            }
            mAnalyticsUtil.trackEvent("賣車頁-即時通入口", null, null, 0);

            if (IMConfig.getInstance().status == 1) {
                if (!CarApplication.YXStatus()) {
                    DialogModel dialogModel = new DialogModel();
                    dialogModel.showDialog(getActivity(), 2);
                } else {
                    Intent intent = new Intent(getActivity(), RecentActivity.class);
                    startActivity(intent);
                }
            } else if (IMConfig.getInstance().status == 2) {
                userLoginUtil.getAuthToken(future -> {
                    try {
                        // Exceptions thrown while reading the token result are caught and printed,
                        // so a failed lookup opens neither screen.
                        if (future.getResult() == null) {
                            Intent intent = new Intent(getContext(), LoginActivity2.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), ChatListActivity.class);
                            Bundle bundle1 = new Bundle();
                            // String concatenation turns a null token into the text "null" rather
                            // than leaving the extra out.
                            bundle1.putString("token", "" + HyUtil.getInstance().getToken());
                            intent.putExtras(bundle1);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });


        mTextViewUnread = mView.findViewById(R.id.unread);
    }

    private void initSearch() {
        TextView textSearch = (TextView) mView.findViewById(R.id.search);
        textSearch.setOnClickListener(v -> navigateToSearch());
    }

    private TextView mTextReal, mTextReal1;

    /**
     * Switches between small and big rows over the same data. The first visible position is read
     * before setAdapter, because swapping adapters resets the scroll, and is restored with
     * setSelection afterwards. A playing list video is paused and its volume setting carried to
     * the adapter being attached; isBig flips only after the swap.
     */
    private void initListChange() {
        ImageButton changeList = (ImageButton) mView.findViewById(R.id.changeList);
        changeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnalyticsUtil.trackEvent("買車頁-大小圖切換", null, null, 0);
                ListView listView = mListView.getRefreshableView();
                final int firstVisibleItem = listView.getFirstVisiblePosition();
                if (isBig) {
                    ((ImageButton) v).setImageResource(R.drawable.ic_view_normal);
                    if (videoView != null && mBuyCarBigAdapter != null) {
                        videoView.pause();
                        mBuyCarSmallAdapter.setVolume(mBuyCarBigAdapter.isVolume());
                    }
                    mListView.setAdapter(mBuyCarSmallAdapter);
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.ic_view_big);
                    if (videoView != null && mBuyCarSmallAdapter != null) {
                        videoView.pause();
                        mBuyCarBigAdapter.setVolume(mBuyCarSmallAdapter.isVolume());
                    }
                    mListView.setAdapter(mBuyCarBigAdapter);
                }
                listView.setSelection(firstVisibleItem);

                isBig = !isBig;
            }
        });
    }


    private OrderPopAdapter mOrderPopAdapter;
    private PopupWindow mOrderPop;

    /**
     * Sort popup: opening it shows the shadow, anchors it below mPopAnchor and tints the bar
     * orange; the dismiss listener undoes all three. Its "only real" entry toggles the real
     * filter, and updateReal keeps that entry and the text_real1 chip in the same state.
     */
    private void initSortPop() {
        final View layoutSort = mView.findViewById(R.id.layout_sort);
        final ImageView imSort = layoutSort.findViewById(R.id.im_sort);
        layoutSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShadowLayout.showShadow(true);
                mOrderPop.showAsDropDown(mPopAnchor);
                v.setActivated(true);
                imSort.setColorFilter(Color.parseColor("#F87F15"), PorterDuff.Mode.SRC_IN);
            }
        });

        View contentView = mInflater.inflate(R.layout.popup_buycar_sort, null);
        FrameLayout layout = (FrameLayout) contentView.findViewById(R.id.layout_real);
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        mTextReal = (TextView) contentView.findViewById(R.id.text_real);
        mTextReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state before the toggle decides the direction: selected means turn
                // the real filter off, unselected means turn it on; realStatus is set before
                // updateReal reads it.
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
            }
        });
        // Adds an orange "HOT" label beside the real entry. Its left margin is the 12 sp width of
        // the entry text plus 24 dp plus 2 px; for example a text width of 216 px and 24 dp at
        // density 3 (72 px) gives 290 px.
        mTextReal.post(new Runnable() {
            @Override
            public void run() {
                TextView hot = new TextView(getContext());
                hot.setTextSize(12);
                hot.setTextColor(Color.parseColor("#F87F15"));
                hot.setText("HOT");
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = TextUtil.textWidth(hot.getPaint(), "只看嚴選好車")
                        + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())
                        + 2;
                hot.setLayoutParams(lp);
                layout.addView(hot);
            }
        });

        mOrderPopAdapter = new OrderPopAdapter(getActivity(), R.layout.row_pop_order,
                R.id.text_order, getResources().getStringArray(R.array.order));
        listView.setAdapter(mOrderPopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderPopAdapter adapter = (OrderPopAdapter) parent.getAdapter();
                // Tapping the already selected order clears it: with position 2 selected, tapping
                // 2 sends -1 to the presenter, while tapping 3 sends 3.
                int selected = position == adapter.getSelectedPosition() ? -1 : position;
                adapter.setSelectedPosition(selected);
                adapter.notifyDataSetChanged();

                mOrderPop.dismiss();
                mPresenter.selectSort(selected);

                // The tapped label is logged even when the tap cleared the selection.
                mAnalyticsUtil.trackEvent("買車頁-排序", adapter.getItem(position), null, 0);
            }
        });

        mOrderPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mOrderPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mOrderPop.setOutsideTouchable(true);
        mOrderPop.setFocusable(true);
        mOrderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mShadowLayout.showShadow(false);
                layoutSort.setActivated(false);
                imSort.setColorFilter(Color.parseColor("#666666"), PorterDuff.Mode.SRC_IN);
            }
        });
    }

    private PricePopAdapter mPricePopAdapter;
    private PopupWindow mPricePop;
    private CustomSeekBar mSeekBar;
    private int mSeekBarMin, mSeekBarMax;

    /**
     * Price popup with a preset grid and a range seek bar. Each opening resets the bar to the last
     * confirmed range, so a drag that was not confirmed is discarded. A grid tap sends its
     * position to the presenter; confirm stores the bar's range, clears the grid highlight and
     * sends the range instead.
     */
    private void initPricePop() {
        final View layoutPrice = mView.findViewById(R.id.layout_price);
        final ImageView imPrice = (ImageView) layoutPrice.findViewById(R.id.im_price);
        layoutPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShadowLayout.showShadow(true);
                mPricePop.showAsDropDown(mPopAnchor);
                mSeekBar.setMin(mSeekBarMin);
                mSeekBar.setMax(mSeekBarMax);
                v.setActivated(true);
                imPrice.setColorFilter(Color.parseColor("#F87F15"), PorterDuff.Mode.SRC_IN);
            }
        });

        View contentView = mInflater.inflate(R.layout.popup_buycar_price, null);
        mSeekBar = (CustomSeekBar) contentView.findViewById(R.id.seekBar);
        mSeekBar.setCalibrations(sCalibration);

        GridView gridView = (GridView) contentView.findViewById(R.id.grid);
        mPricePopAdapter = new PricePopAdapter(getActivity(), R.layout.row_pop_price,
                R.id.text, getResources().getStringArray(R.array.price));
        gridView.setAdapter(mPricePopAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.selectPrice(position);
                mPricePop.dismiss();

                String item = ((PricePopAdapter) parent.getAdapter()).getItem(position);
                mAnalyticsUtil.trackEvent("買車頁-價格", item, null, 0);
            }
        });

        Button confirm = (Button) contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSeekBarMin = mSeekBar.getMin();
                mSeekBarMax = mSeekBar.getMax();

                resetSelectedPrice();
                mPresenter.confirmPrice(mSeekBar.getMin(), mSeekBar.getMax());
                mPricePop.dismiss();
                // Label cases: both bounds set gives "min-max萬", for example 10 and 20 give
                // "10-20萬"; min 0 with max MAX_VALUE is "價格不限"; min 0 alone gives "max萬以下"; the
                // remaining case, min above 0 with max MAX_VALUE, gives "min以上".
                if (mSeekBarMin > 0 && mSeekBarMax != Integer.MAX_VALUE) {
                    mAnalyticsUtil.trackEvent("買車頁-價格", mSeekBarMin + "-" + mSeekBarMax + "萬", null, 0);
                } else if (mSeekBarMin <= 0 && mSeekBarMax == Integer.MAX_VALUE) {
                    mAnalyticsUtil.trackEvent("買車頁-價格", "價格不限", null, 0);
                } else if (mSeekBarMin <= 0) {
                    mAnalyticsUtil.trackEvent("買車頁-價格", mSeekBarMax + "萬以下", null, 0);
                } else {
                    mAnalyticsUtil.trackEvent("買車頁-價格", mSeekBarMin + "以上", null, 0);
                }
            }
        });

        mPricePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPricePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPricePop.setOutsideTouchable(true);
        mPricePop.setFocusable(true);
        mPricePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mShadowLayout.showShadow(false);
                layoutPrice.setActivated(false);
                imPrice.setColorFilter(Color.parseColor("#666666"), PorterDuff.Mode.SRC_IN);
            }
        });
    }

    private MoreChoiceView moreChoiceView;

    /**
     * Creates the more-choice panel with this fragment as its result, count and dismiss callback.
     * Opening it notifies the presenter and hides the view block until moreChoiceViewDismiss shows
     * it again.
     */
    public void initMoreCondition() {
        moreChoiceView = new MoreChoiceView(getContext(), mAnalyticsUtil, this);
        moreChoiceView.setGetCount(this);
        moreChoiceView.setDismissListener(this);
        final View more = mView.findViewById(R.id.more);
        final ImageView imMore = more.findViewById(R.id.im_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.navigateToMore();
                viewBlock.setVisibility(View.GONE);

                // The empty rect is shifted by the anchor's offset, so rect.bottom ends up as the
                // anchor's top edge in root coordinates; with a 1800 px root and the anchor at 300
                // px the panel gets 1500 px.
                Rect rect = new Rect();
                ((ViewGroup) mView).offsetDescendantRectToMyCoords(mPopAnchor, rect);
                moreChoiceView.setHeight(mView.getHeight() - rect.bottom);

                moreChoiceView.showAsDropDown(mPopAnchor);
                v.setActivated(true);
                imMore.setColorFilter(Color.parseColor("#F87F15"), PorterDuff.Mode.SRC_IN);
            }
        });
    }

    /**
     * Copies each incoming choice into a fresh type-1 choice from the factory, carrying view id,
     * params, value, display, type and status, then hands the copies to the panel through an
     * intent. Every element is cast to MoreChoice, so the list must hold only that type; null
     * yields an empty list.
     */
    @Override
    public void setMoreCondition(ArrayList<IChoice> list) {
        ArrayList<IChoice> tmp = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MoreChoice choice = (MoreChoice) list.get(i);
                MoreChoice newChoice = (MoreChoice) ChoiceFactory.createChoice(1);
                newChoice.setViewId(choice.getViewId());
                newChoice.setParams(choice.getParams());
                newChoice.setParamsValue(choice.getParamsValue());
                newChoice.setDisplay(choice.getDisplay());
                newChoice.setType(choice.getType());
                newChoice.setStatus(choice.getStatus());
                tmp.add(newChoice);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("RESULT_CONDITION", tmp);

        // While the real filter is on, an extra choice with view id -4 and params topdealer=1 is
        // appended to the same list handed to the panel.
        if (realStatus) {
            MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
            choice.setDisplay("8891嚴選");
            choice.setViewId(-4);
            choice.setParams("topdealer");
            choice.setParamsValue("1");
            tmp.add(choice);
        }
        moreChoiceView.parseIntent(intent);

    }

    /**
     * Shows a new count in the floating label. Ignored when the fragment is detached. A running
     * slide is cancelled and its pending dismiss removed so the new label is not taken down early,
     * and an attached overlay is removed first because a view cannot be added to the window
     * manager twice.
     */
    @Override
    public void showCount(String count) {
        if (!isAdded()) return;
        if (animating) {
            if (countTV.getAnimation() != null) {
                countTV.getAnimation().cancel();
            }
            mListView.removeCallbacks(dismissRunnable);
        }

        if (countTVWrapper.getParent() != null) {
            windowManager.removeView(countTVWrapper);
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The overlay spans the full width and ends 12 px above the measured anchor bottom; with
        // dividerBottom 300 the window is 288 px tall and the label slides into its bottom edge.
        // FLAG_NOT_FOCUSABLE keeps the overlay from taking key focus.
        lp.height = dividerBottom - 12;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.TOP;

        countTV.setText(count);

        windowManager.addView(countTVWrapper, lp);
        countTV.startAnimation(animation);
    }

    @Override
    public Context getThisContext() {
        return getContext();
    }

    /**
     * Failure leaves the block showing a retry message; the block handler's reload action calls
     * the presenter's reloadPage.
     */
    @Override
    public void loadFailure() {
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

    /**
     * Feature chips below the bar. Each chip's activated state decides the action: activated means
     * remove the condition by its display text, otherwise a type-0 SAFEGUARD choice is created and
     * sent. The display text is the key used for removal, so the text passed when creating and
     * when deleting must match. Text colors flip between grey and orange alongside.
     */
    private void initSafeguard() {
        mTextReal1 = (TextView) mView.findViewById(R.id.text_real1);
        mTextReal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The real chip mirrors the real entry in the sort popup: both set realStatus,
                // call the presenter and end in updateReal.
                if (v.isActivated()) {
                    realStatus = false;
                    mAnalyticsUtil.trackEvent("買車頁-嚴選", "取消嚴選專區(特色篩選)", null, 0);
                    mPresenter.unselectReal();
                    ((TextView) v).setTextColor(Color.parseColor("#666666"));
                } else {
                    realStatus = true;
                    mAnalyticsUtil.trackEvent("買車頁-嚴選", "選中嚴選專區(特色篩選)", null, 0);
                    mPresenter.selectReal();
                    ((TextView) v).setTextColor(Color.parseColor("#FFF87F15"));
                }
                v.setActivated(!v.isActivated());
                updateReal();
            }
        });

        TextView authentication = (TextView) mView.findViewById(R.id.authentication);
        authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isActivated()) {
                    mPresenter.deleteSafeguard("認證車");
                    ((TextView) v).setTextColor(Color.parseColor("#666666"));
                } else {
                    // Adds the certified-car feature as feature[]=is_report.
                    IChoice choice = ChoiceFactory.createChoice(0);
                    choice.setDisplay("認證車");
                    choice.setType("SAFEGUARD");
                    choice.setParams("feature[]");
                    choice.setParamsValue("is_report");
                    mPresenter.selectSafeguard(choice);
                    ((TextView) v).setTextColor(Color.parseColor("#FFF87F15"));
                }
                v.setActivated(!v.isActivated());
            }
        });

        TextView noLeave = (TextView) mView.findViewById(R.id.no_leave);
        noLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isActivated()) {
                    mPresenter.deleteSafeguard("排除不在店");
                    ((TextView) v).setTextColor(Color.parseColor("#666666"));
                } else {
                    // Adds the exclude-not-in-store feature as feature[]=is_check.
                    IChoice choice = ChoiceFactory.createChoice(0);
                    choice.setDisplay("排除不在店");
                    choice.setType("SAFEGUARD");
                    choice.setParams("feature[]");
                    choice.setParamsValue("is_check");
                    mPresenter.selectSafeguard(choice);
                    ((TextView) v).setTextColor(Color.parseColor("#FFF87F15"));
                }
                v.setActivated(!v.isActivated());
            }
        });

        TextView weekNew = (TextView) mView.findViewById(R.id.week_new);
        weekNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isActivated()) {
                    mPresenter.deleteSafeguard("7天內刊登");
                    ((TextView) v).setTextColor(Color.parseColor("#666666"));
                } else {
                    // Adds the listed-within-7-days feature as feature[]=is_week.
                    IChoice choice = ChoiceFactory.createChoice(0);
                    choice.setDisplay("7天內刊登");
                    choice.setType("SAFEGUARD");
                    choice.setParams("feature[]");
                    choice.setParamsValue("is_week");
                    mPresenter.selectSafeguard(choice);
                    ((TextView) v).setTextColor(Color.parseColor("#FFF87F15"));
                }
                v.setActivated(!v.isActivated());
            }
        });

        // The video chip only changes its activated state, never its text color, and logs a select
        // or cancel event after the toggle.
        TextView video = (TextView) mView.findViewById(R.id.video);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isActivated()) {
                    mPresenter.deleteSafeguard("影片看車");
                } else {
                    IChoice choice = ChoiceFactory.createChoice(0);
                    choice.setDisplay("影片看車");
                    choice.setType("SAFEGUARD");
                    choice.setParams("feature[]");
                    choice.setParamsValue("is_video");
                    mPresenter.selectSafeguard(choice);
                }
                v.setActivated(!v.isActivated());
                if (v.isActivated()) {
                    GaTimeStat.gaEvent("影片看車", "列表頁篩選", "選中");
                } else {
                    GaTimeStat.gaEvent("影片看車", "列表頁篩選", "取消");
                }
            }
        });

        // The relief chip gets a handler only when the price-cut campaign's isActive is 1; it
        // filters by params "active" with the campaign's activity key and removes by the campaign
        // name.
        final PriceCut priceCut = PandoraBox.getInstance().getPriceCut();
        TextView relief = (TextView) mView.findViewById(R.id.relief);
        if (priceCut != null && priceCut.getIsActive() == 1) {
            relief.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isActivated()) {
                        mPresenter.deleteSafeguard(priceCut.getName());
                        ((TextView) v).setTextColor(Color.parseColor("#666666"));
                    } else {
                        IChoice choice = ChoiceFactory.createChoice(0);
                        choice.setDisplay(priceCut.getName());
                        choice.setType("SAFEGUARD");
                        choice.setParams("active");
                        choice.setParamsValue(priceCut.getActivityKey());
                        mPresenter.selectSafeguard(choice);
                        ((TextView) v).setTextColor(Color.parseColor("#FFF87F15"));
                    }
                    v.setActivated(!v.isActivated());
                    if (v.isActivated()) {
                        GaTimeStat.gaEvent("紓困防疫價", "列表頁篩選", "選中");
                    } else {
                        GaTimeStat.gaEvent("紓困防疫價", "列表頁篩選", "取消");
                    }
                }
            });
        } else {
            relief.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every chip's activated state and color without sending removals to the presenter. The
     * real filter's cancel event is logged on every call, whatever the previous state; the video
     * chip keeps its color because its handler never changes it.
     */
    @Override
    public void resetSafeguard() {
        mTextReal1.setActivated(false);
        realStatus = false;
        mAnalyticsUtil.trackEvent("買車頁-嚴選", "取消嚴選專區(特色篩選)", null, 0);
        mTextReal1.setTextColor(Color.parseColor("#666666"));
        updateReal();

        TextView relief = (TextView) mView.findViewById(R.id.relief);
        relief.setActivated(false);
        relief.setTextColor(Color.parseColor("#666666"));

        TextView video = (TextView) mView.findViewById(R.id.video);
        video.setActivated(false);

        TextView authentication = (TextView) mView.findViewById(R.id.authentication);
        authentication.setActivated(false);
        authentication.setTextColor(Color.parseColor("#666666"));

        TextView noLeave = (TextView) mView.findViewById(R.id.no_leave);
        noLeave.setActivated(false);
        noLeave.setTextColor(Color.parseColor("#666666"));

        TextView weekNew = (TextView) mView.findViewById(R.id.week_new);
        weekNew.setActivated(false);
        weekNew.setTextColor(Color.parseColor("#666666"));
    }

    private PopupWindow mBrandPop;
    private BrandPopAdapter mBrandPopAdapter;
    private ViewGroup mModelLayout;
    private ExpandableAdapter mModelAdapter;
    private ExpandableListView mModelListView;
    private SectionBar mSectionBar;

    /**
     * Brand and model popup. The first tap while the brand list is empty only asks the presenter
     * for brands, and initBrand fills the adapter later. Later taps show the popup and, if the
     * presenter holds a selected brand, restore it in the adapter, scroll two child rows above it,
     * and select it again, which also reports it to the presenter.
     */
    private void initBrandPop() {
        final View layoutBrand = mView.findViewById(R.id.layout_brand);
        final ImageView imBrand = (ImageView) layoutBrand.findViewById(R.id.im_brand);
        layoutBrand.setOnClickListener(new View.OnClickListener() {
            // Fields of the listener instance that hold the restored brand's group and child
            // indexes between the adapter lookup and the scroll.
            int groupPosition, childPosition;

            @Override
            public void onClick(View v) {
                if (mBrandPopAdapter.isEmpty()) {
                    mPresenter.getBrand();
                } else {
                    mBrandPop.showAsDropDown(mPopAnchor2);
                    if (mPresenter.getSelectedBrand() != null) {
                        mBrandPopAdapter.initBrandState(mPresenter.getSelectedBrand());
                        groupPosition = mBrandPopAdapter.getSelectedGroup();
                        childPosition = mBrandPopAdapter.getSelectedChild();
                        mBrandExpandableListView.setSelection(getScrollToPosition(getFlatListPosition(groupPosition, childPosition)));
                        selectBrand(mBrandPopAdapter.getSelectedBrand());
                    } else {
                        mModelLayout.setVisibility(View.INVISIBLE);
                        mBrandPopAdapter.setSelectedBrand(null);
                    }
                }

                v.setActivated(true);
                imBrand.setColorFilter(Color.parseColor("#F87F15"), PorterDuff.Mode.SRC_IN);
            }
        });

        View contentView = mInflater.inflate(R.layout.popup_buycar_brand, null);
        contentView.findViewById(R.id.close)
                .setOnClickListener(view -> {
                    mBrandPop.dismiss();
                });
        mBrandExpandableListView = (ExpandableListView) contentView.findViewById(R.id.brand_list);
        mBrandExpandableListView.setDivider(null);

        mBrandPopAdapter = new BrandPopAdapter(getActivity(), new ArrayList<GroupEntity>(),
                new HashMap<String, List<BrandEntity>>());
        mBrandPopAdapter.setOnBrandClickListener(this);
        mBrandExpandableListView.setAdapter(mBrandPopAdapter);
        // Group clicks are consumed so the groups that initBrand expands stay open.
        mBrandExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        mBrandPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBrandPop.setAnimationStyle(R.style.popupwindow_dialog_anim_style);
        mBrandPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mBrandPop.setOutsideTouchable(true);
        mBrandPop.setFocusable(true);
        mBrandPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutBrand.setActivated(false);
                imBrand.setColorFilter(Color.parseColor("#666666"), PorterDuff.Mode.SRC_IN);
            }
        });

        // Letter index bar for the brand list; its listener is set in initBrand once the section
        // titles exist.
        mSectionBar = (SectionBar) contentView.findViewById(R.id.seekBar);
        View shadow = (View) contentView.findViewById(R.id.shadow);
        // Touches on the shadow beside the model panel hide the panel and are consumed.
        shadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mModelLayout.setVisibility(View.INVISIBLE);
                return true;
            }
        });

        ImageView back = (ImageView) contentView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModelLayout.setVisibility(View.INVISIBLE);
            }
        });
        View layoutModel = contentView.findViewById(R.id.layout_model);
        // Dragging the back handle to the right slides the model panel away.
        back.setOnTouchListener(new View.OnTouchListener() {
            // Last raw X seen by this handle; it is updated after each move so dx is the step
            // since the previous event.
            int x = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        x = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:
                        mModelLayout.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - x;
                        int l = layoutModel.getLeft() + dx;
                        int t = layoutModel.getTop();
                        int r = layoutModel.getRight() + dx;
                        int b = layoutModel.getBottom();
                        // The move is applied only while the new left edge is right of the
                        // previous touch X. For example left 200, previous X 150, new X 170: dx
                        // 20, new left 220, 220 - 150 > 0, so the panel moves right by 20 and the
                        // shadow is cut to end at 220.
                        if (l - x > 0) {
                            layoutModel.layout(l, t, r, b);
                            shadow.layout(shadow.getLeft(), shadow.getTop(), l, shadow.getBottom());
                        }
                        x = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mModelLayout.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                // Returning false lets the handle's own touch handling continue, so a plain tap
                // still reaches the back click listener.
                return false;
            }
        });

        mModelLayout = (ViewGroup) contentView.findViewById(R.id.modelLayout);
        mImageBrand = (ImageView) contentView.findViewById(R.id.brand);
        mTextBrand = (TextView) contentView.findViewById(R.id.textBrand);
        mModelListView = (ExpandableListView) contentView.findViewById(R.id.listView);
        mModelListView.setGroupIndicator(null);
        mModelListView.setDivider(null);
        mModelAdapter = new ExpandableAdapter(getActivity());
        mModelListView.setAdapter(mModelAdapter);
        // The group's expandable flag mirrors the list's expanded state, and the adapter is
        // refreshed so the rows can reflect it.
        mModelListView.setOnGroupExpandListener(groupPosition -> {
            mModelAdapter.getData().get(groupPosition).getGroup().setExpandable(true);
            mModelAdapter.notifyDataSetChanged();
        });
        mModelListView.setOnGroupCollapseListener(groupPosition -> {
            mModelAdapter.getData().get(groupPosition).getGroup().setExpandable(false);
            mModelAdapter.notifyDataSetChanged();
        });
        // Model child rows: a child whose id is null is ignored but the click is still consumed.
        // Otherwise the model goes to the presenter, the popup closes, and the presenter's
        // brand-and-model list decides the event: one entry logs the brand with "不限車款", two
        // entries log both labels, other sizes log nothing.
        mModelListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NewModelEntity.ChildrenBean child = (NewModelEntity.ChildrenBean) mModelAdapter.getChild(groupPosition, childPosition).getObj();
                if (child.getId() != null) {
                    mPresenter.modelSelected(child.getId(), child.getName());
                    mBrandPop.dismiss();
                    List<IChoice> list = mPresenter.getBrandAndModel();
                    if (list.size() == 1) {
                        mAnalyticsUtil.trackEvent("買車頁-廠牌", list.get(0).getDisplay(), "不限車款", 0);
                    } else if (list.size() == 2) {
                        mAnalyticsUtil.trackEvent("買車頁-廠牌", list.get(0).getDisplay(), list.get(1).getDisplay(), 0);
                    }
                }
                return true;
            }
        });
        modelNumTV = (TextView) contentView.findViewById(R.id.modelNumTV);
        mKindSectionBar = (SectionBar) contentView.findViewById(R.id.section2);
        mKindSectionBar.setSectionListener(mKindSectionListener);
        // The model panel stays hidden until initModel has data for it.
        mModelLayout.setVisibility(View.INVISIBLE);
    }

    private PullToRefreshListView mListView;
    private LayoutInflater mInflater;
    private LinearLayout mActionBar;
    private ShadowFrameLayout mShadowLayout;

    private View mHeaderCondition;
    private int mHeaderHeight;
    private TextView mTextViewUnread;

    private View mPopAnchor;
    private View mPopAnchor2;
    private BuyCarModel model;

    /**
     * Sets up the list: a condition header hidden by a negative top padding, deferred headers
     * added once the action bar has been measured, a scroll listener for bar visibility,
     * impressions and exposures, and two adapters sharing mData.
     */
    private void initListView() {
        mHeaderCondition = mInflater.inflate(R.layout.header_condition, null);
        View button = mHeaderCondition.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toSubscribe();
            }
        });
        // Raw pixel height used to push the condition header out of view; updateCondition restores
        // it when there are conditions.
        mHeaderHeight = 200;
        mHeaderCondition.setPadding(0, -1 * mHeaderHeight, 0, 0);

        mListView = (PullToRefreshListView) mView.findViewById(R.id.listView);
        mListView.setDividerDrawable(null);
        mListView.getRefreshableView().setDivider(null);

        mActionBar = (LinearLayout) mView.findViewById(R.id.action_bar);
        // Runs once after the action bar is laid out. The first header is a spacer as tall as the
        // bar so the first rows start below the overlaid bar; then come the condition header, the
        // tip row and the top ad, in the order added.
        mActionBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //noinspection deprecation
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mActionBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            mActionBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        AbsListView.LayoutParams params = new AbsListView.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, mActionBar.getHeight());
                        View header = new View(getActivity());
                        header.setLayoutParams(params);
                        mListView.getRefreshableView().addHeaderView(header);
                        mListView.getRefreshableView().addHeaderView(mHeaderCondition);
                        mListView.getRefreshableView().addHeaderView(mRealTip);

                        AdImageView topAd = (AdImageView) getLayoutInflater().inflate(
                                R.layout.row_admob_top, mListView.getRefreshableView(), false);
                        topAd.setAdUnit(new String[]{"YOUR_AD_UNIT_ID"},
                                new String[]{"YOUR_TEMPLATE_ID"});
                        topAd.setLoadResultListener(new AdImageView.ILoadResultListener() {
                            @Override
                            public void onLoadSuccess(Drawable drawable) {
                                topAd.setImageDrawable(drawable);
                            }

                            // A failed ad load removes the ad header again; any exception from the
                            // removal is ignored.
                            @Override
                            public void onLoadFailure() {
                                try {
                                    mListView.getRefreshableView().removeHeaderView(topAd);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onLoadSuccess(NativeCustomTemplateAd nativeAd) {

                            }

                            @Override
                            public void onLoadSuccess(String title, String description) {

                            }
                        });
                        topAd.setAdClickListener(new OnAdClickListener() {
                            @Override
                            public void onAdClick(String uri) {
                                // Empty links are ignored; links starting with "http" open in the
                                // in-app web screen, and any other scheme goes to an ACTION_VIEW
                                // intent.
                                if (TextUtils.isEmpty(uri)) {
                                    return;
                                }
                                if (uri.startsWith("http")) {
                                    GoodsTopActivity.startActivity(getContext(), uri);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(uri));
                                    startActivity(intent);
                                }
                            }
                        });
                        topAd.loadImage();
                        mListView.getRefreshableView().addHeaderView(topAd);


                        // The shadow layer starts at the action bar's bottom and reaches the
                        // screen height, so it covers the list under the popups.
                        mShadowLayout.setStartPoint(
                                0,
                                mActionBar.getBottom(),
                                mActionBar.getRight(),
                                getResources().getDisplayMetrics().heightPixels);
                    }
                }
        );
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // oldTop and oldFirstVisibleItem hold the previous scroll position for direction
            // detection; the other fields keep the last values reported by onScroll for use when
            // scrolling stops.
            private int oldTop;
            private int oldFirstVisibleItem;
            private int scrollState;
            private int firstVisibleItem;
            private int visibleItemCount;
            private int totalItemCount;

            // Reports car items that become visible for the first time in one bulk exposure event.
            private void whisper(AbsListView view) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < view.getChildCount(); i++) {
                    // Child i corresponds to adapter position firstVisiblePosition + i. Header
                    // rows were added without data, so the wrapped adapter returns null for them
                    // and the null check skips them; only type-1 car rows are reported.
                    IListItemType item = (IListItemType) view.getAdapter().getItem(view.getFirstVisiblePosition() + i);
                    if (item != null && item.getItemType() == 1) {
                        CarEntity carEntity = (CarEntity) item;
                        if (!set.contains(carEntity.getId())) {
                            // The id is recorded before its JSON is built, so an item whose search
                            // or sort string fails to parse is skipped and not tried again.
                            set.add(carEntity.getId());
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("item_id", Integer.valueOf(carEntity.getId()));
                                jsonObject.put("rank", Integer.valueOf(carEntity.getRank()));
                                jsonObject.put("from", "android");
                                jsonObject.put("search", new JSONObject(carEntity.getSearch()));
                                jsonObject.put("sort", new JSONObject(carEntity.getSort()));
                                array.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (array.length() > 0) {
                    JSONObject bulk = new JSONObject();
                    try {
                        bulk.put("es_tag", "item_exposure");
                        bulk.put("bulk", array);
                        BuyCarFragment.this.whisper.whisper(bulk);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // When scrolling stops, ad and video visibility is rechecked with the last values
            // onScroll stored, and the active layout's tracker logs the visible rows.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE) {
                    showBanner(this.firstVisibleItem, this.visibleItemCount);
                    if (isBig) {
                        gaListTackleBig.gaList(view);
                    } else {
                        gaListTackle.gaList(view);
                    }
                }

                // onScroll skips exposures during a fling, so the rows the fling came to rest on
                // are reported when it goes idle.
                if (this.scrollState == SCROLL_STATE_FLING && scrollState == SCROLL_STATE_IDLE) {
                    whisper(view);
                }
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Exposures are collected while idle or while the finger drags, not during a
                // fling.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    whisper(view);
                }

                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;

                View v = view.getChildAt(0);
                int top = v == null ? 0 : v.getTop();

                // Direction comes from two cases. Same first row: a larger top means content moved
                // down, so the bar is shown; a smaller top hides it unless the first visible
                // position is 0 or 1. Different first row: a smaller index shows the bar, a larger
                // one hides it under the same rule. The cover is always the opposite of the bar.
                if (firstVisibleItem == oldFirstVisibleItem) {
                    if (top > oldTop) {
                        mActionBar.setVisibility(View.VISIBLE);
                        cover.setVisibility(View.GONE);
                    } else if (top < oldTop) {
                        if (firstVisibleItem > 1) {
                            mActionBar.setVisibility(View.GONE);
                            cover.setVisibility(View.VISIBLE);
                        } else {
                            mActionBar.setVisibility(View.VISIBLE);
                            cover.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (firstVisibleItem < oldFirstVisibleItem) {
                        mActionBar.setVisibility(View.VISIBLE);
                        cover.setVisibility(View.GONE);
                    } else if (firstVisibleItem > oldFirstVisibleItem) {
                        if (firstVisibleItem > 1) {
                            mActionBar.setVisibility(View.GONE);
                            cover.setVisibility(View.VISIBLE);
                        } else {
                            mActionBar.setVisibility(View.VISIBLE);
                            cover.setVisibility(View.GONE);
                        }
                    }
                }


                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;

            }
        });

        // Pull from the end only, so the refresh gesture means load more; hasMore turns it off
        // when nothing is left.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getRefreshableView().setCacheColorHint(0);
        mListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Both adapters wrap this single list, so edits to it show in whichever adapter is
        // attached after it is notified.
        mData = new ArrayList<>();

        mBuyCarSmallAdapter = new BuyCarSmallAdapter(getActivity(), mData);
        mBuyCarSmallAdapter.setCloseAdListener(() -> mPresenter.closeAd(true));
        mBuyCarSmallAdapter.setSubscribeListener(() -> mPresenter.toSubscribe());

        mBuyCarBigAdapter = new BuyCarBigAdapter(getActivity(), mData);
        mBuyCarBigAdapter.setCloseAdListener(() -> mPresenter.closeAd(true));
        mBuyCarBigAdapter.setSubscribeListener(() -> mPresenter.toSubscribe());

        mListView.setAdapter(mBuyCarSmallAdapter);

        // The offset for the next page counts only data rows: for example 40 adapter rows with 4
        // headers and 1 footer asks for items from 35.
        mListView.setOnRefreshListener(refreshView -> mPresenter.loadMore(refreshView.getRefreshableView().getAdapter().getCount()
                - refreshView.getRefreshableView().getHeaderViewsCount()
                - refreshView.getRefreshableView().getFooterViewsCount()));

        // Positions include the header rows, so items are read through the list's own adapter;
        // rows that are not IListItemType, including headers, are ignored. Types: 1 car, 2 native
        // ad, 5 featured car, 6 promoted video.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!(parent.getAdapter().getItem(position) instanceof IListItemType)
                    || parent.getAdapter().getItem(position) == null) {
                return;
            }
            int type = ((IListItemType) parent.getAdapter().getItem(position)).getItemType();
            switch (type) {
                case 1:
                    CarEntity carEntity = (CarEntity) parent.getAdapter().getItem(position);
                    if (carEntity != null) {
                        Bundle bundle = new Bundle();

                        if (carEntity.getListGABean() != null) {
                            // A flow id kept from a search result takes precedence over the item's
                            // own flow id.
                            bundle.putString("flow_id", searchFlowId == null ? carEntity.getListGABean().getFlow_id() : searchFlowId);
                            bundle.putString("owner_id", carEntity.getListGABean().getOwner_id());
                            bundle.putString("display__sale_code", carEntity.getListGABean().getDisplay__sale_code());
                            bundle.putString("sale_code", carEntity.getListGABean().getSale_code());
                        }


                        navigateToCarDetail(carEntity.getId(), bundle);
                        if (carEntity.isHasVideo()) {
                            GaTimeStat.gaEvent("影片看車", "列表頁影片物件點擊", null);
                        }

                    }
                    // The instanceof check above already rules out a null car here, so the click
                    // tracking below reads its GA bean directly.
                    GaTimeStat.gaEvent("买车页", "点击物件", "点击物件");
                    if (isBig) {
                        gaListTackleBig.gaList("item_click", carEntity.getListGABean());
                    } else {
                        gaListTackle.gaList("item_click", carEntity.getListGABean());
                    }
                    break;
                case 2:
                    // Native ad rows perform the ad's image click and report adUnit, template and
                    // link; any exception, including one from a null link, is caught and printed.
                    WrappedNativeAd ad = (WrappedNativeAd) parent.getAdapter().getItem(position);
                    ad.performClick("image");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("adUnit", ad.getAdUnitId());
                        jsonObject.put("adTemplateId", ad.getAdTemplateId());
                        jsonObject.put("adUrl", ad.getUri().toString());
                        GaTimeStat.sendAdClicks(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    FeaturedCarEntity featuredCarEntity = (FeaturedCarEntity) parent.getAdapter().getItem(position);
                    if (featuredCarEntity != null) {
                        Bundle bundle = new Bundle();

                        if (featuredCarEntity.getListGABean() != null) {
                            bundle.putString("flow_id", searchFlowId == null ? featuredCarEntity.getListGABean().getFlow_id() : searchFlowId);
                            bundle.putString("owner_id", featuredCarEntity.getListGABean().getOwner_id());
                            bundle.putString("display__sale_code", featuredCarEntity.getListGABean().getDisplay__sale_code());
                            bundle.putString("sale_code", featuredCarEntity.getListGABean().getSale_code());
                        }

                        navigateToCarDetail("" + featuredCarEntity.getItemId(), bundle);
                        // A featured car with ad data also reports the click with that data
                        // wrapped under "data".
                        if (featuredCarEntity.getAdData() != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.putOpt("data", new JSONObject(featuredCarEntity.getAdData().toString()));
                                GaTimeStat.sendItemClicks(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(featuredCarEntity.getVideoUrl())) {
                        GaTimeStat.gaEvent("影片看車", "列表頁影片物件點擊", null);
                    }
                    if (isBig) {
                        gaListTackleBig.gaList("item_click", featuredCarEntity.getListGABean());
                    } else {
                        gaListTackle.gaList("item_click", featuredCarEntity.getListGABean());
                    }
                    break;
                case 6:
                    // Promoted video rows open the detail screen through the overload that takes
                    // only an id, so no flow or sale parameters are added.
                    ListMovie.DataBean data = (ListMovie.DataBean) parent.getAdapter().getItem(position);
                    navigateToCarDetail("" + data.getItemId());
                    GaTimeStat.gaEvent("影片列表推廣", "點擊影片", "" + data.getItemId());
                    break;
                default:
                    break;
            }


        });

    }

    /**
     * Rechecks the rows in view after scrolling. The current video is paused and forgotten, then
     * each visible data row is checked: ads (types 2 and 7) for an impression, video rows (type 4)
     * for the player to resume, and featured cars (type 5) for a one-time impression.
     */
    private void showBanner(int firstVisibleItem, int visibleItemCount) {
        if (videoView != null) {
            videoView.pause();
        }
        videoView = null;
        boolean ad = false;

        for (int i = 0; i < visibleItemCount; i++) {
            // firstVisibleItem counts the list's header views, so they are subtracted to reach the mData index.
            // Header rows and rows past the data are skipped.
            int index = i + firstVisibleItem - mListView.getRefreshableView().getHeaderViewsCount();
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            int itemType = mData.get(index).getItemType();
            // Both ad types are cast to WrappedNativeAd, so rows of either type must hold that
            // class.
            if (itemType == 2 || itemType == 7) {
                WrappedNativeAd nAd = (WrappedNativeAd) mData.get(index);
                View view = mListView.getRefreshableView().getChildAt(i);
                // A visible row that has no child view is skipped.
                if (view == null) {
                    continue;
                }
                int top = view.getTop();
                // The visible window is [status bar - 48 dp - h/3, screen height + h/3 - 48 dp)
                // for row top positions. With a 72 px status bar, 48 dp = 144 px, row height 600
                // and screen height 2000: standard is -272 and bottom 2056, so a row counts until
                // more than a third of it has scrolled out above.
                int standard = DimensionUtil.getStatusBarHeight(getContext())
                        - getResources().getDimensionPixelSize(R.dimen.dp_48)
                        - view.getMeasuredHeight() * 1 / 3;
                int bottom = AndroidSystemUtil.height() + view.getMeasuredHeight() * 1 / 3
                        - getResources().getDimensionPixelSize(R.dimen.dp_48);
                if (top >= standard && top < bottom) {
                    mAdViewIndex = i;
                    // An impression is recorded on entering the window or when a different ad
                    // takes the slot; the same ad staying in view records nothing more.
                    if (nativeAd == null) {
                        nativeAd = nAd;
                        recordImpression();
                    } else if (!nativeAd.equals(nAd)) {
                        nativeAd = nAd;
                        recordImpression();
                    }
                } else {
                    // Leaving the window clears the remembered ad, so the same ad scrolled back in
                    // later records a new impression.
                    nativeAd = null;
                    mAdViewIndex = -1;
                }
                ad = true;
            } else if (mData.get(index).getItemType() == 4) {
                // When several video rows are visible, the last one found is the one resumed.
                View v = mListView.getRefreshableView().getChildAt(i);
                if (v != null) {
                    videoView = v.findViewById(R.id.videoView);
                }

            } else if (mData.get(index).getItemType() == 5) {
                View view = mListView.getRefreshableView().getChildAt(i);
                FeaturedCarEntity nAd = (FeaturedCarEntity) mData.get(index);
                // Featured cars report an impression at most once, tracked by their exposure flag.
                // A row with no view is skipped too.
                if (view == null || nAd.isExposure()) {
                    continue;
                }
                // Same window as the ad check, except that h/3 is computed before the multiply,
                // which only changes integer rounding.
                int standard = DimensionUtil.getStatusBarHeight(getContext())
                        - getResources().getDimensionPixelSize(R.dimen.dp_48)
                        - view.getMeasuredHeight() / 3 * 1;
                int bottom = AndroidSystemUtil.height() + view.getMeasuredHeight() / 3 * 1
                        - getResources().getDimensionPixelSize(R.dimen.dp_48);
                int top = view.getTop();
                if (top >= standard && top < bottom) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (nAd.getAdData() != null) {
                            jsonObject.putOpt("data", new JSONObject(nAd.getAdData().toString()));
                            GaTimeStat.sendItemImpressions(jsonObject);
                            // The exposure flag is set only when ad data was present, so featured
                            // cars without ad data are checked again on every pass.
                            nAd.setExposure(true);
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

        // With no ad row visible at all, the remembered ad is cleared so onResume does not
        // re-record it.
        if (!ad) {
            nativeAd = null;
        }
    }

    private ViewBlock viewBlock;

    private WindowManager windowManager;
    private FrameLayout countTVWrapper;
    private TextView countTV;
    private Animation animation;
    private boolean animating;
    private int dividerBottom;

    // Removes the floating count label once its animation has been shown.
    private Runnable dismissRunnable = () -> {
        if (countTVWrapper.getParent() != null) {
            windowManager.removeView(countTVWrapper);
        }
        animating = false;
    };

    /**
     * Rows for both adapters; initList replaces its contents, while loadMore, insertAd and
     * insertMovie add to it.
     */
    private List<IListItemType> mData;

    /**
     * Brand and kind targeting values from initCheckBrand, sent as custom targeting with ad source
     * 1 impressions.
     */
    private String adBrand, adKind;
    private UserLoginUtil userLoginUtil;
    private View cover;
    private VideoView videoView;

    /**
     * Runs before onCreateView. Builds the component from the application's app component and a
     * module wrapping this view, injects the presenter, and gives the presenter a weak reference
     * to the activity. The exposure id set, trackers, login helper and sign view model are created
     * here because the view setup uses them. A browse screen event with fixed page attributes is
     * logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarApplication carApplication = (CarApplication) getActivity().getApplication();
        DaggerBuyCarComponent
                .builder()
                .appComponent(carApplication.getAppComponent())
                .buyCarPresenterModule(new BuyCarPresenterModule(this))
                .build()
                .inject(this);

        mPresenter.activityRef = new WeakReference<>(getActivity());

        whisper = new Whisper();
        set = new HashSet<>();
        model = new BuyCarModel();
        userLoginUtil = new UserLoginUtil(getContext());

        gaListTackle = new GaListTackle(getContext(), "列表");
        gaListTackleBig = new GaListTackle(getContext(), "大图");

        signViewModel = new SignViewModel(getActivity().getApplication());

        ScreenProvider screenInfoEntity = new ScreenProvider("browse");
        screenInfoEntity.setPage_name("中古車-找汽車-列表頁");
        screenInfoEntity.setPage_old_name("null");
        screenInfoEntity.setPage_type("列表頁");
        screenInfoEntity.setPage_channel("中古車");
        screenInfoEntity.setPage_sub_channel("找汽車");
        screenInfoEntity.setPage_module("汽車列表");
        screenInfoEntity.setRelate_id("null");
        screenInfoEntity.setPage_business("中古車");
        screenInfoEntity.setPage_sub_module("null");
        screenInfoEntity.setOwner_id("null");
        screenInfoEntity.setDisplay__sale_code("null");

        GaCollector.INSTANCE.logEvent(screenInfoEntity);
    }

    /**
     * Request codes: RESULT_SEARCH is used when opening search, RESULT_NORMAL when the more-choice
     * panel reports through setResult.
     */
    private static final int RESULT_NORMAL = 1;
    private static final int RESULT_SEARCH = 2;
    private static final String RESULT_KEYWORD = "RESULT_KEYWORD";

    private boolean realStatus;

    /**
     * Every result goes to the presenter first. For a successful search, the returned keyword
     * choice is logged and the flow id extra is looked up in the exposure record; when the set
     * found there is non-empty, its first element becomes searchFlowId for later detail links.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_SEARCH && resultCode == Activity.RESULT_OK) {
            IChoice iChoice = data.getParcelableExtra(RESULT_KEYWORD);
            mAnalyticsUtil.trackEvent("買車頁-搜尋欄", iChoice.getDisplay(), null, 0);
            String flowid = data.getStringExtra("flowIdTag");
            Set<String> tmp = ExposedRecord.getInstance().get(flowid);
            if(tmp != null && tmp.size() > 0){
                searchFlowId = tmp.iterator().next();
            }
        }
    }


    /**
     * Replaces the rows with a new result set. The exposure set is cleared so the new rows are
     * reported again; the attached adapter is released and marked as first before it is notified.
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
        } else {
            mBuyCarSmallAdapter.release();
            mBuyCarSmallAdapter.setFirst(true);
            mBuyCarSmallAdapter.notifyDataSetChanged();
        }
        // Delayed 100 ms so the list has laid out the new rows. The visible count is last - first
        // + 1, for example first 3 and last 8 give 6 rows, counting header rows, which showBanner
        // skips.
        mListView.postDelayed(() -> {
            showBanner(
                    mListView.getRefreshableView().getFirstVisiblePosition(),
                    mListView.getRefreshableView().getLastVisiblePosition()
                            - mListView.getRefreshableView().getFirstVisiblePosition() + 1);
            if (isBig) {
                gaListTackleBig.gaList(mListView.getRefreshableView());
            } else {
                gaListTackle.gaList(mListView.getRefreshableView());
            }
        }, 100);
    }

    /**
     * Appends a page and ends the pull-to-load state.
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

    @Override
    public void hasMore(boolean hasMore) {
        mListView.onRefreshComplete();
        // With no more pages, pull to load is disabled until hasMore(true) is received again.
        mListView.setMode(hasMore ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
    }


    /**
     * The search screen returns to onActivityResult with the RESULT_SEARCH request code.
     */
    public void navigateToSearch() {
        SearchActivity.startActivity(getActivity(), this, RESULT_SEARCH, "找車頁");
    }

    /**
     * Rebuilds the condition chips in the list header. With at least one condition the header's
     * negative padding is removed so it shows; with none it is pushed out of view again. Each
     * chip's delete button removes that choice through the presenter, and removing a keyword also
     * drops the search flow id.
     */
    @Override
    public void updateCondition(List<IChoice> list) {
        if (getActivity() == null) {
            return;
        }
        UnevenLayout conditionRoot = (UnevenLayout) mHeaderCondition.findViewById(R.id.layout_condition);
        conditionRoot.removeAllViews();
        if (list != null && list.size() > 0) {

            mHeaderCondition.setPadding(0, 0, 0, 0);

            TextView textView;
            ImageButton deleteBtn;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (final IChoice choice : list) {
                View child = inflater.inflate(R.layout.condition, null);
                textView = (TextView) child.findViewById(R.id.text_condition);

                // 刪除條件按鈕
                deleteBtn = (ImageButton) child.findViewById(R.id.delete);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.deleteCondition(choice);
                        if("KEYWORD".equals(choice.getType())){
                            searchFlowId = null;
                        }
                    }
                });

                // Brand choices carry "en/name" from selectBrand; the part after '/' is shown when
                // non-empty, otherwise the part before. "Abc/Def" shows "Def", "Abc/" shows "Abc",
                // and text without '/' shows whole because position is -1 and substring(0) is
                // taken.
                if ("BRAND".equals(choice.getType())) {
                    String kind;
                    int position = choice.getDisplay().indexOf('/');
                    if (choice.getDisplay().length() - 1 - position > 0) {
                        kind = choice.getDisplay().substring(position + 1);
                    } else {
                        kind = choice.getDisplay().substring(0, position);
                    }
                    textView.setText(kind);
                } else {
                    textView.setText(choice.getDisplay());
                }

                conditionRoot.addView(child);
            }

            View conditionSummary = inflater.inflate(R.layout.condition_summary, null);
            conditionSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trailing summary chip clears every condition at once, passing true to
                    // the presenter.
                    mPresenter.clearCondition(true);
                }
            });
            conditionRoot.addView(conditionSummary);
        } else {
            mHeaderCondition.setPadding(0, -1 * mHeaderHeight, 0, 0);
        }
    }

    /**
     * Back to the unbounded range, 0 to Integer.MAX_VALUE, on both the stored values and the bar.
     */
    @Override
    public void resetPriceBar() {
        mSeekBarMin = 0;
        mSeekBarMax = Integer.MAX_VALUE;
        mSeekBar.setMin(0);
        mSeekBar.setMax(mSeekBarMax);
    }

    /**
     * Clears the grid highlight; the confirm handler also calls it so a custom range and a preset
     * are not shown together.
     */
    @Override
    public void resetSelectedPrice() {
        mPricePopAdapter.setSelectedPosition(-1);
        mPricePopAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetSort() {
        mOrderPopAdapter.setSelectedPosition(-1);
        mOrderPopAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the brand list only while it is empty, so later calls with new data are ignored. Every
     * group is expanded, which the consumed group clicks keep that way, and the index bar is given
     * the group titles with this fragment as its listener.
     */
    @Override
    public void initBrand(List<GroupEntity> listGroup, Map<String, List<BrandEntity>> mapChildren,
                          List<String> groupTitle) {
        if (mBrandPopAdapter.isEmpty()) {
            mBrandPopAdapter.getGroupTitle().addAll(listGroup);
            mBrandPopAdapter.getDataMap().putAll(mapChildren);
            mBrandPopAdapter.notifyDataSetChanged();
            for (int i = 0; i < listGroup.size(); i++) {
                mBrandExpandableListView.expandGroup(i);
            }

            mSectionBar.setSectionAndIndexer(groupTitle, new BrandSectionIndexer());
            mSectionBar.setSectionListener(this);
        }
    }

    /**
     * Fills the header of the model panel with the brand's image and label.
     */
    public void setBrand(String img, String name) {
        ImageLoaderUtil.displayImage(img, mImageBrand);
        mTextBrand.setText(name);
    }

    /**
     * Builds a flat group list for the model panel: each label becomes a header group with no
     * children, followed by one group per model whose children are its sub-models. For label A
     * with models m1 and m2 and label B with m3, the groups are [A, m1, m2, B, m3] and the section
     * indexes are [0, 3]. Null data leaves the panel as it was.
     */
    @Override
    public void initModel(NewModelEntity data) {
        if (data == null) {
            return;
        }
        mModelLayout.setVisibility(View.VISIBLE);
        List<ExpandableBean> listBeans = new ArrayList<>();
        List<Integer> indexList = new ArrayList<>();
        List<String> indexTitle = new ArrayList<>();


        for (int i = 0; data.getList() != null && i < data.getList().size(); ++i) {
            NewModelEntity.ListBean group = data.getList().get(i);
            listBeans.add(new ExpandableBean(new ExpandableGroup(false,
                    0,  group.getLabel()), null));
            indexList.add(listBeans.size() - 1);
            indexTitle.add(group.getLabel());
            for (int j = 0; group.getList() != null && j < group.getList().size(); ++j) {
                NewModelEntity.ChildrenBean groupChild = group.getList().get(j);
                List<ExpandableChild> listBeans1 = new ArrayList<>();
                for (int k = 0; groupChild.getChildren() != null && k < groupChild.getChildren().size(); ++k) {
                    listBeans1.add(new ExpandableChild(
                            0,
                            groupChild.getChildren().get(k)));
                }
                listBeans.add(new ExpandableBean(
                        new ExpandableGroup(false, 1, groupChild),
                        listBeans1));
            }
        }

        // Label groups return false and take the default handling. Model groups always consume the
        // tap, so tapping never toggles their expansion; when the model id is non-null it is sent
        // to the presenter, with one space appended when isExpand is 1, and the analytics rule
        // matches the child click handler.
        mModelListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            ExpandableGroup group = (ExpandableGroup)
                    mModelAdapter.getGroup(groupPosition);
            if (group.getObj() instanceof NewModelEntity.ChildrenBean) {
                NewModelEntity.ChildrenBean child = (NewModelEntity.ChildrenBean) group.getObj();
                if (child.getId() != null) {
                    String id1 = child.getId();
                    if (data.getIsExpand() == 1) {
                        id1 += " ";
                    }
                    mPresenter.modelSelected(id1, child.getName());
                    mBrandPop.dismiss();
                    List<IChoice> list = mPresenter.getBrandAndModel();
                    if (list.size() == 1) {
                        mAnalyticsUtil.trackEvent("買車頁-廠牌", list.get(0).getDisplay(), "不限車款", 0);
                    } else if (list.size() == 2) {
                        mAnalyticsUtil.trackEvent("買車頁-廠牌", list.get(0).getDisplay(), list.get(1).getDisplay(), 0);
                    }
                }
                return true;
            }
            return false;
        });

        mModelAdapter.getData().clear();
        mModelAdapter.getData().addAll(listBeans);
        mModelAdapter.notifyDataSetChanged();
        // The adapter is refreshed. When isExpand is 1, all groups also start collapsed.
        for (int i = 0; i < mModelAdapter.getGroupCount(); ++i) {
                if (data.getIsExpand() == 1) {
                    mModelListView.collapseGroup(i);
                }
        }

        // Without forced collapse the adapter is notified a second time.
        if (data.getIsExpand() != 1) {
            mModelAdapter.notifyDataSetChanged();
        }

        // The "any model" row shows the total count and selects model id "0" with the same
        // analytics rule as the other model picks.
        modelNumTV.setText("不限車型（" + data.getCount() + "輛）");
        modelNumTV.setOnClickListener(view -> {
            mPresenter.modelSelected("0", "不限車型");
            mBrandPop.dismiss();
            List<IChoice> list = mPresenter.getBrandAndModel();
            if (list.size() == 1) {
                mAnalyticsUtil.trackEvent("買車頁-廠牌", list.get(0).getDisplay(), "不限車款", 0);
            } else if (list.size() == 2) {
                mAnalyticsUtil.trackEvent("買車頁-廠牌", list.get(0).getDisplay(), list.get(1).getDisplay(), 0);
            }
        });

        // The section bar maps its titles to the label group positions recorded above.
        Integer[] indexArray = new Integer[indexList.size()];
        indexList.toArray(indexArray);
        mKindSectionBar.setSectionAndIndexer(indexTitle, new KindSectionIndexer2(indexArray));
    }

    /**
     * Highlights a preset chosen by the presenter, for example when conditions are restored.
     */
    @Override
    public void selectPrice(int position) {
        mPricePopAdapter.setSelectedPosition(position);
        mPricePopAdapter.notifyDataSetChanged();
    }

    /**
     * Empty or null ids are ignored; otherwise the detail deep link is opened and the presenter is
     * told a detail screen was entered.
     */
    public void navigateToCarDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("tc://8891/auto/detail?id=" + id));
            startActivity(intent);
            mPresenter.setBackFromDetail(true);
        }
    }

    /**
     * Every non-null bundle value is appended as a query pair in key-set order; id 123 with
     * flow_id f1 gives "...detail/1?id=123&flow_id=f1". Null values are skipped.
     */
    public void navigateToCarDetail(String id, Bundle bundle) {
        StringBuilder url = new StringBuilder("tc://8891/auto/detail/1");
        url.append("?id=").append(id);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (bundle.get(key) != null) {
                    url.append("&").append(key).append("=").append(bundle.get(key).toString());
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        startActivity(intent);

        mPresenter.setBackFromDetail(true);
    }


    /**
     * The panel label is "en-name" when both names exist, else whichever is present, else empty.
     * The presenter always gets "en/name", which updateCondition splits again: "Abc" and "Def"
     * give the label "Abc-Def" and the display "Abc/Def".
     */
    @Override
    public void selectBrand(BrandEntity brand) {
        mBrandPopAdapter.setSelectedBrand(brand);

        String text = "";
        if (!TextUtils.isEmpty(brand.getName()) && !TextUtils.isEmpty(brand.getEnName())) {
            text = brand.getEnName() + "-" + brand.getName();
        } else if (!TextUtils.isEmpty(brand.getName())) {
            text = brand.getName();
        } else if (!TextUtils.isEmpty(brand.getEnName())) {
            text = brand.getEnName();
        }

        setBrand(brand.getImage(), text);
        mPresenter.brandSelected(brand.getId(), brand.getEnName() + "/" + brand.getName());
    }

    /**
     * Called by the brand index bar; jumps the brand list to that group.
     */
    @Override
    public void sectionSelected(int pos) {
        mBrandExpandableListView.setSelectedGroup(pos);
    }

    /**
     * Group and child taps both select the brand; the index arguments are not used.
     */
    @Override
    public void onBrandGroupItemClick(int index, BrandEntity brand) {
        selectBrand(brand);
    }

    @Override
    public void onBrandChildItemClick(int brandIndex, int kindIndex, BrandEntity brand) {
        selectBrand(brand);
    }

    /**
     * Registers the unread observer, which onStop removes. When fbView exists, the login token
     * callback decides the festival banner: a role of "買家" or "個人賣家", or no role, shows the buyer
     * view and any other role shows the seller view. The remind icon is shown independently
     * whenever that banner is open.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();

        NotificationCounterV3 notificationCounterV3 = NotificationCounterV3.getInstance();
        notificationCounterV3.addObserver(msgObserver);
        if (fbView != null) {
            userLoginUtil.getAuthToken(future -> {
                try {
                    PandoraBox instance = PandoraBox.getInstance();
                    boolean canShow = instance.getFestival() != null
                            && instance.getFestival().getIsActive() == 1;
                    if (canShow) {
                        MySharedPreferenceWrapper wrapper = new MySharedPreferenceWrapper(getContext());
                        // The non-short-circuit | gives the same result as || here because both
                        // operands are plain comparisons.
                        boolean isBuyerRole = "買家".equals(wrapper.getRole()) | "個人賣家".equals(wrapper.getRole());

                        if (!isBuyerRole && !TextUtils.isEmpty(wrapper.getRole())) {
                            fbView.showSeller();
                        } else {
                            fbView.showBuyer();
                        }
                    }
                    if (instance.isActive202111RemindBannerOpen()) {
                        fbView.showActive202111RemindIcon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * An ad left in view is recorded again on return. Pending temp conditions restart the
     * presenter and refetch, and list video restarts only if showBanner had found a video row.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) {
            recordImpression();
        }
        if (BuyCarPresenter.TempStoreCondition.sTemp.size() > 0) {
            mPresenter.onCreate();
            mPresenter.getData();
        }
        if (videoView != null) {
            if (!isBig) {
                if (mBuyCarSmallAdapter != null) {
                    mBuyCarSmallAdapter.onStart();
                }
            } else if (mBuyCarBigAdapter != null) {
                mBuyCarBigAdapter.onStart();
            }
        }

    }

    /**
     * Mirrors onResume: the attached adapter's video is stopped only when a video row was found.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            if (!isBig) {
                if (mBuyCarSmallAdapter != null) {
                    mBuyCarSmallAdapter.onStop();
                }
            } else if (mBuyCarBigAdapter != null) {
                mBuyCarBigAdapter.onStop();
            }
        }
    }

    /**
     * Closes the three popups, cancels the count slide and removes the count window so it does not
     * stay on screen, then stops unread updates.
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

        NotificationCounterV3 notificationCounterV3 = NotificationCounterV3.getInstance();
        notificationCounterV3.removeObserver(msgObserver);
    }

    /**
     * Walks upward from a flat position and returns the position of the second child row found
     * above it, or 0 if fewer than two exist, so the chosen brand appears with rows above it. From
     * 10, with child rows at 9 and 8, it returns 8; if 8 is a group header and 7 a child, it
     * returns 7.
     */
    private int getScrollToPosition(int flatPosition) {
        int count = 0;
        while (flatPosition > 0) {
            int next = --flatPosition;
            long type = mBrandExpandableListView.getExpandableListPosition(next);
            if (ExpandableListView.getPackedPositionType(type) == ExpandableListView
                    .PACKED_POSITION_TYPE_CHILD) {
                ++count;
            }
            if (count == 2) {
                return next >= 0 ? next : 0;
            }
        }

        return 0;
    }

    private int getFlatListPosition(int groupPosition, int childPosition) {
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition,
                childPosition);
        return mBrandExpandableListView.getFlatListPosition(packedPosition);
    }

    /**
     * Links containing "websource=browser" open through an ACTION_VIEW intent; all others open in
     * the in-app web screen.
     */
    @Override
    public void navigateToWeb(String url) {
        if (url.contains("websource=browser")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            GoodsTopActivity.startActivity(getActivity(), url);
        }
    }

    /**
     * Places up to two ads. Key 0 goes to index 2 when there are at least 3 rows. Key 1 goes to
     * index 14 when more than 14 rows exist after the first insert; otherwise it is appended only
     * if at least 10 car rows exist. With 20 rows, the first ad lands at 2 and the second at 14 of
     * the 21 rows. This local variable shadows the field, which is left unchanged.
     */
    @Override
    public void insertAd(Map<Integer, WrappedNativeAd> value) {
        WrappedNativeAd nativeAd = value.get(0);
        if (nativeAd != null) {
            if (mData.size() >= 3) {
                mData.add(2, nativeAd);
            }

        }
        nativeAd = value.get(1);
        if (nativeAd != null) {
            if (14 >= mData.size()) {
                int count = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getItemType() == 1) {
                        count++;
                    }
                    if (count >= 10) {
                        break;
                    }
                }

                if (count >= 10) {
                    mData.add(nativeAd);
                }
            } else {
                mData.add(14, nativeAd);
            }
        }

        if (isBig) {
            mBuyCarBigAdapter.notifyDataSetChanged();
        } else {
            mBuyCarSmallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flow id from the last search result, used in detail links instead of each item's own;
     * cleared when the keyword condition is removed or through clearFlowId.
     */
    private String searchFlowId;

    @Override
    public void trackScreen(String screenName) {
        mAnalyticsUtil.trackScreen(screenName);
    }

    /**
     * Empty on purpose; screens are tracked only through the overload that takes a name.
     */
    @Override
    protected void trackScreen() {
        //do not anything!
    }

    /**
     * The request parameters go to both trackers so either layout reports the same filter.
     */
    @Override
    public void beforeGet(String params) {
        gaListTackle.setFilter(params);
        gaListTackleBig.setFilter(params);
    }

    /**
     * performClick runs the chip's handler from initSafeguard, which also calls the presenter and
     * logs the event.
     */
    @Override
    public void setRealActivated(boolean activated) {
        // A click on the real chip toggles it through the same path as a user tap, only when its
        // state differs from the requested one.
        View realView = mView.findViewById(R.id.text_real1);
        if (realView.isActivated() != activated) {
            realView.performClick();
        }
    }

    /**
     * Updates only the two real controls; unlike a tap, the presenter is not called.
     */
    @Override
    public void setRealStatus(boolean status) {
        if (this.realStatus != status) {
            this.realStatus = status;
            updateReal();
        }
    }


    @Override
    public void navigateUp(Intent upIntent) {

    }

    /**
     * Stored only for the custom targeting in recordImpression.
     */
    @Override
    public void initCheckBrand(String adBrand, String adKind) {
        this.adBrand = adBrand;
        this.adKind = adKind;
    }

    /**
     * Stores the range so the next popup opening shows it, and applies it to the bar now.
     */
    @Override
    public void setPriceBar(int sSelectedMin, int sSelectedMax) {
        mSeekBarMin = sSelectedMin;
        mSeekBarMax = sSelectedMax;
        mSeekBar.setMin(mSeekBarMin);
        mSeekBar.setMax(mSeekBarMax);
    }

    /**
     * Places one promoted video row. With closeVideo set nothing is inserted and true is returned.
     * Any existing type-6 row is removed first. The new row goes right after the fifth car row, or
     * at the end when there are one to four cars; with no cars, or with null data, false is
     * returned. Cars at indexes 0, 1, 3, 4 and 6 put it at 7.
     */
    @Override
    public boolean insertMovie(ListMovie data) {
        if (closeVideo) {
            return true;
        }
        for (IListItemType carEntity : mData) {
            if (carEntity.getItemType() == 6) {
                mData.remove(carEntity);
                break;
            }
        }


        int count = 0;
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == 1) {
                count++;
            }

            if (count == 5) {
                index = i + 1;
                break;
            }
        }

        if (index == -1 && count > 0) {
            index = mData.size();
        }

        if (index != -1 && data != null && data.getData() != null) {
            // The data bean is retyped as 6 so the click handler and adapters treat it as a video
            // row.
            data.getData().setItemType(6);
            mData.add(index, data.getData());
            if (isBig) {
                mBuyCarBigAdapter.notifyDataSetChanged();
            } else {
                mBuyCarSmallAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    /**
     * Only the activated state changes, matching the video chip, which never changes color.
     */
    @Override
    public void selectVideo(boolean selected) {
        TextView textView = (TextView) mView.findViewById(R.id.video);
        textView.setActivated(selected);
    }

    /**
     * Both adapters are told, whichever is attached.
     */
    @Override
    public void trackListVideo(boolean click) {
        if (mBuyCarSmallAdapter != null) {
            mBuyCarSmallAdapter.trackListVideo(click);
        }
        if (mBuyCarBigAdapter != null) {
            mBuyCarBigAdapter.trackListVideo(click);
        }
    }

    @Override
    public void loading() {
        viewBlock.blockLoading();
    }

    /**
     * Opens the subscription screen with the current filters as extras under short fixed keys.
     */
    @Override
    public void toSubscribe(String keyword, String brand, String kind, String price, String year,
                            boolean recent, boolean shop, boolean certification, String displayArea) {
        Intent intent = new Intent(getContext(), AddSubscribeActivity.class);
        intent.putExtra("CAR", keyword);
        intent.putExtra("BRAND_ID", brand);
        intent.putExtra("KIND_ID", kind);
        intent.putExtra("PRICE", price);
        intent.putExtra("YEAR", year);
        intent.putExtra("YX", recent);
        intent.putExtra("ZD", shop);
        intent.putExtra("RZ", certification);
        intent.putExtra("REGION", displayArea);
        startActivity(intent);
    }

    /**
     * Count from the presenter for the more-choice panel, requested through getCount.
     */
    @Override
    public void setCount(String count) {
        moreChoiceView.setCount(count);
    }

    /**
     * Reports the remembered ad. Source 1 builds a custom-targeted request with adBrand and adKind
     * and passes it to the hosting context when it implements IRecordImpression; otherwise nothing
     * is sent. Source 2 records on the view at mAdViewIndex; with index -1 getChildAt returns null
     * and the instanceof check skips it.
     */
    private void recordImpression() {
        if (nativeAd != null) {
            int adSource = nativeAd.getAdSource();
            if (adSource == 1) {
                Context context = getContext();
                PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                builder.addCustomTargeting("uc_brand", adBrand);
                builder.addCustomTargeting("uc_kind", adKind);

                if (context != null &&
                        context instanceof IRecordImpression) {
                    ((IRecordImpression) context).record(nativeAd.getAdUnitId(), nativeAd.getAdTemplateId(),
                            builder);
                }
            } else if (adSource == 2) {
                View view = mListView.getRefreshableView().getChildAt(mAdViewIndex);
                if (view instanceof CreativeViewPager) {
                    ((CreativeViewPager) view).recordImpressionNotCheck();
                }
            }

        }
    }

    /**
     * Drives the popup entry's icon, color and selected state and the chip's activated state from
     * realStatus; the chip's text color is set only by its own handler and resetSafeguard.
     */
    private void updateReal() {
        if (realStatus) {
            mTextReal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select, 0);
            mTextReal.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.orange));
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
     * Applies the relief state from the presenter with the same colors as a tap.
     */
    @Override
    public void selectRelief(boolean selected) {
        TextView textView = (TextView) mView.findViewById(R.id.relief);
        textView.setActivated(selected);
        if (selected) {
            textView.setTextColor(Color.parseColor("#FFF87F15"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Picks the brand with no specific model: the brand id and brand display go to modelSelected,
     * and the display kind is not used.
     */
    @Override
    public void noKind(String displayBrand, String displayKind, String brand) {
        mPresenter.modelSelected(brand, displayBrand);
        mBrandPop.dismiss();
    }

    /**
     * The brand is also logged on its own under the listing event.
     */
    @Override
    public void audi(String brand, String kind, String display) {
        mPresenter.audiSelected(brand, kind, display);
        mBrandPop.dismiss();
        mAnalyticsUtil.trackEvent("買車頁", brand, null, 0);
    }

    /**
     * Undoes the more-choice opening: the view block returns and the button's activated state and
     * tint are reset.
     */
    @Override
    public void moreChoiceViewDismiss() {
        viewBlock.setVisibility(View.VISIBLE);
        View more = mView.findViewById(R.id.more);
        more.setActivated(false);
        final ImageView imMore = more.findViewById(R.id.im_more);
        imMore.setColorFilter(Color.parseColor("#666666"), PorterDuff.Mode.SRC_IN);
    }

    /**
     * The panel asks for a live match count; the answer comes back through setCount.
     */
    @Override
    public void getCount(Map<String, IChoice> params) {
        mPresenter.getCount(params);
    }

    /**
     * Panel results go through onActivityResult with the RESULT_NORMAL code, so the presenter
     * handles them like a returned screen result and the search branch is skipped.
     */
    @Override
    public void setResult(Intent data) {
        onActivityResult(RESULT_NORMAL, Activity.RESULT_OK, data);
    }

    @Override
    public String getFlowId() {
        return searchFlowId;
    }

    @Override
    public void clearFlowId() {
        searchFlowId = null;
    }
}
