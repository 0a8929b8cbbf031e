/*
 * Stand-in for the payment module (com.bugzhu.thirdpay.paymodule), which can't be had here: the pay
 * ways, numbered as PaymentActivity's pay_way reads them.
 */
package com.bugzhu.thirdpay.paymodule;

public enum PaywayType {
    WECHAT_PAY(1), ALI_PAY(2), VISA_PAY(4);

    private final int type;

    PaywayType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
