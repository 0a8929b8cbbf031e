/*
 * Robolectric tests for the buyer's order screens: the bought-orders tabs, the order detail as
 * seen by each side, the payment countdown, and the paged buy requests. Tests start screens with
 * the extras the app passes and wait for text to appear. row() climbs to the list's direct child,
 * and rows() counts the adapter's items less two. Actions are confirmed through md_tv3 in the
 * latest dialog and then checked against the stub server's orders and bids, looked up by id. text
 * and rows are public static so OrderSaleTest can use them too.
 */
package com.briterel.chaos.activity.mineorderbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.activity.mineordersale.OrderSaleDetailActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.stub.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

/** O3 bought orders, O5 order details, O7 buy requests. */
public class OrderBuyTest extends AppTestBase {
    private static final String BUYER = "13800000001";

    public static String text(Object root, int id) {
        // Takes either an activity, searched through its whole decor view, or any view, so one
        // helper can read screens, list rows and dialogs.
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private Data.Order order(String id) {
        // get() throws NoSuchElementException when the stub has no order with that id.
        return server.data.orders.stream().filter(o -> id.equals(o.order_id)).findFirst().get();
    }

    /** The bought orders on a tab (none: no extra), started as HomeFragment starts them. */
    private MineOrderBuyActivity orders(int tab, String shown) throws Exception {
        loginAs(BUYER);
        Intent intent = new Intent();
        // Tab 0 sends no extra, so the screen's default tab is tested; any other tab is sent as
        // currentItem.
        if (tab > 0) {
            intent.putExtra("currentItem", tab);
        }
        MineOrderBuyActivity a = start(MineOrderBuyActivity.class, intent);
        // The wait is for text that only the loaded tab shows, so the rows are in place before the
        // test reads them.
        waitUntil(() -> findText(a.findViewById(R.id.rlv), shown) != null);
        return a;
    }

    /** The list row showing the text. */
    private View row(Activity a, String text) {
        View v = findText(a.findViewById(R.id.rlv), text);
        // The loop compares against this list itself, so the row it returns is one the list holds
        // directly.
        while (v.getParent() != a.findViewById(R.id.rlv)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rlv)).getAdapter().getItemCount() - 2;
    }

    /** Clicks the view and confirms the dialog it opens; returns the dialog's question. */
    private String confirm(View v) {
        click(v);
        Dialog d = ShadowDialog.getLatestDialog();
        String ask = text(d.getWindow().getDecorView(), R.id.md_tv1);
        click(d.getWindow().findViewById(R.id.md_tv3));
        return ask;
    }

    @Test
    public void tabsCancelAndRemind() throws Exception {
        MineOrderBuyActivity a = orders(0, "待付款");
        // With no extra, the first tab is selected and the list shows eight orders.
        assertTrue(((ViewGroup) a.findViewById(R.id.ll_tab)).getChildAt(0).isSelected());
        assertEquals(8, rows(a));

        MineOrderBuyActivity unpaid = orders(1, "待付款");
        assertEquals("我买到的", text(unpaid, R.id.tv_common_title));
        assertEquals(1, rows(unpaid));
        assertEquals("立即支付", text(row(unpaid, "待付款"), R.id.tv_btn_0));
        assertEquals("确定取消该订单吗？", confirm(row(unpaid, "待付款").findViewById(R.id.tv_btn_1)));
        waitUntil(() -> unpaid.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("订单已取消", toast());
        // Cancelling leaves the stub order in state 5, the same state the countdown's expiry
        // leaves below.
        assertEquals(5, order("310").state);

        // Child 2 of the tab bar is the to-ship tab, where order 309 is listed.
        click(((ViewGroup) unpaid.findViewById(R.id.ll_tab)).getChildAt(2));
        waitUntil(() -> findText(unpaid.findViewById(R.id.rlv), "待发货") != null);
        click(row(unpaid, "待发货").findViewById(R.id.tv_btn_1));
        waitUntil(() -> findText(unpaid.findViewById(R.id.rlv), "待发货（已提醒）") != null);
        assertEquals("已提醒发货", toast());
        // Reminding changes the row's status to its reminded form and sets the order's reminded
        // flag on the server.
        assertTrue(order("309").reminded);
    }

    @Test
    public void confirmReceiptLogisticsAndDetail() throws Exception {
        MineOrderBuyActivity a = orders(3, "待收货");
        // Tab 3 also lists an order that is waiting for the platform to receive it, and that row
        // keeps a remind button.
        assertEquals("提醒发货", text(row(a, "待平台收货"), R.id.tv_btn_1));
        View row = row(a, "待收货");
        click(row.findViewById(R.id.tv_btn_1));
        BrowserActivity page = follow(BrowserActivity.class);
        assertEquals("物流详情", text(page, R.id.tv_common_title));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(URLAPI.express + "307", url);
        // The web view loads the express endpoint with order id 307 appended, and fetching that
        // URL from the stub must return the order's tracking number.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("SF1000000307"));

        click(row.findViewById(R.id.ll_btn));
        assertEquals("307", follow(OrderBuyDetailActivity.class).getIntent().getStringExtra("order_id"));

        assertEquals("确认已收到商品吗？", confirm(row.findViewById(R.id.tv_btn_0)));
        waitUntil(() -> "已确认收货".equals(toast()));
        // Confirming receipt puts order 307 in state 4.
        assertEquals(4, order("307").state);
    }

    private OrderBuyDetailActivity detail(Class<? extends OrderBuyDetailActivity> cls, String id) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("order_id", id);
        OrderBuyDetailActivity a = start(cls, intent);
        // tv_status is empty until the detail arrives, so a non-empty status shows that the load
        // finished.
        waitUntil(() -> text(a, R.id.tv_status).length() > 0);
        return a;
    }

