/*
 * Response wrapper holding an IncomeBen payload in data; being Serializable lets it be put into an
 * Intent or Bundle as an extra.
 */
package com.eldabex.xiangcheng.mine.adapter;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

public class IncomeData extends CommonBean implements Serializable {
    private IncomeBen data;

    public IncomeBen getData() {
        return data;
    }

    public void setData(IncomeBen data) {
        this.data = data;
    }
}
