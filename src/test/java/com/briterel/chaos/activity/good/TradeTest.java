/*
 * Runs trades from the goods screen's buy and sell size pickers and checks the records the test
 * server keeps for each outcome. `trade` opens a picker, picks a size, confirms, and then waits
 * for either a started screen or a toast. Results are read from `server.data` orders, bids and
 * listings, where the newest record is last. A size with an offer produces an order. A size
 * without one produces a bid or a listing at a price the picker then shows.
 */
package com.briterel.chaos.activity.good;

import static com.briterel.chaos.activity.mineorderbuy.OrderBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.activity.mineorderbuy.MineBuysActivity;
import com.briterel.chaos.activity.mineorderbuy.MineOrderBuyActivity;
import com.briterel.chaos.activity.mineordersale.MineOrderSaleActivity;
import com.briterel.chaos.activity.mineordersale.MineSalesActivity;
import com.briterel.chaos.activity.pay.OrderPayActivity;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.stub.Data;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** O1: trading a size from the goods screen's size picker. */
public class TradeTest extends AppTestBase {
    /**
     * Buyer and seller accounts; the seller owns the listings the buyer takes, and the buyer owns
     * the bids the seller fills.
     */
    private static final String BUYER = "13800000001", SELLER = "13800000002";

    private GoodsDetailActivity open() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("good_id", "1");
        GoodsDetailActivity a = start(GoodsDetailActivity.class, intent);
        // Goods 1 is opened without a name extra, so any non-empty description is taken as the
        // sign the page has loaded.
        waitUntil(() -> text(a, R.id.tv_desc).length() > 0);
        return a;
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the buy or sell picker and shows it, once loaded. */
    private View picker(GoodsDetailActivity a, int button) throws Exception {
        click(a.findViewById(button));
        // "US 7" is the first size label, so its presence means the picker's grid has been filled.
        waitUntil(() -> popup() != null && popup().isShowing() && findText(popup().getContentView(), "US 7") != null);
        return popup().getContentView();
    }

    /** Picks the size in the buy or sell picker and confirms. */
    private void trade(GoodsDetailActivity a, int button, String size) throws Exception {
        View picker = picker(a, button);
        click((View) findText(picker, size).getParent());
        click(picker.findViewById(R.id.tv_action));
        // Either outcome ends the wait, because a trade can move to another screen or be refused
        // with a toast.
        waitUntil(() -> nextStarted() != null || toast() != null);
    }

    /** The last order: buyer, seller, size, price, state. */
    private String lastOrder() {
        // Reads the newest order; this would throw if the server had no orders, and the tests only
        // call it after a trade has made one.
        Data.Order o = server.data.orders.get(server.data.orders.size() - 1);
        // The fields are joined with spaces so one assertion can check the whole order, e.g.
        // "13800000001 13800000002 13 1350.00 0".
        return o.buyer + " " + o.seller + " " + o.item_id + " " + o.price + " " + o.state;
    }

    @Test
    public void buyingAtTheLowestPriceMakesAnUnpaidOrderToPay() throws Exception {
        loginAs(BUYER);
        trade(open(), R.id.tv_buy, "42");
        OrderPayActivity pay = follow(OrderPayActivity.class);
        assertEquals("¥1350.00", text(pay, R.id.tv_price));
        assertEquals(BUYER + " " + SELLER + " 13 1350.00 0", lastOrder());
        assertFalse(server.data.listings.stream().anyMatch(l -> "103".equals(l.id)));

        Intent tab = new Intent();
        // Tab index 1 of the buy orders screen is expected to list the new order under its order
        // number together with the pay action.
        tab.putExtra("currentItem", 1);
        MineOrderBuyActivity orders = start(MineOrderBuyActivity.class, tab);
        View rlv = orders.findViewById(R.id.rlv);
        waitUntil(() -> findText(rlv, pay.getIntent().getStringExtra("order_sn")) != null);
        assertNotNull(findText(rlv, "待付款"));
        assertNotNull(findText(rlv, "立即支付"));
    }

    @Test
    public void sellingToTheHighestBidMakesASaleOrder() throws Exception {
        loginAs(SELLER);
        trade(open(), R.id.tv_sell, "42");
        MineOrderSaleActivity sales = follow(MineOrderSaleActivity.class);
        // Selling fills the highest bid and opens the sale orders on tab 1, where the order waits
        // for the buyer's payment.
        assertEquals(1, sales.getIntent().getIntExtra("currentItem", 0));
        assertEquals(BUYER + " " + SELLER + " 13 1250.00 0", lastOrder());
        waitUntil(() -> findText(sales.findViewById(R.id.rlv), "提醒支付") != null);
    }

    @Test
    public void withNoOfferABuyRequestOrAListingIsRecordedAndPriced() throws Exception {
        loginAs(BUYER);
        GoodsDetailActivity a = open();
        trade(a, R.id.tv_buy, "41");
        MineBuysActivity buys = follow(MineBuysActivity.class);
        waitUntil(() -> findText(buys.findViewById(R.id.rlv), "US 8") != null);
        Data.Offer bid = server.data.bids.get(server.data.bids.size() - 1);
        // With no listing for size 41, buying records a bid at 1299.00 for item 12, and the sell
        // picker then shows that bid as the price for the size.
        assertEquals(BUYER + " 12 1299.00", bid.mobile + " " + bid.item_id + " " + bid.price);
        GridView gv = picker(a, R.id.tv_sell).findViewById(R.id.gv);
        assertEquals("1299.00", text(gv.getChildAt(1), R.id.tv_price));
        // Dismisses the picker so the next trade's wait finds the newly opened one.
        popup().dismiss();

        loginAs(SELLER);
        // Selling size 43, which has no bid, records a listing at 1299.00 for item 14.
        trade(a, R.id.tv_sell, "43");
        follow(MineSalesActivity.class);
        Data.Offer listing = server.data.listings.get(server.data.listings.size() - 1);
        assertEquals(SELLER + " 14 1299.00", listing.mobile + " " + listing.item_id + " " + listing.price);
    }

    @Test
    public void aTakenOfferIsRefusedAndLoggedOutGoesToLogin() throws Exception {
        loginAs(BUYER);
        GoodsDetailActivity a = open();
        View picker = picker(a, R.id.tv_buy);
        click((View) findText(picker, "42").getParent());
        // The listing is removed after the size was picked but before confirming, so the server
        // sees a price that has changed and refuses it.
        server.data.listings.removeIf(l -> "103".equals(l.id));
        click(picker.findViewById(R.id.tv_action));
        waitUntil(() -> "价格已变动，请重新选择".equals(toast()));

        int orders = server.data.orders.size();
        LoginHelper.logout();
        trade(a, R.id.tv_buy, "40");
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // A logged-out trade opens login, makes no order and shows no toast.
        assertEquals(orders, server.data.orders.size());
        assertNull(toast());
    }
}
