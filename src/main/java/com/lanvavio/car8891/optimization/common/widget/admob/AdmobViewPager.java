/*
 * Shows native custom-template ads as pages of a ScrollViewPager, with indicator dots and optional
 * timed auto-advance. setAdUnitId starts one AdLoader request per unit/template pair. Each success
 * inflates a page and passes its image to Glide, and each failed request or finished image calls
 * showAds. Two counters, mTotalCount (requests pending) and mImageCount (images loading), gate
 * showAds, which builds the adapter only once both are zero and falls back to a placeholder card
 * if no ad is left. Auto-advance runs through mRecycleTask and mHandler, paused and resumed by
 * touch, window visibility and setShowView; selecting a dot reports an impression to an
 * IRecordImpression context.
 */
package com.lanvavio.car8891.optimization.common.widget.admob;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.model.service.IRecordImpression;
import com.lanvavio.car8891.optimization.collect.MMD;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.widget.viewpager.ScrollViewPager;
import com.lanvavio.car8891.optimization.debug.DebugInterceptor;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.lanvavio.car8891.unit.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.growingio.android.sdk.collection.GrowingIO;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdmobViewPager extends FrameLayout {

    private ScrollViewPager mViewPager;
    private Handler mHandler;
    private LinearLayout mDotLayout;
    /**
     * Whether the pages scroll automatically
     */
    private boolean mRecycle;
    /**
     * Whether automatic scrolling has been started
     */
    private boolean mRecycled;
    /**
     * Index 0 comes from ad_dot_on and is set on every new dot and on unselect; index 1, from
     * ad_dot_off, marks the selected dot.
     */
    private int[] mDotRes;

    /**
     * Images handed to Glide whose load has not finished: incremented on each ad load, decremented
     * on image success or failure.
     */
    private int mImageCount;
    /**
     * Ad requests still awaiting a result: set to the number of templates, decremented on each ad
     * load or failure; it and mImageCount must both be zero before showAds builds the pager.
     */
    private int mTotalCount;
    private List<String> adUnitIds;
    private List<String> adTemplates;
    /**
     * Ad pages in load order; the adapter and recordImpression index this list by pager position,
     * and failed images remove their entry here and in mImages at the same index so both stay
     * aligned.
     */
    private List<View> mAdViews = new ArrayList<>();
    private List<String> mImages;
    private List<NativeCustomTemplateAd> nativeAds;
    private OnAdClickListener mAdClickListener;
    /**
     * Request builder that recordImpression passes along with the ids; see setAdUnitId for when it
     * is assigned.
     */
    private PublisherAdRequest.Builder builder = null;


    private RestClient mClient;
    private Application app;
    private OnTouchListener onTouchListener;
    private boolean isShowView = false;
    private float ratio = 0;
    private int viewWidth = ScreenUtil.screenWidth;


    public AdmobViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdViewPager, 0, 0);
        mRecycle = a.getBoolean(R.styleable.AdViewPager_ad_recycle, false);
        mDotRes = new int[2];
        mDotRes[0] = a.getResourceId(R.styleable.AdViewPager_ad_dot_on, R.drawable.point_2);
        mDotRes[1] = a.getResourceId(R.styleable.AdViewPager_ad_dot_off, R.drawable.point_1);
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.admob_view_pager, this);
        mViewPager = (ScrollViewPager) findViewById(R.id.viewpager);
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px wide display, 1080 / 1.875 = 576, minus 30 gives a 546 px pager height.
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        // height from the screen width at 1.875:1, minus 30px
        lp.height = (int) ((displayWidth / 1.875f) - 30);

        mDotLayout = (LinearLayout) findViewById(R.id.admob_dot_layout);
        mImages = new ArrayList<>();
        nativeAds = new ArrayList<>();
        // lastPosition starts at 0, matching the first dot that showAds selects, so the first
        // swipe unselects the right dot.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int lastPosition;

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                unSelectDot(lastPosition);
                selectDot(position);
                lastPosition = position;
            }
        });

        // Each delayed message from mRecycleTask carries the next page in arg1; after switching,
        // the task is posted again, so auto-advance is a self-rescheduling loop until stopRecycle
        // removes both the message and the task.
        mHandler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mViewPager.setCurrentItem(msg.arg1);
                post(mRecycleTask);
            }
        };
        // While a finger is down or moving, parents are told not to intercept, so an enclosing
        // scrolling parent does not take the swipe; returning false still lets the ViewPager
        // handle the event.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        mClient = ((CarApplication)getContext().getApplicationContext()).getAppComponent().getRestClient();
        app = (Application) getContext().getApplicationContext();
    }

    /**
     * Schedules the next page 8 seconds ahead, wrapping after the last: at position 2 of 3, arg1 =
     * (2 + 1) % 3 = 0. An empty adapter schedules nothing, which also avoids a modulo by zero;
     * getAdapter() is dereferenced, so this relies on showAds having set one.
     */
    private Runnable mRecycleTask = new Runnable() {
        @Override
        public void run() {
            int count = mViewPager.getAdapter().getCount();
            if(count == 0) {
                return;
            }
            Message message = mHandler.obtainMessage();
            message.arg1 = (mViewPager.getCurrentItem() + 1) % count;
            mHandler.sendMessageDelayed(message, 8000);
        }
    };

    /**
     * Resumes auto-advance only on a hidden-to-shown change, and only if it is enabled and was
     * started once; hiding always stops it. The flag is stored after acting so the check sees the
     * old value.
     */
    public void setShowView(boolean isShowView) {
        if (isShowView) {
            if (!this.isShowView) {
                startRecycle(mRecycle && mRecycled);
            }
        } else {
            stopRecycle();
        }
        this.isShowView = isShowView;
    }

    public boolean getShowView() {
        return isShowView;
    }

    /**
     * Overload taking the nested marker interface rather than View.OnTouchListener, so it only
     * stores the value and does not replace any view's touch handling.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    /**
     * Touch down pauses auto-advance and blocks parent interception; up or cancel releases the
     * parent and resumes under the same started-before condition as setShowView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            stopRecycle();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            startRecycle(mRecycle && mRecycled);
        }
        return result;
    }


    /**
     * 設置admob廣告素材
     */
    public void setAdUnitId(List<String> adUnitId, List<String> adTemplateId, int width, float ratio, PublisherAdRequest.Builder builder) throws Exception {
        System.out.println("unitId:" + adUnitId);
        System.out.println("template:" + adTemplateId);
        // Units and templates are paired by index, so null, empty or unequal-length lists are
        // rejected before any request starts.
        if (adUnitId == null || adUnitId.size() == 0) {
            throw new Exception("廣告單元id不能為空");
        } else if (adTemplateId == null || adTemplateId.size() == 0) {
            throw new Exception("廣告模板id不能為空");
        } else if (adUnitId.size() != adTemplateId.size()) {
            throw new Exception("廣告單元id數量和廣告模板id數量不一致");
        }
        this.adUnitIds = adUnitId;
        this.adTemplates = adTemplateId;
        this.ratio = ratio;
        this.viewWidth = width;
        // Every pair counts as pending until its ad loads or fails.
        this.mTotalCount = adTemplateId.size();
        for (int indexUnitId = 0; indexUnitId < adUnitId.size(); indexUnitId++) {
            String id = adUnitId.get(indexUnitId);
            String templateId = adTemplateId.get(indexUnitId);
            AdLoader adLoader = new AdLoader.Builder(getContext(), id)
                    .forCustomTemplateAd(templateId, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                        @Override
                        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                            // A success moves one count from pending requests to pending images;
                            // the Glide result for this image then calls showAds.
                            mImageCount++;
                            mTotalCount--;
                            LogUtil.i("==廣告加載成功：/adTempId=" + templateId + "/adUnitId=" + id + "/thumb:" + ad.getImage("image").getUri().toString());
                            nativeAds.add(ad);
                            View adView = displayCustomTemplateAd(id, templateId, ad);
                            // The id pair in this tag is what recordImpression reports for the
                            // page on screen.
                            adView.setTag(R.id.image, new String[]{id, templateId});
                            ((ImageView) adView.findViewById(R.id.image_business)).setVisibility("yes".equals(String.valueOf(ad.getText("business"))) ? VISIBLE : GONE);
                            mAdViews.add(adView);
                            mImages.add(ad.getImage("image").getUri().toString());
                            getGifDrawable(adView, ad.getImage("image").getUri().toString(), mAdViews, ad);
                        }
                    }, new NativeCustomTemplateAd.OnCustomClickListener() {
                        @Override
                        public void onCustomClick(NativeCustomTemplateAd ad, String s) {
                            // Forwarded only when the ad carries a url text asset.
                            if (mAdClickListener != null && ad.getText("url") != null)
                                mAdClickListener.onAdClick(ad.getText("url").toString());
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            LogUtil.i("==廣告加載失败：/adTempId=" + templateId + "/adUnitId=" + id);
                            // Removes the failed pair from the caller's lists, which the fields
                            // reference; the template index is looked up before the unit is
                            // removed so the two lists stay paired.
                            adTemplates.remove(adUnitId.indexOf(id));
                            adUnitId.remove(id);
                            mTotalCount--;
                            // A failure may be the last pending result, so showAds is tried here
                            // too.
                            showAds(mAdViews, viewWidth, AdmobViewPager.this.ratio);
                        }
                    }).build();
            // The parameter shadows the field. If null, a new builder is assigned to the parameter
            // on the first pass and stored in the field from the second pass on; every unit then
            // shares that one builder.
            if(builder == null) {
                builder = new PublisherAdRequest.Builder();
            } else {
                this.builder = builder;
            }
            LogUtil.i("==isdebug:" + DebugInterceptor.isDebugAd());
            // test_automation is "1" when DebugInterceptor reports debug ads, otherwise "0".
            builder.addCustomTargeting("test_automation", DebugInterceptor.isDebugAd() ? "1" : "0");
            builder.addCustomTargeting("uc_user_brand", MMD.getInstance().getBrand());
            builder.addCustomTargeting("uc_user_kind", MMD.getInstance().getKind());
            adLoader.loadAd(builder.build());
        }
    }

    public void setAdClickListener(OnAdClickListener adClickListener) {
        this.mAdClickListener = adClickListener;
    }

    /**
     * Sizes the image to viewWidth by viewWidth / ratio + 1, e.g. width 1080 and ratio 2.0 give
     * 1080 / 2 + 1 = 541 px; a ratio of 0 keeps the layout's own size. At full screen width the
     * card loses elevation, radius and margins. Image taps report the click to the ad SDK and send
     * unit, template and url to GaTimeStat.
     */
    private View displayCustomTemplateAd(String adUnitId, String adTemplateId, NativeCustomTemplateAd NativeCustomTemplateAd) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View displayView = inflater.inflate(R.layout.admob_native_express_ad_item, null);
        CardView cardView = (CardView) displayView.findViewById(R.id.mCardView);
        ImageView img = (ImageView) displayView.findViewById(R.id.image);
        if (ratio > 0) {
            img.setLayoutParams(new LayoutParams(viewWidth, (int) (viewWidth / ratio) + 1));
        }
        LogUtil.i("==h:" + ((int) (viewWidth / ratio) + 1) + "/w:" + viewWidth);
        if (viewWidth == ScreenUtil.screenWidth) {
            cardView.setCardElevation(0);
            cardView.setRadius(0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            cardView.setLayoutParams(layoutParams);
        }
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                //圖片的點擊事件
                NativeCustomTemplateAd.performClick("image");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("adUnit", adUnitId);
                    jsonObject.put("adTemplateId", adTemplateId);
                    jsonObject.put("adUrl", NativeCustomTemplateAd.getText("url") == null ? "" : NativeCustomTemplateAd.getText("url").toString());
                    GaTimeStat.sendAdClicks(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return displayView;
    }


    /**
     * 播放gif
     *
     * @param url
     */
    private void getGifDrawable(final View view, String url, final List<View> adViews, final NativeCustomTemplateAd ad) {
        final ImageView img = (ImageView) view.findViewById(R.id.image);
        // SIZE_ORIGINAL makes Glide decode at full size, and animated drawables are started once
        // set. Success and failure both decrement mImageCount and call showAds, so every image
        // started here settles the pending count.
        BaseTarget<Drawable> baseTarget = new BaseTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mImageCount--;
                img.setImageDrawable(resource);
                if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
                showAds(adViews, viewWidth, ratio);
            }

            @Override
            public void getSize(SizeReadyCallback cb) {
                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The index is read before removal so the URL removed from mImages is the one at
                // the same position as the view.
                int index = adViews.indexOf(view);
                adViews.remove(view);
                mImages.remove(index);
                mImageCount--;
                showAds(adViews, viewWidth, ratio);
            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {

            }
        };
        // Loads through the application context, so the request is not bound to an activity's
        // lifecycle.
        Glide.with(app).load(Uri.parse(url)).into(baseTarget);
    }

    /**
     * Does nothing until the last pending request and image have finished, so earlier calls are
     * no-ops. With no ad left it adds a placeholder card whose tap forwards a fixed URL; the
     * placeholder has no id tag, so recordImpression skips it.
     */
    public void showAds(List<View> adViews, int width, float ratio) {
        if (mTotalCount == 0 && mImageCount == 0) {
            if (adViews.size() == 0) {
                LayoutInflater inflater = LayoutInflater.from(mViewPager.getContext());
                View displayView = inflater.inflate(R.layout.item_admob_ad_null, null);
                CardView cardView = (CardView) displayView.findViewById(R.id.mCardView);
                ImageView img = (ImageView) displayView.findViewById(R.id.image);
                // Placeholder height is half the width plus dp_b4, e.g. 540 px plus that dimension
                // for width 1080.
                img.setLayoutParams(new LayoutParams(width, width / 2 + getResources().getDimensionPixelSize(R.dimen.dp_b4)));
                cardView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdClickListener != null)
                            mAdClickListener.onAdClick("https://m.autolisting.example/leaflets");
                    }
                });
                adViews.add(displayView);
            }
            AdAdapter adapter = new AdAdapter(adViews.toArray(new View[adViews.size()]));
            int itemCount = adViews.size();
            mViewPager.setAdapter(adapter);
            // Dots are built only for two or more pages; with one page selectDot finds no child
            // and records nothing.
            if(adViews.size() > 1) {
                initDots(itemCount);
            }
            if (itemCount > 0) {
                setVisibility(View.VISIBLE);
                isShowView = true;
            } else {
                setVisibility(View.GONE);
                isShowView = false;
            }

            // Selecting page 0 while isShowView is true also records its impression.
            selectDot(itemCount > 0 ? 0 : -1);
            // &= keeps mRecycle false from then on when there are no pages; with pages,
            // startRecycle begins the loop and marks it started.
            startRecycle(mRecycle &= itemCount > 0);
            GrowingIO.trackBanner(mViewPager, mImages);
        }
    }

    /**
     * Sets mRecycled, which the resume paths (touch up, setShowView, window visible) require, so
     * they cannot start auto-advance before showAds has.
     */
    private void startRecycle(boolean enable) {
        if (enable) {
            mRecycled = true;
            mHandler.post(mRecycleTask);
        }
    }

    /**
     * obtainMessage gives what 0, so this removes a pending page change as well as a queued task;
     * nothing advances until startRecycle posts again.
     */
    public void stopRecycle() {
        mHandler.removeMessages(0);
        mHandler.removeCallbacks(mRecycleTask);
    }


    /**
     * Releases each native ad collected by successful loads.
     */
    public void onDestroy() {
        for (NativeCustomTemplateAd ad : nativeAds) {
            ad.destroy();
        }
    }

    /**
     * Appends count dots to mDotLayout, all showing mDotRes[0]; bottom padding is added only when
     * the pager is narrower than the screen.
     */
    private void initDots(int count) {
        if (count <= 0) {
            return;
        }

        for (int index = 0; index < count; index++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView image = new ImageView(getContext());
            image.setLayoutParams(params);
            if (viewWidth == ScreenUtil.screenWidth) {
                image.setPadding(10, 0, 10, 0);
            } else {
                image.setPadding(10, 0, 10, getResources().getDimensionPixelSize(R.dimen.text_size_13));
            }
            image.setImageResource(mDotRes[0]);
            mDotLayout.addView(image);
        }
    }

    /**
     * Errors such as a non-ImageView child are swallowed. Because onPageSelected calls this, each
     * page change records an impression for the new page while the view is shown.
     */
    private void selectDot(int index) {
        if (index < 0) {
            return;
        }
        try {
            ImageView imageView = (ImageView) mDotLayout.getChildAt(index);
            if (imageView != null) {
                imageView.setImageResource(mDotRes[1]);
                if (isShowView) {
                    recordImpression();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Skipped when the pager is off screen per is23, when no units are set, or when the context
     * does not implement IRecordImpression. The current page's view carries its unit and template
     * ids.
     */
    public void recordImpression() {
        if (!is23()){
            int position = mViewPager.getCurrentItem();
            if (adUnitIds == null ||adUnitIds.size() == 0) {
                return;
            }
            Object context = getContext();
            if (context == null || !(context instanceof IRecordImpression)) {
                return;
            }
            // Skips positions beyond the ad views and pages without a String[] tag, such as the
            // placeholder.
            if (position >= mAdViews.size() || !(mAdViews.get(position).getTag(R.id.image) instanceof String[])) {
                return;
            }
            String[] ids = (String[]) mAdViews.get(position).getTag(R.id.image);
            ((IRecordImpression) context).record(ids[0], ids[1], builder);
        }
    }



    /**
     * Returns true when the pager is not laid out in the window yet, or when its point at two thirds
     * of its height lies above the status bar and the top bar.
     */
    public boolean is23() {
        int[] localPosition = new int[2];
        mViewPager.getLocationInWindow(localPosition);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        int navigationHeight = getContext().getResources().getDimensionPixelSize(R.dimen.zone_site_height);
        int viewVisibleHeight = mViewPager.getMeasuredHeight();
        // Integer math: a 546 px pager gives 546 / 3 * 2 = 364; with a 60 px status bar and 150 px
        // top bar the threshold is 154, so this returns true once the pager's top is above -154 in
        // window coordinates.
        int twoThirdHeight = viewVisibleHeight / 3 * 2;
        int threshold = twoThirdHeight - (statusBarHeight + navigationHeight);
        return (localPosition[1] == 0 || (localPosition[1] + threshold) < 0);
    }

    private void unSelectDot(int index) {
        if (index < 0) {
            return;
        }
        try {
            ImageView imageView = (ImageView) mDotLayout.getChildAt(index);
            if (imageView != null) {
                imageView.setImageResource(mDotRes[0]);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the loop so no delayed message switches pages on a detached pager.
        stopRecycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible resumes auto-advance only if it was started before; INVISIBLE or GONE
        // stops it.
        switch (visibility) {
            case VISIBLE: {
                startRecycle(mRecycle && mRecycled);
                break;
            }
            case INVISIBLE:
            case GONE: {
                stopRecycle();
                break;
            }
        }
    }
    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Has no methods; only the setOnTouchListener overload takes it.
     */
    public interface OnTouchListener {

    }
}
