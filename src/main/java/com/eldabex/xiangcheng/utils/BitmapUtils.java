package com.eldabex.xiangcheng.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshot of a laid-out view.
 */
public class BitmapUtils {

    /**
     * Draws the view at its current size into a new bitmap. The view must have been laid out
     * (width and height above 0).
     */
    public static Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
