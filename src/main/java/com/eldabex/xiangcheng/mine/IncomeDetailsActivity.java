/*
 * Builds a two-list income screen. onCreate wires the title, the back and history buttons and two
 * RecyclerViews, then getData fetches an IncomeData from getUrl and fills the total, the period
 * text and both adapters. The loaded IncomeBen is kept so that a tap on a platform row can pass
 * the period, the full platform list and that row's platform and months to
 * RevenueOrdeDetailsActivity. getTitleText and getUrl are the points a subclass changes, and both
 * are read during onCreate.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.mine.adapter.Incom1Adapter;
import com.eldabex.xiangcheng.mine.adapter.Incom2Adapter;
import com.eldabex.xiangcheng.mine.adapter.IncomeBen;
import com.eldabex.xiangcheng.mine.adapter.IncomeData;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.io.Serializable;

/**
 * 已结算收益: this month's settled income per platform (Incom1Adapter, a row opens its orders)
 * and the lines of the settlement (Incom2Adapter). IncomeNextDetailsActivity shows the coming
 * settlement the same way.
 */
public class IncomeDetailsActivity extends BaseActivity {

    private TextView timeTxt;
    private TextView priceAll;
    private Incom1Adapter incom1Adapter;
    private Incom2Adapter incom2Adapter;
    /**
     * Null until a successful load; the row click handler checks it before reading.
     */
    private IncomeBen incomeBen;

    /**
     * Overridable title, read once in onCreate.
     */
    protected String getTitleText() {
        return "本月结算收益";
    }

    /**
     * Full URL built on RequestConfig.host. A subclass returns another endpoint and reuses the
     * whole screen unchanged.
     */
    protected String getUrl() {
        return RequestConfig.host + "user/index/settle_income";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);
        ((TextView) findViewById(R.id.title_textview)).setText(getTitleText());
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        timeTxt = findViewById(R.id.time_txt);
        priceAll = findViewById(R.id.price_all);
        findViewById(R.id.historical_records).setOnClickListener(v -> startActivity(new Intent(this, HistoricalBenefitsActivity.class)));

        RecyclerView platformRecycler = findViewById(R.id.recycle);
        platformRecycler.setLayoutManager(new LinearLayoutManager(this));
        incom1Adapter = new Incom1Adapter(R.layout.item_income_platform);
        platformRecycler.setAdapter(incom1Adapter);
        incom1Adapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores taps made before the data arrives. The position indexes incomeBen.getList(),
            // the same list handed to incom1Adapter, so each row matches its item.
            if (incomeBen == null || incomeBen.getList() == null) {
                return;
            }
            IncomeBen.ListBean item = incomeBen.getList().get(position);
            Intent intent = new Intent(this, RevenueOrdeDetailsActivity.class);
            intent.putExtra("star_time", incomeBen.getSmonths());
            intent.putExtra("end_time", incomeBen.getEmonths());
            // The whole platform list goes along, not only the tapped row. The cast requires the
            // runtime list to be Serializable.
            intent.putExtra("listBean", (Serializable) incomeBen.getList());
            intent.putExtra("type", item.getPlatform());
            intent.putExtra("months", item.getMonths());
            startActivity(intent);
        });

        RecyclerView settleRecycler = findViewById(R.id.recyclerview);
        settleRecycler.setLayoutManager(new LinearLayoutManager(this));
        incom2Adapter = new Incom2Adapter(R.layout.item_income_settle);
        settleRecycler.setAdapter(incom2Adapter);

        getData();
    }

    private void getData() {
        showProgressDialog();
        new DataRequest<IncomeData>().noParamsRequest(this, "IncomeDetailsActivity", getUrl(), IncomeData.class, new RequestCallback<IncomeData>() {
            @Override
            public void onDone(IncomeData requestBack) {
                hideProgressDialog();
                // A response counts as success only when code is 1 and data is present; anything
                // else shows the same toast as onErr.
                if (requestBack.getCode() != 1 || requestBack.getData() == null) {
                    ToastUtils.showToast(IncomeDetailsActivity.this, "数据加载失败！");
                    return;
                }
                incomeBen = requestBack.getData();
                // Falls back to 0.00 when the total is missing.
                priceAll.setText(String.format("¥%s", incomeBen.getIncome_total() != null ? incomeBen.getIncome_total() : "0.00"));
                // Prefers the range "start 至 end(完成订单)". With only month present, that value is
                // shown as it is; with neither, the text is left unchanged.
                if (incomeBen.getSmonths() != null && incomeBen.getEmonths() != null) {
                    timeTxt.setText(String.format("%s 至 %s(完成订单)", incomeBen.getSmonths(), incomeBen.getEmonths()));
                } else if (incomeBen.getMonth() != null) {
                    timeTxt.setText(incomeBen.getMonth());
                }
                // A null list leaves its adapter as it was instead of clearing it.
                if (incomeBen.getList() != null) {
                    incom1Adapter.setNewData(incomeBen.getList());
                }
                if (incomeBen.getSettle_list() != null) {
                    incom2Adapter.setNewData(incomeBen.getSettle_list());
                }
            }

            @Override
            public void onErr(IncomeData requestBack) {
                hideProgressDialog();
                ToastUtils.showToast(IncomeDetailsActivity.this, "数据加载失败！");
            }
        });
    }
}
