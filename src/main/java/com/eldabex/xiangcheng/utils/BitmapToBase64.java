package com.eldabex.xiangcheng.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.eldabex.xiangcheng.Utils;

/**
 * Bitmap conversions used when a picture travels in an Intent extra or is handed to the WeChat
 * share helper.
 */
public class BitmapToBase64 {

    /**
     * PNG bytes of the bitmap, the same encoding as Utils.Bitmap2Bytes.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        return Utils.Bitmap2Bytes(bm);
    }

    /**
     * Null or empty bytes give null.
     */
    public static Bitmap bytes2Bitmap(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new bitmap of
     * its intrinsic size (1x1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
