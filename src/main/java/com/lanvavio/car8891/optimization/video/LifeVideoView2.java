/*
 * Shows a muted ExoPlayer video in an inflated layout that also holds a cover image and an icon,
 * and switches between them: play() shows the player and hides the overlays, and pause() does the
 * reverse. Callers set a Uri with setVideo, call prepare, then play; play does nothing until a Uri
 * has been set. A host LifecycleOwner pauses the view on ON_PAUSE and replays it on ON_RESUME only
 * after setRecover(true). The fullscreen button reports the toggled state to a FullscreenListener
 * and flags the next configuration change to restart playback.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

public class LifeVideoView2 extends FrameLayout {
    /**
     * When false, lifecycle events, play, pause, setVideo and detach all skip their work; it
     * starts true and this class never changes it.
     */
    boolean active = true;
    PlayerView videoView;
    private FullscreenListener fullscreenListener;
    /**
     * Set by a fullscreen click so that onConfigurationChanged restarts playback once, then
     * cleared there.
     */
    private boolean oriChanged;
    private boolean recover;
    private SimpleExoPlayer exoPlayer;
    private Uri videoUri;
    private ImageView image;
    private ImageView icon;

    public LifeVideoView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeVideoView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without attaching so the children can be looked up first; the root is added at
        // the end of the constructor.
        View root = LayoutInflater.from(context).inflate(R.layout.mudoule_video2, this, false);
        videoView = root.findViewById(R.id.exoplayer_view);
        // Keeps at least 15 s and at most 15 s buffered, starts playback once 10 s are buffered,
        // and needs 15 s after a rebuffer.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(15000, 15000, 10000, 15000)
                .build();
        exoPlayer = new SimpleExoPlayer.Builder(getContext())
                .setLoadControl(loadControl)
                .setTrackSelector(new DefaultTrackSelector(getContext()))
                .build();

        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // The buffering indicator inside the PlayerView follows the player's loading
                // state; the lookup assumes that id exists in the player layout.
                videoView.findViewById(R.id.exo_buffering).setVisibility(isLoading ? VISIBLE : GONE);
            }
        });

        videoView.setPlayer(exoPlayer);
        videoView.setUseController(false);

        // Starts muted; setVolume can raise it, for example setVolume(1) for full level.
        exoPlayer.setVolume(0);
        videoView.setUseController(false);
        image = root.findViewById(R.id.image);
        icon = root.findViewById(R.id.icon);
        // Without a LifecycleOwner context, such as a plain ContextWrapper, no observer is
        // registered and host pause and resume do not touch playback.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (!active) {
                        return;
                    }
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        pause();
                    } else if (event == Lifecycle.Event.ON_RESUME && recover) {
                        play();
                    }
                }
            });
        }
        addView(root);
        // Must run after videoView is found, because the fullscreen button is looked up inside the
        // player view.
        fullscreen();
    }

    public void setRecover(boolean recover) {
        this.recover = recover;
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    private void fullscreen() {
        View fullscreen = videoView.findViewById(R.id.exo_fullscreen);
        if (fullscreen != null) {
            fullscreen.setOnClickListener(new OnClickListener() {
                // Toggle state lives in this listener and starts false, so the first click reports
                // true and the second false.
                boolean isFull;

                @Override
                public void onClick(View v) {
                    // With no listener set, a click neither flips isFull nor marks oriChanged.
                    if (fullscreenListener != null) {
                        oriChanged = true;
                        fullscreenListener.isFull(isFull = !isFull);
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (active) {
            // Only the player is paused; unlike pause(), the overlays keep their current
            // visibility.
            exoPlayer.pause();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes do not start playback; only the first one after a fullscreen
        // toggle does.
        if (oriChanged) {
            play();
            oriChanged = false;
        }
    }

    public void setVolume(int v) {
        exoPlayer.setVolume(v);
    }


    public void setUseController(boolean use) {
        videoView.setUseController(use);
    }

    public void setVideo(Uri video) {
        // An empty Uri hides the icon, yet being non-null it is still handed to the player below.
        icon.setVisibility(video == null || "".equals(video.toString()) ? GONE : VISIBLE);
        videoUri = video;
        if (active && video != null) {
            String mimeType;
            // The type is chosen by path suffix: ".../index.m3u8" is played as HLS, anything else
            // as MP4.
            if (video.getPath().endsWith(".m3u8")) {
                mimeType = "application/x-mpegURL";
            } else {
                mimeType = "application/mp4";
            }

            MediaItem mediaItem =
                    new MediaItem.Builder()
                            .setUri(video)
                            .setMediaMetadata(
                                    new MediaMetadata.Builder().setTitle("Clear HLS: Angel one").build())
                            .setMimeType(mimeType)
                            .build();
            // Replaces any previous item; prepare() must follow before play() can render it.
            exoPlayer.setMediaItem(mediaItem);
        }
    }

    public void prepare() {
        exoPlayer.prepare();
    }

    public void play() {
        // Needs both the active flag and an earlier setVideo with a non-null Uri; otherwise the
        // cover stays visible.
        if (active && videoUri != null) {
            videoView.setVisibility(VISIBLE);
            exoPlayer.play();
            image.setVisibility(GONE);
            icon.setVisibility(GONE);
        }
    }

    /**
     * Unlike play, no Uri is required, so this can show the cover before any video is set.
     */
    public void pause() {
        if (active) {
            exoPlayer.pause();
            videoView.setVisibility(GONE);
            image.setVisibility(VISIBLE);
            icon.setVisibility(VISIBLE);
        }
    }

    public void setImage(String imgUrl) {
        ImageLoaderUtil.displayImage(imgUrl, image);
    }

    public Player getPlayer() {
        return exoPlayer;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    interface FullscreenListener {
        void isFull(boolean full);
    }
}
