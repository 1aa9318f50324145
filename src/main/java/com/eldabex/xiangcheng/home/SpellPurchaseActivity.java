/*
 * Shows the goods list for one id taken from the launching intent, with a header image and title,
 * four sort tabs, pull-to-refresh and page-by-page loading. Every request goes through
 * SpellPurchasePresenter with the shared page, order, sort and id fields. Tab taps, refresh,
 * load-more and the error callback all read and adjust that same state. The presenter answers
 * through the SpellPurchaseView callbacks: page 1 results replace the adapter's list, and later
 * pages are appended. The presenter is attached in onCreate before the first request and detached
 * in onDestroy.
 */
package com.eldabex.xiangcheng.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.billy.android.preloader.PreLoader;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.home.bean.SpellPurchaseBen;
import com.eldabex.xiangcheng.home.bean.SpellPurchasePresenter;
import com.eldabex.xiangcheng.home.bean.SpellPurchaseView;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtils;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SpellPurchaseActivity extends BaseActivity implements SpellPurchaseView {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.icon_img)
    ImageView icon_img;

    /**
     * Request state shared by every load. page counts from 1 and order is "asc" or "desc". sort is
     * set by the tabs: "0" default, "1" price, "2" after-coupon price, "3" sales.
     */
    private int page = 1;
    private String order = "desc";
    private String sort = "0";
    private String id="";

    @BindView(R.id.top)
    RelativeLayout top;

    private Unbinder bind;

    private SpellPurchasePresenter spellPurchasePresenter;


    @BindView(R.id.goods_recyclerView)
    RecyclerView goods_recyclerView;

    @BindView(R.id.cire_img)
    ImageView cire_img;
    @BindView(R.id.top_coordinatorLayout)
    CoordinatorLayout top_coordinatorLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    RecommendationAdapter recommendationAdapter;
    @BindView(R.id.goods_title_type)
    AppCompatTextView goods_title_type;

    @BindView(R.id.filter_tab_default_textview)
    TextView filter_tab_default_textview;
    @BindView(R.id.filter_tab_afterCounponPrice_imageview)
    ImageView filter_tab_afterCounponPrice_imageview;
    @BindView(R.id.filter_tab_afterCounponPrice_textview)
    TextView filter_tab_afterCounponPrice_textview;
    @BindView(R.id.price_imageview)
    ImageView price_imageview;
    @BindView(R.id.price_txt)
    TextView price_txt;
    @BindView(R.id.filter_tab_sale_imageview)
    ImageView filter_tab_sale_imageview;
    @BindView(R.id.filter_tab_sale_textview)
    TextView filter_tab_sale_textview;

    /**
     * Per-tab toggles: true means the tab's last request was descending, so the next tap on it
     * asks for ascending. setColor resets the icons but not these flags. So after price
     * (descending) and then sales, another tap on price asks for ascending.
     */
    private boolean isselectafterCounponPrice;
    private boolean isselectprice;
    private boolean isselectsalce;


    /**
     * Starts true because the first request in onCreate already uses the default sort, so tapping
     * the default tab right away does nothing.
     */
    private boolean isselectcomprehensive = true;
    /**
     * Cleared by the first list response, so the header image and title are set only once.
     */
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellpurchase);
        try {
            bind = ButterKnife.bind(this);
            // Without the extra, id keeps its initial empty string and is sent as such.
            if (getIntent().getStringExtra("id") != null) {
                id = getIntent().getStringExtra("id");
            }
            List<View> nochangelist = new ArrayList<>();
            nochangelist.add(top);
            StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, nochangelist);
            StatusBarUtil.StatusBarLightMode(this);

            goods_recyclerView.setLayoutManager(new LinearLayoutManager(this));
            goods_recyclerView.addItemDecoration(new MyDividerItemDecoration(this, 1));
            recommendationAdapter = new RecommendationAdapter(R.layout.adaptet_newsearchresyult, this);
            goods_recyclerView.setAdapter(recommendationAdapter);

            // The listeners are set on recommendationAdapter, so this must run after the adapter
            // is created.
            intOnclic();

            // The presenter gets this view before the first request, which asks for page 1 with
            // the default descending sort.
            spellPurchasePresenter = new SpellPurchasePresenter();
            spellPurchasePresenter.onAttach(this);
            spellPurchasePresenter.getContestSelectionData(this, page, order, sort, id);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void intOnclic() {
        try {
            goods_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);


                    // Image loads are paused while the list is dragged or settling and resumed
                    // once it stops. Glide rejects requests for a destroyed activity, which is why
                    // each Glide.with call is preceded by an isDestroyed check.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止，加载图片
                        if (isDestroyed()) {
                            return;
                        }
                        Glide.with(SpellPurchaseActivity.this).resumeRequests();

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            // The back-to-top button shows once the last visible row is past index
                            // 10. A last visible position of 11 shows it; 10 or less hides it.
                            if (lastPosition > 10) {
                                if (cire_img != null) {
                                    cire_img.setVisibility(View.VISIBLE);
                                }

                            } else {
                                if (cire_img != null) {
                                    cire_img.setVisibility(View.GONE);
                                }

                            }
                        }


                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                            || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (isDestroyed()) {
                            return;
                        }
                        Glide.with(SpellPurchaseActivity.this) .pauseRequests();

                    }

                }
            });

            smart_refresh_layout.setOnRefreshListener(refreshLayout -> refresh());
            smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> loadMore());


            recommendationAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (recommendationAdapter != null) {

                    // The bounds check keeps a stale click position from indexing past the current
                    // list, which every tab change empties.
                    if (recommendationAdapter.getData() != null && position < recommendationAdapter.getData().size()) {
                        // Starting the goods preload here lets its data load while GoodsActivity
                        // opens; only the returned preload id travels in the intent.
                        int id = PreLoader.preLoad(new NewGoodaMainFragmentLoader(String.valueOf(recommendationAdapter.getData().get(position).getId())));

                        Intent intent = new Intent(this, GoodsActivity.class);
                        intent.putExtra("preLoaderId", id);
                        intent.putExtra("goods_id", String.valueOf(recommendationAdapter.getData().get(position).getId()));
                        startActivity(intent);
                    }
                }
            });

            recommendationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    // Sharing needs a signed-in user; otherwise the login screen opens and nothing
                    // is shared.
                    case R.id.price_share:
                        //分享
                        if (!Auth.isLogined(getApplicationContext())) {
                            startActivity(new Intent(this, PassportActivity.class));

                            return;
                        } else {
                            // The share screen opens only when getGACall invokes this callback,
                            // and position is read from the adapter's data at that later moment.
                            getGACall(new Callback<LauchuBen>() {
                                @Override
                                public void call(LauchuBen ben) {
                                    Intent intent = new Intent(SpellPurchaseActivity.this, NewGoodsShareActivity.class);
                                    intent.putExtra("goods_id", String.valueOf(recommendationAdapter.getData().get(position).getId()));
                                    intent.putExtra("typri", 1);
                                    startActivity(intent);
                                }
                            });

                        }
                        break;
                    default:
                        break;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sort tabs follow one pattern: reset every tab's look with setColor, empty the list,
     * highlight the tapped tab, set page to 1 and request with that tab's sort code. left_back
     * closes the screen, and cire_img returns to the top.
     */
    @OnClick({R.id.filter_tab_default, R.id.filter_tab_afterCounponPrice, R.id.price_layout, R.id.filter_tab_sale, R.id.cire_img, R.id.left_back, R.id.ll_search, R.id.share_layout})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.filter_tab_default://综合
                    // The default sort is already showing, so the reload is skipped.
                    if (isselectcomprehensive) {
                        break;
                    }
                    setColor();
                    if (recommendationAdapter != null) {
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }


                    // Nothing in this method sets isselectcomprehensive back to true. So once
                    // another tab has been used, every tap here clears the list and reloads.
                    if (!isselectcomprehensive) {
                        filter_tab_default_textview.setTextColor(getResources().getColor(R.color.endOrange));
                        if (spellPurchasePresenter != null) {
                            page = 1;
                            order = "desc";
                            sort = "0";
                            spellPurchasePresenter.getContestSelectionData(this, page, order, sort, id);
                        }

                    }

                    break;
                case R.id.filter_tab_afterCounponPrice://券后价格
                    setColor();
                    if (recommendationAdapter != null) {
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }

                    isselectcomprehensive = false;
                    filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // A repeat tap after a descending load switches to ascending with the up
                    // arrow. Otherwise the tab loads descending with the down arrow.
                    if (isselectafterCounponPrice) {
                        isselectafterCounponPrice = false;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_up);

                        page = 1;
                        order = "asc";
                        sort = "2";
                        spellPurchasePresenter.getContestSelectionData(SpellPurchaseActivity.this, page, order, sort, id);
                    } else {
                        isselectafterCounponPrice = true;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_down);

                        page = 1;
                        order = "desc";
                        sort = "2";
                        spellPurchasePresenter.getContestSelectionData(this, page, order, sort, id);
                    }

                    break;
                case R.id.price_layout:
                    setColor();
                    if (recommendationAdapter != null) {
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }

                    isselectcomprehensive = false;
                    price_txt.setTextColor(getResources().getColor(R.color.endOrange));
                    // Same toggle as the after-coupon tab, using sort "1".
                    if (isselectprice) {
                        isselectprice = false;
                        price_imageview.setImageResource(R.drawable.filter_up);
                        page = 1;
                        order = "asc";
                        sort = "1";
                        spellPurchasePresenter.getContestSelectionData(SpellPurchaseActivity.this, page, order, sort, id);
                    } else {
                        isselectprice = true;
                        price_imageview.setImageResource(R.drawable.filter_down);
                        page = 1;
                        order = "desc";
                        sort = "1";
                        spellPurchasePresenter.getContestSelectionData(this, page, order, sort, id);
                    }

                    break;
                case R.id.filter_tab_sale://销量
                    setColor();
                    if (recommendationAdapter != null) {
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }

                    isselectcomprehensive = false;
                    filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // Same toggle again, using sort "3".
                    if (isselectsalce) {
                        isselectsalce = false;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_up);
                        page = 1;
                        order = "asc";
                        sort = "3";
                        spellPurchasePresenter.getContestSelectionData(SpellPurchaseActivity.this, page, order, sort, id);
                    } else {
                        isselectsalce = true;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_down);
                        page = 1;
                        order = "desc";
                        sort = "3";
                        spellPurchasePresenter.getContestSelectionData(this, page, order, sort, id);
                    }

                    break;

                case R.id.left_back:
                    finish();
                    break;
                case R.id.cire_img:
                    // Scrolling the list alone can leave the collapsed header hidden, so
                    // scrollToTop also expands the app bar.
                    goods_recyclerView.scrollToPosition(0);
                    scrollToTop();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns all four tab labels to the normal color and the three arrow icons to the neutral
     * filter image. Each sort case calls this first and then highlights its own tab.
     */
    private void setColor() {
        filter_tab_default_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
        filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));
        price_txt.setTextColor(getResources().getColor(R.color.add_title_text_color));
        filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.add_title_text_color));

        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter);
        price_imageview.setImageResource(R.drawable.filter);
        filter_tab_sale_imageview.setImageResource(R.drawable.filter);
    }


    @Override
    protected void onDestroy() {
        // Unbinding releases the ButterKnife-bound views, and onDetach pairs with the onAttach
        // call in onCreate.
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        if (spellPurchasePresenter != null) {
            spellPurchasePresenter.onDetach();

        }

    }

    @Override
    public void getData(SpellPurchaseBen data) {
        // The header image and title come only from the first response, whichever of the two list
        // callbacks delivers it; a null field leaves that view as the layout set it.
        if (isFrist) {
            //第一次进来刷新一下
            if(data.getImg_url()!=null){
                IvLoadHelper.getInstance().loadNormalNetworkImage(SpellPurchaseActivity.this, data.getImg_url(),icon_img);
            }
                if(data.getTitle()!=null){
                    goods_title_type.setText(data.getTitle());
                }
            isFrist = false;
        }
        // A null list leaves the current rows untouched; otherwise setNewData swaps in the new
        // rows.
        if (data.getList() != null) {
            if (recommendationAdapter!=null) {
                recommendationAdapter.getData().clear();
                recommendationAdapter.setNewData(data.getList());
            }
        }

    }

    @Override
    public void getContestSelectiontData(SpellPurchaseBen newElementsBen) {
        if (isFrist) {
            //第一次进来刷新一下
            if(newElementsBen.getImg_url()!=null){
                IvLoadHelper.getInstance().loadNormalNetworkImage(SpellPurchaseActivity.this, newElementsBen.getImg_url(),icon_img);
            }
            if(newElementsBen.getTitle()!=null){
                goods_title_type.setText(newElementsBen.getTitle());
            }
            isFrist = false;
        }
        // Replaces rather than appends, which matches the shown calls to getContestSelectionData,
        // all of which pass page 1.
        if (newElementsBen.getList() != null) {
            recommendationAdapter.setNewData(newElementsBen.getList());
        }

    }

    @Override
    public void getLoadAll(SpellPurchaseBen newElementsBen) {
        // The load-more indicator stops even when the response carries no list.
        smart_refresh_layout.finishLoadMore();
        if (newElementsBen.getList() != null) {
            // Only the new rows are announced. For example, 20 existing rows plus a 10-item page
            // gives notifyItemRangeInserted(20, 10).
            int sizeBefore = recommendationAdapter.getData().size();
            recommendationAdapter.getData().addAll(newElementsBen.getList());
            int sizeAfter = recommendationAdapter.getData().size();
            recommendationAdapter.notifyItemRangeInserted(sizeBefore, sizeAfter - sizeBefore);

        }

    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
        // Stops both the refresh and load-more indicators, since the callback does not say which
        // request ended.
        smart_refresh_layout.finishRefresh();
        smart_refresh_layout.finishLoadMore();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    @Override
    public void onToast(String msg, int code) {
        // Both indicators are stopped first so a failed request never leaves a spinner running.
        smart_refresh_layout.finishRefresh();
        smart_refresh_layout.finishLoadMore();
        // Only a failed list load reaches here; a failed further page is asked for again next time.
        if (page > 1) {
            // For example, a failed page 3 sets page back to 2, so the next loadMore raises it to
            // 3 again. Page 1 is never lowered.
            page--;
        }
        ToastUtils.showToast(this, msg);
    }

    private void loadMore() {
        if (spellPurchasePresenter != null) {
            // page is raised before the request is sent; onToast lowers it again if the request
            // fails.
            page++;
            spellPurchasePresenter.getLoadAll(this, page, order, sort,id);
        }
    }

    private void refresh() {
        // Refresh restarts at page 1 but keeps the current order and sort, so the chosen tab stays
        // in effect.
        page = 1;
        if (spellPurchasePresenter != null) {
            spellPurchasePresenter.getContestSelectionData(this, page, order, sort,id);
        }

    }

    private void scrollToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        Object tempBehavior = params.getBehavior();
        if (tempBehavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) tempBehavior;
            // An offset of 0 places the app bar fully expanded. The drag callback returning true
            // keeps the bar draggable after its offset is forced.
            if (behavior.getTopAndBottomOffset() != 0) {
                behavior.setTopAndBottomOffset(0);
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        }
        // The button is hidden here directly rather than waiting for the scroll listener to report
        // a top position.
        cire_img.setVisibility(View.GONE);
    }

}
