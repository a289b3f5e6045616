/*
 * Models a coupon list reply: an int code and a message wrap a list of CouponData records, each
 * holding ten text fields about a product and its generated coupon. CouponData is an inner class,
 * not a static one, so each record is tied to an enclosing CouponsBean instance. Only the record
 * overrides toString, and it lists every field for logging.
 */
package com.prinetra.entity;

import java.util.List;

/**
 * 优惠券信息实体类
 */
public class CouponsBean {
    private int code;
    private String msg;
    /**
     * Null until setData is called; check it before iterating.
     */
    private List<CouponData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CouponData> getData() {
        return data;
    }

    public void setData(List<CouponData> data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, it can only be built as outer.new CouponData(); anything
     * creating instances reflectively needs the enclosing CouponsBean as well.
     */
    public class CouponData{
        private String gname;//商品名称
        /**
         * Prices are stored as text, so comparing gquanprice with gprice needs parsing first.
         */
        private String gquanprice;//商品券后价格
        private String gprice;//商品原价
        private String gicon;//商品小图
        private String quanprice;//生成的优惠券金额
        private String yedh;//赠送的余额
        /**
         * ye, create_time, gid and quan_url carry no description; like the others, they are plain
         * text read back unchanged.
         */
        private String ye;
        private String create_time;
        private String gid;
        private String quan_url;

        /**
         * Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
         * one as ''.
         */
        @Override
        public String toString() {
            return "CouponData{" +
                    "gname='" + gname + '\'' +
                    ", gquanprice='" + gquanprice + '\'' +
                    ", gprice='" + gprice + '\'' +
                    ", gicon='" + gicon + '\'' +
                    ", quanprice='" + quanprice + '\'' +
                    ", yedh='" + yedh + '\'' +
                    ", ye='" + ye + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", gid='" + gid + '\'' +
                    ", quan_url='" + quan_url + '\'' +
                    '}';
        }

        public String getQuan_url() {
            return quan_url;
        }

        public void setQuan_url(String quan_url) {
            this.quan_url = quan_url;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getGquanprice() {
            return gquanprice;
        }

        public void setGquanprice(String gquanprice) {
            this.gquanprice = gquanprice;
        }

        public String getGprice() {
            return gprice;
        }

        public void setGprice(String gprice) {
            this.gprice = gprice;
        }

        public String getGicon() {
            return gicon;
        }

        public void setGicon(String gicon) {
            this.gicon = gicon;
        }

        public String getQuanprice() {
            return quanprice;
        }

        public void setQuanprice(String quanprice) {
            this.quanprice = quanprice;
        }

        public String getYedh() {
            return yedh;
        }

        public void setYedh(String yedh) {
            this.yedh = yedh;
        }

        public String getYe() {
            return ye;
        }

        public void setYe(String ye) {
            this.ye = ye;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
