/*
 * Sold-orders screen: sets up the shared order list with type 1 and five status tabs, and turns
 * adapter button taps into actions on the order at that row.
 */
package com.briterel.chaos.activity.mineordersale;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briterel.chaos.activity.mineorderbuy.OrderListActivity;
import com.briterel.chaos.adapter.MyOrderSaleRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;

/**
 * 我卖出的：去发货、取消出售、提醒付款
 */
public class MineOrderSaleActivity extends OrderListActivity implements MyOrderSaleRecyclerAdapter.DoOrderInterface {

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我卖出的");
    }

    @Override
    protected int getType() {
        return 1;
    }

    @Override
    protected String[] getTabs() {
        // The tab index is sent as state, so these labels map to states 0 through 4 in this order.
        return new String[]{"全部", "待付款", "待发货", "已发货", "已完成"};
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MyOrderSaleRecyclerAdapter adapter = new MyOrderSaleRecyclerAdapter(this, list);
        adapter.setDoOrderInterface(this);
        return adapter;
    }

    @Override
    public void doShipOrder(int position) {
        // Shipping happens on a separate screen; this list reloads in onResume when the user comes
        // back.
        Intent it = new Intent(this, OrderShipEditActivity.class);
        it.putExtra("order_id", list.get(position).getOrder_id());
        startActivity(it);
    }

    @Override
    public void doRemindOrder(int position) {
        // The reminder posts without a confirmation dialog, unlike cancel.
        doAction(URLAPI.order_remind, position, null);
    }

    @Override
    public void doCancelOrder(int position) {
        doAction(URLAPI.order_cancel, position, "确定取消出售吗？");
    }
}
