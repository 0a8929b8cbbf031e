/*
 * Stand-in for the payment module (com.bugzhu.thirdpay.paymodule), which can't be had here: its
 * Alipay screen (given the "alipay" extra), answering as PayClientActivity says.
 */
package com.bugzhu.thirdpay.paymodule;

public class AlipayClientActivity extends PayClientActivity {
}
