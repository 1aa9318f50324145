/*
 * Shows one product's detail page for one of two sources chosen by the integer type: 2 takes the
 * PDD loader and presenter calls, 3 the TaoBao ones. It also starts the buy and share flows for
 * that product. onCreate binds views and reads the id, preloader id and type from the Intent.
 * intONclick then either takes data that PreLoader already fetched or triggers a pull-to-refresh
 * that asks NewGoodsActivtyPresenter for it; the presenter answers through the NewGoodsActivtyView
 * callbacks and setData fills the views. onScrollChange and the tab clicks share mHeight, the
 * scroll offset of the details section measured after layout.
 */
package com.eldabex.xiangcheng.goods;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.billy.android.preloader.PreLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.common.loader.GlideImageLoader;
import com.eldabex.xiangcheng.dialogframent.AuthorizationDialogFrament;
import com.eldabex.xiangcheng.goods.share.NewTbkBean;
import com.eldabex.xiangcheng.home.Loader.PDDLoader;
import com.eldabex.xiangcheng.home.Loader.TaoBaoLoader;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.ActivityUtil;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.MyDividerItemDecoration;
import com.eldabex.xiangcheng.utils.ObservableScrollView;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.StatusBarUtils;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the presenter contract and listens to its own scroll view, so header
 * opacity, banner autoplay and the tab highlight follow scrolling.
 */
