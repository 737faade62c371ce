/*
 * Hides the find-account panel and shows the find-by-email panel on the host;
 * SwitchFromEmailToAccountPanelListener reverses it.
 */
package com.talvodex.kefu;

import android.view.View;

class SwitchToEmailPanelListener implements View.OnClickListener {

    final AccountView host;

    SwitchToEmailPanelListener(AccountView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.findAccountLayout.setVisibility(View.GONE);
        host.findByEmailLayout.setVisibility(View.VISIBLE);
    }

}
