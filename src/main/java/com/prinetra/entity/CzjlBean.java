package com.prinetra.entity;

import java.util.List;

/**
 * Recharge log (payLog): data holds one page of recharges in its own data list.
 */
public class CzjlBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Date> data;

        public List<Date> getData() {
            return data;
        }
    }

    /**
     * One recharge: the phone recharged, when, and the package's name.
     */
    public static class Date {
        private String phone;
        private String time;
        private String typename;

        public String getPhone() {
            return phone;
        }

        public String getTime() {
            return time;
        }

        public String getTypename() {
            return typename;
        }
    }
}
