/*
 * One page of buy or sell entries, nested as result.list with a PageBean beside it.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 求购、出售列表（分页）
 */
public class MineBuySaleBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * One entry: its own id plus the goods id, name, image, series, two size labels and two
         * money Strings.
         */
        public static class ListBean {
            private String id;
            private String goods_id;
            private String goods_name;
            private String original_img;
            private String series_name;
            private String item_name;
            private String item_name1;
            /**
             * goods_money and lately_money are separate Strings and are never compared here.
             */
            private String goods_money;
            private String lately_money;

            public String getId() {
                return id;
            }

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

            public String getItem_name() {
                return item_name;
            }

            public String getItem_name1() {
                return item_name1;
            }

            public String getGoods_money() {
                return goods_money;
            }

            public String getLately_money() {
                return lately_money;
            }
        }
    }
}
