/*
 * Turns the shared order list screen into the buyer's view. It sets the title, reports type 0,
 * supplies five tab labels, and builds a MyOrderRecyclerAdapter over the inherited list with
 * itself as the action callback. Cancel, confirm and remind go to the inherited doAction with an
 * endpoint and the tapped position, while pay opens OrderPayActivity.
 */
package com.briterel.chaos.activity.mineorderbuy;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briterel.chaos.activity.pay.OrderPayActivity;
import com.briterel.chaos.adapter.MyOrderRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.vo.MineOrderBean;

/**
 * 我买到的：付款、取消订单、提醒发货、确认收货
 */
public class MineOrderBuyActivity extends OrderListActivity implements MyOrderRecyclerAdapter.DoOrderInterface {

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我买到的");
    }

    @Override
    protected int getType() {
        return 0;
    }

    @Override
    protected String[] getTabs() {
        return new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter and the pay handler read the same inherited list, so a position from the
        // adapter indexes the right order.
        MyOrderRecyclerAdapter adapter = new MyOrderRecyclerAdapter(this, list);
        adapter.setDoOrderInterface(this);
        return adapter;
    }

    @Override
    public void doCancelOrder(int position) {
        doAction(URLAPI.order_cancel, position, "确定取消该订单吗？");
    }

    @Override
    public void doSureOrder(int position) {
        doAction(URLAPI.order_confirm, position, "确认已收到商品吗？");
    }

    @Override
    public void doPayOrder(int position) {
        MineOrderBean.ResultBean.OrderListBean order = list.get(position);
        Intent it = new Intent(this, OrderPayActivity.class);
        it.putExtra("order_id", order.getOrder_id());
        it.putExtra("order_sn", order.getOrder_sn());
        it.putExtra("payables", order.getTotal_amount());
        startActivity(it);
    }

    @Override
    public void doRemindOrder(int position) {
        // Unlike cancel and confirm, no prompt text is passed here.
        doAction(URLAPI.order_remind, position, null);
    }
}
