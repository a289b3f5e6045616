package com.prinetra.entity;

import java.util.List;

/**
 * A merchant's or agent's ads: each entry carries a scrolling text (txt1) or a hotline.
 */
public class All_Ad_Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String txt1;
        private String hotline;

        public String getId() {
            return id;
        }

        public String getTxt1() {
            return txt1;
        }

        public String getHotline() {
            return hotline;
        }
    }
}
