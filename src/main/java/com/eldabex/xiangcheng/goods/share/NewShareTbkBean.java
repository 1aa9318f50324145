/*
 * Reply envelope that inherits CommonBean's fields and holds a NewTbkBean payload in data, with
 * plain accessors.
 */
package com.eldabex.xiangcheng.goods.share;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

public class NewShareTbkBean extends CommonBean implements Serializable {

    private NewTbkBean data;

    public NewTbkBean getData() {
        return data;
    }

    public void setData(NewTbkBean data) {
        this.data = data;
    }
}
