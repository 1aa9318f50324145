/*
 * Builds the home screen as a lazily loaded fragment with a banner carousel, a five-column icon
 * grid, a two-column featured grid, a one- or two-image new-user area and a paged recommendation
 * list, all filled from a HomBean. The first bean comes either from a PreLoader task, through
 * Listener1, or from NewHomPresenter, which calls back getHomData. Later pages come through
 * getHomLoadData, and onToast rolls the page back when a request fails. The banner page listener,
 * the app-bar offset listener and scrollToTop share isVisble and colorstring, and each writes the
 * header color into view_top and the "NewHomeMainFragment" LiveDataBus channel. refresh and
 * loadMore do nothing until initView has created the presenter, and EventBus login, logout and
 * push events force a refresh.
 */
package com.eldabex.xiangcheng.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ali.auth.third.core.context.KernelContext;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.EventMessage;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.rv.SpacesItemDecoration;
import com.eldabex.xiangcheng.before.core.util.SPUtils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.loader.GlideImageLoaderRounde;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.dialogframent.AuthorizationDialogFrament;
import com.eldabex.xiangcheng.dialogframent.PrivacyProtocolDialogFrament;
import com.eldabex.xiangcheng.dialogframent.UserPopUpNotActivatedDialogFrament;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.home.bean.HomBean;
import com.eldabex.xiangcheng.home.bean.NewHomPresenter;
import com.eldabex.xiangcheng.home.bean.NewHomPresenterView;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.Dp2pxUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.SpaceItemDecoration;
import com.eldabex.xiangcheng.utils.StatusBarUtils;
import com.eldabex.xiangcheng.utils.view.ArcHeaderView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NewHomPresenterView, so the presenter reports results through getHomData,
 * getHomLoadData and onToast, and reports loading through the two empty dialog hooks.
 */
public class NewHomeMainFragment extends BaseLazyLoadFragment implements NewHomPresenterView {
    @BindView(R.id.recommendation_recyvle)
    public RecyclerView recommendation_recyvle;
    RecommendationAdapter recommendationAdapter;
    @BindView(R.id.icon_recycle)
    public RecyclerView icon_recycle;
    @BindView(R.id.selected_recycle)
    public RecyclerView selected_recycle;
    NewHomIconAdapter newHomIconAdapter;
    NewHomSelectedAdapter newHomSelectedAdapter;
    @BindView(R.id.view_top)
    public ArcHeaderView view_top;
    private NewHomPresenter homPresenter;
    /**
     * Banner slides from the last full bean. The click and page listeners index into this list
     * with the banner position, and getHomData replaces it on every refresh.
     */
    private List<HomBean.SlideBean.ListBeanX> list;
    /**
     * Current recommendation page. refresh sets it to 1, loadMore raises it before requesting, and
     * onToast lowers it again while it is above 1.
     */
    private int page = 1;
    private Unbinder unbinder;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smart_refresh_layout;
    /**
     * Number of banner slides, used as the modulus in onPageScrolled. While it is 0, color
     * blending is skipped, so there is never a modulo by zero.
     */
    private int count = 0;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    /**
     * Targets for img1 and img2. They stay empty until the new-user area has one or two entries.
     */
    private String new_url1 = "";
    private String new_url2 = "";
    @BindView(R.id.banner_view)
    public Banner banner_view;
    @BindView(R.id.top_relative_layout)
    RelativeLayout top_relative_layout;
    @BindView(R.id.cire_img)
    ImageView cire_img;
    @BindView(R.id.new_person_img)
    ImageView new_person_img;
    @BindView(R.id.top_frameLayout)
    FrameLayout top_frameLayout;
    @BindView(R.id.tbv_home_main)
    com.superluo.textbannerlibrary.TextBannerView tbv_home_main;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * True while the app bar has moved no more than ssss pixels. Banner color changes are only
     * broadcast while it is true, so a collapsed header keeps the default color.
     */
    private boolean isVisble = true;

