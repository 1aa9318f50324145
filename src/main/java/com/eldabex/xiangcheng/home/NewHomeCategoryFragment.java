/*
 * Shows one home-page category tab: a five-column grid of child categories above a goods list that
 * can be refreshed, paged and re-sorted. initView binds the views, builds the presenter and both
 * adapters, and wires every listener. The first load runs once, started either by onFragmentFirst
 * or by a LiveDataBus message naming this tab's position; both paths are guarded by loadedornot.
 * Requests go through NewHomeCategoryPresenter with the shared catId, page, order, sort and price
 * fields. The NewHomeCategoryView callbacks write results into the adapters: getData replaces
 * icons and goods, getContestSelectiontData replaces goods after a sort tap, and getLoadAll
 * appends a page.
 */
package com.eldabex.xiangcheng.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ali.auth.third.core.context.KernelContext;
import com.billy.android.preloader.PreLoader;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.categoryGoods.NewCategoryGoodsActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.home.Loader.NewCategoryGoodsActivityLoader;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.home.bean.HomBean;
import com.eldabex.xiangcheng.home.bean.NewHomCategoryBean;
import com.eldabex.xiangcheng.home.bean.NewHomeCategoryPresenter;
import com.eldabex.xiangcheng.home.bean.NewHomeCategoryView;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * Expects its arguments to hold an int "cat_id" and, optionally, "psiontion". ButterKnife binds
 * the views in initView and releases them in onDestroyView, so the callbacks check views for null
 * before using them.
 */
