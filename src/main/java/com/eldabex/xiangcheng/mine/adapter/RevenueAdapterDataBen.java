package com.eldabex.xiangcheng.mine.adapter;

/**
 * Response of user/order/get_new_order_list_income. It has the same shape as OrderDataBean
 * (CommonBean plus an OrderBen payload), so it only names that shape for the income screens.
 */
public class RevenueAdapterDataBen extends OrderDataBean {
}
