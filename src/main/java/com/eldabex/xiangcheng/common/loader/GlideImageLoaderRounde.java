/*
 * Banner image loader that turns the object the banner supplies into a string and loads it with
 * Glide as a centre-cropped drawable with rounded corners and a default placeholder; displayImage
 * only converts and forwards, so the public loading method can also be called directly with a URL.
 */
package com.eldabex.xiangcheng.common.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.transform.GlideRoundTransform;
import com.youth.banner.loader.ImageLoader;

import java.lang.ref.WeakReference;

public class GlideImageLoaderRounde extends ImageLoader {
    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {
        String path1 = o.toString();
        loadVideoCoverWithVideoUrl(context, path1, imageView);
    }

    public void loadVideoCoverWithVideoUrl(Context context, String videoUrl, ImageView imageView) {
        // A null or empty URL returns early, leaving the ImageView showing whatever it held
        // before.
        if (TextUtils.isEmpty(videoUrl))
            return;
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        context = contextWeakReference.get() != null ? contextWeakReference.get() : context;
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .centerCrop()
                .placeholder(R.drawable.default_logo);


        // These options are set as defaults on the RequestManager for this context and so apply to
        // this load: the centre crop is applied before the rounding transform with argument 10,
        // and dontAnimate shows the result without a fade.
        Glide.with(context)
                .setDefaultRequestOptions(options.transforms(new CenterCrop(), new GlideRoundTransform(10))
                        .dontAnimate())
                .asDrawable()
                .load(videoUrl)
                .into(imageView);
    }
}
