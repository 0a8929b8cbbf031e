/*
 * A full-width popup that shows an order amount and three payment rows with check icons. Tapping
 * the action label reports the selected row as an int through DoActionInterface. Construction
 * inflates the layout, wires the listeners and at once starts dimming the host window to 0.4
 * alpha. Every dismissal runs the dismiss listener, which animates the window back to full alpha.
 * Both animations write into the shared lp field, which holds the host window's attributes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.chaos.R;

public class SelectPayPopupWindow extends PopupWindow {
    /**
     * Starts at 1, the same value the ll_weixin row sets, so tapping the action without choosing a
     * row reports 1.
     */
    private int type = 1;
    private Activity context;
    private Window window;
    private View myView;

    private ImageView ivWeixin;
    private ImageView ivAlipay;
    private ImageView ivVisa;
    private ImageView ivClose;
    private TextView tvPrice;
    private LinearLayout llWeixin;
    private LinearLayout llAlipay;
    private LinearLayout llVisa;
    private TextView tvAction;


    private String order_amount;//订单金额



    public SelectPayPopupWindow(Activity context, Window window, String order_amount) {
        super(context);
        this.context = context;
        this.window = window;
        this.order_amount=order_amount;
        initView();
    }


    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_type_pay, null);

        ivClose = (ImageView) myView.findViewById(R.id.iv_close);
        tvPrice = (TextView) myView.findViewById(R.id.tv_price);
        ivWeixin= (ImageView) myView.findViewById(R.id.iv_weixin);
        llWeixin = (LinearLayout) myView.findViewById(R.id.ll_weixin);
        ivAlipay = (ImageView) myView.findViewById(R.id.iv_alipay);
        llAlipay = (LinearLayout) myView.findViewById(R.id.ll_alipay);
        ivVisa = (ImageView) myView.findViewById(R.id.iv_visa);
        llVisa = (LinearLayout) myView.findViewById(R.id.ll_visa);
        tvAction = (TextView) myView.findViewById(R.id.tv_action);

        // order_amount is placed into the price_format string resource as given, with no numeric
        // formatting here.
        tvPrice.setText(String.format(context.getString(R.string.price_format),order_amount));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets its own code (1, 2 or 4) and repaints all three icons, so exactly
                // one shows icon_checked.
                type = 1;
                ivWeixin.setImageResource(R.drawable.icon_checked);
                ivAlipay.setImageResource(R.drawable.icon_checkno);
                ivVisa.setImageResource(R.drawable.icon_checkno);
            }
        });

        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                ivWeixin.setImageResource(R.drawable.icon_checkno);
                ivAlipay.setImageResource(R.drawable.icon_checked);
                ivVisa.setImageResource(R.drawable.icon_checkno);
            }
        });

        llVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 4;
                ivWeixin.setImageResource(R.drawable.icon_checkno);
                ivAlipay.setImageResource(R.drawable.icon_checkno);
                ivVisa.setImageResource(R.drawable.icon_checked);
            }
        });

        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDoActionInterface must have been called before this tap, because the listener
                // is used without a check. Dismissing afterwards also triggers the brightening
                // animation through the dismiss listener.
                doActionInterface.doChosePayAction(type);
                dismiss();
            }
        });

        this.setContentView(myView);//设置一个View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽为匹配父窗体
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//高为包裹内容

        this.setFocusable(true);//设置此参数获得焦点
        this.setOutsideTouchable(true);//点击窗体外部，窗体消失


        ColorDrawable cd = new ColorDrawable(0x000000);//实例化一个ColorDrawable颜色为透明
        // On older platform versions a PopupWindow needs a background drawable before outside
        // touches and the back key can dismiss it.
        this.setBackgroundDrawable(cd);//设置弹出窗体的背景

        this.setAnimationStyle(R.style.popwindow_anim_style);//设置显示和隐藏动画
        //设置窗口背景颜色变暗
        lp = window.getAttributes();
        changeLight2Show();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }


    private WindowManager.LayoutParams lp;
    public void changeLight2close() {
        // Animates from the 0.4 dim level back to 1 over 300 ms. Each frame stores the value in
        // lp.alpha and pushes lp back with setAttributes, since changing lp alone does not change
        // the window.
        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1f);//透明度
        animation.setDuration(300);
        animation.start();//开始变亮
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (Float) animation.getAnimatedValue();//逐渐改变窗口透明度
                window.setAttributes(lp);
            }
        });
    }

    public void changeLight2Show() {
        // The reverse of changeLight2close: alpha goes from 1 down to 0.4 over 300 ms, so the
        // activity behind the popup fades instead of jumping.
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.4f);//透明度
        animation.setDuration(300);
        animation.start();//开始变暗
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    private DoActionInterface doActionInterface;
    public interface DoActionInterface {
        public void doChosePayAction(int type);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        // Replaces any earlier listener, so only one receiver gets the chosen code.
        this.doActionInterface = doActionInterface;
    }
}
