/*
 * Shows a pull-to-refresh list of withdrawal records fetched from the server page by page.
 * onCreate sets up the list and adapter, loads page 1, then registers the refresh and load-more
 * listeners. Those listeners reset or advance the shared page counter and call mLoad again. On
 * success mLoad replaces the list for page 1 or appends to it for later pages, and it toggles the
 * empty view and load-more. A login response opens LoginActivity and closes this screen.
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
import com.briterel.chaos.adapter.MineWithdrawalsRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.MineWithdrawalsBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineWithdrawalListActivity extends BaseActivity {

    /**
     * This is the same list instance the adapter was built with. It is cleared and refilled in
     * place, so the adapter sees the changes after notifyDataSetChanged.
     */
    private List<MineWithdrawalsBean.ResultBean> list;//列表集合
    /**
     * A 1-based page number sent as the p parameter; 1 means a fresh load that replaces the list.
     */
    private int page = 1;//页数
    private int pageSize = 10;//每页条数
    private MineWithdrawalsRecyclerAdapter withdrawalsRecyclerAdapter;
    private MineWithdrawalsBean mineWithdrawalsBean;//提现记录对象

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        rlv.setLayoutManager(layoutManager);
        // Load-more stays off until a page returns at least one record, so the user cannot page
        // past an empty first load.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<>();
        withdrawalsRecyclerAdapter = new MineWithdrawalsRecyclerAdapter(this, list);
        rlv.setAdapter(withdrawalsRecyclerAdapter);

    }

    private void mLoad() {
        dialogShow();
        // page is read here when the URL is built, so the listeners must set it before they call
        // mLoad.
        String url = URLAPI.withdrawals_list + "&token=" + LoginHelper.getToken()
                + "&p=" + page;

        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();

                mineWithdrawalsBean = JsonUtil.getInstance().jsonObj(result, MineWithdrawalsBean.class);
                List<MineWithdrawalsBean.ResultBean> mList = mineWithdrawalsBean.getResult();
                // A missing or empty page turns load-more off. The empty view appears only for
                // page 1. For example, if page 3 returns nothing, the rows already shown stay
                // visible and paging simply stops.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                    rlv.setLoadMore(false);
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    rlv.setLoadMore(true);
                    llEmpty.setVisibility(View.GONE);
                }

                // Clearing only on page 1 lets a refresh replace the data while later pages
                // append; pages 1 and 2 of ten records each give twenty rows.
                if (page == 1) {
                    list.clear();
                }

                list.addAll(mList);
                withdrawalsRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // Load-more is switched off and this screen is finished after opening the login
                // screen, so going back does not return to the list.
                startActivity(new Intent(MineWithdrawalListActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                // If the first page fails, the empty view is shown. If a later page fails, the
                // rows already loaded stay on screen.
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
                // Refresh restarts at page 1 so that the success handler clears the list.
                // Load-more advances page before mLoad reads it.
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
}
