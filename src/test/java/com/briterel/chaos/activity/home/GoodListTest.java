/*
 * Opens the goods list with `fromType` "1" for a keyword, "0" for a series and "2" for a
 * category's hot goods. The list is read through the grid helpers from `CateTest`, where each row
 * holds two goods cells. Paging is driven by scrolling to the end and then calling `loadMore`. An
 * unknown series is reported with a toast.
 */
package com.briterel.chaos.activity.home;

import static com.briterel.chaos.fragment.CateTest.cell;
import static com.briterel.chaos.fragment.CateTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.good.GoodsDetailActivity;

import org.junit.Test;

/** H7 goods list: a keyword's, a series' and a category's hot goods, paged. */
public class GoodListTest extends AppTestBase {

    private GoodListActivity open(String title, String id, String fromType) {
        // The title, id and `fromType` extras choose the title bar text and which server list is
        // loaded; the keyword case sends a null id.
        return start(GoodListActivity.class, new Intent().putExtra("title", title).putExtra("id", id).putExtra("fromType", fromType));
    }

    @Test
    public void keywordGoodsPageByPage() throws Exception {
        GoodListActivity a = open("鞋", null, "1");
        assertEquals("鞋", ((TextView) a.findViewById(R.id.tv_common_title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rlv);
        waitUntil(() -> rows(list) == 2);
        assertEquals("针织跑鞋 斑马", cell(list, 1, R.id.tv_desc));
        // Scrolls to the last adapter item and pauses before loading more, so the list has reached
        // its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(100);
        loadMore(list);
        waitUntil(() -> "低帮板鞋 黑白".equals(cell(list, 1, R.id.tv_desc2)));
        assertNull(findText(list, "点击加载更多"));

        click((View) findText(list, "复古跑鞋 白灰").getParent());
        assertEquals("2", follow(GoodsDetailActivity.class).getIntent().getStringExtra("good_id"));
    }

    @Test
    public void seriesAndCategoryHotGoods() throws Exception {
        RecyclerView series = open("跑鞋", "2", "0").findViewById(R.id.rlv);
        waitUntil(() -> rows(series) == 1);
        assertEquals("复古跑鞋 白灰", cell(series, 0, R.id.tv_desc));
        assertEquals("针织跑鞋 斑马", cell(series, 0, R.id.tv_desc2));

        RecyclerView hot = open("热门推荐", "1", "2").findViewById(R.id.rlv);
        waitUntil(() -> rows(hot) == 2);
        assertEquals("针织跑鞋 斑马", cell(hot, 0, R.id.tv_desc));
        assertEquals("高帮篮球鞋 红白", cell(hot, 0, R.id.tv_desc2));

        // Series 99 does not exist, so the only result is the server's toast.
        open("?", "99", "0");
        waitUntil(() -> "系列不存在".equals(toast()));
    }
}
