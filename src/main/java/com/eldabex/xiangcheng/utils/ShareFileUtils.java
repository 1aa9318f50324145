/*
 * Turns file paths into URIs and sends them in one ACTION_SEND_MULTIPLE intent aimed directly at
 * WeChat's image share activity. A null or empty list returns silently. Three cases each end with
 * a toast: WeChat is missing, no file exists, or the activity cannot be found.
 */
package com.eldabex.xiangcheng.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.eldabex.xiangcheng.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands saved image files to WeChat through the system share intent (several images at once, which
 * the OpenSDK image message cannot do).
 */
public class ShareFileUtils {
    /**
     * Must match a FileProvider authority declared in the manifest, and the files must lie under
     * its configured paths. Otherwise getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.eldabex.xiangcheng.FileProvider";

    /**
     * paths are absolute file paths. The images go to WeChat's "send to friend" screen; missing
     * files are skipped.
     */
    public static void shareImageToWeChat(Context context, List<String> paths) {
        if (context == null || paths == null || paths.isEmpty()) {
            return;
        }
        if (!Utils.isWXInstalled(context)) {
            ToastUtils.showToast(context, "您还没有安装微信");
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uris.add(FileProvider.getUriForFile(context, AUTHORITY, file));
            } else {
                uris.add(Uri.fromFile(file));
            }
        }
        if (uris.isEmpty()) {
            ToastUtils.showToast(context, "图片保存失败！");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving activity read the content URIs passed in this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Required because context may not be an Activity, and starting an activity from a
        // non-Activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
