/*
 * Gesture listener whose onScroll returns true only when a move is more vertical than horizontal.
 * For example, dx 3 and dy 10 gives true, while equal distances give false.
 */
package com.talvodex.kefu.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 纵向滑动时由列表处理, 横向滑动交给ViewPager
 */
class ViewpageGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ViewpageListView listView;

	ViewpageGestureListener(ViewpageListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
