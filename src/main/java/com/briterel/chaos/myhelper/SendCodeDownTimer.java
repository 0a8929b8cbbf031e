/*
 * Resend-code countdown on a TextView whose finishing look depends on type. Construction sets
 * word_color3 and disables clicks. Each tick writes the remaining seconds through phone_re_code.
 * At the end, type 1 switches to word_color1 with the login_register_revertify text, any other
 * type shows phone_re_code_btn in word_color3, and both re-enable clicks.
 */
package com.briterel.chaos.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.chaos.R;

/**
 * 倒计时库
 */
public class SendCodeDownTimer extends CountDownTimer {
    private TextView textView = null;
    private Context context;
    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int type = 1;

    // 参数依次为总时长,和计时的时间间隔
    public SendCodeDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView, int type) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.type = type;
        if (type == 2) {
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        }
        textView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 1999 ms left shows 1.
        long second = millisUntilFinished / 1000;
        textView.setText(String.format(context.getString(R.string.phone_re_code), String.valueOf(second)));
    }

    @Override
    public void onFinish() {
        if (type == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.word_color1));
            textView.setText(context.getString(R.string.login_register_revertify));
        } else {
            textView.setText(context.getString(R.string.phone_re_code_btn));
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        }
        textView.setClickable(true);
        cancel();
    }
}
