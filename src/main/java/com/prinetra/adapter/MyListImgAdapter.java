package com.prinetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prinetra.R;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods' detail pictures, one under the other at full width.
 */
public class MyListImgAdapter extends BaseAdapter {
    private Context context;
    private List<String> list = new ArrayList<>();

    public MyListImgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the picture URLs; the caller calls notifyDataSetChanged.
     */
    public void addList(List<String> list) {
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
        }
        String url = list.get(position);
        // Scheme-relative addresses such as "//host/a.jpg" get https, as on the detail screen.
        if (!url.startsWith("http")) {
            url = "https:" + url;
        }
        GlideDoMain.getInstance().loadImage(context, url, (ImageView) convertView.findViewById(R.id.img));
        return convertView;
    }
}
