/*
 * Scroll listener on the news list that advances the page counter and loads more items as the end
 * comes into view.
 */
package com.talvodex.kefu;

import android.widget.AbsListView;

class PagingScrollListener implements AbsListView.OnScrollListener {
    final KefuFragment host;

    PagingScrollListener(KefuFragment kefufragment) {
        host = kefufragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when there are non-header, non-footer rows, first plus visible plus 2 exceeds the
        // total, and loading is false; first 3, visible 4, total 8 gives 9 > 8.
        if (totalItemCount - host.newsList.getHeaderViewsCount() - host.newsList.getFooterViewsCount() > 0 && firstVisibleItem + visibleItemCount + 2 > totalItemCount && !host.loading) {
            // The flag is set before the page counter moves, so a second scroll event cannot
            // request another page while this one is pending.
            host.loading = true;
            host.page = 1 + host.page;
            host.loadPage(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
    }
}
