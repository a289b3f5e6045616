/*
 * ViewPager that answers hover-event interception through the pager's touch interception, and
 * forces the answer to true in the case shown below.
 */
package com.prinetra.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewpagerView  extends ViewPager{

	public ViewpagerView(Context context) {
		super(context);
	}
	public ViewpagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		boolean onInterceptTouchEvent = super.onInterceptTouchEvent(event);
		// preX is local and starts at 0 on every call, so any non-down event with a nonzero x
		// returns true.
		double preX = 0; 
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{ 
		preX = event.getX(); 
		} else if (Math.abs(event.getX()-preX)>0) 
		{ 
		onInterceptTouchEvent = true; 
		} else 
		{ 
		preX = event.getX(); 
		} 
		return onInterceptTouchEvent; 
	}

}
