/*
 * Plays one video from a MediaBean and lets the user save it by long-pressing the player.
 * onCreateView reads the bean and scene from the arguments and sets up the player with a
 * TxVideoPlayerController. Choosing the single option in the long-press sheet checks storage
 * permissions and downloads the file with FileRequest under a timestamp name. The file is then
 * read into memory and written under the save path from SAppDataHolder, with a loading dialog
 * shown during the download.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.custom.pics;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.pics.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.pics.core.base.SAppDataHolder;
import com.eldabex.xiangcheng.before.core.custom.pics.core.custom.CusBottomDialog;
import com.eldabex.xiangcheng.before.core.custom.pics.core.custom.player.NiceVideoPlayer;
import com.eldabex.xiangcheng.before.core.custom.pics.core.custom.player.NiceVideoPlayerManager;
import com.eldabex.xiangcheng.before.core.custom.pics.core.custom.player.TxVideoPlayerController;
import com.eldabex.xiangcheng.before.core.custom.pics.core.net.FileRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * ================================================================
 * Description: 视频详情
 * ================================================================
 */
public class VideoDetailFragment extends Fragment implements View.OnLongClickListener {
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private AppCompatDialog mDialog;

    public NiceVideoPlayer mVideoPlayer;

    private MediaBean mMediaData;

    /**
     * Both storage permissions must be granted before a save starts.
     */
    private String[] perms = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    final int PERMISSION_CODE = 102;

    /**
     * isLocal is always false from here. A scene of 1 makes the close button finish the activity.
     */
    public static VideoDetailFragment newInstance(MediaBean bean, int scene) {
        Bundle args = new Bundle();
        args.putParcelable("media", bean);
        args.putInt("scene", scene);
        args.putBoolean("isLocal", false);
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must come from newInstance; the media bean is kept for the later save.
        mMediaData = getArguments().getParcelable("media");
        View view = inflater.inflate(R.layout.fragment_video_detail, container, false);
        mVideoPlayer = (NiceVideoPlayer) view.findViewById(R.id.video_player);
        mVideoPlayer.setOnLongClickListener(this);

        boolean isLocal = getArguments().getBoolean("isLocal");
        int scene = getArguments().getInt("scene");

        String videoUrl = mMediaData.getFilePath();
        mVideoPlayer.setUp(videoUrl);
        final TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        controller.getFullScreenLayout().setVisibility(View.GONE);
        controller.getCloseLayout().setVisibility(View.VISIBLE);
        controller.getSaveLayout().setVisibility(View.VISIBLE);
        // Only scene 1 gets a close listener; no close listener is set for other scenes.
        if (scene == 1) {
            controller.setOnNiceVideoPlayerCloseListener(new TxVideoPlayerController.OnNiceVideoPlayerCloseListener() {
                @Override
                public void onVideoCloseClick() {
                    getActivity().finish();
                }
            });
        }
        controller.setImage(getActivity(), mMediaData.getFilePath(), isLocal);
        controller.setmUrl(mMediaData.getFilePath());
        mVideoPlayer.setController(controller);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suspends through the shared manager instance; onStop then releases through the same
        // manager.
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this fragment's own player when its view goes away, after the manager calls
        // made in onPause and onStop.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.video_player:
                // A null second label gives a one-option sheet, so position 0 is the only position
                // this listener can receive.
                CusBottomDialog dialog = CusBottomDialog.newInstance("保存", null);
                dialog.setOnItemClickListener(new CusBottomDialog.onDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int position) {
                        switch (position) {
                            case 0:
                                requestDownloadImgPermission();
                                break;
                        }
                    }
                });
                dialog.show(getFragmentManager(), "videoDetail");
                break;
        }
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

    private void requestDownloadImgPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // The file name is the current time in milliseconds followed by .mp4; String.valueOf
            // only wraps the string that is already concatenated.
            prepareSave(String.valueOf(new Date().getTime() + ".mp4"));
        } else {
            // When a permission is missing, nothing is saved now; this call only asks, passing the
            // rationale text and code 102.
            EasyPermissions.requestPermissions(this.getActivity(), "应用需要读取文件的权限", PERMISSION_CODE, perms);
        }
    }

    /**
     * 显示进度圈
     */
    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        mDialog.setCancelable(true);
        mDialog.show();
    }

    /**
     * 隐藏进度圈
     */
    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so both download
        // callbacks can call it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 下载文件并保存到SD卡
     *
     * @param filename 保存文件名
     */
    private void prepareSave(final String filename) {
        String fileUrl = mMediaData.getFilePath();
        showProgressDialog();
        FileRequest request = new FileRequest();
        // onDone and onErr both hide the loading dialog, and progress updates are ignored.
        request.requestDownload(getActivity(), filename, fileUrl, new FileRequest.FileDownLoadListener() {
            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onDone(File file) {
                hideProgressDialog();
                // The downloaded file is read fully into memory, then written again under the save
                // path. Exceptions from the write are only printed.
                byte[] img = File2Bytes(file);
                try {
                    saveFileToSD(filename, img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr() {
                hideProgressDialog();
            }
        });
    }

    private void saveFileToSD(String filename, byte[] bytes) throws Exception {
        // Writing happens only when external storage is mounted; otherwise a toast reports it and
        // nothing is written.
        if (Environment.getExternalStorageState().equals
                (Environment.MEDIA_MOUNTED)) {
            String path = SAppDataHolder.getInstance().getFileSavePath() + "/" + filename;
            FileOutputStream outputStream = new FileOutputStream(path);
            try {
                outputStream.write(bytes);
            } finally {
                outputStream.close();
            }
            // The success toast runs only after both the write and the close succeed.
            Toast.makeText(getActivity(), "文件已成功保存到" + SAppDataHolder.getInstance().getFileSavePath(),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "SD卡不存在或者不可读写",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the file into a ByteArrayOutputStream through a 1024-byte buffer, stopping when read
     * returns -1 at end of file. On an IOException it prints the trace and returns null.
     */
    private static byte[] File2Bytes(File img) {
        int byte_size = 1024;
        byte[] bytes = new byte[byte_size];
        try {
            InputStream is = new FileInputStream(img);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(byte_size);
            int i = 0;
            while ((i = is.read(bytes)) != -1) {
                baos.write(bytes, 0, i);
            }
            is.close();
            baos.close();
            bytes = baos.toByteArray();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
