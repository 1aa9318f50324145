/*
 * Holds one page of withdrawal records as a list of entries. Each entry has a String amount, a
 * creation time and a remark, plus an int status code.
 */
package com.eldabex.xiangcheng.income;

import java.util.List;

/**
 * Payload of EmbodimentRecordData: one page of withdrawals.
 */
public class EmbodimentRecordBen {

    /**
     * Null when unset; callers must tell a missing page apart from an empty one.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * status: 0 under review, 1 paid out, 2 returned.
     */
    public static class ListBean {
        private String amount;
        private String create_time;
        private String remark;
        /**
         * An int defaults to 0 when it is absent, and 0 reads as the first status listed above, so
         * a missing status looks the same as that one.
         */
        private int status;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
