/*
 * Adapts an RxJava Observer to replies wrapped in ResponseBody and routes each reply to onData or
 * onFailed. If loading is requested and a BaseActivity was passed, onSubscribe shows the loading
 * indicator and records the start time. onNext and onError both hide the indicator, but no sooner
 * than MIN_TIME after it appeared. Replies that Utils.isSuccess rejects become an
 * HttpLoaderException holding the server message, and transport errors reach onFailed unchanged.
 */
package com.eldabex.xiangcheng.data;

import android.app.Activity;

import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.data.exception.HttpLoaderException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public  abstract  class ObserverResponse<T> implements Observer<T> {
    private boolean showloading = true;
    private boolean cancelable = true;
    private boolean canceloutside = false;
    protected BaseActivity activity;
    /**
     * Time the indicator appeared, in milliseconds. It is set only when the indicator is shown.
     */
    private long st;
    public static final long MIN_TIME = 500;
    public ObserverResponse(Activity activity, boolean showloading) {
        this.showloading = showloading;
        // Any other Activity type leaves activity null, which turns the loading indicator off.
        if(activity!=null && activity instanceof BaseActivity) {
            this.activity= (BaseActivity) activity;
        }
    }



    @Override
    public void onSubscribe(Disposable d) {
        if(showloading && activity!=null) {
           activity.showLoading();
             st=System.currentTimeMillis();
        }
    }

    @Override
    public void onNext(T o) {
        dismissLoadingOnMinTimeLate();
        ResponseBody rp = (ResponseBody) o;
        if(Utils.isSuccess(rp))
            onData(o);
        else{
            if( o instanceof ResponseBody) {
                onFailed(new HttpLoaderException(rp.getMsg()));
            }else{
                onFailed(null);
            }


        }
    }

    @Override
    public void onError(Throwable e) {
       dismissLoadingOnMinTimeLate();
        e.printStackTrace();
        onFailed(e);

    }

    @Override
    public void onComplete() {

    }
    private void dismissLoadingOnMinTimeLate(){
        if(showloading && activity !=null){
            long ctm=System.currentTimeMillis();
            long d=ctm-st;
            // For example, a reply 200 ms after onSubscribe gives d = 200. A background thread
            // then sleeps 300 ms and dismisses on the UI thread, so the indicator stays up for at
            // least 500 ms.
            if(d>MIN_TIME)
            activity.dismissLoading();
            else{
                new Thread(() -> {
                    try {
                        Thread.sleep(MIN_TIME-d);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    activity.runOnUiThread(() -> {
                        if(showloading && activity !=null)
                            activity.dismissLoading();
                    });
                }).start();

            }

        }
    }

    protected abstract void onData(T data);


    protected abstract void onFailed(Throwable e);

}