    /**
     * Kept so that img1 and img2 clicks can report the area's num, img and url to statistics. It
     * is set whenever the area has at least one entry.
     */
    private HomBean.NewSpecialAreaBean newSpecialAreaBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home_main;
    }

    /**
     * Stops banner autoplay while the fragment is hidden; onFragmentVisble restarts it.
     */
    @Override
    public void onFragmentInVisible() {
        super.onFragmentInVisible();
        if (banner_view != null) {
            banner_view.stopAutoPlay();
        }
    }

    @Override
    public void onFragmentVisble() {
        super.onFragmentVisble();
        if (banner_view != null) {
            banner_view.startAutoPlay();
        }
    }

    /**
     * Uses the preloaded data when a PreLoader task exists for preLoaderId and shows a progress
     * dialog until Listener1 receives it; otherwise it starts a normal refresh. Logged-in users
     * also get a request to "index/vip_remind" to decide whether the scrolling text banner is
     * shown.
     */
    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        try {
            if (!PreLoader.exists(preLoaderId)) {
                refresh();
            } else {
                showProgressDialog();
                PreLoader.listenData(preLoaderId, new Listener1());
            }
            if (com.eldabex.xiangcheng.passport.Auth.isLogined(getContext())) {
                ((BaseActivity) getActivity()).get("index/vip_remind", null, (call, m) -> {
                    Map data = (Map) m.get("data");
                    if (data != null) {
                        // Status 1 shows the banner. Any other status makes it INVISIBLE, so it
                        // still keeps its space in the layout.
                        if ((int) data.get("status") == 1) {
                            if (tbv_home_main != null) {
                                tbv_home_main.setVisibility(View.VISIBLE);
                                {
                                    // The banner's lines are replaced only when "list" really is a
                                    // List; otherwise the banner shows the lines it already had.
                                    if (data.get("list") instanceof List) {
                                        List<String> li = (List<String>) data.get("list");
                                        tbv_home_main.setDatas(li);
                                    }
                                }
                            }
                        } else {
                            if (tbv_home_main != null) {
                                tbv_home_main.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last header color that was applied, either a slide color or a blended one. It is 0 until the
     * banner first reports a page or a drag, and the app-bar listener skips restoring it while it
     * is 0.
     */
    private int colorstring;

    @Override
    public void initView(View view) {
        try {
            // Defaults to 0 when the argument is absent. onFragmentFirst and onDestroy both use
            // this id.
            preLoaderId = getArguments().getInt("preLoaderId", 0);
            EventBus.getDefault().register(this);
            StatusBarUtils.setColor(getActivity(), Color.parseColor("#D84723"), 0);
            unbinder = ButterKnife.bind(this, view);
            homPresenter = new NewHomPresenter();
            homPresenter.onAttach(this);
            initRefreshWidget();
            recommendation_recyvle.setLayoutManager(new LinearLayoutManager(getActivity()));
            recommendation_recyvle.addItemDecoration(new MyDividerItemDecoration(getContext(), RecyclerView.VERTICAL));
            // Five icons per row; the featured grid below uses two columns.
            icon_recycle.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            icon_recycle.addItemDecoration(new SpacesItemDecoration(10, 10));
            selected_recycle.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
            selected_recycle.addItemDecoration(new SpaceItemDecoration(10, 1));
            newHomIconAdapter = new NewHomIconAdapter(R.layout.goods_flash_items, getContext());
            newHomSelectedAdapter = new NewHomSelectedAdapter(R.layout.adapter_select_item, getContext());
            recommendationAdapter = new RecommendationAdapter(R.layout.adaptet_newsearchresyult, getContext());
            icon_recycle.setAdapter(newHomIconAdapter);
            selected_recycle.setAdapter(newHomSelectedAdapter);
            recommendation_recyvle.setAdapter(recommendationAdapter);
            intOnclick();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts a full home request when setup ends. The presenter delivers the result to
        // getHomData.
        homPresenter.getHomBean(getContext());

    }

    /**
     * Wires the click handling for every list, the banner, the app bar and the recommendation
     * scrolling, plus two LiveDataBus observers tied to this fragment's lifecycle.
     */
    private void intOnclick() {
        // Empty slots are ignored. Navigation runs in the callback given to getGACallByGuide,
        // while the "home_nav" statistics event is sent right away, outside that callback.
        newHomIconAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (newHomIconAdapter.getData().get(position) != null) {
                getGACallByGuide(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen t) {
                        // Prefers the in-app route when app_url is non-empty and falls back to the
                        // web url. Both are trimmed before routing.
                        if (newHomIconAdapter.getData().get(position).getApp_url() != null && newHomIconAdapter.getData().get(position).getApp_url().length() > 0) {
                            Router.route(getContext(), newHomIconAdapter.getData().get(position).getApp_url().trim());
                        } else {
                            Router.route(getContext(), newHomIconAdapter.getData().get(position).getUrl().trim());
                        }
                    }
                });

                ArrayMap<String, String> maps = new ArrayMap<>();
                maps.put("id", String.valueOf(newHomIconAdapter.getData().get(position).getId()));
                maps.put("img", newHomIconAdapter.getData().get(position).getImg());
                maps.put("name", newHomIconAdapter.getData().get(position).getName());
                maps.put("url", newHomIconAdapter.getData().get(position).getUrl());
                DimensionStatisticsUtil.statistics(getActivity(), "home_nav", maps);

            }
        });
        // Same pattern as the icon grid: the app route is used when getApp is non-empty, otherwise
        // the url, and statistics are sent as "home_activity".
        newHomSelectedAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (newHomSelectedAdapter.getData().get(position) != null) {
                getGACallByGuide(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen t) {
                        if (newHomSelectedAdapter.getData().get(position).getApp() != null && newHomSelectedAdapter.getData().get(position).getApp().length() > 0) {
                            Router.route(getContext(), newHomSelectedAdapter.getData().get(position).getApp().trim());
                        } else {
                            Router.route(getContext(), newHomSelectedAdapter.getData().get(position).getUrl().trim());
                        }
                    }
                });
                ArrayMap<String, String> maps = new ArrayMap<>();
                maps.put("img", newHomSelectedAdapter.getData().get(position).getImg());
                maps.put("url", newHomSelectedAdapter.getData().get(position).getUrl());
                DimensionStatisticsUtil.statistics(getActivity(), "home_activity", maps);
            }
        });
        // Starts a PreLoader task for the goods id before opening GoodsActivity. The task id is
        // passed under "preLoaderId", the same key this fragment reads from its own arguments.
        recommendationAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (recommendationAdapter != null && recommendationAdapter.getData() != null) {
                HomBean.RecommendGoodBean.ListBean listBean = recommendationAdapter.getData().get(position);
                if (listBean != null) {
                    int preLoaderId = PreLoader.preLoad(new NewGoodaMainFragmentLoader(listBean.getId() + ""));
                    Intent intent = new Intent(getContext(), GoodsActivity.class);
                    intent.putExtra("preLoaderId", preLoaderId);
                    intent.putExtra("goods_id", String.valueOf(listBean.getId()));

                    startActivity(intent);

                    ArrayMap<String, String> maps = new ArrayMap<>();
                    maps.put("sku_id", String.valueOf(listBean.getId()));
                    maps.put("sku_name", listBean.getSku_name());
                    DimensionStatisticsUtil.statistics(getActivity(), "home_activity", maps);

                }
            }
        });
        // Only the price_share child view reacts. Logged-in users reach the share screen through
        // the guide callback, and everyone else is sent to PassportActivity.
        recommendationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.price_share) {
                // The login state is read with KernelContext's application context rather than
                // getContext().
                if (com.eldabex.xiangcheng.passport.Auth.isLogined(KernelContext.getApplicationContext())) {
                    getGACallByGuide(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen t) {
                            if (recommendationAdapter != null && recommendationAdapter.getData() != null) {
                                HomBean.RecommendGoodBean.ListBean listBean = recommendationAdapter.getData().get(position);
                                if (listBean != null) {
                                    Intent intent = new Intent(getContext(), NewGoodsShareActivity.class);
                                    intent.putExtra("goods_id", String.valueOf(listBean.getId()));
                                    intent.putExtra("typri", 1);
                                    startActivity(intent);

                                    ArrayMap<String, String> maps = new ArrayMap<>();
                                    maps.put("sku_id", String.valueOf(listBean.getId()));
                                    maps.put("sku_name", listBean.getSku_name());
                                    DimensionStatisticsUtil.statistics(getActivity(), "goodslist_clickshare", maps);
                                }
                            }
                        }
                    });

                } else {
                    startActivity(new Intent(getContext(), PassportActivity.class));
                }
            }
        });

        // Does nothing when there are no slides or the slide is null. Otherwise routing and the
        // "home_top_banner" statistics both run inside the getGACallByBanner callback.
        banner_view.setOnBannerListener(position -> {
            if (list == null || list.size() <= 0) {
                return;
            }
            HomBean.SlideBean.ListBeanX x = list.get(position);
            if (x == null) return;
            getGACallByBanner(new Callback<LauchuBen>() {
                @Override
                public void call(LauchuBen t) {
                    String url = x.getUrl();
                    StringBuilder temp = new StringBuilder(url);
                    // Topic pages get an extra flag, so ".../topic/index.html?id=7" is routed as
                    // ".../topic/index.html?id=7&topictype=topic". Any other URL is routed
                    // unchanged.
                    if (url.contains("topic/index.html?id=") || url.contains("topic/jdtopic.html?id=")) {
                        temp.append("&topictype=topic");
                    }
                    Router.route(getContext(), temp.toString());
                    ArrayMap<String, String> maps = new ArrayMap<>();
                    maps.put("desc", x.getDesc());
                    maps.put("image", x.getImage());
                    maps.put("title", x.getTitle());
                    maps.put("type", x.getType());
                    maps.put("url", x.getUrl());
                    DimensionStatisticsUtil.statistics(getActivity(), "home_top_banner", maps);
                }
            });
        });
        banner_view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Holds the last state passed to onPageScrollStateChanged, and onPageScrolled compares
            // it with ViewPager.SCROLL_STATE_DRAGGING.
            int SCROLL_STATE_DRAGGING;

            @Override
            public void onPageSelected(int position) {
                // Uses the slide's own color, or the default when it is empty. It is stored in
                // colorstring even when collapsed, so expanding later can restore it.
                String color = list.get(position).getColor();
                colorstring = Color.parseColor(!TextUtils.isEmpty(color) ? color : "#D84723");
                if (isVisble) {
                    if (view_top != null) {
                        view_top.setColor(colorstring, colorstring);
                    }
                    LiveDataBus.get().with("NewHomeMainFragment", Integer.class).setValue(colorstring);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Without slides there is nothing to blend between.
                if (count <= 0) return;
                if (positionOffset > 1) {
                    return;
                }
                // blend only while the user drags the banner
                if (SCROLL_STATE_DRAGGING == ViewPager.SCROLL_STATE_DRAGGING) {
                    // The end color wraps around the slide count, so with 3 slides, dragging from
                    // position 2 blends toward slide 0. A positionOffset of 0.5 gives the color
                    // halfway between the two.
                    int start = Color.parseColor(list.get(position % count).getColor() != null && !TextUtils.isEmpty(list.get(position % count).getColor()) ? list.get(position % count).getColor() : "#D84723"); //开始颜色
                    int end = Color.parseColor(list.get((position + 1) % count).getColor() != null && !TextUtils.isEmpty(list.get((position + 1) % count).getColor()) ? list.get((position + 1) % count).getColor() : "#D84723"); //结束颜色
                    int newcolor = ColorUtils.blendARGB(start, end, positionOffset);
                    colorstring = newcolor;
                    if (isVisble) {
                        if (view_top != null) {
                            view_top.setColor(newcolor, newcolor);
                        }
                        LiveDataBus.get().with("NewHomeMainFragment", Integer.class).setValue(newcolor);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                SCROLL_STATE_DRAGGING = state;
            }
        });
        // Compares the absolute offset with ssss. For example, with ssss = 300, an offset of -320
        // counts as collapsed and -200 as expanded. Autoplay and color are only changed when the
        // state flips, because isVisble is checked before it is updated.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, final int verticalOffset) {
                if ((Math.abs(verticalOffset)) > ssss) {
                    Log.d("sss", isVisble + "@" + verticalOffset);
                    if (isVisble) {
                        if (banner_view != null) {
                            banner_view.stopAutoPlay();
                        }
                        // While collapsed, listeners of the channel get the default color instead
                        // of the slide color.
                        LiveDataBus.get().with("NewHomeMainFragment", Integer.class).setValue(Color.parseColor("#D84723"));
                    }
                    isVisble = false;
                } else {
                    Log.d("sss", isVisble + "@" + verticalOffset);
                    if (!isVisble) {
                        if (banner_view != null) {
                            banner_view.startAutoPlay();
                        }
                        // Restores the slide color only when one has been recorded; a 0 means no
                        // banner page has reported yet.
                        if (colorstring != 0) {
                            if (view_top != null) {
                                view_top.setColor(colorstring, colorstring);
                            }
                            LiveDataBus.get().with("NewHomeMainFragment", Integer.class).setValue(colorstring);
                        }
                    }
                    isVisble = true;
                }
            }
        });

        // Pauses Glide image requests while the list is dragged or settling and resumes them once
        // it is idle. The back-to-top button is shown only when the last visible row is past index
        // 10.
        recommendation_recyvle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean slsScrolling;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    //滑动停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Resumes only when a scroll has happened and the activity is still alive,
                        // because Glide.with on a destroyed activity is not allowed.
                        if (slsScrolling && getActivity() != null && !getActivity().isDestroyed()) {
                            Glide.with(getActivity()).resumeRequests();
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() > 10) {
                                cire_img.setVisibility(View.VISIBLE);
                            } else {
                                cire_img.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        slsScrolling = true;
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            Glide.with(getActivity()).pauseRequests();
                        }
                        break;
                    default:
                        break;

                }
            }

        });
        // Each integer posted on this channel opens a non-cancelable AuthorizationDialogFrament.
        // The value is passed as "fail", together with "boolean" false and "type_show" 1.
        LiveDataBus.get().with("WebviewActivity_key_test_hommain", Integer.class).observe(this, integer -> {
            AuthorizationDialogFrament authorizationDialogFrament = new AuthorizationDialogFrament();
            Bundle bundle = new Bundle();
            bundle.putBoolean("boolean", false);
            bundle.putInt("fail", integer);
            bundle.putInt("type_show", 1);
            authorizationDialogFrament.setArguments(bundle);
            authorizationDialogFrament.setCancelable(false);
            authorizationDialogFrament.show(getFragmentManager(), "AuthorizationDialogFrament");
        });
        // Shows the activation dialog when a true value arrives and the same conditions hold as in
        // getHomData: alert at most 3, a logged-in user and a non-empty activation_url. getHomData
        // itself only shows the dialog when SPUtil.getIsFirst() is false.
        LiveDataBus.get().with("isFrist", boolean.class).observe(this, isfirst -> {
            if (isfirst) {
                if (alert <= 3) {
                    if (com.eldabex.xiangcheng.passport.Auth.isLogined(getContext())) {
                        if (activation_url != null && !TextUtils.isEmpty(activation_url)) {
                            UserPopUpNotActivatedDialogFrament userPopUpNotActivatedDialogFrament = new UserPopUpNotActivatedDialogFrament();
                            Bundle bundle = new Bundle();
                            bundle.putString("activation_url", activation_url);
                            userPopUpNotActivatedDialogFrament.setArguments(bundle);
                            userPopUpNotActivatedDialogFrament.show(getChildFragmentManager(), "userPopUpNotActivatedDialogFrament");

                        }
                    }
                }
            }
        });
    }

    /**
     * Taken from the bean only when alert is at most 3 and the user is logged in. Both dialog
     * paths read it.
     */
    private String activation_url;
    @BindView(R.id.view)
    View view;

    /**
     * img1 opens its page through the getGACallByStop callback, while img2 opens at once. Both use
     * WebviewActivity28 above Android P and WebviewActivity otherwise, and report entry 0 or entry
     * 1 of the new-user area.
     */
    @OnClick({R.id.img2, R.id.cire_img, R.id.img1})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.img1:
                    getGACallByStop(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen t) {
                            Intent intent;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                                intent = new Intent(getContext(), WebviewActivity28.class);
                            }else {
                                intent = new Intent(getContext(), WebviewActivity.class);
                            }
                            intent.putExtra("url", new_url1);
                            startActivity(intent);
                            if (newSpecialAreaBean != null) {
                                ArrayMap<String, String> maps = new ArrayMap<>();
                                maps.put("num", String.valueOf(newSpecialAreaBean.getNum()));
                                maps.put("img", newSpecialAreaBean.getList().get(0).getImg());
                                maps.put("url", newSpecialAreaBean.getList().get(0).getUrl());
                                DimensionStatisticsUtil.statistics(getActivity(), "home_new_recommend", maps);
                            }
                        }
                    });
                    break;
                // Returns the list and app bar to the top and restores the banner color.
                case R.id.cire_img:
                    scrollToTop();
                    break;
                case R.id.img2:
                    Intent intent;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                        intent = new Intent(getContext(), WebviewActivity28.class);
                    }else {
                        intent = new Intent(getContext(), WebviewActivity.class);
                    }
                    intent.putExtra("url", new_url2);
                    startActivity(intent);
                    if (newSpecialAreaBean != null) {
                        ArrayMap<String, String> maps = new ArrayMap<>();
                        maps.put("num", String.valueOf(newSpecialAreaBean.getNum()));
                        maps.put("img", newSpecialAreaBean.getList().get(1).getImg());
                        maps.put("url", newSpecialAreaBean.getList().get(1).getUrl());
                        DimensionStatisticsUtil.statistics(getActivity(), "home_new_recommend", maps);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapse threshold in pixels: the measured height of icon_recycle, set at the end of each
     * getHomData. Before the first data it is 0, so any non-zero offset counts as collapsed.
     */
    private int ssss;
    /**
     * Starts at 100 so that the "isFrist" observer, which needs a value of 3 or less, shows
     * nothing until a bean has set the real value.
     */
    private int alert = 100;

    /**
     * Renders a full bean: it stops the refresh spinner, then fills the banner, the icon and
     * featured grids, the recommendations, the user level and id, the new-user area and the
     * activation dialog. A null bean only stops the spinner and re-measures ssss.
     */
    @Override
    public void getHomData(HomBean bean) {
        if (top_relative_layout.getVisibility() == View.INVISIBLE) {
            top_relative_layout.setVisibility(View.VISIBLE);
        }
        smart_refresh_layout.finishRefresh();
        if (bean != null) {
            int icon_type = bean.getIcon_type();
            // When the server's icon_type changes, the flag stored for the old type is cleared
            // before the new type is saved. Saving first would lose the old type's name.
            if (icon_type != SPUtil.getIconTypeName()) {
                SPUtil.savenIconBoolean(String.valueOf(SPUtil.getIconTypeName()), false);
            }
            SPUtil.savenIconTypeName(icon_type);
            if (bean.getSlide() != null && bean.getSlide().getList() != null) {
                list = bean.getSlide().getList();
                count = list.size();
                List<String> imageUrls = new ArrayList<>();
                // fromIterable without a scheduler emits synchronously on subscribe, so imageUrls
                // is complete before setImages runs. The subscription is then disposed because it
                // has already finished.
                Disposable disposable = Observable.fromIterable(list)
                        .filter(banners -> banners instanceof HomBean.SlideBean.ListBeanX)
                        .map(HomBean.SlideBean.ListBeanX::getImage)
                        .subscribe(str -> imageUrls.add(str));
                //设置图片加载器
                banner_view.setImageLoader(new GlideImageLoaderRounde())
                        //设置轮播时间
                        .setDelayTime(5000)
                        //设置自动轮播，默认为true
                        .isAutoPlay(true)
                        .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                        //设置图片集合
                        .setImages(imageUrls)
                        .start();
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            if (bean.getNav() != null) {
                newHomIconAdapter.setNewData(bean.getNav());
            }
            if (bean.getJin_special_area() != null && bean.getJin_special_area().getList() != null) {
                newHomSelectedAdapter.setNewData(bean.getJin_special_area().getList());
            }
            if (bean.getRecommend_good() != null) {
                if (bean.getRecommend_good().getList() != null) {
                    recommendationAdapter.setNewData(bean.getRecommend_good().getList());
                }
                if (bean.getRecommend_good().getUser() != null) {
                    com.eldabex.xiangcheng.passport.Auth.setUser_level(getActivity(), bean.getRecommend_good().getUser().getLevel());
                    // A positive user id is stored as text, and anything else stores an empty
                    // string.
                    if (bean.getRecommend_good().getUser().getId() > 0) {
                        SPUtil.saveUserId("" + bean.getRecommend_good().getUser().getId());
                    } else {
                        SPUtil.saveUserId("");
                    }
                }

            }
            if (bean.getNew_special_area_img() != null) {
                IvLoadHelper.getInstance()
                        .loadVideoCoverWithVideoUrl1(getContext(), bean.getNew_special_area_img(), new_person_img);
            }
            //新人视频专区
            if (bean.getNew_special_area() != null && bean.getNew_special_area().getList() != null && bean.getNew_special_area().getList().size() > 0) {

                newSpecialAreaBean = bean.getNew_special_area();
                // One entry hides img2 and its divider view and fills img1. Two entries fill both
                // images. Three or more leave the images and URLs as they were, though
                // newSpecialAreaBean is still replaced.
                if (bean.getNew_special_area().getList().size() == 1) {
                    img2.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    new_url1 = bean.getNew_special_area().getList().get(0).getUrl();
                    IvLoadHelper.getInstance()
                            .loadVideoCoverWithVideoUrl1(getContext(), bean.getNew_special_area().getList().get(0).getImg(), img1);
                } else if (bean.getNew_special_area().getList().size() == 2) {
                    new_url1 = bean.getNew_special_area().getList().get(0).getUrl();
                    new_url2 = bean.getNew_special_area().getList().get(1).getUrl();
                    IvLoadHelper.getInstance()
                            .loadVideoCoverWithVideoUrl1(getContext(), bean.getNew_special_area().getList().get(0).getImg(), img1);
                    IvLoadHelper.getInstance()
                            .loadVideoCoverWithVideoUrl1(getContext(), bean.getNew_special_area().getList().get(1).getImg(), img2);
                }
            }

            // An alert of 3 or less, for a logged-in user, shows the activation dialog directly,
            // but only when SPUtil.getIsFirst() is false. The first-launch case is left to the
            // "isFrist" observer.
            alert = bean.getAlert();
            if (alert <= 3) {
                if (com.eldabex.xiangcheng.passport.Auth.isLogined(getContext())) {
                    activation_url = bean.getActivation_url();
                    if (!SPUtil.getIsFirst()) {
                        if (activation_url != null && !TextUtils.isEmpty(activation_url)) {
                            UserPopUpNotActivatedDialogFrament userPopUpNotActivatedDialogFrament = new UserPopUpNotActivatedDialogFrament();
                            Bundle bundle = new Bundle();
                            bundle.putString("activation_url", activation_url);
                            userPopUpNotActivatedDialogFrament.setArguments(bundle);
                            userPopUpNotActivatedDialogFrament.show(getChildFragmentManager(), "userPopUpNotActivatedDialogFrament");

                        }
                    }
                }
            }
        }
        ssss = Dp2pxUtil.getMeasureHeight(icon_recycle);

        // The stored flag defaults to true. When true, the fifth child of the icon grid (index 4)
        // is posted on "NewHomemainFragment_View". The cast works because GridLayoutManager
        // extends LinearLayoutManager. When the flag is false, the privacy dialog opens on first
        // launch.
        Object savenIsHowHome = SPUtils.getSp(XiangChengApplication.getInstance(), "savenIsHowHome", true);
        if (savenIsHowHome instanceof Boolean) {
            if ((boolean) savenIsHowHome) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) icon_recycle.getLayoutManager();
                LiveDataBus.get().with("NewHomemainFragment_View", View.class).postValue(layoutManager.getChildAt(4));
            } else {
                if (SPUtil.getIsFirst()) {
                    PrivacyProtocolDialogFrament dialogFrament = new PrivacyProtocolDialogFrament();
                    dialogFrament.show(getChildFragmentManager(), "privacyProtocolDialogFrament");
                }
            }
        }

    }


    /**
     * Releases what initView and the preload set up: the view bindings, the presenter link, the
     * preload task and the EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
            if (homPresenter != null) {
                homPresenter.onDetach();
            }
            PreLoader.destroy(preLoaderId);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pull-down refresh reloads the whole home bean, and a pull-up requests the next
     * recommendation page.
     */
    private void initRefreshWidget() {
        //刷新
        smart_refresh_layout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });


        smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
    }

    /**
     * Raises page before the request, so page 1 asks for page 2. If the request fails, onToast
     * puts page back to 1.
     */
    private void loadMore() {
        if (homPresenter != null) {
            page++;
            Log.d("lodall", "loadMore");
            homPresenter.getLodaHomBean(getContext(), page);

        }
    }

    /**
     * Restarts paging at 1 and reloads everything, which replaces the recommendation list through
     * getHomData.
     */
    private void refresh() {
        if (homPresenter != null) {
            page = 1;
            homPresenter.getHomBean(getContext());
        }
    }

    @Override
    public void onShowLoadingDialog(String msg) {
    }

    @Override
    public void onHideLoadingDialog() {
    }

    /**
     * Appends to the adapter's own data list and notifies only the new range. For example, 20
     * existing items plus 10 new ones gives notifyItemRangeInserted(20, 10). A null or empty page
     * only stops the load-more spinner.
     */
    @Override
    public void getHomLoadData(List<HomBean.RecommendGoodBean.ListBean> list) {
        smart_refresh_layout.finishLoadMore();
        if (list != null && list.size() > 0) {
            if (recommendationAdapter != null) {
                final int oldSize = recommendationAdapter.getData().size();
                recommendationAdapter.getData().addAll(list);
                final int newSize = recommendationAdapter.getData().size();
                recommendationAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
            }
        }
    }

    /**
     * Failure path for both kinds of request. It undoes the page increment from loadMore while
     * page is above 1, stops both spinners and ignores the message.
     */
    @Override
    public void onToast(String msg, int code) {
        if (page > 1) {
            page--;
        }
        smart_refresh_layout.finishRefresh();
        smart_refresh_layout.finishLoadMore();

    }

    private int preLoaderId;

    /**
     * Receives the home bean loaded by the PreLoader task named in preLoaderId. Data is rendered
     * through getHomData. A null result falls back to autoRefresh, which runs the normal refresh
     * listener. The task is destroyed in both cases.
     */
    class Listener1 implements GroupedDataListener<HomBean> {

        @Override
        public void onDataArrived(HomBean data) {
            hideProgressDialog();
            if (data != null) {
                getHomData(data);
                PreLoader.destroy(preLoaderId);
            } else {
                PreLoader.destroy(preLoaderId);
                smart_refresh_layout.autoRefresh();
            }
        }

        @Override
        public String keyInGroup() {
            return "NewHomeMainFragment";
        }
    }

    /**
     * A login, a logout or a push status change each reload the whole page, so user-specific
     * content is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginMessage s) {
        smart_refresh_layout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(EventMessage s) {
        if (s.eventID == R.string.event_message_logout) {
            smart_refresh_layout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushStatusChange(PushStatusChange s) {
        smart_refresh_layout.autoRefresh();
    }


    /**
     * Reapplies colorstring to the header and the channel, expands the app bar, scrolls the
     * recommendations to row 0, restarts autoplay and hides the back-to-top button.
     */
    private void scrollToTop() {
        if (view_top != null) {
            view_top.setColor(colorstring, colorstring);
        }
        LiveDataBus.get().with("NewHomeMainFragment", Integer.class).setValue(colorstring);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            // An offset of 0 means the app bar is fully expanded. Otherwise it is moved to offset
            // 0, fully expanded, and dragging the app bar is allowed.
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
                appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        }
        recommendation_recyvle.scrollToPosition(0);
        banner_view.startAutoPlay();
        cire_img.setVisibility(View.GONE);
    }


}
