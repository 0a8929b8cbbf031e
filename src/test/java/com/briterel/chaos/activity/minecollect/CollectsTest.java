/*
 * Robolectric tests for the collects list: adding a collect from the goods screen, removing one by
 * swiping and all by clearing, and paging. A row is found by the text it shows, then the search
 * climbs from that text view to the child that sits directly under a RecyclerView. collected()
 * counts the stub server's collects for the buyer, so each step is checked both on screen and in
 * the server data. Confirmation dialogs are answered by the text of a button, and answer() returns
 * the question asked so the test can check it.
 */
package com.briterel.chaos.activity.minecollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.good.GoodsDetailActivity;
import com.briterel.chaos.stub.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CollectsTest extends AppTestBase {
    private static final String BUYER = "13800000001";

    private static int rows(Activity a) {
        // Two is taken off the adapter's item count, so tests compare data rows only; a full first
        // page reads as 10.
        return ((LFRecyclerView) a.findViewById(R.id.rlv)).getAdapter().getItemCount() - 2;
    }

    /** The list row showing text. */
    private View row(Activity a, String text) {
        View v = findText(a.findViewById(R.id.rlv), text);
        // The loop climbs until the parent is a RecyclerView, so the whole row item is returned
        // and not the text inside it; if findText returns null, this throws NullPointerException.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private MineCollectsActivity collects(int expected) throws Exception {
        MineCollectsActivity a = start(MineCollectsActivity.class);
        // Only the exact expected count ends the wait; any other count keeps it waiting.
        waitUntil(() -> rows(a) == expected);
        return a;
    }

    private int collected() {
        int n = 0;
        for (Data.Collect c : server.data.collects) {
            // Only the buyer's collects are counted; equals is called on c.mobile, so every
            // collect must have a mobile.
            n += c.mobile.equals(BUYER) ? 1 : 0;
        }
        return n;
    }

    /** The confirmation's question, then taps its button with the text. */
    private String answer(String button) {
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String question = ((TextView) d.findViewById(R.id.md_tv1)).getText().toString();
        // The question is read first, then the button whose text matches is clicked.
        click(findText(d, button));
        return question;
    }

    private void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float[] xs = {300, 250, 50, 50};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // The four events share the down time t and are 50 ms apart: down at x 300, moves to
            // 250 and 50, up at 50, all at y 20. This is a 250-pixel drag to the left, which opens
            // the row's delete area, as the scroll check in the removal test shows.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], xs[i], 20, 0));
        }
    }

    @Test
    public void goodsCollectedOnTheGoodsScreenAreListedWithTheirPriceMove() throws Exception {
        loginAs(BUYER);
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, new Intent().putExtra("good_id", "5"));
        waitUntil(() -> "连帽卫衣 红".equals(((TextView) goods.findViewById(R.id.tv_desc)).getText().toString()));
        click(goods.findViewById(R.id.tv_collect));
        waitUntil(() -> popup() != null && popup().isShowing() && findText(popup().getContentView(), "M") != null);
        // The size option is clicked through the parent of its label, the view that holds the "M"
        // text.
        click((View) findText(popup().getContentView(), "M").getParent());
        click(popup().getContentView().findViewById(R.id.tv_sure));
        // The buyer has three collects in this data, as collects(3) in the next test shows, so
        // four means the new one reached the server.
        waitUntil(() -> collected() == 4);

        MineCollectsActivity a = collects(4);
        assertEquals("我的收藏", ((TextView) a.findViewById(R.id.tv_common_title)).getText().toString());
        View hoodie = row(a, "连帽卫衣 红");
        assertNotNull(findText(hoodie, "¥2499.00"));
        assertEquals(View.GONE, hoodie.findViewById(R.id.tv_price_tax).getVisibility());
        assertNotNull(findText(row(a, "比加入时上涨¥50.00"), "42"));
        assertNotNull(findText(row(a, "比加入时下降¥100.00"), "¥1399.00"));

        click(hoodie.findViewById(R.id.ll_item));
        // follow returns the GoodsDetailActivity that was started, and its good_id must be the
        // clicked row's goods, 5.
        assertEquals("5", follow(GoodsDetailActivity.class).getIntent().getStringExtra("good_id"));
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void oneIsRemovedBySwipingAndAllByClearing() throws Exception {
        loginAs(BUYER);
        MineCollectsActivity a = collects(3);
        View swipe = row(a, "比加入时上涨¥50.00").findViewById(R.id.swipe_ll);
        swipeLeft(swipe);
        // After the swipe, the row is scrolled by exactly the width of the delete button, so the
        // delete area is fully open.
        assertEquals(a.findViewById(R.id.ll_delete).getWidth(), swipe.getScrollX());
        click(swipe.findViewById(R.id.ll_delete));
        // Tapping delete first scrolls the row shut and then asks; cancelling must leave all three
        // server collects in place.
        assertEquals(0, swipe.getScrollX());
        assertEquals("确定取消此收藏？", answer("取消"));
        assertEquals(3, collected());
        click(swipe.findViewById(R.id.ll_delete));
        answer("确定");
        waitUntil(() -> rows(a) == 2);
        assertEquals(2, collected());
        assertNull(findText(a.findViewById(R.id.rlv), "比加入时上涨¥50.00"));

        // One of the buyer's collects is kept aside so it can be put back on the server after the
        // list is cleared.
        Data.Collect kept = server.data.collects.stream().filter(c -> BUYER.equals(c.mobile)).findFirst().get();
        click(a.findViewById(R.id.tv_common_right));
        assertEquals("确定清空收藏？", answer("确定"));
        waitUntil(() -> rows(a) == 0);
        assertEquals(0, collected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
        Dialog last = ShadowDialog.getLatestDialog();
        click(a.findViewById(R.id.tv_common_right));
        // With nothing left, tapping clear opens no new dialog, so the latest dialog is still the
        // same object.
        assertSame(last, ShadowDialog.getLatestDialog());
        // a collect made elsewhere shows on refresh, without the empty view over it
        server.data.collects.add(kept);
        pullToRefresh(a.findViewById(R.id.rlv));
        waitUntil(() -> rows(a) == 1);
        assertEquals(View.GONE, a.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void pagesLoadOnAndAReturnReloadsFromTheFirst() throws Exception {
        loginAs(BUYER);
        // The data is replaced with one collect for each size of each goods; the waits show 12 in
        // all, a first page of 10 and 2 more.
        server.data.collects.clear();
        for (Data.Goods g : server.data.goods) {
            for (Data.Size size : g.sizes) {
                Data.Collect c = new Data.Collect();
                c.mobile = BUYER;
                c.goods_id = g.goods_id;
                c.item_id = size.item_id;
                c.price = "";
                server.data.collects.add(c);
            }
        }
        // A controller is kept so the same activity can be paused and resumed later, which start()
        // would not allow.
        ActivityController<MineCollectsActivity> screen = Robolectric.buildActivity(MineCollectsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCollectsActivity.class)).setup();
        MineCollectsActivity a = screen.get();
        waitUntil(() -> rows(a) == 10);
        LFRecyclerView rlv = a.findViewById(R.id.rlv);
        // Scrolling to position 11 brings the end of the list into view before loadMore asks for
        // the next page.
        rlv.scrollToPosition(11);
        pass(100);
        loadMore(rlv);
        waitUntil(() -> rows(a) == 12);
        // When every row is loaded, the footer no longer shows the click-to-load text.
        assertNull(findText(rlv, "点击加载更多"));

        // Pausing and resuming reloads the first page, so the 12 rows become 10 again.
        screen.pause().resume();
        waitUntil(() -> rows(a) == 10);
    }
}
