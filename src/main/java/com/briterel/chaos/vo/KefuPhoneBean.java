/*
 * The phone number arrives directly as the String result.
 */
package com.briterel.chaos.vo;

/**
 * 客服电话
 */
public class KefuPhoneBean {
    private String result;

    public String getResult() {
        return result;
    }
}
