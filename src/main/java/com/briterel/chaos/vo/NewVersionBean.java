/*
 * Holds the version check response: the newest version string, where to get it, and two flags.
 */
package com.briterel.chaos.vo;

/**
 * 版本检查结果
 */
public class NewVersionBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String version;
        private String version_url;
        /**
         * Both flags are strings, so callers compare text such as "1" or "0" rather than booleans.
         */
        private String is_update;
        private String is_open;

        public String getVersion() {
            return version;
        }

        public String getVersion_url() {
            return version_url;
        }

        public String getIs_update() {
            return is_update;
        }

        public String getIs_open() {
            return is_open;
        }
    }
}
