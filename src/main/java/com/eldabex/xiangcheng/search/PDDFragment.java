/*
 * Shows paged goods search results for a keyword in a RecyclerView, with sort tabs, a coupon
 * switch and a price-range popup that all feed one request builder. The keyword comes from the
 * fragment arguments and is later replaced through LiveDataBus; every path that changes a filter
 * clears the list, resets pageIndex to 1 and calls getData. getData sends the current keywords,
 * page, sort, coupon flag and price bounds through DataRequest, and its callbacks fill or extend
 * the adapter, toggle the empty view, finish the refresh layout and roll pageIndex back on
 * failure. The sort tabs are disabled while a request is out and re-enabled by either callback.
 */
package com.eldabex.xiangcheng.search;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.billy.android.preloader.PreLoader;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.categoryGoods.CustomPopupWindow;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.view.SwitchButton;
import com.eldabex.xiangcheng.goods.NewGoodsActivty;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.home.Loader.PDDLoader;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;

/**
 * The lazy-load hooks onFragmentFirst, onFragmentVisble and onFragmentInVisible from
 * BaseLazyLoadFragment decide when loading starts here; getLayoutId and initView supply the layout
 * and wire the views.
 */
public class PDDFragment extends BaseLazyLoadFragment {
    /**
     * Set to null in onDestroy, which is why the request callbacks and tab handlers check it
     * before use.
     */
    SerachAdapter serachAdapter;
    /**
     * One-based page last requested; every refresh path resets it to 1, load-more increments it,
     * and a failed later page decrements it so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    @BindView(R.id.empty_wrapper)
    LinearLayout empty_wrapper;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    /**
     * Sort code sent as the "sort" parameter; "0" belongs to the default tab, and the other tabs
     * switch it between their own pair of codes.
     */
    private String sort = "0";
    @BindView(R.id.filter_tab_default)
    LinearLayout filter_tab_default;

    @BindView(R.id.filter_tab_default_textview)
    TextView filter_tab_default_textview;

    @BindView(R.id.filter_tab_afterCounponPrice)
    LinearLayout filter_tab_afterCounponPrice;

    @BindView(R.id.filter_tab_afterCounponPrice_textview)
    TextView filter_tab_afterCounponPrice_textview;

    @BindView(R.id.filter_tab_afterCounponPrice_imageview)
    ImageView filter_tab_afterCounponPrice_imageview;

    @BindView(R.id.commission_layout)
    LinearLayout commission_layout;

    @BindView(R.id.commission_textview)
    TextView commission_textview;

    @BindView(R.id.commission_imageview)
    ImageView commission_imageview;

    @BindView(R.id.recyler_view)
    RecyclerView recyler_view;

    /**
     * Starts from the "keywords" argument and is overwritten by each value posted on the
     * "all_frament" LiveDataBus channel.
     */
    private String keywords;

    @BindView(R.id.cire_img)
    ImageView cire_img;
    @BindView(R.id.switch_button)
    SwitchButton switch_button;


    @BindView(R.id.filter_tab_sale)
    LinearLayout filter_tab_sale;

    @BindView(R.id.filter_tab_sale_textview)
    TextView filter_tab_sale_textview;

    @BindView(R.id.filter_tab_sale_imageview)
    ImageView filter_tab_sale_imageview;

    @BindView(R.id.filter_tab_selector)
    LinearLayout filter_tab_selector;

    @BindView(R.id.filter_tab_selector_textview)
    TextView filter_tab_selector_textview;

    @BindView(R.id.filter_tab_selector_imageview)
    ImageView filter_tab_selector_imageview;

    @BindView(R.id.all_layout)
    RelativeLayout all_layout;
    /**
     * Built on the first click of the filter tab and reused afterwards, so its price fields keep
     * their text between openings.
     */
    private CustomPopupWindow popupWindow;
    /**
     * Both bounds start empty and are sent on every request exactly as typed in the popup, empty
     * or not.
     */
    private String maxprice = "";
    private String minprice = "";

