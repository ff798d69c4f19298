/*
 * Shows a horizontally swiped strip of image ads with a row of dot indicators, filled either from
 * a list of entries or from a JSON response fetched by URL. setDataUrl parses the response into
 * AdEntry items and hands them to setData. setData installs an AdAdapter, builds one dot per page
 * and, when auto-cycling is on and there is more than one page, schedules RepeatTask every 10
 * seconds. RepeatTask works out the next page on the scheduler thread and posts it through
 * RepeatHandler, which moves the pager. Touches pause and resume the cycle; detaching from the
 * window shuts the scheduler down and reattaching recreates it.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    private Context mContext;
    private boolean mRepeat; //是否自動循環播放
    /**
     * Dot drawables: index 0 is for unselected dots and index 1 for the selected one.
     */
    private int[] mDotRes;
    /**
     * Holds one dot per page, filled only when there is more than one page.
     */
    private ImageView[] mDots;
    private int mLastItem; //上次選中的項目
    /**
     * Single-thread scheduler for the auto-advance task; it is null when not cycling or while the
     * view is detached.
     */
    ScheduledExecutorService mSchedule;
    /**
     * Created in setData without a looper argument, so it delivers on the looper of the thread
     * that called setData.
     */
    private Handler mHandler;
    /**
     * Handle of the currently scheduled RepeatTask, kept so touches and detaching can cancel it.
     */
    private Future mFuture;
    OnAdClickListener mListener;

    public AdViewPager(Context context) {
        this(context, null);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mDotRes = new int[2];
        // Reads the custom attributes from the layout; unset values fall back to no auto-cycling
        // and the built-in dot drawables.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdViewPager, 0, 0);
        mRepeat = typedArray.getBoolean(R.styleable.AdViewPager_repeat, false);
        mDotRes[0] = typedArray.getResourceId(R.styleable.AdViewPager_dot_normal,
                R.drawable.index_spot);
        mDotRes[1] = typedArray.getResourceId(R.styleable.AdViewPager_dot_selected,
                R.drawable.index_spot_selected);
        // The TypedArray must be recycled once read so the framework can reuse it.
        typedArray.recycle();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the pager and the dot row as children of this FrameLayout, so the lookups below
        // can find them.
        inflater.inflate(R.layout.item_view_pager, this);
        mDotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        mViewPager = (ViewPager) findViewById(R.id.vp_ad);
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // ads does not recreate their image views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(this);
    }

    public void setRepeat(boolean repeat) {
        this.mRepeat = repeat;
    }

    public void setOnAdListener(OnAdClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Fetches the ads asynchronously, so the view changes only when the callback runs; a failure
     * hides the widget, while an error entity leaves it as it is.
     */
    public void setDataUrl(String url) {
        RestClient restClient = new RestClient(mContext, new AndroidSystemUtil(mContext));
        restClient.getApiService().getAds(url).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    List<AdEntry> list = new ArrayList<>();

                    Iterator<String> keys = jsonObject.keys();
                    List<String> strings = new ArrayList<>();
                    while (keys.hasNext()) {
                        strings.add(keys.next());
                    }
                    // Sorting the keys as strings fixes the page order, so keys "1", "2", "10"
                    // come out as "1", "10", "2".
                    Collections.sort(strings);

                    for (String key : strings) {
                        // Values that are not JSON objects are skipped, and missing fields become
                        // empty strings through optString.
                        JSONObject item = jsonObject.optJSONObject(key);
                        if (item != null) {
                            AdEntry entry = new AdEntry();
                            entry.setPic(item.optString("bannerContent"));
                            entry.setUrl(item.optString("clickUrl"));
                            list.add(entry);
                        }
                    }
                    setData(list);
                } catch (JSONException e) {
                    // A response that is not a JSON object hides the widget and stops any running
                    // cycle.
                    e.printStackTrace();
                    setVisibility(GONE);
                    if (mSchedule != null) {
                        mSchedule.shutdownNow();
                        mSchedule = null;
                    }
                    mHandler = null;
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {

            }

            @Override
            public void onFailure(String responseString, Throwable throwable) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Replaces the pages and resets the dots and the cycling; it expects a non-null list.
     */
    public void setData(List<AdEntry> data) {
        if (mViewPager != null) {
            mViewPager.setAdapter(new AdAdapter(mContext, data));
        }
        // Cycling needs at least two pages. The result is written back into mRepeat, so after a
        // single-page call cycling stays off until setRepeat(true) is called again.
        mRepeat = data.size() > 1 && mRepeat ? true : false;

        // Stops any scheduler left from an earlier call so that only one cycle runs.
        if (mSchedule != null) {
            mSchedule.shutdownNow();
            mSchedule = null;
        }
        if (mRepeat) {
            mSchedule = Executors.newScheduledThreadPool(1);
            mHandler = new RepeatHandler(mViewPager);
            // The first advance comes 10 seconds after setup, and later ones every 10 seconds.
            mFuture = mSchedule.scheduleAtFixedRate(new RepeatTask(), 10, 10, TimeUnit.SECONDS);
        } else {
            mRepeat = false;
        }
        //圓點 指示器
        mDotLayout.removeAllViews();
        // A new adapter starts on page 0, so tracking restarts at 0 and dot 0 gets the selected
        // drawable.
        mLastItem = 0;
        // With one page or none, no dots are drawn.
        if (data.size() > 1) {
            mDots = new ImageView[data.size()];
            for (int i = 0; i < mDots.length; i++) {
                mDots[i] = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mDots[i].setLayoutParams(layoutParams);
                // Adds 10 pixels on each side; the value is not scaled for screen density.
                mDots[i].setPadding(10, 0, 10, 0);
                if (i > 0) {
                    mDots[i].setImageResource(mDotRes[0]);
                } else {
                    mDots[i].setImageResource(mDotRes[1]);
                }
                mDotLayout.addView(mDots[i]);
            }
        }
    }

    public void cancelTask() {
        if (mFuture != null) {
            // cancel(true) also interrupts a RepeatTask that is in the middle of running.
            mFuture.cancel(true);
        }
    }

    /**
     * Restarts the cycle with a fresh 10-second delay. It does nothing when not cycling or while
     * the scheduler is shut down.
     */
    public void startTask() {
        if (mRepeat && mSchedule != null) {
            cancelTask();
            mFuture = mSchedule.scheduleAtFixedRate(new RepeatTask(), 10, 10, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTask();
        // Shutting the executor down stops its timer thread while the view is off screen.
        if (mSchedule != null) {
            mSchedule.shutdownNow();
            mSchedule = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mHandler is set only by a cycling setData, so the scheduler is recreated only for a view
        // that already had data to cycle.
        if (mRepeat && mSchedule == null && mHandler != null) {
            mSchedule = Executors.newScheduledThreadPool(1);
        }
        startTask();
    }

    public static class AdEntry {
        private String mPic;
        private String mUrl;

        public String getPic() {
            return mPic;
        }

        public void setPic(String pic) {
            mPic = pic;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }
    }

    /**
     * Builds one image page per entry. The object returned for a page is the view itself, which
     * isViewFromObject relies on.
     */
    class AdAdapter extends PagerAdapter {
        List<AdEntry> mData;
        private Context mContext;

        public AdAdapter(Context context, List<AdEntry> data) {
            mData = data;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports this page's url to the listener set with setOnAdListener; the
                        // listener is read at click time, so one set later still receives the
                        // click.
                        mListener.onAdClick(mData.get(position).getUrl());
                    }
                }
            });
            ImageLoaderUtil.displayImage(mData.get(position).getPic(), view);
            container.addView(view, layoutParams);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the selected drawable from the previously tracked dot to the dot of the new page.
        mDots[mLastItem].setImageResource(mDotRes[0]);
        mDots[position].setImageResource(mDotRes[1]);
        mLastItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class RepeatTask implements Runnable {
        @Override
        public void run() {
            int count = mViewPager.getAdapter().getCount();
            Message message = mHandler.obtainMessage();
            // Wraps from the last page back to the first: with 3 pages and page 2 showing, arg1
            // becomes (2 + 1) % 3 = 0.
            message.arg1 = (mViewPager.getCurrentItem() + 1) % count;
            // The pager is moved by the handler rather than here, because this runs on the
            // scheduler thread.
            mHandler.sendMessage(message);
        }
    }

    static class RepeatHandler extends Handler {
        private ViewPager mView;

        public RepeatHandler(ViewPager view) {
            mView = view;
        }

        @Override
        public void handleMessage(Message msg) {
            // Applies the page index carried in arg1.
            mView.setCurrentItem(msg.arg1);
        }
    }

    public interface OnAdClickListener {
        void onAdClick(String url);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Pauses cycling while a finger is down and restarts it with a full 10-second delay when
        // the gesture ends or is cancelled. The event is still passed on, so swiping works as
        // usual.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                cancelTask();

                break;

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                startTask();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
