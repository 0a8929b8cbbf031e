/*
 * Holds one search history row, built only through the constructor; just the name has a getter, so
 * id, type and date are stored but not read here.
 */
package com.briterel.chaos.vo;

/**
 * 一条搜索历史（本地数据库historytable的一行）
 */
public class SearchHistoryBean {
    private int id;
    private String historyName;
    private int historyType;
    private String historyDate;

    public SearchHistoryBean(int id, String historyName, int historyType, String historyDate) {
        this.id = id;
        this.historyName = historyName;
        this.historyType = historyType;
        this.historyDate = historyDate;
    }

    public String getHistoryName() {
        return historyName;
    }
}
