/*
 * A full-width popup with three text options over the host activity. The first two report "1" or
 * "2" as a String through DoActionInterface and then dismiss; the third only dismisses.
 * Construction starts a 300 ms dim of the host window to 0.4 alpha, and the dismiss listener
 * animates it back to 1. Both animations write the shared lp attributes back into window.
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

public class SelectPhotoPopupWindow extends PopupWindow {
    private Activity context;
    private Window window;
    private View myView;

    private TextView mdTv1;
    private TextView mdTv2;
    private TextView mdTv3;
    private ImageView ivClose;

    public SelectPhotoPopupWindow(Activity context, Window window) {
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }


    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_select_photo, null);

        mdTv1 = (TextView) myView.findViewById(R.id.md_tv1);
        mdTv2 = (TextView) myView.findViewById(R.id.md_tv2);
        mdTv3 = (TextView) myView.findViewById(R.id.md_tv3);

        // The listener has to be set through setDoActionInterface before a tap, because it is
        // called without a check. The code here is a String, unlike the int codes used by the
        // other popups.
        mdTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction("1");
                dismiss();
            }
        });

        mdTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionInterface.doChoseAction("2");
                dismiss();
            }
        });

        mdTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing without a callback still runs the dismiss listener, so the window
                // brightens again in every case.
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
        // Each frame copies the animated value into lp.alpha and writes lp back to window, so the
        // host returns from 0.4 to full opacity in 300 ms.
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
        // The reverse of changeLight2close: the host window goes from 1 to 0.4 alpha over 300 ms.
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
        public void doChoseAction(String action);
    }

    /**
     * Replaces any earlier listener; only the most recent one receives the choice.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
