/*
 * Opens a tapped activity in the fragment's web view: hides the list, shows the web view, fills
 * the time and title headers from the same entry and loads its URL.
 */
package com.talvodex.kefu;

import android.view.View;
import android.widget.AdapterView;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityFragment panel;

    ActivityItemClickListener(final ActivityFragment panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        panel.listView.setVisibility(View.GONE);
        panel.webView.setVisibility(View.VISIBLE);
        // add_time is read as seconds and scaled to milliseconds with a long literal, as in the
        // adapter.
        panel.timeView.setText(panel.dateFormat.format(1000L * Long.parseLong(panel.activities.get(position).getAdd_time())));
        panel.titleView.setText(panel.activities.get(position).getTitle());
        panel.webView.loadUrl(panel.activities.get(position).getUrl());
    }
}
