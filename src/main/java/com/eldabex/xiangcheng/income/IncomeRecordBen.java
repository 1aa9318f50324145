/*
 * Plain data holder for one page of balance changes: an outer list of ListBean rows, each carrying
 * the amount, the running balance, the creation time, the direction and a remark, which its
 * accessors set and return unchanged with no logic between them.
 */
package com.eldabex.xiangcheng.income;

import java.util.List;

/**
 * Payload of IncomeRecordData: one page of balance changes.
 */
public class IncomeRecordBen {

    /**
     * Null until setList is called; getList returns it as it is, so callers must handle a null
     * list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * operate is -1 for money going out of the balance and 1 for money coming in.
     */
    public static class ListBean {
        /**
         * Amount and balance are held as strings, so any arithmetic on them needs parsing by the
         * caller.
         */
        private String amount;
        private String balance;
        private String create_time;
        /**
         * As a primitive int, operate reads 0 when it was never set, which is neither of the two
         * directions.
         */
        private int operate;
        private String remark;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getOperate() {
            return operate;
        }

        public void setOperate(int operate) {
            this.operate = operate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
