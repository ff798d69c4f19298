/*
 * Turns player callbacks into analytics events. Each track method starts from a copy of the base
 * bundle given to the constructor, lays the matching event's bundle on top, tags the result with
 * sub_platform Android, and logs a provider built from those keys through GaCollector. The play,
 * first-frame and complete events use the event's completed flag to stop repeat logs. Resolution
 * changes skip the first call and need certain keys to be present, while errors log on every call.
 * The set methods must run before the matching callback, because a null play, playing or complete
 * event logs nothing.
 */
package com.lanvavio.car8891.optimization.video;

import android.content.Context;
import android.os.Bundle;

import com.lanvavio.car8891.ga.GaCollector;
import com.lanvavio.car8891.ga.VideoCompleteProvider;
import com.lanvavio.car8891.ga.VideoErrorProvider;
import com.lanvavio.car8891.ga.VideoPlayProvider;
import com.lanvavio.car8891.ga.VideoPlayingProvider;
import com.lanvavio.car8891.ga.VideoResolutionProvider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lm.exoplayer.IExoTracker;

public class ExoTracker implements IExoTracker {

    private ExoEvent playEvent;
    private ExoEvent playingEvent;
    private ExoEvent resolutionEvent;
    private ExoEvent errorEvent;
    private ExoEvent completeEvent;
    private FirebaseAnalytics analytics;

    /**
     * Base parameters for every event; each track method works on a fresh copy, so logging never
     * changes them.
     */
    private Bundle bundle;

    /**
     * Makes the first trackSolution call after construction return without logging.
     */
    private boolean ignoreFirst = true;

    public ExoTracker(Context context, Bundle bundle) {
        // The copy keeps later changes to the caller's bundle out of every event.
        this.bundle = new Bundle(bundle);
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void setPlayEvent(ExoEvent playEvent) {
        this.playEvent = playEvent;
    }

    public void setPlayingEvent(ExoEvent playingEvent) {
        this.playingEvent = playingEvent;
    }

    public void setResolutionEvent(ExoEvent resolutionEvent) {
        this.resolutionEvent = resolutionEvent;
    }

    public void setErrorEvent(ExoEvent errorEvent) {
        this.errorEvent = errorEvent;
    }

    public void setCompleteEvent(ExoEvent completeEvent) {
        this.completeEvent = completeEvent;
    }

    @Override
    public void trackStart() {

        // Nothing is logged while the play event is null or already completed.
        if (playEvent != null && !playEvent.completed) {
            Bundle bundle = null;
            if (this.bundle != null) {
                bundle = new Bundle(this.bundle);
            }
            // putAll lets event keys replace base keys with the same name, so a base video_id "A"
            // and an event video_id "B" log "B".
            if (playEvent != null && !playEvent.getBundle().isEmpty()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putAll(playEvent.getBundle());
                // completed is set only here, so a play event with an empty bundle logs again on
                // each trackStart.
                playEvent.completed = true;
            }
            if (bundle != null) {
                bundle.putString("sub_platform", "Android");
                VideoPlayProvider provider = new VideoPlayProvider("video_play");
                provider.setOwner_id(bundle.getString("owner_id", ""));
                provider.setRelate_id(bundle.getString("relate_id", ""));
                provider.setVideo_id(bundle.getString("video_id", ""));
                provider.setPlay_id(bundle.getString("play_id", ""));
                // Missing keys are logged as empty strings, and business falls back to a fixed
                // default label.
                provider.setBusiness(bundle.getString("business", "中古車"));
                GaCollector.INSTANCE.logEvent(provider);
            }
        }
    }


    @Override
    public void trackFirsFrame() {
        if (playingEvent != null && !playingEvent.completed) {
            // Unlike trackStart, the flag is set before anything else, so only the first call logs
            // even when the event bundle is empty.
            playingEvent.completed = true;
            Bundle bundle = null;
            if (this.bundle != null) {
                bundle = new Bundle(this.bundle);
            }
            if (playingEvent != null && !playingEvent.getBundle().isEmpty()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putAll(playingEvent.getBundle());
            }
            if (bundle != null) {
                bundle.putString("sub_platform", "Android");
                VideoPlayingProvider provider = new VideoPlayingProvider("video_playing");
                provider.setOwner_id(bundle.getString("owner_id", ""));
                provider.setRelate_id(bundle.getString("relate_id", ""));
                provider.setVideo_id(bundle.getString("video_id", ""));
                provider.setPlay_id(bundle.getString("play_id", ""));
                provider.setBusiness(bundle.getString("business", "中古車"));
                // Each of these keys must hold a String in the merged bundle; a missing key or
                // another type reads as the empty default.
                provider.setFirst_frame_speed(bundle.getString("first_frame_speed", ""));
                provider.setVideo_duration(bundle.getString("video_duration", ""));
                provider.setResolution(bundle.getString("resolution", ""));
                GaCollector.INSTANCE.logEvent(provider);
            }
        }
    }

    @Override
    public void trackSolution() {
        // The first call only clears the flag; every later call may log.
        if (ignoreFirst) {
            ignoreFirst = false;
            return;
        }
        Bundle bundle = null;
        if (this.bundle != null) {
            bundle = new Bundle(this.bundle);
        }

        // resolutionEvent is never marked completed, so each later change logs again with its
        // current values.
        if (resolutionEvent != null && !resolutionEvent.getBundle().isEmpty()) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putAll(resolutionEvent.getBundle());
        }

        if (bundle != null) {
            // Nothing is logged unless both resolutions and play_duration are present as strings.
            if (bundle.getString("before_resolution") == null || bundle.getString("after_resolution") == null || bundle.getString("play_duration") == null) {
                return;
            }
            bundle.putString("sub_platform", "Android");
            VideoResolutionProvider provider = new VideoResolutionProvider("video_change_resolution_end");
            provider.setOwner_id(bundle.getString("owner_id", ""));
            provider.setRelate_id(bundle.getString("relate_id", ""));
            provider.setVideo_id(bundle.getString("video_id", ""));
            provider.setPlay_id(bundle.getString("play_id", ""));
            provider.setBusiness(bundle.getString("business", "中古車"));
            provider.setAfter_resolution(bundle.getString("after_resolution", ""));
            provider.setBefore_resolution(bundle.getString("before_resolution", ""));
            provider.setType(bundle.getString("type", ""));
            provider.setVideo_duration(bundle.getString("video_duration", ""));
            provider.setPlay_duration(bundle.getString("play_duration", ""));
            GaCollector.INSTANCE.logEvent(provider);
        }
    }

