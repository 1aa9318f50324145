/*
 * Callback for the WeChat-friend batch save. It keeps the same list instance the fragment passes
 * to saveShareImg, and on success hands that list to ShareFileUtils.shareImageToWeChat. Both
 * outcomes hide the loading dialog on the main thread, and failure also shows a toast.
 */
package com.eldabex.xiangcheng.grass;

import android.app.Activity;

import com.eldabex.xiangcheng.grass.report.MonitoringProgress;
import com.eldabex.xiangcheng.utils.ShareFileUtils;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.List;

class WeChatImageCallback implements MonitoringProgress {
    final PullChildeFragment fragment;
    final List files;

    WeChatImageCallback(PullChildeFragment fr, List fs) {
        fragment = fr;
        files = fs;
    }

    @Override
    public void Success() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.onHideLoadingDialog();
            // A null or empty list at this point means nothing is shared; only the dialog is
            // hidden.
            if (files != null && files.size() > 0)
                ShareFileUtils.shareImageToWeChat(fragment.getContext(), files);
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
            ToastUtils.showToast(fragment.getContext(), "图片保存失败！");
        });
    }
}
