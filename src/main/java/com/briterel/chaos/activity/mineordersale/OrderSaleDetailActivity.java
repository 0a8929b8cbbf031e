/*
 * Reuses the bought-order detail screen unchanged except that getIsFrom returns 2.
 */
package com.briterel.chaos.activity.mineordersale;

import com.briterel.chaos.activity.mineorderbuy.OrderBuyDetailActivity;

/**
 * 订单详情（卖出）：卖家的进度步骤表
 */
public class OrderSaleDetailActivity extends OrderBuyDetailActivity {

    @Override
    protected int getIsFrom() {
        return 2;
    }
}
