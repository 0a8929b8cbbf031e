/*
 * Models a paged order list response: result holds one page of OrderListBean items together with a
 * PageBean position. The item type is shared, since OrderInfoBean returns a single OrderListBean
 * as its result, so a field added here appears in both lists and single orders. Fields have
 * getters only, so their values come solely from deserialization.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 我的订单（买入、卖出），分页；订单项也用于下单结果与订单详情
 */
public class MineOrderBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The getter hands out this list itself, so a caller that appends to it changes the bean.
         */
        private List<OrderListBean> order_list;
        private PageBean page;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * 订单；steps 为进度步骤码，consignee、mobile、address 为卖家发货的收货地址
         */
        public static class OrderListBean {
            private String order_id;
            private String order_sn;
            /**
             * Numeric status for decisions, with order_status_str beside it as display text; both
             * come from the response and nothing here keeps them in agreement.
             */
            private int order_status;
            private String order_status_str;
            /**
             * Payment and the two shipping states are separate integer codes, read independently
             * of order_status.
             */
            private int pay_status;
            private int shipping_status;
            private int shipping_status_store;
            private String original_img;
            private String goods_name;
            /**
             * Prices and totals stay strings as received, so any sum or comparison must parse them
             * first.
             */
            private String goods_price;
            private String item_name;
            private String item_name1;
            private String total_amount;
            private String add_time_str;
            private String shipping_code;
            /**
             * Held as long, unlike the int status codes above.
             */
            private long pay_rest;
            private long ship_rest;
            /**
             * Step codes as received; the getter returns the list itself, not a copy.
             */
            private List<Integer> steps;
            private String consignee;
            private String mobile;
            private String address;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getOrder_status_str() {
                return order_status_str;
            }

            public int getPay_status() {
                return pay_status;
            }

            public int getShipping_status() {
                return shipping_status;
            }

            public int getShipping_status_store() {
                return shipping_status_store;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_name1() {
                return item_name1;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getAdd_time_str() {
                return add_time_str;
            }

            public String getShipping_code() {
                return shipping_code;
            }

            public long getPay_rest() {
                return pay_rest;
            }

            public long getShip_rest() {
                return ship_rest;
            }

            public List<Integer> getSteps() {
                return steps;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
