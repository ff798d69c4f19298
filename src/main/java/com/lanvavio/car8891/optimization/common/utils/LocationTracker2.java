/*
 * Gets one location fix on demand and publishes it to Observers. When GPS is enabled,
 * startLocation requests high-accuracy fused updates, marks the tracker busy and starts a
 * ten-second timer. The first delivered fix goes to notifyObservers and the updates are removed,
 * while a timeout removes them and notifies null instead. When GPS is off, a status listener waits
 * for a GPS start event before requesting, and every NoProviderListener is told that no provider
 * is available. The shared mStatus flag blocks a second request while one is running.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LocationTracker2 extends Observable {
    private final LocationManager mManager;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mCallback;
    private Location mLocation;
    /**
     * Listeners told when startLocation finds GPS disabled; setNoProviderListener adds them and
     * removeNoProviderListener removes them.
     */
    private List<NoProviderListener> mListener;
    private GpsStatus.Listener mGpsListener;

    /**
     *  0 空闲
     *  1 定位中
     */
    private int mStatus;

    public LocationTracker2(Context context) {
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

        mLocationRequest = new LocationRequest();
        // Updates come every 20 seconds and at most every 10, but only the first fix is used
        // because the callback removes updates after it.
        mLocationRequest.setInterval(20000);
        mLocationRequest.setFastestInterval(10000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // An empty result keeps the request running but still sets mStatus to 0, so the
                // timer's onFinish then does nothing, and a later non-empty result still notifies.
                if (locationResult.getLocations().size() > 0) {
                    mLocation = locationResult.getLocations().get(0);
                    // Observable skips its observers unless setChanged is called before
                    // notifyObservers.
                    setChanged();
                    notifyObservers(mLocation);

                    mFusedLocationProviderClient.removeLocationUpdates(this);
                }
                // Setting idle here also turns the pending timer's onFinish into a no-op, so
                // observers get no trailing null after a fix.
                mStatus = 0;
            }
        };

        mStatus = 0;
        mListener = new ArrayList<NoProviderListener>();
    }

    public Location getLocation() {
        return mLocation;
    }

    public void startLocation() throws SecurityException {
        // If a request is already in flight, the call does nothing.
        if (mStatus != 0) {
            return;
        }
        if (mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mCallback, null);
            mStatus = 1;
            // The timer bounds the wait: if no fix arrives within 10 seconds, onFinish stops the
            // updates and notifies null.
            new LocationTimer(10000, 1000).start();
        } else {
            // Any earlier waiting listener is removed first, so repeated calls while GPS is off
            // keep only one registered. mStatus stays 0 in this branch, so each such call also
            // notifies the NoProviderListeners again.
            if (mGpsListener != null) {
                mManager.removeGpsStatusListener(mGpsListener);
            }
            mGpsListener = new GpsStatus.Listener() {
                @Override
                public void onGpsStatusChanged(int event) {
                    switch (event) {
                        case GpsStatus.GPS_EVENT_STARTED:
                            // Once GPS starts, the listener removes itself and then runs the same
                            // request and timeout as the enabled branch.
                            mManager.removeGpsStatusListener(this);
                            mGpsListener = null;
                            try {
                                mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mCallback, null);
                            } catch (SecurityException e) {
                                throw new SecurityException();
                            }
                            mStatus = 1;
                            new LocationTimer(10000, 1000).start();
                            Log.i("LOCATION", "started");
                            break;
                        case GpsStatus.GPS_EVENT_STOPPED:
                            // If GPS stops, any running request is cancelled and the tracker goes
                            // back to idle without notifying observers.
                            mFusedLocationProviderClient.removeLocationUpdates(mCallback);
                            mStatus = 0;
                            Log.i("LOCATION", "stopped");
                            break;
                        default:
                            Log.i("LOCATION", "other");
                            break;
                    }
                }
            };
            mManager.addGpsStatusListener(mGpsListener);
            if (null != mListener) {
                for (NoProviderListener listener : mListener) {
                    listener.noProvider();
                }
            }
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
    }

    public void setNoProviderListener(LocationTracker2.NoProviderListener listener) {
        mListener.add(listener);
    }

    public void removeNoProviderListener(LocationTracker2.NoProviderListener listener) {
        mListener.remove(listener);
    }

    public interface NoProviderListener {
        void noProvider();
    }

    private class LocationTimer extends CountDownTimer {

        LocationTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Only a request still marked as running is cancelled, and observers then receive
            // null, so they must treat a null argument as a timeout.
            if (mStatus == 1) {
                mFusedLocationProviderClient.removeLocationUpdates(mCallback);
                setChanged();
                notifyObservers(null);
                mStatus = 0;
            }
        }
    }
}
