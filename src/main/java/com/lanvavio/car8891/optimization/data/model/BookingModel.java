/*
 * Wraps four booking endpoints: display, create, list records and update. Each is queued
 * asynchronously with an HttpResponseHandler that passes start, error, success and failure on to
 * one IOnResultListener<String>. Responses are handed over as raw strings, and any parsing is left
 * to the caller. The RestClient arrives through the constructor, unlike the field-injected models,
 * so an instance can be used as soon as it is built. Every callback checks the listener for null,
 * so passing null still sends the request but drops every result.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.util.Map;

public class BookingModel {

    /**
     * Assigned once in the constructor and not checked for null, so a null client fails on the
     * first request.
     */
    private RestClient mClient;

    public BookingModel(RestClient client) {
        mClient = client;
    }

    /**
     * carId and code are passed unchanged as two separate arguments to the displayBooking call.
     */
    public void displayBooking(String carId, String code, final IOnResultListener<String> listener) {
        mClient.getApiService().displayBooking(carId, code)
                .enqueue(new HttpResponseHandler() {
                    // onStarting reaches the listener only if HttpResponseHandler itself invokes
                    // it. Unlike getBrand2 and most BuyCarModel requests, nothing here calls
                    // handler.onStart() before enqueue.
                    @Override
                    public void onStarting() {
                        if (listener != null) {
                            listener.onResultStart();
                        }
                    }

                    // The ErrorEntity is passed through unchanged, so the listener can inspect
                    // what the server reported.
                    @Override
                    public void onError(ErrorEntity error) {
                        if (listener != null) {
                            listener.onResultError(error);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onResultSuccess(response);
                        }
                    }

                    // The content and throwable are dropped, so the listener learns only that the
                    // call failed, not why.
                    @Override
                    public void onFailure(String content, Throwable error) {
                        if (listener != null) {
                            listener.onResultFailure();
                        }
                    }
                });
    }

    /**
     * The map is handed to the booking endpoint as given; no key or value is checked or added
     * here.
     */
    public void booking(Map<String, String> map, final IOnResultListener<String> listener) {
        mClient.getApiService().booking(map)
                .enqueue(new HttpResponseHandler() {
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
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onResultSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        if (listener != null) {
                            listener.onResultFailure();
                        }
                    }
                });
    }

    /**
     * Same relay as booking, with the map forwarded unchanged to getBookingRecord and the raw body
     * returned as the result.
     */
    public void getBookingRecord(Map<String, String> map,
            final IOnResultListener<String> listener) {
        mClient.getApiService().getBookingRecord(map)
                .enqueue(new HttpResponseHandler() {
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
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onResultSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        if (listener != null) {
                            listener.onResultFailure();
                        }
                    }
                });
    }

    /**
     * Same relay again. The map goes unchanged to updateBooking, and the listener gets the raw
     * response string.
     */
    public void updateBooking(Map<String, String> map, final IOnResultListener<String> listener) {
        mClient.getApiService().updateBooking(map)
                .enqueue(new HttpResponseHandler() {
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
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onResultSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {
                        if (listener != null) {
                            listener.onResultFailure();
                        }
                    }
                });
    }
}
