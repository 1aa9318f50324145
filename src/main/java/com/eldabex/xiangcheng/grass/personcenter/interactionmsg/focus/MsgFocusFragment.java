/*
 * Shows the paged list of users who followed the current user by filling in the
 * BaseEmptyListFragment hooks for fetching a page, clearing data and reporting done, empty or
 * error. initOthers must run before getData or clearData, because it creates the presenter and the
 * adapter they use. The presenter reports back through MsgFocusView. A follow-button click stores
 * the row position and asks the presenter to toggle the follow; on success, that stored row is
 * flipped in the adapter. Avatar and nickname clicks open the person center for that user.
 */
package com.eldabex.xiangcheng.grass.personcenter.interactionmsg.focus;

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

public class MsgFocusFragment extends BaseEmptyListFragment implements MsgFocusView {

    /**
     * Each list request asks for 10 items per page.
     */
    private static final int PAGE_SIZE = 10;
    private MsgFocusAdapter mAdapter;
    private MsgFocusPresenter mPresenter;
    /**
     * Position of the row whose follow button was clicked last; onChangeMsgFocusStateSucc reads it
     * back to know which row to flip. Only the latest click is kept.
     */
    private int changeFocusItemIndex;

    private AppCompatDialog mDialog;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void getData(int page) {
        // Sends the request tag from getRequestTag and the fixed type "2" along with the page
        // number.
        mPresenter.onRequestMsgFocus(getContext(), (String) getRequestTag(), page, PAGE_SIZE, "2");
    }

    @Override
    protected void clearData() {
        mAdapter.onClearMsgFocusList();
    }

    @Override
    protected void setAdapter(RecyclerView mRecyclerView) {
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View root) {
        mPresenter = new MsgFocusPresenter();
        mPresenter.onAttach(this);

        mAdapter = new MsgFocusAdapter();
        mAdapter.setOnMsgFocusItemFocusClickListener(new MsgFocusAdapter.OnMsgFocusItemFocusClickListener() {
            @Override
            public void onMsgFocusTvClick(int adapterPosition, int userId) {
                changeFocusItemIndex = adapterPosition;
                mPresenter.onChangeInteractionMsgFocusState(getActivity(), "changeFocus", userId);
            }

            @Override
            public void onMsgFocusAvatarClick(int userId) {
                new IntentMaker().startPersonCenterActivity(getActivity(), userId);
            }

            @Override
            public void onMsgFocusNickClick(int userId) {
                new IntentMaker().startPersonCenterActivity(getActivity(), userId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    /**
     * Creates the loading dialog once and reuses it. Nothing happens when the activity is missing
     * or destroyed, since a dialog needs a live window.
     */
    public void showProgressDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mDialog == null) {
                mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
                mDialog.setContentView(R.layout.lay_dialog_loading);
            }
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String message) {
        showProgressDialog();
    }

    @Override
    public void onToast(String msg, int toastNormal) {
        // Null or empty messages are dropped. The toastNormal argument is not used, and every
        // toast is short.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMsgFocusSucc(ArrayList<MsgFocusBean.MsgFocusDataBean.MsgFocusListBean> msgFocusList) {
        onRequestListDone();
        mAdapter.onAddMsgFocusList(msgFocusList);
    }

    @Override
    public void onGetMsgFocusEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetMsgFocusFail(String msg) {
        onRequestListErr(msg);
    }

    @Override
    public void onChangeMsgFocusStateSucc(String msg) {
        // Flips the row stored at click time; the server's message is not shown.
        mAdapter.onChangeFocusState(changeFocusItemIndex);
    }

    @Override
    public void onChangeMsgFocusStateFail(String msg) {
        onToast(msg, 0);
    }

    @Override
    protected Object getRequestTag() {
        // Tag passed with each list request.
        return "getFocus";
    }
}
