/*
 * Sign-in entry screen that calls LoginHelper.logout and empties the token each time it is
 * created, then routes to phone login, registration or third-party sign-in through
 * SHARE_MEDIA.WEIXIN or QQ. umAuthListener receives the platform data and passes the id, access
 * token, name and icon, with a type code, to isExistData. That request either stores the returned
 * session and closes the screen, or, on the exact not-found message, opens ForgetActivity in
 * binding mode with the same data as extras. onActivityResult forwards results to UMShareAPI so
 * that the authorization callbacks can arrive.
 */
package com.briterel.chaos.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.LoginVipInfoBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 功能: 登录页面
 *
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.mine_toolbar_set)
    ImageView ivClose;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.mine_toolbar_title)
    TextView mineToolbarTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }


    /**
     * <p>
     * 功能描述：初始化，清除登录信息，注册按钮加下划线
     */
    private void mInit() {
        // Runs on every creation, so merely reaching this screen clears the login state, even if
        // it is then closed without signing in.
        LoginHelper.logout();
        LoginHelper.setToken("");
        // setFlags replaces all of the paint's flags with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRegister.getPaint().setAntiAlias(true);// 抗锯齿
    }

    /**
     * <p>
     * 功能描述：本次页面需要用到的监听
     */
    private void mListener() {
        tvRegister.setOnClickListener(listener);
        tvWechat.setOnClickListener(listener);
        tvQq.setOnClickListener(listener);
        tvMobile.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
    }

    /**
     * <p>
     * 功能描述：监听事件的处理
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_mobile:
                    // Phone login and registration open on top of this screen without closing it,
                    // so Back returns here.
                    Intent intent = new Intent(LoginActivity.this, MobileLoginActivity.class);
                    startActivity(intent);
                    break;

                case R.id.tv_wechat:

                    thirdWEIXINLogin();

                    break;
                case R.id.tv_qq:

                    thirdQQLogin();

                    break;

                case R.id.mine_toolbar_set:
                    finish();
                    break;

                case R.id.tv_register:
                    Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent1);
                    break;

            }
        }
    };

    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The dialog shown here is dismissed in onComplete, onError and onCancel, so every
            // outcome clears it.
            dialogShow();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {

            dialogDismiss();
            // Only WEIXIN and QQ are handled; for any other platform the dialog is dismissed and
            // nothing is requested.
            switch (share_media) {

                case WEIXIN:   //需要将返回的数据填对应的参数调用判断用户是否存在DAO
                    String openid = map.get("openid");
                    String unionid = map.get("unionid");
                    String accesstoken = map.get("accessToken");
                    String name = map.get("name");
                    String gender = map.get("gender");
                    String iconurl = map.get("iconurl");
                    // For WEIXIN the openid identifies the account and type code 1 is sent.
                    isExistData(openid, accesstoken, "1", name, iconurl);

                    break;

                case QQ:
                    String uid = map.get("uid");
                    String accessToken = map.get("accessToken");
                    String name1 = map.get("name");
                    String gender1 = map.get("gender");
                    String iconurl1 = map.get("iconurl");
                    // For QQ the uid takes the place of the openid and type code 2 is sent; the
                    // code travels on to ForgetActivity as its type extra.
                    isExistData(uid, accessToken, "2", name1, iconurl1);


                    break;
            }

        }



        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            dialogDismiss();
            // A message appears only when indexOf finds "2008" at a positive index in the
            // throwable's text; any other error just closes the dialog.
            if (throwable.toString().indexOf("2008") > 0) {
                displayMessage("当前手机未安装该授权应用");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            dialogDismiss();

        }
    };


    /**
     * <p>
     * 功能描述：微信第三方登录
     */
    private void thirdWEIXINLogin() {

        // The result comes back through umAuthListener, which relies on onActivityResult below to
        // forward it.
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }


    /**
     * <p>
     * 功能描述：QQ第三方登录
     */
    private void thirdQQLogin() {
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
    }


    /**
     * <p>
     * 功能描述：第三方登录，判断是否存在DAO
     */
    private void isExistData(final String openid , final String accesstoken, final String typeFrom, final String nickname, final String head_pic) {
        // onComplete has just dismissed the authorization dialog, so a new one is shown for this
        // request.
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("type", typeFrom);
        params.put("openid", openid);
        params.put("token", accesstoken);
        params.put("nickname", nickname);
        params.put("head_pic", head_pic);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.is_accountNumber, params
                , false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();

                        LoginVipInfoBean vipInfoBean = JsonUtil.getInstance().jsonObj(result, LoginVipInfoBean.class);
                        // With a result, the token, mobile and user info are stored and the screen
                        // closes; without one, the dialog is gone and nothing else happens.
                        if (vipInfoBean.getResult() != null) {
                            LoginHelper.setToken(vipInfoBean.getResult().getToken());
                            LoginHelper.setMobile(vipInfoBean.getResult().getMobile());
                            LoginHelper.setUserInfo(vipInfoBean.getResult());
                            MyApplication.getInstance().finishActivity(LoginActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onLogin(String result) {

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();

                        // Only this exact message string starts the binding flow. from = 1 tells
                        // ForgetActivity to read the five extras and send them in doApply along
                        // with the phone, code and password. This screen then closes.
                        if ("用户不存在".equals(strMsg)) {
                            Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
                            intent.putExtra("from", 1);
                            intent.putExtra("openid", openid);
                            intent.putExtra("token", accesstoken);
                            intent.putExtra("type", typeFrom);
                            intent.putExtra("nickname", nickname);
                            intent.putExtra("head_pic", head_pic);

                            startActivity(intent);
                            finish();
                        } else {
                            displayMessage(strMsg);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, so the platform app's reply can
        // reach umAuthListener.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

}
