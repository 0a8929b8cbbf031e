/*
 * One home category's four goods lists under result: three lists reuse GoodInfoBean and the
 * presale list has its own type.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 首页某分类的最低卖价、最高求购、即将发售、热门推荐
 */
public class HomeCateDataBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The lowest, highest and hot lists share GoodInfoBean, so one item layout can render all
         * three.
         */
        private List<GoodInfoBean> lowest_list;
        private List<GoodInfoBean> highest_list;
        private List<PresaleListBean> presale_list;
        private List<GoodInfoBean> hot_list;

        public List<GoodInfoBean> getLowest_list() {
            return lowest_list;
        }

        public List<GoodInfoBean> getHighest_list() {
            return highest_list;
        }

        public List<PresaleListBean> getPresale_list() {
            return presale_list;
        }

        public List<GoodInfoBean> getHot_list() {
            return hot_list;
        }

        /**
         * Same five fields as GoodInfoBean minus sales_sum, plus pre_sale_time_str.
         */
        public static class PresaleListBean {
            private String goods_id;
            private String goods_name;
            private String original_img;
            private String series_name;
            private String shop_price;
            /**
             * A ready-made String, so no date parsing is done here.
             */
            private String pre_sale_time_str;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getPre_sale_time_str() {
                return pre_sale_time_str;
            }
        }
    }
}
