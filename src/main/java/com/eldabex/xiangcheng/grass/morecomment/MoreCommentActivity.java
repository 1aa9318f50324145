/*
 * Shows one comment followed by its replies, and lets the user reply, report someone else's item
 * or delete their own. onCreate reads the three extras, builds the list, attaches the presenter
 * and starts the first load, and the presenter answers through the MoreCommentView methods.
 * replyToUserId is shared state: it starts from the extra, the loaded comment's author replaces
 * it, tapping another user's item replaces it again, and the publish button sends it. After a
 * successful reply or delete the screen sets RESULT_OK and reloads, or it finishes when the
 * deleted item was the top comment.
 */
package com.eldabex.xiangcheng.grass.morecomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.IntentMaker;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.grass.orangecommunity.GrassCommentBean;
import com.eldabex.xiangcheng.grass.orangedetail.AddCommentBean;
import com.eldabex.xiangcheng.grass.orangedetail.ApplyBottomDialog;
import com.eldabex.xiangcheng.grass.report.ReportActivity;

import java.util.ArrayList;

/**
 * 一条评论的全部回复。extras：commentId 评论 id，articleId 所在动态，toUserId 评论人。
 * 顶部是这条评论，下面是全部回复；底部输入框回复评论人，点某条回复可以回复那个人，
 * 点自己的回复可以删除。有回复或删除时返回 RESULT_OK，详情页据此刷新。
 */
public class MoreCommentActivity extends BaseActivity implements MoreCommentView {

