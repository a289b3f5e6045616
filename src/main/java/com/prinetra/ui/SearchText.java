/*
 * EditText that filters a contact list as the user types and hands the result to a DialerFragment.
 * setContactsLists supplies the source list and setContacts supplies the fragment; until the
 * fragment is set, text changes run no search.
 */
package com.prinetra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.prinetra.fragment.DialerFragment;
import com.prinetra.tools.Contact;

import java.util.ArrayList;
import java.util.List;

public class SearchText extends EditText {
	private DialerFragment contacts;
	private List<Contact> list;
	public void setContacts(DialerFragment contacts){
		this.contacts = contacts;
	}
	public void setContactsLists(List<Contact> list){
		
		this.list = list;
	}
	public SearchText(Context context) {
		super(context);
	}
	public SearchText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SearchText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		if(contacts != null){
			search(text.toString());
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
	/**
	 * A null or empty source list does nothing, and an empty key passes the whole list through.
	 * Otherwise a contact matches if the key occurs anywhere in its name or number, or starts its
	 * pinyin or first-letter field. The else-if chain adds each contact at most once, in source
	 * order, and all matching is case-sensitive.
	 */
	public synchronized void search(String key){
        if((list == null)||(list.size()<1)){
			return;
		}
		if((key==null)||("".equals(key))){
			contacts.search(list);
			return;
		}
		List<Contact> list_search = new ArrayList<>();
		for (Contact contact : list) {
			if(contact.name.indexOf(key)>-1){
				if(list.contains(contact)){
					list_search.add(contact);
				}
			}else if(contact.num.indexOf(key)>-1){
				if(list.contains(contact)){
					list_search.add(contact);
				}
			}else if(contact.name_pinyin!=null && contact.name_pinyin.startsWith(key)){
				if(list.contains(contact)){
					list_search.add(contact);
				}
			}else if(contact.name_first_letter!=null && contact.name_first_letter.startsWith(key)){
				if(list.contains(contact)){
					list_search.add(contact);
				}
			}
		}
		contacts.search(list_search);
	}

}
