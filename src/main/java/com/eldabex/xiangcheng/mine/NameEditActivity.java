/*
 * A generic single-field editor driven entirely by intent extras. onCreate also reads hintStr, the
 * endpoint and the key, and save posts one trimmed value under that key. On success the screen
 * closes with a toast. On failure the server's message, or a default, is shown and the screen
 * stays open for another try.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.utils.ToastUtils;

/**
 * Edits one text value: shows titleStr, the label leftStr and contentStr as the current value, and
 * posts {mapKey: value} to the full URL apiStr on save.
 */
public class NameEditActivity extends BaseActivity {

    private EditText contentEt;
    /**
     * Both are taken from the extras as given; save uses them without any check.
     */
    private String apiStr;
    private String mapKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_edit);
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.titleTextView.setVisibility(View.VISIBLE);
        headerView.titleTextView.setText(getIntent().getStringExtra("titleStr"));
        headerView.rightTv.setVisibility(View.VISIBLE);
        headerView.rightTv.setText("保存");
        headerView.rightTv.setOnClickListener(v -> save());

        apiStr = getIntent().getStringExtra("apiStr");
        mapKey = getIntent().getStringExtra("mapKey");
        ((TextView) findViewById(R.id.left_title)).setText(getIntent().getStringExtra("leftStr"));
        contentEt = findViewById(R.id.content);
        contentEt.setHint(getIntent().getStringExtra("hintStr"));
        String content = getIntent().getStringExtra("contentStr");
        // The cursor goes to the end of the prefilled value, so typing appends to it.
        if (!TextUtils.isEmpty(content)) {
            contentEt.setText(content);
            contentEt.setSelection(content.length());
        }
    }

    private void save() {
        String value = getTextTrim(contentEt);
        // An empty or blank value is rejected. The hint doubles as the prompt, with a default when
        // no hintStr extra was passed.
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showToast(this, contentEt.getHint() != null ? contentEt.getHint().toString() : "请输入内容");
            return;
        }
        showProgressDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put(mapKey, value);
        new DataRequest<CommonBean>().request(this, "NameEditActivity", apiStr, map, CommonBean.class, new RequestCallback<CommonBean>() {
            @Override
            public void onDone(CommonBean requestBack) {
                hideProgressDialog();
                ToastUtils.showToast(NameEditActivity.this, "保存成功");
                finish();
            }

            @Override
            public void onErr(CommonBean requestBack) {
                hideProgressDialog();
                // Shows the server's message when there is one, otherwise a generic failure text.
                ToastUtils.showToast(NameEditActivity.this, TextUtils.isEmpty(requestBack.getMsg()) ? "保存失败" : requestBack.getMsg());
            }
        });
    }
}
