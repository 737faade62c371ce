/*
 * Takes the activity panel from a detail page back to its list. It sets the title to a single
 * space, blanks the web view by loading empty HTML, then hides the web view and shows the list
 * again.
 */
package com.talvodex.kefu;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {

    final ActivityFragment panel;

    ActivityBackClickListener(final ActivityFragment panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.titleView.setText(" ");
        panel.webView.loadData("", "text/html", "gbk");
        panel.webView.setVisibility(View.GONE);
        panel.listView.setVisibility(View.VISIBLE);
    }
}
