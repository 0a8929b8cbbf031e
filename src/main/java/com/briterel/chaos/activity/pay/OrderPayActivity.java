/*
 * Lets the user pick a payment method for an order, hands the order to PaymentActivity and routes
 * its outcome. mIint reads the order id, order number and amount from the launching intent. It
 * lists the three check icons in the order WeChat, Alipay, Visa, matching the indices the click
 * handlers pass to setImageData. Tapping an icon or its row records the pay type and moves the
 * check mark. The action button starts PaymentActivity for a result with request code 801;
 * onActivityResult opens the success screen on 802, and on 824 it shows an error and closes.
 */
package com.briterel.chaos.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bugzhu.thirdpay.paymodule.PaywayType;
import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_visa)
    ImageView ivVisa;
    @BindView(R.id.ll_visa)
    LinearLayout llVisa;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.tv_action)
    TextView tvAction;

    /**
     * Starts as WeChat, which matches index 0 counting as selected before any tap; this is the
     * value sent as pay_way.
     */
    private int payType = PaywayType.WECHAT_PAY.getType();
    private String payables;
    /**
     * currentIndex is the selected icon and beforeIndex the one currently shown as checked;
     * setImageData makes them equal again after each change.
     */
    private int currentIndex = 0;
    private int beforeIndex = 0;
    private String order_id;
    private String order_sn;
    /**
     * A position in this list is the index passed to setImageData: 0 is WeChat, 1 is Alipay and 2
     * is Visa.
     */
    private List<ImageView> imageViews;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("选择付款方式");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIint();
        mListener();
    }

    private void mIint() {
        order_id = getIntent().getStringExtra("order_id");
        order_sn = getIntent().getStringExtra("order_sn");
        payables = getIntent().getStringExtra("payables");
        imageViews = new ArrayList<>();
        imageViews.add(ivWeixin);
        imageViews.add(ivAlipay);
        imageViews.add(ivVisa);
        // The amount is shown exactly as received in the intent, inserted into the price_format
        // string resource.
        tvPrice.setText(String.format(getString(R.string.price_format), payables));
    }

    private void mLoad() {
    }

    private void mListener() {

        // The icon and its row get listeners that do the same thing, so a tap anywhere on a row
        // selects that method.
        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.WECHAT_PAY.getType();
                setImageData(0);
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.WECHAT_PAY.getType();
                setImageData(0);
            }
        });
        ivAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(1);
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(1);
            }
        });
        ivVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.VISA_PAY.getType();
                setImageData(2);
            }
        });
        llVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.VISA_PAY.getType();
                setImageData(2);
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only order_sn, payMoney and pay_way are passed on; order_id stays here and is
                // given only to the success screen.
                Intent intent = new Intent(OrderPayActivity.this, PaymentActivity.class);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("payMoney", payables);
                intent.putExtra("pay_way", payType);
                startActivityForResult(intent, 801);
            }
        });

    }

    /**
     * 设置图片显示状态
     *
     * @param i 图标下标序列
     */
    private void setImageData(int i) {
        // Selecting the current method again does nothing. Otherwise the new icon is checked and
        // the previous one unchecked. For example, going from 0 to 2 checks Visa, unchecks WeChat
        // and sets both indices to 2.
        if (i == currentIndex) {

        } else {

            currentIndex = i;
            imageViews.get(currentIndex).setImageResource(R.drawable.icon_checked);
            imageViews.get(beforeIndex).setImageResource(R.drawable.icon_checkno);
            beforeIndex = currentIndex;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, and result codes other than 802 and 824, leave this
        // screen open.
        if (requestCode == 801) {
            switch (resultCode) {
                case 802://成功
                    Intent intent = new Intent(OrderPayActivity.this, OrderPaySuccessActivity.class);
                    // With bondType 1 and no payType extra, the success screen reads payType as 0,
                    // so its order button opens MineOrderBuyActivity with currentItem 2.
                    intent.putExtra("bondType", 1);
                    intent.putExtra("payMoney", payables);
                    intent.putExtra("orderSn", order_sn);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                    // Finishing after starting the success screen keeps back navigation from
                    // returning to method selection.
                    finish();
                    break;
                case 824://支付异常
                    displayMessage("支付操作异常，请重试");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mLoad runs on every resume, including the first one after onCreate.
        mLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
