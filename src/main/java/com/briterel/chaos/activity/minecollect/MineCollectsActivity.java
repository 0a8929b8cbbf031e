/*
 * Shows the signed-in user's collected goods as a paged, pull-to-refresh list and lets the user
 * remove one entry or clear them all. onCreate builds the adapter over the shared list, and
 * onResume, pull-to-refresh and load-more all go through mLoad, which uses the page field to
 * choose between replacing the list and appending to it. Removals first pass through the
 * confirmation dialog built by doMind. Removing one entry deletes its row locally, while clearing
 * all reloads from page 1. Any response that requires login opens LoginActivity.
 */
package com.briterel.chaos.activity.minecollect;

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
import com.briterel.chaos.adapter.MineCollectsRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.MineCollectsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Implements the adapter's DoActionInterface so a tap on a row's delete control arrives in
 * doDeleteAction with that row's position.
 */
public class MineCollectsActivity extends BaseActivity implements MineCollectsRecyclerAdapter.DoActionInterface {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private MineCollectsRecyclerAdapter mineCollectsRecyclerAdapter;
    private MineCollectsBean mineCollectsBean;
    /**
     * Created once in mInit and handed to the adapter, so the code mutates it and notifies the
     * adapter rather than replacing it.
     */
    private List<MineCollectsBean.ResultBean.CollectListBean> list;
    /**
     * 1-based number of the page the next mLoad requests; refresh and onResume reset it to 1 and
     * load-more increments it first.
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
        mTvTitle.setText("我的收藏");
        // The right title button clears every collection entry; see onTvRClick.
        mTvRight.setText("清空");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // With no rows loaded there is nothing to clear, so the confirmation dialog is not opened.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Flag 0 selects the clear-all prompt; the item index is not used for that flag.
        doMind(0, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInit();
        mListener();
    }

    private void mInit() {
        //实例化
        GridLayoutManager layoutManager = new GridLayoutManager(MineCollectsActivity.this, 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more stays off until a response reports further pages; pull-to-refresh is on from
        // the start.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        list = new ArrayList<MineCollectsBean.ResultBean.CollectListBean>();
        mineCollectsRecyclerAdapter = new MineCollectsRecyclerAdapter(MineCollectsActivity.this, list);
        mineCollectsRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(mineCollectsRecyclerAdapter);
    }

    private void mLoad() {
        dialogShow();
        // The token and page are appended to the base URL, for example "&p=2" when loading the
        // second page.
        String url = URLAPI.getGoodsCollect + "&token=" + LoginHelper.getToken() + "&p=" + page;
        HttpActionImpl.getInstance().get_ActionLogin(MineCollectsActivity.this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Both indicators are stopped, whichever of refresh or load-more started this
                // request.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();

                mineCollectsBean = JsonUtil.getInstance().jsonObj(result, MineCollectsBean.class);
                List<MineCollectsBean.ResultBean.CollectListBean> mList = mineCollectsBean.getResult().getCollect_list();
                // A missing or empty page becomes an empty list so the addAll below still runs.
                // The empty view is shown only when page 1 is empty and hidden otherwise.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<MineCollectsBean.ResultBean.CollectListBean>();
                    if (page == 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // Page 1 replaces the rows and later pages append. For example, 10 rows from page
                // 1 followed by 10 from page 2 leave 20 rows.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mList);
                mineCollectsRecyclerAdapter.notifyDataSetChanged();

                // Load-more is turned on only while nowPage differs from totalPages, so page 2 of
                // 3 keeps it on and page 3 of 3 turns it off. Without page info the previous
                // setting stays.
                if (mineCollectsBean.getResult().getPage() != null) {
                    if (mineCollectsBean.getResult().getPage().getTotalPages() == mineCollectsBean.getResult().getPage().getNowPage()) {
                        rlv.setLoadMore(false);
                    } else {
                        rlv.setLoadMore(true);
                    }
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // The request needs login, so paging stops and this screen closes after opening
                // the login screen.
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);
                startActivity(new Intent(MineCollectsActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                rlv.setLoadMore(false);

                // On page 1 the empty view replaces the list. On later pages the rows already
                // shown stay, and only load-more is turned off.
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
                // Incremented before loading, so the request asks for the page after the last one
                // shown.
                page++;
                mLoad();
            }
        });
    }

    /**
     * Reloads from the first page each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        mLoad();
    }

    @Override
    public void doDeleteAction(int position) {
        // Flag 1 asks for confirmation before the single entry at this position is removed.
        doMind(1, position);
    }

    /**
     * 取消收藏
     */
    private void mLoadCollect(final int position, String goods_id, String goods_item) {
        dialogShow();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", goods_id);
        // The goods_id and goods_item of the chosen row identify the entry to the collect
        // endpoint.
        params.put("type", "1");
        params.put("goods_item", goods_item);
        HttpActionImpl.getInstance().post_ActionLogin(MineCollectsActivity.this, URLAPI.collectGoodsOrNo, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // The row is dropped locally instead of refetched, so page and the rows from other
                // pages are left as they are.
                mineCollectsRecyclerAdapter.notifyItemRemoved(position);
                list.remove(position);
                mineCollectsRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                // Unlike the list load, this screen is not finished, so it reloads through
                // onResume on return.
                startActivity(new Intent(MineCollectsActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 清空
     */
    private void clearData() {
        dialogShow();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginHelper.getToken());
        // Same endpoint and type as a single removal, but with goods_id "-1" and no goods_item.
        params.put("goods_id", "-1");
        params.put("type", "1");
        HttpActionImpl.getInstance().post_ActionLogin(MineCollectsActivity.this, URLAPI.collectGoodsOrNo, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // After clearing, the list is fetched again from page 1 so it shows what the
                // server now holds.
                page = 1;
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MineCollectsActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * Builds the confirmation dialog. Flag 0 clears everything and flag 1 removes the entry at
     * index item. Any other flag leaves the prompt unset, and confirming then only closes the
     * dialog.
     */
    private void doMind(final int flag, final int item) {
        final Dialog myDialog = new Dialog(MineCollectsActivity.this, R.style.myDialogStyle);
        myDialog.show();
        // Back and outside touches are ignored, so only the two buttons close the dialog.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv2.setText("取消");
        md_tv3.setText("确定");

        md_tv1.getPaint().setFakeBoldText(true);
        if (flag == 0) {
            md_tv1.setText("确定清空收藏？");
        } else if (flag == 1) {
            md_tv1.setText("确定取消此收藏？");
        }

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 0) {
                    clearData();
                } else if (flag == 1) {
                    // The row is looked up when the user confirms, reading the list as it stands
                    // at that moment.
                    mLoadCollect(item, list.get(item).getGoods_id(), list.get(item).getGoods_item());
                }
                // Closes the dialog right after the request starts; the request's own progress
                // dialog then takes over.
                myDialog.dismiss();
            }
        });
    }
}
