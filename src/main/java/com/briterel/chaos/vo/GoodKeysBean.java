/*
 * One size entry with its item id, two labels, a price and a vendor id, all Strings.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 商品的一个尺码：买入时为最低出售价及其出售id，卖出时为最高求购价及其求购id
 */
public class GoodKeysBean {
    private String item_id;
    private String item_name;
    private String item_name1;
    /**
     * Kept as a String, so comparing prices means parsing it first.
     */
    private String price;
    private String vendor_id;

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_name1() {
        return item_name1;
    }

    public String getPrice() {
        return price;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    /**
     * 尺码列表接口的返回
     */
    public static class ListBean {
        private List<GoodKeysBean> result;

        public List<GoodKeysBean> getResult() {
            return result;
        }
    }
}
