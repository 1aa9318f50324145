package com.eldabex.xiangcheng.mine.adapter;

import java.util.List;

/**
 * Payload of HistoryData: the total of all periods and one entry per period, each with its own
 * per-platform items.
 */
public class HistoryBean {

    private String income_total;
    private List<ListBeanX> list;

    public String getIncome_total() {
        return income_total;
    }

    public void setIncome_total(String income_total) {
        this.income_total = income_total;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * One period. smonths and emonths are its first and last day, handed on to
     * RevenueOrdeDetailsActivity as the shown time range.
     */
    public static class ListBeanX {
        private String month;
        private String smonths;
        private String emonths;
        private String income;
        private List<IncomeBen.ListBean> list;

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

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public List<IncomeBen.ListBean> getList() {
            return list;
        }

        public void setList(List<IncomeBen.ListBean> list) {
            this.list = list;
        }
    }
}
