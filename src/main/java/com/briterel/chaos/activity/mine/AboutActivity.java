/*
 * Shows three rows that each open BrowserActivity with a fixed title and a page URL built by
 * appending an id to URLAPI.info_h5. initTitle sets the bar text, back finishes the screen, and
 * onCreate wires the rows to one shared listener that dispatches by view id.
 */
package com.briterel.chaos.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.constant.URLAPI;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("关于");
    }

    /**
     * Runs the base back handling first, then finishes this screen explicitly.
     */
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

    private void mInit() {

    }

    /**
     * All three rows share one listener. A row not matched by a case in its switch would do
     * nothing.
     */
    private void mListener() {
        llHelp.setOnClickListener(listener);
        llAgree.setOnClickListener(listener);
        llAbout.setOnClickListener(listener);
    }

    /**
     * Each case builds its own Intent with the extras title and url, which BrowserActivity
     * receives. The ids 48, 46 and 49 are appended as strings; for example, URLAPI.info_h5 + "46"
     * is the agreement page that RegisterActivity also opens.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_help:
                    Intent intent = new Intent(AboutActivity.this, BrowserActivity.class);
                    intent.putExtra("title", "帮助中心");
                    intent.putExtra("url", URLAPI.info_h5 + "48");
                    startActivity(intent);
                    break;
                case R.id.ll_agree:
                    Intent intent2 = new Intent(AboutActivity.this, BrowserActivity.class);
                    intent2.putExtra("title", "用户协议");
                    intent2.putExtra("url", URLAPI.info_h5 + "46");
                    startActivity(intent2);
                    break;
                case R.id.ll_about:
                    Intent intent3 = new Intent(AboutActivity.this, BrowserActivity.class);
                    intent3.putExtra("title", "关于我们");
                    intent3.putExtra("url", URLAPI.info_h5 + "49");
                    startActivity(intent3);
                    break;
            }
        }
    };
}