    @Override
    public void trackError() {
        // There is no completed check, so every trackError call logs, using the base keys alone
        // when errorEvent is null or empty.
        Bundle bundle = null;
        if (this.bundle != null) {
            bundle = new Bundle(this.bundle);
        }
        if (errorEvent != null && !errorEvent.getBundle().isEmpty()) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putAll(errorEvent.getBundle());
        }
        if (bundle != null) {
            bundle.putString("sub_platform", "Android");
            VideoErrorProvider provider = new VideoErrorProvider("video_error");
            provider.setOwner_id(bundle.getString("owner_id", ""));
            provider.setRelate_id(bundle.getString("relate_id", ""));
            provider.setVideo_id(bundle.getString("video_id", ""));
            provider.setPlay_id(bundle.getString("play_id", ""));
            provider.setBusiness(bundle.getString("business", "中古車"));
            provider.setError_reason(bundle.getString("error_reason", ""));
            GaCollector.INSTANCE.logEvent(provider);
        }
    }

    @Override
    public void trackComplete() {
        // Works like trackStart: the flag is set only after a non-empty bundle has been merged.
        if (completeEvent != null && !completeEvent.completed) {
            Bundle bundle = null;
            if (this.bundle != null) {
                bundle = new Bundle(this.bundle);
            }
            if (completeEvent != null && !completeEvent.getBundle().isEmpty()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putAll(completeEvent.getBundle());
                completeEvent.completed = true;
            }
            if (bundle != null) {
                bundle.putString("sub_platform", "Android");
                VideoCompleteProvider provider = new VideoCompleteProvider("video_complete");
                provider.setOwner_id(bundle.getString("owner_id", ""));
                provider.setRelate_id(bundle.getString("relate_id", ""));
                provider.setVideo_id(bundle.getString("video_id", ""));
                provider.setPlay_id(bundle.getString("play_id", ""));
                provider.setBusiness(bundle.getString("business", "中古車"));
                provider.setPlay_duration(bundle.getString("play_duration", ""));
                provider.setVideo_duration(bundle.getString("video_duration", ""));
                // frame_count is read as an int, matching CompleteEvent.setFrameCount, and
                // defaults to 0.
                provider.setFrame_count(bundle.getInt("frame_count", 0));
                provider.setFrame_duration(bundle.getString("frame_duration", ""));
                GaCollector.INSTANCE.logEvent(provider);
            }
        }

    }
}
