/*
 * Uploads a record's file as a multipart "card_pic" part plus the text fields added through
 * addExtraParam, blocking the worker thread that runs it. Progress and read errors from the
 * request body, and the final success or failure, all go through the UploadEngine's publish
 * methods, which forward them to the main thread.
 */
package com.lanvavio.car8891.optimization.upload;

import com.lanvavio.car8891.optimization.common.network.ProgressListener;
import com.lanvavio.car8891.optimization.common.network.ProgressRequestBody;
import com.lanvavio.car8891.optimization.common.network.RestClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PicUploader implements IUploader {
    /**
     * Extra form fields are guarded by this object's lock, because addExtraParam and uploads on
     * pool threads can touch them at the same time.
     */
    private Map<String, String> mParams = new HashMap<>();

    private String mUrl;
    private RestClient mClient;
    private UploadEngine mEngine;

    public PicUploader(String url, RestClient client, UploadEngine engine) {
        this.mUrl = url;
        this.mClient = client;
        this.mEngine = engine;
    }

    public void addExtraParam(String key, String value) {
        synchronized (this) {
            mParams.put(key, value);
        }
    }

    public void upload(final UploadRecord record) {
        mEngine.publishStart(record);
        ProgressListener listener = new ProgressListener() {
            @Override
            public void update(long bytesRead, long byteCount, int retryCount, boolean done) {
                // Percent of bytes sent, computed in float before rounding; for example, 512 of
                // 2048 bytes gives 25.
                mEngine.publishProgress(record, Math.round(100.0f * bytesRead / byteCount));
            }

            @Override
            public void readError(int retryCount) {
                mEngine.publishReadError(record, new ReadFileException());
            }
        };
        ProgressRequestBody requestProgressFile = new ProgressRequestBody(record.mFile, 0, listener);
        requestProgressFile.setUri(record.mUri);
        MultipartBody.Part body = MultipartBody.Part.createFormData("card_pic", record.mFile.getName(), requestProgressFile);
        Map<String,RequestBody> map = new HashMap<>();
        // Each field is copied into a new text/plain request body under the lock, so a later
        // addExtraParam does not change a request being built.
        synchronized (this) {
            Set<Map.Entry<String, String>> entries = mParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
                map.put(entry.getKey(), requestBody);
            }
        }
        Call<String> call = mClient.getApiService().uploadPic(mUrl, body, map);
        try {
            // execute blocks until the response arrives. An HTTP error status, an empty body, a
            // body that is not JSON, or a body without a "data" object all end in publishFailure,
            // because getJSONObject throws JSONException for a missing or non-object key.
            retrofit2.Response<String> retrofit2Response = call.execute();
            if (!retrofit2Response.isSuccessful() || retrofit2Response.body() == null
                    || new JSONObject(retrofit2Response.body()).getJSONObject("data") == null) {
                throw new UploadFailException();
            }
            mEngine.publishSuccess(record, retrofit2Response.body());
        } catch (IOException|JSONException|UploadFailException e) {
            e.printStackTrace();
            mEngine.publishFailure(record, e);
        }
    }
}
