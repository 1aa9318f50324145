/*
 * Creates the camera folder when absent and overwrites any file with the same name. The media scan
 * is requested only after the bytes have been written and flushed. A null array writes nothing.
 */
package com.eldabex.xiangcheng.before.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存到相册: writes downloaded bytes under DCIM/Camera with the given name and announces the
 * file to the gallery.
 */
public class ZPSaveUtils {

    public static void saveFileToSD(Context context, String fileName, byte[] data) {
        if (data == null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera");
        if (!dir.exists()) {
            // The result of mkdirs is not checked. If the folder still does not exist, opening the
            // stream throws, and that exception is caught below.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            fos.flush();
            // Reached only after a successful write, so a failed write sends no scan request and
            // is only logged.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
