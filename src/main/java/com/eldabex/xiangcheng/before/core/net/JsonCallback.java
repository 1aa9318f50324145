package com.eldabex.xiangcheng.before.core.net;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * OkGo callback of DataRequest: parses the body with fastjson into the bean class T. A body that
 * is not JSON of that shape fails the conversion and reaches onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return JSON.parseObject(body.string(), clazz);
    }
}
