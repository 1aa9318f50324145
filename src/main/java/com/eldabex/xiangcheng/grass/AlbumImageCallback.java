/*
 * Reports the result of saving a material's pictures to the album, as the callback the popup's
 * album option passes to saveShareImg. Each method does nothing once the fragment has no activity.
 * Otherwise it hides the loading dialog and shows a success or failure toast on the main thread.
 */
package com.eldabex.xiangcheng.grass;

import android.app.Activity;

import com.eldabex.xiangcheng.grass.report.MonitoringProgress;
import com.eldabex.xiangcheng.utils.ToastUtils;

class AlbumImageCallback implements MonitoringProgress {
    final PullChildeFragment fragment;

    AlbumImageCallback(PullChildeFragment fr) {
        fragment = fr;
    }

    @Override
    public void Success() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.onHideLoadingDialog();
            ToastUtils.showToast(fragment.getContext(), "图片保存相册成功！");
        });
    }

    @Override
    public void onErry() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.onHideLoadingDialog();
            ToastUtils.showToast(fragment.getContext(), "图片相册保存失败！");
        });
    }
}
