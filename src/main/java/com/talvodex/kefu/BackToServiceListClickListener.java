/*
 * Returns the host fragment from the news view to the service list, hiding the news list, its
 * footer and the nav bar.
 */
package com.talvodex.kefu;

import android.view.View;

class BackToServiceListClickListener implements View.OnClickListener {
    final KefuFragment host;

    BackToServiceListClickListener(KefuFragment kefufragment) {
        host = kefufragment;
    }

    @Override
    public void onClick(View view) {
        host.serviceList.setVisibility(0);
        // The header reappears only if featured services exist.
        if (host.featuredServices != null && host.featuredServices.size() > 0)
            host.headerLayout.setVisibility(0);
        host.newsList.setVisibility(8);
        host.newsFooter.setVisibility(8);
        host.navBar.setVisibility(8);
    }
}
