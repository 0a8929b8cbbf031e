/*
 * Shows every topic series in a four-column grid and opens the goods list of a tapped series.
 * onCreate sizes square cells from the screen width, attaches the adapter to the still-empty list,
 * then fetches the series once. On success the parsed series are appended to that same list and
 * the adapter is told to redraw. Taps come back through doChoseAction with a position into the
 * list, so the list and the adapter must keep sharing one instance.
 */
package com.briterel.chaos.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.adapter.CatesGridViewAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部专题系列；点击一个系列打开它的商品列表
 */
public class SeriesListActivity extends BaseActivity implements CatesGridViewAdapter.DoActionInterface {
    /**
     * Shared with the adapter by reference and only ever filled in place, never reassigned, so the
     * grid sees each change after notifyDataSetChanged.
     */
    private List<HomeBean.ResultBean.SeriesListBean> list = new ArrayList<>();
    private CatesGridViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_series_list;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("专题系列");
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cell side in pixels is the phone width minus the value SomeUtil.convertToDp gives for
        // 35, split four ways with integer division; e.g. a width of 1080 with 100 subtracted
        // gives 245.
        int w = (AppInfoHelper.getPhoneWidth(this) - SomeUtil.convertToDp(this, 35)) / 4;
        adapter = new CatesGridViewAdapter(this, list, new LinearLayout.LayoutParams(w, w));
        adapter.setDoActionInterface(this);
        ((GridView) findViewById(R.id.gv_series)).setAdapter(adapter);
        dialogShow();
        HttpActionImpl.getInstance().get_Action(this, URLAPI.series_list, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                HomeBean bean = JsonUtil.getInstance().jsonObj(result, HomeBean.class);
                // Appends rather than replaces; this works because the request runs once per
                // onCreate, when the list is still empty.
                list.addAll(bean.getResult().getSeries_list());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    public void doChoseAction(int position) {
        Intent it = new Intent(this, GoodListActivity.class);
        // The position indexes the same list the adapter draws, so the title and id belong to the
        // tapped cell.
        it.putExtra("title", list.get(position).getName());
        it.putExtra("id", list.get(position).getId());
        it.putExtra("fromType", "0");
        startActivity(it);
    }
}
