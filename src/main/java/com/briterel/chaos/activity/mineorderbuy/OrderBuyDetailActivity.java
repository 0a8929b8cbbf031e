/*
 * Shows one purchase order in detail and, while payment is pending, counts down the time left.
 * onCreate reads order_id, hides the action buttons, attaches a step adapter over the steps field
 * and calls mLoad. On success mLoad fills the views, replaces the steps and, if pay_rest is
 * positive, starts an OrderPayCodeDownTimer whose callback doRefreshAction runs mLoad again. A
 * login-required reply or a failure closes the screen, and onDestroy cancels a running timer.
 */
package com.briterel.chaos.activity.mineorderbuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.adapter.OrderBuyHelpAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhelper.OrderPayCodeDownTimer;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.MineOrderBean;
import com.briterel.chaos.vo.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情（买入）：订单、进度步骤；待付款时显示付款倒计时，到时刷新
 */
public class OrderBuyDetailActivity extends BaseActivity implements OrderPayCodeDownTimer.DoActionInterface {
    private String order_id;
    /**
     * Shared by reference with the adapter; mLoad clears and refills it in place so the adapter
     * keeps seeing the same list.
     */
    private List<Integer> steps = new ArrayList<>();
    private OrderBuyHelpAdapter adapter;
    /**
     * Stays null unless a loaded order had pay_rest above zero.
     */
    private OrderPayCodeDownTimer timer;

    /**
     * 进度步骤表：1 买家
     */
    protected int getIsFrom() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("订单详情");
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; mLoad sends it with every load, including refreshes.
        order_id = getIntent().getStringExtra("order_id");
        findViewById(R.id.ll_action_btn).setVisibility(View.GONE);
        RecyclerView rvSteps = findViewById(R.id.rv_steps);
        rvSteps.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderBuyHelpAdapter(this, steps, getIsFrom());
        rvSteps.setAdapter(adapter);
        mLoad();
    }

    private void mLoad() {
        dialogShow();
        String url = URLAPI.order_detail + "&token=" + LoginHelper.getToken() + "&order_id=" + order_id;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // OrderInfoBean's result is itself an OrderListBean, the same type each row of the
                // order list uses.
                MineOrderBean.ResultBean.OrderListBean order = JsonUtil.getInstance().jsonObj(result, OrderInfoBean.class).getResult();
                show(R.id.tv_status, order.getOrder_status_str());
                show(R.id.tv_order_sn, order.getOrder_sn());
                GlideImageLoader.getInstance().displayImage(OrderBuyDetailActivity.this, order.getOriginal_img(),
                        (ImageView) findViewById(R.id.iv), true, 0, 0);
                show(R.id.tv_name, order.getGoods_name());
                show(R.id.tv_key_name, order.getItem_name());
                show(R.id.tv_key_name1, order.getItem_name1());
                show(R.id.tv_good_price, String.format(getString(R.string.price_format), order.getGoods_price()));
                show(R.id.tv_all_price, "合计：" + String.format(getString(R.string.price_format), order.getTotal_amount()));
                show(R.id.tv_time, "下单时间：" + order.getAdd_time_str());
                show(R.id.tv_shipping_code, "快递单号：" + order.getShipping_code());
                // The shipping line is hidden when SomeUtil.isStrNull reports the code empty, and
                // shown otherwise.
                findViewById(R.id.tv_shipping_code).setVisibility(SomeUtil.isStrNull(order.getShipping_code()) ? View.GONE : View.VISIBLE);
                // Clearing first keeps a reload from appending a second copy of the steps.
                steps.clear();
                steps.addAll(order.getSteps());
                adapter.notifyDataSetChanged();
                // pay_rest is multiplied by 1000 for the timer's first argument, with 1000 as the
                // second; e.g. 90 gives 90000 and 1000.
                if (order.getPay_rest() > 0) {
                    TextView tvPayRest = findViewById(R.id.tv_pay_rest);
                    tvPayRest.setVisibility(View.VISIBLE);
                    timer = new OrderPayCodeDownTimer(order.getPay_rest() * 1000, 1000, OrderBuyDetailActivity.this, tvPayRest);
                    // Registering this activity routes the timer's callback to doRefreshAction,
                    // which reloads the order.
                    timer.setDoActionInterface(OrderBuyDetailActivity.this);
                    timer.start();
                }
            }

            @Override
            public void onLogin(String result) {
                // Opens LoginActivity and closes this screen, so leaving login returns to the
                // screen before this one.
                dialogDismiss();
                startActivity(new Intent(OrderBuyDetailActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
                finish();
            }
        });
    }

    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void doRefreshAction() {
        mLoad();
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the timer exists only after a load with pay_rest above
        // zero; cancelling stops further callbacks once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
