/*
 * Stand-in for the payment module (com.bugzhu.thirdpay.paymodule), which can't be had here: each
 * provider screen answers at once, unpaid (824, PaymentActivity's failure code). Only test code
 * sets paid, which answers 802; the app never does.
 */
package com.bugzhu.thirdpay.paymodule;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class PayClientActivity extends Activity {
    /** Set by test code only: the provider answers paid. */
    public static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PayClient", getClass().getSimpleName() + " " + getIntent().getExtras() + (paid ? ": paid" : ": unpaid"));
        setResult(paid ? 802 : 824);
        finish();
    }
}
