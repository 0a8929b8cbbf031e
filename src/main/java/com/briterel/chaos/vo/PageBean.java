/*
 * Paging position sent with list responses: total page count and current page number.
 */
package com.briterel.chaos.vo;

/**
 * 分页信息
 */
public class PageBean {
    private int totalPages;
    private int nowPage;

    public int getTotalPages() {
        return totalPages;
    }

    public int getNowPage() {
        return nowPage;
    }
}
