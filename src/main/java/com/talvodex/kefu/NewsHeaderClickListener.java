package com.talvodex.kefu;

import android.view.View;

/** The featured header's news entry: shows the news list from its first page. */
class NewsHeaderClickListener implements View.OnClickListener {

    final KefuFragment host;

    NewsHeaderClickListener(KefuFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.headerLayout.setVisibility(View.GONE);
        host.serviceList.setVisibility(View.GONE);
        host.navBar.setVisibility(View.VISIBLE);
        host.newsList.setAdapter(host.newsAdapter);
        host.newsList.setVisibility(View.VISIBLE);
        host.contentType = 2;
        host.loadPage(true);
    }
}
