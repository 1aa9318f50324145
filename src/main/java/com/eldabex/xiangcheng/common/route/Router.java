/*
 * Turns link strings from pages, pushes and the app's own screens into navigation or direct
 * actions. route drops empty or "null" links, asks route2 for an Intent, then either broadcasts it
 * to NotificationClickReceiver or starts it as a new-task activity. route2 parses the link with
 * Uri: http and https open an in-app web view, tel opens the dialer, and any other scheme is
 * dispatched on the host name. Some hosts build an Intent; others act at once (customer service,
 * external shopping apps, authorization, payment, login) and return null, so route launches
 * nothing. Query values come from getParams, and absent keys reach extras as the string "null"
 * through String.valueOf.
 */
package com.eldabex.xiangcheng.common.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.billy.android.preloader.PreLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.commcollege.ArticleDetailActivity;
import com.eldabex.xiangcheng.common.push.receiver.NotificationClickReceiver;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.goods.GoodsShareActivity;
import com.eldabex.xiangcheng.goods.NewGoodsActivty;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;
import com.eldabex.xiangcheng.grass.publish.PublishActivity;
import com.eldabex.xiangcheng.home.Loader.NewGoodaMainFragmentLoader;
import com.eldabex.xiangcheng.home.Loader.PDDLoader;
import com.eldabex.xiangcheng.home.Loader.TaoBaoLoader;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.home.SpellPurchaseActivity;
import com.eldabex.xiangcheng.income.NewGetMoneyQutActivity;
import com.eldabex.xiangcheng.mine.ContactHigherActivity;
import com.eldabex.xiangcheng.mine.InviteActivity;
import com.eldabex.xiangcheng.mine.NewHotlineActivity;
import com.eldabex.xiangcheng.mine.NewHotlineSettingActivity;
import com.eldabex.xiangcheng.mine.SmsActivity;
import com.eldabex.xiangcheng.mine.fans.FansMainActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.pushtask.PushTaskActivity;
import com.eldabex.xiangcheng.pushtask.PushTaskDetailActivity;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.utils.WXLogin;
import com.eldabex.xiangcheng.utils.WXPay;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Stateless collection of static helpers; nothing is cached between calls, so every route call
 * parses its link from scratch.
 */
public class Router {

