package com.talvodex.kefu;

import android.view.View;

class ManagerClickListener implements View.OnClickListener{
	final AccountView2 accountView;

	ManagerClickListener(AccountView2 accountView) {
		this.accountView = accountView;
	}

	@Override
	public void onClick(View view) {
		accountView.viewPager.setCurrentItem(1);
	}

}
