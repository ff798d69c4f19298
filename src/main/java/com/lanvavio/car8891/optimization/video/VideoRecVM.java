/*
 * Loads the paged video push list into LiveData for observers. getData builds the query from an
 * optional itemId and the page number, then enqueues the GET request. The handler's callbacks are
 * routed through a ResultListener, whose success path parses the JSON and either replaces data or
 * appends to it. The page field is shared across calls: each call records it before the request,
 * advances it only on success and restores the recorded value on error or failure. Every call is
 * registered with requestPool, and load-more calls also with requestPool2, whose finishCall runs
 * on success, error and failure.
 */
package com.lanvavio.car8891.optimization.video;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.network.ResultListener;
import com.lanvavio.car8891.optimization.common.network.SingleRequestPool;
import com.lanvavio.car8891.optimization.common.network.SingleRequestPool2;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.VideoRecEntity;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

class VideoRecVM extends AndroidViewModel {
    /**
     * Holds the accumulated list. A load-more success changes the current list in place, then sets
     * it again so observers are notified.
     */
    MutableLiveData<List<VideoRecEntity.DataBean.ListBean>> data = new MutableLiveData<>();
    private RestClient client = RestClient.getInstance();
    /**
     * The next page to request for load-more. It starts at 1, and a successful first-page load
     * sets it to 2.
     */
    private int page = 1;
    private SingleRequestPool requestPool = new SingleRequestPool();
    private SingleRequestPool2 requestPool2 = new SingleRequestPool2();

    public VideoRecVM(Application application) {
        super(application);
    }

    public void getData(String topItemId, boolean loadMore) {
        // Recorded so that a failed request puts page back to the value it had when this call was
        // made, even if another call succeeded in between.
        int oldPage = page;
        Map<String, String> param = new HashMap<>();
        // A null topItemId leaves the itemId parameter out of the query.
        if (topItemId != null) {
            param.put("itemId", topItemId);
        }
        param.put("page", (loadMore ? page : 1) + "");
        // The request carries the current page for load-more and page 1 otherwise, and the page is
        // advanced only in onResultSuccess.
        final Call<String> call = client.getApiService().get("/api/v4/video/push/list", param);
        final ResultListener listener = new ResultListener(getApplication(), new IOnResultListener<String>() {
            @Override
            public void onResultSuccess(String result) {
                VideoRecEntity entity = JsonUtil.fromJson(result, new TypeToken<VideoRecEntity>() {
                }.getType());
                if (loadMore) {
                    data.getValue().addAll(entity.getData().getList());
                    data.setValue(data.getValue());
                } else {
                    data.setValue(entity.getData().getList());
                }
                // Example: a load-more with page 3 sets page to 4, and a refresh always sets it to
                // 2, ready for the next load-more.
                page = (loadMore ? page : 1) + 1;
            }

            @Override
            public void onResultStart() {

            }

            @Override
            public void onResultError(ErrorEntity errorEntity) {
                page = oldPage;
            }

            @Override
            public void onResultFailure() {
                page = oldPage;
            }
        });
        call.enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {
                listener.onResultStart();
            }

            @Override
            public void onSuccess(String response) {
                listener.onResultSuccess(response);
                requestPool2.finishCall();
            }

            @Override
            public void onError(ErrorEntity error) {
                listener.onResultError(error);
                requestPool2.finishCall();
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                // A canceled call does not reach the listener's failure path, but requestPool2 is
                // still told that the call finished.
                if (!call.isCanceled()) {
                    listener.onResultFailure();
                }
                requestPool2.finishCall();
            }
        });
        // Registration happens after enqueue, and requestPool2 holds only load-more calls.
        requestPool.addRequest(call);
        if (loadMore) {
            requestPool2.addRequest(call);
        }
    }
}
