/*
 * Wraps the category list; each entry pairs an id with the name to show.
 */
package com.prinetra.entity;

import java.util.List;

/**
 * JD or PDD categories (Jdk/ or Pinduoduo/ getCate).
 */
public class JinDMeuaBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id is a string, even when it holds digits.
         */
        private String id;
        private String cate_name;

        public String getId() {
            return id;
        }

        public String getCate_name() {
            return cate_name;
        }
    }
}
