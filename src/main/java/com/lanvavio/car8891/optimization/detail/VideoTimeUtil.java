/*
 * Measures how long one video item is actually played, reports it, and times pop-up overlays
 * against the playback position. start resets the counters and schedules a single check three
 * seconds later that can send a valid-view report. pause and resume fold each playing stretch into
 * the running total. stop adds the last stretch and sends a play report with the exit position,
 * the seconds played and a finished flag. setVideoPop hands overlay messages to VideoHandler,
 * which shows, reschedules or cancels them, and destroy drops everything still queued. This object
 * and its handler hold the player only weakly, so each callback first checks that the player still
 * exists.
 */
package com.lanvavio.car8891.optimization.detail;

import android.os.Handler;
import android.os.Message;

import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.AndroidSystemUtil;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.model.TelegraphModel;
import com.lanvavio.car8891.optimization.eavesdropper.Intelligence;
import com.lanvavio.car8891.optimization.eavesdropper.VideoEs;
import com.lanvavio.car8891.unit.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.lm.exoplayer.SuperExoplayer;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Collects video stay time
 */
class VideoTimeUtil {
    String itemId;
    /**
     * Milliseconds played in stretches that have already ended; only getTime adds the current
     * stretch on top, while pause and stop fold it in here.
     */
    long time;
    /**
     * Wall-clock start of the current stretch; stop resets it to zero, which is how stop avoids
     * reporting twice.
     */
    long startTime;
    boolean playing;
    VideoHandler handler;
    WeakReference<SuperExoplayer> videoViewRef;
    TelegraphModel telegraphModel = new TelegraphModel();
    private Intelligence intelligence;

    public VideoTimeUtil(String itemId, SuperExoplayer weakReference, final Intelligence intelligence) {
        // VideoHandler uses the implicit no-argument Handler constructor, so its messages run on
        // the looper of the thread that creates this object.
        handler = new VideoHandler(weakReference);
        videoViewRef = new WeakReference<>(weakReference);
        this.itemId = itemId;
        this.intelligence = intelligence;
    }

    void setVideoPop(List<VideoIMFolating> list) {
        if (list == null) return;

        for (VideoIMFolating folating : list) {
            // A non-zero show time is first waited out in wall-clock time, then the handler
            // compares it with the real content position.
            if (folating.getShowTime() != 0) {
                Message message = Message.obtain();
                message.obj = folating;
                handler.sendMessageDelayed(message, folating.getShowTime());
            } else {
                SuperExoplayer player = videoViewRef.get();
                // A cleared player ends the whole loop, so later entries in the list are not
                // scheduled either.
                if (player == null) return;
                folating.startAnimation(player);
            }
        }
    }

    void start() {
        time = 0;
        startTime = System.currentTimeMillis();
        playing = true;
        // This check runs only once. If the video was paused for part of the first three seconds,
        // say one second, getTime returns about 2000, and no valid-view report is sent for this
        // start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getTime() >= 3000) {
                    reportValid("影片有效觀看");
                }
            }
        }, 3000);
    }

    void stop() {
        if (playing) {
            time += System.currentTimeMillis() - startTime;
        }
        playing = false;

        // Reports only if start or resume ran since the last stop; a second stop in a row finds
        // startTime at zero and sends nothing.
        if (startTime != 0) {
            reportPlay();
        }
        startTime = 0;
    }

    void pause() {
        // A second pause in a row adds nothing, because playing is already false.
        if (playing) {
            time += System.currentTimeMillis() - startTime;
        }
        playing = false;
    }

    void resume() {
        startTime = System.currentTimeMillis();
        playing = true;
    }

    void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private long getTime() {
        // Example: 2000 ms already stored plus a stretch that began 1500 ms ago gives 3500.
        return time + (playing ? System.currentTimeMillis() - startTime : 0);
    }

    private void reportValid(String type) {
        SuperExoplayer player = videoViewRef.get();
        if (player == null || intelligence == null) return;

        // The type is written into the shared Intelligence object before it is serialized, so it
        // stays set on that object afterwards.
        intelligence.getAction().setType(type);
        String json = JsonUtil.toJson(intelligence, new TypeToken<Intelligence>() {
        }.getType());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        telegraphModel.didi(requestBody);
    }

    private void reportPlay() {
        SuperExoplayer player = videoViewRef.get();
        if (player == null)
            return;
        AndroidSystemUtil androidUtil = new AndroidSystemUtil(player.getContext());
        VideoEs es = new VideoEs();
        es.setEs_tag("t_sele_item_video_play");
        es.setItem_id(itemId);
        es.setFrom("android");
        es.setDevice_id(androidUtil.getDeviceId());
        // Positions are in milliseconds, and integer division truncates, so 12999 ms is sent as
        // 12.
        es.setExit_time(player.getPlayer().getCurrentPosition() / 1000);

        long totalTime = getTime();
        es.setPlay_time(totalTime / 1000);
        long duration = player.getPlayer().getDuration();
        // Finished depends on time actually played, not on where playback stopped: 85000 ms played
        // of a 100000 ms video gives 0.85, so the flag is 1.
        boolean isFinished = (totalTime * 1.0f / duration) > 0.8;
        es.setFinished(isFinished ? 1 : 0);

        String json = JsonUtil.toJson(es, new TypeToken<VideoEs>() {
        }.getType());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        // The response and any failure are only logged; nothing is retried.
        RestClient.getInstance().getApiService().whisper("https://dc.usedcars.example/api/generic", requestBody)
                .enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        LogUtil.i("==response:" + response.body());
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        LogUtil.i("==onFailure:" + t.getMessage());
                    }
                });
    }


    static class VideoHandler extends Handler {
        WeakReference<SuperExoplayer> videoViewRef;

        public VideoHandler(SuperExoplayer player) {
            videoViewRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            SuperExoplayer videoView = videoViewRef.get();
            if (videoView == null) return;

            long playPosition = videoView.getPlayer().getContentPosition();

            VideoIMFolating videoIMFolating = (VideoIMFolating) msg.obj;
            // -1 marks the follow-up cancel message; messages from setVideoPop carry the default
            // what of 0.
            if (msg.what == -1) {
                videoIMFolating.cancelAnimation();
            } else if (playPosition >= videoIMFolating.getShowTime()) {
                videoIMFolating.startAnimation(videoView);

                // A copy is sent because the looper recycles msg once handleMessage returns.
                // Example: an overlay lasting 2000 ms is cancelled 2500 ms after it starts.
                Message message = Message.obtain(msg);
                message.what = -1;
                sendMessageDelayed(message, videoIMFolating.getDuration() + 500);
            } else {
                // Not reached yet: with a show time of 10000 and a position of 7000, the same
                // overlay is checked again 3000 ms later, and this repeats while playback is
                // paused or behind.
                sendMessageDelayed(Message.obtain(msg), videoIMFolating.getShowTime() - playPosition);
                System.out.println("not reach video pop time");
            }
        }
    }
}
