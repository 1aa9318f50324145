/*
 * Shows one column article inside a fragment. The host passes an ArticleDetailBean to onAddData,
 * which either builds the audio player, video player, text, teacher, invite-code and HTML sections
 * on first delivery, or rewrites them in place on refresh. Audio plays through a MediaPlayer
 * created in onCreateView, and a Handler re-posts one runnable each second to move the seek bar
 * and time labels while it plays. Static listener classes hold the fragment only through weak
 * references. Long-pressing the QR image downloads it after a permission check and writes the
 * bytes into the app's save folder, and the lifecycle callbacks pause, release and tear down the
 * players and WebView.
 */
package com.eldabex.xiangcheng.commcollege.fragment;

import android.Manifest;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ali.auth.third.ui.webview.AuthWebView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.base.SAppDataHolder;
import com.eldabex.xiangcheng.before.core.custom.player.NiceVideoPlayer;
import com.eldabex.xiangcheng.before.core.custom.player.NiceVideoPlayerManager;
import com.eldabex.xiangcheng.before.core.custom.player.TxVideoPlayerController;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.TimeTransUtil;
import com.eldabex.xiangcheng.commcollege.entity.ArticleDetailBean;
import com.eldabex.xiangcheng.common.BaseFragment;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 专栏文章内页
 */

