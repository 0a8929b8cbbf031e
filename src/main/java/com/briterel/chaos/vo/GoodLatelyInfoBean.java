/*
 * One recent purchase record: buyer picture and nickname, chosen size text and a ready-made time
 * string.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 商品的一条最近购买记录
 */
public class GoodLatelyInfoBean {
    private String head_pic;
    private String nickname;
    private String spec_key_name;
    private String add_time_str;

    public String getHead_pic() {
        return head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSpec_key_name() {
        return spec_key_name;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    /**
     * 最近购买列表接口的返回
     */
    public static class ListBean {
        private List<GoodLatelyInfoBean> result;

        public List<GoodLatelyInfoBean> getResult() {
            return result;
        }
    }
}
