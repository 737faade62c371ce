/*
 * Waiting dialog with the same kefu_dialog style as HomeDialog. Its layout is set in the
 * constructor, so show() can be called right after construction.
 */
package com.talvodex.kefu.widget;

import android.app.Dialog;
import android.content.Context;

import com.cyberio.ResourceHelper;

/**
 * 账号中心的等待框
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context, ResourceHelper.getResourceId("kefu_dialog", "style", context.getPackageName(), context));
		setContentView(ResourceHelper.getResourceId("progress_dialog", "layout", context.getPackageName(), context));
	}
}
