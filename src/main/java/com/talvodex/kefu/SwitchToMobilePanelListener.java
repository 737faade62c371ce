/*
 * Hides the find-account panel and shows the find-by-mobile panel on the host;
 * SwitchFromMobileToAccountPanelListener reverses it.
 */
package com.talvodex.kefu;

import android.view.View;

class SwitchToMobilePanelListener implements View.OnClickListener {

    final AccountView host;

    SwitchToMobilePanelListener(AccountView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.findAccountLayout.setVisibility(View.GONE);
        host.findByMobileLayout.setVisibility(View.VISIBLE);
    }

}
