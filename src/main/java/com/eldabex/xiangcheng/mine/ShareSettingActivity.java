/*
 * Lets the user view and edit share settings: a WeChat id, a WeChat image and a share on/off
 * switch. onCreate fetches the current values from "user/share/index" and fills the views. It also
 * keeps the upload signature that the server returns. updateAvatar uploads a new image with that
 * signature and stores its URL. onSubmit posts the three values to "user/share/submit_ok" and
 * closes the screen once the server answers; the imageUrl field links these steps, coming either
 * from the server or from the last upload.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;

import java.util.Map;

public class ShareSettingActivity extends BaseActivity {
    private ImageView avatarImageView;
    private TextView uploadStatusTextView;
    private EditText wechatCodeTextView;
    private Switch aSwitch;
    /**
     * Upload signature map from the "sig" key of the index response; uploadBitmap is given it, so
     * it stays null until that response arrives.
     */
    private Map uploadSign;
    /**
     * Image URL sent on submit; set from "wechat_img" on load and replaced after each successful
     * upload.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting);
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.titleTextView.setText("分享设置");
        this.avatarImageView = findViewById(R.id.avatar);
        this.uploadStatusTextView = findViewById(R.id.upload_status_textview);
        this.wechatCodeTextView = findViewById(R.id.wechat_code_textview);
        this.aSwitch = findViewById(R.id.switch_btn);
        get("user/share/index", null, (call, resp) -> {
            Map data = (Map) resp.get("data");
            uploadSign = (Map) data.get("sig");
            if (data.get("wechat_img") != null) {
                // Concatenating with "" turns whatever object the response holds into its string
                // form.
                imageUrl = "" + data.get("wechat_img");
                Picasso.with(this).load(imageUrl).into(avatarImageView);
            }

            if (data.get("wechat_code") != null) {
                wechatCodeTextView.setText(String.valueOf(data.get("wechat_code")));
            }

            // The value is printed to a string and parsed, so a response value of 1 gives "1",
            // parses to 1 and turns the switch on; any other number turns it off.
            aSwitch.setChecked(Integer.parseInt("" + data.get("is_share")) == 1);
        });
    }

    public void onSubmit(View view) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("wechat_code", wechatCodeTextView.getText());
        // Still null when the server returned no image and no upload has succeeded.
        params.put("wechat_img", imageUrl);
        params.put("is_share", aSwitch.isChecked() ? 1 : 0);
        post("user/share/submit_ok", params, (call, resp) -> finish());
    }

    public void updateAvatar(View view) {
        uploadBitmap(uploadSign, new UploadBitmapListner() {
            @Override
            public void onStart() {
                uploadStatusTextView.setVisibility(View.VISIBLE);
                uploadStatusTextView.setText("正在上传");
            }

            @Override
            public void onSuccess(final String imageUrl) {
                // The parameter shadows the field, so the qualified name is needed to store the
                // new URL for onSubmit.
                ShareSettingActivity.this.imageUrl = imageUrl;
                // View updates go through runOnUiThread so they happen on the main thread
                // whichever thread reports the result.
                runOnUiThread(() -> {
                    uploadStatusTextView.setVisibility(View.GONE);
                    Picasso.with(ShareSettingActivity.this).load(imageUrl).into(avatarImageView);
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> uploadStatusTextView.setText("请重试"));
            }
        });
    }
}
