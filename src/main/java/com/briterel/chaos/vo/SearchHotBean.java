/*
 * Holds the hot search response: result is a list of entries, each carrying one keyword string.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 热门搜索词
 */
public class SearchHotBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
