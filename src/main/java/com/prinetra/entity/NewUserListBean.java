/*
 * Holds one decoded server reply: a numeric code and a message, plus one DataBean payload. The
 * payload carries activity timing values, two video links, three slogan strings and a list of
 * GoodsListBean items. All three types only store and hand back values through plain getters and
 * setters, and nothing here checks, converts or derives any field. Callers read from the top down:
 * getData(), then getGoods_list(), then the getters of each item. No field has an initialiser, so
 * references stay null and numbers stay zero until something sets them.
 */
package com.prinetra.entity;

import java.util.List;

public class NewUserListBean {

    private String msg;
    private int code;
    /**
     * Null until setData is called, so code that walks down to the goods list must check it before
     * calling getGoods_list().
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be built without an enclosing NewUserListBean instance.
     */
    public static class DataBean {

        private String activity_id;
        /**
         * An int, so when it is never set it reads as 0, the same as a real status of 0.
         */
        private int activity_status;
        /**
         * servicedt, startdt and enddt are stored as raw longs with no unit or time-zone handling
         * here. Unset values read as 0, so a caller comparing startdt against enddt gets 0 < 0 ==
         * false rather than an error.
         */
        private long servicedt;
        private long startdt;
        private long enddt;
        private String home_video;
        private String home_video_pic;
        /**
         * The getter returns this exact reference and does not copy it, so changes made through
         * the returned list show up inside the bean. The list is null when never set.
         */
        private List<GoodsListBean> goods_list;

        /**
         * Java lets methods use fields declared later in the class body, so these slogan accessors
         * work even though slogan1 to slogan3 are declared further down.
         */
        public String getSlogan1() {
            return slogan1;
        }

        public void setSlogan1(String slogan1) {
            this.slogan1 = slogan1;
        }

        public String getSlogan2() {
            return slogan2;
        }

        public void setSlogan2(String slogan2) {
            this.slogan2 = slogan2;
        }

        public String getSlogan3() {
            return slogan3;
        }

        public void setSlogan3(String slogan3) {
            this.slogan3 = slogan3;
        }

        /**
         * The position of these declarations does not matter, because none of them has an
         * initialiser. Each one reads as null until its setter runs.
         */
        private String slogan1;
        private String slogan2;
        private String slogan3;
        public String getHome_video_pic() {
            return home_video_pic;
        }

        public void setHome_video_pic(String home_video_pic) {
            this.home_video_pic = home_video_pic;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public long getServicedt() {
            return servicedt;
        }

        public void setServicedt(long servicedt) {
            this.servicedt = servicedt;
        }

        public long getStartdt() {
            return startdt;
        }

        public void setStartdt(long startdt) {
            this.startdt = startdt;
        }

        public long getEnddt() {
            return enddt;
        }

        public void setEnddt(long enddt) {
            this.enddt = enddt;
        }
        public int getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        public String getHome_video() {
            return home_video;
        }

        public void setHome_video(String home_video) {
            this.home_video = home_video;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * One entry of goods_list. It is also static, so it can be created on its own.
         */
        public static class GoodsListBean {
            /**
             * 是否是天猫
             */
            private String isTmall;

            public int getIsGetCoupon() {
                return isGetCoupon;
            }

            public void setIsGetCoupon(int isGetCoupon) {
                this.isGetCoupon = isGetCoupon;
            }

            /**
             * isGetCoupon, isCanCoupon and isCouponTimeOut are ints, so each one reads 0 when it
             * is never set.
             */
            private int isGetCoupon;

            public int getIsCanCoupon() {
                return isCanCoupon;
            }

            public void setIsCanCoupon(int isCanCoupon) {
                this.isCanCoupon = isCanCoupon;
            }

            private int isCanCoupon;
            private int isCouponTimeOut;

            public int getIsCouponTimeOut() {
                return isCouponTimeOut;
            }

            public void setIsCouponTimeOut(int isCouponTimeOut) {
                this.isCouponTimeOut = isCouponTimeOut;
            }

            public int getRecommend_level() {
                return recommend_level;
            }

            public void setRecommend_level(int recommend_level) {
                this.recommend_level = recommend_level;
            }

            /**
             * Unset, it reads 0, which cannot be told apart from a real level of 0.
             */
            private int recommend_level;
            private String id;
            private String title;
            /**
             * org_Price, quan_price and price are Strings, so any arithmetic on them needs parsing
             * by the caller. A null or non-numeric value fails at that parse, not here.
             */
            private String org_Price;
            private String dsr;
            /**
             * The only numeric field among the item details, defaulting to 0.
             */
            private int sales_num;
            private String quan_price;
            private String price;
            private String d_title;
            private String pic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsTmall() {
                return isTmall;
            }

            public void setIsTmall(String isTmall) {
                this.isTmall = isTmall;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOrg_Price() {
                return org_Price;
            }

            public void setOrg_Price(String org_Price) {
                this.org_Price = org_Price;
            }

            public String getDsr() {
                return dsr;
            }

            public void setDsr(String dsr) {
                this.dsr = dsr;
            }

            public int getSales_num() {
                return sales_num;
            }

            public void setSales_num(int sales_num) {
                this.sales_num = sales_num;
            }

            public String getQuan_price() {
                return quan_price;
            }

            public void setQuan_price(String quan_price) {
                this.quan_price = quan_price;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getD_title() {
                return d_title;
            }

            public void setD_title(String d_title) {
                this.d_title = d_title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
