/*
 * Signs a user in with mobile number and password. The number is prefilled from LoginHelper, and
 * two text watchers keep phoneString and pwString in step with the fields, so doCommit reads these
 * fields rather than the views. doCommit checks that both are non-empty, posts the number and a
 * hashed password to the login endpoint, and on a returned result stores token, mobile and user
 * info in LoginHelper before closing the login screens. One shared click listener routes the
 * toolbar, link and icon taps, and the show icon's selected state tracks whether the password is
 * visible.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.LoginVipInfoBean;

import java.util.HashMap;
import java.util.Map;

public class MobileLoginActivity extends BaseActivity {

    @BindView(R.id.toolbar_close)
    ImageView toolbarClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.iv_pw_show)
    ImageView ivPwShow;
    @BindView(R.id.ll_pw)
    LinearLayout llPw;
    @BindView(R.id.edit_vertify)
    EditText editVertify;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    @BindView(R.id.tv_vertify_title)
    TextView tvVertifyTitle;
    @BindView(R.id.ll_vertify)
    LinearLayout llVertify;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_quick)
    TextView tvQuick;
    @BindView(R.id.iv_password_clear)
    ImageView ivPasswordClear;
    /**
     * Label for the log line written from the login callback.
     */
    private String TAG = "mobileLoginActivity";
    /**
     * Current phone text, seeded from LoginHelper in mInit and then replaced by the untrimmed
     * field text on every edit.
     */
    private String phoneString;
    /**
     * Trimmed password text; stays null until the password field is first edited, which
     * TextUtils.isEmpty in doCommit treats as empty.
     */
    private String pwString;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit runs before mListener, so the setText that prefills the phone field fires no
        // watcher; phoneString is assigned directly in mInit instead.
        mInit();
        mListener();
    }

    /**
     * 实例化
     */
    private void mInit() {
        phoneString = LoginHelper.getMobile();
        editPhone.setText(phoneString);
        if (!SomeUtil.isStrNormal(phoneString)) {
            //选中光标
            editPhone.setSelection(phoneString.length());
        }
        //设置文字下划线
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags on the line before replaced all of the paint's flags, so anti-aliasing is
        // switched on again here; the same pair repeats for the other two links.
        tvRegister.getPaint().setAntiAlias(true);//抗锯齿
        tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForget.getPaint().setAntiAlias(true);
        tvQuick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvQuick.getPaint().setAntiAlias(true);
    }

    /**
     * 设置监听
     */
    private void mListener() {
        toolbarClose.setOnClickListener(listener);
        tvCommit.setOnClickListener(listener);
        tvForget.setOnClickListener(listener);
        tvQuick.setOnClickListener(listener);
        tvRegister.setOnClickListener(listener);
        ivPwShow.setOnClickListener(listener);
        // All seven views share one listener, which tells them apart by view id.
        ivPasswordClear.setOnClickListener(listener);
        //手机
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the password, the phone text is stored untrimmed, so surrounding spaces
                // reach the login request.
                phoneString = editable.toString();
            }
        });
        //密码
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Because of the trim, a password of only spaces counts as empty: both icons hide
                // and doCommit asks for a password.
                pwString = editable.toString().trim();
                if (SomeUtil.isStrNull(pwString)) {
                    ivPwShow.setVisibility(View.GONE);
                    ivPasswordClear.setVisibility(View.GONE);
                } else {
                    ivPwShow.setVisibility(View.VISIBLE);
                    ivPasswordClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 操作-监听
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.toolbar_close://关闭
                    finish();
                    break;
                case R.id.tv_commit://提交
                    doCommit();
                    break;
                case R.id.tv_register://注册
                    // Registration replaces this screen, while the forgot-password and quick-login
                    // screens open on top of it and leave it on the back stack.
                    startActivity(new Intent(MobileLoginActivity.this, RegisterActivity.class));
                    finish();
                    break;
                case R.id.tv_forget://找回密码
                    startActivity(new Intent(MobileLoginActivity.this, ForgetActivity.class));
                    break;
                case R.id.tv_quick://快捷登录
                    startActivity(new Intent(MobileLoginActivity.this, QuickLoginActivity.class));
                    break;
                case R.id.iv_password_clear:
                    // Clearing the text fires the password watcher, which resets pwString and
                    // hides both icons.
                    editPassword.setText("");
                    break;
                case R.id.iv_pw_show:
                    doPwIsShow();
                    break;
            }
        }
    };

    /**
     * 密码是否显示
     */
    private void doPwIsShow() {
        // The icon's selected state records whether the password is currently shown; each tap
        // flips it and swaps the transformation method to match.
        if (ivPwShow.isSelected()) {
            ivPwShow.setSelected(false);
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPwShow.setSelected(true);
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        try {
            // Puts the cursor back at the end of the text after the transformation change.
            editPassword.setSelection(editPassword.getText().toString().length());
        } catch (Exception e) {
        }
    }

    /**
     * 操作-提交
     */
    private void doCommit() {
        if (TextUtils.isEmpty(phoneString)) {
            displayMessage("请输入手机号");
        } else if (TextUtils.isEmpty(pwString)) {
            displayMessage("请输入密码");
        } else {
            // The progress dialog shown here is dismissed in both callbacks.
            dialogShow();
            Map<String, String> params = new HashMap<>();
            params.put("username", phoneString);
            // The password is not sent as typed: a fixed prefix is prepended and the MD5 of the
            // whole string is sent, so a typed "abc" goes out as the MD5 of "TPSHOPabc".
            params.put("password", SomeUtil.getMD5ofStr("TPSHOP" + pwString));
            HttpActionImpl.getInstance().post_Action(this, URLAPI.login, params, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...登录result received");
                    LoginVipInfoBean vipInfoBean = JsonUtil.getInstance().jsonObj(result, LoginVipInfoBean.class);
                    // A response without a result object leaves the user on this screen with the
                    // dialog closed and no message shown.
                    if (vipInfoBean.getResult() != null) {
                        // The session is saved before any screen closes, so whatever screen comes
                        // next can read it from LoginHelper.
                        LoginHelper.setToken(vipInfoBean.getResult().getToken());
                        LoginHelper.setMobile(vipInfoBean.getResult().getMobile());
                        LoginHelper.setUserInfo(vipInfoBean.getResult());
                        MyApplication.getInstance().finishActivity(LoginActivity.class);
                        // Also closes a mobile login left open under a password reset.
                        MyApplication.getInstance().finishActivity(MobileLoginActivity.class);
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
}