    /** The steps shown, and the icon on the left of the second step's pair. */
    private static String steps(OrderBuyDetailActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_steps);
        // Child 1 is the second step row; the resource its left drawable was created from shows
        // which icon is displayed.
        ImageView left = rv.getChildAt(1).findViewById(R.id.iv_img_left);
        // The step count and icon id are joined into one string, e.g. "3 " plus icon_wait_check's
        // id, so one assert checks both.
        return rv.getAdapter().getItemCount() + " " + shadowOf(left.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsShowTheStepsOfEachSide() throws Exception {
        loginAs(BUYER);
        OrderBuyDetailActivity a = detail(OrderBuyDetailActivity.class, "308");
        assertEquals("待平台收货 快递单号：SF1000000308", text(a, R.id.tv_status) + " " + text(a, R.id.tv_shipping_code));
        assertEquals("3 " + R.mipmap.icon_wait_check, steps(a));

        loginAs("13800000002");
        // The seller sees the same order 308 through OrderSaleDetailActivity, a subclass of the
        // buyer's detail, with another status and two steps.
        a = detail(OrderSaleDetailActivity.class, "308");
        assertEquals("已发货", text(a, R.id.tv_status));
        assertEquals("2 " + R.mipmap.icon_order_sure, steps(a));
    }

    @Test
    public void unpaidOrderCountsDownAndIsCancelledWhenTimeRunsOut() throws Exception {
        loginAs(BUYER);
        OrderBuyDetailActivity a = detail(OrderBuyDetailActivity.class, "310");
        assertTrue(text(a, R.id.tv_pay_rest).startsWith("支付剩余时间：29 分"));
        a.finish();

        // pay_end is in epoch seconds; setting it two seconds ahead lets the countdown run out
        // during the wait below.
        order("310").pay_end = System.currentTimeMillis() / 1000 + 2;
        OrderBuyDetailActivity b = detail(OrderBuyDetailActivity.class, "310");
        assertEquals("待付款", text(b, R.id.tv_status));
        waitUntil(() -> "已取消".equals(text(b, R.id.tv_status)));
        assertEquals("订单已取消", text(b, R.id.tv_pay_rest));
        // When the time runs out, the screen cancels the order itself, so the status, the
        // countdown text and the server state all change.
        assertEquals(5, order("310").state);
    }

    @Test
    public void buyRequestsArePagedAndCancelledWithConfirmation() throws Exception {
        loginAs(BUYER);
        // Eight more bids on goods 1 and item 13, ids 400–407 and prices 900.00–907.00; the waits
        // below show twelve bids for the buyer in all.
        for (int i = 0; i < 8; i++) {
            Data.Offer o = new Data.Offer();
            o.id = "40" + i;
            o.goods_id = "1";
            o.item_id = "13";
            o.price = "90" + i + ".00";
            o.mobile = BUYER;
            server.data.bids.add(o);
        }
        ActivityController<MineBuysActivity> screen = Robolectric.buildActivity(MineBuysActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineBuysActivity.class)).setup();
        MineBuysActivity a = screen.get();
        waitUntil(() -> rows(a) == 10);
        RecyclerView rlv = a.findViewById(R.id.rlv);
        // The last bid added, 907.00, is listed first, with the latest deal price on its second
        // line.
        assertEquals("¥907.00", text(rlv.getChildAt(1), R.id.tv_price));
        assertEquals("最近成交价: ¥1299.00", text(rlv.getChildAt(1), R.id.tv_price_tax));
        rlv.scrollToPosition(11);
        pass(100);
        loadMore(rlv);
        waitUntil(() -> rows(a) == 12);
        // coming back loads page 1 again in place of the rows shown
        screen.pause().resume();
        waitUntil(() -> rows(a) == 10);
        // A second load-more after the reload shows paging started again from page 1.
        rlv.scrollToPosition(11);
        pass(100);
        loadMore(rlv);
        waitUntil(() -> rows(a) == 12);

        rlv.scrollToPosition(0);
        pass(100);
        // The first row's bid, 907.00, is cancelled.
        assertEquals("确定取消求购吗？您所支付的保证金将原路退回", confirm(rlv.getChildAt(1).findViewById(R.id.tv_cancel)));
        // page 1 again in place of the rows shown, then the rest
        waitUntil(() -> toast() != null);
        assertEquals("取消成功，保证金已原路返回！", toast());
        // The wait ends once the reloaded first row is no longer the cancelled bid.
        waitUntil(() -> rows(a) == 10 && !"¥907.00".equals(text(rlv.getChildAt(1), R.id.tv_price)));
        rlv.scrollToPosition(11);
        pass(100);
        loadMore(rlv);
        waitUntil(() -> rows(a) == 11);
        // Eleven rows are left out of twelve, the same as the server's count of the buyer's bids.
        assertEquals(11, server.data.bids.stream().filter(o -> BUYER.equals(o.mobile)).count());

        // an empty list shows the empty view until a refresh brings a request
        loginAs("13800000002");
        MineBuysActivity empty = start(MineBuysActivity.class);
        waitUntil(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Giving the first bid to the seller provides that account one request for the refresh to
        // find.
        server.data.bids.get(0).mobile = "13800000002";
        pullToRefresh(empty.findViewById(R.id.rlv));
        waitUntil(() -> rows(empty) == 1);
        assertEquals(View.GONE, empty.findViewById(R.id.ll_empty).getVisibility());
    }
}
