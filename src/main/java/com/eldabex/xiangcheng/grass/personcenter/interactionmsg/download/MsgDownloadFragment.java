/*
 * Shows the user's download messages as a paged list. The base list fragment calls getData,
 * clearData and setAdapter, and requests go to the presenter, which answers through the
 * MsgDownloadView callbacks. initOthers must run first because it builds the presenter and
 * adapter. A tapped row opens the detail activity directly. Both dialog methods act only while the
 * hosting activity exists and is not destroyed.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.download;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.base.BaseEmptyListFragment;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;

import java.util.ArrayList;

public class MsgDownloadFragment extends BaseEmptyListFragment implements MsgDownloadView {

    /**
     * Sent as the limit of each request. Paging ends only when a later page comes back empty, not
     * when a page is short.
     */
    private static final int PAGE_SIZE = 10;

    private MsgDownloadAdapter mAdapter;
    private MsgDownloadPresenter mPresenter;
    private AppCompatDialog mDialog;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected void getData(int page) {
        // Passes type 4 and the fixed tag from getRequestTag for each page.
        mPresenter.onGetMsgDownload(getActivity(), (String) getRequestTag(), page, PAGE_SIZE, "4");
    }

    protected void clearData() {
        mAdapter.onClearMsgDownloadList();
    }

    protected void setAdapter(RecyclerView rcv) {
        rcv.setAdapter(mAdapter);
    }

    protected void initOthers(View root) {
        mPresenter= new MsgDownloadPresenter();
        mPresenter.onAttach(this);

        mAdapter = new MsgDownloadAdapter();
        // Starts the detail screen directly, putting the article id as a string extra under the
        // key id.
        mAdapter.setOnPersonCenterDownloadItemClickListener(articleId -> {
            Intent toOrangeDetailActivity = new Intent(getActivity(), OrangeDetailActivity.class);
            toOrangeDetailActivity.putExtra("id", String.valueOf(articleId));
            startActivity(toOrangeDetailActivity);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses without the destroyed-activity check that hideProgressDialog applies, then
        // detaches so that late replies are dropped.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mPresenter.onDetach();
    }

    public void showProgressDialog(){
        // Showing a dialog needs a live activity. When the activity is null or destroyed, nothing
        // happens and mDialog is neither created nor shown.
        if (getActivity() != null && !getActivity().isDestroyed()){
            if (mDialog == null){
                mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
                mDialog.setContentView(R.layout.lay_dialog_loading);
            }
            // The user cannot cancel the dialog, so it stays up until hideProgressDialog or
            // onDestroy closes it.
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    public void hideProgressDialog(){
        // With a destroyed or absent activity, the dialog is left as it is rather than dismissed.
        if (getActivity() != null && !getActivity().isDestroyed()){
            if (mDialog != null){
                if (mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected Object getRequestTag() {
        return "getDownload";
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String txt) {
        // The text argument is ignored because the dialog layout is fixed.
        showProgressDialog();
    }

    @Override
    public void onToast(String txt, int type) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(txt)) {
            Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMsgDownloadListSucc(ArrayList<MsgDownloadBean.MsgDownloadDataBean.MsgDownloadListBean> list) {
        // Marks the request finished in the base list before the new page is appended.
        onRequestListDone();
        mAdapter.onAddMsgDownloadList(list);
    }

    @Override
    public void onGetMsgDownloadListEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetMsgDownloadListFail(String msg) {
        onRequestListErr(msg);
    }

}
