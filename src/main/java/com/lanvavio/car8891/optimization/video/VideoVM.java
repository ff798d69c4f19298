/*
 * Loads the video channel's sections into separate LiveData fields. The recommend index goes to
 * videoCmtBean, the featured list to videoOptBean, the hot feed to videoAllBean, the discount feed
 * to videoDisBean and home brand data to brands. getRec always chains into getHot(false), whatever
 * its outcome, so a featured list that has arrived can be spliced into the hot feed's second slot.
 * The hot and discount feeds page through hotPage and discountPage, which reset on refresh,
 * advance on successful responses and merge load-more pages with the previous list. Hot-feed
 * errors and failures set loadFail, while the other requests ignore errors.
 */
package com.lanvavio.car8891.optimization.video;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.common.utils.ListUtil;
import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.HomeConditionJsonEntity;
import com.lanvavio.car8891.optimization.data.entity.VideoAllBean;
import com.lanvavio.car8891.optimization.data.entity.VideoCmtBean;
import com.lanvavio.car8891.optimization.data.entity.VideoOptBean;
import com.lanvavio.car8891.unit.AndroidSystemUtil;
import com.lanvavio.car8891.unit.GaTimeStat;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

class VideoVM extends AndroidViewModel {
    final MutableLiveData<VideoCmtBean> videoCmtBean = new MutableLiveData<>();
    final MutableLiveData<VideoOptBean> videoOptBean = new MutableLiveData<>();
    final MutableLiveData<VideoAllBean> videoAllBean = new MutableLiveData<>();
    final MutableLiveData<VideoAllBean> videoDisBean = new MutableLiveData<>();
    final MutableLiveData<Boolean> loadFail = new MutableLiveData<>();
    private int discountPage = 1;
    private String deviceId;
    /**
     * Page size for the hot feed; the discount feed sends 12 instead.
     */
    private int limit = 11;

    public VideoVM(Application application) {
        super(application);
        // Read once and sent with every hot and discount request.
        deviceId = AndroidSystemUtil.getDeviceId(application);
    }

    public void getComments() {
        RestClient.getInstance().getApiService().get("https://www.carsite.example/api/v4/video/recommend/index").enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                AbsJson2<VideoCmtBean> video = JsonUtil.fromJson(response, new TypeToken<AbsJson2<VideoCmtBean>>() {
                }.getType());
                // 12000 is the success status for the video endpoints. Any other status, or a null
                // parse result, leaves the LiveData unchanged.
                if (video != null && video.getStatus() == 12000) {
                    videoCmtBean.setValue(video.getData());
                }
            }

