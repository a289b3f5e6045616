package com.prinetra.entity;

/**
 * Withdrawals of the user's deposit.
 */
public class DepositTXBean {

    /**
     * One withdrawal. a_type: "1" Alipay, "2" WeChat, else bank card. status: "1" under review,
     * "2" approved, else failed.
     */
    public static class TXdata {
        private String a_price;
        private String a_type;
        private String a_time;
        private String status;

        public String getA_price() {
            return a_price;
        }

        public String getA_type() {
            return a_type;
        }

        public String getA_time() {
            return a_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
