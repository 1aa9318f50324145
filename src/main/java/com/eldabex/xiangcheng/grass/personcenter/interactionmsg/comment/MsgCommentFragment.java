/*
 * Shows the comment messages as a paged list. The base list fragment asks for a page through
 * getData and empties the rows through clearData. getData sends the request through
 * MsgCommentPresenter, whose MsgCommentView callbacks come back here and either append rows to
 * MsgCommentAdapter or report an empty or failed load to the base class. The presenter and adapter
 * are created in initOthers, and onDestroy detaches the presenter so later responses are ignored.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.base.BaseEmptyListFragment;
import com.eldabex.xiangcheng.before.core.custom.IntentMaker;

import java.util.ArrayList;

/**
 * 显示评论消息主界面
 */
public class MsgCommentFragment extends BaseEmptyListFragment implements MsgCommentView {
    /**
     * Rows asked for per page, sent as the limit parameter.
     */
    private static final int PAGE_SIZE = 10;
    private MsgCommentAdapter mAdapter;
    private MsgCommentPresenter mPresenter;
    private AppCompatDialog mDialog;
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void getData(int page) {
        // The message type is passed as "3", and the tag is the fixed string that getRequestTag
        // returns.
        mPresenter.onRequestMsgComment(getActivity(), (String) getRequestTag(), page, PAGE_SIZE, "3");
    }

    @Override
    protected void clearData() {
        mAdapter.onClearMsgCommentList();
    }

    @Override
    protected void setAdapter(final RecyclerView recyclerView) {
        // mAdapter is assigned only in initOthers, so this hands the RecyclerView whatever
        // instance initOthers created.
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View view) {
        this.mPresenter = new MsgCommentPresenter();
        this.mPresenter.onAttach(this);
        mAdapter = new MsgCommentAdapter();
        mAdapter.setOnMsgCommentItemClickListener(new MsgCommentAdapter.OnMsgCommentItemClickListener() {
            @Override
            public void onMsgCommentApplyClick(int id, int article_id, int user_id) {
                new IntentMaker().startMoreCommentActivity(getActivity(), id, article_id, user_id);
            }

            @Override
            public void onMsgCommentDongLayoutClick(int article_id) {
                new IntentMaker().startOrangeDetailActivity(getActivity(), String.valueOf(article_id));
            }
        });
    }

    @Override
    protected Object getRequestTag() {
        return "getComment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // After detach, the presenter's callbacks find no view and do nothing, so a late response
        // cannot reach this destroyed fragment.
        mPresenter.onDetach();
    }

    //显示交互过程中的加载框
    public void showProgressDialog() {
        if (getActivity() != null) {
            if (!getActivity().isDestroyed()) {
                // The dialog is created on first use and reused for every later load.
                if (mDialog == null) {
                    mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
                    mDialog.setContentView(R.layout.lay_dialog_loading);
                }
                // Not cancelable, so the user cannot close it while a request runs; it is closed
                // only through hideProgressDialog or onDestroy.
                mDialog.setCancelable(false);
                mDialog.show();
            }
        }
    }

    public void hideProgressDialog() {
        if (getActivity() != null) {
            if (!getActivity().isDestroyed()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    //MsgCommentView
    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    @Override
    public void onToast(String msg, int duration) {
        // A null or empty message shows nothing, and any toast shown is short.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetCommentListSucc(ArrayList<MsgCommentBean.MsgCommentDataBean.MsgCommentListBean> dataList) {
        // The base list is told the load finished before the new page is appended.
        this.onRequestListDone();
        this.mAdapter.onAddMsgCommentList(dataList);
    }

    @Override
    public void onGetCommentListEmpty() {
        this.onDataEmpty();
    }

    @Override
    public void onGetCommentListFail(String err_msg) {
        this.onRequestListErr(err_msg);
    }
}
