/*
 * Checks the start path against the StubServer: WelcomeActivity goes to the main screen directly,
 * through the splash ad, or by way of an update dialog decided by server.data.version. Each test
 * adjusts server.data before starting a screen. It then drives the main looper until the next
 * screen starts or the expected dialog appears, peeking with nextStarted() or opening the screen
 * with follow(). The last tests cover the two browser screens, fed by url extras, and the four
 * tabs of the main screen.
 */
package com.briterel.chaos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.activity.browser.BrowserNoTitleActivity;
import com.briterel.chaos.activity.splashad.SplashAdActivity;
import com.briterel.chaos.myhelper.AppInfoHelper;
import com.briterel.chaos.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * AppTestBase resets the server before each test, so edits to server.data here last for one test
 * only.
 */
public class StartTest extends AppTestBase {

    @Test
    public void startWithoutAdGoesToMainScreen() throws Exception {
        // With no ads the ad screen must be skipped, and welcome finishes as main starts.
        server.data.ads.clear();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitUntil(() -> nextStarted() != null);
        assertTrue(welcome.isFinishing());
        MainActivity main = follow(MainActivity.class);
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void startWithAdCountsDownToMainScreen() throws Exception {
        start(WelcomeActivity.class);
        waitUntil(() -> nextStarted() != null);
        SplashAdActivity ad = follow(SplashAdActivity.class);
        TextView time = ad.findViewById(R.id.tv_time);
        // The countdown reads 4 as soon as the screen is set up; waiting for 2 proves it ticks,
        // and it must then start main and finish itself.
        assertEquals("4", time.getText().toString());
        waitUntil(() -> "2".equals(time.getText().toString()));
        waitUntil(() -> nextStarted() != null);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void skipAndTapOnTheAd() throws Exception {
        start(WelcomeActivity.class);
        waitUntil(() -> nextStarted() != null);
        // Peeked before follow() consumes it, so the same intent can rebuild the ad screen for the
        // second half.
        Intent toAd = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SplashAdActivity ad = follow(SplashAdActivity.class);
        // click() idles the looper without moving the clock, so a main start seen right after
        // comes from the skip, not from the countdown.
        click(ad.findViewById(R.id.ll_time));
        assertEquals(MainActivity.class.getName(), nextStarted());

        ad = start(SplashAdActivity.class, toAd);
        // Drops the main start left by the skip, so follow() below sees only what the image tap
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(ad.findViewById(R.id.iv));
        BrowserActivity page = follow(BrowserActivity.class);
        assertEquals("新品发售", ((TextView) page.findViewById(R.id.tv_common_title)).getText().toString());
        // The ad's target opens in the titled browser, with the ad's title and the server's page
        // for id 50.
        assertEquals(StubServer.BASE + "h5/info?id=50", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // the ad page's back leads to the main screen
        click(page.findViewById(R.id.tv_common_back));
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(page.isFinishing());
    }

    private WelcomeActivity welcome;

    /**
     * Sets the newest version and its forced flag, starts welcome and waits for a dialog holding
     * tv_content, which marks the update dialog; a dialog without that view does not end the wait.
     */
    private Dialog updateDialog(String newest, String forced) throws Exception {
        server.data.version.newest = newest;
        server.data.version.is_update = forced;
        welcome = start(WelcomeActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateOfferedAndCancelledGoesToMainScreen() throws Exception {
        // Version 1.1.0 with flag 0 is an optional update; md_tv2 declines it, and start then
        // continues to the main screen.
        Dialog dialog = updateDialog("1.1.0", "0");
        assertEquals("发现新版本，是否更新？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.md_tv2));
        waitUntil(() -> nextStarted() != null);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void optionalUpdateThatFailsToDownloadGoesToMainScreen() throws Exception {
        Dialog dialog = updateDialog("1.1.0", "0");
        // a folder stands where the file goes
        new File(AppInfoHelper.getDiskCacheDir(welcome), "chaos_1.1.0.apk/x").mkdirs();
        // md_tv3 accepts; with a folder at the apk path the download cannot be written, and the
        // app must toast, close the dialog and still reach main.
        click(dialog.findViewById(R.id.md_tv3));
        waitUntil(() -> "更新失败，稍后再试".equals(toast()));
        waitUntil(() -> nextStarted() != null);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCancelExits() throws Exception {
        // Flag 1 makes the update forced, so the decline button reads exit and leaves the app
        // instead of continuing.
        Dialog dialog = updateDialog("2.0", "1");
        TextView exit = dialog.findViewById(R.id.md_tv2);
        assertEquals("退出应用", exit.getText().toString());
        click(exit);
        pass(1200);
        assertTrue(welcome.isFinishing());
        assertEquals(null, nextStarted());
    }

    @Test
    public void updateDownloadFailingTheSignerCheckIsDeleted() throws Exception {
        // With 1.0.1 the download runs to the end, as the progress text shows, yet fails the
        // signer check; the apk must be gone and welcome finishes without starting main.
        Dialog dialog = updateDialog("1.0.1", "0");
        click(dialog.findViewById(R.id.md_tv3));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_process).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_btn).getVisibility());
        waitUntil(() -> "更新失败，稍后再试".equals(toast()));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_file_pro)).getText().toString().startsWith("已下载:"));
        File apk = new File(AppInfoHelper.getDiskCacheDir(RuntimeEnvironment.getApplication()), "chaos_1.0.1.apk");
        assertFalse(apk.exists());
        assertTrue(welcome.isFinishing());
        assertEquals(null, nextStarted());
    }

    @Test
    public void newerAppIsNotOfferedTheUpdate() throws Exception {
        // Version 0.9.9 is below the app's own, so no update is offered; ads are cleared so the
        // next screen is main.
        server.data.version.newest = "0.9.9";
        server.data.ads.clear();
        start(WelcomeActivity.class);
        waitUntil(() -> nextStarted() != null);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals(null, ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.tv_content));
    }

    @Test
    public void browserShowsTitleAndPageAndClosesOnBack() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("title", "帮助中心");
        intent.putExtra("url", StubServer.BASE + "h5/info?id=48");
        BrowserActivity page = start(BrowserActivity.class, intent);
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals(StubServer.BASE + "h5/info?id=48",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        page = start(BrowserActivity.class, intent);
        click(page.findViewById(R.id.tv_common_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void browserWithoutTitleOpensTheArticleInTitledBrowser() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("url", StubServer.BASE + "h5/info?id=48");
        BrowserNoTitleActivity page = start(BrowserNoTitleActivity.class, intent);
        WebView web = page.findViewById(R.id.webview);
        String article = StubServer.BASE + "h5/article.html?id=26";
        // Calling the WebViewClient directly acts as the page following a link: an article link
        // must open a titled browser with the article's title rather than load in place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article);
        BrowserActivity titled = follow(BrowserActivity.class);
        assertEquals("如何获得经验", ((TextView) titled.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals(article, shadowOf((WebView) titled.findViewById(R.id.webview)).getLastLoadedUrl());

        String other = StubServer.BASE + "h5/info?id=49";
        // Any other link loads inside the same web view, and iv_back closes this screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        click(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void mainScreenSwitchesTabs() throws Exception {
        MainActivity main = start(MainActivity.class);
        // After each click only the clicked tab may be selected, whichever tab was selected
        // before.
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_cate, R.id.tv_tab_search, R.id.tv_tab_mine};
        for (int tab : tabs) {
            click(main.findViewById(tab));
            for (int other : tabs) {
                assertEquals(other == tab, main.findViewById(other).isSelected());
            }
        }
    }
}
