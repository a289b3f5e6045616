/*
 * Models a status response whose DataBean can travel through an Android Parcel, so it can be put
 * into Intents or Bundles. DataBean writes its thirteen fields in writeToParcel and reads them
 * back in the same order in its Parcel constructor, which CREATOR calls. That shared order is the
 * only link between the two methods, so adding, removing or reordering a field means changing both
 * together. The outer class is not Parcelable, so only the data part can be parcelled.
 */
package com.prinetra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStatusInfo {

    private int code;
    private String msg;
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

    public static class DataBean implements Parcelable {
        private int is_activated;
        /**
         * startdt and enddt are longs. Nothing in this class checks that one precedes the other or
         * compares either to the current time.
         */
        private long    startdt;
        private long    enddt;
        private int is_overdue;
        private int isPayAgentStatus;
        private int isBalanceStatus;
        private int isExchangeStatus;
        private int isSignedStatus;
        private int xinUserActivityStatus;
        private int weekActivityStatus;
        private String slogan1;
        private String slogan2;
        private String slogan3;

        /**
         * Reads in exactly the order writeToParcel writes: an int, two longs, an int, three
         * Strings, then six ints. isSignedStatus comes before isExchangeStatus here, unlike the
         * field declarations. Any mismatch between the two methods would load values into the
         * wrong fields. Because this is the only declared constructor, Java supplies no
         * no-argument one.
         */
        protected DataBean(Parcel in) {
            is_activated = in.readInt();
            startdt = in.readLong();
            enddt = in.readLong();
            is_overdue = in.readInt();
            slogan1 = in.readString();
            slogan2 = in.readString();
            slogan3 = in.readString();
            isPayAgentStatus = in.readInt();
            isBalanceStatus = in.readInt();
            isSignedStatus = in.readInt();
            isExchangeStatus = in.readInt();
            xinUserActivityStatus = in.readInt();
            weekActivityStatus = in.readInt();
        }

        /**
         * Required by the Parcelable contract. Android finds this static CREATOR field by name to
         * rebuild DataBean objects and arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getIsExchangeStatus() {
            return isExchangeStatus;
        }

        public void setIsExchangeStatus(int isExchangeStatus) {
            this.isExchangeStatus = isExchangeStatus;
        }

        public int getIsPayAgentStatus() {
            return isPayAgentStatus;
        }

        public void setIsPayAgentStatus(int isPayAgentStatus) {
            this.isPayAgentStatus = isPayAgentStatus;
        }

        public int getIsBalanceStatus() {
            return isBalanceStatus;
        }

        public void setIsBalanceStatus(int isBalanceStatus) {
            this.isBalanceStatus = isBalanceStatus;
        }

        public int getIsSignedStatus() {
            return isSignedStatus;
        }

        public void setIsSignedStatus(int isSignedStatus) {
            this.isSignedStatus = isSignedStatus;
        }

        public int getXinUserActivityStatus() {
            return xinUserActivityStatus;
        }

        public void setXinUserActivityStatus(int xinUserActivityStatus) {
            this.xinUserActivityStatus = xinUserActivityStatus;
        }

        public int getWeekActivityStatus() {
            return weekActivityStatus;
        }

        public void setWeekActivityStatus(int weekActivityStatus) {
            this.weekActivityStatus = weekActivityStatus;
        }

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
         * Prints only the first four fields, so the slogans and the six status ints never appear
         * in this text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "is_activated=" + is_activated +
                    ", startdt=" + startdt +
                    ", enddt=" + enddt +
                    ", is_overdue=" + is_overdue +
                    '}';
        }

        public int getIs_activated() {
            return is_activated;
        }

        public void setIs_activated(int is_activated) {
            this.is_activated = is_activated;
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

        public int getIs_overdue() {
            return is_overdue;
        }

        public void setIs_overdue(int is_overdue) {
            this.is_overdue = is_overdue;
        }

        /**
         * Returns 0 because no file descriptors are written to the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(is_activated);
            parcel.writeLong(startdt);
            parcel.writeLong(enddt);
            parcel.writeInt(is_overdue);
            parcel.writeString(slogan1);
            parcel.writeString(slogan2);
            parcel.writeString(slogan3);
            parcel.writeInt(isPayAgentStatus);
            parcel.writeInt(isBalanceStatus);
            parcel.writeInt(isSignedStatus);
            parcel.writeInt(isExchangeStatus);
            parcel.writeInt(xinUserActivityStatus);
            parcel.writeInt(weekActivityStatus);
        }
    }
}
