/*
 * Wraps one page of list items, each holding a subset of the detail's fields: id, name, picture,
 * price, discount and sales.
 */
package com.prinetra.entity;

import java.util.List;

/**
 * JD or PDD goods list (Jdk/ or Pinduoduo/ getGoods, getCateGoods). The items have the keys of
 * JDGoodsDital's detail.
 */
public class JinDMeuaGoodsBean {

    private List<GoodsDataBean> data;

    public List<GoodsDataBean> getData() {
        return data;
    }

    /**
     * Lacks the detail's endTime, detail and materiaUrl fields. skuId is the identifier this item
     * shares with the detail class.
     */
    public static class GoodsDataBean {
        private String skuId;
        private String skuName;
        private String picUrl;
        private String wlPrice;
        private String discount;
        private String sales;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getWlPrice() {
            return wlPrice;
        }

        public String getDiscount() {
            return discount;
        }

        public String getSales() {
            return sales;
        }
    }
}
