package com.briterel.chaos.abase;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.util.DialogUtil;
import com.briterel.chaos.util.ToastUtil;

/**
 * 基类Fragment：布局只加载并绑定一次，再次调用返回同一个根视图
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 所在的标签页被显示时由MainActivity调用
     */
    public void onShow() {
    }

    protected void dialogShow() {
        DialogUtil.showDialog(getActivity());
    }

    protected void dialogDismiss() {
        DialogUtil.dismissDialog(getActivity());
    }

    public void displayMessage(String msg) {
        ToastUtil.showShortToast(MyApplication.getInstance(), msg);
    }
}
