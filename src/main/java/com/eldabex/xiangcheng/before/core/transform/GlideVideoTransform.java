/*
 * Glide transformation that marks a video cover. The source bitmap is copied unscaled into a
 * pooled bitmap of the same size, then a half-transparent black disc and a white triangle are
 * painted at its centre. outWidth and outHeight are ignored, so any resizing has to come from
 * other transformations in the chain. With no parameters, all instances are equal and share one
 * cache key.
 */
package com.eldabex.xiangcheng.before.core.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 视频封面：在图片中间画一个半透明圆底的白色播放三角，表示这是视频
 */
public class GlideVideoTransform extends BitmapTransformation {
    private static final String ID = "com.eldabex.xiangcheng.before.core.transform.GlideVideoTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig can return null for some bitmaps; ARGB_8888 is used then so the pool lookup
        // gets a valid config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // 播放按钮直径取短边的 1/4
        float radius = Math.min(width, height) / 8f;
        float cx = width / 2f;
        float cy = height / 2f;
        // Alpha 0x80 is 128 of 255, roughly half-transparent black.
        paint.setColor(Color.argb(0x80, 0, 0, 0));
        canvas.drawCircle(cx, cy, radius, paint);

        Path triangle = new Path();
        // The triangle runs from 0.4·side left of centre to 0.6·side right, and ±0.55·side
        // vertically. For a 400×300 cover, radius is 300/8 = 37.5 and side is 33.75. The base then
        // sits at cx−13.5 spanning ±18.6, and the tip lies at cx+20.25.
        float side = radius * 0.9f;
        triangle.moveTo(cx - side * 0.4f, cy - side * 0.55f);
        triangle.lineTo(cx - side * 0.4f, cy + side * 0.55f);
        triangle.lineTo(cx + side * 0.6f, cy);
        triangle.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(triangle, paint);
        // Detaches the canvas from the result before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideVideoTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
