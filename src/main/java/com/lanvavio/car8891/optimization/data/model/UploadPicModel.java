/*
 * Sends picture uploads and picture-management requests through the ApiService taken from a
 * RestClient, and turns each asynchronous response into calls on a listener supplied by the
 * caller. Each upload wraps the file in a ProgressRequestBody as a multipart part named ratPic and
 * sends the remaining fields as text/plain parts. Upload results come back through UploadListener,
 * tagged with the position the caller passed in. The query, cover and delete calls report through
 * IOnResultListener instead, including a start notification. Each callback checks for a null
 * listener, so callers may pass none and the request is still sent.
 */
package com.lanvavio.car8891.optimization.data.model;

import android.net.Uri;

import com.lanvavio.car8891.optimization.common.network.ApiService;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.ProgressListener;
import com.lanvavio.car8891.optimization.common.network.ProgressRequestBody;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.CarPictureEntity;
import com.lanvavio.car8891.optimization.data.entity.CarPictureJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.PictureEntity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPicModel {
    /**
     * Shared by all requests and package-visible, so the generated members injector can assign it
     * after construction and replace the value the constructor stored.
     */
    RestClient mClient;

    /**
     * Callbacks for one upload, each carrying the caller's position. onUploadError receives the
     * ErrorEntity from the handler's onError. onUploadFailure covers both the handler's onFailure
     * and a success body that cannot be parsed. onUploadSuccess delivers the new picture's id and
     * url.
     */
    public interface UploadListener {
        void onUploadError(int position, ErrorEntity error);

        void onUploadFailure(int position);

        void onUploadSuccess(int position, PictureEntity data);
    }

    public UploadPicModel(RestClient client) {
        mClient = client;
    }

    /**
     * Uploads a picture for the publish flow, sending pid as the id part, style as tid and kind as
     * kid, in that argument order to the service. Progress goes from the request body to listener,
     * and the final outcome goes to uploadListener with the same position. The call is only
     * enqueued, so the method returns at once.
     */
    public void uploadPublishPic(String pid, String style, String kind, File file, int position, ProgressListener listener, final UploadListener uploadListener) {
        ApiService service = mClient.getApiService();
        // The body streams the file and reports progress to listener, and it is also given
        // position.
        ProgressRequestBody body = new ProgressRequestBody(file, position, listener);
        // The server reads the picture from the form field ratPic, and the file's name is sent as
        // the part's filename.
        MultipartBody.Part ratPic = MultipartBody.Part.createFormData("ratPic", file.getName(), body);
        RequestBody tid = RequestBody.create(MediaType.parse("text/plain"), style);
        RequestBody kid = RequestBody.create(MediaType.parse("text/plain"), kind);
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), pid);
        service.uploadPublishPic(id, tid, kid, ratPic).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onError(ErrorEntity error) {
                if (uploadListener != null) {
                    uploadListener.onUploadError(position, error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (uploadListener != null) {
                    // A response without a "data" object throws JSONException, which is printed
                    // and reported to the listener as an upload failure. A missing p_id or
                    // url becomes an empty string through optString.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        PictureEntity entity = new PictureEntity();
                        entity.setId(jsonObject.getJSONObject("data").optString("p_id"));
                        entity.setUrl(jsonObject.getJSONObject("data").optString("url"));
                        uploadListener.onUploadSuccess(position, entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadListener.onUploadFailure(position);
                    }
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (uploadListener != null) {
                    uploadListener.onUploadFailure(position);
                }
            }
        });
    }

    /**
     * Builds the same request and handles the response the same way as the other uploadPublishPic
     * overload; the only difference is that uri is set on the progress body.
     */
    public void uploadPublishPic(Uri uri, String pid, String style, String kind, File file, int position, ProgressListener listener, final UploadListener uploadListener) {
        ApiService service = mClient.getApiService();
        ProgressRequestBody body = new ProgressRequestBody(file, position, listener);
        // Set before the multipart part is built around the body, so the body already carries the
        // uri when the request is written.
        body.setUri(uri);
        MultipartBody.Part ratPic = MultipartBody.Part.createFormData("ratPic", file.getName(), body);
        RequestBody tid = RequestBody.create(MediaType.parse("text/plain"), style);
        RequestBody kid = RequestBody.create(MediaType.parse("text/plain"), kind);
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), pid);
        service.uploadPublishPic(id, tid, kid, ratPic).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onError(ErrorEntity error) {
                if (uploadListener != null) {
                    uploadListener.onUploadError(position, error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (uploadListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        PictureEntity entity = new PictureEntity();
                        entity.setId(jsonObject.getJSONObject("data").optString("p_id"));
                        entity.setUrl(jsonObject.getJSONObject("data").optString("url"));
                        uploadListener.onUploadSuccess(position, entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadListener.onUploadFailure(position);
                    }
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (uploadListener != null) {
                    uploadListener.onUploadFailure(position);
                }
            }
        });
    }

    /**
     * Uploads a picture for an organization, sending only the picture part and the mid text part,
     * in that order. Unlike the publish uploads, this one reads the picture id from data.id rather
     * than data.p_id.
     */
    public void uploadOrganizationPic(String mid, File file, Uri uri, int position, ProgressListener listener, final UploadListener uploadListener) {
        ApiService service = mClient.getApiService();
        ProgressRequestBody body = new ProgressRequestBody(file, position, listener);
        body.setUri(uri);
        MultipartBody.Part ratPic = MultipartBody.Part.createFormData("ratPic", file.getName(), body);
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), mid);
        service.uploadOtherOrganizationPic(ratPic, id).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
            }

            @Override
            public void onError(ErrorEntity error) {
                if (uploadListener != null) {
                    uploadListener.onUploadError(position, error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (uploadListener != null) {
                    // A JSONException here is printed and reported as an upload failure when
                    // "data" is missing.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        PictureEntity entity = new PictureEntity();
                        // A missing id or url becomes an empty string through optString.
                        entity.setId(jsonObject.getJSONObject("data").optString("id"));
                        entity.setUrl(jsonObject.getJSONObject("data").optString("url"));
                        uploadListener.onUploadSuccess(position, entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadListener.onUploadFailure(position);
                    }
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (uploadListener != null) {
                    uploadListener.onUploadFailure(position);
                }
            }
        });
    }

    /**
     * Fetches car pictures for pid with the given keys and num, parses the whole body into
     * CarPictureJsonEntity through JsonUtil and hands only its data list to the listener. Unlike
     * the uploads, it forwards onStarting as onResultStart.
     */
    public void getCarPics(String pid, String keys, String num, final IOnResultListener<List<CarPictureEntity>> listener) {
        mClient.getApiService().getCarPics(pid, keys, num).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    // The anonymous TypeToken subclass carries the full target type to the JSON
                    // helper.
                    CarPictureJsonEntity entity = JsonUtil.fromJson(data, new TypeToken<CarPictureJsonEntity>() {
                    }.getType());
                    listener.onResultSuccess(entity.getData());
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * Asks the server to set the cover picture. Because the listener is a raw type, the response
     * string is passed to it unparsed, whatever type argument the caller declared.
     */
    public void setCover(String tid, String pid, final IOnResultListener listener) {
        mClient.getApiService().setCover(tid, pid).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }

    /**
     * Deletes all the pictures listed in pids under pid in a single request, and forwards the
     * response string unparsed, as setCover does.
     */
    public void deletePics(String pid, List<String> pids, final IOnResultListener listener) {
        mClient.getApiService().deletePic(pid, pids).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                if (listener != null) {
                    listener.onResultStart();
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                if (listener != null) {
                    listener.onResultError(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResultSuccess(data);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                if (listener != null) {
                    listener.onResultFailure();
                }
            }
        });
    }
}
