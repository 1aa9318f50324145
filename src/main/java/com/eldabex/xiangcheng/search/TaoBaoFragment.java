/*
 * Shows a paged, sortable list of goods search results for one keyword, loaded from the
 * new_goods/goods_search_tbk endpoint inside a lazily loaded fragment. initView binds the views
 * and wires pull-to-refresh, load-more, the coupon switch, the sort tabs and the price-filter
 * popup, and each of these ends in a call to getData with a page number. getData builds the query
 * from shared fields (keywords, sort, price bounds, switch state). Its callback replaces the list
 * for page 1, appends for later pages, and shows the empty view only on page 1. Keyword changes
 * arrive over LiveDataBus and reload at once only while isVisible is true; otherwise the list is
 * just cleared, so the next visibility callback starts a refresh.
 */
package com.eldabex.xiangcheng.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.billy.android.preloader.PreLoader;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.categoryGoods.CustomPopupWindow;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.view.SwitchButton;
import com.eldabex.xiangcheng.dialogframent.AuthorizationDialogFrament;
import com.eldabex.xiangcheng.goods.NewGoodsActivty;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.home.Loader.TaoBaoLoader;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Plugs into the lazy-load hooks of BaseLazyLoadFragment: onFragmentFirst does the first load, and
 * onFragmentVisble and onFragmentInVisible keep isVisible current.
 */
public class TaoBaoFragment  extends BaseLazyLoadFragment {

