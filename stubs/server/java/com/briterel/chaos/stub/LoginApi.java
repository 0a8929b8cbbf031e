/*
 * Part of the server stand-in: SMS codes, registration, the three logins, password reset and
 * third-party accounts. The SMS gateway is stood in for by the server's log, which prints each
 * code sent.
 */
package com.briterel.chaos.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

class LoginApi {
    /** A second code for the same mobile and scene is refused within this time. */
    static final long RESEND_WAIT = 60_000;
    /** A code can be used within this time. */
    static final long CODE_LIFE = 10 * 60_000;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final StubServer s) {
        s.route("send_sms_code", req -> {
            String mobile = req.get("mobile").trim();
            String scene = req.get("scene");
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.Fail("手机号格式不正确");
            }
            boolean known = s.data.user(mobile) != null;
            if ("0".equals(scene) && known) {
                throw new StubServer.Fail("该手机号已注册");
            }
            if (("2".equals(scene) || "11".equals(scene)) && !known) {
                throw new StubServer.Fail("用户不存在");
            }
            Data.Code old = s.data.codes.get(mobile + "/" + scene);
            if (old != null && System.currentTimeMillis() - old.sentAt < RESEND_WAIT) {
                throw new StubServer.Fail("验证码已发送，请勿重复发送");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            s.data.codes.put(mobile + "/" + scene, new Data.Code(code, System.currentTimeMillis()));
            StubServer.log("SMS to " + mobile + " (scene " + scene + "): code " + code);
            return new StubServer.Msg("验证码已发送", null);
        });
        s.route("check_sms_code", req -> {
            checkCode(s, req.get("mobile"), "2", req.get("code"), false);
            return null;
        });
        s.route("login", req -> {
            Data.User u = s.data.user(req.get("username").trim());
            if (u == null) {
                throw new StubServer.Fail("用户不存在");
            }
            if (!u.pwd.equals(req.get("password"))) {
                throw new StubServer.Fail("密码错误");
            }
            return session(u);
        });
        s.route("login_quick", req -> {
            String mobile = req.get("username").trim();
            checkCode(s, mobile, req.get("type"), req.get("check_code"), true);
            return session(known(s, mobile));
        });
        s.route("login_register", req -> {
            String mobile = req.get("username").trim();
            if (s.data.user(mobile) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            checkCode(s, mobile, "0", req.get("code"), true);
            return session(newUser(s, mobile, req.get("password")));
        });
        s.route("login_forget", req -> {
            String mobile = req.get("mobile").trim();
            Data.User u = known(s, mobile);
            checkCode(s, mobile, "2", req.get("code"), true);
            u.pwd = md5("TPSHOP" + req.get("password"));
            return new StubServer.Msg("密码修改成功", null);
        });
        s.route("is_account_number", req -> {
            String openid = req.get("openid");
            for (Data.User u : s.data.users) {
                if (!openid.isEmpty() && openid.equals("2".equals(req.get("type")) ? u.qq_openid : u.wx_openid)) {
                    return session(u);
                }
            }
            throw new StubServer.Fail("用户不存在");
        });
        s.route("third_register", req -> {
            String mobile = req.get("mobile").trim();
            if (s.data.user(mobile) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            if (req.get("openid").isEmpty()) {
                throw new StubServer.Fail("授权信息缺失");
            }
            checkCode(s, mobile, "9", req.get("code"), true);
            Data.User u = newUser(s, mobile, req.get("password"));
            if ("2".equals(req.get("type"))) {
                u.qq_openid = req.get("openid");
            } else {
                u.wx_openid = req.get("openid");
            }
            u.nickname = req.get("nickname");
            u.head_pic = req.get("head_pic");
            return session(u);
        });
    }

    /** Checks the code last sent to mobile for scene; a used code is spent when use is true. */
    static void checkCode(StubServer s, String mobile, String scene, String code, boolean use) throws StubServer.Fail {
        Data.Code sent = s.data.codes.get(mobile.trim() + "/" + scene);
        if (sent == null || !sent.code.equals(code.trim()) || System.currentTimeMillis() - sent.sentAt > CODE_LIFE) {
            throw new StubServer.Fail("验证码错误");
        }
        if (use) {
            s.data.codes.remove(mobile.trim() + "/" + scene);
        }
    }

    private static Data.User known(StubServer s, String mobile) throws StubServer.Fail {
        Data.User u = s.data.user(mobile);
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return u;
    }

    private static Data.User newUser(StubServer s, String mobile, String password) throws StubServer.Fail {
        if (password.trim().length() < 6) {
            throw new StubServer.Fail("密码长度不能少于6位");
        }
        Data.User u = new Data.User();
        u.mobile = mobile;
        u.pwd = md5("TPSHOP" + password);
        s.data.users.add(u);
        return u;
    }

    /** Logs the user in with a new token; the answer is the user as the app reads it. */
    static Map<String, Object> session(Data.User u) {
        u.token = new BigInteger(130, RANDOM).toString(32);
        return user(u);
    }

    static Map<String, Object> user(Data.User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("token", u.token);
        r.put("mobile", u.mobile);
        r.put("nickname", u.nickname);
        r.put("head_pic", u.head_pic);
        r.put("sex", u.sex);
        r.put("user_money", u.user_money);
        r.put("order_success_money", u.order_success_money);
        r.put("sell_amount_money", u.sell_amount_money);
        r.put("wx_openid", u.wx_openid);
        r.put("qq_openid", u.qq_openid);
        return r;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
