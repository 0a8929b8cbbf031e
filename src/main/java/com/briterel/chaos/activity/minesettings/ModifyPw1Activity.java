/*
 * Runs the first step of changing the login password. The stored mobile number is shown, and a tap
 * on the code label asks the server to send a code, with scene "2". The commit button then sends
 * the typed code to be checked. After a successful check, the code is passed to ModifyPw2Activity
 * in the "vertify" extra, and this screen is left open. phoneStr is filled in onCreate before any
 * listener exists, and the countdown timer is cancelled in onDestroy.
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
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhelper.SendCodeDialogDownTimer;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPw1Activity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_vertify)
    TextView tvVertify;
    @BindView(R.id.et_vertify)
    EditText etVertify;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * 59000 ms counted in 1000 ms steps gives about 59 one-second ticks on the code label before
     * it can be used again.
     */
    private long millisFinish = 59000, countDownInterval = 1000;
    private SendCodeDialogDownTimer codeDownTimer;
    /**
     * phoneStr is sent with both the send and the check requests, and etVertiStr keeps the checked
     * code so the success callback can forward it.
     */
    private String phoneStr = "", etVertiStr = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pw1;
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
        // mInit runs before mListener, so phoneStr already holds the mobile number by the time any
        // click can send it.
        mInit();
        mListener();

    }

//============above======onCreate=========================above==
    private void mInit() {
        //初始化控件数据
        phoneStr = LoginHelper.getMobile();
        tvMobile.setText(phoneStr);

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
     * Asks for a code for phoneStr; the countdown starts only when the server reports success, and
     * a failure just shows the server message.
     */
    private void doVertify() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneStr);
        params.put("scene", "2");//修改密码
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                //倒计时
                codeDownTimer = new SendCodeDialogDownTimer(millisFinish, countDownInterval, ModifyPw1Activity.this, tvVertify);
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
        etVertiStr = etVertify.getText().toString().trim();
        // When isStrNormal returns true, the typed text counts as missing: the prompt is shown and
        // no request is sent.
        if (SomeUtil.isStrNormal(etVertiStr)) {
            displayMessage("请输入验证码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phoneStr);
            params.put("code", etVertiStr);
            // The server checks the code against the same mobile number the code was sent to.
            HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify_check, params, false, new ResponseSimpleListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    Intent intent = new Intent(ModifyPw1Activity.this,ModifyPw2Activity.class);
                    // The "vertify" key must match the one ModifyPw2Activity reads in its mInit.
                    intent.putExtra("vertify",etVertiStr);
                    startActivity(intent);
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
