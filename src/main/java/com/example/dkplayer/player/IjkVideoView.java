/*
 * Adds a Video setter, listener adapters and optional progress saving to VideoView.
 * setVideoListener and setVideoController each add another state-change listener, and the
 * controller also becomes a full-size child. With a PlayerConfig whose savingProgress is set,
 * start seeks to the position stored for the URL and release stores the current one.
 */
package com.example.dkplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;
import com.example.dkplayer.controller.GestureVideoController;
import com.example.dkplayer.entity.Video;
import com.example.dkplayer.listener.VideoListener;
import com.example.dkplayer.util.ProgressUtil;

/**
 * The video view of the welcome ad: plays one Video under a controller and tells a VideoListener.
 */
public class IjkVideoView extends VideoView {
    private PlayerConfig mPlayerConfig;
    private boolean mIsFullScreen;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Video video) {
        setUrl(video.getUrl());
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setVideoListener(final VideoListener videoListener) {
        addOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Only the prepared, completed and error play states reach the VideoListener; its
                // onInfo is not called from here.
                if (playState == STATE_PREPARED) videoListener.onPrepared();
                else if (playState == STATE_PLAYBACK_COMPLETED) videoListener.onComplete();
                else if (playState == STATE_ERROR) videoListener.onError();
            }
        });
    }

    public void setVideoController(final GestureVideoController controller) {
        // The controller gets this view before it is added, so its progress runnable can check the
        // play state.
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                controller.setPlayerState(playerState);
            }

            @Override
            public void onPlayStateChanged(int playState) {
                controller.setPlayState(playState);
            }
        });
    }

    @Override
    public void start() {
        // The seek happens before super.start, and only when a config was set with savingProgress;
        // with no config nothing is restored.
        if (mPlayerConfig != null && mPlayerConfig.savingProgress) seekTo(ProgressUtil.getSavedProgress(getUrl()));
        super.start();
    }

    @Override
    public void release() {
        if (mPlayerConfig != null && mPlayerConfig.savingProgress) ProgressUtil.saveProgress(getUrl(), getCurrentPosition());
        super.release();
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void stopFullScreen() {
        mIsFullScreen = false;
    }
}
