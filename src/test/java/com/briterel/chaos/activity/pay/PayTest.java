/*
 * Pays BUYER's unpaid order from the bought-orders list and checks each payment way's outcome.
 * Every payment crosses two screens started for a result, PaymentActivity and then a provider
 * screen, and the test hands each result back by hand with receiveResult, first to PaymentActivity
 * and then to the pay screen. The static PayClientActivity.paid flag decides whether the provider
 * answers paid or not, so it is reset after every test.
 */
package com.briterel.chaos.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.MainActivity;
import com.briterel.chaos.activity.mineorderbuy.MineOrderBuyActivity;
import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;
import com.bugzhu.thirdpay.paymodule.PayClientActivity;
import com.bugzhu.thirdpay.paymodule.VISAHtmlActivity;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;

import org.junit.After;
import org.junit.Test;

/** O2: paying an order through the payment stand-in. */
public class PayTest extends AppTestBase {
    /**
     * This account owns the unpaid order with id 310, priced at 930.00.
     */
    private static final String BUYER = "13800000001";

    @After
    public void unpaid() {
        // The flag is static and would otherwise carry a paid answer into the next test.
        PayClientActivity.paid = false;
    }

    /** The unpaid order's pay screen, opened from its row as the bought orders list does. */
    private OrderPayActivity payScreen() throws Exception {
        loginAs(BUYER);
        Intent tab = new Intent();
        // Tab 1 is the one listing unpaid orders, where the pay button appears.
        tab.putExtra("currentItem", 1);
        MineOrderBuyActivity orders = start(MineOrderBuyActivity.class, tab);
        waitUntil(() -> findText(orders.findViewById(R.id.rlv), "立即支付") != null);
        click(findText(orders.findViewById(R.id.rlv), "立即支付"));
        return follow(OrderPayActivity.class);
    }

    /** Opens the screen the caller started for a result, and once it has answered hands the answer back. */
    private <T extends Activity> T answer(Activity caller, Class<T> cls) throws Exception {
        waitUntil(() -> cls.getName().equals(nextStarted()));
        T next = follow(cls);
        waitUntil(next::isFinishing);
        // The provider's own intent, result code and data go back to the caller as if the system
        // delivered them.
        shadowOf(caller).receiveResult(next.getIntent(), shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        return next;
    }

    /** Pays with the chosen way; returns the provider screen, which has answered. */
    private Activity pay(OrderPayActivity screen, int way, Class<? extends Activity> provider) throws Exception {
        click(screen.findViewById(way));
        click(screen.findViewById(R.id.tv_action));
        waitUntil(() -> PaymentActivity.class.getName().equals(nextStarted()));
        PaymentActivity payment = follow(PaymentActivity.class);
        Activity client = answer(payment, provider);
        waitUntil(payment::isFinishing);
        // Only the result code is passed on this second hop; the pay screen receives no data.
        shadowOf(screen).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), null);
        return client;
    }

    @Test
    public void unpaidShowsTheErrorForEachWay() throws Exception {
        OrderPayActivity screen = payScreen();
        assertEquals("¥930.00", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        String sn = screen.getIntent().getStringExtra("order_sn");
        Activity client = pay(screen, R.id.ll_weixin, WechatPayActivity.class);
        // The WeChat request carries a prepay id built from "wx" followed by the order's serial
        // number.
        assertTrue(client.getIntent().getSerializableExtra("wechat").toString().contains("prepayid=wx" + sn));
        assertEquals("支付操作异常，请重试", toast());
        // After an unpaid answer the pay screen shows the error and closes, so each further way
        // needs a new pay screen.
        assertTrue(screen.isFinishing());

        screen = payScreen();
        pay(screen, R.id.iv_alipay, AlipayClientActivity.class);
        // Tapping the Alipay icon marks it checked and clears the WeChat one.
        assertEquals(R.drawable.icon_checked, shadowOf(((ImageView) screen.findViewById(R.id.iv_alipay)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_checkno, shadowOf(((ImageView) screen.findViewById(R.id.iv_weixin)).getDrawable()).getCreatedFromResId());
        assertEquals("支付操作异常，请重试", toast());

        client = pay(payScreen(), R.id.ll_visa, VISAHtmlActivity.class);
        assertEquals(sn, client.getIntent().getStringExtra("order_sn"));
        assertTrue(client.getIntent().getStringExtra("visa_html").contains(sn));
        // None of the three unpaid attempts changed the state of order 310 on the server.
        assertEquals(0, server.data.orders.stream().filter(o -> o.state != 0 && "310".equals(o.order_id)).count());
    }

    @Test
    public void paidOpensTheSuccessScreenAndItsButtons() throws Exception {
        PayClientActivity.paid = true;
        OrderPayActivity screen = payScreen();
        pay(screen, R.id.ll_alipay, AlipayClientActivity.class);
        OrderPaySuccessActivity success = follow(OrderPaySuccessActivity.class);
        assertEquals("订单支付成功", ((TextView) success.findViewById(R.id.tv_common_title)).getText().toString());
        assertTrue(screen.isFinishing());

        // the provider's notice to the server
        server.data.orders.stream().filter(o -> "310".equals(o.order_id)).findFirst().get().pay();
        click(success.findViewById(R.id.tv_order));
        MineOrderBuyActivity orders = follow(MineOrderBuyActivity.class);
        View tab = ((android.view.ViewGroup) orders.findViewById(R.id.ll_tab)).getChildAt(2);
        assertTrue(tab.isSelected());
        waitUntil(() -> findText(orders.findViewById(R.id.rlv), "¥930.00") != null);
        assertTrue(success.isFinishing());

        // Restarted with the same intent, since the first success screen already closed when the
        // order button was used.
        success = start(OrderPaySuccessActivity.class, success.getIntent());
        click(success.findViewById(R.id.tv_back));
        follow(MainActivity.class);
    }
}
