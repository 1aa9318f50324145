/*
 * Fetches pages of publicity material and per-item share counts from the server, hands results to
 * the attached view, and saves images or a video on a background pool. onAttach stores the view
 * and onDetach clears it, and each view call in the request callbacks is guarded by a null check,
 * so replies that arrive after detach are dropped. saveShareImg loads each image URL with Picasso
 * inside a pool task and passes the bitmap to saveImageToGallery. That method writes a JPEG,
 * records its path in the caller's list, and calls Success once the list reaches the batch size.
 */
package com.eldabex.xiangcheng.grass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.bean.ShareDataBen;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.grass.report.MonitoringProgress;
import com.eldabex.xiangcheng.grass.report.PubMatreialDataBen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*宣传素材presenter层*/
public class PublicityMaterPresenter implements BasePresenter<PublicityMaterView> {
    private PublicityMaterView view;
    /**
     * Shared by saveShareImg and downMp4 so image loads and video downloads stay off the calling
     * thread; a cached pool reuses idle threads and starts new ones when all are busy.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    PublicityMaterPresenter() {
    }

    @Override
    public void onAttach(PublicityMaterView view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    //获取分享字段数据
    void getShare(String id, int postation) {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("id", id);
        // Only the material id is sent; postation is not part of the request but is captured by
        // the callback, so the view knows which row gets the returned share count.
        new DataRequest<ShareDataBen>().request(XiangChengApplication.getInstance(),
                "getShare", RequestConfig.host + "/new_material/share", params, ShareDataBen.class, new RequestCallback<ShareDataBen>() {

                    @Override
                    public void onDone(ShareDataBen ben) {
                        // Only a code of 1 with non-null data reaches the view; any other code,
                        // and onErr, leave the screen unchanged.
                        if (ben.getCode() == 1) {
                            if (ben.getData() != null) {
                                if (view != null) {
                                    view.share(postation, ben.getData().getShare());
                                }
                            }
                        }
                    }

                    @Override
                    public void onErr(ShareDataBen ben) {

                    }
                });
    }

    /*页面拉取素材数据*/
    public void getData(int type, int page, String value, Boolean isShowDialog) {
        // The same flag is checked again in both callbacks, so a dialog shown here is hidden
        // however the request ends.
        if (isShowDialog) {
            if (view != null) {
                view.onShowLoadingDialog("");
            }
        }

        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(10));
        params.put("keyword", value);
        new DataRequest<PubMatreialDataBen>().request(XiangChengApplication.getInstance(),
                "getData", RequestConfig.host + "/new_material/index", params, PubMatreialDataBen.class, new RequestCallback<PubMatreialDataBen>() {

                    @Override
                    public void onDone(PubMatreialDataBen ben) {
                        if (isShowDialog) {
                            if (view != null) {
                                view.onHideLoadingDialog();
                            }
                        }

                        // A code of 1 with null data or a null list delivers nothing and shows no
                        // toast; any other code shows the server message when there is one.
                        if (ben.getCode() == 1) {
                            if (ben.getData() != null) {
                                if (ben.getData().getList() != null) {
                                    if (view != null) {
                                        view.getData(ben.getData().getList());
                                    }
                                }
                            }
                        } else {
                            if (ben != null && ben.getMsg() != null && view != null) {
                                view.onToast(ben.getMsg(), Toast.LENGTH_LONG);
                            }
                        }
                    }

                    @Override
                    public void onErr(PubMatreialDataBen ben) {
                        if (isShowDialog) {
                            if (view != null) {
                                view.onHideLoadingDialog();
                            }
                        }
                        // While a view is attached, every failure shows a toast, falling back to
                        // the fixed text when the response or its message is missing.
                        if (view != null) {
                            if (ben != null && ben.getMsg() != null) {
                                view.onToast(ben.getMsg(), Toast.LENGTH_LONG);
                            } else {
                                view.onToast("加载失败", Toast.LENGTH_LONG);
                            }
                        }
                    }
                });
    }

    /**
     * The whole batch runs as one pool task. savePaths is the caller's list, filled in place, and
     * its size is compared with loadImgs.size() to detect completion, so it needs to start empty
     * for Success to fire at the right moment.
     */
    public void saveShareImg(List<String> loadImgs, final Context context, final List<String> savePaths,
                             final MonitoringProgress monitoringProgress, final boolean AlbumNot) {
        cachedThreadPool.execute(() ->
        {
            // Images are loaded and saved one by one, in list order. A failed load is logged and
            // reported through onErry, so savePaths stays short of the total and Success is not
            // called for this batch.
            for (int i = 0; i < loadImgs.size(); i++) {
                Bitmap bitImge = null;
                try {
                    // Picasso's get() loads synchronously and must not run on the main thread,
                    // which is why the loop sits inside the pool task.
                    bitImge = Picasso.with(context).load(loadImgs.get(i)).get();
                    saveImageToGallery(context, bitImge, savePaths, loadImgs.size(), monitoringProgress, AlbumNot);
                } catch (IOException e) {
                    e.printStackTrace();
                    monitoringProgress.onErry();
                }
            }
        });
    }

    /* 保存图片，记录好保存的路径*/
    private void saveImageToGallery(Context context, Bitmap bitmap, List<String> savePaths, int size,
                                    MonitoringProgress monitoringProgress, boolean AlbumNot) {
        // A null bitmap returns without recording a path or calling onErry, so the batch then
        // never reaches Success.
        if (bitmap == null) {
            return;
        }
        // Saves into DCIM/Camera under external storage; mkdir creates only the last directory, so
        // the DCIM level must already exist.
        String storePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
            // When AlbumNot is true, a media-scan broadcast makes the file appear in the gallery;
            // otherwise the file is still saved and its path recorded.
            if (AlbumNot) {
                Uri uri = Uri.fromFile(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            savePaths.add(file.getAbsolutePath());//记录保存的路径
        } catch (IOException e) {
            e.printStackTrace();
            monitoringProgress.onErry();
        }
        finally {
            // The bitmap is recycled whether or not the write succeeded, and the completion check
            // sits in finally so it also runs after a failed write.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            // With 3 URLs and an empty list, the third successful save makes the size 3 and
            // triggers Success; one failed save leaves it at 2, so Success is not called.
            if (savePaths.size() == size) {
                monitoringProgress.Success();
            }
        }
    }


    /*下载视频*/
    public void downMp4(String mp4, MonitoringProgress monitoringProgress) {
        cachedThreadPool.execute(() -> {
            // Downloading and progress reporting are left to Utils.getFileFromServer, which
            // receives the same callback.
            Utils.getFileFromServer(mp4, monitoringProgress);
        });
    }
}
