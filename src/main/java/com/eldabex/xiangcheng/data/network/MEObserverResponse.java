/*
 * Shows the same failure toasts as MObserverResponse, then passes every failure to onFailed2 so
 * subclasses can react after the user has been told.
 */
package com.eldabex.xiangcheng.data.network;

import android.app.Activity;

import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.data.ObserverResponse;
import com.eldabex.xiangcheng.data.exception.HttpLoaderException;
import com.eldabex.xiangcheng.utils.ToastUtils;

public  abstract  class MEObserverResponse<T> extends ObserverResponse<T> {
    public MEObserverResponse(Activity activity, boolean b) {
        super(activity, b);
    }


    public MEObserverResponse(Activity activity) {
        super(activity,true);
    }

    /**
     * Without an activity, no loading indicator appears even when showloading is true, because
     * ObserverResponse needs a BaseActivity.
     */
    public MEObserverResponse(boolean showloading) {
        super(null,showloading);
    }

    @Override
    protected void onFailed(Throwable e) {
        if (e == null) {
            ToastUtils.showToast(XiangChengApplication.instance, "获取数据失败,请检查网络连接");
        } else  if(e instanceof HttpLoaderException){
               ToastUtils.showToast(XiangChengApplication.instance,e.getMessage());
        }else {
            ToastUtils.showToast(XiangChengApplication.instance, "获取数据失败,请检查网络连接");
        }
        onFailed2(e);
    }




    /**
     * Called with the same argument that onFailed received, including null.
     */
    protected  abstract  void onFailed2(Throwable e);
}
