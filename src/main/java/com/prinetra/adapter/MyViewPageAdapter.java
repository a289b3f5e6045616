/*
 * Shows a fixed set of ImageViews as ViewPager pages, and loops endlessly when there is more than
 * one. Pages are never destroyed; the same ImageView objects are moved between positions instead.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinetra.entity.AdBean;

import java.util.List;

public class MyViewPageAdapter extends PagerAdapter {
    private List<ImageView> list;
    private Context context;
    private List<AdBean> listStr;

    public MyViewPageAdapter(Context context, List<ImageView> images) {
        this.context = context;
        this.list = images;
    }

    public MyViewPageAdapter(Context context, List<ImageView> images, List<AdBean> listStr) {
        this.context = context;
        this.list = images;
        this.listStr = listStr;
    }

    @Override
    public int getCount() {
        // 只有一张时不轮播，否则无限轮播
        return list.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 视图循环复用，在instantiateItem中从原父布局移除
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position wraps over the images: with 3 images, position 4 shows image 4 % 3 = 1. A
        // view can have only one parent, so it is detached from its old one before being added
        // here; otherwise addView would throw.
        ImageView view = list.get(position % list.size());//1-2-3循环
        ViewGroup vGroup = (ViewGroup) view.getParent();
        if (vGroup != null) {
            vGroup.removeView(view);
        }
        container.addView(view, 0);
        return view;
    }

}
