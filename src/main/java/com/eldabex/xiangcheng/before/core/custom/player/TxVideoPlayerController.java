/*
 * Overlay placed on a NiceVideoPlayer. It turns the player's state changes into the visibility of
 * the cover, loading spinner, error text, centre button and bottom bar. It turns taps back into
 * start, restart, pause, seek, full-screen and close calls. While PLAYING, a main-thread runnable
 * refreshes the seek bar and time labels every 500 ms, and other states and a window detach stop
 * it. The save button downloads mUrl through FileRequest and, once storage permissions are
 * granted, copies the result into the directory from SAppDataHolder.
 */
package com.eldabex.xiangcheng.before.core.custom.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.base.SAppDataHolder;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 播放器界面：封面、中间的播放按钮、底部进度条（播放/暂停、进度、时长、全屏），
 * 顶部的保存、关闭按钮默认隐藏，由页面按需显示。
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * 关闭按钮回调
     */
    public interface OnNiceVideoPlayerCloseListener {
        void onVideoCloseClick();
    }

    private NiceVideoPlayer mNiceVideoPlayer;
    private OnNiceVideoPlayerCloseListener onNiceVideoPlayerCloseListener;
    /**
     * 保存按钮下载的视频地址
     */
    private String mUrl;

    private ImageView mImage;
    private ProgressBar mLoading;
    private ImageView mCenterStart;
    private TextView mError;
    private TextView mSave;
    private TextView mClose;
    private View mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private SeekBar mSeek;
    private TextView mDuration;
    private TextView mFullScreen;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The runnable reposts itself every 500 ms until a removeCallbacks call stops it.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, 500);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        // The layout is inflated with attachToRoot true, so its views become children of this
        // FrameLayout and findViewById reaches them.
        LayoutInflater.from(context).inflate(R.layout.layout_tx_video_controller, this, true);
        mImage = findViewById(R.id.tx_image);
        mLoading = findViewById(R.id.tx_loading);
        mCenterStart = findViewById(R.id.tx_center_start);
        mError = findViewById(R.id.tx_error);
        mSave = findViewById(R.id.tx_save);
        mClose = findViewById(R.id.tx_close);
        mBottom = findViewById(R.id.tx_bottom);
        mRestartPause = findViewById(R.id.tx_restart_pause);
        mPosition = findViewById(R.id.tx_position);
        mSeek = findViewById(R.id.tx_seek);
        mDuration = findViewById(R.id.tx_duration);
        mFullScreen = findViewById(R.id.tx_full_screen);

        mCenterStart.setOnClickListener(this);
        mError.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        // Taps on the overlay itself arrive in onClick as v == this and toggle the bottom bar.
        setOnClickListener(this);
    }

    /**
     * This is set by NiceVideoPlayer.setController. Until then, onClick and updateProgress return
     * early.
     */
    void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        this.mNiceVideoPlayer = niceVideoPlayer;
    }

    /**
     * 封面取视频第 1 秒的画面
     *
     * @param isLocal url 是否是本地文件路径
     */
    public void setImage(Context context, String url, boolean isLocal) {
        if (TextUtils.isEmpty(url)) return;
        // frame takes microseconds, so 1000000L picks the frame at 1 s. A local path is loaded as
        // a File, anything else as a URL string.
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions().frame(1000000L).centerCrop()
                        .placeholder(R.drawable.default_logo).dontAnimate())
                .load(isLocal ? new File(url) : url)
                .into(mImage);
    }

    public void setmUrl(String url) {
        this.mUrl = url;
    }

    public View getFullScreenLayout() {
        return mFullScreen;
    }

    public View getCloseLayout() {
        return mClose;
    }

    public View getSaveLayout() {
        return mSave;
    }

    public void setOnNiceVideoPlayerCloseListener(OnNiceVideoPlayerCloseListener listener) {
        this.onNiceVideoPlayerCloseListener = listener;
    }

    /**
     * 播放器状态变化时由 NiceVideoPlayer 调用
     */
    void onPlayStateChanged(int state) {
        // Loading and error are set before the switch, so every state hides whichever of the two
        // it does not own.
        mLoading.setVisibility(state == NiceVideoPlayer.STATE_PREPARING ? VISIBLE : GONE);
        mError.setVisibility(state == NiceVideoPlayer.STATE_ERROR ? VISIBLE : GONE);
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mImage.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                mBottom.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                // Removing before posting keeps a repeated PLAYING notification from starting a
                // second refresh loop.
                mHandler.removeCallbacks(mProgressRunnable);
                mHandler.post(mProgressRunnable);
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mCenterStart.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                mHandler.removeCallbacks(mProgressRunnable);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                mImage.setVisibility(VISIBLE);
                mCenterStart.setVisibility(VISIBLE);
                mBottom.setVisibility(GONE);
                mHandler.removeCallbacks(mProgressRunnable);
                break;
            case NiceVideoPlayer.STATE_ERROR:
                mCenterStart.setVisibility(GONE);
                mHandler.removeCallbacks(mProgressRunnable);
                break;
            default:
                // 空闲：回到封面
                mImage.setVisibility(VISIBLE);
                mCenterStart.setVisibility(VISIBLE);
                mBottom.setVisibility(GONE);
                // The bar and position are reset here because the refresh loop has stopped and
                // would not clear them.
                mSeek.setProgress(0);
                mPosition.setText(formatTime(0));
                mHandler.removeCallbacks(mProgressRunnable);
                break;
        }
    }

    /**
     * 横竖屏切换后更新全屏按钮文字
     */
    void onScreenChanged(boolean fullScreen) {
        mFullScreen.setText(fullScreen ? "退出全屏" : "全屏");
    }

    private void updateProgress() {
        if (mNiceVideoPlayer == null) return;
        int position = mNiceVideoPlayer.getCurrentPosition();
        int duration = mNiceVideoPlayer.getDuration();
        // Progress is a 0 to 100 percentage. For example, 45000 ms of 180000 ms gives 25.
        // Multiplying by 100f first keeps the math in float, avoiding integer truncation to 0 and
        // overflow.
        mSeek.setProgress(duration > 0 ? (int) (100f * position / duration) : 0);
        mPosition.setText(formatTime(position));
        mDuration.setText(formatTime(duration));
    }

    private static String formatTime(int millis) {
        // Minutes are not capped at 60. For example, 3725000 ms is 3725 s and shows 62:05. The
        // fixed locale makes the output independent of the device locale.
        int totalSeconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (mNiceVideoPlayer == null) return;
        if (v == mCenterStart) {
            // From IDLE the centre button starts playback. Otherwise it resumes or replays through
            // restart, which does nothing while PLAYING or PREPARING.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mError) {
            mNiceVideoPlayer.restart();
        } else if (v == mRestartPause) {
            if (mNiceVideoPlayer.isPlaying()) {
                mNiceVideoPlayer.pause();
            } else {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        } else if (v == mClose) {
            // A set close listener replaces the default, which releases the player.
            if (onNiceVideoPlayerCloseListener != null) {
                onNiceVideoPlayerCloseListener.onVideoCloseClick();
            } else {
                mNiceVideoPlayer.release();
            }
        } else if (v == mSave) {
            saveVideo();
        } else if (v == this) {
            // 播放中点画面：显示/隐藏底部进度条
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isPaused()) {
                mBottom.setVisibility(mBottom.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Refresh stops during a drag so the loop does not move the thumb under the user's finger.
        mHandler.removeCallbacks(mProgressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mNiceVideoPlayer == null) return;
        // The 0 to 100 bar is mapped back to milliseconds. For example, progress 25 of a 180000 ms
        // video seeks to 45000. Before preparation the duration is 0, so this stores a pending
        // seek of 0.
        mNiceVideoPlayer.seekTo((int) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f));
        // The refresh loop resumes only while playing. Paused playback leaves the labels where the
        // seek put them.
        if (mNiceVideoPlayer.isPlaying()) {
            mHandler.post(mProgressRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The loop is stopped on detach so it does not keep reposting for a view that is off
        // screen.
        mHandler.removeCallbacks(mProgressRunnable);
    }

    //-----------------------------
    //      保存视频到 SAppDataHolder 的存放目录
    //-----------------------------

    private void saveVideo() {
        if (TextUtils.isEmpty(mUrl)) return;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            if (getContext() instanceof Activity) {
                // A permission request can only be shown from an Activity context, and 102 is the
                // request code it passes. In every case this tap ends here, so saving needs
                // another tap after permissions are granted.
                EasyPermissions.requestPermissions((Activity) getContext(), "应用需要读取文件的权限", 102, perms);
            }
            return;
        }
        // A timestamp name keeps repeated saves from overwriting each other. The same name is used
        // for both the cached download and the saved copy.
        final String fileName = System.currentTimeMillis() + ".mp4";
        Toast.makeText(getContext(), "开始下载视频", Toast.LENGTH_SHORT).show();
        new FileRequest().requestDownload(getContext(), fileName, mUrl, new FileRequest.FileDownLoadListener() {
            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onDone(File file) {
                // Storage state is checked only after the download, so a file may sit in the cache
                // while the copy is refused.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getContext(), "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
                    return;
                }
                String dir = SAppDataHolder.getInstance().getFileSavePath();
                try {
                    // The mkdirs result is not checked. If the directory cannot be made, copy
                    // throws and the failure toast is shown.
                    new File(dir).mkdirs();
                    copy(file, new File(dir, fileName));
                    Toast.makeText(getContext(), "视频已保存到" + dir, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErr() {
                Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void copy(File from, File to) throws Exception {
        // Try-with-resources closes both streams even if a read or write throws. An existing
        // target file is overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }
}
