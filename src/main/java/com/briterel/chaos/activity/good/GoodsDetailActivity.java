/*
 * Runs the product page. onCreate reads the id, name, picture and price extras, adds a
 * GoodsProductFragment to fl_product with this activity as its action and slide callbacks, then
 * wires the four bottom buttons. openDetails swaps the product frame for a WebView of the content
 * page, and back leaves that view before leaving the screen. Buy and sell fetch the sizes for type
 * 0 or 1 and open a size popup whose confirmation reaches doChoseKeyItem, which posts an order and
 * picks the next screen. Collect and share open their own popups.
 */
package com.briterel.chaos.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.activity.mineorderbuy.MineBuysActivity;
import com.briterel.chaos.activity.mineordersale.MineOrderSaleActivity;
import com.briterel.chaos.activity.mineordersale.MineSalesActivity;
import com.briterel.chaos.activity.pay.OrderPayActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.fragment.good.GoodsProductFragment;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.myinterfaces.SlideDetailsLayoutListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.view.GoodCollectPopupWindow;
import com.briterel.chaos.view.GoodKeyChosePopupWindow;
import com.briterel.chaos.view.SharePopupWindow;
import com.briterel.chaos.vo.GoodKeysBean;
import com.briterel.chaos.vo.MineOrderBean;
import com.briterel.chaos.vo.OrderInfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情：商品页（GoodsProductFragment）与图文详情，底部收藏、分享、购买、出售
 */
