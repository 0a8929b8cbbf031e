/*
 * Lets the user pick one key from a grid of GoodKeysBean entries for a buy (type 0) or sell (type
 * 1) action and reports the pick to the caller. The constructor takes the list, product picture,
 * base price, any preselected key with its price, names and vendor, and the type, then initView
 * builds the header, grid and buttons. A grid tap copies the tapped entry into the key fields,
 * redraws the header and calls back with isConfirm false. The action button calls back with
 * isConfirm true and closes. The host window is dimmed while the popup is up and restored on
 * dismiss.
 */
package com.briterel.chaos.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.adapter.GoodKeysGridViewAdapter;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.util.ToastUtil;
import com.briterel.chaos.vo.GoodKeysBean;

import java.util.ArrayList;
import java.util.List;

public class GoodKeyChosePopupWindow extends PopupWindow {
    private ImageView ivClose;
    private ImageView ivGood;
    private TextView tvPrice, tvKeyName, tvKeyName1, tvChoseUn;
    private LinearLayout llChoseEd;
    private GridView gv;
    private TextView tvAction;

    private List<GoodKeysBean> list;
    private GoodKeysGridViewAdapter goodKeysGridViewAdapter;
    private DoActionInterface doActionInterface;

    /**
     * Current selection: keyId, keyPrice, keyName, keyName1 and vendor_id start from the
     * constructor and are overwritten by each valid grid tap. The action button sends whatever
     * they hold at that moment.
     */
    private String urlPro = "", price = "", keyPrice = "",keyName="",keyName1="",keyId = "",vendor_id="";
    private int type = 0;//默认是0买入，1为卖出

    private View myView;
    private Activity context;
    //用于设置背景阴影
    private Window window;
    /**
     * The host window's attribute object, read once in initView and shared by both brightness
     * animations.
     */
    private WindowManager.LayoutParams lp;

    public GoodKeyChosePopupWindow(Activity context,
                                   Window window,
                                   List<GoodKeysBean> list,
                                   String urlPro,
                                   String price,
                                   String keyId,
                                   String keyPrice,
                                   String keyName,
                                   String keyName1,
                                   String vendor_id,
                                   int type) {
        super(context);
        this.context = context;
        this.window = window;
        this.list = list;
        this.urlPro = urlPro;
        this.price = price;
        this.keyPrice = keyPrice;
        this.keyId = keyId;
        this.keyName=keyName;
        this.keyName1=keyName1;
        this.vendor_id=vendor_id;
        this.type = type;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_good_keys_chose, null);
        ivClose = (ImageView) myView.findViewById(R.id.iv_close);
        ivGood = (ImageView) myView.findViewById(R.id.iv_good);
        tvPrice = (TextView) myView.findViewById(R.id.tv_price);
        tvKeyName = (TextView) myView.findViewById(R.id.tv_key_name);
        tvKeyName1 = (TextView) myView.findViewById(R.id.tv_key_name1);
        llChoseEd = (LinearLayout) myView.findViewById(R.id.ll_chose_ed);
        tvChoseUn = (TextView) myView.findViewById(R.id.tv_chose_un);
        gv = (GridView) myView.findViewById(R.id.gv);
        tvAction = (TextView) myView.findViewById(R.id.tv_action);

        GlideImageLoader.getInstance().displayImage(context, urlPro, ivGood, true, 0, 0);
        // Base price first; the branches below may replace it with the key's own price or a
        // no-price notice.
        tvPrice.setText(String.format(context.getString(R.string.price_format), price));
        // Buy mode gets a red price and the buy-now label, sell mode a neutral color and the
        // sell-now label; a missing key price below overrides both.
        if (type == 0) {
            tvAction.setText("立即购买");
            tvPrice.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            tvAction.setText("立即出售");
            tvPrice.setTextColor(context.getResources().getColor(R.color.word_color1));
        }
        // With no preselected key, the not-chosen hint replaces the key-name row and the price
        // stays the base price.
        if(SomeUtil.isStrNull(keyId)){
            llChoseEd.setVisibility(View.GONE);
            tvChoseUn.setVisibility(View.VISIBLE);
            tvKeyName.setText("");
            tvKeyName1.setText("");
        }else {
            tvChoseUn.setVisibility(View.GONE);
            llChoseEd.setVisibility(View.VISIBLE);
            tvKeyName.setText(keyName);
            tvKeyName1.setText(SomeUtil.isStrNull(keyName1)?"":keyName1);

            // A chosen key without a price greys the price. In buy mode the action also becomes a
            // purchase request: type 0, keyId set and keyPrice empty give "暂无售价" and "我要求购". Sell
            // mode only swaps the price text and keeps the sell-now label.
            if(SomeUtil.isStrNull(keyPrice)){
                tvPrice.setTextColor(context.getResources().getColor(R.color.word_color1));
                if(type==0){
                    tvPrice.setText("暂无售价");
                    tvAction.setText("我要求购");
                }else {
                    tvPrice.setText("暂无求购价");
                }
            }else {
                tvPrice.setText(String.format(context.getString(R.string.price_format), keyPrice));
            }
        }

