/*
 * Shows a tapped news item in the detail pane, hiding the news list, footer and nav bar and
 * setting showingNews so closing the pane returns to news.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

import com.talvodex.kefu.entity.NewsBean;

class NewsEntryClickListener implements AdapterView.OnItemClickListener {
    final KefuFragment host;

    NewsEntryClickListener(KefuFragment kefufragment) {
        host = kefufragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The tap position is used as the index into host.news without any header adjustment.
        NewsBean news = host.news.get(position);
        host.showingNews = true;
        host.newsFooter.setVisibility(View.GONE);
        host.newsList.setVisibility(View.GONE);
        host.navBar.setVisibility(View.GONE);
        host.detailLayout.setVisibility(View.VISIBLE);
        // add_time is in seconds and is converted to milliseconds for dateFormat.
        host.detailTime.setText(host.dateFormat.format(Long.parseLong(news.getAdd_time()) * 1000L));
        host.detailTitle.setText(news.getTitle());
        host.detailWeb.loadUrl(news.getUrl());
    }
}
