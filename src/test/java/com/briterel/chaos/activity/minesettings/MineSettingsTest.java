/*
 * Robolectric tests for the account screens opened from settings: changing the phone, changing the
 * password, unbinding WeChat and QQ, and sending feedback. Each flow types into fields, commits,
 * and waits for a toast, a started screen or the screen closing, then checks the result on the
 * stub server and in LoginHelper. Codes are never guessed: sendCode taps the send button and reads
 * the code the server stored under the mobile and the scene.
 */
package com.briterel.chaos.activity.minesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.activity.login.MobileLoginActivity;
import com.briterel.chaos.activity.mine.SettingsActivity;
import com.briterel.chaos.myhelper.LoginHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineSettingsTest extends AppTestBase {
    private static final String BUYER = "13800000001";
    private static final String SELLER = "13800000002";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the commit button and waits for the answer: a message or the screen closing. */
    private void commit(Activity a) throws Exception {
        click(a.findViewById(R.id.btn_commit));
        // Any of the three outcomes ends the wait, so callers check which one happened; input
        // refused locally is clicked directly, with no wait.
        waitUntil(() -> toast() != null || nextStarted() != null || a.isFinishing());
    }

    /** Asks the screen for a code and returns the one the server sent. */
    private String sendCode(Activity a, String mobile, String scene) throws Exception {
        click(a.findViewById(R.id.tv_vertify));
        // Codes are stored under the mobile and the scene joined by a slash.
        waitUntil(() -> server.data.codes.containsKey(mobile + "/" + scene));
        return server.data.codes.get(mobile + "/" + scene).code;
    }

    @Test
    public void phoneIsChangedAfterThePasswordAndACode() throws Exception {
        loginAs(BUYER);
        ModifyPhone1Activity step1 = start(ModifyPhone1Activity.class);
        // An empty password is refused at once with a toast, so this click needs no wait.
        click(step1.findViewById(R.id.btn_commit));
        assertEquals("请输入登录密码", toast());
        type(step1, R.id.et_pw, "wrong1");
        commit(step1);
        assertEquals("密码错误", toast());
        type(step1, R.id.et_pw, "123456");
        commit(step1);
        ModifyPhone2Activity step2 = follow(ModifyPhone2Activity.class);

        // On step 2, et_pw takes the new mobile; the seller's number is already registered, so it
        // is refused even with a valid code.
        type(step2, R.id.et_pw, SELLER);
        String code = sendCode(step2, SELLER, "7");
        type(step2, R.id.et_vertify, code);
        commit(step2);
        assertEquals("该手机号已注册", toast());
        type(step2, R.id.et_pw, "13900000007");
        code = sendCode(step2, "13900000007", "7");
        // This picks a code that differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(step2, R.id.et_vertify, code.equals("000000") ? "111111" : "000000");
        commit(step2);
        assertEquals("验证码错误", toast());
        type(step2, R.id.et_vertify, code);
        commit(step2);
        follow(ModifyPhoneSucActivity.class);
        assertTrue(step1.isFinishing());
        assertTrue(step2.isFinishing());
        assertEquals("演示买家", server.data.user("13900000007").nickname);
        assertNull(server.data.user(BUYER));
        assertEquals("13900000007", LoginHelper.getMobile());
        // Success closes both steps and moves the user record to the new number with its nickname
        // kept; LoginHelper's stored mobile and user info follow.
        assertEquals("13900000007", LoginHelper.getUserInfo().getMobile());
    }

    @Test
    public void passwordIsChangedWithACodeThenOnlyTheNewOneLogsIn() throws Exception {
        loginAs(BUYER);
        // Settings is started first so the test can check that it closes together with step 1 once
        // the password changes.
        SettingsActivity settings = start(SettingsActivity.class);
        ModifyPw1Activity step1 = start(ModifyPw1Activity.class);
        assertEquals(BUYER, text(step1, R.id.tv_mobile));
        String code = sendCode(step1, BUYER, "2");
        type(step1, R.id.et_vertify, code.equals("000000") ? "111111" : "000000");
        commit(step1);
        assertEquals("验证码错误", toast());
        type(step1, R.id.et_vertify, code);
        commit(step1);
        ModifyPw2Activity step2 = follow(ModifyPw2Activity.class);

        // Five characters is below the 6–12 range, so this fails before the two fields are
        // compared.
        type(step2, R.id.et_pw1, "abc12");
        click(step2.findViewById(R.id.btn_commit));
        assertEquals("请输入长度为6-12位的密码", toast());
        type(step2, R.id.et_pw1, "abc123");
        type(step2, R.id.et_pw2, "abc124");
        click(step2.findViewById(R.id.btn_commit));
        assertEquals("两次密码输入不一致，请重新输入", toast());
        type(step2, R.id.et_pw2, "abc123");
        commit(step2);
        assertEquals("密码修改成功，请重新登录", toast());
        assertTrue(step1.isFinishing());
        assertTrue(settings.isFinishing());
        follow(LoginActivity.class);
        assertFalse(LoginHelper.isLogin());

        MobileLoginActivity login = start(MobileLoginActivity.class);
        type(login, R.id.edit_phone, BUYER);
        type(login, R.id.edit_password, "123456");
        click(login.findViewById(R.id.tv_commit));
        waitUntil(() -> toast() != null);
        // The old password is refused once the change has gone through.
        assertEquals("密码错误", toast());
        type(login, R.id.edit_password, "abc123");
        click(login.findViewById(R.id.tv_commit));
        waitUntil(login::isFinishing);
        // The token LoginHelper keeps after login is the one the stub server holds for the buyer.
        assertEquals(server.data.user(BUYER).token, LoginHelper.getToken());
    }

    /** Confirms unbinding the row in the dialog that opens. */
    private void unbind(Activity a, int row) throws Exception {
        click(a.findViewById(row));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3));
    }

    @Test
    public void wechatAndQqAreUnbound() throws Exception {
        loginAs(SELLER);
        MineThirdActivity third = start(MineThirdActivity.class);
        // 0 is View.VISIBLE; the seller starts with both WeChat and QQ bound.
        assertEquals(0, third.findViewById(R.id.ll_wechat).getVisibility());
        assertEquals(0, third.findViewById(R.id.ll_qq).getVisibility());
        unbind(third, R.id.ll_wechat);
        waitUntil(() -> third.findViewById(R.id.ll_wechat).getVisibility() != 0);
        // Unbinding WeChat clears only wx_openid; the QQ binding and its row stay.
        assertEquals("", server.data.user(SELLER).wx_openid);
        assertEquals("qq_demo_seller", server.data.user(SELLER).qq_openid);
        assertEquals(0, third.findViewById(R.id.ll_qq).getVisibility());
        unbind(third, R.id.ll_qq);
        // With both bindings gone, the empty view is shown.
        waitUntil(() -> third.findViewById(R.id.ll_empty).getVisibility() == 0);
        assertEquals("", server.data.user(SELLER).qq_openid);
        assertEquals("暂无授权绑定", text(third, R.id.tv_empty));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        loginAs(BUYER);
        FeedbackActivity feedback = start(FeedbackActivity.class);
        click(feedback.findViewById(R.id.btn_commit));
        assertEquals("请输入您的建议和意见", toast());
        type(feedback, R.id.et_reportcontent, "希望增加更多尺码");
        commit(feedback);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加更多尺码", server.data.feedbacks.get(0).msg);

        // with the session ended, the message asks to log in again
        LoginHelper.setToken("old");
        FeedbackActivity again = start(FeedbackActivity.class);
        type(again, R.id.et_reportcontent, "再来一条");
        commit(again);
        assertEquals("请先登录", toast());
        follow(LoginActivity.class);
        // The refused second message is not stored, so there is still one feedback.
        assertEquals(1, server.data.feedbacks.size());
    }
}
