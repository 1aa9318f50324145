/*
 * Shows a product detail page for one goods id and lets the user buy, share or toggle the
 * product's group-push state. Detail data arrives either from a PreLoader task named by the
 * "preLoaderId" argument or from a "good/detail" request run by getData. Both paths end in
 * setDeatlisData, which turns the response into a NewGoodsBen and fills the banner, title, prices,
 * commission labels, push button and recommendation list. setDeatlisData also sets sku_id, skuname
 * and plan_status, which the click handlers and setMaiDian read later, so those actions send empty
 * or null values until a load succeeds. initView must run before onFragmentFirst because it binds
 * the views and reads the arguments, and onDestroy undoes both steps.
 */
package com.eldabex.xiangcheng.goods;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.fastjson.JSON;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.DataListener;
import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.loader.GlideImageLoader;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.goods.share.NewGoodaMainFragmentAdapter;
import com.eldabex.xiangcheng.goods.share.NewGoodsBen;
import com.eldabex.xiangcheng.goods.share.NewGoodsData;
import com.eldabex.xiangcheng.home.BaseLazyLoadFragment;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.home.PushStatusChange;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.ActivityUtil;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.youth.banner.Banner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides the layout, view-setup and first-show hooks of BaseLazyLoadFragment, so the network
 * load waits for onFragmentFirst rather than running in initView.
 */
public class NewGoodaMainFragment extends BaseLazyLoadFragment {



    @Override
    public int getLayoutId() {
        // Every @BindView id below must exist in this layout; otherwise ButterKnife.bind throws in
        // initView, the catch there swallows it, and the rest of the setup never runs.
        return R.layout.fragment_newgoodsmian;
    }

