/*
 * Adapts Picasso to the UnicornImageLoader interface. loadImage fetches a bitmap on a private
 * fixed-size thread pool and posts the result, or a failure, to the listener on the main thread.
 * loadImageSync returns null for every request. The pool has one thread more than the device's
 * processor count.
 */
package com.eldabex.xiangcheng.qiyu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PicassoImageLoader implements UnicornImageLoader {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private Context context;
    private Handler uiHandler;
    private ExecutorService threadPool;

    public PicassoImageLoader(Context context) {
        // Holds the application context rather than the passed one, so a loader that lives long
        // does not keep a shorter-lived context reachable.
        this.context = context.getApplicationContext();
        this.uiHandler = new Handler(Looper.getMainLooper());
        // Sized as CPU_COUNT + 1, for example 9 threads on an 8-core device.
        this.threadPool = Executors.newFixedThreadPool(CPU_COUNT + 1);
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }

    @Override
    public void loadImage(final String uri, final int width, final int height, final ImageLoaderListener listener) {
        threadPool.execute(() -> {
            // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888's 4.
            RequestCreator creator = Picasso.with(context)
                    .load(uri)
                    .config(Bitmap.Config.RGB_565);
            // Resizing happens only when both dimensions are positive. A 200×100 request is scaled
            // and center-cropped to exactly 200×100, while 0 for either side keeps the source
            // size.
            if (width > 0 && height > 0) {
                creator = creator.resize(width, height).centerCrop();
            }
            Bitmap bitmap = null;
            try {
                // get() blocks until the image is decoded, which is why this runs on the pool. An
                // IOException leaves bitmap null, so the failure callback runs below.
                bitmap = creator.get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // With no listener, the loaded bitmap is simply dropped and nothing is posted.
            if (listener == null) {
                return;
            }
            // A recycled bitmap counts as a failure, just like a null one. Both outcomes go
            // through uiHandler, so listener callbacks always run on the main looper.
            if (bitmap != null && !bitmap.isRecycled()) {
                final Bitmap result = bitmap;
                uiHandler.post(() -> listener.onLoadComplete(result));
            } else {
                uiHandler.post(() -> listener.onLoadFailed(null));
            }
        });
    }
}
