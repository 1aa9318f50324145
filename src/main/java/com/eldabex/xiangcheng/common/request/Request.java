/*
 * Keeps one OkHttpClient in a holder singleton. Static helpers build form POST or query-string GET
 * requests against RequestConfig.host (or a host the caller gives), add app and user headers, and
 * report results through listener interfaces. request and the host variant enqueue the call and
 * parse the body with fastjson into a Map. requestResponse hands the raw Response to the caller,
 * and requestBy runs the call on the calling thread. Any method value other than the two constants
 * returns with no call and no callback.
 */
package com.eldabex.xiangcheng.common.request;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.AppMetaData;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 单例模式 网络请求okhttp
 */

public class Request implements Serializable {

  /**
   * Only these two codes are recognised. Any other int makes the helpers return silently.
   */
  public final static int HTTP_METHOD_GET = 0x00a3;
  public final static int HTTP_METHOD_POST = 0x03ad;
  private OkHttpClient okHttpClient;

  /**
   * Reads debugMode from the application, so XiangChengApplication.instance must be set before the
   * first getInstance. The logging interceptor is added after HostInterceptor, so it sees the
   * request as HostInterceptor passes it on.
   */
  private Request() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .addInterceptor(new HostInterceptor())
        .retryOnConnectionFailure(true);
    if (AppMetaData.getAppMetaDataBoolean(
        XiangChengApplication.instance.getApplicationContext(),
        "debugMode", false)) {

      HttpLoggingInterceptor interceptor =
          new HttpLoggingInterceptor(message -> Log.i("retrofit:", message));
      interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      builder.addInterceptor(interceptor);
    }

