/*
 * Lets a seller ship one order: it loads the order named by the order_id extra, shows the
 * consignee, phone and address from the response, and, when ship_rest is positive, counts that
 * many seconds down in tv_send_rest. The commit button posts the trimmed tracking number as
 * shipping_code and closes the screen on success. The timer can call back doRefreshAction, which
 * reloads the order, and onDestroy cancels any running timer so it stops ticking once the activity
 * is gone.
 */
package com.briterel.chaos.activity.mineordersale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhelper.OrderSendCodeDownTimer;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.MineOrderBean;
import com.briterel.chaos.vo.OrderInfoBean;
import com.briterel.chaos.vo.ResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 去发货：寄往平台的收货地址、发货剩余时间，填快递单号提交
 */
public class OrderShipEditActivity extends BaseActivity implements OrderSendCodeDownTimer.DoActionInterface {
    @BindView(R.id.tv_send_rest)
    TextView tvSendRest;
    @BindView(R.id.ll_send_rest)
    LinearLayout llSendRest;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_receive)
    TextView tvAddressReceive;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_item_address)
    LinearLayout llItemAddress;
    /**
     * md_et holds the tracking number that mCommit reads.
     */
    @BindView(R.id.md_tv1)
    TextView mdTv1;
    @BindView(R.id.md_et)
    EditText mdEt;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Order being shipped, taken from the intent and sent with both the detail request and the
     * ship post.
     */
    private String order_id;
    /**
     * Null until a load reports a positive ship_rest.
     */
    private OrderSendCodeDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_ship_edit;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("去发货");
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before mLoad, which puts it into the query.
        order_id = getIntent().getStringExtra("order_id");
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommit();
            }
        });
        mLoad();
    }

    private void mLoad() {
        dialogShow();
        String url = URLAPI.order_detail + "&token=" + LoginHelper.getToken() + "&order_id=" + order_id;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // The detail response is parsed as OrderInfoBean, but its result is the same order
                // type as the list rows.
                MineOrderBean.ResultBean.OrderListBean order = JsonUtil.getInstance().jsonObj(result, OrderInfoBean.class).getResult();
                tvAddressName.setText(order.getConsignee());
                tvAddressPhone.setText(order.getMobile());
                tvAddressReceive.setText(order.getAddress());
                // A ship_rest of zero or less keeps the countdown hidden and starts no timer.
                if (order.getShip_rest() > 0) {
                    llSendRest.setVisibility(View.VISIBLE);
                    // ship_rest is in seconds: 90 becomes a 90000 ms countdown that ticks every
                    // 1000 ms.
                    timer = new OrderSendCodeDownTimer(order.getShip_rest() * 1000, 1000, OrderShipEditActivity.this, tvSendRest);
                    // Registers this activity for the timer's refresh callback.
                    timer.setDoActionInterface(OrderShipEditActivity.this);
                    timer.start();
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(OrderShipEditActivity.this, LoginActivity.class));
                // Closes this screen after sending the user to log in.
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void mCommit() {
        // Surrounding spaces are stripped, so input made only of spaces counts as empty.
        String code = mdEt.getText().toString().trim();
        if (code.isEmpty()) {
            displayMessage("请输入快递单号");
            return;
        }
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("order_id", order_id);
        params.put("shipping_code", code);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_ship, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage(JsonUtil.getInstance().jsonObj(result, ResultBean.class).getMsg());
                // Closing returns to the caller; when that is the sold-orders list, it reloads in
                // onResume.
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(OrderShipEditActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    public void doRefreshAction() {
        mLoad();
    }

    @Override
    protected void onDestroy() {
        // timer stays null when no countdown was started.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