    /**
     * Entry point for every link. It is a no-op on null, empty or literal "null" input, and also
     * when route2 yields no Intent because the host was handled inline or is unknown.
     */
    public static void route(Context context, String url) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            return;
        }
        // route2 may already have performed a side effect such as opening a dialog or an external
        // app, in which case it returns null and nothing more happens here.
        Intent intent = route2(context, url);
        if (intent != null) {
            // Both conditions are needed: commissionactivity_detail also puts a "type" extra, but
            // its component is PushTaskDetailActivity, so only Intents aimed at the receiver class
            // are broadcast.
            if (intent.hasExtra("type") && intent.getComponent() != null
                    && NotificationClickReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                context.sendBroadcast(intent);
            } else {
                // The context may be the application context, which cannot start an activity
                // without FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags route2 set earlier
                // rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reports whether the package com.tencent.android.qqdownloader is installed, comparing names
     * case-insensitively over the full installed list; used to decide between a market intent and
     * a web page in the upgrade dialog.
     */
    private static boolean isMobile_spExist(Context c) {
        PackageManager manager = c.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader"))
                return true;
        }
        return false;
    }

    /**
     * Exact, case-sensitive match of packageName against every installed package; a null list from
     * the package manager yields false.
     */
    private static boolean isWeixinAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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

    /**
     * Maps a link to an Intent without starting it. A null return means either "nothing to do" or
     * "already handled here", and route cannot tell the two apart.
     */
    private static Intent route2(Context context, String urlGiven) {
        if (urlGiven.contains("shopid=&")) {
            urlGiven = urlGiven.replace("shopid=&", "");
        }
        if (TextUtils.isEmpty(urlGiven)) {
            return null;
        }
        Uri uri = Uri.parse(urlGiven);
        if (uri == null) {
            return null;
        }
        if (TextUtils.isEmpty(uri.getScheme())) {
            return null;
        }
        Intent intent = null;
        // Web links go to an in-app web view rather than the system browser; the original string,
        // not the parsed Uri, is passed on so the page receives it unchanged.
        if (uri.getScheme().equals("https") || uri.getScheme().equals("http")) {
            // SDK_INT above P means API 29 or later, which gets WebviewActivity28; API 28 and
            // below get WebviewActivity.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                intent = new Intent(context, WebviewActivity28.class);
            } else {
                intent = new Intent(context, WebviewActivity.class);
            }
            intent.putExtra("url", urlGiven);
            return intent;
        } else if (uri.getScheme().equals("tel")) {
            intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        // Opaque links such as "mailto:x" have no host and stop here with no action.
        if (uri.getHost() == null) {
            return null;
        }

        // Matching is exact and case-sensitive after trimming, so "Goods" does not reach the goods
        // branch; it falls to default and returns null.
        switch (uri.getHost().trim()) {
            case "business_school_detail":
                //商学院详情
                intent = new Intent(context, ArticleDetailActivity.class);
                // A missing id arrives as the string "null" because getParams returns null for
                // absent keys and String.valueOf turns that into text.
                intent.putExtra("id", String.valueOf(getParams(uri.getQuery()).get("id")));
                break;

            // The share page is started by GoodsShareActivity itself, so no Intent comes back to
            // route.
            case "cxgoodsshare":
                //商品分享页
                GoodsShareActivity.startWithCX(context, String.valueOf(getParams(uri.getQuery()).get("id")));
                return null;
            case "goods": {

                // Data loading for the detail page starts before the activity is created; the
                // returned preloader id is put in the extras so GoodsActivity can pick up that
                // load instead of starting another one.
                int preloaderId = PreLoader.preLoad(new NewGoodaMainFragmentLoader(String.valueOf(getParams(uri.getQuery()).get("id"))));
                //商品详情页
                intent = new Intent(context, GoodsActivity.class);
                intent.putExtra("preLoaderId", preloaderId);
                intent.putExtra("goods_id", String.valueOf(getParams(uri.getQuery()).get("id")));
                intent.putExtra("sku_name", String.valueOf(getParams(uri.getQuery()).get("sku_name")));
                intent.putExtra("index", String.valueOf(getParams(uri.getQuery()).get("index")));
                intent.putExtra("everytype", String.valueOf(getParams(uri.getQuery()).get("everytype")));
                intent.putExtra("goods_from_type", String.valueOf(getParams(uri.getQuery()).get("goods_from_type")));

                break;
            }
            case "goodsTb": {

                // Same preload pattern as the goods host, using TaoBaoLoader; both hosts in this
                // family open NewGoodsActivty and differ by loader and by the goodtype extra.
                int preloaderId = PreLoader.preLoad(new TaoBaoLoader(String.valueOf(getParams(uri.getQuery()).get("id"))));
                //淘宝商品详情页
                intent = new Intent(context, NewGoodsActivty.class);
                intent.putExtra("preLoaderId", preloaderId);
                intent.putExtra("id", String.valueOf(getParams(uri.getQuery()).get("id")));
                // goodtype is 3 here and 2 in goodsPdd; NewGoodsActivty receives only this number
                // to tell the two sources apart.
                intent.putExtra("goodtype", 3);


                break;
            }
            case "goodsPdd": {

                int preloaderId = PreLoader.preLoad(new PDDLoader(String.valueOf(getParams(uri.getQuery()).get("id"))));
                //拼多多商品详情页
                intent = new Intent(context, NewGoodsActivty.class);
                intent.putExtra("preLoaderId", preloaderId);
                intent.putExtra("id", String.valueOf(getParams(uri.getQuery()).get("id")));
                intent.putExtra("goodtype", 2);

                break;
            }
            // Users whose level is 2 or lower get NewHotlineActivity; any higher level gets
            // NewHotlineSettingActivity.
            case "myservice":
                //我的服务，按用户等级进入不同页面
                if (Auth.getUser_level(context) <= 2) {
                    intent = new Intent(context, NewHotlineActivity.class);
                } else {
                    intent = new Intent(context, NewHotlineSettingActivity.class);
                }
                break;

            // Logged-in users open the Unicorn customer-service screen directly and the method
            // returns null; logged-out users are sent to the login screen instead.
            case "customerservice":
                //客服
                if (Auth.isLogined(context)) {
                    // shopid starts empty and stays empty when the key is absent, which is the
                    // only signal that skips the product card below.
                    String shopid = "";
                    if (getParams(uri.getQuery()).containsKey("shopid")) {
                        shopid = String.valueOf(getParams(uri.getQuery()).get("shopid"));
                    }
                    // These values are read without a presence check, so any absent key becomes
                    // the text "null"; the checks below filter that text out before it reaches the
                    // product card.
                    String goodlink = String.valueOf(getParams(uri.getQuery()).get("goodslink"));
                    String userId = SPUtil.getUserId();
                    String title = String.valueOf(getParams(uri.getQuery()).get("title"));
                    String skuId = String.valueOf(getParams(uri.getQuery()).get("sku_id"));
                    String shopname = String.valueOf(getParams(uri.getQuery()).get("shopname"));
                    String goodstitle = String.valueOf(getParams(uri.getQuery()).get("goodstitle"));
                    String goodsdesc = String.valueOf(getParams(uri.getQuery()).get("goodsdesc"));
                    String goodspicture = String.valueOf(getParams(uri.getQuery()).get("goodspicture"));
                    String ordernum = String.valueOf(getParams(uri.getQuery()).get("ordernum"));

                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = userId;
                    Unicorn.setUserInfo(userInfo);
                    // The first ConsultSource argument is left empty; title and sku_id fill the
                    // other two and default to empty strings only when the query held an empty
                    // value.
                    ConsultSource source = new ConsultSource("", TextUtils.isEmpty(title) ? "" : title, TextUtils.isEmpty(skuId) ? "" : skuId);
                    if (!TextUtils.isEmpty(shopid)) {
                        //构建商品参数
                        ProductDetail.Builder productDetail = new ProductDetail.Builder();
                        // Each product field is set only when it holds real text, e.g.
                        // "goodsdesc=" gives "" and is skipped, and an absent goodsdesc gives
                        // "null" and is skipped too.
                        if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                            productDetail.setTitle(title);//商品标题
                        }
                        if (!TextUtils.isEmpty(goodsdesc) && !goodsdesc.equals("null")) {
                            productDetail.setDesc(goodsdesc);//商品描述
                        }
                        if (!TextUtils.isEmpty(goodlink) && !goodlink.equals("null")) {
                            productDetail.setUrl(goodlink);//商品链接
                        }
                        if (!TextUtils.isEmpty(goodspicture) && !goodspicture.equals("null")) {
                            productDetail.setPicture(goodspicture);//图片链接
                        }
                        if (!TextUtils.isEmpty(ordernum) && !ordernum.equals("null")) {
                            productDetail.setNote(ordernum);//备注信息
                        }
                        // The card is shown (1) only when a usable goods link exists; otherwise it
                        // is built but marked hidden (0).
                        productDetail.setShow(TextUtils.isEmpty(goodlink) || goodlink.equals("null") ? 0 : 1);//是否显示商品


                        source.productDetail = productDetail.build();
                        source.shopId = shopid;//店铺id
                        source.isSendProductonRobot = true;
                    }
                    // When the service is unavailable the user sees a toast and no screen opens,
                    // but the method still returns null.
                    if (Unicorn.isServiceAvailable()) {
                        Unicorn.openServiceActivity(context, shopname, source);
                    } else {
                        Toast.makeText(context, "七鱼客服接口暂不可用", Toast.LENGTH_LONG).show();
                    }

                    // Returning null keeps route from starting anything, since Unicorn has already
                    // opened its own screen.
                    return null;
                } else {
                    intent = new Intent(context, PassportActivity.class);
                }
                break;

            case "invite":
                //邀请
                intent = new Intent(context, InviteActivity.class);
                break;
            // These two hosts leave intent null, so a link to them is accepted and silently does
            // nothing.
            case "honor":///保留接口
            case "income":///保留接口
                break;
            case "school":///启动商学院
                Log.e("school--->", "启动了NewHomeRefactorActivity");
                intent = new Intent(context, NewHomeRefactorActivity.class);
                // The go extra picks which part of NewHomeRefactorActivity opens: 3 for school
                // here and 1 for happyseeding below.
                intent.putExtra("go", 3);
                break;
            case "withdraw":
                //提现
                intent = new Intent(context, NewGetMoneyQutActivity.class);
                break;
            case "happyseeding":
                Log.e("happyseeding--->", "启动了NewHomeRefactorActivity");
                intent = new Intent(context, NewHomeRefactorActivity.class);
                intent.putExtra("go", 1);
                break;
            case "sms":
                //短信
                intent = new Intent(context, SmsActivity.class);
                break;
            case "fans":
                //粉丝
                intent = new Intent(context, FansMainActivity.class);
                break;
            case "needlogin":
                //登陆
                intent = new Intent(context, PassportActivity.class);
                break;

            // Group-purchase page; id follows the same missing-key rule and becomes "null" when
            // absent.
            case "realActivity":///拼团
                intent = new Intent(context, SpellPurchaseActivity.class);
                intent.putExtra("id", String.valueOf(getParams(uri.getQuery()).get("id")));
                break;
            case "goodsshareTb": {
                ///淘宝分享页
                intent = new Intent(context, NewGoodsShareActivity.class);
                intent.putExtra("goods_id", String.valueOf(getParams(uri.getQuery()).get("id")));
                // typri is 3 for goodsshareTb and 2 for goodssharePdd, while goodsshare leaves it
                // unset, so NewGoodsShareActivity applies its own default for that case.
                intent.putExtra("typri", 3);
                break;
            }
            case "goodssharePdd": {
                ///拼多多分享页
                intent = new Intent(context, NewGoodsShareActivity.class);
                intent.putExtra("goods_id", String.valueOf(getParams(uri.getQuery()).get("id")));
                intent.putExtra("typri", 2);
                break;
            }
            case "goodsshare": {
                ///商品分享页
                intent = new Intent(context, NewGoodsShareActivity.class);
                intent.putExtra("goods_id", String.valueOf(getParams(uri.getQuery()).get("id")));
                break;
            }
            // Hosts that target NotificationClickReceiver carry a numeric type (1 to 4 here) and a
            // value; route sees the type extra and the receiver component and broadcasts them
            // instead of starting an activity.
            case "copywords":
                //h5复制
                intent = new Intent(context, NotificationClickReceiver.class);
                intent.putExtra("type", 1);
                intent.putExtra("value", String.valueOf(getParams(uri.getQuery()).get("words")));
                break;
            case "articledetail":
                //h5文章详情
                intent = new Intent(context, OrangeDetailActivity.class);
                intent.putExtra("id", String.valueOf(getParams(uri.getQuery()).get("id")));
                break;
            case "articlepublish":
                //h5跳转商品发布页面
                if (Auth.isLogined(context)) {
                    intent = new Intent(context, PublishActivity.class);
                    intent.putExtra("h5SkuIdStr", String.valueOf(getParams(uri.getQuery()).get("id")));
                    intent.putExtra("h5TypeStr", String.valueOf(getParams(uri.getQuery()).get("type")));
                } else {
                    intent = new Intent(context, PassportActivity.class);
                }
                break;

            // Same broadcast form as copywords with type 2, passing the url query value through as
            // value.
            case "onekey":
                intent = new Intent(context, NotificationClickReceiver.class);
                intent.putExtra("type", 2);
                intent.putExtra("value", String.valueOf(getParams(uri.getQuery()).get("url")));
                break;
            case "save_image":
                //保存图片
                intent = new Intent(context, NotificationClickReceiver.class);
                intent.putExtra("type", 3);
                intent.putExtra("value", String.valueOf(getParams(uri.getQuery()).get("url")));
                break;
            case "openJD":
                //跳转京东
                intent = new Intent(context, NotificationClickReceiver.class);
                intent.putExtra("type", 4);
                intent.putExtra("value", String.valueOf(getParams(uri.getQuery()).get("url")));
                break;
            // Opens the product link through the AlibcTrade SDK in its native client, falling back
            // to an H5 page when that fails; the back URL returns the user to this app.
            case "openTB":
                //跳转淘宝
                AlibcShowParams alibcShowParams = new AlibcShowParams();
                alibcShowParams.setOpenType(OpenType.Native);//设置打开方式
                alibcShowParams.setClientType("taobao");//设置使用手淘打开
                alibcShowParams.setBackUrl("alisdk://");//跳回原应用的地址
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                // The cast means this host needs an Activity context; an application context makes
                // it throw ClassCastException before the SDK is called.
                AlibcTrade.openByUrl((Activity) context, "享橙", String.valueOf(getParams(uri.getQuery()).get("url")), null,
                        new WebViewClient(), new WebChromeClient(), alibcShowParams, null, null, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                AlibcLogger.i("MainActivity", "request success");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                // Only failure code -1 shows its message to the user; other codes
                                // are logged and nothing is shown.
                                if (code == -1) {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                return null;
            // Ensures the user is logged in through AlibcLogin before setUrl fetches the
            // authorization page; both paths return null because setUrl starts the web view
            // itself.
            case "tbAuth":
                //淘宝授权
                if (AlibcLogin.getInstance().isLogin()) {
                    setUrl(context);
                    return null;
                }
                // setUrl runs only in onSuccess, so a cancelled or failed login ends with a toast
                // and no web view.
                AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        setUrl(context);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtils.showToast(XiangChengApplication.getInstance().
                                getApplicationContext(), "淘宝授权失败！");
                    }
                });
                return null;

            case "highwechat":
                //高级微信
                intent = new Intent(context, ContactHigherActivity.class);
                break;

            // WXLogin.login drives its own flow from here, so no Intent is returned.
            case "bindwechat"://绑定微信
                WXLogin.login(context);
                return null;

            // Every payment field is read with getParamsValue, so an absent field reaches WXPay as
            // the four-character string "null" rather than null.
            case "xcwxpay"://微信支付
                ArrayMap<String, Object> params = getParams(uri.getQuery());
                WXPay.PayEntity payEntity = new WXPay.PayEntity("YOUR_WECHAT_APP_ID",
                        getParamsValue(params, "partnerId"),
                        getParamsValue(params, "prepayId"),
                        getParamsValue(params, "package"),
                        getParamsValue(params, "nonceStr"),
                        getParamsValue(params, "timeStamp"),
                        getParamsValue(params, "sign"));
                WXPay.pay(context, payEntity);

                return null;

            // Logged-out users go to login, users with level 2 or more open PushTaskActivity, and
            // users below level 2 get a dialog instead of a page.
            case "commissionactivitylist":
                //跳转到任务列表，等级不足时弹窗提示
                if (Auth.isLogined(context)) {
                    // In the low-level branch intent stays null, so route starts nothing; the
                    // dialog is the only visible result.
                    if (Auth.getUser_level(context) < 2) {
                        // A dialog needs an Activity window, so with any other context a low-level
                        // user sees nothing at all.
                        if (context instanceof Activity) {
                            View view = LayoutInflater.from(context).inflate(R.layout.dialog_push_task_level, null);
                            Dialog alertDialog = new AlertDialog.Builder(context)
                                    .setView(view)
                                    .create();
                            alertDialog.show();
                            view.findViewById(R.id.iv).setOnClickListener(v -> {
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            });
                            // The bt button closes the dialog and then opens InviteActivity using
                            // the same context that showed it.
                            view.findViewById(R.id.bt).setOnClickListener(v -> {
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                Intent intent1 = new Intent(context, InviteActivity.class);
                                context.startActivity(intent1);
                            });
                        }
                    } else {
                        intent = new Intent(context, PushTaskActivity.class);
                    }
                } else {
                    intent = new Intent(context, PassportActivity.class);
                }
                break;

            // Both extras go through getParamsValue, so absent id or type arrive as "null"; the
            // type extra here does not trigger broadcasting in route because the component is not
            // the receiver.
            case "commissionactivity_detail":
                //跳转到任务详情(佣金任务详情页)
                ArrayMap<String, Object> params1 = getParams(uri.getQuery());
                intent = new Intent(context, PushTaskDetailActivity.class)
                        .putExtra("id", getParamsValue(params1, "id"))
                        .putExtra("type", getParamsValue(params1, "type"));
                break;

            default:
                if (urlGiven.startsWith("app://")) {
                    // Mini-program links are handled only when the package com.tencent.mm is
                    // installed; otherwise a toast asks the user to install the client.
                    if (urlGiven.startsWith("app://launchminiapp?")) {
                        //启动小程序
                        if (isWeixinAvilible(context, "com.tencent.mm")) {
                            String user = urlGiven.substring(urlGiven.indexOf("=") + 1, urlGiven.indexOf("&") < 0 ? urlGiven.length() : urlGiven.indexOf("&"));
                            // The path is everything after the last "=", so the same example gives
                            // "pages/a"; a path that itself holds "=" would be cut at its last
                            // one.
                            String path = urlGiven.substring(urlGiven.lastIndexOf("=") + 1);
                            Log.d("route", user + "@" + path);
                            XiangChengApplication.getInstance().launchMiniApp(path, user);
                        } else {
                            ToastUtils.showToast(context, "请安装微信客户端！");
                        }

                    } else {
                        new androidx.appcompat.app.AlertDialog.Builder(context)
                                .setTitle("更新版本")//设置对话框标题
                                .setMessage("该功能已经升级了，更新App即可正常使用了哦~")//设置显示的内容
                                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                .setPositiveButton("确定", (dialog, which) -> {
                                    // 判断是否安装了应用宝
                                    if (isMobile_spExist(context)) {
                                        // 包名
                                        String pkg = context.getPackageName();

                                        // With the store package installed, a market details link
                                        // for this app's own package is opened pinned to that
                                        // store by setPackage; a failure to start it is caught and
                                        // only printed.
                                        Uri market = Uri.parse("market://details?id=" + pkg);
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, market);
                                        try {
                                            intent1.setPackage("com.tencent.android.qqdownloader");
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                            context.startActivity(intent1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Without that store the download page is opened through a
                                        // generic ACTION_VIEW, and this branch has no try/catch
                                        // around startActivity.
                                        Uri uri2 = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.eldabex.xiangcheng");
                                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                                        context.startActivity(intent2);
                                    }
                                    dialog.dismiss();
                                }).create().show();
                    }
                    // The dialog is already showing, so route must not start anything further.
                    return null;
                }
                return null;
        }
        return intent;
    }

    /**
     * Concatenating with "" turns a missing key into "null", e.g. getParamsValue({id=5}, "sign")
     * returns "null" while the "id" key returns "5".
     */
    protected static String getParamsValue(ArrayMap<String, Object> params, String key) {
        return params.get(key) + "";
    }


    /**
     * Splits a raw query into a key-to-value map without URL decoding; an empty or null query
     * gives an empty map, never null.
     */
    protected static ArrayMap<String, Object> getParams(String query) {
        ArrayMap<String, Object> result = new ArrayMap<>();
        if (TextUtils.isEmpty(query)) return result;
        // Pairs are split on "&"; a later duplicate key overwrites an earlier one, so "id=1&id=2"
        // keeps "2".
        String[] elements_total = query.split("&");
        for (int i = 0; i < elements_total.length; ++i) {
            if (i < elements_total.length) {
                String elements = elements_total[i];
                // The limit of 2 splits only on the first "=", so "a=b=c" maps a to "b=c", while a
                // bare "flag" has no "=" and maps to itself as "flag" -> "flag".
                String[] array = elements.split("=", 2);
                if (array.length >= 2) {
                    result.put(array[0], array[1]);
                } else {
                    // 没有值的参数以键本身作为值
                    result.put(array[0], array[0]);
                }
            }
        }
        return result;
    }

    /**
     * Hands the link to whatever app handles ACTION_VIEW; no FLAG_ACTIVITY_NEW_TASK is added here,
     * so the caller's context must be able to start an activity as it is.
     */
    public static void openWebWithBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Starts the OAuth flow for the stored user id; without an id it only shows a toast saying the
     * login state has expired.
     */
    private static void setUrl(Context context) {
        if (SPUtil.getUserId() != null && SPUtil.getUserId().length() > 0) {
            String mUrl = String.format("%sauth/oauth?state=%s", RequestConfig.oauthHost, SPUtil.getUserId());
            // The redirect lookup does blocking network I/O, which Android forbids on the main
            // thread, so it runs on a new plain thread.
            new Thread(() -> {
                String url1 = getRedirectUrl(mUrl);
                // url1 can be null when the lookup fails, and the web view is still started with
                // that value; type_show 5 is passed through as given.
                Intent intent1 = new Intent(XiangChengApplication.getInstance(), Webview1Activity.class);
                intent1.putExtra("type_show", 5);
                intent1.putExtra("url", url1);
                context.startActivity(intent1);
            }).start();
        } else {
            ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "登入状态失效，请重新登入！");
        }
    }

    /**
     * Returns the Location header of the first response without visiting it, or null on any
     * exception or when the server sends no such header.
     */
    private static String getRedirectUrl(String url) {
        String redirectUrl = null;
        try {
            URL serverUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
            // Redirect following is turned off so the 3xx response itself is seen; with following
            // on, the Location header of the final page would be read instead.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(5000);
            // getHeaderField opens the connection implicitly, so the 5000 ms connect timeout set
            // above governs this call.
            redirectUrl = conn.getHeaderField("Location");
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redirectUrl;
    }

}
