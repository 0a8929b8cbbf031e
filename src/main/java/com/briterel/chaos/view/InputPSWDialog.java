/*
 * A full-width modal dialog that collects a four-character code in an EditText and shows how many
 * characters have been typed as markers in four TextView slots. Each text change goes from et_psw
 * through onTextChanged into changeText. When the fourth character arrives, changeText hands the
 * code and the prompt TextView to the subclass's configPayPSW. The close icon dismisses the
 * dialog, and the resend label calls the subclass's forgetPayPSW. The dialog starts
 * non-cancelable, and setClickAble switches back-key and outside-touch dismissal on or off later.
 */
package com.briterel.chaos.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.util.SomeUtil;

public abstract class InputPSWDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private Context mcontext;
    /**
     * Holds the last input that reached exactly four characters. Deleting characters does not
     * clear it, so it keeps the old value until four characters are typed again.
     */
    private String pswstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_inputpsw);
        // initView has to run after setContentView, because findViewById only finds views once the
        // layout is part of the dialog.
        initView();
        //宽度为满屏
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // It must be written back through setAttributes, or the new width has no effect.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_psw0 = (TextView) findViewById(R.id.tv_psw0);
        tv_psw1 = (TextView) findViewById(R.id.tv_psw1);
        tv_psw2 = (TextView) findViewById(R.id.tv_psw2);
        tv_psw3 = (TextView) findViewById(R.id.tv_psw3);
        et_psw = (EditText) findViewById(R.id.et_psw);
        et_psw.addTextChangedListener(this);
        tv_prompting = (TextView) findViewById(R.id.tv_prompting);
        tv_resend = (TextView) findViewById(R.id.tv_resend);
        tv_resend.setOnClickListener(this);
        // The prompt names the user's phone number, passed through SomeUtil.anonymousMoble, only
        // when user info is present; otherwise the layout's own text stays.
        if (LoginHelper.getUserInfo() != null) {
            tv_prompting.setText("已向您" + SomeUtil.anonymousMoble(LoginHelper.getUserInfo().getMobile()) + "的手机号发送验证码");
        }
    }

    private ImageView iv_close;
    private TextView tv_psw0, tv_psw1, tv_psw2, tv_psw3, tv_psw4, tv_psw5;
    private EditText et_psw;
    private TextView tv_prompting;
    private TextView tv_resend;

    public InputPSWDialog(Context context) {
        super(context, R.style.MyDialog);
        mcontext = context;
        // Starting non-cancelable means the back key does not close the dialog; setClickAble can
        // relax this.
        setCancelable(false);
        setCanceledOnTouchOutside(false);//阻止在外边点击取消
    }

    /**
     * Receives the four-character input each time the text reaches length four. tv_prompting is
     * passed so the implementation can show a message inside the dialog.
     */
    public abstract void configPayPSW(TextView tv_prompting, String psw);

    public abstract void forgetPayPSW(TextView tv_resend);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_resend:
                forgetPayPSW(tv_resend);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing three characters gives lengths 1 to 3 and marks slots 0 to 2; the fourth
        // stores pswstr and marks all four. Deleting back to 3 clears slot 3. A length over 4
        // matches neither branch and leaves the slots and pswstr unchanged.
        if (TextUtils.isEmpty(s.toString())) {
            changeText(0);
        } else if (s.toString().length() <= 4) {
            if (s.toString().length() == 4) {
                pswstr = s.toString();
            }
            changeText(s.toString().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * A slot shows "1" as a filled marker, never the typed character. Each case marks every slot
     * up to the newest and clears the later ones.
     */
    private void changeText(int count) {
        switch (count) {
            case 0:
                tv_psw0.setText(null);
                tv_psw1.setText(null);
                tv_psw2.setText(null);
                tv_psw3.setText(null);
                break;
            case 1:
                tv_psw0.setText("1");
                tv_psw1.setText(null);
                tv_psw2.setText(null);
                tv_psw3.setText(null);
                break;
            case 2:
                tv_psw0.setText("1");
                tv_psw1.setText("1");
                tv_psw2.setText(null);
                tv_psw3.setText(null);
                break;
            case 3:
                tv_psw0.setText("1");
                tv_psw1.setText("1");
                tv_psw2.setText("1");
                tv_psw3.setText(null);
                break;
            case 4:
                tv_psw0.setText("1");
                tv_psw1.setText("1");
                tv_psw2.setText("1");
                tv_psw3.setText("1");
                // Runs on every change that leaves four characters, so deleting one and typing it
                // again calls configPayPSW again.
                configPayPSW(tv_prompting, pswstr);
                break;
        }
    }

    /**
     * true lets the back key and taps outside the dialog dismiss it; false restores the locked
     * state set in the constructor.
     */
    public void setClickAble(boolean isFlag) {
        setCancelable(isFlag);
        setCanceledOnTouchOutside(isFlag);
    }
}
