/*
 * Holds a list of shipping addresses, one ResultBean each, read through getters only. No shown
 * code assigns these fields, so every getter returns null until something fills them from outside.
 */
package com.briterel.chaos.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Each address is Serializable but the AddressBean wrapper is not, so one address can go
     * through Java serialization on its own while the wrapper cannot.
     */
    public static class ResultBean implements Serializable {
        private String address_id;
        private String consignee;
        private String mobile;
        private String address;
        private String province;
        private String city;
        private String district;
        private String twon;
        /**
         * The *_name fields sit beside province, city and district, and the shown code never links
         * the two sets, so each is read on its own.
         */
        private String province_name;
        private String city_name;
        private String district_name;
        /**
         * "1" 默认地址
         */
        private String is_default;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getTwon() {
            return twon;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        /**
         * Being a String, this is safest compared as "1".equals(getIs_default()), so a null reads
         * as not default instead of throwing.
         */
        public String getIs_default() {
            return is_default;
        }
    }
}
