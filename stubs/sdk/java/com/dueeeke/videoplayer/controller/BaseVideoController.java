// Stand-in for dkplayer's BaseVideoController: a FrameLayout that inflates its layout and receives player states.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {
    public BaseVideoController(Context context) {
        super(context);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    /**
     * Always false here, where the library checks for a mobile network, so no network warning is
     * ever shown.
     */
    public boolean showNetWarning() {
        return false;
    }

    protected void setProgress(int duration, int position) {
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    public void setPlayState(int playState) {
        onPlayStateChanged(playState);
    }

    public void setPlayerState(int playerState) {
        onPlayerStateChanged(playerState);
    }
}
