/*
 * Retries the activity request when the reload area of ActivityFragment is tapped, by calling
 * loadActivities again.
 */
package com.talvodex.kefu;

import android.view.View;

class ActivityListReloadClickListener implements View.OnClickListener {
    final ActivityFragment host;

    ActivityListReloadClickListener(ActivityFragment activityview) {
        host = activityview;
    }

    @Override
    public void onClick(View view) {
        host.loadActivities();
    }
}
