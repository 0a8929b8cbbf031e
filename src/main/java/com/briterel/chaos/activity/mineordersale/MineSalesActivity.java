/*
 * Lists the user's items on sale, one page at a time, from buying_list with type=1, and lets each
 * row be cancelled. onResume and pull-to-refresh load page 1 and replace the rows; load more
 * advances the page and appends. Cancelling posts the row's id as vendor_id and, on success,
 * reloads from page 1.
 */
package com.briterel.chaos.activity.mineordersale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.adapter.MineSalesRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.MineBuySaleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 正在出售：我挂售的尺码，分页，可取消
 */
public class MineSalesActivity extends BaseActivity implements MineSalesRecyclerAdapter.DoActionInterface {
    private LFRecyclerView rlv;
    private MineSalesRecyclerAdapter adapter;
    /**
     * Rows in the order the server returned them; positions reported by the adapter index into
     * this list.
     */
    private List<MineBuySaleBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page number sent as p.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("正在出售");
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rlv = findViewById(R.id.rlv);
        rlv.setLayoutManager(new GridLayoutManager(this, 1));
        // Off until a response shows more pages remain.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        adapter = new MineSalesRecyclerAdapter(this, list);
        adapter.setDoActionInterface(this);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restarts from page 1, so changes made on other screens show
        // up.
        page = 1;
        mLoad();
    }

    private void mLoad() {
        dialogShow();
        // type is fixed at 1; for page 2 the URL ends with &type=1&p=2.
        String url = URLAPI.buying_list + "&token=" + LoginHelper.getToken() + "&type=1&p=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                MineBuySaleBean bean = JsonUtil.getInstance().jsonObj(result, MineBuySaleBean.class);
                // Page 1 replaces the rows; later pages append.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(bean.getResult().getList());
                adapter.notifyDataSetChanged();
                findViewById(R.id.ll_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // Load more stays on only while the current page is below the total, e.g. it turns
                // off once page 4 of 4 has loaded.
                rlv.setLoadMore(page < bean.getResult().getPage().getTotalPages());
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                startActivity(new Intent(MineSalesActivity.this, LoginActivity.class));
                // An expired login opens the login screen and closes this one.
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

    @Override
    public void doCancelAction(int position) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("vendor_id", list.get(position).getId());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.cancel_sale, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("已取消出售");
                // Reloads from page 1 so the list matches the server after the cancel.
                page = 1;
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // This activity stays open after sending the user to log in.
                startActivity(new Intent(MineSalesActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
