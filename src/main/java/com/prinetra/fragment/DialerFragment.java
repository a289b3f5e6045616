/*
 * Shows the dialer. loadData finds the input and the list, then registers this fragment with the
 * SearchText as its ContactSearchListener, so matching contacts come back through search. search
 * works out where each section starts and hands the contacts and those positions to
 * ContactsListAdapter.
 */
package com.prinetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinetra.R;
import com.prinetra.adapter.ContactsListAdapter;
import com.prinetra.listener.ContactSearchListener;
import com.prinetra.tools.Contact;
import com.prinetra.ui.SearchText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拨号: the number typed into its SearchText filters the contacts, and search shows the matches.
 */
public class DialerFragment extends BaseFragment implements ContactSearchListener {

    private SearchText dial_input;
    private ListView dial_list;

    @Override
    public void initVariables() {
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialer_fragment, container, false);
    }

    @Override
    public void loadData(View view) {
        dial_input = (SearchText) view.findViewById(R.id.dial_input);
        dial_list = (ListView) view.findViewById(R.id.dial_list);
        // search writes to dial_list, which is set just above, so the listener is registered only
        // after both views are found.
        dial_input.setContacts(this);
    }

    @Override
    public void initListener() {
    }

    /**
     * Shows the contacts found, each initial letter's header over its first contact.
     */
    @Override
    public void search(List<Contact> contacts) {
        // Maps each section key to the index of its first contact; later contacts with the same
        // key are ignored. For example, keys A, A, B give {A:0, B:2}.
        Map<String, Integer> ints = new HashMap<>();
        for (int i = 0; i < contacts.size(); i++) {
            // Names that don't start with a letter carry the key "@", and their header is filed
            // under "#".
            String key = "@".equals(contacts.get(i).sort_key) ? "#" : contacts.get(i).sort_key;
            if (!ints.containsKey(key)) {
                ints.put(key, i);
            }
        }
        dial_list.setAdapter(new ContactsListAdapter(LayoutInflater.from(getActivity()), contacts, ints));
    }
}
