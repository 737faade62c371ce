/*
 * A ListView that intercepts a touch stream only when its own interception logic wants to and the
 * gesture detector also reports the event as handled. Otherwise child views keep receiving the
 * events. Each constructor builds the detector around a ViewpageGestureListener bound to this
 * view.
 */
package com.talvodex.kefu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 只有在手势识别器也接受时才拦截触摸事件的ListView
 */
public class ViewpageListView extends ListView {

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;

	public ViewpageListView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(new ViewpageGestureListener(this));
	}

	public ViewpageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(new ViewpageGestureListener(this));
	}

	// 必须覆盖这个构造方法，因为在inflate布局的时候是借助这种构造方法创建的控件
	public ViewpageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new ViewpageGestureListener(this));
		// Only this constructor zeroes the fading edge; the other two keep the default.
		this.setFadingEdgeLength(0);// 去掉滚动条阴影
	}

	/**
	 * Because the condition short-circuits, the detector only sees events the ListView already
	 * chose to intercept and never analyses the rest of the stream.
	 */
	@Override
	  //当将触摸事件传递给当前视图时执行
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//手势识别器也将分析传递给它的动作事件流，识别出任何有意义的手势，比如拖动、轻击、双击以及长按。
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}
}
