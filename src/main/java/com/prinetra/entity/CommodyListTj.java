package com.prinetra.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended goods (tuijGoods). Handed from screen to screen in Intents, hence Serializable.
 */
public class CommodyListTj implements Serializable {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getList() {
        return data;
    }

    /**
     * The same goods item as in CommodyList.
     */
    public static class Data extends CommodyList.Data {
    }
}
