/*
 * Two String flags under result for unpaid and unsent orders, best compared with "1".equals(...)
 * so a null reads as none.
 */
package com.briterel.chaos.vo;

/**
 * 待付款、待发货提醒："1"表示有
 */
public class HomeUnpayBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String not_pay_order;
        private String not_send_order;

        public String getNot_pay_order() {
            return not_pay_order;
        }

        public String getNot_send_order() {
            return not_send_order;
        }
    }
}
