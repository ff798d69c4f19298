/*
 * Sends the same multipart "card_pic" upload as the other picture uploader, but also gives the
 * request body the file's extension. Success is judged only by the response body, not the HTTP
 * status. Text fields from addExtraParam are copied under the lock, and every outcome is reported
 * through the UploadEngine's publish methods.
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

public class PicUploader2 implements IUploader {
    /**
     * Guarded by this object's lock, since addExtraParam may run while pool threads build
     * requests.
     */
    private Map<String, String> mParams = new HashMap<>();

    private String mUrl;
    private RestClient mClient;
    private UploadEngine mEngine;

    public PicUploader2(String url, RestClient client, UploadEngine engine) {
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
                // Rounded percentage; for example, 1 of 3 bytes gives 33.
                mEngine.publishProgress(record, Math.round(100.0f * bytesRead / byteCount));
            }

            @Override
            public void readError(int retryCount) {
                mEngine.publishReadError(record, new ReadFileException());
            }
        };
        ProgressRequestBody requestProgressFile = new ProgressRequestBody(record.mFile, 0, listener);
        requestProgressFile.setUri(record.getUri());
        String name = record.mFile.getName();
        // The text after the last dot becomes the type: "photo.jpg" gives "jpg", "archive.tar.gz"
        // gives "gz", and a name without a dot sets no type.
        int index = name.lastIndexOf('.');
        if (index != -1) {
            requestProgressFile.setType(name.substring(index + 1));
        }
        MultipartBody.Part body = MultipartBody.Part.createFormData("card_pic", record.mFile.getName(), requestProgressFile);
        Map<String,RequestBody> map = new HashMap<>();
        synchronized (this) {
            Set<Map.Entry<String, String>> entries = mParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), entry.getValue());
                map.put(entry.getKey(), requestBody);
            }
        }
        Call<String> call = mClient.getApiService().uploadPic(mUrl, body, map);
        try {
            // Blocks the worker thread. The status code is not checked, so an error response whose
            // body holds a "data" object still counts as success; a missing body, unparsable JSON
            // or a missing "data" object leads to publishFailure.
            retrofit2.Response<String> retrofit2Response = call.execute();
            if (retrofit2Response.body() == null || new JSONObject(retrofit2Response.body()).getJSONObject("data") == null) {
                throw new UploadFailException();
            }
            mEngine.publishSuccess(record, retrofit2Response.body());
        } catch (IOException|JSONException|UploadFailException e) {
            e.printStackTrace();
            mEngine.publishFailure(record, e);
        }
    }
}
