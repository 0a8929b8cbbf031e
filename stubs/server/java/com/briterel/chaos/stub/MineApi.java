/*
 * Part of the server stand-in: the user's info and its changes (nickname, head picture, sex),
 * uploaded pictures, the customer-service phone, feedback, the password check and phone change
 * (with the SMS code of scene 7), and unbinding WeChat or QQ.
 */
package com.briterel.chaos.stub;

import java.util.Collections;
import java.util.UUID;

class MineApi {

    static void register(final StubServer s) {
        s.route("user_info", req -> LoginApi.user(s.auth(req)));
        s.route("kefu_phone", req -> s.data.kefu_phone);
        s.route("user_info_update", req -> {
            Data.User u = s.auth(req);
            if (req.params.containsKey("sex")) {
                int sex = req.getInt("sex", 0);
                if (sex != 1 && sex != 2) {
                    throw new StubServer.Fail("性别不正确");
                }
                u.sex = sex;
            }
            if (req.params.containsKey("nickname")) {
                if (req.get("nickname").trim().isEmpty()) {
                    throw new StubServer.Fail("请输入昵称");
                }
                u.nickname = req.get("nickname").trim();
            }
            if (req.params.containsKey("head_pic")) {
                u.head_pic = req.get("head_pic");
            }
            return null;
        });
        s.route("upload_file", req -> {
            s.auth(req);
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                throw new StubServer.Fail("请选择图片");
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            s.data.uploads.put(name, file);
            return Collections.singletonMap("url", req.url("upload/" + name));
        });
        s.route("feedback", req -> {
            Data.User u = s.auth(req);
            if (req.get("msg").trim().isEmpty()) {
                throw new StubServer.Fail("请输入您的建议和意见");
            }
            Data.Feedback f = new Data.Feedback();
            f.mobile = u.mobile;
            f.msg = req.get("msg").trim();
            s.data.feedbacks.add(f);
            return null;
        });
        s.route("check_password", req -> {
            if (!s.auth(req).pwd.equals(LoginApi.md5("TPSHOP" + req.get("password")))) {
                throw new StubServer.Fail("密码错误");
            }
            return null;
        });
        s.route("modify_phone", req -> {
            Data.User u = s.auth(req);
            String mobile = req.get("mobile").trim();
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.Fail("手机号格式不正确");
            }
            if (s.data.user(mobile) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            LoginApi.checkCode(s, mobile, "7", req.get("check_code"), true);
            u.mobile = mobile;
            return null;
        });
        s.route("unbind", req -> {
            Data.User u = s.auth(req);
            if ("1".equals(req.get("type"))) {
                u.wx_openid = "";
            } else if ("2".equals(req.get("type"))) {
                u.qq_openid = "";
            } else {
                throw new StubServer.Fail("类型不正确");
            }
            return null;
        });
    }
}