public class NewHomeCategoryFragment extends BaseLazyLoadFragment implements NewHomeCategoryView {
    @BindView(R.id.goods_recyclerView)
    RecyclerView goods_recyclerView;
    @BindView(R.id.icon_recycle)
    RecyclerView icon_recycle;
    @BindView(R.id.cire_img)
    ImageView cire_img;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.top_coordinatorLayout)
    CoordinatorLayout top_coordinatorLayout;
    @BindView(R.id.mKLoader)
    MKLoader mKLoader;
    @BindView(R.id.filter_tab_default_textview)
    TextView filter_tab_default_textview;
    @BindView(R.id.filter_tab_sale_textview)
    TextView filter_tab_sale_textview;
    @BindView(R.id.price_txt)
    TextView price_txt;
    @BindView(R.id.filter_tab_afterCounponPrice_textview)
    TextView filter_tab_afterCounponPrice_textview;
    @BindView(R.id.filter_tab_afterCounponPrice_imageview)
    ImageView filter_tab_afterCounponPrice_imageview;
    @BindView(R.id.price_imageview)
    ImageView price_imageview;
    @BindView(R.id.filter_tab_sale_imageview)
    ImageView filter_tab_sale_imageview;
    private Unbinder unbinder;
    /**
     * Category id read from the "cat_id" argument. It is sent as a string with every request and
     * logged as both grade and parent_id when a child category is tapped.
     */
    private int catId;
    private NewHomeCategoryPresenter newHomeCategoryPresenter;
    /**
     * Last page received. It is 1 after a refresh or any sort tap, and getLoadAll raises it by
     * one.
     */
    private int page = 1;
    /**
     * order and sort go out with every request. Each sort tab writes its own pair; for example,
     * the sale tab sets sort "3" with "desc" or "asc".
     */
    private String order = "desc";
    private String sort = "0";
    /**
     * The price bounds are never changed in this class, so every request sends "0" for both.
     */
    private String maxprice = "0";
    private String minprice = "0";

    /**
     * True at start and after the default tab is tapped; each of the other three sort tabs sets it
     * to false.
     */
    private boolean isselectcomprehensive = true;
    /**
     * These three flags each record the direction of their tab's last tap. True means the last
     * request was "desc", so the next tap on that tab asks for "asc".
     */
    private boolean isselectafterCounponPrice;
    private boolean isselectprice;
    private boolean isselectsalce;
    /**
     * Position of this tab, taken from the "psiontion" argument or 0 if absent; compared with the
     * integer posted under the "HomFramentpsiontin" LiveDataBus key.
     */
    private int psiontion;
    /**
     * Set once the first refresh has been started, so onFragmentFirst and the LiveDataBus observer
     * together trigger it at most once.
     */
    private boolean loadedornot;


    @Override
    public int getLayoutId() {
        return R.layout.frament1_newhomeategory;
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        // Only the first call loads; later calls do nothing because loadedornot is already true.
        if(!loadedornot) {
            init();
            loadedornot=true;
        }
    }

    private void init() {
        // Any exception from refresh is printed and swallowed, so a failed start leaves the tab
        // empty instead of crashing.
        try {
            refresh();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null here; a missing "cat_id" yields 0, and that value is
        // sent as the category.
        catId = getArguments().getInt("cat_id");
       psiontion = getArguments().getInt("psiontion",0);
        newHomeCategoryPresenter = new NewHomeCategoryPresenter();
        // The presenter is attached to this view here and detached in onDestroy, not in
        // onDestroyView.
        newHomeCategoryPresenter.onAttach(this);
        goods_recyclerView.setLayoutManager(new LinearLayoutManager(getContext
                ()));
        goods_recyclerView.addItemDecoration(new MyDividerItemDecoration(getContext
                (), 1));
        // Five columns for the category icons.
        icon_recycle.setLayoutManager(new GridLayoutManager(getContext(), 5));
        NewHomIconCategroyAdapter iconCategroyAdapter = new NewHomIconCategroyAdapter(R
                .layout.cell_cate2, getContext());
        RecommendationAdapter recommendationAdapter = new RecommendationAdapter(R
                .layout.adaptet_newsearchresyult, getContext());
        // The adapters are stored only inside the RecyclerViews. The callbacks and OnClick get
        // them back by casting getAdapter(), so the types created here must match those casts.
        icon_recycle.setAdapter(iconCategroyAdapter);
        goods_recyclerView.setAdapter(recommendationAdapter);
        intOnclic(iconCategroyAdapter, recommendationAdapter);

    }

    private void intOnclic(NewHomIconCategroyAdapter iconCategroyAdapter, RecommendationAdapter recommendationAdapter) {
        goods_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止状态
                if (newState == 0) {
                    // State 0 is SCROLL_STATE_IDLE. Image loading resumes, and the back-to-top
                    // image cire_img shows only when the last visible position is above 20: 21
                    // shows it, 20 hides it.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Glide.with(getActivity()).resumeRequests();
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        if (lastVisibleItem > 20)
                            cire_img.setVisibility(View.VISIBLE);
                        else
                            cire_img.setVisibility(View.GONE);
                    }

                } else if (newState == 1 || newState == 2) {
                    // States 1 and 2 are dragging and settling, so Glide requests pause while the
                    // list moves and resume once it stops. The isDestroyed check keeps Glide.with
                    // from being called on a destroyed activity, which Glide rejects.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Glide.with(getActivity()).pauseRequests();
                    }
                }
            }
        });
        // Pull-to-refresh reloads page 1 with the current order and sort; pulling up asks for the
        // next page through loadMore.
        smart_refresh_layout.setOnRefreshListener(refreshLayout -> refresh());
        smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
        /**
         * 分类
         */
        iconCategroyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked entry is read by position from the adapter's current data; a null entry
            // ends the click.
            if (iconCategroyAdapter == null || iconCategroyAdapter.getData() == null)
                return;
            NewHomCategoryBean.CategorylistBean categorylistBean = iconCategroyAdapter.getData().get(position);
            if (categorylistBean == null)
                return;
            // Preloading for the child category starts before its activity launches. The returned
            // id travels in the "preLoaderId" extra, along with the category id and name.
            int preLoaderId = PreLoader.preLoad(new NewCategoryGoodsActivityLoader(String.valueOf(categorylistBean.getId())));
            Intent intent = new Intent(getContext(), NewCategoryGoodsActivity.class);
            // The "home_channel_children" event records this tab's catId as both grade and
            // parent_id, plus the tapped child's id and name.
            intent.putExtra("preLoaderId", preLoaderId); intent.putExtra("cat_id", categorylistBean.getId()); intent.putExtra("cat_name", String.valueOf(categorylistBean.getName())); getContext().startActivity(intent); ArrayMap<String, String> map = new ArrayMap<>(); map.put("grade", String.valueOf(catId)); map.put("id", String.valueOf(categorylistBean.getId())); map.put("name", categorylistBean.getName()); map.put("parent_id", String.valueOf(catId));DimensionStatisticsUtil.statistics(getActivity(), "home_channel_children", map);
        });
        /***
         *详情页
         */
        recommendationAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (recommendationAdapter == null || recommendationAdapter.getData() == null)
                return; HomBean.RecommendGoodBean.ListBean goodeBean = recommendationAdapter.getData().get(position);
            if (goodeBean == null)
                return; int preLoaderId = PreLoader.preLoad(new NewGoodaMainFragmentLoader(String.valueOf(goodeBean.getId())));
            // The goods screen receives the goods id as a string and the preload id. The click is
            // logged as "goodslist_click" with sku_id and sku_name.
            Intent intent = new Intent(getContext(), GoodsActivity.class);
            intent.putExtra("preLoaderId", preLoaderId); intent.putExtra("goods_id", String.valueOf(goodeBean.getId())); startActivity(intent); ArrayMap<String, String> maps = new ArrayMap<>(); maps.put("sku_id", String.valueOf(goodeBean.getId())); maps.put("sku_name", goodeBean.getSku_name()); DimensionStatisticsUtil.statistics(getActivity(), "goodslist_click", maps);
        });
        //分享收益
        recommendationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the share button inside an item is handled here; taps on other child views do
            // nothing.
            if (view.getId() == R.id.price_share) {
                // Logged-out users are sent to PassportActivity instead of the share screen.
                if (Auth.isLogined(KernelContext.getApplicationContext())) {
                    if (recommendationAdapter == null || recommendationAdapter.getData() == null)
                        return; HomBean.RecommendGoodBean.ListBean goodeBean = recommendationAdapter.getData().get(position);
                    if (goodeBean == null)
                        return; getGACallByGuide(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen response) {
                            // Inside the callback, the item is read again by position, so it
                            // reflects the adapter's data when the callback runs, not when the
                            // button was tapped.
                            if (recommendationAdapter == null || recommendationAdapter.getData() == null)
                                return; HomBean.RecommendGoodBean.ListBean goodeBean = recommendationAdapter.getData().get(position);
                            if (goodeBean == null)
                                return; Intent intent = new Intent(getContext(), NewGoodsShareActivity.class);
                            // The share tap is logged under the same "goodslist_click" event as a
                            // tap that opens the goods screen.
                            intent.putExtra("goods_id", String.valueOf(goodeBean.getId())); intent.putExtra("typri", 1);
                            startActivity(intent); ArrayMap<String, String> maps = new ArrayMap<>(); maps.put("sku_id", String.valueOf(goodeBean.getId())); maps.put("sku_name", goodeBean.getSku_name()); DimensionStatisticsUtil.statistics(getActivity(), "goodslist_click", maps);
                        }
                    });
                } else {
                    startActivity(new Intent(getContext(), PassportActivity.class));
                }
            }
        });
        // The observer follows this fragment's lifecycle. A posted position equal to psiontion
        // starts the first load if it has not run yet; unlike onFragmentFirst, this path sets the
        // flag before calling init.
        LiveDataBus.get().with("HomFramentpsiontin", int.class).observe(this, integer -> {
            if (integer == psiontion&&!loadedornot) {
                loadedornot = true;
               init();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Without a presenter nothing is requested, and the load-more indicator is not finished
        // here.
        if (newHomeCategoryPresenter != null) {
            // The next page is requested and page is raised only when it arrives, so the first
            // load-more asks for page 2. refresh and every sort tap reset it to 1.
            newHomeCategoryPresenter.getLoadAll(getContext(), String.valueOf(catId), page + 1, order, sort, minprice, maxprice);
        }
    }

    /**
     * 数据刷新
     */

    private void refresh() {
        // page is reset even when there is no presenter. The request keeps the current order and
        // sort, so a pull-to-refresh does not undo a chosen sort.
        page = 1;
        if (newHomeCategoryPresenter != null)
            newHomeCategoryPresenter.getData(getContext(), String.valueOf(catId), page, order, sort, minprice, maxprice);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if initView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here, and not in onDestroyView, keeps the presenter linked while only the view
        // hierarchy is torn down; the callbacks then meet unbound views, which their null checks
        // cover.
        if (newHomeCategoryPresenter != null)
            newHomeCategoryPresenter.onDetach();
    }

    @Override
    public void getData(NewHomCategoryBean data) {
      try {
          // The refresh indicator stops and the content container appears before the data is
          // checked, so even an empty response ends the refresh state.
          if (smart_refresh_layout!=null)
          smart_refresh_layout.finishRefresh();
          if (top_coordinatorLayout!=null)
          top_coordinatorLayout.setVisibility(View.VISIBLE);
          // Icons are replaced only when the response has a category list. The loading spinner is
          // hidden only on this path.
          if (data.getCategorylist() != null&& icon_recycle!=null&&icon_recycle.getAdapter()!=null) {
              if (mKLoader.getVisibility() == View.VISIBLE) {
                  mKLoader.setVisibility(View.GONE);
              }
              NewHomIconCategroyAdapter iconCategroyAdapter = (NewHomIconCategroyAdapter) icon_recycle.getAdapter();
              iconCategroyAdapter.getData().clear();
              iconCategroyAdapter.setNewData(data.getCategorylist());
          }
          // The goods list is replaced, not appended. A response without a list leaves the
          // previous goods on screen.
          if (data.getList() != null&&goods_recyclerView!=null&&goods_recyclerView.getAdapter()!=null ) {
              RecommendationAdapter recommendationAdapter = (RecommendationAdapter) goods_recyclerView.getAdapter();
              recommendationAdapter.getData().clear();
              recommendationAdapter.setNewData(data.getList());
          }
      }catch (Exception e){
          e.printStackTrace();
      }

    }

    @Override
    public void getContestSelectiontData(NewHomCategoryBean contestSelection) {
        // Sort results replace the list. The tap has already cleared it, so a response with no
        // list leaves it empty.
        if (contestSelection.getList() != null) {
            if (goods_recyclerView!=null&&goods_recyclerView.getAdapter()!=null) {
                RecommendationAdapter recommendationAdapter = (RecommendationAdapter) goods_recyclerView.getAdapter();
                recommendationAdapter.setNewData(contestSelection.getList());
            }
        }
    }

    @Override
    public void getLoadAll(NewHomCategoryBean loadAll) {
        try {
            // page rises before the list is checked, so a response without a list still advances
            // the page.
            page++;
            smart_refresh_layout.finishLoadMore();
            if (loadAll.getList() != null) {
                if (goods_recyclerView!=null&&goods_recyclerView.getAdapter()!=null) {
                    RecommendationAdapter recommendationAdapter = (RecommendationAdapter) goods_recyclerView.getAdapter();
                    // Example: with 20 items shown and 10 arriving, the new rows take positions 20
                    // to 29 and only that range is notified, leaving the existing rows untouched.
                    int starsitm=recommendationAdapter.getData().size();
                    recommendationAdapter.getData().addAll(loadAll.getList());
                    recommendationAdapter.notifyItemRangeInserted(starsitm,loadAll.getList().size());
                }
            }
        }catch (Exception e){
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

    @OnClick({R.id.filter_tab_default, R.id.filter_tab_sale, R.id.price_layout, R.id.filter_tab_afterCounponPrice, R.id.cire_img})
    public void OnClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.filter_tab_default:
                    setColor();
                    if (goods_recyclerView!=null&&goods_recyclerView.getAdapter()!=null) {
                        RecommendationAdapter recommendationAdapter = (RecommendationAdapter) goods_recyclerView.getAdapter();
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }
                    // The default tab is highlighted and reloaded on every tap.
                    isselectcomprehensive = true;
                    filter_tab_default_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    if (newHomeCategoryPresenter != null) {
                        page = 1;
                        order = "desc";
                        sort = "0";
                        newHomeCategoryPresenter.getContestSelectionData(getContext(), String.valueOf(catId), page, order, sort, minprice, maxprice);
                    }

                    break;
                case R.id.filter_tab_sale:
                    setColor();
                    if (goods_recyclerView!=null&&goods_recyclerView.getAdapter()!=null) {
                        RecommendationAdapter recommendationAdapter = (RecommendationAdapter) goods_recyclerView.getAdapter();
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }
                    isselectcomprehensive = false;
                    filter_tab_sale_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    // Tabs with arrows alternate direction: the first tap asks for "desc" with the
                    // down arrow, the next for "asc" with the up arrow. setColor does not reset
                    // these flags, so each tab keeps its own cycle; for example, price (desc),
                    // then sale, then price again gives asc.
                    if (isselectsalce) {
                        isselectsalce = false;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_up);
                        page = 1;
                        order = "asc";
                        sort = "3";
                        newHomeCategoryPresenter.getContestSelectionData(getContext(), String.valueOf(catId), page, order, sort, minprice, maxprice);
                    } else {
                        isselectsalce = true;
                        filter_tab_sale_imageview.setImageResource(R.drawable.filter_down);
                        page = 1;
                        order = "desc";
                        sort = "3";
                        newHomeCategoryPresenter.getContestSelectionData(getContext(), String.valueOf(catId), page, order, sort, minprice, maxprice);
                    }

                    break;
                case R.id.price_layout:
                    setColor();
                    if (goods_recyclerView!=null&&goods_recyclerView.getAdapter()!=null) {
                        RecommendationAdapter recommendationAdapter = (RecommendationAdapter)  goods_recyclerView.getAdapter();
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }
                    isselectcomprehensive = false;
                    price_txt.setTextColor(getResources().getColor(R.color.endOrange));
                    if (isselectprice) {
                        isselectprice = false;
                        price_imageview.setImageResource(R.drawable.filter_up);
                        page = 1;
                        order = "asc";
                        // Price sorting sends sort "1"; the default tab sends "0", the
                        // after-coupon tab "2" and the sale tab "3".
                        sort = "1";
                        newHomeCategoryPresenter.getContestSelectionData(getContext(), String.valueOf(catId), page, order, sort, minprice, maxprice);
                    } else {
                        isselectprice = true;
                        price_imageview.setImageResource(R.drawable.filter_down);
                        page = 1;
                        order = "desc";
                        sort = "1";
                        newHomeCategoryPresenter.getContestSelectionData(getContext(), String.valueOf(catId), page, order, sort, minprice, maxprice);
                    }

                    break;
                case R.id.filter_tab_afterCounponPrice:
                    setColor();
                    if (goods_recyclerView!=null&&goods_recyclerView.getAdapter()!=null) {
                        RecommendationAdapter recommendationAdapter = (RecommendationAdapter) goods_recyclerView.getAdapter();
                        recommendationAdapter.getData().clear();
                        recommendationAdapter.notifyDataSetChanged();
                    }
                    isselectcomprehensive = false;
                    filter_tab_afterCounponPrice_textview.setTextColor(getResources().getColor(R.color.endOrange));
                    if (isselectafterCounponPrice) {
                        isselectafterCounponPrice = false;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_up);
                        page = 1;
                        order = "asc";
                        sort = "2";
                        newHomeCategoryPresenter.getContestSelectionData(getContext(), String.valueOf(catId), page, order, sort, minprice, maxprice);
                    } else {
                        isselectafterCounponPrice = true;
                        filter_tab_afterCounponPrice_imageview.setImageResource(R.drawable.filter_down);
                        page = 1;
                        order = "desc";
                        sort = "2";
                        newHomeCategoryPresenter.getContestSelectionData(getContext(), String.valueOf(catId), page, order, sort, minprice, maxprice);
                    }
                    break;
                case R.id.cire_img:
                   // Jumps straight to the top without animation; the scroll listener then hides
                   // cire_img once scrolling goes idle.
                   goods_recyclerView.scrollToPosition(0);
                    break;
                default:break;
            }
        }catch (Exception e){
            // An exception from any tap is printed and swallowed, so the list may stay cleared
            // with no request sent.
            e.printStackTrace();
        }
    }

    /**
     * Restores the neutral text colour on all four tabs and the plain filter icon on the three
     * arrow tabs. Callers then highlight the tapped tab.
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
    public void onToast(String mgs, int code) {
        // Both refresh and load-more are finished, so neither indicator keeps spinning after a
        // message, whichever request produced it.
        if (smart_refresh_layout != null) {
            smart_refresh_layout.finishRefresh();
            smart_refresh_layout.finishLoadMore();
        }
        // The code argument is ignored; only the message text is shown.
        ToastUtils.showToast(getContext(),mgs);

    }
}
