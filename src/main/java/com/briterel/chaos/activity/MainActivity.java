/*
 * Hosts four tabs in one container. onCreate gathers the bound tab views into an array in tab
 * order, gives each a click listener that calls showTab with its index, and opens tab 0. showTab
 * keeps one fragment per tab, adds it to fl_content on the first visit and only hides or shows it
 * afterwards, marks the chosen tab view selected and calls onShow on repeat visits. currentTab
 * records the visible index.
 */
package com.briterel.chaos.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.abase.BaseFragment;
import com.briterel.chaos.fragment.CateFragment;
import com.briterel.chaos.fragment.HomeFragment;
import com.briterel.chaos.fragment.MineFragment;
import com.briterel.chaos.fragment.SearchFragment;

/**
 * 主页面：首页、逛一逛、搜索、我的 四个标签。每个标签的Fragment只添加一次，切换时显示/隐藏，并调用其onShow()
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_cate)
    TextView tvTabCate;
    @BindView(R.id.tv_tab_search)
    TextView tvTabSearch;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    /**
     * Array order must match createTab: index 0 home, 1 cate, 2 search, 3 mine.
     */
    private TextView[] tabs;
    /**
     * Slot i stays null until tab i is first shown; its length of 4 matches the tab count.
     */
    private final BaseFragment[] fragments = new BaseFragment[4];
    /**
     * -1 means nothing is shown yet, so the first showTab has no fragment to hide.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate because the BindView fields are filled only during it.
        tabs = new TextView[]{tvTabHome, tvTabCate, tvTabSearch, tvTabMine};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own tab index.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    /**
     * 各标签的Fragment
     */
    private BaseFragment createTab(int index) {
        // Any index other than 0, 1 or 2 falls to the default, so 3 yields MineFragment.
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CateFragment();
            case 2:
                return new SearchFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * 新建的Fragment自己加载数据；再次显示的Fragment调用onShow()刷新
     */
    public void showTab(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Re-selecting the current tab, e.g. index 2 while currentTab is 2, hides and shows the
        // same fragment in one transaction and still calls its onShow.
        if (currentTab >= 0) {
            ft.hide(fragments[currentTab]);
        }
        boolean shownBefore = fragments[index] != null;
        if (shownBefore) {
            ft.show(fragments[index]);
        } else {
            fragments[index] = createTab(index);
            ft.add(R.id.fl_content, fragments[index]);
        }
        // Allows the commit even after the activity state was saved, accepting that this change
        // may be lost on restore; the commit runs asynchronously.
        ft.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab view ends up selected, e.g. index 1 selects only tvTabCate.
            tabs[i].setSelected(i == index);
        }
        if (shownBefore) {
            fragments[index].onShow();
        }
    }
}
