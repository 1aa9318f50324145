/*
 * Response wrapper that adds an EmbodimentRecordBen payload to CommonBean; the fragment checks
 * getCode before reading getData.
 */
package com.eldabex.xiangcheng.income;

import com.eldabex.xiangcheng.before.bean.CommonBean;

public class EmbodimentRecordData extends CommonBean{

    private EmbodimentRecordBen data;

    public EmbodimentRecordBen getData() {
        return data;
    }

    public void setData(EmbodimentRecordBen data) {
        this.data = data;
    }

}
