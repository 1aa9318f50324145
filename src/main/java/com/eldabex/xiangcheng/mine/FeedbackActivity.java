/*
 * Collects written feedback and uploaded images and submits them to the server. The GET on create
 * stores a payload whose sig entry is handed to uploadBitmap for each upload, so image taps do
 * nothing until it arrives. Each of the three slots is an ImageWidget that owns its view, status
 * text, remove button and the URL of its uploaded image. onClickSubmit reads those URLs in slot
 * order to build the request.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    /**
     * Three entries in slot order 0 to 2, built in onCreate; submit reads them by index.
     */
    private List<ImageWidget> imageWidgetList;
    private EditText editText;
    private TextView feed_tv_tip;
    private Map responseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((HeaderView) findViewById(R.id.header_view)).titleTextView.setText("意见反馈");

        setForeground(false);

        feed_tv_tip = findViewById(R.id.feed_tv_tip);
        editText = findViewById(R.id.feedback_edittext);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The label shows the current length out of 300 after each change.
                feed_tv_tip.setText("请输入反馈内容 "+sequence.length()+"/300");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        imageWidgetList = new ArrayList<>();
        ImageView imageview0 = findViewById(R.id.imageview0);
        TextView tips0 = findViewById(R.id.tips0);
        Button button0 = findViewById(R.id.remove0);
        // Each slot starts with an empty URL, meaning no image yet.
        imageWidgetList.add(new ImageWidget("", imageview0, tips0, button0));
        ImageView imageview1 = findViewById(R.id.imageview1);
        TextView tips1 = findViewById(R.id.tips1);
        Button button1 = findViewById(R.id.remove1);
        imageWidgetList.add(new ImageWidget("", imageview1, tips1, button1));
        ImageView imageview2 = findViewById(R.id.imageview2);
        TextView tips2 = findViewById(R.id.tips2);
        Button button2 = findViewById(R.id.remove2);
        imageWidgetList.add(new ImageWidget("", imageview2, tips2, button2));

        get("user/feedback/index", null, (call, map) -> responseData = (Map) map.get("data"));
    }

    class ImageWidget {
        /**
         * URL of the uploaded image; empty at start and null after removal.
         */
        String imageUrl;
        ImageView imageView;
        TextView tipsTextview;
        Button buttonRemove;

        ImageWidget(String imageUrl, ImageView imageView, TextView tipsTextview, Button buttonRemove) {
            this.imageUrl = imageUrl;
            this.imageView = imageView;
            this.tipsTextview = tipsTextview;
            this.buttonRemove = buttonRemove;

            imageView.setOnClickListener(view -> {
                // The upload needs the sig map from the GET response, so taps before it arrives
                // are ignored.
                if (responseData == null) {
                    return;
                }
                uploadBitmap((Map) responseData.get("sig"), new UploadBitmapListner() {
                    @Override
                    public void onStart() {
                        tipsTextview.setVisibility(View.VISIBLE);
                        tipsTextview.setText("正在上传");
                    }

                    @Override
                    public void onSuccess(String imageUrl) {
                        // The URL is stored before the view work; submit reads it from this field.
                        ImageWidget.this.imageUrl = imageUrl;
                        // View changes are wrapped in runOnUiThread so they run on the main thread
                        // whichever thread calls the listener.
                        runOnUiThread(() -> {
                            tipsTextview.setVisibility(View.GONE);
                            buttonRemove.setVisibility(View.VISIBLE);
                            Picasso.with(FeedbackActivity.this).load(imageUrl).into(imageView);
                        });
                    }

                    @Override
                    public void onFailure() {
                        // On failure only the status text is hidden; the slot keeps any URL it had
                        // before.
                        runOnUiThread(() -> tipsTextview.setVisibility(View.GONE));
                    }
                });
            });

            buttonRemove.setOnClickListener(view -> {
                imageView.setImageResource(R.drawable.add_image);
                // Resets the slot to its add icon and clears its URL so submit no longer sends it.
                this.imageUrl = null;
                buttonRemove.setVisibility(View.GONE);
            });
        }
    }

    public void onClickSubmit(View view) {
        // Only an empty box is rejected; text made only of spaces passes.
        if (editText.getText().length() < 1) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // At least one of the three slots must hold an uploaded image URL.
        if (Utils.isEmpty(imageWidgetList.get(1).imageUrl) && Utils.isEmpty(imageWidgetList.get(2).imageUrl) && Utils.isEmpty(imageWidgetList.get(0).imageUrl)) {
            ToastUtils.showToast(this, "请至少上次1张图片");
            return;
        }
        ArrayMap data = new ArrayMap();
        data.put("content", editText.getText().toString());
        for (int i = 0; i < imageWidgetList.size(); i++) {
            ImageWidget imageWidget = imageWidgetList.get(i);
            if (!Utils.isEmpty(imageWidget.imageUrl)) {
                // Keys keep the slot index, so with only slot 2 filled the body holds content and
                // image[2] but no image[0] or image[1].
                data.put("image["+i+"]", imageWidget.imageUrl);
            }
        }
        post("user/feedback/submit_ok", data, (call, map) -> {
            ToastUtils.showToast(this, "提交成功,感谢您提出的宝贵意见");
            finish();
        });
    }
}
