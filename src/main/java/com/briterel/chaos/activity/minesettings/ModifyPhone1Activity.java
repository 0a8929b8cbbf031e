/*
 * First step of changing the phone number: the user re-enters the login password, which doCommit
 * posts with the stored token for the server to check. On success the second step,
 * ModifyPhone2Activity, is started while this screen stays open. A login-required reply sends the
 * user to LoginActivity and closes this screen, and a failure shows the server message.
 */
package com.briterel.chaos.activity.minesettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
public class ModifyPhone1Activity extends BaseActivity {
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone1;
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
        mListener();
    }

    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });
    }

    private void doCommit() {
        //内容
        String etStr = etPw.getText().toString().trim();
        // A true result from SomeUtil.isStrNormal on the trimmed password prompts the user and
        // sends nothing.
        if (SomeUtil.isStrNormal(etStr)) {
            displayMessage("请输入登录密码");
            return;
        }
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("token", LoginHelper.getToken());
        if (!SomeUtil.isStrNormal(etStr)) {
            bodyMap.put("password", etStr);
        }
        // Shown before the request and dismissed in each callback.
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_modify_phone_pw, bodyMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...登录密码..result:" + result);
                dialogDismiss();
                // This screen is not finished, so ModifyPhone2Activity closes it itself through
                // MyApplication after the number change succeeds.
                startActivity(new Intent(ModifyPhone1Activity.this, ModifyPhone2Activity.class));
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(ModifyPhone1Activity.this, LoginActivity.class));
                // Finishing keeps the user from returning to the password form after logging in
                // again.
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
