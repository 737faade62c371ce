package com.talvodex.kefu.widget;

import android.app.Activity;
import android.view.View;

/**
 * A screen of the account center: it builds its root view with getParent() and then calls
 * onFinishInflate() once. It is not a View itself; the container shows getView().
 */
public abstract class AbstractView {

	private final Activity activity;
	private final View view;

	public AbstractView(Activity activity) {
		this.activity = activity;
		this.view = getParent();
		onFinishInflate();
	}

	/** Builds the root view. */
	protected abstract View getParent();

	protected void onFinishInflate() {
	}

	public Activity getActivity() {
		return activity;
	}

	public View getView() {
		return view;
	}

	protected View inflate(int layoutId) {
		return activity.getLayoutInflater().inflate(layoutId, null);
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}
}
