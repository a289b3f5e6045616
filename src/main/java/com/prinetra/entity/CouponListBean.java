package com.prinetra.entity;

import java.util.List;

/**
 * A merchant's coupons taken by users (couponList), either not yet used (consume 0) or written
 * off (consume 1).
 */
public class CouponListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The coupon's code, which the merchant scans to write it off.
         */
        private String number;
        private String title;
        private String price;
        private String phone;
        private String create_time;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
