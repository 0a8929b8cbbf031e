/*
 * Second step of changing the phone number: the user types the new number, requests a verification
 * code, and submits both. doVertify posts the number to the code endpoint and, on success, starts
 * a countdown on the code label. doCommit posts the number, code and token; on success it stores
 * the new number in LoginHelper and the cached user info, closes the first step and opens
 * ModifyPhoneSucActivity. The countdown timer is the only state kept between calls and is
 * cancelled in onDestroy.
 */
package com.briterel.chaos.activity.minesettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhelper.SendCodeDialogDownTimer;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.LoginVipInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号2
 */
public class ModifyPhone2Activity extends BaseActivity {
    /**
     * Its text is sent as "mobile" by both doVertify and doCommit.
     */
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.et_vertify)
    EditText etVertify;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Created anew on each successful code request and cancelled in onDestroy; it stays null until
     * the first success.
     */
    private SendCodeDialogDownTimer codeDownTimer;
    /**
     * Passed to SendCodeDialogDownTimer as the total and the step of the countdown: 59000 divided
     * by 1000 gives 59 steps.
     */
    private long millisFinish = 59000;
    private long countDownInterval = 1000;
    /**
     * Kept as a field so the success callback saves the number read at submit time, even if the
     * input changes while the request is pending.
     */
    private String etPhoneStr = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone2;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改手机号");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
    }

    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });
        tvVertify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVertify();
            }
        });
    }

    /**
     * Requests a code without the login token through post_Action, whose listener has only success
     * and failure paths, so no login redirect can happen here.
     */
    private void doVertify() {
        String etStr = etPw.getText().toString().trim();
        if (SomeUtil.isStrNormal(etStr)) {
            displayMessage("请输入新手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etStr);
        // Scene "7" here matches the type "7" sent by doCommit.
        params.put("scene", "7");
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // Each success assigns a fresh timer to codeDownTimer, which is the instance that
                // onDestroy later cancels.
                codeDownTimer = new SendCodeDialogDownTimer(millisFinish, countDownInterval, ModifyPhone2Activity.this, tvVertify);
                codeDownTimer.start();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void doCommit() {
        //内容
        etPhoneStr = etPw.getText().toString().trim();
        // Both inputs are checked in order, number first, and the first one that
        // SomeUtil.isStrNormal flags stops the submit with its own prompt.
        if (SomeUtil.isStrNormal(etPhoneStr)) {
            displayMessage("请输入新手机号");
            return;
        }
        String etVertiStr = etVertify.getText().toString().trim();
        if (SomeUtil.isStrNormal(etVertiStr)) {
            displayMessage("请输入验证码");
            return;
        }
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("token", LoginHelper.getToken());
        if (!SomeUtil.isStrNormal(etPhoneStr)) {
            bodyMap.put("mobile", etPhoneStr);
        }
        if (!SomeUtil.isStrNormal(etVertiStr)) {
            bodyMap.put("check_code", etVertiStr);
        }
        bodyMap.put("type", "7");
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_modify_phone, bodyMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...修改手机号..result:" + result);
                dialogDismiss();
                // The number is saved to LoginHelper and, when user info is cached, into that
                // record too, so both places read the new number afterwards.
                LoginHelper.setMobile(etPhoneStr);

                if (LoginHelper.getUserInfo() != null) {
                    LoginVipInfoBean.ResultBean userInfo = LoginHelper.getUserInfo();
                    userInfo.setMobile(etPhoneStr);
                    LoginHelper.updateUserInfo(userInfo);
                }

                // ModifyPhone1Activity was left open on success, so it is closed here before the
                // success screen opens, leaving neither step behind it.
                MyApplication.getInstance().finishActivity(ModifyPhone1Activity.class);
                startActivity(new Intent(ModifyPhone2Activity.this, ModifyPhoneSucActivity.class));
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ModifyPhone2Activity.this, LoginActivity.class));
                finish();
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
