/*
 * Builds rows for the news list: a row layout is inflated once, its title, description and time
 * views are cached in a NewsViewHolder tag, and each bind fills them from the host fragment's news
 * list.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.NewsBean;
import com.cyberio.ResourceHelper;

import java.util.List;

class NewsAdapter extends ArrayAdapter<NewsBean> {
    Activity activity;
    final KefuFragment host;

    public NewsAdapter(KefuFragment kefufragment, Activity activity, List<NewsBean> list) {
        super(activity, 0, list);
        host = kefufragment;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        NewsViewHolder holder;
        // Only a newly inflated row pays for the resource lookups; a recycled row reuses the
        // holder from its tag.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(ResourceHelper.getResourceId("adapter_activities", "layout", activity.getPackageName(), activity), null);
            holder = new NewsViewHolder(this);

            holder.title = (TextView) view.findViewById(ResourceHelper.getResourceId("title", "id", activity.getPackageName(), activity));
            holder.description = (TextView) view.findViewById(ResourceHelper.getResourceId("desc", "id", activity.getPackageName(), activity));
            holder.time = (TextView) view.findViewById(ResourceHelper.getResourceId("time", "id", activity.getPackageName(), activity));

            view.setTag(holder);
        } else {
            holder = (NewsViewHolder) view.getTag();
        }

        // Row data comes from host.news at that position.
        NewsBean news = host.news.get(position);
        holder.title.setText(news.getTitle());
        holder.description.setText(news.getContent());
        // add_time is in seconds, and multiplying by 1000 gives the epoch milliseconds that
        // dateFormat formats.
        long timestamp = Long.parseLong(news.getAdd_time()) * 1000L;
        holder.time.setText(host.dateFormat.format(Long.valueOf(timestamp)));
        return view;
    }
}
