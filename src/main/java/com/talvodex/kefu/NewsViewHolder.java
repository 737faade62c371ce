/*
 * Caches the title, description and time views of one news row for NewsAdapter.
 */
package com.talvodex.kefu;

import android.widget.TextView;

class NewsViewHolder {
    final NewsAdapter adapter;
    public TextView description;
    public TextView time;
    public TextView title;

    NewsViewHolder(NewsAdapter newsadapter) {
        adapter = newsadapter;
    }
}
