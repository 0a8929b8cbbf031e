/*
 * Resend-code countdown on a TextView. Construction disables clicks, each tick shows the remaining
 * seconds through phone_re_code, and finishing restores phone_re_code_btn and clickability. Unlike
 * the dialog variant, the text colour is never changed.
 */
package com.briterel.chaos.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.chaos.R;

/**
 * 倒计时库
 */
public class SendCodeSetDownTimer extends CountDownTimer {
    private TextView textView = null;
    private Context context;
    // 参数依次为总时长,和计时的时间间隔
    public SendCodeSetDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        textView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncating division: 1500 ms left shows 1.
        long second = millisUntilFinished / 1000;
        textView.setText(String.format(context.getString(R.string.phone_re_code), String.valueOf(second)));
    }

    @Override
    public void onFinish() {
        String txt = context.getString(R.string.phone_re_code_btn);
        textView.setText(txt);
        textView.setClickable(true);
    }
}
