/*
 * Base list screen that pairs a pull-to-refresh layout with a RecyclerView and an empty-state
 * view, and drives page-numbered loading. Subclasses supply the layout manager, adapter, data
 * clearing and getData(int); refresh and load-more call getData with the shared index, and the
 * subclass must report back through onRequestListDone, onRequestListErr or onDataEmpty. Those
 * three end the spinner chosen by isRefresh and switch between the list and the empty view; only
 * onRequestListDone advances index.
 */
package com.eldabex.xiangcheng.before.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.xiangcheng.R;

public abstract class BaseEmptyListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private View emptyParent;
    /**
     * Page number to fetch next; starts at 1 and grows only on success, so after page 1 loads it
     * becomes 2.
     */
    protected int index = 1;
    /**
     * Tells stopLoading which spinner to end: true for pull-down refresh, false for load-more;
     * starting true makes the first-visible load end with finishRefresh.
     */
    private boolean isRefresh = true;
    private RecyclerView recycler;

    private Object TAG;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    public void setRecycler(RecyclerView recycler) {
        this.recycler = recycler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain fn_refresh_layout, fn_nothing_parent and fn_recycler,
        // which are used without null checks; fn_nothing_tv is optional.
        View rootView = inflater.inflate(getViewLayoutID(),container,false);
        mRefreshLayout = rootView.findViewById(R.id.fn_refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        mRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        emptyParent = rootView.findViewById(R.id.fn_nothing_parent);
        TextView mNothingTv = emptyParent.findViewById(R.id.fn_nothing_tv);
        if (mNothingTv != null) {
            mNothingTv.setText(getNoDataHint());
        }
        //其他数据
        initOthers(rootView);

        // The recycler is assigned only after initOthers has run, so getRecycler() returns null
        // inside initOthers on first creation.
        recycler = rootView.findViewById(R.id.fn_recycler);
        recycler.setHasFixedSize(true);

        // 默认情况下添加和删除会有动画，会出现闪烁，这里修改为0
        if (recycler.getItemAnimator() != null) {
            recycler.getItemAnimator().setChangeDuration(0);
            recycler.getItemAnimator().setAddDuration(0);
            recycler.getItemAnimator().setMoveDuration(0);
            recycler.getItemAnimator().setRemoveDuration(0);
        }
        recycler.setLayoutManager(getLayoutManager());
        //传入adapter
        setAdapter(recycler);

        //附加新得的图片滑动处理
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断当前activity已经被销毁
                    if (getActivity() != null && getActivity().isDestroyed()) return;
                    // slsScrolling is set on the first drag or settle and never cleared, so after
                    // the first scroll every idle state resumes requests; before any scroll, idle
                    // leaves Glide untouched.
                    if (slsScrolling) Glide.with(getActivity()).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    slsScrolling = true;
                    //判断当前activity已经被销毁
                    if (getActivity() != null && getActivity().isDestroyed()) return;
                    // Image loads are paused while the list is moving and resumed once it is idle
                    // again.
                    Glide.with(getActivity()).pauseRequests();
                }
            }

            boolean slsScrolling = false;
        });

        TAG = getRequestTag();

        return rootView;
    }


    //-----------------------------
    //      设置layout_id
    //-----------------------------

    @LayoutRes
    protected int getViewLayoutID() {
        return R.layout.layout_fmg_empty_common;
    }

    //-----------------------------
    //      重置参数
    //-----------------------------
    protected void reSet() {
        // Unlike onRefresh, this leaves isRefresh and the spinners alone and fetches nothing; the
        // caller must request data afterwards.
        clearData();
        index = 1;
    }

    //-----------------------------
    //      子类初始化方法
    //-----------------------------

    protected abstract void initOthers(View rootView);

    //-----------------------------
    //      返回当前网络请求的TAG
    //-----------------------------

    protected abstract Object getRequestTag();

    //-----------------------------
    //      返回recycler的LayoutManager
    //-----------------------------

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    //-----------------------------
    //      为recycler设置apdater
    //-----------------------------

    protected abstract void setAdapter(RecyclerView recyclerView);

    //-----------------------------
    //      清空Fmg的数据
    //-----------------------------
    protected abstract void clearData();

    protected String getNoDataHint() {
        return "暂无数据";
    }

    //-----------------------------
    //      获取数据
    //-----------------------------
    protected abstract void getData(int index);

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first load uses the current index, normally 1, with isRefresh true unless setRefresh
        // changed it.
        getData(index);
    }

    //-----------------------------
    //          下拉刷新
    //-----------------------------

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing and resetting before fetching makes page 1 replace the list: after pages 1 to 3
        // have loaded, index is 4, and a refresh fetches 1 again.
        clearData();
        index = 1;
        isRefresh = true;
        getData(index);
    }

    //-----------------------------
    //          上拉加载分页数据
    //-----------------------------
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Fetches the index left by the last success, so no increment is needed here; a failed
        // page keeps its index and is retried.
        isRefresh = false;
        getData(index);

    }

    //-----------------------------
    //          取消刷新或加载的Loading效果
    //-----------------------------

    private void stopLoading() {
        if (isRefresh) mRefreshLayout.finishRefresh();
        else mRefreshLayout.finishLoadMore();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any toast shown through the shared holder so it does not linger after this
        // screen pauses; the holder's toast may be null.
        if (SAppDataHolder.getInstance().getCusToast() != null)
            SAppDataHolder.getInstance().getCusToast().cancel();
    }


    //-----------------------------
    //      主数据请求成功在调用
    //-----------------------------

    public void onRequestListDone() {
        //界面
        if (emptyParent.getVisibility() != View.GONE) emptyParent.setVisibility(View.GONE);
        // Restores the list if onDataEmpty had hidden it, then ends the spinner and advances index
        // so the next load-more asks for the following page.
        if (mRefreshLayout.getVisibility() != View.VISIBLE) mRefreshLayout.setVisibility(View.VISIBLE);
        //结束刷新或加载
        stopLoading();
        //页码增长
        index++;
    }

    //-----------------------------
    //      主数据请求失败在调用
    //-----------------------------

    public void onRequestListErr(String errMsg) {
        // An error also shows the list again but leaves index unchanged.
        if (emptyParent.getVisibility() != View.GONE) emptyParent.setVisibility(View.GONE);
        if (mRefreshLayout.getVisibility() != View.VISIBLE) mRefreshLayout.setVisibility(View.VISIBLE);
        stopLoading();
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(errMsg)) {
            SAppDataHolder.getInstance().getCusToast().showCenterToast(getActivity(), errMsg);
            // Only the exact network-error text, with an adapter attached, redraws all rows.
            if (TextUtils.equals("网络错误", errMsg) && recycler.getAdapter() != null)
                recycler.getAdapter().notifyDataSetChanged();
        }
    }

    //-----------------------------
    //      主数据为空在调用
    //-----------------------------

    public void onDataEmpty() {
        // Hides the list and shows the empty view; index is not advanced, so a later load-more
        // asks for the same page.
        if (mRefreshLayout.getVisibility() != View.GONE) mRefreshLayout.setVisibility(View.GONE);
        stopLoading();
        if (emptyParent.getVisibility() != View.VISIBLE) emptyParent.setVisibility(View.VISIBLE);
    }
}
