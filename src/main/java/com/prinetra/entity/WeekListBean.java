/*
 * Models a weekly activity response. DataBean holds a server timestamp, an overall status, a
 * begin-time string and a list of activities, and each ActivityListBean holds its own time window,
 * status, slogan and list of goods. ActivityListBean and GoodsListBean implement Parcelable, so
 * single activities can be passed between Android components together with their goods; the outer
 * bean and DataBean do not. Parcelling nests: ActivityListBean.writeToParcel hands its goods list
 * to Parcel.writeTypedList, which calls each GoodsListBean.writeToParcel, and reading mirrors that
 * through GoodsListBean.CREATOR.
 */
package com.prinetra.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WeekListBean {

    private int code;
    private DataBean data;
    private String msg;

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
     * Not Parcelable, so servicedt, activity_status and nac_begin_time are not carried when only
     * the activity list is parcelled.
     */
    public static class DataBean {
        /**
         * servicedt and each activity's startdt and enddt are all longs, so they can be compared
         * directly. This class does no comparison itself.
         */
        private long servicedt;
        private int activity_status;
        private String nac_begin_time;
        /**
         * Stays null until set, so iterating it needs a null check first.
         */
        private List<ActivityListBean> activity_list;

        public int getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        public long getServicedt() {
            return servicedt;
        }

        public void setServicedt(long servicedt) {
            this.servicedt = servicedt;
        }

        public String getNac_begin_time() {
            return nac_begin_time;
        }

        public void setNac_begin_time(String nac_begin_time) {
            this.nac_begin_time = nac_begin_time;
        }

        public List<ActivityListBean> getActivity_list() {
            return activity_list;
        }

        public void setActivity_list(List<ActivityListBean> activity_list) {
            this.activity_list = activity_list;
        }

        /**
         * A static nested class even though it sits inside DataBean, so it needs no enclosing
         * instance. Its CREATOR is reached as DataBean.ActivityListBean.CREATOR.
         */
        public static class ActivityListBean implements Parcelable{
            private int child_activity_status;
            private int is_light;
            private long startdt;
            private long enddt;
            private String activity_slogan;
            private List<GoodsListBean> goods_list;

            /**
             * Mirrors writeToParcel field for field: is_light, the two longs, the slogan,
             * child_activity_status, then the goods list. child_activity_status is written after
             * the slogan even though it is declared first. Both methods must keep that order, or
             * values land in the wrong fields.
             */
            protected ActivityListBean(Parcel in) {
                is_light = in.readInt();
                startdt = in.readLong();
                enddt = in.readLong();
                activity_slogan = in.readString();
                child_activity_status = in.readInt();
                // createTypedArrayList reads the element count, then builds each goods item
                // through GoodsListBean.CREATOR. A count of -1, which is what a null list writes,
                // yields null rather than an empty list.
                goods_list = in.createTypedArrayList(GoodsListBean.CREATOR);
            }

            /**
             * Android looks this field up by name when unparcelling an ActivityListBean, so it
             * must stay public, static and named CREATOR.
             */
            public static final Creator<ActivityListBean> CREATOR = new Creator<ActivityListBean>() {
                @Override
                public ActivityListBean createFromParcel(Parcel in) {
                    return new ActivityListBean(in);
                }

                @Override
                public ActivityListBean[] newArray(int size) {
                    return new ActivityListBean[size];
                }
            };

            public int getChild_activity_status() {
                return child_activity_status;
            }

            public void setChild_activity_status(int child_activity_status) {
                this.child_activity_status = child_activity_status;
            }

            public int getIs_light() {
                return is_light;
            }

            public void setIs_light(int is_light) {
                this.is_light = is_light;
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

            public String getActivity_slogan() {
                return activity_slogan;
            }

            public void setActivity_slogan(String activity_slogan) {
                this.activity_slogan = activity_slogan;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }


            /**
             * Returns 0 because nothing here writes file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeInt(is_light);
                parcel.writeLong(startdt);
                parcel.writeLong(enddt);
                parcel.writeString(activity_slogan);
                parcel.writeInt(child_activity_status);
                parcel.writeTypedList(goods_list);
            }

            /**
             * A static nested Parcelable whose CREATOR ActivityListBean uses to rebuild
             * goods_list. Its own write and read order must therefore match each other exactly.
             */
            public static class GoodsListBean implements Parcelable{
                /**
                 * Only recommend_level is numeric. Every price, count and flag below is a String,
                 * so comparing prices or sorting by sales_num needs parsing first.
                 */
                private int recommend_level;
                private String id;
                private String activityId;
                private String pic;
                private String quan_price;
                private String sales_num;
                private String d_title;
                private String title;
                private String price;
                private String org_Price;
                /**
                 * isTmall is a String, not a boolean, so its meaning depends on what text was set.
                 */
                private String isTmall;
                private String dsr;

                /**
                 * Reads recommend_level, id, sales_num, title, org_Price, price, pic, quan_price,
                 * isTmall, dsr, d_title, activityId, in that order. This differs from the
                 * declaration order and must stay identical to writeToParcel below.
                 */
                protected GoodsListBean(Parcel in) {
                    recommend_level = in.readInt();
                    id = in.readString();
                    sales_num = in.readString();
                    title = in.readString();
                    org_Price = in.readString();
                    price = in.readString();
                    pic = in.readString();
                    quan_price = in.readString();
                    isTmall = in.readString();
                    dsr = in.readString();
                    d_title = in.readString();
                    activityId = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(recommend_level);
                    dest.writeString(id);
                    dest.writeString(sales_num);
                    dest.writeString(title);
                    dest.writeString(org_Price);
                    dest.writeString(price);
                    dest.writeString(pic);
                    dest.writeString(quan_price);
                    dest.writeString(isTmall);
                    dest.writeString(dsr);
                    dest.writeString(d_title);
                    dest.writeString(activityId);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by Android when a GoodsListBean is unparcelled on its own.
                 * ActivityListBean's constructor also uses it through createTypedArrayList.
                 */
                public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
                    @Override
                    public GoodsListBean createFromParcel(Parcel in) {
                        return new GoodsListBean(in);
                    }

                    @Override
                    public GoodsListBean[] newArray(int size) {
                        return new GoodsListBean[size];
                    }
                };

                public int getRecommend_level() {
                    return recommend_level;
                }

                public void setRecommend_level(int recommend_level) {
                    this.recommend_level = recommend_level;
                }

                public String getActivityId() {
                    return activityId;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSales_num() {
                    return sales_num;
                }

                public void setSales_num(String sales_num) {
                    this.sales_num = sales_num;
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

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getQuan_price() {
                    return quan_price;
                }

                public void setQuan_price(String quan_price) {
                    this.quan_price = quan_price;
                }

                public String getIsTmall() {
                    return isTmall;
                }

                public void setIsTmall(String isTmall) {
                    this.isTmall = isTmall;
                }

                public String getDsr() {
                    return dsr;
                }

                public void setDsr(String dsr) {
                    this.dsr = dsr;
                }

                public String getD_title() {
                    return d_title;
                }

                public void setD_title(String d_title) {
                    this.d_title = d_title;
                }
            }
        }
    }
}
