/*
 * Gives ObserverResponse a default failure handler that shows a toast through the application
 * context, so subclasses only need to supply onData.
 */
package com.eldabex.xiangcheng.data;

import android.app.Activity;

import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.data.exception.HttpLoaderException;
import com.eldabex.xiangcheng.utils.ToastUtils;

public abstract class MObserverResponse<T> extends ObserverResponse<T> {
    public MObserverResponse(Activity activity, boolean showloading) {
        super(activity, showloading);
    }

    public MObserverResponse(Activity activity) {
        super(activity, true);
    }

    /**
     * Without an activity no loading indicator can be shown, so showloading is turned off.
     */
    public MObserverResponse() {
        super(null, false);
    }

    public MObserverResponse(boolean showloading) {
        super(null, showloading);
    }

    @Override
    protected void onFailed(Throwable e) {
        // An HttpLoaderException carries the server's own message, while null and every other
        // error fall back to the fixed network-failure text.
        if (e == null) {
            ToastUtils.showToast(XiangChengApplication.instance, "获取数据失败,请检查网络连接");
        } else if (e instanceof HttpLoaderException) {
            ToastUtils.showToast(XiangChengApplication.instance, e.getMessage());
        } else {
            ToastUtils.showToast(XiangChengApplication.instance, "获取数据失败,请检查网络连接");
        }
    }

}
