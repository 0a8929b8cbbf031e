/*
 * Shows a web page without a title bar, with a back icon that closes the screen. onCreate reads
 * the URL from the intent, sets up the WebView, starts loading and shows a progress dialog that a
 * delayed message closes one second later. The handler and runnable are static, so they are shared
 * by every instance of this screen. One kind of link is handed to BrowserActivity with a fixed
 * title; all other links load in place.
 */
package com.briterel.chaos.activity.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 不带标题的WebView
 */

public class BrowserNoTitleActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.webview)
    WebView webview;

    private int isTitle = 1;
    private String title = "xinjk";
    private String url = "";

    //声明静态变量
    private static MyHandler myHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_no_title;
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

    private void mInit() {
        isTitle = getIntent().getIntExtra("isTitle", 1);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);//是否显示缩放按钮
        }
    }

    /**
     * Same order as BrowserActivity: load, show the dialog, then schedule its dismissal 1000 ms
     * later.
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
    private final static Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    private static class MyHandler extends Handler {
        //定义弱引用
        private final WeakReference<BrowserNoTitleActivity> mActivty;

        public MyHandler(BrowserNoTitleActivity activity) {
            mActivty = new WeakReference<BrowserNoTitleActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrowserNoTitleActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.dialogDismiss();
            }
        }
    }

    private void mListener() {
        // The back icon closes the screen without going back through the WebView history.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A plain substring test past index 0, so a link that merely contains this text
                // further along, such as article.html?id=261, also opens BrowserActivity; this
                // page stays where it was.
                if (url.indexOf("article.html?id=26") > 0) {
                    Intent it = new Intent(BrowserNoTitleActivity.this, BrowserActivity.class);
                    it.putExtra("title", "如何获得经验");
                    it.putExtra("url", url);
                    startActivity(it);
                } else {
                    // Every other link loads in this WebView, and returning true keeps it from
                    // being handed to another app.
                    view.loadUrl(url);
                }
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

}
