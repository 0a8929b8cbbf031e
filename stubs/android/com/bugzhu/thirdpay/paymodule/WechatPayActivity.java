/*
 * Stand-in for the payment module (com.bugzhu.thirdpay.paymodule), which can't be had here: its
 * WeChat pay screen (given the "wechat" extra), answering as PayClientActivity says.
 */
package com.bugzhu.thirdpay.paymodule;

public class WechatPayActivity extends PayClientActivity {
}
