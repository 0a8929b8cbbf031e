/*
 * Runs the startup sequence: it first asks the server whether a newer version exists, then either
 * shows an update dialog or moves on to the ad and main pages. When an update is offered, the
 * dialog can download the APK, check that its package name and signatures match the installed app,
 * and hand it to the system installer. Without an update, initView and initData start two timers
 * and an ad request, and all three feed goAd. goAd uses the isgo and cando flags so that the
 * second of these calls leaves for the splash ad or main page. The isUpdate value from the server
 * decides whether cancelling or a failed download exits the app or continues to the main page.
 */
package com.briterel.chaos.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.splashad.SplashAdActivity;
import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseFileListener;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.AdvertiseStartBean;
import com.briterel.chaos.vo.NewVersionBean;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends BaseActivity {
    /**
     * Set by the first goAd call; the next goAd call while cando is still true performs the
     * navigation.
     */
    private boolean isgo;
    private String fileDir = "";
    private String fileName = "";
    private String version_url = "";
    private String newVersion = "";
    /**
     * Filled from the server's is_update field in checkUpdate and read by the dialog buttons and
     * the download failure handler.
     */
    private String isUpdate = "0";  //1强制更新
    private String isOpen = "1";
    /**
     * Cleared once goAd has started the next activity, so any later timer or ad callback does
     * nothing.
     */
    private boolean cando = true;
    /**
     * Stays null unless the ad response arrives and has a non-empty list before the navigating
     * goAd call, in which case the main page opens instead of SplashAdActivity.
     */
    private AdvertiseStartBean.ResultBean.ListBean adDataBean;//广告页广告
    int isClick = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    private void init() {
        checkUpdate();
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        Map<String, String> bodyMap = new HashMap<>();
        // The installed versionName, with spaces removed, is sent so the server can compare it; it
        // is an empty string if the package lookup failed.
        bodyMap.put("version_name", SomeUtil.removeTrim(getLocalVersion()));
        dialogShow();
        HttpActionImpl.getInstance().post_Action(this, URLAPI.setting_version, bodyMap, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                NewVersionBean newVersionBean = JsonUtil.getInstance().jsonObj(result, NewVersionBean.class);
                NewVersionBean.ResultBean dataBean = newVersionBean.getResult();
                if (dataBean != null) {
                    version_url = dataBean.getVersion_url();
                    newVersion = dataBean.getVersion();
                    isUpdate = dataBean.getIs_update();
                    // Only is_open equal to "1" shows the update dialog; any other value, a
                    // missing result or a failed request all continue straight to initView.
                    if ("1".equals(dataBean.getIs_open())) {
                        // The file name includes the server's version, so each offered version
                        // downloads to its own file in the cache directory.
                        fileName = "chaos_" + newVersion + ".apk";
                        fileDir = AppInfoHelper.getDiskCacheDir(WelcomeActivity.this);
                        disPlayTwoDialog();
                    } else {

                        initView();
                    }
                } else {

                    initView();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                initView();
            }
        });
    }

    /**
     * 获取当前版本号
     *
     * @return 当前应用的版本号
     */
    private String getLocalVersion() {
        // Returns an empty string instead of throwing if the package info cannot be read.
        PackageManager pm = getPackageManager();
        String version = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    private void disPlayTwoDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle_upload);
        myDialog.show();
        // The dialog cannot be dismissed with the back key or by touching outside, so the user
        // must pick one of the two buttons.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);

        myDialog.getWindow().setContentView(R.layout.mydialog_update);
        final TextView tv_content = (TextView) myDialog.getWindow().findViewById(R.id.tv_content);
        final RelativeLayout layout_process = (RelativeLayout) myDialog.getWindow().findViewById(R.id.layout_process);
        final LinearLayout ll_btn = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_btn);
        final ProgressBar progress = (ProgressBar) myDialog.getWindow().findViewById(R.id.progress);
        final TextView tv_file_size = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_size);
        final TextView tv_file_pro = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_pro);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        tv_content.setText(getResources().getString(R.string.find_new_version));
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.download_new_app));
        //强制更新
        if ("1".equals(isUpdate)) {
            md_tv2.setText(getResources().getString(R.string.download_exit));
        }

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if ("1".equals(isUpdate)) {
                    MyApplication.getInstance().AppExit();
                } else {
                    toMain();
                }
            }
        });

        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons and message are hidden and the progress area shown in their place,
                // so the download cannot be started twice from this dialog.
                ll_btn.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                layout_process.setVisibility(View.VISIBLE);
                downloadFile(myDialog, progress, tv_file_size, tv_file_pro);
            }
        });
    }

    /**
     * 下载文件
     */
    private void downloadFile(final Dialog myDialog, final ProgressBar progressBar, final TextView tv_file_size, final TextView tv_file_pro) {
        HttpActionImpl.getInstance().downloadFile(this, version_url, false, fileDir, fileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                // The app is exited right after the installer is launched; if the file is missing
                // or fails the signer check, no installer opens but the app still exits.
                installApk();
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage("更新失败，稍后再试");
                // A failed download exits the app only for a forced update; an optional one goes
                // on to the main page, as its cancel button does.
                if ("1".equals(isUpdate)) {
                    MyApplication.getInstance().AppExit();
                } else {
                    myDialog.dismiss();
                    toMain();
                }
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Example: totalSize 15,000,000 gives 15000 after /1000 and 14 after integer
                // /1024, shown as 14M; currentSize 2,500,000 shows as 2500kb.
                tv_file_size.setText("大小:" + totalSize / 1000 / 1024 + "M");
                tv_file_pro.setText("已下载:" + currentSize / 1000 + "kb");
                // progress is a fraction from 0 to 1; 0.456 becomes 45 after the int cast.
                progressBar.setProgress((int) (progress * 100));
            }
        });
    }

    /**
     * 启动主页
     */
    private void toMain() {
        // The main page opens one second later, and this activity is finished so back does not
        // return to it.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }, 1000);
    }

    /**
     * 安装下载的APK
     */
    private void installApk() {
        File apkfile = new File(fileDir, fileName);
        if (apkfile.exists()) {
            // An APK whose package name or signature set differs from the installed app is deleted
            // and never handed to the installer.
            if (!hasSameSigner(apkfile)) {
                apkfile.delete();
                displayMessage("更新失败，稍后再试");
                return;
            }
            Intent i = new Intent();
            // 跳转安装界面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apkfile);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                // On older versions a plain file URI is used and the installer starts in a new
                // task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.setAction(Intent.ACTION_VIEW);
            startActivity(i);
        }
    }

    /**
     * 校验下载的APK与当前应用包名及签名一致
     */
    private boolean hasSameSigner(File apkfile) {
        try {
            PackageManager pm = getPackageManager();
            // The archive is parsed without installing it; a null result, an empty signature list
            // or a different package name makes the check fail.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Sets are compared so that order does not matter; both sides must hold the same
            // signatures, and any exception during the lookup counts as a mismatch.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // This 1.5-second timer usually makes the first goAd call, which only sets isgo.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                goAd();
            }
        }, 1500);
        initData();
    }

    private void initData() {
        // The 2-second timer ensures the second goAd call happens even if the ad request is slow;
        // if the ad response comes first, that response navigates and this timer then finds cando
        // false.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                goAd();
            }
        }, 2000);

        // The trailing 2 is appended to the splash ad URL as its last part; only the first entry
        // of the returned list is kept.
        HttpActionImpl.getInstance().get_Action(this, URLAPI.splash_ad + 2, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...启动页广告:" + result);
                AdvertiseStartBean adBean = JsonUtil.getInstance().jsonObj(result, AdvertiseStartBean.class);
                if (adBean != null && adBean.getResult() != null) {
                    List<AdvertiseStartBean.ResultBean.ListBean> data = adBean.getResult().getList();
                    if (data != null && data.size() > 0) {
                        adDataBean = data.get(0);
                    }
                }
                goAd();
            }

            @Override
            public void onFailure(String strMsg) {
                goAd();
            }
        });

    }

    // 首次调用只做标记，第二次调用才跳转，且只跳转一次
    private synchronized void goAd()  {
        // synchronized ensures that the two timers and the network callback cannot both see cando
        // true and start two activities.
        try {
            if (cando) {

                if (isgo) {
                    if (adDataBean == null) {
                        Intent mainIntent = new Intent(this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                        cando = false;
                    } else {
                        Intent mainIntent = new Intent(this, SplashAdActivity.class);
                        // The ad bean is passed whole in the intent, so its class must be
                        // serialisable as an extra.
                        mainIntent.putExtra("advertising", adDataBean);
                        startActivity(mainIntent);
                        finish();
                        cando = false;
                    }
                } else {
                    isgo = true;
                }
            }
        } catch (Exception e) {
        }
    }
}
