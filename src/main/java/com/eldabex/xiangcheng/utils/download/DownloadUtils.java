/*
 * Queues a download of url with DownloadManager into the public Downloads folder, then shows a
 * toast that it has started. The returned download id is not kept, so progress and completion
 * appear only in the system notification. Any exception from parsing, setting the destination or
 * queueing is logged and a failure toast is shown.
 */
package com.eldabex.xiangcheng.utils.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.utils.ToastUtils;

/**
 * 下载新版本安装包 with the system DownloadManager, which shows the progress in the notification
 * bar. The file is named after the version (or target) given by the caller.
 */
public class DownloadUtils {

    public static void download(String url, String version) {
        Context context = XiangChengApplication.getInstance();
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("享橙");
            request.setDescription("正在下载新版本");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            // For example, version "2.1.0" gives Download/xiangcheng_2.1.0.apk, and a null version
            // gives xiangcheng_null.apk. This call throws if external storage cannot be used; the
            // catch below handles that.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "xiangcheng_" + version + ".apk");
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            ToastUtils.showToast(context, "开始下载，可在通知栏查看进度");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "下载失败");
        }
    }
}
