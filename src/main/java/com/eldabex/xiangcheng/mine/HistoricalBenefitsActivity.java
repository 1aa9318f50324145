/*
 * Loads one income history response and shows its total in a label and its entries in a list.
 * onCreate inflates the layout, binds the views through ButterKnife, and attaches a RecyclerView
 * with its adapter before it calls getDtaa, so the response callback finds price_all and the
 * adapter ready. getDtaa shows a progress dialog and hides it in both callbacks. onDestroy
 * releases the bindings.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.mine.adapter.HistoricalBenefitsAdapter;
import com.eldabex.xiangcheng.mine.adapter.HistoryBean;
import com.eldabex.xiangcheng.mine.adapter.HistoryData;
import com.eldabex.xiangcheng.utils.ToastUtils;

/**
 * 历史明细
 */
public class HistoricalBenefitsActivity extends BaseActivity {
    @BindView(R.id.title_textview)
    AppCompatTextView title_textview;//标题
    @BindView(R.id.price_all)
    AppCompatTextView price_all;//总金额
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Holds the Unbinder returned by ButterKnife.bind. It stays null if onCreate fails before the
     * bind call.
     */
    private Unbinder bind;
    private HistoricalBenefitsAdapter historicalBenefitsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed. The activity stays open with
        // whatever was set up before the failure, and no request is made.
        try {
            setContentView(R.layout.activity_history_benefits);
            bind = ButterKnife.bind(this);
            //设置标题
            title_textview.setVisibility(View.VISIBLE);
            title_textview.setText("历史收益");
            //初始化recycle
            recycle.setLayoutManager(new LinearLayoutManager(this));
            historicalBenefitsAdapter = new HistoricalBenefitsAdapter(R.layout.history_item);
            recycle.setAdapter(historicalBenefitsAdapter);

            // Called after the adapter is attached, so the response callback has an adapter to
            // hand the list to.
            getDtaa();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is null when setContentView or binding threw, and then there is nothing to unbind.
        if (bind != null)
            bind.unbind();
    }

    /**
     * Sends a request with no parameters to the history_income_list path under RequestConfig.host,
     * tagged "getDtaa", and parses the body as HistoryData.
     */
    private void getDtaa(){
        showProgressDialog();
        DataRequest<HistoryData> dataDataRequest = new DataRequest<>();
        dataDataRequest.noParamsRequest(HistoricalBenefitsActivity.this,
                "getDtaa",
                RequestConfig.host + "user/index/history_income_list",
                HistoryData.class,
                new RequestCallback<HistoryData>() {
                    @Override
                    public void onDone(HistoryData mBean) {
                        hideProgressDialog();
                        // Only code 1 counts as success, and any other code shows the failure
                        // toast. A code-1 response with null data, a null total or a null list
                        // leaves those views unchanged.
                        if (mBean.getCode() == 1) {
                            if (mBean.getData() != null) {
                                HistoryBean data = mBean.getData();
                                if (data.getIncome_total() != null) {
                                    // Puts a yuan sign in front of the total: an income_total of
                                    // "12.50" shows as ¥12.50.
                                    price_all.setText(String.format("¥%s", data.getIncome_total()));
                                }
                                if (data.getList() != null) {
                                    historicalBenefitsAdapter.setNewData(data.getList());
                                }
                            }
                        } else {
                            ToastUtils.showToast(HistoricalBenefitsActivity.this, "数据加载失败！");
                        }
                    }

                    @Override
                    public void onErr(HistoryData mBean) {
                        // The error path also hides the dialog, so it is dismissed whether the
                        // request succeeds or fails.
                        ToastUtils.showToast(HistoricalBenefitsActivity.this, "数据加载失败！");
                        hideProgressDialog();
                    }
                });
    }
}
