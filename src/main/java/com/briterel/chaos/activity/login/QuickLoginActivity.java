/*
 * Signs a user in with a mobile number and an SMS code. doVertify asks the server to send a code
 * to the entered number and, once that succeeds, starts a countdown on the send-code label;
 * doCommit posts the number and code to the quick-login endpoint and, on a returned result, stores
 * the session in LoginHelper and closes the other login screens. Both requests read the fields
 * fresh at tap time instead of tracking them with watchers. The countdown is kept in a field so
 * onDestroy can cancel it.
 */
package com.briterel.chaos.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.briterel.chaos.vo.LoginVipInfoBean;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginActivity extends BaseActivity {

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
    @BindView(R.id.tv_account)
    TextView tvAccount;
    private String TAG = "quickLoginActivity";
    /**
     * Created anew on each successful code request; null until the first one.
     */
    private SendCodeDownTimer codeDownTimer;
    /**
     * Countdown span in milliseconds, 59000 being 59 seconds, stepped by countDownInterval of 1000
     * ms; both are handed to SendCodeDownTimer.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;


    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * 实例化
     */
    private void mInit() {
        //设置文字下划线
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRegister.getPaint().setAntiAlias(true);//抗锯齿
        tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForget.getPaint().setAntiAlias(true);
        tvAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAccount.getPaint().setAntiAlias(true);
    }

    /**
     * 设置监听
     */
    private void mListener() {
        toolbarClose.setOnClickListener(listener);
        tvCommit.setOnClickListener(listener);
        tvForget.setOnClickListener(listener);
        tvAccount.setOnClickListener(listener);
        tvRegister.setOnClickListener(listener);
        // The commit button, the three links and the send-code label share one listener keyed by
        // view id.
        tvVertify.setOnClickListener(listener);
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
                    Intent register = new Intent(QuickLoginActivity.this, RegisterActivity.class);
                    startActivity(register);
                    // Register, forgot-password and account login all finish this screen, so
                    // switching between login modes does not pile screens onto the back stack.
                    finish();
                    break;
                case R.id.tv_forget://找回密码
                    Intent forget = new Intent(QuickLoginActivity.this, ForgetActivity.class);
                    startActivity(forget);
                    finish();
                    break;
                case R.id.tv_account://账号登录
                    Intent account = new Intent(QuickLoginActivity.this, MobileLoginActivity.class);
                    startActivity(account);
                    finish();
                    break;
                case R.id.tv_vertify://验证码
                    doVertify();
                    break;
            }
        }
    };

    /**
     * 操作-验证码
     */
    private void doVertify() {
        // The number is trimmed and read straight from the field at tap time; an empty number
        // stops before any request is sent.
        String phoneStr = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            displayMessage("请输入手机号");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneStr);
            // The same value "11" goes out as scene here and as type in doCommit.
            map.put("scene", "11");
            dialogShow();
            HttpActionImpl.getInstance().post_Action(
                    this, URLAPI.login_register_vertify, map, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...验证码result:" + result);
                    // The timer starts only after the server accepts the request; a failed request
                    // shows the server message and starts no countdown.
                    codeDownTimer = new SendCodeDownTimer(millisFinish, countDownInterval, QuickLoginActivity.this, tvVertify, 1);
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
     * 操作-进行登录
     */
    private void doCommit() {
        String phoneStr = editPhone.getText().toString().trim();
        String vertifyStr = editVertify.getText().toString().trim();
        // Both fields are trimmed, and either one empty shows a prompt and sends nothing.
        if (TextUtils.isEmpty(phoneStr)) {
            displayMessage("请输入手机号");
        } else if (TextUtils.isEmpty(vertifyStr)) {
            displayMessage("请输入验证码");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("username", phoneStr);
            map.put("check_code", vertifyStr);
            map.put("type", "11");
            dialogShow();
            HttpActionImpl.getInstance().post_Action(
                    this, URLAPI.login_quick, map, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    LogUtils.e(TAG, "...快捷登录result received");
                    LoginVipInfoBean vipInfoBean = JsonUtil.getInstance().jsonObj(result, LoginVipInfoBean.class);
                    // No result object means nothing is saved and the screen stays open with no
                    // message.
                    if (vipInfoBean.getResult() != null) {
                        LoginHelper.setToken(vipInfoBean.getResult().getToken());
                        LoginHelper.setMobile(vipInfoBean.getResult().getMobile());
                        LoginHelper.setUserInfo(vipInfoBean.getResult());
                        // MobileLoginActivity is closed here because opening quick login from it
                        // leaves it open underneath.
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
