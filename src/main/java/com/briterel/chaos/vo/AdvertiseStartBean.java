/*
 * Carries start-screen ads nested as result, then result.list, where each ListBean holds a name,
 * code and link. Every getter returns null until its field is filled from outside.
 */
package com.briterel.chaos.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 启动页广告
 */
public class AdvertiseStartBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Only ListBean is Serializable, so a single ad can go through Java serialization without
         * its wrappers.
         */
        public static class ListBean implements Serializable {
            private String ad_name;
            private String ad_code;
            private String ad_link;

            public String getAd_name() {
                return ad_name;
            }

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }
        }
    }
}
