/*
 * A gesture-capable video player controller drawn from layout_stand_controller. When its views are
 * set up, it looks up the thumbnail frame and the play and volume views and hands the frame to
 * callers through getThumb. The network warning hook always returns false. The progress and state
 * hooks only delegate to the base class.
 */
package com.lanvavio.car8891.optimization.video.controller;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanvavio.car8891.R;
import com.dueeeke.videoplayer.controller.GestureVideoController;

public class StanVideoController extends GestureVideoController {
    protected FrameLayout adFrameLayout;
    protected ImageView play, volume;

    public StanVideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // These lookups need the ids thumb, play and volume to exist in the layout returned by
        // getLayoutId.
        adFrameLayout = findViewById(R.id.thumb);
        play = findViewById(R.id.play);
        volume = findViewById(R.id.volume);

        volume.setOnClickListener(v -> {
        });
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

    /**
     * Stays null until initView has run.
     */
    public FrameLayout getThumb() {
        return adFrameLayout;
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_stand_controller;
    }

}
