/*
 * Loads one commission task by id and shows its header, its goods and, unless it is upcoming, an
 * earnings list. onCreate reads the extras and wires the views, loadDetail picks the request by
 * type, and showDetail fills the screen, settles statusType when it is -1 and calls selectIncome.
 * goods is the list the goods adapter was built with, so it is only cleared and refilled, never
 * replaced. incomeDatas is replaced on each tab switch and doubles as a marker for dropping stale
 * replies.
 */
package com.eldabex.xiangcheng.pushtask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.pushtask.adapter.IncomePartnerAdapter;
import com.eldabex.xiangcheng.pushtask.adapter.IncomeVipAdapter;
import com.eldabex.xiangcheng.pushtask.adapter.PushTaskGoodsAdapter;
import com.eldabex.xiangcheng.pushtask.bean.FollowStatusBean;
import com.eldabex.xiangcheng.pushtask.bean.PushTaskDetailBean;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 任务详情: the task's goods and, once it has started, the earnings of it (own orders, or the
 * sales ranking). Started by the follow list and by the router with "id" and "type".
 */
public class PushTaskDetailActivity extends BaseActivity {

    /**
     * statusType is a PushTaskGoodsAdapter type (0 ended, 1 running, 2 upcoming). -1 means the
     * caller did not know it, and it is taken from the task's status.
     */
    public static void start(Context context, String id, int type, int statusType) {
        Intent intent = new Intent(context, PushTaskDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("statusType", statusType);
        context.startActivity(intent);
    }

    private String id;
    /**
     * Task type; 0 when the extra is missing or not a number, which sends loadDetail to its second
     * request.
     */
    private int type;
    private int statusType;
    /**
     * "1" lists the user's own orders of the task, "2" the sales ranking.
     */
    private String incomeType = "1";

    private TextView titleTv;
    private TextView timeTv;
    private TextView ruleTv;
    private ImageView imageIv;
    private TextView incomeOrderTv;
    private TextView incomeRankTv;
    private View incomeLayout;
    private PushTaskGoodsAdapter goodsAdapter;
    private RecyclerView incomeRecycler;
    private List<PushTaskDetailBean.SkuInfoBean> goods = new ArrayList<>();
    private List<Map> incomeDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_task_detail);
        ((TextView) findViewById(R.id.title_textview)).setText("任务详情");
        ImageButton backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> finish());
        id = getIntent().getStringExtra("id");
        // The router passes "type" as a String, start() as an int.
        Object typeExtra = getIntent().getExtras() != null ? getIntent().getExtras().get("type") : null;
        try {
            // String.valueOf lets both forms parse: an Integer 4 and a String "4" both give 4.
            type = typeExtra == null ? 0 : Integer.parseInt(String.valueOf(typeExtra));
        } catch (NumberFormatException e) {
            type = 0;
        }
        // -1 when the extra is missing, which leaves the status to showDetail.
        statusType = getIntent().getIntExtra("statusType", -1);

        titleTv = findViewById(R.id.title_tv);
        timeTv = findViewById(R.id.time_tv);
        ruleTv = findViewById(R.id.tv_content);
        imageIv = findViewById(R.id.image_iv);
        incomeLayout = findViewById(R.id.income_layout);
        incomeOrderTv = findViewById(R.id.text1);
        incomeRankTv = findViewById(R.id.text2);

        RecyclerView goodsRecycler = findViewById(R.id.goods_recyclerView);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsRecycler.setNestedScrollingEnabled(false);
        // Until the detail arrives, an unknown status draws rows as running; showDetail replaces
        // the type once the status is known.
        goodsAdapter = new PushTaskGoodsAdapter(R.layout.item_push_task_goods, goods, statusType < 0 ? PushTaskGoodsAdapter.TYPE_NOW : statusType);
        goodsRecycler.setAdapter(goodsAdapter);
        // The position is looked up in goods, the same list the adapter draws.
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> openGoods(goods.get(position)));
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_operation) {
                PushTaskDetailBean.SkuInfoBean item = goods.get(position);
                // statusType is read at click time, so it already holds the value showDetail
                // settled. Upcoming rows toggle follow; other rows share unless percentage is
                // exactly "100".
                if (statusType == PushTaskGoodsAdapter.TYPE_WILL) {
                    changeFollow(item, position);
                } else if (!"100".equals(item.getPercentage())) {
                    shareGoods(item);
                }
            }
        });

        incomeRecycler = findViewById(R.id.recycler);
        incomeRecycler.setLayoutManager(new LinearLayoutManager(this));
        incomeRecycler.setNestedScrollingEnabled(false);
        incomeOrderTv.setOnClickListener(v -> selectIncome("1"));
        incomeRankTv.setOnClickListener(v -> selectIncome("2"));

        loadDetail();
    }

    /**
     * Type 4 tasks are 爆款 tasks, later types 动销 tasks; each has its own detail request.
     */
    private void loadDetail() {
        // Any type but 4, including the 0 fallback, takes getPushTaskDetail4.
        Observable<ResponseBody<PushTaskDetailBean>> observable = type == 4
                ? Api.service().getPushTaskDetail3(id)
                : Api.service().getPushTaskDetail4(id);
        Api.beforeSub(this, observable).subscribe(new MObserverResponse<ResponseBody<PushTaskDetailBean>>(this, true) {
            @Override
            protected void onData(ResponseBody<PushTaskDetailBean> data) {
                PushTaskDetailBean bean = data.getData();
                // A reply without data leaves the screen as laid out.
                if (bean == null) {
                    return;
                }
                showDetail(bean);
            }
        });
    }

    private void showDetail(PushTaskDetailBean bean) {
        // A status given by the caller wins, and only -1 is replaced. Status 0 maps to upcoming, 1
        // to running and anything else to ended.
        if (statusType < 0) {
            if (bean.getStatus() == 0) {
                statusType = PushTaskGoodsAdapter.TYPE_WILL;
            } else if (bean.getStatus() == 1) {
                statusType = PushTaskGoodsAdapter.TYPE_NOW;
            } else {
                statusType = PushTaskGoodsAdapter.TYPE_FINISH;
            }
            goodsAdapter.setAdaterType(statusType);
        }
        titleTv.setText(bean.getTitle() != null ? bean.getTitle() : "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Times are seconds; the long multiply by 1000 gives Date milliseconds, formatted in the
        // device's default time zone.
        timeTv.setText(String.format("活动时间：%s 至 %s", format.format(new Date(bean.getBeginTime() * 1000)), format.format(new Date(bean.getEndTime() * 1000))));
        if (!TextUtils.isEmpty(bean.getRule())) {
            ruleTv.setVisibility(View.VISIBLE);
            ruleTv.setText(bean.getRule());
        } else {
            ruleTv.setVisibility(View.GONE);
        }
        // With no image URL the image view keeps whatever it already showed.
        if (!TextUtils.isEmpty(bean.getImage())) {
            Glide.with(this).load(bean.getImage()).into(imageIv);
        }
        // Clearing and refilling keeps the adapter's list reference valid; a missing skuInfo
        // leaves the list empty.
        goods.clear();
        if (bean.getSkuInfo() != null) {
            goods.addAll(bean.getSkuInfo());
        }
        goodsAdapter.notifyDataSetChanged();
        // Earnings exist only once the task has started.
        if (statusType == PushTaskGoodsAdapter.TYPE_WILL) {
            incomeLayout.setVisibility(View.GONE);
        } else {
            incomeLayout.setVisibility(View.VISIBLE);
            // Reloads the tab last chosen, which is the orders tab on first load.
            selectIncome(incomeType);
        }
    }

    private void selectIncome(String incomeType) {
        this.incomeType = incomeType;
        incomeOrderTv.setTextColor("1".equals(incomeType) ? getResources().getColor(R.color.endOrange) : Color.parseColor("#999999"));
        incomeRankTv.setTextColor("2".equals(incomeType) ? getResources().getColor(R.color.endOrange) : Color.parseColor("#999999"));
        // A fresh list and adapter per selection drop the old rows at once; target below remembers
        // which list this request belongs to.
        incomeDatas = new ArrayList<>();
        if ("1".equals(incomeType)) {
            incomeRecycler.setAdapter(new IncomePartnerAdapter(R.layout.item_income_partner, incomeDatas));
        } else {
            incomeRecycler.setAdapter(new IncomeVipAdapter(R.layout.item_income_vip, incomeDatas));
        }
        List<Map> target = incomeDatas;
        // Always sends id with the fixed arguments "1" and "20"; choosing the same tab again
        // repeats the request.
        Api.beforeSub(this, Api.service().getPushTaskDetail(id, incomeType, "1", "20"))
                .subscribe(new MObserverResponse<ResponseBody<PushTaskDetailBean>>(this, false) {
                    @Override
                    protected void onData(ResponseBody<PushTaskDetailBean> data) {
                        // A reply for a tab that is no longer selected is dropped.
                        if (target != incomeDatas || data.getData() == null || data.getData().getList() == null) {
                            return;
                        }
                        // Rows are appended to the list the current adapter holds, then redrawn.
                        incomeDatas.addAll(data.getData().getList());
                        incomeRecycler.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * JD goods open the goods screen, own-store goods their web detail page.
     */
    private void openGoods(PushTaskDetailBean.SkuInfoBean item) {
        // Off-shelf goods stop here, before either route is opened.
        if (item.getGoods_status() == 0) {
            ToastUtils.showToast(this, "商品已下架");
            return;
        }
        if (item.getProductType() == 0) {
            Router.route(this, "app://goods?id=" + item.getSkuId());
        } else {
            Router.route(this, "https://m.shop.example/dist/index.html#/detail?id=" + item.getSkuId());
        }
    }

    private void shareGoods(PushTaskDetailBean.SkuInfoBean item) {
        // productType 0 uses the goodsshare route; any other value uses the cxgoodsshare route.
        if (item.getProductType() == 0) {
            Router.route(this, "app://goodsshare?id=" + item.getSkuId());
        } else {
            Router.route(this, "app://cxgoodsshare?id=" + item.getSkuId());
        }
    }

    private void changeFollow(PushTaskDetailBean.SkuInfoBean item, int position) {
        // Sends the sku id, the fixed value "2" and the product type as a string.
        Api.beforeSub(this, Api.service().changeFollow(item.getSkuId(), "2", String.valueOf(item.getProductType())))
                .subscribe(new MObserverResponse<ResponseBody<FollowStatusBean>>(this, true) {
                    @Override
                    protected void onData(ResponseBody<FollowStatusBean> data) {
                        // Uses the server's follow value when present. Without data it flips the
                        // local one, so 1 becomes 0 and any other value becomes 1.
                        int follow = data.getData() != null ? data.getData().getFollow() : (item.getFollow() == 1 ? 0 : 1);
                        item.setFollow(follow);
                        ToastUtils.showToast(PushTaskDetailActivity.this, follow == 1 ? "关注成功" : "取消关注成功");
                        // Only the clicked row is redrawn, at the position captured when it was
                        // clicked.
                        goodsAdapter.notifyItemChanged(position);
                    }
                });
    }
}
