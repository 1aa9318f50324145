/*
 * Glide transformation that rounds a bitmap's corners with a radius converted to pixels once, in
 * the constructor. The pixel radius takes part in equals, hashCode and the disk cache key. Equal
 * dp on the same device therefore shares cache entries, while different radii are cached apart.
 */
package com.eldabex.xiangcheng.before.core.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片，圆角半径以 dp 传入。需要裁剪时与 CenterCrop 一起放进 transforms(...)。
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.eldabex.xiangcheng.before.core.transform.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public GlideRoundTransform(int dp) {
        // Uses the system density, not a context. For example, 8dp at density 3 becomes 24px, and
        // the truncating cast can give 0 for a very small dp.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of 0 is raised to 1, because roundedCorners accepts only a positive radius.
        return TransformationUtils.roundedCorners(pool, toTransform, Math.max(radius, 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four big-endian bytes after the ID, matching equals so that each
        // radius gets its own cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
