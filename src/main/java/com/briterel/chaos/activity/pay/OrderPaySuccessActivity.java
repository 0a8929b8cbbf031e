/*
 * Confirms a payment and sends the user either to the matching order list or to the main screen.
 * mInit reads payType and bondType from the intent, defaulting each to 0. payType 1 selects the
 * deposit wording and the deposit screens; any other value selects the order ones. bondType 0
 * picks the sale side and any other value the buy side. The order button combines the two flags to
 * choose one of four list screens, and both buttons finish this screen after starting the next
 * one.
 */
package com.briterel.chaos.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.MainActivity;
import com.briterel.chaos.activity.mineorderbuy.MineBuysActivity;
import com.briterel.chaos.activity.mineorderbuy.MineOrderBuyActivity;
import com.briterel.chaos.activity.mineordersale.MineOrderSaleActivity;
import com.briterel.chaos.activity.mineordersale.MineSalesActivity;

public class OrderPaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_back)
    TextView tvBack;

    private String payables;
    private int payType = 0;
    private String order_id;
    private int bondType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }


    /**
     * The title is chosen from whatever payType holds when this runs; only the value 1 gives the
     * deposit title.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        if (payType ==1){
            mTvTitle.setText("保证金支付成功");
        }else{
            mTvTitle.setText("订单支付成功");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        payType = getIntent().getIntExtra("payType", 0);
        bondType = getIntent().getIntExtra("bondType", 0);
        payables = getIntent().getStringExtra("payMoney");
        order_id = getIntent().getStringExtra("order_id");
    }

    private void mListener() {
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // For orders, the list screens also get a currentItem extra, 1 for sales and 2 for
                // purchases; the deposit screens get none.
                if (payType==1){
                    if (bondType == 0){//出售的保证金
                        intent = new Intent(OrderPaySuccessActivity.this, MineSalesActivity.class);
                    }else{//购买的保证金
                        intent = new Intent(OrderPaySuccessActivity.this, MineBuysActivity.class);
                    }
                }else{
                    if (bondType == 0){//出售的订单
                        intent = new Intent(OrderPaySuccessActivity.this, MineOrderSaleActivity.class);
                        intent.putExtra("currentItem",1);
                    }else{//购买的订单
                        intent = new Intent(OrderPaySuccessActivity.this, MineOrderBuyActivity.class);
                        intent.putExtra("currentItem",2);
                    }
                }
                startActivity(intent);
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished after MainActivity starts, so back does not return to
                // the confirmation.
                startActivity(new Intent(OrderPaySuccessActivity.this,MainActivity.class));
                finish();
            }
        });

    }
}
