package com.briterel.chaos.activity.mineorderbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** O3 bought orders, O5 order details, O7 buy requests. */
public class OrderBuyTest extends AppTestBase {
    private static final String BUYER = "13800000001", SELLER = "13800000002";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Data.Order order(String id) {
        return server.data.orders.stream().filter(o -> id.equals(o.order_id)).findFirst().get();
    }

    /** The bought orders on a tab, started as HomeFragment starts them. */
    private MineOrderBuyActivity orders(Integer tab, String shown) throws Exception {
        loginAs(BUYER);
        Intent intent = new Intent();
        if (tab != null) {
            intent.putExtra("currentItem", tab);
        }
        MineOrderBuyActivity a = start(MineOrderBuyActivity.class, intent);
        waitUntil(() -> findText(a.findViewById(R.id.rlv), shown) != null);
        return a;
    }

    /** The list row showing the text. */
    private View row(Activity a, String text) {
        View v = findText(a.findViewById(R.id.rlv), text);
        while (v.getParent() != a.findViewById(R.id.rlv)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rlv)).getAdapter().getItemCount() - 2;
    }

    /** Clicks the view and confirms the dialog it opens, whose question is returned. */
    private String confirm(View v) throws Exception {
        click(v);
        Dialog d = ShadowDialog.getLatestDialog();
        String ask = text(d.getWindow().getDecorView(), R.id.md_tv1);
        click(d.getWindow().findViewById(R.id.md_tv3));
        return ask;
    }

    @Test
    public void tabsShowTheOrdersOfTheirState() throws Exception {
        MineOrderBuyActivity a = orders(null, "待付款");
        assertTrue(((ViewGroup) a.findViewById(R.id.ll_tab)).getChildAt(0).isSelected());
        assertEquals(8, rows(a));

        a = orders(1, "待付款");
        assertEquals("我买到的", text(a.getWindow().getDecorView(), R.id.tv_common_title));
        assertEquals(1, rows(a));
        View row = row(a, "待付款");
        assertEquals("立即支付", text(row, R.id.tv_btn_0));
        assertEquals("取消订单", text(row, R.id.tv_btn_1));
        click(((ViewGroup) a.findViewById(R.id.ll_tab)).getChildAt(4));
        MineOrderBuyActivity list = a;
        waitUntil(() -> rows(list) == 3 && findText(list.findViewById(R.id.rlv), "已完成") != null);
        assertEquals(View.GONE, row(a, "已完成").findViewById(R.id.tv_btn_0).getVisibility());
    }

    @Test
    public void cancelAndRemind() throws Exception {
        MineOrderBuyActivity a = orders(1, "待付款");
        assertEquals("确定取消该订单吗？", confirm(row(a, "待付款").findViewById(R.id.tv_btn_1)));
        waitUntil(() -> "订单已取消".equals(toast()));
        assertEquals(5, order("310").state);
        waitUntil(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        MineOrderBuyActivity b = orders(2, "待发货");
        click(row(b, "待发货").findViewById(R.id.tv_btn_1));
        waitUntil(() -> "已提醒发货".equals(toast()));
        assertTrue(order("309").reminded);
        waitUntil(() -> findText(b.findViewById(R.id.rlv), "待发货（已提醒）") != null);
    }

    @Test
    public void confirmReceiptLogisticsAndDetail() throws Exception {
        MineOrderBuyActivity a = orders(3, "待收货");
        assertEquals("提醒发货", text(row(a, "待平台收货"), R.id.tv_btn_1));
        View row = row(a, "待收货");
        click(row.findViewById(R.id.tv_btn_1));
        BrowserActivity page = follow(BrowserActivity.class);
        assertEquals("物流详情", text(page.getWindow().getDecorView(), R.id.tv_common_title));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(URLAPI.express + "307", url);
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("SF1000000307"));

        click(row.findViewById(R.id.ll_btn));
        assertEquals("307", follow(OrderBuyDetailActivity.class).getIntent().getStringExtra("order_id"));

        assertEquals("确认已收到商品吗？", confirm(row.findViewById(R.id.tv_btn_0)));
        waitUntil(() -> "已确认收货".equals(toast()));
        assertEquals(4, order("307").state);
    }

    private OrderBuyDetailActivity detail(Class<? extends OrderBuyDetailActivity> cls, String id) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("order_id", id);
        OrderBuyDetailActivity a = start(cls, intent);
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_status).length() > 0);
        return a;
    }

    /** The icon on the left of a step's pair row. */
    private static int leftIcon(OrderBuyDetailActivity a, int step) {
        View row = ((RecyclerView) a.findViewById(R.id.rv_steps)).getChildAt(step);
        return shadowOf(((ImageView) row.findViewById(R.id.iv_img_left)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsShowTheStepsOfEachSide() throws Exception {
        loginAs(BUYER);
        OrderBuyDetailActivity a = detail(OrderBuyDetailActivity.class, "308");
        assertEquals("待平台收货", text(a.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("快递单号：SF1000000308", text(a.getWindow().getDecorView(), R.id.tv_shipping_code));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_steps)).getAdapter().getItemCount());
        assertEquals(R.mipmap.icon_wait_check, leftIcon(a, 1));
        assertEquals(View.GONE, a.findViewById(R.id.tv_pay_rest).getVisibility());

        loginAs(SELLER);
        a = detail(OrderSaleDetailActivity.class, "308");
        assertEquals("已发货", text(a.getWindow().getDecorView(), R.id.tv_status));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_steps)).getAdapter().getItemCount());
        assertEquals(R.mipmap.icon_order_sure, leftIcon(a, 1));
    }

    @Test
    public void unpaidOrderCountsDownAndIsCancelledWhenTimeRunsOut() throws Exception {
        loginAs(BUYER);
        OrderBuyDetailActivity a = detail(OrderBuyDetailActivity.class, "310");
        assertEquals("待付款", text(a.getWindow().getDecorView(), R.id.tv_status));
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_pay_rest).startsWith("支付剩余时间：29 分"));
        a.finish();

        order("310").pay_end = System.currentTimeMillis() / 1000 + 2;
        OrderBuyDetailActivity b = detail(OrderBuyDetailActivity.class, "310");
        waitUntil(() -> "已取消".equals(text(b.getWindow().getDecorView(), R.id.tv_status)));
        assertEquals("订单已取消", text(b.getWindow().getDecorView(), R.id.tv_pay_rest));
        assertEquals(5, order("310").state);
    }

    @Test
    public void buyRequestsArePagedAndCancelledWithConfirmation() throws Exception {
        loginAs(BUYER);
        for (int i = 0; i < 8; i++) {
            Data.Offer o = new Data.Offer();
            o.id = String.valueOf(400 + i);
            o.goods_id = "2";
            o.item_id = "21";
            o.price = (900 + i) + ".00";
            o.mobile = BUYER;
            server.data.bids.add(o);
        }
        MineBuysActivity a = start(MineBuysActivity.class);
        waitUntil(() -> rows(a) == 10);
        assertEquals("¥907.00", text(((RecyclerView) a.findViewById(R.id.rlv)).getChildAt(1), R.id.tv_price));
        RecyclerView rlv = a.findViewById(R.id.rlv);
        rlv.scrollToPosition(11);
        pass(100);
        loadMore(rlv);
        waitUntil(() -> rows(a) == 12);
        assertNotNull(findText(rlv, "最近成交价: ¥1299.00"));

        rlv.scrollToPosition(0);
        pass(100);
        assertEquals("确定取消求购吗？您所支付的保证金将原路退回", confirm(rlv.getChildAt(1).findViewById(R.id.tv_cancel)));
        // page 1 again in place of the rows shown, then the rest
        waitUntil(() -> rows(a) == 10);
        assertEquals("取消成功，保证金已原路返回！", toast());
        rlv.scrollToPosition(11);
        pass(100);
        loadMore(rlv);
        waitUntil(() -> rows(a) == 11);
        assertEquals(11, server.data.bids.stream().filter(o -> BUYER.equals(o.mobile)).count());
    }
}
