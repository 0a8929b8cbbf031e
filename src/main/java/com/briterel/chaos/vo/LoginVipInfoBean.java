/*
 * Login result and user profile nested under result.
 */
package com.briterel.chaos.vo;

/**
 * 登录及用户信息
 */
public class LoginVipInfoBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Has no setter, unlike the editable profile fields, so it changes only when a new bean is
         * filled.
         */
        private String token;
        private String mobile;
        private String nickname;
        private String head_pic;
        /**
         * An int, so an absent value reads as 0.
         */
        private int sex;
        /**
         * Money amounts are Strings and need parsing before any arithmetic.
         */
        private String user_money;
        /**
         * Like sell_amount_money, it has only a getter.
         */
        private String order_success_money;
        private String sell_amount_money;
        private String wx_openid;
        private String qq_openid;

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Seven fields have setters so a held bean can be updated in place; token and both totals
         * have none.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getOrder_success_money() {
            return order_success_money;
        }

        public String getSell_amount_money() {
            return sell_amount_money;
        }

        public String getWx_openid() {
            return wx_openid;
        }

        public void setWx_openid(String wx_openid) {
            this.wx_openid = wx_openid;
        }

        public String getQq_openid() {
            return qq_openid;
        }

        public void setQq_openid(String qq_openid) {
            this.qq_openid = qq_openid;
        }
    }
}
