/*
 * Base for controller overlays: the constructor inflates the subclass's layout into this frame,
 * and an IjkVideoView hands itself in through setMediaPlayer and forwards its play and player
 * states. The base setProgress, state setters and onBackPressed do nothing, so each subclass
 * overrides what it uses.
 */
package com.example.dkplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.example.dkplayer.listener.MyControllerListener;
import com.example.dkplayer.player.IjkVideoView;

/**
 * Controls laid over an IjkVideoView: its layout, the player it drives and who hears its taps.
 */
public abstract class GestureVideoController extends FrameLayout {
    protected View controllerView;
    protected IjkVideoView mediaPlayer;
    protected MyControllerListener listener;
    protected boolean mShowing;
    /**
     * Updates the progress about once a second while the video plays.
     */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mediaPlayer != null && mediaPlayer.getCurrentPlayState() == VideoView.STATE_PLAYING) {
                // The next tick lands on a whole second: if setProgress returns 2350, the delay is
                // 1000 - 350 = 650; the loop ends once the player leaves STATE_PLAYING, and with
                // no player it runs only once.
                postDelayed(this, 1000 - pos % 1000);
            }
        }
    };

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside the constructor, so a subclass's getLayoutId is called before that
        // subclass's fields are initialised and must not read them.
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    protected int setProgress() {
        return 0;
    }

    public void setPlayState(int playState) {
    }

    public void setPlayerState(int playerState) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setControllerListener(MyControllerListener listener) {
        this.listener = listener;
    }
}