public class NewGoodsActivty extends BaseActivity implements NewGoodsActivtyView, NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.type_img)
    ImageView type_img;
    @BindView(R.id.good_name)
    AppCompatTextView good_name;

    @BindView(R.id.good_price)
    AppCompatTextView good_price;

    @BindView(R.id.volume_layout)
    RelativeLayout volume_layout;
    @BindView(R.id.buy_goods_price)
    AppCompatTextView buy_goods_price;
    @BindView(R.id.share_good_price)
    AppCompatTextView share_good_price;
    @BindView(R.id.headview)
    RelativeLayout headview;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.time_effective)
    AppCompatTextView time_effective;

    /**
     * Image carousel filled from the product's image list; its autoplay is stopped once the page
     * is scrolled 400 px or more and restarted when the page is scrolled back above that.
     */
    @BindView(R.id.banner_view)
    Banner banner_viewi;
    @BindView(R.id.shop_name)
    AppCompatTextView shop_name;
    @BindView(R.id.purse_layout)
    LinearLayout purse_layout;
    @BindView(R.id.good_details)
    AppCompatTextView good_details;
    @BindView(R.id.txt_shop_details)
    AppCompatTextView txt_shop_details;
    @BindView(R.id.recommendation_recyvle)
    RecyclerView recommendation_recyvle;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smart_refresh_layout;
    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;
    /**
     * Scroll container whose offsets drive onScrollChange; the goods and goods_deatils clicks
     * scroll it directly.
     */
    @BindView(R.id.nest_scroll_view)
    ObservableScrollView nest_scroll_view;
    @BindView(R.id.top_relative_layout)
    RelativeLayout top_relative_layout;
    @BindView(R.id.market_price)
    AppCompatTextView market_price;
    @BindView(R.id.praise)
    AppCompatTextView praise;
    @BindView(R.id.type_txt)
    AppCompatTextView type_txt;
    @BindView(R.id.earn)
    AppCompatTextView earn;
    @BindView(R.id.volume_price)
    AppCompatTextView volume_price;
    @BindView(R.id.recommendation_img)
    ImageView recommendation_img;
    /**
     * Made visible only when the description arrives as a list of strings; a plain string
     * description goes to good_details instead.
     */
    @BindView(R.id.img_details)
    RecyclerView img_details;
    @BindView(R.id.goods_deatils)
    AppCompatTextView goods_deatils;
    /**
     * goods and goods_deatils act as two tabs; onScrollChange colours one as selected and shows
     * its underline view (view_goods or view_deatils) while hiding the other's.
     */
    @BindView(R.id.goods)
    AppCompatTextView goods;
    @BindView(R.id.view_goods)
    View view_goods;
    @BindView(R.id.view_deatils)
    View view_deatils;
    /**
     * Product id from the Intent extra "id"; it is sent to the presenter and to
     * NewGoodsShareActivity, and it goes into every statistics event.
     */
    private String id;
    private Unbinder bind;
    /**
     * Created and attached in onCreate and detached in onDestroy; every detail and link request
     * goes through it.
     */
    private NewGoodsActivtyPresenter mnewGoodsActivtyPresenter;
    /**
     * Lists recommended products; it is package-visible, and onDestroy sets it to null after
     * clearing its data.
     */
    NewGoodsAdapter newGoodsAdapter;
    /**
     * Created only in setData when the description is a list, so it stays null otherwise and
     * onDestroy skips it.
     */
    private GoodsDatsilsAdapter datsilsAdapter;
    /**
     * Key of data fetched before this screen opened; it is 0 when the Intent has no "preLoaderId"
     * extra, and PreLoader.exists then decides whether a fresh fetch is needed.
     */
    private int preLoaderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newgoods);
        // All setup runs in one try block, so an exception in any step is printed and the steps
        // after it are skipped, leaving the later listeners and the data load undone.
        try {
            bind = ButterKnife.bind(this);
            ActivityUtil.getAppManager().addActivity(NewGoodsActivty.this);
            id = getIntent().getStringExtra("id");
            preLoaderId = getIntent().getIntExtra("preLoaderId", 0);
            // type defaults to -1 here, replacing the field's initial 2; only 2 and 3 make the
            // refresh listener fetch anything.
            type = getIntent().getIntExtra("goodtype", -1);
            // search stays "" unless the caller passes the extra; buy_goods compares it with
            // "search" to pick the statistics event name.
            if (getIntent().getStringExtra("search") != null) {
                search = getIntent().getStringExtra("search");
            }
            nest_scroll_view.setOnScrollChangeListener(this);
            //初始化控件透明度
            headview.setAlpha(0);
            img_back.setAlpha(0);
            top_relative_layout.setAlpha(0);
            bottom_layout.setAlpha(0);
            //设置高透明度状态栏
            List<View> views = new ArrayList<>();
            views.add(img_back);
            views.add(classicsHeader);
            views.add(headview);
            StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, views);
            StatusBarUtil.StatusBarLightMode(this);
            recommendation_recyvle.setLayoutManager(new LinearLayoutManager(this));
            recommendation_recyvle.addItemDecoration(new MyDividerItemDecoration(this, 1));
            // The adapter receives the same type, so the recommendation rows belong to the same
            // source as this page.
            newGoodsAdapter = new NewGoodsAdapter(R.layout.adaptet_newsearchresyult, type, this);
            recommendation_recyvle.setAdapter(newGoodsAdapter);
            mnewGoodsActivtyPresenter = new NewGoodsActivtyPresenter();
            // The presenter must be attached before intONclick, because intONclick may call
            // autoRefresh, whose listener calls the presenter at once.
            mnewGoodsActivtyPresenter.onAttach(this);
            intONclick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers every listener and then loads data, so it must run after the adapter, presenter
     * and preLoaderId are set. If PreLoader holds an entry for preLoaderId, the page waits on it
     * behind a progress dialog. Otherwise autoRefresh fires the refresh listener, which asks the
     * presenter for type 2 or type 3 data. A preloaded result of null also falls back to
     * autoRefresh.
     */
    private void intONclick() {
        // Whenever an Integer is posted on this bus key while the activity is observing, a
        // non-cancelable AuthorizationDialogFrament opens with "boolean" false and the posted
        // value as "fail".
        LiveDataBus.get().with("WebviewActivity_key_test", Integer.class).observe(this, failcode -> {
            AuthorizationDialogFrament sellerSignFram = new AuthorizationDialogFrament();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("boolean", false);
            bundle1.putInt("fail", failcode);
            sellerSignFram.setArguments(bundle1);
            sellerSignFram.setCancelable(false);
            sellerSignFram.show(getSupportFragmentManager(), "AuthorizationDialogFrament");

        });
        // Tapping a recommendation opens another instance of this activity for that product, with
        // its data preloaded so the new page can skip its own refresh.
        newGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (newGoodsAdapter != null && newGoodsAdapter.getData() != null) {
                NewGoodsBen.GoodsLikeBean goodsLikeBean = newGoodsAdapter.getData().get(position);
                if (goodsLikeBean != null) {
                    // When the app manager tracks more than two activities, it is asked to remove
                    // an older one before another detail page is stacked.
                    if (ActivityUtil.getAppManager().activityList.size() > 2) {
                        ActivityUtil.getAppManager().removeOldActivity();
                    }
                    int preLoaderId;
                    // Type 2 preloads through PDDLoader; every other type, including -1, goes
                    // through TaoBaoLoader, whereas the refresh listener fetches only for 2 and 3.
                    if (type == 2) {
                        preLoaderId = PreLoader.preLoad(new PDDLoader(String.valueOf(goodsLikeBean.getId())));
                    } else {
                        preLoaderId = PreLoader.preLoad(new TaoBaoLoader(String.valueOf(goodsLikeBean.getId())));

                    }
                    Intent intent = new Intent(this, NewGoodsActivty.class);
                    intent.putExtra("preLoaderId", preLoaderId);
                    intent.putExtra("goodtype", type);
                    intent.putExtra("id", String.valueOf(goodsLikeBean.getId()));
                    startActivity(intent);
                }
            }
        });
        // Share button inside a recommendation row. Logged-out users go to PassportActivity;
        // logged-in users reach the share screen for that row's product through getGACall, behind
        // the same type-3 authorization gate as share_good.
        newGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.price_share) {
                if (Auth.isLogined(getApplicationContext())) {
                    // The LauchuBen response is not read; only the point at which getGACall
                    // invokes this callback matters here.
                    getGACall(new Callback<LauchuBen>() {
                        @Override
                        public void call(LauchuBen response) {
                            if (type == 3) {
                                // For type 3, a false stored authorization flag shows the
                                // non-cancelable dialog with "boolean" true and stops before the
                                // share screen opens.
                                if (!SPUtil.geAuthorization()) {
                                    AuthorizationDialogFrament sellerSignFram = new AuthorizationDialogFrament();
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putBoolean("boolean", true);
                                    sellerSignFram.setArguments(bundle1);
                                    sellerSignFram.setCancelable(false);
                                    sellerSignFram.show(getSupportFragmentManager(), "AuthorizationDialogFrament");
                                    return;
                                }
                                Intent intent = new Intent(NewGoodsActivty.this, NewGoodsShareActivity.class);
                                intent.putExtra("goods_id", String.valueOf(newGoodsAdapter.getData().get(position).getId()));
                                intent.putExtra("typri", type);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(NewGoodsActivty.this, NewGoodsShareActivity.class);
                                intent.putExtra("goods_id", String.valueOf(newGoodsAdapter.getData().get(position).getId()));
                                intent.putExtra("typri", type);
                                startActivity(intent);
                            }
                        }

                    });
                } else {
                    startActivity(new Intent(this, PassportActivity.class));
                }
            }
        });
        // Each pull refetches the whole product. Results arrive in getPddDetailsData or
        // getTaoBaoDetailsData, which finish the refresh, and errors arrive in onToast, which
        // finishes it too.
        smart_refresh_layout.setOnRefreshListener(refreshlayout -> {
            if (type == 2) {
                mnewGoodsActivtyPresenter.getPddData(this, id);
            } else if (type == 3) {
                mnewGoodsActivtyPresenter.getTaoBaoData(this, id);
            }

        });
        // Load-more is disabled and its listener only ends the gesture, since this page loads
        // everything in a single fetch.
        smart_refresh_layout.setEnableLoadMore(false);
        smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> smart_refresh_layout.finishLoadMore());

        // exists is false when nothing was preloaded under this id, including the default 0, so
        // the page falls back to an automatic refresh.
        if (!PreLoader.exists(preLoaderId)) {
            smart_refresh_layout.autoRefresh();
        } else {
            showProgressDialog();
            // The progress dialog stays up until this listener delivers. Type 2 data then goes to
            // getPddDetailsData and data for any other type goes to getTaoBaoDetailsData, the same
            // callbacks the presenter uses.
            PreLoader.listenData(preLoaderId, (NewGoodsBen data) -> {
                hideProgressDialog();
                if (data != null) {
                    if (type == 2) {
                        getPddDetailsData(data);
                    } else {
                        getTaoBaoDetailsData(data);
                    }
                    // The preloaded entry is destroyed once consumed, so a later pull-to-refresh
                    // goes through the presenter instead of reusing it.
                    PreLoader.destroy(preLoaderId);

                } else {
                    PreLoader.destroy(preLoaderId);
                    smart_refresh_layout.autoRefresh();
                }


            });
        }

    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in order: detach the presenter, clear both adapters, unbind ButterKnife,
        // destroy the preloaded entry and drop this activity from the app manager. An exception is
        // printed and ends the cleanup at that step.
        super.onDestroy();
        try {
            if (mnewGoodsActivtyPresenter != null) {
                mnewGoodsActivtyPresenter.onDetach();
            }
            if (newGoodsAdapter != null) {
                newGoodsAdapter.getData().clear();
                newGoodsAdapter = null;
            }
            if (datsilsAdapter != null) {
                datsilsAdapter.getData().clear();
                datsilsAdapter = null;
            }

            if (bind != null) {
                bind.unbind();
            }
            // This call covers the case where the page closes before the listenData callback ran
            // and destroyed the entry itself.
            PreLoader.destroy(preLoaderId);
            ActivityUtil.getAppManager().removeActivity(NewGoodsActivty.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("内存低", "回调内存NewGoodsActivty");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d("内存低", "回调内存NewGoodsActivty");
    }

    @Override
    public void onHideLoadingDialog() {
    }

    @Override
    public void onShowLoadingDialog(String msg) {
    }

    @Override
    public void getTaoBaoDetailsData(NewGoodsBen newGoodsBen) {
        // Every presenter callback here first overwrites the clipboard's primary clip with the
        // text passed in.
        setClipeBoardContent("");
        img_back.setAlpha(1);
        top_relative_layout.setAlpha(1);
        bottom_layout.setAlpha(1);
        smart_refresh_layout.finishRefresh();
        setData(newGoodsBen);
    }

    @Override
    public void getPddDetailsData(NewGoodsBen newGoodsBen) {
        setClipeBoardContent("");
        img_back.setAlpha(1);
        top_relative_layout.setAlpha(1);
        bottom_layout.setAlpha(1);
        smart_refresh_layout.finishRefresh();
        setData(newGoodsBen);
    }

    @Override
    public void getTaoBaoUrl(String newTbkBean) {
        setClipeBoardContent("");
        if (TextUtils.isEmpty(newTbkBean)) {
            ToastUtils.showToast(this, "抱歉，数据异常！");
            return;
        }
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // 设置页面打开方式
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        //设置回跳
        alibcShowParams.setBackUrl("alisdk://");
        // If the native client cannot open the link, this fail mode makes the SDK fall back to a
        // web page.
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // Results come back in the callback below: success is only logged, and a failure with code
        // -1 also shows the SDK's message as a toast, while other codes are only logged.
        AlibcTrade.openByUrl(this, "享橙", newTbkBean, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, null, null, new AlibcTradeCallback() {


            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                AlibcLogger.i("MainActivity", "request success");
            }

            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                if (code == -1) {

                    Toast.makeText(NewGoodsActivty.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reports whether a package with exactly this name is installed by scanning every entry from
     * getInstalledPackages(0); a null list gives false. getPddUrl uses it for both of its package
     * checks.
     */
    public static boolean isWeixinAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getPddUrl(NewTbkBean newTbkBean) {
        setClipeBoardContent("");
        if (TextUtils.isEmpty(newTbkBean.getLong_url())) {
            ToastUtils.showToast(this, "抱歉，数据异常！");
            return;
        }
        Uri uri;
        if (isWeixinAvilible(this, "com.xunmeng.pinduoduo")) {
            // Swaps the web host prefix for the app's own scheme, keeping the path and query, so
            // ACTION_VIEW resolves to the installed app; a link without that prefix is left
            // unchanged.
            String url11 = newTbkBean.getLong_url().replace("https://mobile.yangkeduo.com", "pinduoduo://com.xunmeng.pinduoduo");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);//action与data是一组的
            uri = Uri.parse(url11);
            intent.setData(uri);
            startActivity(intent);
        } else {

            if (isWeixinAvilible(this, "com.tencent.mm")) {
                if (newTbkBean.getWe_app_info() != null) {
                    if (newTbkBean.getWe_app_info() != null && newTbkBean.getWe_app_info().getPage_path() != null && !TextUtils.isEmpty(newTbkBean.getWe_app_info().getPage_path()) && (newTbkBean.getWe_app_info().getUser_name() != null && !TextUtils.isEmpty(newTbkBean.getWe_app_info().getUser_name()))) {
                        String page = newTbkBean.getWe_app_info().getPage_path();
                        // Keeps the text before the first '@' of user_name, so "abc@xyz" becomes
                        // "abc", and passes it with the page path to launchMiniApp.
                        String username = newTbkBean.getWe_app_info().getUser_name().substring(0, newTbkBean.getWe_app_info().getUser_name().indexOf("@"));
                        XiangChengApplication.getInstance().launchMiniApp(username, page);
                    } else {
                        // Without mini-program details, the plain url is opened in a viewer, and
                        // an empty url gets the error toast.
                        if (TextUtils.isEmpty(newTbkBean.getUrl())) {
                            ToastUtils.showToast(this, "抱歉，数据异常！");
                            return;
                        }
                        uri = Uri.parse(newTbkBean.getUrl());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);//action与data是一组的
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }

            } else {
                // With neither package installed, the same plain-url path is taken.
                if (TextUtils.isEmpty(newTbkBean.getUrl())) {
                    ToastUtils.showToast(this, "抱歉，数据异常！");
                    return;
                }
                uri = Uri.parse(newTbkBean.getUrl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);//action与data是一组的
                intent.setData(uri);
                startActivity(intent);
            }

        }
    }


    /**
     * Copies a NewGoodsBen into the views; each field is applied only when non-null, so a missing
     * field leaves whatever the view already showed. Numeric strings go through
     * Double.parseDouble, which throws NumberFormatException for text that is not a number. The
     * method ends by registering a one-shot layout listener that records mHeight.
     */
    private void setData(NewGoodsBen newGoodsBen) {
        if (newGoodsBen != null) {
            if (newGoodsBen.getImage_list() != null) {
                banner_viewi.setImageLoader(new GlideImageLoader())
                        .setDelayTime(5000)
                        .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                        .setImages(newGoodsBen.getImage_list())
                        .start();

            }
            // A positive coupon_discount shows the coupon block and labels the price "券后".
            // Otherwise the label is "抢购", and the buy button reads "立即购买" unless commission_app
            // is above 0. In both branches share_good_price shows the amount only when commission
            // is above 0.
            if (newGoodsBen.getCoupon_discount() != null) {
                if (Double.parseDouble(newGoodsBen.getCoupon_discount()) > 0) {

                    volume_layout.setVisibility(View.VISIBLE);
                    type_txt.setText("券后");

                    if (newGoodsBen.getCommission_app() != null) {
                        // In the coupon branch, commission_app is shown even when it is 0, so "0"
                        // gives "自购省\n¥0"; only the no-coupon branch tests it for being above 0.
                        buy_goods_price.setText(String.format("自购省\n¥%s", newGoodsBen.getCommission_app()));
                    }
                    if (newGoodsBen.getCommission() != null) {
                        if (Double.parseDouble(newGoodsBen.getCommission()) > 0) {
                            share_good_price.setText(String.format("分享赚\n¥%s", newGoodsBen.getCommission()));
                        } else {
                            share_good_price.setText("分享");
                        }
                    }
                } else {
                    type_txt.setText("抢购");
                    if (newGoodsBen.getCommission_app() != null) {

                        if (Double.parseDouble(newGoodsBen.getCommission_app()) > 0) {
                            buy_goods_price.setText(String.format("自购省\n¥%s", newGoodsBen.getCommission_app()));
                        } else {
                            buy_goods_price.setText("立即购买");
                        }

                    }
                    if (newGoodsBen.getCommission() != null) {
                        if (Double.parseDouble(newGoodsBen.getCommission()) > 0) {
                            share_good_price.setText(String.format("分享赚\n¥%s", newGoodsBen.getCommission()));
                        } else {
                            share_good_price.setText("分享");
                        }
                    }

                }

                // The coupon amount is rounded to a whole number, so "5.5" gives "¥6" and "3.2"
                // gives "¥3". This line and the date line run whenever coupon_discount is
                // non-null, including 0, and a missing date prints as nothing.
                volume_price.setText(String.format("¥%.0f", Double.parseDouble(newGoodsBen.getCoupon_discount())));
                time_effective.setText(String.format("使用日期:%s至%s", newGoodsBen.getStart_time() != null ? newGoodsBen.getStart_time() : "", newGoodsBen.getEnd_time() != null ? newGoodsBen.getEnd_time() : ""));
            } else {
                type_txt.setText("抢购");
            }
            if (newGoodsBen.getAfter_coupon_price() != null) {
                // Shown with two decimals, so "19.9" appears as "¥19.90".
                good_price.setText(String.format("¥%.2f", Double.parseDouble(newGoodsBen.getAfter_coupon_price())));
            }
            if (newGoodsBen.getPrice() != null) {
                market_price.setText(String.format("¥%.2f", Double.parseDouble(newGoodsBen.getPrice())));
                // Strikes through the market price, keeping the other paint flags of this view.
                market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (newGoodsBen.getIn_order_count() != null) {
                praise.setText(String.format("好评数%s", newGoodsBen.getIn_order_count()));
            }

            if (newGoodsBen.getUser() != null) {
                purse_layout.setVisibility(View.VISIBLE);
                // Levels 2 and below show commission; higher levels, such as 3, show
                // commission_up.
                if (newGoodsBen.getUser().getLevel() <= 2) {
                    earn.setText(String.format("赚¥%s", newGoodsBen.getCommission()));
                } else {
                    earn.setText(String.format("赚¥%s", newGoodsBen.getCommission_up()));
                }
            }
            // skuname and shop_name are only set inside this block, so a null sku name leaves the
            // shop name unchanged too; skuname feeds setMaiDian.
            if (newGoodsBen.getSku_name() != null) {
                skuname = newGoodsBen.getSku_name();
                if (type == 2) {

                    type_img.setImageResource(R.mipmap.pdd_icon);
                    // The title is HTML with an inline image whose src is the resource id written
                    // as a decimal string, and escapeHtml keeps markup characters in the name from
                    // being parsed. The ImageGetter below turns the src back into an int, loads
                    // that drawable and sizes it to 40 by 40 pixels.
                    String Source_a = "<img src='" + R.drawable.pdd3x + "'> " + "<span> " + Html.escapeHtml(newGoodsBen.getSku_name()) + "</span>";
                    good_name.setText(Html.fromHtml(Source_a, resId -> {
                        int id = Integer.parseInt(resId);
                        Drawable drawable = getResources().getDrawable(id);
                        drawable.setBounds(0, 0, 40, 40);
                        return drawable;
                    }, null));
                } else if (type == 3) {
                    //user_type 0 淘宝  1天猫
                    if (newGoodsBen.getUser_type().equals("0")) {
                        type_img.setImageResource(R.mipmap.tb_icon);
                        String Source_a = "<img src='" + R.drawable.taobao_tag + "'> " + "<span> " + Html.escapeHtml(newGoodsBen.getSku_name()) + "</span>";
                        good_name.setText(Html.fromHtml(Source_a, resId -> {
                            int id = Integer.parseInt(resId);
                            Drawable drawable = getResources().getDrawable(id);
                            drawable.setBounds(0, 0, 40, 40);
                            return drawable;
                        }, null));
                    } else {
                        // Any user_type other than "0" takes this second icon and tag.
                        type_img.setImageResource(R.mipmap.tm_icon);
                        String Source_a = "<img src='" + R.drawable.tmall_tag + "'> " + "<span> " + Html.escapeHtml(newGoodsBen.getSku_name()) + "</span>";
                        good_name.setText(Html.fromHtml(Source_a, resId -> {
                            int id = Integer.parseInt(resId);
                            Drawable drawable = getResources().getDrawable(id);
                            drawable.setBounds(0, 0, 40, 40);
                            return drawable;
                        }, null));

                    }
                }

                shop_name.setText(newGoodsBen.getShop_name() != null ? newGoodsBen.getShop_name() : "");
            }
            if (newGoodsBen.getGoods_desc() != null) {
                // goods_desc arrives as an Object. A String is shown as text, and a List is
                // treated as strings, one row each in img_details, with a new GoodsDatsilsAdapter
                // on each call. Any other type shows neither.
                if (newGoodsBen.getGoods_desc() instanceof String) {
                    good_details.setVisibility(View.VISIBLE);
                    good_details.setText(String.valueOf(newGoodsBen.getGoods_desc()));
                } else if (newGoodsBen.getGoods_desc() instanceof List) {
                    img_details.setVisibility(View.VISIBLE);
                    img_details.setLayoutManager(new LinearLayoutManager(this));
                    datsilsAdapter = new GoodsDatsilsAdapter(R.layout.apapter_details_item, this);
                    img_details.setAdapter(datsilsAdapter);
                    datsilsAdapter.setNewData((List<String>) newGoodsBen.getGoods_desc());
                }
            }
            // Recommendations replace the adapter data only when the list is non-empty; an empty
            // or null list keeps the previous rows.
            if (newGoodsBen.getGoods_like() != null && newGoodsBen.getGoods_like().size() > 0) {
                recommendation_img.setVisibility(View.VISIBLE);
                newGoodsAdapter.setNewData(newGoodsBen.getGoods_like());

            }

        }
        /**
         * 监听获取view的高度
         */
        txt_shop_details.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself after the first layout pass and records the top of
                // txt_shop_details as mHeight. Below API 16 the removal method is not available,
                // so mHeight stays 0 there. Each setData call adds another such listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    txt_shop_details.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mHeight = txt_shop_details.getTop();
                }
            }
        });
    }

    @Override
    public void onToast(String msg, int error_code) {
        smart_refresh_layout.finishRefresh();
        smart_refresh_layout.finishLoadMore();
        ToastUtils.showToast(this, msg);
    }

    /**
     * Top of txt_shop_details within the scroll content, set by the layout listener in setData and
     * 0 until then. Tabs switch at mHeight - 190, so a top of 1200 switches at 1010.
     */
    private int mHeight;
    /**
     * True while the banner is meant to autoplay; it lets onScrollChange call stopAutoPlay once
     * when crossing 400, not on every scroll event.
     */
    private boolean isVisble = true;

    /**
     * 滚动监听
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrollY falls into three zones. At 0 or less, the header is transparent, the back button
        // is shown, the banner plays and the status bar is transparent. From 1 to 399 the header
        // fades in linearly, so 100 gives alpha 0.25 and 300 gives 0.75. From 400 on, the header
        // is opaque, the status bar is white and the banner stops.
        if (scrollY <= 0) {
            banner_viewi.startAutoPlay();
            isVisble = true;
            headview.setAlpha(0);
            img_back.setAlpha(1);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.transparent), 0);

        } else if (scrollY > 0 && scrollY < 400) {
            // Autoplay is restarted only when coming back from the stopped zone.
            if (!isVisble) {
                banner_viewi.startAutoPlay();
            }
            float alpha = scrollY / (float) 400 * 1;
            headview.setAlpha(alpha);
            img_back.setAlpha(0);
            isVisble = true;
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white80), 0);
        } else {
            if (isVisble) {
                banner_viewi.stopAutoPlay();
                isVisble = false;
            }

            StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
            headview.setAlpha(1);
            img_back.setAlpha(0);
        }
        // Apart from the zones above, the details tab is selected once scrollY reaches mHeight -
        // 190. While mHeight is still 0 that threshold is -190, so the details tab shows as
        // selected from the first scroll event.
        if (scrollY >= mHeight - 190) {
            goods.setTextColor(getResources().getColor(R.color.title_text));
            view_goods.setBackgroundColor(getResources().getColor(R.color.title_text));
            view_goods.setVisibility(View.INVISIBLE);

            goods_deatils.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
            view_deatils.setBackgroundColor(getResources().getColor(R.color.tab_selected_text_color));
            view_deatils.setVisibility(View.VISIBLE);
        } else {
            goods_deatils.setTextColor(getResources().getColor(R.color.title_text));
            view_deatils.setBackgroundColor(getResources().getColor(R.color.title_text));
            view_deatils.setVisibility(View.INVISIBLE);

            goods.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
            view_goods.setBackgroundColor(getResources().getColor(R.color.tab_selected_text_color));
            view_goods.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the non-cancelable authorization dialog with "boolean" set to flage; the buy paths
     * call it, while other places build the same dialog inline.
     */
    private void showDialogFrament(boolean flage) {
        AuthorizationDialogFrament sellerSignFram = new AuthorizationDialogFrament();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("boolean", flage);
        sellerSignFram.setArguments(bundle1);
        sellerSignFram.setCancelable(false);
        sellerSignFram.show(getSupportFragmentManager(), "AuthorizationDialogFrament");
    }

    /**
     * Product source, replaced in onCreate from "goodtype" (default -1); 2 and 3 select the two
     * fetch and purchase paths.
     */
    int type = 2;
    /**
     * Product name kept for statistics; it stays "" until setData sees a sku name.
     */
    private String skuname = "";
    private String search = "";

    /**
     * Buy and share defer their work to getGACall callbacks. share_good and buy_goods send
     * logged-out users to PassportActivity before that, and each callback checks login again.
     * volume_layout runs the same purchase request as buy_goods but always logs
     * "goods_detail_buy". The statistics type sent is "3" for product type 2 and "2" for product
     * type 3.
     */
    @OnClick({R.id.share_good, R.id.buy_goods, R.id.goods_deatils, R.id.img_back, R.id.left_back, R.id.volume_layout, R.id.goods, R.id.homepage})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.share_good:
                if (!Auth.isLogined(this)) {
                    startActivity(new Intent(this, PassportActivity.class));
                    return;
                }
                getGACall(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen response) {
                        if (Auth.isLogined(getApplicationContext())) {
                            if (type == 3) {
                                if (!SPUtil.geAuthorization()) {
                                    AuthorizationDialogFrament sellerSignFram = new AuthorizationDialogFrament();
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putBoolean("boolean", true);
                                    sellerSignFram.setArguments(bundle1);
                                    sellerSignFram.setCancelable(false);
                                    sellerSignFram.show(getSupportFragmentManager(), "AuthorizationDialogFrament");
                                    return;
                                }
                                Intent intent = new Intent(NewGoodsActivty.this, NewGoodsShareActivity.class);
                                intent.putExtra("goods_id", id);
                                intent.putExtra("typri", type);
                                startActivity(intent);
                                setMaiDian("2", "goods_detail_share");

                            } else {
                                Intent intent = new Intent(NewGoodsActivty.this, NewGoodsShareActivity.class);
                                intent.putExtra("goods_id", id);
                                intent.putExtra("typri", type);
                                startActivity(intent);
                                setMaiDian("3", "goods_detail_share");

                            }
                        } else {
                            startActivity(new Intent(NewGoodsActivty.this, PassportActivity.class));
                        }

                    }

                });
                break;
            case R.id.homepage:
                Log.e("NewGoodsActivty--->", "启动了NewHomeRefactorActivity");
                // Opens the home screen in a new task with the extra "go" set to 0.
                Intent intent = new Intent(this, NewHomeRefactorActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("go", 0);
                startActivity(intent);
                break;
            case R.id.volume_layout:
                getGACall(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen response) {
                        if (type == 2) {
                            if (Auth.isLogined(getApplicationContext())) {
                                mnewGoodsActivtyPresenter.getPddUrl(NewGoodsActivty.this, id);
                                setMaiDian("3", "goods_detail_buy");
                            } else {
                                startActivity(new Intent(NewGoodsActivty.this, PassportActivity.class));
                            }

                        } else if (type == 3) {
                            if (Auth.isLogined(getApplicationContext())) {
                                // A type-3 purchase requires the stored authorization flag;
                                // without it the dialog is shown and no link is requested.
                                if (!SPUtil.geAuthorization()) {
                                    showDialogFrament(true);
                                    return;
                                }
                                mnewGoodsActivtyPresenter.getUrl(NewGoodsActivty.this, id);
                                setMaiDian("2", "goods_detail_buy");
                            } else {
                                startActivity(new Intent(NewGoodsActivty.this, PassportActivity.class));
                            }

                        }
                    }

                });
                break;
            case R.id.buy_goods:
                if (!Auth.isLogined(this)) {
                    startActivity(new Intent(this, PassportActivity.class));
                    return;
                }
                getGACall(new Callback<LauchuBen>() {
                    @Override
                    public void call(LauchuBen response) {
                        if (type == 2) {
                            if (Auth.isLogined(getApplicationContext())) {
                                mnewGoodsActivtyPresenter.getPddUrl(NewGoodsActivty.this, id);
                                // A page opened from search results, with the "search" extra equal
                                // to "search", logs a separate event name.
                                if (search.equals("search")) {
                                    setMaiDian("3", "search_goods_buy_click");
                                } else {
                                    setMaiDian("3", "goods_detail_buy");
                                }
                            } else {
                                startActivity(new Intent(NewGoodsActivty.this, PassportActivity.class));
                            }

                        } else if (type == 3) {
                            if (Auth.isLogined(getApplicationContext())) {
                                if (!SPUtil.geAuthorization()) {
                                    showDialogFrament(true);
                                    return;
                                }
                                mnewGoodsActivtyPresenter.getUrl(NewGoodsActivty.this, id);
                                if (search.equals("search")) {
                                    setMaiDian("2", "search_goods_buy_click");
                                } else {
                                    setMaiDian("2", "goods_detail_buy");
                                }
                            } else {
                                startActivity(new Intent(NewGoodsActivty.this, PassportActivity.class));
                            }

                        }
                    }

                });
                break;
            case R.id.img_back:
                finish();
                break;

            case R.id.goods:
                // Scrolling to 0 puts onScrollChange in its top zone and selects the goods tab.
                nest_scroll_view.scrollTo(0, 0);
                break;
            case R.id.left_back:
                finish();
                break;
            case R.id.goods_deatils:
                // Scrolls to the same offset at which onScrollChange switches to the details tab,
                // so the highlight follows the jump.
                nest_scroll_view.scrollTo(0, mHeight - 190);
                break;
        }
    }


    /**
     * Sends one statistics event named event_name with the product id, product name and the given
     * code. The parameter type shadows the field type, so the code passed in is recorded, not the
     * product source.
     */
    private void setMaiDian(String type, String event_name) {
        ArrayMap<String, String> arrmap = new ArrayMap<>();
        arrmap.put("sku_id", id);
        arrmap.put("sku_name", skuname);
        arrmap.put("type", type);
        DimensionStatisticsUtil.statistics(this, event_name, arrmap);
    }

    //设置剪贴板内容
    private void setClipeBoardContent(String content) {
        ClipboardManager clipboardManager = getClipboardManager();
        // When getClipboardManager returns null, nothing is written.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", content));
        }
    }

}
