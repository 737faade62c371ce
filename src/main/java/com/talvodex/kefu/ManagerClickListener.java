/*
 * Click handler that moves the account view's pager to index 1, its second page.
 */
package com.talvodex.kefu;

import android.view.View;

class ManagerClickListener implements View.OnClickListener{
	final AccountTabView accountView;

	ManagerClickListener(AccountTabView accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onClick(View view) {
		accountView.viewPager.setCurrentItem(1);
	}

}
