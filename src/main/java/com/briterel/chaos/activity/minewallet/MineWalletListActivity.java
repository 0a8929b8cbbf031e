/*
 * Lists the account's transaction records page by page, with pull-to-refresh and load-more on an
 * LFRecyclerView. The page field is shared state: refresh resets it to 1, load-more increments it,
 * and mLoad reads it to build the request and to decide whether to replace or append rows. The
 * list instance given to the adapter is changed in place and then notifyDataSetChanged is called.
 * Load-more is switched off after each response and turned back on only when a page returns more
 * than seven records.
 */
package com.briterel.chaos.activity.minewallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.adapter.MineWalletsRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.vo.MineBillsBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 描述：资金明细(账户明细)
 */

public class MineWalletListActivity extends BaseActivity {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private MineWalletsRecyclerAdapter walletsRecyclerAdapter;
    /**
     * The same instance is handed to the adapter in mInit, so it must only be cleared or added to,
     * never reassigned.
     */
    private List<MineBillsBean.ResultBean> list;

    /**
     * page is 1-based and sent as the "p" query parameter.
     */
    private int page = 1, pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("账户明细");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    private MineBillsBean mineBillsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more starts disabled; the first successful response decides whether to enable it.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        walletsRecyclerAdapter = new MineWalletsRecyclerAdapter(this, list);
        rlv.setAdapter(walletsRecyclerAdapter);
    }

    private void mLoad() {
        dialogShow();
        String url = URLAPI.account + "&token=" + LoginHelper.getToken() + "&p=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...账户明细:" + result);
                dialogDismiss();
                // Both indicators are stopped because a response may answer either a refresh or a
                // load-more.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                // Disabled first so it stays off unless the size check below turns it on.
                rlv.setLoadMore(false);
                mineBillsBean = JsonUtil.getInstance().jsonObj(result, MineBillsBean.class);
                List<MineBillsBean.ResultBean> mList = mineBillsBean.getResult();
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                    // The empty placeholder is shown only for the first page; an empty later page
                    // keeps the rows already loaded.
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // The threshold is seven, not pageSize: a page of 10 records enables
                    // load-more, a page of 5 does not.
                    if (mList.size() > 7) {
                        rlv.setLoadMore(true);
                    }
                    llEmpty.setVisibility(View.GONE);
                }
                if (page == 1) {
                    // Clearing only for page 1 makes a refresh replace the rows instead of adding
                    // duplicates.
                    list.clear();
                }
                list.addAll(mList);
                walletsRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                startActivity(new Intent(MineWalletListActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // A failed later page leaves the existing rows visible without the placeholder.
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void mListener() {
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the request, so mLoad asks for the next page.
                page++;
                mLoad();
            }
        });
    }

}
