/*
 * Checks the home tab of the main screen and where its items lead: the banner, the series grid,
 * the category tabs with their lowest, highest, presale and hot sections, recovery from a failed
 * refresh, the goods and series lists, and the order reminder shown after login. home() starts the
 * screen and waits until both grids are filled, so every test begins from loaded data. names()
 * renders each grid cell through its adapter to read what it would show, and reminder() picks the
 * reminder out of the shown dialogs by a view only it contains.
 */
package com.briterel.chaos.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.MainActivity;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.activity.home.GoodListActivity;
import com.briterel.chaos.activity.home.SeriesListActivity;
import com.briterel.chaos.activity.mineorderbuy.MineOrderBuyActivity;
import com.briterel.chaos.activity.mineordersale.MineOrderSaleActivity;
import com.briterel.chaos.stub.Data;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

/** H1 home, H2 category sections, H3 series and hot lists, H4 order reminder. */
public class HomeTest extends AppTestBase {

    /** The app's main screen with its home tab filled. */
    private MainActivity home() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Both grids are filled by the same load, so non-empty counts show the first category's
        // data has arrived.
        waitUntil(() -> grid(main, R.id.mgv_series).getCount() > 0 && grid(main, R.id.mgv_lowest).getCount() > 0);
        return main;
    }

    static GridView grid(Activity a, int id) {
        return (GridView) a.findViewById(id);
    }

    /** The goods names a section's grid shows, in order. */
    private static String names(Activity a, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid(a, id).getCount(); i++) {
            // A null convertView makes the adapter build and bind a fresh cell; cells without a
            // price view, such as presale ones, add only their name.
            View cell = grid(a, id).getAdapter().getView(i, null, grid(a, id));
            s.append(s.length() == 0 ? "" : ",").append(((TextView) cell.findViewById(R.id.tv_desc)).getText())
                    .append(cell.findViewById(R.id.tv_price) == null ? "" : " " + ((TextView) cell.findViewById(R.id.tv_price)).getText());
        }
        return s.toString();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void homeShowsBannerSeriesCategoriesAndSections() throws Exception {
        MainActivity main = home();
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child is its pager; the first category here has two ads.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(4, grid(main, R.id.mgv_series).getCount());
        assertNotNull(findText(main.findViewById(R.id.tabs_cate), "鞋类"));
        // first category: lowest listings, highest bids, presale and hot goods
        assertEquals("复古跑鞋 白灰 ¥929.00,高帮篮球鞋 红白 ¥1350.00", names(main, R.id.mgv_lowest));
        assertEquals("针织跑鞋 斑马 ¥1700.00,高帮篮球鞋 红白 ¥1250.00", names(main, R.id.mgv_highest));
        assertEquals("低帮板鞋 黑白", names(main, R.id.mgv_presale));
        assertNotNull(findText(grid(main, R.id.mgv_presale), "2027-03-01 10:00 发售"));
        // hot goods under the header, two a row
        RecyclerView list = main.findViewById(R.id.rlv);
        // The item count also includes the refresh row, header and footer, so 5 items mean two hot
        // goods.
        assertEquals(2, list.getAdapter().getItemCount() - 3);

        // another category hides the sections it has nothing for
        click(findText(main.findViewById(R.id.tabs_cate), "服饰"));
        // Hiding the highest section is the sign that the second category's data has been applied.
        waitUntil(() -> shown(main, R.id.ll_highest) == View.GONE);
        assertEquals(View.GONE, shown(main, R.id.ll_presale));
        assertEquals("连帽卫衣 红 ¥2499.00", names(main, R.id.mgv_lowest));
        assertEquals(1, list.getAdapter().getItemCount() - 3);

        // the first ad opens its page; the second has none
        pager.setCurrentItem(1, false);
        pass(50);
        clickShownPage(pager);
        // The second ad has no page, so clicking it starts nothing.
        assertNull(nextStarted());
        pager.setCurrentItem(0, false);
        pass(50);
        clickShownPage(pager);
        BrowserActivity page = follow(BrowserActivity.class);
        assertEquals("广告活动页", page.getIntent().getStringExtra("title"));
        assertTrue(page.getIntent().getStringExtra("url").endsWith("h5/info?id=50"));
    }

    private void clickShownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
    }

    @Test
    public void aFailedRefreshCanBePulledAgain() throws Exception {
        MainActivity main = home();
        View list = main.findViewById(R.id.rlv);
        List<Data.Series> series = server.data.series;
        // the server fails (and logs why, which is not shown here)
        server.data.series = null;
        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            pullToRefresh(list);
            waitUntil(() -> toast() != null);
        } finally {
            System.setErr(err);
        }

        Data.Series added = new Data.Series();
        added.id = "9";
        added.name = "新系列";
        // Added at the front of the kept list, so a successful second pull must show it in the
        // home grid.
        series.add(0, added);
        server.data.series = series;
        pullToRefresh(list);
        waitUntil(() -> findText(grid(main, R.id.mgv_series), "新系列") != null);
    }

    @Test
    public void seriesAndHotListsOpenGoodsLists() throws Exception {
        MainActivity main = home();
        // The click goes to the cell containing the text, not the text view itself.
        click((View) findText(grid(main, R.id.mgv_series), "跑鞋").getParent());
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("跑鞋", it.getStringExtra("title"));
        assertEquals("2", it.getStringExtra("id"));
        // Series open the goods list with fromType "0"; the hot list below uses "2" with the
        // category id.
        assertEquals("0", it.getStringExtra("fromType"));

        click(findText(main.findViewById(R.id.tabs_cate), "服饰"));
        waitUntil(() -> shown(main, R.id.ll_highest) == View.GONE);
        click(main.findViewById(R.id.tv_more_recommendation));
        GoodListActivity hot = follow(GoodListActivity.class);
        assertEquals("2", hot.getIntent().getStringExtra("id"));
        assertEquals("2", hot.getIntent().getStringExtra("fromType"));
        waitUntil(() -> findText(hot.findViewById(R.id.rlv), "连帽卫衣 红") != null);

        // "more" lists every series, beyond the four on the home page
        click(main.findViewById(R.id.tv_more_series));
        SeriesListActivity all = follow(SeriesListActivity.class);
        // Five series in all, one more than the home grid's four.
        waitUntil(() -> grid(all, R.id.gv_series).getCount() == 5);
        click((View) findText(grid(all, R.id.gv_series), "限量联名").getParent());
        GoodListActivity none = follow(GoodListActivity.class);
        assertEquals("限量联名", ((TextView) none.findViewById(R.id.tv_common_title)).getText().toString());
        // This series has no goods, so its list shows the empty view.
        waitUntil(() -> shown(none, R.id.ll_empty) == View.VISIBLE);
    }

    private Dialog reminder() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The view is searched through the dialog's window; only the reminder has it.
            if (d.isShowing() && d.getWindow().findViewById(R.id.md_tv3) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void reminderLeadsToUnpaidOrUnshippedOrders() throws Exception {
        // Without a login no reminder appears.
        home();
        assertNull(reminder());

        loginAs("13800000001");
        start(MainActivity.class);
        waitUntil(() -> reminder() != null);
        Dialog d = reminder();
        assertEquals("您当前有待付款的订单未付款", ((TextView) d.findViewById(R.id.md_tv1)).getText().toString());
        click(d.findViewById(R.id.md_tv3));
        assertFalse(d.isShowing());
        // A buyer with an unpaid order is sent to tab 1 of the bought orders.
        assertEquals(1, follow(MineOrderBuyActivity.class).getIntent().getIntExtra("currentItem", 0));

        loginAs("13800000002");
        start(MainActivity.class);
        // The first reminder is still among the shown dialogs, so the wait needs a different one.
        waitUntil(() -> reminder() != null && reminder() != d);
        Dialog s = reminder();
        assertEquals("您当前有待发货的订单未发货", ((TextView) s.findViewById(R.id.md_tv1)).getText().toString());
        click(s.findViewById(R.id.md_tv3));
        // A seller with an unshipped order is sent to tab 2 of the sold orders.
        assertEquals(2, follow(MineOrderSaleActivity.class).getIntent().getIntExtra("currentItem", 0));
    }
}
