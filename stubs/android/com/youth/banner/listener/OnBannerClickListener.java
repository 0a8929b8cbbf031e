/*
 * Stand-in for the banner library's click listener (com.youth.banner), which no registry here
 * serves. The position is 1-based: the first page reports 1.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
