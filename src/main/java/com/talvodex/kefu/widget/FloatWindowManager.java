/*
 * Keeps one floating MoveView above other windows through static state: showBbs builds and adds it
 * once, reusing one cached WindowManager and one LayoutParams object; removeBbsView takes it off;
 * updateWindow and updateSize push new layout params. isWindowShowing only checks whether
 * floatView is non-null, and screenWidth is read by MoveView to snap a dropped window to a side.
 * updateSize and updateWindow need showBbs or getWidth to have set mWindowManager first.
 */
package com.talvodex.kefu.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatWindowManager {
	static MoveView floatView;
	
	/**
	 * Stays 0 until getWidth or showBbs reads the display width.
	 */
	public static int screenWidth = 0;
	private static WindowManager.LayoutParams smallWindowParams;
	private static WindowManager mWindowManager;
	private static ActivityManager mActivityManager;

	public static int getWidth(Context context){
		if(mWindowManager == null){
			mWindowManager = getWindowManager(context);
		}
		// Read again on each call, so a rotation is picked up.
		screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		return screenWidth;
	}
	
	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}
	
	public static boolean isWindowShowing() {
		return floatView != null;
	}
	
	public static void removeBbsView(Context context) {
		if (floatView != null) {
			try {
				if (mWindowManager == null) {
					mWindowManager = getWindowManager(context);
				}
				// floatView is cleared only when removal succeeds; on failure it stays set, so
				// isWindowShowing still returns true and showBbs adds no second view.
				mWindowManager.removeView(floatView);
				floatView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void showBbs(Context context){
		if(mWindowManager == null){
			mWindowManager = getWindowManager(context);
		}
		try {
			screenWidth = mWindowManager.getDefaultDisplay().getWidth();
			mWindowManager.getDefaultDisplay().getHeight();
			if (floatView == null) {
				// Built once and reused, so the x and y that MoveView writes into it survive
				// hiding and showing again.
				if (smallWindowParams == null) {
					smallWindowParams = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.MATCH_PARENT);
					// TYPE_PHONE draws above other apps, which needs the overlay permission.
					smallWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
					smallWindowParams.format = PixelFormat.RGBA_8888;
					// NOT_FOCUSABLE keeps focus and keyboard with the window beneath;
					// NOT_TOUCH_MODAL lets touches outside this view reach windows behind it.
					smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
					smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
					smallWindowParams.x = 0;
					smallWindowParams.y = 0;
				}
				
				floatView = new MoveView(context);
				floatView.initView();
				floatView.setOnClickListener(new MoveClickListener());
				// Overrides the MATCH_PARENT size set at construction, so the window takes only
				// the view's size.
				smallWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				smallWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				// The view gets the same params object that is added, so its position updates
				// change smallWindowParams itself.
				floatView.setParams(smallWindowParams);
				mWindowManager.addView(floatView, smallWindowParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a window that was not added is not showing: the next call tries again
			if (floatView != null && floatView.getParent() == null) {
				floatView = null;
			}
		}
	}

	
	/**
	 * Reapplies smallWindowParams; with no catch, a call before mWindowManager is set throws
	 * NullPointerException.
	 */
	public static void updateSize(boolean isshow){
		mWindowManager.updateViewLayout(floatView,smallWindowParams); 
	}

	public static void updateWindow(WindowManager.LayoutParams params) {
		try {
			// Called from MoveView.updateViewPosition; failures such as a view that is not
			// attached are printed and swallowed.
			mWindowManager.updateViewLayout(floatView,params); 
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
