/*
 * Serializable holder whose public text fields start empty rather than null.
 */
package com.prinetra.entity;

import java.io.Serializable;

/**
 * 广告内容实体类
 */
public class AdBean implements Serializable {
    public String title="";
    public String content="";
    public String link="";
}
