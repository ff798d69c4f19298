/*
 * Overlay controller for a video ad, built on the player's gesture controller. It inflates its own
 * layout with a countdown text, a skip button and a mute toggle, and forwards skips and ad clicks
 * to the controller's listener. A touch anywhere on the overlay also counts as an ad click. When
 * the play state becomes 3 it posts the base class's progress task. Pressing back in full screen
 * returns to portrait instead of leaving.
 */
package com.lanvavio.car8891.view.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvavio.car8891.R;
import com.example.dkplayer.controller.GestureVideoController;
import com.example.dkplayer.listener.MyControllerListener;
import com.example.dkplayer.util.WindowUtil;

public class MovieAdController extends GestureVideoController implements View.OnClickListener {

    protected FrameLayout adFrameLayout;
    protected TextView time;
    protected TextView skip;
    protected ImageView volume;

    public MovieAdController(@NonNull Context context) {
        super(context);
    }

    public MovieAdController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieAdController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_download_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        adFrameLayout = controllerView.findViewById(R.id.ll_ad);
        time = controllerView.findViewById(R.id.tv_time);
        skip = controllerView.findViewById(R.id.skip);
        volume = controllerView.findViewById(R.id.volume);
        adFrameLayout.setOnClickListener(this);
        skip.setOnClickListener(this);
        volume.setOnClickListener(this);
        // Marks the controller as already showing from the start.
        mShowing = true;
    }

    public void hideSkipBtn() {
        skip.setVisibility(GONE);
    }

    public void hideTime() {
        time.setVisibility(GONE);
    }

    public void hideMute() {
        volume.setVisibility(GONE);
    }

    public void showMute() {
        volume.setVisibility(VISIBLE);
    }

    public void setTime(String t) {
        time.setText(t);
    }

    /**
     * Always returns 0; the countdown is shown through setProgress(int) instead.
     */
    @Override
    protected int setProgress() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.skip) {
            // The listener must be a MyControllerListener here, or the cast throws
            // ClassCastException.
            if (listener != null) {
                ((MyControllerListener) listener).onSkip();
            }
        } else if (i == R.id.ll_ad) {
            if (listener != null) {
                listener.onAdClick();
            }
        } else if (i == R.id.volume) {
            //切换静音
            doMute();
        }
    }

    /**
     * Flips the player's mute state, then picks the icon from the state read back from the player.
     */
    private void doMute() {
        mediaPlayer.setMute(!mediaPlayer.isMute());
        if (mediaPlayer.isMute()) {
            volume.setImageResource(R.drawable.movie_detail_ic_volume_off);
        } else {
            volume.setImageResource(R.drawable.movie_detail_ic_volume_on);
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        if (playState == 3) {
            post(mShowProgress);
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
    }

    /**
     * Shows the value as whole seconds, so 5 becomes "5s".
     */
    public void setProgress(int progress) {
        time.setText(progress + "s");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports an ad click on each finger-down but returns false, so the gesture is not
        // consumed here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onAdClick();
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // In full screen, back forces portrait, leaves full screen, sets player state 10 and
        // consumes the press by returning true; otherwise the base class decides.
        if (mediaPlayer.isFullScreen()) {
            Activity activity = WindowUtil.scanForActivity(getContext());
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            setPlayerState(10);
            return true;
        }
        return super.onBackPressed();
    }
}
