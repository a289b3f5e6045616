/*
 * Wraps a list of users, each with a name, balance, valid date, price and trader id, all held as
 * strings.
 */
package com.prinetra.entity;

import java.util.List;

/**
 * An agent's users (Agent/getUser).
 */
public class User_List_Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String long_name;
        /**
         * balance and price are strings, so parse them before summing; valid_date is text, not a
         * date type.
         */
        private String balance;
        private String valid_date;
        private String price;
        private String trader_id;

        public String getLong_name() {
            return long_name;
        }

        public String getBalance() {
            return balance;
        }

        public String getValid_date() {
            return valid_date;
        }

        public String getPrice() {
            return price;
        }

        public String getTrader_id() {
            return trader_id;
        }
    }
}
