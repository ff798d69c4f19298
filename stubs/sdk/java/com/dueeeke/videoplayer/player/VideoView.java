// Stand-in for dkplayer's VideoView: a FrameLayout that keeps url, mute, position and play state (no decoding) and tells its listeners.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;
    private String url;
    private boolean mute;
    private long position;
    private int playState = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Listeners get preparing, prepared and playing in one synchronous call with nothing decoded,
     * where the library reaches prepared only once the media is ready.
     */
    public void start() {
        if (playState == STATE_IDLE && url != null) {
            setPlayState(STATE_PREPARING);
            setPlayState(STATE_PREPARED);
            setPlayState(STATE_PLAYING);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void release() {
        position = 0;
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Only what seekTo set, or 0 after release; it never advances while playing, unlike the
     * library, which reads the player's position.
     */
    public long getCurrentPosition() {
        return position;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public void clearOnStateChangeListeners() {
        listeners.clear();
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            if (controller.getParent() != null) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
        }
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    public interface OnStateChangeListener {
        /**
         * Never called by this stub, which has no fullscreen or tiny-screen modes; only
         * onPlayStateChanged is sent.
         */
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }
}
