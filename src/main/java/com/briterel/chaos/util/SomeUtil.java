/*
 * Static string, size and hashing helpers that keep no state between calls.
 */
package com.briterel.chaos.util;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 常用工具方法
 */
public class SomeUtil {

    /**
     * 字符串为null或只有空白时返回true
     */
    public static boolean isStrNull(String str) {
        // trim drops characters up to U+0020, so " \t" counts as empty but a full-width space does
        // not.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 与isStrNull相同：不可用（空）时返回true
     */
    public static boolean isStrNormal(String str) {
        return isStrNull(str);
    }

    /**
     * dp转像素
     */
    public static int convertToDp(Context context, int dp) {
        // Converts dp to pixels: multiplies by screen density and adds 0.5 before truncating,
        // which rounds. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 手机号中间四位显示为*
     */
    public static String anonymousMoble(String mobile) {
        // Null or shorter input comes back unchanged. "12345678901" becomes "123****8901", and any
        // characters past the eleventh stay after the stars.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 去掉所有空白
     */
    public static String removeTrim(String str) {
        // \s matches ASCII whitespace only by default, so full-width spaces remain. Null input
        // gives an empty string.
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * 只含汉字、字母、数字、空格和 -_#()（）,，. 时返回true
     */
    public static boolean isValidTagAndAlias(String str) {
        // The whole string must match the class, which includes the common CJK ideograph range. So
        // "Tag 1" passes and "a@b" fails.
        return !TextUtils.isEmpty(str) && str.matches("[\\u4e00-\\u9fa5A-Za-z0-9 \\-_#()（）,，.]+");
    }

    /**
     * 小写十六进制MD5
     */
    public static String getMD5ofStr(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, and %02x pads it to two lowercase
                // hex digits, giving 32 characters for MD5's 16 bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
