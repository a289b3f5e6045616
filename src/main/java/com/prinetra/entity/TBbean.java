/*
 * Stores a category's id, name and icon in public fields and moves it between components as a
 * Parcelable.
 */
package com.prinetra.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Taobao category (getCate), filled field by field from the reply and handed on in Intents.
 */
public class TBbean implements Parcelable {
    public String id;
    public String cate_name;
    public String cate_icon;

    /**
     * The empty constructor lets code build an instance and set the public fields one by one.
     */
    public TBbean() {
    }

    /**
     * Reads id, cate_name and cate_icon in the order writeToParcel writes them; keep both in step.
     */
    protected TBbean(Parcel in) {
        id = in.readString();
        cate_name = in.readString();
        cate_icon = in.readString();
    }

    /**
     * Only cate_name has a getter; id and cate_icon are read directly.
     */
    public String getCate_name() {
        return cate_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(cate_name);
        parcel.writeString(cate_icon);
    }

    public static final Creator<TBbean> CREATOR = new Creator<TBbean>() {
        @Override
        public TBbean createFromParcel(Parcel in) {
            return new TBbean(in);
        }

        @Override
        public TBbean[] newArray(int size) {
            return new TBbean[size];
        }
    };
}
