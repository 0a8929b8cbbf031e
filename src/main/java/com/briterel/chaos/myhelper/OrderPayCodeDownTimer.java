/*
 * Counts down a payment deadline in a TextView, rewriting it on each tick as hours, minutes and
 * seconds. When time runs out, it shows the cancelled-order text and calls the registered
 * DoActionInterface. The view is made unclickable at construction. setDoActionInterface has to be
 * called before the countdown ends, because onFinish invokes the stored callback.
 */
package com.briterel.chaos.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.chaos.R;

/**
 * 倒计时库
 */
public class OrderPayCodeDownTimer extends CountDownTimer {
    private TextView textView = null;
    private Context context;

    private DoActionInterface doActionInterface;

    // 参数依次为总时长,和计时的时间间隔
    public OrderPayCodeDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        textView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3725000 ms gives 3725 s, hour 3725/3600 = 1, minute (3725/60)%60 = 62%60 = 2,
        // second 3725%60 = 5. Leading zero units are dropped, so 45000 ms shows only 45 seconds.
        long second = millisUntilFinished / 1000;
        long minute = (second / 60) % 60;
        long hour = second / 3600;
        second = second % 60;
        if (hour == 0) {
            if (minute == 0) {
                textView.setText("支付剩余时间：" + second + " " + context.getString(R.string.time_second));
            } else {
                textView.setText("支付剩余时间：" + minute + " " + context.getString(R.string.time_minute) + " " + second + " " + context.getString(R.string.time_second));
            }
        } else {
            textView.setText("支付剩余时间：" + hour + " " + context.getString(R.string.time_hour) + " " + minute + " " + context.getString(R.string.time_minute) + " " + second + " " + context.getString(R.string.time_second));
        }

    }

    @Override
    public void onFinish() {
        textView.setText("订单已取消");
        doActionInterface.doRefreshAction();
    }


    public interface DoActionInterface {
        void doRefreshAction();
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