public class GoodsDetailActivity extends BaseActivity implements SlideDetailsLayoutListener,
        GoodsProductFragment.DoActionInterface, GoodKeyChosePopupWindow.DoActionInterface {
    @BindView(R.id.fl_product)
    FrameLayout flProduct;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_sell)
    TextView tvSell;

    /**
     * shopprice starts from the good_price extra; the min and max prices stay null until
     * doShareDetail sets them.
     */
    private String good_id, good_name, good_pic, shopprice, max_goods_price, min_goods_price;
    /**
     * 1 means collected; it is 0 until setIsCollect runs.
     */
    private int isCollect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        good_id = getIntent().getStringExtra("good_id");
        good_name = getIntent().getStringExtra("good_name");
        good_pic = getIntent().getStringExtra("good_pic");
        shopprice = getIntent().getStringExtra("good_price");

        GoodsProductFragment fragment = GoodsProductFragment.newInstance(this, good_id);
        fragment.setDoActionInterface(this);
        // Both callbacks are set before the add, and the add commits asynchronously.
        fragment.setiSlideCallback(this);
        getFragmentManager().beginTransaction().add(R.id.fl_product, fragment).commit();
        mListener();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // SomeUtil.isStrNull decides between the product name and the fixed fallback title.
        mTvTitle.setText(SomeUtil.isStrNull(good_name) ? "商品详情" : good_name);
    }

    @Override
    protected void onBackClick() {
        // The title-bar back goes through onBackPressed so it also closes the detail view first.
        onBackPressed();
    }

    /**
     * 图文详情时返回商品页
     */
    @Override
    public void onBackPressed() {
        // A visible detail WebView means back only restores the product frame; otherwise the
        // activity handles back as usual.
        if (webview.getVisibility() == View.VISIBLE) {
            webview.setVisibility(View.GONE);
            flProduct.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void openDetails(boolean smooth) {
        flProduct.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        // The page is reloaded every time the details open, with good_id appended directly to the
        // base URL.
        webview.loadUrl(URLAPI.GOODS_CONTENT + good_id);
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void showCollect() {
        // Both the selected state and the label come from isCollect == 1, so any other value shows
        // as not collected.
        tvCollect.setSelected(isCollect == 1);
        tvCollect.setText(isCollect == 1 ? "已收藏" : "收藏");
    }

    @Override
    public void doShareDetail(int is_presale, String shopprice, String max_goods_price, String min_goods_price) {
        // These override the price values used by mShare's text.
        this.shopprice = shopprice;
        this.max_goods_price = max_goods_price;
        this.min_goods_price = min_goods_price;
    }

    private void mListener() {
        // The content frame is the anchor for every popup on this screen.
        final View root = findViewById(android.R.id.content);
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodCollectPopupWindow popup = new GoodCollectPopupWindow(GoodsDetailActivity.this, getWindow(),
                        good_id, good_pic, good_name);
                popup.setDoActionInterface(new GoodCollectPopupWindow.DoActionInterface() {
                    @Override
                    public void doActionItem(ArrayList<String> key_items) {
                        mCollect(key_items);
                    }
                });
                popup.showAtLocation(root, Gravity.RIGHT, 0, 0);
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopupWindow popup = new SharePopupWindow(GoodsDetailActivity.this, getWindow());
                popup.setDoActionInterface(new SharePopupWindow.DoActionInterface() {
                    @Override
                    public void doChoseAction(int action) {
                        mShare(action);
                    }
                });
                popup.changeLight2Show();
                popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 (buy) and 1 (sell) flow into both the size request and the popup, which
                // passes it back to doChoseKeyItem.
                mLoadKeys(0, root);
            }
        });
        tvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadKeys(1, root);
            }
        });
    }

    /**
     * 保存收藏的尺码：key_items为选中的全部尺码，空表示全部取消
     */
    private void mCollect(final ArrayList<String> key_items) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", good_id);
        params.put("type", "0");
        // The chosen sizes are joined by commas, e.g. ["40","41"] becomes "40,41", and an empty
        // list sends an empty string.
        params.put("goods_item", TextUtils.join(",", key_items));
        // Computed before the request but applied only in onSuccess, so a failed request leaves
        // the shown state unchanged.
        final int collect = key_items.isEmpty() ? 0 : 1;
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.collectGoodsOrNo, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                setIsCollect(collect);
                showCollect();
            }

            @Override
            public void onLogin(String result) {
                // A login reply opens LoginActivity without retrying the collect.
                startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }

    private void mShare(int action) {
        // action is 1-based: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 SINA, 4 QQ; any other value throws
        // ArrayIndexOutOfBoundsException at media[action - 1].
        SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        // Without a minimum price the single shop price is used, e.g. "299"; otherwise a range
        // such as "199 - 399".
        String price = SomeUtil.isStrNull(min_goods_price) ? shopprice : min_goods_price + " - " + max_goods_price;
        // The shared text is the name, "¥" with the price, and the content URL, e.g. "Shoe ¥299 "
        // followed by the URL.
        new ShareAction(this).setPlatform(media[action - 1])
                .withText(good_name + " ¥" + price + " " + URLAPI.GOODS_CONTENT + good_id)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        displayMessage("分享成功");
                    }
                }).share();
    }

    /**
     * 取尺码（type 0 买入，1 卖出）后打开尺码弹窗
     */
    private void mLoadKeys(final int type, final View root) {
        dialogShow();
        // For example, good_id 12 and type 1 give GOODS_KEYS + "&goods_id=12&type=1".
        String url = URLAPI.GOODS_KEYS + "&goods_id=" + good_id + "&type=" + type;
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                GoodKeysBean.ListBean bean = JsonUtil.getInstance().jsonObj(result, GoodKeysBean.ListBean.class);
                // The popup receives the size list, picture, current shopprice and type; the five
                // empty strings are passed as given.
                GoodKeyChosePopupWindow popup = new GoodKeyChosePopupWindow(GoodsDetailActivity.this, getWindow(),
                        bean.getResult(), good_pic, shopprice, "", "", "", "", "", type);
                // This activity is the popup's callback, so a confirmed choice arrives in
                // doChoseKeyItem.
                popup.setDoActionInterface(GoodsDetailActivity.this);
                popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * 尺码弹窗确认后交易（未登录去登录）：有出价时成交，买入去付款、卖出看卖出订单；无出价时求购或挂售
     */
    @Override
    public void doChoseKeyItem(final int type, String keyId, boolean isConfirm, String keyPrice, String keyName,
                               String keyName1, final String vendor_id) {
        // Returns before the request and before showing the dialog if the choice was not
        // confirmed.
        if (!isConfirm) {
            return;
        }
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("goods_id", good_id);
        params.put("item_id", keyId);
        params.put("vendor_id", vendor_id);
        // type goes out as "0" or "1" with the chosen size id and vendor id.
        params.put("type", String.valueOf(type));
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.order_add, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                Intent it;
                // An empty vendor_id opens MineBuysActivity for type 0 or MineSalesActivity for
                // type 1; with a vendor, a buy parses the new order and opens payment, and a sell
                // opens MineOrderSaleActivity.
                if (SomeUtil.isStrNull(vendor_id)) {
                    it = new Intent(GoodsDetailActivity.this, type == 0 ? MineBuysActivity.class : MineSalesActivity.class);
                } else if (type == 0) {
                    // The reply is parsed as OrderInfoBean, and its result carries the order id,
                    // serial number and total amount.
                    MineOrderBean.ResultBean.OrderListBean order = JsonUtil.getInstance().jsonObj(result, OrderInfoBean.class).getResult();
                    it = new Intent(GoodsDetailActivity.this, OrderPayActivity.class);
                    it.putExtra("order_id", order.getOrder_id());
                    it.putExtra("order_sn", order.getOrder_sn());
                    // OrderPayActivity receives the total amount under the key payables.
                    it.putExtra("payables", order.getTotal_amount());
                } else {
                    it = new Intent(GoodsDetailActivity.this, MineOrderSaleActivity.class);
                    // The sale-order screen is opened with currentItem set to 1.
                    it.putExtra("currentItem", 1);
                }
                startActivity(it);
            }

            @Override
            public void onLogin(String result) {
                // Each of the three callbacks dismisses the dialog, so it cannot stay open
                // whichever way the request ends.
                dialogDismiss();
                startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
