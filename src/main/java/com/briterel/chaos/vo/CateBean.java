/*
 * Wraps one page of goods: result.goods_list holds GoodInfoBean items and result.page its
 * PageBean. Either may be null when absent.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 商品列表（分页）：逛一逛、系列、搜索、热门推荐
 */
public class CateBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<GoodInfoBean> goods_list;
        private PageBean page;

        public List<GoodInfoBean> getGoods_list() {
            return goods_list;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
