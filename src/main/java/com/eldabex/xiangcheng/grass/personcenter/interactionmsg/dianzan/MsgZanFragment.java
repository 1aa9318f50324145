/*
 * Shows the user's like messages as a paged list. The base list fragment drives paging through
 * getData, clearData and setAdapter. Each page request goes to the presenter, which reports back
 * through the MsgZanView callbacks. initOthers creates the presenter and adapter that those hooks
 * use. onDestroy detaches the presenter so that late replies no longer reach this fragment.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.dianzan;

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

public class MsgZanFragment extends BaseEmptyListFragment implements MsgZanView {

    /**
     * Sent as the limit of every request. The presenter never compares it with the reply size, so
     * paging stops only when a later page comes back empty.
     */
    private static final int PAGE_SIZE = 10;

    private MsgZanAdapter mAdapter;
    private MsgZanPresenter mPresenter;
    private AppCompatDialog mDialog;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected void getData(int page) {
        // The tag is the fixed string from getRequestTag, cast back to String for the presenter.
        mPresenter.onRequestDianZanData(getActivity(), (String) getRequestTag(), page, PAGE_SIZE);
    }

    protected void clearData() {
        mAdapter.onClearMsgZanData();
    }

    protected void setAdapter(RecyclerView rcv) {
        rcv.setAdapter(mAdapter);
    }

    protected void initOthers(View root) {
        mPresenter= new MsgZanPresenter();
        mPresenter.onAttach(this);

        mAdapter = new MsgZanAdapter();
        mAdapter.setOnPersonCenterZanItemClickListener(articleId -> new IntentMaker().startOrangeDetailActivity(getActivity(), String.valueOf(articleId)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still showing, then detaches the presenter so that no
        // callback reaches this fragment afterwards.
        hideProgressDialog();
        mPresenter.onDetach();
    }

    /**
     * Creates the dialog on first use and reuses it after that. The user cannot cancel it, so only
     * hideProgressDialog closes it.
     */
    public void showProgressDialog(){
        if (mDialog == null){
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog(){
        if (mDialog != null){
            if (mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }

    @Override
    protected Object getRequestTag() {
        return "getZan";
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
    public void onGetDianZanMsgListSucc(ArrayList<MsgZanBean.MsgZanDataBean.MsgZanListBean> list) {
        // Marks the request finished in the base list before the new page is appended.
        onRequestListDone();
        mAdapter.onAddMsgZanData(list);
    }

    @Override
    public void onGetDianZanMsgListEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetDianZanMsgListFail(String msg) {
        onRequestListErr(msg);
    }

}