    // Connect, read and write each allow up to 120 seconds, which also bounds how long requestBy
    // can block.
    builder.connectTimeout(120, TimeUnit.SECONDS);
    builder.readTimeout(120, TimeUnit.SECONDS);
    builder.writeTimeout(120, TimeUnit.SECONDS);
    okHttpClient = builder.build();
  }

  /**
   * Because the class is Serializable, deserialization would otherwise create a second instance.
   * Returning the holder's instance keeps only one.
   */
  private Object readResolve() {
    return getInstance();
  }

  /**
   * The holder class is initialised on the first call, so the client is built lazily and exactly
   * once.
   */
  public static Request getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private OkHttpClient getOkHttpClient() {
    return okHttpClient;
  }

  /**
   * Every request carries these headers. OkHttp's addHeader throws if a value is null, which
   * aborts the helper before any call is made.
   */
  private static okhttp3.Request.Builder getRequestBuilder(Context context) {
    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
    requestBuilder.addHeader("X-Requested-With", "XMLHttpRequest");
    requestBuilder.addHeader("Api-AppId", "xiangcheng");
    requestBuilder.addHeader("Api-AppVersion", "" + Utils.getVersionCode(context));

    requestBuilder.addHeader("Api-Device-OS", "Android");

    requestBuilder.addHeader("Api-User-Token", Auth.token(context));
    requestBuilder.addHeader("Api-User", Auth.tokenUser(context));
    requestBuilder.addHeader("Api-Device-Id", SPUtil.getCID());
    return requestBuilder;
  }

  /**
   * Sends an asynchronous request to RequestConfig.host + url. On success the JSON body is parsed
   * into a Map; failures are reported to Umeng and to the failure listener.
   */
  public static void request(Context context, String url, Map params, int method,
      OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
    // Held weakly so the queued callback does not keep the context alive. get() can return null
    // once it has been collected.
    final WeakReference<Context> weakContext = new WeakReference<>(context);
    okhttp3.Request request;
    if (method == HTTP_METHOD_POST) {
      // Keys and values are stringified by concatenation, so a null value is sent as "null".
      FormBody.Builder formBody = new FormBody.Builder();
      if (params != null) {
        for (Object key : params.keySet()) {
          formBody.add(key + "", params.get(key) + "");
        }
      }
      request = getRequestBuilder(weakContext.get())
          .url(RequestConfig.host + url)
          .post(formBody.build())
          .build();
    } else {
      request = null;
    }

    // Parameters are appended as-is in map iteration order. For example, {page:1, size:20} gives
    // "list?page=1&size=20&" with the trailing & kept.
    if (method == HTTP_METHOD_GET) {
      if (params != null) {
        url += "?";
        for (Object key : params.keySet()) {
          url += key + "=" + params.get(key) + "&";
        }
      }
      request = getRequestBuilder(weakContext.get())
          .url(RequestConfig.host + url)
          .get()
          .build();
    }

    if (request == null) {
      return;
    }

    // The callbacks run on OkHttp's dispatcher threads, not on the main thread.
    getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        try {

          // Network failures, including cancellations from cancelAll, are reported to Umeng before
          // the listener is called.
          MobclickAgent.reportError(weakContext.get(), e);
          if (onFailureListener != null) {
            onFailureListener.failure(call, e);
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }

      }

      @Override
      public void onResponse(Call call, Response response) {
        // A null body, or JSON that parses to null, calls neither listener. Only IOException and
        // JSONException are routed to the failure listener; other exceptions, including those from
        // the success listener, are not caught here.
        if (response.body() != null) {
          try {
            Map body = JSON.parseObject(response.body().string(), Map.class);
            if (onSuccessListener != null && body != null) {
              onSuccessListener.success(call, body);
            }

          } catch (IOException e) {
            e.printStackTrace();
            MobclickAgent.reportError(weakContext.get(), e);
            if (onFailureListener != null) {
              onFailureListener.failure(call, e);
            }

          } catch (JSONException e) {
            e.printStackTrace();
            if (onFailureListener != null) {
              onFailureListener.failure(call, e);
            }
          }
        }
      }
    });
  }

  /**
   * Same request building as request, but the context is held strongly. The caller receives the
   * raw Response and is responsible for reading and closing it.
   */
  public static void requestResponse(Context context, String url, Map params, int method,
      OnResponseSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
    okhttp3.Request request;
    if (method == HTTP_METHOD_POST) {
      FormBody.Builder formBody = new FormBody.Builder();
      if (params != null) {
        for (Object key : params.keySet()) {
          formBody.add(key + "", params.get(key) + "");
        }
      }
      request = getRequestBuilder(context)
          .url(RequestConfig.host + url)
          .post(formBody.build())
          .build();
    } else {
      request = null;
    }

    if (method == HTTP_METHOD_GET) {
      if (params != null) {
        url += "?";
        for (Object key : params.keySet()) {
          url += key + "=" + params.get(key) + "&";
        }
      }

      request = getRequestBuilder(context)
          .url(RequestConfig.host + url)
          .get()
          .build();
    }

    if (request == null) {
      return;
    }

    getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        try {
          if (onFailureListener != null) {
            onFailureListener.failure(call, e);
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          if (onSuccessListener != null) {
            onSuccessListener.success(call, response);
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (onFailureListener != null) {
            // An exception from the success listener is reported as a failure with a null
            // exception.
            onFailureListener.failure(call, null);
          }
        }
      }
    });
  }

  /**
   * 请求地址动态
   */
  public static void request(String host, Context context, String url, Map params, int method,
      OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
    // Same as request but prefixes the caller's host instead of RequestConfig.host. Nothing is
    // reported to Umeng, and every exception, including one from a null body, goes to the failure
    // listener.
    final WeakReference<Context> weakContext = new WeakReference<>(context);
    okhttp3.Request request;

    if (method == HTTP_METHOD_POST) {
      FormBody.Builder formBody = new FormBody.Builder();
      if (params != null) {
        for (Object key : params.keySet()) {
          formBody.add(key + "", params.get(key) + "");
        }
      }
      request = getRequestBuilder(weakContext.get())
          .url(host + url)
          .post(formBody.build())
          .build();

    } else {
      request = null;
    }

    if (method == HTTP_METHOD_GET) {
      if (params != null) {
        url += "?";
        for (Object key : params.keySet()) {
          url += key + "=" + params.get(key) + "&";
        }
      }
      request = getRequestBuilder(weakContext.get())
          .url(host + url)
          .get()
          .build();
    }

    if (request == null) {
      return;
    }

    getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        try {
          if (onFailureListener != null) {
            onFailureListener.failure(call, e);
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          Map body = JSON.parseObject(response.body().string(), Map.class);
          if (onSuccessListener != null && body != null) {
            onSuccessListener.success(call, body);
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (onFailureListener != null) {
            onFailureListener.failure(call, e);
          }
        }
      }
    });
  }

  /**
   * 同步请求
   */
  public static void requestBy(Context context, String url, Map params, int method,
      OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
    final WeakReference<Context> weakContext = new WeakReference<>(context);
    okhttp3.Request request;

    if (method == HTTP_METHOD_POST) {
      FormBody.Builder formBody = new FormBody.Builder();
      if (params != null) {
        for (Object key : params.keySet()) {
          formBody.add(key + "", params.get(key) + "");
        }
      }

      request = getRequestBuilder(weakContext.get())
          .url(RequestConfig.host + url)
          .post(formBody.build())
          .build();
    } else {
      request = null;
    }

    if (method == HTTP_METHOD_GET) {
      if (params != null) {
        url += "?";
        for (Object key : params.keySet()) {
          url += key + "=" + params.get(key) + "&";
        }
      }
      request = getRequestBuilder(weakContext.get())
          .url(RequestConfig.host + url)
          .get()
          .build();
    }

    if (request == null) {
      return;
    }

    // execute blocks the calling thread until the response arrives or a timeout expires, so this
    // must not run on the main thread. Both listeners must be non-null because neither is checked.
    // An exception from the success listener ends up in the failure listener.
    Call call = getInstance().getOkHttpClient().newCall(request);
    try {
      Response response = call.execute();
      if ((response != null)) {
        Map body = JSON.parseObject(response.body().string(), Map.class);
        onSuccessListener.success(call, body);
      }
    } catch (Exception e) {
      e.printStackTrace();
      onFailureListener.failure(call, e);
    }
  }

  /**
   * Cancels queued calls first and then running ones. Each cancelled enqueued call still gets its
   * onFailure callback.
   */
  public void cancelAll() {
    for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
      call.cancel();
    }
    for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
      call.cancel();
    }
  }

  public interface OnSuccessListener {

    /**
     * Receives the response body parsed by fastjson into a Map, which is never null when called.
     */
    void success(Call call, Map responseMap);
  }

  public interface OnResponseSuccessListener {

    void success(Call call, Response response);
  }

  public interface OnFailureListener {

    /**
     * Receives the cause, which is null when requestResponse's success listener threw.
     */
    void failure(Call call, Exception e);
  }

  private static class SingletonHolder {

    /**
     * Built when SingletonHolder is first touched by getInstance, which the JVM's class
     * initialisation makes thread-safe.
     */
    final static Request INSTANCE = new Request();
  }
}
