/*
 * Checks the login screens against the test server: the login hub, password login, code login,
 * registration, password reset and WeChat login with phone binding. Codes are taken from
 * `server.data.codes`, keyed as mobile plus "/" plus scene. Success is judged by the screen
 * finishing and by `LoginHelper` holding the token of the server's user. Screens that led into a
 * login are expected to finish along with it.
 */
package com.briterel.chaos.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.chaos.AppTestBase;
import com.briterel.chaos.R;
import com.briterel.chaos.activity.browser.BrowserActivity;
import com.briterel.chaos.myhelper.LoginHelper;

import org.junit.Test;

public class LoginTest extends AppTestBase {
    private static final String BUYER = "13800000001";

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code on the screen and returns the one the server sent (and printed). */
    private String sendCode(Activity a, String mobile, String scene) throws Exception {
        type(a, R.id.edit_phone, mobile);
        click(a.findViewById(R.id.tv_vertify));
        // The wait also ends on a toast, so a refused request does not wait forever; the lookup
        // then reads the code stored under the scene's key.
        waitUntil(() -> server.data.codes.containsKey(mobile + "/" + scene) || toast() != null);
        return server.data.codes.get(mobile + "/" + scene).code;
    }

    private void commitAndWait(Activity a) throws Exception {
        click(a.findViewById(R.id.tv_commit));
        // A commit ends either by closing the screen or by a toast, and each test checks which of
        // the two happened.
        waitUntil(() -> a.isFinishing() || toast() != null);
    }

    @Test
    public void loginHubLogsOutAndLeadsOn() throws Exception {
        // A token is stored first, so the following check shows that opening the hub clears it.
        LoginHelper.setToken("old");
        LoginActivity hub = start(LoginActivity.class);
        assertFalse(LoginHelper.isLogin());
        click(hub.findViewById(R.id.tv_mobile));
        assertEquals(MobileLoginActivity.class.getName(), nextStarted());
        follow(MobileLoginActivity.class);
        click(hub.findViewById(R.id.tv_register));
        follow(RegisterActivity.class);
        click(hub.findViewById(R.id.mine_toolbar_set));
        // The toolbar button closes the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity hub = start(LoginActivity.class);
        MobileLoginActivity login = start(MobileLoginActivity.class);
        click(login.findViewById(R.id.tv_commit));
        assertEquals("请输入手机号", toast());
        type(login, R.id.edit_phone, BUYER);
        click(login.findViewById(R.id.tv_commit));
        assertEquals("请输入密码", toast());
        type(login, R.id.edit_password, "wrong1");
        commitAndWait(login);
        assertEquals("密码错误", toast());
        assertFalse(LoginHelper.isLogin());

        type(login, R.id.edit_password, "123456");
        commitAndWait(login);
        // A correct password closes the login screen and also the hub opened before it.
        assertTrue(login.isFinishing());
        assertTrue(hub.isFinishing());
        assertEquals(server.data.user(BUYER).token, LoginHelper.getToken());
        assertEquals(BUYER, LoginHelper.getMobile());
        assertEquals("演示买家", LoginHelper.getUserInfo().getNickname());
    }

    @Test
    public void codeLoginAndResendWait() throws Exception {
        QuickLoginActivity login = start(QuickLoginActivity.class);
        String code = sendCode(login, BUYER, "11");
        // After a code is sent, the button counts down, and the wait ends once it shows the
        // remaining seconds.
        waitUntil(() -> ((TextView) login.findViewById(R.id.tv_vertify)).getText().toString().endsWith("秒后重新获取"));
        // a second request within the wait is refused with the server's message
        click(login.findViewById(R.id.tv_vertify));
        waitUntil(() -> toast() != null);
        assertEquals("验证码已发送，请勿重复发送", toast());

        // Chooses a code that cannot equal the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(login, R.id.edit_vertify, code.equals("000000") ? "111111" : "000000");
        commitAndWait(login);
        assertEquals("验证码错误", toast());
        type(login, R.id.edit_vertify, code);
        commitAndWait(login);
        assertTrue(login.isFinishing());
        assertEquals(server.data.user(BUYER).token, LoginHelper.getToken());
    }

