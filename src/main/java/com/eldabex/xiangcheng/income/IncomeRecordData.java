/*
 * Response wrapper whose payload, held in data, is an IncomeRecordBen carrying the record list.
 */
package com.eldabex.xiangcheng.income;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class IncomeRecordData extends CommonBean {

    private IncomeRecordBen data;

    public IncomeRecordBen getData() {
        return data;
    }

    public void setData(IncomeRecordBen data) {
        this.data = data;
    }
}
