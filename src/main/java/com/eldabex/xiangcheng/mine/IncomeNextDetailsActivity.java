package com.eldabex.xiangcheng.mine;

import com.eldabex.xiangcheng.common.request.RequestConfig;

/**
 * 待结算收益: the income of orders settled next month, shown like IncomeDetailsActivity.
 */
public class IncomeNextDetailsActivity extends IncomeDetailsActivity {

    @Override
    protected String getTitleText() {
        return "下月预估结算收益";
    }

    @Override
    protected String getUrl() {
        return RequestConfig.host + "user/index/next_settle_income";
    }
}
