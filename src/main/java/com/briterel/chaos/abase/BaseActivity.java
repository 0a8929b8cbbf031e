/*
 * Gives every screen the same lifecycle. onCreate inflates the layout from getLayoutId, binds the
 * subclass's annotated views with ButterKnife, registers the activity with MyApplication and calls
 * the status-bar hook. onPostCreate then finds the common title-bar views and routes back and
 * right-button clicks to overridable hooks, and onDestroy unregisters the activity. Subclasses
 * also share helpers for showing and dismissing the loading dialog and for a short toast.
 */
package com.briterel.chaos.abase;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.briterel.chaos.R;
import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.util.DialogUtil;
import com.briterel.chaos.util.ToastUtil;

/**
 * 基类Activity：布局、ButterKnife绑定、通用标题栏、加载框与提示
 */
public abstract class BaseActivity extends Activity {

    /**
     * The common title bar; null on screens whose layout has none.
     */
    protected TextView mTvTitle;
    /**
     * Right-hand title-bar button; it stays null, with no click listener, when the layout has no
     * tv_common_right.
     */
    protected TextView mTvRight;

    /**
     * Read once in onCreate before any view exists, so an override must only return a layout
     * resource id.
     */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView because binding looks views up in the content just set;
        // subclass BindView fields are usable only after super.onCreate returns.
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so each created activity is registered exactly
        // once while it lives.
        MyApplication.getInstance().addActivity(this);
        setStatusBar();
    }

    /**
     * Runs once the subclass's onCreate has finished, so initTitle can read what it set there.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initTitle();
    }

    /**
     * Subclasses override this to set the title and call super first so mTvTitle is looked up;
     * overrides that call mTvTitle.setText need tv_common_title in their layout or they throw a
     * NullPointerException.
     */
    public void initTitle() {
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvRight = (TextView) findViewById(R.id.tv_common_right);
        View back = findViewById(R.id.tv_common_back);
        // Layouts without a back view simply get no back handling from the title bar.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
        }
        if (mTvRight != null) {
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTvRClick();
                }
            });
        }
    }

    /**
     * Empty defaults, so a title-bar click does nothing unless the subclass overrides the matching
     * hook.
     */
    protected void onBackClick() {
    }

    protected void onTvRClick() {
    }

    protected void setStatusBar() {
    }

    protected void dialogShow() {
        DialogUtil.showDialog(this);
    }

    protected void dialogDismiss() {
        DialogUtil.dismissDialog(this);
    }

    public void displayMessage(String msg) {
        // The toast uses the application context rather than this activity.
        ToastUtil.showShortToast(MyApplication.getInstance(), msg);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
