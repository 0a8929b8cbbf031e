/*
 * Wraps one order as the result, reusing MineOrderBean's order item type.
 */
package com.briterel.chaos.vo;

/**
 * 单个订单（下单结果、订单详情）
 */
public class OrderInfoBean {
    private MineOrderBean.ResultBean.OrderListBean result;

    public MineOrderBean.ResultBean.OrderListBean getResult() {
        return result;
    }
}
