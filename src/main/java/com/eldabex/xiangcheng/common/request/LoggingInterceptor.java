/*
 * OkHttp interceptor that logs each outgoing request's URL, connection and headers. After the call
 * proceeds, it logs the response URL, up to 1 MiB of the body and the elapsed time.
 */
package com.eldabex.xiangcheng.common.request;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

  String TAG = "XiangChengRequest";

  @Override
  public okhttp3.Response intercept(Chain chain) throws IOException {
    okhttp3.Request request = chain.request();
    long t1 = System.nanoTime();
    Log.v(TAG,
        String.format("发送请求 %s on %s%n%s", request.url(), chain.connection(), request.headers()));
    Response response = chain.proceed(request);
    long t2 = System.nanoTime();

    // peekBody copies at most 1,048,576 bytes without consuming the body, so the returned response
    // can still be read by the caller.
    ResponseBody body = response.peekBody(1024 * 1024);

    Log.i(TAG,
        String.format("\n接收响应：[%s] \n----------------------------\n返回json:%s  \n----------------------------\n相应时间[%.1fms]  \n",
            response.request().url(),

            body.string(),
            (t2 - t1) / 1e6d));
    return response;

  }
}
