/*
 * Runs UI steps for AccountTabView on this handler's thread. Codes 1 and 2 show the left or right
 * tab indicator and hide the other. Code 3 adds the login page, and the account page unless
 * FgSdkManager.dialogBusy is set, then notifies the pager. Code 4 hides the waiting bar. Other
 * codes are ignored.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.FgSdkManager;

/**
 * 1/2: 标签下的指示条; 3: 填充登录页和账号管理页; 4: 隐藏等待条
 */
class AccountViewHandler extends Handler {
    final AccountTabView host;

    AccountViewHandler(AccountTabView host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                host.leftView.setVisibility(View.VISIBLE);
                host.rightView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                host.leftView.setVisibility(View.INVISIBLE);
                host.rightView.setVisibility(View.VISIBLE);
                break;
            case 3:
                host.pageViews.add(host.bindView.getView());
                if (!FgSdkManager.dialogBusy) {
                    host.pageViews.add(host.accountInfoView.getView());
                }
                host.pageAdapter.notifyDataSetChanged();
                break;
            case 4:
                host.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
