/*
 * Shows the same paged income-order list as its sibling fragment, but it can display the rows in
 * two ways. If the first row of page 1 carries a goods list, the rows go to a fully expanded
 * CustomerExpandableListView through OrderListAdapter. Otherwise they go to the flat RecyclerView
 * through NewOrderAdapter. The choice made on page 1 is stored in isnew, and later pages are
 * appended to the same view while the other view is hidden. The first lazy show, refresh and
 * load-more each set the page counter and call getData. A scroll listener on the expandable list
 * enables the refresh layout only at the top of that list or when it stops on its last row.
 */
package com.eldabex.xiangcheng.mine.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.billy.android.preloader.PreLoader;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.goods.NewGoodsActivty;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.home.Loader.PDDLoader;
import com.eldabex.xiangcheng.home.Loader.TaoBaoLoader;
import com.eldabex.xiangcheng.utils.CustomerExpandableListView;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.List;
import java.util.Objects;

public class RevenueJDAdapterFragment extends BaseLazyLoadFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recyler_view)
    RecyclerView recyler_view;

    @BindView(R.id.customerExpandableListView)
    CustomerExpandableListView customerExpandableListView;

    @BindView(R.id.img)
    ImageView img;
    private NewOrderAdapter orderAdapter1;
    private Unbinder bind;
    private String months;
    /**
     * Page sent to the server. Refresh resets it to 1, load-more increments it first, and onErr
     * steps it back on failure.
     */
    private int page = 1;
    private String type;
    private OrderListAdapter orderListAdapter;
    /**
     * Set only when page 1 loads: true if the rows went to the expandable list, false if they went
     * to the recycler view. Later pages follow this flag, so appended rows land in the same view
     * as page 1.
     */
    private boolean isnew;

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // Shows the dialog that the request callback hides. Page 1 makes the result replace the
        // rows and choose the display mode.
        showProgressDialog();
        page = 1;
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_revenue_adapter;
    }


    @Override
    public void initView(View view) {
        // Must run before the field accesses below, since the @BindView fields are null until
        // binding returns.
        bind = ButterKnife.bind(this, view);
        // Requires an arguments bundle; a null getArguments() makes this line throw.
        months = getArguments().getString("months");
        type = getArguments().getString("type");
        recyler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recyler_view.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getContext()),
                1));
        orderAdapter1 = new NewOrderAdapter(R.layout.new_order_item);
        recyler_view.setAdapter(orderAdapter1);
        // Both adapters are attached here, although each load shows only one of the two views.
        orderListAdapter = new OrderListAdapter(getContext());
        customerExpandableListView.setAdapter(orderListAdapter);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before the request. onErr lowers it again if the request
                // fails.
                page++;
                getData();
            }
        });
        // Pauses Glide image loading while the recycler view moves and resumes it when idle. The
        // call is skipped if the activity is destroyed.
        recyler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    //什么都没做的时候
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //在页面什么都没做的时候，开启加载
                        if (getActivity() != null && getActivity().isDestroyed()) {
                            return;
                        }
                        Glide.with(getActivity()).resumeRequests();
                        break;
                    //正在滚动的时候
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    //触摸后滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //正在滚动，停止加载
                        if (getActivity() != null && getActivity().isDestroyed()) {
                            return;
                        }
                        Glide.with(getActivity()).pauseRequests();
                        break;
                }
            }
        });


        orderAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the recycler view has a click listener. It routes a row by getOrder_from():
                // 0 goes to GoodsActivity with a string goods_id, 1 to a web page for the SKU, and
                // 2 or 3 to NewGoodsActivty with goodtype 2 or 3. Other values do nothing.
                if (null != orderAdapter1.getData()) {

                    OrderBen.ListBean itemData = orderAdapter1.getData().get(position);
                    if (itemData != null) {
                        if (itemData.getOrder_from() == 0) {
                            // The preload id is handed over as preLoaderId, so the opened activity
                            // can reuse the loading already started.
                            int habit = PreLoader.preLoad(new NewGoodaMainFragmentLoader(itemData.getSkuId() + ""));
                            Intent intentgoods = new Intent(getContext(), GoodsActivity.class);
                            intentgoods.putExtra("preLoaderId", habit);
                            intentgoods.putExtra("goods_id", itemData.getSkuId() + "");
                            startActivity(intentgoods);
                        } else if (itemData.getOrder_from() == 1) {
                            String jd_url = "https://m.jdxcok.com/dist/index.html#/detail?id=" + itemData.getSkuId();
                            Intent intent;
                            // Above API 28 (Android 9), the separate web view activity is chosen;
                            // at 28 or below, the plain one is chosen.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                intent = new Intent(getContext(), WebviewActivity28.class);
                            } else {
                                intent = new Intent(getContext(), WebviewActivity.class);
                            }
                            intent.putExtra("url", jd_url);
                            startActivity(intent);
                        } else if (itemData.getOrder_from() == 2) {
                            int habit = PreLoader.preLoad(new PDDLoader(itemData.getSkuId() + ""));
                            Intent intentgoods = new Intent(getContext(), NewGoodsActivty.class);
                            intentgoods.putExtra("goodtype", 2);
                            intentgoods.putExtra("preLoaderId", habit);
                            intentgoods.putExtra("id", itemData.getSkuId());
                            startActivity(intentgoods);
                        } else if (itemData.getOrder_from() == 3) {
                            int habit = PreLoader.preLoad(new TaoBaoLoader(itemData.getSkuId() + ""));
                            Intent intentgoods = new Intent(getContext(), NewGoodsActivty.class);
                            intentgoods.putExtra("preLoaderId", habit);
                            intentgoods.putExtra("goodtype", 3);
                            intentgoods.putExtra("id", itemData.getSkuId());
                            startActivity(intentgoods);
                        }

                    }


                }
            }
        });
        // Ties the refresh layout to the expandable list's scroll position, so a pull inside the
        // list refreshes only when the list is at its top.
        customerExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // When scrolling stops with the last row visible, this re-enables the refresh
                    // layout that onScroll turns off away from the top.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        refresh_layout.setEnabled(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A null child is treated as being at the top, which keeps refresh enabled.
                View c = view.getChildAt(firstVisibleItem);
                // pull-to-refresh is only allowed while the list is scrolled to its very top
                if (firstVisibleItem == 0 && (c == null || c.getTop() == 0)) {
                    refresh_layout.setEnabled(true);
                } else {
                    refresh_layout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        // Cancels requests still in flight under the "getData" tag used by getData.
        OkGo.getInstance().cancelTag("getData");
    }

    /**
     * Sends type, month, the current page and a limit of 10. The callback reads page again on
     * arrival, so callers must set page before calling.
     */
    private void getData() {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("month", months);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(10));

        new DataRequest<RevenueAdapterDataBen>().request(XiangChengApplication.getInstance(), "getData", RequestConfig.host + "user/order/get_new_order_list_income", params, RevenueAdapterDataBen.class,
                new RequestCallback<RevenueAdapterDataBen>() {

                    @Override
                    public void onDone(RevenueAdapterDataBen revenueAdapterDataBen) {
                        // unbind nulls this field, so the guard covers a response that arrives
                        // after onDestroy. Both finish calls are made because refresh and
                        // load-more share this callback.
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                            refresh_layout.finishLoadMore();
                        }
                        hideProgressDialog();
                        // Only code 1 counts as success. Any other code shows the empty image on
                        // page 1 and a toast.
                        if (1 == revenueAdapterDataBen.getCode()) {
                            if (revenueAdapterDataBen.getData() != null) {
                                if (revenueAdapterDataBen.getData().getList() != null && revenueAdapterDataBen.getData().getList().size() > 0) {
                                    if (page == 1) {
                                        img.setVisibility(View.GONE);
                                        // The display mode is decided from the first row alone. A
                                        // non-null goods list sends the whole page to the
                                        // expandable list, replacing its data. Otherwise the
                                        // recycler view gets the rows and the expandable list is
                                        // hidden.
                                        if (revenueAdapterDataBen.getData().getList().get(0).getGoods_list() != null) {
                                            customerExpandableListView.setVisibility(View.VISIBLE);
                                            recyler_view.setVisibility(View.GONE);
                                            initExpandableListViewData(revenueAdapterDataBen.getData().getList(), true);
                                            isnew = true;
                                        } else {
                                            customerExpandableListView.setVisibility(View.GONE);
                                            recyler_view.setVisibility(View.VISIBLE);
                                            orderAdapter1.setNewData(revenueAdapterDataBen.getData().getList());
                                            isnew = false;

                                        }

                                    } else {

                                        // Later pages go to the view chosen on page 1 and re-show
                                        // that view if it was hidden.
                                        if (isnew) {
                                            if (customerExpandableListView.getVisibility() == View.GONE) {
                                                customerExpandableListView.setVisibility(View.VISIBLE);
                                                recyler_view.setVisibility(View.GONE);
                                            }
                                            initExpandableListViewData(revenueAdapterDataBen.getData().getList(), false);

                                        } else {
                                            if (recyler_view.getVisibility() == View.GONE) {
                                                recyler_view.setVisibility(View.VISIBLE);
                                                customerExpandableListView.setVisibility(View.GONE);
                                            }
                                            // Appends to the adapter's list and notifies only the
                                            // new range. For example, 10 rows plus 10 new ones
                                            // gives notifyItemRangeInserted(10, 10).
                                            int startRemove = orderAdapter1.getData().size();
                                            orderAdapter1.getData().addAll(revenueAdapterDataBen.getData().getList());
                                            int endRemove = orderAdapter1.getData().size();
                                            orderAdapter1.notifyItemRangeInserted(startRemove, endRemove - startRemove);
                                        }
                                    }
                                } else {
                                    // An empty later page changes nothing and shows no toast; only
                                    // page 1 shows the empty image.
                                    if (page == 1) {
                                        img.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (page == 1) {
                                    img.setVisibility(View.VISIBLE);
                                }
                                ToastUtils.showToast(getContext(), "数据加载失败！");
                            }

                        } else {
                            if (page == 1) {
                                img.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showToast(getContext(), "数据加载失败！");
                        }

                    }

                    @Override
                    public void onErr(RevenueAdapterDataBen data) {
                        // Lowers the page after a failed load-more, so the next attempt asks for
                        // the same page. Page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                            refresh_layout.finishLoadMore();
                            hideProgressDialog();
                            ToastUtils.showToast(getContext(), "数据加载失败！");
                        }
                    }
                });
    }

    /**
     * 初始化可展开列表的数据
     *
     * @param data      订单列表
     * @param isRefresh true 替换数据，false 追加数据
     */
    private void initExpandableListViewData(List<OrderBen.ListBean> data, boolean isRefresh) {
        // A null list leaves the adapter, the expansion and the group listener untouched.
        if (data != null) {
            if (isRefresh) {
                orderListAdapter.setData(data);
            } else {
                orderListAdapter.setLoadData(data);
            }
            //把所有组展开
            for (int i = 0; i < orderListAdapter.getGroupCount(); i++) {
                // Runs after every load, and getGroupCount is read after the data change, so
                // groups added by setLoadData are expanded too.
                customerExpandableListView.expandGroup(i);
            }
            //禁用组点击事件
            customerExpandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                // Returning true consumes the group click, so groups cannot be collapsed. Each
                // call installs a new listener in place of the previous one.
                return true;
            });
        }
    }
}
