package com.prinetra.entity;

/**
 * News of the news service.
 */
public class Newsbean {

    /**
     * One news item; thumbnail_pic_s02 and _s03 are present only for items with three pictures.
     */
    public static class NewsData {
        private String title;
        private String author_name;
        private String date;
        private String thumbnail_pic_s;
        private String thumbnail_pic_s02;
        private String thumbnail_pic_s03;

        public String getTitle() {
            return title;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getDate() {
            return date;
        }

        public String getThumbnail_pic_s() {
            return thumbnail_pic_s;
        }

        public String getThumbnail_pic_s02() {
            return thumbnail_pic_s02;
        }

        public String getThumbnail_pic_s03() {
            return thumbnail_pic_s03;
        }
    }
}
