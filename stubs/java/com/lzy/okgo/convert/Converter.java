// Stand-in for OkGo 3.x (com.lzy.okgo), which Maven Central does not serve: turns an okhttp
// response into the body type of a request.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
