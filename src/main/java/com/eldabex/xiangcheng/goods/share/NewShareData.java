/*
 * Reply envelope that inherits CommonBean's fields and carries a NewShareGoodBean payload in data,
 * with plain accessors.
 */
package com.eldabex.xiangcheng.goods.share;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

public class NewShareData extends CommonBean implements Serializable {

    private NewShareGoodBean data;

    public NewShareGoodBean getData() {
        return data;
    }

    public void setData(NewShareGoodBean data) {
        this.data = data;
    }
}