    @BindView(R.id.top_layout)
    LinearLayout top_layout;


    /**
     * Released in onDestroy; after unbinding, ButterKnife leaves the bound view fields null, so
     * late callbacks must null-check them.
     */
    private Unbinder bind;

    /**
     * Toggle state for each sort tab: each flag flips on every click of its own tab and keeps its
     * value while another tab is chosen; isselectprice serves the commission tab.
     */
    private boolean isselectsalce;
    private boolean isselectcomprehensive = true;
    private boolean isselectprice;
    private boolean isselectafterCounponPrice;

    /**
     * True only between onFragmentFirst and the next onFragmentVisble, so that visibility call
     * does not start a second load.
     */
    private boolean isFirst;

    /**
     * Set by the visibility hooks and by the "all_frament1" LiveDataBus channel; refresh only
     * fetches while it is true.
     */
    private boolean isVisible;//是否可见状态

    /**
     * Applies a new keyword: always empties the list, and fetches page 1 only when visible.
     */
    private void refresh() {
        try {
            if (isVisible) {
                if (serachAdapter != null) {
                    serachAdapter.getData().clear();
                    serachAdapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                getData(pageIndex);
            } else {
                // Hidden case only clears; when the fragment is shown again, onFragmentVisble
                // finds the adapter empty and calls autoRefresh, so the new keyword loads then.
                if (serachAdapter != null) {
                    serachAdapter.getData().clear();
                    serachAdapter.notifyDataSetChanged();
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
            // Skipped right after onFragmentFirst, leaving that first load alone; later, an empty
            // list on becoming visible starts a refresh.
            if (!isFirst) {
                if (serachAdapter != null && serachAdapter.getData().size() <= 0) {
                    // autoRefresh fires the refresh listener set in initView, which cancels
                    // pending requests and loads page 1.
                    refresh_layout.autoRefresh();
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
            // Tabs are disabled before the request so no second sort can start; onDone or onErr
            // re-enables them.
            isFirst = true;
            setNoEnable();
            showProgressDialog();
            pageIndex = 1;
            getData(pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jtp;
    }

    @Override
    public void initView(View mRootView) {

        try {
            bind = ButterKnife.bind(this, mRootView);
            // The switch starts unchecked, so requests send is_coupon "0" until the user turns it
            // on.
            switch_button.setChecked(false);
            switch_button.setBackgroundColorChecked(getResources().getColor(R.color.tab_selected_text_color));

            Bundle arguments = getArguments();
            keywords = arguments.getString("keywords");
            // requireNonNull makes a missing context throw at once; only
            // Resources.NotFoundException is caught in this method.
            recyler_view.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(getContext())));
            recyler_view.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getContext()), LinearLayoutManager.VERTICAL));
            serachAdapter = new SerachAdapter(R.layout.adaptet_newsearchresyult);
            recyler_view.setAdapter(serachAdapter);
            // Pull-to-refresh cancels in-flight requests under the "getData" string, the same one
            // getData passes to DataRequest.request, then reloads page 1.
            refresh_layout.setOnRefreshListener(refreshLayout -> {
                OkGo.getInstance().cancelTag("getData");
                pageIndex = 1;
                getData(pageIndex);
            });
            // Increments before requesting: with two pages loaded this asks for page 3; a failure
            // brings the field back to 2.
            refresh_layout.setOnLoadMoreListener(refreshLayout -> {
                OkGo.getInstance().cancelTag("getData");
                pageIndex++;
                getData(pageIndex);
            });
            // Toggling the coupon filter starts a new result set, so the list is cleared and page
            // 1 is fetched with the new is_coupon value.
            switch_button.setOnCheckedChangeListener((view, isChecked) -> {
                serachAdapter.getData().clear();
                serachAdapter.notifyDataSetChanged();
                pageIndex = 1;
                showProgressDialog();
                getData(pageIndex);
            });
            recyler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // RecyclerView scroll states: 0 is idle, 1 dragging, 2 settling; image loading
                    // is paused while the list moves and resumed when it stops.
                    if (newState == 0) {
                        //滑动停止 加载图片
                        if (getActivity() != null && getActivity().isDestroyed()) {
                            return;
                        }
                        Glide.with(Objects.requireNonNull(getActivity())).resumeRequests();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // Positions are zero-based, so cire_img appears once position 21, the
                            // 22nd row, is the last visible one, and hides again near the top.
                            if (lastVisibleItem > 20) {
                                cire_img.setVisibility(View.VISIBLE);
                            } else {
                                cire_img.setVisibility(View.GONE);
                            }
                        }
                    } else if (newState == 1 || newState == 2) {
                        if (getActivity() != null && getActivity().isDestroyed()) {
                            return;
                        }
                        Glide.with(Objects.requireNonNull(getActivity())).pauseRequests();
                    }


                }
            });
            // Opens the goods detail screen for the tapped row and records a click statistic.
            serachAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (serachAdapter.getData() != null) {
                    SerachBen.ListBean serachBen = serachAdapter.getData().get(position);
                    if (serachBen != null) {
                        // PreLoader starts fetching the goods data now and returns an id; the
                        // detail screen receives it as "preLoaderId" together with the goods id.
                        int preLoaderId = PreLoader.preLoad(new PDDLoader(serachBen.getId()));
                        Intent intent = new Intent(getContext(), NewGoodsActivty.class);
                        intent.putExtra("preLoaderId", preLoaderId);
                        intent.putExtra("goodtype", 2);
                        intent.putExtra("search", "search");
                        intent.putExtra("id", serachBen.getId());
                        startActivity(intent);
                        // Statistics event carries the goods id and name as strings with a fixed
                        // "type" of "3".
                        ArrayMap arrayMap = new ArrayMap();
                        arrayMap.put("sku_id", String.valueOf(serachBen.getId()));
                        arrayMap.put("sku_name", String.valueOf(serachBen.getSku_name()));
                        arrayMap.put("type", "3");
                        DimensionStatisticsUtil.statistics(getActivity(), "search_goods_list_click", arrayMap);
                    }
                }

            });
            // Only the price_share child view is handled; a logged-out user is sent to
            // PassportActivity instead of sharing.
            serachAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.price_share:
                        if (Auth.isLogined(getContext())) {
                            //分享
                            if (serachAdapter.getData() != null) {
                                // The row is read from the adapter when the callback runs, using
                                // the position captured at click time.
                                getGACallByGuide(new Callback<LauchuBen>() {
                                    @Override
                                    public void call(LauchuBen arg) {
                                        SerachBen.ListBean serachBen = serachAdapter.getData().get(position);
                                        if (serachBen != null) {
                                            Intent intent = new Intent(getContext(), NewGoodsShareActivity.class);
                                            intent.putExtra("goods_id", serachBen.getId());
                                            intent.putExtra("typri", 2);
                                            startActivity(intent);
                                            ArrayMap arrayMap = new ArrayMap();
                                            arrayMap.put("sku_id", String.valueOf(serachBen.getId()));
                                            arrayMap.put("sku_name", String.valueOf(serachBen.getSku_name()));
                                            arrayMap.put("type", "3");
                                            DimensionStatisticsUtil.statistics(getActivity(), "search_goods_share_click", arrayMap);
                                        }
                                    }
                                });
                            }
                        } else {
                            startActivity(new Intent(getContext(), PassportActivity.class));
                        }
                        break;
                }
            });
            //接收切换商品列表
            LiveDataBus.get().with("all_frament1", int.class).observe(this, integer -> {
                if (integer == 2) {
                    //可见
                    isVisible = true;
                } else {
                    //不可见
                    isVisible = false;
                }
            });
            //订阅点击搜索时的数据，刷新界面
            LiveDataBus.get().with("all_frament", String.class).observe(this, keywords -> {
                Log.d("2222222", "pdd" + isVisible);
                this.keywords = keywords;
                refresh();
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The pageIndex parameter shadows the field: callbacks compare the page they requested with
     * the field's current value to see whether a newer request has since moved it.
     */
    private void getData(int pageIndex) {
        try {
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("keyword", keywords);
            arrayMap.put("page", String.valueOf(pageIndex));
            // Page size is fixed at 20, matching the threshold used for the cire_img button.
            arrayMap.put("pageSize", String.valueOf(20));
            arrayMap.put("sort", sort);
            // Checked switch sends "1", unchecked "0"; if the views are already unbound the switch
            // is null and "1" is sent.
            if (switch_button != null) {
                boolean checked = switch_button.isChecked();
                if (checked) {
                    arrayMap.put("is_coupon", String.valueOf(1));
                } else {
                    arrayMap.put("is_coupon", String.valueOf(0));
                }
            } else {
                arrayMap.put("is_coupon", String.valueOf(1));
            }
            arrayMap.put("maxprice", maxprice);
            arrayMap.put("minprice", minprice);
            DataRequest<SerachData> dataRequest = new DataRequest<>();
            // Results are parsed into SerachData; both callbacks run even if the fragment's views
            // were unbound, hence the null checks below.
            dataRequest.request(getContext(), "getData", RequestConfig.host + "new_goods/goods_search_pdd", arrayMap, SerachData.class, new RequestCallback<SerachData>() {
                @Override
                public void onDone(SerachData data) {
                    // Both callbacks hide the progress dialog and re-enable the tabs, so every
                    // request path that disabled them is undone.
                    hideProgressDialog();
                    setYesEnable();
                    if (all_layout != null) {
                        // all_layout is only ever shown here, so an INVISIBLE layout becomes
                        // visible after the first answer, whether data came back or not.
                        if (all_layout.getVisibility() == View.INVISIBLE) {
                            all_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Page 1 ends the pull-to-refresh state, any later page ends the load-more
                    // state.
                    if (pageIndex <= 1) {
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                    } else {
                        if (refresh_layout != null) {
                            refresh_layout.finishLoadMore();
                        }
                    }
                    if (data.getCode() == 1) {
                        if (data.getData() != null) {
                            if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                                if (empty_wrapper != null) {
                                    if (empty_wrapper.getVisibility() == View.VISIBLE) {
                                        empty_wrapper.setVisibility(View.GONE);
                                    }
                                }
                                // Page 1 replaces the whole list; later pages append and notify
                                // only the inserted range.
                                if (pageIndex <= 1) {
                                    if (serachAdapter != null) {
                                        serachAdapter.setNewData(data.getData().getList());
                                    }
                                } else {
                                    if (serachAdapter != null) {
                                        // Example: 20 rows shown and 20 returned gives size1 20
                                        // and size 40, so notifyItemRangeInserted(20, 20).
                                        int size1 = serachAdapter.getData().size();
                                        serachAdapter.getData().addAll(data.getData().getList());
                                        int size = serachAdapter.getData().size();
                                        serachAdapter.notifyItemRangeInserted(size1, size - size1);
                                    }
                                }
                            } else {
                                // An empty list for a later page changes nothing, so earlier pages
                                // stay and no empty view appears.
                                if (pageIndex <= 1) {
                                    if (empty_wrapper != null) {
                                        empty_wrapper.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (pageIndex <= 1) {
                                if (empty_wrapper != null) {
                                    empty_wrapper.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // A response code other than 1 counts as failure: page 1 shows the empty
                        // view, and a later page is rolled back.
                        if (pageIndex <= 1) {
                            if (empty_wrapper != null) {
                                empty_wrapper.setVisibility(View.VISIBLE);
                            }
                        }
                        // Example: load-more asked for page 3 and failed while the field is still
                        // 3, so it drops to 2; if a refresh has meanwhile reset the field to 1,
                        // the values differ and it is left alone.
                        if (pageIndex > 1 && PDDFragment.this.pageIndex == pageIndex) {
                            PDDFragment.this.pageIndex--;
                        }
                        ToastUtils.showToast(getContext(), "数据加载失败！");
                    }
                }

                @Override
                public void onErr(SerachData data) {
                    hideProgressDialog();
                    setYesEnable();
                    if (all_layout != null) {
                        if (all_layout.getVisibility() == View.INVISIBLE) {
                            all_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (pageIndex <= 1) {
                        if (empty_wrapper != null) {
                            empty_wrapper.setVisibility(View.VISIBLE);
                        }
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                    } else {
                        if (refresh_layout != null) {
                            refresh_layout.finishLoadMore();
                        }
                        // Same guard as in onDone, so a stale failure never lowers a page index
                        // set by a newer request.
                        if (PDDFragment.this.pageIndex == pageIndex) {
                            PDDFragment.this.pageIndex--;
                        }
                    }
                    ToastUtils.showToast(getContext(), "数据加载失败！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and drops the adapter, drops the popup, unbinds the views and cancels pending
     * requests so no callback finds live data afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (serachAdapter != null) {
                serachAdapter.getData().clear();
                serachAdapter = null;
            }
            if (popupWindow != null) {
                popupWindow = null;
            }
            if (bind != null) {
                bind.unbind();
            }
            OkGo.getInstance().cancelTag("getData");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for the scroll-to-top button, the three sort tabs, the default tab and the
     * filter tab; any exception is printed and ignored.
     */
    @OnClick({R.id.filter_tab_default, R.id.commission_layout, R.id.filter_tab_afterCounponPrice, R.id.filter_tab_sale, R.id.filter_tab_selector, R.id.cire_img})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cire_img:
                    recyler_view.scrollToPosition(0);
                    break;
                case R.id.filter_tab_default:
                    //默认
                    if (!isselectcomprehensive) {
                        if (serachAdapter != null) {
                            serachAdapter.getData().clear();
                            serachAdapter.notifyDataSetChanged();
                        }
                        // setColor resets every tab first, so the highlight set on the next line
                        // is the only one left.
                        setColor();
                        setNoEnable();
                        filter_tab_default_textview.setTextColor(getResources().getColor(R.color.endOrange));
                        sort = "0";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;

                case R.id.commission_layout:
                    //佣金
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    setNoEnable();
                    setColor();
                    isselectcomprehensive = false;
                    commission_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // First click finds isselectprice false and sends sort "2" with the
                    // filter_down icon; the next click sends "1" with filter_up, alternating from
                    // then on.
                    if (isselectprice) {
                        isselectprice = false;
                        commission_imageview.setImageResource(R.drawable.filter_up);
                        sort = "1";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    } else {
                        isselectprice = true;
                        commission_imageview.setImageResource(R.drawable.filter_down);
                        sort = "2";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;

                case R.id.filter_tab_afterCounponPrice:
                    //券后价
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    setNoEnable();
                    setColor();
                    isselectcomprehensive = false;
                    filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // Same toggle pattern: the first click sends sort "10", the next "9", and so
                    // on.
                    if (isselectafterCounponPrice) {
                        isselectafterCounponPrice = false;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_up);
                        sort = "9";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    } else {
                        isselectafterCounponPrice = true;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_down);
                        sort = "10";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;
                case R.id.filter_tab_sale:
                    //销量
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    setNoEnable();
                    setColor();
                    isselectcomprehensive = false;
                    filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // Same toggle pattern: the first click sends sort "6", the next "5", and so
                    // on.
                    if (isselectsalce) {
                        isselectsalce = false;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_up);
                        sort = "5";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    } else {
                        isselectsalce = true;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_down);
                        sort = "6";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;
                case R.id.filter_tab_selector:
                    //筛选
                    if (popupWindow == null) {
                        popupWindow = new CustomPopupWindow.Builder()
                                .setContext(getContext())
                                .setContentView(R.layout.layout_newsearch_filter)
                                .setwidth(RelativeLayout.LayoutParams.MATCH_PARENT)
                                .setheight(RelativeLayout.LayoutParams.WRAP_CONTENT)
                                .setFouse(true)
                                .setOutSideCancel(true)
                                .builder()
                                .showAsLaction(top_layout, Gravity.BOTTOM, 0, 0);
                        EditText price_min_et = (EditText) popupWindow.getItemView(R.id.price_min_et);
                        EditText price_max_et = (EditText) popupWindow.getItemView(R.id.price_max_et);
                        TextView reset_tv = (TextView) popupWindow.getItemView(R.id.reset_tv);
                        TextView commit_tv = (TextView) popupWindow.getItemView(R.id.commit_tv);
                        price_min_et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                price_min_et.setBackgroundResource(R.drawable.search_filter_select);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }
                        });
                        price_max_et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // beforeTextChanged receives the text as it was before the edit,
                                // so typing the first character into an empty maximum field leaves
                                // the normal background; the second keystroke switches it.
                                if (charSequence.toString().length() > 0) {
                                    price_max_et.setBackgroundResource(R.drawable.search_filter_select);
                                }

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }
                        });
                        // Reset clears both fields and bounds, restores the normal backgrounds and
                        // reloads page 1 without a price range.
                        reset_tv.setOnClickListener(view1 -> {
                            //重置
                            if (serachAdapter != null) {
                                serachAdapter.getData().clear();
                                serachAdapter.notifyDataSetChanged();
                            }
                            price_min_et.setText("");
                            price_max_et.setText("");
                            price_min_et.setBackgroundResource(R.drawable.search_filter_normal);
                            price_max_et.setBackgroundResource(R.drawable.search_filter_normal);
                            minprice = "";
                            maxprice = "";
                            pageIndex = 1;
                            showProgressDialog();
                            getData(pageIndex);
                            popupWindow.dismiss();
                        });
                        // Bounds are stored as raw strings with no parsing or ordering check, then
                        // page 1 is reloaded with them.
                        commit_tv.setOnClickListener(v -> {
                            //确定
                            minprice = price_min_et.getText().toString();
                            maxprice = price_max_et.getText().toString();
                            if (serachAdapter != null) {
                                serachAdapter.getData().clear();
                                serachAdapter.notifyDataSetChanged();
                            }
                            pageIndex = 1;
                            getData(pageIndex);
                            showProgressDialog();
                            popupWindow.dismiss();
                        });
                    } else {
                        popupWindow.showAsLaction(top_layout, Gravity.BOTTOM, 0, 0);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the text colors and icons of the default, price, commission and sales tabs back to
     * neutral; the filter tab's look is left unchanged.
     */
    private void setColor() {
        try {
            filter_tab_default_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
            filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
            commission_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
            filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
            filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter);
            commission_imageview.setImageResource(R.drawable.filter);
            filter_tab_sale_imageview.setImageResource(R.drawable.filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the five tab containers while a request is out, so taps cannot start overlapping
     * sort changes; each view is null-checked because this may run after unbinding.
     */
    private void setNoEnable() {
        try {
            if (filter_tab_default != null) {
                filter_tab_default.setEnabled(false);
            }
            if (commission_layout != null) {
                commission_layout.setEnabled(false);
            }
            if (filter_tab_afterCounponPrice != null) {
                filter_tab_afterCounponPrice.setEnabled(false);
            }
            if (filter_tab_sale != null) {
                filter_tab_sale.setEnabled(false);
            }
            if (filter_tab_selector != null) {
                filter_tab_selector.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Undoes setNoEnable; called from both request callbacks so the tabs come back on success and
     * on failure.
     */
    private void setYesEnable() {
        try {
            if (filter_tab_default != null) {
                filter_tab_default.setEnabled(true);
            }
            if (commission_layout != null) {
                commission_layout.setEnabled(true);
            }
            if (filter_tab_afterCounponPrice != null) {
                filter_tab_afterCounponPrice.setEnabled(true);
            }
            if (filter_tab_sale != null) {
                filter_tab_sale.setEnabled(true);
            }
            if (filter_tab_selector != null) {
                filter_tab_selector.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
