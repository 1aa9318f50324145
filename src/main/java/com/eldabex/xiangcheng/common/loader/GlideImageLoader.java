/*
 * Banner image loader that chooses, per path, between a video-cover load and a plain network image
 * load, both delegated to the shared IvLoadHelper instance with the application context.
 */
package com.eldabex.xiangcheng.common.loader;

import android.content.Context;
import android.widget.ImageView;

import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.youth.banner.loader.ImageLoader;

/**
 * banner 图片广告
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String path1 = String.valueOf(path);
        // Only the suffix decides, case-sensitively: "clip.mp4" gets a cover frame, while "a.jpg"
        // or "clip.MP4" take the normal image path.
        if (path1.endsWith(".mp4")) {
            IvLoadHelper.getInstance().loadVideoCoverWithVideoUrl(context.getApplicationContext(), (String) path, imageView);
        } else {
            IvLoadHelper.getInstance().loadNormalNetworkImage(context.getApplicationContext(), (String) path, imageView);
        }
    }
}