    /**
     * ButterKnife fills these views in initView, and the Unbinder nulls them again in onDestroy.
     * That is why the request callbacks, which can run later, check several of them for null
     * before use.
     */
    @BindView(R.id.filter_tab_default_textview)
    TextView filter_tab_default_textview;
    @BindView(R.id.filter_tab_afterCounponPrice_textview)
    TextView filter_tab_afterCounponPrice_textview;
    @BindView(R.id.commission_textview)
    TextView commission_textview;
    @BindView(R.id.filter_tab_sale_textview)
    TextView filter_tab_sale_textview;
    @BindView(R.id.filter_tab_selector_textview)
    TextView filter_tab_selector_textview;
    @BindView(R.id.filter_tab_default)
    LinearLayout filter_tab_default;
    @BindView(R.id.commission_layout)
    LinearLayout commission_layout;
    @BindView(R.id.filter_tab_afterCounponPrice)
    LinearLayout filter_tab_afterCounponPrice;
    @BindView(R.id.filter_tab_sale)
    LinearLayout filter_tab_sale;
    @BindView(R.id.filter_tab_selector)
    LinearLayout filter_tab_selector;
    @BindView(R.id.filter_tab_afterCounponPrice_imageview)
    ImageView filter_tab_afterCounponPrice_imageview;
    @BindView(R.id.commission_imageview)
    ImageView commission_imageview;
    @BindView(R.id.filter_tab_sale_imageview)
    ImageView filter_tab_sale_imageview;
    @BindView(R.id.filter_tab_selector_imageview)
    ImageView  filter_tab_selector_imageview;
    @BindView(R.id.recyler_view)
    RecyclerView recyler_view;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.empty_wrapper)
    LinearLayout  empty_wrapper;
    /**
     * Back-to-top button. The scroll listener shows or hides it, and tapping it scrolls to
     * position 0.
     */
    @BindView(R.id.cire_img)
    ImageView  cire_img;
    /**
     * Its checked state is read by getData on every request as the is_coupon parameter, and a
     * change of state reloads page 1.
     */
    @BindView(R.id.switch_button)
    SwitchButton switch_button;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    /**
     * Made visible by the first response, success or error, if it is still INVISIBLE.
     */
    @BindView(R.id.all_layout)
    RelativeLayout all_layout;
    SerachAdapter serachAdapter;
    /**
     * One-based number of the page last requested. Load-more increments it before the request, and
     * a failed load-more rolls it back so the same page is asked for again.
     */
    private int pageIndex=1;
    /**
     * Sort code sent as-is in the "sort" parameter. The default tab sets "0", and each of the
     * other three tabs alternates between its own two codes.
     */
    private String sort="0";
    private CustomPopupWindow popupWindow;
    /**
     * Price bounds sent with every request. They stay empty strings until the popup's confirm
     * button copies the typed text into them, and reset empties them again.
     */
    private String maxprice="";
    private String minprice="";
    /**
     * Search keyword. It first comes from the fragment arguments and is later replaced by values
     * from the all_frament bus.
     */
    private String keywords;
    private Unbinder bind;
    /**
     * True while the default tab is the active sort. Because it starts true, tapping the default
     * tab before any other tab does nothing.
     */
    private boolean isselectcomprehensive=true;//默认
    /**
     * Direction flags, one per sorting tab. Each flips on every tap of its own tab, and setColor
     * does not reset them, so returning to a tab continues its alternation from where it stopped.
     */
    private boolean isselectprice;
    private boolean isselectsalce;
    private boolean isselectafterCounponPrice;
    /**
     * Set by onFragmentFirst and cleared by the next onFragmentVisble. This keeps that visibility
     * call from starting a second load on top of the first one.
     */
    private boolean isFirst;
    /**
     * Whether the fragment counts as shown. It is written by the visibility hooks and by the
     * all_frament1 bus, and refresh reads it to decide whether to fetch.
     */
    private boolean isVisible;

    /**
     * Reloads for a new keyword. It always empties the adapter first, and requests page 1 only
     * when the fragment is visible.
     */
    private void refresh(){
        try {
            if (isVisible) {
                if (serachAdapter != null) {
                    serachAdapter.getData().clear();
                    serachAdapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                getData(pageIndex);
            } else {
                if (serachAdapter != null) {
                    serachAdapter.getData().clear();
                    serachAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentInVisible() {
        super.onFragmentInVisible();
        isVisible =false;
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        try {
            isVisible =true;
            // Skipped right after onFragmentFirst has set isFirst, so the first visible moment
            // does not request twice.
            if (!isFirst) {
                // autoRefresh fires the OnRefreshListener set in initView, which cancels pending
                // requests and loads page 1. Only an empty list triggers this, for example after a
                // keyword change arrived while the fragment was hidden.
                if (serachAdapter != null && serachAdapter.getData().size() <= 0) {
                    refresh_layout.autoRefresh();
                }
            }
            isFirst = false;
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        try {
            // Marks the first load so the following visibility callback skips its autoRefresh. The
            // tabs stay disabled and the progress dialog stays up until getData's callback runs.
            isFirst=true;
            setNoEnable();
            showProgressDialog();
            pageIndex = 1;
            getData(pageIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        try {
            // The Unbinder is kept so onDestroy can release the bound views.
            bind = ButterKnife.bind(this, view);
            switch_button.setChecked(false);
            switch_button.setBackgroundColorChecked(getResources().getColor(R.color.tab_selected_text_color));
            keywords = getArguments().getString("keywords");
            recyler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            recyler_view.addItemDecoration(new MyDividerItemDecoration(getContext(), OrientationHelper.VERTICAL));
            serachAdapter = new SerachAdapter(R.layout.adaptet_newsearchresyult);
            recyler_view.setAdapter(serachAdapter);
            // Pull-to-refresh: any in-flight "getData" request is dropped so a late page can't
            // land on top of the new page 1.
            refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    OkGo.getInstance().cancelTag("getData");
                    pageIndex = 1;
                    getData(pageIndex);
                }
            });
            // Load-more: cancels the pending request, then asks for the next page. For example,
            // pageIndex 2 becomes 3, and if that request fails the callback puts it back to 2.
            refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    OkGo.getInstance().cancelTag("getData");
                    pageIndex = pageIndex + 1;
                    getData(pageIndex);
                }
            });
            // Toggling the coupon switch clears the list and reloads page 1 with the new is_coupon
            // value. Unlike the tabs, it does not disable them during the load.
            switch_button.setOnCheckedChangeListener((b, isChecked) -> {
                serachAdapter.getData().clear();
                serachAdapter.notifyDataSetChanged();
                pageIndex = 1;
                showProgressDialog();
                getData(pageIndex);
            });
            recyler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int dx) {
                    super.onScrollStateChanged(recyclerView, dx);
                    // Glide loads are paused while the list is dragged or settling and resumed
                    // once it stops, so images are only fetched for rows that come to rest.
                    if (dx == RecyclerView.SCROLL_STATE_IDLE) {
                        if (getActivity() != null && getActivity().isDestroyed()) {
                            return;
                        }
                        Glide.with(getActivity()).resumeRequests();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            int lastItemPosition = linearManager.findLastVisibleItemPosition();
                            // Positions are zero-based, so the back-to-top button appears once the
                            // row at position 21 (the 22nd item) or any later row is the last one
                            // visible.
                            if (lastItemPosition > 20) {
                                cire_img.setVisibility(View.VISIBLE);
                            } else {
                                cire_img.setVisibility(View.GONE);
                            }
                        }
                    } else if (dx == RecyclerView.SCROLL_STATE_DRAGGING || dx == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (getActivity() != null && getActivity().isDestroyed()) {
                            return;
                        }
                        Glide.with(getActivity()).pauseRequests();
                    }
                }
            });
            // Tapping a row opens the goods detail screen for that item and records a click
            // statistic.
            serachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    if (serachAdapter != null && serachAdapter.getData()!=null) {
                        final SerachBen.ListBean ben = serachAdapter.getData().get(i);
                        if (ben != null) {
                            // PreLoader starts fetching the item's details before the activity
                            // opens. The returned id travels in the intent so the detail screen
                            // can pick up that result instead of starting again.
                            final int preLoaderId = PreLoader.preLoad(new TaoBaoLoader(ben.getId()));
                            Intent it = new Intent(getContext(), NewGoodsActivty.class);
                            it.putExtra("preLoaderId",preLoaderId);
                            it.putExtra("goodtype",3);
                            it.putExtra("search", "search");
                            it.putExtra("id", ben.getId());
                            startActivity(it);
                            // Records a search click event with the item's id, its name, and the
                            // fixed type "2".
                            Map<String, String> param = new HashMap<>();
                            param.put("sku_id", String.valueOf(ben.getId()));
                            param.put("sku_name", String.valueOf(ben.getSku_name()));
                            param.put("type", "2");
                            DimensionStatisticsUtil.statistics(getActivity(), "search_goods_list_click", param);
                        }
                    }
                }
            });

            serachAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                    // Only the share button inside a row is handled; other child clicks are
                    // ignored.
                    if (view.getId() == R.id.price_share) {
                        if (Auth.isLogined(getContext())) {
                            // The share flow runs inside the callback handed to getGACallByGuide,
                            // not directly in this click handler.
                            getGACallByGuide(new Callback<LauchuBen>() {
                                @Override
                                public void call(LauchuBen obj) {
                                    // Without stored authorization, a non-cancelable
                                    // AuthorizationDialogFrament is shown (flag "boolean" true,
                                    // type_show 2), and sharing stops there.
                                    if (!SPUtil.geAuthorization()) {
                                        //没授权
                                        AuthorizationDialogFrament frament = new AuthorizationDialogFrament();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("boolean", true);
                                        bundle.putInt("type_show", 2);
                                        frament.setArguments(bundle);
                                        frament.setCancelable(false);
                                        frament.show(getFragmentManager(), "AuthorizationDialogFrament");
                                        return;
                                    }
                                    if (serachAdapter != null && serachAdapter.getData() != null) {
                                        // The row is looked up by the captured position i when the
                                        // callback runs, not at click time.
                                        final SerachBen.ListBean ben = serachAdapter.getData().get(i);
                                        if (ben != null) {
                                            Intent it = new Intent(getContext(), NewGoodsShareActivity.class);
                                            it.putExtra("goods_id", ben.getId());
                                            it.putExtra("typri", 3);
                                            startActivity(it);
                                            ArrayMap<String, String> param = new ArrayMap<>();
                                            param.put("sku_id", String.valueOf(ben.getId()));
                                            param.put("sku_name", String.valueOf(ben.getSku_name()));
                                            param.put("type", "2");
                                            DimensionStatisticsUtil.statistics(getActivity(), "search_goods_share_click", param);
                                        }
                                    }
                                }
                            });
                        }else {
                            // Users who are not logged in are sent to PassportActivity instead of
                            // sharing.
                            startActivity(new Intent(getContext(), PassportActivity.class));
                        }
                    }
                }
            });

            // The int bus value 1 marks this fragment visible, and any other value marks it
            // hidden. The comparison unboxes the Integer.
            LiveDataBus.get().with("all_frament1", int.class).observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer integer) {
                    if (integer == 1) {
                        isVisible=true;
                    } else {
                        isVisible=false;
                    }
                }
            });

            // A new keyword from the bus replaces the current one and goes through refresh, so it
            // is fetched now only if isVisible is true.
            LiveDataBus.get().with("all_frament", String.class).observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    Log.d("2222222","tb"+isVisible);
                    keywords=s;
                    refresh();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The parameter shadows the field. The callbacks use the parameter for the page this request
     * was for, and compare it with the field to see whether a newer request has moved the page
     * since.
     */
    private void getData(final int pageIndex) {
        try {
            ArrayMap<String, String> param = new ArrayMap<>();
            param.put("keyword", keywords);
            param.put("page", String.valueOf(pageIndex));
            // Each request asks for 20 items.
            param.put("pageSize", String.valueOf(20));
            param.put("sort", sort);
            // is_coupon is "1" when the switch is checked and "0" when it is not. If the switch
            // view is already unbound, "1" is sent.
            if (switch_button != null) {
                if (switch_button.isChecked()) {
                    param.put("is_coupon", String.valueOf(1));
                } else {
                    param.put("is_coupon", String.valueOf(0));
                }
            } else {
                param.put("is_coupon", String.valueOf(1));
            }
            param.put("maxprice", maxprice);
            param.put("minprice", minprice);
            // The "getData" tag here is the same string passed to cancelTag by refresh, load-more
            // and onDestroy. The response is parsed into SerachData.
            new DataRequest().request(getContext(), "getData", RequestConfig.host + "new_goods/goods_search_tbk", param, SerachData.class, new RequestCallback<SerachData>() {
                @Override
                public void onDone(SerachData obj) {
                    // Runs for every response, so the progress dialog and the tabs disabled by
                    // setNoEnable are always released, even when the server reports a failure
                    // code.
                    hideProgressDialog();
                    setYesEnable();
                    if (all_layout != null && all_layout.getVisibility()==View.INVISIBLE){
                        all_layout.setVisibility(View.VISIBLE);
                    }
                    // Page 1 ends the pull-to-refresh animation; later pages end the load-more
                    // animation.
                    if (pageIndex <= 1) {
                        if (refresh_layout != null) {
                            refresh_layout.finishRefresh();
                        }
                    } else {
                        if (refresh_layout != null) {
                            refresh_layout.finishLoadMore();
                        }
                    }
                    // Only code 1 counts as success; any other code goes to the failure branch
                    // below.
                    if (obj.getCode() == 1) {
                        if (obj.getData() != null) {
                            if (obj.getData().getList() != null && obj.getData().getList().size() > 0) {
                                if (empty_wrapper!=null && empty_wrapper.getVisibility()==View.VISIBLE) {
                                    empty_wrapper.setVisibility(View.GONE);
                                }
                                // Page 1 replaces the whole list, which also covers a refresh
                                // started while old rows were shown.
                                if (pageIndex <= 1) {
                                    if (serachAdapter!=null){
                                        serachAdapter.setNewData(obj.getData().getList());
                                    }
                                } else {
                                    if (serachAdapter!=null){
                                        // Appending notifies only the new range. For example, with
                                        // 20 rows shown and 20 more returned, rows 20 to 39 are
                                        // inserted.
                                        int positionStart = serachAdapter.getData().size();
                                        serachAdapter.getData().addAll(obj.getData().getList());
                                        serachAdapter.notifyItemRangeInserted(positionStart, obj.getData().getList().size());
                                    }
                                }
                            } else {
                                // An empty or missing list shows the empty view only for page 1.
                                // On later pages the existing rows stay as they are.
                                if (pageIndex <= 1) {
                                    if (empty_wrapper!=null) {
                                        empty_wrapper.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (pageIndex <= 1) {
                                if (empty_wrapper!=null) {
                                    empty_wrapper.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        if (pageIndex <= 1) {
                            if (empty_wrapper!=null) {
                                empty_wrapper.setVisibility(View.VISIBLE);
                            }

                        }
                        // Rolls back a failed load-more unless another request has changed the
                        // page meanwhile. For example, a failed page 3 sets the field back to 2,
                        // so the next load-more asks for 3 again.
                        if (pageIndex > 1 && TaoBaoFragment.this.pageIndex == pageIndex) {
                            TaoBaoFragment.this.pageIndex = pageIndex - 1;
                        }
                        ToastUtils.showToast(getContext(), "数据加载失败！");
                    }
                }

                @Override
                public void onErr(SerachData obj) {
                    hideProgressDialog();
                    setYesEnable();
                    if (all_layout != null&& all_layout.getVisibility()==View.INVISIBLE){
                        all_layout.setVisibility(View.VISIBLE);
                    }
                    if (pageIndex <= 1) {
                        if (empty_wrapper!=null) {
                            empty_wrapper.setVisibility(View.VISIBLE);
                        }

                        if (refresh_layout!=null) {
                            refresh_layout.finishRefresh();
                        }

                    } else {
                        if (refresh_layout!=null) {
                            refresh_layout.finishLoadMore();
                        }
                        if (TaoBaoFragment.this.pageIndex == pageIndex) {
                            TaoBaoFragment.this.pageIndex = pageIndex - 1;
                        }
                    }
                    ToastUtils.showToast(getContext(), "数据加载失败！");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Releases the adapter data, drops the popup reference, unbinds the views and cancels any
     * "getData" request that is still pending.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife routes clicks from these six views here. The sort tabs and the filter tab are
     * ignored while setNoEnable has them disabled.
     */
    @OnClick({R.id.filter_tab_default,R.id.commission_layout, R.id.filter_tab_sale, R.id.filter_tab_afterCounponPrice, R.id.filter_tab_selector,R.id.cire_img})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cire_img:
                    recyler_view.scrollToPosition(0);
                    break;
                case R.id.filter_tab_default://综合
                    // This tab reloads only when another sort was active. Tapping it while it is
                    // already current leaves the list as it is.
                    if (!isselectcomprehensive) {
                        if (serachAdapter != null) {
                            serachAdapter.getData().clear();
                            serachAdapter.notifyDataSetChanged();
                        }
                        setNoEnable();
                        setColor();
                        isselectcomprehensive = true;
                        filter_tab_default_textview.setTextColor(getResources().getColor(R.color.endOrange));
                        sort = "0";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;
                // Price tab: the first tap sets its flag, shows the down arrow and sends sort
                // "10". The next tap clears the flag, shows the up arrow and sends "9".
                case R.id.filter_tab_afterCounponPrice://价格
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    // setColor runs before the chosen tab is highlighted; otherwise it would
                    // overwrite the highlight with the neutral color.
                    setColor();
                    setNoEnable();
                    isselectcomprehensive = false;
                    filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.endOrange));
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
                // This tab uses the isselectprice flag. It alternates between sort "2" (down
                // arrow) and "1" (up arrow), starting with "2".
                case R.id.commission_layout:
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    setColor();
                    setNoEnable();
                    isselectcomprehensive = false;
                    commission_textview.setTextColor(getResources().getColor(R.color.endOrange));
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
                // Sales tab: alternates between sort "6" (down arrow) and "5" (up arrow), starting
                // with "6".
                case R.id.filter_tab_sale:
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    setColor();
                    setNoEnable();
                    isselectcomprehensive = false;
                    filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.endOrange));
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
                case R.id.filter_tab_selector://筛选
                    // The popup and its listeners are built only once. Later taps re-show the same
                    // window, so the typed bounds are still there the next time it opens.
                    if (popupWindow == null) {
                        popupWindow = new CustomPopupWindow.Builder().setContext(getContext())
                                .setContentView(R.layout.layout_newsearch_filter)
                                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setFouse(true)
                                .setOutSideCancel(true)
                                .builder()
                                .showAsLaction(top_layout, Gravity.BOTTOM, 0, 0);
                        final EditText price_min_et = (EditText) popupWindow.getItemView(R.id.price_min_et);
                        final EditText price_max_et = (EditText) popupWindow.getItemView(R.id.price_max_et);
                        TextView reset_tv = (TextView) popupWindow.getItemView(R.id.reset_tv);
                        TextView commit_tv = (TextView) popupWindow.getItemView(R.id.commit_tv);
                        // The minimum field switches to the selected background on any edit.
                        price_min_et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                price_min_et.setBackgroundResource(R.drawable.search_filter_select);
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        price_max_et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                // The maximum field is highlighted only when its text before the
                                // change was non-empty. Typing the first digit into an empty box
                                // leaves it normal, and the second digit highlights it.
                                if (s.toString().length() > 0) {
                                    price_max_et.setBackgroundResource(R.drawable.search_filter_select);
                                }
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // Reset clears both fields and both bounds, restores the normal
                        // backgrounds, reloads page 1 and closes the popup.
                        reset_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                            }
                        });
                        commit_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The bounds are taken exactly as typed, with no parsing here, and
                                // sent on this and every later request until reset.
                                minprice = price_min_et.getText().toString();
                                maxprice = price_max_et.getText().toString();
                                if (serachAdapter != null) {
                                    serachAdapter.getData().clear();
                                    serachAdapter.notifyDataSetChanged();
                                }
                                pageIndex = 1;
                                showProgressDialog();
                                getData(pageIndex);
                                popupWindow.dismiss();

                            }
                        });
                    } else {
                        popupWindow.showAsLaction(top_layout, Gravity.BOTTOM, 0, 0);
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the four sort tabs to neutral text and the three arrow tabs to the plain filter
     * icon. It does not touch the filter tab or the direction flags.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Disables the sort and filter tabs so no second tab-driven load can start while one is
     * pending. Both paths of getData's callback undo this through setYesEnable.
     */
    private void setNoEnable(){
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Re-enables the tabs disabled by setNoEnable, skipping any that are already unbound.
     */
    private void setYesEnable(){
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Layout resource used for this fragment's view.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_jtp;
    }

}
