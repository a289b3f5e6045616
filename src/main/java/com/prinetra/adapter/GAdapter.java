/*
 * Binds a list of TBbean categories to a grid, each cell showing the category icon loaded round
 * through GlideDoMain and its name. Recycled cells reuse a view holder kept in the view's tag.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.entity.TBbean;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.List;

/**
 * The categories as a grid of round icons with their names, as on the home page. The grid's own
 * item click handles a tap.
 */
public class GAdapter extends BaseAdapter {
    private Context context;
    private List<TBbean> list;

    /**
     * The list is kept by reference; getCount and getView read it on every call, so it must not be
     * null.
     */
    public GAdapter(Context context, List<TBbean> list) {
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
        // The id is just the position, with no link to the category.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated with a null parent, so the layout_ attributes of the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.meua_item_page, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            // The tag carries the holder so a recycled cell skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TBbean bean = list.get(position);
        // Loaded on every bind, so a recycled cell gets this row's image rather than keeping the
        // old one.
        GlideDoMain.getInstance().loadCircleImage(context, bean.cate_icon, holder.img);
        holder.tx_title.setText(bean.cate_name);
        return convertView;
    }

    public class Holder {
        public ImageView img;
        public TextView tx_title;
    }
}
