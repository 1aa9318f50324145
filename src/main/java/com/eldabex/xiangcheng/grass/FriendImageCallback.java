/*
 * Callback for the circle-friends batch save in PullChildeFragment. After saveShareImg reports
 * back, it hides the loading dialog and then either opens ShareFrindeDialogFrament or shows a
 * failure toast.
 */
package com.eldabex.xiangcheng.grass;

import android.app.Activity;

import com.eldabex.xiangcheng.dialogframent.ShareFrindeDialogFrament;
import com.eldabex.xiangcheng.grass.report.MonitoringProgress;
import com.eldabex.xiangcheng.utils.ToastUtils;

class FriendImageCallback implements MonitoringProgress {
    final PullChildeFragment fragment;

    FriendImageCallback(PullChildeFragment fr) {
        fragment = fr;
    }

    @Override
    public void Success() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The work is posted with runOnUiThread, so it runs on the main thread whichever thread
        // reports the result. A detached fragment, which has a null activity, gets nothing.
        activity.runOnUiThread(() -> {
            fragment.onHideLoadingDialog();
            ShareFrindeDialogFrament shareFrindeDialogFrament = new ShareFrindeDialogFrament();
            shareFrindeDialogFrament.show(fragment.getFragmentManager(), "shareFrindeDialogFrament");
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
