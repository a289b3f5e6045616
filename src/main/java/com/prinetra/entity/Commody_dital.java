/*
 * Wraps a single goods detail in data. It has the same price, coupon and sales fields as a list
 * item, plus coupon time, introduction, detail page and the yedh fields.
 */
package com.prinetra.entity;

/**
 * Goods detail (getGoodsDetail). Field names are the JSON keys, as in CommodyList.
 */
public class Commody_dital {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String ID;
        private String GoodsID;
        private String Title;
        private String Pic;
        private String IsTmall;
        private String Org_Price;
        /**
         * Prices, coupon value and sales are strings. Parse them before arithmetic, and expect
         * Double.parseDouble to throw on an empty or non-numeric value.
         */
        private String Price;
        private String Quan_price;
        private String Quan_time;
        private String Sales_num;
        private String Introduce;
        /**
         * URL of the picture-and-text detail page.
         */
        private String Detail;
        /**
         * yedh is an int but yedh_price is a string here, whereas AllGoodsBean holds yedh_price as
         * an int, so converting between the two beans needs a parse.
         */
        private int yedh;
        private String yedh_price;
        /**
         * dh_sm and dh_ts are plain strings with no checks or defaults; they are null when absent.
         */
        private String dh_sm;
        private String dh_ts;

        public String getID() {
            return ID;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public String getTitle() {
            return Title;
        }

        public String getPic() {
            return Pic;
        }

        public String getIsTmall() {
            return IsTmall;
        }

        public String getOrg_Price() {
            return Org_Price;
        }

        public String getPrice() {
            return Price;
        }

        public String getQuan_price() {
            return Quan_price;
        }

        public String getQuan_time() {
            return Quan_time;
        }

        public String getSales_num() {
            return Sales_num;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public String getDetail() {
            return Detail;
        }

        public int getYedh() {
            return yedh;
        }

        public String getYedh_price() {
            return yedh_price;
        }

        public String getDh_sm() {
            return dh_sm;
        }

        public String getDh_ts() {
            return dh_ts;
        }
    }
}
