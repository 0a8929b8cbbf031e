/*
 * Holds one page of withdrawal records; unlike the order list, result is the list itself, with no
 * paging object alongside it.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 提现记录（一页）
 */
public class MineWithdrawalsBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String bank_name;
        private String money;
        /**
         * Status arrives as a string rather than a number, so comparisons are made on the text.
         */
        private String status;
        private String create_time;

        public String getBank_name() {
            return bank_name;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
