/*
 * Caches the title view of one service row for ServiceAdapter.
 */
package com.talvodex.kefu;

import android.widget.TextView;

class ServiceViewHolder {
    final ServiceAdapter adapter;
    public TextView title;

    ServiceViewHolder(ServiceAdapter serviceadapter) {
        adapter = serviceadapter;
    }
}
