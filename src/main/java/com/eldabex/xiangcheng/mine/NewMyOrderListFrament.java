/*
 * Shows a paged, pull-to-refresh list of orders, filtered by settlement status, a date range and
 * three values pushed over LiveDataBus (my, order_type and order_sn). Every filter change,
 * pull-to-refresh and load-more ends in NewMyOrderListFramentPresenter.getData with the current
 * type, sdays, edays, page, my, order_type and order_sn. The presenter answers through
 * getOrderData or onToast. The isRefresh flag, set before each request, tells those callbacks
 * whether to replace or append rows and which refresh-layout animation to finish. The lazy-load
 * hooks of BaseLazyLoadFragment drive the first load and set isVisible, which decides whether
 * refresh sends a request or only clears the list.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.billy.android.preloader.PreLoader;
import com.bumptech.glide.Glide;
import com.fantasy.doubledatepicker.DoubleDateSelectDialog;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.categoryGoods.CustomPopupWindow;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.goods.NewGoodsActivty;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.home.Loader.PDDLoader;
import com.eldabex.xiangcheng.home.Loader.TaoBaoLoader;
import com.eldabex.xiangcheng.mine.adapter.NewOrderAdapter;
import com.eldabex.xiangcheng.mine.adapter.OrderBen;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class NewMyOrderListFrament extends BaseLazyLoadFragment implements NewMyOrderListFramentView {
    private Unbinder bind;
    private NewOrderAdapter orderAdapter1;
    private NewMyOrderListFramentPresenter myOrderListFramentPresenter;
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recyler_view)
    RecyclerView recyler_view;
    @BindView(R.id.null_goods)
    LinearLayout null_goods;
    @BindView(R.id.select_time)
    AppCompatTextView select_time;
    @BindView(R.id.order_type)
    AppCompatTextView order_type_view;
    private CustomPopupWindow customPopupWindow;

    /**
     * While true, onFragmentVisble skips its auto refresh once; onFragmentFirst sets it and the
     * next onFragmentVisble clears it.
     */
    private boolean isFirst;
    /**
     * True when the pending request is for page 1 (first load, pull refresh, filter change) and
     * false for load-more; getOrderData and onToast read it to choose between replacing and
     * appending, and between finishRefresh and finishLoadMore.
     */
    private boolean isRefresh = true;
    /**
     * Follows the lazy-load visibility callbacks; refresh only sends a request while it is true.
     */
    private boolean isVisible;

    /**
     * Settlement status filter chosen in the popup, sent as the type parameter: "0" all statuses,
     * "1" unsettled, "2" settled, "3" expired, matching the popup labels.
     */
    private String type = "0";
    /**
     * Page index starting at 1; load-more increments it before its request and onToast steps it
     * back when that request fails.
     */
    private int page = 1;
    /**
     * my, order_type and order_sn change through the LiveDataBus observers; order_type is first
     * replaced by the "type" argument in initView.
     */
    private String my = "0";
    private String order_type = "1";
    /**
     * Date range strings, empty meaning no range; seeded from the start and end arguments and
     * later set by the date dialog.
     */
    private String sdays = "";
    private String edays = "";
    private String order_sn = "";

    /**
     * Puts type, start and end into the arguments bundle that initView reads back; returns null if
     * reflective creation throws.
     */
    public static NewMyOrderListFrament getInstance(String type,String start,String end) {
        try {
            NewMyOrderListFrament sf = NewMyOrderListFrament.class.newInstance();
            Bundle b = new Bundle();
            b.putString("type", type);
            b.putString("start", start);
            b.putString("end", end);
            sf.setArguments(b);
            return sf;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_myorderlist;
    }

    @Override
    public void initView(View view) {
        // Arguments must be present, as getInstance provides; the "type" argument goes to
        // order_type, not to the status filter type. An exception here is printed and the rest of
        // the setup is skipped.
        try {
            bind = ButterKnife.bind(this, view);
            order_type = getArguments().getString("type");
            if (getArguments().getString("start") != null) {
                sdays = getArguments().getString("start");
            }
            if (getArguments().getString("end") != null) {
                edays = getArguments().getString("end");
            }
            // The range label is shown only when both ends are non-empty, otherwise the layout's
            // own text stays.
            if (!TextUtils.isEmpty(sdays) && !TextUtils.isEmpty(edays)) {
                select_time.setText(String.format("%s 至 %s", sdays, edays));
            }
            // The presenter keeps a reference to this view until onDestroy detaches it.
            myOrderListFramentPresenter = new NewMyOrderListFramentPresenter();
            myOrderListFramentPresenter.onAttach(this);
            recyler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            recyler_view.addItemDecoration(new MyDividerItemDecoration(getContext(), 1));
            orderAdapter1 = new NewOrderAdapter(R.layout.new_order_item);
            recyler_view.setAdapter(orderAdapter1);
            // keep no recycled views of item type 0
            recyler_view.getRecycledViewPool().setMaxRecycledViews(0, 0);
            // Pull-to-refresh stops any running load-more animation first, then restarts from page
            // 1 with the current filters.
            refresh_layout.setOnRefreshListener(refreshLayout -> {
                refresh_layout.finishLoadMore();
                isRefresh = true;
                page = 1;
                myOrderListFramentPresenter.getData(getContext(), type, sdays, edays, String.valueOf(page), my, order_type, order_sn);
            });
            // Load-more requests the next page; if that request fails, onToast rolls page back, so
            // page 3 failing leaves page at 2 and the next attempt asks for 3 again.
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

    /**
     * Registers three LiveDataBus observers bound to this fragment's lifecycle, plus the scroll
     * listener and the item click handler. Each new bus value replaces one filter and goes through
     * refresh, so the list restarts from page 1.
     */
    private void intOnclick() {
        LiveDataBus.get().with("NewMyOrderListFragment_my", String.class).observe(this, my -> {
            this.my = my;
            refresh();
        });
        LiveDataBus.get().with("NewMyOrderListFragment_type", String.class).observe(this, order_type -> {
            this.order_type = order_type;
            refresh();
        });
        LiveDataBus.get().with("NewMyOrderListFragment_EditText", String.class).observe(this, order_sn -> {
            this.order_sn = order_sn;
            refresh();
        });
        // pause image loading while the list is scrolling
        recyler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0, 1 and 2 are RecyclerView's idle, dragging and settling states, so Glide
                // resumes only once scrolling has stopped.
                if (newState == 0) {
                    // Glide.with rejects a destroyed activity, so both branches return early in
                    // that case.
                    if (getActivity() != null && getActivity().isDestroyed()) {
                        return;
                    }
                    Glide.with(getActivity()).resumeRequests();
                } else if (newState == 1 || newState == 2) {
                    if (getActivity() != null && getActivity().isDestroyed()) {
                        return;
                    }
                    Glide.with(getActivity()).pauseRequests();
                }
            }
        });

        // open the goods page matching the order source
        orderAdapter1.setOnItemClickListener((adapter, view, position) -> {
            // order_from picks the target: 0 opens GoodsActivity after preloading with
            // NewGoodaMainFragmentLoader, 1 opens a web page built from the sku id, and 2 and 3
            // open NewGoodsActivty with goodtype 2 or 3 after preloading with PDDLoader or
            // TaoBaoLoader; any other value does nothing.
            if (orderAdapter1.getData() != null) {
                OrderBen.ListBean bean = orderAdapter1.getData().get(position);
                if (bean != null) {
                    if (bean.getOrder_from() == 0) {
                        // Loading starts here, and the returned loader id travels as preLoaderId
                        // so the opened activity can pick up that same load.
                        int loaderId = PreLoader.preLoad(new NewGoodaMainFragmentLoader(bean.getSkuId() + ""));
                        Intent intent = new Intent(getContext(), GoodsActivity.class);
                        intent.putExtra("preLoaderId", loaderId);
                        intent.putExtra("goods_id", bean.getSkuId() + "");
                        startActivity(intent);
                    } else if (bean.getOrder_from() == 1) {
                        String url = "https://m.shop.example/dist/index.html#/detail?id=" + bean.getSkuId();
                        Intent i = null;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            i = new Intent(getContext(), WebviewActivity28.class);
                        } else {
                            i = new Intent(getContext(), WebviewActivity.class);
                        }
                        i.putExtra("url", url);
                        startActivity(i);
                    } else if (bean.getOrder_from() == 2) {
                        int loaderId = PreLoader.preLoad(new PDDLoader(bean.getSkuId() + ""));
                        Intent intent = new Intent(getContext(), NewGoodsActivty.class);
                        intent.putExtra("goodtype", 2);
                        intent.putExtra("preLoaderId", loaderId);
                        intent.putExtra("id", bean.getSkuId());
                        startActivity(intent);
                    } else if (bean.getOrder_from() == 3) {
                        int loaderId = PreLoader.preLoad(new TaoBaoLoader(bean.getSkuId() + ""));
                        Intent intent = new Intent(getContext(), NewGoodsActivty.class);
                        intent.putExtra("preLoaderId", loaderId);
                        intent.putExtra("goodtype", 3);
                        intent.putExtra("id", bean.getSkuId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The binding class routes clicks on both header views here.
     */
    @OnClick({R.id.order_type, R.id.select_time})
    public void OnClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.order_type:
                    // The popup and its four option listeners are built on the first tap only;
                    // later taps just show it again, keeping the enabled state and colors from the
                    // last choice.
                    if (customPopupWindow == null) {
                        customPopupWindow = new CustomPopupWindow.Builder()
                                .setContext(getActivity())
                                .setContentView(R.layout.new_order_type_list_item)
                                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setFouse(true)
                                .setOutSideCancel(true)
                                .builder()
                                .showAsLaction(order_type_view, Gravity.BOTTOM, 0, 0);
                        AppCompatTextView all_type = (AppCompatTextView) customPopupWindow.getItemView(R.id.all_type);
                        AppCompatTextView no_type = (AppCompatTextView) customPopupWindow.getItemView(R.id.no_type);
                        AppCompatTextView yes_type = (AppCompatTextView) customPopupWindow.getItemView(R.id.yes_type);
                        AppCompatTextView null_type = (AppCompatTextView) customPopupWindow.getItemView(R.id.null_type);

                        // Each option disables itself, enables the other three, shows its own text
                        // in white and the others in #333333, then sets type, reloads and closes
                        // the popup; the disabled entry stays as the current choice and cannot be
                        // tapped again.
                        all_type.setOnClickListener(view -> {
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
                        no_type.setOnClickListener(view -> {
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
                        yes_type.setOnClickListener(view -> {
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
                        null_type.setOnClickListener(view -> {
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
                case R.id.select_time:
                    showCustomTimePicker();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the list from page 1 with all current filters. Rows are cleared first so results
     * for the old filter don't stay on screen, and requests tagged "getData", the tag the
     * presenter passes, are cancelled before the new one goes out. While hidden, only the rows are
     * cleared; onFragmentVisble later finds the list empty and starts an auto refresh.
     */
    private void refresh() {
        try {
            if (isVisible) {
                if (orderAdapter1 != null) {
                    orderAdapter1.getData().clear();
                    orderAdapter1.notifyDataSetChanged();
                }
                OkGo.getInstance().cancelTag("getData");
                showProgressDialog();
                isRefresh = true;
                page = 1;
                myOrderListFramentPresenter.getData(getContext(), type, sdays, edays, String.valueOf(page), my, order_type, order_sn);
            } else {
                if (orderAdapter1 != null) {
                    orderAdapter1.getData().clear();
                    orderAdapter1.notifyDataSetChanged();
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
            if (!isFirst && orderAdapter1 != null && orderAdapter1.getData().size() <= 0) {
                refresh_layout.autoRefresh();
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
        super.onDestroy();
        try {
            if (bind != null) {
                bind.unbind();
            }
            if (orderAdapter1 != null) {
                orderAdapter1.getData().clear();
                orderAdapter1 = null;
            }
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
    public void onToast(String msg, int type) {
        hideProgressDialog();
        ToastUtils.showToast(getContext(), msg);
        if (isRefresh) {
            refresh_layout.finishRefresh();
            null_goods.setVisibility(View.VISIBLE);
        } else {
            refresh_layout.finishLoadMore();
            null_goods.setVisibility(View.GONE);
            page--;
        }
    }

    @Override
    public void getOrderData(List<OrderBen.ListBean> orders) {
        hideProgressDialog();
        if (orders != null && orders.size() > 0) {
            if (isRefresh) {
                refresh_layout.finishRefresh();
                if (null_goods.getVisibility() == View.VISIBLE) {
                    null_goods.setVisibility(View.GONE);
                }
                orderAdapter1.setNewData(orders);
            } else {
                refresh_layout.finishLoadMore();
                int size = orderAdapter1.getData().size();
                orderAdapter1.getData().addAll(orders);
                int size2 = orderAdapter1.getData().size();
                orderAdapter1.notifyItemRangeInserted(size, size2 - size);
            }
        } else {
            if (isRefresh) {
                refresh_layout.finishRefresh();
                null_goods.setVisibility(View.VISIBLE);
            } else {
                refresh_layout.finishLoadMore();
                null_goods.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the dialog on the first call only, with a fixed earliest date and today's yyyy-MM-dd
     * as both the latest and the preselected date; that bound is computed once, so it does not
     * move forward while the dialog is reused. Each call preselects the stored range when both
     * ends are set, and shows the dialog if it isn't already showing.
     */
    private void showCustomTimePicker() {
        if (mDoubleTimeSelectDialog == null) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String currentTime = df.format(cal.getTime());
            mDoubleTimeSelectDialog = new DoubleDateSelectDialog(getActivity(), "1939-01-01", currentTime, currentTime, Boolean.valueOf(true));
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String ss, String ee) {
                    sdays = ss;
                    edays = ee;
                    select_time.setText(String.format("%s 至 %s", ss, ee));
                    refresh();
                }

                @Override
                public void oNcanale(String ss, String ee) {
                    sdays = ss;
                    edays = ee;
                    select_time.setText("选择日期");
                    refresh();
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(dialog -> {
                dialog.dismiss();
            });
        }
        if (!TextUtils.isEmpty(sdays) && !TextUtils.isEmpty(edays)) {
            mDoubleTimeSelectDialog.setMSelectStartTime(sdays, edays);
        }
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.show();
        }
    }
}
