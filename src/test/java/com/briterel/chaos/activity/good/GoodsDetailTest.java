/*
 * Drives the goods detail screen against the test server and checks what it shows and where each
 * control leads. Each test opens the screen through `open`, which starts the activity with the
 * extras a goods cell sends. `loaded` then waits until the description shows the goods name, so
 * later assertions read views already filled from the server reply. Popups are reached through the
 * latest popup window the Robolectric application shadow has recorded. Collect state is checked
 * directly against `server.data.collects` rather than only through the label.
 */
package com.briterel.chaos.activity.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.photoview.PhotoViewActivity;
import com.briterel.chaos.stub.Data;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GoodsDetailTest extends AppTestBase {
    /**
     * Account used both for `loginAs` and for matching collect records in `collected`.
     */
    private static final String BUYER = "13800000001";

    /** Opens the goods as a goods cell does and waits for it to load. */
    private GoodsDetailActivity open(String id, String name) throws Exception {
        // Series, picture and price are sent empty, so every value asserted later must come from
        // the server reply and not from these extras.
        Intent intent = new Intent();
        intent.putExtra("good_id", id);
        intent.putExtra("good_name", name);
        intent.putExtra("series_name", "");
        intent.putExtra("good_pic", "");
        intent.putExtra("good_price", "");
        return loaded(start(GoodsDetailActivity.class, intent), name);
    }

    private GoodsDetailActivity loaded(GoodsDetailActivity a, String name) throws Exception {
        // The description showing the requested name is the signal that the goods reply has been
        // applied; without this wait, the price, list and label checks could read views that are
        // not yet filled.
        waitUntil(() -> name.equals(text(a, R.id.tv_desc)));
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(GoodsDetailActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private PopupWindow popup() {
        // Null until any popup has been shown in this test; callers check for null before calling
        // `isShowing`.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup the click opened, once its content view holds text. */
    private View popupWith(View clicked, String text) throws Exception {
        click(clicked);
        // The popup can be showing before its content is filled, so the wait also requires the
        // given text inside the content view.
        waitUntil(() -> popup() != null && popup().isShowing() && findText(popup().getContentView(), text) != null);
        return popup().getContentView();
    }

    private void clickRow(View root, String text) {
        // The click goes to the label's parent because the row, not the text view, is the
        // clickable item.
        click((View) findText(root, text).getParent());
    }

    @Test
    public void detailShowsGoodsAndOpensRelatedGoods() throws Exception {
        GoodsDetailActivity a = open("1", "高帮篮球鞋 红白");
        assertEquals("1299.00", text(a, R.id.tv_price));
        assertEquals(View.GONE, a.findViewById(R.id.tv_is_presale).getVisibility());
        // The label reports four recent purchases while the list below shows three rows; the full
        // list of four is checked in `recentPurchasesListsAllLatestFirst`.
        assertEquals("最近购买(4)", text(a, R.id.tv_lately_num));
        assertEquals(3, ((ListView) a.findViewById(R.id.mlv)).getAdapter().getCount());
        assertEquals("收藏", text(a, R.id.tv_collect));
        assertEquals(3, ((GridView) a.findViewById(R.id.mgv_relate)).getAdapter().getCount());

        clickRow(a.findViewById(R.id.mgv_relate), "低帮板鞋 黑白");
        // The related cell opens a second detail screen for goods 4, a presale item whose price
        // uses the `word_color4` color.
        GoodsDetailActivity related = loaded(follow(GoodsDetailActivity.class), "低帮板鞋 黑白");
        assertEquals("4", related.getIntent().getStringExtra("good_id"));
        assertEquals(View.VISIBLE, related.findViewById(R.id.tv_is_presale).getVisibility());
        assertEquals(a.getResources().getColor(R.color.word_color4),
                ((TextView) related.findViewById(R.id.tv_price)).getCurrentTextColor());
    }

    @Test
    public void unknownGoodsClosesWithMessage() throws Exception {
        Intent intent = new Intent();
        // Only an id is sent, and it matches no goods, so the screen is expected to close itself
        // and show a toast.
        intent.putExtra("good_id", "999");
        GoodsDetailActivity a = start(GoodsDetailActivity.class, intent);
        waitUntil(a::isFinishing);
        assertEquals("暂无数据", toast());
    }

    @Test
    public void bannerOpensTheTappedPhoto() throws Exception {
        GoodsDetailActivity a = open("1", "高帮篮球鞋 红白");
        ViewPager pager = (ViewPager) ((Banner) a.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(1, false);
        // Gives the pager time to lay out after the jump, so the children's positions and scroll
        // offset are settled.
        pass(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children, so only the child whose left edge
            // equals the scroll offset is the page on screen and gets the click.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
            }
        }
        PhotoViewActivity photos = follow(PhotoViewActivity.class);
        assertEquals(3, ((ViewPager) photos.findViewById(R.id.vp)).getAdapter().getCount());
        // Tapping page 1 opens the viewer at index 1 of three photos, shown as "2/3" because the
        // label counts from one.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.vp)).getCurrentItem());
        assertEquals("2/3", ((TextView) photos.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void infoRowsOpenTheirPages() throws Exception {
        GoodsDetailActivity a = open("1", "高帮篮球鞋 红白");
        // Rows and titles are paired by index, and each page id is 56 plus that index, so
        // `ll_process` at i = 2 must load `info_h5` + 58.
        int[] rows = {R.id.ll_shop, R.id.ll_level, R.id.ll_process};
        String[] titles = {"商品保障", "平台鉴别", "交易流程"};
        for (int i = 0; i < rows.length; i++) {
            click(a.findViewById(rows[i]));
            BrowserActivity page = follow(BrowserActivity.class);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_common_title)).getText().toString());
            assertEquals(URLAPI.info_h5 + (56 + i), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void recentPurchasesListsAllLatestFirst() throws Exception {
        GoodsDetailActivity a = open("1", "高帮篮球鞋 红白");
        click(a.findViewById(R.id.tv_buy_more));
        GoodLatelyListActivity list = follow(GoodLatelyListActivity.class);
        RecyclerView rlv = list.findViewById(R.id.rlv);
        waitUntil(() -> findText(rlv, "41 US 8") != null);
        // The adapter holds the four purchases plus two further items, so the child positions
        // asserted below are offset by those extra items.
        assertEquals(4 + 2, rlv.getAdapter().getItemCount());
        assertEquals("演示卖家", text(rlv.getChildAt(1), R.id.tv_name));
        assertEquals("42 US 8.5", text(rlv.getChildAt(4), R.id.tv_key));
    }

    @Test
    public void changeViewShowsTheDescriptionPageAlsoAfterARelatedGoods() throws Exception {
        GoodsDetailActivity a = open("1", "高帮篮球鞋 红白");
        clickRow(a.findViewById(R.id.mgv_relate), "复古跑鞋 白灰");
        // Opens a related goods and then finishes it, returning to the first screen so the next
        // step checks that the related visit left the first screen's goods id in place.
        loaded(follow(GoodsDetailActivity.class), "复古跑鞋 白灰").finish();
        click(a.findViewById(R.id.tv_changeview));
        WebView web = a.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fl_product).getVisibility());
        String url = shadowOf(web).getLastLoadedUrl();
        // The description URL must still carry goods 1, the first screen's id, and not the related
        // goods that was opened and closed.
        assertEquals(URLAPI.GOODS_CONTENT + "1", url);
        // Reads the page from the server so the test checks the delivered description, not just
        // the URL.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("经典高帮篮球鞋"));

        // While the description is shown, back restores the product view and the activity stays
        // open.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_product).getVisibility());
        assertFalse(a.isFinishing());
    }

    private boolean collected(String goods, String item) {
        // True only when a record matches buyer, goods and size item together; no count of matches
        // is kept.
        for (Data.Collect c : server.data.collects) {
            if (c.mobile.equals(BUYER) && c.goods_id.equals(goods) && c.item_id.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void collectSavesTheChosenSizes() throws Exception {
        loginAs(BUYER);
        GoodsDetailActivity a = open("2", "复古跑鞋 白灰");
        // Goods 2 starts out collected for this buyer, so the label and the selected state come
        // from the loaded data.
        assertEquals("已收藏", text(a, R.id.tv_collect));
        assertTrue(a.findViewById(R.id.tv_collect).isSelected());

        View panel = popupWith(a.findViewById(R.id.tv_collect), "42");
        // The size 41 row starts checked, matching the buyer's existing collect of item 21.
        assertTrue(((View) findText(panel, "41").getParent()).findViewById(R.id.iv_check).isSelected());
        clickRow(panel, "42");
        // Selecting 42 and clearing 41 before confirming should replace item 21 with item 22,
        // leaving the goods still collected.
        clickRow(panel, "41");
        click(panel.findViewById(R.id.tv_sure));
        assertFalse(popup().isShowing());
        waitUntil(() -> collected("2", "22"));
        assertFalse(collected("2", "21"));
        assertEquals("已收藏", text(a, R.id.tv_collect));

        panel = popupWith(a.findViewById(R.id.tv_collect), "42");
        // Clearing the last chosen size and confirming removes item 22, so no size is left and the
        // label returns to the uncollected text.
        clickRow(panel, "42");
        click(panel.findViewById(R.id.tv_sure));
        waitUntil(() -> "收藏".equals(text(a, R.id.tv_collect)));
        assertFalse(collected("2", "22"));
    }

    @Test
    public void collectWhileLoggedOutOpensLogin() throws Exception {
        GoodsDetailActivity a = open("1", "高帮篮球鞋 红白");
        click(a.findViewById(R.id.tv_collect));
        // Without a login, the collect tap starts the login screen instead of showing the size
        // panel.
        waitUntil(() -> nextStarted() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertFalse(popup().isShowing());
    }

    @Test
    public void shareAnswersDone() throws Exception {
        GoodsDetailActivity a = open("1", "高帮篮球鞋 红白");
        View share = popupWith(a.findViewById(R.id.tv_share), "朋友圈");
        // Choosing the moments share target closes the panel, and the share result then arrives as
        // a toast.
        click(share.findViewById(R.id.tv_wxquan));
        assertFalse(popup().isShowing());
        waitUntil(() -> "分享成功".equals(toast()));
    }

    @Test
    public void sizePickerForBuyAndSell() throws Exception {
        GoodsDetailActivity a = open("1", "高帮篮球鞋 红白");
        View picker = popupWith(a.findViewById(R.id.tv_buy), "US 7");
        GridView gv = picker.findViewById(R.id.gv);
        assertEquals("1399.00", text(gv.getChildAt(0), R.id.tv_price));
        // Column order follows the sizes: the first and third have an ask price, while the second
        // has none and shows a dash.
        assertEquals("——", text(gv.getChildAt(1), R.id.tv_price));
        assertEquals("1350.00", text(gv.getChildAt(2), R.id.tv_price));
        assertEquals("立即购买", text(picker, R.id.tv_action));
        click(picker.findViewById(R.id.tv_action));
        // The action refuses to run until a size is picked, and says so in a toast.
        assertEquals("请选择尺码", toast());

        click(gv.getChildAt(2).findViewById(R.id.ll_item));
        // Picking the third size copies its price, with a currency sign, and its size name into
        // the panel header.
        assertEquals("¥1350.00", text(picker, R.id.tv_price));
        assertEquals("42", text(picker, R.id.tv_key_name));
        click(gv.getChildAt(1).findViewById(R.id.ll_item));
        assertEquals("暂无售价", text(picker, R.id.tv_price));
        // When the picked size has no price, the header shows the no-price text and the action
        // switches to a buy request, which closes the panel.
        assertEquals("我要求购", text(picker, R.id.tv_action));
        click(picker.findViewById(R.id.tv_action));
        assertFalse(popup().isShowing());

        picker = popupWith(a.findViewById(R.id.tv_sell), "US 7");
        gv = picker.findViewById(R.id.gv);
        // The sell picker lists a different price per size than the buy picker for the same goods:
        // 1100.00 and 1250.00 instead of 1399.00 and 1350.00.
        assertEquals("1100.00", text(gv.getChildAt(0), R.id.tv_price));
        assertEquals("1250.00", text(gv.getChildAt(2), R.id.tv_price));
        assertEquals("立即出售", text(picker, R.id.tv_action));
    }
}
