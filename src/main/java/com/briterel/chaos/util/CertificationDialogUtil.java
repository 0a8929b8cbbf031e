/*
 * Sends an SMS verification code request for the logged-in mobile number and, once it is accepted
 * or reported as a repeat send, shows a non-cancelable dialog where one edit field is mirrored
 * across six digit boxes. smsSendCode opens the dialog, while smsSendAgain, wired to the resend
 * label, only re-requests the code and toasts failures. The dialog and countdown timer live in
 * fields so cancel() can stop and dismiss them later. setDoActionInterface must be called before
 * the sixth digit is entered, since the callback is used directly.
 */
package com.briterel.chaos.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briterel.chaos.R;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhelper.SendCodeDialogDownTimer;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;

import java.util.HashMap;
import java.util.Map;

public class CertificationDialogUtil {

    public interface DoActionInterface {
        void doCertificationAction(String code);
    }

    public SendCodeDialogDownTimer codeDownTimer;
    /**
     * With the one-second interval below, the resend countdown ticks 59 times before finishing.
     */
    public long millisFinish = 59000;
    public long countDownInterval = 1000;

    public DoActionInterface doActionInterface;
    Dialog myDialog;

    /**
     * 前端获取验证码
     *
     * @param context
     */
    public void smsSendCode(final Context context, String scene) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", LoginHelper.getMobile());
        params.put("scene", scene);
        HttpActionImpl.getInstance().post_Action(context, URLAPI.login_register_vertify, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                disPlayCertificationDialog(context);
            }

            @Override
            public void onFailure(String strMsg) {
                // A repeat-send failure still opens the dialog because a code is already out. Any
                // other failure shows nothing here.
                if (strMsg.contains("重复发送")) {
                    disPlayCertificationDialog(context);
                }
            }
        });
    }

    /**
     * 前端获取验证码
     *
     * @param context
     */
    public void smsSendAgain(final Context context, String scene) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", LoginHelper.getMobile());
        params.put("scene", scene);
        HttpActionImpl.getInstance().post_Action(context, URLAPI.login_register_vertify, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String strMsg) {
                Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 展示验证码对话框
     */
    public void disPlayCertificationDialog(final Context context) {
        // Each call builds a new Dialog and overwrites myDialog, so cancel() reaches only the
        // latest one.
        myDialog = new Dialog(context, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_verification_sms);
        // Views are looked up on the window after its content is set, so these lookups must stay
        // after the setContentView call.
        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        final EditText editCode = (EditText) myDialog.getWindow().findViewById(R.id.edit_code);
        final TextView tvCode1 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_1);
        final TextView tvCode2 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_2);
        final TextView tvCode3 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_3);
        final TextView tvCode4 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_4);
        final TextView tvCode5 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_5);
        final TextView tvCode6 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_6);
        TextView tv_mark = (TextView) myDialog.getWindow().findViewById(R.id.tv_mark);
        TextView tv_send = (TextView) myDialog.getWindow().findViewById(R.id.tv_send);

        // Set before the timer, which keeps the label untappable until the countdown ends.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend always uses scene "10", whatever scene opened the dialog.
                smsSendAgain(context, "10");
            }
        });

        //启动倒计时
        codeDownTimer = new SendCodeDialogDownTimer(millisFinish, countDownInterval, context, tv_send);
        // Opening the dialog again replaces the timer held in codeDownTimer.
        codeDownTimer.start();

        editCode.requestFocus();
        tv_mark.setText("已向您" + SomeUtil.anonymousMoble(LoginHelper.getMobile()) + "的手机号发送验证码");

        //点击事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A paste or autofill inserts several digits in one change: each is handled in
                // turn, as if typed.
                if (count > 1) {
                    // Pasting "123456" into an empty field gives start 0 and count 6. The loop
                    // replays prefixes "1" at 0, "12" at 1, up to "123456" at 5 with before 0,
                    // which fires the callback once.
                    for (int i = 0; i < count; i++) {
                        onTextChanged(charSequence.subSequence(0, start + i + 1), start + i, 0, 1);
                    }
                    return;
                }
                // start is where the edit begins. Typing at the end puts the new digit at start,
                // so substring(start) is that digit: "1234" plus '5' gives start 4 and "5" in box
                // 5. Deleting the last digit leaves substring(start) empty, which clears that box.
                switch (start) {
                    case 0:
                        // At start 0 the whole text is used. With one digit it is that digit, and
                        // after deleting it the text is empty, clearing box 1.
                        tvCode1.setText(charSequence.toString());
                        break;
                    case 1:
                        tvCode2.setText(charSequence.toString().substring(start));
                        break;
                    case 2:
                        tvCode3.setText(charSequence.toString().substring(start));
                        break;
                    case 3:
                        tvCode4.setText(charSequence.toString().substring(start));
                        break;
                    case 4:
                        tvCode5.setText(charSequence.toString().substring(start));
                        break;
                    case 5:
                        tvCode6.setText(charSequence.toString().substring(start));
                        // before 0 means characters were added, not removed, so deleting back into
                        // the sixth box does not resubmit. The full trimmed text is passed.
                        if (before == 0) {
                            doActionInterface.doCertificationAction(charSequence.toString().trim());
                        }
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 关闭计时器
     */
    public void cancel() {
        if (codeDownTimer != null) {
            // Nulling the timer lets a later dialog create a fresh one and makes repeated cancel()
            // calls harmless.
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
        if (myDialog != null) {
            // Clearing the field keeps a second cancel() from dismissing the same dialog again.
            myDialog.dismiss();
            myDialog = null;
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
