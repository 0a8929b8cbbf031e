/*
 * Robolectric tests for the seller's screens: sold orders by tab, shipping an order to the depot,
 * and the current listings. Each test logs in the demo seller, starts a screen, waits for text to
 * appear, acts through row buttons, and then checks both the screen and the stub server's orders
 * or listings. rows and text are borrowed from OrderBuyTest. row(a, i) reads list child i + 1, so
 * row 0 is the list's second child.
 */
package com.briterel.chaos.activity.mineordersale;

import static com.briterel.chaos.activity.mineorderbuy.OrderBuyTest.rows;
import static com.briterel.chaos.activity.mineorderbuy.OrderBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.stub.Data;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** O4 sold orders, O6 shipping, O8 listings. */
public class OrderSaleTest extends AppTestBase {
    private static final String SELLER = "13800000002";

    private Data.Order order(String id) {
        return server.data.orders.stream().filter(o -> id.equals(o.order_id)).findFirst().get();
    }

    /** The sold orders on a tab, started as HomeFragment starts them. */
    private MineOrderSaleActivity orders(int tab, String shown) throws Exception {
        loginAs(SELLER);
        Intent intent = new Intent();
        // The tab is always sent as currentItem.
        intent.putExtra("currentItem", tab);
        MineOrderSaleActivity a = start(MineOrderSaleActivity.class, intent);
        waitUntil(() -> findText(a.findViewById(R.id.rlv), shown) != null);
        return a;
    }

    private static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rlv)).getChildAt(i + 1);
    }

    @Test
    public void toShipTabShipsOrCancelsWithConfirmation() throws Exception {
        MineOrderSaleActivity a = orders(2, "待发货");
        assertEquals("我卖出的", text(a, R.id.tv_common_title));
        assertTrue(((ViewGroup) a.findViewById(R.id.ll_tab)).getChildAt(2).isSelected());
        assertEquals(1, rows(a));
        // tv_btn_0 opens the shipping screen and ll_btn opens the detail, both for order 309.
        click(row(a, 0).findViewById(R.id.tv_btn_0));
        assertEquals("309", follow(OrderShipEditActivity.class).getIntent().getStringExtra("order_id"));
        click(row(a, 0).findViewById(R.id.ll_btn));
        assertEquals("309", follow(OrderSaleDetailActivity.class).getIntent().getStringExtra("order_id"));

        click(row(a, 0).findViewById(R.id.tv_btn_1));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定取消出售吗？", text(d.getWindow().getDecorView(), R.id.md_tv1));
        click(d.getWindow().findViewById(R.id.md_tv3));
        // Cancelling the only to-ship order empties the tab and puts the order in state 5.
        waitUntil(() -> rows(a) == 0);
        assertEquals("订单已取消", toast());
        assertEquals(5, order("309").state);
    }

    @Test
    public void remindToPayAndLogistics() throws Exception {
        MineOrderSaleActivity a = orders(1, "待付款");
        assertEquals("提醒支付", text(row(a, 0), R.id.tv_btn_0));
        click(row(a, 0).findViewById(R.id.tv_btn_0));
        waitUntil(() -> "已提醒买家付款".equals(toast()));
        assertTrue(order("310").reminded);

        MineOrderSaleActivity shipped = orders(3, "已发货");
        assertEquals(2, rows(shipped));
        // Shipped orders hide the first button, so only logistics on tv_btn_1 is left.
        assertEquals(View.GONE, row(shipped, 0).findViewById(R.id.tv_btn_0).getVisibility());
        click(row(shipped, 0).findViewById(R.id.tv_btn_1));
        assertEquals("物流详情", follow(BrowserActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void shipWithATrackingNumberToTheDepot() throws Exception {
        loginAs(SELLER);
        Intent intent = new Intent();
        intent.putExtra("order_id", "309");
        OrderShipEditActivity a = start(OrderShipEditActivity.class, intent);
        waitUntil(() -> text(a, R.id.tv_address_name).length() > 0);
        assertEquals("平台鉴定中心 400-820-0000", text(a, R.id.tv_address_name) + " " + text(a, R.id.tv_address_phone));
        assertEquals(server.data.depot.address, text(a, R.id.tv_address_receive));
        assertTrue(text(a, R.id.tv_send_rest).startsWith("剩余时间：47 时 59 分"));

        click(a.findViewById(R.id.btn_commit));
        // An empty tracking number is refused with a toast, and the order stays in state 1.
        assertEquals("请输入快递单号", toast());
        assertEquals(1, order("309").state);

        ((EditText) a.findViewById(R.id.md_et)).setText(" SF2000000309 ");
        click(a.findViewById(R.id.btn_commit));
        waitUntil(a::isFinishing);
        assertEquals("发货成功", toast());
        // Shipping puts the order in state 2 and stores the trimmed code.
        assertEquals("2 SF2000000309", order("309").state + " " + order("309").shipping_code);
    }

    @Test
    public void listingsAreListedAndCancelled() throws Exception {
        loginAs(SELLER);
        MineSalesActivity a = start(MineSalesActivity.class);
        waitUntil(() -> rows(a) == 5);
        assertEquals("正在出售", text(a, R.id.tv_common_title));
        // The second listing shows its price and the lowest asking price, which are equal here at
        // 929.00.
        assertEquals("¥929.00 最低出售价: ¥929.00", text(row(a, 1), R.id.tv_price) + " " + text(row(a, 1), R.id.tv_price_tax));
        click(row(a, 0).findViewById(R.id.tv_cancel));
        waitUntil(() -> rows(a) == 4);
        assertEquals("已取消出售", toast());
        // The server's listing count drops from 5 to 4, so the cancel reached it.
        assertEquals(4, server.data.listings.size());
    }
}
