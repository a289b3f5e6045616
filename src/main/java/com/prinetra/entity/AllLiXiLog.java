/*
 * Wraps a list of interest entries, each holding only its interest amount as a string.
 */
package com.prinetra.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Interest log: one entry a day, newest first.
 */
public class AllLiXiLog implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A string, so parse it before adding entries up.
         */
        private String interest;

        public String getInterest() {
            return interest;
        }
    }
}
