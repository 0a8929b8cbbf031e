/*
 * Exercises the wallet screens against the server's data: the balance page and its redirect to
 * login, the paged bill list, the paged withdrawal records, the withdrawal form's checks and its
 * verification-code dialog. The helpers chain in a fixed order: form() logs in and waits for the
 * balance, the test fills the fields, submit() presses the button and returns the newly opened
 * code dialog, and enterCode() types into it. Most tests act as BUYER, whose server balance is
 * 1000.00 unless a test changes it first.
 */
package com.briterel.chaos.activity.minewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.stub.Data;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class WalletTest extends AppTestBase {
    /**
     * Account used by most tests; form() and the wrong-code test both rely on its balance starting
     * at 1000.00 on the server.
     */
    private static final String BUYER = "13800000001";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Rows the list shows, less its refresh row and footer. */
    private static int rows(Activity a) {
        // For example, ten visible bills give an item count of 12, which returns 10.
        return ((LFRecyclerView) a.findViewById(R.id.rlv)).getAdapter().getItemCount() - 2;
    }

    /** Scrolls the list to the row and lets it lay out. */
    private LFRecyclerView scrollTo(Activity a, int position) throws Exception {
        LFRecyclerView rlv = a.findViewById(R.id.rlv);
        rlv.scrollToPosition(position);
        pass(100);
        return rlv;
    }

    private MineWithdrawalActivity form() throws Exception {
        loginAs(BUYER);
        MineWithdrawalActivity w = start(MineWithdrawalActivity.class);
        // The form compares the amount with this loaded balance, so waiting here keeps the
        // over-balance check from meeting a missing balance, which the form refuses with its own
        // toast.
        waitUntil(() -> "1000.00".equals(text(w, R.id.tv_money_mark)));
        return w;
    }

    /** Submits the form and returns the code dialog that opens. */
    private Dialog submit(MineWithdrawalActivity w) throws Exception {
        // Taken before the click so the wait can tell a newly opened dialog from one left over
        // from an earlier submit, by reference.
        Dialog before = ShadowDialog.getLatestDialog();
        click(w.findViewById(R.id.btn_do));
        // Both conditions matter: a new dialog that is not yet showing would be returned too
        // early.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types the code one digit at a time, as the keyboard does. */
    private void enterCode(Dialog d, String code) {
        EditText edit = d.findViewById(R.id.edit_code);
        for (char c : code.toCharArray()) {
            // Each append is one edit, as a keystroke would be; the last test shows a whole code
            // set in one step is also accepted.
            edit.append(String.valueOf(c));
        }
    }

    @Test
    public void walletShowsTheBalanceOrGoesToLogin() throws Exception {
        loginAs(BUYER);
        // Changed before the screen starts, so the value it fetches is the new one; the next check
        // shows the fetched value is also stored with the logged-in user.
        server.data.user(BUYER).user_money = "1234.50";
        MineWalletActivity wallet = start(MineWalletActivity.class);
        assertEquals("我的账户", text(wallet, R.id.tv_common_title));
        waitUntil(() -> "1234.50".equals(text(wallet, R.id.tv_money)));
        assertEquals("1234.50", LoginHelper.getUserInfo().getUser_money());
        click(wallet.findViewById(R.id.ll_account));
        follow(MineWalletListActivity.class);
        click(wallet.findViewById(R.id.ll_withdrawals));
        follow(MineWithdrawalActivity.class);

        // An unknown token makes the wallet finish itself and open the login screen instead of
        // showing a balance.
        LoginHelper.setToken("expired");
        MineWalletActivity again = start(MineWalletActivity.class);
        waitUntil(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void billsArePaged() throws Exception {
        loginAs(BUYER);
        MineWalletListActivity list = start(MineWalletListActivity.class);
        assertEquals("账户明细", text(list, R.id.tv_common_title));
        // The first page holds ten bills.
        waitUntil(() -> rows(list) == 10);
        View rlv = list.findViewById(R.id.rlv);
        assertNotNull(findText(rlv, "提现到支付宝"));
        assertNotNull(findText(rlv, "-200.00"));
        // a refresh loads page 1 again in place of the rows shown
        Data.Bill bill = new Data.Bill();
        bill.desc = "出售商品收入";
        bill.user_money = "+88.00";
        // Inserted at the front, so after the refresh it is visible while the count stays at 10,
        // showing that page 1 replaced the rows rather than being appended.
        server.data.user(BUYER).bills.add(0, bill);
        pullToRefresh(rlv);
        waitUntil(() -> findText(rlv, "+88.00") != null);
        assertEquals(10, rows(list));
        // Position 11 is the footer after the refresh row and ten bills; the next page brings two
        // more, 12 in all, and the load-more label then goes away because there is no further
        // page.
        loadMore(scrollTo(list, 11));
        waitUntil(() -> rows(list) == 12);
        assertNull(findText(rlv, "点击加载更多"));
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void withdrawPartOfTheBalanceWithTheCode() throws Exception {
        MineWithdrawalActivity w = form();
        // Choosing WeChat sets both the bill's description and the record's bank name checked
        // below.
        click(w.findViewById(R.id.tv_chose_wx));
        type(w, R.id.et_money, "100");
        type(w, R.id.et_name_ali, "张三");
        type(w, R.id.et_account_com, "zs_wx");
        Dialog dialog = submit(w);
        // The masked number keeps the account's first three and last four digits.
        assertEquals("已向您138****0001的手机号发送验证码", ((TextView) dialog.findViewById(R.id.tv_mark)).getText().toString());
        // Codes are stored under the account followed by "/10"; entering the right one submits
        // without a further button press.
        enterCode(dialog, server.data.codes.get(BUYER + "/10").code);
        waitUntil(w::isFinishing);
        assertEquals("提交成功", toast());

        Data.User u = server.data.user(BUYER);
        // 1000.00 minus 100 leaves 900.00, and the new bill and record are at index 0, newest
        // first.
        assertEquals("900.00", u.user_money);
        assertEquals("提现到微信", u.bills.get(0).desc);
        assertEquals("-100.00", u.bills.get(0).user_money);
        assertEquals("微信", u.withdrawals.get(0).bank_name);
        assertEquals("zs_wx", u.withdrawals.get(0).bank_card);
        assertEquals("张三", u.withdrawals.get(0).realname);

        // A freshly started wallet and bill list must both show the change the server made.
        MineWalletActivity wallet = start(MineWalletActivity.class);
        waitUntil(() -> "900.00".equals(text(wallet, R.id.tv_money)));
        click(wallet.findViewById(R.id.ll_account));
        MineWalletListActivity bills = follow(MineWalletListActivity.class);
        waitUntil(() -> findText(bills.findViewById(R.id.rlv), "提现到微信") != null);
        assertNotNull(findText(bills.findViewById(R.id.rlv), "-100.00"));
    }

    @Test
    public void withdrawalRecordsArePaged() throws Exception {
        MineWithdrawalActivity w = form();
        assertEquals("提现记录", text(w, R.id.tv_common_right));
        click(w.findViewById(R.id.tv_common_right));
        MineWithdrawalListActivity records = follow(MineWithdrawalListActivity.class);
        // BUYER starts with exactly one withdrawal record.
        waitUntil(() -> rows(records) == 1);
        View rlv = records.findViewById(R.id.rlv);
        assertNotNull(findText(rlv, "支付宝"));
        // Records write the amount with a space after the minus sign, unlike the bill list's
        // "-200.00".
        assertNotNull(findText(rlv, "- 200.00"));
        assertNotNull(findText(rlv, "提现成功"));
        // A single short page leaves nothing to load, so the load-more label disappears and the
        // count stays at 1.
        loadMore(rlv);
        waitUntil(() -> findText(rlv, "点击加载更多") == null);
        assertEquals(1, rows(records));
        assertEquals(View.GONE, records.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void emptyListsShowTheEmptyView() throws Exception {
        // This second account has neither bills nor withdrawal records.
        loginAs("13800000002");
        Activity bills = start(MineWalletListActivity.class);
        Activity records = start(MineWithdrawalListActivity.class);
        waitUntil(() -> bills.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                && records.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(bills) + rows(records));
    }

    @Test
    public void theFormIsCheckedBeforeAnyCodeIsSent() throws Exception {
        MineWithdrawalActivity w = form();
        // The checks run in order: empty or "." counts as zero, 1000.01 exceeds the 1000.00
        // balance, then the holder's name, then the account; each toast means no code was asked
        // for.
        click(w.findViewById(R.id.btn_do));
        assertEquals("提现金额不能为0", toast());
        type(w, R.id.et_money, ".");
        click(w.findViewById(R.id.btn_do));
        assertEquals("提现金额不能为0", toast());
        type(w, R.id.et_money, "1000.01");
        click(w.findViewById(R.id.btn_do));
        assertEquals("可提现金额不足", toast());
        click(w.findViewById(R.id.tv_money_all));
        assertEquals("1000.00", text(w, R.id.et_money));
        click(w.findViewById(R.id.btn_do));
        assertEquals("请填写用户名", toast());
        type(w, R.id.et_name_ali, "张三");
        click(w.findViewById(R.id.btn_do));
        assertEquals("请填写提现账号", toast());
        type(w, R.id.et_account_com, "zs@example.com");
        // the bank panel asks for its own fields; the channel name and account typed above are no bank
        click(w.findViewById(R.id.tv_chose_bank));
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_bank).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ll_com).getVisibility());
        click(w.findViewById(R.id.btn_do));
        assertEquals("请填写开户行", toast());
        type(w, R.id.et_acc_bank, "招商银行");
        type(w, R.id.et_name_bank, "张三");
        click(w.findViewById(R.id.btn_do));
        assertEquals("请填写银行卡号", toast());

        // without a balance from the server nothing is sent either
        server.data.user(BUYER).user_money = null;
        MineWithdrawalActivity unknown = start(MineWithdrawalActivity.class);
        // The wait makes sure the null balance has been fetched before the amount is checked.
        waitUntil(() -> LoginHelper.getUserInfo().getUser_money() == null);
        type(unknown, R.id.et_money, "100");
        click(unknown.findViewById(R.id.btn_do));
        assertEquals("数据还没更新，请稍后", toast());
        // No code was ever issued during this test, so none of the refusals above reached the
        // server.
        assertTrue(server.data.codes.isEmpty());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheDialogOpensAgain() throws Exception {
        MineWithdrawalActivity w = form();
        type(w, R.id.et_money, "100");
        type(w, R.id.et_name_ali, "张三");
        type(w, R.id.et_account_com, "zs@example.com");
        Dialog first = submit(w);
        String code = server.data.codes.get(BUYER + "/10").code;
        // Picks whichever of two fixed codes differs from the real one, so the entry is always
        // wrong.
        enterCode(first, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> toast() != null);
        assertEquals("验证码错误", toast());
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isShowing());
        // The refused code leaves the balance and the single existing record untouched.
        assertEquals("1000.00", server.data.user(BUYER).user_money);
        assertEquals(1, server.data.user(BUYER).withdrawals.size());

        // closed and tried again within the resend wait: the server refuses a new code, the dialog opens anyway
        Dialog second = ShadowDialog.getLatestDialog();
        click(second.findViewById(R.id.iv_close));
        assertFalse(second.isShowing());
        Dialog third = submit(w);
        // The stored code is unchanged, showing the server issued no new one while the dialog
        // still opened.
        assertEquals(code, server.data.codes.get(BUYER + "/10").code);

        // once the countdown ends, the label asks for a new code in a fresh dialog
        TextView resend = third.findViewById(R.id.tv_send);
        // The resend label stays unclickable until the 60-second countdown, run here by idling the
        // main looper, has finished.
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", resend.getText().toString());
        // Emptying the codes lets the server issue a fresh one on the next request.
        server.data.codes.clear(); // the server's resend wait has passed
        click(resend);
        waitUntil(() -> ShadowDialog.getLatestDialog() != third && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(third.isShowing());
        assertNotNull(server.data.codes.get(BUYER + "/10"));

        // a code pasted in one step is sent as if typed
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.edit_code);
        edit.setText(server.data.codes.get(BUYER + "/10").code);
        waitUntil(w::isFinishing);
        assertEquals("提交成功", toast());
    }
}
