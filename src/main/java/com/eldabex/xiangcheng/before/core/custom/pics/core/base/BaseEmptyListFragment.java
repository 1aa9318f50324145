/*
 * Base for list screens that page data into a RecyclerView with pull-to-refresh and load-more.
 * onCreateView wires the loading view, refresh layout, empty placeholder and recycler, and
 * subclasses supply the adapter, layout manager and getData. The refresh or load-more animation
 * finishes only when a subclass reports back through onRequestListDone, onRequestListErr or
 * onDataEmpty, and each of these also picks which views show. The page index starts at 1, advances
 * only on success and returns to 1 on refresh.
 */
package com.eldabex.xiangcheng.before.core.custom.pics.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.pics.core.custom.OnceClickListener;

@SuppressWarnings("all")
public abstract class BaseEmptyListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private View loading;
    private SmartRefreshLayout mRefreshLayout; //全局刷新
    private View emptyParent;

    // 列表index
    private int index = 1;

    /**
     * True for a refresh and false for load-more; stopLoading reads it to pick which animation to
     * finish.
     */
    private boolean isRefresh = true;

    private Object TAG;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    private RecyclerView recycler;

    public RecyclerView getRecycler() {
        return recycler;
    }

    public void setRecycler(RecyclerView recycler) {
        this.recycler = recycler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getViewLayoutID(), container, false);

        loading = rootView.findViewById(R.id.fn_loading);
        mRefreshLayout = (rootView.findViewById(R.id.fn_refresh_layout));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        emptyParent = rootView.findViewById(R.id.fn_nothing_parent);
        TextView emptyTag = (TextView)emptyParent.findViewById(R.id.fn_nothing_tv);
        emptyTag.setText(getNoDataHint());
        // The placeholder tap shows the loading view and runs a full refresh. onRefresh ignores
        // its argument, so passing null is fine.
        emptyParent.setOnClickListener(new OnceClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                loading.setVisibility(View.VISIBLE);
                // 请求上一次一模一样的接口
                onRefresh(null);
            }
        });
        initOthers(rootView);
        recycler = (rootView.findViewById(R.id.fn_recycler));

        recycler.setHasFixedSize(true);
        // A zero change duration makes notifyItemChanged updates apply without the default
        // cross-fade.
        if (recycler.getItemAnimator() != null) {
            recycler.getItemAnimator().setChangeDuration(0);
        }

        recycler.setLayoutManager(getLayoutManager());
        setAdapter(recycler);
        TAG = getRequestTag();

        return rootView;
    }

    // 用于子类重新网络请求之前的数据
    protected void reSet() {
        // 清除数据和
        // 清除需要清除的
        clearData();
        // Resets the same way onRefresh does, but leaves isRefresh untouched and starts no fetch.
        index = 1;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first load runs when the fragment first becomes visible, with index 1 and isRefresh
        // still true unless setRefresh changed it.
        getData(index);
    }

    // 最大的区别在于刷新请求
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 清空数据
        clearData();
        // Example: after pages 1 and 2 have loaded, index is 3; a refresh clears the data and
        // requests page 1 again.
        index = 1;
        isRefresh = true;
        getData(index);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more requests the current index, which already points one past the last page that
        // loaded.
        isRefresh = false;
        getData(index);
    }


    private void stopLoading() {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        SAppDataHolder.getInstance().getCusToast().cancel();
    }

    public void onRequestListDone() {
        if (loading.getVisibility() != View.GONE) loading.setVisibility(View.GONE);
        if (emptyParent.getVisibility() != View.GONE) emptyParent.setVisibility(View.GONE);
        if (mRefreshLayout.getVisibility() != View.VISIBLE) mRefreshLayout.setVisibility(View.VISIBLE);
        stopLoading();
        // Only success advances the index, so after an error or an empty result the next load-more
        // asks for the same page again.
        ++index;
    }

    public void onRequestListErr(String errMsg) {
        if (loading.getVisibility() != View.GONE) loading.setVisibility(View.GONE);
        if (emptyParent.getVisibility() != View.GONE) emptyParent.setVisibility(View.GONE);
        if (mRefreshLayout.getVisibility() != View.VISIBLE) mRefreshLayout.setVisibility(View.VISIBLE);
        stopLoading();
        // Empty messages are not shown. The exact text 网络错误 also makes the adapter redraw the
        // current rows.
        if (!TextUtils.isEmpty(errMsg)) {
            SAppDataHolder.getInstance().getCusToast().showCenterToast(getActivity(), errMsg);
            if (TextUtils.equals("网络错误", errMsg)) {
                if (recycler.getAdapter() != null) {
                    recycler.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Unlike the other callbacks, this hides the whole refresh layout, list included, and leaves
     * the placeholder as the only content.
     */
    public void onDataEmpty() {
        if (loading.getVisibility() != View.GONE) loading.setVisibility(View.GONE);
        if (mRefreshLayout.getVisibility() != View.GONE) mRefreshLayout.setVisibility(View.GONE);
        stopLoading();
        if (emptyParent.getVisibility() != View.VISIBLE) emptyParent.setVisibility(View.VISIBLE);
    }

    // 获取数据
    protected abstract void getData(int index);

    /**
     * Runs in onCreateView after the empty hint is set but before the recycler field is assigned,
     * so getRecycler does not yet return this view's recycler here.
     */
    protected abstract void initOthers(View rootView);

    /**
     * A replacement layout must still contain fn_loading, fn_refresh_layout, fn_nothing_parent
     * with fn_nothing_tv, and fn_recycler, because onCreateView uses each one without a null
     * check.
     */
    protected int getViewLayoutID() { return R.layout.layout_fmg_empty_common;}

    protected abstract void clearData();

    protected abstract void setAdapter(RecyclerView recycler);

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract Object getRequestTag();

    protected String getNoDataHint() {
        return "暂无数据";
    }
}
