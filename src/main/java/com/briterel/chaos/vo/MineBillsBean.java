/*
 * One page of account entries; result is the list directly, with no page info.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 账户明细（一页）
 */
public class MineBillsBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Each entry has a description, an amount String and a change time String, all read as given.
     */
    public static class ResultBean {
        private String desc;
        private String user_money;
        private String change_time;

        public String getDesc() {
            return desc;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getChange_time() {
            return change_time;
        }
    }
}
