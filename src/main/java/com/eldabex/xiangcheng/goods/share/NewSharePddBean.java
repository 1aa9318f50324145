/*
 * Reply envelope that inherits CommonBean's fields and holds a NewPddBean payload in data, with
 * plain accessors.
 */
package com.eldabex.xiangcheng.goods.share;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

public class NewSharePddBean extends CommonBean implements Serializable {

    private NewPddBean data;

    public NewPddBean getData() {
        return data;
    }

    public void setData(NewPddBean data) {
        this.data = data;
    }
}
