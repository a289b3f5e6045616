/*
 * Maps a response whose figures arrive under hyphenated keys. Gson links those keys to Java fields
 * through SerializedName, since hyphens cannot appear in identifiers. The tree is code and msg
 * beside a DataBean, which holds a DetailBean with today and yesterday figures and a
 * PredictionBean with two monthly values. All figures are Strings, so callers parse them before
 * any arithmetic.
 */
package com.prinetra.entity;

import com.google.gson.annotations.SerializedName;

public class YJInfoBean {
    /**
     * Fields without SerializedName are matched by their own names under Gson's default naming
     * policy. When a key is missing, Gson leaves the default: 0 for code and null for the objects.
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Either branch is null if the response omits it, so reading a figure means checking data,
         * detail, and today or yesterday in turn.
         */
        private DetailBean detail;
        private PredictionBean prediction;

        public PredictionBean getPrediction() {
            return prediction;
        }

        public void setPrediction(PredictionBean prediction) {
            this.prediction = prediction;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public static class DetailBean {
            private TodayBean today;
            private YesterdayBean yesterday;

            public TodayBean getToday() {
                return today;
            }

            public void setToday(TodayBean today) {
                this.today = today;
            }

            public YesterdayBean getYesterday() {
                return yesterday;
            }

            public void setYesterday(YesterdayBean yesterday) {
                this.yesterday = yesterday;
            }

            /**
             * TodayBean and YesterdayBean declare the same four keys but are distinct types, so a
             * value of one cannot be assigned to the other. Code that treats both alike must
             * handle each type or copy the fields across.
             */
            public static class TodayBean {
                /**
                 * The annotation, not the field name, sets the key: payedtotal is filled from
                 * payed-total. Renaming the Java field keeps working as long as the annotation
                 * stays.
                 */
                @SerializedName("payed-total")
                private String payedtotal;
                @SerializedName("prediction-total")
                private String predictiontotal;
                @SerializedName("payed-count")
                private String payedcount;
                @SerializedName("prediction-jiesuan")
                private String predictionjiesuan;

                public String getPayedtotal() {
                    return payedtotal;
                }

                public void setPayedtotal(String payedtotal) {
                    this.payedtotal = payedtotal;
                }

                public String getPredictiontotal() {
                    return predictiontotal;
                }

                public void setPredictiontotal(String predictiontotal) {
                    this.predictiontotal = predictiontotal;
                }

                public String getPayedcount() {
                    return payedcount;
                }

                public void setPayedcount(String payedcount) {
                    this.payedcount = payedcount;
                }

                public String getPredictionjiesuan() {
                    return predictionjiesuan;
                }

                public void setPredictionjiesuan(String predictionjiesuan) {
                    this.predictionjiesuan = predictionjiesuan;
                }
            }

            /**
             * Uses the same key mapping as TodayBean. A change to one set of annotations must be
             * repeated here, or yesterday's figures stop filling.
             */
            public static class YesterdayBean {
                @SerializedName("payed-total")
                private String payedtotal;
                @SerializedName("prediction-total")
                private String predictiontotal;
                @SerializedName("payed-count")
                private String payedcount;
                @SerializedName("prediction-jiesuan")
                private String predictionjiesuan;

                public String getPayedtotal() {
                    return payedtotal;
                }

                public void setPayedtotal(String payedtotal) {
                    this.payedtotal = payedtotal;
                }

                public String getPredictiontotal() {
                    return predictiontotal;
                }

                public void setPredictiontotal(String predictiontotal) {
                    this.predictiontotal = predictiontotal;
                }

                public String getPayedcount() {
                    return payedcount;
                }

                public void setPayedcount(String payedcount) {
                    this.payedcount = payedcount;
                }

                public String getPredictionjiesuan() {
                    return predictionjiesuan;
                }

                public void setPredictionjiesuan(String predictionjiesuan) {
                    this.predictionjiesuan = predictionjiesuan;
                }
            }
        }

        /**
         * Holds two month values, both Strings read from last-month and latest-month. Nothing here
         * ties them to dates.
         */
        public static class PredictionBean {
            /**
             * Without this annotation, Gson would look for a key named lastmonth and leave the
             * field null.
             */
            @SerializedName("last-month")
            private String lastmonth;
            @SerializedName("latest-month")
            private String latestmonth;

            public String getLastmonth() {
                return lastmonth;
            }

            public void setLastmonth(String lastmonth) {
                this.lastmonth = lastmonth;
            }

            public String getLatestmonth() {
                return latestmonth;
            }

            public void setLatestmonth(String latestmonth) {
                this.latestmonth = latestmonth;
            }
        }
    }
}
