package com.prinetra.entity;

/**
 * Public fields with no defaults, so unset values are null.
 */
public class ImageLink {
    public String icon;//图像链接
    public String link;//点击gotourl
    public String title;//说明文字
}
