/*
 * Shows the upline contact's WeChat QR code and WeChat ID, and lets the user copy the ID or save
 * the QR image. onCreate binds the views, sets a default title and calls loadData. The post
 * callback fills three fields from the "data" map and renders them, and the title changes to
 * include the nickname. The copy and save buttons use those same fields, so before the reply
 * arrives they work on null values.
 */
package com.eldabex.xiangcheng.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import java.util.Map;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.utils.ToastUtils;

/**
 * 添加上级微信
 */
public class ContactHigherActivity extends BaseActivity {

    @BindView(R.id.qrcode_iv)
    ImageView qrcodeIv;
    @BindView(R.id.wechat_code_tv)
    TextView wechatCodeTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.header_view)
    HeaderView headerView;

    private String qrCodeUrl;
    private String wechatCode;
    private String nickname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_higher);
        // Binding must come after setContentView, because it looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);

        // Shown until loadData's reply replaces it with a title that includes the nickname.
        headerView.titleTextView.setText("添加上级微信，获取海量优惠");

        loadData();

    }

    private void loadData() {
        // The request sends no parameters; the reply's "data" map must hold wechat_img,
        // wechat_code and nickname as strings.
        post("user/index/wechat_img", null, (call, response) -> {
            qrCodeUrl = (String) ((Map) response.get("data")).get("wechat_img");
            wechatCode = (String) ((Map) response.get("data")).get("wechat_code");
            nickname = (String) ((Map) response.get("data")).get("nickname");
            renderData();
        });
    }

    private void renderData() {
        IvLoadHelper.getInstance().loadNormalNetworkImage(this,qrCodeUrl,qrcodeIv);
        wechatCodeTv.setText("微信号:"+wechatCode);
        // If nickname is missing, the title reads "添加null微信，获取海量优惠".
        headerView.titleTextView.setText("添加"+nickname+"微信，获取海量优惠");
    }

    @OnClick({R.id.copy_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_tv:
                Utils.copyToClipboard(this,wechatCode);
                ToastUtils.showToast(this,"已复制到剪贴板");
                break;
            case R.id.save_tv:
                // Downloads the QR image again as a Bitmap; the toast depends on the boolean
                // returned by saveImageToGallery.
                Glide.with(this)
                        .asBitmap()
                        .load(qrCodeUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (Utils.saveImageToGallery(ContactHigherActivity.this,resource)){
                                    ToastUtils.showToast(ContactHigherActivity.this,"图片保存成功");
                                }else {
                                    ToastUtils.showToast(ContactHigherActivity.this,"图片保存失败");
                                }
                            }
                        });

                break;
        }
    }
}
