/*
 * Shows one user's fan list in pages of ten on top of an empty-list base fragment. The base class
 * asks for data by page, and the fragment hands each request to MyFansPresenter, which calls back
 * through the MyFansView methods to add rows, show the empty state or report errors. A
 * follow-button click stores the row index and sends a follow request; on success that stored row
 * is flipped in the adapter. The presenter is detached in onDestroy so late responses are dropped.
 */
package com.eldabex.xiangcheng.grass.personcenter.myfans;

import android.os.Bundle;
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
 * 我的粉丝
 */
public class MyFansFragment extends BaseEmptyListFragment implements MyFansView {

    private AppCompatDialog mDialog;
    private MyFansAdapter mAdapter;
    /**
     * Sent as the request limit for every page.
     */
    private static final int PAGE_SIZE = 10;
    private MyFansPresenter mPresenter;
    /**
     * Holds only the latest clicked row; a second click before the first reply overwrites it, and
     * that row is the one flipped on success.
     */
    private int changeFocusItemIndex;
    private int user_id;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    @Override
    protected Object getRequestTag() {
        return "getFans"; // 拉取粉丝列表的  TAG
    }

    /**
     * Passes the user id through arguments so it survives fragment recreation, unlike a
     * constructor field.
     */
    public static MyFansFragment newInstance(int user_id) {
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        MyFansFragment fragment = new MyFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getData(int page) {
        // The tag is also the request tag returned to the base class, so both refer to the same
        // list request.
        mPresenter.onRequestMyFansList(getActivity(), (String) getRequestTag(), page, PAGE_SIZE, user_id);
    }

    @Override
    protected void clearData() {
        mAdapter.onClearMyFansList();
    }


    @Override
    protected void setAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View rootView) {

        // Reads the id stored by newInstance.
        user_id= getArguments().getInt("user_id");


        // The presenter and adapter are created here; getData, clearData and setAdapter all use
        // them, so they depend on this method having run first.
        mPresenter = new MyFansPresenter();
        mPresenter.onAttach(this);
        mAdapter = new MyFansAdapter();
        mAdapter.setOnMyFansItemClickListener(new MyFansAdapter.OnMyFansItemClickListener() {
            @Override
            public void onMyFansFocusClick(int index, int to_userID) {

                changeFocusItemIndex=index;
                String msg_tag="changeFocus";
                mPresenter.changeMyFansItemFocusState(getActivity(),msg_tag,to_userID);

            }

            @Override
            public void onMyFansAvatarClick(int userId) {

                new IntentMaker().startPersonCenterActivity(getActivity(),userId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here avoids leaving a shown dialog on a finished activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // After detach the presenter's callbacks see a null view and return early.
        mPresenter.onDetach();
    }

    public void showProgressDialog() {
        // Showing a dialog on a missing or destroyed activity would fail, so the call is skipped
        // then.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        // Non-cancelable so the user cannot dismiss the loader while a page loads.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) return;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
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
    public void onToast(String msg, int duration) {
        // The duration parameter is not used; 0 is Toast.LENGTH_SHORT, and empty messages show
        // nothing.
        if (!TextUtils.isEmpty(msg)) Toast.makeText(getActivity(), msg, 0).show();

    }

    @Override
    public void onGetMyFansListSucc(ArrayList<MyFansBean.MyFansDataBean.MyFansListBean> mfListBeans) {

        onRequestListDone();
        mAdapter.onAddMyFansList(mfListBeans);
    }

    @Override
    public void onGetMyFansListEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetMyFansListFail(String errMessage) {
        onRequestListErr(errMessage);
    }

    @Override
    public void onChangeFocusStateSucc(String msg) {
        onToast(msg, 0);
        // Flips the row saved at click time, not a row taken from the response.
        mAdapter.onChangeOneItemFocusState(changeFocusItemIndex);
    }

    @Override
    public void onChangeFocusStateFail(String msg) {
        onToast(msg, 0);
    }
}
