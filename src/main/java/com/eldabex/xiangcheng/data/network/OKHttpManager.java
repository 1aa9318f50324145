/*
 * Lazily builds one shared OkHttpClient for network calls. Its interceptors run HostInterceptor,
 * then one that stamps identity and auth headers on each request, then a body-level logger when
 * the debugMode flag is set. Application interceptors run in the order they are added, so the
 * logger sees the final headers.
 */
package com.eldabex.xiangcheng.data.network;

import com.blankj.ALog;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.AppMetaData;
import com.eldabex.xiangcheng.utils.SPUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 带超时时间的 OkHttp
 */

public class OKHttpManager {

    private OkHttpClient okHttpClient;
    /**
     * volatile makes the fully built instance visible to other threads during the double-checked
     * locking below.
     */
    private static volatile OKHttpManager INSTANCE;
    public static OKHttpManager getINSTANCE(){
        if(INSTANCE==null){
            synchronized (OKHttpManager.class){
                // The second check stops two threads that both saw null from each building a
                // client.
                if(INSTANCE==null)
                    INSTANCE=new OKHttpManager();
            }
        }
        return  INSTANCE;
    }

    private OKHttpManager(){
        // retryOnConnectionFailure lets OkHttp quietly retry some connection failures. Connect,
        // read and write each time out after 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true).connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new com.eldabex.xiangcheng.common.request.HostInterceptor())
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    // header() replaces any header of the same name that the caller set, and
                    // method() keeps the original verb and body.
                    Request.Builder builder1 = originalRequest.newBuilder()
                            .header("X-Requested-With", "XMLHttpRequest")
                            .header("Api-AppId", "xiangcheng")
                            .header("Api-AppVersion", "" + Utils.getVersionCode(XiangChengApplication.instance))
                            .header("Api-Device-OS", "Android")
                            .header("Api-User-Token", Auth.token(XiangChengApplication.instance))
                            .header("Api-User", Auth.tokenUser(XiangChengApplication.instance))
                            .method(originalRequest.method(), originalRequest.body());
                    // Api-Device-Id is added only for logged-in users, while the token headers are
                    // sent in every case.
                    if (Auth.isLogined(XiangChengApplication.instance))
                        builder1.header("Api-Device-Id", SPUtil.getCID());

                    Request request = builder1.build();
                    return chain.proceed(request);
                });
        if(AppMetaData.getAppMetaDataBoolean(XiangChengApplication.instance.getApplicationContext(), "debugMode", true)) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> ALog.i("retrofit:" + message));
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // keep the user token out of the log
            httpLoggingInterceptor.redactHeader("Api-User-Token");
            builder.addInterceptor(httpLoggingInterceptor);
        }
        // 创建 OKHttpClient

        okHttpClient = builder.build();
    }



    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
