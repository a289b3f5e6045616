package com.prinetra.entity;

import java.util.List;

/**
 * Reply of the ad call (getAd): banner images with their links, paired by index, and the hotline.
 */
public class ADListBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> pic2;
        private List<Pic2UrlBean> pic2_url;
        private List<String> pic3;
        private List<Pic4UrlBean> pic3_url;
        private List<String> pic4;
        private List<Pic4UrlBean> pic4_url;
        private List<String> hotline;

        public List<String> getPic2() {
            return pic2;
        }

        public List<Pic2UrlBean> getPic2_url() {
            return pic2_url;
        }

        public List<String> getPic3() {
            return pic3;
        }

        public List<Pic4UrlBean> getPic3_url() {
            return pic3_url;
        }

        public List<String> getPic4() {
            return pic4;
        }

        public List<Pic4UrlBean> getPic4_url() {
            return pic4_url;
        }

        public List<String> getHotline() {
            return hotline;
        }

        /**
         * Where a banner image leads: type is the skip type, url the link, appName and downloadUrl
         * the app to open or fetch.
         */
        public static class Pic4UrlBean {
            private int type;
            private String url;
            private String appName;
            private String downloadUrl;

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getAppName() {
                return appName;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }
        }

        /**
         * The links of the pic2 banner have the same keys as those of pic4.
         */
        public static class Pic2UrlBean extends Pic4UrlBean {
        }
    }
}
