/*
 * Floating panel view inflated from the fg_windows layout; initView must run after construction,
 * as FloatWindowManager does, to find the child views and attach their listeners. A
 * DragTouchListener on the move handle drives dragging, and updateViewPosition writes the result
 * into the LayoutParams shared with FloatWindowManager, then pushes them through updateWindow.
 * Left and right copies of each button and panel exist so the panel can open on either side.
 */
package com.talvodex.kefu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberio.ResourceHelper;

public class MoveView extends LinearLayout {

	/**
	 * Static cache shared by every instance; 0 means not yet found or the lookup failed, so a
	 * failed lookup is tried again on the next call.
	 */
	private static int statusBarHeight;
	ImageView move, leftUser, rightUser, leftBbs, rightBbs, leftService, rightService, leftChange, rightChange;
	/**
	 * No method here writes the coordinate fields; updateViewPosition reads them, so whatever
	 * drives the drag must set them before calling it.
	 */
	float xInScreen;
	public float yInScreen;
	float xDownInScreen;
	float yDownInScreen;
	float xInView;
	public float yInView;
	View showLayout,leftLayout,rightLayout;
	TextView leftText,rightText;
	private WindowManager.LayoutParams mParams;
	Context context;
	public MoveView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is found by name in the host package and inflated with this view as its root,
		// so its children become this LinearLayout's children.
		layoutInflater.inflate(ResourceHelper.getResourceId("fg_windows", "layout", context.getPackageName(), context), this);
	}

	public MoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(ResourceHelper.getResourceId("fg_windows", "layout", context.getPackageName(), context), this);
	}
	
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				// Reads the platform's internal status_bar_height dimen id by reflection, then
				// converts it to pixels with this view's resources.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				int height = (Integer) c.getField("status_bar_height").get(o);
				statusBarHeight = getResources().getDimensionPixelSize(height);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	
	public void initView() {
		// showLayout and leftLayout both look up fg_wm_l_layout, so they refer to the same view.
		showLayout=findViewById(ResourceHelper.getResourceId("fg_wm_l_layout", "id",context.getPackageName(), context));
		leftText=(TextView)findViewById(ResourceHelper.getResourceId("leftText", "id",context.getPackageName(), context));
		rightText=(TextView)findViewById(ResourceHelper.getResourceId("rightText", "id",context.getPackageName(), context));
		
		leftLayout=findViewById(ResourceHelper.getResourceId("fg_wm_l_layout", "id",context.getPackageName(), context));
		rightLayout=findViewById(ResourceHelper.getResourceId("fg_wm_r_layout", "id",context.getPackageName(), context));
		leftUser=(ImageView) findViewById(ResourceHelper.getResourceId("leftUser", "id",context.getPackageName(), context));
		rightUser=(ImageView) findViewById(ResourceHelper.getResourceId("rightUser", "id",context.getPackageName(), context));
		leftBbs=(ImageView) findViewById(ResourceHelper.getResourceId("leftBbs", "id",context.getPackageName(), context));
		rightBbs=(ImageView) findViewById(ResourceHelper.getResourceId("rightBbs", "id",context.getPackageName(), context));
		leftService=(ImageView) findViewById(ResourceHelper.getResourceId("leftService", "id",context.getPackageName(), context));
		rightService=(ImageView) findViewById(ResourceHelper.getResourceId("rightService", "id",context.getPackageName(), context));
		leftChange=(ImageView) findViewById(ResourceHelper.getResourceId("leftChange", "id",context.getPackageName(), context));
		rightChange=(ImageView) findViewById(ResourceHelper.getResourceId("rightChange", "id",context.getPackageName(), context));
		move=(ImageView) findViewById(ResourceHelper.getResourceId("move", "id",context.getPackageName(), context));
		//设置监听
		move.setOnClickListener(new CollapseClickListener(this));
		leftUser.setOnClickListener(new ForcedLoginClickListener(this));
		rightUser.setOnClickListener(new ForcedLoginClickListener(this));
		leftBbs.setOnClickListener(new ForumClickListener(this));
		rightBbs.setOnClickListener(new ForumClickListener(this));
		leftService.setOnClickListener(new ServiceClickListener(this));
		rightService.setOnClickListener(new ServiceClickListener(this));
		leftChange.setOnClickListener(new LoginClickListener(this));
		rightChange.setOnClickListener(new LoginClickListener(this));
		// Both side panels start hidden, leaving only the move handle visible.
		leftLayout.setVisibility(View.GONE);
		rightLayout.setVisibility(View.GONE);
		// The handle has both a click and a touch listener; clicks reach CollapseClickListener
		// only when DragTouchListener returns false for the touch.
		move.setOnTouchListener(new DragTouchListener(this));
	}

	/**
	 * 记录小悬浮窗的参数
	 * 
	 * @param params
	 */
	public void setParams(WindowManager.LayoutParams params) {
		// Holds the same object FloatWindowManager passes in, so position changes here are the
		// ones it later reuses.
		mParams = params;
	}

	/**
	 * 更新小悬浮窗在屏幕中的位置。
	 * @param drop 是否是松手的变化
	 */
	public void updateViewPosition(boolean drop) {
		// The window's corner is the finger position minus the touch offset inside the view: a
		// finger at x 500 touching 40 px in gives x 460.
		mParams.x = (int) (xInScreen - xInView);
		mParams.y = (int) (yInScreen - yInView);
		// On release the panel snaps to a side by comparing the finger with half the width: with
		// screenWidth 1080, a drop at x 300 sets x 0 and at 800 sets x 1080, while exactly 540
		// keeps the dragged x.
		if (drop) {
			if (xInScreen < FloatWindowManager.screenWidth / 2) {
				mParams.x = 0;
			} else if (xInScreen > FloatWindowManager.screenWidth / 2) {
				mParams.x = FloatWindowManager.screenWidth;
			}
		}
		FloatWindowManager.updateWindow(mParams);
	}

}
