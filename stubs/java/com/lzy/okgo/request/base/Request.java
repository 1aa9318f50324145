// Stand-in for OkGo 3.x (com.lzy.okgo), which Maven Central does not serve: the request builder
// shared by the GET and POST requests (tag, params, headers, converter, adapt, execute).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    /**
     * This builder starts with no headers or params, unlike OkGo, whose request constructor also
     * copies in the common headers and params set on OkGo.
     */
    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, long value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The okhttp request for this builder: method, url and body are the subclass's part.
     */
    protected abstract okhttp3.Request.Builder newRequestBuilder();

    protected okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = newRequestBuilder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        builder.tag(tag);
        return builder.build();
    }

    /**
     * A call that runs on the calling thread and returns the converted body.
     */
    public Call<T> adapt() {
        return new Call<T>() {
            @Override
            public Response<T> execute() throws Exception {
                if (converter == null) throw new IllegalStateException("converter == null");
                okhttp3.Call rawCall = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
                try (okhttp3.Response raw = rawCall.execute()) {
                    // In this stub any non-2xx status, and any failure, is thrown out of
                    // execute(). OkGo's synchronous call returns Response.error instead, and it
                    // counts only 404 and codes of 500 and up as network errors.
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    try {
                        return Response.success(converter.convertResponse(raw), raw);
                    } catch (Exception e) {
                        throw e;
                    } catch (Throwable t) {
                        throw new IOException(t);
                    }
                }
            }
        };
    }

    /**
     * Sends the request in the background. The callback converts the body on the network thread
     * and hears onStart, onSuccess/onError and onFinish on the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(() -> callback.onStart(this));
        OkHttpClient client = okGo.getOkHttpClient();
        okhttp3.Call rawCall;
        try {
            rawCall = client.newCall(generateRequest());
        } catch (final RuntimeException e) {
            // A malformed url or header never reaches the network.
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (call.isCanceled()) return;
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                try {
                    if (call.isCanceled()) return;
                    // Every non-2xx status goes to onError here. OkGo hands codes other than 404
                    // and 500 and up to the converter and onSuccess.
                    if (!raw.isSuccessful()) {
                        deliver(callback, Response.<T>error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw));
                        return;
                    }
                    T body;
                    try {
                        body = callback.convertResponse(raw);
                    } catch (Throwable t) {
                        deliver(callback, Response.<T>error(t, raw));
                        return;
                    }
                    if (call.isCanceled()) return;
                    final Response<T> response = Response.success(body, raw);
                    okGo.getDelivery().post(() -> {
                        callback.onSuccess(response);
                        callback.onFinish();
                    });
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onError(response);
            callback.onFinish();
        });
    }
}
