/*
 * One goods entry shared by CateBean, DetailGoodsBean and HomeCateDataBean. All six fields, price
 * and sales count included, are Strings that stay null until filled.
 */
package com.briterel.chaos.vo;

/**
 * 商品列表中的一件商品
 */
public class GoodInfoBean {
    private String goods_id;
    private String goods_name;
    private String shop_price;
    private String original_img;
    private String series_name;
    private String sales_sum;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getSales_sum() {
        return sales_sum;
    }
}
