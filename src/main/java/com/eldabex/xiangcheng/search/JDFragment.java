/*
 * Shows a paged list of goods from the good/search endpoint for one keyword, inside a lazily
 * loaded fragment with sort tabs, a coupon switch and a price-range popup. Each path that changes
 * the query (first load, pull-to-refresh, load-more, a tab click, a switch toggle, popup commit or
 * reset, a new keyword on the bus) sets the shared fields sort_name, sort, minprice, maxprice and
 * pageIndex and then calls getData, which sends them together with the switch state. getData's
 * callbacks fill or extend the adapter, end the refresh or load-more animation, toggle the empty
 * view and re-enable the tabs that setNoEnable turned off. Visibility, set by the lifecycle hooks
 * and a LiveDataBus channel, decides whether a new keyword loads at once or waits until the
 * fragment is shown again. Item taps open the goods page with a preloader and log a statistics
 * event, and the share button asks for login first.
 */
package com.eldabex.xiangcheng.search;

import android.content.Intent;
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

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.categoryGoods.CustomPopupWindow;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.view.SwitchButton;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.List;

/**
 * Holds one adapter, one lazily built price popup and the current query in fields; onDestroy
 * releases the adapter, the popup and the view bindings.
 */
public class JDFragment extends BaseLazyLoadFragment {
    @BindView(R.id.recyler_view)
    RecyclerView recyler_view;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.empty_wrapper)
    LinearLayout empty_wrapper;
    @BindView(R.id.all_layout)
    RelativeLayout all_layout;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;

    @BindView(R.id.filter_tab_default)
    LinearLayout filter_tab_default;
    @BindView(R.id.filter_tab_default_textview)
    TextView filter_tab_default_textview;

    @BindView(R.id.commission_layout)
    LinearLayout commission_layout;
    @BindView(R.id.commission_textview)
    TextView commission_textview;
    @BindView(R.id.commission_imageview)
    ImageView commission_imageview;

    @BindView(R.id.filter_tab_afterCounponPrice)
    LinearLayout filter_tab_afterCounponPrice;
    @BindView(R.id.filter_tab_afterCounponPrice_textview)
    TextView filter_tab_afterCounponPrice_textview;
    @BindView(R.id.filter_tab_afterCounponPrice_imageview)
    ImageView filter_tab_afterCounponPrice_imageview;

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
    @BindView(R.id.switch_button)
    SwitchButton switch_button;

    @BindView(R.id.cire_img)
    ImageView cire_img;
    /**
     * True from onFragmentFirst until the next onFragmentVisble call, so the showing that follows
     * the first load does not start a second one.
     */
    private boolean isFirst;
    /**
     * fragment就绪
     */
    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        try {
            // Set before loading so that the following onFragmentVisble call skips its empty-list
            // auto refresh.
            isFirst=true;
            // The tabs stay disabled until getData's onDone or onErr calls setYesEnable.
            setNoEnable();
            showProgressDialog();
            pageIndex = 1;
            getData(pageIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        try {
            isVisible=true;
            // Only a later showing, after isFirst was cleared, reloads, and only when the list is
            // empty, for example after a keyword arrived while hidden and refresh() cleared the
            // list without loading. autoRefresh runs the refresh listener from initView, which
            // asks for page 1.
            if (isFirst==false){
                if(serachAdapter!=null){
                    if(serachAdapter.getData().size()<=0){
                        refresh_layout.autoRefresh();
                    }
                }
            }
            // Cleared on every showing, so only the first one after onFragmentFirst is skipped.
            isFirst=false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentInVisible() {
        super.onFragmentInVisible();
        isVisible=false;
    }

    /**
     * Page last requested. Page 1 replaces the list and higher pages append to it; a failed
     * load-more rolls this back by one so the same page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * Initial sort pair sent on the first load; the sort tabs overwrite both fields, for example
     * with commissionShare and desc.
     */
    private String sort_name = "0";
    private String sort = "desc";
    /**
     * Only the default tab reads this flag: while it is true a click on that tab does nothing. It
     * starts true, and each of the commission, price and sale tabs sets it false.
     */
    private boolean isselectcomprehensive = true;
    /**
     * Direction flag for the commission tab. false means the next click sorts desc and sets it
     * true; true means the next click sorts asc and sets it false.
     */
    private boolean isselectprice = false;
    /**
     * Same direction toggle as isselectprice, for the sale tab.
     */
    private boolean isselectsalce = false;
    /**
     * Same direction toggle as isselectprice, for the after-coupon price tab.
     */
    private boolean isselectafterCounponPrice = false;
    SerachAdapter serachAdapter;
    /**
     * Written by the lifecycle hooks and by the all_frament1 bus channel; refresh() reads it to
     * decide whether a new keyword loads now.
     */
    private boolean isVisible;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jtp;
    }

    /**
     * Built on the first click of the selector tab and reused after that, so the entered prices
     * stay in its fields between showings.
     */
    private CustomPopupWindow popupWindow;

    @Override
    public void initView(View view) {
        try {
            // The Unbinder is kept for onDestroy.
            bind = ButterKnife.bind(this, view);
            // The switch starts off, so getData sends is_coupon 0 until the user toggles it.
            switch_button.setChecked(false);
            switch_button.setBackgroundColorChecked(getResources().getColor(R.color.tab_selected_text_color));
            // The fragment must be created with arguments. Otherwise this call throws, and the
            // outer catch skips every setup step below.
            keywords = getArguments().getString("keywords");
            recyler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            recyler_view.addItemDecoration(new MyDividerItemDecoration(getContext(), 1));
            serachAdapter = new SerachAdapter(R.layout.adaptet_newsearchresyult);
            recyler_view.setAdapter(serachAdapter);

            refresh_layout.setOnRefreshListener(refreshlayout -> {
                // Pending searches under the getData tag are cancelled before page 1 is requested,
                // so an earlier reply does not land on top of the new list.
                OkGo.getInstance().cancelTag("getData");
                pageIndex = 1;
                getData(pageIndex);
            });
            refresh_layout.setOnLoadMoreListener(refreshlayout -> {
                OkGo.getInstance().cancelTag("getData");
                // The page is raised before the request. A failed reply rolls it back in onDone or
                // onErr.
                pageIndex++;
                getData(pageIndex);
            });

            // Any toggle empties the list and restarts from page 1; getData reads isChecked to
            // choose is_coupon 1 or 0.
            switch_button.setOnCheckedChangeListener((view1, isChecked) -> {
                serachAdapter.getData().clear();
                serachAdapter.notifyDataSetChanged();
                showProgressDialog();
                pageIndex=1;
                getData(pageIndex);
            });
            recyler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Image requests are paused while the list is dragged or settling and resumed
                    // when it stops. The back-to-top image is updated only at rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止
                        // Glide is not touched once the hosting activity is destroyed.
                        if (getActivity() != null && getActivity().isDestroyed()) {//activity is destroyed
                            return;
                        }
                        Glide.with(getActivity()).resumeRequests();
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager gridLayoutManager = (LinearLayoutManager) layoutManager;
                            if (
                                    gridLayoutManager.findLastVisibleItemPosition() > 20) {//最后一个可见的item
                                cire_img.setVisibility(View.VISIBLE);
                            } else {
                                cire_img.setVisibility(View.GONE);
                            }
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (getActivity() != null && getActivity().isDestroyed()) {//activity is destroyed
                            return;
                        }
                        Glide.with(getActivity()).pauseRequests();
                    }
                }
            });
            serachAdapter.setOnItemClickListener((adapter, view12, position) -> {
                // These guards return early when onDestroy has released the adapter or a reload
                // has emptied its list.
                if(serachAdapter==null){
                    return;
                }
                if(serachAdapter.getData()==null){
                    return;
                }
                if(serachAdapter.getData().size()<=0){
                    return;
                }
                SerachBen.ListBean listBean = serachAdapter.getData().get(position);
                if (listBean == null) {
                    return;
                }
                // Starts the loader for this goods id and passes the returned id in the
                // preLoaderId extra for GoodsActivity.
                int preLoaderId = PreLoader.preLoad(new NewGoodaMainFragmentLoader(String.valueOf(listBean.getId())));
                Intent intent = new Intent(getContext(), GoodsActivity.class);
                intent.putExtra("preLoaderId", preLoaderId);
                intent.putExtra("search", "search");
                intent.putExtra("goods_id", String.valueOf(listBean.getId()));
                startActivity(intent);

                // Logged after the page is started, with the item id and name; type is 1 here, as
                // it is in the share event.
                ArrayMap<String, String> obj1=new ArrayMap<>();
                obj1.put("sku_id",String.valueOf(listBean.getId()));
                obj1.put("sku_name",String.valueOf(listBean.getSku_name()));
                obj1.put("type","1");
                DimensionStatisticsUtil.statistics(getActivity(),"search_goods_list_click",obj1);
            });
            serachAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the price_share child view is handled; other child clicks are ignored.
                    if(view.getId()==R.id.price_share){
                        if (Auth.isLogined(getContext())){
                            // The item is looked up inside the callback against the adapter's list
                            // at that moment, and the guards stop when the adapter is gone or the
                            // list is empty.
                            getGACallByGuide(new Callback<LauchuBen>() {
                                @Override
                                public void call(LauchuBen parm) {
                                    if(serachAdapter==null){
                                        return;
                                    }
                                    List<SerachBen.ListBean> data = serachAdapter.getData();
                                    if(data==null||data.size()<=0){
                                        return;
                                    }
                                    SerachBen.ListBean listBean = data.get(position);
                                    if(listBean==null){
                                        return;
                                    }
                                    Intent intent=new Intent(getContext(), NewGoodsShareActivity.class);
                                    // goods_id goes in with getId()'s own type here, while the
                                    // item click path puts a String. A reader of this extra must
                                    // use the getter for the matching type.
                                    intent.putExtra("goods_id",listBean.getId());
                                    intent.putExtra("typri",1);
                                    startActivity(intent);

                                    ArrayMap<String, String> obj=new ArrayMap<>();
                                    obj.put("sku_id",String.valueOf(listBean.getId()));
                                    obj.put("sku_name",String.valueOf(listBean.getSku_name()));
                                    obj.put("type","1");
                                    DimensionStatisticsUtil.statistics(getActivity(),"search_goods_share_click",obj);
                                }
                            });
                        }else {
                            // Logged-out users are sent to PassportActivity, and nothing is
                            // shared.
                            startActivity(new Intent(getContext(), PassportActivity.class));
                        }
                    }
                }
            });
            LiveDataBus.get().with("all_frament1", int.class).observe(this, s -> {
                // A value of 0 marks this fragment visible; any other value marks it hidden.
                isVisible = s == 0 ? true : false;
            });
            // A new keyword replaces keywords and goes through refresh(), which loads at once only
            // when isVisible is true.
            LiveDataBus.get().with("all_frament", String.class).observe(this, s -> {
                Log.d("2222222", "jd" + isVisible);
                keywords = s;
                refresh();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String keywords;

    /**
     * Both branches empty the list, and only the visible branch reloads page 1. When hidden, the
     * empty list makes the next onFragmentVisble call autoRefresh, which loads with the keyword
     * saved by the bus observer.
     */
    private void refresh() {
        try {
            if (isVisible) {
                if(serachAdapter!=null){
                    serachAdapter.getData().clear();
                    serachAdapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                getData(pageIndex);
            } else {
                if(serachAdapter!=null){
                    serachAdapter.getData().clear();
                    serachAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String maxprice = "";
    private String minprice = "";

    /**
     * The pageIndex parameter shadows the field. The callbacks compare the requested page with
     * JDFragment.this.pageIndex to tell whether a newer request has changed the field meanwhile.
     */
    private void getData(int pageIndex) {
        try {
            ArrayMap<String, String> objObjectMap = new ArrayMap<>();
            objObjectMap.put("keyword", keywords);
            objObjectMap.put("page", String.valueOf(pageIndex));
            // Page size is fixed at 20 rows per request.
            objObjectMap.put("pageSize", String.valueOf(20));
            objObjectMap.put("sort_name", sort_name);
            objObjectMap.put("sort", sort);
            // When switch_button is null (after unbind), no is_coupon key is sent at all.
            if (switch_button != null) {
                if (switch_button.isChecked()) {
                    objObjectMap.put("is_coupon", String.valueOf(1));
                } else {
                    objObjectMap.put("is_coupon", String.valueOf(0));
                }
            }
            objObjectMap.put("maxprice", maxprice);
            objObjectMap.put("minprice", minprice);
            // Tagged getData, the tag that the refresh, load-more and onDestroy paths cancel.
            new DataRequest<SerachData>().request(this.getContext(), "getData",
                    RequestConfig.host + "good/search",
                    objObjectMap, SerachData.class, new RequestCallback<SerachData>() {
                        @Override
                        public void onDone(SerachData serachData) {
                            hideProgressDialog();
                            // Both callbacks show all_layout if it is still INVISIBLE, whether the
                            // reply succeeded or not.
                            if (all_layout != null) {
                                if (all_layout.getVisibility() == View.INVISIBLE) {
                                    all_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            // A page-1 reply ends the pull-to-refresh animation, and a later page
                            // ends the load-more animation.
                            if (pageIndex <= 1) {
                                if (refresh_layout != null) {
                                    refresh_layout.finishRefresh();
                                }
                            } else {
                                if (refresh_layout != null) {
                                    refresh_layout.finishLoadMore();
                                }
                            }
                            setYesEnable();
                            // Code 1 is the only success code. Any other code shows the empty view
                            // on page 1, rolls back a load-more and shows a toast.
                            if (serachData.getCode() == 1) {
                                if (serachData.getData() != null) {
                                    if (serachData.getData().getList() != null && serachData.getData().getList().size() > 0) {
                                        // A non-empty first page hides an empty view left over
                                        // from an earlier search.
                                        if (pageIndex == 1 && empty_wrapper != null && empty_wrapper.getVisibility() == View.VISIBLE) {
                                            empty_wrapper.setVisibility(View.GONE);
                                        }
                                        if (pageIndex <= 1) {
                                            if (serachAdapter != null) {
                                                serachAdapter.setNewData(serachData.getData().getList());
                                            }
                                        } else {
                                            if (serachAdapter != null) {
                                                // Appends and notifies only the new range: with 20
                                                // rows shown and 20 arriving, positionStart is 20
                                                // and the count 20, so rows 0 to 19 are not rebound.
                                                int positionStart = serachAdapter.getData().size();
                                                serachAdapter.getData().addAll(serachData.getData().getList());
                                                int positionEnd = serachAdapter.getData().size();
                                                serachAdapter.notifyItemRangeInserted(positionStart, positionEnd - positionStart);
                                            }
                                        }
                                    } else {
                                        // No regular results. The empty view is shown, and if the
                                        // reply carries a qqlist, those items replace the list on
                                        // page 1 or are appended on later pages.
                                        if (pageIndex <= 1) {
                                            if (empty_wrapper != null) {
                                                empty_wrapper.setVisibility(View.VISIBLE);
                                                if (serachData.getData().getQqlist() != null && serachData.getData().getQqlist().size() > 0) {
                                                    if (serachAdapter != null) {
                                                        serachAdapter.setNewData(serachData.getData().getQqlist());
                                                    }
                                                }
                                            }
                                        } else {
                                            if (empty_wrapper != null) {
                                                empty_wrapper.setVisibility(View.VISIBLE);
                                                if (serachData.getData().getQqlist() != null && serachData.getData().getQqlist().size() > 0) {
                                                    int positionStart = serachAdapter.getData().size();
                                                    serachAdapter.getData().addAll(serachData.getData().getQqlist());
                                                    int positionEnd = serachAdapter.getData().size();
                                                    serachAdapter.notifyItemRangeInserted(positionStart, positionEnd - positionStart);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A success code with no data shows the empty view on page 1
                                    // only; later pages keep the current list.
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
                                // Rolls back a failed load-more. A failed page 3 moves the field
                                // from 3 to 2, so the next load-more asks for 3 again. If a
                                // refresh has already set the field to 1, it is left alone.
                                if (pageIndex > 1 && JDFragment.this.pageIndex == pageIndex) {
                                    JDFragment.this.pageIndex = pageIndex - 1;
                                }
                                ToastUtils.showToast(getContext(), "数据加载失败！");
                            }
                        }

                        @Override
                        public void onErr(SerachData serachData) {
                            // Failure path: does the same cleanup as onDone and leaves the current
                            // list as it is.
                            hideProgressDialog();
                            if (pageIndex > 1 && JDFragment.this.pageIndex == pageIndex) {
                                JDFragment.this.pageIndex = pageIndex - 1;
                            }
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
                            }
                            ToastUtils.showToast(getContext(), "数据加载失败！");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Unbinder bind;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The list is emptied and the field nulled, so the listeners and callbacks that test
            // serachAdapter for null do nothing with it afterwards.
            if (serachAdapter != null) {
                serachAdapter.getData().clear();
                serachAdapter = null;
            }
            if (popupWindow != null) {
                popupWindow = null;
            }
            if (bind != null) {
                // ButterKnife's unbind sets the bound views to null. The null checks in getData's
                // callbacks and in setYesEnable and setNoEnable cover replies that arrive after
                // this.
                bind.unbind();
            }
            // Drops any search still pending under the tag used by getData.
            OkGo.getInstance().cancelTag("getData");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.filter_tab_default, R.id.filter_tab_afterCounponPrice, R.id.commission_layout,
            R.id.filter_tab_sale, R.id.filter_tab_selector, R.id.cire_img})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cire_img:
                    // The back-to-top image jumps to the first row.
                    recyler_view.scrollToPosition(0);
                    break;
                case R.id.filter_tab_default:
                    // A click on the default tab while it is already selected does nothing.
                    if (isselectcomprehensive) {
                        break;
                    }
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    // Tabs are disabled and every tab is reset to neutral before the clicked one
                    // is highlighted.
                    setNoEnable();
                    setColor();
                    if (!isselectcomprehensive) {
                        filter_tab_default_textview.setTextColor(getResources().getColor(R.color.endOrange));
                        sort_name = "0";
                        // Default order sends sort_name 0 with sort 0, while the first load sends
                        // 0 with desc.
                        sort = "0";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;
                case R.id.commission_layout:
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    setNoEnable();
                    setColor();
                    isselectcomprehensive = false;
                    commission_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // First click sorts by commissionShare desc with the down arrow. The next
                    // click flips to asc with the up arrow, and the clicks keep alternating from
                    // there.
                    if (isselectprice) {
                        isselectprice = false;
                        commission_imageview.setImageResource(R.drawable.filter_up);
                        sort = "asc";
                        sort_name = "commissionShare";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    } else {
                        isselectprice = true;
                        commission_imageview.setImageResource(R.drawable.filter_down);
                        sort = "desc";
                        sort_name = "commissionShare";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;
                case R.id.filter_tab_afterCounponPrice:
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    setNoEnable();
                    setColor();
                    isselectcomprehensive = false;
                    filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // Same alternation as the commission tab, on the price key: desc first, then
                    // asc.
                    if (isselectafterCounponPrice) {
                        isselectafterCounponPrice = false;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_up);
                        sort = "asc";
                        sort_name = "price";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    } else {
                        isselectafterCounponPrice = true;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_down);
                        sort = "desc";
                        sort_name = "price";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;
                case R.id.filter_tab_sale:
                    if (serachAdapter != null) {
                        serachAdapter.getData().clear();
                        serachAdapter.notifyDataSetChanged();
                    }
                    setNoEnable();
                    setColor();
                    isselectcomprehensive = false;
                    filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // Same alternation as the commission tab, on the number key: desc first, then
                    // asc.
                    if (isselectsalce) {
                        isselectsalce = false;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_up);
                        sort = "asc";
                        sort_name = "number";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    } else {
                        isselectsalce = true;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_down);
                        sort = "desc";
                        sort_name = "number";
                        pageIndex = 1;
                        showProgressDialog();
                        getData(pageIndex);
                    }
                    break;
                case R.id.filter_tab_selector:
                    if (popupWindow == null) {
                        // The popup, its fields and its listeners are created once here and shown
                        // below top_layout. Later clicks only show it again.
                        popupWindow = new CustomPopupWindow.Builder(
                        ).setContext(getContext())
                                .setContentView(R.layout.layout_newsearch_filter)
                                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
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
                                // Any edit to the minimum field switches it to the selected
                                // background.
                                price_min_et.setBackgroundResource(R.drawable.search_filter_select);
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }
                        });
                        price_max_et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // charSequence is the text before the edit, so the first character
                                // typed into an empty maximum field keeps the normal background
                                // until the next change.
                                if (charSequence.toString().length() > 0) {
                                    price_max_et.setBackgroundResource(R.drawable.search_filter_select);
                                }
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }
                        });
                        // Reset clears both fields and both price bounds, reloads page 1 and
                        // closes the popup.
                        reset_tv.setOnClickListener(view12 -> {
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
                        commit_tv.setOnClickListener(view1 -> {
                            // The raw text is sent as entered; an empty field sends an empty
                            // string, the same as the initial values.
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
                        });
                    } else {
                        // Reshowing the same popup keeps the prices entered last time.
                        popupWindow.showAsLaction(top_layout, Gravity.BOTTOM, 0, 0);
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置颜色
     */
    private void setColor() {
        // Returns every tab to the neutral text color and plain filter icon, so only the tab
        // clicked afterwards stands out.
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
     * Re-enables the five filter tabs once a search reply arrives. Each view is null-checked
     * because replies may land after unbind.
     */
    private void setYesEnable() {
        if(filter_tab_default!=null){
            filter_tab_default.setEnabled(true);
        }
        if(commission_layout!=null){
            commission_layout.setEnabled(true);
        }
        if(filter_tab_afterCounponPrice!=null){
            filter_tab_afterCounponPrice.setEnabled(true);
        }
        if(filter_tab_sale!=null){
            filter_tab_sale.setEnabled(true);
        }
        if(filter_tab_selector!=null){
            filter_tab_selector.setEnabled(true);
        }
    }

    /**
     * Disables the same five tabs while a search is pending, so their clicks are ignored until
     * setYesEnable runs.
     */
    private void setNoEnable() {
        if(filter_tab_default!=null){
            filter_tab_default.setEnabled(false);
        }
        if(commission_layout!=null){
            commission_layout.setEnabled(false);
        }
        if(filter_tab_afterCounponPrice!=null){
            filter_tab_afterCounponPrice.setEnabled(false);
        }
        if(filter_tab_sale!=null){
            filter_tab_sale.setEnabled(false);
        }
        if(filter_tab_selector!=null){
            filter_tab_selector.setEnabled(false);
        }
    }

}
