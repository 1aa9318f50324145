/*
 * Shows a poster image in a full-width, dialog-style window and offers ways to share or save it.
 * The poster URL and page URL come from the intent extras "posterUrl" and "goodsUrl". The share
 * rows do one of three things: hand the poster to ZPWXShareUtils, copy the page URL to the
 * clipboard, or download the poster and save it. A long press on the poster also downloads and
 * saves it. Downloads go through FileRequest under getRequestTag(). The activity finishes after
 * most actions and after any activity result.
 */
package com.eldabex.xiangcheng.grass.orangecommunity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Progress;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.ZPConverUtils;
import com.eldabex.xiangcheng.before.core.util.ZPSaveUtils;
import com.eldabex.xiangcheng.before.core.util.ZPWXShareUtils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class CenterPosterActivity extends BaseActivity implements View.OnLongClickListener, View.OnClickListener {

    private String goodsSharePosterUrl;
    private String goodsShareDetailPageUrl;
    /**
     * Set after the first layout pass sizes the poster, so the resize runs once even where the
     * listener cannot be removed.
     */
    private boolean widthSet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_center);
        setFinishOnTouchOutside(true);

        initWindow();

        ImageView posterIv = (ImageView) findViewById(R.id.poster_iv);
        // The view's height is known only after layout, so the width is derived here. For example,
        // a height of 1000 px gives a width of 550 px.
        posterIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!widthSet) {
                    int height = posterIv.getHeight();
                    ViewGroup.LayoutParams layoutParams = posterIv.getLayoutParams();
                    layoutParams.width = (int) (height * 0.55);//宽为高的0.55
                    // removeOnGlobalLayoutListener exists only from API 16. Below that the
                    // listener stays registered, and widthSet keeps later passes from resizing
                    // again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        posterIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    widthSet = true;
                }
            }
        });
        RelativeLayout friendLayout = (RelativeLayout) findViewById(R.id.friend_layout);
        RelativeLayout urlLayout = (RelativeLayout) findViewById(R.id.url_layout);
        RelativeLayout albumLayout = (RelativeLayout) findViewById(R.id.album_layout);

        TextView cancelTv = (TextView) findViewById(R.id.cancel_tv);

        RecyclerView bottomRv = (RecyclerView) findViewById(R.id.bottom_several_rv);
        bottomRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, so rows appear only once onAddBottomItemData
        // supplies them.
        bottomRv.setAdapter(new ShareBottomAdapter());

        posterIv.setOnLongClickListener(this);
        friendLayout.setOnClickListener(this);
        urlLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        goodsSharePosterUrl = getIntent().getStringExtra("posterUrl");
        goodsShareDetailPageUrl = getIntent().getStringExtra("goodsUrl");

        // With no poster URL no image is loaded, and the long-press and album actions then return
        // without downloading.
        if (!TextUtils.isEmpty(goodsSharePosterUrl)) {
            IvLoadHelper.getInstance().loadNormalNetworkImage(this, goodsSharePosterUrl, posterIv);
        }

    }

    /**
     * Widens the window to the full screen width in pixels and the full parent height, centred.
     */
    private void initWindow() {

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWidth;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置为居中
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friend_layout:
                // Unlike the other rows, this branch leaves the activity open after handing off
                // the share.
                ZPWXShareUtils wxShareUtils = new ZPWXShareUtils(mContext);
                // 0: share to a WeChat chat session
                wxShareUtils.shareImage(goodsSharePosterUrl, 0);
                break;
            case R.id.url_layout:
                // The URL is copied only if it is non-empty, but the activity finishes either way.
                if (!TextUtils.isEmpty(goodsShareDetailPageUrl)) {
                    Utils.copyToClipboard(this, goodsShareDetailPageUrl);
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            case R.id.album_layout:
                if (TextUtils.isEmpty(goodsSharePosterUrl)) {
                    break;
                }
                String picFileName;
                // The extension comes from a substring test: any URL containing "jpg" gets .jpg
                // and all others get .png. The name is the current epoch time in milliseconds plus
                // that extension.
                if (goodsSharePosterUrl.contains("jpg")) {
                    picFileName = new Date().getTime() + ".jpg";
                } else {
                    picFileName = new Date().getTime() + ".png";
                }
                new FileRequest().requestDownload(getRequestTag(), picFileName, goodsSharePosterUrl, new FileRequest.FileDownLoadListener() {
                    @Override
                    public void onDone(File file) {
                        // Reads the downloaded file into memory, writes it under the same name
                        // through ZPSaveUtils, then runs a media scan on the downloaded file's
                        // path.
                        byte[] bytes = ZPConverUtils.File2Bytes(file);
                        try {
                            ZPSaveUtils.saveFileToSD(mContext, picFileName, bytes);
                            SingleMediaScanner mc = new SingleMediaScanner(mContext.getApplicationContext(), file.getAbsolutePath(),  () -> { });

                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onErr() {
                        onToast("下载图片失败");
                    }

                    @Override
                    public void onProgress(Progress progress) {

                    }
                });

                // The activity finishes as soon as the download is started, without waiting for
                // onDone or onErr.
                finish();
                break;
            case R.id.cancel_tv:
                finish();
                break;
        }

    }

    @Override
    public boolean onLongClick(View view) {
        int i = view.getId();
        if (i == R.id.poster_iv && !TextUtils.isEmpty(goodsSharePosterUrl)) {
            String fileName;
            // The opposite test from the album branch: only URLs containing "png" or "PNG" get
            // .png, and every other URL gets .jpg.
            if (goodsSharePosterUrl.contains("png") || goodsSharePosterUrl.contains("PNG")) {
                fileName = System.currentTimeMillis() + ".png";
            } else {
                fileName = System.currentTimeMillis() + ".jpg";
            }
            new FileRequest().requestDownload(getRequestTag(), fileName, goodsSharePosterUrl, new FileRequest.FileDownLoadListener() {
                @Override
                public void onDone(File file) {
                    byte[] bytes = ZPConverUtils.File2Bytes(file);
                    try {
                        ZPSaveUtils.saveFileToSD(mContext, fileName, bytes);
                        SingleMediaScanner mc = new SingleMediaScanner(mContext.getApplicationContext(), file.getAbsolutePath(), () -> { });

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onToast(e.getMessage());
                    }
                }

                @Override
                public void onErr() {
                    onToast("下载图片失败");
                }

                @Override
                public void onProgress(Progress progress) {

                }
            });
        }
        // Returns false even after starting a download, so the long press is not reported as
        // consumed.
        return false;
    }

    /**
     * Null or empty messages show no toast.
     */
    private void onToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any result returned to this activity closes it, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    /**
     * The same fixed tag is used for every download started here.
     */
    public Object getRequestTag() {
        return "downloadPoster";
    }


    class ShareBottomAdapter extends RecyclerView.Adapter<ShareBottomAdapter.SHolder> {
        private ArrayList<String> mInfoList = new ArrayList<String>();

        /**
         * Replaces the whole list with the given one and redraws every row; each row shows one
         * string.
         */
        void onAddBottomItemData(ArrayList<String> list) {
            if (mInfoList.size() > 0) {
                mInfoList.clear();
            }

            mInfoList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public SHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_bottom, parent, false));
        }

        @Override
        public void onBindViewHolder(SHolder holder, final int position) {
            holder.itemTv.setText(mInfoList.get(position));
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }

        class SHolder extends RecyclerView.ViewHolder {
            private TextView itemTv;

            SHolder(View itemView) {
                super(itemView);
                itemTv = (TextView) itemView.findViewById(R.id.item_share);
            }
        }

    }

}
