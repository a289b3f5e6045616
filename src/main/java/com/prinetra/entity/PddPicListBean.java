package com.prinetra.entity;

import java.util.List;

/**
 * Pictures of a PDD goods, answered at the URL of the goods' detail.
 */
public class PddPicListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> picUrls;

        public List<String> getPicUrls() {
            return picUrls;
        }
    }
}
