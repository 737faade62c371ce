/*
 * Retries the activity request when the reload area of ActivityFragment is tapped, by calling
 * loadActivities again.
 */
package com.talvodex.kefu;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final ActivityFragment host;

    ReloadClickListener2(ActivityFragment activityview) {
        host = activityview;
    }

    @Override
    public void onClick(View view) {
        host.loadActivities();
    }
}
