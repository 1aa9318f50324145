package com.eldabex.xiangcheng.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a view that is not on screen (the goods poster) into an image file.
 */
public class DisplayUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Measures and lays out v at exactly width pixels. A height of -1 (or any value below 1) lets
     * the view take the height its content needs.
     */
    public static void layoutView(View v, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = height > 0
                ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Draws the laid-out view on white and writes it as a JPEG to DCIM/Camera on external storage,
     * the folder the share screens save to. The file is name followed by the current time. Returns
     * the absolute path, or "" when the view has no size or the write fails.
     */
    public static String viewSaveToImage(View view, String name, Activity activity) {
        int w = view.getMeasuredWidth() > 0 ? view.getMeasuredWidth() : view.getWidth();
        int h = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : view.getHeight();
        if (w <= 0 || h <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            // Without external storage the app's own external pictures folder is used.
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = activity.getFilesDir();
            }
        }
        File file = new File(dir, name + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
