/*
 * Plays one URL with a MediaPlayer rendered onto a TextureView, and reports every state change to
 * an attached TxVideoPlayerController and an optional start/complete listener. A normal run is
 * setUp, then start (IDLE to PREPARING), the prepared callback (PLAYING), then pause, restart or
 * completion. Errors move to ERROR, and restart rebuilds the player from there. start registers
 * this view with the NiceVideoPlayerManager singleton, and release frees the player and surfaces
 * and unregisters it. Full screen only requests a landscape or portrait orientation on the host
 * Activity, and the first SurfaceTexture is kept across re-attaches.
 */
package com.eldabex.xiangcheng.before.core.custom.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 视频播放器：系统 MediaPlayer 解码，画面输出到 TextureView，界面交给 TxVideoPlayerController。
 * 同一时间只有一个播放器在播，由 NiceVideoPlayerManager 记录。
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * The values are not contiguous. getDuration and getCurrentPosition rely on PLAYING, PAUSED
     * and COMPLETED all being at least STATE_PLAYING, while ERROR, IDLE and PREPARING are below
     * it.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    /**
     * 播放状态监听：开始播放、播放完成
     */
    public interface Monitorplaystatus {
        void isStart();

        void isCompleted();
    }

    private FrameLayout mContainer;
    private TextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private TxVideoPlayerController mController;
    private Monitorplaystatus monitorplaystatus;
    private String mUrl;
    private int mCurrentState = STATE_IDLE;
    /**
     * 准备好之前调用 seekTo 时记下的位置，准备好后再跳
     */
    private int mSeekWhenPrepared;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // All children go into mContainer: the TextureView is inserted at index 0 and the
        // controller sits above it.
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置视频地址（网络地址或本地路径），会释放正在播放的内容
     */
    public void setUp(String url) {
        // Only the MediaPlayer is released here. The TextureView and surface stay, so the next
        // start reuses them.
        releasePlayer();
        mUrl = url;
        // A pending seek from the previous URL must not carry over to the new one.
        mSeekWhenPrepared = 0;
        setState(STATE_IDLE);
    }

    public void setController(TxVideoPlayerController controller) {
        // A replaced controller is removed first. The new one is then synced at once to the
        // current state, since it would otherwise miss the state set before it was attached.
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mController.onPlayStateChanged(mCurrentState);
    }

    public void setMonitorplaystatus(Monitorplaystatus monitorplaystatus) {
        this.monitorplaystatus = monitorplaystatus;
    }

    /**
     * 从头开始播放，只在空闲状态有效
     */
    public void start() {
        // The call is ignored unless the state is IDLE with a non-empty URL, so repeated taps
        // during preparation do not open a second MediaPlayer.
        if (mCurrentState != STATE_IDLE || TextUtils.isEmpty(mUrl)) return;
        // Registering before opening lets the manager release whichever other player was current.
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        // The TextureView is made once per player. Its surface may become available only after
        // openMediaPlayer has begun preparing, in which case onSurfaceTextureAvailable attaches it
        // then.
        if (mTextureView == null) {
            mTextureView = new TextureView(getContext());
            mTextureView.setSurfaceTextureListener(this);
            mContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        openMediaPlayer();
    }

    /**
     * 暂停或播完后继续播放，出错后重新开始
     */
    public void restart() {
        if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_COMPLETED) {
            // From COMPLETED, MediaPlayer.start plays again from the beginning.
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_ERROR) {
            // The pending seek position is carried into the fresh player. setState(IDLE) has to
            // come before start, whose guard only accepts IDLE.
            int position = mSeekWhenPrepared;
            releasePlayer();
            setState(STATE_IDLE);
            mSeekWhenPrepared = position;
            start();
        }
    }

    public void pause() {
        // Pausing is a no-op in any state other than PLAYING.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public void seekTo(int pos) {
        // The player seeks directly only once it is prepared. In IDLE, PREPARING or ERROR the
        // position is stored and applied by the prepared callback. For example, seekTo(30000)
        // during PREPARING jumps to 30 s right after playback starts.
        if (mMediaPlayer != null && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED || mCurrentState == STATE_COMPLETED)) {
            mMediaPlayer.seekTo(pos);
        } else {
            mSeekWhenPrepared = pos;
        }
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public int getDuration() {
        // This returns 0 until the player is prepared and while it is in ERROR, using the ordering
        // of the state constants.
        return mMediaPlayer != null && mCurrentState >= STATE_PLAYING ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mCurrentState >= STATE_PLAYING ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 释放播放器，回到未播放的封面状态
     */
    public void release() {
        // Unlike setUp, this also detaches the TextureView and frees the Surface and
        // SurfaceTexture, so the next start builds new ones. clear only drops the manager's
        // reference if it still points at this player.
        releasePlayer();
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        setState(STATE_IDLE);
        NiceVideoPlayerManager.instance().clear(this);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The screen-on flag is dropped whenever the MediaPlayer goes away, matching the prepared,
        // completion and error callbacks.
        setKeepScreenOn(false);
    }

    private void openMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        // Playback starts as soon as preparation completes, so prepareAsync always ends in
        // playback. A pending seek is applied after start and then cleared.
        mMediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (mSeekWhenPrepared > 0) {
                mp.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            setKeepScreenOn(true);
            setState(STATE_PLAYING);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            setKeepScreenOn(false);
            setState(STATE_COMPLETED);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setKeepScreenOn(false);
            setState(STATE_ERROR);
            return true;
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> fitVideoSize(width, height));
        try {
            mMediaPlayer.setDataSource(mUrl);
            // If the surface is not ready yet, onSurfaceTextureAvailable sets it on this
            // MediaPlayer later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            // PREPARING is set before prepareAsync, so the controller shows the loading spinner
            // before any prepared callback can arrive.
            setState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    /**
     * 按视频宽高比缩放画面，居中显示
     */
    private void fitVideoSize(int videoWidth, int videoHeight) {
        if (mTextureView == null || videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // This is fit-inside scaling where the smaller ratio wins. For example, a 1920x1080 video
        // in a 1080x1920 view gives min(0.5625, 1.778) = 0.5625 and a centred 1080x607 box.
        float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
        LayoutParams params = new LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale), Gravity.CENTER);
        mTextureView.setLayoutParams(params);
    }

    private void setState(int state) {
        // The controller gets every call, even a repeat of the same state. The listener fires only
        // on real changes, and isStart is skipped when resuming from PAUSED, so it signals a fresh
        // start or a replay after completion.
        int oldState = mCurrentState;
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
        if (monitorplaystatus != null && oldState != state) {
            if (state == STATE_PLAYING && oldState != STATE_PAUSED) {
                monitorplaystatus.isStart();
            } else if (state == STATE_COMPLETED) {
                monitorplaystatus.isCompleted();
            }
        }
    }

    //-----------------------------
    //      全屏：横竖屏切换，由页面的 onConfigurationChanged 挪动播放器
    //-----------------------------

    private Activity getActivity() {
        // ContextWrapper layers are unwrapped until an Activity turns up. A context chain with no
        // Activity, such as the application context, yields null.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public boolean isFullScreen() {
        // Full screen is read from the current orientation rather than a flag, so a landscape
        // configuration counts as full screen even if enterFullScreen was never called.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void enterFullScreen() {
        Activity activity = getActivity();
        if (activity != null) {
            // Only the requested orientation changes here. The controller's button text follows
            // through onConfigurationChanged.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * @return 是否退出了全屏
     */
    public boolean exitFullScreen() {
        Activity activity = getActivity();
        // This returns false when already in portrait, so a back press is left to the page.
        if (activity != null && isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mController != null) {
            mController.onScreenChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 旋转进出全屏后按新的宽高重新缩放画面
        post(() -> {
            // Posting defers fitVideoSize, whose setLayoutParams requests a new layout, until
            // after the current layout pass.
            if (mMediaPlayer != null) {
                fitVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            }
        });
    }

    //-----------------------------
    //      TextureView
    //-----------------------------

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // The first SurfaceTexture is kept for the player's lifetime. A later callback after a
        // re-attach swaps the saved one back in, so the MediaPlayer keeps drawing to the same
        // Surface.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        } else if (mTextureView != null) {
            // 播放器被挪到别的父布局（全屏切换）后，接回原来的画面
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // 自己持有时不让 TextureView 释放，release() 里统一释放
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
