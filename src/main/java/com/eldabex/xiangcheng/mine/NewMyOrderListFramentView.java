/*
 * Lets the presenter hand one page of orders to the list screen.
 */
package com.eldabex.xiangcheng.mine;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.mine.adapter.OrderBen;

import java.util.List;

public interface NewMyOrderListFramentView extends BaseView {

    void getOrderData(List<OrderBen.ListBean> orders);
}
