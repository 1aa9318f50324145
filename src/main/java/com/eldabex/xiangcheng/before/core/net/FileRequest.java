/*
 * Starts an OkGo GET that FileCallback streams into a download folder under the application's
 * cache directory. Progress, success and error callbacks are forwarded to the listener, and each
 * forward is skipped when the listener is null.
 */
package com.eldabex.xiangcheng.before.core.net;

import com.eldabex.xiangcheng.XiangChengApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * 下载图片、海报、视频. The file lands in the app cache under the given name; callers then copy it
 * to the gallery (ZPConverUtils + ZPSaveUtils). The tag lets a screen cancel its downloads with
 * OkGo.getInstance().cancelTag(tag).
 */
public class FileRequest {

    public FileRequest() {
    }

    public void requestDownload(Object tag, String fileName, String url, final FileDownLoadListener listener) {
        // The folder path is rebuilt on each call from the application's cache directory.
        // FileCallback receives the folder and the file name separately.
        String dir = XiangChengApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "download";
        OkGo.<File>get(url)
                .tag(tag)
                .execute(new FileCallback(dir, fileName) {
                    @Override
                    public void downloadProgress(Progress progress) {
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (listener != null) {
                            // The response body is the File that FileCallback finished writing.
                            listener.onDone(response.body());
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // The superclass error handling runs before the listener is told.
                        super.onError(response);
                        if (listener != null) {
                            listener.onErr();
                        }
                    }
                });
    }

    /**
     * onDone receives the File written into the cache folder. onErr carries no detail about the
     * failure.
     */
    public interface FileDownLoadListener {

        void onProgress(Progress progress);

        void onDone(File file);

        void onErr();
    }
}
