/*
 * Full-screen pager that previews a list of MediaBean items, each an image or a video, and saves
 * the current item to device storage. startActivity packs the list, the start index and a scene
 * value into the Intent; onCreate reads them back and init builds an adapter that picks a video or
 * image fragment for each item. Selecting an image page runs CheckTask in the background, which
 * derives the file name from the URL and looks for it in the save folder, then reaches onResult
 * through the static WeakHandler. The save button passes an EasyPermissions check and then
 * startSave downloads the item with FileRequest, writes it through ZPSaveUtils and scans it,
 * showing a loading dialog around the work.
 */
package com.eldabex.xiangcheng.before.core.custom.pics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.base.SAppDataHolder;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.custom.player.NiceVideoPlayerManager;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.ZPConverUtils;
import com.eldabex.xiangcheng.before.core.util.ZPSaveUtils;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ImagePagerActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Bundle key for the current page, written in onSaveInstanceState and read in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Intent extra keys shared by startActivity and onCreate.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private List<MediaBean> mediaBeanList;
    private AppCompatDialog mDialog;
    private TextView saveTv;
    private String fileName;
    /**
     * Static so the static CheckTask can post to it; onCreate replaces it, so it points at the
     * newest activity, which it holds only weakly.
     */
    private static WeakHandler mHandler;
    private OnceClickListener clickListener = new OnceClickListener() {

        // For the save button: looks up the bean on the current page; an empty path shows a toast
        // and stops before any permission request.
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.save_pic_tv:
                    MediaBean mediaBean = mediaBeanList.get(mPager.getCurrentItem());
                    if (TextUtils.isEmpty(mediaBean.getFilePath())) {
                        onToast("文件链接为空");
                        return;
                    }
                    requiresPermission(mediaBean);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Both storage permissions must be held before a save starts.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The annotation on saveCurrentAfterGrant uses the literal 100. Keep it equal to this code.
     */
    final int PERMISSION_CODE = 100;

    /**
     * Passed on to each VideoDetailFragment; it is 0 when the Intent has no "scene" extra.
     */
    private int scene;

    /**
     * The list travels as an extra and is read back with getParcelableArrayListExtra, so its
     * MediaBean items go as Parcelables; position becomes the starting page.
     */
    public static void startActivity(Context context, PictureConfig builder, int scene) {
        Intent in = new Intent(context, ImagePagerActivity.class);
        in.putExtra(EXTRA_IMAGE_URLS, builder.list);
        in.putExtra(EXTRA_IMAGE_INDEX, builder.position);
        in.putExtra("scene", scene);
        context.startActivity(in);
    }

    /**
     * Null or empty messages are ignored.
     */
    private void onToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the bytes under the save path only when external storage is mounted, and otherwise
     * shows a toast.
     */
    private void saveFileToSD(String filename, byte[] imgBytes)
            throws Exception {
        FileOutputStream fos;
        // 判断SD卡是否存在，并且是否具有读写权限
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获得存储卡的路径
            String sdPath = SAppDataHolder.getInstance().getFileSavePath();
            String filePath = sdPath + "/" + filename;
            fos = new FileOutputStream(filePath);
            // 写入数据
            fos.write(imgBytes);
            // 关闭文件输出流
            fos.close();
            Toast.makeText(ImagePagerActivity.this, "文件已成功保存到" + SAppDataHolder.getInstance().getFileSavePath(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ImagePagerActivity.this, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Carries the derived file name and the existence flag from the background thread to the main
     * thread.
     */
    static class Result {
        String fileName;
        boolean fileExist;

        Result(String fileName, boolean fileExist) {
            this.fileName = fileName;
            this.fileExist = fileExist;
        }
    }

    // 判断文件是否存在
    static class CheckTask extends AsyncTask<String, Void, Result> {
        WeakReference<ImagePagerActivity> weakReference;

        CheckTask(ImagePagerActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        protected Result doInBackground(String... strings) {
            // Strips the query and keeps the last path segment. Example: "a/b/pic.jpg?w=1" becomes
            // "a/b/pic.jpg" and then "pic.jpg"; a path with no "/" is kept whole.
            String path = strings[0];
            String str = path.split("\\?")[0];
            String[] imgStr = str.split("/");
            String lastName = imgStr[imgStr.length - 1];
            String rootPath = SAppDataHolder.getInstance().getFileSavePath();
            File file = new File(rootPath);
            File[] files = file.listFiles();
            List<String> list = new ArrayList<>();
            // listFiles returns null when the path is not a readable directory; both null and
            // empty count as not found.
            if (files == null) {
                return new Result(lastName, false);
            }
            if (files.length <= 0) {
                return new Result(lastName, false);
            }
            for (File file1 : files) {
                list.add(file1.getName());
            }
            // Exact, case-sensitive match against the direct children only.
            return new Result(lastName, list.contains(lastName));
        }

        @Override
        protected void onPostExecute(Result fileExist) {
            super.onPostExecute(fileExist);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = fileExist;
            mHandler.sendMessage(msg);
        }
    }

    static class WeakHandler extends Handler {
        WeakReference<ImagePagerActivity> weakReference;

        WeakHandler(ImagePagerActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity was collected, the result is dropped; what=1 is the only message
            // handled.
            ImagePagerActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 1) {
                Result result = (Result) msg.obj;
                activity.onResult(result);
            }
        }
    }

    void onResult(Result result) {
        fileName = result.fileName;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate, so scene is set before anything that runs inside it.
        scene = intent.getIntExtra("scene", 0);
        super.onCreate(savedInstanceState);
        full();
        setContentView(R.layout.activity_image_detail_pager);
        saveTv = findViewById(R.id.save_pic_tv);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        mediaBeanList = this.getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_URLS);
        // Only the first item decides. If its path does not start with "http" (which also matches
        // https), the save button is hidden for every page.
        if (mediaBeanList != null && mediaBeanList.size() > 0) {
            String filePath = mediaBeanList.get(0).getFilePath();
            if (!filePath.startsWith("http")) {
                saveTv.setVisibility(View.GONE);
            }
        }
        mPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        // Placeholder text until init sets the real count.
        CharSequence text = getString(R.string.viewpager_indicator, 0, 0);
        indicator.setText(text);
        // After recreation, the saved page overrides the Intent index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // A new handler on each creation, so CheckTask results reach this instance.
        mHandler = new WeakHandler(this);
        init();
    }

    private void init() {
        saveTv.setOnClickListener(clickListener);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mediaBeanList);
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mAdapter);
        // Shows the first page of N; the listener below rewrites the text when a different page is
        // selected.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
                // 更改图片后缓存当前位置
                pagerPosition = position;
                // Video pages skip the file check.
                if (!mediaBeanList.get(position).isVideoFile()) {
                    new CheckTask(ImagePagerActivity.this).execute(mediaBeanList.get(position).getFilePath());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPager.setCurrentItem(pagerPosition);
        // Needs a non-empty list with pagerPosition in range, because get is called directly here.
        if (!mediaBeanList.get(pagerPosition).isVideoFile()) {
            new CheckTask(this).execute(mediaBeanList.get(pagerPosition).getFilePath());
        }
        findViewById(R.id.tv_share).setVisibility(View.GONE);
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and returns null on an IOException.
     */
    private static byte[] File2Bytes(File file) {
        int byte_size = 1024;
        byte[] b = new byte[byte_size];
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(byte_size);
            int length;
            while ((length = in.read(b)) != -1) {
                baos.write(b, 0, length);
            }
            in.close();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void startSave(final MediaBean beanFile) {
        // The dialog is shown first, and every completion path of either download hides it again.
        showProgressDialog();
        String fileUrl = beanFile.getFilePath();
        if (beanFile.isVideoFile()) {
            String extension = ".mp4";
            // The name is the current milliseconds plus ".mp4", so two saves collide only within
            // the same millisecond.
            String videoFileName = System.currentTimeMillis() + extension;
            new FileRequest().requestDownload("downloadVideo", videoFileName,
                    fileUrl, new FileRequest.FileDownLoadListener() {

                        @Override
                        public void onDone(File response) {
                            // Loads the downloaded file into memory, writes it under the chosen
                            // name, then runs the media scanner on the downloaded file's path.
                            byte[] data = ZPConverUtils.File2Bytes(response);
                            try {
                                ZPSaveUtils.saveFileToSD(ImagePagerActivity.this, videoFileName, data);
                                new SingleMediaScanner(getApplicationContext(), response.getAbsolutePath(), () -> {
                                });
                                hideProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgressDialog();
                                Toast.makeText(ImagePagerActivity.this, "视频保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onErr() {
                            hideProgressDialog();
                            Toast.makeText(ImagePagerActivity.this, "视频下载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }
                    });
        } else {
            String filename;
            // Matches "png" anywhere in the URL. Example: "x.png?s=1" gives ".png", while "a.jpeg"
            // falls back to ".jpg".
            if (fileUrl.contains("png")) {
                filename = System.currentTimeMillis() + ".png";
            } else {
                filename = System.currentTimeMillis() + ".jpg";
            }
            new FileRequest().requestDownload("downloadPic", filename,
                    fileUrl, new FileRequest.FileDownLoadListener() {

                        @Override
                        public void onDone(File response) {
                            byte[] data = ZPConverUtils.File2Bytes(response);
                            try {
                                ZPSaveUtils.saveFileToSD(ImagePagerActivity.this, filename, data);
                                new SingleMediaScanner(getApplicationContext(), response.getAbsolutePath(), () -> {
                                });
                                hideProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgressDialog();
                                onToast("保存图片失败");
                            }
                        }

                        @Override
                        public void onErr() {
                            hideProgressDialog();
                            onToast("下载图片失败");
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }
                    });

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored into pagerPosition by onCreate.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // The video player manager sees the back press first; the activity then handles it as
        // usual.
        NiceVideoPlayerManager.instance().onBackPressed();
        super.onBackPressed();
    }

    /**
     * A state adapter: pages far from the current one are dropped and rebuilt from their saved
     * state.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        List<MediaBean> fileList;

        ImagePagerAdapter(FragmentManager fm, List<MediaBean> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            MediaBean beanFile = fileList.get(position);
            MediaBean imageUrl = fileList.get(position);
            // Video items get VideoDetailFragment with the activity's scene; all other items get
            // ImageDetailFragment.
            if (beanFile.isVideoFile()) {
                return VideoDetailFragment.newInstance(imageUrl, scene);
            }
            return ImageDetailFragment.newInstance(imageUrl);
        }
    }

    /**
     * Sets FLAG_FULLSCREEN on the window; onCreate calls this before setContentView.
     */
    private void full() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    public void showProgressDialog() {
        // Showing a dialog on a destroyed activity throws, so both helpers return early then.
        if (isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new AppCompatDialog(this, R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        // Back press cannot close the dialog; only hideProgressDialog does.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        if (isDestroyed()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The granted case runs through the annotated saveCurrentAfterGrant rather than here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * With all permissions held the save starts at once. Otherwise EasyPermissions asks with a
     * rationale, and on grant it calls saveCurrentAfterGrant, which saves the page current at that
     * time rather than this bean.
     */
    private void requiresPermission(MediaBean beanFile) {
        if (EasyPermissions.hasPermissions(this, perms)) {
            startSave(beanFile);
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取文件的权限",
                    PERMISSION_CODE, perms);
        }
    }

    @AfterPermissionGranted(100)
    private void saveCurrentAfterGrant() {
        startSave(mediaBeanList.get(mPager.getCurrentItem()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the annotated method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
