/*
 * A self-advancing banner stacks a ViewPager2 of RecVideoAdapter pages, an item_more_rec overlay
 * and a dots indicator in a FrameLayout. An Hourglass timer started in init moves the pager one
 * page on each tick; attaching resumes it and detaching pauses it. Page scroll callbacks move the
 * dots and report exposures only while the lifecycle owner is RESUMED and the view overlaps its
 * parent. setData replaces the adapter and resets the dots.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.data.entity.VideoOptBean;
import com.lanvavio.car8891.unit.GaTimeStat;

import java.util.List;

public class SelectVideo extends FrameLayout {

    /**
     * Updated only by offsetTopAndBottom, so it stays false for a view never moved that way.
     */
    private boolean outsideParent;
    private ViewPager2 pager;
    private RecVideoAdapter adapter;
    private DotsLayout dots;
    private Hourglass hourglass;
    /**
     * Also gates exposure reports: while it is null, no exposure is sent.
     */
    private LifecycleOwner lifecycleOwner;
    private List<VideoOptBean.ListBean> data;

    public SelectVideo(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectVideo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SelectVideo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hourglass.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hourglass.pause();
    }

    private void init() {
        pager = new ViewPager2(getContext());
        // User swipes are off, so only the timer changes pages.
        pager.setUserInputEnabled(false);
        pager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(pager);

        // Children draw in the order added: the pager at the back, this overlay above it, the dots
        // on top.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.item_more_rec, this, false));

        dots = new DotsLayout(getContext());
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 10 dp in pixels, for example 30 px at density 3.
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        dots.setLayoutParams(layoutParams);
        addView(dots);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during each animated change, with position being the first
                // visible page, so one change can report the same item more than once.
                dots.selectIndex(position);
                boolean resume = lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
                if (!outsideParent && resume) {
                    GaTimeStat.gaEvent("影片頻道", "banner曝光", "" + data.get(position).getItemId());
                }
            }
        });

        // The Hourglass gets 60 * 60 * 1000 ms, one hour, and a 5000 ms interval; onTick below
        // does the paging.
        hourglass = new Hourglass(60 * 60 * 1000);
        hourglass.setInterval(5000);
        hourglass.setTickListener(new Hourglass.OnTickListener() {
            @Override
            public void onTick() {
                // nothing to page through until data with items has been set
                if (pager.getAdapter() == null || pager.getAdapter().getItemCount() == 0) {
                    return;
                }
                // Wraps to the first page: with 3 items at page 2, (2 + 1) % 3 gives 0, scrolled
                // with animation.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getItemCount(), true);
            }

            @Override
            public void onFinish() {
            }
        });
        // The timer runs from construction; attach and detach then resume and pause it.
        hourglass.start();
        setBackgroundResource(R.drawable.window_bg);
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        super.offsetTopAndBottom(offset);
        // The parent must be a ViewGroup. outsideParent becomes true once the view lies entirely
        // above or below the parent's height, which suppresses exposure reports.
        if (getBottom() > 0 && getTop() < ((ViewGroup) getParent()).getHeight()) {
            outsideParent = false;
        } else {
            outsideParent = true;
        }
    }

    /**
     * Needs a non-null list; each call creates a fresh adapter without the lifecycle owner, so
     * setLifecycleOwner must come after setData for the adapter to receive it.
     */
    public void setData(List<VideoOptBean.ListBean> videoOptBlists) {
        data = videoOptBlists;
        adapter = new RecVideoAdapter(videoOptBlists);
        pager.setAdapter(adapter);

        dots.setCount(videoOptBlists.size());
        // Dots restart at index 0 for the new data.
        dots.selectIndex(0);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Before setData there is no adapter; the owner is still kept for the exposure check.
        if (adapter != null) {
            adapter.setLifecycleOwner(lifecycleOwner);
        }
    }
}
