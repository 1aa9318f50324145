package com.eldabex.xiangcheng.mine.adapter;

import java.util.List;

/**
 * Payload of MoreData: the totals of a date range and one entry per day of it.
 */
public class MoreBen {

    private String commission;
    private String order_number;
    private String order_price;
    private List<ListBean> list;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One day of the range; day is the chart label, commission the chart value.
     */
    public static class ListBean {
        private String day;
        private String commission;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }
    }
}
