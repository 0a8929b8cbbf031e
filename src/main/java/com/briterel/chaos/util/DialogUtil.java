/*
 * Keeps one shared loading dialog in a static field. showDialog builds and shows it only when none
 * exists, so repeated calls still show a single spinner. dismissDialog hides it and clears the
 * field, so the next showDialog builds a fresh one with the new context. createDesignDialog
 * separately builds a non-cancelable, full-size dialog from any layout and leaves showing and
 * closing to the caller.
 */
package com.briterel.chaos.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.briterel.chaos.R;

public class DialogUtil {

    private static Dialog loadingDialog;
    private static DialogUtil dialogUtil = null;

    /**
     * Lazily creates one shared instance under the class lock. The dialog methods are static and
     * do not use it.
     */
    public synchronized static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * 开启的等待弹出对话框
     *
     * @param context
     */
    public static void showDialog(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            // The back key may close the spinner, but a touch outside it does not.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setContentView(R.layout.mydialog_progressbar);
            loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            loadingDialog.show();
        }
    }

    /**
     * 消失
     *
     * @param context
     */
    public static void dismissDialog(Context context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 自定义对话框(取消的在调用处 如果不写关闭按钮,默认就要写返回键监听)
     *
     * @param context
     * @param layoutId
     * @return
     */
    public static Dialog createDesignDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(false);
        View layout = LayoutInflater.from(context).inflate(layoutId, null);
        // The inflated layout is given fill-parent width and height inside the dialog window.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        return dialog;
    }
}
