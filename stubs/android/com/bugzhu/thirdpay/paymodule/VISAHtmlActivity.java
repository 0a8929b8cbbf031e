/*
 * Stand-in for the payment module (com.bugzhu.thirdpay.paymodule), which can't be had here: its
 * card payment page (given "order_sn" and "visa_html"), answering as PayClientActivity says.
 */
package com.bugzhu.thirdpay.paymodule;

public class VISAHtmlActivity extends PayClientActivity {
}
