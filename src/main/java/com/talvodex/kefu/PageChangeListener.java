/*
 * Reacts to page selection in AccountTabView's pager: page 0 sends empty message 1 to the host
 * handler, and page 1 sends message 2 and then rebinds the account info view's login views. Other
 * pages and scroll events do nothing.
 */
package com.talvodex.kefu;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AccountTabView host;

    PageChangeListener(AccountTabView accountview2) {
        host = accountview2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                host.handler.sendEmptyMessage(1);
                break;
            case 1:
                host.handler.sendEmptyMessage(2);
                host.accountInfoView.bindLoginViews();
                break;
        }
    }
}
