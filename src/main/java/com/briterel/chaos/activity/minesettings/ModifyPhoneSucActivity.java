/*
 * Shows the success screen after the phone number has been changed: it gives the base class its
 * layout and title, and it closes on back after the base handling has run.
 */
package com.briterel.chaos.activity.minesettings;

import android.os.Bundle;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;

/**
 * 修改手机号成功页面
 */
public class ModifyPhoneSucActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_suc;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("修改手机号");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
