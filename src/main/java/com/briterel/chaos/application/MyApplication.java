/*
 * Keeps the Application singleton reachable, restores login state at start, and tracks activities
 * so they can be closed by class or all at once. The stack holds only the activities passed to
 * addActivity.
 */
package com.briterel.chaos.application;

import android.app.Activity;
import android.app.Application;

import com.briterel.chaos.myhelper.LoginHelper;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用入口：恢复登录信息，维护Activity栈
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before LoginHelper.init, so anything that init calls can already use
        // getInstance().
        instance = this;
        LoginHelper.init();
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy, so the stack may change during it; only exact class matches
        // are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用
     */
    public void AppExit() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
