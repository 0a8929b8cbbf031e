/*
 * Robolectric tests for the settings and about screens, run against a stub server whose data a
 * test may edit before it starts a screen. Each settings test goes through settings(), which logs
 * in the demo buyer and lets 300 ms pass. Entries are checked by clicking a row and reading the
 * intent of the activity that click started. Dialogs are answered through the latest ShadowDialog:
 * md_tv3 goes ahead and md_tv2 backs out, as the logout test shows.
 */
package com.briterel.chaos.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.activity.minesettings.FeedbackActivity;
import com.briterel.chaos.activity.minesettings.MineThirdActivity;
import com.briterel.chaos.activity.minesettings.ModifyPhone1Activity;
import com.briterel.chaos.activity.minesettings.ModifyPw1Activity;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.myhelper.LoginHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SettingsTest extends AppTestBase {
    private static final String BUYER = "13800000001";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the settings and waits for its version check. */
    private SettingsActivity settings() throws Exception {
        loginAs(BUYER);
        SettingsActivity s = start(SettingsActivity.class);
        // The doc comment's wait for the version check: without it, tv_version and the version row
        // could be read before the check has finished.
        pass(300);
        return s;
    }

    /** Taps the latest dialog's button. */
    private void answer(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private Intent opened(Activity a, int id, Class<?> cls) {
        click(a.findViewById(id));
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // screen its own click started; a click that starts nothing leaves next null and
        // getComponent throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        SettingsActivity s = settings();
        assertEquals("设置", text(s, R.id.tv_common_title));
        // The stub's newest version is left as it is here, so tapping the version row gives the
        // up-to-date toast and no dialog.
        assertEquals("1.0.0", text(s, R.id.tv_version));
        opened(s, R.id.ll_phone, ModifyPhone1Activity.class);
        opened(s, R.id.ll_login_psd, ModifyPw1Activity.class);
        opened(s, R.id.ll_relate, MineThirdActivity.class);
        opened(s, R.id.ll_feedback, FeedbackActivity.class);
        opened(s, R.id.ll_about, AboutActivity.class);
        click(s.findViewById(R.id.ll_version));
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        // A newest version above the installed 1.0.0 makes the version row open the update dialog,
        // first for the failing download and then for the real one.
        server.data.version.newest = "1.1.0";
        SettingsActivity s = settings();
        // an optional update whose download fails (a folder stands where the file goes) leaves the app open
        File blocked = new File(AppInfoHelper.getDiskCacheDir(s), "chaos_1.1.0.apk/x");
        // mkdirs makes chaos_1.1.0.apk a directory with x inside it, so the download cannot write
        // a file at that path.
        blocked.mkdirs();
        click(s.findViewById(R.id.ll_version));
        answer(R.id.md_tv3);
        waitUntil(() -> "更新失败，稍后再试".equals(toast()));
        assertFalse(s.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The child goes first because File.delete fails on a directory that is not empty; once
        // both are gone, the second attempt can write the apk.
        blocked.delete();
        blocked.getParentFile().delete();

        click(s.findViewById(R.id.ll_version));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否更新？", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        answer(R.id.md_tv3);
        // peekNextStartedActivity only looks, so the install intent stays queued for the
        // getNextStartedActivity call on the next line.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points to is named from the stub's newest version, 1.1.0.
        assertTrue(install.getData().toString().endsWith("chaos_1.1.0.apk"));
    }

    @Test
    public void cacheIsClearedAfterConfirming() throws Exception {
        // Glide and its disk cache outlive earlier tests' applications: start them on this one's
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        disk.setAccessible(true);
        disk.set(null, null);
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            // 512 × 1024 = 524,288 bytes, exactly half of 1024 × 1024, so the cache row reads
            // 0.5M.
            out.write(new byte[512 * 1024]);
        }
        SettingsActivity s = settings();
        assertEquals("0.5M", text(s, R.id.tv_cache));
        click(s.findViewById(R.id.ll_clear));
        assertEquals("确定清除本地缓存？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_tv1)).getText().toString());
        answer(R.id.md_tv3);
        // The in-progress toast is already showing right after confirming; the done toast comes
        // later, hence the wait.
        assertEquals("正在清理中...", toast());
        waitUntil(() -> "清理完毕".equals(toast()));
        assertEquals("0M", text(s, R.id.tv_cache));
    }

    @Test
    public void logoutLeadsToLogin() throws Exception {
        SettingsActivity s = settings();
        click(s.findViewById(R.id.ll_out));
        assertEquals("确认退出账号？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_tv1)).getText().toString());
        // md_tv2 closes the dialog without logging out, so the screen stays open and the next tap
        // gets a fresh dialog.
        answer(R.id.md_tv2);
        assertFalse(s.isFinishing());
        click(s.findViewById(R.id.ll_out));
        answer(R.id.md_tv3);
        assertTrue(s.isFinishing());
        assertFalse(LoginHelper.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void aboutOpensItsPages() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("关于", text(about, R.id.tv_common_title));
        int[] rows = {R.id.ll_help, R.id.ll_agree, R.id.ll_about};
        String[] titles = {"帮助中心", "用户协议", "关于我们"};
        // Page ids are matched to rows and titles by index: row i must open BrowserActivity with
        // titles[i] and the info URL that ends in pages[i].
        String[] pages = {"48", "46", "49"};
        for (int i = 0; i < rows.length; i++) {
            Intent page = opened(about, rows[i], BrowserActivity.class);
            assertEquals(titles[i], page.getStringExtra("title"));
            assertEquals(server.BASE + "h5/info?id=" + pages[i], page.getStringExtra("url"));
        }
    }
}
