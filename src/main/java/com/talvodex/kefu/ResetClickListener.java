/*
 * Closes the host fragment's detail pane and restores the list the user came from, chosen by the
 * host's showingNews flag.
 */
package com.talvodex.kefu;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final KefuFragment host;

    ResetClickListener(KefuFragment kefufragment) {
        host = kefufragment;
    }

    @Override
    public void onClick(View view) {
        // Title and web content are cleared before the pane is hidden, so it starts empty the next
        // time it is shown.
        host.detailTitle.setText(" ");
        host.detailWeb.loadData("", "text/html", "gbk");
        host.detailLayout.setVisibility(View.GONE);
        if (host.showingNews) {
            host.navBar.setVisibility(View.VISIBLE);
            host.newsList.setVisibility(View.VISIBLE);
            host.newsFooter.setVisibility(View.VISIBLE);
        } else {
            host.serviceList.setVisibility(View.VISIBLE);
            // The featured header only comes back when there are featured services.
            if (host.featuredServices != null && host.featuredServices.size() > 0)
                host.headerLayout.setVisibility(View.VISIBLE);
        }
    }
}
