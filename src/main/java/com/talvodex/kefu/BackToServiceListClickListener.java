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
        host.serviceList.setVisibility(View.VISIBLE);
        // The header reappears only if featured services exist.
        if (host.featuredServices != null && host.featuredServices.size() > 0)
            host.headerLayout.setVisibility(View.VISIBLE);
        host.newsList.setVisibility(View.GONE);
        host.newsFooter.setVisibility(View.GONE);
        host.navBar.setVisibility(View.GONE);
    }
}
