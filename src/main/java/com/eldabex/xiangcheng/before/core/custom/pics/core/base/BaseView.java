/*
 * Declares what a view offers: showing a loading dialog with a message, hiding it, and showing a
 * toast at a given gravity.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.base;

public interface BaseView {
    void onShowLoadingDialog(String msg);

    void onHideLoadingDialog();

    void onToast(String msg, int gravity);
}
