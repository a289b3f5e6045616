/*
 * Binds TBbean categories to a grid of text tags showing each cate_name, inflating a cell only
 * when there is no recycled view to reuse.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.TBbean;

import java.util.List;

/**
 * The category names as a grid of recommended search words.
 */
public class Grid2Adapter extends BaseAdapter {
    private Context context;
    private List<TBbean> list;

    /**
     * Held by reference; getCount calls size on it, so it must be non-null.
     */
    public Grid2Adapter(Context context, List<TBbean> list) {
        this.context = context;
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
            // Passing the parent with attachToRoot false keeps the item's layout params while
            // leaving the adding of the view to the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_key, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tx_key)).setText(list.get(position).getCate_name());
        return convertView;
    }
}
