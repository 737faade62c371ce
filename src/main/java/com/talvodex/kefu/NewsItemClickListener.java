/*
 * Opens the detail pane for a tapped news item and sets showingNews, so the reset listener later
 * returns to the news list rather than to services.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

import com.talvodex.kefu.entity.NewsBean;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final KefuFragment host;

    NewsItemClickListener(KefuFragment kefufragment) {
        host = kefufragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The position indexes host.news directly, with no header offset.
        NewsBean news = host.news.get(position);
        host.showingNews = true;
        host.newsFooter.setVisibility(View.GONE);
        host.newsList.setVisibility(View.GONE);
        host.navBar.setVisibility(View.GONE);
        host.detailLayout.setVisibility(View.VISIBLE);
        // Seconds in add_time are scaled by 1000 to milliseconds before formatting.
        host.detailTime.setText(host.dateFormat.format(Long.parseLong(news.getAdd_time()) * 1000L));
        host.detailTitle.setText(news.getTitle());
        host.detailWeb.loadUrl(news.getUrl());
    }
}
