/*
 * Detail screen that hosts OrangeDetailFragment and owns the fixed comment box below it. onCreate
 * hands the "id" extra to the fragment. The publish button then sends the box text through the
 * fragment, and the box is cleared either way. The text goes out as a new comment on the item, or
 * as a reply to one comment after onAddApply has switched to reply mode. The back button
 * broadcasts the loaded item info with a refresh flag before closing the screen.
 */
package com.eldabex.xiangcheng.grass.orangedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.grass.orangecommunity.GrassCommentBean;

public class OrangeDetailActivity extends BaseActivity {

    private OrangeDetailFragment fragment;

    /**
     * 2 while a reply to a comment is pending, 0 otherwise.
     */
    private int type;
    /**
     * Starts as the "id" extra; onAddApply replaces it with the comment id until the reply is
     * sent.
     */
    private String id;// articledId / commentId
    private EditText commentEt;
    private String download;
    /**
     * articleId and userId are filled only by onAddApply and read only when sending a reply.
     */
    private String articleId;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orange_detail);
        setIsshow(true);

        ImageButton backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.title_textview)).setText("动态详情");
        //底部固定容器的布局填充
        commentEt = findViewById(R.id.add_comment_et);
        ((TextView) findViewById(R.id.publish_tv)).setOnClickListener(clickListener);

        id = getIntent().getStringExtra("id");
        fragment = OrangeDetailFragment.newInstance(id);
        // The fragment is kept in a field because both click branches call into it.
        getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
    }

    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            switch (v.getId()) {
                case R.id.back_btn:
                    if(fragment.getDetailBean() != null && fragment.getDetailBean().getData() != null && fragment.getDetailBean().getData().getInfo() != null) {
                        // Sent through LocalBroadcastManager, so only receivers in this app's
                        // process registered for this action see it.
                        Intent intent = new Intent("com.eldabex.xiangcheng.grass.orangecommunity");
                        intent.putExtra("needRefreshTheItem", true);
                        intent.putExtra("orangeListBean", fragment.getDetailBean().getData().getInfo());
                        LocalBroadcastManager.getInstance(OrangeDetailActivity.this).sendBroadcast(intent);
                        finish();
                    }
                    break;
                case R.id.publish_tv: // 发表
                    // 提交 评论
                    hideKeyboard(commentEt);

                    // type is set to 2 by onAddApply and is reset once the reply has been sent, so
                    // later publishes go out as plain comments on the item again.
                    if(type == 2) {
                        // trim() makes a whitespace-only box count as empty, so it shows the toast
                        // and sends nothing.
                        if(TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                            Toast.makeText(mContext, "回复消息不可为空", Toast.LENGTH_SHORT).show();
                        } else {
                            fragment.onAddApplyForComment(articleId, commentEt.getText().toString().trim(), id, userId);
                            // Reply mode is left only after a non-empty reply goes out; an empty
                            // attempt keeps the target comment.
                            type = 0;
                            id = getIntent().getStringExtra("id");
                        }
                    } else {
                        if(TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                            Toast.makeText(mContext, "回复消息不可为空", Toast.LENGTH_SHORT).show();
                        } else {
                            fragment.onAddCommentForOrangeItem(id, commentEt.getText().toString().trim());
                        }
                    }
                    // Runs after both branches, so the box is cleared even when the toast rejected
                    // the input.
                    commentEt.setText("");
                    break;
            }
        }
    };

    /**
     * 对评论的回复
     */
    void onAddApply(GrassCommentBean commentBean) {

        type = 2;
        articleId = String.valueOf(commentBean.getArticle_id());
        id = String.valueOf(commentBean.getId());
        userId = String.valueOf(commentBean.getUser_id());
        // Example: a comment by "Amy" sets the hint to "回复:Amy".
        commentEt.setHint(String.format("回复:%s", commentBean.getUser_nickname()));
        showKeyboard(commentEt);
    }


    private void showKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard request is skipped in that case.
        if (imm != null) {
            imm.showSoftInput(mEditText, 0);
        }
    }
    private void hideKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
    }

}
