/*
 * Runs the second step of changing the login password. The two typed passwords are checked in
 * order and, if they pass, are sent with the stored mobile number and the code from step one to
 * the login_forget endpoint. The code comes from the "vertify" extra set by ModifyPw1Activity. A
 * success closes step one and the settings screen, opens login and finishes this screen; a failure
 * shows the server message.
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
import com.briterel.chaos.activity.mine.SettingsActivity;
import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码第二步
 */
public class ModifyPw2Activity extends BaseActivity {

    @BindView(R.id.et_pw1)
    EditText etPw1;
    @BindView(R.id.et_pw2)
    EditText etPw2;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * If the intent carries no "vertify" extra, getStringExtra returns null, and null is what goes
     * out as the code.
     */
    private String vertifyStr = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pw2;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改登录密码");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();

    }

//============above======onCreate=========================above==
    private void mInit() {
        //初始化控件数据
        vertifyStr = getIntent().getStringExtra("vertify");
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
        String pw1Str = etPw1.getText().toString().trim();
        // Checks run in this order: first field empty, first field shorter than 6, second field
        // empty, second field shorter than 6, then a mismatch. For example, "abc123" and "abc124"
        // both pass the length checks and then get the mismatch message.
        if (SomeUtil.isStrNormal(pw1Str))
            displayMessage("请输入新密码");
        else if (pw1Str.length() < 6) {
            displayMessage("请输入长度为6-12位的密码");
        } else {
            String pw2Str = etPw2.getText().toString().trim();
            if (SomeUtil.isStrNormal(pw2Str)) {
                displayMessage("请再次输入新密码");
            } else if (pw2Str.length() < 6) {
                displayMessage("请输入长度为6-12位的密码");
            } else if (!pw1Str.equals(pw2Str)) {
                displayMessage("两次密码输入不一致，请重新输入");
            } else {
                //可以修改
                Map<String, String> bodyMap = new HashMap<>();
                bodyMap.put("mobile", LoginHelper.getMobile());
                // pw2Str has already passed this same check above, so the password is always added
                // here.
                if (!SomeUtil.isStrNormal(pw2Str))
                    bodyMap.put("password", pw2Str);
                bodyMap.put("code", vertifyStr);
                // The loading dialog shown here is dismissed in both callbacks.
                dialogShow();
                HttpActionImpl.getInstance().post_Action(this, URLAPI.login_forget, bodyMap, false, new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("kkk", "...修改密码..result:" + result);
                        dialogDismiss();
                        displayMessage("密码修改成功，请重新登录");
                        // Closing step one and the settings screen through MyApplication before
                        // opening login means back does not return into the old flow after the
                        // password change.
                        MyApplication.getInstance().finishActivity(ModifyPw1Activity.class);
                        MyApplication.getInstance().finishActivity(SettingsActivity.class);
                        startActivity(new Intent(ModifyPw2Activity.this, LoginActivity.class));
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
    }
}
