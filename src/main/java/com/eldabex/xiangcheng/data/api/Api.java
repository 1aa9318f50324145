package com.eldabex.xiangcheng.data.api;

import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.data.network.OKHttpManager;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 入口. Both services share one Retrofit on OKHttpManager's client (headers, host
 * rewrite), with the API root RequestConfig.host as base URL. Numbers in Maps and Objects are read
 * as whole numbers (Long) where they are whole, else as Double.
 */
public class Api {

    private static Retrofit retrofit;
    private static Service service;
    private static Service2 service2;

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(RequestConfig.host)
                    .client(OKHttpManager.getINSTANCE().getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized Service service() {
        if (service == null) {
            service = retrofit().create(Service.class);
        }
        return service;
    }

    public static synchronized Service2 service2() {
        if (service2 == null) {
            service2 = retrofit().create(Service2.class);
        }
        return service2;
    }

    /**
     * Requests run on the io scheduler and answer on the main thread. The subscription ends with
     * the activity or fragment that owns it, so no callback reaches a destroyed screen.
     */
    public static <T> Observable<T> beforeSub(LifecycleProvider<?> provider, Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindToLifecycle());
    }
}
