/*
 * Wraps Glide image loading behind one shared instance, which the nested holder class creates
 * lazily on the first getInstance call. Each instance method first guards against a null context.
 * It then builds a RequestOptions with the default_logo placeholder, the loadlimgerry error
 * drawable and animation switched off, installs it as the request manager's default options, and
 * loads the source into the ImageView as a Drawable. The variants differ in source (remote URL,
 * local path, resource id, video URL), transformations and whether an empty source is skipped. The
 * static screenshot method instead applies per-request options that pick a specific video frame.
 */
package com.eldabex.xiangcheng.before.core.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.transform.GlideCircleTransform;
import com.eldabex.xiangcheng.before.core.transform.GlideRoundTransform;
import com.eldabex.xiangcheng.before.core.transform.GlideVideoTransform;
import com.tuyenmonkey.mkloader.MKLoader;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

/**
 * 图片加载帮助类
 */
public class IvLoadHelper {

    /**
     * The JVM initialises this class, and with it the single instance, only when getInstance first
     * reads the field; class initialisation is thread-safe, so no locking is needed.
     */
    private static class Holder {
        private static IvLoadHelper holder = new IvLoadHelper();
    }

    public static IvLoadHelper getInstance() {
        return Holder.holder;
    }

    /**
     * 加载普通网络图片，url为空时显示默认图
     *
     * @param context   Context
     * @param url       图片地址
     * @param imageView ImageView
     */
    public void loadNormalNetworkImage(final Context context, String url, final ImageView imageView) {

        WeakReference<Context> contextWeakReference = new WeakReference(context);
        // A null context ends the call before the view is touched, so the ImageView keeps its
        // current image.
        if (context == null) {
            return;
        }
        // Empty or null URLs skip Glide entirely and set the default logo directly, so no request
        // is made.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_logo);
            return;
        }

        // skipMemoryCache(false) keeps Glide's memory cache in use; the placeholder shows while
        // loading and the error drawable if the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .placeholder(R.drawable.default_logo)
                .error(R.drawable.loadlimgerry)
                .dontAnimate();

