/*
 * Builds a shop home screen: a pull-to-refresh list whose header holds an ad banner, a series
 * grid, a category tab strip and three sideways-scrolling goods strips, with recommended goods as
 * the list rows. onActivityCreated first binds the header views and gives each adapter an empty
 * list (mInit), then fetches the home data (mLoad), attaches listeners and checks for pending
 * orders. mLoad fills the banner, the series and the tabs; picking a tab stores cateId and calls
 * mLoadData, which refills the per-category strips and rows, and onResume calls mLoadData as well.
 * The lists handed to the adapters are cleared and refilled in place, followed by
 * notifyDataSetChanged, and scrolling switches the title bar's look.
 */
package com.briterel.chaos.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseFragment;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.activity.home.GoodListActivity;
import com.briterel.chaos.activity.home.SeriesListActivity;
import com.briterel.chaos.activity.mineorderbuy.MineOrderBuyActivity;
import com.briterel.chaos.activity.mineordersale.MineOrderSaleActivity;
import com.briterel.chaos.adapter.CatesGridViewAdapter;
import com.briterel.chaos.adapter.GoodsComRecyclerAdapter;
import com.briterel.chaos.adapter.HomeNewSalesGridViewAdapter;
import com.briterel.chaos.adapter.HomePresaleSalesGridViewAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.view.HorizontalSlidingTabStrip;
import com.briterel.chaos.view.MGridView;
import com.briterel.chaos.vo.GoodInfoBean;
import com.briterel.chaos.vo.HomeBean;
import com.briterel.chaos.vo.HomeCateDataBean;
import com.briterel.chaos.vo.HomeUnpayBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Implements CatesGridViewAdapter.DoActionInterface and registers itself with the series grid
 * adapter, so taps on a series cell arrive at doChoseAction.
 */
public class HomeFragment extends BaseFragment implements CatesGridViewAdapter.DoActionInterface {


    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Header view inflated in mInit and attached to rlv as its first item; every header widget
     * below is looked up inside it, not in the fragment's own layout.
     */
    private View mheader;//header
    private RelativeLayout rlBanner;
    private Banner banner;
    private TextView tvMoreSeries;
    private MGridView mgvSeries;
    private LinearLayout llSeries;
    private HorizontalSlidingTabStrip tabsCate;
    private MGridView mgvLowest;
    private HorizontalScrollView hsLowest;
    private LinearLayout llLowest;
    private MGridView mgvHighest;
    private HorizontalScrollView hsHighest;
    private LinearLayout llHighest;
    private MGridView mgvPresale;
    private HorizontalScrollView hsPresale;
    private LinearLayout llPresale;
    private TextView tvMoreRecommendation;
    private LinearLayout llRecommendation;

    private CatesGridViewAdapter catesGridViewAdapter;//专题系列
    private HomeNewSalesGridViewAdapter lowNewSalesGridViewAdapter;//最低卖价
    private HomeNewSalesGridViewAdapter highNewSalesGridViewAdapter;//最高求购
    private HomePresaleSalesGridViewAdapter homePresaleSalesGridViewAdapter;//即将发售
    private GoodsComRecyclerAdapter goodsComRecyclerAdapter;

    /**
     * Set in onAttach and used for inflating, sizing and starting activities, so the methods below
     * depend on onAttach having run first.
     */
    private Activity context;
    private HomeBean homeBean;
    /**
     * Set by each successful mLoad and read by the banner click listener to find the ad link for
     * the tapped slide.
     */
    private List<HomeBean.ResultBean.AdBean> adBeans;
    private List<String> images;
    private List<HomeBean.ResultBean.SeriesListBean> seriesListBeans;
    private List<HomeBean.ResultBean.GoodsCategoryBean> categoryBeans;
    private List<String> categoryNames;
    /**
     * Square cell size for the recommendation rows, half of the screen width minus a converted 7
     * margin, passed to GoodsComRecyclerAdapter.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Rows of the recycler list; mLoadData clears and refills this same object before notifying
     * goodsComRecyclerAdapter.
     */
    private List<GoodInfoBean> list;
    private List<GoodInfoBean> lowList;
    private List<GoodInfoBean> highList;
    private List<HomeCateDataBean.ResultBean.PresaleListBean> presaleList;
    private HomeCateDataBean homeCateDataBean;

