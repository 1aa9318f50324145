/*
 * Presenter contract: onAttach receives a view of type T, a BaseView subtype, and onDetach takes
 * no arguments.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.base;

public interface BasePresenter<T extends BaseView> {

    void onAttach(T view);

    void onDetach();
}
