/*
 * Downloads an update package into the app's disk cache directory, shows its progress in the given
 * views, then launches the system installer. The app exits in both the success and the failure
 * case. installApk opens the file only when it exists and hasSameSignature confirms that the
 * archive has this app's package name and the same signing certificates as the installed copy.
 */
package com.briterel.chaos.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseFileListener;

import java.io.File;
import java.util.Arrays;

public class InstallApkUtil {

    public static void downloadFile(final Activity context, String version_url, final ProgressBar progressBar,
                                    final TextView tv_file_size, final TextView tv_file_pro) {
        final String fileDir = AppInfoHelper.getDiskCacheDir(context);
        HttpActionImpl.getInstance().downloadFile(context, version_url, false, fileDir, "chaos_2131493059.apk", new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                // The installer intent is sent before AppExit, so the install screen opens as the
                // app closes.
                installApk(context, fileDir, "chaos_2131493059.apk");
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void onFailure(String strMsg) {
                ToastUtil.showShortToast(context, "更新失败，稍后再试");
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Integer division throughout: 5,242,880 bytes gives 5242 after /1000, then 5
                // after /1024, shown as "5M". The downloaded count is bytes /1000 as kb.
                tv_file_size.setText("大小:" + totalSize / 1000 / 1024 + "M");
                tv_file_pro.setText("已下载:" + currentSize / 1000 + "kb");
                // The fraction is scaled by 100 and truncated, so 0.456 becomes 45.
                progressBar.setProgress((int) (progress * 100));
            }
        });
    }

    public static void installApk(Activity context, String fileDir, String fileName) {
        File file = new File(fileDir, fileName);
        if (file.exists() && hasSameSignature(context, file)) {
            Intent intent = new Intent();
            // From Android N on, a file URI cannot be shared, so a FileProvider content URI is
            // used. The read grant lets the installer open it. The authority must match a provider
            // declared for packageName + ".provider", or getUriForFile throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // The new-task flag is added only in the older-platform branch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        }
    }

    private static boolean hasSameSignature(Activity context, File file) {
        PackageManager pm = context.getPackageManager();
        // This is null when the file cannot be parsed as a package. An unparsable, unsigned or
        // differently named archive yields false before the installed info is read.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same length and pairwise equal signatures in the same order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Without an installed copy of this package there is nothing to match, so the install
            // is refused.
            return false;
        }
    }

}