    @BindView(R.id.banner_view)
    Banner banner_view;
    @BindView(R.id.good_name)
    AppCompatTextView good_name;
    @BindView(R.id.good_price)
    AppCompatTextView good_price;
    @BindView(R.id.market_price)
    AppCompatTextView market_price;
    @BindView(R.id.praise)
    AppCompatTextView praise;
    @BindView(R.id.earn)
    AppCompatTextView earn;
    @BindView(R.id.shop_name)
    AppCompatTextView shop_name;
    @BindView(R.id.recommendation_recyvle)
    RecyclerView recommendation_recyvle;
    @BindView(R.id.no_tuisong)
    AppCompatTextView no_tuisong;
    @BindView(R.id.add)
    AppCompatTextView add;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.share_status_textview)
    AppCompatTextView share_status_textview;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.top_relative_layout)
    RelativeLayout top_relative_layout;
    @BindView(R.id.share_good_price)
    AppCompatTextView share_good_price;
    @BindView(R.id.buy_goods_price)
    AppCompatTextView buy_goods_price;
    @BindView(R.id.type_img)
    ImageView type_img;
    @BindView(R.id.recommendation_img)
    ImageView recommendation_img;
    @BindView(R.id.volume_layout)
    RelativeLayout volume_layout;
    @BindView(R.id.type_txt)
    AppCompatTextView type_txt;
    /**
     * Kept so onDestroy can unbind; unbinding nulls the bound view fields, which is why late
     * callbacks test them for null.
     */
    private  Unbinder bind;
    /**
     * Read from the "goods_id" argument; sent as "id" to good/detail and good/jd, passed to the
     * share screen and appended to the fallback webview URL.
     */
    private String goodsIdStr;
    /**
     * Set only by setDeatlisData; until a load succeeds it is null, and that null is what the push
     * toggle and the statistics would send.
     */
    private String sku_id;
    NewGoodaMainFragmentAdapter newGoodaMainFragmentAdapter;
    /**
     * Mirrors the server's plan_status: 0 makes the add button call the add API, and any other
     * value makes it call the delete API.
     */
    private int plan_status;
    /**
     * Holds "search" when the fragment was opened from search; it starts as "" so the equals check
     * in the buy callback cannot hit a null.
     */
    private String search="";
    private String skuname="";
    /**
     * Stays 0 when the argument is absent; PreLoader.exists(0) is then expected to be false, which
     * sends onFragmentFirst to the network path.
     */
    private int preLoaderId;

    /**
     * Puts five string arguments, of which initView reads only goods_id; the optional "search" and
     * "preLoaderId" keys are not set here, so for this factory they read as null and 0.
     */
    public static NewGoodaMainFragment newInstance(String goods_id,String sku_name,String index,String goods_from_type,String everytype){
        Bundle bundle = new Bundle();
        bundle.putString("goods_id",goods_id);
        bundle.putString("sku_name",sku_name);
        bundle.putString("index",index);
        bundle.putString("goods_from_type",goods_from_type);
        bundle.putString("everytype",everytype);
        NewGoodaMainFragment newGoodaMainFragment = new NewGoodaMainFragment();
        newGoodaMainFragment.setArguments(bundle);
        return newGoodaMainFragment;
    }


    @Override
    public void initView(View view) {
        try {
            // Must come first: every view field is null until ButterKnife binds it.
            bind = ButterKnife.bind(this, view);
            // Registers for PushStatusChange events; onDestroy unregisters, and that pairing keeps
            // EventBus from holding this fragment after destruction.
            EventBus.getDefault().register(this);
            goodsIdStr = getArguments().getString("goods_id");//获取商品id
            preLoaderId = getArguments().getInt("preLoaderId", 0);
            String searchString = getArguments().getString("search");//判断是否为搜索跳转
            if (searchString != null) {
                this.search = getArguments().getString("search");
            }

            // Shows the group-push area based on login for now; setDeatlisData later overrides
            // this from show_robot.
            if (Auth.isLogined(KernelContext.getApplicationContext())) {
                volume_layout.setVisibility(View.VISIBLE);
            } else {
                volume_layout.setVisibility(View.GONE);
            }

            recommendation_recyvle.setLayoutManager(new LinearLayoutManager(getActivity()));
            recommendation_recyvle.addItemDecoration(new MyDividerItemDecoration(getActivity(), 1));
            newGoodaMainFragmentAdapter = new NewGoodaMainFragmentAdapter(R.layout.adaptet_newsearchresyult, getContext());
            recommendation_recyvle.setAdapter(newGoodaMainFragmentAdapter);

            // Pauses Glide image loading while the list moves and resumes it when scrolling stops,
            // so rows do not start image loads in the middle of a fling.
            recommendation_recyvle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            //没有滚动,加载图片
                            if (getActivity() != null && getActivity().isDestroyed()) {
                                return;
                            }
                            Glide.with(getActivity()).resumeRequests();
                            break;
                        // Has no break, so DRAGGING falls through into the SETTLING branch and
                        // both states pause requests.
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            //正在拖动,暂停加载
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            //惯性滚动,暂停加载
                            if (getActivity() != null && getActivity().isDestroyed()) {
                                return;
                            }
                            Glide.with(getActivity()).pauseRequests();
                            break;
                    }
                }
            });

            // Every reload goes through this listener: manual pull, and the autoRefresh calls in
            // onFragmentFirst, Listener and pushStatusChange, all end in getData.
            smart_refresh_layout.setOnRefreshListener(refreshLayout -> getData());


            // Share button inside a recommendation row: a logged-out user goes to
            // PassportActivity; otherwise, after the guide callback, the row's id opens the share
            // screen with typri set to 1.
            newGoodaMainFragmentAdapter.setOnItemChildClickListener((adapter, view1, i) -> {
                if (view1.getId()==R.id.price_share){
                    //分享赚自定义
                    if (Auth.isLogined(KernelContext.getApplicationContext())){
                        getGACallByGuide(new Callback<LauchuBen>() {
                            @Override
                            public void call(LauchuBen obj) {
                                // The row is read again at callback time, because the guide step
                                // may finish after the list has been replaced.
                                if (newGoodaMainFragmentAdapter.getData() != null && newGoodaMainFragmentAdapter.getData().get(i) != null) {
                                    Intent intent = new Intent(getContext(), NewGoodsShareActivity.class);
                                    intent.putExtra("goods_id", (newGoodaMainFragmentAdapter.getData().get(i)).getId());
                                    intent.putExtra("typri",1);
                                    startActivity(intent);
                                }
                            }
                        });
                    }else {
                        startActivity(new Intent(getContext(), PassportActivity.class));
                    }
                }
            });

            // Row tap: starts a PreLoader task for that row's id before the next screen opens and
            // passes its id as "preLoaderId", so the detail data can load while the activity
            // starts.
            newGoodaMainFragmentAdapter.setOnItemClickListener((adapter, view1, i) -> {
                if (newGoodaMainFragmentAdapter != null && newGoodaMainFragmentAdapter.getData().get(i) != null && newGoodaMainFragmentAdapter.getData().get(i).getId() != null) {
                    String skuId = String.valueOf(newGoodaMainFragmentAdapter.getData().get(i).getId());
                    NewGoodaMainFragmentLoader newGoodaMainFragmentLoader = new NewGoodaMainFragmentLoader(skuId);
                    int preLoaderId1 = PreLoader.preLoad(newGoodaMainFragmentLoader);//预加载
                    // Keeps the tracked activity stack short: with three or more tracked
                    // activities, removeOldActivity runs before another detail page is pushed, so
                    // chaining from one product to the next does not pile up screens.
                    if (ActivityUtil.getAppManager().activityList.size() > 2) {
                        ActivityUtil.getAppManager().removeOldActivity();
                    }
                    Intent intent = new Intent(getContext(), GoodsActivity.class);
                    intent.putExtra("preLoaderId",preLoaderId1);
                    intent.putExtra("goods_id", String.valueOf(newGoodaMainFragmentAdapter.getData().get(i).getId()));
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        try {
            if (!PreLoader.exists(preLoaderId)) {
                smart_refresh_layout.autoRefresh();
            }else {
                showProgressDialog();
                PreLoader.listenData(preLoaderId, new Listener());//获取本页面数据
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushStatusChange(PushStatusChange pushStatusChange) {
        //接收群推送按钮状态改变后的信息
        if (pushStatusChange.getActivity().hashCode() != hashCode()) {
            smart_refresh_layout.autoRefresh();
        }
    }

    /**
     * Receives the preloaded result. Non-null data is rendered and the task destroyed; null data
     * still destroys the task and then falls back to a network load through autoRefresh.
     */
    class Listener implements DataListener<NewGoodsData> {
        @Override
        public void onDataArrived(NewGoodsData data) {
            hideProgressDialog();
            if (data != null) {
                setDeatlisData(data);
                // Destroying the task after use releases it; a later PreLoader.exists(preLoaderId)
                // check then reports false.
                PreLoader.destroy(preLoaderId);
            } else {
                PreLoader.destroy(preLoaderId);
                smart_refresh_layout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown steps: destroy the preload task, clear and drop the adapter, release the
        // banner, unbind views, unregister from EventBus and clear Glide's memory cache. All of
        // them share one try, so an exception stops the steps after it.
        super.onDestroy();
        try {
            PreLoader.destroy(preLoaderId);
            if (newGoodaMainFragmentAdapter != null) {
                newGoodaMainFragmentAdapter.getData().clear();
                // Nulling the adapter makes the row-click listener's null check fail, so taps that
                // arrive late do nothing.
                newGoodaMainFragmentAdapter = null;
            }
            if (banner_view != null) {
                banner_view.releaseBanner();
                banner_view = null;
            }
            if (bind != null) {
                bind.unbind();
            }
            EventBus.getDefault().unregister(this);//注销
            Glide.get(getContext()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the goods id to RequestConfig.host + "good/detail" and parses the reply as
     * NewGoodsData. onDone hands it to setDeatlisData, which also ends the refresh animation;
     * onErr ends the refresh itself and shows the server message.
     */
    private void getData() {
        try {
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("id", goodsIdStr);

            DataRequest<NewGoodsData> dataRequest = new DataRequest();
            // Uses the application context, so the request does not keep a reference to the
            // activity.
            dataRequest.request(XiangChengApplication.getInstance().getApplicationContext(), "getData", RequestConfig.host + "good/detail", arrayMap, NewGoodsData.class, new RequestCallback<NewGoodsData>() {
                @Override
                public void onDone(NewGoodsData newGoodsData) {
                    setDeatlisData(newGoodsData);
                }

                @Override
                public void onErr(NewGoodsData newGoodsData) {
                    // After unbind this field is null, so an error that arrives after destruction
                    // is dropped instead of touching views.
                    if (smart_refresh_layout != null) {
                        smart_refresh_layout.finishRefresh();
                        ToastUtils.showToast(getContext(), newGoodsData.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for the home, buy, share and push-toggle buttons; any exception is caught and
     * logged below.
     */
    @OnClick({R.id.buy_goods, R.id.share_good,R.id.add,R.id.homepage})
    public void OnClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.homepage:
                    //点击首页
                    Intent intent = new Intent(getActivity(), NewHomeRefactorActivity.class);
                    Log.e("GoodsMain--->","启动了NewHomeRefactorActivity");
                    // The home screen is started in a new task as a home-category intent, with
                    // extra go=0.
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("go",0);
                    startActivity(intent);
                    break;
                // Logged-out users go to PassportActivity. Otherwise the guide callback runs
                // clickBuyBtn and records the "search_goods_buy_click" statistic when opened from
                // search, or "goods_detail_buy" when not.
                case R.id.buy_goods:
                    if (!Auth.isLogined(getActivity())) {
                        startActivity(new Intent(getActivity(), PassportActivity.class));
                    } else {
                        getGACallByGuide(new Callback<LauchuBen>() {
                            @Override
                            public void call(LauchuBen obj) {
                                clickBuyBtn();
                                if (search.equals("search")) {
                                    setMaiDian("search_goods_buy_click");
                                } else {
                                    setMaiDian("goods_detail_buy");
                                }
                            }
                        });
                    }
                    break;
                // Login is checked here and again inside the callback; a share opens only when
                // goodsIdStr is non-empty, and only then is "goods_detail_share" recorded.
                case R.id.share_good:
                    if (!Auth.isLogined(getActivity())) {
                        startActivity(new Intent(getActivity(), PassportActivity.class));
                    } else {
                        getGACallByGuide(new Callback<LauchuBen>() {
                            @Override
                            public void call(LauchuBen obj) {
                                if (Auth.isLogined(KernelContext.getApplicationContext())) {
                                    if (goodsIdStr!=null&&!TextUtils.isEmpty(goodsIdStr)){
                                        Intent intent = new Intent(getActivity(), NewGoodsShareActivity.class);
                                        intent.putExtra("goods_id", goodsIdStr);
                                        startActivity(intent);
                                        setMaiDian("goods_detail_share");
                                    }
                                } else {
                                    startActivity(new Intent(getContext(), PassportActivity.class));
                                }
                            }
                        });
                    }
                    break;
                // The button stays disabled until the chosen call's onData runs, so a second tap
                // cannot send a duplicate add or delete request in the meantime.
                case R.id.add:
                    add.setEnabled(false);
                    if (plan_status == 0) {
                        // plan_status 0 adds the sku to group push through service2; the else
                        // branch removes it through service. Both need the host to be a
                        // BaseActivity for the cast.
                        Api.beforeSub(((BaseActivity) getActivity()), Api.service2().postHelperAddGroupPush(sku_id)).subscribe(new MObserverResponse<ResponseBody>(getActivity(),true) {
                            @Override
                            protected void onData(ResponseBody value) {
                                add.setEnabled(true);
                                // Tells other registered pages to reload their push state; each
                                // then sees the toast text taken from the server's data field.
                                EventBus.getDefault().post(new PushStatusChange(getActivity()));//事件发送
                                ToastUtils.showToast(getActivity(), value.getData().toString());
                                add.setText("移除群推送");
                            }
                        });
                    }else {
                        Api.beforeSub(((BaseActivity) getActivity()), Api.service().delGroupPush(sku_id)).subscribe(new MObserverResponse<ResponseBody>(getActivity(),true) {
                            @Override
                            protected void onData(ResponseBody value) {
                                add.setEnabled(true);
                                EventBus.getDefault().post(new PushStatusChange(getActivity()));//事件发送
                                ToastUtils.showToast(getActivity(), value.getData().toString());
                                add.setText("加入群推送");
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs only when isJdReady is true or iwxapi reports its app installed, and then fetches a
     * purchase link from "good/jd". If isJdReady, it tries launchJdApp first and on false shows a
     * toast and opens the mini program; if only iwxapi is available, it opens the mini program
     * directly. With neither, or if encoding fails, the webview fallback is used.
     */
    private void clickBuyBtn() {
        try {
            XiangChengApplication xiangChengApplication = XiangChengApplication.getInstance();
            if (xiangChengApplication.isJdReady() || xiangChengApplication.iwxapi.isWXAppInstalled()) {
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("id", goodsIdStr);
                ((BaseActivity) getActivity()).get("good/jd", arrayMap, (call, response) -> {
                    // The per-sku statistic is sent only for logged-in users, while the purchase
                    // link opens either way.
                    if (Auth.isLogined(getContext())) {
                        DimensionStatisticsUtil.skuStatistics(getActivity(), goodsIdStr);
                    }
                    // The link is read from response["data"]["link"] and logged before launching.
                    String url = String.valueOf(((Map) response.get("data")).get("link"));
                    ALog.i("jd url:" + url);
                    if (xiangChengApplication.isJdReady()) {
                        if (!xiangChengApplication.launchJdApp(url)) {
                            try {
                                ToastUtils.showToast(getActivity(), "京东SDK初始化失败,将通过小程序打开！");
                                // URLEncoder encodes the link so its own query characters stay
                                // inside the spreadUrl value. The fixed suffix is added after
                                // encoding because it is already percent-encoded and must not be
                                // encoded a second time.
                                xiangChengApplication.launchMiniApp("YOUR_MINI_PROGRAM_ID", "pages/union/proxy/proxy?spreadUrl=" + URLEncoder.encode(url, "UTF-8") + "%26EA_PTAG%3d17078.62.2");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                toBuyWebview();
                            }
                        }
                    } else {
                        try {
                            xiangChengApplication.launchMiniApp("YOUR_MINI_PROGRAM_ID", "pages/union/proxy/proxy?spreadUrl=" + URLEncoder.encode(url, "UTF-8") + "%26EA_PTAG%3d17078.62.2");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            toBuyWebview();
                        }
                    }
                });
            } else {
                toBuyWebview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a statistics event named by the caller, with sku_id and skuname from the last
     * successful load and type "1".
     */
    private void setMaiDian(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("sku_id", sku_id);
        params.put("sku_name", skuname);//商品名
        params.put("type", "1");
        DimensionStatisticsUtil.statistics(getActivity(), name, params);
    }

    /**
     * Opens the goods id's purchase page in a webview: WebviewActivity28 on SDK levels above P
     * (API 29 and up) and WebviewActivity on 28 and below.
     */
    private void toBuyWebview() {
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent = new Intent(getContext(), WebviewActivity28.class);
        } else {
            intent = new Intent(getContext(), WebviewActivity.class);
        }
        intent.putExtra("title", "京东 - 示例商城");
        intent.putExtra("url", "https://m.shop.example/mobile/good/jd.html?id=" + goodsIdStr);
        startActivity(intent);
    }

    /**
     * Three cases: null data only ends the refresh; a code other than 1 ends it and toasts msg if
     * present; code 1 shows the layouts and renders, but only when getData() is a Map.
     */
    private void setDeatlisData(NewGoodsData data) {
        try {
            if (data != null) {
                if (data.getCode() == 1) {
                    smart_refresh_layout.finishRefresh();
                    // Only INVISIBLE is switched to VISIBLE, so a layout that something else set
                    // to GONE stays hidden.
                    if (bottom_layout.getVisibility() == View.INVISIBLE) {
                        bottom_layout.setVisibility(View.VISIBLE);
                    }
                    if (top_relative_layout.getVisibility() == View.INVISIBLE) {
                        top_relative_layout.setVisibility(View.VISIBLE);
                    }
                    if (data.getData() != null) {
                        if (data.getData() != null && data.getData() instanceof Map) {
                            // The untyped Map payload is serialized back to JSON with fastjson and
                            // parsed into NewGoodsBen to get typed getters.
                            NewGoodsBen bean = JSON.parseObject(JSON.toJSONString(data.getData()), NewGoodsBen.class);
                            //设置分享状态
                            share_status_textview.setText(bean.getUser() != null && bean.getUser().getLevel() > 1 ? String.format("该商品已被分享%s次,斩获佣金¥ %s", bean.getShare_num(), bean.getTotal_balance()) : String.format("该商品已被分享%s次", bean.getShare_num()));
                            this.plan_status = bean.getPlan_status();
                            sku_id = bean.getSku_id();
                            if (bean.getSlider() != null) {
                                // Rebuilt on every load with a 5000 ms slide delay; with no slider
                                // list the previous images stay.
                                banner_view.setImageLoader(new GlideImageLoader()).setDelayTime(5000).setBannerStyle(1).setImages(bean.getSlider()).start();
                            }


                            // show_robot 0 hides the group-push area even for a logged-in user,
                            // overriding initView.
                            if (bean.getShow_robot() == 0) {
                                volume_layout.setVisibility(View.GONE);
                            } else {
                                volume_layout.setVisibility(View.VISIBLE);
                            }

                            if (bean.getCoupon_discount() != null) {
                                // Number strings are parsed here, so a non-numeric value throws
                                // into the outer catch and the fields after it stay unrendered. A
                                // coupon_discount of "5" gives the coupon style with the buy label
                                // always showing the saving; "0" gives the flash-sale style.
                                if (Double.parseDouble(bean.getCoupon_discount()) > 0) {
                                    //为分享赚样式
                                    type_txt.setText("券后");
                                    if (bean.getCommission_app() != null) {
                                        buy_goods_price.setText(String.format("自购省\n¥%s", bean.getCommission_app()));
                                    }
                                    if (bean.getCommission() != null) {
                                        if (Double.parseDouble(bean.getCommission()) > 0) {
                                            share_good_price.setText(String.format("分享赚\n¥%s", bean.getCommission()));
                                        } else {
                                            share_good_price.setText("分享");
                                        }
                                    }
                                } else {
                                    //为抢购样式
                                    type_txt.setText("抢购");
                                    if (bean.getCommission_app() != null) {
                                        // Only in the flash-sale style does a zero saving, for
                                        // example commission_app "0", change the buy label to
                                        // plain "立即购买".
                                        if (Double.parseDouble(bean.getCommission_app()) > 0) {
                                            buy_goods_price.setText(String.format("自购省\n¥%s", bean.getCommission_app()));
                                        } else {
                                            buy_goods_price.setText("立即购买");
                                        }
                                    }
                                    if (bean.getCommission() != null) {
                                        if (Double.parseDouble(bean.getCommission()) > 0) {
                                            share_good_price.setText(String.format("分享赚\n¥%s", bean.getCommission()));
                                        } else {
                                            share_good_price.setText("分享");
                                        }
                                    }
                                }
                            }


                            skuname = bean.getSku_name();
                            if (bean.getOwner() != null) {
                                if (bean.getOwner().equals("g")) {
                                    // The drawable's resource id is written as the img src, and
                                    // the ImageGetter parses it back to an int to load the icon.
                                    // The name is HTML-escaped so characters like < or & in it
                                    // show literally.
                                    String html = "<img src='" + R.drawable.icon_jd3x + "'> <span> " + Html.escapeHtml(bean.getSku_name()) + "</span>";
                                    ImageGetter imgGetter = source -> {
                                        int id = Integer.parseInt(source);
                                        Drawable icon = getResources().getDrawable(id);
                                        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                        return icon;
                                    };
                                    good_name.setText(Html.fromHtml(html, imgGetter, null));
                                } else if (bean.getOwner().equals("p")) {
                                    // Owner "p" draws its icon at a fixed 40x40 pixels, whereas
                                    // "g" uses the drawable's intrinsic size; any other owner
                                    // leaves the title text unchanged.
                                    String html = "<img src='" + R.drawable.pdd3x + "'> <span> " + Html.escapeHtml(bean.getSku_name()) + "</span>";
                                    ImageGetter imgGetter = source -> {
                                        int id = Integer.parseInt(source);
                                        Drawable icon = getResources().getDrawable(id);
                                        icon.setBounds(0, 0, 40, 40);
                                        return icon;
                                    };
                                    good_name.setText(Html.fromHtml(html, imgGetter, null));
                                }
                            }
                            if (bean.getAfter_coupon_price() != null) {
                                good_price.setText(String.format("¥%s", bean.getAfter_coupon_price()));
                            }
                            if (bean.getPrice() != null) {
                                // Formats to two decimals, so "12.5" shows as "¥12.50"; the
                                // strike-through flag is OR-ed in to keep the paint's existing
                                // flags.
                                market_price.setText(String.format("¥%.2f", Double.parseDouble(bean.getPrice())));//保留两位小数
                                market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
                            }
                            if (bean.getIn_order_count() != null) {
                                praise.setText(String.format("好评数%s", bean.getIn_order_count()));
                            }

                            if (bean.getUser() != null) {
                                // Levels up to 2 see commission, and higher levels see
                                // commission_up; a level-3 user, for example, gets commission_up.
                                if (bean.getUser().getLevel() <= 2) {
                                    earn.setText(String.format("赚¥%s", bean.getCommission()));
                                } else {
                                    earn.setText(String.format("赚¥%s", bean.getCommission_up()));
                                }
                            }

                            // Status 0 gives the orange join style and status 1 the white remove
                            // style; any other value leaves the button as it was.
                            if (bean.getPlan_status() == 0) {
                                no_tuisong.setBackgroundResource(R.drawable.jd_txt_goods);
                                add.setBackgroundResource(R.drawable.jd_goods_text);
                                add.setTextColor(Color.parseColor("#FF9968"));
                                no_tuisong.setText(bean.getPlan_time() != null ? bean.getPlan_time() : "");
                                add.setText("加入群助手");
                            } else if (bean.getPlan_status() == 1) {
                                no_tuisong.setBackgroundResource(R.drawable.jd_txt_goods);
                                add.setBackgroundResource(R.drawable.jd_txt_goods);
                                no_tuisong.setText(bean.getPlan_time() != null ? bean.getPlan_time() : "");
                                add.setTextColor(getActivity().getResources().getColor(R.color.white));
                                add.setText("移除群助手");
                            }

                            if (bean.getShop_name() != null) {
                                shop_name.setText(bean.getShop_name());
                            }

                            if (bean.getLikes() != null) {
                                // A non-empty likes list replaces the adapter's data; a null or
                                // empty list only hides the recommendation header image.
                                if (bean.getLikes().getList() != null && bean.getLikes().getList().size() > 0) {
                                    newGoodaMainFragmentAdapter.setNewData(bean.getLikes().getList());
                                } else {
                                    recommendation_img.setVisibility(View.GONE);
                                }
                            } else {
                                recommendation_img.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    smart_refresh_layout.finishRefresh();
                    if (data.getMsg() != null) {
                        ToastUtils.showToast(getContext(), data.getMsg());
                    }
                }
            } else {
                smart_refresh_layout.finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
