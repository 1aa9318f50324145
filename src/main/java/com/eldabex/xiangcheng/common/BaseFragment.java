/*
 * Defers loadData until the fragment both has a created view and has been marked visible through
 * setUserVisibleHint, in whichever order those callbacks arrive. Example: a visible hint before
 * onViewCreated only sets isUIVisible, and then onViewCreated triggers the load.
 */
package com.eldabex.xiangcheng.common;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isViewCreated;

    /**
     * 标志位，fragment 是否可见
     */
    private boolean isUIVisible;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        }else{
            // Hiding clears the flag, so a view created while hidden waits for the next visible
            // hint before loading.
            isUIVisible = false;
        }
    }

    private void lazyLoad() {
        //这里进行双重标记判断,是因为setUserVisibleHint会多次回调,并且会在onCreateView执行前回调
        if (isViewCreated && isUIVisible) {
            //数据加载完毕,恢复标记,防止重复加载
            isUIVisible = false;
            // After both flags reset, a new visible hint alone cannot reload; the view must be
            // created again too.
            isViewCreated = false;
            loadData();
        }
    }

    protected abstract void loadData();
}
