/*
 * Nests the reply as data, then datalist, then a recommend_info and a goods_list for each post.
 * Reaching a goods picture therefore takes
 * getData().getDatalist().get(i).getGoods_list().get(j).getPic(). Nothing here assigns defaults,
 * so any level may be null when it is absent from the reply.
 */
package com.prinetra.entity;

import java.util.List;

/**
 * Recommendation posts (getRecommendGoodsList): who recommends, what they say, and the goods.
 */
public class RecommendListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DatalistBean> datalist;

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public static class DatalistBean {
            /**
             * recommend_info describes who posted and what they wrote. goods_list holds the goods
             * of the same post, so one post maps to many goods.
             */
            private RecommendInfoBean recommend_info;
            private List<GoodsListBean> goods_list;

            public RecommendInfoBean getRecommend_info() {
                return recommend_info;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public static class RecommendInfoBean {
                private String icon;
                private String nick;
                /**
                 * dt_ago is a ready-made string, not a timestamp, so it cannot be used to sort
                 * posts.
                 */
                private String dt_ago;
                private String recommend_desc;

                public String getIcon() {
                    return icon;
                }

                public String getNick() {
                    return nick;
                }

                public String getDt_ago() {
                    return dt_ago;
                }

                public String getRecommend_desc() {
                    return recommend_desc;
                }
            }

            /**
             * Keys as in CommodyList2's goods.
             */
            public static class GoodsListBean {
                /**
                 * Only ID, picture and coupon price are held for each goods.
                 */
                private String ID;
                private String Pic;
                private String Quan_price;

                public String getID() {
                    return ID;
                }

                public String getPic() {
                    return Pic;
                }

                public String getQuan_price() {
                    return Quan_price;
                }
            }
        }
    }
}
