/*
 * Shows the user's followed teachers as a paged, empty-aware list, built on
 * BaseEmptyListFragment's paging hooks. getData asks FollowTeacherPresenter for a page, and the
 * presenter answers through the FollowTeacherView callbacks, which feed FollowTeacherAdapter or
 * the base empty and error states. A follow-button click records the row position and asks the
 * presenter to toggle the follow. On success that stored position is flipped in the adapter. The
 * presenter is attached in initOthers and detached in onDestroy.
 */
package com.eldabex.xiangcheng.mine.follow;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.before.core.base.BaseEmptyListFragment;
import com.eldabex.xiangcheng.commcollege.moreteachers.MoreTeachersBean;

import java.util.ArrayList;

/**
 * 我的关注导师 view impl
 */
public class FollowTeacherFmg extends BaseEmptyListFragment implements FollowTeacherView {
    private FollowTeacherAdapter mAdapter;
    private FollowTeacherPresenter mPresenter;
    /**
     * Sent as pageSize with every page request.
     */
    private static final int PAGE_SIZE = 15;//每页条数
    /**
     * Keeps the clicked row between the request and its success callback; each new click
     * overwrites it.
     */
    private int mClickedItemIndex = 0;


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void getData(int page) {
        // The request tag is the fixed string from getRequestTag, so the cast holds.
        mPresenter.onRequestMyFocusTeachers(getActivity(), (String) getRequestTag(), page, PAGE_SIZE);
    }

    @Override
    protected void clearData() {
        mAdapter.onClearTeachersData();
    }

    @Override
    protected void setAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View view) {
        // The adapter is created here. The presenter is assigned just after, which is before any
        // click can call it.
        mAdapter = new FollowTeacherAdapter();
        //点击关注/取消关注
        mAdapter.setOnMyFocusTeachersFocusClickListener((teacherId, adapterPosition) -> {
            mClickedItemIndex = adapterPosition;
            mPresenter.onChangeMentorFocus(getActivity(),
                    "changeMyTeacherFocus",
                    String.valueOf(teacherId));
        });
        mPresenter = new FollowTeacherPresenter();
        mPresenter.onAttach(this);
    }

    @Override
    protected Object getRequestTag() {
        return "requestMyFocusTeachers";
    }


    @Override
    public void onGetMyFocusTeachersSuccess(ArrayList<MoreTeachersBean.TeaBean> list) {
        // The base fragment is told the request finished before the new rows are added.
        onRequestListDone();
        mAdapter.onAddMyFocusTeachers(list);
    }

    @Override
    public void onGetMyFocusTeacherEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetMyFocusTeacherFail(String msg) {
        onRequestListErr(msg);
    }

    @Override
    public void onChangeMyFocusTeacherStateChangeSucc() {
        mAdapter.onChangeOneTeacherFocusState(mClickedItemIndex);
    }

    @Override
    public void onChangeMyFocusTeacherStateChangeFail(String msg) {
        onToast(msg, Toast.LENGTH_SHORT);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super makes later network callbacks skip the view, since the presenter
        // checks for null.
        mPresenter.onDetach();
    }


    @Override
    public void onToast(String toast, int duration) {
        if (!TextUtils.isEmpty(toast))
            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHideLoadingDialog() {

    }

    @Override
    public void onShowLoadingDialog(String tips) {

    }
}
