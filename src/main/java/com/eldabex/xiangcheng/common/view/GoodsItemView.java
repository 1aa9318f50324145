/*
 * Renders one goods list row from a goods map and a user map, and wires its tap targets. Child
 * views are looked up once in onFinishInflate, so bindData can only run after this view is
 * inflated from a layout that has these ids. bindData fills the image, a title with an inline
 * icon, the price, the struck-through original price, the coupon, the self-purchase saving, the
 * share commission, the comment count and, when pushType is 1, the group-push toggle. The type and
 * everytype values set beforehand decide which navigation and statistics events a tap sends. The
 * push toggle writes plan_status back into the passed map after a successful request, so the
 * caller's data stays in step with the button.
 */
package com.eldabex.xiangcheng.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.NewGoodsShareActivity;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.ActivityUtil;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.Locale;
import java.util.Map;

public class GoodsItemView extends RelativeLayout {
    ImageView goodsImageView;
    TextView goodsNameTextView;
    TextView activityStatusTextView;
    TextView priceTextView;
    TextView oriPriceTextView;
    ViewGroup couponWrapper;
    TextView counponTextView;
    TextView goodsCommentTextView;
    LinearLayout self_save_wrapper;
    TextView selfSaveTitleTextView;
    TextView selfSaveValTextView;
    ViewGroup commissionShareWrapper;
    TextView commissionShareTitleTextView;
    TextView commissionShareValTextView;
    TextView shopName;
    public ImageView selectStatus;

    // 群助手
    RelativeLayout rl_helper_push;
    TextView tv_helper_pushSwitch;
    TextView tv_helperPushTime;

    /**
     * Compared with "1" to pick the search variant of navigation and statistics, and null means
     * the default goods-id path. The listeners read it when a tap happens, not at bind time, so
     * calling setType after bindData still takes effect.
     */
    private String type;
    /**
     * Parsed with Integer.valueOf when the home share event is sent, so it must hold digits when
     * set.
     */
    private String everytype;
    public void setEverytype(String everytype) {
        this.everytype = everytype;
    }
    public void setType(String type) {
        this.type = type;
    }

    public GoodsItemView(Context context) {
        super(context);
    }

    public GoodsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GoodsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Lookups wait until inflation has finished so the children exist. A view built in code with
     * these constructors and no inflated children never gets its fields set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Caches the children by id. bindData dereferences these fields, so the inflated layout must
     * contain each id it uses.
     */
    void initView() {
        shopName = (TextView) findViewById(R.id.goods_shopName);
        goodsImageView = findViewById(R.id.goods_imageView);
        activityStatusTextView = findViewById(R.id.activity_status);
        goodsNameTextView = findViewById(R.id.goods_name_textview);
        priceTextView = findViewById(R.id.price_textview);
        oriPriceTextView = findViewById(R.id.ori_price_textview);
        couponWrapper = findViewById(R.id.coupon_wrapper);
        counponTextView = findViewById(R.id.coupon_textview);
        self_save_wrapper = findViewById(R.id.self_save_wrapper);
        selfSaveTitleTextView = findViewById(R.id.self_save_title);
        selfSaveValTextView = findViewById(R.id.self_save_val);
        commissionShareWrapper = findViewById(R.id.commission_wrapper);
        commissionShareTitleTextView = findViewById(R.id.share_title);
        commissionShareValTextView = findViewById(R.id.share_commission);
        goodsCommentTextView = findViewById(R.id.goods_comment);
        selectStatus=findViewById(R.id.select_status);
        rl_helper_push=findViewById(R.id.rl_goodsItem_helper_push);
        tv_helper_pushSwitch=findViewById(R.id.tv_goodsItem_helper_pushSwitch);
        tv_helperPushTime=findViewById(R.id.tv_goodsItem_helper_pushTime);
    }

