/*
 * Shows creative ads as an auto-rotating carousel with page dots. loadHomeAdByUnitId requests one
 * banner ad per unit id. Each loaded ad is turned into page views through AdContentApply, and each
 * view's cover image is loaded with Glide. Two counters, one for pending ad requests and one for
 * pending cover images, hold back showAds until both reach zero; showAds then builds the adapter,
 * dots and height. Rotation runs on a main-looper Handler, and mLoadRound lets callbacks from a
 * load cleared by onDestroy see that they are stale.
 */
package com.lanvavio.car8891.optimization.ads.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.ads.AdSlot;
import com.lanvavio.car8891.optimization.ads.content.AdContentApply;
import com.lanvavio.car8891.optimization.ads.entity.CreativeItem;
import com.lanvavio.car8891.optimization.ads.listener.BannerAdListener;
import com.lanvavio.car8891.optimization.ads.loader.AdManager;
import com.lanvavio.car8891.optimization.common.widget.admob.AdAdapter;
import com.lanvavio.car8891.optimization.common.widget.admob.OnAdClickListener;
import com.lanvavio.car8891.optimization.common.widget.viewpager.ScrollViewPager;
import com.lanvavio.car8891.optimization.data.entity.WrappedNativeAd;
import com.lanvavio.car8891.unit.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.collection.GrowingIO;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 *  创意广告轮播广告位
 */

public class CreativeViewPager extends FrameLayout {

    /**
     * Carousel inflated from the layout; the auto-rotation task moves its current item.
     */
    private ScrollViewPager mViewPager;
    private LinearLayout mDotLayout;
    /**
     * Index 0 is the unselected dot drawable and index 1 is the selected one.
     */
    private int[] mDotRes;
    private Context mAppContext;
    /**
     * Main-looper handler: its messages carry the next page index in arg1, and the rotation task
     * schedules them.
     */
    private Handler mHandler;
    /**广告数据源*/
    private final List<String> mImages = new ArrayList<>();
    /**
     * Page views. Entries at the same index here, in mAdBeanList and in mAdIdPositions describe
     * the same page; impression reporting relies on that alignment.
     */
    private final List<View> mAdViews = new ArrayList<>();
    private final List<String> mAdUnitIds = new ArrayList<>();
    private final List<CreativeItem> mAdBeanList = new ArrayList<>();
    /**
     * Ad unit id for each page, appended in step with mAdViews.
     */
    private final List<String> mAdIdPositions = new LinkedList<>();
    /**
     * Ad requests still awaiting a success or failure callback; showAds does nothing until it is
     * zero.
     */
    private int mTotalCount;
    /**
     * Cover images still loading; showAds also waits for this to reach zero.
     */
    private int mImageCount;
    /**
     * Generation counter, bumped by onDestroy; async callbacks compare their captured value to it
     * and return early if they differ.
     */
    private int mLoadRound;
    private OnAdClickListener mAdClickListener;
    private AdContentApply mAdContentApplyListener;
    /**
     * Whether auto-rotation is enabled; read from attributes, and cleared for good once showAds
     * finds no pages.
     */
    private boolean mRecycle;
    /**
     * Set once rotation has actually started, so resume paths restart it only if it ran before.
     */
    private boolean mRecycled;
    private boolean mDestroyWhenDetached;
    /**
     * Starts at the screen width; initDots compares against that to choose dot padding.
     */
    private int viewWidth = ScreenUtil.screenWidth;
    private boolean isShowView = false;
    /**
     * Height-to-width ratio used by adjViewPagerLayoutParams when no fixed height is given.
     */
    private float mVpAspectRatio = 0;

