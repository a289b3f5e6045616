package com.prinetra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.prinetra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of one news row, side by side in its grid.
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> list = new ArrayList<>();

    public ImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows these URLs instead of the previous ones. The list is kept, not copied, so the row
     * that refills it is what the grid shows.
     */
    public void addList(List<String> list) {
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_img, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        String url = list.get(position);
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).fit().centerCrop().config(Bitmap.Config.RGB_565).into(img);
        } else {
            img.setImageDrawable(null);
        }
        return convertView;
    }
}
