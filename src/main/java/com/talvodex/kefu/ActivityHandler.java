/*
 * Turns the result of the activity-list request into UI state on the fragment. A message with what
 * 1 carries a JSON string that Gson parses into an ActivityList. State 1 stores the data on the
 * fragment, attaches a new ActivityAdapter and swaps the loading area for the list. Any other
 * state, any exception while parsing or binding, or what -1 shows the reload area and hides the
 * list. Other codes change nothing.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.ActivityList;
import com.google.gson.Gson;

class ActivityHandler extends Handler {

    final ActivityFragment panel;

    ActivityHandler(final ActivityFragment panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    ActivityList list = new Gson().fromJson(msg.obj.toString(), ActivityList.class);
                    // Only state 1 counts as success; the data is stored on the fragment before
                    // the adapter is built because the adapter reads rows from panel.activities.
                    if (list.getState() == 1) {
                        panel.activities = list.getData();
                        ActivityAdapter adapter = new ActivityAdapter(panel, panel.getActivity(),
                                panel.activities);
                        panel.listView.setAdapter(adapter);
                        panel.netLoadLayout.setVisibility(View.GONE);
                        panel.listView.setVisibility(View.VISIBLE);
                    } else {
                        panel.netLoadLayout.setVisibility(View.VISIBLE);
                        panel.loadingLayout.setVisibility(View.GONE);
                        panel.reloadLayout.setVisibility(View.VISIBLE);
                        panel.listView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    panel.netLoadLayout.setVisibility(View.VISIBLE);
                    panel.loadingLayout.setVisibility(View.GONE);
                    panel.reloadLayout.setVisibility(View.VISIBLE);
                    panel.listView.setVisibility(View.GONE);
                }
                break;
            // -1 marks a failed request; no body is parsed and the view ends in the same state as
            // a bad response.
            case -1:
                panel.netLoadLayout.setVisibility(View.VISIBLE);
                panel.loadingLayout.setVisibility(View.GONE);
                panel.reloadLayout.setVisibility(View.VISIBLE);
                panel.listView.setVisibility(View.GONE);
                break;
        }
    }
}
