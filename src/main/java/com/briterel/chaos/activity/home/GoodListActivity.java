/*
 * Shows a paged product list whose source depends on fromType. onCreate reads title, id and
 * fromType, sets up a single-column list with pull-to-refresh on and load-more off, sizes items
 * from the screen width and loads page 1. mLoad picks the URL by fromType and adds the page
 * number. On success it resets the list on page 1, appends the goods, toggles the empty view and
 * enables load-more only while pages remain.
 */
package com.briterel.chaos.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.adapter.GoodsComRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.CateBean;
import com.briterel.chaos.vo.GoodInfoBean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 商品列表（分页）：fromType "0" 系列id的商品，"1" 以title为关键词搜索，"2" 分类id的热门推荐
 */
public class GoodListActivity extends BaseActivity {
    /**
     * Found with findViewById in onCreate rather than through BindView.
     */
    private LFRecyclerView rlv;
    private String title, id, fromType;
    private List<GoodInfoBean> list = new ArrayList<>();
    private GoodsComRecyclerAdapter adapter;
    /**
     * 1-based page counter: refresh resets it to 1, and load-more increments it before requesting.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title);
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        fromType = getIntent().getStringExtra("fromType");
        // Must run after super.onCreate, which sets the content view.
        rlv = findViewById(R.id.rlv);
        rlv.setLayoutManager(new GridLayoutManager(this, 1));
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setNoDateShow("已没有更多数据");
        // Item side is half of (screen width minus the converted 7); e.g. a width of 1080 and a
        // converted value of 21 give (1080 - 21) / 2 = 529 by integer division.
        int w = (AppInfoHelper.getPhoneWidth(this) - SomeUtil.convertToDp(this, 7)) / 2;
        // Item views get square w by w layout params.
        adapter = new GoodsComRecyclerAdapter(this, list, new LinearLayout.LayoutParams(w, w));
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
        mLoad();
    }

    private void mLoad() {
        dialogShow();
        String url;
        // The constant comes first, so a null fromType is safe and falls to the category branch,
        // as does any value other than "0" or "1".
        if ("0".equals(fromType)) {
            url = URLAPI.series_goods + "&series_id=" + id;
        } else if ("1".equals(fromType)) {
            // The one-argument URLEncoder.encode uses the platform default charset and encodes a
            // space as +, e.g. "air max" becomes "air+max"; a null title throws.
            url = URLAPI.search_goods + "&keywords=" + URLEncoder.encode(title);
        } else {
            url = URLAPI.cate_hot_goods + "&cat_id3=" + id;
        }
        // The page number is always added last, e.g. page 2 appends "&p=2".
        HttpActionImpl.getInstance().get_Action(this, url + "&p=" + page, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Both indicators are stopped whether this was a refresh, a load-more or the first
                // load.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                CateBean bean = JsonUtil.getInstance().jsonObj(result, CateBean.class);
                // Only page 1 replaces the list; later pages append.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(bean.getResult().getGoods_list());
                adapter.notifyDataSetChanged();
                // The empty view is shown only when no goods have been loaded at all.
                findViewById(R.id.ll_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // Load-more stays on while pages remain; e.g. on page 3 of 3 it turns off.
                rlv.setLoadMore(page < bean.getResult().getPage().getTotalPages());
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // stopRefresh gets false here, unlike true on success.
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                displayMessage(strMsg);
            }
        });
    }
}
