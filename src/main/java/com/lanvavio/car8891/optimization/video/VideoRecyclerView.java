/*
 * A RecyclerView that auto-plays the fully visible video item once scrolling settles, and hides or
 * shows the main tab bar according to scroll direction. Nested pre-scroll records the direction,
 * and the scroll listener's idle callback asks videoToStart for a new item. videoToStart pauses
 * the previously playing view and restores its overlays before recording the new view in a weak
 * reference. The listener is attached only through setAutoPlay, and only when the connection was
 * Wi-Fi at construction. Tab-bar hiding lives in the same listener, so it is attached and removed
 * together with auto-play.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.view.ui.tabhost.MainTabActivity;

import java.lang.ref.WeakReference;

public class VideoRecyclerView extends RecyclerView {
    /**
     * Weak, so a detached item view is not kept alive by this field; get() may return null.
     */
    WeakReference<LifeVideoView2> playingView = new WeakReference<>(null);
    /**
     * When false, idle scroll states start nothing, while onScrolled still toggles the tab bar.
     */
    boolean active = true;
    SparseIntArray counter = new SparseIntArray();
    /**
     * Sampled once, in the two-argument constructor; the three-argument constructor alone leaves
     * this false and cm null.
     */
    boolean isWifi;
    ConnectivityManager cm;
    /**
     * Holds -1 when the last nested pre-scroll had a negative dy, and 1 otherwise, including a dy
     * of 0. It is 0 before any nested scroll, and then videoToStart selects no candidate.
     */
    int direction;

    public VideoRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        isWifi = networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType();
    }

    public VideoRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removing before adding keeps the listener from being registered twice when auto-play is
     * turned on repeatedly.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (autoPlay && isWifi) {
            removeOnScrollListener(onScrollListener);
            addOnScrollListener(onScrollListener);
        } else {
            removeOnScrollListener(onScrollListener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        this.direction = dy < 0 ? -1 : 1;
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!active) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Null comes back when the visible candidate is already the playing view, so an
                // idle state with no change does not restart playback.
                LifeVideoView2 playView = videoToStart(direction);
                if (playView != null) {
                    playView.prepare();
                    playView.play();
                    // The time and hostMark overlays are hidden while the item plays. videoToStart
                    // shows them again when the item is paused.
                    ViewGroup parent = (ViewGroup) playView.getParent();
                    if (parent != null) {
                        View time = parent.findViewById(weekend.lanvavio.com.tw.weekendnews.R.id.time);
                        time.setVisibility(INVISIBLE);
                        View hostMark = parent.findViewById(weekend.lanvavio.com.tw.weekendnews.R.id.hostMark);
                        hostMark.setVisibility(INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Touch slop filters out small movements. With a slop of 8 px, a dy of 5 leaves the
            // tab bar alone, a dy of 20 hides it and a dy of -20 shows it.
            int hideDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dy) < hideDistance)
                return;
            if (dy > 0) {
                if (getContext() instanceof MainTabActivity) {
                    ((MainTabActivity) getContext()).setTabVisible(false);
                }

            } else {
                if (getContext() instanceof MainTabActivity) {
                    ((MainTabActivity) getContext()).setTabVisible(true);
                }
            }
        }
    };

    /**
     * Picks the first child, in child order, that is not a SelectVideo and lies wholly inside the
     * list's bounds. A direction other than 1 or -1 selects nothing.
     */
    private LifeVideoView2 videoToStart(int direction) {
        View candidate = null;
        if (direction == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof SelectVideo) continue;
                if (isSight(view)) {
                    candidate = view;
                    break;
                }
            }
        } else if (direction == -1) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof SelectVideo) continue;
                if (isSight(view)) {
                    candidate = view;
                    break;
                }
            }
        }
        LifeVideoView2 playingVideo = null;
        if (candidate != null) {
            // This is the candidate's video view. If the item has none, the result is null and is
            // handled like having no candidate.
            playingVideo = candidate.findViewById(androidx.camera.view.R.id.video);
        }
        // Work happens only when the item changes. The old view is paused and its overlays are
        // shown again, and the new view, possibly null, becomes the playing view.
        if (playingView.get() != playingVideo) {
            LifeVideoView2 last = playingView.get();
            if (last != null) {
                last.pause();
                ViewGroup parent = (ViewGroup) last.getParent();
                if (parent != null) {
                    View time = parent.findViewById(weekend.lanvavio.com.tw.weekendnews.R.id.time);
                    time.setVisibility(VISIBLE);
                    View hostMark = parent.findViewById(weekend.lanvavio.com.tw.weekendnews.R.id.hostMark);
                    hostMark.setVisibility(VISIBLE);
                }
            }
            playingView = new WeakReference<>(playingVideo);
            return playingVideo;
        }
        return null;
    }

    /**
     * Only fully visible children pass. In a 1000 px list, a child spanning 950 to 1050 fails,
     * while one spanning 0 to 400 passes.
     */
    private boolean isSight(View view) {
        return view.getTop() >= 0 && view.getBottom() <= getHeight();
    }

}