    /**
     * Reads styleable attributes by index. Index 2 enables rotation, and indices 1 and 0 give the
     * two dot drawables, with fixed resource ids used when an attribute is unset.
     */
    public CreativeViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        mAppContext = context.getApplicationContext();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr,
                R.styleable.AdViewPager, 0, 0);
        mRecycle = typedArray.getBoolean(2, false);
        mDotRes = new int[2];
        mDotRes[0] = typedArray.getResourceId(1, 2131231438);
        mDotRes[1] = typedArray.getResourceId(0, 2131231440);
        typedArray.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ad_viewpager, this);
        mViewPager = findViewById(R.id.viewPager);
        mDotLayout = findViewById(R.id.dot_layout);
        // Keeps exactly one dot highlighted: every dot is reset, then the new page's dot is set.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                for (int d = 0; d < mDotLayout.getChildCount(); d++) {
                    unSelectDot(d);
                }
                selectDot(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Each message moves to page arg1; that selection also triggers the dot update and
        // impression report. Posting the task again then schedules the next step, so rotation
        // continues until the messages and the task are removed.
        mHandler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mViewPager.setCurrentItem(msg.arg1);
                post(mRecycleTask);
            }
        };
        // Stops the parent from intercepting touches during a drag and releases it when the
        // gesture ends. Returning false leaves swipe handling to the ViewPager.
        mViewPager.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });
    }

    /**
     * Rotation is restarted only on a hidden-to-shown change, and only if it had been running
     * before.
     */
    public void setShowView(boolean showView) {
        if (showView) {
            if (!isShowView) {
                startRecycle(mRecycle && mRecycled);
            }
        } else {
            stopRecycle();
        }
        isShowView = showView;
    }


    public boolean getShowView() {
        return isShowView;
    }

    public void setDestroyWhenDetached(boolean destroyWhenDetached) {
        mDestroyWhenDetached = destroyWhenDetached;
    }


    /**
     * A press pauses rotation; lifting or cancelling resumes it if rotation had been started
     * before.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopRecycle();
                //getParent()：获取父容器
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                startRecycle(mRecycle && mRecycled);
                break;
        }
        return result;
    }

    /**
     * Uses a height of half the width.
     */
    public void loadHomeAdByUnitId(List<String> adUnitIds, int viewPagerWidth) throws Exception {
        loadHomeAdByUnitId(adUnitIds, viewPagerWidth, 0.5F);
    }

    /**
     * 创意-广告建立
     *
     * @param adUnitIds       广告单元ID列表
     * @param viewPagerWidth  广告轮播的宽度
     * @param viewPagerHeight 广告横幅的宽高比，高度 = width * viewPagerHeight
     */
    public void loadHomeAdByUnitId(List<String> adUnitIds, int viewPagerWidth, float viewPagerHeight) throws Exception {
        // Clears any previous load first. The captured round makes callbacks from earlier requests
        // ignore themselves, and both counters start fresh.
        if (adUnitIds == null || adUnitIds.isEmpty()) {
            throw new Exception("廣告單元id不能為空");
        }
        LogUtil.i("==廣告單元：/adUnitIds Size=" + adUnitIds.size());
        onDestroy();
        final int round = mLoadRound;
        viewWidth = viewPagerWidth;
        mVpAspectRatio = viewPagerHeight;
        mAdUnitIds.addAll(adUnitIds);
        // One pending request per unit id; each callback decrements it exactly once.
        mTotalCount = mAdUnitIds.size();
        for (String adUnitId : mAdUnitIds) {
            AdSlot slot = new AdSlot().setAdUnitId(adUnitId).setSource("creative:home_bottom");
            AdManager.loadBannerAd(getContext(), slot, new BannerAdListener() {
                @Override
                public void onAdLoadedFail(int errorCode) { //加载失败
                    super.onAdLoadedFail(errorCode);
                    // Stale callback from a load replaced by onDestroy; counters belong to the
                    // newer load and are left untouched.
                    if (round != mLoadRound) {
                        return;
                    }
                    LogUtil.i("==廣告加載失败：/adUnitId=" + adUnitId);
                    // The failed request still counts as finished. showAds is called so the
                    // carousel can appear if this was the last request outstanding.
                    mAdUnitIds.remove(adUnitId);
                    mTotalCount--;
                    showAds(mAdViews, viewWidth);
                }

                @Override
                public void onAdLoadedSuccess(WrappedNativeAd ad) {
                    super.onAdLoadedSuccess(ad);
                    if (round != mLoadRound) {
                        return;
                    }
                    // Decremented before the views are built, so each image started in
                    // displayCustomTemplateAd is already counted in mImageCount when showAds
                    // checks.
                    mTotalCount--;
                    displayCustomTemplateAd(ad, viewPagerHeight);
                }

                @Override
                public void onAdClicked(String url) {
                    super.onAdClicked(url);
                    if (mAdClickListener != null) {
                        mAdClickListener.onAdClick(url);
                    }
                }
            });
        }
    }

    public void setAdClickListener(OnAdClickListener listener) {
        mAdClickListener = listener;
    }

    public void setAdContentApply(AdContentApply adContentApply) {
        mAdContentApplyListener = adContentApply;
    }

    /**
     * Turns every creative item into a page view and starts its cover load. With no content
     * listener or no items, it goes straight to showAds so the finished request is still accounted
     * for.
     */
    public void displayCustomTemplateAd(WrappedNativeAd wrappedNativeAd, float viewPagerHeight) {
        mVpAspectRatio = viewPagerHeight;
        List<CreativeItem> creativeAd = wrappedNativeAd.getCreativeAd();
        if (mAdContentApplyListener == null || creativeAd == null || creativeAd.isEmpty()) {
            showAds(mAdViews, viewWidth);
            return;
        }
        //添加广告
        Context context = getContext();
        for (final CreativeItem item : creativeAd) {
            final View adView = mAdContentApplyListener.applyAdContent(context, item);
            if (adView == null) {
                continue;
            }
            // Click handling depends on the ad source: source 1 passes the click to the wrapped
            // ad, and source 2 forwards the item's click URL and reports a click event. Other
            // sources do nothing.
            adView.setOnClickListener(v -> {
                switch (wrappedNativeAd.getAdSource()) {
                    case 1:
                        wrappedNativeAd.performClick("image");
                        break;
                    case 2:
                        if (mAdClickListener == null || item.getData() == null) {
                            return;
                        }
                        String url = item.getData().getClickUrl();
                        if (!TextUtils.isEmpty(url)) {
                            mAdClickListener.onAdClick(url);
                            //創意日志统计
                            AdManager.reportCreateAdEvent(wrappedNativeAd.getAdUnitId(), "click", item);
                        }
                        break;
                }
            });
            // The three lists are appended together so one index identifies the same page in each.
            mAdBeanList.add(item);
            mAdViews.add(adView);
            mAdIdPositions.add(wrappedNativeAd.getAdUnitId());
            // Each added view with a cover URL counts as one pending cover image. The Glide
            // callbacks below take it back off.
            if (item.getData() != null) {
                String image = item.getData().getCover();
                if (!TextUtils.isEmpty(image)) {
                    mImageCount++;
                    mImages.add(image);
                    getGifDrawable(adView, image, mAdViews);
                }
            }
        }
    }

    /**
     * 加载封面图，gif 时启动动画
     */
    private void getGifDrawable(final View adView, String imageUrl, final List<View> adViews) {
        // The view must contain an image with id image; the drawable is set on it once loaded.
        final ImageView image = adView.findViewById(R.id.image);
        final int round = mLoadRound;
        BaseTarget<Drawable> simpleTarget = new BaseTarget<Drawable>() {
            @Override
            public void getSize(SizeReadyCallback cb) {
                // Asks Glide for the original size rather than a size measured from the view.
                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (round != mLoadRound) {
                    return;
                }
                // This image is no longer pending, whether or not others remain.
                mImageCount--;
                image.setImageDrawable(resource);
                // Animated drawables such as GIFs do not play until started.
                if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
                showAds(adViews, viewWidth);

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (round != mLoadRound) {
                    return;
                }
                // Removes the failed URL, and the item and ad id at the same index as the view, so
                // those lists stay aligned with the view list.
                int index = adViews.indexOf(adView);
                if (index >= 0) {
                    mImages.remove(imageUrl);
                    mAdBeanList.remove(index);
                    mAdIdPositions.remove(index);
                }
                adViews.remove(adView);
                mImageCount--;
                showAds(adViews, viewWidth);
            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {
            }
        };
        // Uses the application context, so the request is not bound to this view's host lifecycle.
        Glide.with(mAppContext).load(Uri.parse(imageUrl)).into(simpleTarget);
    }

    /**
     * 最后一个广告的加载失败或成功的回调
     */
    private void showAds(List<View> views, int width) {
        // Runs only when the last ad request and the last cover image have both finished; earlier
        // calls return without changes.
        if (mTotalCount != 0 || mImageCount != 0) {
            return;
        }
        // Stays -1 unless the empty placeholder sets it; a value of zero or less makes
        // adjViewPagerLayoutParams use the aspect ratio.
        int viewPagerHeight = -1;
        if (views.isEmpty() && mAdContentApplyListener != null && mAdContentApplyListener.needEmptyState()) {  //没有广告时显示默认空白广告
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ad_viewpager_empty, null);
            CardView cardView = emptyView.findViewById(R.id.cvEmptyBanner);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();  //移除上下外边距
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            // Placeholder height is half the width, for example 1080 gives 540. This fixed height
            // is used instead of the aspect ratio.
            viewPagerHeight = width / 2;
            ImageView imageView = emptyView.findViewById(R.id.imEmptyBanner);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(width, viewPagerHeight));
            cardView.setOnClickListener(view -> {
                if (null != mAdClickListener) {
                    mAdClickListener.onAdClick("https://m.carsite.example/leaflets");
                }
            });
            // Adds the placeholder to the page list itself. No creative item is added with it, so
            // impression reporting finds mAdBeanList empty and skips it.
            views.add(emptyView);
        }
        int len = views.size();
        View[] viewArr = new View[len];
        views.toArray(viewArr);
        mViewPager.setAdapter(new AdAdapter(viewArr));
        // 初始化小点
        if (views.size() > 1) {
            initDots(len);
        }

        if (len > 0) {
            setVisibility(View.VISIBLE);
            isShowView = true;
            //调整ViewPager高度
            adjViewPagerLayoutParams(viewPagerHeight);
        } else {
            setVisibility(View.GONE);
            isShowView = false;
        }
        // 初始化选中第一个小点
        selectDot(len > 0 ? 0 : -1);
        // With no pages, rotation is switched off for good, since mRecycle is never set true
        // again.
        mRecycle &= len > 0;
        startRecycle(mRecycle);
        // Sends the carousel and the collected cover URLs to GrowingIO banner tracking.
        GrowingIO.trackBanner(mViewPager, mImages); //创意轮播广告位
    }

    /**
     * Marks rotation as started; the posted task schedules the first page change.
     */
    private void startRecycle(boolean recycle) {
        if (recycle) {
            mRecycled = true;
            mHandler.post(mRecycleTask);
        }
    }

    public void stopRecycle() {
        if (mHandler != null) {
            // The handler's messages are obtained without a what, which defaults to 0, so this
            // removes pending page changes.
            mHandler.removeMessages(0);
            mHandler.removeCallbacks(mRecycleTask);
        }
    }

    /**
     * Resets all load state and bumps mLoadRound, so Glide and ad callbacks still in flight from
     * the old load return early.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        for (View adView : mAdViews) {
            Glide.with(mAppContext).clear(adView);
        }
        mAdBeanList.clear();
        mAdViews.clear();
        mAdIdPositions.clear();
        mAdUnitIds.clear();
        mImages.clear();
        mImageCount = 0;
        mLoadRound++;
        mVpAspectRatio = 0;
        mTotalCount = 0;
        if (null != mViewPager) {
            mViewPager.setAdapter(null);
        }
        if (null != mDotLayout) {
            mDotLayout.removeAllViews();
        }
    }

    /**
     * Schedules a move to the next page after 5000 ms, wrapping at the end. For example, current 2
     * of 3 gives (2 + 1) % 3 = 0.
     */
    private final Runnable mRecycleTask = new Runnable() {
        @Override
        public void run() {
            if (mViewPager.getAdapter() != null) {
                int currentIndex = mViewPager.getCurrentItem();
                int total = mViewPager.getAdapter().getCount();
                if (total > 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = (currentIndex + 1) % total;
                    mHandler.sendMessageDelayed(msg, 5000);
                }
            }
        }
    };

    /**
     * Adds one unselected dot per page. A carousel at full screen width gets only horizontal
     * padding; a narrower one also gets bottom padding.
     */
    private void initDots(int count) {
        if (count <= 0) {
            return;
        }
        ImageView dotView;

        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dotView = new ImageView(getContext());
            dotView.setLayoutParams(params);
            if (viewWidth == ScreenUtil.screenWidth) {
                dotView.setPadding(10, 0, 10, 0);
            } else {
                dotView.setPadding(10, 0, 10,
                        getResources().getDimensionPixelSize(R.dimen.text_size_13));
            }
            dotView.setImageResource(mDotRes[0]);
            mDotLayout.addView(dotView);

        }
    }

    /**
     * Highlights one dot and, while the carousel is shown, reports an impression for the current
     * page.
     */
    private void selectDot(int position) {
        if (position < 0) {
            return;
        }
        ImageView child = (ImageView) mDotLayout.getChildAt(position);
        if (child != null) {
            child.setImageResource(mDotRes[1]);
            if (isShowView) {
                recordImpression();
            }
        }
    }

    /**
     * Skips the report when is23 finds the carousel scrolled out of view.
     */
    public void recordImpression() {
        if (is23()) {
            return;
        }
        recordImpressionNotCheck();
    }

    /**
     * Reports a show event for the current page. It uses the aligned item and ad id lists and
     * falls back to an empty ad id if that list is shorter.
     */
    public void recordImpressionNotCheck() {
        if (mAdBeanList.isEmpty()) {
            return;
        }
        int index = mViewPager.getCurrentItem();
        if (index < mAdBeanList.size()) {
            CreativeItem creativeItem = mAdBeanList.get(index);
            if (creativeItem != null) {
                String adId = index < mAdIdPositions.size() ? mAdIdPositions.get(index) : "";
                AdManager.reportCreateAdEvent(adId, "show", creativeItem);
            }
        }
    }

    /**
     * True when the carousel counts as not visible: it is at window y 0, or two thirds of its
     * height no longer clears the status and action bars. For example, a height of 600 gives 400;
     * at y -300 with bars of 60 and 150, -300 + 190 is below 0, so the result is true.
     */
    public boolean is23() {
        int[] local = new int[2];
        mViewPager.getLocationInWindow(local);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        int actionBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        //通过广告轮播的高度截取前2/3的高度
        int height = (mViewPager.getMeasuredHeight() / 3) * 2;
        //等于零或小于零时，广告轮播控件不可见
        if (local[1] == 0 || local[1] + (height - statusBarHeight - actionBarHeight) < 0) {
            return true;
        }
        return false;
    }

    private void unSelectDot(int position) {
        if (position < 0) {
            return;
        }
        ImageView child = (ImageView) mDotLayout.getChildAt(position);
        if (child != null) {
            child.setImageResource(mDotRes[0]);
        }
    }

    /**
     * Either clears everything, or only pauses rotation so it can resume when attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDestroyWhenDetached) {
            onDestroy();
        } else {
            stopRecycle();
        }
    }

    /**
     * Follows window visibility: rotation pauses when hidden and resumes, if it had started, when
     * visible again.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                stopRecycle();
                break;
            case View.VISIBLE:
                startRecycle(mRecycle && mRecycled);
                break;
        }

    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    /**
     * A positive height is used as given; otherwise the height is width times the ratio, rounded,
     * for example 1080 × 0.5 + 0.5 gives 540.
     */
    private void adjViewPagerLayoutParams(final int finalViewPagerHeight) {
        if (mViewPager == null) {
            return;
        }
        int height = finalViewPagerHeight;
        if (height <= 0) {
            //按宽高比计算ViewPager高度
            height = (int) ((viewWidth * mVpAspectRatio) + 0.5);
        }
        // Only changes the layout params when the height differs.
        if (height != mViewPager.getLayoutParams().height) {
            mViewPager.getLayoutParams().height = height;
        }
    }
}
