/*
 * Holds the account balance response; the amount arrives as a string and must be parsed before
 * arithmetic.
 */
package com.briterel.chaos.vo;

/**
 * 账户余额
 */
public class MineWalletBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String user_money;

        public String getUser_money() {
            return user_money;
        }
    }
}
