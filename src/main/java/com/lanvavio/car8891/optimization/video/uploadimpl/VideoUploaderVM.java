/*
 * Sends four form POSTs to the video API through RestClient: create a video entry, change its
 * status, bind it to an item and unbind an item. Each method fills a string map, wraps the
 * caller's listener in a ResultListener, and enqueues the call. The enqueued HttpResponseHandler
 * routes onStarting, onError, onSuccess and onFailure to that ResultListener's start, error,
 * success and failure. The methods differ in what reaches the caller: createMovie and modifyVideo
 * forward all four outcomes when a listener is given, bindVideo forwards only success, and
 * unbindItem forwards all four without a null check.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lanvavio.car8891.loginlib.ToastUtils;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.caruimodule.util.PhotoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class VideoUploaderVM extends AndroidViewModel {

    /**
     * Group 1 is the text after the last slash of the path. For /sdcard/DCIM/trip.mp4
     * it is trip.mp4.
     */
    private static Pattern NAME_PATTERN = Pattern.compile(".+/([^/]+)");

    public VideoUploaderVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns without any callback when the uri gives no path, or when the path has no slash with
     * at least one character before it. A bare file name and "/trip.mp4" are both rejected, since
     * ".+" needs a character before the slash.
     */
    public void createMovie(Uri uri, String userId, String fileHash, String token, IOnResultListener<String> listener){
        String path = PhotoUtil.getPhotoUrl(getApplication(),uri);
        if(path == null) return;
        Matcher nameMatcher = NAME_PATTERN.matcher(path);
        if(nameMatcher.find()) {
            String name = nameMatcher.group(1);
            Map<String, String> param = new HashMap<>();
            Matcher suffixMatcher = SUFFIX_PATTERN.matcher(name);
            if(suffixMatcher.find()) {
                // 去掉后缀，并限制文件名长度
                String suffix = suffixMatcher.group(1);
                // The suffix is dropped and the name is capped so that name plus suffix fits in 32
                // characters. For "trip.mp4" the suffix ".mp4" has length 4 and min(28, 4) keeps
                // "trip"; a 40-character name ending in ".mp4" keeps its first 28 characters. A
                // name with no dot is sent at full length.
                name = name.substring(0, Math.min(32 - suffix.length(), name.length() - suffix.length()));
            }
            param.put("name", name);
            param.put("uid", userId);
            param.put("fileHash", fileHash);
            Call<String> call = RestClient.getInstance().getApiService().post("/api/v4/video/create", param);
            ResultListener apiListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
                @Override
                public void onResultStart() {
                    if (listener != null) listener.onResultStart();
                }

                // Only createMovie catches exceptions thrown by the caller's success handler,
                // printing them so they do not escape the response callback.
                @Override
                public void onResultSuccess(String string) {
                    try {
                        if (listener != null) listener.onResultSuccess(string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResultFailure() {
                    if (listener != null) listener.onResultFailure();
                }

                @Override
                public void onResultError(ErrorEntity errorEntity) {
                    if (listener != null) listener.onResultError(errorEntity);
                }
            });
            // enqueue runs the request asynchronously. On failure the message and throwable are
            // dropped and only onResultFailure is signalled.
            call.enqueue(new HttpResponseHandler() {
                @Override
                public void onStarting() {
                    apiListener.onResultStart();
                }

                @Override
                public void onError(ErrorEntity errorEntity) {
                    apiListener.onResultError(errorEntity);
                }

                @Override
                public void onSuccess(String string) {
                    apiListener.onResultSuccess(string);
                }

                @Override
                public void onFailure(String msg, Throwable throwable) {
                    apiListener.onResultFailure();
                }
            });
        }
    }


    /**
     * Sends only id and status. Each outcome goes to the listener when it is not null.
     */
    public void modifyVideo(String id, String status, String token, IOnResultListener<String> listener){
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("status", status);

        Call<String> call = RestClient.getInstance().getApiService().post("/api/v4/video/change", param);
        ResultListener apiListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
                if (listener != null) listener.onResultStart();
            }

            @Override
            public void onResultSuccess(String string) {
                if (listener != null) listener.onResultSuccess(string);
            }

            @Override
            public void onResultFailure() {
                if (listener != null) listener.onResultFailure();
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                if(listener != null) listener.onResultError(errorEntity);
            }
        });
        call.enqueue(new HttpResponseHandler() {

            @Override
            public void onStarting() {
                apiListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                apiListener.onResultError(errorEntity);
            }

            @Override
            public void onSuccess(String json) {
                apiListener.onResultSuccess(json);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                apiListener.onResultFailure();
            }

        });
    }

    /**
     * The caller hears only about success; start, failure and error end in the empty handlers
     * below.
     */
    public void bindVideo(String id, String itemId, IOnResultListener<String> listener){
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("itemId", itemId);

        Call<String> call = RestClient.getInstance().getApiService().post("/api/v4/video/bind", param);
        ResultListener apiListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultSuccess(String string) {
                if (listener != null) listener.onResultSuccess(string);
            }

            @Override
            public void onResultFailure() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {

            }
        });
        call.enqueue(new HttpResponseHandler() {

            @Override
            public void onStarting() {
                apiListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                apiListener.onResultError(errorEntity);
            }

            @Override
            public void onSuccess(String json) {
                apiListener.onResultSuccess(json);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                apiListener.onResultFailure();
            }

        });
    }

    /**
     * The listener must not be null, since every outcome calls it without a check. A success first
     * shows the deleted-video toast and then forwards the response.
     */
    public void unbindItem(String itemId, IOnResultListener<String> listener){
        Map<String, String> param = new HashMap<>();
        param.put("itemId", itemId);

        Call<String> call = RestClient.getInstance().getApiService().post("/api/v4/video/unbind", param);
        ResultListener apiListener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultStart() {
                listener.onResultStart();
            }

            @Override
            public void onResultSuccess(String string) {
                ToastUtils.showToast(getApplication(), "已删除影片");
                listener.onResultSuccess(string);
            }

            @Override
            public void onResultFailure() {
                listener.onResultFailure();
            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                listener.onResultError(errorEntity);
            }
        });
        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                apiListener.onResultStart();
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                apiListener.onResultError(errorEntity);
            }

            @Override
            public void onSuccess(String string) {
                apiListener.onResultSuccess(string);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                apiListener.onResultFailure();
            }
        });
    }

    /**
     * Group 1 runs from the last dot to the end and needs at least one character before that dot,
     * so ".profile" gives no match. Both static patterns are set when the class initialises,
     * before any method runs, so declaring this one last is harmless.
     */
    private static Pattern SUFFIX_PATTERN = Pattern.compile(".+(\\..*)");
}
