/*
 * Decodes the poster file whose path arrives in the "img" extra, shows it, and wires four buttons
 * to onClick. The save branch and both WeChat branches share the decoded bitmap in poster. When
 * poster is null, saving reports failure and shareImage returns without a message.
 */
package com.eldabex.xiangcheng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Shows the goods poster that NewGoodsShareActivity rendered to a local file (extra "img"). The
 * poster can be saved to the album or sent as an image to a WeChat chat or the timeline.
 */
public class Poster1Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the extra is missing or empty, or when the file cannot be decoded. It is set only
     * in onCreate.
     */
    private Bitmap poster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster1);
        TextView titleTextview = (TextView) findViewById(R.id.title_textview);
        titleTextview.setText("商品海报");
        ImageView posterIv = (ImageView) findViewById(R.id.poster_iv);
        String img = getIntent().getStringExtra("img");
        // An empty path skips decodeFile entirely. A path that fails to decode yields null, which
        // the check below turns into the failure toast.
        if (!TextUtils.isEmpty(img)) {
            poster = BitmapFactory.decodeFile(img);
        }
        if (poster != null) {
            posterIv.setImageBitmap(poster);
        } else {
            ToastUtils.showToast(this, "海报生成失败！");
        }
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
        findViewById(R.id.share_wechat_friend).setOnClickListener(this);
        findViewById(R.id.share_wechat_timeline).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_tv:
                // The short-circuit keeps a null poster away from saveImageToGallery. A missing
                // poster and a failed write show the same toast.
                if (poster != null && Utils.saveImageToGallery(this, poster)) {
                    ToastUtils.showToast(this, "海报已保存到相册");
                } else {
                    ToastUtils.showToast(this, "保存失败！");
                }
                break;
            case R.id.share_wechat_friend:
                shareImage(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share_wechat_timeline:
                shareImage(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
    }

    /**
     * Sends the poster as a WeChat image message to the given scene, as NewGoodsShareActivity does
     * for single images.
     */
    private void shareImage(int scene) {
        if (poster == null) {
            return;
        }
        if (!Utils.isWXInstalled(this)) {
            ToastUtils.showToast(this, "请先安装微信！");
            return;
        }
        WXImageObject imageObject = new WXImageObject(poster);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail is scaled to exactly 200 by 200 pixels, whatever the poster's aspect
        // ratio. bmpToByteArray then turns it into PNG bytes and recycles it.
        Bitmap thumb = Bitmap.createScaledBitmap(poster, 200, 200, true);
        msg.thumbData = WXUtil.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WXUtil.buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        // The WeChat handle lives on the application object and is registered in its onCreate. The
        // result of sendReq is ignored here, unlike in WXUtil.shareText.
        XiangChengApplication application = (XiangChengApplication) getApplicationContext();
        application.iwxapi.sendReq(req);
    }
}
