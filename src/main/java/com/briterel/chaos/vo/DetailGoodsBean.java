/*
 * Detail of one goods item, nested under result: the item itself, its gallery, a price range,
 * recommended goods and recent orders. Lists reuse GoodInfoBean and GoodLatelyInfoBean, while
 * GalleryBean and GoodsBean live here.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 商品详情
 */
public class DetailGoodsBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * 1 当前用户收藏了该商品的尺码
         */
        private int collect;
        /**
         * Both bounds of the price range are Strings, so any arithmetic needs parsing first.
         */
        private String max_goods_price;
        private String min_goods_price;
        private List<GoodInfoBean> recommend_goods;
        /**
         * A String reported on its own, not computed from the size of lately_order.
         */
        private String lately_order_count;
        private List<GoodLatelyInfoBean> lately_order;
        private List<GalleryBean> gallery;
        private GoodsBean goods;

        /**
         * collect is an int, so a missing value reads as 0, never as 1.
         */
        public int getCollect() {
            return collect;
        }

        public String getMax_goods_price() {
            return max_goods_price;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public List<GoodInfoBean> getRecommend_goods() {
            return recommend_goods;
        }

        public String getLately_order_count() {
            return lately_order_count;
        }

        public List<GoodLatelyInfoBean> getLately_order() {
            return lately_order;
        }

        public List<GalleryBean> getGallery() {
            return gallery;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GalleryBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        public static class GoodsBean {
            private int is_presale;
            private String goods_name;
            private String shop_price;

            /**
             * An int like collect, so an absent value also reads as 0.
             */
            public int getIs_presale() {
                return is_presale;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }
        }
    }
}
