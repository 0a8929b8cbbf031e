/*
 * Collection state of each size of one goods item, as result.spec_list with one SpecListBean per
 * size.
 */
package com.briterel.chaos.vo;

import java.util.List;

/**
 * 商品各尺码的收藏状态
 */
public class GoodKeyCollectBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<SpecListBean> spec_list;

        public List<SpecListBean> getSpec_list() {
            return spec_list;
        }

        public static class SpecListBean {
            private String item_id;
            private String item_name;
            /**
             * item_name and item_name1 are two separate labels, read independently.
             */
            private String item_name1;
            /**
             * "1" 已收藏，"0" 未收藏
             */
            private String is_collect;

            public String getItem_id() {
                return item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_name1() {
                return item_name1;
            }

            public String getIs_collect() {
                return is_collect;
            }

            /**
             * The only setter in this file, letting code change one entry's is_collect in place
             * without replacing the list.
             */
            public void setIs_collect(String is_collect) {
                this.is_collect = is_collect;
            }
        }
    }
}
