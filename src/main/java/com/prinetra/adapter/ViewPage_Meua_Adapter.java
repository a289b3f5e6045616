/*
 * Pages through a list of pre-built views, returning a list entry itself as each page's key
 * object. The page count is num+1, fixed at construction. destroyItem leaves pages attached.
 * instantiateItem detaches a view from any parent before adding it to the pager.
 */
package com.prinetra.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPage_Meua_Adapter extends PagerAdapter {

	private List<View> list;
	private Context context;
	private int num;

	public ViewPage_Meua_Adapter(Context context,List<View> list,int num){
		this.context=context;
		this.list=list;
		this.num=num;
	}

	@Override
	public int getCount() {
		// With num = 2 there are three pages, and positions 0 to 2 read list.get(0) to
		// list.get(2). The list therefore needs at least num+1 views.
		return num+1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the view itself, so identity comparison
		// matches each page to its view.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view=list.get(position);
		// A view can have only one parent, and addView throws IllegalStateException for a view
		// that is still attached. So any current parent, including this container, is removed
		// first.
		ViewGroup vg = (ViewGroup)view.getParent();
		if (vg!=null){
			vg.removeView(view);
		}
		container.addView(view);
		return view;
	}

}
