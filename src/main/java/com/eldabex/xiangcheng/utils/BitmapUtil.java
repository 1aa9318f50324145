package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Memory-friendly decode of a local image resource (the welcome pages).
 */
public class BitmapUtil {

    /**
     * Decodes resId in RGB_565, scaled down by a power of two so that it is not larger than the
     * screen of windowManager. For example a 2160 px high image on a 1080 px high screen is read
     * with inSampleSize 2.
     */
    public static Bitmap readBitMap(Context context, int resId, WindowManager windowManager) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, opt);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int sample = 1;
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            while (opt.outWidth / (sample * 2) >= dm.widthPixels && opt.outHeight / (sample * 2) >= dm.heightPixels) {
                sample *= 2;
            }
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sample;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }
}
