/*
 * Holds server-driven campaign flags and settings in a lazily created singleton. tryOpen sends the
 * requested names and parses each optional block of the reply into fields that the getters expose.
 * After a success, error or failure callback it calls checkActive202111Remind, which clears the
 * remind state, fetches the user's auth token asynchronously and, when a token exists, requests
 * the remind data that isActive202111RemindBannerOpen reads. Fields keep their previous values
 * when their block is missing from a reply.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.accounts.AccountManager;
import android.text.TextUtils;

import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.Active202111Remind;
import com.lanvavio.car8891.optimization.data.entity.ActiveEntity;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.FestivalEntity;
import com.lanvavio.car8891.optimization.data.entity.PriceCut;
import com.lanvavio.car8891.optimization.login.UserLoginUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PandoraBox {

    private boolean usedcarActive = false;
    private boolean newcarActive = false;
    private boolean readPacketActive =false;
    private String link;
    private String userCenterLink = "";
    private boolean ad202012;
    private boolean covid;
    private PriceCut priceCut;
    private FestivalEntity festivalEntity;
    private ActiveEntity pushNew202104;
    /**
     * Both remind fields are written inside asynchronous callbacks and read by the getters;
     * volatile makes each write visible to other threads, and each checkActive202111Remind call
     * resets both.
     */
    private volatile boolean mUserOpCloseActive202111;
    private volatile Active202111Remind mActive202111Remind;

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation is
     * thread-safe, so exactly one instance is created without locking.
     */
    static class InstanceHolder {
        static PandoraBox INSTANCE = new PandoraBox();
    }

    private PandoraBox() {
    }

    public static PandoraBox getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ActiveEntity getPushNew202104() {
        return pushNew202104;
    }

    public void tryOpen(List<String> names) {
        RestClient.getInstance().getApiService().pandoraBox(names).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.getInt("status");
                    // Only a reply with status 12000 is parsed; any other status leaves every
                    // field as it was.
                    if (status == 12000) {
                        JSONObject data = obj.getJSONObject("data");
                        JSONObject eleven = data.optJSONObject("eleven");
                        if (eleven != null) {
                            // A flag is true only for the value 1, and the redPacketActive key
                            // sets readPacketActive.
                            usedcarActive = eleven.optInt("usedcarActive", 0) == 1;
                            newcarActive = eleven.optInt("newcarActive", 0) == 1;
                            readPacketActive = eleven.optInt("redPacketActive", 0) == 1;
                            // These use getString, so a missing link key throws JSONException. The
                            // flags above are already set, every block below is skipped, and
                            // checkActive202111Remind still runs.
                            userCenterLink = eleven.getString("userCenterLink");
                            link = eleven.getString("link");
                        }
                        JSONObject ad202012Json = data.optJSONObject("ad202012");
                        if (ad202012Json != null) {
                            ad202012 = ad202012Json.optInt("isActive", 0) == 1;
                        }

                        // Each reply that carries this block replaces the ActiveEntity with a new
                        // one, and missing keys become 0 or empty strings.
                        if (data.optJSONObject("pushNew202104") != null) {
                            JSONObject pushNew202104Json = data.optJSONObject("pushNew202104");
                            pushNew202104 = new ActiveEntity();
                            pushNew202104.setIsActive(pushNew202104Json.optInt("isActive", 0));
                            pushNew202104.setStartTime(pushNew202104Json.optString("startTime"));
                            pushNew202104.setEndTime(pushNew202104Json.optString("endTime"));
                            pushNew202104.setCurrentTime(pushNew202104Json.optString("currentTime"));
                        }

                        if (data.optJSONObject("covid19") != null) {
                            JSONObject ad202103Json = data.optJSONObject("covid19");
                            // Here any nonzero isActive counts as active, not only 1.
                            covid = ad202103Json.optInt("isActive", 0) != 0;
                        }

                        if (data.optJSONObject("priceCut") != null) {
                            // The block is read again as JSON text and mapped onto PriceCut by
                            // Gson through JsonUtil.
                            String priceCutJson = data.getString("priceCut");
                            Type type = new TypeToken<PriceCut>(){}.getType();
                            priceCut = JsonUtil.fromJson(priceCutJson, type);
                        }

                        if (data.optJSONObject("88festival") != null) {
                            String festivalJson = data.getString("88festival");
                            Type type = new TypeToken<FestivalEntity>(){}.getType();
                            festivalEntity = JsonUtil.fromJson(festivalJson, type);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parsing or after a parse error, so every successful reply leads to a
                // remind request.
                checkActive202111Remind();
            }

            @Override
            public void onError(ErrorEntity error) {
                checkActive202111Remind();
            }

            @Override
            public void onFailure(String responseString, Throwable error) {
                checkActive202111Remind();
            }
        });
    }

    public boolean isUsedcarActive() {
        return usedcarActive;
    }

    public boolean isNewcarActive() {
        return newcarActive;
    }

    public boolean isReadPacketActive() {return readPacketActive;}

    public String getLink() {
        return link;
    }

    public String getUserCenterLink() {
        return userCenterLink;
    }

    public boolean isAd202012() {
        return ad202012;
    }

    public boolean isCovid() {
        return covid;
    }

    public PriceCut getPriceCut() {
        return priceCut;
    }

    public FestivalEntity getFestival() { return festivalEntity; }

    public boolean isUserOpCloseActive202111() {
        return mUserOpCloseActive202111;
    }

    public void setUserOpCloseActive202111(boolean mUserOpCloseActive202111) {
        this.mUserOpCloseActive202111 = mUserOpCloseActive202111;
    }

    public Active202111Remind getActive202111Remind() {
        return mActive202111Remind;
    }

    public boolean isActive202111RemindBannerOpen() {
        // Open only when remind data was received and its bannerStatus is exactly 1.
        return mActive202111Remind != null && mActive202111Remind.getBannerStatus() == 1;
    }

    private void checkActive202111Remind() {
        // Because both fields are cleared first, the banner reads as closed until a new reply
        // arrives, and the user's earlier close choice is forgotten.
        mActive202111Remind = null;
        mUserOpCloseActive202111 = false;
        UserLoginUtil u = new UserLoginUtil(CarApplication.application);
        // The token arrives in an account manager callback. A missing or empty token, or any
        // exception while reading it, leaves the remind data null.
        u.getAuthToken(future -> {
            try {
                String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                if (!TextUtils.isEmpty(token)) {
                    reqActive202111Remind(token);
                }
            } catch (Exception e) {
            }
        });
    }

    private void reqActive202111Remind(String token) {
        RestClient.getInstance().getApiService().active202111Remind(token).enqueue(new HttpResponseHandler() {
            @Override
            public void onStarting() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    // Only a reply with status 12000 sets the remind; errors, failures and parse
                    // exceptions leave it null, as cleared.
                    if (status == 12000) {
                        String data = object.getString("data");
                        Type type = new TypeToken<Active202111Remind>() {}.getType();
                        mActive202111Remind = JsonUtil.fromJson(data, type);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(ErrorEntity error) {

            }

            @Override
            public void onFailure(String responseString, Throwable error) {

            }
        });
    }


}
