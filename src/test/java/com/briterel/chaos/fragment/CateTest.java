package com.briterel.chaos.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.MainActivity;
import com.briterel.chaos.stub.Data;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

/** H5 look-around: paged goods in default, sales and price order. */
public class CateTest extends AppTestBase {

    /** The root view of the main screen's tab of that class, after tapping the tab. */
    static View tab(MainActivity main, int tabId, Class<? extends Fragment> cls) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /** The text of a view in row (from 0) of a list without header, as the list binds it. */
    public static String cell(RecyclerView list, int row, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        int position = row + 1;
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** The rows of the app's adapter (without the refresh row, header and footer). */
    public static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    /** Scrolls to the end of the list and asks for the next page there. */
    private void more(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(100);
        loadMore(list);
    }

    @Test
    public void lookAroundPagesAndOrders() throws Exception {
        MainActivity main = start(MainActivity.class);
        View root = tab(main, R.id.tv_tab_cate, CateFragment.class);
        RecyclerView list = root.findViewById(R.id.rlv);
        waitUntil(() -> rows(list) == 2);
        assertEquals("高帮篮球鞋 红白", cell(list, 0, R.id.tv_desc));
        // a page the server fails to give (it logs why, not shown here) is asked for again
        List<Data.Goods> goods = server.data.goods;
        server.data.goods = null;
        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            more(list);
            waitUntil(() -> toast() != null);
        } finally {
            System.setErr(err);
        }
        server.data.goods = goods;
        more(list);
        waitUntil(() -> rows(list) == 3);
        assertEquals("低帮板鞋 黑白", cell(list, 1, R.id.tv_desc2));

        // price: ascending, then descending, from the first page again
        click(root.findViewById(R.id.ll_price));
        waitUntil(() -> rows(list) == 2 && "低帮板鞋 黑白".equals(cell(list, 0, R.id.tv_desc)));
        assertEquals("复古跑鞋 白灰", cell(list, 0, R.id.tv_desc2));
        click(root.findViewById(R.id.ll_price));
        waitUntil(() -> "连帽卫衣 红".equals(cell(list, 0, R.id.tv_desc)));
        assertEquals("针织跑鞋 斑马", cell(list, 0, R.id.tv_desc2));

        click(root.findViewById(R.id.ll_sales));
        waitUntil(() -> "低帮板鞋 黑白".equals(cell(list, 0, R.id.tv_desc)));
        assertEquals("连帽卫衣 红", cell(list, 0, R.id.tv_desc2));
        click(root.findViewById(R.id.ll_sales));
        waitUntil(() -> "针织跑鞋 斑马".equals(cell(list, 0, R.id.tv_desc)));

        click(root.findViewById(R.id.ll_filter));
        waitUntil(() -> "高帮篮球鞋 红白".equals(cell(list, 0, R.id.tv_desc)));
        more(list);
        waitUntil(() -> rows(list) == 3);
        list.scrollToPosition(0);
        pass(100);
        pullToRefresh(list);
        waitUntil(() -> rows(list) == 2);

        // showing the tab again starts from the first page
        more(list);
        waitUntil(() -> rows(list) == 3);
        tab(main, R.id.tv_tab_home, HomeFragment.class);
        tab(main, R.id.tv_tab_cate, CateFragment.class);
        waitUntil(() -> rows(list) == 2);
    }
}
