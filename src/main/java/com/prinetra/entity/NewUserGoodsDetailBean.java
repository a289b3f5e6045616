/*
 * Holds a reply code and one data block: the activity status and times, the goods, and two media
 * lists for above and below the goods. Nothing here computes the status from the times; both
 * arrive as values and are kept side by side.
 */
package com.prinetra.entity;

import java.util.List;

/**
 * A new-user activity goods (getNGoodsInfoByGid): the goods, its pictures and videos, and the
 * activity window in server time (milliseconds).
 */
public class NewUserGoodsDetailBean {

    /**
     * code is the reply's status number, separate from activity_status inside data.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 running, 1 ended, 2 not started.
         */
        private int activity_status;
        /**
         * servicedt, startdt and enddt share one clock, so their differences are durations. With
         * servicedt 1,000 and enddt 3,601,000, for example, the activity has 3,600,000 ms, one
         * hour, left.
         */
        private long servicedt;
        private long startdt;
        private long enddt;
        private GoodsBean goods;
        private List<TopGoodsFilesBean> topGoodsFiles;
        private List<UnderGoodsFilesBean> underGoodsFiles;

        public int getActivity_status() {
            return activity_status;
        }

        public long getServicedt() {
            return servicedt;
        }

        public long getStartdt() {
            return startdt;
        }

        public long getEnddt() {
            return enddt;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public List<TopGoodsFilesBean> getTopGoodsFiles() {
            return topGoodsFiles;
        }

        public List<UnderGoodsFilesBean> getUnderGoodsFiles() {
            return underGoodsFiles;
        }

        public static class GoodsBean {
            private String title;
            private String org_Price;
            private String price;
            private String quan_price;
            /**
             * sales_num is an int here, unlike the string sales fields elsewhere; the price fields
             * stay strings.
             */
            private int sales_num;
            /**
             * isGetCoupon and isCouponTimeOut are ints with no values defined in this class; they
             * are 0 when not filled.
             */
            private int isGetCoupon;
            private int isCouponTimeOut;
            /**
             * third_url and jd_goods_id are plain strings, null when absent.
             */
            private String third_url;
            private String jd_goods_id;

            public String getTitle() {
                return title;
            }

            public String getOrg_Price() {
                return org_Price;
            }

            public String getPrice() {
                return price;
            }

            public String getQuan_price() {
                return quan_price;
            }

            public int getSales_num() {
                return sales_num;
            }

            public int getIsGetCoupon() {
                return isGetCoupon;
            }

            public int getIsCouponTimeOut() {
                return isCouponTimeOut;
            }

            public String getThird_url() {
                return third_url;
            }

            public String getJd_goods_id() {
                return jd_goods_id;
            }
        }

        /**
         * file_type: 1 video (file_pic is its cover), 3 picture.
         */
        public static class TopGoodsFilesBean {
            /**
             * file_type is an int that is 0 when not filled, which matches none of the listed
             * types.
             */
            private int file_type;
            private String file_pic;
            private String file_url;

            public int getFile_type() {
                return file_type;
            }

            public String getFile_pic() {
                return file_pic;
            }

            public String getFile_url() {
                return file_url;
            }
        }

        /**
         * Below the goods: file_type 1 video, 2 HTML text (file_text), 3 page URL.
         */
        public static class UnderGoodsFilesBean extends TopGoodsFilesBean {
            /**
             * Inherits file_type, file_pic and file_url with their getters, but the same file_type
             * value means something else here. 3 is a picture above the goods and a page URL below
             * it, so branch on the list an item came from.
             */
            private String file_name;
            private String file_text;

            public String getFile_name() {
                return file_name;
            }

            public String getFile_text() {
                return file_text;
            }
        }
    }
}
