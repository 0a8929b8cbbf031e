/*
 * Shows a full-screen start-up advert with a countdown, then opens the main screen or the advert's
 * browser page. mInit loads the ad image and starts a background thread that lowers qitime once a
 * second and messages QiHandler. The handler updates tvTime on the main thread and calls
 * openNextScreen(false) when the count reaches zero. Tapping the image opens BrowserActivity, and
 * tapping the timer skips to MainActivity; each path finishes this activity.
 */
package com.briterel.chaos.activity.splashad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.MainActivity;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.vo.AdvertiseStartBean;

public class SplashAdActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Seconds remaining, written by the countdown thread and read on the main thread. Starting at
     * 4 gives four ticks: 3, 2 and 1 update the label, and 0 opens MainActivity.
     */
    private int qitime = 4;
    private QiHandler qiHandler;
    private Thread qithread;
    private AdvertiseStartBean.ResultBean.ListBean advertising;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();

    }


    private void mInit() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        advertising = (AdvertiseStartBean.ResultBean.ListBean) getIntent().getSerializableExtra("advertising");

        // The image is loaded only when the advert and its ad_code exist; the countdown runs
        // either way.
        if (advertising != null && advertising.getAd_code() != null) {
            GlideImageLoader.getInstance().displayImage(this, advertising.getAd_code(), iv, true, 0, 0);
        }
        // Counts down once per second and notifies the handler on each tick
        qithread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (qitime != 0) {
                    try {
                        Thread.sleep(1000);
                        qitime--;
                        qiHandler.sendEmptyMessage(0);
                    } catch (Exception ex) {
                    }
                }
            }
        });
        // Built before start() below, so the first tick a second later finds it set. Created on
        // the main thread with no Looper argument, so it runs on the main looper.
        qiHandler = new QiHandler();
        // Shows the starting value until the first tick arrives.
        tvTime.setText("" + qitime);
        qithread.start();
    }

    private void mLoad() {

    }


    private void mListener() {
        iv.setOnClickListener(listener);
        llTime.setOnClickListener(listener);

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv:
                    openNextScreen(true);
                    break;
                case R.id.ll_time:
                    openNextScreen(false);
                    break;
            }
        }
    };

    /**
     * With true, the original advertising extra and from=3 are forwarded to BrowserActivity; with
     * false, MainActivity opens. finish() removes the splash screen from the back stack.
     */
    private void openNextScreen(boolean isgoadv) {
        Intent mainIntent = new Intent();
        if (isgoadv) {
            mainIntent.setClass(SplashAdActivity.this, BrowserActivity.class);
            mainIntent.putExtra("advertising", getIntent().getSerializableExtra("advertising"));
            mainIntent.putExtra("from", 3);

        }else {
            mainIntent.setClass(SplashAdActivity.this, MainActivity.class);
        }
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qithread != null) {
            qithread = null;
            // A tick already queued must not open the next screen again.
            qiHandler.removeCallbacksAndMessages(null);
            qiHandler = null;
        }
    }

    public class QiHandler extends Handler {
        /**
         * Runs on the main thread, so it may change views; any exception is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (qitime == 0) {
                    openNextScreen(false);
                } else
                    tvTime.setText(qitime + "");
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Applies BaseActivity's status bar setup first, then makes the bar translucent over the
     * full-screen image.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);

    }
}