    /**
     * Binds the row for list position pos. A pushType of 1 shows the group-push controls and any
     * other value hides them. Listeners are replaced on every call, so a recycled view only acts
     * on the latest goodsInfo. goodsInfo must accept put, because the push toggle writes
     * plan_status into it.
     */
    public void bindData(final int pos, final Map goodsInfo, final Map userInfo, int  pushType) {
        // Row tap sends goodslist_click first. For type "1" it then sends the search statistics
        // (only when logged in) and opens the goods page by sku_id, sku_name and position. With no
        // type it may trim the activity stack before opening the page by id. Any other non-null
        // type opens nothing.
        this.setOnClickListener(v -> {
            goodsInfo.get(pos);

            DimensionStatisticsUtil.statistics(getContext(), "goodslist_click", goodsInfo);

            if(type!=null && type.equals("1")){
                ArrayMap searchGoodsList = new ArrayMap();
                searchGoodsList.put("sku_id",String.valueOf(goodsInfo.get("sku_id")));
                searchGoodsList.put("sku_name",String.valueOf(goodsInfo.get("sku_name")));
                searchGoodsList.put("index",pos);
                if (Auth.isLogined(getContext())) {
                    DimensionStatisticsUtil.statistics(getContext(), "search_goods_list_click", searchGoodsList);
                }
            }

            if(type!=null){
                if(type.equals("1")){
                    GoodsActivity.start(getContext(),  String.valueOf(goodsInfo.get("sku_id")), String.valueOf(goodsInfo.get("sku_name")), String.valueOf(pos),type);
                }
            }else{
                // removeOldActivity runs only while more than one activity is tracked.
                if(ActivityUtil.getAppManager().activityList.size()>1)ActivityUtil.getAppManager().removeOldActivity();
                GoodsActivity.start(getContext(), String.valueOf(goodsInfo.get("id")) );
            } //1  搜索
        });

         IvLoadHelper.getInstance().loadNormalNetworkImage(
                getContext(),
                String.valueOf(goodsInfo.get("img")),
                goodsImageView
        );

        // A status of 1 shows the ended label and 2 shows the not-started label. Any other value,
        // or a missing key, hides the label. The value is cast directly, so it must be an Integer.
        if (goodsInfo.get("status") != null) {
            activityStatusTextView.setVisibility(VISIBLE);
            Integer status = (Integer) goodsInfo.get("status");
            if (status == 1) {
                activityStatusTextView.setText("活动已结束");
            } else if (status == 2) {
                activityStatusTextView.setText("活动还未开始");
            } else {
                activityStatusTextView.setVisibility(GONE);
            }
        } else {
            activityStatusTextView.setVisibility(GONE);
        }
        // The text is cleared explicitly so a recycled row does not keep the previous shop name.
        if (goodsInfo.get("shop_name") != null) {
            shopName.setText(goodsInfo.get("shop_name").toString());
        } else {
            shopName.setText("");
        }

        // The title is HTML whose img src is a drawable resource id. The ImageGetter parses that
        // id back and sets the bounds to the intrinsic size, which Html needs to draw the image.
        // sku_name is escaped so markup in a name shows as plain text. Owner "g" gets its own
        // icon; every other owner, including a missing one, gets the default icon.
        if (goodsInfo.get("owner") == null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            //没有owner时使用默认图标
            String oneText = "<img src='" + R.drawable.jingdongicon_item + "'> <span> " + Html.escapeHtml(String.valueOf(goodsInfo.get("sku_name"))) + "</span>";
            goodsNameTextView.setText(Html.fromHtml(oneText, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = getContext().getResources().getDrawable(id);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));
        }else if (String.valueOf(goodsInfo.get("owner")).equals("g") ) {
            String oneText = "<img src='" + R.drawable.jingdongiconmine + "'> <span> " + Html.escapeHtml(String.valueOf(goodsInfo.get("sku_name"))) + "</span>";
            goodsNameTextView.setText(Html.fromHtml(oneText, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = getContext().getResources().getDrawable(id);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));
        } else if (String.valueOf(goodsInfo.get("owner")).equals("p")) {
            String oneText = "<img src='" + R.drawable.jingdongicon_item + "'> <span> " + Html.escapeHtml(String.valueOf(goodsInfo.get("sku_name"))) + "</span>";
            goodsNameTextView.setText(Html.fromHtml(oneText, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = getContext().getResources().getDrawable(id);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));
        }else{
            String oneText = "<img src='" + R.drawable.jingdongicon_item + "'> <span> " + Html.escapeHtml(String.valueOf(goodsInfo.get("sku_name"))) + "</span>";
            goodsNameTextView.setText(Html.fromHtml(oneText, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = getContext().getResources().getDrawable(id);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));
        }
        // A missing after_coupon_price is turned into 0 before conversion.
        float afterCouponPrice = Utils.convertToFloat(String.valueOf(goodsInfo.get("after_coupon_price") != null ? goodsInfo.get("after_coupon_price") : 0), 0);
        String price;
        // An is_pingou of 1 shows pingou_price in place of the after-coupon price; the value is
        // cast to Integer, so it must be one. Both prices use Locale.US and two decimals, so 12.5
        // gives "¥ 12.50".
        if (goodsInfo.get("is_pingou") != null && ((Integer) goodsInfo.get("is_pingou")) == 1) {
            price = String.format("¥ %s", String.format(Locale.US, "%.2f", Utils.convertToFloat(String.valueOf(goodsInfo.get("pingou_price")), 0)));
        } else {
            price = String.format("¥ %s", String.format(Locale.US, "%.2f", afterCouponPrice));
        }
        SpannableString spannablePrice = new SpannableString(price);

        // Shrinks the decimal point and the fraction to 80% of the size. In "¥ 12.50" the span
        // covers ".50". Locale.US above makes the separator a dot, so indexOf finds it.
        spannablePrice.setSpan(new RelativeSizeSpan(0.8f), price.indexOf("."), price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        priceTextView.setText(spannablePrice);

        // The original price is printed as the raw value, not reformatted. setFlags replaces the
        // whole flag set, leaving only strike-through and anti-alias.
        oriPriceTextView.setText(String.format("¥ %s", goodsInfo.get("price")));
        oriPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The coupon box shows only for a discount above 0, rounded to whole units, so 5.6 shows
        // "¥6".
        float discount = Utils.convertToFloat(String.valueOf(goodsInfo.get("coupon_discount") != null ? goodsInfo.get("coupon_discount") : 0),0);

        if (discount > 0) { // 展示coupon
            couponWrapper.setVisibility(VISIBLE);
            if (goodsInfo.get("coupon_discount") != null) {
                counponTextView.setText(String.format("¥%.0f",Utils.convertToFloat(String.valueOf(goodsInfo.get("coupon_discount")), 0)));
            }
        } else {
            couponWrapper.setVisibility(GONE);
        }


            // A commission_app above 0 shows the self-purchase saving through Utils.floatFormat.
            // Otherwise the two labels read as a buy prompt.
            if (Utils.convertToFloat(String.valueOf(goodsInfo.get("commission_app") != null ? goodsInfo.get("commission_app") : 0), 0) > 0) {
                selfSaveTitleTextView.setText("自购省");
                selfSaveValTextView.setText(String.format("¥ %s", Utils.floatFormat(Double.parseDouble(String.valueOf(goodsInfo.get("commission_app"))))));
            } else {
                selfSaveTitleTextView.setText("立 即");
                selfSaveValTextView.setText("购 买");
            }

        // Tapping the saving box opens the goods page like the row tap, but without
        // goodslist_click and without trimming the activity stack. Any type other than "1" opens
        // the page by id.
        self_save_wrapper.setOnClickListener(v -> {
            if(type!=null && type.equals("1")){
                ArrayMap searchGoodsList = new ArrayMap();
                searchGoodsList.put("sku_id",String.valueOf(goodsInfo.get("sku_id")));
                searchGoodsList.put("sku_name",String.valueOf(goodsInfo.get("sku_name")));
                searchGoodsList.put("index",pos);
                if (Auth.isLogined(getContext())) {
                    DimensionStatisticsUtil.statistics(getContext(), "search_goods_list_click", searchGoodsList);
                }
            }

            if(type!=null && type.equals("1")){
                GoodsActivity.start(getContext(),  String.valueOf(goodsInfo.get("sku_id")), String.valueOf(goodsInfo.get("sku_name")), String.valueOf(pos),type);
            }else{
                GoodsActivity.start(getContext(), String.valueOf(goodsInfo.get("id")) );
            }

        });

        // The base commission comes from commission. xc_plan overrides it when it is a map with a
        // commission above 0 and a non-null status other than 1. Example: with commission 2, a
        // plan commission of 3 and status 0, the row shows 3; with status 1 it keeps 2.
        float commission = Utils.convertToFloat(String.valueOf(goodsInfo.get("commission")), 0);
        if (goodsInfo.get("xc_plan") != null && goodsInfo.get("xc_plan") instanceof Map) {
            if (Utils.convertToFloat(String.valueOf(((Map) goodsInfo.get("xc_plan")).get("commission")), 0) > 0 && ((Map) goodsInfo.get("xc_plan")).get("status") != null && (Integer) ((Map) goodsInfo.get("xc_plan")).get("status") != 1) {
                commission = Utils.convertToFloat(String.valueOf(((Map) goodsInfo.get("xc_plan")).get("commission")), 0);
            }
        }

        if (commission > 0) {
            commissionShareTitleTextView.setText("分享赚");
            // The float is printed directly, so 3 shows as "¥ 3.0" rather than with two fixed
            // decimals.
            commissionShareValTextView.setText(String.format("¥ %s", commission));
        } else {
            commissionShareTitleTextView.setText("立 即");
            commissionShareValTextView.setText("推  广");
        }

        boolean showCommission = false;

        // The share box is shown and given its listener only for a logged-in user whose level
        // parses above 1.
        if (Auth.isLogined(getContext()) && userInfo.containsKey("level") && userInfo.get("level") != null && Integer.valueOf(String.valueOf(userInfo.get("level"))) > 1) {
            commissionShareWrapper.setVisibility(VISIBLE);
            commissionShareWrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the share page with sku_id. toString is called on that value, so
                    // sku_id must be present. The statistics follow the launch.
                    Intent intent = new Intent(getContext(), NewGoodsShareActivity.class);
                    intent.putExtra("goods_id", goodsInfo.get("sku_id").toString());
                    getContext().startActivity(intent);
                    goodsInfo.get(pos);

                    if (Auth.isLogined(getContext())) {
                        DimensionStatisticsUtil.statistics(getContext(), "goodslist_clickshare", goodsInfo);
                    }

                    // Without a type, only goodslist_clickshare is sent.
                    if(type==null){return;}

                    if(type!=null && type.equals("1")){
                        ArrayMap searchGoodsList = new ArrayMap();
                        searchGoodsList.put("sku_id",String.valueOf(goodsInfo.get("sku_id")));
                        searchGoodsList.put("sku_name",String.valueOf(goodsInfo.get("sku_name")));
                        searchGoodsList.put("index",pos);
                        if (Auth.isLogined(getContext())) {
                            DimensionStatisticsUtil.statistics(getContext(), "search_goods_share_click", searchGoodsList);
                        }
                    }

                    // The home share event goes out when everytype is set and type is "9", and it
                    // carries everytype as an integer.
                    if(everytype!=null && type.equals("9")){
                        ArrayMap inlineEverydis = new ArrayMap();
                        inlineEverydis.put("sku_id",String.valueOf(goodsInfo.get("sku_id")));
                        inlineEverydis.put("sku_name",String.valueOf(goodsInfo.get("sku_name")));
                        inlineEverydis.put("index",pos);
                        inlineEverydis.put("everytype",Integer.valueOf( everytype));
                        if (Auth.isLogined(getContext())) {
                            DimensionStatisticsUtil.statistics(getContext(), "home_everydaybuy_share", inlineEverydis);
                        }
                    }

                }
            });
        } else {
            commissionShareWrapper.setVisibility(GONE);
        }

        /**
         * 获取用户等级  大于1-->分享赚显示
         */
        if (userInfo != null) {
            if (userInfo.get("level") != null) {
                if ((Integer) userInfo.get("level") > 1) {
                    showCommission = true;
                }
                commissionShareWrapper.setVisibility(showCommission ? VISIBLE : GONE);
            }
        }

        // A missing count shows 0.
        goodsCommentTextView.setText(String.format("好评数 %s", goodsInfo.get("comments") != null ? goodsInfo.get("comments") : 0));

        // 1 时显示群推送
      rl_helper_push.setVisibility(pushType==1?VISIBLE:GONE);
        // plan_status is cast to int, so with pushType 1 every goods map needs a numeric
        // plan_status. A value of 0 shows the join button and any other value shows the remove
        // button.
        if(pushType==1){
            if((int)goodsInfo.get("plan_status")==0){
                tv_helper_pushSwitch.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_helper_pushSwitch.setBackground(getResources().getDrawable(R.drawable.copy_btn_bg));
                tv_helper_pushSwitch.setText("加入群助手");
            }else{
                tv_helper_pushSwitch.setBackground(getResources().getDrawable(R.drawable.shape_5corner_gradual_orange));
                tv_helper_pushSwitch.setTextColor(getResources().getColor(R.color.white));
                tv_helper_pushSwitch.setText("移除群推送");
            }

            // The click reads plan_status from the map at tap time, and onData keeps that value
            // updated. So after each successful response the next tap does the opposite action.
            tv_helper_pushSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if((int)goodsInfo.get("plan_status")==0){
                        // assistant_add_click is sent only when sku_id and sku_name are both
                        // present and the user is logged in. The add request goes out either way.
                        if(goodsInfo.containsKey("sku_id") && goodsInfo.get("sku_id") != null && goodsInfo.containsKey("sku_name") && goodsInfo.get("sku_name") != null){
                            String sku_id =String.valueOf(goodsInfo.get("sku_id"));
                            String sku_name =String.valueOf(goodsInfo.get("sku_name"));
                            ArrayMap helperAddGoodsToPush = new ArrayMap();
                            helperAddGoodsToPush.put("sku_id",sku_id);
                            helperAddGoodsToPush.put("sku_name", sku_name);
                            if (Auth.isLogined(getContext())) {
                                DimensionStatisticsUtil.statistics(getContext(), "assistant_add_click", helperAddGoodsToPush);
                            }
                        }


                        // getContext() is cast to BaseActivity for both the request and the
                        // observer, so the row must live in such an activity.
                        Api.beforeSub((BaseActivity) getContext(), Api.service2().postHelperAddGroupPush(String.valueOf(goodsInfo.get("sku_id"))))
                                .subscribe(new MObserverResponse<ResponseBody>((BaseActivity) getContext(), true){
                                    @Override
                                    protected void onData(ResponseBody data) {
                                        // The server's data is shown as a toast. The map and the
                                        // button are then switched to the added state without
                                        // reloading the list.
                                        ToastUtils.showToast(getContext(),data.getData().toString());
                                        //手动更新本地状态
                                        goodsInfo.put("plan_status",1);
                                        tv_helper_pushSwitch.setBackground(getResources().getDrawable(R.drawable.shape_5corner_gradual_orange));
                                        tv_helper_pushSwitch.setTextColor(getResources().getColor(R.color.white));
                                        tv_helper_pushSwitch.setText("移除群推送");
                                    }
                                });
                        goodsInfo.get(pos);
                        if (Auth.isLogined(getContext())) {
                            DimensionStatisticsUtil.statistics(getContext(), "goodslist_add_assistant", goodsInfo);
                        }
                    }else{
                        // Removal calls service() while adding calls service2(). On success, the
                        // map and the button return to the join state.
                        Api.beforeSub((BaseActivity) getContext(), Api.service().delGroupPush(String.valueOf(goodsInfo.get("sku_id"))))
                                .subscribe(new MObserverResponse<ResponseBody>((BaseActivity) getContext(), true){
                                    @Override
                                    protected void onData(ResponseBody data) {
                                        ToastUtils.showToast(getContext(),data.getData().toString());
                                        //手动更新本地状态
                                        goodsInfo.put("plan_status",0);
                                        tv_helper_pushSwitch.setTextColor(getResources().getColor(R.color.colorAccent));
                                        tv_helper_pushSwitch.setBackground(getResources().getDrawable(R.drawable.copy_btn_bg));
                                        tv_helper_pushSwitch.setText("加入群助手");
                                    }
                                });
                    }

                }
            });
            // The value is shown as given, so a missing plan_time prints as "null".
            tv_helperPushTime.setText(String.valueOf(goodsInfo.get("plan_time")) );
        }

    }

}
