/*
 * Holds a SpellPurchaseBen under data; SpellPurchasePresenter hands it to its view only when the
 * inherited code is 1.
 */
package com.eldabex.xiangcheng.home.bean;

import com.eldabex.xiangcheng.before.bean.CommonBean;

import java.io.Serializable;

public class SpellPurchaseDataben extends CommonBean implements  Serializable {

   private SpellPurchaseBen data;

    public SpellPurchaseBen getData() {
        return data;
    }

    public void setData(SpellPurchaseBen data) {
        this.data = data;
    }
}
