// Stand-in for OkGo 3.x (com.lzy.okgo), which Maven Central does not serve: the outcome of a request,
// with the converted body on success and the exception on failure.
package com.lzy.okgo.model;

public final class Response<T> {
    private T body;
    private Throwable exception;
    private int code = -1;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        if (rawResponse != null) response.code = rawResponse.code();
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        if (rawResponse != null) response.code = rawResponse.code();
        return response;
    }

    public T body() {
        return body;
    }

    /** HTTP status, -1 when no response came. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
