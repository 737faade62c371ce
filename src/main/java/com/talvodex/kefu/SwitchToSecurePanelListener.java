/*
 * Hides the find-account panel and shows the secure panel on the shared host view, leaving the
 * other panels as they are.
 */
package com.talvodex.kefu;

import android.view.View;

class SwitchToSecurePanelListener implements View.OnClickListener {

    final AccountView host;

    SwitchToSecurePanelListener(AccountView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.findAccountLayout.setVisibility(View.GONE);
        host.secureLayout.setVisibility(View.VISIBLE);
    }

}
