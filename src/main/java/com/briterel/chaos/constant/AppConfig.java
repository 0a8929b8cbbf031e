/*
 * Holds a single app-wide flag, written through its static setter.
 */
package com.briterel.chaos.constant;

/**
 * 应用内共享的状态
 */
public class AppConfig {
    /**
     * 是否正在选择收货地址
     */
    private static boolean isAddr;

    public static void setIsAddr(boolean isAddr) {
        AppConfig.isAddr = isAddr;
    }
}
