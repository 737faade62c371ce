/*
 * A ViewPager whose swiping can be switched off with setPagingEnabled; it starts enabled.
 */
package com.talvodex.kefu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AtwViewPager extends ViewPager {

	private boolean enabled;
	
	public AtwViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.enabled = true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		if (this.enabled) {
			// While enabled, the parent is asked not to intercept, so horizontal swipes stay with
			// the pager.
			getParent().requestDisallowInterceptTouchEvent(true);
	        return super.onInterceptTouchEvent(ev);
	    }
		// When disabled, both methods return false, so touches pass to the pages' own views and
		// the pager never turns.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    if (this.enabled) {
	        return super.onTouchEvent(ev);
	    }
		return false;
	}

	public void setPagingEnabled(boolean enabled) {
	    this.enabled = enabled;
	}

}