public class ArticleFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    private AuthWebView webview;
    private LinearLayout webview_linlay;
    private TextView tvCurTime;
    private TextView tvTotalTime;
    /**
     * Bound to the Looper of the thread that constructs the fragment; progress ticks run there and
     * update views directly.
     */
    private Handler mHandler = new Handler();
    // 单一实例，保证 removeCallbacks 能移除已投递的进度刷新任务
    private final MyRunnable progressRunnable = new MyRunnable(this);
    private TextView tvCopy;
    /**
     * Set by onAddData and read by every section builder, so those builders must not run until a
     * non-null bean has arrived.
     */
    private ArticleDetailBean data;
    private ImageView ivQrcode;
    private TextView tvInviteCode;
    private NiceVideoPlayer mVideoPlayer;
    private TextView teacherIntroIv;
    private MediaPlayer player;
    private ImageView audioIv;
    private SeekBar voiceSeekBar;
    private FrameLayout videoFrameLayout;
    private RelativeLayout audioLayout;
    private TextView tvTitle;
    private LinearLayout fullScreenLayout;
    private RelativeLayout teacherLayout;
    private TextView tvName;
    private TextView tvTime;
    private CircleImageView ivAvatar;
    /**
     * Both storage permissions are checked and requested together as one group through
     * EasyPermissions before the QR image is saved.
     */
    private String[] perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Kept in a field so the negative button's lambda can dismiss the same dialog it belongs to.
     */
    private AlertDialog alertDialog;

    /**
     * Stores the bean and caches its like count and id for the like button. A null bean is still
     * stored, but the method returns before touching any view. When isRefresh is false the players
     * are built from scratch; when it is true the existing MediaPlayer and video player are reused
     * and every section is rewritten. Views must already be inflated, since both paths use them
     * directly.
     */
    public void onAddData(ArticleDetailBean data, boolean isRefresh) {
        this.data = data;
        if (this.data == null) return;
        likes = this.data.getLikes();
        articleId = this.data.getId();
        if (!isRefresh)
            setWidgetAppearOrNotAndSetValue();
        else
            notifyRefreshToAllWidget();
    }

    /**
     * Refresh path, with the same visibility rules as the first-load builder. The video player
     * only gets the new URL, rewound to 0 and paused, and the audio player is reset rather than
     * created.
     */
    private void notifyRefreshToAllWidget() {
        // A media URL counts as playable only when it is non-empty and contains "http"; otherwise
        // the whole section is hidden.
        if (!TextUtils.isEmpty(data.getVediofile()) && data.getVediofile().contains("http")) {
            videoFrameLayout.setVisibility(View.VISIBLE);
            mVideoPlayer.setUp(data.getVediofile());
            mVideoPlayer.seekTo(0);
            mVideoPlayer.pause();
        } else {
            videoFrameLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getVoicefile()) && data.getVoicefile().contains("http")) {
            audioLayout.setVisibility(View.VISIBLE);
            audioIv.setOnClickListener(this);
            try {
                // Shows the play icon, because a player that has just been reset is not playing.
                audioIv.setBackgroundResource(R.drawable.play_voice);
                // The progress tick is cancelled first so it cannot query the player during the
                // reset. reset() returns the MediaPlayer to its idle state, the only state in
                // which setDataSource is accepted. The new source then prepares asynchronously,
                // and MyOnPreparedListener updates the seek bar when it is ready.
                mHandler.removeCallbacks(progressRunnable);
                player.reset();
                player.setDataSource(data.getVoicefile());
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            audioLayout.setVisibility(View.GONE);
        }


        if (data.getTitle() != null && data.getTitle().length() > 0) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
        } else
            tvTitle.setVisibility(View.GONE);

        // The teacher header appears only when name, creation time and avatar are all present; if
        // any one is missing, the whole row is hidden.
        if (data.getTeacher() != null && !TextUtils.isEmpty(data.getTeacher().getName()) && !TextUtils.isEmpty(data.getCreatetime()) && !TextUtils.isEmpty(data.getTeacher().getAvatar())) {
            teacherLayout.setVisibility(View.VISIBLE);
            tvName.setText(data.getTeacher().getName());
            tvTime.setText(data.getCreatetime());
            Glide.with(this).load(data.getTeacher().getAvatar()).into(ivAvatar);
        } else {
            teacherLayout.setVisibility(View.GONE);
        }

        if (data.getTeacher() != null && !TextUtils.isEmpty(data.getTeacher().getIntro())) {
            teacherIntroIv.setVisibility(View.VISIBLE);
            teacherIntroIv.setText("导师简介\n\n" + data.getTeacher().getIntro());
        } else {
            teacherIntroIv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getReferee_code())) {
            tvInviteCode.setVisibility(View.VISIBLE);
            tvCopy.setVisibility(View.VISIBLE);
            tvInviteCode.setText("邀请码: " + data.getReferee_code());
            tvCopy.setOnClickListener(this);
        } else {
            tvInviteCode.setVisibility(View.GONE);
            tvCopy.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            webview.setVisibility(View.VISIBLE);
            // With a null base URL and history URL, the content string is rendered as inline HTML
            // in UTF-8.
            webview.loadDataWithBaseURL(null, data.getContent(), "text/html", "UTF-8", null);
        } else {
            webview.setVisibility(View.GONE);
        }

        // 注意，更新一下点赞和阅读数
        if (data.getViews() >= 0) {
            // A negative count leaves the label unchanged. For example, views 42 gives "阅读 42",
            // five characters long: characters 0 to 2 (the two-character label) get the darker
            // 0xFF333333, and 2 to 5 (the space and the number) get the lighter 0xFF666666.
            String format = String.format("阅读 %s", data.getViews());
            SpannableString spannableString = new SpannableString(format);
            spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF666666), 2, format.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRead.setText(spannableString);
        }
        if (data.getLikes() >= 0) {
            // Shows the server count; a later tap on the like button increments the cached likes
            // field, which starts from this same value.
            tvLike.setText(String.valueOf(data.getLikes()));
        }
    }

    /**
     * First-load path. It wires the audio click, starts asynchronous preparation of the
     * MediaPlayer and builds a video controller, then fills the remaining sections with the same
     * rules as notifyRefreshToAllWidget.
     */
    private void setWidgetAppearOrNotAndSetValue() {
        if (!TextUtils.isEmpty(data.getVoicefile()) && data.getVoicefile().contains("http")) {
            audioLayout.setVisibility(View.VISIBLE);
            audioIv.setOnClickListener(this);
            // Meant for a fresh, idle player; on refresh the other path calls reset before setting
            // a new source.
            initAudioPlayer(data.getVoicefile());
        } else {
            audioLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getVediofile()) && data.getVediofile().contains("http")) {
            videoFrameLayout.setVisibility(View.VISIBLE);
            initVideoPlayer(data.getVediofile());
        } else {
            videoFrameLayout.setVisibility(View.GONE);
        }

        if (data.getTitle() != null && data.getTitle().length() > 0) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
        } else
            tvTitle.setVisibility(View.GONE);

        if (data.getTeacher() != null && !TextUtils.isEmpty(data.getTeacher().getName()) && !TextUtils.isEmpty(data.getCreatetime()) && !TextUtils.isEmpty(data.getTeacher().getAvatar())) {
            teacherLayout.setVisibility(View.VISIBLE);
            tvName.setText(data.getTeacher().getName());
            tvTime.setText(data.getCreatetime());
            Glide.with(this).load(data.getTeacher().getAvatar()).into(ivAvatar);
        } else {
            teacherLayout.setVisibility(View.GONE);
        }

        if (data.getTeacher() != null && !TextUtils.isEmpty(data.getTeacher().getIntro())) {
            teacherIntroIv.setVisibility(View.VISIBLE);
            teacherIntroIv.setText("导师简介\n\n" + data.getTeacher().getIntro());
        } else {
            teacherIntroIv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getReferee_code())) {
            tvInviteCode.setVisibility(View.VISIBLE);
            tvCopy.setVisibility(View.VISIBLE);
            tvInviteCode.setText("邀请码: " + data.getReferee_code());
            tvCopy.setOnClickListener(this);
        } else {
            tvInviteCode.setVisibility(View.GONE);
            tvCopy.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            webview.setVisibility(View.VISIBLE);
            webview.loadDataWithBaseURL(null, data.getContent(), "text/html", "UTF-8", null);
        } else {
            webview.setVisibility(View.GONE);
        }

        // 注意，更新一下点赞和阅读数
        if (data.getViews() >= 0) {
            String format = String.format("阅读 %s", data.getViews());
            SpannableString spannableString = new SpannableString(format);
            spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF666666), 2, format.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRead.setText(spannableString);
        }
        if (data.getLikes() >= 0) {
            tvLike.setText(String.valueOf(data.getLikes()));
        }
    }

    /**
     * The player can only be used after onPrepared fires. An IOException here is printed, and the
     * audio section stays visible but unprepared.
     */
    private void initAudioPlayer(String url) {
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Local copy of the like count, raised by one per tap and shown before the server replies.
     */
    private int likes;
    private TextView tvRead;
    private RelativeLayout likeLayout;
    /**
     * Sent as a string with the like request.
     */
    private int articleId;
    private TextView tvLike;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The full-screen container belongs to the host activity, not to this layout; the video
        // view is moved into it outside portrait orientation.
        fullScreenLayout = getActivity().findViewById(R.id.full_screen);
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        webview_linlay=view.findViewById(R.id.webview_linlay);
        // When the view is recreated, the previous WebView is destroyed before a new one replaces
        // it.
        if (webview != null) webview.destroy();
        // Built with the application context and inserted at index 0, so it becomes the first
        // child of webview_linlay.
        webview =new AuthWebView(getContext().getApplicationContext());
        webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        // With the wide viewport off, the page lays out to the WebView's own width.
        webview.getSettings().setUseWideViewPort(false);
        webview_linlay.addView(webview,0);
        tvRead = view.findViewById(R.id.tv_read);
        tvLike = view.findViewById(R.id.likes_tv);
        likeLayout = view.findViewById(R.id.zan_layout);
        likeLayout.setOnClickListener(this);
        tvCurTime = view.findViewById(R.id.cur_voice_time_progress_tv);
        tvTotalTime = view.findViewById(R.id.voice_time_progress_tv);
        tvCopy = view.findViewById(R.id.tv_copy);
        ivQrcode = view.findViewById(R.id.iv_qrcode);
        tvInviteCode = view.findViewById(R.id.tv_invite_code);
        videoFrameLayout = view.findViewById(R.id.video_frame_layout);
        mVideoPlayer = view.findViewById(R.id.video_player);
        teacherIntroIv = view.findViewById(R.id.teacher_intro_tv);
        audioLayout = view.findViewById(R.id.audio_layout);
        audioIv = view.findViewById(R.id.cur_voice_iv);
        audioIv.setBackgroundResource(R.drawable.play_voice);
        voiceSeekBar = view.findViewById(R.id.cur_seek_bar);
        // A new MediaPlayer is created for each view; onDestroyView releases it and sets the field
        // to null, so the two calls stay paired.
        player = new MediaPlayer();
        // These listeners reach the player, seek bar and labels through a weak reference to this
        // fragment.
        player.setOnPreparedListener(new MyOnPreparedListener(this));
        player.setOnCompletionListener(new MyOnCompletionListener(this));
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBarOnSeekBarChangeListener(this));
        tvTitle = view.findViewById(R.id.tv_title);
        teacherLayout = view.findViewById(R.id.teacher_layout);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        ivQrcode.setOnLongClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables the like button that a tap disables, so each return to the started state
        // allows one more like.
        likeLayout.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                // Copies the whole label text, including its "邀请码: " prefix.
                Utils.copyToClipboard(getContext(), tvInviteCode.getText().toString());
                Toast.makeText(getContext(), "已经复制邀请码", Toast.LENGTH_SHORT).show();
                break;

            case R.id.cur_voice_iv:
                // Starting playback shows the stop icon and schedules the first tick one second
                // later; pausing shows the play icon and cancels the tick. Removing the tick
                // before posting it keeps at most one tick queued, even after rapid taps.
                if (!player.isPlaying()) {
                    player.start();
                    audioIv.setBackgroundResource(R.drawable.stop_voice);
                    mHandler.removeCallbacks(progressRunnable);
                    mHandler.postDelayed(progressRunnable, 1000);
                } else {
                    player.pause();
                    audioIv.setBackgroundResource(R.drawable.play_voice);
                    mHandler.removeCallbacks(progressRunnable);
                }
                break;


            case R.id.zan_layout:
                // The pre-increment means the shown number already includes this tap. The button
                // then stays unclickable until onStart runs again.
                tvLike.setText(String.valueOf(++likes));
                changeZanCount();
                likeLayout.setClickable(false);
                break;


        }
    }

    private void changeZanCount() {
        // Sends the article id and shows the success toast when the reply message contains
        // "success" or "成功"; any other message shows the failure toast. The displayed count stays
        // as it is in both cases.
        Api.beforeSub(this, Api.service().getCollegeArticleZanCount(String.valueOf(articleId)))
                .subscribe(new MObserverResponse<ResponseBody<Integer>>() {
                    @Override
                    protected void onData(ResponseBody<Integer> data) {
                        if (data.getMsg().contains("success") || data.getMsg().contains("成功"))
                            SAppDataHolder.getInstance().getCusToast().showCenterToast(getActivity(), "点赞成功");
                        else
                            SAppDataHolder.getInstance().getCusToast().showCenterToast(getActivity(), "点赞失败");
                    }
                });
    }

    /**
     * When playback finishes, rewinds the clip to the start and restores the play icon.
     */
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<ArticleFragment> weakReference;

        MyOnCompletionListener(ArticleFragment reference) {
            weakReference = new WeakReference<>(reference);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Playback is treated as finished only when the position is within 5 ms of the
            // duration. For example, with duration 60000, position 59997 passes; at position 30000
            // the player is left as it is.
            if (mp.getCurrentPosition() + 5 >= mp.getDuration()) {
                mp.seekTo(0);
                mp.pause();
                if (weakReference != null && weakReference.get() != null)
                    weakReference.get().audioIv.setBackgroundResource(R.drawable.play_voice);
            }
        }
    }

    /**
     * Runs once preparation finishes. The seek bar maximum becomes the duration in milliseconds,
     * so seek bar progress and seekTo use the same unit. Times are divided by 1000 before
     * formatting, so 125000 ms becomes 125 seconds.
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        WeakReference<ArticleFragment> weakReference;

        MyOnPreparedListener(ArticleFragment reference) {
            weakReference = new WeakReference<>(reference);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (weakReference.get() != null) {
                weakReference.get().voiceSeekBar.setMax(mp.getDuration());
                weakReference.get().tvCurTime.setText(TimeTransUtil.getSecDuration2HMSFormatString(weakReference.get().player.getCurrentPosition() / 1000));
                weakReference.get().tvTotalTime.setText(String.format("/%s", TimeTransUtil.getSecDuration2HMSFormatString(weakReference.get().player.getDuration() / 1000)));
            }
        }
    }

    /**
     * Saves at once when both storage permissions are held; otherwise it only asks for them with
     * request code 100 and does not save in this call. The file name is the current epoch
     * milliseconds followed by ".png".
     */
    private void requestDownloadImgPermission() {
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            prepareSave(String.format("%s.png", new Date().getTime()));

        } else {// Ask for both permissions
            EasyPermissions.requestPermissions(getActivity(), "应用需要读取文件的权限", 100, perms);
        }
    }


    /**
     * Only the end of a drag acts: the thumb position, in milliseconds because of the maximum set
     * in onPrepared, is passed to seekTo.
     */
    static class SeekBarOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        WeakReference<ArticleFragment> weakReference;

        SeekBarOnSeekBarChangeListener(ArticleFragment reference) {
            weakReference = new WeakReference<>(reference);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            weakReference.get().player.seekTo(seekBar.getProgress());
        }
    }


    /**
     * Progress tick: copies the current position to the seek bar and both labels, then re-posts
     * itself one second later. The loop stops when the handler's callbacks are removed or the
     * fragment can no longer be reached.
     */
    static class MyRunnable implements Runnable {
        WeakReference<ArticleFragment> weakReference;

        MyRunnable(ArticleFragment reference) {
            weakReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {

            if (weakReference != null && weakReference.get() != null) {
                int currentPosition = weakReference.get().player.getCurrentPosition();
                weakReference.get().voiceSeekBar.setProgress(currentPosition);
                weakReference.get().tvCurTime.setText(TimeTransUtil.getSecDuration2HMSFormatString(currentPosition / 1000));
                weakReference.get().tvTotalTime.setText(String.format("/%s", TimeTransUtil.getSecDuration2HMSFormatString(weakReference.get().player.getDuration() / 1000)));
                weakReference.get().mHandler.postDelayed(this, 1000);
            }

        }
    }

    /**
     * Converts a Date to whole epoch seconds by dropping the last three digits of its millisecond
     * string rather than dividing. For example, 123456 ms becomes "123" and returns 123; a null
     * date or a value of three digits or fewer returns 0. Integer.valueOf throws
     * NumberFormatException when the remaining digits exceed the int range.
     */
    public static int getSecondTimestamp(Date date) {
        if (date == null) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }

    /**
     * Downloads the bean's QR image URL to fileName through FileRequest. When the download is
     * done, the file is read into memory and written again under the app save path; progress and
     * error callbacks do nothing.
     */
    private void prepareSave(String fileName) {
        String fileUrl = data.getQrcode();
        new FileRequest().requestDownload(getActivity(), fileName, fileUrl, new FileRequest.FileDownLoadListener() {
            @Override
            public void onProgress(Progress progress) {

            }

            @Override
            public void onDone(File file) {
                // A read failure yields null, and the exception thrown by writing it is printed by
                // the catch below rather than shown to the user.
                byte[] buffer = File2Bytes(file);
                try {
                    saveFileToSD(fileName, buffer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr() {
            }
        });
    }

    /**
     * Writes only when external storage reports MEDIA_MOUNTED. The target is the holder's save
     * path plus "/" and the name, and an existing file with that name is overwritten. The success
     * toast appears only after the stream has closed without error.
     */
    private void saveFileToSD(String filename, byte[] buffer) throws Exception {
        //如果手机已插入sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filename = SAppDataHolder.getInstance().getFileSavePath() + "/" + filename;
            FileOutputStream output = new FileOutputStream(filename);
            try {
                output.write(buffer);
                //将bytes写入到输出流中
            } finally {
                // Closed in finally, so a failed write still releases the file handle before the
                // exception propagates to the caller.
                output.close();
            }
            //关闭输出流
            Toast.makeText(getActivity(), "文件已成功保存到" + SAppDataHolder.getInstance().getFileSavePath(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the file in 1024-byte chunks into a growing buffer; a 2500-byte file typically takes
     * reads of 1024, 1024 and 452 bytes before -1 ends the loop. Returns null on an IOException,
     * and the finally block closes the input stream whether or not reading succeeded.
     */
    private static byte[] File2Bytes(File file) {
        int byte_size = 1024;
        byte[] b = new byte[byte_size];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(byte_size);
            int length;
            while ((length = fileInputStream.read(b)) != -1) {
                baos.write(b, 0, length);
            }
            fileInputStream.close();
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    // WEBVIEW
    private void initWebView() {
        // Configures the WebView for scripts, caching and zoom. Only 120, 160 and 240 dpi get
        // their own default zoom; any other density falls back to MEDIUM.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Cached pages are used even when stale, and the network is used only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置缓存模式
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 设置自动加载图片
        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置编码格式
        webSettings.setGeolocationEnabled(true);
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; WOW64; rv:50.0) Gecko/20100101 Firefox/50.0"); //设置useragent
        // These later calls override the earlier true, so file access and file-URL access end up
        // disabled.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }
    @Override
    protected void loadData() {

    }
    /**
     * Sets the URL and attaches a new controller whose cover image is taken from the same video
     * URL.
     */
    private void initVideoPlayer(String videoUrl) {
        mVideoPlayer.setUp(videoUrl);
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        controller.setImage(getActivity(), videoUrl, false);
        mVideoPlayer.setController(controller);
    }
    /**
     * Lets the player handle the change first, then moves the video view into its inline frame in
     * portrait, or into the activity's full-screen container otherwise. Exceptions are printed,
     * and super runs after the try block unless the early return below is taken.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (mVideoPlayer != null) {
                mVideoPlayer.onConfigurationChanged(newConfig);
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fullScreenLayout.removeView(mVideoPlayer);
                    // The frame is emptied first, because a view can have only one parent and the
                    // frame should hold only the player.
                    if (videoFrameLayout.getChildAt(0) != null)
                        videoFrameLayout.removeAllViews();
                    videoFrameLayout.addView(mVideoPlayer);
                    fullScreenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    // Detaches the player by clearing its current parent. With no parent there is
                    // nothing to move, and the method returns without calling super.
                    ViewGroup viewGroup = (ViewGroup) (mVideoPlayer.getParent());
                    if (viewGroup == null) return;
                    viewGroup.removeAllViews();
                    fullScreenLayout.addView(mVideoPlayer);
                    fullScreenLayout.setVisibility(View.VISIBLE);
                    fullScreenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
                }
            } else {
                // With no player, the full-screen container is only hidden.
                fullScreenLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Only the QR image responds: it opens a confirm dialog whose OK button starts the permission
     * check and the save. Returning true consumes the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            if (v == ivQrcode) {
                alertDialog = new AlertDialog.Builder(getActivity()).setTitle("图片将保存到本地").setNegativeButton("取消", (dialogInterface, i) -> {
                    alertDialog.dismiss();
                }).setPositiveButton("确定", (dialogInterface, i) -> requestDownloadImgPermission()).create();
                alertDialog.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Pauses audio only if it is playing, restoring the play icon and stopping the tick. The null
     * check matters because onDestroyView sets the player to null. The shared video player manager
     * is suspended in every case.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            audioIv.setBackgroundResource(R.drawable.play_voice);
            mHandler.removeCallbacks(progressRunnable);
        }
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }
    @Override
    public void onStop() {
        super.onStop();
        // On every stop, asks the shared video manager to release its player, in addition to the
        // suspend done in onPause.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
    @Override
    public void onDestroyView() {
        // The tick is removed before the MediaPlayer is released, so a queued tick cannot call
        // into a released player. The field is then set to null so the null checks elsewhere skip
        // it.
        super.onDestroyView();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        mHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
    }
    @Override
    public void onDestroy() {
        // Tears down the WebView: stops loading, drops its child views and client, destroys it,
        // then empties its container. The finally block makes sure super.onDestroy runs and every
        // pending handler message and callback is cleared, even if teardown throws.
        try {
            if (webview != null) {
                webview.stopLoading();
                webview.removeAllViewsInLayout();
                webview.removeAllViews();
                webview.setWebViewClient(null);
                webview.destroy();
                webview_linlay.removeAllViews();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            super.onDestroy();
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
