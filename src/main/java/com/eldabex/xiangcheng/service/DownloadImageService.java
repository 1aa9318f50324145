/*
 * Callers hand a URL list to startDownloadImage, which packs it into an Intent extra and starts
 * the service. onHandleIntent reads the list back on the IntentService worker thread, fetches each
 * bitmap with a blocking Picasso call, and counts the gallery saves that succeed to choose one of
 * three toasts.
 */
package com.eldabex.xiangcheng.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量保存图片: downloads the given image URLs one after another off the main thread and saves
 * each to the gallery, then tells the user how many were saved.
 */
public class DownloadImageService extends IntentService {

    private static final String EXTRA_URLS = "urls";

    public DownloadImageService() {
        super("DownloadImageService");
    }

    public static void startDownloadImage(Context context, List<String> urls) {
        Intent intent = new Intent(context, DownloadImageService.class);
        // The list is copied into an ArrayList because that is the type this extra takes. An empty
        // list still starts the service, but onHandleIntent then returns without showing a toast.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ArrayList<String> urls = intent.getStringArrayListExtra(EXTRA_URLS);
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int saved = 0;
        for (String url : urls) {
            try {
                // get() blocks until the image has loaded, which is workable because this runs off
                // the main thread. A failed load throws and a failed save returns false, and
                // either way that URL counts as not saved.
                Bitmap bitmap = Picasso.with(this).load(url).get();
                if (Utils.saveImageToGallery(this, bitmap)) {
                    saved++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: with 5 URLs and 3 saved, the middle branch reports 3 saved and 2 failed.
        if (saved == urls.size()) {
            ToastUtils.showToast(this, "图片已保存到相册");
        } else if (saved > 0) {
            ToastUtils.showToast(this, String.format("已保存%d张图片，%d张保存失败", saved, urls.size() - saved));
        } else {
            ToastUtils.showToast(this, "图片保存失败");
        }
    }
}
