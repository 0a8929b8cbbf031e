/*
 * Home screen data nested under result: ad banners, series entries and goods categories, each as
 * its own small item type. Every list may be null when absent.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 首页：广告、专题系列、分类（系列列表也用它）
 */
public class HomeBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AdBean> ad;
        private List<SeriesListBean> series_list;
        private List<GoodsCategoryBean> goods_category;

        public List<AdBean> getAd() {
            return ad;
        }

        public List<SeriesListBean> getSeries_list() {
            return series_list;
        }

        public List<GoodsCategoryBean> getGoods_category() {
            return goods_category;
        }

        /**
         * Carries only an ad code and link, fewer fields than AdvertiseStartBean's ListBean.
         */
        public static class AdBean {
            private String ad_code;
            private String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_link() {
                return ad_link;
            }
        }

        /**
         * A series entry pairs an id and name with an image.
         */
        public static class SeriesListBean {
            private String id;
            private String name;
            private String img;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * A category is just an id and a name.
         */
        public static class GoodsCategoryBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
