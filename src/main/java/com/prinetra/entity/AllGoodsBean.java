/*
 * Holds one goods record with titles, picture, coupon, price and sales fields, and carries it
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order, so the
 * two lists are the contract between sender and receiver. The class has no other constructor, so
 * every instance comes out of a Parcel, and the setters then change it in place.
 */
package com.prinetra.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情
 */
public class AllGoodsBean implements Parcelable {
    private long goodsid;
    private String d_title;
    /**
     * d_title, D_title and D_Title are three separate fields that differ only in case. Each is
     * written and read on its own, and D_title has no getter or setter, so it only travels through
     * the Parcel.
     */
    private String D_title;
    private String D_Title;
    private String pic;
    private String quan_jine;
    private int renqi;
    private long id;
    /**
     * jiage is the only double here; the other amounts are held as strings or ints.
     */
    private double jiage;
    private String yuanjia;
    private String istmall;
    private String updatetime;
    private String from;
    private int xiaoliang;
    private String quan_url;
    private String dh_sm;
    private String dh_ts;
    private int yedh;
    private int yedh_price;

    /**
     * Reads in exactly the order writeToParcel writes, since a Parcel holds no field names.
     * Inserting, dropping or swapping one read misaligns every later field: reading id before
     * renqi, for example, would take renqi's 4 bytes plus 4 bytes of the real id as one long.
     */
    protected AllGoodsBean(Parcel in) {
        goodsid = in.readLong();
        d_title = in.readString();
        D_title = in.readString();
        D_Title = in.readString();
        pic = in.readString();
        quan_jine = in.readString();
        renqi = in.readInt();
        id = in.readLong();
        jiage = in.readDouble();
        yuanjia = in.readString();
        istmall = in.readString();
        updatetime = in.readString();
        from = in.readString();
        xiaoliang = in.readInt();
        quan_url = in.readString();
        dh_sm = in.readString();
        dh_ts = in.readString();
        yedh = in.readInt();
        yedh_price = in.readInt();
    }

    public long getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(long goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * Returns the lower-case d_title, while getD_Title below returns D_Title; pick the pair that
     * matches the field you mean.
     */
    public String getD_title() {
        return d_title;
    }

    public void setD_title(String d_title) {
        this.d_title = d_title;
    }

    public String getD_Title() {
        return D_Title;
    }

    public void setD_Title(String d_Title) {
        D_Title = d_Title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getQuan_jine() {
        return quan_jine;
    }

    public void setQuan_jine(String quan_jine) {
        this.quan_jine = quan_jine;
    }

    public int getRenqi() {
        return renqi;
    }

    public void setRenqi(int renqi) {
        this.renqi = renqi;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getJiage() {
        return jiage;
    }

    public void setJiage(double jiage) {
        this.jiage = jiage;
    }

    public String getYuanjia() {
        return yuanjia;
    }

    public void setYuanjia(String yuanjia) {
        this.yuanjia = yuanjia;
    }

    public String getIstmall() {
        return istmall;
    }

    public void setIstmall(String istmall) {
        this.istmall = istmall;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getXiaoliang() {
        return xiaoliang;
    }

    public void setXiaoliang(int xiaoliang) {
        this.xiaoliang = xiaoliang;
    }

    public String getQuan_url() {
        return quan_url;
    }

    public void setQuan_url(String quan_url) {
        this.quan_url = quan_url;
    }

    public String getDh_sm() {
        return dh_sm;
    }

    public void setDh_sm(String dh_sm) {
        this.dh_sm = dh_sm;
    }

    public String getDh_ts() {
        return dh_ts;
    }

    public void setDh_ts(String dh_ts) {
        this.dh_ts = dh_ts;
    }

    public int getYedh() {
        return yedh;
    }

    public void setYedh(int yedh) {
        this.yedh = yedh;
    }

    public int getYedh_price() {
        return yedh_price;
    }

    public void setYedh_price(int yedh_price) {
        this.yedh_price = yedh_price;
    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. When a field is added, keep this order in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(goodsid);
        parcel.writeString(d_title);
        parcel.writeString(D_title);
        parcel.writeString(D_Title);
        parcel.writeString(pic);
        parcel.writeString(quan_jine);
        parcel.writeInt(renqi);
        parcel.writeLong(id);
        parcel.writeDouble(jiage);
        parcel.writeString(yuanjia);
        parcel.writeString(istmall);
        parcel.writeString(updatetime);
        parcel.writeString(from);
        parcel.writeInt(xiaoliang);
        parcel.writeString(quan_url);
        parcel.writeString(dh_sm);
        parcel.writeString(dh_ts);
        parcel.writeInt(yedh);
        parcel.writeInt(yedh_price);
    }

    /**
     * Android's Parcel machinery looks up this static field by name to rebuild instances, so it
     * must stay public static final and be named CREATOR.
     */
    public static final Creator<AllGoodsBean> CREATOR = new Creator<AllGoodsBean>() {
        @Override
        public AllGoodsBean createFromParcel(Parcel in) {
            return new AllGoodsBean(in);
        }

        @Override
        public AllGoodsBean[] newArray(int size) {
            return new AllGoodsBean[size];
        }
    };
}
