/*
 * Click listener that moves the account tab's ViewPager back to its first page.
 */
package com.talvodex.kefu;

import android.view.View;

class FirstPageClickListener implements View.OnClickListener{
	final AccountTabView accountView;

	FirstPageClickListener(AccountTabView accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onClick(View view) {
		accountView.viewPager.setCurrentItem(0);
		
	}
	
}
