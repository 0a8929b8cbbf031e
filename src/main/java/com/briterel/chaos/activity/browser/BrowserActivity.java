/*
 * Shows a web page with a title bar, taking the URL and title from intent extras or from an
 * advertisement object that overrides both. onCreate reads the extras and sets up the WebView,
 * loads the page and shows a progress dialog, then keeps every link inside the same view. A
 * MyHandler created per screen closes the dialog one second after loading starts, whether or not
 * the page has finished. The "main" and "from" extras decide whether closing the screen also opens
 * MainActivity.
 */
package com.briterel.chaos.activity.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.MainActivity;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.AdvertiseStartBean;

import java.lang.ref.WeakReference;

/**
 * 带标题的WebView
 */

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    private int isTitle = 1;
    private int main = 0;//0：不跳主页，1：跳转到主页
    private String title = "";
    private String url = "";
    private int from = 0;//定义来源
    private String admission = "";//是不是处理场
    private String shopId = "";//获取商家的ID
    private String carId = "";

    //声明变量
    private MyHandler myHandler;
    private AdvertiseStartBean.ResultBean.ListBean advertising;//广告

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }


    /**
     * main == 1 and from == 3 are checked separately, and each one starts MainActivity before this
     * screen closes.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        if (main == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        if (from == 3) {
            doNext();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gets the from == 3 redirect. Every key is then passed on to the
        // superclass, which closes the screen on back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (from == 3) {
                    doNext();
                }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Starts MainActivity without closing this screen; the callers finish it or let the superclass
     * do so.
     */
    private void doNext() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        startActivity(mainIntent);
    }


    /**
     * Replaces the bar's title only when a non-empty title came from the extras or the
     * advertisement.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        if (!SomeUtil.isStrNull(title)) {
            mTvTitle.setText(title);
        }
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        //加载数据
        mLoad();
        //监听事件
        mListener();
    }


    private void mListener() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("kkk", "...reload.url:" + url);
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void mInit() {
        // Missing int extras fall back to the defaults given; missing string extras come back as
        // null.
        isTitle = getIntent().getIntExtra("isTitle", 1);
        main = getIntent().getIntExtra("main", 0);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        from = getIntent().getIntExtra("from", 0);
        admission = getIntent().getStringExtra("admission");
        shopId = getIntent().getStringExtra("shopId");
        carId = getIntent().getStringExtra("carId");

        // An advertisement, when passed, takes precedence over the "title" and "url" extras read
        // above.
        advertising = (AdvertiseStartBean.ResultBean.ListBean) getIntent().getSerializableExtra("advertising");
        if (advertising != null) {
            title = advertising.getAd_name();
            url = advertising.getAd_link();
        }
        //设置不显示垂直滚动条
        webview.setVerticalScrollBarEnabled(false);
        //获取WebView的设置
        WebSettings webSettings = webview.getSettings();
        //设置网页的编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        //启用或禁用DOM存储API，默认false
        webSettings.setDomStorageEnabled(true);
        // These two settings are applied only on API level HONEYCOMB or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);//是否显示缩放按钮
        }
    }

    /**
     * Load errors are only printed, and the dialog is shown after loadUrl returns.
     */
    private void mLoad() {
        try {
            webview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogShow();
        //创建Handler对象
        myHandler = new MyHandler(this);
        //延迟一定时间执行
        myHandler.postDelayed(myRunnable, 1000);
    }

    /**
     * 创建Runnable方法，每次执行需要调用的任务
     */
    private final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // Each screen has its own runnable and handler, so the message closes this screen's
            // dialog.
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    /**
     * The handler holds the activity only weakly; the pending runnable keeps a closed screen for
     * at most the one-second delay.
     */
    private static class MyHandler extends Handler {
        //定义弱引用
        private final WeakReference<BrowserActivity> mActivty;

        public MyHandler(BrowserActivity activity) {
            mActivty = new WeakReference<BrowserActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is read before anything else; it is null once the activity has been
            // collected, and the dismiss is then skipped.
            BrowserActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.dialogDismiss();
            }
        }
    }
}
