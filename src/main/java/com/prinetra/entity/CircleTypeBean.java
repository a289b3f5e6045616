package com.prinetra.entity;

/**
 * One entry of the home screen's type grid: a name and an icon resource.
 */
public class CircleTypeBean {

    private String name;
    private int img;

    public CircleTypeBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
