package com.prinetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinetra.R;

import java.util.List;

/**
 * Search words (history or hot searches) as a grid of tags. The adapter shows the caller's list
 * itself, so changes to that list show after notifyDataSetChanged.
 */
public class GridAppSearchAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public GridAppSearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the shown list with this one; the caller calls notifyDataSetChanged.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_key, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tx_key)).setText(list.get(position));
        return convertView;
    }
}
