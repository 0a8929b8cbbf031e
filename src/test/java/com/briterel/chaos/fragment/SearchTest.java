/*
 * Robolectric tests of the search tab. Before each test a new MainActivity is built, the tab is
 * opened, and the test waits until the server's three hot words fill the flow layout. search()
 * types a word and presses enter. searched() takes the GoodListActivity intent that the search
 * started, brings the activity back as if that screen had closed, and returns the searched word.
 * historyRows() reads the history list as one comma-joined string, so a whole list can be checked
 * with one assert.
 */
package com.briterel.chaos.fragment;

import static com.briterel.chaos.fragment.CateTest.cell;
import static com.briterel.chaos.fragment.CateTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.MainActivity;
import com.briterel.chaos.activity.home.GoodListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** H6 search: hot words, typing, tags, history (one row a word, newest first), clearing. */
public class SearchTest extends AppTestBase {
    /**
     * Kept as a controller so that searched() can pause and resume the activity.
     */
    private ActivityController<MainActivity> main;
    private View root;
    private RecyclerView history;

    @Before
    public void openSearchTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        root = CateTest.tab(main.get(), R.id.tv_tab_search, SearchFragment.class);
        // The tests expect "卫衣" to be among these three hot words.
        waitUntil(() -> ((ViewGroup) root.findViewById(R.id.flowlayout)).getChildCount() == 3);
        history = root.findViewById(R.id.rlv);
    }

    /** Types the word and presses enter. */
    private void search(String word) {
        EditText et = root.findViewById(R.id.et_search);
        et.requestFocus();
        // The shadow's current focus is set as well, so the activity reports the field as focused,
        // as it would after a real tap.
        shadowOf(main.get()).setCurrentFocus(et);
        et.setText(word);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The search the app opened, as GoodListActivity's title; then back on the tab. */
    private String searched() throws Exception {
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), it.getComponent().getClassName());
        // A start from search carries fromType "1".
        assertEquals("1", it.getStringExtra("fromType"));
        // Pausing and resuming stands in for coming back from GoodListActivity.
        main.pause().resume();
        // the home tab reloads too; its loading dialog goes when it has its answer
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return it.getStringExtra("title");
    }

    private String historyRows() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows(history); i++) {
            // Two rows, "卫衣" then "跑鞋", give "卫衣,跑鞋"; an empty list gives "".
            s.append(i == 0 ? "" : ",").append(cell(history, i, R.id.tv_name));
        }
        return s.toString();
    }

    @Test
    public void searchByTypingTagAndHistory() throws Exception {
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_history_nothing).getVisibility());
        // The spaces around the word are trimmed before the search, and the field is emptied after
        // it.
        search(" 跑鞋 ");
        assertEquals("跑鞋", searched());
        assertEquals("", ((TextView) root.findViewById(R.id.et_search)).getText().toString());

        click(findText(root.findViewById(R.id.flowlayout), "卫衣"));
        assertEquals("卫衣", searched());
        assertEquals("卫衣,跑鞋", historyRows());
        assertEquals(View.GONE, root.findViewById(R.id.tv_history_nothing).getVisibility());

        // a history row searches its word again, which moves to the top
        RecyclerView.ViewHolder row = history.getAdapter().createViewHolder(history, history.getAdapter().getItemViewType(2));
        history.getAdapter().bindViewHolder(row, 2);
        click(row.itemView);
        assertEquals("跑鞋", searched());
        assertEquals("跑鞋,卫衣", historyRows());
    }

    @Test
    public void emptySearchIsRefusedAndHistoryClears() throws Exception {
        // A blank input gives a toast and starts no screen.
        search("  ");
        assertEquals("请输入你想要的商品", toast());
        assertNull(nextStarted());

        search("卫衣");
        searched();
        assertEquals("卫衣", historyRows());
        click(root.findViewById(R.id.iv_clear));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定删除历史搜索?", ((TextView) d.findViewById(R.id.md_tv1)).getText().toString());
        // Only confirming with md_tv3 clears the list and brings back the empty-history text.
        click(d.findViewById(R.id.md_tv3));
        assertEquals("", historyRows());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_history_nothing).getVisibility());
    }
}
