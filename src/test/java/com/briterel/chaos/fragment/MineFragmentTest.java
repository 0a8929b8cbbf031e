/*
 * Robolectric tests of the mine tab in MainActivity, run against the test base's fake server. Each
 * test logs in as BUYER, reaches the tab through mineTab(), which also stores the activity in
 * main, and waits for the server's user to appear in the tab. After that a test changes
 * server.data or the session and re-shows the tab, or taps entries and checks the screen each one
 * starts through opens(). Server answers arrive after the tap that asks for them, so every value
 * that comes from the server is checked inside waitUntil rather than asserted at once.
 */
package com.briterel.chaos.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.MainActivity;
import com.briterel.chaos.activity.address.AddressActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.activity.mine.MineInfoActivity;
import com.briterel.chaos.activity.mine.SettingsActivity;
import com.briterel.chaos.activity.minecollect.MineCollectsActivity;
import com.briterel.chaos.activity.mineorderbuy.MineBuysActivity;
import com.briterel.chaos.activity.mineorderbuy.MineOrderBuyActivity;
import com.briterel.chaos.activity.mineordersale.MineOrderSaleActivity;
import com.briterel.chaos.activity.mineordersale.MineSalesActivity;
import com.briterel.chaos.activity.minewallet.MineWalletActivity;
import com.briterel.chaos.myhelper.LoginHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MineFragmentTest extends AppTestBase {
    private static final String BUYER = "13800000001";
    /**
     * The eleven entries that must all lead to LoginActivity once the session has ended; this
     * includes the nickname and the customer service row.
     */
    private static final int[] ENTRIES = {R.id.tv_nickname, R.id.ll_info, R.id.mine_set, R.id.ll_action_ing,
            R.id.ll_action_ing_l, R.id.ll_action_ed, R.id.ll_action_ed_l, R.id.ll_account, R.id.ll_collect,
            R.id.ll_addr, R.id.ll_online};

    /**
     * Set by each mineTab() call; tests use it to tap the bottom tabs, which sit outside the
     * fragment's view.
     */
    private MainActivity main;

    /** The mine tab of the main screen, shown. */
    private View mineTab() {
        main = start(MainActivity.class);
        click(main.findViewById(R.id.tv_tab_mine));
        // The tab is found by type among all the fragments the manager holds, so it does not
        // matter how MainActivity tagged or added it.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Reached when tapping the tab added no MineFragment.
        throw new AssertionError("no mine tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the entry and opens the screen it started, which must be cls. */
    private <T extends Activity> T opens(View root, int id, Class<T> cls) throws Exception {
        click(root.findViewById(id));
        return follow(cls);
    }

    @Test
    public void loggedInTheTabShowsTheUserAndOpensEachEntry() throws Exception {
        loginAs(BUYER);
        View mine = mineTab();
        // The nickname is filled from BUYER's record on the server, so it is only there once the
        // answer has come in.
        waitUntil(() -> "演示买家".equals(text(mine, R.id.tv_nickname)));
        // The balance is shown with two decimals, so the server's 1000 for this user reads
        // "1000.00".
        assertEquals("1000.00", text(mine, R.id.tv_ye));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_gender).getVisibility());

        // shown again, the tab reloads the user
        server.data.user(BUYER).nickname = "改过的昵称";
        // Going to home and back makes the tab load the user again; the same view object mine must
        // then show the changed nickname, so the fragment keeps its view across tab switches.
        click(main.findViewById(R.id.tv_tab_home));
        click(main.findViewById(R.id.tv_tab_mine));
        waitUntil(() -> "改过的昵称".equals(text(mine, R.id.tv_nickname)));

        opens(mine, R.id.ll_info, MineInfoActivity.class);
        opens(mine, R.id.mine_set, SettingsActivity.class);
        // Before ll_sale is tapped the order rows open the buyer's screens; after the tap the same
        // rows open the seller's screens.
        opens(mine, R.id.ll_action_ing_l, MineBuysActivity.class);
        opens(mine, R.id.ll_action_ed_l, MineOrderBuyActivity.class);
        click(mine.findViewById(R.id.ll_sale));
        // Tapping ll_sale switches the tab to sale mode, which the test sees as tv_sale taking
        // word_color1.
        assertEquals(main.getResources().getColor(R.color.word_color1), ((TextView) mine.findViewById(R.id.tv_sale)).getCurrentTextColor());
        opens(mine, R.id.ll_action_ing_l, MineSalesActivity.class);
        opens(mine, R.id.ll_action_ed, MineOrderSaleActivity.class);
        opens(mine, R.id.ll_account, MineWalletActivity.class);
        opens(mine, R.id.ll_collect, MineCollectsActivity.class);
        opens(mine, R.id.ll_addr, AddressActivity.class);
    }

    @Test
    public void anAnswerAfterTheScreenClosedIsOnlyStored() throws Exception {
        loginAs(BUYER);
        server.data.user(BUYER).nickname = "关闭后到的昵称";
        // setup() runs the activity through create, start and resume, so it is fully shown before
        // the mine tab is tapped.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        synchronized (server) { // the server answers once the screen is gone
            click(screen.get().findViewById(R.id.tv_tab_mine));
            screen.pause().stop().destroy();
        }
        // The screen is destroyed by now, so the only place the late answer can show up is the
        // user that LoginHelper stores.
        waitUntil(() -> "关闭后到的昵称".equals(LoginHelper.getUserInfo().getNickname()));
    }

    @Test
    public void customerServicePhoneOpensTheDialler() throws Exception {
        loginAs(BUYER);
        View mine = mineTab();
        waitUntil(() -> "演示买家".equals(text(mine, R.id.tv_nickname)));
        // Registers an activity for a dial intent with this exact number; the app's dial request
        // then resolves to it under Robolectric.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4008001234"));
        ResolveInfo dialler = new ResolveInfo();
        dialler.activityInfo = new ActivityInfo();
        dialler.activityInfo.packageName = "dialler";
        dialler.activityInfo.name = "Dialler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialler);

        click(mine.findViewById(R.id.ll_online));
        // (the home tab, shown first, may have put up its order reminder before)
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.md_tv1) != null
                && "4008001234".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.md_tv1)));
        Dialog call = ShadowDialog.getLatestDialog();
        // md_tv3 is the dialog's go-ahead button, the same one that confirms clearing in
        // SearchTest.
        click(call.findViewById(R.id.md_tv3));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:4008001234", started.getDataString());

        // With an empty service number the tab shows a toast instead of the dialog.
        server.data.kefu_phone = "";
        click(mine.findViewById(R.id.ll_online));
        waitUntil(() -> "暂无客服电话".equals(toast()));
    }

    @Test
    public void loggedOutTheTabShowsSoAndEveryEntryOpensLogin() throws Exception {
        loginAs(BUYER);
        View mine = mineTab();
        waitUntil(() -> "演示买家".equals(text(mine, R.id.tv_nickname)));
        // the session ends on the server (another device logged in)
        server.login(BUYER);
        click(main.findViewById(R.id.tv_tab_home));
        click(main.findViewById(R.id.tv_tab_mine));
        waitUntil(() -> "登录/注册".equals(text(mine, R.id.tv_nickname)));
        // In the logged-out state the money fields fall back to zero with two decimals, and the
        // gender icon is hidden rather than left as it was.
        assertEquals("0.00", text(mine, R.id.tv_ye));
        assertEquals("出售额: 0.00", text(mine, R.id.tv_sale_money));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_gender).getVisibility());
        for (int id : ENTRIES) {
            opens(mine, id, LoginActivity.class);
        }
    }
}