        // A null list becomes empty, so the adapter and the click handler always have a list to
        // index.
        if(list==null){
            list=new ArrayList<>();
        }
        // Cells are square, a quarter of the screen width after subtracting convertToDp(context,
        // 75). With a width of 1080 and a converted 225, each side is (1080-225)/4 = 213 after
        // integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((AppInfoHelper.getPhoneWidth(context) -
                SomeUtil.convertToDp(context, 75)) / 4, (AppInfoHelper.getPhoneWidth(context)
                - SomeUtil.convertToDp(context, 75)) / 4);
        // The adapter gets the cell size, the type and the starting keyId.
        goodKeysGridViewAdapter = new GoodKeysGridViewAdapter(context, list, params, type,keyId);
        goodKeysGridViewAdapter.setDoActionInterface(new GoodKeysGridViewAdapter.DoActionInterface() {
            @Override
            public void doChoseKeyAction(int position) {
                // Entries with an empty item_id are ignored, and the previous selection and header
                // stay as they were.
                if (!SomeUtil.isStrNull(list.get(position).getItem_id())) {
                    keyId = list.get(position).getItem_id();
                    keyPrice = list.get(position).getPrice();
                    keyName=list.get(position).getItem_name();
                    keyName1=list.get(position).getItem_name1();
                    vendor_id=list.get(position).getVendor_id();
                    tvPrice.setText(String.format(context.getString(R.string.price_format),price));
                    tvChoseUn.setVisibility(View.GONE);
                    llChoseEd.setVisibility(View.VISIBLE);
                    tvKeyName.setText(keyName);
                    tvKeyName1.setText(SomeUtil.isStrNull(keyName1)?"":keyName1);
                    // Redraws the header with the same rules initView applies to a preselected
                    // key; a change to one set of rules needs the other changed too.
                    if(type==0){
                        tvAction.setText("立即购买");
                        tvPrice.setTextColor(context.getResources().getColor(R.color.colorRed));
                    }else {
                        tvAction.setText("立即出售");
                        tvPrice.setTextColor(context.getResources().getColor(R.color.word_color1));
                    }
                    if(SomeUtil.isStrNull(keyPrice)){
                        tvPrice.setTextColor(context.getResources().getColor(R.color.word_color1));
                        if(type==0){
                            tvPrice.setText("暂无售价");
                            tvAction.setText("我要求购");
                        }else {
                            tvPrice.setText("暂无求购价");
                        }
                    }else {
                        tvPrice.setText(String.format(context.getString(R.string.price_format),keyPrice));
                    }
                    // isConfirm false reports the selection while the popup stays open;
                    // doActionInterface must already be set, as it is called without a check.
                    doActionInterface.doChoseKeyItem(type,keyId,false,keyPrice,keyName,keyName1,vendor_id);
                }
            }
        });
        gv.setAdapter(goodKeysGridViewAdapter);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection the popup stays open and asks the user to choose a size.
                if (SomeUtil.isStrNull(keyId)) {
                    ToastUtil.showShortToast(context, "请选择尺码");
                } else {
                    // isConfirm true marks the final choice, and the popup closes right after.
                    doActionInterface.doChoseKeyItem(type,keyId,true,keyPrice,keyName,keyName1,vendor_id);
                    dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(myView);
        // Full width and content height, animated with popwindow_anim_style.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x0000000);
        this.setBackgroundDrawable(cd);

        this.setAnimationStyle(R.style.popwindow_anim_style);
        //用于设置背景阴影
        lp = window.getAttributes();
        changeLight2Show();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    /**
     * 关闭pop事的动画
     */
    public void changeLight2close() {
        // Brings window alpha from 0.4 back to 1 in 300 ms, reversing changeLight2Show; each frame
        // re-applies lp to the window.
        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 打开pop时的动画
     */
    public void changeLight2Show() {
        // Dims window alpha from 1 to 0.4 in 300 ms.
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.4f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }



    /**
     * 回调
     *
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Called with isConfirm false on every valid grid tap and with true from the action button,
     * each time passing the popup's type and the full current selection.
     */
    public interface DoActionInterface {
        void doChoseKeyItem(int type, String keyId, boolean isConfirm,String keyPrice,String keyName,String keyName1,String vendor_id);
    }
}
