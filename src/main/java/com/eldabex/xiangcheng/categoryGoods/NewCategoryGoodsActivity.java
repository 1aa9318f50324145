/*
 * Shows the goods of one category, taken from the intent's "cat_id" and "cat_name", in a list with
 * sort tabs, a price filter popup, pull-to-refresh and load-more. The first page comes either from
 * a PreLoader task started by the calling screen or from the presenter. The presenter answers
 * through the view callbacks: getData replaces the list after a refresh, getContestSelectiontData
 * replaces it after a sort or filter change, and getLoadAll appends a page. The fields page,
 * order, sort, minprice and maxprice make up the query every request sends. Each tab or filter
 * action sets them first, and later refreshes and load-mores reuse them.
 */
package com.eldabex.xiangcheng.categoryGoods;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.DataListener;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.home.RecommendationAdapter;
import com.eldabex.xiangcheng.home.bean.HomBean;
import com.eldabex.xiangcheng.home.bean.NewHomCategoryBean;
import com.eldabex.xiangcheng.home.bean.NewHomeCategoryPresenter;
import com.eldabex.xiangcheng.home.bean.NewHomeCategoryView;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.search.NewSearchResultActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;

public class NewCategoryGoodsActivity extends BaseActivity implements NewHomeCategoryView {

    @BindView(R.id.recyler_view)
    RecyclerView recyler_view;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    @BindView(R.id.commission_textview)
    TextView commission_textview;
    @BindView(R.id.filter_tab_sale_textview)
    TextView filter_tab_sale_textview;
    @BindView(R.id.filter_tab_afterCounponPrice_textview)
    TextView filter_tab_afterCounponPrice_textview;
    @BindView(R.id.filter_tab_default_textview)
    TextView filter_tab_default_textview;
    @BindView(R.id.filter_tab_sale_imageview)
    ImageView filter_tab_sale_imageview;
    @BindView(R.id.filter_tab_afterCounponPrice_imageview)
    ImageView filter_tab_afterCounponPrice_imageview;
    @BindView(R.id.commission_imageview)
    ImageView commission_imageview;
    @BindView(R.id.cire_img)
    ImageView cire_img;
    @BindView(R.id.filter_tab_selector)
    LinearLayout filter_tab_selector;
    @BindView(R.id.filter_tab_selector_textview)
    TextView filter_tab_selector_textview;
    @BindView(R.id.filter_tab_selector_imageview)
    ImageView filter_tab_selector_imageview;

    /**
     * Defaults to 0 when the intent has no "cat_id"; it is sent as a string in every presenter
     * request.
     */
    private int catId;

    RecommendationAdapter recommendationAdapter;
    private NewHomeCategoryPresenter newHomeCategoryPresenter;
    private Unbinder unbinder;
    private CustomPopupWindow popupWindow;
    /**
     * One-based page index. refresh() and every sort/filter action reset it to 1. loadMore()
     * requests the next page and getLoadAll() advances it on success, so the first load-more
     * asks for page 2.
     */
    private int page = 1;
    /**
     * Read from the intent with a default of 0. It is destroyed in onDestroy and again as soon as
     * the preloaded data has been handled.
     */
    private int preLoaderId;//预加载id
    private String catName;
    /**
     * "asc" or "desc"; every sort tab sets it, and refresh, load-more and the price filter resend
     * whatever value it holds.
     */
    private String order = "desc";
    /**
     * Sort codes as OnClick sets them: "0" for the default tab, "1" for commission_layout, "2" for
     * the after-coupon price tab and "3" for the sales tab.
     */
    private String sort = "0";

    //筛選
    private String maxprice = "0";
    /**
     * Both start at "0". Reset sets maxprice to "100000000", and commit copies the popup's text
     * unparsed, so any string the user typed is sent.
     */
    private String minprice = "0";
    /**
     * Starts true because the default sort is the one in effect when the screen opens; the other
     * sort tabs clear it.
     */
    private boolean isselectcomprehensive = true;
    /**
     * Each of these three flags is true when its tab last asked for "desc", so the next tap on
     * that tab asks for "asc". isselectprice drives the commission_layout tab. setColor does not
     * reset them, so each tab keeps its own direction when the user switches between tabs.
     */
    private boolean isselectsalce;
    private boolean isselectprice;
    private boolean isselectafterCounponPrice;
    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private AppCompatDialog mDialog;