    private int titleBottomY = 0;//rlTitleBg底部的y坐标
    private int seriesTopY = 0;//llSeries的y坐标
    /**
     * Category id sent with SHOP_HOME_CATE and with the more-recommendations intent; it stays
     * empty until a tab is chosen.
     */
    private String cateId = "";
    /**
     * Index of the last chosen category tab, reapplied to tabsCate each time mLoad succeeds.
     */
    private int currentItem = 0;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // mInit must come first: mLoad, mListener and the network callbacks use the views, lists
        // and adapters it creates.
        mInit();
        mLoad();
        mListener();
        loadUnPay();
        super.onActivityCreated(savedInstanceState);
    }

    private void loadUnPay() {


        // The pending-order request is sent only when isStrNormal returns false for the login
        // token; in every other case no reminder appears.
        if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
            HttpActionImpl.getInstance().get_ActionLogin(getActivity(), URLAPI.index_un_pay + LoginHelper.getToken(), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e("kkk", "...待付款提醒:" + result);
                    HomeUnpayBean bean = JsonUtil.getInstance().jsonObj(result, HomeUnpayBean.class);
                    if (bean.getResult() != null) {
                        // An unpaid order takes priority: the unsent-order flag is checked only
                        // when the unpaid flag is not "1", so at most one dialog opens per check.
                        if ("1".equals(bean.getResult().getNot_pay_order())) {
                            doMind(0);
                        } else if ("1".equals(bean.getResult().getNot_send_order())) {
                            doMind(1);
                        }
                    }
                }

                @Override
                public void onLogin(String result) {

                }

                @Override
                public void onFailure(String strMsg) {

                }
            });
        }

    }

    /**
     * Shows a modal reminder. flag 0 means unpaid orders and opens the buy orders screen at tab 1;
     * flag 1 means unsent orders and opens the sale orders screen at tab 2. Any other flag leaves
     * the default texts and the action button only closes the dialog.
     */
    private void doMind(final int flag) {


        final Dialog myDialog = new Dialog(context, R.style.myDialogStyle);
        myDialog.show();
        // Back presses and outside touches are disabled, so only the cancel or action button can
        // close the dialog.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        // Reuses the dialog_clear_cache layout; md_tv1 holds the message, md_tv2 the cancel button
        // and md_tv3 the action button.
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);

        md_tv2.setText("取消");
        md_tv1.getPaint().setFakeBoldText(true);

        if (flag == 0) {
            md_tv3.setText("去付款");
            md_tv1.setText("您当前有待付款的订单未付款");
        } else if (flag == 1) {
            md_tv3.setText("去发货");
            md_tv1.setText("您当前有待发货的订单未发货");
        }


        md_tv2.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 0) {
                    Intent it = new Intent(context, MineOrderBuyActivity.class);
                    it.putExtra("currentItem", 1);
                    startActivity(it);
                } else if (flag == 1) {
                    Intent it = new Intent(context, MineOrderSaleActivity.class);
                    it.putExtra("currentItem", 2);
                    startActivity(it);
                }
                // Closed after the new activity is started, so the reminder does not remain when
                // the user returns.
                myDialog.dismiss();
            }
        });

    }

    /**
     * Creates empty backing lists, finds the header widgets and sizes them from the screen width,
     * then gives each grid and the recycler its adapter. Everything starts empty; mLoad and
     * mLoadData fill it later.
     */
    private void mInit() {

        //头部列表数据
        list = new ArrayList<>();
        seriesListBeans = new ArrayList<>();
        categoryBeans = new ArrayList<>();
        categoryNames = new ArrayList<>();
        lowList = new ArrayList<>();
        highList = new ArrayList<>();
        presaleList = new ArrayList<>();
        images = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rlv.setLayoutManager(layoutManager);
        // Load-more stays off, so onLoadMore below never needs to fetch anything; only
        // pull-to-refresh is active, and it calls mLoad.
        rlv.setLoadMore(false);// 是否要加载更多
        rlv.setRefresh(true);// 是否要刷新
        rlv.setNoDateShow("已没有更多数据");

        mheader = context.getLayoutInflater().inflate(R.layout.header_home_item, null);//header添加头部数据

        rlBanner = (RelativeLayout) mheader.findViewById(R.id.rl_banner);
        banner = (Banner) mheader.findViewById(R.id.banner);
        tvMoreSeries = (TextView) mheader.findViewById(R.id.tv_more_series);
        mgvSeries = (MGridView) mheader.findViewById(R.id.mgv_series);
        llSeries = (LinearLayout) mheader.findViewById(R.id.ll_series);
        tabsCate = (HorizontalSlidingTabStrip) mheader.findViewById(R.id.tabs_cate);
        mgvLowest = (MGridView) mheader.findViewById(R.id.mgv_lowest);
        hsLowest = (HorizontalScrollView) mheader.findViewById(R.id.hs_lowest);
        llLowest = (LinearLayout) mheader.findViewById(R.id.ll_lowest);
        mgvHighest = (MGridView) mheader.findViewById(R.id.mgv_highest);
        hsHighest = (HorizontalScrollView) mheader.findViewById(R.id.hs_highest);
        llHighest = (LinearLayout) mheader.findViewById(R.id.ll_highest);
        mgvPresale = (MGridView) mheader.findViewById(R.id.mgv_presale);
        hsPresale = (HorizontalScrollView) mheader.findViewById(R.id.hs_presale);
        llPresale = (LinearLayout) mheader.findViewById(R.id.ll_presale);
        tvMoreRecommendation = (TextView) mheader.findViewById(R.id.tv_more_recommendation);
        llRecommendation = (LinearLayout) mheader.findViewById(R.id.ll_recommendation);

        // The banner keeps a 375:180 ratio to the screen width. For example, a 1080-pixel-wide
        // screen gives a height of 1080*180/375 = 518 after integer division.
        LinearLayout.LayoutParams paramsBanner = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context), AppInfoHelper.getPhoneWidth(context) * 180 / 375);
        rlBanner.setLayoutParams(paramsBanner);

        // Series cells are square, each a quarter of the screen width after a converted 35 margin,
        // so four fit across one row.
        LinearLayout.LayoutParams paramsSeries = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 35)) / 4, (AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 35)) / 4);
        catesGridViewAdapter = new CatesGridViewAdapter(context, seriesListBeans, paramsSeries);
        catesGridViewAdapter.setDoActionInterface(this);
        mgvSeries.setAdapter(catesGridViewAdapter);

        LinearLayout.LayoutParams paramsLow = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375, AppInfoHelper.getPhoneWidth(context) * 140 / 375);
        // Each strip is one row with one column per item, each column 158/375 of the screen width
        // wide. The lists are still empty at this point, so the width and column count start at 0
        // until mLoadData resizes them.
        int gridviewWidth = ((AppInfoHelper.getPhoneWidth(context) * 158) / 375) * (lowList.size());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mgvLowest.setLayoutParams(params1);
        mgvLowest.setNumColumns(lowList.size());
        lowNewSalesGridViewAdapter = new HomeNewSalesGridViewAdapter(context, lowList, paramsLow);
        mgvLowest.setAdapter(lowNewSalesGridViewAdapter);

        LinearLayout.LayoutParams paramsHigh = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375, AppInfoHelper.getPhoneWidth(context) * 140 / 375);
        int gridviewWidth2 = ((AppInfoHelper.getPhoneWidth(context) * 158) / 375) * (highList.size());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(gridviewWidth2, LinearLayout.LayoutParams.MATCH_PARENT);
        mgvHighest.setLayoutParams(params2);
        mgvHighest.setNumColumns(highList.size());
        highNewSalesGridViewAdapter = new HomeNewSalesGridViewAdapter(context, highList, paramsHigh);
        mgvHighest.setAdapter(highNewSalesGridViewAdapter);

        LinearLayout.LayoutParams paramsPresale = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375, AppInfoHelper.getPhoneWidth(context) * 140 / 375);
        // The presale strip uses WRAP_CONTENT height, while the lowest and highest strips use
        // MATCH_PARENT.
        int gridviewWidth3 = ((AppInfoHelper.getPhoneWidth(context) * 158) / 375) * (presaleList.size());
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(gridviewWidth3, LinearLayout.LayoutParams.WRAP_CONTENT);
        mgvPresale.setLayoutParams(params3);
        mgvPresale.setNumColumns(presaleList.size());
        homePresaleSalesGridViewAdapter = new HomePresaleSalesGridViewAdapter(context, presaleList, paramsPresale);
        mgvPresale.setAdapter(homePresaleSalesGridViewAdapter);

        // The header is set before the adapter, so the banner, series, tabs and strips scroll
        // together with the recommendation rows.
        rlv.setHeaderView(mheader);//第一条需要显示的
        //recycleview信息列表
        params = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 7)) / 2, (AppInfoHelper.getPhoneWidth(context) - SomeUtil.convertToDp(context, 7)) / 2);
        goodsComRecyclerAdapter = new GoodsComRecyclerAdapter(context, list, params);
        rlv.setAdapter(goodsComRecyclerAdapter);
    }

    /**
     * Fetches the home payload. On success it ends the refresh and fills the banner, series grid
     * and category tabs; per-category goods come later from mLoadData. It runs at start-up and on
     * every pull-to-refresh.
     */
    private void mLoad() {

        dialogShow();
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.SHOP_HOME, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                rlv.stopRefresh(true);
                dialogDismiss();
                homeBean = JsonUtil.getInstance().jsonObj(result, HomeBean.class);
                // An empty result shows the no-data message and leaves the banner, series and tabs
                // as they were.
                if (homeBean.getResult() == null) {//没有数据
                    displayMessage(getString(R.string.display_no_data));

                } else {

                    //banner设置
                    adBeans = homeBean.getResult().getAd();
                    if (adBeans != null && adBeans.size() != 0) {
                        // Image URLs are rebuilt from the current ads, so a refresh does not
                        // append duplicates to the banner.
                        images.clear();
                        for (HomeBean.ResultBean.AdBean bean : adBeans) {
                            images.add(bean.getAd_code());
                        }
                        banner.setBannerStyle(1);//设置圆点图片
                        banner.setScaleType(7);
                        banner.setImageLoader(new BanGlideImageLoader());//Glide图片加载
                        banner.setImages(images);
                        banner.setDelayTime(5000);//播放间隔
                        banner.setIndicatorGravity(6);
                        banner.start();
                    }

                    //专题系列
                    List<HomeBean.ResultBean.SeriesListBean> seriesList = homeBean.getResult().getSeries_list();
                    // The series section is hidden when the list is null or empty; the older
                    // entries stay in seriesListBeans but are no longer shown.
                    if (seriesList != null && seriesList.size() != 0) {
                        llSeries.setVisibility(View.VISIBLE);
                        seriesListBeans.clear();
                        seriesListBeans.addAll(seriesList);
                        catesGridViewAdapter.notifyDataSetChanged();
                    } else {
                        llSeries.setVisibility(View.GONE);
                    }

                    //首页分类数据
                    List<HomeBean.ResultBean.GoodsCategoryBean> goodsCategories = homeBean.getResult().getGoods_category();
                    if (goodsCategories != null && goodsCategories.size() != 0) {

                        categoryBeans.clear();
                        categoryNames.clear();
                        categoryBeans.addAll(goodsCategories);
                        // categoryNames keeps the same order as categoryBeans, so a tab position
                        // indexes both lists.
                        for (HomeBean.ResultBean.GoodsCategoryBean bean : categoryBeans) {
                            categoryNames.add(bean.getName());
                        }

                        tabsCate.setPhoneWidth(AppInfoHelper.getPhoneWidth(context));//设置屏幕的宽度
                        tabsCate.setIndicatorHeight(SomeUtil.convertToDp(context, 4));//指示器的高度
                        tabsCate.setUnderlineHeight(0);//下划线的高度
                        // With more than four categories setParam(false) is used, and with four or
                        // fewer setParam(true).
                        if (categoryBeans.size() > 4) {//大于4
                            tabsCate.setParam(false);
                        } else {//不大于4
                            tabsCate.setParam(true);
                        }
                        tabsCate.setDividerColor(getResources().getColor(R.color.transparent));//分割线的颜色
                        tabsCate.setTextColor(getResources().getColor(R.color.word_color3));
                        tabsCate.setIndicatorColor(getResources().getColor(R.color.word_color1));
                        // Choosing a tab records its position and category id, then reloads the
                        // per-category sections via mLoadData.
                        tabsCate.setActionInterface(new HorizontalSlidingTabStrip.ActionInterface() {
                            @Override
                            public void doChosePosition(int position) {
                                currentItem = position;//选中的位置
                                cateId = categoryBeans.get(position).getId();//分类id
                                mLoadData();
                            }
                        });
                        // Restores the previously chosen tab after a refresh, then hands over the
                        // new names.
                        tabsCate.setCurrentItem(currentItem);
                        tabsCate.setNotifyDataSetChanged(categoryNames);

                    } else {
                        // When no categories arrive, the tabs keep their earlier state and only a
                        // message is shown.
                        displayMessage("暂无分类数据");
                    }
                }

            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                displayMessage(strMsg);
            }
        });


    }

    /**
     * Fetches the per-category goods for cateId and refills the lowest-price, highest-bid and
     * presale strips and the recommendation rows. It runs whenever a tab is chosen and on each
     * onResume, so before any tab is chosen it sends an empty cat_id3.
     */
    private void mLoadData() {
        dialogShow();
        String url = URLAPI.SHOP_HOME_CATE + "&cat_id3=" + cateId;
        HttpActionImpl.getInstance().get_Action(getActivity(), url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                rlv.stopRefresh(true);
                homeCateDataBean = JsonUtil.getInstance().jsonObj(result, HomeCateDataBean.class);
                // When the result is null, every section keeps its previous contents.
                if (homeCateDataBean.getResult() != null) {

                    //最低卖价
                    List<GoodInfoBean> llist = homeCateDataBean.getResult().getLowest_list();
                    if (llist != null && llist.size() != 0) {
                        llLowest.setVisibility(View.VISIBLE);
                        lowList.clear();
                        lowList.addAll(llist);
                        // The strip is widened to fit every item: with a 375-pixel-wide screen and
                        // 3 items, 375*158/375 = 158 per column, so the strip is 474 wide and has
                        // 3 columns.
                        int gridviewWidth = ((AppInfoHelper.getPhoneWidth(context) * 158) / 375) * (lowList.size());
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        mgvLowest.setLayoutParams(params1);
                        mgvLowest.setNumColumns(lowList.size());
                        lowNewSalesGridViewAdapter.notifyDataSetChanged();

                    } else {
                        // An empty or missing list only hides the section; the previous items stay
                        // in lowList until the next non-empty response.
                        llLowest.setVisibility(View.GONE);
                    }

                    //最高求购
                    List<GoodInfoBean> hlist = homeCateDataBean.getResult().getHighest_list();
                    if (hlist != null && hlist.size() != 0) {
                        llHighest.setVisibility(View.VISIBLE);
                        highList.clear();
                        highList.addAll(hlist);
                        int gridviewWidth = ((AppInfoHelper.getPhoneWidth(context) * 158) / 375) * (highList.size());
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        mgvHighest.setLayoutParams(params1);
                        mgvHighest.setNumColumns(highList.size());
                        highNewSalesGridViewAdapter.notifyDataSetChanged();
                    } else {
                        llHighest.setVisibility(View.GONE);
                    }

                    //即将发售
                    List<HomeCateDataBean.ResultBean.PresaleListBean> plist = homeCateDataBean.getResult().getPresale_list();
                    if (plist != null && plist.size() != 0) {
                        llPresale.setVisibility(View.VISIBLE);
                        presaleList.clear();
                        presaleList.addAll(plist);
                        int gridviewWidth = ((AppInfoHelper.getPhoneWidth(context) * 158) / 375) * (presaleList.size());
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mgvPresale.setLayoutParams(params3);
                        mgvPresale.setNumColumns(presaleList.size());
                        homePresaleSalesGridViewAdapter.notifyDataSetChanged();
                    } else {
                        llPresale.setVisibility(View.GONE);
                    }

                    //为你推荐
                    List<GoodInfoBean> mlist = homeCateDataBean.getResult().getHot_list();
                    // Unlike the strips, the rows are cleared on an empty response: mlist becomes
                    // a new empty list, so the clear and addAll below leave the recycler with no
                    // rows.
                    if (mlist != null && mlist.size() != 0) {
                        llRecommendation.setVisibility(View.VISIBLE);
                    } else {
                        // Scrolls back to the header when there are no recommendations, so the
                        // user is not left at a scroll position with no rows below it.
                        rlv.smoothScrollToPosition(0);
                        mlist = new ArrayList<>();
                        llRecommendation.setVisibility(View.GONE);
                    }
                    list.clear();
                    list.addAll(mlist);
                    goodsComRecyclerAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                displayMessage(strMsg);
            }
        });

    }

    /*
    * 监听
    * */
    private void mListener() {
        //banner监听
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!SomeUtil.isStrNull(adBeans.get(position - 1).getAd_link())) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("title", "广告活动页");
                    intent.putExtra("url", adBeans.get(position - 1).getAd_link());
                    context.startActivity(intent);
                }
            }
        });

        tvMoreSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//查看更多专题系列
                startActivity(new Intent(context, SeriesListActivity.class));
            }
        });
        tvMoreRecommendation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, GoodListActivity.class);
                it.putExtra("title", "热门推荐");
                it.putExtra("id", cateId);
                // fromType "2" marks a hot-recommendation list for cateId; doChoseAction sends "0"
                // for a series list.
                it.putExtra("fromType", "2");
                startActivity(it);
            }
        });

        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the home payload; the category sections reload on
                // tab choice and onResume.
                mLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                rlTitleBg.getLocationInWindow(location);
                titleBottomY = location[1] + rlTitleBg.getHeight();//rlTitleBg底部的屏幕y坐标
                int[] location1 = new int[2];
                llSeries.getLocationInWindow(location1);
                seriesTopY = location1[1];//llSeries的屏幕y坐标

                if (seriesTopY < titleBottomY) {
                    rlTitleBg.setBackgroundResource(R.drawable.shape_bg_line_bottom_white);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    rlTitleBg.setBackgroundResource(R.mipmap.icon_home_title_bg);
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Banner Glide加载 框架利用
     */
    public class BanGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // Uses the context the banner passes in, which is a parameter here, not the fragment's
            // context field.
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
        }
    }

    //fragment每次显示的时候刷新数据
    public void onShow() {
        mLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onResume follows onActivityCreated, the adapters from mInit already exist when
        // mLoadData runs here.
        onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void doChoseAction(int position) {//专题系列点击
        Intent it = new Intent(context, GoodListActivity.class);
        it.putExtra("title", seriesListBeans.get(position).getName());
        it.putExtra("id", seriesListBeans.get(position).getId());
        it.putExtra("fromType", "0");
        startActivity(it);

    }
}
