/*
 * Shows the product part of a goods detail screen: an image banner, name and price, related goods,
 * recent orders and links to information pages. The goods id arrives through newInstance's
 * arguments. onActivityCreated builds the adapters over empty lists and wires the click handlers.
 * Each onResume then calls mLoad, which fetches the goods info, refills the shared lists in place,
 * notifies the adapters, restarts the banner and finally fills in name and price. The host must be
 * a GoodsDetailActivity, and the share callback must be set before a load succeeds.
 */
package com.briterel.chaos.fragment.good;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseFragment;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.activity.good.GoodLatelyListActivity;
import com.briterel.chaos.activity.good.GoodsDetailActivity;
import com.briterel.chaos.adapter.GoodLatelyOrdersListViewAdapter;
import com.briterel.chaos.adapter.GoodRelatedsGridViewAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.myinterfaces.SlideDetailsLayoutListener;
import com.briterel.chaos.photoview.PhotoViewActivity;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.view.MGridView;
import com.briterel.chaos.view.MListView;
import com.briterel.chaos.vo.DetailGoodsBean;
import com.briterel.chaos.vo.GoodInfoBean;
import com.briterel.chaos.vo.GoodLatelyInfoBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsProductFragment extends BaseFragment {

    /**
     * The bound views below are filled in by GoodsProductFragment_ViewBinding from their ids; they
     * are null before binding and again after unbind.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price_unit)
    TextView tvPriceUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_relate)
    LinearLayout llRelate;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.mgv_relate)
    MGridView mgvRelate;
    @BindView(R.id.hs_relate)
    HorizontalScrollView hsRelate;
    @BindView(R.id.tv_changeview)
    TextView tvChangeview;
    @BindView(R.id.rl_all)
    ScrollView rlAll;
    @BindView(R.id.tv_is_presale)
    TextView tvIsPresale;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.tv_lately_num)
    TextView tvLatelyNum;
    @BindView(R.id.tv_buy_more)
    TextView tvBuyMore;
    @BindView(R.id.mlv)
    MListView mlv;
    @BindView(R.id.ll_lately)
    LinearLayout ll_lately;

    /**
     * It must be set before tvChangeview is tapped.
     */
    private SlideDetailsLayoutListener slideDetailsLayoutListener;
    /**
     * Receives the presale flag and prices at the end of setGoodsData, which calls it without a
     * null check, so it has to be set before the first successful load.
     */
    private DoActionInterface doActionInterface;
    /**
     * Read once from the arguments in onCreate and used both in the request URL and when opening
     * the recent-orders list.
     */
    private String good_id;
    private GoodRelatedsGridViewAdapter goodRelatedsGridViewAdapter;
    /**
     * Image URLs taken from galleryBeans in the same order; the banner shows this list and the
     * photo viewer receives the same list, so banner positions and viewer indexes line up.
     */
    private ArrayList<String> images;
    private int is_presale;
    /**
     * These lists are created once in mInit and handed to the adapters; mLoad clears and refills
     * them in place before notifying, rather than assigning new lists.
     */
    private List<DetailGoodsBean.ResultBean.GalleryBean> galleryBeans;
    private List<GoodInfoBean> recommendList;
    private List<GoodLatelyInfoBean> latelyList;
    private GoodLatelyOrdersListViewAdapter goodLatelyOrdersListViewAdapter;
    /**
     * Last parsed response; goodsBean holds its goods block for setGoodsData to read.
     */
    private DetailGoodsBean detailGoodsBean;
    private String shopprice;
    /**
     * Stored from the response before setGoodsData runs, so that they can be passed on to
     * doShareDetail.
     */
    private String max_goods_price;
    private String min_goods_price;
    private DetailGoodsBean.ResultBean.GoodsBean goodsBean;
    /**
     * Collect state from the latest response, which is pushed to the host activity.
     */
    private int isCollect = 0;
    private String urlPro;
    /**
     * Host activity captured in onAttach; mLoad casts it to GoodsDetailActivity, so any other host
     * fails with a ClassCastException once a response arrives.
     */
    private Activity context;

    /**
     * Passes good_id through the arguments bundle, which onCreate reads back, so the id survives
     * the fragment being recreated.
     */
    public static GoodsProductFragment newInstance(Activity context, String good_id) {
        GoodsProductFragment fragment = new GoodsProductFragment();
        Bundle args = new Bundle();
        args.putString("good_id", good_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, good_id stays null and the request URL carries the text "null" as the
        // id.
        if (args != null) {
            good_id = args.getString("good_id");
        }
    }

    @Override
    public void onAttach(Activity context) {

        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_product;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit has to run before onResume's mLoad, because mLoad resizes the grid and notifies
        // the adapters that mInit creates.
        mInit();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Creates the empty lists, sizes the banner, and attaches the related-goods grid adapter and
     * the recent-orders adapter before any data arrives.
     */
    private void mInit() {
        galleryBeans = new ArrayList<>();
        recommendList = new ArrayList<>();
        latelyList = new ArrayList<>();
        images = new ArrayList<>();

        // The banner becomes a square as wide as the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(getActivity()),
                AppInfoHelper.getPhoneWidth(getActivity()));
        banner.setLayoutParams(params);

        // Square thumbnail size for related items, 140/375 of the screen width: on a 750 px
        // screen, 750 * 140 / 375 = 280 px.
        LinearLayout.LayoutParams paramsLow = new LinearLayout.LayoutParams(AppInfoHelper.getPhoneWidth(context) * 140 / 375,
                AppInfoHelper.getPhoneWidth(context) * 140 / 375);


        // Each related item gets 158/375 of the screen width, multiplied by the item count, so the
        // grid lays out as one row; the list is still empty here, so the width and column count
        // start at 0 until mLoad fills them.
        int gridviewWidth = (AppInfoHelper.getPhoneWidth(context)) * 158 / 375 * recommendList.size();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mgvRelate.setLayoutParams(params1);
        mgvRelate.setNumColumns(recommendList.size());
        goodRelatedsGridViewAdapter = new GoodRelatedsGridViewAdapter(context, recommendList, paramsLow);
        mgvRelate.setAdapter(goodRelatedsGridViewAdapter);

        goodLatelyOrdersListViewAdapter = new GoodLatelyOrdersListViewAdapter(context, latelyList);
        mlv.setAdapter(goodLatelyOrdersListViewAdapter);


    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }


    /**
     * Fetches the goods info for good_id with the current login token and fills every section; the
     * loading dialog shown first is dismissed by either callback.
     */
    public void mLoad() {
        dialogShow();
        String url = URLAPI.GOODS_INFO + "&id=" + good_id + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_Action(getActivity(), url, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                detailGoodsBean = JsonUtil.getInstance().jsonObj(result, DetailGoodsBean.class);

                if (detailGoodsBean != null
                        && detailGoodsBean.getResult() != null) {

                    // The collect state is stored and handed to the host, which is then told to
                    // show it.
                    isCollect = detailGoodsBean.getResult().getCollect();
                    ((GoodsDetailActivity) context).setIsCollect(isCollect);
                    ((GoodsDetailActivity) context).showCollect();
                    max_goods_price = detailGoodsBean.getResult().getMax_goods_price();
                    min_goods_price = detailGoodsBean.getResult().getMin_goods_price();
                    List<GoodInfoBean> llist = detailGoodsBean.getResult().getRecommend_goods();
                    // A missing or empty recommendation list hides the whole related section;
                    // otherwise the grid is resized to the new count.
                    if (llist == null || llist.size() == 0) {
                        llRelate.setVisibility(View.GONE);
                    } else {
                        llRelate.setVisibility(View.VISIBLE);
                        recommendList.clear();
                        recommendList.addAll(llist);
                        // Same width rule as in mInit: with 3 items on a 750 px screen, 750 * 158
                        // / 375 = 316 per item, so the grid is 948 px wide with 3 columns.
                        int gridviewWidth = (AppInfoHelper.getPhoneWidth(context)) * 158 / 375 * recommendList.size();
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridviewWidth,
                                LinearLayout.LayoutParams.MATCH_PARENT);

                        mgvRelate.setLayoutParams(params1);
                        mgvRelate.setNumColumns(recommendList.size());
                        goodRelatedsGridViewAdapter.notifyDataSetChanged();
                    }

                    // A missing or empty count and the string "0" both give the bare label; any
                    // other value is appended in parentheses, so "12" gives the label followed by
                    // (12).
                    if (SomeUtil.isStrNull(detailGoodsBean.getResult().getLately_order_count())
                            || "0".equals(detailGoodsBean.getResult().getLately_order_count())) {
                        tvLatelyNum.setText("最近购买");
                    } else {
                        tvLatelyNum.setText("最近购买(" + detailGoodsBean.getResult().getLately_order_count() + ")");
                    }

                    List<GoodLatelyInfoBean> lalist = detailGoodsBean.getResult().getLately_order();
                    // With no recent orders the whole section is hidden instead of showing an
                    // empty list.
                    if (lalist == null || lalist.size() == 0) {
                        ll_lately.setVisibility(View.GONE);
                    } else {
                        ll_lately.setVisibility(View.VISIBLE);
                        latelyList.clear();
                        latelyList.addAll(lalist);
                        goodLatelyOrdersListViewAdapter.notifyDataSetChanged();
                    }

                    List<DetailGoodsBean.ResultBean.GalleryBean> bans = detailGoodsBean.getResult().getGallery();

                    // A missing gallery becomes an empty list, so images is still cleared and the
                    // banner restarts with no pictures instead of the previous ones.
                    if (bans == null || bans.size() == 0) {
                        bans = new ArrayList<>();
                    }
                    galleryBeans.clear();
                    galleryBeans.addAll(bans);

                    images.clear();
                    for (DetailGoodsBean.ResultBean.GalleryBean bean : galleryBeans) {
                        images.add(bean.getImage_url());
                    }
                    // The banner is fully reconfigured and started again on every successful load.
                    banner.setBannerStyle(1);
                    banner.setScaleType(3);
                    banner.setImageLoader(new GoodGlideImageLoader());
                    banner.setImages(images);
                    banner.setDelayTime(4500);
                    banner.setIndicatorGravity(6);

                    banner.start();


                    goodsBean = detailGoodsBean.getResult().getGoods();
                    // Without a goods block there is nothing to show, as without a result.
                    // Only a response carrying goods reaches setGoodsData.
                    if (goodsBean == null) {
                        displayMessage(getString(R.string.display_no_data));
                        ((GoodsDetailActivity) context).finish();
                    } else {
                        setGoodsData();
                    }
                }else{
                    // A null parse result, or one without a result block, shows the no-data
                    // message and closes the host activity.
                    displayMessage(getString(R.string.display_no_data));
                    ((GoodsDetailActivity) context).finish();
                }

            }

            @Override
            public void onFailure(String strMsg) {
                // On failure only the dialog is dismissed; the views keep whatever the previous
                // load put there.
                dialogDismiss();
            }
        });
    }

    /**
     * Fills in name and price from goodsBean and reports the presale flag and prices through
     * doActionInterface. It is reached only after mLoad has set goodsBean and the min and max
     * prices.
     */
    private void setGoodsData() {
        is_presale = goodsBean.getIs_presale();
        tvDesc.setText(goodsBean.getGoods_name());
        // An is_presale of 1 shows the presale tag and colors the price with word_color4; any
        // other value hides the tag and colors the price red.
        if (is_presale == 1) {
            tvIsPresale.setVisibility(View.VISIBLE);
            tvPriceUnit.setTextColor(context.getResources().getColor(R.color.word_color4));
            tvPrice.setTextColor(context.getResources().getColor(R.color.word_color4));
        } else {
            tvIsPresale.setVisibility(View.GONE);
            tvPriceUnit.setTextColor(context.getResources().getColor(R.color.colorRed));
            tvPrice.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        shopprice = goodsBean.getShop_price();
        tvPrice.setText(shopprice);

        doActionInterface.doShareDetail(is_presale, shopprice, max_goods_price, min_goods_price);

      }

    /**
     * Wires the click handlers once; they read images and good_id at click time, so they see the
     * latest loaded data.
     */
    private void mListener() {
        tvChangeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                slideDetailsLayoutListener.openDetails(true);
            }
        });

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", images);
                intent.putExtras(bundle);
                // The banner position is taken as one above the image index, so a click reported
                // as 1 opens the viewer at images[0]; the whole list is passed along for paging.
                intent.putExtra("currentPosition", position - 1);
                startActivity(intent);
            }
        });

        // Each of the three info rows opens the in-app browser with a fixed title and info_h5
        // followed by that row's own suffix.
        llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, BrowserActivity.class);
                intent1.putExtra("title", "商品保障");
                intent1.putExtra("url", URLAPI.info_h5 + "56");
                startActivity(intent1);
            }
        });
        llLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, BrowserActivity.class);
                intent1.putExtra("title", "平台鉴别");
                intent1.putExtra("url", URLAPI.info_h5 + "57");
                startActivity(intent1);

            }
        });
        llProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, BrowserActivity.class);
                intent1.putExtra("title", "交易流程");
                intent1.putExtra("url", URLAPI.info_h5 + "58");
                startActivity(intent1);

            }
        });

        // Opens the full recent-orders list for the same good_id.
        tvBuyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodLatelyListActivity.class);
                intent.putExtra("good_id", good_id);
                startActivity(intent);
            }
        });

    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Implemented by the host to receive the sale data after each successful load.
     */
    public interface DoActionInterface {
        void doShareDetail(int is_presale, String shopprice, String max_goods_price, String min_goods_price);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than once at creation means the data is fetched again every time the
        // fragment returns to the foreground.
        mLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's autoplay when the fragment is destroyed.
        banner.stopAutoPlay();
    }

    /**
     * Supplies the listener that the tvChangeview click uses to open the details view.
     */
    public void setiSlideCallback(SlideDetailsLayoutListener iSlideCallback) {
        slideDetailsLayoutListener = iSlideCallback;
    }

    /**
     * Image loader the banner calls for each entry of images: Glide loads the path, fits it
     * centered, caches both the original and the resized form on disk, and fades it in.
     */
    public class GoodGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
        }
    }
}
