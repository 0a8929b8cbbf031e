/*
 * A full-width share popup with four targets and a cancel label; each target reports a code from 1
 * to 4 through DoActionInterface and then dismisses. Unlike the other popups in this package, the
 * constructor only records the window attributes and does not dim. The host window is dimmed only
 * if the caller invokes changeLight2Show. Every dismissal runs changeLight2close, which animates
 * the window alpha from 0.4 back to 1.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.chaos.R;

public class SharePopupWindow extends PopupWindow {
    private Activity context;
    private Window window;
    private View myView;

    private TextView tv_cancel;
    private TextView tv_weixin;
    private TextView tv_wxquan;
    private TextView tv_Sina;
    private TextView tv_qq;
    private TextView mdTv1;
    private TextView mdTv2;
    private TextView mdTv3;
    private ImageView ivClose;

    public SharePopupWindow(Activity context, Window window) {
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }


    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.layout_popup_share, null);


        tv_cancel = (TextView) myView.findViewById(R.id.tv_cancel);
        tv_weixin = (TextView) myView.findViewById(R.id.tv_weixin);
        tv_wxquan = (TextView) myView.findViewById(R.id.tv_wxquan);
        tv_Sina = (TextView) myView.findViewById(R.id.tv_Sina);
        tv_qq = (TextView) myView.findViewById(R.id.tv_qq);


        // The codes follow the order of the targets: tv_weixin is 1, tv_wxquan 2, tv_Sina 3 and
        // tv_qq 4. The listener must be set before any of them is tapped.
        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(1);
                dismiss();
            }
        });

        tv_wxquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(2);
                dismiss();
            }
        });

        tv_Sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(3);
                dismiss();
            }
        });

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction(4);
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without a callback, but the dismiss listener still runs the
                // brightening animation.
                dismiss();
            }
        });

        this.setContentView(myView);//设置一个View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽为匹配父窗体
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//高为包裹内容

        this.setFocusable(true);//设置此参数获得焦点
        this.setOutsideTouchable(true);//点击窗体外部，窗体消失


        ColorDrawable cd = new ColorDrawable(0x000000);//实例化一个ColorDrawable颜色为透明
        this.setBackgroundDrawable(cd);//设置弹出窗体的背景

        this.setAnimationStyle(R.style.popwindow_anim_style);//设置显示和隐藏动画
        // lp is captured in the constructor, so it is ready before changeLight2Show or
        // changeLight2close writes to it.
        lp = window.getAttributes();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This animation always starts from 0.4, whatever the current alpha is, and ends
                // at 1.
                changeLight2close();
            }
        });
    }


    private WindowManager.LayoutParams lp;
    public void changeLight2close() {
        // Over 300 ms each frame copies the animated value into lp.alpha and applies it with
        // setAttributes, which brings the host window back to full opacity.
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
        // Meant to be called by the code that shows the popup, since the constructor does not call
        // it. It fades the host from 1 to 0.4 alpha over 300 ms.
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
        public void doChoseAction(int action);
    }

    /**
     * Replaces any earlier listener; only the latest one receives the share code.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
