package com.eldabex.xiangcheng.before.core.base;

import androidx.annotation.NonNull;

/**
 * Methods every view given to a BasePresenter must implement.
 */
public interface BaseView {
    /**
     * 显示自定义弹出框
     */
    void onShowLoadingDialog(@NonNull String hint);

    /**
     * 取消弹出框
     */
    void onHideLoadingDialog();

    /**
     * 自定义提示
     *
     * @param msg   自定义提示内容
     * @param image 是否显示image
     */
    void onToast(String msg, int image);
}
