/*
 * Keeps the login session in the "SHARE_DATE" preferences through PreferenceHelper. Token, user
 * id, mobile, first-launch flag and service phone are read and written there directly. The profile
 * bean lives in a static field and is mirrored to preferences as JSON. getUserInfo returns null
 * until init or setUserInfo fills that field; init restores the bean when a token exists and
 * deletes the stored JSON when it does not. Login state rests only on a non-empty token, and
 * logout blanks token, user id and profile while leaving mobile and the other keys.
 */
package com.briterel.chaos.myhelper;

import android.text.TextUtils;

import com.briterel.chaos.application.MyApplication;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.LoginVipInfoBean;

/**
 * 描述：LoginHelper
 */
public class LoginHelper {
    /**
     * Preference key under which the profile bean is stored as a JSON string.
     */
    private static String USER_INFO = "loginInfo";
    private static LoginVipInfoBean.ResultBean mUserInfo;

    public static void init(){
        String token = getToken();
        if(TextUtils.isEmpty(token)){
            PreferenceHelper.remove(MyApplication.getInstance(), "SHARE_DATE", USER_INFO);
        }else {
            // A missing entry reads as "" and is skipped, so mUserInfo keeps whatever it held
            // before.
            String jsonUserInfo = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");
            if(!TextUtils.isEmpty(jsonUserInfo)){
                mUserInfo = JsonUtil.getInstance().jsonObj(jsonUserInfo, LoginVipInfoBean.ResultBean.class);
                if(mUserInfo != null){
                    // Routing the parsed bean through setUserInfo serializes it again and writes
                    // it back under the same key.
                    setUserInfo(mUserInfo);
                }
            }
        }
    }


    public static void  setUserInfo(LoginVipInfoBean.ResultBean userInfo){
        if(userInfo != null){
            updateUserInfo(userInfo);
        }
    }

    public static LoginVipInfoBean.ResultBean getUserInfo(){
        return  mUserInfo;
    }

    /**
     * Replaces the cached bean and persists it in the same step so memory and preferences agree; a
     * null argument changes neither.
     */
    public static void updateUserInfo(LoginVipInfoBean.ResultBean userInfo){
        if(userInfo != null){
            mUserInfo = userInfo;
            PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, JsonUtil.getInstance().objJsonString(userInfo));
        }
    }

    //获取token
    public static String getToken() {
        String token = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "access_token", "");
        return token;
    }

    //设置token
    public static void setToken(String AccessToken) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "access_token", AccessToken);
    }

    //获取userId
    public static String getUserId() {
        String userId = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE",  "user_id", "");
        return userId;
    }

    //设置userId
    public static void setUserId(String uid) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "user_id", uid);
    }

    public static String getMobile() {
        String mobile = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "mobile", "");
        return mobile;
    }

    public static void setMobile(String mobile) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "mobile", mobile);
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public static int getIs_First() {
        int is_first = PreferenceHelper.readInt(MyApplication.getInstance(), "SHARE_DATE", "is_first_in", 0);
        return is_first;
    }

    public static void setIs_First(int isFirst) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "is_first_in", isFirst);
    }

    public static String getKefuPhone() {
        String mobile = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "kefu_phone", "");
        return mobile;
    }

    public static void setKefuPhone(String mobile) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "kefu_phone", mobile);
    }

    /**
     * 登出
     */
    public static void logout() {

        mUserInfo = null;
        // Empty strings are written rather than keys removed; getToken then returns "", so isLogin
        // reports false.
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");

        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "access_token", "");

        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "user_id", "");
    }

    /**
     * 判断是否登陆
     *
     * @return
     */
    public static boolean isLogin() {

        if (!TextUtils.isEmpty(getToken())) {
            return true;
        }
        return false;
    }
}
