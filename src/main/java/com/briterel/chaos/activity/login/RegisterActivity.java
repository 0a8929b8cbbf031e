/*
 * Drives phone-number sign-up. The user requests an SMS code, enters the code and a password,
 * ticks the agreement and submits. Every click goes through one shared listener that dispatches by
 * view id to doVertify, doAgree, doPwIsShow or doCommit, while a text watcher on the password
 * field shows or hides its eye and clear icons. A successful code request starts a
 * SendCodeDownTimer on the code label, and onDestroy cancels it. A successful registration stores
 * token, mobile and user info in LoginHelper before LoginActivity and this screen are finished.
 */
package com.briterel.chaos.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhelper.SendCodeDownTimer;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.LoginVipInfoBean;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.toolbar_close)
    ImageView toolbarClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_vertify)
    EditText editVertify;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    @BindView(R.id.tv_vertify_title)
    TextView tvVertifyTitle;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.iv_pw_show)
    ImageView ivPwShow;
    @BindView(R.id.iv_password_clear)
    ImageView ivPasswordClear;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    private String TAG = "registerActivity";

    /**
     * A new timer is created on every successful code request, and only the latest reference is
     * kept for onDestroy to cancel.
     */
    private SendCodeDownTimer codeDownTimer;
    // 验证码倒计时等时时长
    private long millisFinish = 59000;
    // 验证码倒计时时间间隔
    private long countDownInterval = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // Underlines the label that switches to the login screen. Anti-aliasing keeps the
        // underlined text smooth.
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRegister.getPaint().setAntiAlias(true);
    }

    /**
     * The eye icon's selected flag is the only record of visibility. Selected means plain text
     * through HideReturnsTransformationMethod, and unselected means masked text through
     * PasswordTransformationMethod.
     */
    private void doPwIsShow() {
        if (ivPwShow.isSelected()) {
            ivPwShow.setSelected(false);
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPwShow.setSelected(true);
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the switch. Any exception from
        // setSelection is ignored, so the toggle still completes.
        try {
            editPassword.setSelection(editPassword.getText().toString().length());
        } catch (Exception e) {

        }
    }

    /**
     * The tick's selected flag is what doCommit checks; the background swap is only visual.
     * Selected gives shape_login_welcome_s and unselected gives shape_register_h.
     */
    private void doAgree() {
        if (ivAgree.isSelected()) {
            ivAgree.setSelected(false);
            tvCommit.setBackgroundResource(R.drawable.shape_register_h);
        } else {
            ivAgree.setSelected(true);
            tvCommit.setBackgroundResource(R.drawable.shape_login_welcome_s);
        }

    }

    private void exchangeLoginBtn(String key) {
    }

    /**
     * Every clickable view shares the one listener field, which switches on the view id. The
     * password watcher is added here too, so the eye and clear icons follow the field's content
     * from the first keystroke.
     */
    private void mListener() {
        toolbarClose.setOnClickListener(listener);
        tvVertify.setOnClickListener(listener);
        ivAgree.setOnClickListener(listener);
        ivPwShow.setOnClickListener(listener);
        ivPasswordClear.setOnClickListener(listener);
        tvCommit.setOnClickListener(listener);
        tvRegister.setOnClickListener(listener);
        tvAgree.setOnClickListener(listener);
        editPassword.addTextChangedListener(editPasswordWatcher);
    }

    /**
     * 获取验证码
     */
    private void doVertify() {
        // Only emptiness after trimming is checked here; no length or format test is made before
        // the request.
        String phoneStr = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            displayMessage("请输入手机号");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", phoneStr);
            // The same scene value is sent again with the registration request in doCommit.
            map.put("scene", "0");
            // The progress dialog shown here is dismissed in both onSuccess and onFailure.
            dialogShow();
            HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify, map, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...验证码result:" + result);

                    // The timer is started on tvVertify only after the request succeeds, so a
                    // failed request starts no countdown. It replaces the reference to any earlier
                    // timer.
                    codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, RegisterActivity.this, tvVertify, 1);
                    codeDownTimer.start();

                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    /**
     * 提交注册
     */
    private void doCommit() {
        // Checks run in a fixed order and stop at the first failure, so only one message is shown:
        // agreement tick, phone, code, password presence, then password length.
        if (!ivAgree.isSelected()) {
            displayMessage("请勾选同意用户协议");
        } else if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
            displayMessage("请输入手机号");
        } else if (TextUtils.isEmpty(editVertify.getText().toString().trim())) {
            displayMessage("请输入验证码");
        } else if (TextUtils.isEmpty(editPassword.getText().toString().trim())) {
            displayMessage("请输入密码");
        } else if (editPassword.getText().toString().trim().length() < 6) {
            displayMessage("请输入长度为6-12位的密码");
        } else {
            // All values are sent trimmed, so leading or trailing spaces in the password are
            // dropped before sending. The phone goes under the key username.
            Map<String, String> map = new HashMap<String, String>();
            map.put("username", editPhone.getText().toString().trim());
            map.put("code", editVertify.getText().toString().trim());
            map.put("password", editPassword.getText().toString().trim());
            map.put("scene", "0");
            dialogShow();
            HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register, map, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    // the response carries the login token, so it is not logged
                    LogUtils.e(TAG, "...注册result");

                    // Success here means the parsed response has a non-null result object. If it
                    // is null, the dialog is already dismissed and nothing else happens.
                    LoginVipInfoBean vipInfoBean = JsonUtil.getInstance().jsonObj(result, LoginVipInfoBean.class);
                    if (vipInfoBean.getResult() != null) {
                        LoginHelper.setToken(vipInfoBean.getResult().getToken());
                        LoginHelper.setMobile(vipInfoBean.getResult().getMobile());
                        LoginHelper.setUserInfo(vipInfoBean.getResult());
                        displayMessage(getString(R.string.register_success));
                        // The login data is stored before LoginActivity, through the application's
                        // finishActivity, and this screen are both finished.
                        MyApplication.getInstance().finishActivity(LoginActivity.class);
                        finish();
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    /**
     * A view registered in mListener but not matched by a case here would do nothing on click.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_vertify:
                    doVertify();
                    break;
                case R.id.iv_agree:
                    doAgree();
                    break;
                case R.id.iv_password_clear:
                    // Clearing the text fires the watcher, which then hides both the clear and eye
                    // icons. The eye's selected state is left as it was.
                    editPassword.setText("");
                    break;
                case R.id.iv_pw_show:
                    doPwIsShow();
                    break;
                case R.id.tv_commit:
                    doCommit();
                    break;
                case R.id.tv_register:
                    // Opens login and finishes this screen, so pressing back from login does not
                    // return here.
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                    break;
                case R.id.toolbar_close:
                    finish();
                    break;
                case R.id.tv_agree:
                    // Shows the agreement in BrowserActivity by appending the page id to
                    // URLAPI.info_h5. AboutActivity opens the same id for its agreement row.
                    Intent intent = new Intent(RegisterActivity.this, BrowserActivity.class);
                    intent.putExtra("title", "Chaos用户协议");
                    intent.putExtra("url", URLAPI.info_h5 + "46");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Only afterTextChanged does work. When the trimmed text is empty according to
     * SomeUtil.isStrNull, both icons are hidden; otherwise both are shown. A password of only
     * spaces therefore counts as empty.
     */
    TextWatcher editPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (SomeUtil.isStrNull(s.toString().trim())) {
                ivPwShow.setVisibility(View.GONE);
                ivPasswordClear.setVisibility(View.GONE);
                exchangeLoginBtn("");
            } else {
                ivPwShow.setVisibility(View.VISIBLE);
                ivPasswordClear.setVisibility(View.VISIBLE);
                exchangeLoginBtn(s.toString().trim());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates its label after the activity is gone.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
    }
}
