/*
 * Holds the response to an image upload; its result carries only the stored image url.
 */
package com.briterel.chaos.vo;

/**
 * 上传图片结果
 */
public class MineHeadBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
