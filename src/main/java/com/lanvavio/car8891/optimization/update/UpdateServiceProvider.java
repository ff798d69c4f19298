/*
 * Fetches version info for the installed app and shares it through java.util.Observable.
 * getNewVersion answers at once from the cached entity, or, when idle, registers the caller and
 * starts an asynchronous request. The response handler stores the parsed entity with
 * setVersionEntity, which notifies every registered observer. Success, failure and error each
 * return the state to IDLE, so a later call can issue a new request when nothing was cached.
 */
package com.lanvavio.car8891.optimization.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvavio.car8891.optimization.common.network.ApiService;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.common.utils.JsonUtil;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.VersionEntity;
import com.google.gson.reflect.TypeToken;

import java.util.Observable;
import java.util.Observer;

public class UpdateServiceProvider extends Observable {
    private VersionEntity mVersionEntity;
    /**
     * IDLE or WORKING; it keeps a second request from starting while one is in flight.
     */
    private int mState;
    public static int IDLE = 0;
    public static int WORKING = 1;

    /**
     * The holder class delays creating the singleton until getInstance first runs, and class
     * initialisation creates it once.
     */
    private static class SingletonHolder {
        private final static UpdateServiceProvider INSTANCE = new UpdateServiceProvider();
    }

    public static UpdateServiceProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void getNewVersion(Context context, Observer observer) {
        if (mVersionEntity != null) {
            observer.update(this, mVersionEntity);
        } else {
            // While a request is in flight, the call returns without registering the observer, so
            // that caller gets no callback.
            if (mState == IDLE) {
                addObserver(observer);
                mState = WORKING;
                ApiService apiService = RestClient.getInstance().getApiService();
                try {
                    // The installed app's version name is read from the package manager and sent
                    // with the request.
                    apiService.getVersion(2,
                            context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                            .enqueue(new HttpResponseHandler() {
                        @Override
                        public void onSuccess(String response) {
                            VersionEntity versionEntity = JsonUtil.fromJson(response, new TypeToken<VersionEntity>() {
                            }.getType());
                            // The entity is stored before the state goes back to IDLE, so a later
                            // getNewVersion finds it cached instead of issuing a new request.
                            UpdateServiceProvider.getInstance().setVersionEntity(versionEntity);
                            UpdateServiceProvider.getInstance().setState(IDLE);
                        }

                        @Override
                        public void onFailure(String response, Throwable e) {
                            UpdateServiceProvider.getInstance().setState(IDLE);
                        }

                        @Override
                        public void onStarting() {

                        }

                        @Override
                        public void onError(ErrorEntity errorEntity) {
                            UpdateServiceProvider.getInstance().setState(IDLE);
                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void setVersionEntity(VersionEntity versionEntity) {
        mVersionEntity = versionEntity;
        // Observable delivers to observers only after setChanged, so without it notifyObservers
        // would do nothing.
        setChanged();
        notifyObservers(mVersionEntity);
    }

    public synchronized VersionEntity getVersionEntity() {
        return mVersionEntity;
    }

    public synchronized void setState(int state) {
        mState = state;
    }
}
