/*
 * Shows a paged, filterable order list, fetching each page through NewMyOrderListFramentPresenter
 * and drawing it either as an always-expanded grouped list or as a flat RecyclerView. Filter
 * values live in fields (type, sdays/edays, my, order_type, order_sn), and every getData call
 * sends all of them with the current page. The status popup, the date dialog and three LiveDataBus
 * channels each change one filter and call refresh(). The presenter answers through getOrderData
 * or onToast, which read isRefresh to decide between replacing and appending. initView must run
 * first, because it creates the adapters and the presenter that the other methods use.
 */
package com.eldabex.xiangcheng.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.billy.android.preloader.PreLoader;
import com.fantasy.doubledatepicker.DoubleDateSelectDialog;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.categoryGoods.CustomPopupWindow;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.mine.adapter.NewOrderAdapter;
import com.eldabex.xiangcheng.mine.adapter.OrderBen;
import com.eldabex.xiangcheng.mine.adapter.OrderListAdapter;
import com.eldabex.xiangcheng.utils.CustomerExpandableListView;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class NewMyJDOrderListFrament extends BaseLazyLoadFragment implements NewMyOrderListFramentView {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.recyler_view)
    CustomerExpandableListView recyler_view;
    @BindView(R.id.recyler_view1)
    RecyclerView recyler_view1;
    @BindView(R.id.null_goods)
    LinearLayout null_goods;
    @BindView(R.id.select_time)
    AppCompatTextView select_time;
    @BindView(R.id.order_type)
    AppCompatTextView order_type_view;

    private NewMyOrderListFramentPresenter myOrderListFramentPresenter;
    private OrderListAdapter orderListAdapter;
    private Unbinder bind;
    /**
     * True while the pending request is for page 1, so the result replaces the list; false for
     * load-more, so rows are appended. getOrderData and onToast read it to pick finishRefresh or
     * finishLoadMore.
     */
    private boolean isRefresh = true;
    /**
     * Settlement status filter, set by the popup: "0" for all, "1" for unsettled, "2" for settled,
     * "3" for expired.
     */
    private String type = "0";
    /**
     * One-based page number, sent as a string. Load-more increments it before the request, and
     * onToast decrements it again when that request fails.
     */
    private int page = 1;
    /**
     * Start and end of the date filter; an empty value means no date was chosen.
     */
    private String sdays = "";
    private String edays = "";
    /**
     * Replaced by the "type" argument in initView and later by the NewMyOrderListFragment_type bus
     * channel.
     */
    private String order_type = "1";
    private String order_sn = "";
    private String my = "0";
    private NewOrderAdapter orderAdapter1;
    /**
     * Set by onFragmentFirst. While it is true, onFragmentVisble skips its empty-list autoRefresh
     * once and then clears it.
     */
    private boolean isFirst;
    /**
     * refresh() only fetches while this is true; when it is false, refresh() just clears the
     * active list.
     */
    private boolean isVisible;
    /**
     * Which adapter is active: true for the grouped expandable list, false for the flat
     * RecyclerView. It is decided anew by each page-1 response and reused for the load-more pages
     * that follow.
     */
    private boolean isnew;

    @Override
    public int getLayoutId() {
        return R.layout.frament_myjdorderlist;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {

        try {
            bind = ButterKnife.bind(this, view);
            // Arguments come from getInstance. If they are missing, this line throws, and the
            // catch below skips the rest of setup.
            order_type = getArguments().getString("type");

            if (getArguments().getString("start") != null)
                sdays = getArguments().getString("start");
            if (getArguments().getString("end") != null)
                edays = getArguments().getString("end");

            // The label changes only when both dates arrived, for example "a 至 b"; otherwise it
            // keeps its layout text.
            if (!TextUtils.isEmpty(sdays) && !TextUtils.isEmpty(edays)) {
                select_time.setText(String.format("%s 至 %s", sdays, edays));
            }

            // Both adapters are built up front. getOrderData later shows one view and hides the
            // other.
            orderListAdapter = new OrderListAdapter(getContext());
            recyler_view.setAdapter(orderListAdapter);

            recyler_view1.setLayoutManager(new LinearLayoutManager(getContext()));
            recyler_view1.addItemDecoration(new MyDividerItemDecoration(getContext(), 1));
            orderAdapter1 = new NewOrderAdapter(R.layout.new_order_item);
            recyler_view1.setAdapter(orderAdapter1);

            myOrderListFramentPresenter = new NewMyOrderListFramentPresenter();
            myOrderListFramentPresenter.onAttach(this);

            // Pull-to-refresh ends any running load-more and cancels OkGo requests tagged
            // "getData" before resetting to page 1, so an older page cannot be handled after the
            // reset.
            refresh_layout.setOnRefreshListener(refreshLayout -> {

                refresh_layout.finishLoadMore();
                OkGo.getInstance().cancelTag("getData");
                isRefresh = true;
                page = 1;
                myOrderListFramentPresenter.getData(getContext(), type, sdays, edays, String.valueOf(page), my, order_type, order_sn);
            });

            // Load-more advances the page before requesting it: after page 1, this asks for page
            // 2.
            refresh_layout.setOnLoadMoreListener(refreshLayout -> {
                isRefresh = false;
                page++;
                myOrderListFramentPresenter.getData(getContext(), type, sdays, edays, String.valueOf(page), my, order_type, order_sn);
            });

            intOnclick();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void intOnclick() {

        // Pull-to-refresh is enabled only while the grouped list sits at its top. A downward drag
        // inside the list then scrolls the list instead of starting a refresh.
        recyler_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the list comes to rest on its last row, the refresh layout is enabled
                // again.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    refresh_layout.setEnabled(true);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // getChildAt takes a child index, not an adapter position. The result only matters
                // when firstVisibleItem is 0, where child 0 is the top row; a null child also
                // counts as being at the top.
                View firstView = absListView.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                    refresh_layout.setEnabled(true);
                } else {
                    refresh_layout.setEnabled(false);
                }
            }
        });


        // Each channel overwrites one filter and restarts from page 1. Observation is tied to this
        // fragment's lifecycle.
        LiveDataBus.get().with("NewMyOrderListFragment_my", String.class).observe(this, s -> {
            my = s;
            refresh();
        });
        LiveDataBus.get().with("NewMyOrderListFragment_type", String.class).observe(this, s -> {
            order_type = s;
            refresh();
        });
        LiveDataBus.get().with("NewMyOrderListFragment_EditText", String.class).observe(this, s -> {
            order_sn = s;
            refresh();
        });

        // Only rows whose order_from is 0 open the goods page; other rows ignore clicks. The
        // PreLoader id is passed along so GoodsActivity can use the data that started loading
        // here.
        orderAdapter1.setOnItemClickListener((adapter, view, position) -> {

            if (orderAdapter1.getData() != null) {
                OrderBen.ListBean listBean = orderAdapter1.getData().get(position);
                if (listBean != null) {
                    if (listBean.getOrder_from() == 0) {
                        int preLoaderId = PreLoader.preLoad(new NewGoodaMainFragmentLoader(String.valueOf(listBean.getSkuId())));
                        Intent intent = new Intent(getContext(), GoodsActivity.class);
                        intent.putExtra("preLoaderId", preLoaderId);
                        intent.putExtra("goods_id", String.valueOf(listBean.getSkuId()));
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Builds the fragment by reflection and returns null if that fails. The keys "type", "start"
     * and "end" are read back in initView, where a null start or end leaves the date empty.
     */
    public static NewMyJDOrderListFrament getInstance(String params, String param1, String param2) {
        NewMyJDOrderListFrament sf = null;
        try {
            sf = NewMyJDOrderListFrament.class.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("type", params);
            bundle.putString("start", param1);
            bundle.putString("end", param2);
            sf.setArguments(bundle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return sf;
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.order_type, R.id.select_time})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.select_time:
                    showCustomTimePicker();
                    break;
                case R.id.order_type:
                    // The popup and its four option listeners are created on the first tap only.
                    // Later taps just show the same popup again.
                    if (customPopupWindow == null) {
                        customPopupWindow = new CustomPopupWindow.Builder().setContext(getActivity()).setContentView(R.layout.new_order_type_list_item).setwidth(LinearLayout.LayoutParams.WRAP_CONTENT).setheight(LinearLayout.LayoutParams.WRAP_CONTENT).setFouse(true).setOutSideCancel(true).builder().showAsLaction(order_type_view, Gravity.BOTTOM, 0, 0);
                        AppCompatTextView all_type = (AppCompatTextView) customPopupWindow.getItemView(R.id.all_type);
                        AppCompatTextView no_type = (AppCompatTextView) customPopupWindow.getItemView(R.id.no_type);
                        AppCompatTextView yes_type = (AppCompatTextView) customPopupWindow.getItemView(R.id.yes_type);
                        AppCompatTextView null_type = (AppCompatTextView) customPopupWindow.getItemView(R.id.null_type);

                        // Each option sets the label, disables and whitens its own entry,
                        // re-enables the others, stores its status code in type, reloads from page
                        // 1 and closes the popup.
                        all_type.setOnClickListener(view5 -> {
                            order_type_view.setText("全部状态");
                            all_type.setEnabled(false);
                            no_type.setEnabled(true);
                            yes_type.setEnabled(true);
                            null_type.setEnabled(true);

                            null_type.setTextColor(Color.parseColor("#333333"));
                            all_type.setTextColor(Color.parseColor("#ffffffff"));
                            no_type.setTextColor(Color.parseColor("#333333"));
                            yes_type.setTextColor(Color.parseColor("#333333"));
                            type = "0";
                            refresh();
                            customPopupWindow.dismiss();
                        });
                        no_type.setOnClickListener(view5 -> {
                            order_type_view.setText("未结算");
                            all_type.setEnabled(true);
                            no_type.setEnabled(false);
                            yes_type.setEnabled(true);
                            null_type.setEnabled(true);

                            null_type.setTextColor(Color.parseColor("#333333"));
                            all_type.setTextColor(Color.parseColor("#333333"));
                            no_type.setTextColor(Color.parseColor("#ffffffff"));
                            yes_type.setTextColor(Color.parseColor("#333333"));
                            null_type.setTextColor(Color.parseColor("#333333"));
                            type = "1";

                            refresh();
                            customPopupWindow.dismiss();

                        });
                        yes_type.setOnClickListener(view5 -> {
                            order_type_view.setText("已结算");
                            all_type.setEnabled(true);
                            no_type.setEnabled(true);
                            yes_type.setEnabled(false);
                            null_type.setEnabled(true);

                            null_type.setTextColor(Color.parseColor("#333333"));
                            all_type.setTextColor(Color.parseColor("#333333"));
                            no_type.setTextColor(Color.parseColor("#333333"));
                            yes_type.setTextColor(Color.parseColor("#ffffffff"));
                            type = "2";
                            refresh();
                            customPopupWindow.dismiss();
                        });
                        null_type.setOnClickListener(view5 -> {
                            order_type_view.setText("已失效");
                            all_type.setEnabled(true);
                            no_type.setEnabled(true);
                            yes_type.setEnabled(true);
                            null_type.setEnabled(false);

                            all_type.setTextColor(Color.parseColor("#333333"));
                            no_type.setTextColor(Color.parseColor("#333333"));
                            yes_type.setTextColor(Color.parseColor("#333333"));
                            null_type.setTextColor(Color.parseColor("#ffffffff"));
                            type = "3";
                            refresh();
                            customPopupWindow.dismiss();
                        });

                    } else {
                        customPopupWindow.showAsLaction(order_type_view, Gravity.BOTTOM, 0, 0);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void refresh() {
        try {
            // When the fragment is hidden, only the active list is cleared. onFragmentVisble then
            // finds it empty and autoRefreshes with the new filters once the fragment is shown
            // again.
            if (isVisible) {

                if (isnew) {
                    if (orderListAdapter != null) {
                        orderListAdapter.getData().clear();
                        orderListAdapter.notifyDataSetChanged();
                    }
                } else {
                    orderAdapter1.getData().clear();
                    orderAdapter1.notifyDataSetChanged();
                }

                // Requests still in flight for the old filters are cancelled before page 1 is
                // requested with the new ones.
                OkGo.getInstance().cancelTag("getData");

                showProgressDialog();
                isRefresh = true;
                page = 1;
                myOrderListFramentPresenter.getData(getContext(), type, sdays, edays, String.valueOf(page), my, order_type, order_sn);
            } else {
                // Guards against bus or dialog callbacks that arrive before initView has created
                // the adapters.
                if (orderAdapter1 != null) {

                    if (isnew) {
                        if (orderListAdapter != null) {
                            orderListAdapter.getData().clear();
                            orderListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        orderAdapter1.getData().clear();
                        orderAdapter1.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentInVisible() {
        super.onFragmentInVisible();
        isVisible = false;
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        try {
            isVisible = true;
            if (!isFirst) {
                if (isnew) {
                    if (orderListAdapter != null) {
                        if (orderListAdapter.getData().size() <= 0) {
                            refresh_layout.autoRefresh();
                        }
                    }
                } else {
                    if (orderAdapter1 != null) {
                        if (orderAdapter1.getData().size() <= 0) {
                            refresh_layout.autoRefresh();
                        }
                    }
                }
            }
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();

        try {
            showProgressDialog();
            page = 1;
            myOrderListFramentPresenter.getData(getContext(), type, sdays, edays, String.valueOf(page), my, order_type, order_sn);
            isFirst = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the view bindings first, then detaches the presenter so it stops calling back
        // into this view.
        super.onDestroy();
        try {
            if (bind != null)
                bind.unbind();
            if (myOrderListFramentPresenter != null) {
                myOrderListFramentPresenter.onDetach();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    @Override
    public void onToast(String msg, int txpe) {
        hideProgressDialog();
        ToastUtils.showToast(getContext(), msg);
        if (isRefresh) {
            refresh_layout.finishRefresh();
            null_goods.setVisibility(View.VISIBLE);
        } else {
            refresh_layout.finishLoadMore();
            page--;
            null_goods.setVisibility(View.GONE);
        }
    }

    @Override
    public void getOrderData(List<OrderBen.ListBean> orderList) {

        hideProgressDialog();
        if (orderList != null && orderList.size() > 0) {
            if (isRefresh) {
                refresh_layout.finishRefresh();
                if (null_goods.getVisibility() == View.VISIBLE) {
                    null_goods.setVisibility(View.GONE);
                }

                // The first row alone decides the layout: a non-null goods_list selects the
                // grouped list for the whole result and for later load-more pages.
                if (orderList.get(0).getGoods_list() != null) {
                    recyler_view.setVisibility(View.VISIBLE);
                    recyler_view1.setVisibility(View.GONE);
                    isnew = true;
                    initExpandableListViewData(orderList, true);
                }
                else {
                    isnew = false;
                    recyler_view.setVisibility(View.GONE);
                    recyler_view1.setVisibility(View.VISIBLE);
                    orderAdapter1.setNewData(orderList);
                }

            } else {
                refresh_layout.finishLoadMore();
                // Appends to whichever list the last page-1 response chose, and makes sure that
                // list is the visible one.
                if (isnew) {
                    if (recyler_view.getVisibility() == View.GONE) {
                        recyler_view.setVisibility(View.VISIBLE);
                        recyler_view1.setVisibility(View.GONE);
                    }
                    initExpandableListViewData(orderList, false);
                } else {
                    if (recyler_view1.getVisibility() == View.GONE) {
                        recyler_view1.setVisibility(View.VISIBLE);
                        recyler_view.setVisibility(View.GONE);
                    }
                    refresh_layout.finishLoadMore();
                    // With 20 rows shown and 10 received, rows 20 to 29 are reported as inserted.
                    int positionStart = orderAdapter1.getData().size();
                    orderAdapter1.getData().addAll(orderList);
                    int itemCount = orderList.size();
                    orderAdapter1.notifyItemRangeInserted(positionStart, itemCount);
                }
            }
        } else {
            // Null or empty page: a refresh shows the empty view, while a load-more keeps the
            // existing rows and hides it.
            if (isRefresh) {
                refresh_layout.finishRefresh();
                null_goods.setVisibility(View.VISIBLE);
            } else {
                refresh_layout.finishLoadMore();
                null_goods.setVisibility(View.GONE);
            }
        }
    }


    private DoubleDateSelectDialog mDoubleTimeSelectDialog;

    /**
     * Opens the two-date picker, creating it and its callbacks once and reusing it on later taps.
     */
    private void showCustomTimePicker() {

        if (mDoubleTimeSelectDialog == null) {
            //时间选择只允许选择当前（此时）之前的时间，需要设置当前时间
            Calendar calendar = Calendar.getInstance();
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            // The earliest selectable date is 1939-01-01; today's date is formatted as yyyy-MM-dd.
            mDoubleTimeSelectDialog = new DoubleDateSelectDialog(this.getActivity(), "1939-01-01", currentDate, currentDate, true);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startDate, String endDate) {
                    sdays = startDate;
                    edays = endDate;
                    select_time.setText(String.format("%s 至 %s", sdays, edays));
                    refresh();
                }

                @Override
                public void oNcanale(String startDate, String endDate) {
                    sdays = startDate;
                    edays = endDate;
                    select_time.setText("选择日期");
                    refresh();
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(DialogInterface::dismiss);
        }
        // On reopening, the dialog is preset to the current range when both ends are set.
        if (!TextUtils.isEmpty(sdays) && !TextUtils.isEmpty(edays)) {
            mDoubleTimeSelectDialog.setMSelectStartTime(sdays, edays);
        }
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.show();
        }
    }


    private CustomPopupWindow customPopupWindow;


    /**
     * Fills the grouped list, replacing its data on refresh (setData) or adding to it on load-more
     * (setLoadData), then expands every group.
     */
    private void initExpandableListViewData(List<OrderBen.ListBean> memberDatas, boolean isResh) {

        if (memberDatas == null) {
            return;
        }
        if (isResh) {
            orderListAdapter.setData(memberDatas);
        } else {
            orderListAdapter.setLoadData(memberDatas);
        }
        for (int i = 0; i < orderListAdapter.getGroupCount(); i++) {
            recyler_view.expandGroup(i);
        }
        // Returning true consumes group clicks, so the expanded groups cannot be collapsed.
        recyler_view.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

    }

}
