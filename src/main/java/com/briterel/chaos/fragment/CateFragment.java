/*
 * Shows a paged list of goods from the LookAround endpoint, with a filter tab that clears sorting
 * and tabs that toggle sales and price sort. The fields page, sales_sum_orderby and
 * goods_price_orderby describe the next request: click handlers, pull-to-refresh, load-more and
 * onShow set them and then call mLoad, which builds the URL from them. On success, page 1 replaces
 * the rows in list and later pages are appended, then load-more is switched on or off from the
 * returned page info.
 */
package com.briterel.chaos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseFragment;
import com.briterel.chaos.adapter.GoodsComRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.CateBean;
import com.briterel.chaos.vo.GoodInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 商品分类-搜索-看布局
 */

public class CateFragment extends BaseFragment {

    /**
     * Set in onAttach and used by mInit to size images and build the adapter, so it is only usable
     * after attachment.
     */
    private Activity context;

    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.iv_sales)
    ImageView ivSales;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.ll_sales)
    LinearLayout llSales;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rlv)
    LFRecyclerView rlv;

    private GoodsComRecyclerAdapter goodsComRecyclerAdapter;
    /**
     * Cleared and filled in place by mLoad, never reassigned, because this instance is the one
     * handed to the adapter in mInit.
     */
    private List<GoodInfoBean> list;
    private LinearLayout.LayoutParams params;
    /**
     * One-based page of the next request; load-more raises it before loading, and every other
     * reload sets it back to 1.
     */
    private int page = 1;
    /**
     * An empty string means no sort on that field; each sort click handler clears the other field,
     * so at most one of the two is non-empty at a time.
     */
    private String sales_sum_orderby = "";//销量排序(asc从小到大  desc从大到小)
    private String goods_price_orderby = "";//商品价格排序（asc从小到大 desc从大到小）
    private CateBean cateBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must run first because the list, adapter and layout manager it sets up are used by
        // the mLoad callback; listeners are attached after the first request is sent.
        mInit();
        mLoad();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        list = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more starts off and is turned on by mLoad only once a response reports that more
        // pages remain.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        rlv.setNoDateShow("已没有更多数据");
        /**图片*/
        params = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 7)) / 2, (AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 7)) / 2);
        // The params built just above give each image a square side of half of (screen width minus
        // convertToDp(context, 7)) with integer division; e.g. a width of 1080 and an offset of 21
        // give (1080 - 21) / 2 = 529.
        goodsComRecyclerAdapter = new GoodsComRecyclerAdapter(context, list, params);
        rlv.setAdapter(goodsComRecyclerAdapter);
    }

    private void mLoad() {
        // Sort values go into the query even when empty, e.g. page 2 sorted by sales ascending
        // adds &p=2&sales_sum_orderby=asc&goods_price_orderby= to the base URL.
        String url = URLAPI.LookAround + "&p=" + page + "&sales_sum_orderby=" + sales_sum_orderby + "&goods_price_orderby=" + goods_price_orderby;
        HttpActionImpl.getInstance().get_Action(getActivity(), url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because this one callback serves refresh, load-more,
                // sort clicks and onShow.
                rlv.stopRefresh(true);
                rlv.stopLoadMore();
                cateBean = JsonUtil.getInstance().jsonObj(result, CateBean.class);
                // With no result object the empty view is shown, but the rows already in the list
                // are left as they are.
                if (cateBean.getResult() == null) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    List<GoodInfoBean> mlist = cateBean.getResult().getGoods_list();
                    if (mlist == null || mlist.size() == 0) {
                        // Swapped for an empty list so addAll never receives null. A later page
                        // that is empty keeps the rows already shown.
                        mlist = new ArrayList<>();
                        llEmpty.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                    // Page 1 means a refresh or a new sort, so old rows are dropped before the new
                    // ones are added; higher pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(mlist);
                    goodsComRecyclerAdapter.notifyDataSetChanged();
                    if (cateBean.getResult().getPage() != null) {
                        // Load-more stays on until nowPage equals totalPages, e.g. page 2 of 3
                        // keeps it on and 3 of 3 turns it off; without page info the previous
                        // setting is kept.
                        if (cateBean.getResult().getPage().getTotalPages() == cateBean.getResult().getPage().getNowPage()) {
                            rlv.setLoadMore(false);
                        } else {
                            rlv.setLoadMore(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                rlv.stopRefresh(false);
                rlv.stopLoadMore();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                }
                displayMessage(strMsg);
            }
        });
    }

    private void mListener() {
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets both sorts and reloads from page 1, then highlights the filter label with
                // word_color1 and returns both sort tabs to word_color3 with the neutral icon.
                page = 1;
                sales_sum_orderby = "";
                goods_price_orderby = "";
                mLoad();
                tvFilter.setTextColor(getResources().getColor(R.color.word_color1));
                tvSales.setTextColor(getResources().getColor(R.color.word_color3));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color3));
                ivSales.setImageResource(R.mipmap.icon_filter);
                ivPrice.setImageResource(R.mipmap.icon_filter);
            }
        });
        llSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                // Sales sort cycles empty to asc, asc to desc and desc back to asc, with the arrow
                // icon following; e.g. three clicks from the start give asc, desc, asc.
                if ("desc".equals(sales_sum_orderby)) {
                    sales_sum_orderby = "asc";
                    ivSales.setImageResource(R.mipmap.icon_filter_up);
                } else if ("asc".equals(sales_sum_orderby)) {
                    sales_sum_orderby = "desc";
                    ivSales.setImageResource(R.mipmap.icon_filter_down);
                } else {
                    sales_sum_orderby = "asc";
                    ivSales.setImageResource(R.mipmap.icon_filter_up);
                }
                // Clearing the price sort and resetting its icon keeps only the sales sort in the
                // request.
                goods_price_orderby = "";
                tvFilter.setTextColor(getResources().getColor(R.color.word_color3));
                tvSales.setTextColor(getResources().getColor(R.color.word_color1));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color3));
                ivPrice.setImageResource(R.mipmap.icon_filter);
                mLoad();
            }
        });
        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                // Price sort follows the same asc and desc cycle as sales, and clears the sales
                // sort below.
                if ("desc".equals(goods_price_orderby)) {
                    goods_price_orderby = "asc";
                    ivPrice.setImageResource(R.mipmap.icon_filter_up);
                } else if ("asc".equals(goods_price_orderby)) {
                    goods_price_orderby = "desc";
                    ivPrice.setImageResource(R.mipmap.icon_filter_down);
                } else {
                    goods_price_orderby = "asc";
                    ivPrice.setImageResource(R.mipmap.icon_filter_up);
                }
                sales_sum_orderby = "";
                tvFilter.setTextColor(getResources().getColor(R.color.word_color3));
                tvSales.setTextColor(getResources().getColor(R.color.word_color3));
                tvPrice.setTextColor(getResources().getColor(R.color.word_color1));
                ivSales.setImageResource(R.mipmap.icon_filter);
                mLoad();
            }
        });
        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mLoad();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request; onFailure lowers it again if this load fails.
                page++;
                mLoad();
            }
        });
    }

    /**
     * 重新加载数据
     */
    public void onShow() {
        // Reloads from the first page with the current sort.
        page = 1;
        mLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
