/*
 * Shows which third-party logins, WeChat and QQ by the dialog wording, are still bound to the
 * account and lets the user remove one. mInit sets row visibility from the cached user info.
 * Tapping a row opens a confirm dialog through unBindPopup, whose confirm button calls unBind. A
 * successful unbind blanks the matching openid in the cached user info, saves it with
 * LoginHelper.updateUserInfo, and reruns mInit so the tapped row disappears.
 */
package com.briterel.chaos.activity.minesettings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.briterel.chaos.vo.LoginVipInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权登录页面
 */
public class MineThirdActivity extends BaseActivity {
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_third;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("授权登录");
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

    /**
     * Recomputes all three rows from LoginHelper.getUserInfo, so it can be called again after any
     * change. With no user info it changes nothing, and the layout's own visibility stays.
     */
    private void mInit() {
        tvEmpty.setText("暂无授权绑定");
        if (LoginHelper.getUserInfo() != null) {
            // Only when SomeUtil.isStrNormal is true for both openids is the empty notice shown
            // and both rows hidden. Otherwise each row is decided on its own: for example, a true
            // result for the WeChat openid alone hides WeChat and shows QQ.
            if (SomeUtil.isStrNormal(LoginHelper.getUserInfo().getWx_openid()) && SomeUtil.isStrNormal(LoginHelper.getUserInfo().getQq_openid())) {
                llEmpty.setVisibility(View.VISIBLE);
                llWechat.setVisibility(View.GONE);
                llQq.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                if (SomeUtil.isStrNormal(LoginHelper.getUserInfo().getWx_openid())) {
                    llWechat.setVisibility(View.GONE);
                } else {
                    llWechat.setVisibility(View.VISIBLE);
                }
                if (SomeUtil.isStrNormal(LoginHelper.getUserInfo().getQq_openid())) {
                    llQq.setVisibility(View.GONE);
                } else {
                    llQq.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void mListener() {
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 stands for the WeChat row and 2 for the QQ row throughout unBindPopup and
                // unBind.
                unBindPopup(1);
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindPopup(2);
            }
        });
    }

    private void unBind(final int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // Any flag other than 1 is sent as type "2", so only 1 selects the WeChat path, both here
        // and in the success handler.
        if (flag == 1) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_unbind, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e("kkk", "...解绑result:" + result);


                // The cached user info is patched in place and saved rather than refetched, so
                // mInit below reads the blank openid right away.
                if (LoginHelper.getUserInfo() != null) {
                    LoginVipInfoBean.ResultBean userInfo = LoginHelper.getUserInfo();
                    if (flag == 1) {
                        userInfo.setWx_openid("");
                    } else {
                        userInfo.setQq_openid("");
                    }
                    LoginHelper.updateUserInfo(userInfo);
                }
                mInit();
            }

            @Override
            public void onLogin(String result) {
                // The screen is not finished here, so it stays on the back stack beneath
                // LoginActivity.
                startActivity(new Intent(MineThirdActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage(strMsg);
            }
        });
    }

    private void unBindPopup(final int flag) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // Outside taps and the back key cannot close the dialog, so it ends only through one of
        // its two buttons.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        // The dialog reuses the dialog_clear_cache layout: md_tv1 carries the question, md_tv2 the
        // cancel action and md_tv3 the confirm action.
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView md_tv1 = myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = myDialog.getWindow().findViewById(R.id.md_tv3);
        if (flag == 1) {
            md_tv1.setText("解绑后，将不能再用微信帐号登录，要继续解绑吗？");
        } else {
            md_tv1.setText("解绑后，将不能再用QQ帐号登录，要继续解绑吗？");
        }
        md_tv2.setText("取消");
        md_tv3.setText("确定");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog is dismissed, and its result arrives later
                // through unBind's callbacks, independent of the dialog.
                unBind(flag);
                myDialog.dismiss();
            }
        });
    }
}
