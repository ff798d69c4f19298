/*
 * Sends the subscription requests (create, list conditions, list own, delete, fetch news) and
 * passes the server's raw string reply to a listener. Every method follows the same pattern: build
 * a Call from the shared client's API service, queue it, and map the handler callbacks one to one.
 * onStarting becomes onResultStart, onError becomes onResultError with the ErrorEntity, onSuccess
 * becomes onResultSuccess with the unparsed text, and onFailure becomes onResultFailure. No JSON
 * is decoded here, so callers parse the reply strings themselves. A null listener is allowed, and
 * the request still runs.
 */
package com.lanvavio.car8891.optimization.data.model;

import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.IOnResultListener;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;

import java.util.Map;

import retrofit2.Call;

public class SubscribeModel {

  /**
   * Taken once from RestClient.getInstance() in the constructor and used for every request, so all
   * calls from one model share that client.
   */
  private RestClient client;

  public SubscribeModel() {
    client = RestClient.getInstance();
  }

  /**
   * Posts the key-value map as the subscription request. The success value is the reply body
   * exactly as received.
   */
  public void subscribe(Map<String, String> body, IOnResultListener<String> listener) {
    Call<String> call = client.getApiService().subscribe(body);
    call.enqueue(new HttpResponseHandler() {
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
      public void onFailure(String message, Throwable throwable) {
        if (listener != null) {
          listener.onResultFailure();
        }
      }
    });
  }

  /**
   * The body string is forwarded to subscribeCondition unchanged. The listener gets the raw reply
   * with no parsing.
   */
  public void getCondition(String body, IOnResultListener<String> listener) {
    Call<String> call = client.getApiService()
        .subscribeCondition(body);
    call.enqueue(new HttpResponseHandler() {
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
      public void onFailure(String message, Throwable throwable) {
        if (listener != null) {
          listener.onResultFailure();
        }
      }
    });
  }

  /**
   * Takes no parameters and sends only the listener's request for the current user's
   * subscriptions; the reply text is passed on as is.
   */
  public void mySubscribe(IOnResultListener<String> listener) {
    Call<String> call = client.getApiService()
        .mySubscribe();
    call.enqueue(new HttpResponseHandler() {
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
      public void onFailure(String message, Throwable throwable) {
        if (listener != null) {
          listener.onResultFailure();
        }
      }
    });
  }

  /**
   * Deletes the subscription with this id and reports the raw server reply. An error reply arrives
   * as onResultError, not as onResultFailure.
   */
  public void delete(String id, IOnResultListener<String> listener) {
    Call<String> call = client.getApiService().deleteSubscribe(id);
    call.enqueue(new HttpResponseHandler() {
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
      public void onFailure(String message, Throwable throwable) {
        if (listener != null) {
          listener.onResultFailure();
        }
      }
    });
  }

  /**
   * Forwards the body string to subscribeNews and hands the unparsed reply text to the listener.
   */
  public void getNews(String body, IOnResultListener<String> listener) {
    Call<String> call = client.getApiService()
        .subscribeNews(body);
    call.enqueue(new HttpResponseHandler() {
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
      public void onFailure(String message, Throwable throwable) {
        if (listener != null) {
          listener.onResultFailure();
        }
      }
    });
  }
}
