/*
 * Paged teacher list screen that ties MoreTeacherAdapter to MoreTeacherPresenter. initOthers
 * creates the presenter and the adapter and hooks the follow button to a follow request. The
 * presenter's callbacks then append rows, show the empty or error state, or toggle one row. A
 * single lazily created modal dialog shows progress while requests run. The presenter is detached
 * in onDestroy.
 */
package com.eldabex.xiangcheng.commcollege.moreteachers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.base.BaseEmptyListFragment;

import java.util.ArrayList;

/**
 * 更多导师
 *
 */

public class MoreTeachersFragment extends BaseEmptyListFragment implements MoreTeachersView {

    /**
     * Sent as the pageSize parameter of every list request.
     */
    private static final int PAGE_SIZE = 15;
    private MoreTeacherAdapter mAdapter;
    /**
     * Row position of the most recent follow tap, toggled when the follow response succeeds; a
     * newer tap overwrites it.
     */
    private int changedFocusItemIndex;
    private AppCompatDialog mDialog;
    private MoreTeacherPresenter mPresenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void getData(int page) {
        // Requests the given page at the fixed page size.
        mPresenter.onRequestMoreTeachers(getActivity(),
                "getMore",
                page, PAGE_SIZE);
    }

    @Override
    protected void clearData() {
        mAdapter.onClearData();

    }

    @Override
    protected void setAdapter(RecyclerView recyclerView) {
        // mAdapter is created in initOthers, so that must have run before this, or the list gets a
        // null adapter.
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View view) {
        mPresenter = new MoreTeacherPresenter();
        mPresenter.onAttach(this);
        mAdapter = new MoreTeacherAdapter();
        mAdapter.setOnMoreTeacherFocusClickListener(new MoreTeacherAdapter.OnMoreTeacherFocusClickListener() {
            @Override
            public void onMoreTeacherClick(int mentorID, int absoluteAdapterPosition) {
                changedFocusItemIndex = absoluteAdapterPosition;
                mPresenter.onChangeMentorFocus(getActivity(), "changeFocus", String.valueOf(mentorID));
            }
        });
    }

    @Override
    protected Object getRequestTag() {
        return "getMoreTeachers";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String message) {
        // The message is ignored; the same loading layout is always shown.
        showProgressDialog();
    }

    @Override
    public void onToast(String message, int duration) {
        // Empty or null messages are skipped, and the duration argument is ignored in favour of a
        // short toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        // Showing a dialog on a detached or destroyed activity window would fail, so nothing is
        // done then.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // The dialog is created once and reused, and it cannot be cancelled by the user.
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onGetMoreTeacherSucc(ArrayList<MoreTeachersBean.TeaBean> moreTeachersList) {
        onRequestListDone();
        mAdapter.onAddMoreTeachersData(moreTeachersList);
    }

    @Override
    public void onGetMoreTeacherEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetMoreTeacherFail(String msg) {
        onRequestListErr(msg);
    }

    @Override
    public void onFocusMentorSucc(int currentStatus) {
        mAdapter.onSingleFocusChange(changedFocusItemIndex);
    }

    @Override
    public void onFocusMentorFail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
