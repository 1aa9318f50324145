/*
 * Shows one media item's video in a full-page player and lets the user save it to storage.
 * onCreateView reads the media and scene from the arguments, keeps a cover image over the player
 * except during playback, and makes taps on the frame, and in scene 1 the controller's close
 * button, finish the host activity. A long press opens a bottom sheet whose first item checks
 * storage permissions, then downloads the file behind a progress dialog, reads it into memory and
 * writes it under the save path. Pause and stop ask the player manager to suspend and release, and
 * view teardown releases this player.
 */
package com.eldabex.xiangcheng.before.core.custom.pics;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.base.SAppDataHolder;
import com.eldabex.xiangcheng.before.core.custom.CusBottomDialog;
import com.eldabex.xiangcheng.before.core.custom.player.NiceVideoPlayer;
import com.eldabex.xiangcheng.before.core.custom.player.NiceVideoPlayerManager;
import com.eldabex.xiangcheng.before.core.custom.player.TxVideoPlayerController;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoDetailFragment extends Fragment implements View.OnLongClickListener {
    private MediaBean mMediaData;
    public NiceVideoPlayer mVideoPlayer;

    private FrameLayout videoDetailFrame;
    private ImageView img_icon;
    private AppCompatDialog mDialog;
    /**
     * Read and write storage permissions are checked and requested together; a save starts only
     * when both are held.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    final int PERMISSION_CODE = 102;


    /**
     * isLocal is always false from here and is passed on to the controller's setImage; only scene
     * 1 gets a close-button handler.
     */
    public static VideoDetailFragment newInstance(MediaBean media, int scene) {
        Bundle args = new Bundle();
        args.putParcelable("media", media);
        args.putInt("scene", scene);
        args.putBoolean("isLocal", false);
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments must hold a media entry, which newInstance supplies; a fragment created
        // without arguments throws here.
        mMediaData = getArguments().getParcelable("media");
        View view = inflater.inflate(R.layout.fragment_video_detail, container, false);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        mVideoPlayer = (NiceVideoPlayer) view.findViewById(R.id.video_player);
        mVideoPlayer.setOnLongClickListener(this);
        IvLoadHelper.getInstance().loadVideoCoverWithVideoUrl(getContext(), mMediaData.getFilePath(), img_icon);
        boolean isLocal = getArguments().getBoolean("isLocal");
        int scene = getArguments().getInt("scene");
        videoDetailFrame = (FrameLayout) view.findViewById(R.id.video_detail_frame_layout);
        // A tap on the frame closes the whole activity with the pop-out exit animation; the null
        // check covers taps after the fragment has detached.
        videoDetailFrame.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.pop_out);
            }
        });
        // The cover sits over the player and is hidden on start, then shown again on completion so
        // the finished video shows its thumbnail.
        mVideoPlayer.setMonitorplaystatus(new NiceVideoPlayer.Monitorplaystatus() {
            @Override
            public void isStart() {
                img_icon.setVisibility(View.GONE);
            }

            @Override
            public void isCompleted() {
                img_icon.setVisibility(View.VISIBLE);
            }
        });
        mVideoPlayer.setUp(mMediaData.getFilePath());
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        controller.getFullScreenLayout().setVisibility(View.GONE);
        controller.getCloseLayout().setVisibility(View.VISIBLE);
        controller.getSaveLayout().setVisibility(View.VISIBLE);
        // In other scenes the close button is visible, but this fragment attaches no handler to
        // it.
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
        // Pause only suspends; stop releases through the manager, and onDestroyView releases this
        // fragment's own player, null-checked in case the view was never built.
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
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }


    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed. The sheet has one item, so position 0
        // is the save action.
        if (view.getId() == R.id.video_player) {
            CusBottomDialog dialog = CusBottomDialog.newInstance("保存", null);
            dialog.setOnItemClickListener(position -> {
                if (position == 0) {
                    requestDownloadImgPermission();
                }
            });
            dialog.show(getFragmentManager(), "videoDetail");
        }
        return false;
    }

    /**
     * Without both permissions it only asks for them through the host activity, and nothing in
     * this class resumes the save after a grant. With them, the name is the current time in
     * milliseconds plus .mp4, so 1234 gives 1234.mp4.
     */
    private void requestDownloadImgPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            Date date = new Date();
            String fileName = String.valueOf(date.getTime()+".mp4");
            prepareSave(fileName);
        } else {
            EasyPermissions.requestPermissions(getActivity(), "应用需要读取文件的权限", PERMISSION_CODE, perms);
        }
    }
    public void showProgressDialog() {

        // Both dialog methods return early once the activity is gone or destroyed, so download
        // callbacks that arrive later do nothing here.
        if (getActivity() == null || getActivity().isDestroyed()) return;

        // The dialog is built once and reused across saves. It cannot be cancelled by the user, so
        // it stays until hideProgressDialog runs.
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) return;

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The dialog opens before the download and closes in both onDone and onErr. Progress updates
     * are ignored, and a failed download shows no message.
     */
    private void prepareSave(final String fileName) {
        String fileUrl = mMediaData.getFilePath();
        showProgressDialog();
        FileRequest fileRequest = new FileRequest();
        fileRequest.requestDownload(getActivity(), fileName, fileUrl, new FileRequest.FileDownLoadListener() {
            @Override
            public void onProgress(Progress progress) {

            }

            @Override
            public void onDone(File file) {
                hideProgressDialog();
                // The whole download is read into memory and then written again under the target
                // name. If the read fails, File2Bytes returns null, and the write's exception
                // reaches the catch below and its failure toast.
                byte[] b = File2Bytes(file);
                try {
                    saveFileToSD(fileName, b);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "文件保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onErr() {
                hideProgressDialog();
            }
        });
    }
    /**
     * description：将文件保存到本地
     **/
    // 定义保存从服务端下载下来的文件的方法
    private void saveFileToSD(String filename, byte[] bytes) throws Exception {

        //如果手机已插入sd卡且应用程序具有访问sd的权限
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Target is <external storage>/eldabex/<filename>. FileOutputStream overwrites any file
            // of the same name.
            String fileName = SAppDataHolder.getInstance().getFileSavePath()+ "/" + filename;
            // The save directory must already exist, because FileOutputStream throws if it does
            // not; prepareSave's catch turns that into the failure toast.
            FileOutputStream fos = new FileOutputStream(fileName);
            // The finally closes the stream even when the write throws, before the exception
            // reaches the caller.
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
            Toast.makeText(getActivity(), "文件已成功保存到"+ SAppDataHolder.getInstance().getFileSavePath(), Toast.LENGTH_SHORT).show();

        } else {
            //如果sd卡不存在或无法使用，则无法把文件保存到sd卡
            Toast.makeText(getActivity(), "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将文件转成byte[]字节数组
     */
    private static byte[] File2Bytes(File file) {
        // Reads 1024-byte chunks into a growing buffer and then replaces b with the full contents.
        // For example, a 2500-byte file might read 1024, 1024 and 452 bytes before -1, giving a
        // 2500-byte array. Any IOException returns null, and try-with-resources closes the input
        // stream either way.
        int byte_size = 1024;
        byte[] b = new byte[byte_size];
        try (FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(byte_size);
            for (int length; (length = fis.read(b)) != -1; ) {
                bos.write(b, 0, length);
            }
            bos.close();
            b = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return b;
    }

}
