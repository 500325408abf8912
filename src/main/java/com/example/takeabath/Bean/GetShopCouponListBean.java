/*
 * Holds the parsed getShopCouponList answer. Unlike the other answer classes, data here is a list
 * of DataBean, one per coupon, and each coupon is read-only once filled.
 */
package com.example.takeabath.Bean;

import java.util.List;

/**
 * getShopCouponList answer: the shop's coupons, havetype 1 for those the user already holds.
 */
public class GetShopCouponListBean {
    private String code;
    private List<DataBean> data;
    private String msg;

    /**
     * Arguments are in the order code, data, msg.
     */
    public GetShopCouponListBean(String code, List<DataBean> data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One coupon. Only havetype is numeric; price and usetime are text.
     */
    public static class DataBean {
        private String txt;
        private int havetype;
        private String price;
        private String title;
        private String usetime;
        /**
         * id and cptkid are both strings and are stored separately.
         */
        private String id;
        private String cptkid;

        public String getTxt() {
            return txt;
        }

        public int getHavetype() {
            return havetype;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getUsetime() {
            return usetime;
        }

        public String getId() {
            return id;
        }

        public String getCptkid() {
            return cptkid;
        }
    }
}
