/*
 * Lists contacts in sections, one per letter. The caller supplies the contacts already ordered,
 * plus a map from each section key to the position of that section's first contact. A row shows
 * its section header only when its position equals the map entry for its key, so each mapped
 * section has one header, at its first row. Contacts whose sort key is "@" are filed under "#".
 */
package com.prinetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.R;
import com.prinetra.tools.Contact;

import java.util.List;
import java.util.Map;

public class ContactsListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<Contact> lists;
    /**
     * Maps a section key to the position of the first contact in that section, for example {"A":
     * 0, "B": 3}.
     */
    private Map<String,Integer> ints;

    public ContactsListAdapter(LayoutInflater inflater, List<Contact> lists, Map<String, Integer> ints) {
        this.inflater = inflater;
        this.lists = lists;
        this.ints = ints;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null){
            // A non-null convertView is assumed to carry a ViewHolder tag set by this adapter.
            holder = (ViewHolder) convertView.getTag();
        }else {
            // Passing the parent with attachToRoot false applies the row's layout params without
            // attaching it; ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.contacts_cell,parent,false);
            holder = new ViewHolder();
            holder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
            holder.name_title = (TextView) convertView.findViewById(R.id.name_title);
            holder.separator = (TextView) convertView.findViewById(R.id.separator);
            holder.contact_num = (TextView) convertView.findViewById(R.id.contact_num);
            holder.contact_icon = (ImageView) convertView.findViewById(R.id.contact_icon);
            convertView.setTag(holder);
        }

        Contact contact = lists.get(position);
        holder.contact_name.setText(contact.name);
        holder.name_title.setText(contact.name_title);
        holder.contact_num.setText(contact.num);
        // Remaps "@" to "#", and both the map lookup and the header text use the remapped key.
        String key = "@".equals(contact.sort_key) ? "#" : contact.sort_key;

        // ints.get returns an Integer that is unboxed for the comparison, so every key must be in
        // the map or this throws NullPointerException. With {"A": 0, "B": 3}, position 3 with key
        // "B" shows the "B" header, while position 4 hides it.
        if (position == ints.get(key)){
            holder.separator.setVisibility(View.VISIBLE);
            holder.separator.setText(key);
        }else {
            holder.separator.setVisibility(View.GONE);
        }

        // Icon values 1 to 5 pick a shape. Any other value falls back to shape 3, the same as
        // value 3.
        switch (contact.icon){
            case 1:
                holder.contact_icon.setBackgroundResource(R.drawable.icon_shape1);
                break;
            case 2:
                holder.contact_icon.setBackgroundResource(R.drawable.icon_shape2);
                break;
            case 3:
                holder.contact_icon.setBackgroundResource(R.drawable.icon_shape3);
                break;
            case 4:
                holder.contact_icon.setBackgroundResource(R.drawable.icon_shape4);
                break;
            case 5:
                holder.contact_icon.setBackgroundResource(R.drawable.icon_shape5);
                break;
            default:
                holder.contact_icon.setBackgroundResource(R.drawable.icon_shape3);
                break;
        }
        return convertView;
    }

    /**
     * Caches one row's child views, stored as the row's tag.
     */
    private class ViewHolder{
        TextView contact_name;
        TextView name_title;
        TextView separator;
        TextView contact_num;
        ImageView contact_icon;
    }
}
