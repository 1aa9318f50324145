// Stand-in for OkGo 3.x (com.lzy.okgo), which Maven Central does not serve: a request adapted for a
// blocking call on the current thread.
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

public interface Call<T> {
    /**
     * Sends the request and returns the converted body; throws on network errors, on a non-2xx
     * status and on a failed conversion.
     */
    Response<T> execute() throws Exception;
}
