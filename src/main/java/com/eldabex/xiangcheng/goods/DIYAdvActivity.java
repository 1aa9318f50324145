/*
 * Shows a poster built from an image passed in as bytes plus editable text, and shares a snapshot
 * of the text-and-image layout. On the button tap the text is cut to fit and the cursor hidden.
 * After a 200 ms delay the handler renders the layout to a bitmap, restores the cursor and passes
 * the bitmap to the share view. A statistics event with the SKU id and name is logged, but only
 * for logged-in users.
 */
package com.eldabex.xiangcheng.goods;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.ShareView;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.BitmapToBase64;
import com.eldabex.xiangcheng.utils.BitmapUtils;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;

public class DIYAdvActivity extends BaseActivity {

    @BindView(R.id.et_diy)
    EditText etDiy;
    @BindView(R.id.iv_diy)
    ImageView ivDiy;
    @BindView(R.id.btn_diy)
    Button btnDiy;
    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.title_textview)
    TextView titleTextview;
    @BindView(R.id.ll_diy)
    LinearLayout ll_img;

    Bitmap bm;

    String skuId;
    String skuName;

    /**
     * Message 0 is posted only by the button handler. The delay lets the EditText redraw with the
     * shortened text and hidden cursor before the layout is captured.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bitmap bitmap = BitmapUtils.createViewBitmap(ll_img);
                etDiy.setCursorVisible(true);
                etDiy.setSelection(etDiy.getText().toString().trim().length());
                ShareView.shareImage(mContext, bitmap);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diyadv);
        ButterKnife.bind(this);
        titleTextview.setText("自定义海报");
        byte[] img = getIntent().getByteArrayExtra("img");
        skuId = getIntent().getStringExtra("skuId");
        skuName = getIntent().getStringExtra("skuName");
        bm = BitmapToBase64.bytes2Bitmap(img);
        ivDiy.setImageBitmap(bm);
        // Places the cursor after the initial text. The trimmed length is never longer than the
        // full text, so the index stays in range.
        etDiy.setSelection(etDiy.getText().toString().trim().length());
    }

    @OnClick(R.id.btn_diy)
    public void onViewClicked() {
        String s = etDiy.getText().toString().trim();
        etDiy.setCursorVisible(false);
        // The allowed width is the layout width minus twice the text size. For example, a 720 px
        // layout with 36 px text leaves 648 px, and text wider than that is cut with an ellipsis
        // at the end.
        String ss = TextUtils.ellipsize(s, etDiy.getPaint(), ll_img.getWidth() - (int) etDiy.getPaint().getTextSize() * 2, TextUtils.TruncateAt.END).toString();
        etDiy.setText(ss);
        handler.sendEmptyMessageDelayed(0, 200);
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("sku_id", skuId);
        arrayMap.put("sku_name", skuName);
        // Only the statistics call depends on login; the delayed share is already queued either
        // way.
        if (Auth.isLogined(mContext)) {
            DimensionStatisticsUtil.statistics(this, "goods_share_action", arrayMap);
        }
    }

    @OnClick(R.id.back_btn)
    public void onViewBackClicked() {
        finish();
    }
}