    private MoreCommentPresenter mPresenter;
    /**
     * The id of the comment whose replies are shown; it is 0 when the extra is missing, and it is
     * sent with every load and every reply.
     */
    private int commentId;
    private int articleId;
    /**
     * 评论人，底部输入框默认回复他
     */
    private int toUserId;
    /**
     * 当前回复的对象，点了某条回复后换成那条回复的作者
     */
    private int replyToUserId;
    /**
     * 当前用户 id，由接口返回
     */
    private int myUserId;
    private EditText commentEt;
    private MoreCommentAdapter mAdapter;
    /**
     * 删除中的评论 id，删的是顶部评论本身时删除成功后关闭页面
     */
    private int deletingCommentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comment);
        setIsshow(true);

        commentId = getIntent().getIntExtra("commentId", 0);
        articleId = getIntent().getIntExtra("articleId", 0);
        toUserId = getIntent().getIntExtra("toUserId", 0);
        // The reply target starts as the extra, so publishing before the first load still has a
        // recipient.
        replyToUserId = toUserId;

        ImageButton backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(clickListener);
        TextView titleTv = findViewById(R.id.title_textview);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("全部回复");

        commentEt = findViewById(R.id.add_comment_et);
        // Both buttons share the one listener, which dispatches on the view id.
        findViewById(R.id.publish_tv).setOnClickListener(clickListener);

        RecyclerView recyclerView = findViewById(R.id.more_comment_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MoreCommentAdapter();
        recyclerView.setAdapter(mAdapter);

        mPresenter = new MoreCommentPresenter();
        mPresenter.onAttach(this);
        // The list loads once here, and again after each successful reply or delete.
        mPresenter.onGetMoreCommentData(this, getRequestTag(), commentId);
    }

    private String getRequestTag() {
        return "getMoreComment";
    }

    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.publish_tv:
                    // The keyboard is hidden before validation, so it closes even when the input
                    // is empty.
                    hideKeyboard(commentEt);
                    // The text is trimmed, so input of only whitespace counts as empty.
                    String content = commentEt.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(MoreCommentActivity.this, "回复消息不可为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every id is sent as a string, and the reply goes to the current
                        // replyToUserId rather than always to the comment's author.
                        mPresenter.onAddCommentForMoreComment(MoreCommentActivity.this, "addApply",
                                String.valueOf(articleId), content, String.valueOf(commentId), String.valueOf(replyToUserId));
                    }
                    // The input is cleared on both branches, without waiting for the request
                    // result.
                    commentEt.setText("");
                    break;
            }
        }
    };

    /**
     * 点了一条评论或回复：自己的可以删除，别人的可以回复或举报
     */
    private void onCommentClick(GrassCommentBean bean) {
        // Ownership is decided by comparing against myUserId from the latest load.
        if (bean.getUser_id() == myUserId) {
            // Own items get empty name and content arguments, and only option 2, delete, acts.
            final ApplyBottomDialog dialog = ApplyBottomDialog.newInstance("", "");
            dialog.setOnApplyBottomDialogClickListener(where -> {
                if (where == 2) {
                    // Remembered so that the delete success callback can tell whether the top
                    // comment itself was removed.
                    deletingCommentId = bean.getId();
                    mPresenter.onOrangeCommentDelete(MoreCommentActivity.this, "delComment", bean.getId());
                }
                dialog.dismiss();
            });
            dialog.show(getSupportFragmentManager(), "applyBottomDialog");
        } else {
            // For other users' items, option 1 sets up a reply, option 2 opens the report screen,
            // and any other option only closes the dialog.
            final ApplyBottomDialog dialog = ApplyBottomDialog.newInstance(bean.getUser_nickname(), bean.getTitle());
            dialog.setOnApplyBottomDialogClickListener(where -> {
                if (where == 1) {
                    // The target stays on this author until another tap or the next load, which
                    // resets it to the comment's author.
                    replyToUserId = bean.getUser_id();
                    commentEt.setHint(String.format("回复:%s", bean.getUser_nickname()));
                    commentEt.requestFocus();
                    // Focus is requested first so that the soft keyboard opens on the input; a
                    // null service is skipped.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(commentEt, 0);
                    }
                } else if (where == 2) {
                    Intent intent = new Intent(MoreCommentActivity.this, ReportActivity.class);
                    intent.putExtra("id", bean.getId());
                    // 举报类型 2 为评论
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                dialog.dismiss();
            });
            dialog.show(getSupportFragmentManager(), "applyBottomDialog");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached when the screen is destroyed.
        mPresenter.onDetach();
    }

    @Override
    public void onGetMoreCommentBeanSucc(MoreCommentBean.MoreCommentDataBean bean) {
        // A null payload leaves the screen as it is.
        if (bean == null) return;
        // The current user's id comes from the response and drives the ownership check in
        // onCommentClick.
        myUserId = bean.getUser_id();
        if (bean.getComment() != null) {
            commentEt.setHint(String.format("回复:%s", bean.getComment().getUser_nickname()));
            // This replaces the toUserId extra with the loaded comment's author, and also undoes
            // any target picked by an earlier tap.
            replyToUserId = bean.getComment().getUser_id();
        }
        mAdapter.setData(bean.getComment(), bean.getList());
    }

    @Override
    public void onGetMoreCommentBeanFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onOrangeDetailDeleteCommentSucc(String msg) {
        onToast(msg, 0);
        // The result is set before a possible finish, so the caller sees RESULT_OK either way.
        setResult(Activity.RESULT_OK);
        // For example, with commentId 10, deleting item 10 closes the screen, while deleting reply
        // 15 reloads the list.
        if (deletingCommentId == commentId) {
            finish();
        } else {
            mPresenter.onGetMoreCommentData(this, getRequestTag(), commentId);
        }
    }

    @Override
    public void onOrangeDetailDeleteCommentFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onAddCommentSucc(AddCommentBean bean) {
        // data 是一段文字时只提示，否则是新回复，重新拉取列表
        if (bean.getData() instanceof String) {
            onToast((String) bean.getData(), 0);
        } else {
            onToast(bean.getMsg(), 0);
        }
        // The result is set and the list reloaded on both branches, whatever data held.
        setResult(Activity.RESULT_OK);
        mPresenter.onGetMoreCommentData(this, getRequestTag(), commentId);
    }

    @Override
    public void onAddCommentFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    public void onShowLoadingDialog(String hint) {
        // The hint is ignored, and the standard progress dialog is shown.
        showProgressDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onToast(String msg, int image) {
        // Null or empty messages are skipped, and the image argument is not used.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 第一项是这条评论，后面是回复；回复显示"昵称 回复 被回复人"
     */
    private class MoreCommentAdapter extends RecyclerView.Adapter<MoreCommentAdapter.CHolder> {
        /**
         * Index 0 holds the top comment when one was loaded, and the replies follow it.
         */
        private ArrayList<GrassCommentBean> mInfoList = new ArrayList<>();

        void setData(GrassCommentBean comment, ArrayList<GrassCommentBean> applyList) {
            // The list is cleared first, so a reload replaces the items instead of appending to
            // them. A null comment or list is skipped, and then index 0 is the first reply.
            mInfoList.clear();
            if (comment != null) {
                mInfoList.add(comment);
            }
            if (applyList != null) {
                mInfoList.addAll(applyList);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_orange_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CHolder holder, int position) {
            GrassCommentBean bean = mInfoList.get(position);
            IvLoadHelper.getInstance().loadAvatar(holder.itemView.getContext(), bean.getUser_headimgurl(), holder.avatarIv);
            // A null nickname shows as empty text.
            String nick = bean.getUser_nickname() != null ? bean.getUser_nickname() : "";
            // The reply target is named only when it is not the top comment's author. For example,
            // if the top author is 7, a reply to 7 shows "A", and a reply to 9 named B shows "A 回复
            // B".
            if (position > 0 && !TextUtils.isEmpty(bean.getTo_user_nickname()) && bean.getTo_user_id() != mInfoList.get(0).getUser_id()) {
                nick = String.format("%s 回复 %s", nick, bean.getTo_user_nickname());
            }
            holder.nickTv.setText(nick);
            holder.timeTv.setText(bean.getTime());
            holder.contentTv.setText(bean.getTitle());
            // 回复列表里不再套回复
            holder.applyLayout.setVisibility(View.GONE);
            if (position == 0 && mInfoList.size() > 1) {
                holder.moreApplyTv.setVisibility(View.VISIBLE);
                // The count excludes the top comment, so four items show "全部回复(3)".
                holder.moreApplyTv.setText(String.format("全部回复(%d)", mInfoList.size() - 1));
                // The listener is cleared, so this label does nothing on this screen.
                holder.moreApplyTv.setOnClickListener(null);
            } else {
                holder.moreApplyTv.setVisibility(View.GONE);
            }
            // Tapping the avatar opens that user's profile, and tapping anywhere else on the row
            // opens the action dialog.
            holder.avatarIv.setOnClickListener(v -> new IntentMaker().startPersonCenterActivity(MoreCommentActivity.this, bean.getUser_id()));
            holder.itemView.setOnClickListener(v -> onCommentClick(bean));
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }

        class CHolder extends RecyclerView.ViewHolder {
            private ImageView avatarIv;
            private TextView nickTv, timeTv, contentTv, moreApplyTv;
            private View applyLayout;

            CHolder(@NonNull View itemView) {
                super(itemView);
                avatarIv = itemView.findViewById(R.id.comment_avatar_iv);
                nickTv = itemView.findViewById(R.id.comment_nick_tv);
                timeTv = itemView.findViewById(R.id.comment_time_tv);
                contentTv = itemView.findViewById(R.id.comment_content_tv);
                applyLayout = itemView.findViewById(R.id.comment_apply_layout);
                moreApplyTv = itemView.findViewById(R.id.comment_more_apply_tv);
            }
        }
    }
}