            @Override
            public void onError(ErrorEntity error) {

            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

            }
        });
    }


    public void getRec() {
        RestClient.getInstance().getApiService().get("https://www.carsite.example/api/v4/video/recommend/feature").enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                AbsJson2<VideoOptBean> video = JsonUtil.fromJson(response, new TypeToken<AbsJson2<VideoOptBean>>() {
                }.getType());
                if (video != null && video.getStatus() == 12000) {
                    videoOptBean.setValue(video.getData());
                }
                // Runs on success, error and failure alike, so the hot feed loads even when the
                // featured request does not succeed.
                getHot(false);
            }

            @Override
            public void onError(ErrorEntity error) {
                getHot(false);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                getHot(false);
            }
        });
    }

    /**
     * Stays 0 until the first getHot(false) sets it to 1.
     */
    private int hotPage;

    final MutableLiveData<HomeConditionJsonEntity.DataBean> brands = new MutableLiveData<>();

    public void getHotBrand() {
        Call<String> call = RestClient.getInstance().getApiService().getHomeData();
        HttpResponseHandler listener = new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onError(ErrorEntity error) {

            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

            }

            @Override
            public void onSuccess(String response) {
                HomeConditionJsonEntity jsonEntity = JsonUtil.fromJson(response, new TypeToken<HomeConditionJsonEntity>() {
                }.getType());
                // Home data is checked against status 200 rather than the 12000 used by the video
                // endpoints.
                if (200 == jsonEntity.getStatus()) {
                    brands.setValue(jsonEntity.getData());
                }
            }

        };
        listener.onStart();
        call.enqueue(listener);
    }

    public void getHot(boolean loadMore) {
        // A refresh restarts at page 1, while a load-more requests the current hotPage.
        if (!loadMore) {
            hotPage = 1;
        }
        RestClient instance = RestClient.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("page", hotPage + "");
        params.put("limit", limit + "");
        instance.getApiService().get("https://www.carsite.example/api/v4/video/recommend/hot", params).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                AbsJson2<VideoAllBean> video = JsonUtil.fromJson(response, new TypeToken<AbsJson2<VideoAllBean>>() {
                }.getType());
                if (video != null && video.getStatus() == 12000) {
                    // A load-more combines the previous list with the new page through
                    // ListUtil.merge, and advances the page only when a previous value exists. The
                    // merged list replaces the response's list before it is published.
                    if (loadMore) {
                        if (videoAllBean.getValue() != null) {
                            List<VideoAllBean.ListBean> list = ListUtil.merge(videoAllBean.getValue().getList(), video.getData().getList());
                            video.getData().setList(list);
                            hotPage++;
                        }
                    } else {
                        // A non-empty first page gets a blank ListBean appended. If the featured
                        // list is non-empty, a ListBean carrying it as attachment is also inserted
                        // at index 1. Example: 11 items become 13 entries, with the featured entry
                        // at index 1 and the blank entry last.
                        if (video.getData().getList() != null && !video.getData().getList().isEmpty()) {
                            video.getData().getList().add(new VideoAllBean.ListBean());
                            List<VideoOptBean.ListBean> storage = null;
                            if (videoOptBean.getValue() != null && videoOptBean.getValue().getList() != null && !videoOptBean.getValue().getList().isEmpty()) {
                                storage = videoOptBean.getValue().getList();
                            }
                            if (storage != null) {
                                List<VideoAllBean.ListBean> listF = video.getData().getList();
                                VideoAllBean.ListBean listBean = new VideoAllBean.ListBean();
                                listBean.setAttachment(storage);
                                try {
                                    listF.add(1, listBean);
                                } catch (Exception e) {
                                    listF.add(listBean);
                                }

                            }
                            // An empty first page leaves hotPage at 1 but is still published
                            // below.
                            hotPage++;
                        }
                    }
                    videoAllBean.setValue(video.getData());
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                loadFail.setValue(true);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                loadFail.setValue(true);
            }
        });
        // Runs as soon as the request is queued, so it logs the hotPage value that was requested,
        // for example 1 for a refresh.
        GaTimeStat.gaEvent("影片頻道", "瀏覽頁數", "第" + hotPage + "頁");
    }

    /**
     * A non-loadMore call restarts from page 1. discountPage advances only after a successful
     * response that has data. loadMore also decides whether the result is merged into the previous list.
     */
    public void getDiscount(boolean loadMore) {
        if (!loadMore) {
            discountPage = 1;
        }
        RestClient instance = RestClient.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("page", discountPage + "");
        params.put("limit", 12 + "");
        instance.getApiService().get("https://www.carsite.example/api/v4/video/recommend/discount", params).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String response) {
                AbsJson2<VideoAllBean> video = JsonUtil.fromJson(response, new TypeToken<AbsJson2<VideoAllBean>>() {
                }.getType());
                if (video != null && video.getStatus() == 12000) {
                    // Example: a refresh that returns items leaves discountPage at 2, and a
                    // following load-more with items moves it to 3.
                    if (video.getData() != null && video.getData().getList() != null && !video.getData().getList().isEmpty()) {
                        discountPage++;
                    }
                    if (loadMore) {
                        // Without an earlier value, a load-more result is published on its own,
                        // unmerged.
                        if (videoDisBean.getValue() != null) {
                            List<VideoAllBean.ListBean> list = ListUtil.merge(videoDisBean.getValue().getList(), video.getData().getList());
                            video.getData().setList(list);
                        }
                    }
                    videoDisBean.setValue(video.getData());
                } else {
                    // Publishes null, which clears the previous discount list for observers.
                    videoDisBean.setValue(null);
                }
            }

            // Errors and failures leave videoDisBean and discountPage unchanged and do not set
            // loadFail.
            @Override
            public void onError(ErrorEntity error) {

            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

            }
        });
    }

}
