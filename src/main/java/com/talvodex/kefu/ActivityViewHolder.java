/*
 * Caches the three text views of one activity row, so a recycled row is filled without repeated
 * findViewById calls.
 */
package com.talvodex.kefu;

import android.widget.TextView;

class ActivityViewHolder {

    final ActivityAdapter adapter;

    public TextView titleView;
    public TextView descView;
    public TextView timeView;

    ActivityViewHolder(final ActivityAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
