/*
 * Single callback to switch the goods page to its details, smoothly or not.
 */
package com.briterel.chaos.myinterfaces;

/**
 * 商品页切换到图文详情
 */
public interface SlideDetailsLayoutListener {
    void openDetails(boolean smooth);
}
