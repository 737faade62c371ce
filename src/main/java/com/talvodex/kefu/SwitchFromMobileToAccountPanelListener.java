/*
 * Returns from the find-by-mobile panel to the find-account panel by showing the second and hiding
 * the first on the shared host view.
 */
package com.talvodex.kefu;

import android.view.View;

class SwitchFromMobileToAccountPanelListener implements View.OnClickListener {

    final AccountView host;

    SwitchFromMobileToAccountPanelListener(AccountView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.findAccountLayout.setVisibility(View.VISIBLE);
        host.findByMobileLayout.setVisibility(View.GONE);
    }

}
