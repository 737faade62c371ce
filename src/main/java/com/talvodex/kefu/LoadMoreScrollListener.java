/*
 * Requests the next news page when the list is scrolled near its end.
 */
package com.talvodex.kefu;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final KefuFragment host;

    LoadMoreScrollListener(KefuFragment kefufragment) {
        host = kefufragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the list has real rows, the last visible row is within two of the end and no
        // load is running; for example, first 8 and visible 5 with total 14 gives 15 > 14.
        if (totalItemCount - host.newsList.getHeaderViewsCount() - host.newsList.getFooterViewsCount() > 0 && firstVisibleItem + visibleItemCount + 2 > totalItemCount && !host.loading) {
            // Setting loading first keeps later scroll callbacks from asking for the same page
            // again.
            host.loading = true;
            host.page = 1 + host.page;
            host.loadPage(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
    }
}
