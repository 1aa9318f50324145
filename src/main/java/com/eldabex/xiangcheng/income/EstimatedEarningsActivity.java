/*
 * Shows estimated income over a recent span of days. onCreate wires the views and two tabs.
 * getData turns a day count into start and end dates and requests the totals, and showData fills
 * three summary texts and rebuilds the line chart from the daily list. The first 7-day load is
 * started from onCreate, and each later tab selection requests again. A progress dialog is shown
 * for every request and hidden on both success and error.
 */
package com.eldabex.xiangcheng.income;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.mine.HistoricalBenefitsActivity;
import com.eldabex.xiangcheng.mine.adapter.MoreBen;
import com.eldabex.xiangcheng.mine.adapter.MoreData;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预估收益: the estimated income, order count and order amount of the last 7 or 30 days, with the
 * income per day as a line chart labelled by day. Links to the income history.
 */
public class EstimatedEarningsActivity extends BaseActivity {

    private TextView estimate;
    private TextView validOrders;
    private TextView validPrice;
    private LineChart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimated_earnings);
        ((TextView) findViewById(R.id.title_textview)).setText("预估收益");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.historical_records).setOnClickListener(v -> startActivity(new Intent(this, HistoricalBenefitsActivity.class)));
        estimate = findViewById(R.id.estimate);
        validOrders = findViewById(R.id.valid_orders);
        validPrice = findViewById(R.id.valid_price);
        chart = findViewById(R.id.line_chart);
        // initChart runs before any data arrives, so the axis and legend settings are already in
        // place when showData first calls setData.
        initChart();

        TabLayout tabs = findViewById(R.id.tabs);
        // Adding the first tab selects it before the listener below is registered, so that
        // selection fires nothing and the first load is started explicitly at the end.
        tabs.addTab(tabs.newTab().setText("近7天"));
        tabs.addTab(tabs.newTab().setText("近30天"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Both ends count: 7 days are today and the 6 days before.
                getData(tab.getPosition() == 0 ? 6 : 29);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });
        getData(6);
    }

    private void initChart() {
        // Only the left axis is drawn, and it starts at zero so small daily sums are not
        // exaggerated by a raised baseline.
        chart.getAxisRight().setEnabled(false);
        YAxis leftYaxis = chart.getAxisLeft();
        leftYaxis.setStartAtZero(true);
        leftYaxis.setDrawGridLines(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        chart.getLegend().setForm(Legend.LegendForm.NONE);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
    }

    private void getData(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        // The format uses the device's default time zone, so both dates are local calendar days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String end_time = format.format(calendar.getTime());
        // end_time is formatted first so one Calendar serves both dates. For example, daysBack 6
        // on day 10 gives a start on day 4, seven days counting both ends; Calendar.add handles
        // month and year borders.
        calendar.add(Calendar.DATE, -daysBack);
        String start_time = format.format(calendar.getTime());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        // The dialog is hidden in both onDone and onErr, so it closes on every path that reaches a
        // callback.
        showProgressDialog();
        new DataRequest<MoreData>().request(this, "getEffectdata", RequestConfig.host + "user/index/effect_data", map, MoreData.class, new RequestCallback<MoreData>() {
            @Override
            public void onDone(MoreData requestBack) {
                hideProgressDialog();
                // A reply counts as success only when code is 1 and data is present; anything else
                // shows the same toast as a transport error.
                if (requestBack.getCode() == 1 && requestBack.getData() != null) {
                    showData(requestBack.getData());
                } else {
                    ToastUtils.showToast(EstimatedEarningsActivity.this, "数据加载失败！");
                }
            }

            @Override
            public void onErr(MoreData requestBack) {
                hideProgressDialog();
                ToastUtils.showToast(EstimatedEarningsActivity.this, "数据加载失败！");
            }
        });
    }

    private void showData(MoreBen moreBen) {
        // Null totals fall back to zero text, so none of the three boxes ever shows null.
        estimate.setText(String.format("预估收益\n\n¥%s", moreBen.getCommission() != null ? moreBen.getCommission() : "0.00"));
        validOrders.setText(String.format("有效订单量\n\n%s", moreBen.getOrder_number() != null ? moreBen.getOrder_number() : "0"));
        validPrice.setText(String.format("有效订单金额\n\n¥%s", moreBen.getOrder_price() != null ? moreBen.getOrder_price() : "0.00"));

        // A null daily list is treated as empty and ends in the cleared chart below.
        List<MoreBen.ListBean> days = moreBen.getList() != null ? moreBen.getList() : new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            float value;
            try {
                // Float.parseFloat throws on a null or non-numeric commission, and that day is
                // then plotted as 0, which keeps points aligned with their labels.
                value = Float.parseFloat(days.get(i).getCommission());
            } catch (Exception e) {
                value = 0f;
            }
            // x is the list index, not a date; IndexAxisValueFormatter maps index i back to
            // labels.get(i), so entries and labels must be added in the same order.
            entries.add(new Entry(i, value));
            String day = days.get(i).getDay() != null ? days.get(i).getDay() : "";
            // "yyyy-MM-dd" is labelled "MM-dd" on the axis.
            labels.add(day.length() > 5 ? day.substring(5) : day);
        }
        if (entries.isEmpty()) {
            // Clearing drops the data from an earlier tab, so the old line does not stay up after
            // an empty reply.
            chart.clear();
            return;
        }
        LineDataSet dataSet = new LineDataSet(entries, "预估收益");
        dataSet.setColor(getResources().getColor(R.color.orange_comment));
        dataSet.setCircleColor(getResources().getColor(R.color.orange_comment));
        dataSet.setLineWidth(2f);
        // Zero decimals would hide cents, so two are kept on the point labels.
        dataSet.setValueFormatter(new DefaultValueFormatter(2));
        dataSet.setValueTextSize(9);
        dataSet.setDrawFilled(true);
        // The gradient fill shows only because setDrawFilled(true) is set just above.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_gradient_chart);
        dataSet.setFillDrawable(drawable);
        // The formatter is replaced on every call so the labels follow the current day list.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.setData(new LineData(dataSet));
        // Zero milliseconds on x and 600 on y make the line rise in place with no sideways sweep.
        chart.animateXY(0, 600);
        chart.invalidate();
    }
}
