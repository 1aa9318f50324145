/*
 * Shows a paged list of income orders for one month and one type, fetched from the order income
 * endpoint ten rows at a time. The month and type come from the fragment arguments. The first lazy
 * show, pull-to-refresh and load-more each set the shared page counter and then call getData. Its
 * callback replaces the adapter rows on page 1, appends rows on later pages, and shows the
 * empty-state image when page 1 comes back empty or fails. initView must run before any load,
 * because it binds the views and reads the arguments. Tapping a row opens a goods screen chosen by
 * the row's order source, and scrolling pauses Glide image loading.
 */
package com.eldabex.xiangcheng.mine.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;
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
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.Objects;

public class RevenueAdapterFragment extends BaseLazyLoadFragment {


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recyler_view)
    RecyclerView recyler_view;
    @BindView(R.id.img)
    ImageView img;
    private NewOrderAdapter orderAdapter1;
    private Unbinder bind;
    /**
     * Sent unchanged as the month request parameter. It is read from the arguments in initView.
     */
    private String months;
    /**
     * Page number sent to the server, starting at 1. Refresh resets it to 1, load-more increments
     * it before the request, and a failed request steps it back down.
     */
    private int page = 1;
    private String type;

    /**
     * Runs on the first lazy show. It shows the progress dialog that onDone or onErr hides, and it
     * forces page 1 so the result replaces the rows instead of appending them.
     */
    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        showProgressDialog();
        page = 1;
        getData();
    }

    @Override
    public void initView(View view) {
        // Binding must come first, because the @BindView fields stay null until it returns. The
        // unbinder is kept so that onDestroy can release the fields.
        bind = ButterKnife.bind(this, view);
        // The fragment must be created with an arguments bundle; if getArguments() returns null,
        // this line throws.
        months = getArguments().getString("months");
        type = getArguments().getString("type");
        recyler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recyler_view.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getContext()),
                1));
        orderAdapter1 = new NewOrderAdapter(R.layout.new_order_item);
        recyler_view.setAdapter(orderAdapter1);
        // Pull-to-refresh restarts at page 1, so onDone replaces the list instead of appending to
        // it.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // Load-more advances the page before requesting, and onErr undoes this on failure. For
        // example, from page 2 a load-more requests page 3, and a failure sets the counter back to
        // 2.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        // Pauses Glide requests while the list is dragged or settling and resumes them once it is
        // idle. The call is skipped when the host activity is already destroyed.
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


        // Routes the tapped row by getOrder_from(). Value 0 preloads with
        // NewGoodaMainFragmentLoader and opens GoodsActivity with a string goods_id. Value 1 opens
        // a web page for the SKU. Values 2 and 3 preload with PDDLoader or TaoBaoLoader and open
        // NewGoodsActivty with goodtype 2 or 3 and the SKU id. Any other value does nothing.
        orderAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exceptions from the row lookup or from the launch are caught and printed, so
                // they do not propagate out of the click handler.
                try {
                    OrderBen.ListBean itemData = orderAdapter1.getData().get(position);
                    if (itemData != null) {
                        if (itemData.getOrder_from() == 0) {
                            // The id returned by preLoad is passed as preLoaderId, so the opened
                            // activity can pick up the loading that has already started.
                            int habit = PreLoader.preLoad(new NewGoodaMainFragmentLoader(itemData.getSkuId() + ""));
                            Intent intentgoods = new Intent(getContext(), GoodsActivity.class);
                            intentgoods.putExtra("preLoaderId", habit);
                            intentgoods.putExtra("goods_id", itemData.getSkuId() + "");
                            startActivity(intentgoods);
                        } else if (itemData.getOrder_from() == 1) {
                            String jd_url = "https://m.jdxcok.com/dist/index.html#/detail?id=" + itemData.getSkuId();
                            Intent intent;
                            // On API levels above 28 (Android 9), the separate web view activity
                            // is used; at 28 or below, the plain one is used.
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

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_revenue_adapter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        // getData registers its requests under the "getData" tag, so this cancels any request
        // still in flight for this screen.
        OkGo.getInstance().cancelTag("getData");
    }

    /**
     * Builds the query from the current type, month and page, with a fixed limit of 10 rows.
     * Callers must set page first. The callback reads page again when the response arrives to
     * decide between replacing and appending.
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
                        // unbind sets this field to null, so the guard covers a response that
                        // arrives after onDestroy. Both finish calls are made because the same
                        // callback serves refresh and load-more.
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                            refresh_layout.finishLoadMore();
                        }
                        hideProgressDialog();
                        // Only code 1 counts as success. Any other code shows the empty image on
                        // page 1 and a failure toast.
                        if (1 == revenueAdapterDataBen.getCode()) {
                            if (revenueAdapterDataBen.getData() != null) {
                                if (revenueAdapterDataBen.getData().getList() != null && revenueAdapterDataBen.getData().getList().size() > 0) {
                                    if (page == 1) {
                                        orderAdapter1.setNewData(revenueAdapterDataBen.getData().getList());
                                        img.setVisibility(View.GONE);
                                    } else {
                                        // Appends in place and notifies only the new range, so the
                                        // existing rows are not rebound. For example, 10 existing
                                        // rows plus 10 new ones gives notifyItemRangeInserted(10,
                                        // 10).
                                        int startRemove = orderAdapter1.getData().size();
                                        orderAdapter1.getData().addAll(revenueAdapterDataBen.getData().getList());
                                        int endRemove = orderAdapter1.getData().size();
                                        orderAdapter1.notifyItemRangeInserted(startRemove, endRemove - startRemove);
                                    }
                                } else {
                                    // An empty later page leaves the current rows as they are and
                                    // shows no toast. Only page 1 shows the empty image.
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
                        // Steps the page back so the next load-more requests the failed page
                        // again. Page 1 stays at 1.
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


}
