/*
 * Drives one screen for two flows, chosen by the "from" Intent extra: resetting a forgotten
 * password (0, the default) or binding a phone number after a third-party sign-in (1), where
 * LoginActivity supplies the platform data as extras. tvVertify requests a code for the typed
 * phone and, on success, starts a SendCodeDownTimer on that label. tvCommit validates the three
 * inputs and then calls doCommit or doApply, depending on from. Each request shows a progress
 * dialog first and dismisses it in both of its callbacks. The password watcher and the two icon
 * buttons only change how the password is shown or clear it.
 */
package com.briterel.chaos.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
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

/**
 * <p>
 * 功能:忘记密码(重置密码)
 *
 */

public class ForgetActivity extends BaseActivity {

    /**
     * Tag for the LogUtils output of server responses in the request callbacks.
     */
    private String TAG = "forgetActivity";

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    @BindView(R.id.tv_vertify_title)
    TextView tvVertifyTitle;
    @BindView(R.id.edit_vertify)
    EditText editVertify;
    @BindView(R.id.ll_vertify)
    LinearLayout llVertify;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.iv_password_clear)
    ImageView ivPasswordClear;
    @BindView(R.id.iv_pw_show)
    ImageView ivPwShow;
    @BindView(R.id.ll_pw)
    LinearLayout llPw;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /*
     * 验证码倒计时
     */
    private SendCodeDownTimer codeDownTimer;
    private String phoneString;
    /**
     * Latest trimmed password text, rewritten by editPasswordWatcher on every edit.
     */
    private String pwString;

    /*
    信息来源   0  代表是忘记密码/重置密码  1 第三方登录
     */
    private int from = 0;
    /**
     * Third-party account data, filled from Intent extras only when from is not 0; in reset mode
     * these stay empty strings. Intent.getStringExtra returns null for a missing key, so an absent
     * extra replaces the empty default with null.
     */
    private String openid = "";
    private String token = "";
    private String type = "";
    private String nickname = "";
    private String head_pic = "";

    /**
     * Both values are handed to each new SendCodeDownTimer that doVertify creates.
     */
    private long millisFinish = 59000;//计时总时长
    private long countDownInterval = 1000;//计时时间间隔

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit sets from and the title before mListener wires up the clicks whose handlers read
        // from.
        mInit();
        mListener();
    }


    private void mInit() {
        // A missing extra falls back to 0, so a caller that passes nothing opens the reset flow;
        // any nonzero value takes the third-party branch.
        from = getIntent().getIntExtra("from", 0);
        if (from == 0) {
            tvTitle.setText(getString(R.string.login_forget_title));
        } else {
            tvTitle.setText(getString(R.string.login_third_title));
            openid = getIntent().getStringExtra("openid");
            token = getIntent().getStringExtra("token");
            type = getIntent().getStringExtra("type");
            nickname = getIntent().getStringExtra("nickname");
            head_pic = getIntent().getStringExtra("head_pic");
        }
    }


    private void mListener() {
        toolbarBack.setOnClickListener(listener);
        tvVertify.setOnClickListener(listener);
        tvCommit.setOnClickListener(listener);
        ivPwShow.setOnClickListener(listener);
        ivPasswordClear.setOnClickListener(listener);
        // The watcher keeps the show and clear icons in step with whether the password field holds
        // text.
        editPassword.addTextChangedListener(editPasswordWatcher);
    }

    /*
    密码监听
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
            // The text is trimmed before the check, so SomeUtil.isStrNull judges a field of only
            // spaces the same way as an empty one.
            pwString = s.toString().trim();
            if (SomeUtil.isStrNull(pwString)) {
                ivPwShow.setVisibility(View.GONE);
                ivPasswordClear.setVisibility(View.GONE);
            } else {
                ivPwShow.setVisibility(View.VISIBLE);
                ivPasswordClear.setVisibility(View.VISIBLE);
            }
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.toolbar_back:
                    finish();
                    break;
                case R.id.tv_vertify:            //获取验证码
                    doVertify();
                    break;
                case R.id.iv_password_clear:
                    // Setting the text fires editPasswordWatcher again, which re-evaluates both
                    // icons for the now empty field.
                    editPassword.setText("");
                    break;
                case R.id.iv_pw_show:
                    doPwIsShow();
                    break;
                case R.id.tv_commit:


                    // Checks run in the order phone, code, password, then length, and only the
                    // first failure is shown; for example, an empty phone and an empty code report
                    // only the phone. Values are trimmed, so " 12345 " counts as 5 characters and
                    // fails the length check.
                    String phoneStr = editPhone.getText().toString().trim();
                    String vertifyStr = editVertify.getText().toString().trim();
                    String pwStr = editPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneStr)) {
                        displayMessage("请输入手机号");
                    } else if (TextUtils.isEmpty(vertifyStr)) {
                        displayMessage("请输入验证码");
                    } else if (TextUtils.isEmpty(pwStr)) {
                        displayMessage("请输入密码");
                    } else if (pwStr.length() < 6) {
                        displayMessage("请输入长度为6-12位的密码");
                    } else {
                        // Only an exact 1 takes the binding path; 0 or any other value submits a
                        // password reset.
                        if (from == 1) {  //第三方登录
                            doApply();
                        } else {  //重置密码
                            doCommit();
                        }
                    }
                    break;
            }

        }
    };

    private void doPwIsShow() {
        // The selected state of ivPwShow records whether plain text is showing, so a tap while it
        // is selected masks the password again.
        if (ivPwShow.isSelected()) {
            ivPwShow.setSelected(false);
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPwShow.setSelected(true);
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        try {
            // Puts the cursor after the last character once the transformation has been swapped,
            // so typing continues at the end.
            editPassword.setSelection(editPassword.getText().toString().length());
        } catch (Exception e) {

        }

    }

    /**
     * <p>
     * 功能描述：获取验证码
     */
    private void doVertify() {


        // Only emptiness is checked before the code request is sent.
        String phoneStr = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            displayMessage("请输入手机号");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", phoneStr);
            // The scene value depends on the mode: 9 when from is 1 and 2 for every other value,
            // the same split that commit uses.
            if (from == 1) { //第三方登录
                map.put("scene", "9");
            } else {
                map.put("scene", "2");
            }
            dialogShow();
            HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify, map,
                    false, new ResponseSimpleListener() {
                        @Override
                        public void onSuccess(String result) {
                            dialogDismiss();
                            LogUtils.e(TAG, "...验证码result:" + result);
                            // The timer is built only after a successful send and kept in
                            // codeDownTimer so onDestroy can cancel it; each success replaces the
                            // reference with a new timer.
                            codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, ForgetActivity.this,
                                    tvVertify, 1);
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
     * <p>
     * 功能描述：忘记密码
     */
    private void doCommit() {

        // The fields are read again rather than passed in from onClick; they hold the same trimmed
        // values, because the call is synchronous and no UI event runs in between.
        String phoneStr = editPhone.getText().toString().trim();
        String vertifyStr = editVertify.getText().toString().trim();
        String pwStr = editPassword.getText().toString().trim();

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phoneStr);
        map.put("password", pwStr);
        map.put("code", vertifyStr);

        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_forget, map,
                false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...忘记密码result:" + result);
                        // After a successful reset the user goes on to MobileLoginActivity, and
                        // this screen closes so that Back does not return here.
                        startActivity(new Intent(ForgetActivity.this, MobileLoginActivity.class));
                        finish();

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });

    }


    /**
     * <p>
     * 功能描述：第三方登录，绑定手机号，注册
     *
     */
    private void doApply() {
        // As in doCommit, the values are sent trimmed, as the checks in onClick read them.
        dialogShow();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", editPhone.getText().toString().trim());
        params.put("code", editVertify.getText().toString().trim());
        params.put("password", editPassword.getText().toString().trim());
        params.put("type", type);
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("head_pic", head_pic);
        params.put("token", token);

        HttpActionImpl.getInstance().post_Action(this, URLAPI.registration, params,
                false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The typed phone is stored first and then overwritten by the server's
                        // mobile when the response carries a result.
                        LoginHelper.setMobile(editPhone.getText().toString().trim());
                        dialogDismiss();
                        displayMessage("关联成功");
                        LoginVipInfoBean vipInfoBean = JsonUtil.getInstance().jsonObj(result, LoginVipInfoBean.class);
                        // Without a result object the dialog is gone and the success message
                        // shown, but the screen stays open. With one, the token, mobile and user
                        // info are saved, and MyApplication is asked to close both login screens
                        // before this one finishes.
                        if (vipInfoBean.getResult() != null) {
                            LoginHelper.setToken(vipInfoBean.getResult().getToken());
                            LoginHelper.setMobile(vipInfoBean.getResult().getMobile());
                            LoginHelper.setUserInfo(vipInfoBean.getResult());
                            MyApplication.getInstance().finishActivity(MobileLoginActivity.class);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates its label after the activity is gone.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
    }
}
