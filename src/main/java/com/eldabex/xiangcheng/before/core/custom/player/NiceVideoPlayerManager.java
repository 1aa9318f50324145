/*
 * Holds the one current NiceVideoPlayer in a lazily created singleton. Registering a different
 * player releases the previous one. Pausing on page suspend and back-press handling are forwarded
 * to whichever player is current.
 */
package com.eldabex.xiangcheng.before.core.custom.player;

/**
 * 记录当前正在使用的播放器，保证同一时间只有一个在播
 */
public class NiceVideoPlayerManager {

    private NiceVideoPlayer mVideoPlayer;

    private NiceVideoPlayerManager() {
    }

    private static class Holder {
        /**
         * The instance is created by class initialization on the first instance() call, exactly
         * once.
         */
        private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    }

    public static NiceVideoPlayerManager instance() {
        return Holder.INSTANCE;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * 开始播放新的播放器时，先释放之前的
     */
    public void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        // Re-registering the current player does nothing, so a player is not released by its own
        // start.
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    void clear(NiceVideoPlayer videoPlayer) {
        if (mVideoPlayer == videoPlayer) {
            mVideoPlayer = null;
        }
    }

    /**
     * 页面不可见时暂停
     */
    public void suspendNiceVideoPlayer() {
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            NiceVideoPlayer player = mVideoPlayer;
            // The field is cleared before release because release calls clear(this). With the
            // field already null, that call changes nothing.
            mVideoPlayer = null;
            player.release();
        }
    }

    /**
     * 返回键：全屏时先退出全屏
     *
     * @return 是否处理了返回键
     */
    public boolean onBackPressed() {
        return mVideoPlayer != null && mVideoPlayer.exitFullScreen();
    }
}