    /**
     * The order matters: views are bound before use, and intOnclic registers the refresh listener
     * before autoRefresh can fire it. Without a live preloader, autoRefresh runs the refresh
     * listener, so refresh() loads page 1. Any exception during setup is only printed, and the
     * activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcategory_goods);
        try {
            unbinder = ButterKnife.bind(this);
            catName = getIntent().getStringExtra("cat_name");
            preLoaderId = getIntent().getIntExtra("preLoaderId", 0);
            catId = getIntent().getIntExtra("cat_id", 0);
            recyler_view.setLayoutManager(new LinearLayoutManager(this));
            recyler_view.addItemDecoration(new MyDividerItemDecoration(this,
                    MyDividerItemDecoration.VERTICAL));
            recommendationAdapter = new RecommendationAdapter(R.layout.adaptet_newsearchresyult,this);
            newHomeCategoryPresenter = new NewHomeCategoryPresenter();
            recyler_view.setAdapter(recommendationAdapter);
            newHomeCategoryPresenter.onAttach(this);
            HeaderView headerView = findViewById(R.id.header_view);
            ImageView right_back = headerView.findViewById(R.id.right_back);
            right_back.setVisibility(View.VISIBLE);
            right_back.setBackgroundResource(R.drawable.icon_search);
            headerView.titleTextView.setVisibility(View.VISIBLE);
            headerView.titleTextView.setText(catName);
            // The search icon opens the search screen with the category name prefilled as the
            // keywords.
            right_back.setOnClickListener(view -> {
                Intent intent = new Intent(NewCategoryGoodsActivity.this, NewSearchResultActivity.class);
                intent.putExtra("keywords", catName);
                startActivity(intent);
            });
            intOnclic();
            if (PreLoader.exists(preLoaderId)) {
                showProgressDialog();
                PreLoader.listenData(preLoaderId, new Listener());
            } else {
                if (refresh_layout != null) {
                    refresh_layout.autoRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the presenter after detaching makes refresh() and loadMore() skip later requests.
     * Clearing the adapter data and unbinding release the list and views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreLoader.destroy(preLoaderId);
        if (newHomeCategoryPresenter != null) {
            newHomeCategoryPresenter.onDetach();
            newHomeCategoryPresenter = null;
        }
        if (recommendationAdapter != null) recommendationAdapter.getData().clear();
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Wires scroll, refresh, load-more, item and child-click listeners. onCreate must call it
     * before any data request so that autoRefresh reaches refresh().
     */
    private void intOnclic() {
        recyler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list is dragged or settling and resumed once
                // it stops. Each branch checks isDestroyed first, because Glide.with rejects a
                // destroyed activity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) //停止
                {
                    if (isDestroyed()) {
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    Glide.with(NewCategoryGoodsActivity.this).resumeRequests();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // Counts partly visible rows. For example, if position 21 is the last
                        // visible row, the back-to-top image is shown; at position 20 it is hidden
                        // again.
                        int lastCompletelyVisibleItemPosition = (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
                        if (lastCompletelyVisibleItemPosition > 20) {
                            if (cire_img != null) {
                                cire_img.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (cire_img != null) {
                                cire_img.setVisibility(View.GONE);
                            }
                        }
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (isDestroyed()) {
                        return;
                    }
                    Glide.with(NewCategoryGoodsActivity.this).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (isDestroyed()) {
                        return;
                    }
                    Glide.with(NewCategoryGoodsActivity.this).pauseRequests();
                }
            }
        });

        // Both gestures go through refresh() and loadMore(), so they use the current sort, order
        // and price range.
        refresh_layout.setOnRefreshListener(refreshLayout -> refresh());
        refresh_layout.setOnLoadMoreListener(refreshLayout -> loadMore());

        // 添加item点击事件
        recommendationAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (recommendationAdapter != null && recommendationAdapter.getData() != null) {
                HomBean.RecommendGoodBean.ListBean bean = recommendationAdapter.getData().get(position);
                if (bean == null) return;
                int goodsPreLoaderId = PreLoader.preLoad(new NewGoodaMainFragmentLoader(String.valueOf(bean.getId())));
                Intent intent = new Intent(NewCategoryGoodsActivity.this, GoodsActivity.class);
                intent.putExtra("preLoaderId", goodsPreLoaderId);
                intent.putExtra("goods_id", String.valueOf(bean.getId()));
                startActivity(intent);
            }
        });

        // Only the price_share child reacts. Without a login the user is sent to PassportActivity,
        // and nothing is shared.
        recommendationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.price_share) {
                //需要登录
                if (Auth.isLogined(getApplicationContext())) {
                    // The position is captured at click time and read again when the callback
                    // runs, so it uses whatever item is at that index by then. After opening the
                    // share screen with "typri" set to 1, it records a "goodslist_clickshare"
                    // event carrying the sku id and name.
                    getGACall(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen ben) {
                            if (recommendationAdapter != null && recommendationAdapter.getData() != null) {
                                HomBean.RecommendGoodBean.ListBean bean = recommendationAdapter.getData().get(position);
                                if (bean == null) return;
                                Intent intent = new Intent(NewCategoryGoodsActivity.this, NewGoodsShareActivity.class);
                                intent.putExtra("goods_id", String.valueOf(bean.getId()));
                                intent.putExtra("typri",1);
                                NewCategoryGoodsActivity.this.startActivity(intent);
                                ArrayMap<String, Object> param = new ArrayMap<String, Object>();
                                param.put("sku_id", String.valueOf(bean.getId()));
                                param.put("sku_name", bean.getSku_name());
                                DimensionStatisticsUtil.statistics(NewCategoryGoodsActivity.this, "goodslist_clickshare", param);
                            }
                        }
                    });

                } else {
                    NewCategoryGoodsActivity.this.startActivity(new Intent(NewCategoryGoodsActivity.this, PassportActivity.class));
                }
            }
        });
    }

    //加载
    private void loadMore() {
        if (newHomeCategoryPresenter != null) {
            newHomeCategoryPresenter.getLoadAll(NewCategoryGoodsActivity.this, String.valueOf(catId), page + 1, order, sort, minprice, maxprice);
        }
    }

    //刷新
    private void refresh() {
        if (newHomeCategoryPresenter != null) {
            page = 1;
            newHomeCategoryPresenter.getData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);
        }
    }

    /**
     * Receives the preloaded first page. Non-null data goes through getData just like a refresh
     * result. Null data discards the preloader and falls back to autoRefresh, which loads through
     * refresh(). The progress dialog opened in onCreate is hidden in both cases.
     */
    class Listener implements DataListener<NewHomCategoryBean> {
        @Override
        public void onDataArrived(NewHomCategoryBean data) {
            NewCategoryGoodsActivity.this.hideProgressDialog();
            if (data != null) {
                getData(data);
                PreLoader.destroy(preLoaderId);
            } else {
                if (refresh_layout != null) {
                    PreLoader.destroy(preLoaderId);
                    refresh_layout.autoRefresh();
                }
            }
        }
    }


    /**
     * One handler for every tab and the back-to-top image. Each sort tab follows the same steps:
     * clear the list, reset all tab styles with setColor, highlight the tapped tab, flip its
     * direction, go back to page 1, then request through getContestSelectionData.
     */
    @OnClick({R.id.commission_layout, R.id.filter_tab_afterCounponPrice, R.id.filter_tab_default, R.id.filter_tab_selector, R.id.filter_tab_sale, R.id.cire_img})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cire_img:
                    // The back-to-top image only scrolls the list; it does not reload anything.
                    recyler_view.scrollToPosition(0);
                    break;

                case R.id.commission_layout:
                    // The list is emptied before the request so items in the old order are not
                    // shown while the new order loads.
                    if (recommendationAdapter != null) {
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }
                    setColor();
                    isselectcomprehensive = false;
                    commission_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // For example, the first tap has isselectprice false, so it becomes true and
                    // the tab shows filter_down with "desc" and sort "1". A second tap switches to
                    // "asc" with filter_up.
                    if (isselectprice) {
                        isselectprice = false;
                        commission_imageview.setImageResource(R.drawable.filter_up);
                        page = 1;
                        order = "asc";
                        sort = "1";
                        newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);

                    } else {
                        isselectprice = true;
                        commission_imageview.setImageResource(R.drawable.filter_down);
                        page = 1;
                        order = "desc";
                        sort = "1";
                        newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);
                    }
                    break;
                case R.id.filter_tab_afterCounponPrice:
                    if (recommendationAdapter != null) {
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }
                    setColor();
                    isselectcomprehensive = false;
                    filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // Same toggle as the commission tab, using sort "2" and its own flag.
                    if (isselectafterCounponPrice) {
                        isselectafterCounponPrice = false;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_up);
                        page = 1;
                        order = "asc";
                        sort = "2";
                        newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);

                    } else {
                        isselectafterCounponPrice = true;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_down);
                        page = 1;
                        order = "desc";
                        sort = "2";
                        newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);
                    }
                    break;

                case R.id.filter_tab_default: //综合
                    if (isselectcomprehensive) {
                        break;
                    }
                    if (recommendationAdapter != null) {
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }
                    setColor();
                    // The default tab does nothing while it is already the active sort; after
                    // another tab it refetches with "desc" and sort "0".
                    if (!isselectcomprehensive) {
                        filter_tab_default_textview.setTextColor(getResources().getColor(R.color.endOrange));
                        page = 1;
                        order = "desc";
                        sort = "0";
                        newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);
                    }
                    break;
                case R.id.filter_tab_sale: //销量
                    if (recommendationAdapter != null) {
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }
                    setColor();
                    isselectcomprehensive = false;
                    filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // Same toggle using sort "3". The first tap on the sales tab asks for "desc"
                    // because isselectsalce starts false.
                    if (isselectsalce) {
                        isselectsalce = false;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_up);
                        page = 1;
                        order = "asc";
                        sort = "3";
                        newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);

                    } else {
                        isselectsalce = true;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_down);
                        page = 1;
                        order = "desc";
                        sort = "3";
                        newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);
                    }
                    break;
                case R.id.filter_tab_selector: //筛选
                    // The popup and its listeners are created on the first tap only. Later taps
                    // show the same instance again, so the typed prices and field backgrounds are
                    // kept between openings.
                    if (popupWindow == null) {
                        popupWindow = new CustomPopupWindow.Builder()
                                .setContext(NewCategoryGoodsActivity.this)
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

                        // beforeTextChanged runs before each edit, so any change to the minimum
                        // field switches it to the selected background.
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
                                // Tests the text from before the edit. Typing "5" into an empty
                                // maximum field leaves its background unchanged; typing "0" after
                                // that switches it, because the text before the edit is then "5".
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
                        // Clears both fields and restores the normal backgrounds. It sets the
                        // range to "0" to "100000000" and reloads page 1 with the current sort and
                        // order.
                        reset_tv.setOnClickListener(view1 -> {
                            if (recommendationAdapter != null) {
                                recommendationAdapter.getData().clear();
                                recommendationAdapter.notifyDataSetChanged();
                            }
                            price_min_et.setText("");
                            price_max_et.setText("");
                            price_min_et.setBackgroundResource(R.drawable.search_filter_normal);
                            price_max_et.setBackgroundResource(R.drawable.search_filter_normal);
                            minprice = "0";
                            maxprice = "100000000";
                            page = 1;
                            newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);
                            popupWindow.dismiss();
                        });

                        // Takes both fields exactly as typed, with no parsing or range check, then
                        // reloads page 1 with the current sort and order.
                        commit_tv.setOnClickListener(view12 -> {
                            minprice = price_min_et.getText().toString();
                            maxprice = price_max_et.getText().toString();
                            if (recommendationAdapter != null) {
                                recommendationAdapter.getData().clear();
                                recommendationAdapter.notifyDataSetChanged();
                            }
                            page = 1;
                            newHomeCategoryPresenter.getContestSelectionData(NewCategoryGoodsActivity.this, String.valueOf(catId), page, order, sort, minprice, maxprice);
                            popupWindow.dismiss();
                        });
                    } else {
                        popupWindow.showAsLaction(top_layout, Gravity.BOTTOM, 0, 0);
                    }
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts all four tab labels in the neutral colour and all three arrow icons back to the plain
     * filter drawable. The default tab has no icon. Callers highlight the tapped tab after this
     * call.
     */
    private void setColor() {
        filter_tab_default_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
        filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
        commission_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
        filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter);
        commission_imageview.setImageResource(R.drawable.filter);
        filter_tab_sale_imageview.setImageResource(R.drawable.filter);
    }

    /**
     * Expects a non-null data; the preloader listener checks this before calling it. It stops the
     * refresh indicator and replaces the whole list. A null list leaves the previous items on
     * screen.
     */
    @Override
    public void getData(NewHomCategoryBean data) {
        refresh_layout.finishRefresh();
        if (data.getList() != null) {
            recommendationAdapter.setNewData(data.getList());
        }
    }

    @Override
    public void getContestSelectiontData(NewHomCategoryBean data) {
        if (data.getList() != null) {
            recommendationAdapter.setNewData(data.getList());
        }
    }

    @Override
    public void getLoadAll(NewHomCategoryBean data) {
        refresh_layout.finishLoadMore();
        page += 1;
        if (data.getList() != null) {
            int startp = recommendationAdapter.getData().size();
            recommendationAdapter.getData().addAll(data.getList());
            int endp = recommendationAdapter.getData().size();
            recommendationAdapter.notifyItemRangeInserted(startp, endp - startp);
        }
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String string) {
        showProgressDialog();
    }

    /**
     * The dialog is cancelable, so the user can dismiss it with back while a request is still
     * running.
     */
    @Override
    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new AppCompatDialog(NewCategoryGoodsActivity.this, R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        mDialog.setCancelable(true);
        mDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so calling it with no dialog open
        // does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Stops both indicators because the message could come from a refresh or a load-more, then
     * shows the message as a toast.
     */
    @Override
    public void onToast(String warnMessage, int pageSource) {
        refresh_layout.finishRefresh();
        refresh_layout.finishLoadMore();
        ToastUtils.showToast(this, warnMessage);
    }
}
