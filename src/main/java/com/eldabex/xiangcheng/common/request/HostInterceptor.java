package com.eldabex.xiangcheng.common.request;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request for one of the app's own hosts to the scheme, host and port of
 * RequestConfig.host, keeping path and query. The code writes its API and upload URLs on many
 * placeholder hosts (m.shop.example, m.app.example, img.upload.example …), which are all the one
 * API server; they all end in ".example". Any other host is left alone.
 */
public class HostInterceptor implements Interceptor {

    private static final String PLACEHOLDER_SUFFIX = ".example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so a changed RequestConfig.host applies from the next call.
        HttpUrl server = HttpUrl.parse(RequestConfig.host);
        HttpUrl url = request.url();
        if (server != null && url.host().endsWith(PLACEHOLDER_SUFFIX)) {
            HttpUrl target = url.newBuilder()
                    .scheme(server.scheme())
                    .host(server.host())
                    .port(server.port())
                    .build();
            request = request.newBuilder().url(target).build();
        }
        return chain.proceed(request);
    }
}
