/*
 * Returns from the find-by-email panel to the find-account panel by showing the second and hiding
 * the first on the shared host view.
 */
package com.talvodex.kefu;

import android.view.View;

class SwitchFromEmailToAccountPanelListener implements View.OnClickListener {

    final AccountView host;

    SwitchFromEmailToAccountPanelListener(AccountView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.findAccountLayout.setVisibility(View.VISIBLE);
        host.findByEmailLayout.setVisibility(View.GONE);

    }

}
