/*
 * One page of saved goods, nested as result.collect_list with a PageBean, each entry naming a
 * goods item and size.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 我的收藏（一页）
 */
public class MineCollectsBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CollectListBean> collect_list;
        private PageBean page;

        public List<CollectListBean> getCollect_list() {
            return collect_list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class CollectListBean {
            private String goods_id;
            /**
             * 收藏的尺码id
             */
            private String goods_item;
            private String original_img;
            private String goods_name;
            private String item_name;
            private String item_name1;
            /**
             * Current price as a String; is_status and diff_price below compare it against the
             * price when saved.
             */
            private String shop_price;
            /**
             * 比加入时："0" 下跌，"1" 上涨，"-1" 持平
             */
            private String is_status;
            /**
             * A String that the shown code never parses.
             */
            private String diff_price;
            private String series_name;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_item() {
                return goods_item;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_name1() {
                return item_name1;
            }

            public String getShop_price() {
                return shop_price;
            }

            /**
             * A three-way String, so match it with equals against "-1", "0" and "1"; a null
             * matches none of them.
             */
            public String getIs_status() {
                return is_status;
            }

            public String getDiff_price() {
                return diff_price;
            }

            public String getSeries_name() {
                return series_name;
            }
        }
    }
}