        // Glide gets the weakly held context if it is still reachable, otherwise the parameter
        // itself; the other loaders use the same expression.
        Glide
                .with(contextWeakReference.get() != null ? contextWeakReference.get() : context)
                .setDefaultRequestOptions(requestOptions)
                .asDrawable()
                .load(url)
                .into(imageView);
    }

    /**
     * Crops the image to a circle via GlideCircleTransform; unlike loadNormalNetworkImage there is
     * no empty-URL check, so the URL goes to Glide as given.
     */
    public void loadAvatar(final Context context, String url, final ImageView imageView) {
        if (context == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .transform(new GlideCircleTransform())
                .placeholder(R.drawable.default_logo)
                .error(R.drawable.loadlimgerry)
                .dontAnimate();

        Glide
                .with(context)
                .setDefaultRequestOptions(requestOptions)
                .asDrawable()
                .load(url)
                .into(imageView);

    }

    /**
     * An empty URL returns without touching the view, which then keeps whatever it showed before,
     * unlike loadNormalNetworkImage which sets the default logo.
     */
    public void loadVideoCoverWithImgUrl(Context context, String url, ImageView imgOne) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        WeakReference<Context> contextWeakReference = new WeakReference(context);
        if (context == null) {
            return;
        }
        Glide.with(contextWeakReference.get() != null ? contextWeakReference.get() : context)
                .setDefaultRequestOptions(new RequestOptions().transform(new GlideVideoTransform())
                        .dontAnimate()
                        .placeholder(R.drawable.default_logo)
                        .error(R.drawable.loadlimgerry))
                .asDrawable()
                .load(url)
                .into(imgOne);
    }

    /**
     * Glide decodes a still frame from the video at the URL and shows it as the cover.
     */
    public void loadVideoCoverWithVideoUrl(Context context, String videoUrl, ImageView imgOne) {
        if(TextUtils.isEmpty(videoUrl)) {
            return;
        }
        WeakReference<Context> contextWeakReference = new WeakReference(context);
        if (context == null) {
            return;
        }
        // frame(1000L) asks for the frame at 1000 microseconds (1 ms in); the listed transforms
        // run in order: centre-crop to the target size, GlideRoundTransform(10), then
        // GlideVideoTransform. IMMEDIATE priority ranks this load ahead of lower-priority pending
        // requests.
        RequestOptions options = new RequestOptions()
                .frame(1000L)
                .priority(Priority.IMMEDIATE)
                .centerCrop()
                .transforms(new CenterCrop(), new GlideRoundTransform(10), new GlideVideoTransform())
                .placeholder(R.drawable.default_logo)
                .error(R.drawable.loadlimgerry)
                .dontAnimate();

        Glide.with(contextWeakReference.get() != null ? contextWeakReference.get() : context)
                .setDefaultRequestOptions(options)
                .asDrawable()
                .load(videoUrl)
                .into(imgOne);
    }

    /**
     * Loads a drawable resource id, centre-cropped; resId is not checked.
     */
    public void loadRes(Context context, int resId, ImageView videoCover) {
        WeakReference<Context> contextWeakReference = new WeakReference(context);
        if (context == null) {
            return;
        }
        Glide.with(contextWeakReference.get() != null ? contextWeakReference.get() : context)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.default_logo)
                        .error(R.drawable.loadlimgerry)
                        .dontAnimate()
                        .centerCrop())
                .asDrawable()
                .load(resId)
                .into(videoCover);
    }

    /**
     * Shows the MKLoader and starts the load with requestListener attached; this method never
     * hides the loader, so the listener's callbacks have to. A null context or empty URL returns
     * before the loader is shown.
     */
    public void loadWithListener(Context context, String url, ImageView imageView,
                                 RequestListener<Drawable> requestListener, MKLoader loader) {
        if (context == null) {
            return;
        }
        WeakReference<Context> contextWeakReference = new WeakReference(context);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loader.setVisibility(View.VISIBLE);

        Glide.with(contextWeakReference.get() != null ? contextWeakReference.get() : context)
                .setDefaultRequestOptions(new RequestOptions().centerCrop()
                        .placeholder(R.drawable.default_logo)
                        .error(R.drawable.loadlimgerry)
                        .fitCenter()
                        .dontAnimate()
                )
                .asDrawable()
                .load(url)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * Loads a local path string centre-cropped; the path is not checked for emptiness.
     */
    public void loadLocal(Context context, String ImageUrl, ImageView imgOne) {
        WeakReference<Context> contextWeakReference = new WeakReference(context);
        if (context == null) {
            return;
        }
        Glide.with(contextWeakReference.get() != null ? contextWeakReference.get() : context)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.default_logo)
                        .error(R.drawable.loadlimgerry)
                        .dontAnimate()
                        .centerCrop())
                .asDrawable()
                .load(ImageUrl)
                .into(imgOne);
    }

    /**
     * 加载视频缩略图
     *
     * @param context
     * @param videoUrl
     * @param imageView
     */
    public void loadVideoCoverWithVideoUrl1(Context context, String videoUrl, ImageView imageView) {
        // Like loadVideoCoverWithVideoUrl, but with HIGH priority, no explicit frame time, and
        // only centre-crop plus GlideRoundTransform(10).
        if(TextUtils.isEmpty(videoUrl)) {
            return;
        }
        WeakReference<Context> contextWeakReference = new WeakReference(context);
        if (context == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .centerCrop()
                .placeholder(R.drawable.default_logo)
                .error(R.drawable.loadlimgerry)
                .transforms(new CenterCrop(), new GlideRoundTransform(10))
                .dontAnimate();

        Glide
                .with(contextWeakReference.get() != null ? contextWeakReference.get() : context)
                .setDefaultRequestOptions(options)
                .asDrawable()
                .load(videoUrl)
                .into(imageView);
    }

    /**
     * 加载视频指定时间点的截图
     * @param context
     * @param videoUrl
     * @param imageView
     * @param frameTimeMicros 截图时间点
     */
    public static void loadVideoScreenshot(final Context context, String videoUrl, ImageView imageView,
                                           long frameTimeMicros) {
        // frameOf picks the frame at frameTimeMicros; OPTION_CLOSEST asks MediaMetadataRetriever
        // for the frame nearest that time rather than the nearest sync frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // Return values are discarded, so these calls rely on the options object being changed in
        // place.
        requestOptions.placeholder(R.drawable.default_logo);
        requestOptions.dontAnimate();
        // The transformation returns the bitmap unchanged; its only effect is on the disk cache
        // key below.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // Adds the package name plus a fixed suffix to the disk cache key, so results
                    // with this transformation are keyed apart from others; if encoding throws,
                    // the exception is printed and nothing is added.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Unlike the instance methods, neither context nor URL is checked here, and the options
        // apply to this request rather than as the manager's defaults.
        Glide.with(context).
                load(videoUrl).
                apply(requestOptions).
                into(imageView);
    }
}
