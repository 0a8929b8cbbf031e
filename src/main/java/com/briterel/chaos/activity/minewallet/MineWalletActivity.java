/*
 * Shows the signed-in user's balance and opens the account-detail list or the withdrawal screen
 * from two rows. The balance is requested with the stored token on every onResume, so it is
 * fetched again whenever the screen comes back into view. A successful response is written into
 * LoginHelper's cached user info first, and the text view then reads it back from there. A
 * login-required response opens LoginActivity and closes this screen.
 */
package com.briterel.chaos.activity.minewallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.MineWalletBean;

/**
 * 描述：我的钱包
 */

public class MineWalletActivity extends BaseActivity {
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_withdrawals)
    LinearLayout llWithdrawals;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的账户");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    /**
     * Holds the last parsed balance response; mLoad sets it to null before each request.
     */
    private MineWalletBean mineWalletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {

    }

    private void mLoad() {
        // Every callback below dismisses this dialog, so each outcome closes it.
        dialogShow();
        // The token is appended with "&", so the base URL constant is expected to carry its own
        // query string already.
        String url = URLAPI.get_user_money + "&token=" + LoginHelper.getToken();
        mineWalletBean = null;
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                mineWalletBean = JsonUtil.getInstance().jsonObj(result, MineWalletBean.class);
                // A response with no result leaves the previous balance text unchanged and only
                // shows a notice.
                if (mineWalletBean.getResult() == null) {
                    displayMessage("数据还没更新，请稍后");
                } else {
                    // The cached user info is updated first so that it and the text view below
                    // agree on the balance.
                    LoginHelper.getUserInfo().setUser_money(mineWalletBean.getResult().getUser_money());
                    // When SomeUtil.isStrNull reports the stored value as empty, "0.00" is shown
                    // instead of a blank field.
                    tvMoney.setText(SomeUtil.isStrNull(LoginHelper.getUserInfo().getUser_money()) ? "0.00" : LoginHelper.getUserInfo().getUser_money());
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MineWalletActivity.this, LoginActivity.class));
                // Finishing here keeps Back from returning to a wallet screen with no valid
                // session.
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the dialog is closed and the balance text keeps whatever it showed
                // before.
                dialogDismiss();
            }
        });
    }

    private void mListener() {
        //账户
        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineWalletActivity.this, MineWalletListActivity.class));
            }
        });
        //提现
        llWithdrawals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineWalletActivity.this, MineWithdrawalActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first request also comes from here, since onCreate only sets up listeners.
        mLoad();
    }
}
