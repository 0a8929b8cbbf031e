/*
 * Lists all recent purchases of one product. onCreate reads good_id from the intent, sets up a
 * single-column list with refresh and paging off, attaches the adapter and loads once. The success
 * callback replaces the shared list contents and notifies the adapter; on failure it shows the
 * error message.
 */
package com.briterel.chaos.activity.good;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.adapter.GoodsLatelyBuyRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.GoodLatelyInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 商品的全部最近购买
 */
public class GoodLatelyListActivity extends BaseActivity {
    @BindView(R.id.rlv)
    LFRecyclerView rlv;

    private String good_id;
    /**
     * The adapter holds this same list instance, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<GoodLatelyInfoBean> list = new ArrayList<>();
    private GoodsLatelyBuyRecyclerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_lately_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        good_id = getIntent().getStringExtra("good_id");
        // A span count of 1 lays items out in one column.
        rlv.setLayoutManager(new GridLayoutManager(this, 1));
        rlv.setLoadMore(false);
        rlv.setRefresh(false);
        adapter = new GoodsLatelyBuyRecyclerAdapter(this, list);
        rlv.setAdapter(adapter);
        mLoad();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Needs tv_common_title in the layout; this runs after onCreate, once the views are bound.
        mTvTitle.setText("最近购买");
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    private void mLoad() {
        dialogShow();
        // good_id goes into the query unencoded; if the extra is missing it is null and
        // concatenation sends the text null.
        HttpActionImpl.getInstance().get_Action(this, URLAPI.GOODS_LATELY + "&goods_id=" + good_id, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                GoodLatelyInfoBean.ListBean bean = JsonUtil.getInstance().jsonObj(result, GoodLatelyInfoBean.ListBean.class);
                // Clearing first makes a reload replace rather than append; a null result leaves
                // the list empty.
                list.clear();
                if (bean.getResult() != null) {
                    list.addAll(bean.getResult());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
