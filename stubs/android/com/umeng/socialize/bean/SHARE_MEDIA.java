/*
 * Stand-in for the sign-in and share service (com.umeng.socialize), which can't be had here.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, WEIXIN_CIRCLE, SINA
}
