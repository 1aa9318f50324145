/*
 * Reports a request's parsed body to onDone on success and to onErr on failure.
 */
package com.eldabex.xiangcheng.before.core.net;

public interface RequestCallback<T> {
    void onDone(T result);
    void onErr(T result);
}
