/*
 * Declares the attach and detach pair a presenter implements for its view type.
 */
package com.eldabex.xiangcheng.before.core.base;

public interface BasePresenter<T extends BaseView> {
    /**
     * 初始化Presenter
     */
    void onAttach(T view);

    /**
     * 销毁Presenter
     */
    void onDetach();
}
