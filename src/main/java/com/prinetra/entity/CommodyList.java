package com.prinetra.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Goods list (getGoods, getCateGoods): data is the page of goods. Field names are the JSON keys,
 * capitals included, as in CommodyList2.
 */
public class CommodyList {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getList() {
        return data;
    }

    /**
     * Serializable, because CommodyListTj, which travels in Intents, holds the same items.
     */
    public static class Data implements Serializable {
        private String ID;
        private String Title;
        private String D_title;
        private String Pic;
        private String IsTmall;
        private String Org_Price;
        private String Price;
        private String Quan_price;
        private String Sales_num;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getD_title() {
            return D_title;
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

        public String getSales_num() {
            return Sales_num;
        }
    }
}