    @Test
    public void registerChecksThenRegistersAndLogsIn() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class);
        click(reg.findViewById(R.id.tv_agree));
        Intent page = follow(BrowserActivity.class).getIntent();
        // The agreement link opens the browser on info page 46.
        assertTrue(page.getStringExtra("url").endsWith("h5/info?id=46"));

        click(reg.findViewById(R.id.tv_commit));
        assertEquals("请勾选同意用户协议", toast());
        click(reg.findViewById(R.id.iv_agree));
        click(reg.findViewById(R.id.tv_commit));
        assertEquals("请输入手机号", toast());
        // Scene "0" is used for the registration code, against "11" for code login, "2" for
        // password reset and "9" for binding.
        String code = sendCode(reg, "13900000009", "0");
        type(reg, R.id.edit_vertify, code);
        type(reg, R.id.edit_password, "12345");
        click(reg.findViewById(R.id.tv_commit));
        // A five-character password is refused by the 6 to 12 length check before anything is
        // sent.
        assertEquals("请输入长度为6-12位的密码", toast());
        type(reg, R.id.edit_password, "abcdef");
        commitAndWait(reg);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        assertNotNull(server.data.user("13900000009"));
        assertEquals(server.data.user("13900000009").token, LoginHelper.getToken());
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        MobileLoginActivity opener = start(MobileLoginActivity.class);
        click(opener.findViewById(R.id.tv_forget));
        ForgetActivity forget = follow(ForgetActivity.class);
        assertEquals("找回密码", ((TextView) forget.findViewById(R.id.tv_title)).getText().toString());
        String code = sendCode(forget, BUYER, "2");
        type(forget, R.id.edit_vertify, code);
        type(forget, R.id.edit_password, "newpass1");
        click(forget.findViewById(R.id.tv_commit));
        waitUntil(() -> forget.isFinishing());
        MobileLoginActivity login = follow(MobileLoginActivity.class);
        type(login, R.id.edit_phone, BUYER);
        type(login, R.id.edit_password, "123456");
        commitAndWait(login);
        // After the reset, the old password is refused and only the new one logs in.
        assertEquals("密码错误", toast());
        type(login, R.id.edit_password, "newpass1");
        commitAndWait(login);
        assertTrue(LoginHelper.isLogin());
        // no login screen is left open
        assertTrue(login.isFinishing());
        assertTrue(opener.isFinishing());
    }

    @Test
    public void wechatLoginBindsAPhoneOnceThenGoesStraightIn() throws Exception {
        LoginActivity hub = start(LoginActivity.class);
        click(hub.findViewById(R.id.tv_wechat));
        waitUntil(() -> nextStarted() != null);
        // The first WeChat login has no bound phone, so the reset screen opens with the bind
        // title.
        ForgetActivity bind = follow(ForgetActivity.class);
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        String code = sendCode(bind, "13900000008", "9");
        type(bind, R.id.edit_vertify, code);
        type(bind, R.id.edit_password, "abcdef");
        commitAndWait(bind);
        assertEquals("关联成功", toast());
        assertTrue(bind.isFinishing());
        assertEquals(server.data.user("13900000008").token, LoginHelper.getToken());
        // Binding stores a WeChat open id on the new user.
        assertFalse(server.data.user("13900000008").wx_openid.isEmpty());

        LoginActivity again = start(LoginActivity.class);
        assertFalse(LoginHelper.isLogin());
        click(again.findViewById(R.id.tv_wechat));
        waitUntil(() -> again.isFinishing());
        // On the second WeChat login the account is already bound, so the hub closes without
        // starting any screen and the stored mobile is the bound one.
        assertEquals(null, nextStarted());
        assertEquals("13900000008", LoginHelper.getMobile());
        assertTrue(LoginHelper.isLogin());
    }
}
