/*
 * Shows the settings screen: local version and image cache size, links to the phone, password,
 * linked-account, feedback and about screens, plus logout, cache clearing and app update. onCreate
 * reads the cache size, sets the version text and download location, asks the server for a newer
 * version, then attaches one shared click listener to every row. loadVersion fills the update
 * fields that the version row later reads. isNewVersion decides whether updateDialog opens, and
 * isUpdate decides whether cancelling or a failed download exits the app. newVersionUrl, fileDir
 * and fileName decide where the APK is fetched to and installed from.
 */
package com.briterel.chaos.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.activity.minesettings.FeedbackActivity;
import com.briterel.chaos.activity.minesettings.MineThirdActivity;
import com.briterel.chaos.activity.minesettings.ModifyPhone1Activity;
import com.briterel.chaos.activity.minesettings.ModifyPw1Activity;
import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseFileListener;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.GlideCacheUtil;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.NewVersionBean;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {
    @BindView(R.id.ll_out)
    LinearLayout llOut;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_login_psd)
    LinearLayout llLoginPsd;
    @BindView(R.id.ll_relate)
    LinearLayout llRelate;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;

    private String TAG="settingsActivity";
    /**
     * Formatted size text from GlideCacheUtil; shown as "0M" when SomeUtil.isStrNull reports it
     * empty.
     */
    private String cache="0";//缓存
    /**
     * Set only by loadVersion's success callback. It stays false if the request fails or the
     * result has no data, and the version row then reports the app as up to date.
     */
    private boolean isNewVersion=false;//更新版本
    private String newVersionUrl="";//版本url
    private String newVersion="";
    /**
     * "1" marks a forced update, which relabels the cancel button as exit and makes a failed
     * download exit the app; any other value keeps the update optional.
     */
    private String isUpdate="";//1为强制更新
    //文件储存
    private String fileDir="";
    /**
     * Name of the APK inside fileDir. initFile sets a default, and loadVersion replaces it with
     * one built from the server version when that name stays directly inside fileDir. Download and
     * install both rebuild the path from fileDir and fileName, so they read the same file.
     */
    private String fileName="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("设置");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        // initFile runs before mLoad because the version callback checks new file names against
        // fileDir, which must already be set.
        initFile();
        mLoad();
        mListener();
    }

    private void initFile() {
        tvVersion.setText(getLocalVersion());
        fileDir= AppInfoHelper.getDiskCacheDir(this);
        fileName="chaos_2131493059.apk";

    }

    private void mInit() {
        cache= GlideCacheUtil.getInstance().getCacheSize(this);
        tvCache.setText(SomeUtil.isStrNull(cache)?"0M":cache);
    }

    private void mLoad() {
        //版本更新
        loadVersion();


    }

    private void mListener() {
        llOut.setOnClickListener(listener);
        llPhone.setOnClickListener(listener);
        llLoginPsd.setOnClickListener(listener);
        llRelate.setOnClickListener(listener);
        llFeedback.setOnClickListener(listener);
        llVersion.setOnClickListener(listener);
        llClear.setOnClickListener(listener);
        llAbout.setOnClickListener(listener);
    }

    /**
     * One listener serves all eight rows, dispatching on the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_out:
                    exitDialog();
                    break;
                case R.id.ll_phone:
                    startActivity(new Intent(SettingsActivity.this, ModifyPhone1Activity.class));
                    break;
                case R.id.ll_login_psd:
                    startActivity(new Intent(SettingsActivity.this, ModifyPw1Activity.class));
                    break;
                case R.id.ll_relate:
                    startActivity(new Intent(SettingsActivity.this, MineThirdActivity.class));
                    break;
                case R.id.ll_feedback:
                    startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
                    break;
                case R.id.ll_version:
                    // isNewVersion comes from loadVersion. If that request has not finished, the
                    // row still reports the app as up to date.
                    if (isNewVersion){
                        updateDialog();
                    }else {
                        displayMessage("当前已是最新版本");
                    }

                    break;
                case R.id.ll_clear:
                    clearCacheDialog();
                    break;
                case R.id.ll_about:
                    startActivity(new Intent(SettingsActivity.this,AboutActivity.class));
                    break;
            }
        }
    };

    /*
     *退出登录
     * */
    private void exitDialog() {
        // Reuses the clear-cache layout with its own prompt: md_tv2 only closes the dialog, while
        // md_tv3 closes it and logs out. Unlike the cache dialog, this one can be dismissed with
        // back or an outside touch.
        final Dialog myDialog = new Dialog(SettingsActivity.this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确认退出账号？");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                doCommit();
            }
        });
    }
    /**
     * 退出登录并跳转登录页
     */
    private void doCommit() {
        //修改登录信息
        LoginHelper.setToken("");
        // The token is emptied just above, before the login screen opens. Finishing removes
        // settings from the back stack.
        startActivity(new Intent(SettingsActivity.this,LoginActivity.class));
        finish();
    }




    //-------------------------缓存----------------------------


    /**
     * 清理缓存  的对话框
     */
    private void clearCacheDialog() {
        // Not cancellable, so the user must choose one of the two buttons.
        final Dialog myDialog = new Dialog(SettingsActivity.this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确定清除本地缓存？");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored kefu phone and Glide's disk cache. After 1800 ms the handler
                // shows a done message and reruns mInit to refresh the size text.
                displayMessage("正在清理中...");
                LoginHelper.setKefuPhone("");
                GlideCacheUtil.getInstance().clearImageDiskCache(SettingsActivity.this);
                // A new handler replaces the static one on each confirm. myRunnable reads that
                // static field when it runs, so it posts to the handler created here.
                myHandler = new MyHandler(SettingsActivity.this);
                myHandler.postDelayed(myRunnable, 1800);
                myDialog.dismiss();
            }
        });
    }


    /**
     * Static so the static runnable can reach it; it is reassigned each time the cache is cleared.
     */
    private static MyHandler myHandler;
    private static final Runnable myRunnable = new Runnable() {
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    private static class MyHandler extends Handler {
        /**
         * Held weakly so the pending 1800 ms callback does not keep a closed activity alive;
         * handleMessage skips the update when the activity is gone.
         */
        private final WeakReference<SettingsActivity> mActivty;

        public MyHandler(SettingsActivity activity) {
            mActivty = new WeakReference<SettingsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingsActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.displayMessage("清理完毕");
                activity.mInit();
            }
        }
    }

    //------------------------------版本更新---------------------------------


    /**
     * 得到本地版本号
     */
    private String getLocalVersion() {
        // Returns the manifest versionName, or an empty string if the package lookup throws.
        PackageManager pm = this.getPackageManager();
        String localVersion = "";
        try {
            PackageInfo pInfo = pm.getPackageInfo(this.getPackageName(), 0);
            localVersion = pInfo.versionName;
        } catch (Exception e) {
        }
        return localVersion;
    }

    /**
     * 更新版本 dialog
     */
    private void updateDialog() {
        // Back and outside touches are disabled, so one of the two buttons must be used. The
        // buttons default to cancel and download, and a forced update (isUpdate "1") relabels
        // cancel as exit.
        final Dialog myDialog = new Dialog(SettingsActivity.this, R.style.myDialogStyle_upload);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_update);
        final TextView tv_content = (TextView) myDialog.getWindow().findViewById(R.id.tv_content);
        final RelativeLayout layout_process = (RelativeLayout) myDialog.getWindow().findViewById(R.id.layout_process);
        final LinearLayout ll_btn = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_btn);
        final ProgressBar progress = (ProgressBar) myDialog.getWindow().findViewById(R.id.progress);
        final TextView tv_file_size = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_size);
        final TextView tv_file_pro = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_pro);
        final TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        final TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        tv_content.setText(getResources().getString(R.string.find_new_version));
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.download_new_app));
        if ("1".equals(isUpdate)) {
            md_tv2.setText(getResources().getString(R.string.download_exit));
        }
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always closes the dialog; only a forced update also exits the whole app.
                myDialog.dismiss();
                if ("1".equals(isUpdate)) {
                    MyApplication.getInstance().AppExit();
                }
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Download swaps the buttons and message for the progress area, and the dialog
                // stays open while the file downloads.
                ll_btn.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                layout_process.setVisibility(View.VISIBLE);
                downloadFile(myDialog, progress, tv_file_size, tv_file_pro);
            }
        });
    }

    /**
     * 下载文件
     *
     * @param myDialog      更新对话框
     * @param progressBar   进度条
     * @param tv_file_size  文件大小
     * @param tv_file_light 文件进度
     */
    private void downloadFile(final Dialog myDialog, final ProgressBar progressBar, final TextView tv_file_size,
                              final TextView tv_file_light) {
        // Downloads newVersionUrl to fileDir/fileName. On success installApk rebuilds the same
        // File from those two fields.
        HttpActionImpl.getInstance().downloadFile(this, newVersionUrl, false, fileDir, fileName,
                new ResponseFileListener() {
                    @Override
                    public void onSuccess(File file) {
                        installApk();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        displayMessage("更新失败，稍后再试");
                        // Only a forced update closes the app; an optional one closes its dialog.
                        if ("1".equals(isUpdate)) {
                            MyApplication.getInstance().AppExit();
                        } else {
                            myDialog.dismiss();
                        }
                    }

                    @Override
                    public void inProgress(long currentSize, long total, float currentProgress, long networkSpeed) {
                        // Integer division: a total of 5,120,000 bytes gives 5,120,000 / 1000 /
                        // 1024 = 5, shown as 大小:5M, and a currentSize of 2,048,000 shows
                        // 已下载:2048kb. A fraction of 0.42 sets the progress bar to 42.
                        tv_file_size.setText("大小:" + total / 1000 / 1024 + "M");
                        tv_file_light.setText("已下载:" + currentSize / 1000 + "kb");
                        progressBar.setProgress((int) (currentProgress * 100));
                    }
                });
    }

    /**
     * 设置安装过程
     */
    private void installApk() {
        // Does nothing if the downloaded file is absent.
        File file = new File(fileDir, fileName);
        if (file.exists()) {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                Uri apkUri = FileProvider.getUriForFile(SettingsActivity.this, getPackageName() + ".provider", file);//在AndroidManifest中的android:authorities值
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }
    }

    /*
     *版本更新
     * */
    private void loadVersion() {
        Map<String, String> bodyMap = new HashMap<>();
        // Sends the local versionName after SomeUtil.removeTrim; the server's answer decides
        // whether an update exists.
        bodyMap.put("version_name", SomeUtil.removeTrim(getLocalVersion()));
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.setting_version, bodyMap,false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...version..result:" + result);
                dialogDismiss();

                // The result is parsed into NewVersionBean. A null result object leaves every
                // update field as it was.
                NewVersionBean versionBean = JsonUtil.getInstance().jsonObj(result, NewVersionBean.class);
                NewVersionBean.ResultBean dataBean = versionBean.getResult();
                if (dataBean!=null){
                    newVersionUrl=dataBean.getVersion_url();
                    newVersion=dataBean.getVersion();
                    isUpdate=dataBean.getIs_update();
                    // is_open "1" means an update is offered. For version "2.1" the name becomes
                    // chaos_2.1.apk, while a version that makes the name resolve outside fileDir
                    // keeps the default file name.
                    if ("1".equals(dataBean.getIs_open())){
                        isNewVersion=true;
                        String versionFileName="chaos_"+newVersion+".apk";
                        if (isDirectChildOfFileDir(versionFileName)) {
                            fileName=versionFileName;
                        }
                    }else {
                        isNewVersion=false;
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed check only closes the progress dialog; isNewVersion keeps its earlier
                // value.
                dialogDismiss();
            }
        });
    }

    /**
     * Canonical paths resolve "." and ".." segments, so a name passes only when the resolved
     * file's parent is fileDir itself. For example, "a/b.apk" and "../x.apk" both fail. Any
     * IOException while resolving also returns false.
     */
    private boolean isDirectChildOfFileDir(String name) {
        try {
            File base = new File(fileDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }


}
