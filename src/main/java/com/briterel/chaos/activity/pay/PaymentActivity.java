/*
 * Turns a payment request passed in the launching intent into a server call, then hands the
 * response to a payment screen or returns a result code to the caller. mInit reads the extras, and
 * doPayment chooses a member recharge (doRepaid) or an order payment (doConfirmPay). Both post to
 * URLAPI.PAY_WAY through HttpActionImpl, and each listener callback maps to a result code. On
 * success pay_way selects the WeChat, Alipay or VISA screen, started with request code 100, or
 * finishes at once with 802. onActivityResult passes codes 802, 816 and 824 from those screens
 * back to the caller before finishing.
 */
package com.briterel.chaos.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;
import com.bugzhu.thirdpay.paymodule.VISAHtmlActivity;
import com.bugzhu.thirdpay.paymodule.Wechat;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;
import com.briterel.chaos.R;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.ResultBean;
import com.briterel.chaos.vo.WechatBean;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends Activity {

    private String code;
    /**
     * Member id, sent as member_id in the recharge request only.
     */
    private String vip_id;
    /**
     * Payment channel, also sent to the server as type: 1 launches WechatPayActivity, 2 launches
     * AlipayClientActivity, 3 finishes with 802, and 4 launches VISAHtmlActivity in the order
     * payment path only.
     */
    private int pay_way;
    private String order_sn;
    private Wechat wechat;
    /**
     * Sent as order_type by doConfirmPay; stays 0 when the extra is absent.
     */
    private int order_type = 0;
    /**
     * Chooses the recharge request (true) or the order payment request (false) in doPayment.
     */
    private boolean isRepaid = false;
    /**
     * Read only in doRepaid's failure path: "0" shows a fixed toast text, and any other value
     * shows the server's message.
     */
    private String is_member = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog);
        mInit();
    }

    /**
     * A missing intent shows an error toast and finishes; a missing pay_way, read as -1, finishes
     * with no toast and no network call.
     */
    private void mInit() {
        Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, getString(R.string.operation_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        pay_way = getIntent().getIntExtra("pay_way", -1);
        order_type = getIntent().getIntExtra("order_type", 0);
        if (pay_way == -1) {
            finish();
            return;
        }
        isRepaid = intent.getBooleanExtra("isRepaid", false);
        code = intent.getStringExtra("code");
        vip_id = intent.getStringExtra("vip_id");
        // The -1 check above has already passed, so the extra is present here and the default 3 is
        // never used.
        pay_way = intent.getIntExtra("pay_way", 3);
        order_sn = intent.getStringExtra("order_sn");
        doPayment();
    }

    private void doPayment() {
        if (isRepaid) {
            doRepaid();
        } else {
            doConfirmPay();
        }
    }

    /**
     * Recharge request: posts the token, the channel, a fixed orderType of 2 and the member id,
     * with no order_sn.
     */
    private void doRepaid() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("type", String.valueOf(pay_way));
        params.put("orderType", "2");
        params.put("member_id", vip_id);

        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PAY_WAY, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                switch (pay_way) {
                    case 1:
                        // The prepay fields are copied from the parsed WechatBean into a Wechat
                        // object and sent as an extra; request code 100 routes the payment
                        // screen's answer to onActivityResult.
                        WechatBean wechatBean = JsonUtil.getInstance().jsonObj(result, WechatBean.class);
                        wechat = new Wechat();
                        wechat.setAppid(wechatBean.getResult().getAppid());
                        wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                        wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                        wechat.setPackages(wechatBean.getResult().getPackageX());
                        wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                        wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                        wechat.setSign(wechatBean.getResult().getSign());
                        Intent it = new Intent();
                        it.setClass(PaymentActivity.this, WechatPayActivity.class);
                        it.putExtra("wechat", wechat);
                        PaymentActivity.this.startActivityForResult(it, 100);
                        break;
                    case 2:
                        ResultBean bean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        // The result field is cast to String, so a response whose result is not a
                        // string throws ClassCastException here.
                        String alipay = (String) bean.getResult();
                        Intent itAlipay = new Intent();
                        itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                        itAlipay.putExtra("alipay", alipay);
                        PaymentActivity.this.startActivityForResult(itAlipay, 100);
                        break;
                    case 3:
                        // Channel 3 needs no payment screen, so the caller gets 802 at once.
                        setResult(802);
                        finish();
                        break;
                }
            }

            @Override
            public void onLogin(String result) {
                // The login callback returns 816 and opens no payment screen.
                setResult(816);
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // A failure message equal to this exact text returns 825 with no toast; any other
                // message shows a toast and returns 824.
                if ("验证码".equals(strMsg)) {
                    setResult(825);
                    finish();

                } else {
                    if ("0".equals(is_member)) {
                        Toast.makeText(PaymentActivity.this, "充值失败!请稍后重试.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                    }
                    setResult(824);
                    finish();
                }
            }
        });
    }


    /**
     * Order payment: posts the token, order type, channel, order_sn and trade_type APP to the same
     * endpoint as doRepaid.
     */
    private void doConfirmPay() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("order_type", String.valueOf(order_type));
        params.put("type", String.valueOf(pay_way));
        params.put("order_sn", order_sn);
        params.put("trade_type", "APP");

        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PAY_WAY, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                ResultBean bean2 = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                // A response status of 4035 ends the flow with 803 before the channel switch,
                // whatever pay_way is.
                if (bean2.getStatus() == 4035) {
                    setResult(803);
                    finish();
                    return;
                }
                switch (pay_way) {
                    case 1:
                        WechatBean wechatBean = JsonUtil.getInstance().jsonObj(result, WechatBean.class);
                        wechat = new Wechat();
                        wechat.setAppid(wechatBean.getResult().getAppid());
                        wechat.setPartnerid(wechatBean.getResult().getPartnerid());
                        wechat.setPrepayid(wechatBean.getResult().getPrepayid());
                        wechat.setPackages(wechatBean.getResult().getPackageX());
                        wechat.setNoncestr(wechatBean.getResult().getNoncestr());
                        wechat.setTimestamp(wechatBean.getResult().getTimestamp());
                        wechat.setSign(wechatBean.getResult().getSign());
                        Intent it = new Intent();
                        it.setClass(PaymentActivity.this, WechatPayActivity.class);
                        it.putExtra("wechat", wechat);
                        PaymentActivity.this.startActivityForResult(it, 100);
                        break;
                    case 2:
                        ResultBean bean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        String alipay = (String) bean.getResult();
                        Intent itAlipay = new Intent();
                        itAlipay.setClass(PaymentActivity.this, AlipayClientActivity.class);
                        itAlipay.putExtra("alipay", alipay);
                        PaymentActivity.this.startActivityForResult(itAlipay, 100);
                        break;
                    case 3:
                        setResult(802);
                        finish();
                        break;
                    case 4:
                        // The result string is passed, together with order_sn, to
                        // VISAHtmlActivity.
                        ResultBean visaBean = JsonUtil.getInstance().jsonObj(result, ResultBean.class);
                        String visaHtml = (String) visaBean.getResult();
                        Intent it2 = new Intent();
                        it2.setClass(PaymentActivity.this, VISAHtmlActivity.class);
                        it2.putExtra("order_sn", order_sn);
                        it2.putExtra("visa_html", visaHtml);
                        PaymentActivity.this.startActivityForResult(it2, 100);
                        break;
                }
            }

            @Override
            public void onLogin(String result) {
                setResult(816);
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // Unlike doRepaid, this path always shows the server's message before returning
                // 824.
                Toast.makeText(PaymentActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                setResult(824);
                finish();
            }
        });
    }


    /**
     * Only answers to request code 100 are handled. Codes 802, 816 and 824 are passed on; any
     * other code finishes with no result set, which Android reports to the caller as
     * RESULT_CANCELED.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 802) {
                setResult(resultCode);
            } else if (resultCode == 816) {
                setResult(resultCode);
            } else if (resultCode == 824) {
                setResult(resultCode);
            }
            finish();
        }
    }
}
