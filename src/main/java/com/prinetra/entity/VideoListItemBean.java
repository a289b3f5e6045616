package com.prinetra.entity;

/**
 * A short video under a goods: its cover, its URL and its title.
 */
public class VideoListItemBean {
    private String imgUrl;
    private String videoUrl;
    private String title;

    public VideoListItemBean(String imgUrl, String videoUrl, String title) {
        this.imgUrl = imgUrl;
        this.videoUrl = videoUrl;
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }
}
