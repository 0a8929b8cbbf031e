/*
 * Shows a paged order list filtered by a status tab, for subclasses that supply the type sent to
 * the server, the tab labels and the row adapter. onResume calls choose with the current tab,
 * which resets to page 1 and calls mLoad. Pull-to-refresh and load-more also go through mLoad,
 * which replaces the list on page 1 and appends on later pages. Subclass row actions call
 * doAction, which may first ask for confirmation in a dialog, then posts the order id and reloads
 * the current tab on success.
 */
package com.briterel.chaos.activity.mineorderbuy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.MineOrderBean;
import com.briterel.chaos.vo.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 我的订单（买入、卖出共用）：按订单状态分页签（intent 的 currentItem，默认第一个），分页加载，订单操作后刷新
 */
public abstract class OrderListActivity extends BaseActivity {
    private LinearLayout llTab;
    private LFRecyclerView rlv;
    /**
     * Passed to the subclass adapter in createAdapter and changed here only through clear and
     * addAll, never by assigning a new list.
     */
    protected List<MineOrderBean.ResultBean.OrderListBean> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Index of the selected tab, also sent as the state query parameter, so tab i requests
     * state=i.
     */
    private int currentItem;
    /**
     * 1-based page sent as p: reset to 1 by refresh and by tab changes, and incremented by load
     * more.
     */
    private int page = 1;

    /**
     * 0 买入的订单，1 卖出的订单
     */
    protected abstract int getType();

    protected abstract String[] getTabs();

    protected abstract RecyclerView.Adapter createAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No request is made here; the first load happens in onResume, which runs after onCreate.
        currentItem = getIntent().getIntExtra("currentItem", 0);
        llTab = findViewById(R.id.ll_tab);
        rlv = findViewById(R.id.rlv);
        // A one-column grid lays the rows out as a plain vertical list.
        rlv.setLayoutManager(new GridLayoutManager(this, 1));
        // Load more stays off until a response reports that further pages exist.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        adapter = createAdapter();
        rlv.setAdapter(adapter);
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                page++;
                mLoad();
            }
        });
        // Labels fill the existing children of ll_tab by index, so the layout needs at least as
        // many TextView children as getTabs returns.
        String[] tabs = getTabs();
        for (int i = 0; i < tabs.length; i++) {
            final int item = i;
            TextView tab = (TextView) llTab.getChildAt(i);
            tab.setText(tabs[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(item);
                }
            });
        }
    }

    /**
     * 从付款、发货、详情等页面回来时订单可能已变，从第一页重新加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-selecting currentItem also restores the tab highlight and restarts from page 1.
        choose(currentItem);
    }

    /**
     * Marks only the chosen child as selected and resets page before loading, so switching tabs
     * replaces the list instead of appending to it.
     */
    private void choose(int item) {
        currentItem = item;
        for (int i = 0; i < llTab.getChildCount(); i++) {
            llTab.getChildAt(i).setSelected(i == item);
        }
        page = 1;
        mLoad();
    }

    private void mLoad() {
        dialogShow();
        // For example, the sale subclass on its third tab and second page sends
        // type=1&state=2&p=2.
        String url = URLAPI.order_list + "&token=" + LoginHelper.getToken() + "&type=" + getType()
                + "&state=" + currentItem + "&p=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                MineOrderBean bean = JsonUtil.getInstance().jsonObj(result, MineOrderBean.class);
                // Page 1 replaces the rows; later pages append to them.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(bean.getResult().getOrder_list());
                adapter.notifyDataSetChanged();
                findViewById(R.id.ll_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // Load more is enabled only while pages remain: with 3 total pages, page 2 leaves
                // it on and page 3 turns it off.
                rlv.setLoadMore(page < bean.getResult().getPage().getTotalPages());
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                // An expired login opens the login screen and closes this list.
                startActivity(new Intent(OrderListActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 订单操作（取消、提醒、确认收货）：ask 不为空时先确认；成功后显示结果并刷新
     */
    protected void doAction(final String url, final int position, String ask) {
        // The id is read now, so the confirm button posts this order even if the list reloads
        // while the dialog is open.
        final String orderId = list.get(position).getOrder_id();
        // A null question skips the dialog and posts straight away.
        if (ask == null) {
            post(url, orderId);
            return;
        }
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        ((TextView) myDialog.getWindow().findViewById(R.id.md_tv1)).setText(ask);
        // md_tv2 only closes the dialog; md_tv3 closes it and then posts.
        myDialog.getWindow().findViewById(R.id.md_tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().findViewById(R.id.md_tv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                post(url, orderId);
            }
        });
    }

    /**
     * Sends token and order_id to the given action URL; on success it shows the server's message
     * and reloads the current tab from page 1.
     */
    private void post(String url, String orderId) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("order_id", orderId);
        HttpActionImpl.getInstance().post_ActionLogin(this, url, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage(JsonUtil.getInstance().jsonObj(result, ResultBean.class).getMsg());
                choose(currentItem);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // Unlike a login failure during list loading, this one leaves the activity open.
                startActivity(new Intent(OrderListActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
