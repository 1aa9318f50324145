/*
 * Shows one status of commission tasks as a paged, pull-to-refresh list and lets the user follow
 * an upcoming task or open a task's detail. newInstance stores the status argument, onCreateView
 * reads it and builds the list, and the loadData override starts an automatic refresh whose
 * listener resets page to 1 and calls getData. getData asks for ten items per page, then either
 * replaces datas (page 1) or appends to it, and updates the empty view. Taps go either to
 * openDetail, which picks a native screen or a web page by task type, or to changeFollow, which
 * updates one item's follow state.
 */
package com.eldabex.xiangcheng.pushtask.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.BaseFragment;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.pushtask.PushTaskDetailActivity;
import com.eldabex.xiangcheng.pushtask.adapter.PushTaskAdapter;
import com.eldabex.xiangcheng.pushtask.bean.FollowStatusBean;
import com.eldabex.xiangcheng.pushtask.bean.PushTaskBean;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the commission task list. The "status" argument is the server's task status (0 not
 * started, 1 running, 2 ended) and selects the matching PushTaskAdapter type.
 */
public class PushTaskFragment extends BaseFragment {

    @BindView(R.id.recyler_view)
    RecyclerView recylerView;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.empty_wrapper)
    LinearLayout emptyWrapper;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;
    private PushTaskAdapter adapter;
    /**
     * The adapter is built on this list, and every change to it is made in place and followed by a
     * notify call. Positions from the click callbacks index straight into it.
     */
    private List<PushTaskBean.ListBean> datas = new ArrayList<>();
    /**
     * Running tasks are used when no "status" argument is given.
     */
    private String status = "1";
    /**
     * One-based page for the next request: refresh sets it to 1, load-more increments it before
     * requesting, and a failed load-more takes the increment back.
     */
    private int page = 1;

    /**
     * The status travels in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static PushTaskFragment newInstance(String status) {
        PushTaskFragment fragment = new PushTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_push_task, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The default "1" stays when there are no arguments or the status is null.
        if (getArguments() != null && getArguments().getString("status") != null) {
            status = getArguments().getString("status");
        }
        initView();
        return rootView;
    }

    /**
     * Status 0 shows the upcoming layout, 1 the running one and anything else the ended one.
     */
    private int getAdapterType() {
        if ("0".equals(status)) {
            return PushTaskAdapter.TYPE_WILL;
        } else if ("1".equals(status)) {
            return PushTaskAdapter.TYPE_NOW;
        }
        return PushTaskAdapter.TYPE_FINISH;
    }

    private void initView() {
        recylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PushTaskAdapter(R.layout.item_push_task, datas, getAdapterType());
        recylerView.setAdapter(adapter);
        // A tap anywhere on a row opens its detail, whatever the tab.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openDetail(datas.get(position)));
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.operation_tv) {
                // Upcoming tasks can only be followed; running and ended ones open their detail
                // (promotion or earnings).
                if (getAdapterType() == PushTaskAdapter.TYPE_WILL) {
                    changeFollow(position);
                } else {
                    openDetail(datas.get(position));
                }
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            page++;
            getData();
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the refresh listener below, so the first load takes the same page = 1
        // path as a pull-down.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        // Status, page and a fixed page size of "10" are sent as strings.
        Api.beforeSub(this, Api.service().getPushTaskData(status, String.valueOf(page), "10"))
                .subscribe(new MObserverResponse<ResponseBody<PushTaskBean>>() {
                    @Override
                    protected void onData(ResponseBody<PushTaskBean> data) {
                        finishRefresh();
                        // A missing body or a null list counts as an empty page.
                        List<PushTaskBean.ListBean> list = data.getData() != null ? data.getData().getList() : null;
                        // Page 1 replaces the list. Later pages append to it.
                        if (page == 1) {
                            datas.clear();
                        }
                        if (list != null) {
                            datas.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view depends on the whole list, not on this page. For example,
                        // an empty page 3 after 20 loaded items keeps the view hidden.
                        emptyWrapper.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        super.onFailed(e);
                        finishRefresh();
                        // For example, if page 2 fails, page goes back to 1, so the next load-more
                        // asks for page 2 again. A failed refresh leaves page at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void finishRefresh() {
        // The response can arrive after onDestroyView has unbound the views, which nulls
        // refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Tasks of type 4 and above have the native detail screen; older types open their web page,
     * as the follow list does.
     */
    private void openDetail(PushTaskBean.ListBean item) {
        // For example, a type-5 task opens PushTaskDetailActivity, which gets the tab's adapter
        // type as well.
        if (item.getType() >= 4) {
            PushTaskDetailActivity.start(getContext(), item.getId(), item.getType(), getAdapterType());
        } else {
            String path = item.getType() == 3 ? "commission/getNewActivityDetail.html?id=" : "commission/getActivityDetail.html?id=";
            Intent intent;
            // VERSION_CODES.P is API 28, so only API 29 and later use WebviewActivity28.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                intent = new Intent(getContext(), WebviewActivity28.class);
            } else {
                intent = new Intent(getContext(), WebviewActivity.class);
            }
            // For example, a type-3 task with id 57 loads host +
            // "commission/getNewActivityDetail.html?id=57".
            intent.putExtra("url", RequestConfig.host + path + item.getId());
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        }
    }

    private void changeFollow(int position) {
        PushTaskBean.ListBean item = datas.get(position);
        // The request always sends "1" with the item's product type. The follow state shown
        // afterwards comes from the response.
        Api.beforeSub(this, Api.service().changeFollow(item.getId(), "1", String.valueOf(item.getProductType())))
                .subscribe(new MObserverResponse<ResponseBody<FollowStatusBean>>(getActivity(), true) {
                    @Override
                    protected void onData(ResponseBody<FollowStatusBean> data) {
                        // The server's follow value wins. Without a body the local value is
                        // flipped, so an item with follow 1 becomes 0 and the toast reports
                        // unfollowing.
                        int follow = data.getData() != null ? data.getData().getFollow() : (item.getFollow() == 1 ? 0 : 1);
                        item.setFollow(follow);
                        ToastUtils.showToast(getContext(), follow == 1 ? "关注成功" : "取消关注成功");
                        // Only the row at the captured position is redrawn.
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second onDestroyView from unbinding twice, which Butter
        // Knife bindings reject with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
