package com.lm.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

/**
 * Extends ExoPlayer's PlayerView with stream choice, fullscreen toggling, play-time counting and
 * event reporting. setPlayer attaches listeners that forward play, pause, end, first frame,
 * loading and errors to the PlayMediaController and IExoTracker. onViewAdded finds the fullscreen,
 * stream-label and loading views in the child views added to this one. Choosing a stream runs
 * through showSheet, SolutionFragment, setVideoURI and setCurrentVideo, keeping the playback
 * position. The Hourglass counts play time from the first frame and pauses while playback is
 * paused. A ten-second timer started in the constructor shows a TipDialog unless stopVideoTimer
 * cancels it first.
 */
public class SuperExoplayer extends PlayerView {

    private View fullView;
    private boolean fullscreen;
    private List<LanvavioVideo> videos;
    /**
     * Index into videos of the stream on screen. It starts at 0 and changes only through
     * setCurrentVideo.
     */
    private int currentVideo;
    private TextView solution;
    private PlayMediaController controllerListener;
    private Uri videoUri;
    private Hourglass hourglass;
    private LifecycleOwner lifecycleOwner;

    private long duration;

    private IExoTracker exoTracker;
    private ProgressBar loading;
    /**
     * Both periods are 10 s, so the only callback that does anything is onFinish, ten seconds
     * after construction.
     */
    private CountDownTimer timer = new CountDownTimer(10 * 1000, 10 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            showTip();
        }
    };

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Pauses the player whenever the owner's lifecycle reaches ON_PAUSE, so playback stops
        // when the screen leaves the foreground. Nothing restarts it on resume.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    Player player = SuperExoplayer.this.getPlayer();
                    if (player != null) {
                        player.pause();
                    }
                } else if (event == Lifecycle.Event.ON_RESUME) {

                }
            }
        });
    }

    public void setExoTracker(IExoTracker exoTracker) {
        this.exoTracker = exoTracker;
    }

    public long getPlayTime() {
        // The hourglass counts down from 24 h, so elapsed play is its duration minus its
        // remainder. For example, a remainder of 86340000 ms gives 60000 ms, one minute. Before
        // the first frame this returns 0.
        return hourglass.getDuration() - hourglass.getRemainder();
    }

    public String getResolution() {
        if (videos == null) {
            return null;
        }
        // Label of the current stream, or null when no list has been set.
        return videos.get(currentVideo).key;
    }

    private void showTip() {
        TipDialog dialog = new TipDialog();
        dialog.setController(this);
        // Only a FragmentActivity context can host the dialog. Any exception from show is
        // swallowed, and the tip then simply does not appear.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            try {
                dialog.show(activity.getSupportFragmentManager(), "videoTip");
            } catch (Exception e) {
            }
        }
    }

    /**
     * First positive measured height, restored when leaving fullscreen.
     */
    private int normalHeight;

    public SuperExoplayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperExoplayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timer.start();
        // A capacity of 24 h lets play time be counted for up to a day of playback.
        hourglass = new Hourglass(24 * 60 * 60 * 1000);
    }

    @Override
    public void setPlayer(Player player) {
        super.setPlayer(player);
        // Passes only the error code to the controller. The tracker's error report comes from the
        // second listener below.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                if (controllerListener != null) {
                    controllerListener.catchError(error.errorCode);
                }
            }
        });
        player.addListener(new Player.Listener() {

            boolean hourglassStarted;
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // play() is reported only for a user request, while pause() is reported for any reason.
                if (playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                    if (controllerListener != null) {
                        controllerListener.play();
                    }
                } else if (!playWhenReady) {
                    if (controllerListener != null) {
                        controllerListener.pause();
                    }
                }
                // Hourglass.resume acts only after a pause, and pause only after a start. Nothing
                // is counted until the first frame starts the hourglass.
                if (playWhenReady) {
                    hourglass.resume();
                } else {
                    hourglass.pause();
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Ending reports end to the controller, and solution then complete to the tracker.
                if (state == Player.STATE_ENDED) {
                    if (controllerListener != null) {
                        controllerListener.end();
                    }
                    if (exoTracker != null) {
                        exoTracker.trackSolution();
                        exoTracker.trackComplete();
                    }
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                // The duration may not be known yet at the first frame (a non-positive value such
                // as C.TIME_UNSET). It is read again on later first frames until it is positive.
                if (duration <= 0) {
                    duration = getPlayer().getDuration();
                }
                if (controllerListener != null) {
                    controllerListener.firstFrame();
                }
                if (exoTracker != null) {
                    exoTracker.trackFirsFrame();
                }
                // hourglassStarted starts the hourglass once per listener, so a first frame after a stream
                // switch does not reset play time.
                if (!hourglassStarted) {
                    hourglass.start();
                    hourglassStarted = true;
                }

            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // Mirrors the player's loading state. The view is absent if no added child has
                // R.id.loading.
                if (loading != null) {
                    loading.setVisibility(isLoading ? VISIBLE : GONE);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (exoTracker != null) {
                    exoTracker.trackError();
                }
            }
        });

    }

    public void setLanvavioVideos(List<LanvavioVideo> videos) {
        this.videos = videos;
    }

    public void setCurrentVideo(int currentVideo) {
        // Until the label view is found in onViewAdded, the index is not stored either, so
        // getResolution keeps reporting the previous stream.
        if (solution == null) {
            return;
        }
        this.currentVideo = currentVideo;
        solution.setText(videos.get(currentVideo).key);
        if (controllerListener != null) {
            controllerListener.resolutionChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Captured only once, so later measurements in fullscreen do not overwrite it.
        if (normalHeight == 0 && getMeasuredHeight() > 0) {
            normalHeight = getMeasuredHeight();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each view is looked up in every added child until found, then kept. If a child lacks
        // R.id.full while fullView is still unset, the method returns before looking for the label
        // and loading views.
        if (fullView == null) {
            fullView = child.findViewById(R.id.full);
            if (fullView == null) {
                return;
            }
            fullView.setOnClickListener(v -> {
                // Toggles between portrait and landscape. changeOrientation also sets fullscreen
                // itself.
                if (fullscreen) {
                    changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreen = false;
                } else {
                    changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullscreen = true;
                }
            });
        }
        if (solution == null) {
            solution = child.findViewById(R.id.solution);
            // Tapping the stream label opens the stream sheet and rewrites the label from the
            // current index.
            solution.setOnClickListener(v -> {
                showSheet();
                if (videos != null) {
                    solution.setText(videos.get(currentVideo).key);
                }
            });
        }
        if (loading == null) {
            loading = child.findViewById(R.id.loading);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // On detach, reports beforeDestroy to the controller and solution plus complete to the
        // tracker, then cancels the hourglass so it stops ticking.
        super.onDetachedFromWindow();
        if (controllerListener != null) {
            controllerListener.beforeDestroy();
        }
        if (exoTracker != null) {
            exoTracker.trackSolution();
            exoTracker.trackComplete();
        }
        hourglass.cancel();
    }

    public void setVideoURI(Uri uri) {
        if (exoTracker != null) {
            exoTracker.trackStart();
        }
        this.videoUri = uri;
        // The position is kept so a stream switch resumes at the same point. A position of 0 means
        // the new item starts from the beginning with no seek.
        long currentPosition = getPlayer().getCurrentPosition();
        String mimeType;
        // The type is chosen by path suffix. "/live/index.m3u8" plays as HLS, and anything else,
        // such as "/clip.mp4" or "/stream", plays as MP4.
        if (uri.getPath().endsWith(".m3u8")) {
            mimeType = MimeTypes.APPLICATION_M3U8;
        } else {
            mimeType = MimeTypes.APPLICATION_MP4;
        }
        getPlayer().setMediaItem(new MediaItem.Builder()
                .setUri(uri)
                .setMediaMetadata(new MediaMetadata.Builder().setTitle("Clear HLS: Angel one").build())
                .setMimeType(mimeType)
                .build());
        if (currentPosition > 0) {
            getPlayer().seekTo(currentPosition);
        }
        // prepare then play starts loading and playback at once. The resulting play-when-ready
        // change reaches the listener registered in setPlayer.
        getPlayer().prepare();
        getPlayer().play();
    }

    public void stopVideoTimer() {
        timer.cancel();
    }

    /**
     * The portrait parameter holds an ActivityInfo orientation constant. Only LANDSCAPE and
     * PORTRAIT are handled, and any other value does nothing. The context is cast to Activity.
     */
    public void changeOrientation(int portrait) {
        Activity activity = (Activity) getContext();
        if (portrait == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Landscape hides the status and navigation bars, and immersive sticky brings them
            // back only temporarily on a swipe. The view then fills its parent.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
            fullscreen = true;
            if (controllerListener != null) {
                controllerListener.full();
            }
        } else if (portrait == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Portrait restores the normalHeight captured in onMeasure.
            layoutParams.height = normalHeight;
            setLayoutParams(layoutParams);
            fullscreen = false;
            if (controllerListener != null) {
                controllerListener.notFull();
            }
        }
    }

    void showSheet() {
        // No sheet is shown until setLanvavioVideos supplies a list.
        if (videos == null) {
            return;
        }
        // The sheet gets the same list and this view, so its row click calls setVideoURI and
        // setCurrentVideo here.
        SolutionFragment solutionFragment = new SolutionFragment();
        solutionFragment.setVideos(videos);
        solutionFragment.setVideoView(this);
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            try {
                solutionFragment.show(activity.getSupportFragmentManager(), "solutions");
            } catch (Exception e) {
            }
        }
    }

    /**
     * This controller receives every playback callback, not only fullscreen changes.
     */
    public void setFullScreenListener(PlayMediaController listener) {
        this.controllerListener = listener;
    }

    /**
     * Duration in ms captured at a first frame. It is 0 until then.
     */
    public long getDuration() {
        return duration;
    }
}
