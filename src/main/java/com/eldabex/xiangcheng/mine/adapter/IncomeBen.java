/*
 * Holds one income period: its total, month and first and last day, the income per platform in
 * list and the settlement lines in settle_list. ListBean entries carry the platform code and month
 * that the order pages are built from, and SettleListBean entries are plain name and price pairs.
 * All amounts stay text, so any formatting or summing is left to the code that reads them.
 */
package com.eldabex.xiangcheng.mine.adapter;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of IncomeData. list holds the income per platform of one period; settle_list holds the
 * lines of its settlement. Serializable because RevenueOrdeDetailsActivity gets the list through
 * an Intent extra.
 */
public class IncomeBen implements Serializable {

    /**
     * income_total and every price below are kept as strings; nothing in this class parses them
     * into numbers.
     */
    private String income_total;
    private String month;
    /**
     * smonths and emonths bound the period, the same pair that HistoryBean.ListBeanX carries for
     * one of its periods.
     */
    private String smonths;
    private String emonths;
    /**
     * Each entry is one platform of this period; RevenueAdapter makes one page per entry, in list
     * order.
     */
    private List<ListBean> list;
    private List<SettleListBean> settle_list;

    public String getIncome_total() {
        return income_total;
    }

    public void setIncome_total(String income_total) {
        this.income_total = income_total;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSmonths() {
        return smonths;
    }

    public void setSmonths(String smonths) {
        this.smonths = smonths;
    }

    public String getEmonths() {
        return emonths;
    }

    public void setEmonths(String emonths) {
        this.emonths = emonths;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<SettleListBean> getSettle_list() {
        return settle_list;
    }

    public void setSettle_list(List<SettleListBean> settle_list) {
        this.settle_list = settle_list;
    }

    /**
     * Income of one platform. platform selects the tab of RevenueOrdeDetailsActivity and is sent
     * with months as the type and month of the order request.
     */
    public static class ListBean implements Serializable {
        /**
         * Java serialization writes every object reachable from IncomeBen, so this nested class
         * must be Serializable too, or writing the extra would throw NotSerializableException.
         */
        private String name;
        private String price;
        private String platform;
        private String months;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }
    }

    /**
     * One settlement line, a label and its amount; Serializable for the same reason as ListBean,
     * since these objects sit in settle_list of a Serializable IncomeBen.
     */
    public static class SettleListBean implements Serializable {
        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
