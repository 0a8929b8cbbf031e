/*
 * Lists the user's active buy requests as a paged, pull-to-refresh list and lets the user cancel
 * one of them. onCreate wires the adapter to the shared list, and onResume, refresh and load-more
 * all call mLoad, which uses the page field to choose between replacing the list and appending to
 * it. A cancel tap gives the row's id to a confirmation dialog. Confirming posts the cancel
 * request, and once it succeeds the list reloads from page 1. Responses that require login open
 * LoginActivity.
 */
package com.briterel.chaos.activity.mineorderbuy;

import android.app.Dialog;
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
import com.briterel.chaos.adapter.MineBuysRecyclerAdapter;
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
 * Implements the adapter's DoActionInterface so a cancel tap on a row arrives in doCancelAction
 * with that row's position.
 */
public class MineBuysActivity extends BaseActivity implements MineBuysRecyclerAdapter.DoActionInterface {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private MineBuysRecyclerAdapter mineBuysRecyclerAdapter;
    private MineBuySaleBean mineBuySaleBean;
    /**
     * The same instance the adapter renders, filled by mLoad and never reassigned.
     */
    private List<MineBuySaleBean.ResultBean.ListBean> list;
    /**
     * 1-based page for the next request; reset to 1 by refresh, onResume and a successful cancel,
     * and incremented by load-more.
     */
    private int page = 1;

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    public void initTitle() {
        super.initTitle();
        // Only the title is set here; no right button is shown on this screen.
        mTvTitle.setText("正在购买");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInit();
        mListener();
    }

    private void mInit() {
        //实例化
        GridLayoutManager layoutManager = new GridLayoutManager(MineBuysActivity.this, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more starts disabled and is enabled only when a response reports further pages.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<MineBuySaleBean.ResultBean.ListBean>();
        mineBuysRecyclerAdapter = new MineBuysRecyclerAdapter(MineBuysActivity.this, list);
        mineBuysRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(mineBuysRecyclerAdapter);
    }

    private void mLoad() {
        dialogShow();
        // The query adds the token, a fixed type=0 and the page, for example "&type=0&p=3" for the
        // third page.
        String url = URLAPI.buying_list + "&token=" + LoginHelper.getToken() + "&type=0&p=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(MineBuysActivity.this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                rlv.stopLoadMore();

                mineBuySaleBean = JsonUtil.getInstance().jsonObj(result, MineBuySaleBean.class);
                List<MineBuySaleBean.ResultBean.ListBean> mList = mineBuySaleBean.getResult().getList();
                // A missing or empty page becomes an empty list so the addAll below still runs.
                // The empty view is shown only when page 1 is empty and hidden otherwise.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<MineBuySaleBean.ResultBean.ListBean>();
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // Page 1 replaces the rows and later pages append, so a refresh never duplicates
                // rows.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                mineBuysRecyclerAdapter.notifyDataSetChanged();

                // Load-more stays on only while nowPage differs from totalPages. For example, 1 of
                // 1 turns it off and 1 of 2 leaves it on.
                if (mineBuySaleBean.getResult().getPage() != null) {
                    if (mineBuySaleBean.getResult().getPage().getTotalPages() == mineBuySaleBean.getResult().getPage().getNowPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // The indicators stop and paging is disabled, then this screen closes behind the
                // login screen.
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                startActivity(new Intent(MineBuysActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);

                // A failed first page shows the empty view. On later pages the rows already shown
                // stay visible.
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
                // Moves to the next page before requesting it.
                page++;
                mLoad();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads from page 1 each time the screen returns to the foreground.
        super.onResume();
        page = 1;
        mLoad();
    }

    @Override
    public void doCancelAction(int position) {
        // The row's id is read at tap time and passed by value, so the dialog does not depend on
        // the position staying valid.
        disPlayTwoDialog(list.get(position).getId());
    }

    /**
     * Confirmation dialog for cancelling one buy request; the left button only closes it, and the
     * right button sends the cancel.
     */
    private void disPlayTwoDialog(final String id) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);

        // The prompt warns that the paid deposit is refunded to its original payment route.
        md_tv1.setText("确定取消求购吗？您所支付的保证金将原路退回");
        md_tv3.setText(getResources().getString(R.string.sure));
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the cancel request, then closes the dialog; the request shows its own
                // progress dialog.
                mLoadCancel(id);
                myDialog.dismiss();
            }
        });
    }

    //确定取消
    private void mLoadCancel(String id) {
        dialogShow();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginHelper.getToken());
        // The row id is sent under the vendor_id key.
        params.put("vendor_id", id);
        HttpActionImpl.getInstance().post_ActionLogin(MineBuysActivity.this, URLAPI.cancel_buy, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("取消成功，保证金已原路返回！");
                // Reloads from page 1, so rows already shown are not appended again.
                page = 1;
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // The screen stays open, so returning from login reloads it through onResume.
                startActivity(new Intent(MineBuysActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
